// Stand-in for the IDE host's splash screen: the stand-in host shows none.
package com.intellij.platform.ide.bootstrap;

public final class SplashManagerKt {
  public static void hideSplash() {
  }
}
