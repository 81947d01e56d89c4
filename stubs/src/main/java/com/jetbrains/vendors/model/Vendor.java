// Stand-in for the account service's sign-in providers: a name and the addresses of its dark and light logos.
package com.jetbrains.vendors.model;

public class Vendor {
  private final String name;
  private final String darkLogoUrl;
  private final String lightLogoUrl;

  public Vendor(String name, String darkLogoUrl, String lightLogoUrl) {
    this.name = name;
    this.darkLogoUrl = darkLogoUrl;
    this.lightLogoUrl = lightLogoUrl;
  }

  public String getName() {
    return name;
  }

  public String getDarkLogoUrl() {
    return darkLogoUrl;
  }

  public String getLightLogoUrl() {
    return lightLogoUrl;
  }
}
