// Stand-in for the IDE host's processor callback (false stops the processing).
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
