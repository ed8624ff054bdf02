/*
 * Presents a native vector as a java.util.List and caches converted Java objects in items beside
 * it. Size always comes from the native vector, and a null cache slot means that element has not
 * been converted yet, so get converts lazily. Mutators update both sides while raising
 * suppressDepth, which subclasses read to tell their own changes from native-side ones.
 */
package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.ElementType;

import java.security.InvalidParameterException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * {@code NativeVectorList<E>} is the interface between Java and the native vector.
 *
 * @param <E> the type of the objects in the list
 */
public class NativeVectorList<E> extends AbstractList<E> {

  protected final List<E> items = new ArrayList<>();
  /**
   * A counter rather than a flag, so nesting restores correctly: a subclass addAll raises it to 1,
   * the base add it calls raises it to 2, and returning leaves 1.
   */
  protected int suppressDepth;

  private final CoreVector mCoreVector;
  private final ElementType mCoreElementType;

  /**
   * Constructs the list
   *
   * @param coreVector the vector to back this list
   */
  public NativeVectorList(CoreVector coreVector) {
    if (coreVector == null) {
      throw new InvalidParameterException();
    }
    mCoreVector = coreVector;
    mCoreElementType = mCoreVector.getValueType();
    ensureLoaded();
  }

  /**
   * Fills the empty items list with one placeholder per element of the native vector. The items are converted on
   * first access.
   */
  private void ensureLoaded() {
    // Fills only an empty cache, so a three-element vector gets three null slots. For an empty
    // vector nothing is added and the check runs again on each call.
    if (items.size() == 0) { //initialize size
      for (int i = 0; i < mCoreVector.getSize(); i++) {
        items.add(null);
      }
    }
  }

  @Override
  public E get(int i) {
    ensureLoaded();
    E item = items.get(i);
    // A null slot is converted on every access until conversion returns non-null. The native
    // element is disposed either way.
    if (item == null) {
      // convert the native element and cache the result
      CoreElement coreElement = null;
      try {
        coreElement = mCoreVector.getElement(i);
        item = (E) ElementConverter.toJavaObject(coreElement);
        items.set(i, item);
      } finally {
        if (coreElement != null) {
          coreElement.dispose();
        }
      }
    }
    return item;
  }

  @Override
  public E set(int i, E element) {
    if (i < 0 || i >= size()) {
      throw new IndexOutOfBoundsException();
    }
    E removed = get(i);
    CoreElement coreElement = null;
    suppressDepth++;
    try {
      coreElement = ElementConverter.toCoreElement(element, mCoreElementType);
      items.set(i, element);
      // replace the native element by removing it and inserting the new one
      mCoreVector.removeAt(i);
      mCoreVector.insert(i, coreElement);
    } finally {
      suppressDepth--;
      if (coreElement != null) {
        coreElement.dispose();
      }
    }
    return removed;
  }

  @Override
  public void add(int i, E t) {
    if (i < 0 || i > size()) {
      throw new IndexOutOfBoundsException();
    }
    ensureLoaded();
    CoreElement coreElement = null;
    suppressDepth++;
    try {
      coreElement = ElementConverter.toCoreElement(t, mCoreElementType);
      items.add(i, t);
      // items has already grown, but size() reads the native vector, which has not. With two
      // native elements, add(2, x) appends and add(0, x) inserts.
      if (i == this.size()) {
        mCoreVector.add(coreElement);
      } else {
        mCoreVector.insert(i, coreElement);
      }
    } finally {
      suppressDepth--;
      if (coreElement != null) {
        coreElement.dispose();
      }
    }
  }

  @Override
  public boolean add(E t) {
    ensureLoaded();
    CoreElement coreElement = ElementConverter.toCoreElement(t, mCoreElementType);
    boolean result = items.add(t);
    try {
      suppressDepth++;
      mCoreVector.add(coreElement);
    } finally {
      suppressDepth--;
      if (coreElement != null) {
        coreElement.dispose();
      }
    }
    return result;
  }

  @Override
  public boolean addAll(Collection<? extends E> collection) {
    ensureLoaded();
    boolean result = false;
    if (collection instanceof NativeVectorList) {
      items.addAll(collection);
      try {
        suppressDepth++;
        // The source's items are copied, which converts them through get, and its native vector is
        // appended in one call; the result is true when that call returns more than -1.
        result = mCoreVector.addAll(((NativeVectorList) collection).getCoreVector()) > -1;
      } finally {
        suppressDepth--;
      }
    } else {
      // Other collections go element by element through add(E), which may be an override.
      result = super.addAll(collection);
    }
    return result;
  }

  @Override
  public E remove(int i) {
    E removed = null;
    CoreElement coreElement = null;
    ensureLoaded();
    try {
      // The native element is fetched before removeAt, so a slot that was never converted can
      // still be converted and returned.
      removed = items.remove(i);
      coreElement = mCoreVector.getElement(i);
      try {
        suppressDepth++;
        mCoreVector.removeAt(i);
      } finally {
        suppressDepth--;
      }
      if (removed == null) {
        removed = (E) ElementConverter.toJavaObject(coreElement);
      }
    } finally {
      if (coreElement != null) {
        coreElement.dispose();
      }
    }
    return removed;
  }

  @Override
  public void clear() {
    items.clear();
    try {
      suppressDepth++;
      mCoreVector.removeAll();
    } finally {
      suppressDepth--;
    }
  }

  @Override
  public int size() {
    return (int) mCoreVector.getSize();
  }

  public CoreVector getCoreVector() {
    return mCoreVector;
  }

}
