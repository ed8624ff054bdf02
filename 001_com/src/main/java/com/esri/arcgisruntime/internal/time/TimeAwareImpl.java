/*
 * Adapts a layer's time-aware calls to a core TimeExtentProvider. Getters and setters wrap or
 * unwrap core values. Full time extent listeners are served through one core callback: it is
 * handed to the core layer when the first listener is added and cleared when the list becomes
 * empty. mCallbackSet records which of those two states the core is in, and both changes happen
 * under this object's lock.
 */
package com.esri.arcgisruntime.internal.time;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.esri.arcgisruntime.arcgisservices.FullTimeExtentChangedEvent;
import com.esri.arcgisruntime.arcgisservices.FullTimeExtentChangedListener;
import com.esri.arcgisruntime.arcgisservices.TimeAware;
import com.esri.arcgisruntime.internal.jni.FullTimeExtentChangedListener2;
import com.esri.arcgisruntime.internal.jni.TimeExtentProvider;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;

/**
 * Carries out the TimeAware methods of a layer on its core layer, and passes the core's full time
 * extent changes on to the layer's listeners.
 */
public final class TimeAwareImpl {

  private final TimeAware mOwner;

  private final TimeExtentProvider mCoreLayer;

  /**
   * Copy-on-write lets the core callback iterate while other threads add or remove listeners,
   * without a ConcurrentModificationException.
   */
  private final List<FullTimeExtentChangedListener> mListeners = new CopyOnWriteArrayList<>();

  // The core layer keeps only a weak reference to its callback, so this object holds it.
  private final FullTimeExtentChangedListener2 mCoreCallback = new FullTimeExtentChangedListener2() {
    @Override
    public void onChanged() {
      // One event per change is shared by every listener, and its source is the owning layer
      // rather than this object.
      FullTimeExtentChangedEvent event = new FullTimeExtentChangedEvent(mOwner);
      for (FullTimeExtentChangedListener listener : mListeners) {
        listener.fullTimeExtentChanged(event);
      }
    }
  };

  private boolean mCallbackSet;

  public TimeAwareImpl(TimeAware owner, TimeExtentProvider coreLayer) {
    mOwner = owner;
    mCoreLayer = coreLayer;
  }

  public TimeExtent getFullTimeExtent() {
    return TimeExtent.createFromInternal(mCoreLayer.getTimeExtent());
  }

  public TimeValue getTimeInterval() {
    return TimeValue.createFromInternal(mCoreLayer.getStartTime());
  }

  public TimeValue getTimeOffset() {
    return TimeValue.createFromInternal(mCoreLayer.getEndTime());
  }

  public void setTimeOffset(TimeValue timeOffset) {
    // A null offset is passed to the core as null instead of being unwrapped.
    mCoreLayer.setEndTime(timeOffset != null ? timeOffset.getInternal() : null);
  }

  public boolean isTimeFilteringEnabled() {
    return mCoreLayer.isStartOpen();
  }

  public void setIsTimeFilteringEnabled(boolean timeFilteringEnabled) {
    mCoreLayer.setStartOpen(timeFilteringEnabled);
  }

  public boolean isTimeFilteringSupported() {
    return mCoreLayer.isEndOpen();
  }

  public synchronized void addFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
    mListeners.add(listener);
    // Only the first add after the list was empty registers the callback; later adds just join the
    // list.
    if (!mCallbackSet) {
      mCoreLayer.setTimeExtent(mCoreCallback);
      mCallbackSet = true;
    }
  }

  public synchronized boolean removeFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
    boolean removed = mListeners.remove(listener);
    // List.remove drops one occurrence, so a listener added twice keeps the callback set until it
    // is removed twice.
    if (mListeners.isEmpty() && mCallbackSet) {
      mCoreLayer.setTimeExtent(null);
      mCallbackSet = false;
    }
    return removed;
  }
}
