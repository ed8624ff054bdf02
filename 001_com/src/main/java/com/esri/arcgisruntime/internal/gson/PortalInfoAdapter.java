/*
 * Converts PortalInfo to and from JSON for Gson. Deserializing walks each top-level member of the
 * JSON object, reads the members it knows into local variables, and keeps every other member in a
 * leftovers map. PortalUtils then splits the leftovers into two maps, which go to the PortalInfo
 * constructor along with the raw JSON text. Serializing runs a private Gson over the PortalInfo
 * and has PortalUtils copy the stored leftover properties back into the resulting object. Nested
 * values met while deserializing go through the caller's context, while serializing uses this
 * adapter's own Gson.
 */
package com.esri.arcgisruntime.internal.gson;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PortalInfoAdapter implements JsonDeserializer<PortalInfo>, JsonSerializer<PortalInfo> {

  /**
   * Used only by serialization. It is built once in the constructor, and deserialization never
   * touches it.
   */
  private final Gson mGson;

  /**
   * None of these names matches a key handled in deserializePortalInfo, so whenever they are
   * present they always end up in the leftovers map. They are handed to
   * PortalUtils.splitUnsupportedProperties with that map.
   */
  private static final String[] UNSUPPORTED_PROPERTY_NAMES = {"analysisLayersGroupQuery", "appInfo",
      "authorizedCrossOriginDomains", "availableCredits", "backgroundImage", "canListApps", "canListData",
      "canListPreProvisionedItems", "canProvisionDirectPurchase", "canSignInArcGIS", "canSignInIDP", "colorSetsGroupQuery",
      "creditAssignments", "defaultUserCreditAssignment", "galleryTemplatesGroupQuery", "helpBase", "httpPort",
      "httpsPort", "layerTemplatesGroupQuery", "livingAtlasGroupQuery", "maxTokenExpirationMinutes", "metadataEditable",
      "metadataFormats", "orgEmail", "orgPhone", "orgUrl", "portalHostname", "portalProperties", "region",
      "rotatorPanels", "stylesGroupQuery", "supportsHostedServices", "symbolSetsGroupQuery", "templatesGroupQuery",
      "units", "updateUserProfileDisabled", "useStandardizedQuery", "mfaAdmins", "contacts", "mfaEnabled", "user",
      "subscriptionInfo"};

  public PortalInfoAdapter() {
    // This private Gson names fields through JsonHelper's MemberPrefixNamingStrategy, and it knows
    // only the Basemap, Geometry and PortalGroup adapters registered here. Those are the nested
    // types it must write when serializing a PortalInfo.
    mGson = (new GsonBuilder()).setFieldNamingStrategy(new JsonHelper.MemberPrefixNamingStrategy())
        .registerTypeAdapter(Basemap.class, new BasemapDeserializer())
        .registerTypeAdapter(Geometry.class, new GeometryDeserializer())
        .registerTypeAdapter(PortalGroup.class, new PortalGroupTypeAdapter()).create();
  }

  @Override
  public JsonElement serialize(PortalInfo src, Type typeOfSrc, JsonSerializationContext context) {
    return serializePortalInfo(src, typeOfSrc, context);
  }

  /**
   * Produces the reflective JSON tree first and then adds the leftover properties kept on the
   * PortalInfo, so properties this class does not model still come back out.
   */
  public JsonElement serializePortalInfo(PortalInfo src, Type typeOfSrc, JsonSerializationContext context) {
    // The cast assumes that toJsonTree of a PortalInfo always gives an object and never a
    // primitive or array.
    JsonObject jsonObject = (JsonObject) mGson.toJsonTree(src);
    // copy properties from the unsupported property dictionary
    PortalUtils.copyUnsupportedProperties(src, jsonObject);
    return jsonObject;
  }

  @Override
  public PortalInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    return deserializePortalInfo(json, typeOfT, context);
  }

  /**
   * Requires the element to be a JSON object, because getAsJsonObject throws otherwise. Any key
   * that is absent keeps the default set below.
   */
  public PortalInfo deserializePortalInfo(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    // pull out the JSON properties to pass into the PortalInfo constructor
    PortalInfo.Access access = null;
    boolean areCommsWithPortalSsl = false;
    String basemapGalleryGroupQuery = null;
    String bingKey = null;
    // These three flags default to true when the key is missing, unlike the other booleans, which
    // default to false.
    boolean canSearchPublic = true;
    boolean canShareBingPublic = false;
    boolean canSharePublic = true;
    boolean commentsEnabled = true;
    // Long.MIN_VALUE marks a timestamp that was absent from the JSON, so it can be told apart from
    // a real value of 0.
    long created = Long.MIN_VALUE;
    String culture = null;
    String customBaseUrl = null;
    Basemap defaultBasemap = null;
    Geometry defaultExtent = null;
    String description = null;
    // Starts as an empty list, not null, so a PortalInfo built without featuredGroups still
    // receives a list.
    List<PortalGroup> featuredGroups = new ArrayList<>();
    String featuredItemsGroupQuery = null;
    HelperServices helperServices = null;
    String homePageFeaturedContent = null;
    int homePageFeaturedContentCount = 0;
    String id = null;
    String ipCntryCode = null;
    boolean isPortal = false;
    long modified = Long.MIN_VALUE;
    String name = null;
    Portal.Mode portalMode = null;
    String portalName = null;
    String portalThumbnail = null;
    boolean showHomePageDescription = false;
    boolean supportsOAuth = false;
    String thumbnail = null;
    String urlKey = null;

    // get all the raw top level JSON properties
    JsonObject object = json.getAsJsonObject();
    Set<Map.Entry<String, JsonElement>> set = object.entrySet();
    // Sized to the member count, which is the most it can hold. Hashtable keeps no insertion
    // order, so the leftovers lose the order they had in the JSON.
    Map<String, JsonElement> unsupportedPropertyDictionary = new Hashtable<>(set.size());

    // loop through every member in the top level JSON object
    for (Map.Entry<String, JsonElement> entry : set) {
      // Keys are matched exactly and case-sensitively; a key that differs only in case counts as
      // unsupported.
      if (entry.getKey().equals("access")) {
        // context.deserialize goes to whatever adapter the calling Gson has registered for the
        // type, not to mGson. The same holds for every context call below.
        access = context.deserialize(entry.getValue(), PortalInfo.Access.class);
      } else if (entry.getKey().equals("allSSL")) {
        // getAsBoolean throws when the value is a JSON null, an object or an array; it does not
        // fall back to the default. The other getAs calls below behave the same way.
        areCommsWithPortalSsl = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("basemapGalleryGroupQuery")) {
        basemapGalleryGroupQuery = PortalUtils.getStringValue(entry);
      } else if (entry.getKey().equals("bingKey")) {
        bingKey = PortalUtils.getStringValue(entry);
      } else if (entry.getKey().equals("canSearchPublic")) {
        canSearchPublic = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("canShareBingPublic")) {
        canShareBingPublic = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("canSharePublic")) {
        canSharePublic = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("commentsEnabled")) {
        commentsEnabled = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("created")) {
        // Timestamps are read as longs. A non-numeric string here throws NumberFormatException.
        created = entry.getValue().getAsLong();
      } else if (entry.getKey().equals("culture")) {
        culture = PortalUtils.getStringValue(entry);
      } else if (entry.getKey().equals("customBaseUrl")) {
        customBaseUrl = PortalUtils.getStringValue(entry);
      } else if (entry.getKey().equals("defaultBasemap")) {
        defaultBasemap = context.deserialize(entry.getValue(), Basemap.class);
      } else if (entry.getKey().equals("defaultExtent")) {
        defaultExtent = context.deserialize(entry.getValue(), Geometry.class);
      } else if (entry.getKey().equals("description")) {
        description = PortalUtils.getStringValue(entry);
      } else if (entry.getKey().equals("featuredGroups")) {
        // The array is deserialized first and then appended element by element onto the preset
        // empty list.
        PortalGroup[] featuredGroupsValue = context.deserialize(entry.getValue(), PortalGroup[].class);
        for (PortalGroup group : featuredGroupsValue) {
          featuredGroups.add(group);
        }
      } else if (entry.getKey().equals("featuredItemsGroupQuery")) {
        featuredItemsGroupQuery = PortalUtils.getStringValue(entry);
      } else if (entry.getKey().equals("helperServices")) {
        helperServices = context.deserialize(entry.getValue(), HelperServices.class);
      } else if (entry.getKey().equals("homePageFeaturedContent")) {
        homePageFeaturedContent = PortalUtils.getStringValue(entry);
      } else if (entry.getKey().equals("homePageFeaturedContentCount")) {
        homePageFeaturedContentCount = entry.getValue().getAsInt();
      } else if (entry.getKey().equals("id")) {
        id = PortalUtils.getStringValue(entry);
      } else if (entry.getKey().equals("ipCntryCode")) {
        ipCntryCode = PortalUtils.getStringValue(entry);
      } else if (entry.getKey().equals("isPortal")) {
        isPortal = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("modified")) {
        modified = entry.getValue().getAsLong();
      } else if (entry.getKey().equals("name")) {
        name = PortalUtils.getStringValue(entry);
      } else if (entry.getKey().equals("portalMode")) {
        portalMode = context.deserialize(entry.getValue(), Portal.Mode.class);
      } else if (entry.getKey().equals("portalName")) {
        portalName = PortalUtils.getStringValue(entry);
      } else if (entry.getKey().equals("portalThumbnail")) {
        portalThumbnail = PortalUtils.getStringValue(entry);
      } else if (entry.getKey().equals("showHomePageDescription")) {
        showHomePageDescription = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("supportsOAuth")) {
        supportsOAuth = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("thumbnail")) {
        thumbnail = PortalUtils.getStringValue(entry);
      } else if (entry.getKey().equals("urlKey")) {
        urlKey = PortalUtils.getStringValue(entry);
      } else {
        // collect the unsupported properties
        unsupportedPropertyDictionary.put(entry.getKey(), entry.getValue());
      }
    }

    // move the unsupported properties to the appropriate dictionary
    Map<String, Object> unsupportedPropertiesToLinkDictionary = new HashMap<>(
        unsupportedPropertyDictionary.size());
    // Both maps are sized to the leftover count because between them they receive at most those
    // entries.
    Map<String, Object> unsupportedPropertiesToConcatenateDictionary = new HashMap<>(
        unsupportedPropertyDictionary.size());
    // The way entries are divided between the link map and the concatenate map is decided entirely
    // inside PortalUtils.
    PortalUtils.splitUnsupportedProperties(UNSUPPORTED_PROPERTY_NAMES, unsupportedPropertyDictionary,
        unsupportedPropertiesToLinkDictionary, unsupportedPropertiesToConcatenateDictionary);

    // The full original JSON text is passed as the last argument, next to the parsed fields and
    // the two leftover maps.
    return new PortalInfo(access, areCommsWithPortalSsl, basemapGalleryGroupQuery, bingKey, canSearchPublic,
        canShareBingPublic, canSharePublic, commentsEnabled, created, culture, customBaseUrl, defaultBasemap,
        defaultExtent, description, featuredGroups, featuredItemsGroupQuery, helperServices, homePageFeaturedContent,
        homePageFeaturedContentCount, id, ipCntryCode, isPortal, modified, name, portalMode, portalName,
        portalThumbnail, showHomePageDescription, supportsOAuth, thumbnail, urlKey,
        unsupportedPropertiesToLinkDictionary, unsupportedPropertiesToConcatenateDictionary, json.toString());
  }
}
