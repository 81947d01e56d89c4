package com.jetbrains.ls.requests;

/**
 * A request to the floating licence server; every request names the build it comes from.
 */
public abstract class AbstractRequest {
  private String buildNumber;

  public void setBuildNumber(String buildNumber) {
    this.buildNumber = buildNumber;
  }
}
