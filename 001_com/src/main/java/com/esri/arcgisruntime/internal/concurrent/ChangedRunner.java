package com.esri.arcgisruntime.internal.concurrent;

/**
 * Pairs a changed listener with the way it is run. Subclasses decide which thread runs it.
 */
public abstract class ChangedRunner {

  protected final Runnable mListener;

  protected ChangedRunner(Runnable listener) {
    mListener = listener;
  }

  /**
   * Runs the listener.
   */
  public abstract void run();

  /**
   * Gets the listener this runs.
   *
   * @return the listener
   */
  public Runnable getListener() {
    return mListener;
  }
}
