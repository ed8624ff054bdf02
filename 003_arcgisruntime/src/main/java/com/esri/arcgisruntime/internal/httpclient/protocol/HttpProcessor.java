package com.esri.arcgisruntime.internal.httpclient.protocol;

import com.esri.arcgisruntime.internal.httpclient.HttpRequestInterceptor;
import com.esri.arcgisruntime.internal.httpclient.HttpResponseInterceptor;

/**
 * HTTP protocol processor is a collection of protocol interceptors
 * that implements the Chain of Responsibility pattern for both request and response
 * interceptors. Usually protocol interceptors having a complementary
 * or opposite counterpart are supposed to be added in pairs, that is
 * a request interceptor along with a counterpart response interceptor.
 *
 * @see com.esri.arcgisruntime.internal.httpclient.HttpRequestInterceptor
 * @see com.esri.arcgisruntime.internal.httpclient.HttpResponseInterceptor
 */
public interface HttpProcessor extends HttpRequestInterceptor, HttpResponseInterceptor {

}
