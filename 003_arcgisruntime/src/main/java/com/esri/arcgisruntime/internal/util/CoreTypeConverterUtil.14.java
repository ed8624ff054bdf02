package com.esri.arcgisruntime.internal.util;
import com.esri.arcgisruntime.internal.jni.CoreNetworkDirectionsSupport;
import com.esri.arcgisruntime.internal.jni.CoreUtilityAssociationType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityAttributeComparisonOperator;
import com.esri.arcgisruntime.internal.jni.CoreUtilityCategoryComparison;
import com.esri.arcgisruntime.internal.jni.CoreUtilityCategoryComparisonOperator;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkAttributeComparison;
import com.esri.arcgisruntime.internal.jni.CoreUtilityPropagatorFunctionType;
import com.esri.arcgisruntime.internal.jni.CoreUtilitySubnetworkControllerType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTerminalDirectionality;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTierTopologyType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTierType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceAndCondition;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceCondition;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceFunctionType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceOrCondition;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceResultType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraversabilityScope;
import com.esri.arcgisruntime.tasks.networkanalysis.NetworkDirectionsSupport;
import com.esri.arcgisruntime.utilitynetworks.UtilityAssociationType;
import com.esri.arcgisruntime.utilitynetworks.UtilityAttributeComparisonOperator;
import com.esri.arcgisruntime.utilitynetworks.UtilityCategoryComparison;
import com.esri.arcgisruntime.utilitynetworks.UtilityCategoryComparisonOperator;
import com.esri.arcgisruntime.utilitynetworks.UtilityNetworkAttributeComparison;
import com.esri.arcgisruntime.utilitynetworks.UtilityPropagatorFunctionType;
import com.esri.arcgisruntime.utilitynetworks.UtilitySubnetworkControllerType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTerminalDirectionality;
import com.esri.arcgisruntime.utilitynetworks.UtilityTierTopologyType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTierType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceAndCondition;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceCondition;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceFunctionType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceOrCondition;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceType;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraversabilityScope;

/**
 * Static converters between the public utility-network and network-analysis enums and their
 * internal Core counterparts. Each mapping is written out constant by constant, so adding a
 * constant to either side of a pair needs a new case in both directions; otherwise that constant
 * reaches the default branch. Matching is by constant, not by ordinal, so the two enums of a pair
 * may list their constants in different orders.
 */
public final class CoreTypeConverterUtil {

  // *****************************************************************************************************
  //
  // PUBLIC API TO INTERNAL ALIASES CONVERTERS
  //
  // *****************************************************************************************************

  /**
   * Converts from the public {@link UtilityTraceResult.Type} to the internal {@link CoreUtilityTraceResultType}
   */
  public static CoreUtilityTraceResultType convertToInternal(UtilityTraceResult.Type utilityTraceResultType) {
    // Switching on a null enum reference throws NullPointerException before any case is tested.
    // All the enum converters here share this behavior, so callers must not pass null.
    switch (utilityTraceResultType) {
    // ELEMENTS is the only result type mapped. Any other constant goes to the default branch, and
    // there is no reverse converter for this type.
    case ELEMENTS:
      return CoreUtilityTraceResultType.ELEMENTS;
    default:
      // This helper and the one in convertToPublic(CoreUtilityTraceType) report the failure using
      // type names given as strings. The other converters pass Class objects instead.
      Exceptions.throwUnsupportedConversion("UtilityTraceResult.Type", utilityTraceResultType,
          "CoreUtilityTraceResultType");
      // The compiler does not treat a method call as ending a path, so a return statement is
      // required here. It is reached only if the helper returns normally.
      return null;
    }
  }

