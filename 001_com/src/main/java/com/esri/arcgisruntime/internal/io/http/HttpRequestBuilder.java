package com.esri.arcgisruntime.internal.io.http;

import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.d.b.a.a;
import com.esri.arcgisruntime.internal.d.b.c.k;
import com.esri.arcgisruntime.internal.d.c_2;
import com.esri.arcgisruntime.internal.d.k_2;
import com.esri.arcgisruntime.internal.d.y;
import com.esri.arcgisruntime.internal.request.UrlUtils;
import com.esri.arcgisruntime.io.RequestConfiguration;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wraps one request. Until setConfiguration is called, getRequestConfig returns null, and execute
 * then leaves the host context's config as it is.
 */
public final class HttpRequestBuilder {

	private k mRequest;
	private a mRequestConfig;

	public static HttpRequestBuilder newGet(String uri) {
		final HttpRequestBuilder res = new HttpRequestBuilder();
		res.mRequest = new com.esri.arcgisruntime.internal.d.b.c.f(UrlUtils.toRequestUri(uri));
		return res;
	}

	public static HttpRequestBuilder newPost(final String uri) {
		final HttpRequestBuilder res = new HttpRequestBuilder();
		res.mRequest = new com.esri.arcgisruntime.internal.d.b.c.h(UrlUtils.toRequestUri(uri));
		return res;
	}

	public static HttpRequestBuilder newPostWithBody(final String uri, final k_2 body) {
		final HttpRequestBuilder res = new HttpRequestBuilder();
		final com.esri.arcgisruntime.internal.d.b.c.h httpPost = new com.esri.arcgisruntime.internal.d.b.c.h(UrlUtils.toRequestUri(uri));
		httpPost.a(body);
		res.mRequest = httpPost;
		return res;
	}

	public HttpRequestBuilder addHeader(final String name, final String value) {
		mRequest.a(name, value);
		return this;
	}

	public HttpRequestBuilder withForm(final Iterable<y> parameters) {
		return this.withForm(parameters, null);
	}

	public HttpRequestBuilder withForm(final Iterable<y> parameters, final Charset charset) {
		// A null charset falls back to c_2.c. The chosen charset is used both to encode the form
		// and in the content type.
		final Charset cs = (charset != null) ? charset : c_2.c;

		// Only requests created by newPost or newPostWithBody take a form body. Requests from
		// newGet throw IllegalStateException.
		if (mRequest instanceof com.esri.arcgisruntime.internal.d.b.c.h) {
			final List<y> paramsList = new ArrayList<>();

			for (final y param : parameters) {
				paramsList.add(param);
			}

			final String encodedForm = encodeForm(paramsList, cs.name());
			final com.esri.arcgisruntime.internal.d.g.f contentType = com.esri.arcgisruntime.internal.d.g.f.a("application/x-www-form-urlencoded", cs);
			byte[] bytes;
			try {
				bytes = encodedForm.getBytes(cs.name());
			} catch (UnsupportedEncodingException e) {
				bytes = encodedForm.getBytes();
			}
			final k_2 entity = createByteEntity(bytes, contentType);
			((com.esri.arcgisruntime.internal.d.b.c.h) mRequest).a(entity);
		} else {
			throw new IllegalStateException("GET method does not support enclosing entities.");
		}

		return this;
	}

	public HttpRequestBuilder setConfiguration(final RequestConfiguration configuration) {
		// A null configuration sets the defaults and adds no headers. A given configuration starts
		// from the defaults and overrides only the two timeouts.
		final a defaultRequestConfig = SublayerObjectType.getDefaultRequestConfig();
		if (configuration == null) {
			mRequestConfig = defaultRequestConfig;
		} else {
			mRequestConfig = a.a(defaultRequestConfig)
					.c(configuration.getConnectionTimeout())
					.d(configuration.getSocketTimeout())
					.a();

			// Set Request and Header properties
			if (configuration.getHeaders() != null) {
				for (Map.Entry<String, String> header : configuration.getHeaders().entrySet()) {
					// The header name is matched case-insensitively. Additional user-agent info is
					// appended, after a space, only to a user-agent header supplied in the
					// configuration.
					if (header.getKey().equalsIgnoreCase("user-agent") && StringUtils.isNotEmpty(RequestConfiguration.getAdditionalUserAgentInfo())) {
						mRequest.a(header.getKey(), header.getValue() + " " + RequestConfiguration.getAdditionalUserAgentInfo());
					} else {
						mRequest.a(header.getKey(), header.getValue());
					}
				}
			}
		}

		return this;
	}

	private static k_2 createByteEntity(byte[] content, com.esri.arcgisruntime.internal.d.g.f contentType) {
		return new com.esri.arcgisruntime.internal.d.g.d(content, contentType);
	}

	private static String encodeForm(final List<y> params, final String charsetName) {
		return com.esri.arcgisruntime.internal.d.b.f.e.a(params, charsetName);
	}

	// region getters for connection details
	protected a getRequestConfig() {
		return mRequestConfig;
	}

	protected k getRequest() {
		return mRequest;
	}

	@Override
	public String toString() {
		return mRequest.g().toString();
	}
	//endregion
}
