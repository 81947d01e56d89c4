// Stand-in for the IDE host's extended application information: release date, early-access flag, version name; the
// stand-in product has no subscription form.
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;

import java.util.Calendar;

public abstract class ApplicationInfoEx extends ApplicationInfo {
  public abstract boolean isEAP();

  public abstract Calendar getMajorReleaseBuildDate();

  public abstract String getVersionName();

  public String getSubscriptionFormId() {
    return null;
  }

  public boolean areSubscriptionTipsAvailable() {
    return false;
  }
}