  /**
   * Converts from the public {@link UtilityTraceType} to the internal {@link CoreUtilityTraceType}
   */
  public static CoreUtilityTraceType convertToInternal(UtilityTraceType utilityTraceType) {

    // Mirrors convertToPublic(CoreUtilityTraceType). Keep the five cases in step so that
    // converting a value to internal and back gives the same value.
    switch (utilityTraceType) {
      case CONNECTED:
        return CoreUtilityTraceType.CONNECTED;
      case SUBNETWORK:
        return CoreUtilityTraceType.SUBNETWORK;
      case UPSTREAM:
        return CoreUtilityTraceType.UPSTREAM;
      case DOWNSTREAM:
        return CoreUtilityTraceType.DOWNSTREAM;
      case ISOLATION:
        return CoreUtilityTraceType.ISOLATION;
      default:
        // Reached only by a public constant that has no case above.
        Exceptions.throwUnsupportedConversionToInternal(UtilityTraceType.class, utilityTraceType);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityTierType} to the internal {@link CoreUtilityTierType}
   */
  public static CoreUtilityTierType convertToInternal(UtilityTierType utilityTierType) {

    switch (utilityTierType) {
      case HIERARCHICAL:
        return CoreUtilityTierType.HIERARCHICAL;
      case PARTITIONED:
        return CoreUtilityTierType.PARTITIONED;
      default:
        Exceptions.throwUnsupportedConversionToInternal(UtilityTierType.class, utilityTierType);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityTierTopologyType} to the internal {@link CoreUtilityTierTopologyType}
   */
  public static CoreUtilityTierTopologyType convertToInternal(UtilityTierTopologyType utilityTierTopologyType) {

    switch (utilityTierTopologyType) {
      case MESH:
        return CoreUtilityTierTopologyType.MESH;
      case RADIAL:
        return CoreUtilityTierTopologyType.RADIAL;
      default:
        Exceptions.throwUnsupportedConversionToInternal(UtilityTierTopologyType.class, utilityTierTopologyType);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityTraversabilityScope} to the internal {@link CoreUtilityTraversabilityScope}
   */
  public static CoreUtilityTraversabilityScope convertToInternal(UtilityTraversabilityScope utilityTraversabilityScope) {

    // The internal names drop the underscores, so JUNCTIONS_AND_EDGES becomes JUNCTIONSANDEDGES.
    // Because the names differ, a lookup by constant name would fail, and each constant must be
    // mapped explicitly.
    switch (utilityTraversabilityScope) {
      case JUNCTIONS_AND_EDGES:
        return CoreUtilityTraversabilityScope.JUNCTIONSANDEDGES;
      case EDGES:
        return CoreUtilityTraversabilityScope.EDGES;
      case JUNCTIONS:
        return CoreUtilityTraversabilityScope.JUNCTIONS;
      default:
        Exceptions
            .throwUnsupportedConversionToInternal(UtilityTraversabilityScope.class, utilityTraversabilityScope);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilitySubnetworkControllerType} to the internal {@link
   * CoreUtilitySubnetworkControllerType}
   */
  public static CoreUtilitySubnetworkControllerType convertToInternal(
      UtilitySubnetworkControllerType utilitySubnetworkControllerType) {

    // NONE is an ordinary mapped value, not an error or a null result.
    switch (utilitySubnetworkControllerType) {
      case NONE:
        return CoreUtilitySubnetworkControllerType.NONE;
      case SINK:
        return CoreUtilitySubnetworkControllerType.SINK;
      case SOURCE:
        return CoreUtilitySubnetworkControllerType.SOURCE;
      default:
        Exceptions
            .throwUnsupportedConversionToInternal(UtilitySubnetworkControllerType.class, utilitySubnetworkControllerType);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityAttributeComparisonOperator} to the internal {@link
   * CoreUtilityAttributeComparisonOperator}
   */
  public static CoreUtilityAttributeComparisonOperator convertToInternal(
      UtilityAttributeComparisonOperator utilityAttributeComparisonOperator) {

    // There are ten operators, with the same underscore removal as elsewhere: GREATER_THAN_EQUAL
    // becomes GREATERTHANEQUAL and DOES_NOT_INCLUDE_ANY becomes DOESNOTINCLUDEANY. This list must
    // match the ten cases in the reverse converter.
    switch (utilityAttributeComparisonOperator) {
      case EQUAL:
        return CoreUtilityAttributeComparisonOperator.EQUAL;
      case NOT_EQUAL:
        return CoreUtilityAttributeComparisonOperator.NOTEQUAL;
      case GREATER_THAN:
        return CoreUtilityAttributeComparisonOperator.GREATERTHAN;
      case GREATER_THAN_EQUAL:
        return CoreUtilityAttributeComparisonOperator.GREATERTHANEQUAL;
      case LESS_THAN:
        return CoreUtilityAttributeComparisonOperator.LESSTHAN;
      case LESS_THAN_EQUAL:
        return CoreUtilityAttributeComparisonOperator.LESSTHANEQUAL;
      case INCLUDES_THE_VALUES:
        return CoreUtilityAttributeComparisonOperator.INCLUDESTHEVALUES;
      case DOES_NOT_INCLUDE_THE_VALUES:
        return CoreUtilityAttributeComparisonOperator.DOESNOTINCLUDETHEVALUES;
      case INCLUDES_ANY:
        return CoreUtilityAttributeComparisonOperator.INCLUDESANY;
      case DOES_NOT_INCLUDE_ANY:
        return CoreUtilityAttributeComparisonOperator.DOESNOTINCLUDEANY;
      default:
        Exceptions.throwUnsupportedConversionToInternal(UtilityAttributeComparisonOperator.class,
            utilityAttributeComparisonOperator);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityPropagatorFunctionType} to the internal {@link
   * CoreUtilityPropagatorFunctionType}
   */
  public static CoreUtilityPropagatorFunctionType convertToInternal(
      UtilityPropagatorFunctionType utilityPropagatorFunctionType) {

    // BITWISE_AND becomes BITWISEAND. This enum has only three constants and is separate from
    // UtilityTraceFunctionType, even though both have MIN and MAX.
    switch (utilityPropagatorFunctionType) {
      case BITWISE_AND:
        return CoreUtilityPropagatorFunctionType.BITWISEAND;
      case MAX:
        return CoreUtilityPropagatorFunctionType.MAX;
      case MIN:
        return CoreUtilityPropagatorFunctionType.MIN;
      default:
        Exceptions
            .throwUnsupportedConversionToInternal(UtilityPropagatorFunctionType.class, utilityPropagatorFunctionType);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityCategoryComparisonOperator} to the internal {@link
   * CoreUtilityCategoryComparisonOperator}
   */
  public static CoreUtilityCategoryComparisonOperator convertToInternal(
      UtilityCategoryComparisonOperator utilityCategoryComparisonOperator) {
    // Only EXISTS and DOES_NOT_EXIST are mapped. DOES_NOT_EXIST becomes DOESNOTEXIST.
    switch (utilityCategoryComparisonOperator) {
      case EXISTS:
        return CoreUtilityCategoryComparisonOperator.EXISTS;
      case DOES_NOT_EXIST:
        return CoreUtilityCategoryComparisonOperator.DOESNOTEXIST;
      default:
        Exceptions.throwUnsupportedConversionToInternal(UtilityCategoryComparisonOperator.class,
            utilityCategoryComparisonOperator);
        return null;
    }
  }


  /**
   * Converts from the public {@link UtilityTraceFunctionType} to the internal {@link CoreUtilityTraceFunctionType}.
   */
  public static CoreUtilityTraceFunctionType convertToInternal(UtilityTraceFunctionType utilityTraceFunctionType) {
    // All six function types keep the same names on both sides. This list must match the reverse
    // converter.
    switch (utilityTraceFunctionType) {
      case MIN:
        return CoreUtilityTraceFunctionType.MIN;
      case MAX:
        return CoreUtilityTraceFunctionType.MAX;
      case ADD:
        return CoreUtilityTraceFunctionType.ADD;
      case COUNT:
        return CoreUtilityTraceFunctionType.COUNT;
      case AVERAGE:
        return CoreUtilityTraceFunctionType.AVERAGE;
      case SUBTRACT:
        return CoreUtilityTraceFunctionType.SUBTRACT;
      default:
        Exceptions.throwUnsupportedConversionToInternal(UtilityTraceFunctionType.class, utilityTraceFunctionType);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityAssociationType} to the internal {@link CoreUtilityAssociationType}
   */
  public static CoreUtilityAssociationType convertToInternal(UtilityAssociationType utilityAssociationType) {
    // The three association types keep the same names on both sides.
    switch (utilityAssociationType) {
      case ATTACHMENT:
        return CoreUtilityAssociationType.ATTACHMENT;
      case CONTAINMENT:
        return CoreUtilityAssociationType.CONTAINMENT;
      case CONNECTIVITY:
        return CoreUtilityAssociationType.CONNECTIVITY;
      default:
        Exceptions.throwUnsupportedConversionToInternal(UtilityAssociationType.class, utilityAssociationType);
        return null;
    }
  }

  /**
   * Converts from the public {@link UtilityTerminalDirectionality} to the internal {@link
   * CoreUtilityTerminalDirectionality}
   */
  public static CoreUtilityTerminalDirectionality convertToInternal(
      UtilityTerminalDirectionality utilityTerminalDirectionality) {
    // Both directionality values keep the same names on both sides.
    switch (utilityTerminalDirectionality) {
      case BIDIRECTIONAL:
        return CoreUtilityTerminalDirectionality.BIDIRECTIONAL;
      case UNIDIRECTIONAL:
        return CoreUtilityTerminalDirectionality.UNIDIRECTIONAL;
      default:
        Exceptions.throwUnsupportedConversionToInternal(UtilityTerminalDirectionality.class,
            utilityTerminalDirectionality);
        return null;
    }
  }

  // *****************************************************************************************************
  //
  // INTERNAL TO PUBLIC API CONVERTERS
  //
  // *****************************************************************************************************


  /**
   * Converts from the internal {@link CoreUtilityTraceType} to the public {@link UtilityTraceType}.
   */
  public static UtilityTraceType convertToPublic(CoreUtilityTraceType coreUtilityTraceType) {
    // Reverse of convertToInternal(UtilityTraceType). The same five constants must be listed here.
    switch (coreUtilityTraceType) {
      case CONNECTED:
        return UtilityTraceType.CONNECTED;
      case SUBNETWORK:
        return UtilityTraceType.SUBNETWORK;
      case UPSTREAM:
        return UtilityTraceType.UPSTREAM;
      case DOWNSTREAM:
        return UtilityTraceType.DOWNSTREAM;
      case ISOLATION:
        return UtilityTraceType.ISOLATION;
      default:
        Exceptions.throwUnsupportedConversion("CoreUtilityTraceType", coreUtilityTraceType, "UtilityTraceType");
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityTierType} to the public {@link UtilityTierType}
   */
  public static UtilityTierType convertToPublic(CoreUtilityTierType coreUtilityTierType) {
    // Reverse of the tier type mapping. Only HIERARCHICAL and PARTITIONED are known.
    switch (coreUtilityTierType) {
      case HIERARCHICAL:
        return UtilityTierType.HIERARCHICAL;
      case PARTITIONED:
        return UtilityTierType.PARTITIONED;
      default:
        Exceptions.throwUnsupportedConversionToPublic(UtilityTierType.class, coreUtilityTierType);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityTierTopologyType} to the public {@link UtilityTierTopologyType}
   */
  public static UtilityTierTopologyType convertToPublic(CoreUtilityTierTopologyType coreUtilityTierTopologyType) {
    switch (coreUtilityTierTopologyType) {
      case MESH:
        return UtilityTierTopologyType.MESH;
      case RADIAL:
        return UtilityTierTopologyType.RADIAL;
      default:
        Exceptions.throwUnsupportedConversionToPublic(UtilityTierTopologyType.class, coreUtilityTierTopologyType);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityTraversabilityScope} to the public {@link UtilityTraversabilityScope}
   */
  public static UtilityTraversabilityScope convertToPublic(
      CoreUtilityTraversabilityScope coreUtilityTraversabilityScope) {

    // Adds the underscores back, so JUNCTIONSANDEDGES becomes JUNCTIONS_AND_EDGES.
    switch (coreUtilityTraversabilityScope) {
      case JUNCTIONSANDEDGES:
        return UtilityTraversabilityScope.JUNCTIONS_AND_EDGES;
      case EDGES:
        return UtilityTraversabilityScope.EDGES;
      case JUNCTIONS:
        return UtilityTraversabilityScope.JUNCTIONS;
      default:
        Exceptions.throwUnsupportedConversionToPublic(UtilityTraversabilityScope.class, coreUtilityTraversabilityScope);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilitySubnetworkControllerType} to the public {@link
   * UtilitySubnetworkControllerType}
   */
  public static UtilitySubnetworkControllerType convertToPublic(
      CoreUtilitySubnetworkControllerType coreUtilitySubnetworkControllerType) {

    switch (coreUtilitySubnetworkControllerType) {
      case NONE:
        return UtilitySubnetworkControllerType.NONE;
      case SINK:
        return UtilitySubnetworkControllerType.SINK;
      case SOURCE:
        return UtilitySubnetworkControllerType.SOURCE;
      default:
        Exceptions
            .throwUnsupportedConversionToPublic(UtilitySubnetworkControllerType.class, coreUtilitySubnetworkControllerType);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityAttributeComparisonOperator} to the public {@link
   * UtilityAttributeComparisonOperator}
   */
  public static UtilityAttributeComparisonOperator convertToPublic(
      CoreUtilityAttributeComparisonOperator coreUtilityAttributeComparisonOperator) {

    // Reverse of the ten-operator mapping, adding the underscores back, for example NOTEQUAL to
    // NOT_EQUAL.
    switch (coreUtilityAttributeComparisonOperator) {
      case EQUAL:
        return UtilityAttributeComparisonOperator.EQUAL;
      case NOTEQUAL:
        return UtilityAttributeComparisonOperator.NOT_EQUAL;
      case GREATERTHAN:
        return UtilityAttributeComparisonOperator.GREATER_THAN;
      case GREATERTHANEQUAL:
        return UtilityAttributeComparisonOperator.GREATER_THAN_EQUAL;
      case LESSTHAN:
        return UtilityAttributeComparisonOperator.LESS_THAN;
      case LESSTHANEQUAL:
        return UtilityAttributeComparisonOperator.LESS_THAN_EQUAL;
      case INCLUDESTHEVALUES:
        return UtilityAttributeComparisonOperator.INCLUDES_THE_VALUES;
      case DOESNOTINCLUDETHEVALUES:
        return UtilityAttributeComparisonOperator.DOES_NOT_INCLUDE_THE_VALUES;
      case INCLUDESANY:
        return UtilityAttributeComparisonOperator.INCLUDES_ANY;
      case DOESNOTINCLUDEANY:
        return UtilityAttributeComparisonOperator.DOES_NOT_INCLUDE_ANY;
      default:
        Exceptions.throwUnsupportedConversionToPublic(UtilityAttributeComparisonOperator.class,
            coreUtilityAttributeComparisonOperator);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityPropagatorFunctionType} to the public {@link UtilityPropagatorFunctionType}
   */
  public static UtilityPropagatorFunctionType convertToPublic(
      CoreUtilityPropagatorFunctionType coreUtilityPropagatorFunctionType) {

    // BITWISEAND becomes BITWISE_AND. Any other internal constant besides MAX and MIN is
    // unsupported.
    switch (coreUtilityPropagatorFunctionType) {
      case BITWISEAND:
        return UtilityPropagatorFunctionType.BITWISE_AND;
      case MAX:
        return UtilityPropagatorFunctionType.MAX;
      case MIN:
        return UtilityPropagatorFunctionType.MIN;
      default:
        Exceptions
            .throwUnsupportedConversionToPublic(UtilityPropagatorFunctionType.class, coreUtilityPropagatorFunctionType);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityTraceCondition} to the public {@link
   * UtilityTraceCondition}
   */
  public static UtilityTraceCondition convertToPublic(CoreUtilityTraceCondition coreUtilityTraceCondition) {

    // This is the only converter here that accepts null. A null condition returns null instead of
    // throwing.
    if (coreUtilityTraceCondition != null) {
      // Dispatch uses the object type reported by the internal object, not instanceof. Each cast
      // depends on that type agreeing with the object's runtime class; if they disagree, the cast
      // throws ClassCastException.
      switch (coreUtilityTraceCondition.getObjectType()) {
        case UTILITYNETWORKATTRIBUTECOMPARISON:
          return UtilityNetworkAttributeComparison.createFromInternal((CoreUtilityNetworkAttributeComparison) coreUtilityTraceCondition);
        case UTILITYCATEGORYCOMPARISON:
          return UtilityCategoryComparison.createFromInternal((CoreUtilityCategoryComparison) coreUtilityTraceCondition);
        case UTILITYTRACEANDCONDITION:
          return UtilityTraceAndCondition.createFromInternal((CoreUtilityTraceAndCondition) coreUtilityTraceCondition);
        case UTILITYTRACEORCONDITION:
          return UtilityTraceOrCondition.createFromInternal((CoreUtilityTraceOrCondition) coreUtilityTraceCondition);
        default:
          // This branch has no return of its own. If the helper returns normally, control leaves
          // the switch and the method returns null.
          Exceptions.throwUnsupportedConversionToPublic(UtilityTraceCondition.class, coreUtilityTraceCondition);
      }
    }
    // Reached for a null input, or for an unsupported object type if the helper returned normally.
    return null;
  }

  /**
   * Converts the internal {@link CoreUtilityCategoryComparisonOperator} to the public {@link
   * UtilityCategoryComparisonOperator}
   */
  public static UtilityCategoryComparisonOperator convertToPublic(
      CoreUtilityCategoryComparisonOperator coreUtilityCategoryComparisonOperator) {

    // DOESNOTEXIST becomes DOES_NOT_EXIST. This list must match the two constants in the
    // public-to-internal converter.
    switch (coreUtilityCategoryComparisonOperator) {
      case EXISTS:
        return UtilityCategoryComparisonOperator.EXISTS;
      case DOESNOTEXIST:
        return UtilityCategoryComparisonOperator.DOES_NOT_EXIST;
      default:
        Exceptions.throwUnsupportedConversionToPublic(UtilityCategoryComparisonOperator.class,
            coreUtilityCategoryComparisonOperator);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityTraceFunctionType} to the public {@link UtilityTraceFunctionType}.
   */
  public static UtilityTraceFunctionType convertToPublic(CoreUtilityTraceFunctionType coreUtilityTraceFunctionType) {
    // Reverse of the six function types. Any constant added internally must also be added here.
    switch (coreUtilityTraceFunctionType) {
      case MIN:
        return UtilityTraceFunctionType.MIN;
      case MAX:
        return UtilityTraceFunctionType.MAX;
      case ADD:
        return UtilityTraceFunctionType.ADD;
      case COUNT:
        return UtilityTraceFunctionType.COUNT;
      case AVERAGE:
        return UtilityTraceFunctionType.AVERAGE;
      case SUBTRACT:
        return UtilityTraceFunctionType.SUBTRACT;
      default:
        Exceptions.throwUnsupportedConversionToPublic(UtilityTraceFunctionType.class, coreUtilityTraceFunctionType);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreNetworkDirectionsSupport} to the public {@link NetworkDirectionsSupport}
   */
  public static NetworkDirectionsSupport convertToPublic(
      CoreNetworkDirectionsSupport coreNetworkDirectionsSupport) {

    // This type is converted only from internal to public; there is no convertToInternal for it.
    // UNKNOWN is passed through as an ordinary value rather than treated as a failure.
    switch (coreNetworkDirectionsSupport) {
      case UNKNOWN:
        return NetworkDirectionsSupport.UNKNOWN;
      case UNSUPPORTED:
        return NetworkDirectionsSupport.UNSUPPORTED;
      case SUPPORTED:
        return NetworkDirectionsSupport.SUPPORTED;
      default:
        Exceptions
            .throwUnsupportedConversionToPublic(NetworkDirectionsSupport.class, coreNetworkDirectionsSupport);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityAssociationType} to the public {@link UtilityAssociationType}
   */
  public static UtilityAssociationType convertToPublic(CoreUtilityAssociationType coreUtilityAssociationType) {
    // Reverse of the association mapping, with the same three constants.
    switch (coreUtilityAssociationType) {
      case ATTACHMENT:
        return UtilityAssociationType.ATTACHMENT;
      case CONTAINMENT:
        return UtilityAssociationType.CONTAINMENT;
      case CONNECTIVITY:
        return UtilityAssociationType.CONNECTIVITY;
      default:
        Exceptions.throwUnsupportedConversionToPublic(UtilityAssociationType.class, coreUtilityAssociationType);
        return null;
    }
  }

  /**
   * Converts the internal {@link CoreUtilityTerminalDirectionality} to the public {@link
   * UtilityTerminalDirectionality}
   */
  public static UtilityTerminalDirectionality convertToPublic(
      CoreUtilityTerminalDirectionality coreUtilityTerminalDirectionality) {
    // Reverse of the directionality mapping. Only BIDIRECTIONAL and UNIDIRECTIONAL are known.
    switch (coreUtilityTerminalDirectionality) {
      case BIDIRECTIONAL:
        return UtilityTerminalDirectionality.BIDIRECTIONAL;
      case UNIDIRECTIONAL:
        return UtilityTerminalDirectionality.UNIDIRECTIONAL;
      default:
        Exceptions.throwUnsupportedConversionToPublic(UtilityTerminalDirectionality.class,
            coreUtilityTerminalDirectionality);
        return null;
    }
  }
}
