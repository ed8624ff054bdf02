package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreMutablePartCollection;

import java.util.AbstractList;

/**
 * A changeable collection of {@link Part}s, used to build polylines and polygons. Each change goes
 * straight to the core collection it wraps.
 */
public final class PartCollection extends AbstractList<Part> {

  private final CoreMutablePartCollection mCoreMutablePartCollection;

  private SpatialReference mSpatialReference;

  /**
   * Creates an empty part collection.
   *
   * @param spatialReference the spatial reference of the parts, may be null
   */
  public PartCollection(SpatialReference spatialReference) {
    this(new CoreMutablePartCollection(spatialReference != null ? spatialReference.getInternal() : null));
    mSpatialReference = spatialReference;
  }

  PartCollection(CoreMutablePartCollection coreMutablePartCollection) {
    mCoreMutablePartCollection = coreMutablePartCollection;
  }

  /**
   * Gets the spatial reference of the parts in this collection.
   *
   * @return the spatial reference, may be null
   */
  public SpatialReference getSpatialReference() {
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreMutablePartCollection.getSpatialReference());
    }
    return mSpatialReference;
  }

  @Override
  public Part get(int index) {
    Preconditions.checkInRange(index, "index", 0.0, size() - 1);
    return Part.createFromInternal(mCoreMutablePartCollection.getPart(index));
  }

  @Override
  public int size() {
    return (int) mCoreMutablePartCollection.getSize();
  }

  @Override
  public boolean isEmpty() {
    return mCoreMutablePartCollection.isEmpty();
  }

  @Override
  public boolean add(Part part) {
    Preconditions.checkNotNull(part, "part");
    mCoreMutablePartCollection.addPart(part.getInternal());
    modCount++;
    return true;
  }

  @Override
  public void add(int index, Part part) {
    Preconditions.checkNotNull(part, "part");
    Preconditions.checkInRange(index, "index", 0.0, size());
    mCoreMutablePartCollection.insertPart(index, part.getInternal());
    modCount++;
  }

  @Override
  public Part set(int index, Part part) {
    Preconditions.checkNotNull(part, "part");
    Part oldPart = get(index);
    mCoreMutablePartCollection.setPart(index, part.getInternal());
    return oldPart;
  }

  @Override
  public Part remove(int index) {
    Part oldPart = get(index);
    mCoreMutablePartCollection.removePart(index);
    modCount++;
    return oldPart;
  }

  @Override
  public void clear() {
    mCoreMutablePartCollection.removeAll();
    modCount++;
  }

  /**
   * Drops what was read from the core collection, after the builder that owns it has replaced its
   * geometry.
   */
  void refresh() {
    mSpatialReference = null;
    modCount++;
  }
}
