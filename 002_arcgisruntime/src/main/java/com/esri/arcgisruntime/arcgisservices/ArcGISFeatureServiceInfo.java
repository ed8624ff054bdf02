package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.Unit;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureServiceInfo;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;

import java.util.List;

/**
 * An ArcGISFeatureServiceInfo holds general information about an ArcGIS feature service.
 * 
 */
public final class ArcGISFeatureServiceInfo {
  
  /**
   * Null in gives null out, so callers must handle a null result.
   */
  public static ArcGISFeatureServiceInfo createFromInternal(CoreArcGISFeatureServiceInfo coreArcGISFeatureServiceInfo) {
    return (coreArcGISFeatureServiceInfo != null) ? new ArcGISFeatureServiceInfo(coreArcGISFeatureServiceInfo) : null;
  }

  /**
   * Every getter reads from this core object, and the non-final fields below cache the wrappers
   * built from it.
   */
  private final CoreArcGISFeatureServiceInfo mCoreArcGISFeatureServiceInfo;

  /**
   * Each cache field is built on its first access and then returned on later calls, so repeated
   * calls give the same object.
   */
  private List<IdInfo> mSublayerIdInfos;
  private List<IdInfo> mTableIdInfos;
  private SpatialReference mSpatialReference;
  private Envelope mFullExtent;
  private Envelope mInitialExtent;
  private Unit mUnit;
  private FeatureServiceCapabilities mFeatureServiceCapabilities;
  private SyncCapabilities mSyncCapabilities;
  private EditorTrackingInfo mEditorTrackingInfo;
  private ServiceDocumentInfo mServiceDocumentInfo;
  
  private ArcGISFeatureServiceInfo(CoreArcGISFeatureServiceInfo coreArcGISFeatureServiceInfo) {
    mCoreArcGISFeatureServiceInfo = coreArcGISFeatureServiceInfo;
  }

  /**
   * Gets the sub-layers information.
   *
   * @return the {@link IdInfo} of the sub-layers
   */
  public List<IdInfo> getLayerInfos() {
    if (mSublayerIdInfos == null) {
      // The list is built once and then shared by all later callers of this getter.
      mSublayerIdInfos = CoreArrayList.wrap(mCoreArcGISFeatureServiceInfo.getLayerInfos());
    }
    return mSublayerIdInfos;
  }

  /**
   * Gets the tables information.
   *
   * @return the {@link IdInfo} of the tables
   */
  public List<IdInfo> getTableInfos() {
    if (mTableIdInfos == null) {
      mTableIdInfos = CoreArrayList.wrap(mCoreArcGISFeatureServiceInfo.getTableInfos());
    }
    return mTableIdInfos;
  }

  /**
   * Gets attribution information for the feature service.
   *
   * @return attribution
   */
  public String getAttribution() {
    // Plain values are not cached; each call reads the core object again.
    return mCoreArcGISFeatureServiceInfo.getAttribution();
  }

  /**
   * Gets general information describing the feature service.
   *
   * @return description
   */
  public String getDescription() {
    return mCoreArcGISFeatureServiceInfo.getDescription();
  }

  /**
   * Returns the information describing an ArcGIS service.
   *
   * @return a {@link ServiceDocumentInfo}
   */
  public ServiceDocumentInfo getDocumentInfo() {
    if (mServiceDocumentInfo == null) {
      mServiceDocumentInfo = ServiceDocumentInfo.createFromInternal(mCoreArcGISFeatureServiceInfo.getDocumentInfo());
    }
    return mServiceDocumentInfo;
  }

  /**
   * Returns the information related to tracking edits of a feature service.
   *
   * @return an {@link EditorTrackingInfo}
   */
  public EditorTrackingInfo getEditorTrackingInfo() {
    if (mEditorTrackingInfo == null) {
      mEditorTrackingInfo = EditorTrackingInfo.createFromInternal(mCoreArcGISFeatureServiceInfo.getEditorTrackingInfo());
    }
    return mEditorTrackingInfo;
  }

  /**
   * Returns the full extent of the feature service.
   *
   * @return the full extent
   */
  public Envelope getFullExtent() {
    // If createFromInternal returns null, the field stays null and the core is queried again on
    // the next call.
    if (mFullExtent == null) {
      mFullExtent = Envelope.createFromInternal(mCoreArcGISFeatureServiceInfo.getFullExtent());
    }
    return mFullExtent;
  }

  /**
   * Returns the initial extent of the feature service. This is the default extent of the feature service.
   *
   * @return the initial extent
   */
  public Envelope getInitialExtent() {
    if (mInitialExtent == null) {
      mInitialExtent = Envelope.createFromInternal(mCoreArcGISFeatureServiceInfo.getInitialExtent());
    }
    return mInitialExtent;
  }

  /**
   * Returns the maximum record count for service queries.
   *
   * @return the maximum record count
   */
  public long getMaxRecordCount() {
    // The count is returned as a long, as the core provides it.
    return mCoreArcGISFeatureServiceInfo.getMaxRecordCount();
  }

