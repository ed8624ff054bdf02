/*
 * Adapts a native iterator to java.util.Iterator and converts each native element to a Java object
 * by its element type. After invalidate, hasNext and next throw IllegalStateException.
 */
package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.data.StatisticRecord;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreIterator;
import com.esri.arcgisruntime.internal.jni.ElementType;

import java.util.Iterator;

/**
 * Implements the Iterator interface for a CoreIterator.
 * @param <T> the type of the elements returned by this iterator
 */
public final class NativeIterator<T> implements Iterator<T> {

  private final CoreIterator mCoreIterator;
  /**
   * Set only by invalidate and never cleared.
   */
  private boolean mIsInvalid = false;

  /**
   * Constructs a NativeIterator.
   * @param coreIterator the CoreIterator backing this iterator. May not be null
   */
  public NativeIterator(CoreIterator coreIterator) {
    Preconditions.checkNotNull(coreIterator, "coreIterator");
    mCoreIterator = coreIterator;
  }

  @Override
  public boolean hasNext() {
    checkNotInvalidated();
    return mCoreIterator.hasNext();
  }

  @Override
  public T next() {
    checkNotInvalidated();

    T item = null;
    // A null native element yields null. Features and statistic records are converted, and any
    // other type throws UnsupportedOperationException.
    CoreElement element = mCoreIterator.next();
    if (element != null) {
      final ElementType elementType = element.getObjectType();
      switch (elementType) {
      case FEATURE:
        item = (T) EnumConverter.fromCore(element.asFeature());
        break;
      case STATISTICRECORD:
        item = (T) StatisticRecord.createFromInternal(element.asStatisticRecord());
        break;
      default:
        throw new UnsupportedOperationException(elementType + " is not supported yet.");
      }
    }
    return item;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Resets and closes the native iterator. The flag makes any later hasNext or next fail before
   * the closed iterator is touched.
   */
  public void invalidate() {
    mCoreIterator.reset();
    mIsInvalid = true;
    mCoreIterator.close();
  }

  private void checkNotInvalidated() {
    if (mIsInvalid) {
      throw new IllegalStateException(
          "This iterator cannot be used anymore because it has been replaced by a new iterator "
              + "returned from a call to iterator()");
    }
  }

}
