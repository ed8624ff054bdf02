/*
 * Lets Java code use a core dictionary through the standard Map interface. Each call converts its
 * Java key, and for writes its value, into a temporary core element using the element types read
 * at construction, queries the dictionary, and disposes those elements in a finally block.
 * Converted values are cached by Java key, and put, remove and clear keep that cache in step with
 * the dictionary. Each iterator fetches the dictionary's keys once and reads values lazily through
 * get, so entries share the cache.
 */
package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.ElementType;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A {@code Map} backed by a {@code CoreDictionary}. Reads and writes go through to the dictionary; values read are
 * converted once and cached.
 */
public class MapAdapter<K, V> extends AbstractMap<K, V> {

  private final CoreDictionary mCoreDictionary;
  private final ElementType mKeyType;
  private final ElementType mValueType;
  /**
   * Holds only non-null values, so a key whose value converts to null is read from the dictionary
   * again on every get.
   */
  private final Map<Object, V> mCache = new HashMap<>();
  /**
   * One instance serves every entrySet call, so the set is a live view rather than a copy.
   */
  private final EntrySet mEntrySet = new EntrySet();

  /**
   * Creates a map backed by the given dictionary.
   *
   * @param coreDictionary the dictionary
   * @throws IllegalArgumentException if coreDictionary is null
   */
  public MapAdapter(CoreDictionary coreDictionary) {
    Preconditions.checkNotNull(coreDictionary, "coreDictionary");
    mCoreDictionary = coreDictionary;
    // The element types are read once here and used for every later conversion of keys and values.
    mKeyType = coreDictionary.getKeyType();
    mValueType = coreDictionary.getValueType();
  }

  /**
   * Returns the dictionary backing this map.
   *
   * @return the dictionary
   */
  public CoreDictionary getInternal() {
    return mCoreDictionary;
  }

  /**
   * Forgets the values read so far, so that later reads come from the dictionary again.
   */
  public void clearCache() {
    mCache.clear();
  }

  @Override
  public int size() {
    return (int) mCoreDictionary.getSize();
  }

  @Override
  public boolean isEmpty() {
    return mCoreDictionary.isEmpty();
  }

  @Override
  public boolean containsKey(Object key) {
    // The key is not converted when it is null; null is reported as absent instead.
    if (key == null) {
      return false;
    }
    CoreElement keyElement = null;
    try {
      keyElement = ElementConverter.toCoreElement(key, mKeyType);
      return mCoreDictionary.containsElement(keyElement);
    } finally {
      if (keyElement != null) {
        keyElement.dispose();
      }
    }
  }

  @Override
  public V get(Object key) {
    if (key == null) {
      return null;
    }
    // Because the cache never holds null, a null here means a miss, and the dictionary is
    // consulted.
    V value = mCache.get(key);
    if (value == null) {
      CoreElement keyElement = null;
      CoreElement valueElement = null;
      try {
        keyElement = ElementConverter.toCoreElement(key, mKeyType);
        if (mCoreDictionary.containsElement(keyElement)) {
          valueElement = mCoreDictionary.getElementAt(keyElement);
          value = ElementConverter.toJavaObject(valueElement);
          if (value != null) {
            mCache.put(key, value);
          }
        }
      } finally {
        if (keyElement != null) {
          keyElement.dispose();
        }
        if (valueElement != null) {
          valueElement.dispose();
        }
      }
    }
    return value;
  }