  /**
   * Returns true if the service allows true curve updates by true curve clients only.
   *
   * @return whether true curve updates are limited to true curve clients
   */
  public boolean isOnlyAllowTrueCurveUpdatesByTrueCurveClients() {
    return mCoreArcGISFeatureServiceInfo.getOnlyAllowTrueCurveUpdatesByTrueCurveClients();
  }

  /**
   * Returns the {@link FeatureServiceCapabilities} associated with the feature service.
   *
   * @return the feature service capabilities
   */
  public FeatureServiceCapabilities getFeatureServiceCapabilities() {
    if (mFeatureServiceCapabilities == null) {
      mFeatureServiceCapabilities = FeatureServiceCapabilities.createFromInternal(mCoreArcGISFeatureServiceInfo.getFeatureServiceCapabilities());
    }
    return mFeatureServiceCapabilities;
  }

  /**
   * Returns a description of the feature service.
   *
   * @return the feature service description
   */
  public String getServiceDescription() {
    return mCoreArcGISFeatureServiceInfo.getServiceDescription();
  }

  /**
   * Returns the spatial reference for the feature service.
   *
   * @return the {@link SpatialReference}
   */
  public SpatialReference getSpatialReference() {
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreArcGISFeatureServiceInfo.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Returns the {@link SyncCapabilities} associated with the feature service.
   *
   * @return the synchronization capabilities of the feature service
   */
  public SyncCapabilities getSyncCapabilities() {
    if (mSyncCapabilities == null) {
      mSyncCapabilities = SyncCapabilities.createFromInternal(mCoreArcGISFeatureServiceInfo.getSyncCapabilities());
    }
    return mSyncCapabilities;
  }

  /**
   * Returns the unit associated with the feature service.
   *
   * @return the feature service unit
   */
  public Unit getUnit() {
    if (mUnit == null) {
      // Unit goes through EnumConverter rather than a createFromInternal factory, but is
      // cached the same way.
      mUnit = EnumConverter.toUnit(mCoreArcGISFeatureServiceInfo.getUnit());
    }
    return mUnit;
  }

  /**
   * Returns the version of ArcGIS server that hosts the feature service.
   *
   * @return the version of ArcGIS server that hosts the feature service
   */
  public String getVersion() {
    return mCoreArcGISFeatureServiceInfo.getVersion();
  }

  /**
   * Returns the default Z value of the feature service.
   *
   * @return the default Z value of the feature service
   */
  public double getZDefault() {
    return mCoreArcGISFeatureServiceInfo.getZDefault();
  }

  /**
   * Returns true if the service enables z-defaults.
   *
   * @return whether to include z-defaults
   */
  public boolean isZDefaultsEnabled() {
    return mCoreArcGISFeatureServiceInfo.isZDefaultsEnabled();
  }

  /**
   * Returns true if allowed to update the feature service geometry.
   *
   * @return whether to allow geometry updates
   */
  public boolean isAllowGeometryUpdates() {
    return mCoreArcGISFeatureServiceInfo.allowsGeometryUpdates();
  }

  /**
   * Returns true if allowed to update true curves of the feature service geometry.
   *
   * @return whether to allow true curve geometry updates
   */
  public boolean isAllowTrueCurvesUpdates() {
    return mCoreArcGISFeatureServiceInfo.getAllowTrueCurvesUpdates();
  }

  /**
   * Returns true if the feature service has static data.
   *
   * @return whether the feature service has static data
   */
  public boolean hasStaticData() {
    return mCoreArcGISFeatureServiceInfo.hasStaticData();
  }

  /**
   * Returns true if the feature service has versioned data.
   *
   * @return whether the feature service has versioned data
   */
  public boolean hasVersionedData() {
    return mCoreArcGISFeatureServiceInfo.hasVersionedData();
  }

  /**
   * Returns true if the service supports disconnected editing.
   *
   * @return whether disconnected editing is supported
   */
  public boolean isSupportsDisconnectedEditing() {
    return mCoreArcGISFeatureServiceInfo.supportsDisconnectedEditing();
  }

  /**
   * Returns true if the service supports true curve editing.
   *
   * @return whether true curve is supported
   */
  public boolean isSupportsTrueCurve() {
    return mCoreArcGISFeatureServiceInfo.getSupportsTrueCurve();
  }

  /**
   * Returns true if the service supports synchronization.
   *
   * @return whether the service supports synchronizing data and edits between the server and a client
   */
  public boolean isSyncEnabled() {
    return mCoreArcGISFeatureServiceInfo.isSyncEnabled();
  }

  /**
   * Returns the URL for the feature service.
   *
   * @return the feature service URL
   */
  public String getUrl() {
    return mCoreArcGISFeatureServiceInfo.getUrl();
  }

  /**
   * @return the internal core
   */
  public CoreArcGISFeatureServiceInfo getInternal() {
    // Returns the same core object the cached wrappers were built from, not a separate instance.
    return mCoreArcGISFeatureServiceInfo;
  }
}
