/*
 * Maps a PortalPrivilege to and from a single JSON string of the form "realm:role:type".
 * Serialization joins the three parts with colons. Deserialization splits the string back into
 * three parts and matches each one against its enum's toString text. Parts that do not match a
 * constant become UNKNOWN.
 */
package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.portal.PortalPrivilege;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Adapter for serializing/deserializing a PortalPrivilege.
 */
public final class PortalPrivilegeTypeAdapter implements JsonSerializer<PortalPrivilege>, JsonDeserializer<PortalPrivilege> {

  @Override
  public JsonElement serialize(PortalPrivilege src, Type typeOfSrc, JsonSerializationContext context) {
    // The result is the toString text of each part, joined with colons. For example, a realm, role
    // and type whose toString values are "a", "b" and "c" give "a:b:c"; a null role or type is
    // appended as "null".
    StringBuilder jsonStr = new StringBuilder(src.getRealm().toString());
    jsonStr.append(':');
    jsonStr.append(src.getRole());
    jsonStr.append(':');
    jsonStr.append(src.getType());
    return new JsonPrimitive(jsonStr.toString());
  }

  @Override
  public PortalPrivilege deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    PortalPrivilege.Realm realm = PortalPrivilege.Realm.UNKNOWN;
    PortalPrivilege.Role role = PortalPrivilege.Role.UNKNOWN;
    PortalPrivilege.Type type = PortalPrivilege.Type.UNKNOWN;

    // For a JSON string primitive, toString returns the quoted JSON form, so the substring below
    // drops the first and last characters, which are the quotes.
    String jsonStr = json.toString();
    // A limit of 3 keeps any further colons in the last part. For example, "a:b:c:d" splits into
    // "a", "b" and "c:d".
    String[] parts = jsonStr.substring(1, jsonStr.length() - 1).split(":",3);

    // With fewer than three parts, all three values stay UNKNOWN and the raw type is null.
    if (parts.length == 3) {
      // The match is an exact, case-sensitive comparison with each constant's toString, and the
      // first match wins; the role and type loops below work the same way.
      for (PortalPrivilege.Realm v : PortalPrivilege.Realm.values()) {
        if (v.toString().equals(parts[0])) {
          realm = v;
          break;
        }
      }

      for (PortalPrivilege.Role v : PortalPrivilege.Role.values()) {
        if (v.toString().equals(parts[1])) {
          role = v;
          break;
        }
      }

      for (PortalPrivilege.Type v : PortalPrivilege.Type.values()) {
        if (v.toString().equals(parts[2])) {
          type = v;
          break;
        }
      }
    }

    // The raw third part, if present, is passed along, so a type with no matching constant still
    // keeps its text.
    return new PortalPrivilege(realm, role, type, parts.length == 3 ? parts[2] : null);
  }
}
