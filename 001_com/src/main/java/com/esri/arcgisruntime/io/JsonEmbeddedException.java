/*
 * Turns an error payload, a JSON object carrying an "error" object, into a checked IOException
 * with a numeric code, a message and optional detail strings. fromJson sends the text through a
 * shared Gson whose registered ErrorDeserializer reads only the "code", "message" and "details"
 * keys of that inner object. The raw response bytes are not parsed; callers attach them afterwards
 * through setResponseData.
 */
package com.esri.arcgisruntime.io;

import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.gson.PortalUtils;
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

public final class JsonEmbeddedException extends IOException {

    /**
     * Registering ErrorDeserializer here is what makes fromJson use the custom parsing below
     * rather than Gson's reflective field mapping.
     */
    private static final Gson GSON = PortalUtils.createGsonBuilder()
            .registerTypeAdapter(JsonEmbeddedException.class, new ErrorDeserializer())
            .create();

    private final int mCode;
    private final String mMessage;
    private final String[] mDetails;
    /**
     * Left non-final because the deserializer never fills it; it stays null until setResponseData
     * is called.
     */
    private byte[] mResponseData;

    private JsonEmbeddedException(int code, String message, String[] details) {
        mCode = code;
        mMessage = message;
        mDetails = details;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    public String[] getDetails() {
        return mDetails;
    }

    public byte[] getResponseData() {
        return mResponseData;
    }

    public void setResponseData(byte[] responseData) {
        mResponseData = responseData;
    }

    /**
     * Yields null when the payload has no "error" object or that object lacks "code", so callers
     * must null-check before throwing the result.
     */
    public static JsonEmbeddedException fromJson(String json) {
        return GSON.fromJson(json, JsonEmbeddedException.class);
    }

    private static final class ErrorDeserializer implements JsonDeserializer<JsonEmbeddedException> {
        @Override
        public JsonEmbeddedException deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            JsonEmbeddedException exception = null;
            // -1 marks "no code seen", so a payload whose code is literally -1 also produces null.
            int code = -1;
            String message = null;
            String[] details = null;

            JsonObject root = json != null ? json.getAsJsonObject() : null;
            JsonElement error = root != null ? root.get("error") : null;
            JsonObject errorObject = error != null ? error.getAsJsonObject() : null;

            Set<Map.Entry<String, JsonElement>> set = errorObject != null ? errorObject.entrySet() : null;
            if (set != null) {
                for (Map.Entry<String, JsonElement> entry : set) {
                    if (entry.getKey().equals("code")) {
                        // getAsInt is not guarded here, so a non-numeric code makes
                        // deserialization fail.
                        code = entry.getValue().getAsInt();
                    } else if (entry.getKey().equals("message")) {
                        message = PortalUtils.getStringValue(entry);
                    } else if (entry.getKey().equals("details")) {
                        try {
                            // try to parse details as separate strings
                            JsonArray array = entry.getValue().getAsJsonArray();
                            // An empty array leaves details null rather than a zero-length array.
                            if (array != null && array.size() > 0) {
                                List<String> list = new ArrayList<>();
                                for (int i = 0; i < array.size(); ++i) {
                                    // A non-string element throws here and drops into the
                                    // single-string fallback, which then discards the partial
                                    // list.
                                    list.add(array.get(i).getAsString());
                                }
                                details = list.toArray(new String[array.size()]);
                            }
                        } catch (Exception e) {
                            // if not an array, try to parse it as a single string
                            try {
                                // For example "details": "Token expired" becomes a one-element
                                // array; an empty string or any failure leaves details null.
                                String detail = PortalUtils.getStringValue(entry);
                                if (StringUtils.isNotEmpty(detail)) {
                                    details = new String[]{detail};
                                }
                            } catch (Exception e2) {}
                        }
                    }
                }
            }

            if (code != -1) {
                exception = new JsonEmbeddedException(code, message, details);
            }

            return exception;
        }

    }
}
