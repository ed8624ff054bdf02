package com.esri.arcgisruntime.example;

import javafx.application.Application;

/**
 * Starts the example. A main class that is not an Application lets JavaFX run from the class path.
 */
public class Launcher {

  public static void main(String[] args) {
    Application.launch(MapExample.class, args);
  }
}
