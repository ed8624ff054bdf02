/*
 * Presents a native CoreDictionary as a java.util.Map. Keys and values are converted between
 * public objects and CoreElement through CoreCollectionTypeConverterUtil, using the key and value
 * types read from the dictionary at construction. Values that are read or written are kept in a
 * HashMap cache, so repeated reads skip the native lookup; clearCache empties it and sends later
 * reads back to the native dictionary. Every temporary CoreElement is disposed in a finally block.
 * The entry set, its iterator and its entries are inner classes that share the same native
 * dictionary and cache.
 */
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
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
import java.util.concurrent.atomic.AtomicBoolean;

public class DictionaryImpl<K, V> extends AbstractMap<K, V> {

  private final CoreDictionary mCoreDictionary;
  private final ElementType mKeyCoreElementType;
  private final ElementType mValueCoreElementType;
  /**
   * Converted values by key. A missing key and a cached null both lead to a native lookup on the
   * next read.
   */
  private final Map<K, V> mElementsCache;
  /**
   * One entry-set view, created in the constructor and returned by every entrySet call.
   */
  private final SetImpl mSetWrapper;

  /**
   * Entry handed out by the iterator. It converts its key to a CoreElement once and keeps it until
   * dispose, and reads and writes its value through the outer cache and native dictionary.
   */
  private class EntryImpl implements Entry<K, V> {
    private final CoreElement mKeyElement;
    private final K mKey;
    /**
     * compareAndSet lets dispose run its body at most once, so a repeated dispose call does not
     * release the key element again.
     */
    private final AtomicBoolean mDisposed;

    private EntryImpl(K key) {
      mDisposed = new AtomicBoolean(false);
      mKey = key;
      mKeyElement = CoreCollectionTypeConverterUtil.convertToInternal(key, mKeyCoreElementType);
    }

    @Override public K getKey() {
      return mKey;
    }

    /**
     * Checks the cache first. On a miss the value is fetched with at using the stored key element,
     * then converted and cached; the fetched element is disposed whether or not conversion
     * succeeds.
     */
    @Override public V getValue() {
      V retVal = mElementsCache.get(mKey);
      if (retVal == null) {
        CoreElement coreValueElement = null;
        try {
          coreValueElement = mCoreDictionary.at(mKeyElement);
          retVal = CoreCollectionTypeConverterUtil.convertToPublic(coreValueElement);
          mElementsCache.put(mKey, retVal);
        } finally {
          if (coreValueElement != null) coreValueElement.dispose();
        }
      }
      return retVal;
    }

    /**
     * The old value is taken through getValue, which may fill the cache. The cache is then updated
     * before the native replace. Only the new value element is disposed here, because the key
     * element belongs to the entry.
     */
    @Override public V setValue(V value) {
      V retVal = null;
      CoreElement coreValueElement = null;
      try {
        retVal = getValue();
        mElementsCache.put(mKey, value);
        coreValueElement = CoreCollectionTypeConverterUtil.convertToInternal(value, mValueCoreElementType);
        mCoreDictionary.replace(mKeyElement, coreValueElement);
      } finally {
        if (coreValueElement != null) coreValueElement.dispose();
      }
      return retVal;
    }

    /**
     * Null-safe key and value comparison as Map.Entry requires, so this entry equals any other
     * Map.Entry implementation that holds the same pair.
     */
    @Override public boolean equals(Object o) {
      if (!(o instanceof Map.Entry)) return false;
      Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
      V value = getValue();
      return (mKey == null ? e.getKey() == null : mKey.equals(e.getKey()))
          && (value == null ? e.getValue() == null : value.equals(e.getValue()));
    }

