package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CorePopupExpression;

/**
 * A PopupExpression defines an expression whose result can be displayed in a Popup.
 */
public final class PopupExpression {

  /**
   * Holds no state of its own: every getter and setter goes straight to the core expression.
   */
  private final CorePopupExpression mCorePopupExpression;

  /**
   * Construct a PopupExpression with an internal CorePopupExpression
   */
  private PopupExpression(CorePopupExpression internal) {
    mCorePopupExpression = internal;
  }

  /**
   * Returns the Expression itself.
   */
  public String getExpression() {
    return mCorePopupExpression.getExpression();
  }

  /**
   * Sets the Expression itself.
   */
  public void setExpression(String expression) {
    mCorePopupExpression.setExpression(expression);
  }

  /**
   * Returns the value that identifies this PopupExpression.
   */
  public String getName() {
    return mCorePopupExpression.getName();
  }

  /**
   * Sets the value that identifies this PopupExpression.
   */
  public void setName(String name) {
    mCorePopupExpression.setName(name);
  }

  /**
   * Returns the title of this PopupExpression.
   */
  public String getTitle() {
    return mCorePopupExpression.getTitle();
  }

  /**
   * Sets the title of this PopupExpression.
   */
  public void setTitle(String title) {
    mCorePopupExpression.setTitle(title);
  }

  /**
   * Returns whether the expression will return a numeric value or a string.
   */
  public ReturnType getReturnType() {
    return EnumConverter.convert(mCorePopupExpression.getReturnType());
  }

  /**
   * Sets whether the expression will return a numeric value or a string.
   */
  public void setReturnType(ReturnType returnType) {
    // Null is rejected because the value must be converted to its core enum before it can be set.
    Preconditions.checkNotNull((Object) returnType, "returnType");
    mCorePopupExpression.setReturnType(EnumConverter.convert(returnType));
  }

  /**
   * Returns the internal {@link CorePopupExpression}
   */
  public CorePopupExpression getInternal() {
    return mCorePopupExpression;
  }

  /**
   * Returns a {@link PopupExpression} for a given internal {@link CorePopupExpression}
   */
  public static PopupExpression createFromInternal(CorePopupExpression internal) {
    // Always returns a new wrapper, even for a null argument. Each call yields a distinct wrapper
    // around the same core object.
    return new PopupExpression(internal);
  }

  /**
   * Identifies whether an expression will return a value that is a number or a string.
   */
  public enum ReturnType {
    /**
     * The expression will return a string.
     */
    STRING,

    /**
     * The expression will return a number.
     */
    NUMBER
  }
}
