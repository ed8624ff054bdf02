package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreErrorType;

/**
 * Indicates there is an error within the ArcGIS Runtime SDK for Java.
 */
public final class ArcGISRuntimeException extends RuntimeException {

  /**
   * Error code indicating that the cause of the exception holds further information.
   */
  public static final int ERROR_CODE_CHECK_CAUSE = CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue();

  /**
   * The domain an error belongs to.
   */
  public enum ErrorDomain {

    /**
     * The error comes from the ArcGIS Runtime.
     */
    ARCGIS_RUNTIME,

    /**
     * The error comes from an ArcGIS Server.
     */
    ARCGIS_SERVER,

    /**
     * The domain of the error is unknown.
     */
    UNKNOWN
  }

  private final int mCode;
  private final ErrorDomain mDomain;
  private final String mAdditionalMessage;
  private final String mErrorMessage;
  private final Throwable mCause;
  private static final long serialVersionUID = 1L;

  /**
   * Creates the exception from the provided error.
   *
   * @param coreError to convert
   * @return converted exception or null if error was null
   */
  public static ArcGISRuntimeException createFromInternal(CoreError coreError) {
    // Null in, null out, so a possibly absent native error can be passed straight through.
    return coreError != null ? new ArcGISRuntimeException(coreError) : null;
  }

  private ArcGISRuntimeException(long coreError) {
    this(CoreError.fromHandle(coreError));
  }

  private ArcGISRuntimeException(CoreError coreError) {
    // Every getter runs as an argument of this call, so all data is read before the body disposes
    // the native error.
    this(
        coreError.getCode(),
        EnumConverter.toErrorDomain(coreError.getDomain()),
        coreError.getMessage(),
        coreError.getAdditionalMessage(),
        extractThrowable(coreError));
    // release the native error once all its information has been extracted
    coreError.dispose();
  }

  private static Throwable extractThrowable(CoreError coreError) {
    Throwable cause = null;
    // Only a Throwable is kept as the cause. Any other user-defined object is dropped, and the
    // cause stays null.
    Object error = coreError.getUserDefinedFailure();
    if (error instanceof Throwable) {
      cause = (Throwable) error;
    }
    return cause;
  }

  /**
   * Instantiates a new exception for a native error.
   *
   * @param errorCode  error code corresponding to the error
   * @param errorDomain domain that created the error
   * @param errorMessage message telling the error
   * @param additionalMessage additional error message
   * @param cause the cause of error if it is available
   */
  public ArcGISRuntimeException(int errorCode, ErrorDomain errorDomain, String errorMessage,
      String additionalMessage, Throwable cause) {
    this.mCode = errorCode;
    this.mDomain = errorDomain;
    // Only this code in the runtime domain replaces the message; the same code from a server keeps
    // its original text.
    if (errorCode == ERROR_CODE_CHECK_CAUSE && errorDomain == ErrorDomain.ARCGIS_RUNTIME) {
      this.mErrorMessage = "Check getCause() for further error information.";
    } else {
      this.mErrorMessage = errorMessage;
    }
    this.mAdditionalMessage = additionalMessage;
    this.mCause = cause;
  }

  /**
   * Gets the error code.
   */
  public int getErrorCode() {
    return this.mCode;
  }

  /**
   * Gets the error domain.
   */
  public ErrorDomain getErrorDomain() {
    return this.mDomain;
  }

  /**
   * Gets the error message.
   */
  @Override
  public String getMessage() {
    // The superclass never receives the message or cause, so toString() and printStackTrace() see
    // them only through these overrides.
    return this.mErrorMessage;
  }

  /**
   * Gets the additional error message, if any.
   */
  public String getAdditionalMessage() {
    return this.mAdditionalMessage;
  }

  /**
   * Gets the cause of error if any.
   */
  @Override
  public Throwable getCause() {
    return this.mCause;
  }
}
