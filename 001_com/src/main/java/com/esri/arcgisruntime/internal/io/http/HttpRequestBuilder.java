/*
 * Builds one GET or POST request for HttpClientManager.execute, which reads the request and its
 * optional RequestConfig through the protected getters. A static factory must run first because
 * only the factories set the request. The chained methods then add headers, a URL-encoded form
 * body (POST only), and timeouts and headers from a RequestConfiguration. If setConfiguration is
 * never called, the config stays null and execute leaves the host context's config as it is.
 */
package com.esri.arcgisruntime.internal.io.http;

import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.httpclient.Consts;
import com.esri.arcgisruntime.internal.httpclient.HttpEntity;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.client.config.RequestConfig;
import com.esri.arcgisruntime.internal.httpclient.client.methods.HttpGet;
import com.esri.arcgisruntime.internal.httpclient.client.methods.HttpPost;
import com.esri.arcgisruntime.internal.httpclient.client.methods.HttpRequestBase;
import com.esri.arcgisruntime.internal.httpclient.client.utils.URLEncodedUtils;
import com.esri.arcgisruntime.internal.httpclient.entity.ByteArrayEntity;
import com.esri.arcgisruntime.internal.httpclient.entity.ContentType;
import com.esri.arcgisruntime.internal.io.handler.RequestConfigs;
import com.esri.arcgisruntime.internal.io.handler.request.RestAuthHelper;
import com.esri.arcgisruntime.io.RequestConfiguration;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HttpRequestBuilder {

	/**
	 * Set only by the static factories. The instance methods and toString use it without a null
	 * check, so each builder must come from a factory.
	 */
	private HttpRequestBase mRequest;
	/**
	 * Null until setConfiguration runs. HttpClientManager.execute applies it to the host context
	 * only when it is non-null.
	 */
	private RequestConfig mRequestConfig;

	public static HttpRequestBuilder newGet(String uri) {
		final HttpRequestBuilder res = new HttpRequestBuilder();
		res.mRequest = new HttpGet(RestAuthHelper.normalizeUrl(uri));
		return res;
	}

	public static HttpRequestBuilder newPost(final String uri) {
		final HttpRequestBuilder res = new HttpRequestBuilder();
		res.mRequest = new HttpPost(RestAuthHelper.normalizeUrl(uri));
		return res;
	}

	/**
	 * The body is attached as given. No content type is added here, unlike withForm.
	 */
	public static HttpRequestBuilder newPostWithBody(final String uri, final HttpEntity body) {
		final HttpRequestBuilder res = new HttpRequestBuilder();
		final HttpPost httpPost = new HttpPost(RestAuthHelper.normalizeUrl(uri));
		httpPost.setEntity(body);
		res.mRequest = httpPost;
		return res;
	}

	public HttpRequestBuilder addHeader(final String name, final String value) {
		mRequest.addHeader(name, value);
		return this;
	}

	public HttpRequestBuilder withForm(final Iterable<? extends NameValuePair> parameters) {
		return this.withForm(parameters, null);
	}

	public HttpRequestBuilder withForm(final Iterable<? extends NameValuePair> parameters, final Charset charset) {
		// A null charset falls back to UTF-8. The chosen charset is used both to encode the form
		// and in the content type.
		final Charset cs = (charset != null) ? charset : Consts.UTF_8;

		// Only a POST can carry the form, so a builder from newGet reaches the
		// IllegalStateException below.
		if (mRequest instanceof HttpPost) {
			final List<NameValuePair> paramsList = new ArrayList<>();

			// The parameters are copied into a list because encodeForm takes a List, while callers
			// may pass any Iterable.
			for (final NameValuePair param : parameters) {
				paramsList.add(param);
			}

			final String encodedForm = encodeForm(paramsList, cs.name());
			final ContentType contentType = ContentType.create("application/x-www-form-urlencoded", cs);
			byte[] bytes;
			// If String.getBytes does not know the charset name, the platform default encoding is
			// used. The content type still names cs in that case.
			try {
				bytes = encodedForm.getBytes(cs.name());
			} catch (UnsupportedEncodingException e) {
				bytes = encodedForm.getBytes();
			}
			final HttpEntity entity = createByteEntity(bytes, contentType);
			((HttpPost) mRequest).setEntity(entity);
		} else {
			throw new IllegalStateException("GET method does not support enclosing entities.");
		}

		return this;
	}

	/**
	 * A null configuration restores the defaults and adds no headers. Otherwise the defaults are
	 * copied and only the connect and socket timeouts are replaced.
	 */
	public HttpRequestBuilder setConfiguration(final RequestConfiguration configuration) {
		final RequestConfig defaultRequestConfig = RequestConfigs.getDefaultRequestConfig();
		if (configuration == null) {
			mRequestConfig = defaultRequestConfig;
		} else {
			mRequestConfig = RequestConfig.copy(defaultRequestConfig)
					.setConnectTimeout(configuration.getConnectionTimeout())
					.setSocketTimeout(configuration.getSocketTimeout())
					.build();

			// Set Request and Header properties
			if (configuration.getHeaders() != null) {
				// Headers are added, not replaced. Calling this twice, or after addHeader with the
				// same name, can leave duplicate headers.
				for (Map.Entry<String, String> header : configuration.getHeaders().entrySet()) {
					// For a user-agent header, matched in any case, the global additional
					// user-agent info is appended after a space. For example, the value "App/1"
					// with the info "X" becomes "App/1 X".
					if (header.getKey().equalsIgnoreCase("user-agent") && StringUtils.isNotEmpty(RequestConfiguration.getAdditionalUserAgentInfo())) {
						mRequest.addHeader(header.getKey(), header.getValue() + " " + RequestConfiguration.getAdditionalUserAgentInfo());
					} else {
						mRequest.addHeader(header.getKey(), header.getValue());
					}
				}
			}
		}

		return this;
	}

	private static HttpEntity createByteEntity(byte[] content, ContentType contentType) {
		return new ByteArrayEntity(content, contentType);
	}

	private static String encodeForm(final List<NameValuePair> params, final String charsetName) {
		return URLEncodedUtils.format(params, charsetName);
	}

	// region getters for connection details
	protected RequestConfig getRequestConfig() {
		return mRequestConfig;
	}

	protected HttpRequestBase getRequest() {
		return mRequest;
	}

	/**
	 * Renders the request line: method, URI and protocol version.
	 */
	@Override
	public String toString() {
		return mRequest.getRequestLine().toString();
	}
	//endregion
}
