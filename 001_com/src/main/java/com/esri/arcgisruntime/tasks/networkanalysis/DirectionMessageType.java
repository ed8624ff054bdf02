package com.esri.arcgisruntime.tasks.networkanalysis;

/**
 * The type of message to display in a {@link DirectionManeuver DirectionManeuver's} {@link DirectionMessage} list.
 */
public enum DirectionMessageType {
  /**
   * The measure of linear distance of an entity.
   */
  LENGTH,

  /**
   * Startup and service times along with actual wait time (without service usage).
   */
  TIME,

  /**
   * Summary statistics (such as route length, total travel time, and total wait time, among others) experienced by the
   * entity traveling the route.
   */
  SUMMARY,

  /**
   * The time window at a stop with lower and upper bounds.
   */
  TIME_WINDOW,

  /**
   * The time at which the vehicle violates the defined time window at an event.
   */
  VIOLATION_TIME,

  /**
   * The time spent waiting.
   */
  WAIT_TIME,

  /**
   * The amount of time spent at an event.
   */
  SERVICE_TIME,

  /**
   * If directions are based on a start time, the time at which the vehicle arrives at the event in 24-hour time.
   */
  ESTIMATED_ARRIVAL_TIME,

  /**
   * The cumulative total length of the route, in the units defined by the route task.
   */
  CUMULATIVE_LENGTH,

  /**
   * The name of the current street.
   */
  STREET_NAME,

  /**
   * The alternative name of the current street.
   */
  ALTERNATIVE_NAME,

  /**
   * A branch from a freeway or expressway in the direction of travel.
   */
  BRANCH,

  /**
   * A turn toward a route found on a roadway (used for unnamed turns or a numbered route that extends for a portion of
   * the road segment that is different to when the navigation coincides with the numbered route).
   */
  TOWARD,

  /**
   * A cross street.
   */
  CROSS_STREET,

  /**
   * An exit from a freeway or expressway.
   */
  EXIT
}
