package com.esri.arcgisruntime.internal.httpclient.protocol;

/**
 * HTTP request handler resolver is a simple facility for matching request
 * handlers to requests.
 */
@Deprecated
public interface HttpRequestHandlerResolver {

    /**
     * Lookup a handler for the request URI of the request or {@code null} if
     * not found
     *
     * @param requestURI the request URI
     *
     * @return HTTP request handler or {@code null}
     */
    HttpRequestHandler lookup(String requestURI);

}
