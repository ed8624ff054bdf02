/*
 * Maps a JSON value to a PortalGroup.SortField by comparing its unquoted text with each constant's
 * toString(); anything unmatched becomes UNKNOWN.
 */
package com.esri.arcgisruntime.internal.gson;

import com.esri.arcgisruntime.portal.PortalGroup;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class SortFieldDeserializer implements JsonDeserializer<PortalGroup.SortField> {
  public PortalGroup.SortField parseSortField(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
    String json_string = json.toString();
    // Stripping the first and last characters removes the quotes that toString() keeps; a value of
    // two characters or fewer, such as an empty JSON string, skips matching.
    if(json_string.length() > 2) {
      json_string = json_string.substring(1, json_string.length() - 1);
      PortalGroup.SortField[] types = PortalGroup.SortField.values();
      for (int index = 0; index < types.length; index++) {
        if (types[index].toString().equals(json_string)) {
          return types[index];
        }
      }
    }
    return PortalGroup.SortField.UNKNOWN;
  }
  public PortalGroup.SortField deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
    return parseSortField(json, type, context);
  }
}
