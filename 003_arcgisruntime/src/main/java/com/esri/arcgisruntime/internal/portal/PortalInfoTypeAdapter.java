/*
 * Converts between portal-info JSON and PortalInfo objects for Gson. Deserialization walks the
 * top-level JSON object once, fills a local variable for each recognised key, gathers every other
 * key into a leftover map, and then hands the leftovers to PortalUtil, which uses
 * UNSUPPORTED_PROPERTY_NAMES to split them into unsupported and unknown maps. Those maps and the
 * raw JSON text go into the PortalInfo constructor. Serialization works the other way: a private
 * Gson instance built once in the constructor writes the object's fields, and PortalUtil then adds
 * the stored unsupported JSON back into the tree.
 */
package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.portal.HelperServices;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Adapter for serializing/deserializing a PortalInfo.
 */
public final class PortalInfoTypeAdapter implements JsonSerializer<PortalInfo>, JsonDeserializer<PortalInfo> {

  /**
   * A GSON instance to convert JSON.
   */
  private final Gson mGson;

  /**
   * A list of property names in JSON that are currently unsupported.
   */
  private static final String[] UNSUPPORTED_PROPERTY_NAMES = {
      "analysisLayersGroupQuery", "appInfo", "authorizedCrossOriginDomains", "availableCredits", "backgroundImage",
      "canListApps", "canListData", "canListPreProvisionedItems", "canProvisionDirectPurchase", "canSignInArcGIS",
      "canSignInIDP", "colorSetsGroupQuery", "creditAssignments", "defaultUserCreditAssignment",
      "galleryTemplatesGroupQuery", "helpBase", "httpPort", "httpsPort", "layerTemplatesGroupQuery",
      "livingAtlasGroupQuery", "maxTokenExpirationMinutes", "metadataEditable", "metadataFormats", "orgEmail",
      "orgPhone", "orgUrl", "portalHostname", "portalProperties", "region", "rotatorPanels", "stylesGroupQuery",
      "supportsHostedServices", "symbolSetsGroupQuery", "templatesGroupQuery", "units",
      "updateUserProfileDisabled", "useStandardizedQuery", "mfaAdmins", "contacts", "mfaEnabled", "user",
      "subscriptionInfo"
  };

  /**
   * Construct a PortalInfoTypeAdapter to be used in JSON serialization/deserialization of a PortalInfo.
   */
  public PortalInfoTypeAdapter() {
    // The private Gson has adapters for the nested Basemap, Geometry and PortalGroup types but
    // none for PortalInfo, so serialize can hand it a PortalInfo without calling back into this
    // adapter; field names come from the naming strategy in JsonHelper.
    mGson = new GsonBuilder()
      .setFieldNamingStrategy(new JsonHelper.MemberPrefixNamingStrategy())
      .registerTypeAdapter(Basemap.class, new PortalInfoBasemapTypeAdapter())
      .registerTypeAdapter(Geometry.class, new PortalInfoGeometryTypeAdapter())
      .registerTypeAdapter(PortalGroup.class, new PortalGroupTypeAdapter(null))
      .create();
  }

  /**
   * Nested values (access, basemaps, extent, featured groups, helper services, portal mode) go
   * through the caller's context, so they use whatever adapters that Gson has registered, not the
   * ones in mGson.
   */
  @Override
  public PortalInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    // result type properties
    PortalInfo.Access access = null;
    boolean allSSL = false;
    String basemapGalleryGroupQuery = null;
    String bingKey = null;
    // canSearchPublic, canSharePublic and commentsEnabled default to true when their keys are
    // absent; every other boolean defaults to false.
    boolean canSearchPublic = true;
    boolean canShareBingPublic = false;
    boolean canSharePublic = true;
    boolean commentsEnabled = true;
    // Stays Long.MIN_VALUE when the JSON has no "created" key; "modified" below works the same
    // way.
    long created = Long.MIN_VALUE;
    String culture = null;
    String customBaseUrl = null;
    Basemap defaultBasemap = null;
    Geometry defaultExtent = null;
    String description = null;
    // Starts empty rather than null, so a response with no "featuredGroups" key gives an empty
    // list.
    List<PortalGroup> portalGroups = new ArrayList<>();
    String featuredItemsGroupQuery = null;
    HelperServices helperServices = null;
    String homepageFeaturedContent = null;
    int homepageFeaturedContentCount = 0;
    String id = null;
    String ipCntryCode = null;
    boolean portal = false;
    String livingAtlasGroupQuery = null;
    long modified = Long.MIN_VALUE;
    String name = null;
    Portal.Mode portalMode = null;
    String portalName = null;
    String portalThumbnail = null;
    boolean showHomePageDescription = false;
    boolean supportsOAuth = false;
    String thumbnail = null;
    String urlKey = null;
    Basemap defaultVectorBasemap = null;
    boolean useVectorBasemaps = false;
    String vectorBasemapGalleryGroupQuery = null;

