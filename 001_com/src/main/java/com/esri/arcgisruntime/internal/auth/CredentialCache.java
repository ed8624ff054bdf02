package com.esri.arcgisruntime.internal.auth;

import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.io.http.HttpClientManager;
import com.esri.arcgisruntime.internal.net.http.request.TokenCache;
import com.esri.arcgisruntime.internal.request.UrlUtils;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.Credential;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache for mapping credentials to services. A credential that is not yet cached is added when it is reported as
 * valid.
 * 
 * This is an internal class to the runtime and is not expected to be used directly.
 * 
 */
public final class CredentialCache {

  private static final String JSON_SERVER_CONTEXT = "serverContext";
  private static final String JSON_CREDENTIAL = "credential";
  private static CredentialCache sInstance;

  /**
   * Get the instance of the CredentialCache.
   * 
   * @return instance of the CredentialCache.
   */
  public static synchronized CredentialCache getInstance() {
    // The constructor is private, so this method is the only way to get the instance; it is
    // created on first call and reused after that.
    if (null == sInstance) {
      sInstance = new CredentialCache();
    }
    return sInstance;
  }

  /**
   * ConcurrentHashMap rejects null keys and values, so put, get and remove with a null key throw
   * NullPointerException.
   */
  private final ConcurrentHashMap<String, CachedCredential> mCredentialCache;

  /**
   * Cached credential key value pair.
   */
  public final class CachedCredential {

    private final Credential mCredential;
    /**
     * Both fields are volatile, so threads that read them without the entry's lock still see the
     * latest writes.
     */
    private volatile CredentialValidity mValidity;
    private volatile boolean mIsValidating;

    /**
     * Construct a cached credential entry.
     * 
     * @param credential a credential
     * @param validity the credential validity state
     * @param validating true, if credential is being validated
     */
    public CachedCredential(Credential credential, CredentialValidity validity, boolean validating) {
      mCredential = credential;
      mValidity = validity;
      mIsValidating = validating;
    }

    public Credential getCredential() {
      return mCredential;
    }

    public CredentialValidity getValidity() {
      return mValidity;
    }

    /**
     * notifyAll wakes threads waiting on this entry's monitor once a result is set. Clearing
     * mIsValidating here is what ends the validating state.
     */
    public synchronized void setValidity(CredentialValidity value) {
      mValidity = value;
      mIsValidating = false;
      notifyAll();
    }

    public boolean isValidating() {
      return mIsValidating;
    }

    /**
     * This setter neither locks nor notifies. Only setValidity wakes waiters.
     */
    public void setValidating(boolean validating) {
      mIsValidating = validating;
    }
  }

  /**
   * Credential state value.
   */
  public enum CredentialValidity {
    INVALID, UNDETERMINED, VALID
  }

  private CredentialCache() {
    // Small initial capacity and concurrency level.
    mCredentialCache = new ConcurrentHashMap<String, CachedCredential>(4, 0.75f, 4);
  }

  /**
   * Puts a new credential in the cache for the specified key. Sets the credential's validity to undetermined.
   * 
   * @param key the key
   * @param credential the credential
   */
  public void put(String key, Credential credential) {
    // This replaces any entry for the key. The new entry starts UNDETERMINED and marked as
    // validating, until setValidity records a result.
    mCredentialCache.put(key, new CachedCredential(credential, CredentialValidity.UNDETERMINED, true));
  }

  /**
   * Gets the cached credential for the specified key, also trying the key with or without a leading "www.".
   * 
   * @param key the key
   * @return the credential or null if there is no cached credential for the specified key.
   */
  public CachedCredential get(String key) {
    CachedCredential cc = mCredentialCache.get(key);
    if (cc == null) {
      if (key.toLowerCase().startsWith("www.")) {
        // www. is in key
        cc = mCredentialCache.get(key.substring(4));
      } else {
        // www. is not in key
        cc = mCredentialCache.get("www." + key);
      }
    }

    if (cc == null && key.toLowerCase().contains("www.arcgis.com")) {
      // Fall back to a credential cached under a maps.arcgis.com key
      for (Map.Entry<String, CachedCredential> e : mCredentialCache.entrySet()) {
        if (e.getKey().toLowerCase().contains("maps.arcgis.com")) {
          cc = e.getValue();
          break;
        }
      }
    }
    return cc;
  }

  /**
   * Removes the cache entry for the specified key only if it is currently mapped to a cached credential with a
   * matching (.equals(Object)) credential.
   * 
   * @param key the key
   * @param credential the credential
   */
  public void remove(String key, Credential credential) {
    CachedCredential cc = mCredentialCache.get(key);
    if (cc != null && cc.getCredential() != null && cc.getCredential().equals(credential)) {
      mCredentialCache.remove(key);
    }
  }

