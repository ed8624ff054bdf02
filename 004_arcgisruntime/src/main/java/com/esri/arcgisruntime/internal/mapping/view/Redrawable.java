/*
 * Implemented by views that ViewRedrawRegistry redraws once per animation frame.
 */
package com.esri.arcgisruntime.internal.mapping.view;

public interface Redrawable {
  void redraw();
}
