/*
 * Keeps a shared list of views and drives one JavaFX AnimationTimer that calls update on each
 * registered view once per rendered frame. Registering a view starts the timer, and unregistering
 * the last view stops it.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.bridge.Preconditions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.animation.AnimationTimer;

/**
 * A thin abstraction around the {@link AnimationTimer} class.
 */
final class AnimationTimerRegistry
{
   /**
    * Copy-on-write, so update callbacks may register or unregister views while the timer is
    * iterating.
    */
   static final List<AnimatedView> listeners = new CopyOnWriteArrayList<>();
   static final AnimationTimer timer = new AnimationTimer()
   {
      @Override
      public void handle(long l)
      {
         listeners.forEach(AnimatedView::update);
      }
   };

   public static void register(AnimatedView view)
   {
      Preconditions.checkNotNull(view, "view");
      listeners.add(view);
      if(listeners.size() > 0) timer.start();
   }

   public static void unregister(AnimatedView view)
   {
      Preconditions.checkNotNull(view, "view");
      listeners.remove(view);
      if(listeners.size() == 0) timer.stop();
   }
}
