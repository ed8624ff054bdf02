package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.security.CredentialCacheImpl;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.security.Credential;

import java.util.EventObject;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A thread-safe hash map where the keys are server contexts, values are
 * credentials or other server-specific information. This thread-safe map should
 * be used when different threads require a cache of credentials, restinfo.
 */
public final class ServerContextConcurrentHashMap<V> {

  /**
   * One shared instance lets the same object be removed from a credential later. Any change to a
   * watched credential is reported as UPDATE.
   */
  private final Credential.CredentialChangedListener mCredentialChangedListener = event -> {
    notifyHashMapChanged(HashMapChangedEvent.Action.UPDATE);
  };

  /**
   * A public class that represents an event when the hashmap has changed
   * contents.
   */
  public static final class HashMapChangedEvent extends EventObject {

    private final ServerContextConcurrentHashMap mSource;
    private final Action mAction;

    public HashMapChangedEvent(final ServerContextConcurrentHashMap source, final Action action) {
      super(source);
      mSource = source;
      mAction = action;
    }

    @Override
    public ServerContextConcurrentHashMap getSource() {
      return mSource;
    }

    public Action getAction() {
      return mAction;
    }

    /**
     * Possible actions that can be performed on the
     * {@link ServerContextConcurrentHashMap}
     */
    public static enum Action {
      ADD,
      REMOVE,
      CLEAR,
      REPLACE,
      UPDATE;
    }
  }

  /**
   * A public interface that provides a callback when the hashmap has changed
   * contents. Users implementing this should consider this method to be
   * 'read-only' and should avoid modifying the contents of the hashmap.
   */
  public interface HashMapChangedListener {

    /**
     * Invoked when the contents or state of the associated
     * {@link ServerContextConcurrentHashMap} has been changed.
     *
     * @param event An {@link HashMapChangedEvent} object describing the
     * location and nature of the change.
     */
    void hashMapChanged(HashMapChangedEvent event);
  }
  /**
   * Only one listener is held; setting a new one replaces the old one, and null turns notification
   * off.
   */
  private HashMapChangedListener mHashMapChangedListener;

  /**
   * Sets the HashMapChangedListener for this hashmap
   *
   * @param listener The listener
   */
  public void setHashMapChangedListener(HashMapChangedListener listener) {
    mHashMapChangedListener = listener;
  }

  private void notifyHashMapChanged(HashMapChangedEvent.Action action) {
    // Copying the field to a local means the null check and the call use the same listener.
    HashMapChangedListener listener = mHashMapChangedListener;
    if (listener != null) {
      // The listener runs on the mutating thread, after the map has already changed.
      listener.hashMapChanged(new HashMapChangedEvent(this, action));
    }
  }

  private final ConcurrentHashMap<String, V> mCache;

  /**
   * Constructs with the specified initial capacity, load factor and number
   * levels of concurrency as found in
   * {@link java.util.concurrent.ConcurrentHashMap}
   */
  public ServerContextConcurrentHashMap(final int initialCapacity, final float loadFactor, final int concurrencyLevel) {

    mCache = new ConcurrentHashMap<>(initialCapacity, loadFactor, concurrencyLevel);
  }

  /**
   * Associates the specified value with the specified key in this map. If the
   * map previously contained a mapping for the key, the old value is replaced.
   *
   * @return the previous value associated with key, or null if there was no
   * mapping for key
   */
  public V put(final String serverContext, final V value) {

    final V ret = mCache.put(normalizedServerContext(serverContext), value);

    registerCredentialChangedListener(value);

    if (ret == null) {
      notifyHashMapChanged(HashMapChangedEvent.Action.ADD);
    } else {
      // The replaced value stops being watched, so its credential changes no longer fire UPDATE.
      unregisterCredentialChangedListener(ret);
      notifyHashMapChanged(HashMapChangedEvent.Action.REPLACE);
    }

    return ret;
  }