  @Override
  public V put(K key, V value) {
    Preconditions.checkNotNull(key, "key");
    // The old value is read before writing so it can be returned; this get may fill the cache,
    // which is why the entry is removed again below.
    V previous = get(key);
    CoreElement keyElement = null;
    CoreElement valueElement = null;
    try {
      keyElement = ElementConverter.toCoreElement(key, mKeyType);
      valueElement = ElementConverter.toCoreElement(value, mValueType);
      // Replacing an existing key and inserting a new one are separate dictionary calls, chosen by
      // this lookup.
      if (mCoreDictionary.containsElement(keyElement)) {
        mCoreDictionary.replaceElement(keyElement, valueElement);
      } else {
        mCoreDictionary.insert(keyElement, valueElement);
      }
      mCache.remove(key);
      // The Java object passed in is cached as is, so a later get returns it without converting
      // back from the dictionary; a null value leaves the key uncached.
      if (value != null) {
        mCache.put(key, value);
      }
    } finally {
      if (keyElement != null) {
        keyElement.dispose();
      }
      if (valueElement != null) {
        valueElement.dispose();
      }
    }
    return previous;
  }

  @Override
  public V remove(Object key) {
    if (key == null) {
      return null;
    }
    // Reading the previous value first lets it be returned after the dictionary entry is gone.
    V previous = get(key);
    CoreElement keyElement = null;
    try {
      keyElement = ElementConverter.toCoreElement(key, mKeyType);
      if (mCoreDictionary.containsElement(keyElement)) {
        mCoreDictionary.removeElement(keyElement);
      }
      mCache.remove(key);
    } finally {
      if (keyElement != null) {
        keyElement.dispose();
      }
    }
    return previous;
  }

  @Override
  public void clear() {
    mCoreDictionary.removeAll();
    mCache.clear();
  }

  @Override
  public Set<Entry<K, V>> entrySet() {
    return mEntrySet;
  }

  /**
   * The entries of the map, read from the dictionary's keys each time it is iterated.
   */
  private final class EntrySet extends AbstractSet<Entry<K, V>> {

    @Override
    public int size() {
      return MapAdapter.this.size();
    }

    @Override
    public Iterator<Entry<K, V>> iterator() {
      return new EntryIterator();
    }
  }

  /**
   * Iterates over a snapshot of the dictionary's keys; values are read when asked for.
   */
  private final class EntryIterator implements Iterator<Entry<K, V>> {

    /**
     * Fetched once, when the iterator is created; a null array is treated as having no keys.
     */
    private final CoreArray mKeys = mCoreDictionary.getKeys();
    private long mNextIndex;
    private K mLastKey;
    private boolean mCanRemove;

    @Override
    public boolean hasNext() {
      return mKeys != null && mNextIndex < mKeys.getSize();
    }

    @Override
    public Entry<K, V> next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      // The index advances before conversion, so a key that fails to convert is not retried by the
      // next call.
      CoreElement keyElement = mKeys.getElement(mNextIndex++);
      try {
        mLastKey = ElementConverter.toJavaObject(keyElement);
      } finally {
        if (keyElement != null) {
          keyElement.dispose();
        }
      }
      mCanRemove = true;
      final K key = mLastKey;
      return new Entry<K, V>() {
        @Override
        public K getKey() {
          return key;
        }

        @Override
        public V getValue() {
          // The value is looked up through the map each time, so it reflects later puts and
          // removes of this key.
          return get(key);
        }

        @Override
        public V setValue(V value) {
          return put(key, value);
        }

        @Override
        public boolean equals(Object o) {
          if (!(o instanceof Entry)) {
            return false;
          }
          Entry<?, ?> other = (Entry<?, ?>) o;
          Object value = getValue();
          // Equality and hashing follow the Map.Entry contract; for example, key "a" with value 1
          // hashes to "a".hashCode() ^ 1.
          return (key == null ? other.getKey() == null : key.equals(other.getKey()))
              && (value == null ? other.getValue() == null : value.equals(other.getValue()));
        }

        @Override
        public int hashCode() {
          Object value = getValue();
          return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }
      };
    }

    @Override
    public void remove() {
      // Only one remove is allowed per call to next; a second one, or one before any next, throws.
      if (!mCanRemove) {
        throw new IllegalStateException();
      }
      MapAdapter.this.remove(mLastKey);
      mCanRemove = false;
    }
  }
}
