package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreWebTiledLayer;

import java.util.List;

/**
 * A ServiceImageTiledLayer for Web-based maps.
 */
public class WebTiledLayer extends ServiceImageTiledLayer {

    private final CoreWebTiledLayer mCoreWebTiledLayer;
    /**
     * Filled on first getSubDomains call and then reused.
     */
    private List<String> mSubDomains;

    private static final WrapperCache.Callback<CoreWebTiledLayer, WebTiledLayer> WRAPPER_CALLBACK =
            new WrapperCache.Callback<CoreWebTiledLayer, WebTiledLayer>() {

                // The cache itself stores wrappers it creates, so the constructor is told not to
                // add this one again.
                @Override
                public WebTiledLayer create(CoreWebTiledLayer coreLayer) {

                    return new WebTiledLayer(coreLayer, false);
                }
            };

    private static final WrapperCache<CoreWebTiledLayer, WebTiledLayer> WRAPPER_CACHE =
            new WrapperCache<>(WRAPPER_CALLBACK);

    /**
     * Creates a WebTiledLayer using a uri template as string.
     *
     * @param templateUri A uri template is required for fetching web tiles. It should be formatted like this:
     *                    http://[subDomain.]server/path_to_tiles/{level}/{col}/{row}
     */
    public WebTiledLayer(String templateUri) {

        // Only templateUri is checked; the other public constructors also leave subDomains,
        // tileInfo and fullExtent unchecked.
        this(createCoreLayer(templateUri), true);
    }

    /**
     * Creates a WebTiledLayer using a uri template as string and subdomains.
     *
     * @param templateUri A uri template is required for fetching web tiles. It should be formatted like this:
     *                    http://[subDomain.]server/path_to_tiles/{level}/{col}/{row}
     * @param subDomains  Subdomains are the values to be used within the template URL path.
     */
    public WebTiledLayer(String templateUri, Iterable<String> subDomains) {

        this(createCoreLayerWithSubDomains(templateUri, subDomains), true);
    }

    /**
     * Creates a WebTiledLayer using a uri template as string, tile info and full extent.
     *
     * @param templateUri A uri template is required for fetching web tiles. It should be formatted like this:
     *                    http://[subDomain.]server/path_to_tiles/{level}/{col}/{row}
     * @param tileInfo    Tile info for the layer.
     * @param fullExtent  Full extent that may be used by the layer.
     */
    public WebTiledLayer(String templateUri, TileInfo tileInfo, Envelope fullExtent) {

        this(createCoreLayerWithTileInfo(templateUri, tileInfo, fullExtent), true);
    }

    /**
     * Creates a WebTiledLayer using a uri template as string and sub-domain.
     *
     * @param templateUri A uri template is required for fetching web tiles. It should be formatted like this:
     *                    http://[subDomain.]server/path_to_tiles/{level}/{col}/{row}
     * @param subDomains  subDomains are the values to be used within the template URL path.
     * @param tileInfo    tileInfo is a TileInfo for the layer.
     * @param fullExtent  fullExtent is the full extent that may be used by the layer.
     */
    public WebTiledLayer(String templateUri, Iterable<String> subDomains, TileInfo tileInfo,
            Envelope fullExtent) {

        this(createCoreLayerWithSubDomainsAndTileInfo(templateUri, subDomains, tileInfo, fullExtent), true);
    }

    private static CoreWebTiledLayer createCoreLayer(String templateUri) {

        Preconditions.checkNotNull(templateUri, "templateUri");

        return new CoreWebTiledLayer(templateUri);
    }

    private static CoreWebTiledLayer createCoreLayerWithSubDomains(String templateUri, Iterable<String> subDomains) {

        Preconditions.checkNotNull(templateUri, "templateUri");

        // subDomains goes to the array conversion unchecked, so its null handling is that of
        // ElementConverter.
        return new CoreWebTiledLayer(templateUri, ElementConverter.toCoreVector(subDomains, String.class));
    }

    private static CoreWebTiledLayer createCoreLayerWithTileInfo(String templateUri, TileInfo tileInfo,
            Envelope fullExtent) {

        Preconditions.checkNotNull(templateUri, "templateUri");

        // A null tile info or full extent is passed on as null rather than rejected.
        return new CoreWebTiledLayer(templateUri, tileInfo == null ? null : tileInfo.getInternal(),
                fullExtent == null ? null : fullExtent.getInternal());
    }

    private static CoreWebTiledLayer createCoreLayerWithSubDomainsAndTileInfo(String templateUri,
            Iterable<String> subDomains, TileInfo tileInfo, Envelope fullExtent) {

        Preconditions.checkNotNull(templateUri, "templateUri");

        return new CoreWebTiledLayer(templateUri, ElementConverter.toCoreVector(subDomains, String.class),
                tileInfo == null ? null : tileInfo.getInternal(), fullExtent == null ? null : fullExtent.getInternal());
    }

    /**
     * The base class is always told not to cache, because this class registers the wrapper in its
     * own cache keyed by CoreWebTiledLayer.
     */
    protected WebTiledLayer(CoreWebTiledLayer coreWebTiledLayer, boolean addToCache) {

        // These public constructors do not use the tile-info constructor of the base class, so no
        // URL listener is installed and getTileUrl is not called from it.
        super(coreWebTiledLayer, false);
        mCoreWebTiledLayer = coreWebTiledLayer;

        if (addToCache) {
            WRAPPER_CACHE.put(this, mCoreWebTiledLayer);
        }
    }

    /**
     * Sets the attribution text of the layer.
     *
     * @param value the text to set
     */
    public void setAttribution(String value) {

        mCoreWebTiledLayer.setAttribution(value);
    }

    /**
     * Gets the template URI used by this layer.
     *
     * @return templateUri is a uri template used for fetching web tiles. like this:
     * http://[subDomain.]server/path_to_tiles/{level}/{col}/{row}
     */
    public String getTemplateUri() {

        return mCoreWebTiledLayer.getTemplateUri();
    }

    /**
     * Returns subdomains set when the layer was initialized.
     *
     * @return subDomains (the values to be used within the template URL path)
     */
    public List<String> getSubDomains() {

        // The native subdomain collection is wrapped once; later calls return the same list.
        if (mSubDomains == null) {
            mSubDomains = CoreArrayList.wrap(mCoreWebTiledLayer.getSubDomains());
        }

        return mSubDomains;
    }

    /**
     * Gets the service URI. For WebTiledLayer, calling this will cause UnsupportedOperationException.
     */
    @Override
    public String getUri() {

        // A web tiled layer has a template URI, not a service URI, so this always throws; use
        // getTemplateUri.
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Unsupported in this subclass.
     */
    @Override
    protected String getTileUrl(TileKey tileKey) {

        // Always throws; the public constructors install no URL listener that would call it.
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Returns a copy of this object.
     *
     * @return copy
     */
    public WebTiledLayer copy() {

        // The native layer is copied first and wrapped through the cache; credential and request
        // configuration are then copied from this layer.
        WebTiledLayer layer = createFromInternal((CoreWebTiledLayer) mCoreWebTiledLayer.duplicate());
        super.copyTo(layer);

        return layer;
    }

    public static WebTiledLayer createFromInternal(CoreWebTiledLayer coreLayer) {

        return coreLayer != null ? WRAPPER_CACHE.get(coreLayer) : null;
    }

    @Override
    public CoreWebTiledLayer getInternal() {

        return mCoreWebTiledLayer;
    }
}
