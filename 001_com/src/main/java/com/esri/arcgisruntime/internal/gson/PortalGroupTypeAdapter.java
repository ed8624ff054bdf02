/*
 * Serializing reflects the group's fields through a private Gson using JsonHelper's member naming
 * strategy, then adds the group's extra properties. Parsing walks the JSON object's entries once
 * and fills the known fields, handing the enums and tags to the calling context. It sorts every
 * other key into supported or unsupported additional properties before building the group.
 */
package com.esri.arcgisruntime.internal.gson;

import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.portal.PortalGroup;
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

/**
 * Converts {@link PortalGroup} to and from JSON.
 */
public final class PortalGroupTypeAdapter implements JsonSerializer<PortalGroup>, JsonDeserializer<PortalGroup> {

  /**
   * This is a separate Gson, so the naming strategy applies to the group's fields however the
   * caller's Gson is configured.
   */
  private final Gson mGson = new GsonBuilder().setFieldNamingStrategy(new JsonHelper.MemberPrefixNamingStrategy()).create();

  // property names that are passed on as unsupported properties
  private static final String[] UNSUPPORTED_PROPERTY_NAMES = {
      "isFav",
      "userMembership"
  };

  public JsonElement serializeGroup(PortalGroup group, Type type, JsonSerializationContext jsonSerializationContext) {
    // The cast assumes the group serializes to a JSON object, which
    // PortalUtils.copyExtraProperties then extends.
    JsonObject obj = (JsonObject) mGson.toJsonTree(group);
    
    // copy the extra properties of the group into the JSON object
    PortalUtils.copyExtraProperties(group, obj);

    return obj;
  }

  public PortalGroup parseGroup(JsonElement json, Type type, JsonDeserializationContext context)
      throws JsonParseException {
    String id = null;
    String title = null;
    boolean isInvitationOnly = false;
    String owner = null;
    String description = null;
    String snippet = null;
    List<String> tags = new ArrayList<>();
    String phone = null;
    String thumbnailUrl = null;
    // Long.MIN_VALUE marks a created or modified date that the JSON does not contain; tags default
    // to an empty list and the three enums to null.
    long createdDate = Long.MIN_VALUE;
    long modifiedDate = Long.MIN_VALUE;
    PortalGroup.Access access = null;
    PortalGroup.SortField sortField = null;
    PortalGroup.SortOrder sortOrder = null;
    boolean isViewOnly = false;

    // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
    Set<Map.Entry<String, JsonElement>> jsonSet = json.getAsJsonObject().entrySet();

    // read the known properties and collect all others
    Map<String, JsonElement> otherProperties = new Hashtable<>(jsonSet.size());
    for (Map.Entry<String, JsonElement> entry : jsonSet) {
      switch (entry.getKey()) {
        case "id": {
          id = PortalUtils.getStringValue(entry);
          break;
        }
        case "title": {
          title = PortalUtils.getStringValue(entry);
          break;
        }
        case "isInvitationOnly": {
          isInvitationOnly = entry.getValue().getAsBoolean();
          break;
        }
        case "owner": {
          owner = PortalUtils.getStringValue(entry);
          break;
        }
        case "description": {
          description = PortalUtils.getStringValue(entry);
          break;
        }
        case "snippet": {
          snippet = PortalUtils.getStringValue(entry);
          break;
        }
        case "tags": {
          // Deserialized as a raw List, so element types follow the context's defaults rather than
          // being forced to String.
          tags = context.deserialize(entry.getValue(), List.class);
          break;
        }
        case "phone": {
          phone = PortalUtils.getStringValue(entry);
          break;
        }
        case "thumbnail": {
          thumbnailUrl = PortalUtils.getStringValue(entry);
          break;
        }
        case "created": {
          createdDate = entry.getValue().getAsLong();
          break;
        }
        case "modified": {
          modifiedDate = entry.getValue().getAsLong();
          break;
        }
        case "access": {
          // Access, sortField and sortOrder go through the context, so the result depends on
          // whichever deserializers the caller's Gson has registered for these enum types.
          access = context.deserialize(entry.getValue(), PortalGroup.Access.class);
          break;
        }
        case "sortField": {
          sortField = context.deserialize(entry.getValue(), PortalGroup.SortField.class);
          break;
        }
        case "sortOrder": {
          sortOrder = context.deserialize(entry.getValue(), PortalGroup.SortOrder.class);
          break;
        }
        case "isViewOnly": {
          isViewOnly = entry.getValue().getAsBoolean();
          break;
        }
        default: {
          // Unrecognized keys are kept with their raw JsonElement values for the split below.
          otherProperties.put(entry.getKey(), entry.getValue());
          break;
        }
      }
    }
    // split the extra properties into supported and unsupported
    Map<String, Object> supportedAdditionalProperties = new HashMap<>(otherProperties.size());
    Map<String, Object> unsupportedAdditionalProperties = new HashMap<>(otherProperties.size());
    // The two output maps start empty and are filled by PortalUtils according to
    // UNSUPPORTED_PROPERTY_NAMES.
    PortalUtils.splitUnsupportedProperties(
        UNSUPPORTED_PROPERTY_NAMES,
        otherProperties,
        supportedAdditionalProperties,
        unsupportedAdditionalProperties);

    // The constructor is positional and its order differs from the declarations above: owner comes
    // before description, phone before snippet, and the sort settings before tags. Keep the
    // arguments aligned when editing.
    return new PortalGroup(
        id,
        title,
        owner,
        description,
        phone,
        snippet,
        thumbnailUrl,
        sortField,
        sortOrder,
        tags,
        createdDate,
        modifiedDate,
        access,
        isInvitationOnly,
        isViewOnly,
        supportedAdditionalProperties,
        unsupportedAdditionalProperties);
  }

  /**
   * Both Gson entry points just delegate, so parseGroup and serializeGroup can also be called
   * directly.
   */
  @Override
  public JsonElement serialize(
      PortalGroup src,
      Type typeOfSrc,
      JsonSerializationContext context) {

    return serializeGroup(src, typeOfSrc, context);
  }

  @Override
  public PortalGroup deserialize(final JsonElement json, final Type typeOfT,
      final JsonDeserializationContext context)
      throws JsonParseException {
    return parseGroup(json, typeOfT, context);
  }
};
