package com.esri.arcgisruntime.internal.util;

import javafx.animation.FadeTransition;
import javafx.scene.Node;
import javafx.util.Duration;

/**
 * Shows and hides nodes by fading them in and out.
 */
public final class AnimationHelper {

  private static final Object FADE_KEY = new Object();

  private AnimationHelper() {
  }

  private static void stopFade(Node node) {
    Object previous = node.getProperties().remove(FADE_KEY);
    if (previous instanceof FadeTransition) {
      ((FadeTransition) previous).stop();
    }
  }

  /**
   * Makes the node visible and fades it in over the given duration; at once when the duration is zero.
   *
   * @param node the node
   * @param duration how long the fade takes
   */
  public static void fadeIn(Node node, Duration duration) {
    stopFade(node);
    node.setVisible(true);
    if (duration == null || duration.lessThanOrEqualTo(Duration.ZERO)) {
      node.setOpacity(1.0);
      return;
    }
    FadeTransition transition = new FadeTransition(duration, node);
    transition.setFromValue(0.0);
    transition.setToValue(1.0);
    node.getProperties().put(FADE_KEY, transition);
    transition.play();
  }

  /**
   * Fades the node out over the given duration and then hides it; at once when the duration is zero.
   *
   * @param node the node
   * @param duration how long the fade takes
   */
  public static void fadeOut(Node node, Duration duration) {
    stopFade(node);
    if (duration == null || duration.lessThanOrEqualTo(Duration.ZERO)) {
      node.setVisible(false);
      return;
    }
    FadeTransition transition = new FadeTransition(duration, node);
    transition.setFromValue(node.getOpacity());
    transition.setToValue(0.0);
    transition.setOnFinished(event -> node.setVisible(false));
    node.getProperties().put(FADE_KEY, transition);
    transition.play();
  }
}
