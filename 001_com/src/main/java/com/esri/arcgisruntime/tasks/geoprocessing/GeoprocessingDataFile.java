package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.io.download.DownloadTask;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreFileRequest;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDataFile;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreStringDictionary;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a Geoprocessing Parameter using a data file as input or output.
 */

public class GeoprocessingDataFile extends GeoprocessingParameter implements RemoteResource {

    /**
     * The same core object is handed to the superclass, so URL, upload ID and input path live in
     * core and nothing is cached here.
     */
    private final CoreGeoprocessingDataFile mCoreGeoprocessingDataFile;

    /**
     * To handle the requests received through the Core API.
     */
    private final List<RequestDisposer> mPendingRequests = new ArrayList<>();
    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;

    /**
     * The listener is held in a field so it stays reachable for as long as this object does. Core
     * invokes it whenever it needs the Java side to carry out a request for this parameter.
     */
    private final RequestListener mCoreRequestRequiredCallbackListener = new RequestListener() {
        @Override
        public void onRequest(CoreRequest coreRequest) {
            // Process the request received with the callback using the appropriate RequestHelper methods
            // Send the request asynchronously and use a RequestDisposer to dispose the request once it has been handled
            ListenableFuture future = processRequest(coreRequest);
            // The disposer is tracked in mPendingRequests and disposes the core request once the
            // future has completed.
            new RequestDisposer(coreRequest, future, mPendingRequests).start();
        }
    };
    /**
     * Holds only the most recent download; each new file request replaces it.
     */
    private DownloadTask mFileDownloadHelper;

    /**
     * Creates a GeoprocessingDataFile with no file specified.
     */
    public GeoprocessingDataFile() { this(new CoreGeoprocessingDataFile()); }

    /**
     * Create an input GeoprocessingDataFile object using an uploaded data file.
     *
     * @param inputUrl The URL of the file after it has been uploaded to the geoprocessing service.
     */
    public GeoprocessingDataFile(String inputUrl) {
        // The null check runs inside createCoreDataFile because a this(...) call must be the first
        // statement, so validation has to happen while its argument is built.
        this(createCoreDataFile(inputUrl));
    }

    /**
     * Internal constructor.
     */
    protected GeoprocessingDataFile(CoreGeoprocessingDataFile coreGeoprocessingDataFile) {
        super(coreGeoprocessingDataFile);
        // Registering here means requests raised by core at any time after construction reach
        // processRequest.
        mCoreGeoprocessingDataFile = coreGeoprocessingDataFile;
        // Register for the core request required callback listener
        mCoreGeoprocessingDataFile.register(mCoreRequestRequiredCallbackListener);
    }

    /**
     * Get the URL of a data file uploaded to a geoprocessing service or a URL serving a data file for an output
     * parameter. Used to access the data file.
     *
     * @return The URL of a data file uploaded to a Geoprocessing service or a URL serving a data file for an output
     * parameter.
     */
    public String getUrl() {
        return mCoreGeoprocessingDataFile.getURL();
    }

    /**
     * Set the URL of a data file after it has been uploaded to, or generated as output from, a Geoprocessing service.
     */
    public void setUrl(String url) {
        // Null is rejected before it reaches core.
        Preconditions.checkNotNull(url, "url");
        mCoreGeoprocessingDataFile.setURL(url);
    }

    /**
     * Set the ID of a data file after it has been uploaded to a Geoprocessing service
     */
    public void setUploadId(String uploadId) {
        Preconditions.checkNotNull(uploadId, "uploadId");
        mCoreGeoprocessingDataFile.setUploadId(uploadId);
    }

    /**
     * Get the ID of a data file uploaded to a geoprocessing service.
     *
     * @return the ID of an uploaded data file.
     */
    public String getUploadId() {
        return mCoreGeoprocessingDataFile.getUploadId();
    }

    /**
     * Specify the file to be uploaded for use as a parameter to a Geoprocessing Task.
     */
    public void setInputFilePath(String inputFilePath) {
        Preconditions.checkNotNull(inputFilePath, "inputFilePath");
        mCoreGeoprocessingDataFile.setInputFilePath(inputFilePath);
    }

    /**
     * Get the input file path of a data file.
     *
     * @return input file path
     */
    public String getInputFilePath() {
        return mCoreGeoprocessingDataFile.getInputFilePath();
    }

    /**
     * Fetches a file that results from a geoprocessing job and saves it to the specified location.
     *
     * @return return a typical null ListenableFuture when the IO operation completes
     */
    public ListenableFuture<Void> fetchFileAsync(String fileNameWithPath) {
        Preconditions.checkNotNull(fileNameWithPath, "fileNameWithPath");
        // The future's value is always null; only completion or failure is reported, and
        // completion means the file has been saved at fileNameWithPath.
        return new CoreTaskFuture<Void>(mCoreGeoprocessingDataFile.fetchFileAsync(fileNameWithPath)) {
            @Override
            protected Void convertResult(CoreElement coreElement) {
                return null;
            }
        };
    }

    private static CoreGeoprocessingDataFile createCoreDataFile(String inputUrl) {
        Preconditions.checkNotNull((Object) inputUrl, "inputUrl");
        return new CoreGeoprocessingDataFile(inputUrl);
    }

    /**
     * Create a GeoprocessingDataFile object.
     */
    public static GeoprocessingDataFile createFromInternal(CoreGeoprocessingDataFile coreGeoprocessingDataFile) {
        // A null core object gives null rather than a wrapper.
        return coreGeoprocessingDataFile != null ? new GeoprocessingDataFile(coreGeoprocessingDataFile) : null;
    }

    /**
     * Initiates the download of the fetchFileAsync to a file the user specifies. Creates a ListenableFuture and a
     * DownloadHelper. Used internally to handle callbacks.
     */
    ListenableFuture<?> processRequest(CoreRequest coreRequest) {

        // Only file requests are handled. Any other request type throws
        // UnsupportedOperationException back to the listener. The download URI comes from the
        // request itself, and `this` is passed as the RemoteResource.
        if (coreRequest instanceof CoreFileRequest) {
            // Handle file download
            CoreStringDictionary parameters = coreRequest.getParameters();
            mFileDownloadHelper = new DownloadTask(this, coreRequest.getUri(),
                    ElementConverter.toMap(parameters),
                    ((CoreFileRequest) coreRequest).getFilePath());
            if (parameters != null) {
                parameters.close();
            }
            // Send the request and return the virtual future
            return RequestHelper.runFileRequest((CoreFileRequest) coreRequest, mFileDownloadHelper);
        } else {
            // Unsupported type
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    @Override
    public String getUri() {
        // This resource has no URI of its own; each request carries its own URI.
        return null;
    }

    /**
     * Credential and configuration are stored only on this object. Requests pick them up because
     * processRequest passes `this` to DownloadTask.
     */
    @Override
    public Credential getCredential() {
        return mCredential;
    }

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
