package com.esri.arcgisruntime.internal.httpclient;

/**
 * Handler interface for exceptions logging.
 */
public interface ExceptionLogger {

  /**
   * Default implementation that does nothing.
   */
  public static final ExceptionLogger NO_OP = new ExceptionLogger() {

    // Swallows every exception; use it where failures need no reporting.
    @Override
    public void log(Exception ex) { }

  };

  /**
   * Default implementation that writes to {@code System.err}
   */
  public static final ExceptionLogger STD_ERR = new ExceptionLogger() {

    // Writes the full stack trace to standard error through Throwable.printStackTrace.
    @Override
    public void log(Exception ex) {
      ex.printStackTrace();
    }

  };

  void log(Exception ex);


}
