package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.io.handler.HttpClientManager;
import com.esri.arcgisruntime.internal.io.handler.request.RestAuthHelper;
import com.esri.arcgisruntime.internal.io.handler.request.ServerContextCache;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.CertificateCredential;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.TokenCredential;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

/**
 * Stores credentials on a per server context basis.
 */
public final class CredentialCacheImpl {

  private static CredentialCacheImpl sInstance;

  private static final String JSON_SERVER_CONTEXT = "serverContext";
  private static final String JSON_CREDENTIAL = "credential";

  private final ServerContextCache<CacheEntry> mCredentialCache;

  private CredentialCacheImpl() {
    mCredentialCache = new ServerContextCache<>(4, 0.75f, 4);
  }

  /**
   * Gets the one and only instance of the CredentialCache.
   *
   * @return the CredentialCache.
   */
  public static synchronized CredentialCacheImpl getInstance() {
    // The instance is created on the first call and reused after that.
    if (sInstance == null) { // lazy instantiation
      sInstance = new CredentialCacheImpl();
    }
    return sInstance;
  }

  /**
   * Stores the {@link Credential} for the {@code serverContext} in the cache.
   *
   * @param serverContext the server context
   * @param credential    the credential to store
   */
  public void putCredential(String serverContext, Credential credential) {
    // Replaces any entry for this context with one that is UNDETERMINED and still validating.
    // Until setValidity runs, markInvalid may drop it.
    mCredentialCache.put(serverContext, new CacheEntry(credential, CredentialCacheValidity.UNDETERMINED, true));
  }

  /**
   * Return the internal cache entry for the server.
   */
  public CacheEntry getCacheEntry(String serverContext) {
    return mCredentialCache.get(serverContext);
  }

  /**
   * Gets the token for the {@code serverContext}.
   *
   * @param serverContext the base domain and URL path
   * @param credential    the credential to match.
   * @return the token associated with the server context or <code>null</code> if none found or the {@code credential}
   *         not the same as associated with the {@code serverContext}
   */
  public AccessToken getCachedToken(String serverContext, Credential credential) {
    AccessToken token = null;

    CacheEntry cacheEntry = getCacheEntry(serverContext);
    if (cacheEntry != null) {
      Credential cachedCredential = cacheEntry.getCredential();
      // Only TokenCredential entries yield a token. A null credential argument matches whatever
      // token credential is cached.
      if ((cachedCredential instanceof TokenCredential)
          && (credential == null || credential.equals(cachedCredential))) {
        token = ((TokenCredential) cachedCredential).getToken();
      }
    }
    return token;
  }

  /**
   * Removes {@code credential} associated with {@code serverContext} and, for a certificate credential, also removes
   * the matching client entry from the http client manager.
   *
   * @param serverContext the server context.
   * @param credential    the credential to delete
   */
  public void removeCredential(String serverContext, Credential credential) {
    CacheEntry entry = mCredentialCache.get(serverContext);
    // The entry is removed only when the cached credential equals the given one; a null or
    // different credential leaves it in place.
    if (entry != null && entry.getCredential() != null && entry.getCredential().equals(credential)) {

      // get may find the entry under another key, so the entry itself is removed
      mCredentialCache.entrySet().removeIf(e -> e.getValue() == entry);

      if (credential instanceof CertificateCredential) {
        try {
          CertificateCredential certCredential = (CertificateCredential) credential;
          // If removeClientEntry throws, the key-store flag below is left set, because both calls
          // share this try.
          HttpClientManager.removeClientEntry(certCredential.getAlias());
          certCredential.getInternal().setSetOnClientKeyStore(false);
        } catch (IOException ignored) {
          // can be ignored
        }
      }
    }
  }

