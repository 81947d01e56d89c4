package com.intellij.ide.session;

import java.util.Objects;

/**
 * Keeps the first scalar whose field name matches, inside the object of the given name (at the
 * top when the name is null), and stops the walk there.
 */
class ValueHolder implements JsonVisitor {
  private final String objectName;
  private final JsonCallback field;
  private int depth;
  private int inside = -1;
  String value;

  ValueHolder(long key, String objectName, JsonCallback field) {
    this.objectName = objectName;
    this.field = field;
  }

  @Override
  public boolean invokeProperty(String path, int keyHigh, char keyMid, String value, char keyLow) {
    if (depth != inside || path == null || !field.matches(path)) {
      return true;
    }
    this.value = value;
    return false;
  }

  @Override
  public boolean acquire(String path, long key) {
    depth++;
    return true;
  }

  @Override
  public boolean release(String path, long key) {
    depth--;
    return true;
  }

  @Override
  public boolean isAvailable(int keyHigh, char keyMid, char keyLow, String path) {
    depth++;
    if (inside < 0 && Objects.equals(path, objectName)) {
      inside = depth;
    }
    return true;
  }

  @Override
  public boolean reset(String path, long key) {
    if (depth == inside) {
      inside = -1;
    }
    depth--;
    return true;
  }
}
