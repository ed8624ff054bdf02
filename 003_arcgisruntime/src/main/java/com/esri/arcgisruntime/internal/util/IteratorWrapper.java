/*
 * Adapts a native CoreIterator to java.util.Iterator, turning each native element into a public
 * feature or statistic record. Once setInvalid has run, the native iterator is reset and disposed,
 * and every later hasNext or next call throws IllegalStateException instead of reaching it.
 * Removal through the iterator is not supported.
 */
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.data.StatisticRecord;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.ElementType;
import com.esri.arcgisruntime.internal.jni.CoreIterator;

import java.util.Iterator;

/**
 * Wraps the iterator class from native classes.
 */
public final class IteratorWrapper<T> implements Iterator<T> {

  private final CoreIterator mCoreIterator;
  /**
   * Set only by setInvalid, and checked first by hasNext and next, because by then the native
   * iterator has been disposed.
   */
  private boolean mIsInvalid = false;

  public IteratorWrapper(CoreIterator coreIterator) {
    Preconditions.checkNotNull(coreIterator, "coreIterator");

    mCoreIterator = coreIterator;
  }

  @Override
  public boolean hasNext() {
    checkIsValid();
    return mCoreIterator.hasNext();
  }

  @Override
  public T next() {
    checkIsValid();

    T value = null;
    CoreElement coreElement = mCoreIterator.next();

    // A null native element yields a null value instead of an exception.
    if (coreElement != null) {
        ElementType type = coreElement.getObjectType();

        // Only FEATURE and STATISTICRECORD are converted; any other element type throws
        // UnsupportedOperationException. The cast to T is unchecked, so a mismatched T fails at
        // the caller's use, not here.
        switch (type) {
          case FEATURE:
            value = (T) CoreTypeConverterUtil.convertToPublic(coreElement.getValueAsFeature());
            break;
          case STATISTICRECORD:
            value = (T) StatisticRecord.createFromInternal(coreElement.getValueAsStatisticRecord());
            break;
          default:
            throw new UnsupportedOperationException(type + " is not supported yet.");
        }
    }

    return value;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Not implemented");
  }

  public void setInvalid() {
    // Reset, mark invalid, then dispose, so the native iterator is released only after further use
    // is blocked.
    mCoreIterator.reset();
    mIsInvalid = true;
    mCoreIterator.dispose();
  }

  private void checkIsValid() {
    if (mIsInvalid) {
      throw new IllegalStateException("This iterator cannot be used anymore because it has been replaced by a new iterator returned from a call to iterator()");
    }
  }
}
