/*
 * Converts a PortalPrivilege to and from a single JSON string of three colon-separated parts:
 * realm, role and type. Deserializing matches each part against its enum's toString() values and
 * uses UNKNOWN for any part that does not match. The public serialize and deserialize methods only
 * forward to the helpers.
 */
package com.esri.arcgisruntime.internal.gson;

import com.esri.arcgisruntime.portal.PortalPrivilege;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class PortalPrivilegeAdapter implements JsonDeserializer<PortalPrivilege>, JsonSerializer<PortalPrivilege> {

  public JsonElement serializePrivilege(PortalPrivilege src, Type typeOfSrc, JsonSerializationContext context) {
    // Builds the string in the form realm:role:type. The realm uses toString(), and the role and
    // type go through StringBuilder.append, which also calls their toString().
    StringBuilder jsonString = new StringBuilder(src.getRealm().toString());
    jsonString.append(':');
    jsonString.append(src.getRole());
    jsonString.append(':');
    jsonString.append(src.getType());
    return new JsonPrimitive(jsonString.toString());
  }

  public PortalPrivilege deserializePrivilege(JsonElement json, Type typeOfT, JsonDeserializationContext context)
	  throws JsonParseException {

	// default values for missing elements
	PortalPrivilege.Realm realm = PortalPrivilege.Realm.UNKNOWN;
	PortalPrivilege.Role role = PortalPrivilege.Role.UNKNOWN;
	PortalPrivilege.Type type = PortalPrivilege.Type.UNKNOWN;

	String jsonString = json.toString();
	// Removes the first and last characters, which are the quotes of a JSON string, leaving the
	// raw privilege text.
	String privilege = jsonString.substring(1, jsonString.length() - 1);
	// With a limit of 3, any further colons stay in the last part. For example, a:b:c:d splits
	// into a, b and c:d, and a text with fewer than two colons gives fewer than three parts.
	String[] values = privilege.split(":", 3);

	// if it's a valid privilege string, match the values to the enums
	if (values.length == 3) {
	  // match the realm
	  for (PortalPrivilege.Realm r : PortalPrivilege.Realm.values()) {
		if (r.toString().equals(values[0])) {
		  realm = r;
		  break;
		}
	  }
	  // match the role
	  for (PortalPrivilege.Role r : PortalPrivilege.Role.values()) {
		if (r.toString().equals(values[1])) {
		  role = r;
		  break;
		}
	  }
	  // match the type
	  for (PortalPrivilege.Type t : PortalPrivilege.Type.values()) {
		if (t.toString().equals(values[2])) {
		  type = t;
		  break;
		}
	  }
	}

	// The raw third part is kept even when it matched no Type constant, so unknown type text is
	// not lost. It is null only when the text did not split into three parts.
	return new PortalPrivilege(realm, role, type, values.length == 3 ? values[2] : null);
  }

  @Override
  public JsonElement serialize(PortalPrivilege src, Type typeOfSrc, JsonSerializationContext context) {

    return serializePrivilege(src, typeOfSrc, context);
  }

  @Override
  public PortalPrivilege deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    return deserializePrivilege(json, typeOfT, context);
  }
}
