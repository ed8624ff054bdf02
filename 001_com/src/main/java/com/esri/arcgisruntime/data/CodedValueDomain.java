package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreCodedValueDomain;

import java.util.List;

/**
 * Represents a domain referencing a set of valid values with descriptions.
 */
public final class CodedValueDomain extends Domain {

  /**
   * Also passed to the Domain constructor. It is kept here with its coded-value type for the list
   * lookup.
   */
  private final CoreCodedValueDomain mCoreCodedValueDomain;

  private List<CodedValue> mCodedValues;

  private CodedValueDomain(CoreCodedValueDomain codedValueDomain) {
    super(codedValueDomain);

    this.mCoreCodedValueDomain = codedValueDomain;
  }

  /**
   * Creates a CodedValueDomain wrapping the given internal object.
   * 
   * @param coreCodedValueDomain internal CodedValueDomain object
   * @return the new CodedValueDomain, or null if coreCodedValueDomain is null
   */
  public static CodedValueDomain createFromInternal(CoreCodedValueDomain coreCodedValueDomain) {
    return (coreCodedValueDomain != null) ? new CodedValueDomain(coreCodedValueDomain) : null;
  }

  /**
   * Gets the list of all `CodedValues` in the domain.
   * 
   * @return a list of CodedValue objects
   */
  public List<CodedValue> getCodedValues() {

    // Built on first call and reused after that. A null result is not stored, so the core is asked
    // again next time.
    if (mCodedValues == null) {

      this.mCodedValues = CoreArrayList.wrap(this.mCoreCodedValueDomain.getCodedValues());
    }

    return this.mCodedValues;
  }

}
