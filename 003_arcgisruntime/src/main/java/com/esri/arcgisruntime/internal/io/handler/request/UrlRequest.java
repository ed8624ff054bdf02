/*
 * Fetches a resource as raw bytes, sending the caller's parameter map to the base URL as given;
 * execute delegates to the inherited retrying byte fetch, while generateRequest and buildUrl are
 * the overrides that supply the request and its address.
 */
package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.io.handler.Request;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class UrlRequest extends BaseRequest<byte[]> {

	private final Map<String, String> mParams;
	/**
	 * Handed to createRequest along with the built parameters to force a POST.
	 */
	private final boolean mForcePost;

    public UrlRequest(RemoteResource remoteResource, String baseUrl, Map<String, String> params, boolean forcePost) {
		super(remoteResource, baseUrl);
        mParams = params;
		mForcePost = forcePost;
    }

	@Override
    public byte[] execute() throws IOException {
		return fetchByteResponseWithRetries();
    }

	@Override
    protected Request generateRequest() throws IOException {
		List<NameValuePair> params = createParams(mParams);
		return createRequest(params, mForcePost);
    }

	@Override
	protected String buildUrl() {
		// No path is appended here, since the parameters are added in generateRequest.
		return mBaseUrl;
	}
}
