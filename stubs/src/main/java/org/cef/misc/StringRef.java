// Stand-in for the browser library (JCEF), a renderer: the served upstream API lacks the router constructor the code calls.
package org.cef.misc;

public class StringRef {
  private String value;

  public void set(String value) { this.value = value; }
}
