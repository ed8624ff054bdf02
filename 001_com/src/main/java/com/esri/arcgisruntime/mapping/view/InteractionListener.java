package com.esri.arcgisruntime.mapping.view;

import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.RotateEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.input.SwipeEvent;
import javafx.scene.input.TouchEvent;
import javafx.scene.input.ZoomEvent;

/**
 * Handles the mouse, keyboard, touch and gesture input of a geo view. Set it with
 * {@link GeoView#setInteractionListener(InteractionListener)}; every method does nothing unless overridden.
 */
public interface InteractionListener {

  /**
   * Called when this listener becomes the view's interaction listener.
   */
  default void onAdded() {
  }

  /**
   * Called when this listener stops being the view's interaction listener, or the view is disposed.
   */
  default void onRemoved() {
  }

  /**
   * Called for each mouse event the view receives (MousePressed). Does nothing by default.
   *
   * @param event the event
   */
  default void onMousePressed(MouseEvent event) {
  }

  /**
   * Called for each mouse event the view receives (MouseClicked). Does nothing by default.
   *
   * @param event the event
   */
  default void onMouseClicked(MouseEvent event) {
  }

  /**
   * Called for each mouse event the view receives (MouseDragged). Does nothing by default.
   *
   * @param event the event
   */
  default void onMouseDragged(MouseEvent event) {
  }

  /**
   * Called for each mouse event the view receives (MouseReleased). Does nothing by default.
   *
   * @param event the event
   */
  default void onMouseReleased(MouseEvent event) {
  }

  /**
   * Called for each mouse event the view receives (MouseMoved). Does nothing by default.
   *
   * @param event the event
   */
  default void onMouseMoved(MouseEvent event) {
  }

  /**
   * Called for each key event the view receives (KeyPressed). Does nothing by default.
   *
   * @param event the event
   */
  default void onKeyPressed(KeyEvent event) {
  }

  /**
   * Called for each key event the view receives (KeyReleased). Does nothing by default.
   *
   * @param event the event
   */
  default void onKeyReleased(KeyEvent event) {
  }

  /**
   * Called for each key event the view receives (KeyTyped). Does nothing by default.
   *
   * @param event the event
   */
  default void onKeyTyped(KeyEvent event) {
  }

  /**
   * Called for each touch event the view receives (TouchMoved). Does nothing by default.
   *
   * @param event the event
   */
  default void onTouchMoved(TouchEvent event) {
  }

  /**
   * Called for each touch event the view receives (TouchPressed). Does nothing by default.
   *
   * @param event the event
   */
  default void onTouchPressed(TouchEvent event) {
  }

  /**
   * Called for each touch event the view receives (TouchReleased). Does nothing by default.
   *
   * @param event the event
   */
  default void onTouchReleased(TouchEvent event) {
  }

  /**
   * Called for each touch event the view receives (TouchStationary). Does nothing by default.
   *
   * @param event the event
   */
  default void onTouchStationary(TouchEvent event) {
  }

  /**
   * Called for each swipe event the view receives (SwipeDown). Does nothing by default.
   *
   * @param event the event
   */
  default void onSwipeDown(SwipeEvent event) {
  }

  /**
   * Called for each swipe event the view receives (SwipeLeft). Does nothing by default.
   *
   * @param event the event
   */
  default void onSwipeLeft(SwipeEvent event) {
  }

  /**
   * Called for each swipe event the view receives (SwipeRight). Does nothing by default.
   *
   * @param event the event
   */
  default void onSwipeRight(SwipeEvent event) {
  }

  /**
   * Called for each swipe event the view receives (SwipeUp). Does nothing by default.
   *
   * @param event the event
   */
  default void onSwipeUp(SwipeEvent event) {
  }

  /**
   * Called for each zoom event the view receives (Zoom). Does nothing by default.
   *
   * @param event the event
   */
  default void onZoom(ZoomEvent event) {
  }

  /**
   * Called for each rotate event the view receives (Rotate). Does nothing by default.
   *
   * @param event the event
   */
  default void onRotate(RotateEvent event) {
  }

  /**
   * Called for each scroll event the view receives (Scroll). Does nothing by default.
   *
   * @param event the event
   */
  default void onScroll(ScrollEvent event) {
  }
}
