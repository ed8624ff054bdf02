/*
 * Process-wide cache that maps server-context strings to entries, each holding a credential, a
 * validity and a validating flag. addCredential stores an entry as UNDETERMINED and validating.
 * setValidity then records the outcome, and an INVALID result drops the entry from the map.
 * invalidate acts only while an entry is still validating. Lookups also try www-prefixed variants,
 * and toJson and loadJson persist the non-invalid, non-certificate entries.
 */
package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.internal.io.handler.CredentialStoreHandler;
import com.esri.arcgisruntime.internal.io.handler.request.RequestUtils;
import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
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
import java.util.concurrent.ConcurrentHashMap;

public final class CredentialCacheImpl {

    /**
     * Created lazily, and guarded by the synchronized getInstance.
     */
    private static CredentialCacheImpl sInstance = null;

    /**
     * Keys match exactly, and getEntry adds the lookup variants. ConcurrentHashMap rejects null
     * keys, so a null serverContext throws NullPointerException.
     */
    private final ConcurrentHashMap<String, CredentialEntry> mCredentialCache = new ConcurrentHashMap<>(4, 0.75f, 4);

    private static final String JSON_SERVER_CONTEXT = "serverContext";
    private static final String JSON_CREDENTIAL = "credential";

    private CredentialCacheImpl() {
        // prevent instantiation
    }

    public static synchronized CredentialCacheImpl getInstance() {
        if (sInstance == null) {
            sInstance = new CredentialCacheImpl();
        }
        return sInstance;
    }

    /**
     * Adds the given credential to the cache, replacing any existing entry for the given server context.
     *
     * @param serverContext the server context associated with the credential
     * @param credential    the credential to add to the cache
     */
    public void addCredential(String serverContext, Credential credential) {
        // The entry starts as validating, which lets a later invalidate call mark it INVALID. Any
        // earlier entry for the same key is overwritten.
        mCredentialCache.put(serverContext, new CredentialEntry(credential, CredentialCacheValidity.UNDETERMINED, true));
    }

    public CredentialEntry getEntry(String serverContext) {
        CredentialEntry cacheEntry = mCredentialCache.get(serverContext);
        if (cacheEntry == null) {
            if (serverContext.toLowerCase().startsWith("www.")) {
                cacheEntry = mCredentialCache.get(serverContext.substring(4));  // drop the leading 'www.'
            } else {
                cacheEntry = mCredentialCache.get("www." + serverContext);
            }
        }
        if (cacheEntry == null && serverContext.toLowerCase().contains("www.arcgis.com")) {
            for (Map.Entry<String, CredentialEntry> cacheEntryMapEntry : mCredentialCache.entrySet()) {
                if (cacheEntryMapEntry.getKey().toLowerCase().contains("maps.arcgis.com")) {
                    cacheEntry = cacheEntryMapEntry.getValue();
                    break;
                }
            }
        }
        return cacheEntry;
    }

    public AuthToken getCachedToken(String serverContext, Credential credential) {
        AuthToken token = null;
        final CredentialEntry cacheEntry = getEntry(serverContext);
        if (cacheEntry != null) {
            final Credential credentialFromCache = cacheEntry.getCredential();
            // A token is returned only when the cached credential holds tokens and either no
            // credential was given or the given one equals the cached one.
            if (credentialFromCache instanceof TokenCredential &&
                    (credential == null || credential.equals(credentialFromCache))) {
                token = ((TokenCredential) credentialFromCache).getToken();
            }
        }
        return token;
    }

