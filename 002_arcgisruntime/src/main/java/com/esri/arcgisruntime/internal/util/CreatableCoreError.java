/*
 * Builds a CoreError from Java values instead of from the native layer. It either wraps a
 * Throwable under the user-defined-failure code in the ARCGISRUNTIME domain, or carries any other
 * code and domain the caller passes. Each getter returns a stored field or null, and finalize and
 * dispose are overridden with empty bodies, so the superclass versions never run.
 */
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreErrorDomainType;
import com.esri.arcgisruntime.internal.jni.CoreErrorType;

public final class CreatableCoreError extends CoreError {

  private final Throwable mUserDefinedFailure;
  private final int mErrorCode;
  private final CoreErrorDomainType mErrorDomain;

  public CreatableCoreError(Throwable userDefinedFailure) {
    mUserDefinedFailure = userDefinedFailure;
    mErrorCode = CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue();
    mErrorDomain = CoreErrorDomainType.ARCGISRUNTIME;
  }

  public CreatableCoreError(int errorCode, CoreErrorDomainType errorDomain) {
    // The user-defined-failure code is kept for the Throwable constructor, so an instance only has
    // that code when it came through that constructor.
    if (errorCode == CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue()) throw new IllegalArgumentException(
        "Illegal error code value - use CreatableCoreError(Throwable userDefinedFailure) instead");
    mUserDefinedFailure = null;
    mErrorCode = errorCode;
    mErrorDomain = errorDomain;
  }

  @Override public int getCode() {
    return mErrorCode;
  }

  @Override public CoreErrorDomainType getDomain() {
    return mErrorDomain;
  }

  @Override public String getMessage() {
    return null;
  }

  @Override public Object getUserDefinedFailure() {
    return mUserDefinedFailure;
  }

  @Override public CoreDictionary getAdditionalInformation() {
    return null;
  }

  @Override public String getAdditionalMessage() {
    return null;
  }

  @Override protected void finalize() throws Throwable {
  }

  @Override public void dispose() {

  }
}
