package com.intellij.ide.coroutines;

/**
 * A holder the obfuscated code branches on; empty until set. Callers read and set it under
 * several names.
 */
public class ClientSession3 {
  private static ClientSession3[] instances;

  public static ClientSession3[] getInstances() {
    return instances;
  }

  public static ClientSession3[] getInstance() {
    return instances;
  }

  public static void setInstances(ClientSession3[] value) {
    instances = value;
  }

  public static void handle(ClientSession3[] value) {
    instances = value;
  }

  public static ClientSession3[] getFlags() {
    return instances;
  }

  public static ClientSession3[] getCurrent() {
    return instances;
  }

  public static void processSessions(ClientSession3[] value) {
    instances = value;
  }
}
