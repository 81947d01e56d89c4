// Stand-in for the browser library (JCEF), a renderer: the served upstream API lacks the router constructor the code calls.
package org.cef.misc;

public class IntRef {
  private int value;

  public void set(int value) { this.value = value; }
}
