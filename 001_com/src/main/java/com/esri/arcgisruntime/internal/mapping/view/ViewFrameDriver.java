package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.bridge.Preconditions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.animation.AnimationTimer;

/**
 * Utility class for setting up an animation timer loop to drive views that are dependent on a frame loop to manipulate
 * the display.
 */
final class ViewFrameDriver {

  /** internal list of views. */
  static final List<AnimatedView> views = new CopyOnWriteArrayList<>();

  /** Running singleton animation timer. */
  static final AnimationTimer frameTimer = new AnimationTimer() {
    @Override
    public void handle(long now) {
      // The list is copy-on-write, so views may register or unregister during a frame without
      // disturbing this iteration.
      views.forEach(AnimatedView::update);
    }
  };

  /**
   * Assigns an externally managed animated view to the frame timer loop. You must unregister the view using {@link
   * ViewFrameDriver#unregisterView(AnimatedView)} to enable the garbage collector to collect the object.
   *
   * @param view View to start keeping frame-in-sync.
   */
  public static void registerView(AnimatedView view) {
    Preconditions.checkNotNull(view, "view");

    views.add(view);

    // The size is at least 1 after add, so the timer is started on every registration.
    if (views.size() > 0) {
      // start the timer
      frameTimer.start();
    }
  }

  /**
   * Removes an externally managed animated view from the looping frame run.
   *
   * @param view View to keep frame-in-sync.
   */
  public static void unregisterView(AnimatedView view) {
    Preconditions.checkNotNull(view, "view");

    // Only one occurrence is removed, so a view registered twice must be unregistered twice.
    views.remove(view);

    // The timer stops only once the last view is gone.
    if (views.size() == 0) {
      // stop the timer
      frameTimer.stop();
    }
  }
}
