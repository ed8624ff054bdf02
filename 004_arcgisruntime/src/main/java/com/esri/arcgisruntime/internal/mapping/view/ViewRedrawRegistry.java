/*
 * Keeps a shared list of views and redraws each of them from one JavaFX AnimationTimer, which is
 * started on add and stopped once the list is empty.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.bridge.Preconditions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.animation.AnimationTimer;

final class ViewRedrawRegistry {

  /**
   * Copy-on-write, so views can be added or removed while the timer is iterating over them.
   */
  static final List<Redrawable> views = new CopyOnWriteArrayList<>();
  static final AnimationTimer redrawTimer = new AnimationTimer() {
    @Override public void handle(long now) {
      views.forEach(Redrawable::redraw);
    }
  };

  public static void addView(Redrawable view) {
    Preconditions.checkNotNull(view, "view");
    views.add(view);
    if (views.size() > 0) {
      redrawTimer.start();
    }
  }

  public static void removeView(Redrawable view) {
    Preconditions.checkNotNull(view, "view");
    // Only the first matching entry is removed, so a view added twice stays registered.
    views.remove(view);
    if (views.size() == 0) {
      redrawTimer.stop();
    }
  }

}
