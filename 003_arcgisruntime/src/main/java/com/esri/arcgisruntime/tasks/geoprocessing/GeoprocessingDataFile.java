package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.a.b;
import com.esri.arcgisruntime.internal.f.a;
import com.esri.arcgisruntime.internal.i.e;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreFileRequest;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDataFile;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.eg;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an input or output file type GeoprocessingParameter. This allows a GeoprocessingTask to reference data
 * files.
 */
public class GeoprocessingDataFile extends GeoprocessingParameter implements RemoteResource {

  /**
   * This is the only state besides the fields below. The url, upload id and input path live in the
   * core object and are read back on every call.
   */
  private final CoreGeoprocessingDataFile mCoreGeoprocessingDataFile;

  private RequestConfiguration mRequestConfiguration;
  private Credential mCredential;
  /**
   * Holds requests raised by the core object. This list is given to every pending-request object
   * built in the callback below.
   */
  private final List<a> mPendingRequests = new ArrayList<>();
  /**
   * This is replaced by each file request, so only the latest helper is kept.
   */
  private com.esri.arcgisruntime.internal.io.a.a mFileDownloadHelper;

  /**
   * When the core object raises a request, the future from handleRequest is paired with that
   * request and the pending list.
   */
  private final eg mCoreRequestRequiredCallbackListener = new eg() {
    @Override
    public void a(CoreRequest coreRequest) {
      ListenableFuture<?> future = handleRequest(coreRequest);
      a pendingRequest = new a(coreRequest, future, mPendingRequests);
      pendingRequest.b();
    }
  };

  /**
   * Constructs a GeoprocessingDataFile with no url.
   */
  public GeoprocessingDataFile() {
    this(new CoreGeoprocessingDataFile());
  }

  /**
   * Constructs a GeoprocessingDataFile with the input url.
   *
   * @param inputUrl for the GeoprocessingDataFile
   */
  public GeoprocessingDataFile(String inputUrl) {
    this(toCoreDataFile(inputUrl));
  }

  /**
   * Constructs a GeoprocessingDataFile.
   *
   * @param coreGeoprocessingDataFile to initialize the GeoprocessingDataFile
   */
  protected GeoprocessingDataFile(CoreGeoprocessingDataFile coreGeoprocessingDataFile) {
    super(coreGeoprocessingDataFile);
    mCoreGeoprocessingDataFile = coreGeoprocessingDataFile;
    // Field initializers have run once super() returns, so the listener is non-null here.
    // Instances made by createFromInternal register it too.
    mCoreGeoprocessingDataFile.a(mCoreRequestRequiredCallbackListener);
  }

  /**
   * Gets the url associated with the GeoprocessingDataFile.
   */
  public String getUrl() {
    return mCoreGeoprocessingDataFile.a();
  }

  /**
   * Sets the url associated with the GeoprocessingDataFile.
   *
   * @param url to set
   */
  public void setUrl(String url) {
    e.a(url, "url");
    mCoreGeoprocessingDataFile.a(url);
  }

  /**
   * Sets the upload id associated with the GeoprocessingDataFile.
   *
   * @param uploadId to set
   */
  public void setUploadId(String uploadId) {
    e.a(uploadId, "uploadId");
    mCoreGeoprocessingDataFile.c(uploadId);
  }

  /**
   * Gets the upload id associated with the GeoprocessingDataFile.
   */
  public String getUploadId() {
    return mCoreGeoprocessingDataFile.c();
  }

  /**
   * Sets the input file path for the GeoprocessingDataFile.
   *
   * @param inputFilePath to set
   */
  public void setInputFilePath(String inputFilePath) {
    e.a(inputFilePath, "inputFilePath");
    mCoreGeoprocessingDataFile.b(inputFilePath);
  }

  /**
   * Gets the input file path for the GeoprocessingDataFile.
   */
  public String getInputFilePath() {
    return mCoreGeoprocessingDataFile.b();
  }

  /**
   * Downloads this data file and saves it to the specified local path.
   *
   * @param fileNameWithPath target path for the downloaded data file (including the file name)
   *
   * @return future, a {@link Void}
   */
  public ListenableFuture<Void> fetchFileAsync(String fileNameWithPath) {

    e.a(fileNameWithPath, "fileNameWithPath");
    // The future completes with null. The core element is ignored, so only completion or failure
    // reaches the caller.
    return new b<Void>(mCoreGeoprocessingDataFile.d(fileNameWithPath)) {

      @Override
      protected Void b(CoreElement coreElement) {
        return null;
      }
    };
  }

  private static CoreGeoprocessingDataFile toCoreDataFile(String inputUrl) {
    e.a((Object) inputUrl, "inputUrl");
    return new CoreGeoprocessingDataFile(inputUrl);
  }

  public static GeoprocessingDataFile createFromInternal(CoreGeoprocessingDataFile coreGeoprocessingDataFile) {
    return coreGeoprocessingDataFile != null ? new GeoprocessingDataFile(coreGeoprocessingDataFile) : null;
  }

  /**
   * Only file requests are served. Any other request type throws UnsupportedOperationException
   * back into the listener callback.
   */
  ListenableFuture<?> handleRequest(CoreRequest coreRequest) {
    if (coreRequest instanceof CoreFileRequest) {
      mFileDownloadHelper = new com.esri.arcgisruntime.internal.io.a.a((CoreFileRequest) coreRequest, this);
      return com.esri.arcgisruntime.internal.f.b.a((CoreFileRequest) coreRequest, mFileDownloadHelper);
    }
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * This returns null even when a url is set. The url is read only through getUrl.
   */
  @Override
  public String getUri() {
    return null;
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Any credential, including null, is held on this wrapper. It is not passed to the core object
   * here.
   */
  @Override
  public void setCredential(Credential credential) {

      mCredential = credential;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {

    mRequestConfiguration = requestConfiguration;
  }
}
