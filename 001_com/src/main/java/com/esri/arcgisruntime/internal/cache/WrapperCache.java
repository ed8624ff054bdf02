package com.esri.arcgisruntime.internal.cache;

import com.esri.arcgisruntime.internal.jni.HasInstanceId;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Maps core objects to the public wrappers made for them, so one core object always comes back as
 * the same wrapper while that wrapper is in use. Wrappers are held weakly. A core object is keyed
 * by its instance id when it has one, otherwise by itself.
 *
 * @param <K> the core type
 * @param <V> the wrapper type
 */
public final class WrapperCache<K, V> {

  /**
   * Makes a wrapper for a core object that has none in the cache.
   *
   * @param <K> the core type
   * @param <V> the wrapper type
   */
  public interface Callback<K, V> {
    V create(K core);
  }

  private final Callback<K, V> mCallback;
  private final Map<Object, WeakReference<V>> mWrappers = new HashMap<>();

  /**
   * Creates a cache that only returns wrappers put into it.
   */
  public WrapperCache() {
    this(null);
  }

  /**
   * Creates a cache that makes missing wrappers with the given callback.
   *
   * @param callback makes a wrapper for a core object, may be null
   */
  public WrapperCache(Callback<K, V> callback) {
    mCallback = callback;
  }

  /**
   * Stores the wrapper made for a core object.
   *
   * @param wrapper the wrapper
   * @param core the core object
   */
  public synchronized void put(V wrapper, K core) {
    purge();
    mWrappers.put(keyOf(core), new WeakReference<>(wrapper));
  }

  /**
   * Gets the wrapper of a core object, making and storing one through the callback if none is held.
   *
   * @param core the core object
   * @return the wrapper, or null if there is none and no callback
   */
  public synchronized V get(K core) {
    final Object key = keyOf(core);
    final WeakReference<V> ref = mWrappers.get(key);
    V wrapper = ref != null ? ref.get() : null;
    if (wrapper == null && mCallback != null) {
      wrapper = mCallback.create(core);
      if (wrapper != null) {
        purge();
        mWrappers.put(key, new WeakReference<>(wrapper));
      }
    }
    return wrapper;
  }

  /**
   * Removes the wrapper of a core object.
   *
   * @param core the core object
   * @return the wrapper that was held, or null
   */
  public synchronized V remove(K core) {
    final WeakReference<V> ref = mWrappers.remove(keyOf(core));
    return ref != null ? ref.get() : null;
  }

  private static Object keyOf(Object core) {
    if (core instanceof HasInstanceId) {
      final Long id = ((HasInstanceId) core).getInstanceId();
      if (id != null) {
        return id;
      }
    }
    return core;
  }

  // drops entries whose wrappers have been collected
  private void purge() {
    final Iterator<WeakReference<V>> it = mWrappers.values().iterator();
    while (it.hasNext()) {
      if (it.next().get() == null) {
        it.remove();
      }
    }
  }
}
