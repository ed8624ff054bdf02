package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.security.CredentialCacheImpl;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.security.Credential;

import java.util.AbstractMap;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A map of credential cache items keyed by server context. This cache is a thin wrapper around a
 * <code>ConcurrentHashMap</code> that normalizes server contexts before they are used as keys.
 * <p>
 * Entries in the map are associated with the {@link Credential.CredentialChangedListener} of the credential that was
 * cached. Changes made to any of the cached credentials result in an update notification for the
 * {@link CredentialCacheImpl.CredentialCacheValue} associated with the credential entry.
 * <p>
 * In addition, the "look up" behavior for ArcGIS Online server contexts is re-defined. A look up in this map with a
 * server context starting with "arcgis.com" will first check the map for that context and, if not found, will return
 * any value whose key contains "maps.arcgis.com".
 *
 * @param <V> the type of value in the map
 */
public final class ServerContextConcurrentHashMap<V> {

    // Underlying ConcurrentHashMap
    private final ConcurrentHashMap<String, V> mCache;

    // Registers a listener to detect credential changes and forward them to the hash map changed listener
    private final Credential.CredentialChangedListener mCredentialChangedListener = event -> handleCredentialChanged(event);

    private HashMapChangedListener mHashMapChangedListener;

    /**
     * Handles a change of a cached credential by notifying the listener that the entry holding it was updated.
     */
    private void handleCredentialChanged(Credential.CredentialChangedEvent event) {

        Credential credential = event.getSource();
        AbstractMap.SimpleEntry<String, V> element = null;
        // We search for the credential in the cache because, at this point, we don't know its server context
        for (Map.Entry<String, V> entry : mCache.entrySet()) {
            if (((CredentialCacheImpl.CredentialCacheValue)entry.getValue()).getCredential().equals(credential)) {
                element = new AbstractMap.SimpleEntry<>(entry.getKey(), entry.getValue());
                break;
            }
        }

        notifyHashMapChanged(HashMapChangedEvent.Action.UPDATE, element);
    }

    /**
     * Constructs a concurrent hash map with the specified initial capacity, load factor and concurrency level.
     *
     * @param initialCapacity  the initial capacity. The implementation performs internal sizing to accommodate this
     *                         many elements
     * @param loadFactor       the load factor threshold, used to control resizing. Resizing may be performed when
     *                         the average number of elements per bin exceeds this threshold
     * @param concurrencyLevel the estimated number of concurrently updating threads. The implementation performs
     *                         internal sizing to accommodate this many threads
     * @throws IllegalArgumentException if the initial capacity is negative or the load factor or concurrencyLevel are
     *                                  nonpositive
     */
    public ServerContextConcurrentHashMap(int initialCapacity, float loadFactor, int concurrencyLevel) {
        mCache = new ConcurrentHashMap<>(initialCapacity, loadFactor, concurrencyLevel);
    }

    /**
     * Maps the normalized form of the specified server context to the specified value in this cache.
     *
     * @param serverContext the server context with which the specified value is to be associated
     * @param value         the value to be associated with the specified key
     * @return the previous value associated with <code>key</code>, or <code>null</code> if there was no mapping for
     *         <code>key</code>
     */
    public V put(String serverContext, V value) {

        serverContext = normalizeServerContext(serverContext);
        // Map the server context to the specified value; the previous value is returned
        V ret = mCache.put(serverContext, value);
        // Construct a new simple entry using the server context and new value
        AbstractMap.SimpleEntry<String, V> simpleEntry = new AbstractMap.SimpleEntry<>(serverContext, value);

        // Register a credential changed listener
        registerCredentialChangedListener(value);

        // If the previous value is null, this is a simple insert
        if (ret == null) {
            notifyHashMapChanged(HashMapChangedEvent.Action.ADD, simpleEntry);
        } else {
        // The server context was previously mapped to some non-null value
            // Unregister the credential changed listener
            unregisterCredentialChangedListener(ret);
            // Notify listeners that this hash map has been modified
            notifyHashMapChanged(HashMapChangedEvent.Action.REPLACE, simpleEntry);
        }

        return ret;
    }

    /**
     * Returns the value to which the specified server context is mapped, or <code>null</code>
     * if this map contains no mapping for the server context.
     *
     * @param serverContext the server context whose associated value is to be returned
     * @return the value to which the specified server context is mapped, or <code>null</code>
     *         if this map contains no mapping for the server context
     */
    public V get(String serverContext) {

        serverContext = normalizeServerContext(serverContext);
        // Retrieve the value to which the specified server context may be mapped (may be null)
        V value = mCache.get(serverContext);
        // If the cache does not currently have the server context mapped, may have accessed ArcGIS Online resources
        // from a portal REST API, look for any context that contains ArcGIS Online
        if (value == null && serverContext.startsWith("arcgis.com")) {
            // Attempt to find any cached value associated with the ArcGIS Online server context
            for (Map.Entry<String, V> entry : mCache.entrySet()) {
                // Compare the key and the ArcGIS Online server context ignoring the case
                if (entry.getKey().toLowerCase(Locale.ENGLISH).contains("maps.arcgis.com")) {
                    // We found the credential, safely exit now
                    value = entry.getValue();
                    break;
                }
            }
        }

        return value;
    }

    /**
     * Removes all mappings from this map.
     */
    public void clear() {
        // Unregister the credential change listener for each element
        for (Map.Entry<String, V> entry : mCache.entrySet()) {
            unregisterCredentialChangedListener(entry.getValue());
        }

        mCache.clear();
        // Notify listeners that this hash map has been modified
        notifyHashMapChanged(HashMapChangedEvent.Action.CLEAR, null);
    }

