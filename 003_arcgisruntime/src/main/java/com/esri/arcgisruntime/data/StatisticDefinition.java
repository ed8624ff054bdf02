package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreStatisticDefinition;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;

/**
 * A statistical definition to be applied as part of a grouped query to a field
 * in a feature table.
 * <p>
 * Example types of statistics are <code>COUNT</code>,
 * <code>STDDEV</code> and <code>SUM</code>.
 */
public final class StatisticDefinition {

  /**
   * All getters read from this object; no Java-side copies of the fields are kept.
   */
  private final CoreStatisticDefinition mCoreStatisticDefinition;

  /**
   * Creates an instance of a StatisticDefinition.
   *
   * @param fieldName     Field to apply a statistic type to.
   * @param statisticType Statistical type for the field.
   */
  public StatisticDefinition(String fieldName, StatisticType statisticType) {
    // The output alias is left null when it is not given.
    this(fieldName, statisticType, null);
  }

  /**
   * Creates an instance of a StatisticDefinition.
   *
   * @param fieldName     Field to apply a statistic type to.
   * @param statisticType Statistical type for the field.
   * @param outputAlias   Alternative name for the output field.
   */
  public StatisticDefinition(String fieldName, StatisticType statisticType, String outputAlias) {
    // Both fieldName and statisticType must be non-null; outputAlias may be null.
    Preconditions.checkNotNull(fieldName, "fieldName");
    Preconditions.checkNotNull(statisticType, "statisticType");
    mCoreStatisticDefinition = new CoreStatisticDefinition(fieldName, EnumConverter.convert(statisticType), outputAlias);
  }

  /**
   * Gets an instance of StatisticDefinition from the internal
   * CoreStatisticDefinition class.
   *
   * @param definition The internal CoreStatisticDefinition instance.
   * @return an instance of StatisticDefinition, or null if definition is null.
   */
  public static StatisticDefinition createFromInternal(CoreStatisticDefinition definition) {
    // A null definition gives null. The private constructor used here skips the argument checks
    // done by the public ones.
    return definition != null ? new StatisticDefinition(definition) : null;
  }

  /**
   * Returns the field for the statistic.
   *
   * @return The field for the statistic.
   */
  public String getFieldName() {
    return mCoreStatisticDefinition.getFieldName();
  }

  /**
   * Returns the name to use when reporting the statistic.
   *
   * @return The name to use when reporting the statistic.
   */
  public String getOutputAlias() {
    return mCoreStatisticDefinition.getOutputAlias();
  }

  /**
   * Returns the type of statistic to calculate.
   *
   * @return The type of statistic to calculate.
   */
  public StatisticType getStatisticType() {
    // Each call converts the core type again; no value is cached.
    return EnumConverter.convert(mCoreStatisticDefinition.getStatisticType());
  }

  /**
   * Creates an instance wrapping the given CoreStatisticDefinition.
   *
   * @param nativeStatisticDefinition the CoreStatisticDefinition instance.
   */
  private StatisticDefinition(CoreStatisticDefinition nativeStatisticDefinition) {
    // No argument checks here; createFromInternal is the only caller and it filters out null.
    mCoreStatisticDefinition = nativeStatisticDefinition;
  }

  /**
   * Gets the internal CoreStatisticDefinition instance.
   *
   * @return CoreStatisticDefinition instance.
   */
  public CoreStatisticDefinition getInternal() {
    return mCoreStatisticDefinition;
  }

}