  /**
   * Sets the {@link CacheEntry#mValidity} for a server context.  While marked as invalid the credential is purged from
   * the cache.
   *
   * @param serverContext  the context for which to lookup the cache entry
   * @param credential     the credential to match.
   * @param validity the new validity.
   */
  public void updateValidity(String serverContext, Credential credential, CredentialCacheValidity validity) {
    // Three cases apply. A matching credential changes validity. A different credential replaces
    // the entry only when VALID. A missing entry is added only when VALID and the credential is
    // non-null. Anything else leaves the cache unchanged.
    CacheEntry entry = getCacheEntry(serverContext);

    // same credential, different validity
    if (entry != null && entry.getCredential() != null && entry.getCredential().equals(credential) &&
        entry.getValidity() != validity) {
      if (validity == CredentialCacheValidity.INVALID) {
        // INVALID takes the entry out of the cache. setValidity still updates the detached entry
        // below, so threads holding or waiting on it see the result.
        removeCredential(serverContext, credential);
      }
      entry.setValidity(validity);

    } else if (entry != null && entry.getCredential() != null && !entry.getCredential().equals(credential) &&
        validity == CredentialCacheValidity.VALID) {
      // different credential to what was in the cache, so add anew
      mCredentialCache.put(serverContext, new CacheEntry(credential, CredentialCacheValidity.VALID, false));

    } else if (entry == null && validity == CredentialCacheValidity.VALID && credential != null) {
      // if success authenticating with this resource with given credential, add it

      mCredentialCache.put(serverContext, new CacheEntry(credential, CredentialCacheValidity.VALID, false));
    }

  }

  /**
   * Marks the credential as invalid if its cache entry is currently being validated.
   *
   * @param serverContext  the context for which to lookup the cache entry
   * @param credential     the credential to match.
   */
  public void markInvalid(String serverContext, Credential credential) {
    CacheEntry entry = getCacheEntry(serverContext);
    // Only entries still being validated are affected; settled or missing entries are left alone.
    if (entry != null && entry.isValidating()) {
      updateValidity(serverContext, credential, CredentialCacheValidity.INVALID);
    }
  }

  /**
   * Clears the contents of this cache.
   */
  public void clear() {
    // Besides the map, this also drops cached token, HTTP and certificate auth types and resets
    // the HTTP client caches and client store.
    mCredentialCache.clear();
    RestAuthHelper.removeCachedAuthType(AuthenticationType.TOKEN);
    clearHttpCredentials();
    clearCertificateCredentials();
  }

  private static void clearHttpCredentials() {
    try {
      HttpClientManager.clearCaches();
    } catch (IOException ignored) {
      // nothing to do here, ignore
    }
    RestAuthHelper.removeCachedAuthType(AuthenticationType.HTTP);
  }

  private static void clearCertificateCredentials() {
    try {
      HttpClientManager.resetClientStore();
    } catch (IOException ignored) {
      // nothing to do here, ignore
    }
    RestAuthHelper.removeCachedAuthType(AuthenticationType.CERTIFICATE);
  }

  /**
   * Generates a JSON representation of the cache content.
   *<p>
   * Excludes invalid credentials from the JSON and certificate credentials.
   *</p>
   * @return a JSON string
   */
  public String toJson() {
    String result = null;

    StringWriter sw = new StringWriter();
    JsonWriter jw = JsonHelper.createJsonWriter(sw);

    try {
      jw.beginArray();

      for (Map.Entry<String, CacheEntry> cacheEntry : mCredentialCache.entrySet()) {
        // INVALID and certificate entries are skipped. Both VALID and UNDETERMINED entries are
        // written.
        if (cacheEntry.getValue().getValidity() != CredentialCacheValidity.INVALID &&
            !(cacheEntry.getValue().getCredential() instanceof CertificateCredential)) {
          jw.beginObject()
              .name(JSON_SERVER_CONTEXT).value(cacheEntry.getKey())
              .name(JSON_CREDENTIAL).value(cacheEntry.getValue().getCredential().toJson())
              .endObject();
        }
      }
      jw.endArray();
      // The string is taken only after the array is closed. A failure before this point makes the
      // method return null.
      result = sw.toString();

      jw.close();
    } catch (IOException e) {
      return result;
    } finally {
      try {
        jw.close();
      } catch (IOException ignored) {
      }
    }

    return result;
  }

