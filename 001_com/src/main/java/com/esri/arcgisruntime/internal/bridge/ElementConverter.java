package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGUID;
import com.esri.arcgisruntime.internal.jni.CoreStringDictionary;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.ElementType;
import com.esri.arcgisruntime.internal.util.CoreCollectionTypeConverterUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Converts values between Java objects and core elements, and between Java collections and the core's vectors and
 * dictionaries. Plain values (strings, numbers, booleans, dates, colors, nested collections) are handled here; the
 * SDK's own wrapper types go through {@link CoreCollectionTypeConverterUtil}, which tries {@link CoreElementConverter} first.
 */
public final class ElementConverter {

  private ElementConverter() {
  }

  /**
   * Converts a core element to the Java object it holds.
   *
   * @param coreElement the element, may be null
   * @return the Java object, or null if coreElement is null
   */
  @SuppressWarnings("unchecked")
  public static <E> E toJavaObject(CoreElement coreElement) {
    if (coreElement == null) {
      return null;
    }
    Object object;
    ElementType type = coreElement.getObjectType();
    switch (type) {
      case STRING:
        object = coreElement.asString();
        break;
      case BOOL:
        object = Boolean.valueOf(coreElement.asBool());
        break;
      case INT8:
        object = Byte.valueOf(coreElement.asInt8());
        break;
      case INT16:
        object = Short.valueOf(coreElement.asInt16());
        break;
      case INT32:
        object = Integer.valueOf(coreElement.asInt32());
        break;
      case INT64:
        object = Long.valueOf(coreElement.asInt64());
        break;
      case UINT8:
        object = Short.valueOf(coreElement.asUInt8());
        break;
      case UINT16:
        object = Integer.valueOf(coreElement.asUInt16());
        break;
      case UINT32:
        object = Long.valueOf(coreElement.asUInt32());
        break;
      case UINT64:
        object = Long.valueOf(coreElement.asUInt64());
        break;
      case FLOAT32:
        object = Float.valueOf(coreElement.asFloat32());
        break;
      case FLOAT64:
        object = Double.valueOf(coreElement.asFloat64());
        break;
      case BUFFER:
        object = coreElement.asBuffer();
        break;
      case DATETIME:
        object = EnumConverter.toCalendar(coreElement.asDateTime());
        break;
      case GUID:
        object = toUuid(coreElement.asGUID());
        break;
      case ARRAY:
        object = toList(coreElement.asArray());
        break;
      case DICTIONARY:
        object = toJavaMap(coreElement.asDictionary());
        break;
      default:
        object = CoreCollectionTypeConverterUtil.convertToPublic(coreElement);
        break;
    }
    return (E) object;
  }

  /**
   * Converts a Java object to a core element, choosing the element type from the object's class.
   *
   * @param object the object, may be null
   * @return the element, or null if object is null
   */
  public static CoreElement toCoreElement(Object object) {
    if (object == null) {
      return null;
    }
    CoreElement element;
    if (object instanceof String) {
      element = CoreElement.fromString((String) object);
    } else if (object instanceof Boolean) {
      element = CoreElement.fromBool((Boolean) object);
    } else if (object instanceof Short) {
      element = CoreElement.fromInt16((Short) object);
    } else if (object instanceof Integer) {
      element = CoreElement.fromInt32((Integer) object);
    } else if (object instanceof Long) {
      element = CoreElement.fromInt64((Long) object);
    } else if (object instanceof Float) {
      element = CoreElement.fromFloat32((Float) object);
    } else if (object instanceof Double) {
      element = CoreElement.fromFloat64((Double) object);
    } else if (object instanceof Calendar) {
      element = CoreElement.fromDateTime(EnumConverter.convert((Calendar) object));
    } else if (object instanceof Date) {
      element = CoreElement.fromDateTime(CoreDateTime.fromUnixMilliseconds(((Date) object).getTime()));
    } else if (object instanceof UUID) {
      element = CoreElement.fromGUID(new CoreGUID(object.toString()));
    } else {
      element = CoreElementConverter.toElement(object);
      if (element == null) {
        throw new UnsupportedOperationException("Cannot convert " + object.getClass().getName() + " to an element");
      }
    }
    return element;
  }

