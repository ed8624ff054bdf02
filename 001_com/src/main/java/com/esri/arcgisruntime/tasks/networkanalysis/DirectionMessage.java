/*
 * Wraps one core direction message. Its text is returned directly and its type is converted
 * through NetworkEnumConverter on each call. Nothing is cached, so every getter reflects the
 * current core object.
 */
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreDirectionMessage;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;

public final class DirectionMessage {

  private final CoreDirectionMessage mCoreDirectionMessage;

  /**
   * Returns null for a null core message.
   */
  public static DirectionMessage createFromInternal(CoreDirectionMessage coreDirectionMessage) {
    return coreDirectionMessage != null ? new DirectionMessage(coreDirectionMessage) : null;
  }

  private DirectionMessage(CoreDirectionMessage coreDirectionMessage) {
    mCoreDirectionMessage = coreDirectionMessage;
  }

  public String getText() {
    return mCoreDirectionMessage.getText();
  }

  public DirectionMessageType getType() {
    return NetworkEnumConverter.toDirectionMessageType(mCoreDirectionMessage.getType());
  }

  public CoreDirectionMessage getInternal() {
    return mCoreDirectionMessage;
  }
}
