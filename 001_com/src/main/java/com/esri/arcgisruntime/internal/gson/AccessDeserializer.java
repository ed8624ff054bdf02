/*
 * Turns a JSON value into a PortalGroup.Access by matching its unquoted text against each
 * constant's toString(), returning UNKNOWN when nothing matches.
 */
package com.esri.arcgisruntime.internal.gson;

import com.esri.arcgisruntime.portal.PortalGroup;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class AccessDeserializer implements JsonDeserializer<PortalGroup.Access> {
  public PortalGroup.Access parseAccess(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
    String json_string = json.toString();
    // toString() of a JSON string keeps its quotes, so "abc" arrives as five characters and is
    // trimmed to abc; an empty JSON string is only two characters and falls through to UNKNOWN.
    if(json_string.length() > 2) {
      json_string = json_string.substring(1, json_string.length() - 1);
      PortalGroup.Access[] types = PortalGroup.Access.values();
      for (int index = 0; index < types.length; index++) {
        if (types[index].toString().equals(json_string))
          return types[index];
      }
    }
    return PortalGroup.Access.UNKNOWN;
  }
  public PortalGroup.Access deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
    return parseAccess(json, type, context);
  }
}
