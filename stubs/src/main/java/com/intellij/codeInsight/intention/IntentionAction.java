// Stand-in for the IDE host's intention action: the text shown in the Alt+Enter menu.
package com.intellij.codeInsight.intention;

public interface IntentionAction {
  String getText();

  String getFamilyName();
}
