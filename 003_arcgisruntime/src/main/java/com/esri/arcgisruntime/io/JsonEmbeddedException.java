/*
 * Turns a JSON body whose top-level "error" object carries a code, a message and details into an
 * IOException subclass. fromJson hands the text to a shared Gson instance whose registered
 * ErrorDeserializer reads those entries. The exception is built only when a "code" entry is found,
 * so fromJson can return null. The raw response bytes are not part of the JSON and are attached
 * afterwards through setResponseData.
 */
package com.esri.arcgisruntime.io;

import com.esri.arcgisruntime.internal.json.PortalJson;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A JSON exception.
 */
public final class JsonEmbeddedException extends IOException {

  /**
   * Because the deserializer is registered on this single Gson instance, every fromJson call goes
   * through parseError.
   */
  private static final Gson GSON = PortalJson.newGsonBuilder()
      .registerTypeAdapter(JsonEmbeddedException.class, new ErrorDeserializer())
      .create();
  private final int mCode;
  private final String mMessage;
  private final String[] mDetails;
  /**
   * This is not set by the constructor, so it stays null until setResponseData is called.
   */
  private byte[] mResponseData;

  private JsonEmbeddedException(int code, String message, String[] details) {
    this.mCode = code;
    this.mMessage = message;
    this.mDetails = details;
  }

  public int getCode() {
    return this.mCode;
  }

  /**
   * The superclass is constructed without a message, so this returns the parsed "message" value,
   * which may be null.
   */
  @Override
  public String getMessage() {
    return this.mMessage;
  }

  public String[] getDetails() {
    return this.mDetails;
  }

  public byte[] getResponseData() {
    return mResponseData;
  }

  public void setResponseData(byte[] responseData) {
    this.mResponseData = responseData;
  }

  public static JsonEmbeddedException fromJson(String json) {
    return GSON.fromJson(json, JsonEmbeddedException.class);
  }

  private static final class ErrorDeserializer implements JsonDeserializer<JsonEmbeddedException> {

    private ErrorDeserializer() {
    }

    public JsonEmbeddedException parseError(JsonElement jsonElement, Type type,
        JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
      JsonEmbeddedException strError = null;
      // The value -1 means no code was seen. For example, {"error":{"message":"x"}} yields null,
      // while {"error":{"code":498}} yields code 498 with null message and details.
      int code = -1;
      String message = null;
      String[] details = null;

      // Each step falls back to null when the step before it is missing, but getAsJsonObject still
      // throws when "error" is present and is not an object.
      JsonObject jO = jsonElement != null ? jsonElement.getAsJsonObject() : null;
      JsonElement jE = jO != null ? jO.get("error") : null;
      jO = jE != null ? jE.getAsJsonObject() : null;
      Set<Map.Entry<String, JsonElement>> errors = jO != null ? jO.entrySet() : null;
      if (errors != null) {
        for (Map.Entry<String, JsonElement> e : errors) {
          if (e.getKey().equals("code")) {
            code = e.getValue().getAsInt();
          } else if (e.getKey().equals("message")) {
            message = PortalJson.getStringValue(e);
          } else if (e.getKey().equals("details")) {
            try {
              // An empty array leaves details null. A value that is not an array makes this throw,
              // and the catch then reads it as a single string, kept only when it is non-empty.
              JsonArray ja = e.getValue().getAsJsonArray();
              if (ja != null && ja.size() > 0) {
                List<String> ls = new ArrayList<>();
                for (int i = 0; i < ja.size(); i++) {
                  ls.add(ja.get(i).getAsString());
                }
                details = ls.toArray(new String[ja.size()]);
              }
            } catch (Exception exception) {
              try {
                String detail = PortalJson.getStringValue(e);
                if (StringUtils.isNotEmpty(detail)) {
                  details = new String[]{detail};
                }
              } catch (Exception exce) {
                // Ignored
              }
            }
          }
        }
      }
      if (code != -1) {
        strError = new JsonEmbeddedException(code, message, details);
      }
      return strError;
    }

    @Override
    public JsonEmbeddedException deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext ctx)
        throws JsonParseException {
      return parseError(jsonElement, type, ctx);
    }
  }
}
