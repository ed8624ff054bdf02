package com.esri.arcgisruntime.localserver;

import com.esri.arcgisruntime.internal.bridge.Preconditions;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A local map service.
 */
public class LocalMapService extends LocalService {

  private final ArrayList<DynamicWorkspace> mDynamicWorkspaces = new ArrayList<>();
  private List<DynamicWorkspace> mUnmodifiableDynamicWorkspaces;

  private int mMaxRecords = 10000;

  /**
   * Creates a new LocalMapService with the given path to a map package, mobile map package.
   *
   * @param packagePath The path to a map package, mobile map package.
   */
  public LocalMapService(String packagePath) {
    super(packagePath);
  }

  /**
   * Gets the maximum record count. The default value is 10,000.
   *
   * @return The maximum record count.
   */
  public int getMaxRecords() {
    return mMaxRecords;
  }

  /**
   * Sets the maximum record count. The default value is 10,000.
   *
   * @param maxRecords The maximum record count.
   */
  public void setMaxRecords(int maxRecords) {
    checkStopped("set max records");
    Preconditions.checkNotNegative(maxRecords, "maxRecords");
    mMaxRecords = maxRecords;
  }

  /**
   * Sets a new List value for dynamicWorkspaces.
   *
   * @param dynamicWorkspaces the value to set.
   */
  public void setDynamicWorkspaces(Iterable<DynamicWorkspace> dynamicWorkspaces) {
    checkStopped("set dynamic workspaces");
    mDynamicWorkspaces.clear();
    if (dynamicWorkspaces!=null) {
      dynamicWorkspaces.forEach(mDynamicWorkspaces::add);
    }
  }


  /**
   * Gets a List of DynamicWorkspace objects.
   *
   * @return a List of DynamicWorkspace objects.
   */
  public List<DynamicWorkspace> getDynamicWorkspaces() {
    if (mUnmodifiableDynamicWorkspaces == null)
      mUnmodifiableDynamicWorkspaces = Collections.unmodifiableList(mDynamicWorkspaces);
    return mUnmodifiableDynamicWorkspaces;
  }

  /**
   * Gets the URL to the map service.
   *
   * @return The URL to the map service.
   */
  @Override
  public String getUrl() {
    return mEndpoints.get("MapServer");
  }

  @Override
  protected Map<String, String> getParameters() throws UnsupportedEncodingException {
    Map<String, String> parameters = super.getParameters();

    parameters.put("type", "MapServer");
    parameters.put("maxRecords", Integer.toString(getMaxRecords()));
    parameters.put("enableDynamicLayers", null);
    if (!mDynamicWorkspaces.isEmpty()) {
      parameters.put("dynamicDataWorkspaces", DynamicWorkspace.getGson().toJson(mDynamicWorkspaces));
    }

    return parameters;
  }

}
