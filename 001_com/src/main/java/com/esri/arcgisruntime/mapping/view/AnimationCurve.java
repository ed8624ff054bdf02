package com.esri.arcgisruntime.mapping.view;

/**
 * The easing curve of an animated viewpoint change.
 */
public enum AnimationCurve {
  /**
   * The linear curve.
   */
  LINEAR,
  /**
   * The ease in quad curve.
   */
  EASE_IN_QUAD,
  /**
   * The ease out quad curve.
   */
  EASE_OUT_QUAD,
  /**
   * The ease in out quad curve.
   */
  EASE_IN_OUT_QUAD,
  /**
   * The ease in cubic curve.
   */
  EASE_IN_CUBIC,
  /**
   * The ease out cubic curve.
   */
  EASE_OUT_CUBIC,
  /**
   * The ease in out cubic curve.
   */
  EASE_IN_OUT_CUBIC,
  /**
   * The ease in quart curve.
   */
  EASE_IN_QUART,
  /**
   * The ease out quart curve.
   */
  EASE_OUT_QUART,
  /**
   * The ease in out quart curve.
   */
  EASE_IN_OUT_QUART,
  /**
   * The ease in quint curve.
   */
  EASE_IN_QUINT,
  /**
   * The ease out quint curve.
   */
  EASE_OUT_QUINT,
  /**
   * The ease in out quint curve.
   */
  EASE_IN_OUT_QUINT,
  /**
   * The ease in sine curve.
   */
  EASE_IN_SINE,
  /**
   * The ease out sine curve.
   */
  EASE_OUT_SINE,
  /**
   * The ease in out sine curve.
   */
  EASE_IN_OUT_SINE,
  /**
   * The ease in expo curve.
   */
  EASE_IN_EXPO,
  /**
   * The ease out expo curve.
   */
  EASE_OUT_EXPO,
  /**
   * The ease in out expo curve.
   */
  EASE_IN_OUT_EXPO,
  /**
   * The ease in circ curve.
   */
  EASE_IN_CIRC,
  /**
   * The ease out circ curve.
   */
  EASE_OUT_CIRC,
  /**
   * The ease in out circ curve.
   */
  EASE_IN_OUT_CIRC
}
