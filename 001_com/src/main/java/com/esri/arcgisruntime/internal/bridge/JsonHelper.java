package com.esri.arcgisruntime.internal.bridge;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonWriter;

import java.io.StringWriter;
import java.lang.reflect.Field;

public class JsonHelper {

  /**
   * One shared instance applies MemberPrefixNamingStrategy both when reading and when writing
   * JSON.
   */
  private static Gson sGson = new GsonBuilder().setFieldNamingStrategy(new MemberPrefixNamingStrategy())
      .create();

  public static <T> T fromJson(String json, Class<T> clazz) {
    return (T) sGson.fromJson(json, clazz);
  }

  public static String toJson(Object source) {
    return sGson.toJson(source);
  }

  public static JsonWriter createJsonWriter(StringWriter stringWriter) {
    return new JsonWriter(stringWriter);
  }

  /**
   * Transform "mMember" to "member" in the json file
   */
  public static class MemberPrefixNamingStrategy implements FieldNamingStrategy {
    @Override
    public String translateName(Field field) {
      String memberName = field.getName();
      // Get the first word before an upper case letter
      String firstWord = memberName.split("(?=\\p{Upper})")[0];
      // If the first follows the member naming convention
      if ("m".equals(firstWord) && memberName.length() > 1) {
        // Remove member prefix
        return Character.toLowerCase(memberName.charAt(1)) + memberName.substring(2, memberName.length());
      }
      // Names without the prefix are kept as they are. For example, "max" stays "max" and a lone
      // "m" stays "m".
      return memberName;
    }
  }

}
