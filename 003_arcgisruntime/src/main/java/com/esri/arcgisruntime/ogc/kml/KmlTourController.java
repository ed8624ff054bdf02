package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.ogc.kml.DefaultKmlAudioPlayer;
import com.esri.arcgisruntime.internal.ogc.kml.KmlTourControllerImpl;

/**
 * Contains utility methods for presenting a KmlTour.
 *
 * @see KmlTour
 */
public final class KmlTourController {

  /**
   * The anonymous subclass routes audio-player requests from the impl back to this controller.
   * `this` is handed over during field initialization, before the controller has finished
   * constructing.
   */
  private final KmlTourControllerImpl mKmlTourControllerImpl = new KmlTourControllerImpl(this) {
    @Override
    protected void onCreateAudioPlayer(String audioSourceUri) {
      // The qualified this reaches the outer controller's private createAudioPlayer.
      KmlTourController.this.createAudioPlayer(audioSourceUri);
    }
  };

  /**
   * Gets the active KmlTour whose playback is controlled by this KmlTourController.
   *
   * @return the KmlTour whose playback is controlled by this KmlTourController
   */
  public KmlTour getTour() {
    return mKmlTourControllerImpl.getTour();
  }

  /**
   * Sets the active KmlTour whose playback is controlled by this KmlTourController.
   *
   * @param tour the KmlTour whose playback is controlled by this KmlTourController
   */
  public void setTour(KmlTour tour) {
    mKmlTourControllerImpl.setTour(tour);
  }

  /**
   * Gets the total duration, in seconds, of the tour.
   *
   * @return the total duration in seconds
   */
  public double getTotalDuration() {
    return mKmlTourControllerImpl.getTotalDuration();
  }

  /**
   * Gets the current playback position, in seconds, of the active tour.
   *
   * @return the current playback position in seconds
   */
  public double getCurrentPosition() {
    return mKmlTourControllerImpl.getCurrentPosition();
  }

  /**
   * Plays or resumes the KmlTour. A user has to call KmlTourController.setTour to set a KmlTour on the
   * KmlTourController before calling this method.
   */
  public void play() {
    mKmlTourControllerImpl.play();
  }

  /**
   * Pauses the KmlTour. A user has to call KmlTourController.setTour to set a KmlTour on the KmlTourController
   * before calling this method.
   */
  public void pause() {
    mKmlTourControllerImpl.pause();
  }

  /**
   * Resets the active KmlTour to the beginning of the tour. A user has to call KmlTourController.setTour to set a
   * KmlTour on the KmlTourController before calling this method.
   */
  public void reset() {
    mKmlTourControllerImpl.reset();
  }

  /**
   * Adds a listener that listens for the changes in the total duration of the KmlTour.
   *
   * @param listener the listener called on change in total duration
   */
  public void addTotalDurationChangedListener(KmlTourTotalDurationChangedListener listener) {
    mKmlTourControllerImpl.addTotalDurationChangedListener(listener);
  }

  /**
   * Removes a listener that listens for the changes in the total duration of the KmlTour. Returns true if removing
   * the listener has been successful, false otherwise.
   *
   * @param listener the listener called on change in the total duration
   * @return true if the removal was successful, false otherwise
   */
  public boolean removeTotalDurationChangedListener(KmlTourTotalDurationChangedListener listener) {
    return mKmlTourControllerImpl.removeTotalDurationChangedListener(listener);
  }

  /**
   * Adds a listener that fires when the current playback position of the KmlTourController changes.
   *
   * @param listener the listener to be called
   */
  public void addCurrentPositionChangedListener(KmlTourCurrentPositionChangedListener listener) {
    mKmlTourControllerImpl.addCurrentPositionChangedListener(listener);
  }

  /**
   * Removes a listener that fires when the current playback position of the KmlTourController changes.
   *
   * @param listener the listener to remove
   * @return true if there was a registered listener that was successfully removed, false otherwise
   */
  public boolean removeCurrentChangedListener(KmlTourCurrentPositionChangedListener listener) {
    return mKmlTourControllerImpl.removeCurrentPositionChangedListener(listener);
  }

  /**
   * Each request creates a new player. Both the player and its internal handle are registered, so
   * the impl can reach it from both the Java and the core side.
   */
  private void createAudioPlayer(String audioSourceUri) {
    DefaultKmlAudioPlayer audioPlayer = new DefaultKmlAudioPlayer(audioSourceUri);
    mKmlTourControllerImpl.registerAudioPlayer(audioPlayer, audioPlayer.getInternal());
  }
}
