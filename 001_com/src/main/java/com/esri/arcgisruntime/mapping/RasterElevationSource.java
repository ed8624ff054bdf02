package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.bridge.CollectionUtils;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRasterElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

import java.util.Collections;
import java.util.List;

/**
 * An elevation source made from a collection of local raster files.
 */
public final class RasterElevationSource extends ElevationSource {

  private final CoreRasterElevationSource mCoreRasterElevationSource;

  private List<String> mFilePaths;
  private Envelope mFullExtent;

  /**
   * Constructs a raster elevation source from a collection of file paths.
   *
   * @param files file paths to the raster files
   */
  public RasterElevationSource(Iterable<String> files) {
    // Validation runs inside the argument expression, because this(...) must be the first
    // statement.
    this(createCoreSource(files));
  }

  private RasterElevationSource(CoreRasterElevationSource coreRasterElevationSource) {
    super(coreRasterElevationSource);
    mCoreRasterElevationSource = coreRasterElevationSource;
  }

  private static CoreRasterElevationSource createCoreSource(Iterable<String> filePaths) {
    Preconditions.checkNotNull(filePaths, "filePaths");
    // The iterable is consumed once here. Paths added to it later do not reach the core source.
    return new CoreRasterElevationSource(
      ElementConverter.toCoreVector(CollectionUtils.toList(filePaths), String.class));
  }

  /**
   * Gets the local file system paths of the raster files used to form this elevation source.
   *
   * @return an unmodifiable list of the files used to create this elevation source
   */
  public List<String> getFilePaths() {
    if (mFilePaths == null) {
      // Wrapped once and cached. The list is unmodifiable, so mutating it throws
      // UnsupportedOperationException.
      mFilePaths = Collections.unmodifiableList(new NativeVectorList<String>(mCoreRasterElevationSource.getFilePaths()));
    }
    return mFilePaths;
  }

  @Override
  public String getUri() {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Gets the full extent of this elevation source.
   *
   * @return the full extent as an {@link Envelope}
   */
  public Envelope getFullExtent() {
    if (mFullExtent == null) {
      // Computed on first call and cached. A null extent is not cached, so the next call asks
      // again.
      mFullExtent = Envelope.createFromInternal(mCoreRasterElevationSource.getFullExtent());
    }
    return mFullExtent;
  }

  @Override
  ListenableFuture<?> createRequestFuture(CoreRequest coreRequest) {
    throw new UnsupportedOperationException("Not implemented");
  }

  public static RasterElevationSource createFromInternal(CoreRasterElevationSource rasterElevationSource) {
    // A null core source gives null.
    return rasterElevationSource != null ? new RasterElevationSource(rasterElevationSource) : null;
  }
}
