// Stand-in for the IDE host's licensing facade: the licence state a project is told about (type only).
package com.intellij.ui;

public class LicensingFacade {
}