    /**
     * Removes the credential associated with the given server context. If the removed credential is a client certificate
     * credential, then it is removed as well.
     *
     * @param serverContext the server context
     */
    public void removeCredential(String serverContext, Credential credential) {
        // This uses an exact get rather than getEntry, so only the exact key is removed, and only
        // when its stored credential equals the given one.
        final CredentialEntry cacheEntry = mCredentialCache.get(serverContext);
        if (cacheEntry != null && cacheEntry.getCredential() != null && cacheEntry.getCredential().equals(credential)) {
            mCredentialCache.remove(serverContext);
            if (credential instanceof CertificateCredential) {
                // A certificate credential is also taken off the client key store by alias and its
                // flag is reset. An IOException is ignored, so the map removal still stands.
                try {
                    final CertificateCredential certCredential = (CertificateCredential) credential;
                    CredentialStoreHandler.removeClientCertificate(certCredential.getAlias());
                    certCredential.getInternal().setSetOnClientKeyStore(false);
                } catch (IOException e) {
                    // pass
                }
            }
        }
    }

    /**
     * Sets the validity of a credential entry.
     *
     * @param serverContext the server context for which to update the credential validity
     * @param credential    the credential
     * @param cacheValidity the new credential validity
     */
    public void setValidity(String serverContext, Credential credential, CredentialCacheValidity cacheValidity) {
        // Lookup goes through getEntry, so a www variant or the arcgis.com fallback can match. An
        // entry holding a different credential is left untouched.
        final CredentialEntry cacheEntry = getEntry(serverContext);
        if (cacheEntry != null && cacheEntry.getCredential() != null && cacheEntry.getCredential().equals(credential)) {
            if (cacheEntry.getValidity() != cacheValidity) {
                if (cacheValidity == CredentialCacheValidity.INVALID) {
                    // getEntry may have matched under a different key, so the real key is found by
                    // identity before removing it.
                    for (Map.Entry<String, CredentialEntry> cacheEntryMapEntry : mCredentialCache.entrySet()) {
                        if (cacheEntryMapEntry.getValue() == cacheEntry) {
                            removeCredential(cacheEntryMapEntry.getKey(), credential);
                            break;
                        }
                    }
                }
                // This still runs on an entry already removed for INVALID. It clears the
                // validating flag and wakes any thread waiting on that entry.
                cacheEntry.setValidity(cacheValidity);
            }
        } else if (cacheEntry == null
                && cacheValidity == CredentialCacheValidity.VALID
                && credential != null) {
            // With no entry at all, only a VALID result creates one. It is stored as not
            // validating, so invalidate will leave it alone.
            mCredentialCache.put(serverContext, new CredentialEntry(credential, CredentialCacheValidity.VALID, false));
        }
    }

    public void invalidate(String serverContext, Credential credential) {
        final CredentialEntry cacheEntry = getEntry(serverContext);
        // Entries that are not validating are skipped here, which covers those loaded by loadJson
        // and those created as VALID in setValidity.
        if (cacheEntry != null && cacheEntry.isValidating()) {
            setValidity(serverContext, credential, CredentialCacheValidity.INVALID);
        }
    }

    /**
     * Clears all the credentials in this cache.
     */
    public void clear() {
        // The map is emptied first, then the token, HTTP and certificate credentials kept outside
        // it are cleared.
        mCredentialCache.clear();
        RequestUtils.clearCredentials(AuthenticationType.TOKEN);
        clearHttpCredentials();
        clearCertificateCredentials();
    }

    private static void clearHttpCredentials() {
        // The IOException is absorbed so that the RequestUtils clear below still runs.
        try {
            CredentialStoreHandler.clearHttpCredentials();
        } catch (IOException e) {
            // absorb exception
        }
        RequestUtils.clearCredentials(AuthenticationType.HTTP);
    }

    private static void clearCertificateCredentials() {
        try {
            CredentialStoreHandler.clearCertificateCredentials();
        } catch (IOException e) {
            // absorb exception
        }
        RequestUtils.clearCredentials(AuthenticationType.CERTIFICATE);
    }

