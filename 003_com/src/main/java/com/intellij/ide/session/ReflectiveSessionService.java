package com.intellij.ide.session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the environments of the running sessions.
 */
public class ReflectiveSessionService {
  final Registry registry = new Registry();

  static final class Registry {
    private final List<Environment> environments = new CopyOnWriteArrayList<>();

    Iterable<Environment> entries() {
      return environments;
    }
  }
}
