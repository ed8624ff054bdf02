/*
 * Lets Gson build PortalItem objects by passing each element's JSON text, together with the Portal
 * supplied at construction, to PortalItem.fromJson. Every item parsed by one instance is therefore
 * created with that same portal; deserialize only forwards to parsePortalItem.
 */
package com.esri.arcgisruntime.internal.gson;

import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class PortalItemDeserializer implements JsonDeserializer<PortalItem> {

  /**
   * Fixed at construction and passed along with every item this instance parses.
   */
  private final Portal mPortal;

  public PortalItemDeserializer(Portal portal) {
    mPortal = portal;
  }

  public PortalItem parsePortalItem(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    return PortalItem.fromJson(json.toString(), mPortal);
  }

  @Override
  public PortalItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    return parsePortalItem(json, typeOfT, context);
  }
}
