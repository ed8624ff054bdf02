/*
 * Converts UnitSystem to and from the JSON strings english and metric. Serializing writes the
 * fixed lower-case names, while deserializing accepts them in any letter case. The public
 * serialize and deserialize methods only forward to the helpers.
 */
package com.esri.arcgisruntime.internal.gson;

import com.esri.arcgisruntime.UnitSystem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class UnitSystemAdapter implements JsonDeserializer<UnitSystem>, JsonSerializer<UnitSystem> {

  /**
   * The JSON name for IMPERIAL is english, not imperial, so the two names are held as constants
   * and used in both directions.
   */
  private static final String SERIALIZED_NAME_IMPERIAL = "english";
  private static final String SERIALIZED_NAME_METRIC = "metric";

  public JsonElement serializeUnitSystem(UnitSystem src, Type typeOfSrc, JsonSerializationContext context) {

    String value = null;
    // Only IMPERIAL and METRIC are mapped; any other constant leaves value null.
    switch (src) {
      case IMPERIAL:
        value = SERIALIZED_NAME_IMPERIAL;
        break;
      case METRIC:
        value = SERIALIZED_NAME_METRIC;
        break;
    }
    return new JsonPrimitive(value);
  }

  public UnitSystem deserializeUnitSystem(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    UnitSystem unitSystem = null;

    String jsonString = json.toString();
    // The text still carries its quotes, so a length above 2 means a non-empty string. For
    // example, "Metric" becomes Metric, which equalsIgnoreCase matches to METRIC.
    if (jsonString.length() > 2) {
      String value = jsonString.substring(1, jsonString.length() - 1);
      if (SERIALIZED_NAME_IMPERIAL.equalsIgnoreCase(value)) {
        unitSystem = UnitSystem.IMPERIAL;
      } else if (SERIALIZED_NAME_METRIC.equalsIgnoreCase(value)) {
        unitSystem = UnitSystem.METRIC;
      }
    }

    // Returns null rather than a default when the string is empty or matches neither name.
    return unitSystem;
  }

  @Override
  public JsonElement serialize(UnitSystem src, Type typeOfSrc, JsonSerializationContext context) {

    return serializeUnitSystem(src, typeOfSrc, context);
  }

  @Override
  public UnitSystem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    return deserializeUnitSystem(json, typeOfT, context);
  }
}