    /**
     * Key hash XOR value hash, so equal entries hash alike; for example, key hash 6 and value hash
     * 3 give 6 ^ 3 = 5.
     */
    @Override public int hashCode() {
      V value = getValue();
      return (mKey == null ? 0 : mKey.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    public void dispose() {
      if (mDisposed.compareAndSet(false, true)) {
        mKeyElement.dispose();
      }
    }
  }

  public DictionaryImpl(CoreDictionary coreDictionary) {
    mSetWrapper = new SetImpl();
    mElementsCache = new HashMap<K, V>();

    // The null check comes before the key and value types are read from the dictionary.
    if (coreDictionary == null) throw new IllegalArgumentException();
    mCoreDictionary = coreDictionary;
    mKeyCoreElementType = mCoreDictionary.getKeyType();
    mValueCoreElementType = mCoreDictionary.getValueType();
  }

  /**
   * Null keys are refused. A cached non-null value returns with no native call. Otherwise the
   * value is fetched, converted and cached only when the native dictionary contains the key, so an
   * absent key returns null and leaves the cache unchanged.
   */
  @Override public V get(Object key) {
    Preconditions.checkNotNull(key, "key");
    V retVal = mElementsCache.get(key);
    // fetch the value from the shadow dictionary
    if (retVal == null) {
      // only query the dictionary for values that are not cached
      CoreElement keyElement = null;
      CoreElement valueElement = null;
      try {
        keyElement = CoreCollectionTypeConverterUtil.convertToInternal(key, mKeyCoreElementType);
        if (mCoreDictionary.contains(keyElement)) {
          valueElement = mCoreDictionary.at(keyElement);
          retVal = CoreCollectionTypeConverterUtil.convertToPublic(valueElement);
          // Unchecked cast, because key arrives as Object but the cache is keyed by K.
          mElementsCache.put((K) key, retVal);
        }
      } finally {
        if (keyElement != null) keyElement.dispose();
        if (valueElement != null) valueElement.dispose();
      }
    }
    return retVal;
  }

  /**
   * The native at lookup picks the branch: a non-null element is treated as an existing key and
   * replaced, and a null one leads to an insert. For example, with "a" cached as 1, put("a", 2)
   * returns 1 from the cache; if "a" were only native, the cache would return null and the old
   * native element would be converted instead.
   */
  @Override public V put(K key, V value) {
    Preconditions.checkNotNull(key, "key");

    V retVal = null;
    CoreElement keyElement = null;
    CoreElement valueElement = null;
    CoreElement retElement = null;
    try {
      keyElement = CoreCollectionTypeConverterUtil.convertToInternal(key, mKeyCoreElementType);
      valueElement = CoreCollectionTypeConverterUtil.convertToInternal(value, mValueCoreElementType);
      retElement = mCoreDictionary.at(keyElement);

      // The returned previous value comes from the cache, or from the dictionary when it was not
      // cached.
      retVal = mElementsCache.put(key, value);
      if (retVal == null && retElement != null) {
        retVal = CoreCollectionTypeConverterUtil.convertToPublic(retElement);
      }

      if (retElement != null) {
        // replace key
        mCoreDictionary.replace(keyElement, valueElement);
      } else {
        // insert key
        mCoreDictionary.insert(keyElement, valueElement);
      }
    } finally {
      if (keyElement != null) keyElement.dispose();
      if (valueElement != null) valueElement.dispose();
      if (retElement != null) retElement.dispose();
    }
    return retVal;
  }

  /**
   * get runs first so the previous value, fetched natively if needed, can be returned before the
   * key leaves the cache and the native dictionary. An absent key returns null.
   */
  @Override public V remove(Object key) {
    Preconditions.checkNotNull(key, "key");
    V ret = null;
    CoreElement keyElement = null;
    try {
      // The returned value comes from the cache, or from the dictionary when it was not cached.
      ret = get(key);
      mElementsCache.remove(key);
      keyElement = CoreCollectionTypeConverterUtil.convertToInternal(key, mKeyCoreElementType);
      mCoreDictionary.remove(keyElement);
    } finally {
      if (keyElement != null) keyElement.dispose();
    }
    return ret;
  }

  @Override public Set<Entry<K, V>> entrySet() {
    return mSetWrapper;
  }

  /**
   * Asks the native dictionary directly and ignores the cache.
   */
  @Override public boolean containsKey(Object key) {
    Preconditions.checkNotNull(key, "key");
    boolean retVal = false;
    CoreElement keyElement = null;
    try {
      keyElement = CoreCollectionTypeConverterUtil.convertToInternal(key, mKeyCoreElementType);
      retVal = mCoreDictionary.contains(keyElement);
    } finally {
      if (keyElement != null) keyElement.dispose();
    }
    return retVal;
  }

  /**
   * Read from the native dictionary each time, since the cache may hold fewer keys than the
   * dictionary.
   */
  @Override public int size() {
    return (int)mCoreDictionary.getSize();
  }

  /**
   * Changes made directly through this dictionary do not reach the cache until clearCache is
   * called.
   */
  public CoreDictionary getInternal() {
    return mCoreDictionary;
  }

  public void clearCache() {
    mElementsCache.clear();
  }

  /**
   * Walks the CoreArray of keys fetched once when the iterator is created. Each key is converted
   * and wrapped in a new EntryImpl.
   */
  private class SetImplIterator implements Iterator<Map.Entry<K, V>> {
    private int mNextIndex;
    private K mPreviousKey;
    private EntryImpl mCurrentEntry;
    private final CoreArray mKeys;
    private boolean mKeysDisposed;

    public SetImplIterator() {
      mNextIndex = 0;
      mKeys = mCoreDictionary.getKeys();
    }

    /**
     * Reaching the end disposes the key array and the last entry. Setting mKeysDisposed makes
     * every later call return false without touching the array.
     */
    @Override public boolean hasNext() {
      boolean hasNext = (mKeys != null) && !mKeysDisposed && (mNextIndex < mKeys.getSize());
      if (!hasNext && mKeys != null && !mKeysDisposed) {
        mKeys.dispose();
        mKeysDisposed = true;
      }
      if (!hasNext && mCurrentEntry != null) {
        mCurrentEntry.dispose();
        mCurrentEntry = null;
      }
      return hasNext;
    }

    /**
     * The previous entry is disposed before the next one is created, so each entry's key element
     * is released once the caller moves on; the key is kept for remove. With keys [a, b], the
     * first call returns a from index 0 and moves the index to 1.
     */
    @Override public Map.Entry<K, V> next() {
      if (hasNext()) {
        if (mCurrentEntry != null) mCurrentEntry.dispose();
        CoreElement valueElement = null;
        try {
          valueElement = mKeys.at(mNextIndex);
          mPreviousKey = (K)CoreCollectionTypeConverterUtil.convertToPublic(valueElement);
          mCurrentEntry = new EntryImpl(mPreviousKey);
        } finally {
          if (valueElement != null) valueElement.dispose();
        }
        mNextIndex++;
      } else {
        throw new NoSuchElementException();
      }
      // Past the end NoSuchElementException is thrown.
      return mCurrentEntry;
    }

    /**
     * Removes the last returned key from the cache and the native dictionary. Clearing
     * mPreviousKey makes a second remove without a new next do nothing.
     */
    @Override public void remove() {
      if (mPreviousKey != null) {
        CoreElement keyElement = null;
        try {
          mElementsCache.remove(mPreviousKey);
          keyElement = CoreCollectionTypeConverterUtil.convertToInternal(mPreviousKey, mKeyCoreElementType);
          mCoreDictionary.remove(keyElement);
        } finally {
          if (keyElement != null) keyElement.dispose();
        }
        mPreviousKey = null;
      }

    }
  }

  /**
   * Size, emptiness and membership come from the native dictionary; add and clear write to both
   * the dictionary and the cache.
   */
  private class SetImpl extends AbstractSet<Map.Entry<K, V>> {

    @Override public int size() {
      return (int)mCoreDictionary.getSize();
    }

    @Override public boolean isEmpty() {
      return mCoreDictionary.isEmpty();
    }

    @Override public boolean contains(Object key) {
      boolean retVal = false;
      // Any Entry is recognised when its key is present and its value equals the mapped value.
      if (key instanceof Map.Entry) {
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>)key;
        CoreElement keyElement = null;
        try {
          keyElement = CoreCollectionTypeConverterUtil.convertToInternal(
              entry.getKey(), mKeyCoreElementType);
          // Only a key present natively leads to a value comparison; any argument that is not a
          // Map.Entry returns false.
          if (mCoreDictionary.contains(keyElement)) {
            V value = DictionaryImpl.this.get(entry.getKey());
            retVal = value == null ? entry.getValue() == null : value.equals(entry.getValue());
          }
        } finally {
          if (keyElement != null) keyElement.dispose();
        }
      }
      return retVal;
    }

    @Override public Iterator<Map.Entry<K, V>> iterator() {
      return new SetImplIterator();
    }

    /**
     * Caches the pair, then inserts when the key is new and returns true, or replaces when it
     * exists and returns false. A null entry changes nothing.
     */
    @Override public boolean add(Map.Entry<K, V> e) {
      boolean retVal = false;
      CoreElement keyElement = null;
      CoreElement valueElement = null;
      if (e != null) {
        try {
          keyElement = CoreCollectionTypeConverterUtil.convertToInternal(e.getKey(), mKeyCoreElementType);
          valueElement = CoreCollectionTypeConverterUtil
              .convertToInternal(e.getValue(), mValueCoreElementType);

          mElementsCache.put(e.getKey(), e.getValue());

          if (!mCoreDictionary.contains(keyElement)) {
            mCoreDictionary.insert(keyElement, valueElement);
            retVal = true;
          } else {
            mCoreDictionary.replace(keyElement, valueElement);
          }
        } finally {
          if (keyElement != null) keyElement.dispose();
          if (valueElement != null) valueElement.dispose();
        }
      }
      return retVal;
    }

    @Override public void clear() {
      mElementsCache.clear();
      mCoreDictionary.removeAll();
    }

  }

}
