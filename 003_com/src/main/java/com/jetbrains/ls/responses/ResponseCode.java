package com.jetbrains.ls.responses;

/**
 * How the licence server answered a request.
 */
public enum ResponseCode {
  OK, ERROR
}
