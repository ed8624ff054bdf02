package com.esri.arcgisruntime.internal.io.handler;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.httpclient.Consts;
import com.esri.arcgisruntime.internal.httpclient.HttpEntity;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.client.config.RequestConfig;
import com.esri.arcgisruntime.internal.httpclient.client.methods.HttpGet;
import com.esri.arcgisruntime.internal.httpclient.client.methods.HttpPost;
import com.esri.arcgisruntime.internal.httpclient.client.methods.HttpUriRequest;
import com.esri.arcgisruntime.internal.httpclient.client.utils.URLEncodedUtils;
import com.esri.arcgisruntime.internal.httpclient.entity.ByteArrayEntity;
import com.esri.arcgisruntime.internal.httpclient.entity.ContentType;
import com.esri.arcgisruntime.internal.io.handler.request.RequestUtil;
import com.esri.arcgisruntime.io.RequestConfiguration;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The class representing a single request against a web service.
 */
public final class Request {
	private HttpUriRequest mRequest;
	private RequestConfig mRequestConfig;
	private Iterable<NameValuePair> mParams;

	/***
	 * Creates a GET request towards the url passed in.
	 * 
	 * @param url
	 *            the url to open
	 * @return the new request
	 */
	public static Request createGet(String url) {
		final Request request = new Request();
		request.mRequest = new HttpGet(RequestUtil.encodeUrl(url));
		return request;
	}

	public static Request createPost(String url) {
		final Request request = new Request();
		request.mRequest = new HttpPost(RequestUtil.encodeUrl(url));
		return request;
	}

	public static Request createPostWithEntity(String url, HttpEntity entity) {
		Request request = new Request();
		HttpPost httpPost = new HttpPost(RequestUtil.encodeUrl(url));
		httpPost.setEntity(entity);
		request.mRequest = httpPost;
		return request;
	}

	/**
	 * Adds header params to this request. Multiple headers with the same name
	 * can be added. Does NOT follow the Map contract i.e. adding header with
	 * the same name won't override.
	 * 
	 * @param name
	 *            name of the header
	 * @param value
	 *            value of the header
	 * @return this request
	 */
	public Request addHeader(String name, String value) {
		mRequest.addHeader(name, value);
		return this;
	}

	/**
	 * Enclose the Form parameters in this request. This will fail, if this
	 * request is GET request, Assumes charset as ISO_8859_1
	 * 
	 * @param params
	 *            the NameValuePair parameters
	 * @return this request
	 */
	public Request bodyForm(Iterable<NameValuePair> params) {
		return bodyForm(params, null);
	}

	/**
	 * Enclose the Form parameters in this request. This will fail, if this
	 * request is GET request
	 * 
	 * @param params
	 *            the NameValuePair parameters
	 * @return this request
	 */
	public Request bodyForm(Iterable<NameValuePair> params, Charset charset) {
		// The charset is used both for percent-encoding and for the content type. A null charset
		// gives "application/x-www-form-urlencoded; charset=ISO-8859-1".
		final Charset cset = charset == null ? Consts.ISO_8859_1 : charset;
		if (mRequest instanceof HttpPost) {
			// The iterable is stored as passed and walked here, so it must be re-iterable if
			// getParams is read later.
			this.mParams = params;
			List<NameValuePair> forms = new ArrayList<NameValuePair>();
			for (NameValuePair param : params) {
				forms.add(param);
			}
			String formString = format(forms, cset.name());
			ContentType contentType = ContentType.create("application/x-www-form-urlencoded", cset);
			byte[] raw;
			try {
				raw = formString.getBytes(cset.name());
			} catch (UnsupportedEncodingException e) {// This should never
														// really happen
				raw = formString.getBytes();
			}
			HttpEntity entity = getByteArrayEntity(raw, contentType);
			((HttpPost) this.mRequest).setEntity(entity);
		} else {
			// Any request that is not a POST lands here, not only GET.
			throw new IllegalStateException("GET method does not support enclosing entities.");
		}
		return this;
	}

	public Iterable<NameValuePair> getParams() {
		return this.mParams;
	}

	public Request applyRequestConfiguration(RequestConfiguration requestConfiguration) {
		// With no configuration, only the default config is set and no headers are added.
		// Otherwise the defaults are copied with both timeouts overridden.
		final RequestConfig config = NetworkDefaults.getDefaultRequestConfig();
		if (requestConfiguration == null) {
			this.mRequestConfig = config;
		} else {
			this.mRequestConfig = RequestConfig.copy(config)
					.setConnectTimeout(requestConfiguration.getConnectionTimeout())
					.setSocketTimeout(requestConfiguration.getSocketTimeout()).build();
			if (requestConfiguration.getHeaders() != null) {
				for (Map.Entry<String, String> entry : requestConfiguration.getHeaders().entrySet()) {
					// Referer is skipped in any case, but User-Agent matches only this exact case,
					// so "user-agent" is added as an ordinary header.
					if (entry.getKey().equalsIgnoreCase("Referer")) {
						continue;
					} else if (entry.getKey().equals("User-Agent")) {
						// Replaces any earlier User-Agent header. For example, runtime agent "A"
						// with value "B" gives "A B", and a null value gives "A".
						mRequest.setHeader("User-Agent", ArcGISRuntimeEnvironment.getUserAgent() + (entry.getValue() != null ? " " + entry.getValue() : ""));
					} else {
						mRequest.addHeader(entry.getKey(), entry.getValue());
					}
				}
			}
		}
		return this;
	}

	protected RequestConfig getRequestConfig() {
		return this.mRequestConfig;
	}

	private static HttpEntity getByteArrayEntity(byte[] bytes, ContentType contentType) {
		return new ByteArrayEntity(bytes, contentType);
	}

	private static String format(List<NameValuePair> forms, String charsetName) {
		return URLEncodedUtils.format(forms, charsetName);
	}

	protected HttpUriRequest getRequest() {
		return this.mRequest;
	}
	@Override
	public String toString() {
		// Shows the method, URI and protocol version.
		return mRequest.getRequestLine().toString();
	}
}
