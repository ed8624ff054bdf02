package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreErrorType;
import com.esri.arcgisruntime.internal.jni.ErrorDomainType;

/**
 * An error made on the Java side and handed to the core like one of its own, for example when loading fails in Java
 * code or is cancelled. It owns no native object.
 */
public final class BridgeError extends CoreError {

  private final Throwable mUserDefinedFailure;
  private final int mErrorCode;
  private final ErrorDomainType mErrorDomain;

  /**
   * Creates an error for a failure thrown in Java code.
   *
   * @param userDefinedFailure the failure
   */
  public BridgeError(Throwable userDefinedFailure) {
    mUserDefinedFailure = userDefinedFailure;
    mErrorCode = CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue();
    mErrorDomain = ErrorDomainType.ARCGISRUNTIME;
  }

  /**
   * Creates an error with the given code and domain.
   *
   * @param errorCode the error code
   * @param errorDomain the error domain
   * @throws IllegalArgumentException if errorCode is the code for a user defined failure
   */
  public BridgeError(int errorCode, ErrorDomainType errorDomain) {
    if (errorCode == CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue()) {
      throw new IllegalArgumentException(
          "Illegal error code value - use BridgeError(Throwable userDefinedFailure) instead");
    }
    mUserDefinedFailure = null;
    mErrorCode = errorCode;
    mErrorDomain = errorDomain;
  }

  @Override
  public int getCode() {
    return mErrorCode;
  }

  @Override
  public ErrorDomainType getDomain() {
    return mErrorDomain;
  }

  @Override
  public String getMessage() {
    return null;
  }

  @Override
  public Object getUserDefinedFailure() {
    return mUserDefinedFailure;
  }

  @Override
  public String getAdditionalMessage() {
    return null;
  }

  @Override
  protected void finalize() throws Throwable {
  }

  @Override
  public void dispose() {
  }
}
