package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreTask;

/**
 * A future over a core task whose result element converts to a plain Java value, such as a Boolean.
 *
 * @param <V> the result type
 */
public class CoreListenableFuture<V> extends CoreTaskFuture<V> {

  /**
   * Creates a future over the given core task.
   *
   * @param coreTask the core task
   */
  public CoreListenableFuture(CoreTask coreTask) {
    super(coreTask);
  }

  @Override
  protected V convertResult(CoreElement element) {
    return ElementConverter.toJavaObject(element);
  }
}
