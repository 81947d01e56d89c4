package com.jetbrains.ls.responses;

/**
 * An answer of the licence server: its code and message.
 */
public abstract class AbstractResponse {
  private ResponseCode responseCode;
  private String message;

  public ResponseCode getResponseCode() {
    return responseCode;
  }
}
