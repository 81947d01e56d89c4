// Stand-in for the host's project fingerprints: a JSON file of fingerprint strings under the system directory.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.nio.file.Files
import java.nio.file.Path

class Fingerprint(val fingerprint: String)

class FingerprintJsonManager {
  val projectFingerprintFilePath: Path =
    Path.of(System.getProperty("idea.system.path", System.getProperty("java.io.tmpdir")), "fingerprints.json")

  /** Reads the fingerprints stored as a JSON array of strings; none when the file is missing and may be. */
  fun getFingerprints(path: Path, allowMissing: Boolean): List<Fingerprint> {
    if (!Files.exists(path) && allowMissing) return emptyList()
    return Regex("\"([^\"]*)\"").findAll(Files.readString(path)).map { Fingerprint(it.groupValues[1]) }.toList()
  }

  companion object {
    const val SESSIONS_JSON = "sessions.json"
  }
}
