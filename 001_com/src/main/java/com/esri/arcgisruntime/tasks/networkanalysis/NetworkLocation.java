/*
 * Describes where an object sits on the network by wrapping a core network location. The core
 * object is either newly created by the no-argument constructor or supplied through
 * createFromInternal. The source name and right-side flag pass straight through to the core
 * object, while the source object position is cached as a wrapper.
 */
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreNetworkLocation;

public final class NetworkLocation {

  private final CoreNetworkLocation mCoreNetworkLocation;

  private SourceObjectPosition mSourceObjectPosition;

  public NetworkLocation() {
    this(new CoreNetworkLocation());
  }

  public static NetworkLocation createFromInternal(CoreNetworkLocation coreNetworkLocation) {
    return coreNetworkLocation != null ? new NetworkLocation(coreNetworkLocation) : null;
  }

  private NetworkLocation(CoreNetworkLocation coreNetworkLocation) {
    mCoreNetworkLocation = coreNetworkLocation;
  }

  /**
   * Wrapped on first read. If the core has no position, the cache stays null and the core is asked
   * again on the next call.
   */
  public SourceObjectPosition getSourceObjectPosition() {
    if (mSourceObjectPosition == null) {
      mSourceObjectPosition = SourceObjectPosition.createFromInternal(mCoreNetworkLocation.getSourceObjectPosition());
    }
    return mSourceObjectPosition;
  }

  /**
   * Null is rejected. The cache is replaced with the passed object, so the getter returns it
   * without wrapping again.
   */
  public void setSourceObjectPosition(SourceObjectPosition sourceObjectPosition) {
    Preconditions.checkNotNull(sourceObjectPosition, "sourceObjectPosition");
    mCoreNetworkLocation.setSourceObjectPosition(sourceObjectPosition.getInternal());
    mSourceObjectPosition = sourceObjectPosition;
  }
  
  public boolean isOnRightSideOfSource() {
    return mCoreNetworkLocation.isOnRightSideOfSource();
  }
  
  public void setOnRightSideOfSource(boolean onRightSideOfSource) {
    mCoreNetworkLocation.setOnRightSideOfSource(onRightSideOfSource);
  }
  
  public String getSourceName() {
    return mCoreNetworkLocation.getSourceName();
  }
  
  public void setSourceName(String sourceName) {
    mCoreNetworkLocation.setSourceName(sourceName);
  }
  
  public CoreNetworkLocation getInternal() {
    return mCoreNetworkLocation;
  }
}
