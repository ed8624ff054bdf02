package com.esri.arcgisruntime.hydrography;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.jni.CoreENCDataset;

/**
 * One dataset of an ENC exchange set; an EncCell is made from it.
 */
public final class EncDataset {

  private final CoreENCDataset mCoreENCDataset;

  private EncDataset(CoreENCDataset coreENCDataset) {
    mCoreENCDataset = coreENCDataset;
  }

  /**
   * Creates a dataset from its core object.
   *
   * @param coreENCDataset the core dataset
   * @return the dataset, or null if coreENCDataset is null
   */
  public static EncDataset createFromInternal(CoreENCDataset coreENCDataset) {
    return coreENCDataset != null ? new EncDataset(coreENCDataset) : null;
  }

  public String getName() {
    return mCoreENCDataset.getName();
  }

  public String getDescription() {
    return mCoreENCDataset.getDescription();
  }

  public String getVolumeName() {
    return mCoreENCDataset.getVolumeName();
  }

  public Envelope getExtent() {
    return Envelope.createFromInternal(mCoreENCDataset.getExtent());
  }

  public CoreENCDataset getInternal() {
    return mCoreENCDataset;
  }
}
