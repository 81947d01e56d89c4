// Stand-in for the IDE host's machine id: a stable id per purpose, made from the host name and user.
package com.intellij.internal.statistic.eventLog.fus;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class MachineIdManager {
  public static final MachineIdManager INSTANCE = new MachineIdManager();

  private MachineIdManager() {
  }

  public String getAnonymizedMachineId(String purpose) {
    String seed = System.getProperty("user.name", "") + "@" + System.getenv().getOrDefault("HOSTNAME", "") + "/" + purpose;
    return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
  }
}
