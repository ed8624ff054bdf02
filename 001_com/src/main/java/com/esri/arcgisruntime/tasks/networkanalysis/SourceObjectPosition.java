/*
 * Holds where a network location lies on a network source: the source index, the object's ID
 * within that source and a position along the object. All three are stored in the core object and
 * read back from it. The public constructor builds a new core object; createFromInternal wraps an
 * existing one, giving null for null.
 */
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreSourceObjectPosition;

/**
 * Position of a network location along a source object of the network.
 */
public final class SourceObjectPosition {

  private final CoreSourceObjectPosition mCoreSourceObjectPosition;

  public static SourceObjectPosition createFromInternal(CoreSourceObjectPosition coreSourceObjectPosition) {
    return coreSourceObjectPosition != null ? new SourceObjectPosition(coreSourceObjectPosition) : null;
  }

  public SourceObjectPosition(int sourceIndex, long sourceObjectId, double position) {
    this(new CoreSourceObjectPosition(sourceIndex, sourceObjectId, position));
  }

  private SourceObjectPosition(CoreSourceObjectPosition coreSourceObjectPosition) {
    mCoreSourceObjectPosition = coreSourceObjectPosition;
  }

  public int getSourceIndex() {
    return mCoreSourceObjectPosition.getSourceIndex();
  }

  public long getSourceObjectId() {
    return mCoreSourceObjectPosition.getSourceObjectID();
  }

  public double getPosition() {
    return mCoreSourceObjectPosition.getPosition();
  }

  public CoreSourceObjectPosition getInternal() {
    return mCoreSourceObjectPosition;
  }
}
