package com.jetbrains.codeWithMe.model;

public class MemberResolver {
  private static final Object[] args;

  private static final String[] names;

  /**
   * Returns the slot index for a packed handle and fills names[index] on first use. Later calls
   * with the same slot return straight from the cache.
   */
  private static int decodeString(long mask, long nameOrdinal) {
    // Folds the ordinal into both the top and the low bits, so the same mask with a different
    // ordinal gives a different slot and key.
    mask ^= (nameOrdinal << 48) | nameOrdinal;
    // top 18 bits select the string slot
    int index = (int) (mask >>> 46);
    if (names[index] != null) return index;
    Object arg = args[index];
    // Entries that are not strings are returned without touching names.
    if (!(arg instanceof String)) return index;

    // six bits below pick the key offset
    int elementIndex = (int) ((mask >>> 42) & 63L);
    int key;
    switch (elementIndex) {
      case 0: key = 26; break;
      case 1: key = 30; break;
      case 2: key = 55; break;
      case 3: key = 39; break;
      case 4: key = 1; break;
      case 5: key = 44; break;
      case 6: key = 16; break;
      case 7: key = 50; break;
      case 8: key = 33; break;
      case 9: key = 42; break;
      case 10: key = 9; break;
      case 11: key = 36; break;
      case 12: key = 48; break;
      case 13: key = 23; break;
      case 14: key = 56; break;
      case 15: key = 41; break;
      case 16: key = 5; break;
      case 17: key = 61; break;
      case 18: key = 11; break;
      case 19: key = 32; break;
      case 20: key = 18; break;
      case 21: key = 7; break;
      case 22: key = 24; break;
      case 23: key = 3; break;
      case 24: key = 59; break;
      case 25: key = 53; break;
      case 26: key = 10; break;
      case 27: key = 54; break;
      case 28: key = 38; break;
      case 29: key = 29; break;
      case 30: key = 0; break;
      case 31: key = 8; break;
      case 32: key = 2; break;
      case 33: key = 25; break;
      case 34: key = 15; break;
      case 35: key = 21; break;
      case 36: key = 13; break;
      case 37: key = 60; break;
      case 38: key = 12; break;
      case 39: key = 19; break;
      case 40: key = 22; break;
      case 41: key = 63; break;
      case 42: key = 31; break;
      case 43: key = 43; break;
      case 44: key = 62; break;
      case 45: key = 58; break;
      case 46: key = 49; break;
      case 47: key = 46; break;
      case 48: key = 28; break;
      case 49: key = 27; break;
      case 50: key = 34; break;
      case 51: key = 52; break;
      case 52: key = 45; break;
      case 53: key = 14; break;
      case 54: key = 17; break;
      case 55: key = 51; break;
      case 56: key = 37; break;
      case 57: key = 6; break;
      case 58: key = 47; break;
      case 59: key = 20; break;
      case 60: key = 35; break;
      case 61: key = 57; break;
      case 62: key = 4; break;
      default: key = 40; break;
    }
    int i = 0;
    long current = mask;
    int[] keys = new int[6];
    for (; i < 6; ++i) {
      // Takes six 7-bit groups of the mask, highest first, and subtracts key, wrapping into
      // 0..127. For example, a group of 5 with key 26 gives 5 - 26 + 128 = 107.
      long p = ((current >>> (7 * (6 - (i + 1)))) & (128 - 1)) - key;
      if (p < 0) p += 128;
      keys[i] = (int) p;
    }
    char[] thisArg = ((String) arg).toCharArray();
    for (i = 0; i < thisArg.length; i++) {
      // The six key parts repeat every six characters.
      int keyPart = keys[i % keys.length];
      // A zero key part stops the loop, so the remaining characters keep their stored values.
      if (keyPart == 0) break;
      thisArg[i] ^= keyPart;
    }
    // The method is deterministic, so two threads racing here write equal strings.
    names[index] = new String(thisArg);
    return index;
  }

}