  /**
   * Update the validity of a cached credential if one is cached for the specified key, and the specified credential
   * matches (.equals(Object)) what is cached. If there is no credential cached for the specified key, add the supplied
   * credential to the cache if the specified validity is valid.
   * 
   * @param key the key
   * @param credential the credential
   * @param validity the new validity
   */
  public void updateValidity(String key, Credential credential, CredentialValidity validity) {
    CachedCredential cc = get(key);

    if (cc == null) {
      // With no entry cached, only a non-null VALID credential is added, and it is not marked as
      // validating. INVALID and UNDETERMINED results for unknown keys are dropped.
      if (validity == CredentialValidity.VALID && credential != null) {
        mCredentialCache.put(key, new CachedCredential(credential, CredentialValidity.VALID, false));
      }
    } else if (cc.getCredential() == null || !cc.getCredential().equals(credential)) {
      // a different credential is cached; leave it
    } else if (cc.getValidity() == validity) {
      // validity is unchanged
    } else {
      // The entry leaves the map first, but cc still receives the new validity, so threads already
      // holding or waiting on cc see INVALID.
      if (validity == CredentialValidity.INVALID) {
        // remove invalid credentials
        mCredentialCache.values().remove(cc);
      }
      // This also clears the validating flag and wakes threads waiting on cc.
      cc.setValidity(validity);
    }
  }

  /**
   * Clear the credential cache.
   */
  public void clear() {
    // Entries are cleared first, then token caches, then HTTP caches.
    mCredentialCache.clear();
    clearTokenCaches();
    clearHttpCaches();
  }

  private static void clearTokenCaches() {
    TokenCache.clear();
    UrlUtils.clearCache(AuthenticationType.TOKEN);
  }

  private static void clearHttpCaches() {
    // An IOException from resetCaches is swallowed so that the HTTP entries in UrlUtils' cache are
    // still cleared.
    try {
      HttpClientManager.resetCaches();
    } catch (IOException ioex) {
      // Ignore
    }
    UrlUtils.clearCache(AuthenticationType.HTTP);
  }

  /**
   * Returns a Json representation of the credential cache, leaving out invalid credentials.
   * 
   * @return json credential cache, or null if it could not be written
   */
  public String toJson() {
    String result = null;
    StringWriter stringWriter = new StringWriter();
    JsonWriter writer = JsonHelper.createJsonWriter(stringWriter);
    try {
      // Credential cache is json array with entries broken into serverContexts and credentials.
      writer.beginArray();
      // Iteration over a ConcurrentHashMap is weakly consistent, so entries changed during the
      // write may or may not appear in the output.
      for (Map.Entry<String, CredentialCache.CachedCredential> entry : mCredentialCache.entrySet()) {
        // Do not save invalid credentials.
        if (entry.getValue().getValidity() != CredentialValidity.INVALID) {
          // One entry produces an object such as {"serverContext":"host","credential":"..."}, with
          // the credential JSON embedded as a string. fromJson reads that string back with
          // nextString.
          writer.beginObject().name(JSON_SERVER_CONTEXT).value(entry.getKey()).name(JSON_CREDENTIAL)
              .value(entry.getValue().getCredential().toJson()).endObject();
        }
      }
      writer.endArray();
      result = stringWriter.toString();
    } catch (IOException e) {
      // result stays null
    } finally {
      try {
        writer.close();
      } catch (IOException e) {
        // Ignore
      }
    }
    return result;
  }

  /**
   * Initialize the CredentialCache instance using a string of JSON.
   * 
   * @param json Credential cache as json, represented as a json array of objects, each holding a serverContext string
   *          and a credential string in json form.
   * @throws IllegalArgumentException if json is null or empty, or cannot be parsed
   */

  public void fromJson(String json) {
    // The map is cleared only after the emptiness check, so null or empty input leaves the cache
    // untouched. A parse error after this point leaves it cleared and only partly refilled.
    if (!StringUtils.isEmpty(json)) {
      // Clear any existing cache entries
      mCredentialCache.clear();

      // Parse json
      JsonReader reader = new JsonReader(new StringReader(json));
      try {
        reader.beginArray();
        while (reader.hasNext()) {
          String server = null;
          Credential credential = null;
          reader.beginObject();

          // Unknown names are skipped, so extra fields do not stop parsing. An object missing
          // either known field adds no entry.
          while (reader.hasNext()) {
            String name = reader.nextName();
            if (JSON_SERVER_CONTEXT.equals(name)) {
              server = reader.nextString();
            } else if (JSON_CREDENTIAL.equals(name)) {
              String tkn = reader.nextString();
              credential = Credential.fromJson(tkn);
            } else {
              reader.skipValue();
            }
          }

          reader.endObject();
          if (server != null && credential != null) {
            // Restored entries start UNDETERMINED and are not marked as validating.
            mCredentialCache.put(server, new CachedCredential(credential, CredentialValidity.UNDETERMINED, false));
          }
        }
      } catch (IOException e) {
        // Any IOException from the reader, including Gson's MalformedJsonException, is rethrown as
        // IllegalArgumentException with the same message.
        throw new IllegalArgumentException(e.getMessage(), e);
      } finally {
        try {
          reader.close();
        } catch (IOException e) {
          // do nothing
        }
      }
    } else {
      throw new IllegalArgumentException("CredentialCache json cannot be null or empty string.");
    }
  }
}
