package com.jetbrains.ls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * A value of a licence-server message that could not be read; dates in these messages share one
 * format.
 */
public class LookupFailure extends Exception {
  public static DateFormat dateFormat() {
    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
  }
}
