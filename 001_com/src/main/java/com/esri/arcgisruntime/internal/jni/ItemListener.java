/*
 * Callback that receives the new DestinationStatus when an item changes.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ItemListener {
  void onItemChanged(DestinationStatus newValue);
}
