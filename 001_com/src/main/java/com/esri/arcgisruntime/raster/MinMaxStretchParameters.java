package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreMinMaxStretchParameters;
import com.esri.arcgisruntime.internal.jni.CoreStretchParameters;

import java.util.List;

/**
 * {@link MinMaxStretchParameters} contains stretch parameter values using the minimum and maximum values for each band.
 */
public final class MinMaxStretchParameters implements StretchParameters {
  /**
   * All values live in the core object; the two lists are only lazy caches of its contents.
   */
  private final CoreMinMaxStretchParameters mCoreMinMaxStretchParameters;
  private List<Double> mMinValues;
  private List<Double> mMaxValues;

  /**
   * Constructs a new {@link MinMaxStretchParameters} object using the specified parameters.
   *
   * @param minValues the list of min values
   * @param maxValues the list of max values
   * @throws IllegalArgumentException if {@code minValues} or {@code maxValues} is null
   */
  public MinMaxStretchParameters(List<Double> minValues, List<Double> maxValues) {
    // Both lists are checked before either is converted, so a null max list fails before anything
    // is built.
    Preconditions.checkNotNull((Object) minValues, "minValues");
    Preconditions.checkNotNull((Object) maxValues, "maxValues");
    mCoreMinMaxStretchParameters = new CoreMinMaxStretchParameters(
        ElementConverter.toCoreVector(minValues, Double.class),
        ElementConverter.toCoreVector(maxValues, Double.class));
  }

  // region MinMaxStretchParameters accessors

  /**
   * Gets the list of min values.
   *
   * @return the list of min values
   */
  public List<Double> getMinValues() {
    // Wrapped on the first call and cached; later calls return the same list object.
    if (mMinValues == null) {
      mMinValues = CoreArrayList.wrap(mCoreMinMaxStretchParameters.getMinValues());
    }
    return mMinValues;
  }

  /**
   * Gets the list of max values.
   *
   * @return the list of max values
   */
  public List<Double> getMaxValues() {
    // Same caching as getMinValues, in its own field.
    if (mMaxValues == null) {
      mMaxValues = CoreArrayList.wrap(mCoreMinMaxStretchParameters.getMaxValues());
    }
    return mMaxValues;
  }
  // endregion

  /**
   * Gets the internal implementation of this {@link MinMaxStretchParameters} object.
   *
   * @return the internal implementation of this {@link MinMaxStretchParameters} object
   */
  @Override
  public CoreStretchParameters getInternal() {
    // Returned through the StretchParameters type so renderers can accept any stretch parameters.
    return mCoreMinMaxStretchParameters;
  }
}
