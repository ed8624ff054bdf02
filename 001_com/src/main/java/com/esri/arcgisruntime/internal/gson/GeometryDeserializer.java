/*
 * Lets Gson build a Geometry by turning the JSON element back into JSON text and passing that text
 * to Geometry.fromJson, so the geometry's own parser builds the object rather than Gson
 * reflection; deserialize only forwards to parseGeometry.
 */
package com.esri.arcgisruntime.internal.gson;

import com.esri.arcgisruntime.geometry.Geometry;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class GeometryDeserializer implements JsonDeserializer<Geometry> {

  public Geometry parseGeometry(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    return Geometry.fromJson(json.toString());
  }

  @Override
  public Geometry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    return parseGeometry(json, typeOfT, context);
  }
}
