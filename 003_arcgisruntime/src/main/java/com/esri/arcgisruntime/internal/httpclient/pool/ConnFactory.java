package com.esri.arcgisruntime.internal.httpclient.pool;

import java.io.IOException;

/**
 * Factory for creating connections for connection pool.
 *
 * @param <T> route type - typically HttpRoute
 * @param <C> connection type - typically HttpClientConnection
 */
public interface ConnFactory<T, C> {

    C create(T route) throws IOException;

}
