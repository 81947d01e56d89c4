/*
 * Builds a machine identifier by taking an anonymized machine id, turning it into text through two
 * reflectively invoked helpers, and prefixing it with one of two strings picked by a
 * virtual-machine check. Each string constant is stored encoded, and decodeString produces it on
 * demand, caching the result in decodedStrings. Most helper calls go through Method objects that
 * MemberResolver returns for a numeric key plus the ensem value. Each InvocationTargetException is
 * unwrapped so the callee's own exception surfaces, and rethrow passes it on unchecked.
 * Environment.mode() gates most null and bounds checks, which are skipped when it returns null.
 * The static initializer must fill decodeMapping before any decodeString call.
 */
package com.intellij.ide.session;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.MemberResolver;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Holds only static members and keeps no per-call state beyond the decodedStrings cache, so it is
 * used without instances.
 */
final class MachineIdentity {
  /**
   * Returns a prefix chosen by the virtual check followed by the hashed id. When
   * Environment.mode() is null, purpose passes through unhashed: machineId and hashedId both stay
   * equal to purpose. ensem is handed to every decodeString and MemberResolver.methodOf call, so
   * the same ensem must be used throughout for the lookups to agree.
   */
  static String getMachineId(long ensem, String purpose) {
    try {
      // Derived key passed as the only argument to the virtual check. For example, ensem 0 gives
      // 0x26e61d204134, and ensem 1 gives 0x26e61d204135, because XOR only flips the matching low
      // bits.
      long virtualKey = ensem ^ 0x26e61d204134L;
      String mode = Environment.mode();
      String machineId = purpose;
      if (mode != null) {
        // An empty purpose is rejected only when mode is non-null, because only that path asks
        // MachineIdManager for an id.
        if (purpose.isEmpty()) {
          throw new IllegalArgumentException(decodeString(1118420310 - (char) -27906, -1118420310 - -(char) -32029,
                                                          (int) ensem));
        }
        machineId = MachineIdManager.INSTANCE.getAnonymizedMachineId(purpose);
      }

      String hashedId = machineId;
      if (mode != null) {
        if (machineId == null) {
          // A null anonymized id is replaced by a decoded fallback string that is used as is,
          // without going through the two helpers below.
          hashedId = decodeString(1118420310 - (char) -27907, 1118420310 - (char) -31586, (int) ensem);
        }
        else {
          // the called methods are looked up by key at runtime
          Object[] bytesArgs = MemberResolver.packArgs(machineId.getBytes(StandardCharsets.UTF_8));
          // Invoked with a null receiver, so the looked-up method must be static. It takes the
          // UTF-8 bytes of the id and returns an object whose own method turns it into text.
          Method fromBytes = MemberResolver.methodOf(-5814243937490715054L, ensem);
          Object digest;
          try {
            digest = fromBytes.invoke(null, bytesArgs);
          }
          catch (InvocationTargetException e) {
            // Rethrowing the target rather than the wrapper keeps the helper's real exception type
            // for callers; the outer catch then passes it through rethrow.
            throw e.getTargetException();
          }
          Object[] noArgs = MemberResolver.emptyArgs();
          // Invoked on the object returned above, with an empty argument array, so the second
          // lookup must resolve to an instance method that takes no parameters.
          Method toText = MemberResolver.methodOf(-5841776342311519087L, ensem);
          try {
            hashedId = (String) toText.invoke(digest, noArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      Object[] virtualArgs = MemberResolver.packArgs(virtualKey);
      // Called statically with virtualKey; its Boolean result is unboxed, so a null return would
      // fail with NullPointerException, which then propagates through the outer catch.
      Method virtualCheck = MemberResolver.methodOf(-5814217306566834945L, ensem);
      boolean virtual;
      try {
        virtual = (Boolean) virtualCheck.invoke(null, virtualArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Both prefixes come from decodeString with ensem, so they differ only by the table slot
      // each first argument selects.
      String virtualAttribute = virtual ?
                                decodeString(1118420310 - (char) -27908, 1118420310 - 25171, (int) ensem) :
                                decodeString(1118420310 - (char) -27909, 1118420310 - 21591, (int) ensem);
      return virtualAttribute + hashedId;
    }
    catch (Throwable throwable) {
      // Written as a throw of rethrow's return value so the compiler accepts that the method ends
      // here; rethrow itself never returns.
      throw rethrow(throwable);
    }
  }

  /**
   * Takes two identifier strings from a reflectively invoked query and tests them in turn: first
   * against a list built from six decoded strings, then against a list of four, then against
   * decoded prefixes and one substring. Any match returns true at once. When mode is null it
   * returns after the first list test.
   */
  private static boolean isVirtualMachine(long ensem) {
    try {
      // Derived the same way as the keys in getMachineId, with a different constant, and passed as
      // the sole query argument.
      long queryKey = ensem ^ 0x38072c3bbd8fL;
      String mode = Environment.mode();
      Object[] queryArgs = MemberResolver.packArgs(queryKey);
      Method queryMethod = MemberResolver.methodOf(-1259639421513366793L, ensem);
      Pair pair;
      try {
        pair = (Pair) queryMethod.invoke(null, queryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object firstValue = pair;
      if (mode != null) {
        // With mode set, a missing pair means no identifiers could be read, which counts as not
        // virtual rather than as an error.
        if (pair == null) {
          return false;
        }
        firstValue = pair.first;
      }
      String firstId = (String) firstValue;
      String secondId = (String) pair.second;

      // Six decoded strings are packed as the factory's arguments; the factory is invoked
      // statically and returns the object whose match method is called next.
      Object[] firstListArgs = MemberResolver.pack(decodeString(1602855030 - 13582, 1602855030 - 26259, (int) ensem),
                                                     decodeString(1602855030 - 13581, -1602855030 - -15261, (int) ensem),
                                                     decodeString(1602855030 - 13580, 1602855030 - 17352, (int) ensem),
                                                     decodeString(1602855030 - 13579, 1602855030 - 14601, (int) ensem),
                                                     decodeString(1602855030 - 13586, 1602855030 - (char) -25482, (int) ensem),
                                                     decodeString(1602855030 - 13585, -1602855030 - -10234, (int) ensem));
      Method firstListFactory = MemberResolver.methodOf(-1262357210870004970L, ensem);
      Object firstList;
      try {
        firstList = firstListFactory.invoke(null, firstListArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstMatchArgs = MemberResolver.packArgs(firstId);
      // The match method is invoked on the list object with the identifier as its argument, so it
      // is an instance method of whatever type the factory returns.
      Method matchMethod = MemberResolver.methodOf(-1170395866631908747L, ensem);
      boolean matches;
      try {
        matches = (Boolean) matchMethod.invoke(firstList, firstMatchArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (mode == null) {
        return matches;
      }
      if (matches) {
        return true;
      }

      Object[] secondListArgs = MemberResolver.packArgs(decodeString(1602855030 - 13584, 1602855030 - 27226, (int) ensem),
                                                      decodeString(1602855030 - 13583, -1602855030 - -11163, (int) ensem),
                                                      decodeString(1602855030 - 13590, -1602855030 - -12851, (int) ensem),
                                                      decodeString(1602855030 - 13589, 1602855030 - 17707, (int) ensem));
      Method secondListFactory = MemberResolver.methodOf(-1262341836398432196L, ensem);
      Object secondList;
      try {
        secondList = secondListFactory.invoke(null, secondListArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondMatchArgs = MemberResolver.packArgs(secondId);
      // Uses the same key as the first match lookup, so the same match method is applied to the
      // second list.
      matchMethod = MemberResolver.methodOf(-1170395866631908747L, ensem);
      try {
        matches = (Boolean) matchMethod.invoke(secondList, secondMatchArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (mode == null) {
        return matches;
      }
      if (matches) {
        return true;
      }

      // The final checks depend on the sign of ensem. For ensem above 0, both blocks below run.
      // For ensem 0, the next block is skipped, and this first-prefix result goes straight into
      // the block at the ensem >= 0 test. For a negative ensem, both blocks are skipped and this
      // result is returned.
      matches = firstId.startsWith(decodeString(1602855030 - 13588, 1602855030 - 23246, (int) ensem));
      // A first-prefix match needs a matching second-id prefix to return true here; otherwise
      // matches is recomputed against another first-id prefix for the next block.
      if (ensem > 0 && mode != null) {
        if (matches) {
          matches = secondId.startsWith(decodeString(1602855030 - 13587, 1602855030 - 31301, (int) ensem));
          if (matches) {
            return true;
          }
        }
        matches = firstId.startsWith(decodeString(1602855030 - 13562, -1602855030 - -25740, (int) ensem));
      }

      if (ensem >= 0 && mode != null) {
        // Inside this block, a first-id match is confirmed by either a second-id prefix or a
        // substring anywhere in the second id. Failing both, the result falls back to one more
        // second-id prefix test.
        if (matches) {
          matches = secondId.startsWith(decodeString(1602855030 - 13561, -1602855030 - -18701, (int) ensem));
          if (matches) {
            return true;
          }
          matches = secondId.contains(decodeString(1602855030 - 13560, -1602855030 - -17786, (int) ensem));
          if (matches) {
            return true;
          }
        }
        matches = secondId.startsWith(decodeString(1602855030 - 13559, -1602855030 - -20793, (int) ensem));
      }
      return matches;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Picks a platform reader through a looked-up int table indexed by OS.CURRENT's ordinal and
   * returns that reader's Pair. Table values 1, 2 and 3 choose one of three readers; any other
   * value returns null.
   */
  private static Pair queryPlatformIds(long ensemble) {
    try {
      // Each reader gets its own key derived from ensemble by XOR with a distinct constant. All
      // three are computed up front even though only one is used.
      long firstPlatformKey = ensemble ^ 0x2c48f982080bL;
      long secondPlatformKey = ensemble ^ 0x621749b96a6dL;
      long thirdPlatformKey = ensemble ^ 0x4b6a3de80a35L;
      try {
        // the looked-up table maps the current OS constant to a branch number
        switch (((int[]) MemberResolver.fieldOf(6049784490414590450L, ensemble).get(null))[OS.CURRENT.ordinal()]) {
          case 1: {
            Object[] args = MemberResolver.packArgs(firstPlatformKey);
            Method reader = MemberResolver.methodOf(6049870976298892679L, ensemble);
            try {
              return (Pair) reader.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 2: {
            Object[] args = MemberResolver.packArgs(secondPlatformKey);
            Method reader = MemberResolver.methodOf(6049950207129812520L, ensemble);
            try {
              return (Pair) reader.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 3: {
            Object[] args = MemberResolver.packArgs(thirdPlatformKey);
            Method reader = MemberResolver.methodOf(6049962399110939301L, ensemble);
            try {
              return (Pair) reader.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // An OS with no branch in the table yields null; isVirtualMachine treats a null pair as
          // not virtual when mode is set.
          default:
            return null;
        }
      }
      catch (Throwable throwable) {
        ((Logger) MemberResolver.fieldOf(6050081809538026252L, ensemble).get(null)).debug(throwable);
        // Any failure inside the switch, including the reader's own exception, is logged at debug
        // level through a looked-up Logger and turned into null, so identifier read errors never
        // reach the caller.
        return null;
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Runs one WMI query and returns the string values of two properties from its first row. With
   * mode set, it returns null when the query has no rows or either value is not a String.
   */
  private static Pair<String, String> readWindowsSystemIds(long ensemble)
    throws Exception {
    try {
      String mode = Environment.mode();
      // COM must be set up on the calling thread before WMI can be queried; flag 2 requests
      // apartment-threaded initialization. The returned status is not checked, so a thread already
      // initialized in another mode still goes on to the query.
      Ole32.INSTANCE.CoInitializeEx(null, 2);

      WbemcliUtil.WmiResult result = new WbemcliUtil.WmiQuery(decodeString(-1976535600 - -26924, 1976535600 - 26718, (int) ensemble),
                                                              WmiRecord.class).execute(2000);
      Object firstValue = result;
      if (mode != null) {
        if (result.getResultCount() <= 0) {
          return null;
        }
        // Property constants are read from static fields through MemberResolver and then cast to
        // WmiRecord; index 0 takes the first row only.
        firstValue = result.getValue((WmiRecord) MemberResolver.fieldOf(6628587839944373401L, ensemble).get(null), 0);
      }
      Object secondValue = result.getValue((WmiRecord) MemberResolver.fieldOf(6628659115210657684L, ensemble).get(null), 0);
      // The instanceof test also covers a null value, since null is not an instance of String.
      if (mode != null && !(firstValue instanceof String)) {
        return null;
      }
      String first = (String) firstValue;
      if (mode != null && !(secondValue instanceof String)) {
        return null;
      }
      String second = (String) secondValue;
      return new Pair<>(first, second);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Reads two byte-array properties from one matching IOKit service and returns them as UTF-8
   * strings. With a positive ensemble and mode set, it returns null when the service is absent or
   * either property is missing.
   */
  private static Pair<String, String> readMacSystemIds(long ensemble) {
    try {
      String mode = Environment.mode();
      IOKit.IOService matchingService = IOKitUtil.getMatchingService(decodeString(973850100 - 2393, 973850100 - 15053,
                                                                                  (int) ensemble));
      IOKit.IOService service = matchingService;
      String propertyName = mode;
      if (ensemble > 0) {
        if (mode != null && service == null) {
          return null;
        }
        // The first property's name is decoded only when ensemble is positive; otherwise
        // propertyName keeps the value of mode.
        propertyName = decodeString(973850100 - 2396, -973850100 - -12634, (int) ensemble);
      }
      byte[] firstBytes = service.getByteArrayProperty(propertyName);
      // Native.toString stops at the first zero byte, so a terminated C string becomes a plain
      // Java string.
      String first = mode != null && firstBytes == null ? null : Native.toString(firstBytes, StandardCharsets.UTF_8);
      byte[] secondBytes = matchingService.getByteArrayProperty(decodeString(973850100 - 2395, 973850100 + 7707,
                                                                             (int) ensemble));
      String second = mode != null && secondBytes == null ? null : Native.toString(secondBytes, StandardCharsets.UTF_8);
      // The service handle is released only after both properties are read. An exception from
      // either read skips this release.
      matchingService.release();
      String checked = first;
      // With a non-negative ensemble and mode set, both values must be non-null to produce a pair.
      // Otherwise only the first value is checked.
      if (ensemble >= 0 && mode != null) {
        if (first == null) {
          return null;
        }
        checked = second;
      }
      if (checked != null) {
        return new Pair<>(first, second);
      }
      return null;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Reads two files from one directory and returns their trimmed contents. Unlike the other
   * readers it has no mode check, so a missing or unreadable file throws, and queryPlatformIds
   * turns that into null.
   */
  private static Pair<String, String> readLinuxSystemIds(long ensemble) throws Exception {
    Path directory = Path.of(decodeString(1314632100 - (char) -11050, -1314632100 - -(char) -7909, (int) ensemble));
    String first = Files.readString(directory.resolve(decodeString(1314632100 - (char) -11051, -1314632100 - -(char) -4005,
                                                                   (int) ensemble))).trim();
    String second = Files.readString(directory.resolve(decodeString(1314632100 - (char) -11048, -1314501030 + -(char) -8166,
                                                                    (int) ensemble))).trim();
    return new Pair<>(first, second);
  }

  /**
   * Assigned last in the static initializer, after both string tables.
   */
  private static final Logger LOG;


  /**
   * Holds the encoded strings produced by the static initializer; decodeString indexes it with the
   * value derived from its first and third arguments.
   */
  private static final String[] decodeMapping;
  /**
   * Lazily filled cache parallel to decodeMapping; a slot stays null until its first decodeString
   * call.
   */
  private static final String[] decodedStrings;

  static {
    // Fixed at 27 slots. The chunks produced by both passes must number no more than that, or the
    // store throws ArrayIndexOutOfBoundsException during class initialization.
    String[] encrypted = new String[27];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // The first chunk's length is fixed here; each later chunk's length is read from the character
    // that follows the previous chunk.
    char chunkLength = '\u0019';
    int position = -1;
    int key = 67;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // Each character is XORed with key ^ mask, where mask cycles through seven values by
        // position. For example, position 8 gives 8 % 7 = 1, so mask is 116, and with key 67 the
        // XOR value is 67 ^ 116 = 55.
        switch (index % 7) {
          case 0:
            mask = 60;
            break;
          case 1:
            mask = 116;
            break;
          case 2:
            mask = 40;
            break;
          case 3:
            mask = 83;
            break;
          case 4:
            mask = 6;
            break;
          case 5:
            mask = 45;
            break;
          default:
            mask = 36;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interning makes equal decoded chunks share one String instance.
      encrypted[count++] = new String(chars).intern();

      // each chunk is followed by the length of the next one
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // After the first data string is used up, one more pass runs with a new data string, first
      // chunk length 10 and key 44. The lastBlock flag makes the loop stop after that second pass.
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = '\n';
      position = -1;
      key = 44;
      lastBlock = true;
    }
    // decodeMapping is assigned only after both passes finish, so a decodeString call can only see
    // the complete table.
    decodeMapping = encrypted;
    decodedStrings = new String[27];
    LOG = Logger.getInstance(MachineIdentity.class);
  }

  /**
   * Maps encrypted and enChael to a table slot, decodes that slot once, and returns the cached
   * string on later calls. plain and enChael seed the two rolling keys, so for a given slot the
   * output depends on plain ^ enChael. The computed index must be below 27, or the array access
   * throws.
   */
  private static String decodeString(int encrypted, int plain, int enChael) {
    // Only the low 16 bits of the XOR pick the slot, so callers whose first argument differs only
    // above bit 15 reach the same entry.
    int index = (encrypted ^ enChael ^ 0xffff8697) & 0xffff;

    if (decodedStrings[index] == null) {
      char[] charArray = decodeMapping[index].toCharArray();
      int offset;
      // The first encoded character's low byte picks one of 256 offsets; case 255 and default
      // share one value, so every byte has an offset.
      switch (charArray[0] & 0xff) {
        case 0:
          offset = 0x94;
          break;

        case 1:
          offset = 0xd1;
          break;

        case 2:
          offset = 0xa6;
          break;

        case 3:
          offset = 0x98;
          break;

        case 4:
          offset = 0x83;
          break;

        case 5:
          offset = 0x52;
          break;

        case 6:
          offset = 0xa9;
          break;

        case 7:
          offset = 0x32;
          break;

        case 8:
          offset = 0x4d;
          break;

        case 9:
          offset = 0xcc;
          break;

        case 10:
          offset = 0xe1;
          break;

        case 11:
          offset = 0xd2;
          break;

        case 12:
          offset = 0x21;
          break;

        case 13:
          offset = 0xa;
          break;

        case 14:
          offset = 0xaf;
          break;

        case 15:
          offset = 0x3b;
          break;

        case 16:
          offset = 0xa7;
          break;

        case 17:
          offset = 0x23;
          break;

        case 18:
          offset = 0xdf;
          break;

        case 19:
          offset = 0x6b;
          break;

        case 20:
          offset = 0xab;
          break;

        case 21:
          offset = 0x20;
          break;

        case 22:
          offset = 0xaa;
          break;

        case 23:
          offset = 0x18;
          break;

        case 24:
          offset = 0x2b;
          break;

        case 25:
          offset = 0x9f;
          break;

        case 26:
          offset = 0x9c;
          break;

        case 27:
          offset = 0x1b;
          break;

        case 28:
          offset = 0x45;
          break;

        case 29:
          offset = 0x8a;
          break;

        case 30:
          offset = 0x92;
          break;

        case 31:
          offset = 0xef;
          break;

        case 32:
          offset = 0xd7;
          break;

        case 33:
          offset = 0x8c;
          break;

        case 34:
          offset = 0x16;
          break;

        case 35:
          offset = 0xf0;
          break;

        case 36:
          offset = 0xfa;
          break;

        case 37:
          offset = 0xd5;
          break;

        case 38:
          offset = 0xec;
          break;

        case 39:
          offset = 0x47;
          break;

        case 40:
          offset = 0x55;
          break;

        case 41:
          offset = 0x3f;
          break;

        case 42:
          offset = 0xdb;
          break;

        case 43:
          offset = 0xac;
          break;

        case 44:
          offset = 0x7;
          break;

        case 45:
          offset = 0x44;
          break;

        case 46:
          offset = 0xcb;
          break;

        case 47:
          offset = 0x89;
          break;

        case 48:
          offset = 0x3e;
          break;

        case 49:
          offset = 0x68;
          break;

        case 50:
          offset = 0x3;
          break;

        case 51:
          offset = 0x93;
          break;

        case 52:
          offset = 0x2c;
          break;

        case 53:
          offset = 0x33;
          break;

        case 54:
          offset = 0x53;
          break;

        case 55:
          offset = 0xd4;
          break;

        case 56:
          offset = 0x22;
          break;

        case 57:
          offset = 0x35;
          break;

        case 58:
          offset = 0xa3;
          break;

        case 59:
          offset = 0x97;
          break;

        case 60:
          offset = 0xf4;
          break;

        case 61:
          offset = 0xc6;
          break;

        case 62:
          offset = 0x4;
          break;

        case 63:
          offset = 0xf8;
          break;

        case 64:
          offset = 0xb4;
          break;

        case 65:
          offset = 0xf7;
          break;

        case 66:
          offset = 0x50;
          break;

        case 67:
          offset = 0x5d;
          break;

        case 68:
          offset = 0xb0;
          break;

        case 69:
          offset = 0xd;
          break;

        case 70:
          offset = 0x48;
          break;

        case 71:
          offset = 0xfc;
          break;

        case 72:
          offset = 0x2;
          break;

        case 73:
          offset = 0x37;
          break;

        case 74:
          offset = 0xa2;
          break;

        case 75:
          offset = 0x72;
          break;

        case 76:
          offset = 0xf9;
          break;

        case 77:
          offset = 0xba;
          break;

        case 78:
          offset = 0xe5;
          break;

        case 79:
          offset = 0x87;
          break;

        case 80:
          offset = 0x80;
          break;

        case 81:
          offset = 0xb;
          break;

        case 82:
          offset = 0x3a;
          break;

        case 83:
          offset = 0xb1;
          break;

        case 84:
          offset = 0xc0;
          break;

        case 85:
          offset = 0xe7;
          break;

        case 86:
          offset = 0x49;
          break;

        case 87:
          offset = 0x9d;
          break;

        case 88:
          offset = 0xe0;
          break;

        case 89:
          offset = 0x5b;
          break;

        case 90:
          offset = 0x51;
          break;

        case 91:
          offset = 0xc;
          break;

        case 92:
          offset = 0x3c;
          break;

        case 93:
          offset = 0x39;
          break;

        case 94:
          offset = 0x7f;
          break;

        case 95:
          offset = 0x26;
          break;

        case 96:
          offset = 0x65;
          break;

        case 97:
          offset = 0x57;
          break;

        case 98:
          offset = 0xa1;
          break;

        case 99:
          offset = 0xd6;
          break;

        case 100:
          offset = 0xe4;
          break;

        case 101:
          offset = 0xd3;
          break;

        case 102:
          offset = 0x75;
          break;

        case 103:
          offset = 0xf3;
          break;

        case 104:
          offset = 0xa0;
          break;

        case 105:
          offset = 0x58;
          break;

        case 106:
          offset = 0xe2;
          break;

        case 107:
          offset = 0x10;
          break;

        case 108:
          offset = 0xc5;
          break;

        case 109:
          offset = 0xea;
          break;

        case 110:
          offset = 0xa5;
          break;

        case 111:
          offset = 0x7d;
          break;

        case 112:
          offset = 0x62;
          break;

        case 113:
          offset = 0x27;
          break;

        case 114:
          offset = 0x6d;
          break;

        case 115:
          offset = 0x12;
          break;

        case 116:
          offset = 0x4e;
          break;

        case 117:
          offset = 0x31;
          break;

        case 118:
          offset = 0xe6;
          break;

        case 119:
          offset = 0x3d;
          break;

        case 120:
          offset = 0x7e;
          break;

        case 121:
          offset = 0xa4;
          break;

        case 122:
          offset = 0xa8;
          break;

        case 123:
          offset = 0xda;
          break;

        case 124:
          offset = 0xbd;
          break;

        case 125:
          offset = 0xae;
          break;

        case 126:
          offset = 0xc7;
          break;

        case 127:
          offset = 0x29;
          break;

        case 128:
          offset = 0xdd;
          break;

        case 129:
          offset = 0x71;
          break;

        case 130:
          offset = 0xf2;
          break;

        case 131:
          offset = 0x77;
          break;

        case 132:
          offset = 0xf;
          break;

        case 133:
          offset = 0xf1;
          break;

        case 134:
          offset = 0x91;
          break;

        case 135:
          offset = 0x2f;
          break;

        case 136:
          offset = 0xb2;
          break;

        case 137:
          offset = 0x1a;
          break;

        case 138:
          offset = 0x40;
          break;

        case 139:
          offset = 0x6;
          break;

        case 140:
          offset = 0xff;
          break;

        case 141:
          offset = 0x13;
          break;

        case 142:
          offset = 0xe9;
          break;

        case 143:
          offset = 0xc4;
          break;

        case 144:
          offset = 0x82;
          break;

        case 145:
          offset = 0xbf;
          break;

        case 146:
          offset = 0x1d;
          break;

        case 147:
          offset = 0x1c;
          break;

        case 148:
          offset = 0x14;
          break;

        case 149:
          offset = 0xb9;
          break;

        case 150:
          offset = 0x6f;
          break;

        case 151:
          offset = 0x25;
          break;

        case 152:
          offset = 0x84;
          break;

        case 153:
          offset = 0xb6;
          break;

        case 154:
          offset = 0x78;
          break;

        case 155:
          offset = 0xbc;
          break;

        case 156:
          offset = 0xc2;
          break;

        case 157:
          offset = 0x61;
          break;

        case 158:
          offset = 0xde;
          break;

        case 159:
          offset = 0x70;
          break;

        case 160:
          offset = 0x46;
          break;

        case 161:
          offset = 0x9e;
          break;

        case 162:
          offset = 0x15;
          break;

        case 163:
          offset = 0xf5;
          break;

        case 164:
          offset = 0x41;
          break;

        case 165:
          offset = 0xcd;
          break;

        case 166:
          offset = 0xb8;
          break;

        case 167:
          offset = 0x96;
          break;

        case 168:
          offset = 0x5f;
          break;

        case 169:
          offset = 0xfb;
          break;

        case 170:
          offset = 0x28;
          break;

        case 171:
          offset = 0x60;
          break;

        case 172:
          offset = 0x5c;
          break;

        case 173:
          offset = 0x8d;
          break;

        case 174:
          offset = 0x5a;
          break;

        case 175:
          offset = 0xe3;
          break;

        case 176:
          offset = 0x8e;
          break;

        case 177:
          offset = 0x36;
          break;

        case 178:
          offset = 0x42;
          break;

        case 179:
          offset = 0xc9;
          break;

        case 180:
          offset = 0xfd;
          break;

        case 181:
          offset = 0x1e;
          break;

        case 182:
          offset = 0x34;
          break;

        case 183:
          offset = 0x9a;
          break;

        case 184:
          offset = 0x8f;
          break;

        case 185:
          offset = 0xb5;
          break;

        case 186:
          offset = 0x81;
          break;

        case 187:
          offset = 0x2d;
          break;

        case 188:
          offset = 0x7c;
          break;

        case 189:
          offset = 0x59;
          break;

        case 190:
          offset = 0x43;
          break;

        case 191:
          offset = 0x2a;
          break;

        case 192:
          offset = 0x4b;
          break;

        case 193:
          offset = 0x6a;
          break;

        case 194:
          offset = 0x7a;
          break;

        case 195:
          offset = 0xad;
          break;

        case 196:
          offset = 0xeb;
          break;

        case 197:
          offset = 0x6e;
          break;

        case 198:
          offset = 0x5e;
          break;

        case 199:
          offset = 0xd0;
          break;

        case 200:
          offset = 0x64;
          break;

        case 201:
          offset = 0xbe;
          break;

        case 202:
          offset = 0xb3;
          break;

        case 203:
          offset = 0xc8;
          break;

        case 204:
          offset = 0xcf;
          break;

        case 205:
          offset = 0xee;
          break;

        case 206:
          offset = 0x67;
          break;

        case 207:
          offset = 0xca;
          break;

        case 208:
          offset = 0x88;
          break;

        case 209:
          offset = 0xc3;
          break;

        case 210:
          offset = 0x74;
          break;

        case 211:
          offset = 0x4c;
          break;

        case 212:
          offset = 0x63;
          break;

        case 213:
          offset = 0x85;
          break;

        case 214:
          offset = 0xe8;
          break;

        case 215:
          offset = 0x90;
          break;

        case 216:
          offset = 0x6c;
          break;

        case 217:
          offset = 0xc1;
          break;

        case 218:
          offset = 0x8;
          break;

        case 219:
          offset = 0x4f;
          break;

        case 220:
          offset = 0xbb;
          break;

        case 221:
          offset = 0x79;
          break;

        case 222:
          offset = 0x73;
          break;

        case 223:
          offset = 0x8b;
          break;

        case 224:
          offset = 0x95;
          break;

        case 225:
          offset = 0x19;
          break;

        case 226:
          offset = 0xdc;
          break;

        case 227:
          offset = 0x24;
          break;

        case 228:
          offset = 0xed;
          break;

        case 229:
          offset = 0xe;
          break;

        case 230:
          offset = 0x11;
          break;

        case 231:
          offset = 0xd9;
          break;

        case 232:
          offset = 0x69;
          break;

        case 233:
          offset = 0x38;
          break;

        case 234:
          offset = 0x0;
          break;

        case 235:
          offset = 0xfe;
          break;

        case 236:
          offset = 0x1;
          break;

        case 237:
          offset = 0x4a;
          break;

        case 238:
          offset = 0x99;
          break;

        case 239:
          offset = 0x76;
          break;

        case 240:
          offset = 0x5;
          break;

        case 241:
          offset = 0x2e;
          break;

        case 242:
          offset = 0x30;
          break;

        case 243:
          offset = 0x7b;
          break;

        case 244:
          offset = 0x17;
          break;

        case 245:
          offset = 0x86;
          break;

        case 246:
          offset = 0x9;
          break;

        case 247:
          offset = 0x9b;
          break;

        case 248:
          offset = 0x56;
          break;

        case 249:
          offset = 0x54;
          break;

        case 250:
          offset = 0xf6;
          break;

        case 251:
          offset = 0xce;
          break;

        case 252:
          offset = 0xd8;
          break;

        case 253:
          offset = 0x1f;
          break;

        case 254:
          offset = 0xb7;
          break;

        case 255:
        default:
          offset = 0x66;
          break;
      }

      // Both starting keys come from the low 16 bits of seed, each reduced by the offset modulo
      // 256. For example, a low byte of 0x10 and offset 0x94 give 16 - 148 = -132, which wraps to
      // 124.
      int seed = plain ^ enChael;
      int tempByte = (seed & 0xff) - offset;
      if (tempByte < 0) tempByte = 256 + tempByte;
      int highByte = ((seed & 0xffff) >>> 8) - offset;
      if (highByte < 0) highByte = 256 + highByte;
      // even and odd positions each use their own rolling key
      for (int i = 0; i < charArray.length; ++i) {
        if (i % 2 == 0) {
          charArray[i] = (char) (charArray[i] ^ tempByte);
          // The key is rotated right by 3 within 8 bits and then XORed with the just-decoded
          // character. For example, 124 rotates to 15 | 0x80 = 143. Decoding therefore depends on
          // every earlier character at the same parity, so the characters must be processed in
          // order.
          tempByte = ((tempByte >>> 3 | tempByte << 5) ^ charArray[i]) & 0xff;
        }
        else {
          charArray[i] = (char) (charArray[i] ^ highByte);
          highByte = ((highByte >>> 3 | highByte << 5) ^ charArray[i]) & 0xff;
        }
      }
      // An unsynchronized cache: two threads may both decode a slot, but each computes the same
      // string from the same inputs.
      decodedStrings[index] = new String(charArray).intern();
    }

    return decodedStrings[index];
  }

  // lets checked exceptions pass through without being declared
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so any Throwable, checked or not, is thrown unchanged
    // without a ClassCastException.
    throw (T) thrown;
  }
}