  /**
   * Converts a Java object to a core element of the given type. Numbers are converted to the number type the
   * element type names, so an Integer can go into a vector of 16-bit or 64-bit integers.
   *
   * @param object the object, may be null
   * @param elementType the type of the element to create
   * @return the element, or null if object is null
   */
  public static CoreElement toCoreElement(Object object, ElementType elementType) {
    if (object == null) {
      return null;
    }
    if (object instanceof Number && elementType != null) {
      Number number = (Number) object;
      switch (elementType) {
        case INT16:
          return CoreElement.fromInt16(number.shortValue());
        case INT32:
          return CoreElement.fromInt32(number.intValue());
        case INT64:
          return CoreElement.fromInt64(number.longValue());
        case FLOAT32:
          return CoreElement.fromFloat32(number.floatValue());
        case FLOAT64:
          return CoreElement.fromFloat64(number.doubleValue());
        default:
          break;
      }
    }
    if (elementType == ElementType.COLOR && object instanceof Integer) {
      return CoreElement.fromColor(EnumConverter.toCoreColor((Integer) object));
    }
    if (elementType != null && !isPlainValue(object)) {
      CoreElement element = CoreElementConverter.toElementWithReference(object, elementType);
      if (element != null) {
        return element;
      }
    }
    return toCoreElement(object);
  }

  /**
   * Converts the given objects to a new core vector with elements of the type matching the given class.
   *
   * @param iterable the objects, may be null
   * @param elementClass the class of the objects
   * @return the vector, or null if iterable is null
   */
  public static <T> CoreVector toCoreVector(Iterable<? extends T> iterable, Class<T> elementClass) {
    if (iterable == null) {
      return null;
    }
    ElementType elementType = getElementType(elementClass);
    CoreVector coreVector = new CoreVector(elementType);
    for (T item : iterable) {
      CoreElement element = toCoreElement(item, elementType);
      try {
        coreVector.add(element);
      } finally {
        if (element != null) {
          element.dispose();
        }
      }
    }
    return coreVector;
  }

  /**
   * Converts the given objects to a new core vector of variant elements, each converted by its own class.
   *
   * @param iterable the objects, may be null
   * @return the vector, or null if iterable is null
   */
  public static CoreVector toCoreVector(Iterable<?> iterable) {
    if (iterable == null) {
      return null;
    }
    CoreVector coreVector = new CoreVector(ElementType.VARIANT);
    for (Object item : iterable) {
      CoreElement element = toCoreElement(item);
      try {
        coreVector.add(element);
      } finally {
        if (element != null) {
          element.dispose();
        }
      }
    }
    return coreVector;
  }

  /**
   * Converts ARGB color integers to a new core vector of colors.
   *
   * @param colors the colors, may be null
   * @return the vector, or null if colors is null
   */
  public static CoreVector toCoreColorArray(Iterable<Integer> colors) {
    if (colors == null) {
      return null;
    }
    CoreVector coreVector = new CoreVector(ElementType.COLOR);
    for (Integer color : colors) {
      CoreElement element = CoreElement.fromColor(EnumConverter.toCoreColor(color));
      try {
        coreVector.add(element);
      } finally {
        if (element != null) {
          element.dispose();
        }
      }
    }
    return coreVector;
  }

  /**
   * Converts ARGB color integers to a new core vector of colors.
   *
   * @param colors the colors, may be null
   * @return the vector, or null if colors is null
   */
  public static CoreVector toCoreColorArray(int[] colors) {
    if (colors == null) {
      return null;
    }
    List<Integer> list = new ArrayList<>(colors.length);
    for (int color : colors) {
      list.add(color);
    }
    return toCoreColorArray(list);
  }

  /**
   * Converts a map to a new core dictionary with key and value types matching the given classes.
   *
   * @param map the map, may be null
   * @param keyClass the class of the keys
   * @param valueClass the class of the values
   * @return the dictionary, or null if map is null
   */
  public static <K, V> CoreDictionary toCoreDictionary(Map<K, ? extends V> map, Class<K> keyClass,
      Class<V> valueClass) {
    if (map == null) {
      return null;
    }
    ElementType keyType = getElementType(keyClass);
    ElementType valueType = getElementType(valueClass);
    CoreDictionary coreDictionary = new CoreDictionary(keyType, valueType);
    for (Map.Entry<K, ? extends V> entry : map.entrySet()) {
      CoreElement key = toCoreElement(entry.getKey(), keyType);
      CoreElement value = toCoreElement(entry.getValue(), valueType);
      try {
        coreDictionary.insert(key, value);
      } finally {
        if (key != null) {
          key.dispose();
        }
        if (value != null) {
          value.dispose();
        }
      }
    }
    return coreDictionary;
  }

