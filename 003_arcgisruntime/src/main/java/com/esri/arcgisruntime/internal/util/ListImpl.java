/*
 * A java.util.List whose contents live in a native CoreVector; size always comes from the vector.
 * A parallel cache holds converted public elements, with null slots for entries not yet converted.
 * get fills slots lazily, and each mutator updates cache and vector together. Every native change
 * runs with mSuppressListChangedEvent raised so subclasses can tell changes made here from others.
 * Native elements created for conversion are disposed after use.
 */
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.ElementType;
import com.esri.arcgisruntime.internal.jni.CoreVector;

import java.security.InvalidParameterException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base class for interacting with collection objects used in the API.
 */
public class ListImpl<E> extends AbstractList<E> {

  /**
   * After initCache it has one slot per vector entry; a null slot means not converted yet, so a
   * null stored by add is reconverted on the next get.
   */
  protected final List<E> mElementCache = new ArrayList<>();

  /**
   * On changes, increment to suppress the call to either listChangedEvent or to listChangedCallback.
   */
  protected int mSuppressListChangedEvent;

  private final CoreVector mCoreVector;

  /**
   * Read once from the vector and used to convert public values into native elements of that type.
   */
  private final ElementType mCoreElementType;

  public ListImpl(CoreVector coreVector) {
    super();

    if (coreVector == null) {
      throw new InvalidParameterException();
    }
    mCoreVector = coreVector;
    mCoreElementType = coreVector.getValueType();
    initCache();
  }

  private void initCache() {
    // Fills only an empty cache, so it does nothing after the first call unless clear emptied it;
    // a vector of 3 entries gives three null slots.
    if (mElementCache.size() == 0) {
      for (int count = 0; count < mCoreVector.getSize(); count++) {
        mElementCache.add(null);
      }
    }
  }

  @Override
  public E get(int index) {
    E retVal = null;
    CoreElement valueElement = null;

    initCache();

    // An out-of-range index throws IndexOutOfBoundsException here, before any native call.
    retVal = mElementCache.get(index);
    if (retVal == null) {
      try {
        // Cache miss: convert the native element and keep the result; the native element is
        // disposed in finally even if conversion throws.
        valueElement = mCoreVector.at(index);
        retVal = (E) CoreCollectionTypeConverterUtil.convertToPublic(valueElement);
        // update the cache
        mElementCache.set(index, retVal);
      } finally {
        if (valueElement != null) {
          valueElement.dispose();
        }
      }
    }
    return retVal;
  }

  @Override
  public E set(int index, E element) {
    if (index < 0 || index >= this.size()) {
      throw new IndexOutOfBoundsException();
    }

    E retVal = null;

    // Read through get so an unconverted slot is converted first and the old value can be
    // returned.
    retVal = this.get(index);

    CoreElement coreElement = null;
    mSuppressListChangedEvent++;
    try {
      coreElement = CoreCollectionTypeConverterUtil.convertToInternal(element, mCoreElementType);
      mElementCache.set(index, element);
      // Replacement is a remove then insert at the same index, with the counter raised across
      // both.
      mCoreVector.remove(index);
      mCoreVector.insert(index, coreElement);
    } finally {
      mSuppressListChangedEvent--;
      if (coreElement != null) {
        coreElement.dispose();
      }
    }
    return retVal;
  }

  @Override
  public void add(int index, E element) {
    if (index < 0 || index > size()) {
      throw new IndexOutOfBoundsException();
    }
    initCache();

    CoreElement coreElement = null;
    mSuppressListChangedEvent++;
    try {
      coreElement = CoreCollectionTypeConverterUtil.convertToInternal(element, mCoreElementType);
      mElementCache.add(index, element);
      // size() reads the vector, which has not changed yet, so with size 3 index 3 appends and
      // index 1 inserts.
      if (index == size()) {
        mCoreVector.add(coreElement);
      } else {
        mCoreVector.insert(index, coreElement);
      }
    } finally {
      mSuppressListChangedEvent--;
      if (coreElement != null) {
        coreElement.dispose();
      }
    }
  }

  @Override
  public boolean add(E element) {
    initCache();
    // Converted before the cache add, so a failed conversion leaves both cache and vector
    // untouched.
    CoreElement coreElement = CoreCollectionTypeConverterUtil.convertToInternal(element, mCoreElementType);
    boolean retVal = mElementCache.add(element);
    try {
      mSuppressListChangedEvent++;
      mCoreVector.add(coreElement);
    } finally {
      mSuppressListChangedEvent--;
      if (coreElement != null) {
        coreElement.dispose();
      }
    }
    return retVal;
  }

  @Override
  public boolean addAll(Collection<? extends E> c) {
    boolean retVal = false;
    initCache();

    // Another ListImpl is appended in one addArray call, its cache slots copied as they are;
    // success means addArray returned above -1. Other collections fall back to add(E) per element.
    if (c instanceof ListImpl) {
      mElementCache.addAll(c);

      try {
        mSuppressListChangedEvent++;
        retVal = mCoreVector.addArray(((ListImpl)c).getInternal()) > -1;
      } finally {
        mSuppressListChangedEvent--;
      }
    } else {
      retVal = super.addAll(c);
    }

    return retVal;
  }

  @Override
  public E remove(int index) {
    E retVal = null;
    CoreElement valueElement = null;

    initCache();

    try {
      // our cache does not have to be successful at this point -- remove from the cache but do not rely on its success
      retVal = mElementCache.remove(index);
      // Fetched before removal so it can still be converted if the cache slot was null.
      valueElement = mCoreVector.at(index);

      try {
        mSuppressListChangedEvent++;
        mCoreVector.remove(index);
      } finally {
        mSuppressListChangedEvent--;
      }

      if (retVal == null) {
        retVal = (E) CoreCollectionTypeConverterUtil.convertToPublic(valueElement);
      }
    } finally {
      if (valueElement != null) {
        valueElement.dispose();
      }
    }

    return retVal;
  }

  @Override
  public void clear() {
    // An emptied cache lets the next initCache rebuild it from the vector size, which is zero
    // after removeAll.
    mElementCache.clear();

    try {
      mSuppressListChangedEvent++;
      mCoreVector.removeAll();
    } finally {
      mSuppressListChangedEvent--;
    }
  }

  @Override
  public int size() {
    return (int) mCoreVector.getSize();
  }

  /**
   * Get a reference to the core class.
   *
   * @return core class handle.
   */
  public CoreVector getInternal() {
    // Returns the live vector itself; changes made through it bypass the cache and the counter.
    return mCoreVector;
  }
}
