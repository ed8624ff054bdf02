/*
 * Presents a native CoreVector as a java.util.List. An ArrayList cache mirrors the vector's
 * positions and starts filled with nulls; get converts a native element only when its slot is
 * empty. set, add, remove and clear update both the cache and the vector, converting through
 * CoreCollectionTypeConverterUtil and disposing each temporary CoreElement.
 * mSuppressListChangedEvent is raised around native writes, which subclasses read to skip events
 * for this list's own changes.
 */
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreElementType;
import com.esri.arcgisruntime.internal.jni.CoreVector;

import java.security.InvalidParameterException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * wraps native/JNI list implementation
 */
public class ListImpl<E> extends AbstractList<E> {

  /**
   * A counter, not a flag, so nested calls that each raise and lower it keep it above zero until
   * the outermost call finishes.
   */
  protected int mSuppressListChangedEvent;
  /**
   * Slot i holds the converted element for native index i, or null until it has been converted.
   */
  protected final List<E> mElementCache;
  private final CoreVector mCoreVector;
  private final CoreElementType mCoreElementType;

  public ListImpl(CoreVector coreVector) {
    mElementCache = new ArrayList<E>();
    if (coreVector == null) throw new InvalidParameterException();
    mCoreVector = coreVector;
    mCoreElementType = coreVector.getValueType();
    initCache();
  }

  public CoreVector getInternal() {
    return mCoreVector;
  }

  /**
   * Adds one null slot per native element, but only while the cache is empty; for example, a
   * vector of size 3 gives [null, null, null].
   */
  private void initCache() {
    if (mElementCache.size() == 0) {
      for (int count = 0; count < mCoreVector.getSize(); count++) {
        mElementCache.add(null);
      }
    }
  }

  /**
   * An out-of-range index throws from the cache list. A null slot causes the native element to be
   * converted and stored, so an element whose converted value is null is converted again on every
   * call.
   */
  @Override public E get(int index) {
    E retVal = null;
    initCache();
    retVal = mElementCache.get(index);
    CoreElement valueElement = null;
    if (retVal == null) {
      try {
        valueElement = mCoreVector.at(index);
        retVal = (E)CoreCollectionTypeConverterUtil.convertToPublic(valueElement);
        mElementCache.set(index, retVal);
      } finally {
        if (valueElement != null) valueElement.dispose();
      }
    }
    return retVal;
  }

  /**
   * Gets the previous element through get, then replaces the native element by a remove followed
   * by an insert at the same index.
   */
  @Override public E set(int index, E element) {
    if (index >= 0 && index < size()) {
      E retVal = null;
      retVal = get(index);
      CoreElement coreElement = null;
      mSuppressListChangedEvent++;
      try {
        coreElement = CoreCollectionTypeConverterUtil.convertToInternal(element, mCoreElementType);
        mElementCache.set(index, element);
        mCoreVector.remove(index);
        mCoreVector.insert(index, coreElement);
      } finally {
        mSuppressListChangedEvent--;
        if (coreElement != null) coreElement.dispose();
      }
      return retVal;
    } else {
      throw new IndexOutOfBoundsException();
    }
  }

  /**
   * An index equal to size is allowed and appends.
   */
  @Override public void add(int index, E element) {
    if (index >= 0 && index <= size()) {
      initCache();
      CoreElement coreElement = null;
      mSuppressListChangedEvent++;
      try {
        coreElement = CoreCollectionTypeConverterUtil.convertToInternal(element, mCoreElementType);
        mElementCache.add(index, element);
        mCoreVector.insert(index, coreElement);
      } finally {
        mSuppressListChangedEvent--;
        if (coreElement != null) coreElement.dispose();
      }
    } else {
      throw new IndexOutOfBoundsException();
    }
  }

  @Override public boolean add(E element) {
    initCache();
    CoreElement coreElement = CoreCollectionTypeConverterUtil.convertToInternal(element, mCoreElementType);
    boolean retVal = mElementCache.add(element);
    try {
      mSuppressListChangedEvent++;
      mCoreVector.add(coreElement);
    } finally {
      mSuppressListChangedEvent--;
      if (coreElement != null) coreElement.dispose();
    }
    return retVal;
  }

  @Override public boolean addAll(Collection<? extends E> c) {
    boolean retVal = false;
    initCache();
    // Two ListImpl instances are joined natively with a single addArray call, while the cache
    // takes the other list's elements; a result of -1 or less gives false. Other collections go
    // through AbstractCollection.addAll, one add per element.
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

  /**
   * The native element is read before removal so it can still be converted when its cached slot
   * was null.
   */
  @Override public E remove(int index) {
    E retVal = null;
    CoreElement valueElement = null;
    initCache();
    try {
      retVal = mElementCache.remove(index);
      valueElement = mCoreVector.at(index);
      try {
        mSuppressListChangedEvent++;
        mCoreVector.remove(index);
      } finally {
        mSuppressListChangedEvent--;
      }
      if (retVal == null) {
        retVal = (E)CoreCollectionTypeConverterUtil.convertToPublic(valueElement);
      }
    } finally {
      if (valueElement != null) valueElement.dispose();
    }
    return retVal;
  }

  @Override public void clear() {
    mElementCache.clear();
    try {
      mSuppressListChangedEvent++;
      mCoreVector.removeAll();
    } finally {
      mSuppressListChangedEvent--;
    }
  }

  @Override public int size() {
    return (int)mCoreVector.getSize();
  }

}
