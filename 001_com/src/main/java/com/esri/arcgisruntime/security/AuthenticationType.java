package com.esri.arcgisruntime.security;

/**
 * The kind of authentication a server asks for.
 */
public enum AuthenticationType {
  /** The server needs no authentication. */
  NONE,
  /** The server takes tokens. */
  TOKEN,
  /** The server uses HTTP (basic, digest or integrated) authentication. */
  HTTP,
  /** The server asks for a client certificate. */
  CERTIFICATE,
  /** The kind of authentication is not known. */
  UNKNOWN
}