  /**
   * Populates the cache with the data from the JSON.
   *
   * @param json the JSON string must have a root level json array of descriptors similar to:
   *             <pre>{@code
   *             [
   *               {
   *                 "serverContext": "https://....",
   *                 "credential": "...."
   *               },
   *               {
   *                 "serverContext": "https://....",
   *                 "credential": "...."
   *               }
   *             ]
   *             }</pre>
   */
  public void loadFromJson(String json) {
    // Null or empty input is rejected before the existing contents are touched.
    if (StringUtils.isEmpty(json)) {
      throw new IllegalArgumentException("CredentialCache json cannot be null or empty string.");
    }

    // Existing entries are dropped before parsing. If parsing fails partway, the entries read so
    // far stay and the earlier ones are lost.
    mCredentialCache.clear();

    StringReader reader = new StringReader(json);
    JsonReader jsonReader = new JsonReader(reader);

    try {

      jsonReader.beginArray();
      while (jsonReader.hasNext()) {
        String serverContext = null;
        Credential credential = null;

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
          String name = jsonReader.nextName();
          if (JSON_SERVER_CONTEXT.equals(name)) {
            serverContext = jsonReader.nextString();
          } else if (JSON_CREDENTIAL.equals(name)) {
            credential = Credential.fromJson(jsonReader.nextString());
          } else {
            // Unknown keys are skipped, so extra fields do not break loading.
            jsonReader.skipValue();
          }
        }
        jsonReader.endObject();

        // Objects missing either field are dropped silently. Loaded entries start UNDETERMINED and
        // not validating.
        if (serverContext != null && credential != null) {
          mCredentialCache.put(serverContext,
              new CacheEntry(credential, CredentialCacheValidity.UNDETERMINED, false));
        }
      }

    } catch (IOException e) {
      // Read errors surface as IllegalArgumentException, with the cause kept.
      throw new IllegalArgumentException(e.getMessage(), e);
    } finally {
      try {
        jsonReader.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * The entry stored in the {@link CredentialCacheImpl} cache.
   */
  public final class CacheEntry {

    private final Credential mCredential;
    /**
     * The volatile fields let other threads read the latest validity and flag without holding the
     * entry's lock.
     */
    private volatile CredentialCacheValidity mValidity;
    private volatile boolean mIsValidating;

    /**
     * Constructor taking credential, validity, and isValidating.
     */
    public CacheEntry(Credential credential, CredentialCacheValidity validity, boolean isValidating) {
      mCredential = credential;
      mValidity = validity;
      mIsValidating = isValidating;
    }

    /**
     * The Credential for this Server Context.
     */
    public Credential getCredential() {
      return mCredential;
    }

    /**
     * The validity of this Credential.
     */
    public CredentialCacheValidity getValidity() {
      return mValidity;
    }

    /**
     * Sets the validity.
     */
    public synchronized void setValidity(CredentialCacheValidity validity) {
      mValidity = validity;
      mIsValidating = false;
      // Setting a validity always ends validation and wakes any thread waiting on this entry's
      // monitor.
      notifyAll();
    }

    /**
     * Are we currently validating the credentials.
     */
    public boolean isValidating() {
      return mIsValidating;
    }

    /**
     * Sets the current validation status.
     */
    public void setValidating(boolean isValidating) {
      // Unlike setValidity, this takes no lock and wakes no waiters.
      mIsValidating = isValidating;
    }
  }

  /**
   * The Credential validation states.
   */
  public enum CredentialCacheValidity {
    /**
     * The credentials are invalid.
     */
    INVALID,
    /**
     * The state of the credentials has not been determined.
     */
    UNDETERMINED,
    /**
     * The credentials are valid.
     */
    VALID
  }
}
