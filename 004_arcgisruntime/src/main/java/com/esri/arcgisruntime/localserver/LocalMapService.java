package com.esri.arcgisruntime.localserver;

import com.esri.arcgisruntime.internal.bridge.Preconditions;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A map service hosted by the local server.
 */
public class LocalMapService extends LocalService {
    /**
     * Default limit sent as maxRecords until setMaxRecords changes it.
     */
    private int mMaxRecords = 10000;

    public LocalMapService(String packagePath) {
        super(packagePath);
    }

    /**
     * Returns the maximum records number
     */
    public int getMaxRecords() {
        return mMaxRecords;
    }

    /**
     * Sets the maximum records number
     *
     * @param maxRecords maximum number of records
     */
    public void setMaxRecords(int maxRecords) {
        ensureIdle("set max records");
        // Zero passes this check; only negative values are rejected.
        Preconditions.checkNotNegative(maxRecords, "maxRecords");
        mMaxRecords = maxRecords;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUrl() {
        return mEndpoints.get("MapServer");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Map<String, String> getParameters() throws UnsupportedEncodingException {
        Map<String, String> parameters = super.getParameters();
        // Put after super's map, so these two keys replace any equal keys set there. For example,
        // 10000 is sent as the text "10000".
        parameters.put("type", "MapServer");
        parameters.put("maxRecords", Integer.toString(getMaxRecords()));
        return parameters;
    }
}
