package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.bridge.StringUtils;

/**
 * Credential.
 * <p>
 * Contains credential information to use in a request.
 * </p>
 */
public abstract class Credential {

  /**
   * Protected so subclasses can fill it in when they are built or parsed.
   */
  protected String mUsername;

  /**
   * The username associated with this credential.
   *
   * @return username
   */
  public String getUsername() {
    return mUsername;
  }

  /**
   * Each subclass defines its own copy. OAuthTokenCredential copies field by field.
   */
  public abstract Credential copy();

  /**
   * Creates a Json string representation of this credential.
   *
   * @return JSON string of credential
   */
  public String toJson() {
    return JsonHelper.toJson(this);
  }

  /**
   * Returns a credential representation of Json-encoded data. If the string is not in a recognized Json format a
   * {@code null} value is returned.
   *
   * @param json The JSON string representation of the credential
   * @return the credential object from Json.
   * @throws IllegalArgumentException if json is null or empty
   */
  public static Credential fromJson(String json) {
    Credential credentialObject = null;
    // Null and empty both throw. Any other unrecognized text returns null instead of throwing.
    if (StringUtils.isEmpty(json)) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "credential json"));
    }

    // The type is picked by substring. "refresh_token" is tested first, so JSON holding both keys
    // becomes an OAuthTokenCredential. JSON with neither key yields null.
    if (json.contains("refresh_token")) {//oauth
      credentialObject = JsonHelper.fromJson(json, OAuthTokenCredential.class);
    } else if (json.contains("password")) {//user
      credentialObject = JsonHelper.fromJson(json, UserCredential.class);
    }
    
    return credentialObject;
  }
}
