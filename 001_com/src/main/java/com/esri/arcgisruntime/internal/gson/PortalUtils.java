package com.esri.arcgisruntime.internal.gson;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.LicenseLevel;
import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.handler.request.MultipartHttpEntity;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalPrivilege;
import com.esri.arcgisruntime.portal.PortalUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javafx.application.Platform;

/**
 * Helpers shared by the portal classes and their JSON adapters and requests: the Gson set-up for portal JSON,
 * conversion of portal values, and the checks made before portal content is changed.
 */
public final class PortalUtils {

  private static final String THUMBNAIL_PART_NAME = "thumbnail";
  private static final String DEFAULT_THUMBNAIL_FILE_NAME = "thumbnail.png";

  private PortalUtils() {
  }

  /**
   * Creates a Gson builder that knows the portal types.
   *
   * @return a new builder
   */
  public static GsonBuilder createGsonBuilder() {
    return new GsonBuilder()
        .setFieldNamingStrategy(new JsonHelper.MemberPrefixNamingStrategy())
        .registerTypeAdapter(PortalInfo.class, new PortalInfoAdapter())
        .registerTypeAdapter(PortalInfo.Access.class, new PortalInfoAccessDeserializer())
        .registerTypeAdapter(PortalGroup.class, new PortalGroupTypeAdapter())
        .registerTypeAdapter(PortalGroup.Access.class, new AccessDeserializer())
        .registerTypeAdapter(PortalGroup.SortField.class, new SortFieldDeserializer())
        .registerTypeAdapter(PortalItem.Access.class, new PortalItemAccessDeserializer())
        .registerTypeAdapter(PortalUser.Access.class, new PortalUserAccessDeserializer())
        .registerTypeAdapter(PortalUser.Role.class, new PortalUserRoleDeserializer())
        .registerTypeAdapter(PortalPrivilege.class, new PortalPrivilegeAdapter())
        .registerTypeAdapter(Geometry.class, new GeometryDeserializer())
        .registerTypeAdapter(Basemap.class, new BasemapDeserializer())
        .registerTypeAdapter(UnitSystem.class, new UnitSystemAdapter());
  }

  /**
   * Creates a Gson builder that reads a user's JSON into the given user object, or into a new one if it is null.
   *
   * @param portalUser the user to fill in
   * @return a new builder
   */
  public static GsonBuilder createUserGsonBuilder(final PortalUser portalUser) {
    if (portalUser == null) {
      return createGsonBuilder();
    }
    return createGsonBuilder().registerTypeAdapter(PortalUser.class, new InstanceCreator<PortalUser>() {
      @Override
      public PortalUser createInstance(Type type) {
        return portalUser;
      }
    });
  }

  /**
   * Makes the "groups" parameter: the group IDs separated by commas.
   *
   * @param groupIds the group IDs, may be null
   * @return the parameter, with an empty value if there are no IDs
   */
  public static NameValuePair createGroupsParameter(Iterable<String> groupIds) {
    StringBuilder builder = new StringBuilder();
    if (groupIds != null) {
      for (String groupId : groupIds) {
        if (builder.length() > 0) {
          builder.append(',');
        }
        builder.append(groupId);
      }
    }
    return new BasicNameValuePair("groups", builder.toString());
  }

  /**
   * @param entry a JSON member
   * @return the member's value as a string, or null if it is JSON null
   */
  public static String getStringValue(Map.Entry<String, JsonElement> entry) {
    JsonElement value = entry.getValue();
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }

  /**
   * Divides properties between two maps: the ones named go to {@code named}, the others to {@code others}.
   *
   * @param names the property names that go to {@code named}
   * @param properties the properties to divide
   * @param others receives the properties not named
   * @param named receives the named properties
   */
  public static <V> void splitUnsupportedProperties(String[] names, Map<String, ? extends V> properties,
      Map<String, V> others, Map<String, V> named) {
    Set<String> nameSet = new HashSet<>(Arrays.asList(names));
    for (Map.Entry<String, ? extends V> entry : properties.entrySet()) {
      if (nameSet.contains(entry.getKey())) {
        named.put(entry.getKey(), entry.getValue());
      } else {
        others.put(entry.getKey(), entry.getValue());
      }
    }
  }

