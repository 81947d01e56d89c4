// Stand-in for the IDE host's active component (a popup's command button).
package com.intellij.ui;

public interface ActiveComponent {
}
