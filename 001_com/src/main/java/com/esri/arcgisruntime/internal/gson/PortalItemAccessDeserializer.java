/*
 * Maps a JSON string value to a PortalItem.Access constant for Gson, falling back to UNKNOWN when
 * nothing matches; deserialize only forwards to parseAccess.
 */
package com.esri.arcgisruntime.internal.gson;

import com.esri.arcgisruntime.portal.PortalItem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class PortalItemAccessDeserializer implements JsonDeserializer<PortalItem.Access> {

  public PortalItem.Access parseAccess(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    String jsonString = json.toString();
    // The element's JSON text keeps its surrounding quotes, so a length above 2 means at least one
    // character between them; an empty string, whose text is just two quotes, yields UNKNOWN.
    if (jsonString.length() > 2) {
      String access = jsonString.substring(1, jsonString.length() - 1);
      // Compares the unquoted text case-sensitively with each constant's toString() and returns
      // the first constant that matches.
      for (PortalItem.Access ut : PortalItem.Access.values()) {
        if (ut.toString().equals(access)) {
          return ut;
        }
      }
    }
    return PortalItem.Access.UNKNOWN;
  }

  @Override
  public PortalItem.Access deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    return parseAccess(json, typeOfT, context);
  }
}
