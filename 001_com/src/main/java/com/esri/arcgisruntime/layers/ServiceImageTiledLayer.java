/*
 * Abstract base for tiled image layers whose tiles are fetched by URL. The public constructor
 * builds a native layer from tile info and extent, then registers a listener: whenever the native
 * layer asks for a tile, the listener gets a URL from the subclass's getTileUrl and hands it back
 * through setRequest. Outgoing requests then arrive in onRequestRequired and are sent by
 * RequestHelper, with this layer passed as the RemoteResource. The credential and request
 * configuration are plain fields, and copyTo carries them into another layer.
 */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreServiceImageTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreTileKey;
import com.esri.arcgisruntime.internal.jni.TileKeyListener;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

/**
 * An ImageTiledLayer with a remote resource.
 */
public abstract class ServiceImageTiledLayer extends ImageTiledLayer implements RemoteResource {

    /**
     * Native layer shared by getInternal, the tile listener and the base class.
     */
    private final CoreServiceImageTiledLayer mCoreServiceImageTiledLayer;
    /**
     * Null until setCredential is called; copyTo deep-copies it.
     */
    private Credential mCredential;
    /**
     * Null until setRequestConfiguration is called; copyTo deep-copies it.
     */
    private RequestConfiguration mRequestConfiguration;
    /**
     * Set only by the public constructor; layers built through the protected constructor leave it
     * null.
     */
    private TileKeyListener mCoreTileCallbackListener;

    /**
     * Creates a ServiceImageTiledLayer with the given tile info and full extent.
     */
    protected ServiceImageTiledLayer(TileInfo tileInfo, Envelope fullExtent) {

        // The base class is told to add this wrapper to its cache (addToCache true).
        this(createCoreImageTiledLayer(tileInfo, fullExtent), true);

        // the core layer asks for the URL of each tile it needs
        mCoreTileCallbackListener = new TileKeyListener() {
            @Override
            public void onTileKey(CoreTileKey key) {

                // The native key is wrapped so that subclasses compute the URL from the public
                // TileKey type.
                String tileUrl = getTileUrl(TileKey.createFromInternal(key));
                mCoreServiceImageTiledLayer.setRequest(key, tileUrl, null);
                // The native key is disposed after the URL is handed over, so it must not be used
                // past this callback.
                key.dispose();
            }
        };

        // Registration comes after this(...) because the listener reads
        // mCoreServiceImageTiledLayer, which is assigned there.
        mCoreServiceImageTiledLayer.setGenerateRequestListener(
                mCoreTileCallbackListener);
    }

    /**
     * Wraps an existing native layer without registering a tile listener, so getTileUrl is not
     * wired in by this path.
     */
    protected ServiceImageTiledLayer(CoreServiceImageTiledLayer coreServiceImageTiledLayer, boolean addToCache) {

        super(coreServiceImageTiledLayer, addToCache);

        mCoreServiceImageTiledLayer = coreServiceImageTiledLayer;
    }

    private static CoreServiceImageTiledLayer createCoreImageTiledLayer(TileInfo tileInfo, Envelope fullExtent) {

        Preconditions.checkNotNull(tileInfo, "tileInfo");
        Preconditions.checkNotNull(fullExtent, "fullExtent");

        return new CoreServiceImageTiledLayer(tileInfo.getInternal(), fullExtent.getInternal());
    }

    @Override
    protected ListenableFuture<?> onRequestRequired(final CoreRequest request) {

        // Stays null when sending throws.
        ListenableFuture future = null;
        try {
            future = RequestHelper.sendRequest(request, this);
        } catch (Exception e) {
            // A failure to send is reported back to the native request with a null response and
            // the exception, instead of being propagated.
            request.handleResponse(null, e);
        }

        return future;
    }

    /**
     * Returns the URL for requesting the given tile.
     *
     * @param tileKey a tile key from onTileKey method.
     * @return the URL string for requesting the tile
     */
    protected abstract String getTileUrl(TileKey tileKey);

    @Override
    protected byte[] getTile(TileKey tileKey) {

        // Tiles for this class are fetched through URLs rather than returned as bytes.
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void setCredential(Credential cred) {

        mCredential = cred;
    }

    @Override
    public Credential getCredential() {

        return mCredential;
    }

    @Override
    public void setRequestConfiguration(RequestConfiguration rc) {

        mRequestConfiguration = rc;
    }

    @Override
    public RequestConfiguration getRequestConfiguration() {

        return mRequestConfiguration;
    }

    @Override
    public CoreServiceImageTiledLayer getInternal() {

        return mCoreServiceImageTiledLayer;
    }

    protected void copyTo(ServiceImageTiledLayer copy) {

        // Null settings stay null; non-null ones are copied so the two layers do not share the
        // objects. The native layer itself is not duplicated here, so the caller must supply a
        // copy built on a duplicate.
        copy.mCredential = mCredential == null ? null : mCredential.copy();
        copy.mRequestConfiguration = mRequestConfiguration == null ? null : mRequestConfiguration.copy();
    }
}
