/*
 * Lets Gson build a Basemap by turning the JSON element back into JSON text and passing that text
 * to Basemap.fromJson, so Basemap's own parser builds the object rather than Gson reflection;
 * deserialize only forwards to parseBasemap.
 */
package com.esri.arcgisruntime.internal.gson;

import com.esri.arcgisruntime.mapping.Basemap;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class BasemapDeserializer implements JsonDeserializer<Basemap> {

  public Basemap parseBasemap(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    return Basemap.fromJson(json.toString());
  }

  @Override
  public Basemap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    return parseBasemap(json, typeOfT, context);
  }
}