    /**
     * Serializes the valid entries in this cache to a JSON objects array. Each entry is a JSON object containing the
     * server context and the JSON-serialized credential.
     *
     * @return the serialized credentials
     */
    public String toJson() {
        // Stays null if writing fails, and an empty cache yields an empty JSON array.
        String json = null;
        final StringWriter stringWriter = new StringWriter();
        final JsonWriter jsonWriter = JsonHelper.createJsonWriter(stringWriter);
        try {
            jsonWriter.beginArray();
            for (Map.Entry<String, CredentialEntry> cacheEntryMapEntry : mCredentialCache.entrySet()) {
                // UNDETERMINED entries are written along with VALID ones. Each credential's own
                // JSON is nested as a string value.
                if (cacheEntryMapEntry.getValue().getValidity() != CredentialCacheValidity.INVALID &&
                        !(cacheEntryMapEntry.getValue().getCredential() instanceof CertificateCredential)) {
                    jsonWriter.beginObject()
                            .name(JSON_SERVER_CONTEXT)
                            .value(cacheEntryMapEntry.getKey())
                            .name(JSON_CREDENTIAL)
                            .value(cacheEntryMapEntry.getValue().getCredential().toJson())
                            .endObject();
                }
            }
            jsonWriter.endArray();
            json = stringWriter.toString();
        } catch (IOException e) {
            // absorb exception
        } finally {
            try {
                jsonWriter.close();
            } catch (IOException e) {
                // absorb exception
            }
        }
        return json;
    }

    /**
     * Replaces the current contents of the cache with the given credentials.
     *
     * @param json the credentials data in a JSON array format
     */
    public void loadJson(String json) {
        // Empty input is rejected before the cache is cleared, so the current contents survive it.
        // A parse failure after the clear leaves only the entries read so far.
        if (StringUtils.isEmpty(json)) {
            throw new IllegalArgumentException("CredentialCache json cannot be null or empty string.");
        }

        mCredentialCache.clear();
        final JsonReader reader = new JsonReader(new StringReader(json));
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                String serverContext = null;
                Credential credential = null;
                reader.beginObject();
                while (reader.hasNext()) {
                    final String key = reader.nextName();
                    if (JSON_SERVER_CONTEXT.equals(key)) {
                        serverContext = reader.nextString();
                    } else if (JSON_CREDENTIAL.equals(key)) {
                        credential = Credential.fromJson(reader.nextString());
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                // Objects missing either key are dropped, and unknown keys were skipped above.
                // Loaded entries start UNDETERMINED and not validating.
                if (serverContext != null && credential != null) {
                    mCredentialCache.put(serverContext, new CredentialEntry(credential, CredentialCacheValidity.UNDETERMINED, false));
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                // absorb exception
            }
        }
    }

    /**
     * The validity of a cached credential.
     */
    public enum CredentialCacheValidity {
        INVALID,      // the credential has been recently rejected by the requested service
        UNDETERMINED, // it is not known yet whether the credential is valid or not
        VALID         // the credential is known to be valid because the requested service accepted it
    }

    /**
     * This is an inner class, so it is created through the cache instance. The volatile fields let
     * threads read state without locking. setValidity takes the entry's monitor so that notifyAll
     * can wake threads that wait on the entry.
     */
    public final class CredentialEntry {

        private final Credential mCredential;
        private volatile CredentialCacheValidity mValidity;
        private volatile boolean mIsValidating;

        public CredentialEntry(Credential credential, CredentialCacheValidity validity, boolean isValidating) {
            mCredential = credential;
            mValidity = validity;
            mIsValidating = isValidating;
        }

        public Credential getCredential() {
            return mCredential;
        }

        public CredentialCacheValidity getValidity() {
            return mValidity;
        }

        public synchronized void setValidity(CredentialCacheValidity validity) {
            mValidity = validity;
            mIsValidating = false;
            notifyAll();
        }

        public boolean isValidating() {
            return mIsValidating;
        }

        /**
         * Unlike setValidity, this neither locks nor notifies waiters.
         */
        public void setValidating(boolean validating) {
            mIsValidating = validating;
        }
    }
}
