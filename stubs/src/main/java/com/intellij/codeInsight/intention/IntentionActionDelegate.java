// Stand-in for the IDE host's wrapper of an intention action.
package com.intellij.codeInsight.intention;

public interface IntentionActionDelegate extends IntentionAction {
  IntentionAction getDelegate();

  /** The innermost wrapped action. */
  static IntentionAction unwrap(IntentionAction action) {
    IntentionAction result = action;
    while (result instanceof IntentionActionDelegate) {
      result = ((IntentionActionDelegate)result).getDelegate();
    }
    return result;
  }
}
