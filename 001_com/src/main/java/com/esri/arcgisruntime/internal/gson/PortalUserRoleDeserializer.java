/*
 * Maps a JSON string value to a PortalUser.Role constant for Gson, falling back to UNKNOWN when
 * nothing matches; deserialize only forwards to parseRole.
 */
package com.esri.arcgisruntime.internal.gson;

import com.esri.arcgisruntime.portal.PortalUser;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class PortalUserRoleDeserializer implements JsonDeserializer<PortalUser.Role> {

  public PortalUser.Role parseRole(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    String jsonString = json.toString();
    // The element's JSON text keeps its surrounding quotes, so a length above 2 means at least one
    // character between them; an empty string, whose text is just two quotes, yields UNKNOWN.
    if (jsonString.length() > 2) {
      String role = jsonString.substring(1, jsonString.length() - 1);
      // Compares the unquoted text case-sensitively with each constant's toString() and returns
      // the first constant that matches.
      for (PortalUser.Role ut : PortalUser.Role.values()) {
        if (ut.toString().equals(role)) {
          return ut;
        }
      }
    }
    return PortalUser.Role.UNKNOWN;
  }

  @Override
  public PortalUser.Role deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    return parseRole(json, typeOfT, context);
  }
}