  /**
   * Returns the value to which the specified key is mapped, or null if this map
   * contains no mapping for the key.
   *
   * @return the value to which the specified key is mapped, or null if this map
   * contains no mapping for the key
   */
  public V get(final String serverContext) {

    final String normalizedServerContext = normalizedServerContext(serverContext);
    V value = mCache.get(normalizedServerContext);

    // Fallback: a key starting with "arcgis.com" that has no exact entry takes the first key
    // containing "maps.arcgis.com". Iteration order is undefined, so with several such keys any
    // one may win.
    if (value == null && normalizedServerContext.startsWith("arcgis.com")) {
      for (Map.Entry<String, V> entry : mCache.entrySet()) {
        if (entry.getKey().toLowerCase(Locale.ENGLISH).contains("maps.arcgis.com")) {
          value = entry.getValue();
          break;
        }
      }
    }

    return value;
  }

  /**
   * Removes all of the mappings from this map. The map will be empty after this
   * call returns.
   */
  public void clear() {

    // Listeners are detached before the clear, while the values are still reachable.
    for (Map.Entry<String, V> entry : mCache.entrySet()) {
      unregisterCredentialChangedListener(entry.getValue());
    }

    mCache.clear();

    notifyHashMapChanged(HashMapChangedEvent.Action.CLEAR);
  }

  /**
   * Returns a set view of the mappings contained in this map.
   *
   * @return a set view of the mappings contained in this map
   */
  public Set<Map.Entry<String, V>> entrySet() {
    // This is a live view. Changes made through it skip listener registration and notifications.
    return mCache.entrySet();
  }

  /**
   * Removes the mapping for the specified server context, if present.
   *
   * @return the previous value associated with key, or null if there was no
   * mapping for key
   */
  public V remove(final String serverContext) {

    V ret = mCache.remove(normalizedServerContext(serverContext));

    if (ret != null) {
      unregisterCredentialChangedListener(ret);

      notifyHashMapChanged(HashMapChangedEvent.Action.REMOVE);
    }

    return ret;
  }

  /**
   * Get a normalized serverContext from the specified serverContext.
   *
   * @return normalized serverContext from the specified serverContext
   */
  public String normalizedServerContext(String serverContext) {

    // Throws for a null or empty context before any parsing.
    Preconditions.checkNotEmpty(serverContext, "serverContext");

    // Check for leading www. and remove if present
    if (serverContext.toLowerCase(Locale.ENGLISH).startsWith("www.")) {
      serverContext = serverContext.substring(4);
    }

    // Get canonical authority/path context
    String[] serverContextParts = serverContext.split("/");

    if (serverContextParts == null || serverContextParts.length == 0) {
      throw new IllegalArgumentException("Malformed server context");
    } else if (serverContextParts.length == 1) {
      return serverContextParts[0].toLowerCase(Locale.ENGLISH);
    } else if (serverContextParts.length == 2) {
      StringBuilder normalizedServerContext = new StringBuilder(serverContextParts[0].toLowerCase(Locale.ENGLISH) + "/" + serverContextParts[1]);

      return normalizedServerContext.toString();
    } else {
      throw new IllegalArgumentException("Malformed server context");

    }
  }

  /**
   * If given an instance of {@link CredentialCacheImpl.CredentialCacheValue}; a listener will be added to the associated {@link Credential} to listen for any updates to the
   * credential. Any changes found will trigger the hash map to notify that it has changed.
   *
   * @param value a value to be stored
   */
  private void registerCredentialChangedListener(final V value) {
    // Only credential cache values are watched; other values, such as ServerRestInfo, are stored
    // without a listener.
    if (value instanceof CredentialCacheImpl.CredentialCacheValue) {
      Credential credential = ((CredentialCacheImpl.CredentialCacheValue) value).getCredential();
      if (credential != null) {
        credential.addCredentialChangedListener(mCredentialChangedListener);
      }
    }
  }

  /**
   * If given an instance of {@link CredentialCacheImpl.CredentialCacheValue}; the listener, which was set to the associated {@link Credential}, will be removed. This will stop
   * listening for updates to the credentials.
   *
   * @param value a value no longer stored
   */
  private void unregisterCredentialChangedListener(final V value) {
    if (value instanceof CredentialCacheImpl.CredentialCacheValue) {
      Credential credential = ((CredentialCacheImpl.CredentialCacheValue) value).getCredential();
      if (credential != null) {
        credential.removeCredentialChangedListener(mCredentialChangedListener);
      }
    }
  }
}
