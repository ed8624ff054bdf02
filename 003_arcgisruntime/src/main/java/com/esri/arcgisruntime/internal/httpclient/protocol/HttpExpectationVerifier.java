package com.esri.arcgisruntime.internal.httpclient.protocol;

import com.esri.arcgisruntime.internal.httpclient.HttpException;
import com.esri.arcgisruntime.internal.httpclient.HttpRequest;
import com.esri.arcgisruntime.internal.httpclient.HttpResponse;

/**
 * This interface represents a mechanism of verification performed as a response
 * to an 'Expect: 100-continue' request header.
 */
public interface HttpExpectationVerifier {

    /**
     * A request verification method that contains the request headers,
     * request entity and status line of received request.
     *
     * @param request the source request to be checked
     * @param response the initialized response to the request
     * @param context the context for the request in order to
     *        support complex verification scenarios if necessary
     *
     * @throws HttpException in case of an HTTP protocol violation or a processing
     *   fault.
     */
    void verify(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException;

}
