package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.bridge.Preconditions;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Thread safe cache of values per server address (host with at most one path segment). It also helps to store and retrieve the desired item by hiding the
 * key representation details.
 * 
 * @param <V> the type of value being cached
 */
public final class ServerContextCache<V> {

  /**
   * Cache of Server Contexts.
   */
  private ConcurrentHashMap<String, V> mCache;

  /**
   * Creates a new instance of the cache map.
   * 
   * @param initialCapacity initial capacity
   * @param loadFactor load factor
   * @param concurrencyLevel concurrency level
   */
  public ServerContextCache(int initialCapacity, float loadFactor, int concurrencyLevel) {
    mCache = new ConcurrentHashMap<String, V>(initialCapacity, loadFactor, concurrencyLevel);
  }

  /**
   * Associates a <String, V> entry within the cache.
   * 
   * @param key key name
   * @param value value of item being stored
   * @return the previous value for the key, or null
   */
  public V put(String key, V value) {
    return mCache.put(normalizeKey(key), value);
  }

  /**
   * Retrieves the entry from the cache.
   * 
   * @param key key name
   * @return the cached item
   */
  public V get(String key) {
    key = normalizeKey(key);
    V v = mCache.get(key);

    if (v == null) {
      // an arcgis.com key falls back to a cached maps.arcgis.com entry
      if (key.startsWith("arcgis.com")) {
        for (Map.Entry<String, V> entry : mCache.entrySet()) {
          if (entry.getKey().toLowerCase(Locale.ENGLISH).contains("maps.arcgis.com")) {
            v = entry.getValue();
            break;
          }
        }
      }

    }

    return v;
  }

  /**
   * Clears the cache.
   */
  public void clear() {
    mCache.clear();
  }

  /**
   * Returns the set of entries currently maintained in the cache.
   * 
   * @return set of entries
   */
  public Set<Map.Entry<String, V>> entrySet() {
    return mCache.entrySet();
  }

  /**
   * Removes the entry from the cache.
   * 
   * @param key key name
   * @return the entry removed, or null
   */
  public V remove(String key) {
    return mCache.remove(normalizeKey(key));
  }

  /**
   * A server address key is normalized and stored in the form of "host/base_path_1". Only one level of /base_path_1 is supported; an address with more
   * base path levels causes an {@link IllegalArgumentException}.
   * 
   * @param serverContext The address of a server in the form "host/base_path_1"
   * @return the server level address
   * @throws IllegalArgumentException if the address is malformed
   */
  public String normalizeKey(String serverContext) {
    Preconditions.checkNotNull(serverContext, "serverContext");
    
    // remove 'www.' if present for cases like 'www.arcgis.com/...'
    if (serverContext.toLowerCase(Locale.ENGLISH).startsWith("www.")){
      serverContext = serverContext.substring(4);
    }
    // Trailing empty strings are dropped, so "host/" gives one part. "a/b/c" gives three parts and
    // throws.
    String[] parts = serverContext.split("/");
    if (parts.length == 0 || parts == null) {
      throw new IllegalArgumentException("Malformed server context");
    } else if (parts.length == 1) {
      return parts[0].toLowerCase(Locale.ENGLISH);
    } else if (parts.length == 2) {
      StringBuilder sb = new StringBuilder(parts[0].toLowerCase(Locale.ENGLISH) + "/" + parts[1]);
      return sb.toString();
    }
    throw new IllegalArgumentException("Malformed server context");
  }
}
