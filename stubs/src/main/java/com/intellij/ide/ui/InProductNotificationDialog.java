// Stand-in for the IDE host's in-product notification dialog: not available in the headless host.
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;

public class InProductNotificationDialog {
  public InProductNotificationDialog(Project project, int id, long time) {
  }

  public static boolean enabled() {
    return false;
  }

  public void show() {
  }

  public void handleAction() {
  }
}
