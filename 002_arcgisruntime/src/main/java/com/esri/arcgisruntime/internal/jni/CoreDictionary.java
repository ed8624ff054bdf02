/*
 * Wraps a native key-value dictionary held by a long handle, whose key and value element types are
 * fixed at construction by their integer codes. Lookups, insertions, removals and comparisons pass
 * the handles of CoreElement keys and values to native code, with null sent as 0, and the results
 * come back as wrappers or enum values. The native dictionary is freed once, by dispose or by the
 * finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDictionary
{
  public static CoreDictionary createCoreDictionaryFromHandle(long handle)
  {
    CoreDictionary result = null;
    if (handle != 0)
    {
      result = new CoreDictionary();
      if (result.mHandle != 0)
      {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }

    return result;
  }

  protected CoreDictionary() { }

  /**
   * Sends the getValue codes of both element types to native code and keeps the returned handle. A
   * null type argument throws NullPointerException here, before any native call.
   */
  public CoreDictionary(CoreElementType key_type, CoreElementType value_type)
  {
    mHandle = nativeCreate(key_type.getValue(), value_type.getValue());
  }

  protected long mHandle;

  public long getHandle()
  {
    return mHandle;
  }

  public CoreElementType getKeyType() { return CoreElementType.fromValue(nativeGetKeyType(getHandle())); }

  public CoreArray getKeys() { return CoreArray.createFromHandle(nativeGetKeys(getHandle())); }

  public long getSize() { return nativeGetSize(getHandle()); }

  public CoreElementType getValueType() { return CoreElementType.fromValue(nativeGetValueType(getHandle())); }

  /**
   * Looks up the value by the key's handle, so a null key is looked up as handle 0.
   */
  public CoreElement at(CoreElement key)
  {
    return CoreElement.createCoreElementFromHandle(
        nativeAt(getHandle(), key != null ? key.getHandle() : 0 ));
  }

  public boolean contains(CoreElement key)
  {
    return nativeContains(getHandle(), key != null ? key.getHandle() : 0 );
  }

  /**
   * Overloads Object.equals instead of overriding it, so hash-based collections still compare
   * dictionaries by identity.
   */
  public boolean equals(CoreDictionary dictionary_2)
  {
    return nativeEquals(getHandle(), dictionary_2 != null ? dictionary_2.getHandle() : 0 );
  }

  public CoreElementType getTypeForKey(CoreElement key)
  {
    return CoreElementType.fromValue(nativeGetTypeForKey(getHandle(), key != null ? key.getHandle() : 0 ));
  }

  /**
   * Nothing on the Java side checks that the key and value match getKeyType and getValueType, or
   * whether the key is already present.
   */
  public void insert(CoreElement key, CoreElement value)
  {
    nativeInsert(getHandle(), key != null ? key.getHandle() : 0 , value != null ? value.getHandle() : 0 );
  }

  public boolean isEmpty() { return nativeIsEmpty(getHandle()); }

  public void remove(CoreElement key)
  {
    nativeRemove(getHandle(), key != null ? key.getHandle() : 0 );
  }

  public void removeAll()
  {
    nativeRemoveAll(getHandle());
  }

  public void replace(CoreElement key, CoreElement new_value)
  {
    nativeReplace(getHandle(), key != null ? key.getHandle() : 0 , new_value != null ? new_value.getHandle() : 0 );
  }

  /**
   * Frees the native dictionary when the wrapper is collected without a call to dispose.
   * Exceptions are printed rather than thrown, so super.finalize still runs.
   */
  @Override
  protected void finalize() throws Throwable
  {
    try {
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDictionary.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * Ensures that only the first of dispose or the finalizer destroys the handle.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void disposeInner()
  {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }

  private static native long nativeAt(long handle, long key);

  private static native boolean nativeContains(long handle, long key);

  private static native long nativeCreate(int key_type, int value_type);

  protected static native void nativeDestroy(long handle);

  private static native boolean nativeEquals(long handle, long dictionary_2);

  private static native int nativeGetKeyType(long handle);

  private static native long nativeGetKeys(long handle);

  private static native long nativeGetSize(long handle);

  private static native int nativeGetTypeForKey(long handle, long key);

  private static native int nativeGetValueType(long handle);

  private static native void nativeInsert(long handle, long key, long value);

  private static native boolean nativeIsEmpty(long handle);

  private static native void nativeRemove(long handle, long key);

  private static native void nativeRemoveAll(long handle);

  private static native void nativeReplace(long handle, long key, long new_value);
}
