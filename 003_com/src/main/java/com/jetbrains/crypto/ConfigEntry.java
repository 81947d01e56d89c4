package com.jetbrains.crypto;

/**
 * One entry of a descriptor: its key, class, description and value.
 */
public class ConfigEntry {
  private final String key;
  private final String objectClass;
  private final String description;
  private final String value;

  public ConfigEntry(String key, String objectClass, String description, String value) {
    this.key = key;
    this.objectClass = objectClass;
    this.description = description;
    this.value = value;
  }
}