    public Set<Map.Entry<String, V>> entrySet() {
        return mCache.entrySet();
    }

    /**
     * Removes the mapping from this map for the specified key.
     *
     * @param serverContext the key for the server context
     * @return the previous value associated with <code>serverContext</code>, or <code>null</code> if there was no mapping for
     *         <code>serverContext</code>
     */
    public V remove(String serverContext) {

        serverContext = normalizeServerContext(serverContext);
        // Remove mappings for the specified server context from the underlying concurrent hash map
        // The previous value (may be null) is returned
        V ret = mCache.remove(serverContext);

        // The value could be null if no mapping for key exists
        if (ret != null) {
            // Unregister the credential change listener
            unregisterCredentialChangedListener(ret);
            // Notify listeners that this hash map has been modified
            notifyHashMapChanged(HashMapChangedEvent.Action.REMOVE, new AbstractMap.SimpleEntry<>(serverContext, ret));
        }

        return ret;
    }

    /**
     * Returns a properly formed version of the the specified server context.
     *
     * @param serverContext the server context
     * @return a properly formed version of the the specified server context
     */
    private String normalizeServerContext(String serverContext) {

        Preconditions.checkNotEmpty(serverContext, "serverContext");
        if (serverContext.toLowerCase(Locale.ENGLISH).startsWith("www.")) {
            serverContext = serverContext.substring(4);
        }
        String[] serverContextParts = serverContext.split("/");
        if ((serverContextParts == null) || (serverContextParts.length == 0)) {
            throw new IllegalArgumentException("Malformed server context");
        }
        if (serverContextParts.length == 1) {
            return serverContextParts[0].toLowerCase(Locale.ENGLISH);
        } else if (serverContextParts.length == 2) {
            return new StringBuilder(
                serverContextParts[0].toLowerCase(Locale.ENGLISH)).append("/").append(serverContextParts[1])
                .toString();
        } else {
            throw new IllegalArgumentException("Malformed server context");
        }
    }

    /**
     * Sets the listener that is notified when this hash map changes.
     *
     * @param listener the listener
     */
    public void setHashMapChangedListener(HashMapChangedListener listener) {
        mHashMapChangedListener = listener;
    }

    /**
     * Notifies the listener that this hash map has changed.
     *
     * @param action the means by which the hash map changed
     * @param entry  the changed hash map entry
     */
    private void notifyHashMapChanged(HashMapChangedEvent.Action action, Map.Entry<String, V> entry) {
        HashMapChangedListener listener = mHashMapChangedListener;
        if (listener != null) {
            listener.hashMapChanged(new HashMapChangedEvent(this, action, entry));
        }
    }

    /**
     * Registers a credential changed listener for the specified credential cache value.
     *
     * @param value the credential cache value
     */
    private void registerCredentialChangedListener(V value) {
        if (value instanceof CredentialCacheImpl.CredentialCacheValue) {
            Credential credential = ((CredentialCacheImpl.CredentialCacheValue)value).getCredential();
            if (credential != null) {
                credential.addCredentialChangedListener(mCredentialChangedListener);
            }
        }
    }

    /**
     * Unregisters a credential changed listener for the specified credential cache value.
     *
     * @param value the credential cache value
     */
    private void unregisterCredentialChangedListener(V value) {
        if (value instanceof CredentialCacheImpl.CredentialCacheValue) {
            Credential credential = ((CredentialCacheImpl.CredentialCacheValue)value).getCredential();
            if (credential != null) {
                credential.removeCredentialChangedListener(mCredentialChangedListener);
            }
        }
    }

    /**
     * An instance of this class is passed to the {@link HashMapChangedListener} registered against
     * <code>this ServerContextConcurrentHashMap</code>, via the
     * {@link HashMapChangedListener#hashMapChanged(HashMapChangedEvent)} method.
     */
    public static final class HashMapChangedEvent<V> extends EventObject {

        private final ServerContextConcurrentHashMap mSource;
        private final Action mAction;
        private final Map.Entry<String, V> mEntry;

        /**
         * Enumeration of the possible actions by which the map may have changed.
         */
        public enum Action {
            ADD,
            REMOVE,
            CLEAR,
            REPLACE,
            UPDATE
        }

        /**
         * Creates a new change event.
         *
         * @param source the source of the event (cannot be null)
         * @param action the action to which this event pertains
         * @param entry  the changed hash map entry
         * @throws IllegalArgumentException if source is null
         */
        public HashMapChangedEvent(ServerContextConcurrentHashMap source, Action action, Map.Entry<String, V> entry) {

            super(source);
            mSource = source;
            mAction = action;
            mEntry = entry;
        }

        /**
         * The source of the event.
         *
         * @return the source
         */
        @Override
        public ServerContextConcurrentHashMap getSource() {
            return mSource;
        }

        /**
         * Returns the action to which this event pertains.
         *
         * @return the action to which this event pertains
         */
        public Action getAction() {
            return mAction;
        }

        /**
         * Returns the changed hash map entry.
         *
         * @return the changed hash map entry
         */
        public Map.Entry<String, V> getEntry() {
            return mEntry;
        }

    }

    /**
     * An interface implemented by classes that wish to be notified when the specified hash map changes.
     */
    public interface HashMapChangedListener {
        void hashMapChanged(HashMapChangedEvent event);
    }

}
