package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.jni.CoreField;

/**
 * Models column (field) information for a table, such as the type of data the column contains.
 *
 */
public final class Field {
  
  /**
   * An enum of all possible data types for Field values.
   *
   */  
  public enum Type {
    
    /**
     *  Represents an unknown data type
     *
     */
    UNKNOWN,
    
    /**
     * Represents a 16-bit signed integer.
     *
     */
    SHORT,
    
    /**
     * Represents a 32-bit signed integer.
     *
     */
    INTEGER,
    
    /**
     * Represents a globally-unique identifier.
     *
     */
    GUID,
    
    /**
     * Represents a single-precision floating-point number.
     *
     */
    FLOAT,
    
    /**
     * Represents a double-precision floating-point number.
     *
     */
    DOUBLE,
    
    /**
     * Represents date and time information.
     *
     */
    DATE,
    
    /**
     * Represents string values.
     *
     */
    TEXT,
    
    /**
     * Represents an object identifier value.
     *
     */
    OID,
    
    /**
     * Represents a globally-unique identifier.
     *
     */
    GLOBALID,
    
    /**
     * Represents binary data as a collection of bytes.
     *
     */
    BLOB,
    
    /**
     *  Represents a geometry object.
     *
     */
    GEOMETRY,
    
    /**
     * Represents a raster image.
     * 
     */
    RASTER,
    
    /**
     * Represents an XML object.
     *
     */
    XML
  }

  private final CoreField mCoreField;
  
  private Type mFieldType;
  private Domain mDomain;

  /**
   * Null in gives null out. Every factory below goes through this.
   */
  public static Field createFromInternal(CoreField coreField) {
    return coreField != null ? new Field(coreField) : null;
  }

  /**
   * The name is required. A null or empty alias falls back to the name, so
   * createDate("EVENT_DATE", "") yields the alias "EVENT_DATE".
   */
  public static Field createDate(String name, String alias) {
    Preconditions.checkNotNull(name, "name");
    return createFromInternal(CoreField.createDate(name, StringUtils.isEmpty(alias) ? name : alias));
  }

  public static Field createDouble(String name, String alias) {
    Preconditions.checkNotNull(name, "name");
    return createFromInternal(CoreField.createDouble(name, StringUtils.isEmpty(alias) ? name : alias));
  }

  public static Field createFloat(String name, String alias) {
    Preconditions.checkNotNull(name, "name");
    return createFromInternal(CoreField.createFloat(name, StringUtils.isEmpty(alias) ? name : alias));
  }

  public static Field createInteger(String name, String alias) {
    Preconditions.checkNotNull(name, "name");
    return createFromInternal(CoreField.createLongInt(name, StringUtils.isEmpty(alias) ? name : alias));
  }

  public static Field createShort(String name, String alias) {
    Preconditions.checkNotNull(name, "name");
    return createFromInternal(CoreField.createShortInt(name, StringUtils.isEmpty(alias) ? name : alias));
  }

  /**
   * size goes to the core unchanged; no range check is made on this side.
   */
  public static Field createString(String name, String alias, int size) {
    Preconditions.checkNotNull(name, "name");
    return createFromInternal(CoreField.createText(name, StringUtils.isEmpty(alias) ? name : alias, size));
  }

  private Field(CoreField coreField) {
    this.mCoreField = coreField;
  }

  public String toJson() {
    return mCoreField.toJson();
  }

  public static Field fromJson(String json) {
    // Only null is rejected here; any other string is left to the core parser.
    Preconditions.checkNotNull(json, "json");
    return createFromInternal(CoreField.fromJson(json));
  }

  public String getAlias() {
    return mCoreField.getAlias();
  }

  public Domain getDomain() {
    // A field without a domain leaves this null, so the lookup repeats on each call. A domain once
    // found is kept.
    if (mDomain == null) {
      mDomain = EnumConverter.fromCore(mCoreField.getDomain());
    }
    return mDomain;
  }

  public Type getFieldType() {
    // Converted once; later calls return the stored value.
    if (mFieldType == null) {
      mFieldType = EnumConverter.fromCore(mCoreField.getFieldType());
    }
    return mFieldType;
  }

  public int getLength() {
    return mCoreField.getLength();
  }

  public String getName() {
    return mCoreField.getName();
  }

  public boolean isEditable() {
    return mCoreField.isEditable();
  }

  public boolean isNullable() {
    return mCoreField.isNullable();
  }

  public CoreField getInternal() {
    return mCoreField;
  }
}
