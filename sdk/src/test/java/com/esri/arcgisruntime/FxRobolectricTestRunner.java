package com.esri.arcgisruntime;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Test helper: a Robolectric runner that leaves javafx.* to the application class loader (as
 * com.sun.javafx.* already is), so JavaFX classes the SDK touches load once. All Android tests use
 * it, so they share one sandbox and the core stand-in's library loads once.
 */
public class FxRobolectricTestRunner extends RobolectricTestRunner {
  public FxRobolectricTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
    return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        .doNotAcquirePackage("javafx.")
        .build();
  }
}
