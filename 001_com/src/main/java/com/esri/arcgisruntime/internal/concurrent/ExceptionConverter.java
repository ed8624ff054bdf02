package com.esri.arcgisruntime.internal.concurrent;

import java.util.concurrent.ExecutionException;

/**
 * Turns an exception thrown by {@code Future.get()} into the error it reports: the cause of an
 * {@link ExecutionException}, or the exception itself.
 */
public final class ExceptionConverter {

  private ExceptionConverter() {
  }

  /**
   * Unwraps an exception thrown by {@code Future.get()}.
   *
   * @param e the exception
   * @return the cause of an ExecutionException that has one, otherwise e
   */
  public static Throwable convert(Throwable e) {
    if (e instanceof ExecutionException && e.getCause() != null) {
      return e.getCause();
    }
    return e;
  }
}
