package com.esri.arcgisruntime.localserver;

import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

/**
 *   A base class for workspaces to expose as dynamic workspaces to a local
 *   {@link LocalMapService}.
 */
public abstract class DynamicWorkspace {

  /**
   * Secondary dynamic workspace types supported.
   */
  @SuppressWarnings("unused")
  protected enum Type {
    @SerializedName(value = "Raster")
    RASTER_DIRECTORY,
    @SerializedName(value = "ShapeFile")
    SHAPEFILE_DIRECTORY,
    @SerializedName(value = "FileGDB")
    FILE_GEODATABASE,
    @SerializedName(value = "SDE")
    ENTERPRISE_GEODATABASE
  }

  private final String mId;
  private final Type mWorkspaceFactory;

  /**
   * Initializes a new instance of this class.
   * 
   * @param id A user-assigned ID for the workspace.
   * @param workspaceFactory The type of workspace that you are creating.
   */
  protected DynamicWorkspace(String id, Type workspaceFactory) {
    // validate constructor parameters
    Preconditions.checkNotNull(id, "id");
    Preconditions.checkNotNull(workspaceFactory, "workspaceFactory");
    
    this.mId = id;
    this.mWorkspaceFactory = workspaceFactory;
  }
  
  /**
   * Returns the user-assigned name for this workspace.
   * 
   * @return The user-assigned name for this workspace.
   */
  public String getId() {
    return mId;
  }
  
  /**
   * Returns the Gson instance used to serialize dynamic workspaces.
   */
  static Gson getGson() {
    return sGson;
  }

  private static final Gson sGson = new GsonBuilder()
    .disableHtmlEscaping()
    .setFieldNamingStrategy(new JsonHelper.MemberPrefixNamingStrategy())
    .registerTypeAdapter(Boolean.class, new BooleanSerializer())
    .registerTypeAdapter(boolean.class, new BooleanSerializer())
    .create();
  
  // writes booleans as JSON strings
  private static class BooleanSerializer implements JsonSerializer<Boolean> {
    @Override
    public JsonElement serialize(Boolean src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
      return new JsonPrimitive(src.toString());
    }
  }
}
