package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Contains parameters for querying symbols in a SymbolStyle object.
 */
 public class CoreSymbolStyleSearchParameters { 

  static {
    // Runs before any native method of this class, so runtime initialization always precedes the
    // first native call.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Wraps an existing native parameters handle and takes ownership of it. A zero handle yields
   * null.
   */
  public static CoreSymbolStyleSearchParameters fromHandle(long handle) {
    CoreSymbolStyleSearchParameters result = null;
    if (handle != 0) {
      // Allocate Java wrapper.
      result = new CoreSymbolStyleSearchParameters();

      // Destroy the pointer held in the new wrapper, and replace it with the 
      // valid pointer.
      if (result.handle != 0) {
        // The constructor already created a native parameters object. It is destroyed here so
        // replacing the handle does not leak it.
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    } 
    return result;
  }

  /**
   * Native pointer owned by this wrapper, set to zero once disposed. Accessors pass it to native
   * code without checking it.
   */
  protected long handle;

  /**
   * compareAndSet on this flag lets dispose destroy the native object at most once, even across
   * threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Unlike the fromHandle path, this always creates a new native parameters object.
   */
  public CoreSymbolStyleSearchParameters() {
    handle = nativeCreate();
  }

  public long getHandle() {
    return handle;
  }

  /**
   * Gets the Categories contained in the search parameters.
   * @return A vector of the categories to use in the SymbolSearch.
   */
  public com.esri.arcgisruntime.internal.jni.CoreVector getCategories() {
    // Each criterion list (categories, keys, names, symbol classes and tags) has a getter and its
    // own strict-match flag. This class has no setter for the lists themselves.
    return com.esri.arcgisruntime.internal.jni.CoreVector.fromHandle(nativeGetCategories(getHandle()));
  }

  /**
   * Gets a value (true or false) indicating whether to use only the categories provided in the parameters
   * @return  true if the search will use only the categories provided in the parameters, false otherwise.
   */
  public boolean getCategoriesStrictlyMatch() {
    return nativeGetCategoriesStrictlyMatch(getHandle());
  }

  /**
   * Sets a value (true or false) indicating whether to use only the categories provided in the parameters
   * @param value  true if the search will use only the categories provided in the parameters, false otherwise.
   */
  public void setCategoriesStrictlyMatch(boolean value) {
    // Changes only the flag for categories. The flags for the other lists are independent.
    nativeSetCategoriesStrictlyMatch(getHandle(), value);
  }

  /**
   * Gets a value (true or false) indicating whether the parameters object contains no search criteria.
   * @return true if the parameters object contains no search criteria, false otherwise.
   */
  public boolean isEmpty() {
    // Emptiness is reported by native code, not computed here from the lists returned by the
    // getters.
    return nativeGetIsEmpty(getHandle());
  }

  /**
   * Gets the vector of strings representing keys to search for on symbol matches.
   * @return The vector of strings representing keys to search for on symbol matches.
   */
  public com.esri.arcgisruntime.internal.jni.CoreVector getKeys() {
    return com.esri.arcgisruntime.internal.jni.CoreVector.fromHandle(nativeGetKeys(getHandle()));
  }

  /**
   * Gets a value (true or false) indicating whether to use only the keys given
   * @return true if the search will use only the keys given, false otherwise.
   */
  public boolean getKeysStrictlyMatch() {
    return nativeGetKeysStrictlyMatch(getHandle());
  }

  /**
   * Sets a value (true or false) indicating whether to use only the keys given
   * @param value true if the search will use only the keys given, false otherwise.
   */
  public void setKeysStrictlyMatch(boolean value) {
    nativeSetKeysStrictlyMatch(getHandle(), value);
  }

  /**
   * Gets the vector of strings representing names to search for on symbol matches.
   * @return The vector of strings representing names to search for on symbol matches.
   */
  public com.esri.arcgisruntime.internal.jni.CoreVector getNames() {
    return com.esri.arcgisruntime.internal.jni.CoreVector.fromHandle(nativeGetNames(getHandle()));
  }

  /**
   * Gets a value (true or false) indicating whether to use only the names given.
   * @return true if the search will use only the names given, false otherwise.
   */
  public boolean getNamesStrictlyMatch() {
    return nativeGetNamesStrictlyMatch(getHandle());
  }

  /**
   * Sets a value (true or false) indicating whether to use only the names given.
   * @param value true if the search will use only the names given, false otherwise.
   */
  public void setNamesStrictlyMatch(boolean value) {
    nativeSetNamesStrictlyMatch(getHandle(), value);
  }

  /**
   * Gets the vector of strings representing symbolClasses to search for on symbol matches.
   * @return The vector of strings representing symbolClasses to search for on symbol matches.
   */
  public com.esri.arcgisruntime.internal.jni.CoreVector getSymbolClasses() {
    return com.esri.arcgisruntime.internal.jni.CoreVector.fromHandle(nativeGetSymbolClasses(getHandle()));
  }

  /**
   * Gets a value (true or false) indicating whether to use only the symbolClasses given.
   * @return true if the search will use only the symbolClasses given, false otherwise.
   */
  public boolean getSymbolClassesStrictlyMatch() {
    return nativeGetSymbolClassesStrictlyMatch(getHandle());
  }

  /**
   * Sets a value (true or false) indicating whether to use only the symbolClasses given.
   * @param value true if the search will use only the symbolClasses given, false otherwise.
   */
  public void setSymbolClassesStrictlyMatch(boolean value) {
    nativeSetSymbolClassesStrictlyMatch(getHandle(), value);
  }

  /**
   * Gets the vector of strings representing tags to search for on symbol matches.
   * @return The vector of strings representing tags to search for on symbol matches.
   */
  public com.esri.arcgisruntime.internal.jni.CoreVector getTags() {
    return com.esri.arcgisruntime.internal.jni.CoreVector.fromHandle(nativeGetTags(getHandle()));
  }

  /**
   * Gets a value (true or false) indicating whether to use only the tags given.
   * @return true if the search will use only the tags given, false otherwise.
   */
  public boolean getTagsStrictlyMatch() {
    return nativeGetTagsStrictlyMatch(getHandle());
  }

  /**
   * Sets a value (true or false) indicating whether to use only the tags given.
   * @param value true if the search will use only the tags given, false otherwise.
   */
  public void setTagsStrictlyMatch(boolean value) {
    nativeSetTagsStrictlyMatch(getHandle(), value);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      // Exceptions from dispose are printed, not propagated. The finally block still calls
      // super.finalize after the return in the catch.
      System.err.println("Error - exception thrown in finalizer of CoreSymbolStyleSearchParameters.\n" + e.getMessage());
      e.printStackTrace();
      return;
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // These parameters register no callbacks, so disposal only destroys the native object, once.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private static native long nativeCreate();

  private static native long nativeGetCategories(long handle);

  private static native boolean nativeGetCategoriesStrictlyMatch(long handle);

  private static native boolean nativeGetIsEmpty(long handle);

  private static native long nativeGetKeys(long handle);

  private static native boolean nativeGetKeysStrictlyMatch(long handle);

  private static native long nativeGetNames(long handle);

  private static native boolean nativeGetNamesStrictlyMatch(long handle);

  private static native long nativeGetSymbolClasses(long handle);

  private static native boolean nativeGetSymbolClassesStrictlyMatch(long handle);

  private static native long nativeGetTags(long handle);

  private static native boolean nativeGetTagsStrictlyMatch(long handle);

  private static native void nativeSetCategoriesStrictlyMatch(long handle, boolean value);

  private static native void nativeSetKeysStrictlyMatch(long handle, boolean value);

  private static native void nativeSetNamesStrictlyMatch(long handle, boolean value);

  private static native void nativeSetSymbolClassesStrictlyMatch(long handle, boolean value);

  private static native void nativeSetTagsStrictlyMatch(long handle, boolean value);

  protected static native void nativeDestroy(long handle); 

}
