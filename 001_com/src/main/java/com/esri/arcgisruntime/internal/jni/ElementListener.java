/*
 * Callback that receives an added CoreElement together with its long id.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ElementListener {
  public void onElementAdded(long id, CoreElement element);
}
