package com.esri.arcgisruntime.internal.httpclient.protocol;

import com.esri.arcgisruntime.internal.httpclient.HttpRequest;

/**
 * Maps a request to a request handler.
 */
public interface HttpRequestHandlerMapper {

    HttpRequestHandler lookup(HttpRequest request);

}
