package com.esri.arcgisruntime.internal.mapping.view;

/**
 * A simple view intended for animation.
 */
public interface AnimatedView
{
   /**
    * Called on each frame of the animation timer.
    */
   void update();
}
