// Stand-in for the IDE host's disposable object.
package com.intellij.openapi;

@FunctionalInterface
public interface Disposable {
  void dispose();
}
