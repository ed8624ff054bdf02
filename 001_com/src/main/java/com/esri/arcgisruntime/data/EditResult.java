package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreEditResult;

/**
 * The result of a single add, update, or delete operation.
 */
public class EditResult {

  /**
   * Creates an EditResult wrapping the given internal object.
   *
   * @param coreEditResult internal EditResult object
   * @return the new EditResult, or null if coreEditResult is null
   */
  public static EditResult createFromInternal(CoreEditResult coreEditResult) {

    return (coreEditResult != null) ? new EditResult(coreEditResult) : null;
  }

  /**
   * Protected so subclasses can wrap a core edit result; other callers go through
   * createFromInternal.
   */
  protected EditResult(CoreEditResult coreEditResult) {
    this.mCoreEditResult = coreEditResult;
  }

  private final CoreEditResult mCoreEditResult;
  private ArcGISRuntimeException mEditError;

  /**
   * A set of values to help identify the edit operation performed on a feature.
   */
  public enum EditOperation {

    /**
     * Add Operation.
     */
    ADD,
    /**
     * Update Operation.
     */
    UPDATE,
    /**
     * Delete Operation.
     */
    DELETE,
    /**
     * Unknown Operation.
     */
    UNKNOWN
  }

  /**
   * Gets whether the edit operation completed with errors.
   * 
   * @return true if the edit operation completed with errors
   */
  public boolean hasCompletedWithErrors() {

    return this.mCoreEditResult.isCompletedWithErrors();
  }

  /**
   * Gets the object ID of this edit result.
   * 
   * @return the object ID
   */
  public long getObjectId() {

    return this.mCoreEditResult.getObjectId();
  }

  /**
   * Gets the global ID of this edit result.
   * 
   * @return the global ID
   */
  public String getGlobalId() {

    return this.mCoreEditResult.getGlobalId();
  }

  /**
   * Gets the error that occurred during the edit operation.
   * 
   * @return the error of type {@link ArcGISRuntimeException}
   */
  public ArcGISRuntimeException getError() {

    // Only a non-null error is cached. When the conversion yields null, nothing is stored and each
    // later call converts again.
    if(mEditError == null) {

      this.mEditError = ArcGISRuntimeException
          .createFromInternal(this.mCoreEditResult.getError());
    }

    return this.mEditError;
  }

  /**
   * Gets the edit operation that was performed.
   * 
   * @return the edit operation that was performed
   */
  public EditOperation getEditOperation() {

    // Not cached; the core value is mapped to an EditOperation on each call.
    return EnumConverter.convert(this.mCoreEditResult.getEditOperation());
  }

}