  /**
   * Writes a group's unknown and unsupported properties into its JSON object.
   */
  public static void copyExtraProperties(PortalGroup group, JsonObject jsonObject) {
    copyProperties(group.getUnknownJson(), jsonObject);
    copyProperties(group.getUnsupportedJson(), jsonObject);
  }

  /**
   * Writes the portal info's unknown and unsupported properties into its JSON object.
   */
  public static void copyUnsupportedProperties(PortalInfo portalInfo, JsonObject jsonObject) {
    copyProperties(portalInfo.getUnknownJson(), jsonObject);
    copyProperties(portalInfo.getUnsupportedJson(), jsonObject);
  }

  private static void copyProperties(Map<String, Object> properties, JsonObject jsonObject) {
    if (properties == null) {
      return;
    }
    Gson gson = new Gson();
    for (Map.Entry<String, Object> entry : properties.entrySet()) {
      Object value = entry.getValue();
      jsonObject.add(entry.getKey(), value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
    }
  }

  /**
   * @param millis milliseconds since the epoch, or Long.MIN_VALUE if not known
   * @return the time as a UTC calendar, or null if not known
   */
  public static Calendar toCalendar(long millis) {
    if (millis == Long.MIN_VALUE) {
      return null;
    }
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    calendar.setTimeInMillis(millis);
    return calendar;
  }

  /**
   * Adds a thumbnail as a file part of a multipart body.
   *
   * @param thumbnailData the thumbnail's bytes, may be null
   * @param entity the multipart body
   * @param portalItem the item the thumbnail belongs to
   * @return the file name the thumbnail was sent under, or null if there is no thumbnail
   */
  public static String addThumbnail(byte[] thumbnailData, MultipartHttpEntity entity, PortalItem portalItem) {
    if (thumbnailData == null) {
      return null;
    }
    String fileName = portalItem.getThumbnailFileName();
    if (fileName == null || fileName.isEmpty()) {
      fileName = DEFAULT_THUMBNAIL_FILE_NAME;
    }
    entity.addFilePart(THUMBNAIL_PART_NAME, null, fileName, thumbnailData);
    return fileName;
  }

  /**
   * Sets an item's extent from a viewpoint, in WGS 1984 as portals keep it.
   *
   * @param item the item
   * @param viewpoint the viewpoint, may be null
   */
  public static void applyInitialViewpoint(Item item, Viewpoint viewpoint) {
    if (item == null || viewpoint == null || viewpoint.getTargetGeometry() == null) {
      return;
    }
    Envelope extent = viewpoint.getTargetGeometry().getExtent();
    if (extent != null && !extent.isEmpty()) {
      item.setExtent((Envelope) GeometryEngine.project(extent, SpatialReferences.getWgs84()));
    }
  }

  /**
   * Makes sure the runtime is initialized.
   */
  public static void ensureInitialized() {
    if (!ArcGISRuntimeEnvironment.isInitialized()) {
      ArcGISRuntimeEnvironment.initialize();
    }
  }

  /**
   * @throws IllegalStateException if called on the JavaFX application thread
   */
  public static void checkNotOnMainThread() {
    if (Platform.isFxApplicationThread()) {
      throw new IllegalStateException("This method must not be called on the JavaFX application thread");
    }
  }

  /**
   * Portal content can be changed only with a Basic license or higher (or in developer mode).
   *
   * @throws IllegalStateException if the license does not allow it
   */
  public static void checkCanUpdate() {
    ensureInitialized();
    if (ArcGISRuntimeEnvironment.getLicense().getLicenseLevel() == LicenseLevel.LITE) {
      throw new IllegalStateException("Changing portal content requires a Basic license or higher");
    }
  }

  /**
   * @param loadable a portal resource that must be loaded
   * @throws IllegalStateException if it is not loaded
   */
  public static void checkLoaded(Loadable loadable) {
    if (loadable == null || loadable.getLoadStatus() != LoadStatus.LOADED) {
      throw new IllegalStateException("The resource must be loaded");
    }
  }

  /**
   * @param resource the portal or item a request is made through
   * @throws IllegalStateException if there is none
   */
  public static void checkPortal(Object resource) {
    if (resource == null) {
      throw new IllegalStateException("No portal to send the request to");
    }
  }
}