  /**
   * Copies a core string dictionary into a new map, keeping the order of the keys.
   *
   * @param coreStringDictionary the dictionary, may be null
   * @return the map, empty if coreStringDictionary is null
   */
  public static Map<String, String> toMap(CoreStringDictionary coreStringDictionary) {
    Map<String, String> map = new LinkedHashMap<>();
    if (coreStringDictionary != null) {
      CoreArray keys = coreStringDictionary.getKeys();
      if (keys != null) {
        try {
          for (long i = 0; i < keys.getSize(); i++) {
            CoreElement keyElement = keys.getElement(i);
            try {
              String key = keyElement.asString();
              map.put(key, coreStringDictionary.getEntry(key));
            } finally {
              keyElement.dispose();
            }
          }
        } finally {
          keys.dispose();
        }
      }
    }
    return map;
  }

  /**
   * Copies a core dictionary into a new map, converting keys and values to Java objects.
   *
   * @param coreDictionary the dictionary, may be null
   * @return the map, or null if coreDictionary is null
   */
  public static <K, V> Map<K, V> toJavaMap(CoreDictionary coreDictionary) {
    if (coreDictionary == null) {
      return null;
    }
    Map<K, V> map = new LinkedHashMap<>();
    CoreArray keys = coreDictionary.getKeys();
    if (keys != null) {
      try {
        for (long i = 0; i < keys.getSize(); i++) {
          CoreElement keyElement = keys.getElement(i);
          CoreElement valueElement = null;
          try {
            valueElement = coreDictionary.getElementAt(keyElement);
            K key = toJavaObject(keyElement);
            V value = toJavaObject(valueElement);
            map.put(key, value);
          } finally {
            keyElement.dispose();
            if (valueElement != null) {
              valueElement.dispose();
            }
          }
        }
      } finally {
        keys.dispose();
      }
    }
    return map;
  }

  /**
   * Copies a core array into a new list, converting each element to a Java object.
   *
   * @param coreArray the array, may be null
   * @return the list, or null if coreArray is null
   */
  public static <E> List<E> toList(CoreArray coreArray) {
    if (coreArray == null) {
      return null;
    }
    List<E> list = new ArrayList<>();
    for (long i = 0; i < coreArray.getSize(); i++) {
      CoreElement element = coreArray.getElement(i);
      try {
        E item = toJavaObject(element);
        list.add(item);
      } finally {
        if (element != null) {
          element.dispose();
        }
      }
    }
    return list;
  }

  /**
   * Returns the element type used for objects of the given class.
   *
   * @param elementClass the class
   * @return the element type
   */
  public static ElementType getElementType(Class<?> elementClass) {
    Preconditions.checkNotNull(elementClass, "elementClass");
    if (elementClass == String.class) {
      return ElementType.STRING;
    } else if (elementClass == Boolean.class) {
      return ElementType.BOOL;
    } else if (elementClass == Short.class) {
      return ElementType.INT16;
    } else if (elementClass == Integer.class) {
      return ElementType.INT32;
    } else if (elementClass == Long.class) {
      return ElementType.INT64;
    } else if (elementClass == Float.class) {
      return ElementType.FLOAT32;
    } else if (elementClass == Double.class) {
      return ElementType.FLOAT64;
    } else if (Calendar.class.isAssignableFrom(elementClass) || Date.class.isAssignableFrom(elementClass)) {
      return ElementType.DATETIME;
    } else if (elementClass == UUID.class) {
      return ElementType.GUID;
    } else if (elementClass == Object.class) {
      return ElementType.VARIANT;
    }
    ElementType elementType = CoreElementConverter.getElementType(elementClass);
    return elementType != null ? elementType : ElementType.VARIANT;
  }

  /**
   * Converts a core GUID to a UUID. The core writes GUIDs in braces, which UUID does not accept.
   */
  private static UUID toUuid(CoreGUID coreGuid) {
    if (coreGuid == null) {
      return null;
    }
    String text = coreGuid.toString();
    if (StringUtils.isEmpty(text)) {
      return null;
    }
    return UUID.fromString(text.replaceAll("^\\{|\\}$", ""));
  }

  private static boolean isPlainValue(Object object) {
    return object instanceof String || object instanceof Boolean || object instanceof Number
        || object instanceof Calendar || object instanceof Date || object instanceof UUID;
  }
}
