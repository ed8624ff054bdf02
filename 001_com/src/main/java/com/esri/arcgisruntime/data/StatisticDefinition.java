package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreStatisticDefinition;

/**
 * The definition on a statistic that will be calculated in StatisticsQueryParameters
 * The statistic also specifies on which field the statistic is calculated, and
 * how the resulting column is named.
 */
public final class StatisticDefinition {

  private final CoreStatisticDefinition mCoreStatisticDefinition;


  /**
   * Constructs a StatisticDefinition
   * @param fieldName Field on which the statistic will be calculated
   * @param statisticType The actual statistic type represented by this definition.*/
  public StatisticDefinition(String fieldName, StatisticType statisticType) {
    // The output alias is left null here.
    this(fieldName, statisticType, null);
  }

  /**
   * Constructs a StatisticDefinition.
   * @param fieldName Field on which the statistic will be calculated
   * @param statisticType The actual statistic type represented by this definition.
   * @param outputAlias Name used for the output field*/
  public StatisticDefinition(String fieldName, StatisticType statisticType, String outputAlias) {
    // The constructor only rejects null for the field name. setFieldName uses checkString instead.
    // The output alias is not checked at all.
    Preconditions.checkNotNull(fieldName, "fieldName");
    Preconditions.checkNotNull(statisticType, "statisticType");
    mCoreStatisticDefinition = new CoreStatisticDefinition(fieldName,
        EnumConverter.toCoreStatisticType(statisticType), outputAlias);
  }

  /**
   * Null gives null. Every call makes a new wrapper, but wrappers made from the same core
   * definition share it, so a setter on one is seen through the others.
   */
  public static StatisticDefinition createFromInternal(CoreStatisticDefinition coreStatisticDefinition) {
    if (coreStatisticDefinition != null) {
      return new StatisticDefinition(coreStatisticDefinition);
    }

    return null;
  }

  /**
   * Gets the alphanumeric name of the field on which the statistic is calculated.
   */
  public String getFieldName() {
    return mCoreStatisticDefinition.getOnFieldName();
  }

  /**
   * Sets the alphanumeric name of the field on which the statistic is calculated.
   * @param fieldName the name of the field.
   */
  public void setFieldName(String fieldName) {
    // Uses checkString, not the constructor's checkNotNull.
    Preconditions.checkNotEmpty(fieldName, "fieldName");
    mCoreStatisticDefinition.setOnFieldName(fieldName);
  }

  /**
   * Gets the alphanumeric alias (or the name) for the column in the resulting table
   * that will display the values of the calculated statistic.
   */
  public String getOutputAlias() {
    return mCoreStatisticDefinition.getOutputAlias();
  }

  /**
   * Sets the alphanumeric alias (or the name) for the column in the resulting table
   * that will display the values of the calculated statistic.
   * @param outputAlias Name used for the output field.
   */
  public void setOutputAlias(String outputAlias) {
    // Not checked; null is passed through to the core definition.
    mCoreStatisticDefinition.setOutputAlias(outputAlias);
  }

  /**
   * Gets the statistic type to calculate.
   */
  public StatisticType getStatisticType() {
    return EnumConverter
        .toStatisticType(mCoreStatisticDefinition.getStatisticType());
  }

  /**
   * Sets the statistic type to calculate.
   * @param statisticType The statistic type to calculate.
   */
  public void setStatisticType(StatisticType statisticType) {
    // A null type is rejected before conversion to the core enum.
    Preconditions.checkNotNull(statisticType, "statisticType");
    mCoreStatisticDefinition.setStatisticType(EnumConverter.toCoreStatisticType(statisticType));
  }

  private StatisticDefinition(CoreStatisticDefinition coreStatisticDefinition) {
    mCoreStatisticDefinition = coreStatisticDefinition;
  }

  public CoreStatisticDefinition getInternal() {
    return mCoreStatisticDefinition;
  }
}