    // The input must be a JSON object; Gson's getAsJsonObject throws IllegalStateException for
    // arrays, primitives or null.
    JsonObject jsonObject = json.getAsJsonObject();
    Set<Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();
    // Collects only the entries that no branch below recognises; it is sized to the full entry
    // count, so it never needs to grow.
    Map<String, JsonElement> unknownJsonEntrySet = new Hashtable<>(jsonEntrySet.size());
    // check for supported properties
    Iterator<Entry<String, JsonElement>> i = jsonEntrySet.iterator();
    // Each key is compared by exact, case-sensitive equality, and the first matching branch wins.
    // Any key that a branch handles, such as "livingAtlasGroupQuery", never reaches the leftover
    // map, even if it is also listed in UNSUPPORTED_PROPERTY_NAMES.
    while (i.hasNext()) {
      Entry<String, JsonElement> entry = i.next();
      if (entry.getKey().equals("access")) {
        access = context.deserialize(entry.getValue(), PortalInfo.Access.class);
      } else if (entry.getKey().equals("allSSL")) {
        // If the value is JSON null, Gson's getAsBoolean throws instead of keeping the default;
        // the other getAsBoolean, getAsLong and getAsInt calls behave the same way.
        allSSL = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("basemapGalleryGroupQuery")) {
        basemapGalleryGroupQuery = PortalUtil.getGsonStringOrNull(entry);
      } else if (entry.getKey().equals("bingKey")) {
        bingKey = PortalUtil.getGsonStringOrNull(entry);
      } else if (entry.getKey().equals("canSearchPublic")) {
        canSearchPublic = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("canShareBingPublic")) {
        canShareBingPublic = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("canSharePublic")) {
        canSharePublic = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("commentsEnabled")) {
        commentsEnabled = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("created")) {
        created = entry.getValue().getAsLong();
      } else if (entry.getKey().equals("culture")) {
        culture = PortalUtil.getGsonStringOrNull(entry);
      } else if (entry.getKey().equals("customBaseUrl")) {
        customBaseUrl = PortalUtil.getGsonStringOrNull(entry);
      } else if (entry.getKey().equals("defaultBasemap")) {
        defaultBasemap = context.deserialize(entry.getValue(), Basemap.class);
      } else if (entry.getKey().equals("defaultExtent")) {
        defaultExtent = context.deserialize(entry.getValue(), Geometry.class);
      } else if (entry.getKey().equals("description")) {
        description = PortalUtil.getGsonStringOrNull(entry);
      } else if (entry.getKey().equals("featuredGroups")) {
        // Groups are appended in array order after any already in the list, so the result keeps
        // the order of the JSON array.
        PortalGroup[] groups = context.deserialize(entry.getValue(), PortalGroup[].class);
        for (PortalGroup group : groups) {
          portalGroups.add(group);
        }
      } else if (entry.getKey().equals("featuredItemsGroupQuery")) {
        featuredItemsGroupQuery = PortalUtil.getGsonStringOrNull(entry);
      } else if (entry.getKey().equals("helperServices")) {
        helperServices = context.deserialize(entry.getValue(), HelperServices.class);
      } else if (entry.getKey().equals("homePageFeaturedContent")) {
        homepageFeaturedContent = PortalUtil.getGsonStringOrNull(entry);
      } else if (entry.getKey().equals("homePageFeaturedContentCount")) {
        homepageFeaturedContentCount = entry.getValue().getAsInt();
      } else if (entry.getKey().equals("id")) {
        id = PortalUtil.getGsonStringOrNull(entry);
      } else if (entry.getKey().equals("ipCntryCode")) {
        ipCntryCode = PortalUtil.getGsonStringOrNull(entry);
      } else if (entry.getKey().equals("isPortal")) {
        // The JSON key "isPortal" maps to the local "portal" flag, which is passed to the
        // constructor in the same position.
        portal = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("livingAtlasGroupQuery")) {
        livingAtlasGroupQuery = PortalUtil.getGsonStringOrNull(entry);
      } else if (entry.getKey().equals("modified")) {
        modified = entry.getValue().getAsLong();
      } else if (entry.getKey().equals("name")) {
        name = PortalUtil.getGsonStringOrNull(entry);
      } else if (entry.getKey().equals("portalMode")) {
        portalMode = context.deserialize(entry.getValue(), Portal.Mode.class);
      } else if (entry.getKey().equals("portalName")) {
        portalName = PortalUtil.getGsonStringOrNull(entry);
      } else if (entry.getKey().equals("portalThumbnail")) {
        portalThumbnail = PortalUtil.getGsonStringOrNull(entry);
      } else if (entry.getKey().equals("showHomePageDescription")) {
        showHomePageDescription = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("supportsOAuth")) {
        supportsOAuth = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("thumbnail")) {
        thumbnail = PortalUtil.getGsonStringOrNull(entry);
      } else if (entry.getKey().equals("urlKey")) {
        urlKey = PortalUtil.getGsonStringOrNull(entry);
      } else if (entry.getKey().equals("defaultVectorBasemap")) {
        defaultVectorBasemap = context.deserialize(entry.getValue(), Basemap.class);
      } else if (entry.getKey().equals("useVectorBasemaps")) {
        useVectorBasemaps = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("vectorBasemapGalleryGroupQuery")) {
        vectorBasemapGalleryGroupQuery = PortalUtil.getGsonStringOrNull(entry);
      } else {
        // For example, "orgPhone" lands here and is later sorted as unsupported, while a key
        // absent from the list ends up as unknown.
        unknownJsonEntrySet.put(entry.getKey(), entry.getValue());
      }
    }
    // check for unsupported/unknown properties
    Map<String, Object> unsupportedJson = new HashMap<>(unknownJsonEntrySet.size());
    Map<String, Object> unknownJson = new HashMap<>(unknownJsonEntrySet.size());
    // Fills the two empty maps above from the leftovers, using the name list to decide which map
    // each entry goes to.
    PortalUtil.assignUnsupportedAndUnknownJson(UNSUPPORTED_PROPERTY_NAMES, unknownJsonEntrySet, unsupportedJson, unknownJson);
    // The argument order must match the PortalInfo constructor exactly. json.toString() passes
    // along the compact text of the whole input object, including any keys that were recognised.
    return new PortalInfo(access, allSSL, basemapGalleryGroupQuery, bingKey,
        canSearchPublic, canShareBingPublic, canSharePublic,
        commentsEnabled, created, culture, customBaseUrl, defaultBasemap, defaultExtent,
        description, portalGroups, featuredItemsGroupQuery, helperServices, homepageFeaturedContent,
        homepageFeaturedContentCount, id, ipCntryCode, portal, livingAtlasGroupQuery, modified, name,
        portalMode, portalName, portalThumbnail, showHomePageDescription, supportsOAuth,
        thumbnail, urlKey, defaultVectorBasemap, useVectorBasemaps, vectorBasemapGalleryGroupQuery,
        unsupportedJson, unknownJson, json.toString());
  }

  @Override
  public JsonElement serialize(PortalInfo src, Type typeOfSrc, JsonSerializationContext context) {
    // The cast relies on a non-null PortalInfo being written as a JSON object by reflection.
    JsonObject jsonObject = (JsonObject) mGson.toJsonTree(src);
    // Adds the unsupported properties kept from deserialization back into the object, so they are
    // written out again next to the known fields.
    PortalUtil.addUnsupportedJsonToJsonTree(src, jsonObject);
    return jsonObject;
  }
}
