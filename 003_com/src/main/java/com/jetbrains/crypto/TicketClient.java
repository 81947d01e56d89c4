/*
 * Builds and sends license-ticket requests (ping, obtain, prolong, release) and checks the
 * replies. Each public method fills a request object through static helpers that
 * `MemberResolver.methodOf` finds by a numeric id and a seed, then passes the request to one
 * shared send method. That send method can confirm a reply by parsing a numeric prefix and
 * comparing it with a reference value. `decodeString` turns the packed string table into message
 * text. Every method converts failures through `exceptionFinally`, so the original `Throwable`
 * reaches the caller unchanged.
 */
package com.jetbrains.crypto;

import com.intellij.remoting.transport.errors.ReflectionFailure;
import com.jetbrains.codeWithMe.model.MemberResolver;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * All members are static. The only shared state is the pair of string arrays that the static
 * initializer fills and `decodeString` caches into.
 */
public class TicketClient extends ServiceClient {

  /**
   * Returns a decoded string and caches it by slot, so each slot is decoded at most once. The slot
   * comes only from `keyIdx`, `seed` and a constant. `index` affects only the XOR keys, so a later
   * call that lands in a filled slot gets the cached text whatever `index` it passes.
   */
  private static String decodeString(int keyIdx, int index, int seed) {
    // Only the low 16 bits survive the mask. The result must still fall in 0..2, because both
    // arrays hold three entries; any other value throws `ArrayIndexOutOfBoundsException`.
    int masked = (keyIdx ^ seed ^ 0x3f7b) & 0xffff;
    // A null entry means the slot has not been decoded yet. Once filled, it returns directly.
    if (decodedStrings[masked] == null) {
      // `toCharArray` gives a private copy, so decoding in place leaves `encodedStrings` unchanged
      // for later reads.
      char[] data = encodedStrings[masked].toCharArray();
      // Set from the low byte of the first encoded character through the table below. Every byte
      // value from 0 to 255 maps to some key, with 255 taken by the default branch.
      int keyByte;
      // substitution table selected by the first encoded character
      switch (data[0] & 0xff) {
        case 0: keyByte = 184; break;
        case 1: keyByte = 227; break;
        case 2: keyByte = 238; break;
        case 3: keyByte = 104; break;
        case 4: keyByte = 42; break;
        case 5: keyByte = 23; break;
        case 6: keyByte = 168; break;
        case 7: keyByte = 236; break;
        case 8: keyByte = 145; break;
        case 9: keyByte = 52; break;
        case 10: keyByte = 12; break;
        case 11: keyByte = 151; break;
        case 12: keyByte = 188; break;
        case 13: keyByte = 181; break;
        case 14: keyByte = 155; break;
        case 15: keyByte = 252; break;
        case 16: keyByte = 118; break;
        case 17: keyByte = 26; break;
        case 18: keyByte = 71; break;
        case 19: keyByte = 41; break;
        case 20: keyByte = 89; break;
        case 21: keyByte = 96; break;
        case 22: keyByte = 124; break;
        case 23: keyByte = 250; break;
        case 24: keyByte = 149; break;
        case 25: keyByte = 58; break;
        case 26: keyByte = 106; break;
        case 27: keyByte = 102; break;
        case 28: keyByte = 36; break;
        case 29: keyByte = 3; break;
        case 30: keyByte = 194; break;
        case 31: keyByte = 158; break;
        case 32: keyByte = 196; break;
        case 33: keyByte = 20; break;
        case 34: keyByte = 129; break;
        case 35: keyByte = 195; break;
        case 36: keyByte = 203; break;
        case 37: keyByte = 99; break;
        case 38: keyByte = 133; break;
        case 39: keyByte = 57; break;
        case 40: keyByte = 205; break;
        case 41: keyByte = 214; break;
        case 42: keyByte = 154; break;
        case 43: keyByte = 38; break;
        case 44: keyByte = 30; break;
        case 45: keyByte = 170; break;
        case 46: keyByte = 191; break;
        case 47: keyByte = 146; break;
        case 48: keyByte = 226; break;
        case 49: keyByte = 229; break;
        case 50: keyByte = 221; break;
        case 51: keyByte = 64; break;
        case 52: keyByte = 138; break;
        case 53: keyByte = 87; break;
        case 54: keyByte = 208; break;
        case 55: keyByte = 31; break;
        case 56: keyByte = 10; break;
        case 57: keyByte = 27; break;
        case 58: keyByte = 119; break;
        case 59: keyByte = 148; break;
        case 60: keyByte = 157; break;
        case 61: keyByte = 47; break;
        case 62: keyByte = 237; break;
        case 63: keyByte = 140; break;
        case 64: keyByte = 93; break;
        case 65: keyByte = 116; break;
        case 66: keyByte = 247; break;
        case 67: keyByte = 254; break;
        case 68: keyByte = 107; break;
        case 69: keyByte = 215; break;
        case 70: keyByte = 80; break;
        case 71: keyByte = 123; break;
        case 72: keyByte = 78; break;
        case 73: keyByte = 199; break;
        case 74: keyByte = 94; break;
        case 75: keyByte = 189; break;
        case 76: keyByte = 152; break;
        case 77: keyByte = 137; break;
        case 78: keyByte = 153; break;
        case 79: keyByte = 212; break;
        case 80: keyByte = 174; break;
        case 81: keyByte = 54; break;
        case 82: keyByte = 167; break;
        case 83: keyByte = 69; break;
        case 84: keyByte = 166; break;
        case 85: keyByte = 204; break;
        case 86: keyByte = 217; break;
        case 87: keyByte = 77; break;
        case 88: keyByte = 251; break;
        case 89: keyByte = 200; break;
        case 90: keyByte = 114; break;
        case 91: keyByte = 162; break;
        case 92: keyByte = 222; break;
        case 93: keyByte = 63; break;
        case 94: keyByte = 15; break;
        case 95: keyByte = 120; break;
        case 96: keyByte = 209; break;
        case 97: keyByte = 246; break;
        case 98: keyByte = 134; break;
        case 99: keyByte = 219; break;
        case 100: keyByte = 224; break;
        case 101: keyByte = 197; break;
        case 102: keyByte = 16; break;
        case 103: keyByte = 211; break;
        case 104: keyByte = 147; break;
        case 105: keyByte = 183; break;
        case 106: keyByte = 61; break;
        case 107: keyByte = 4; break;
        case 108: keyByte = 100; break;
        case 109: keyByte = 190; break;
        case 110: keyByte = 45; break;
        case 111: keyByte = 163; break;
        case 112: keyByte = 66; break;
        case 113: keyByte = 34; break;
        case 114: keyByte = 39; break;
        case 115: keyByte = 60; break;
        case 116: keyByte = 142; break;
        case 117: keyByte = 218; break;
        case 118: keyByte = 253; break;
        case 119: keyByte = 75; break;
        case 120: keyByte = 111; break;
        case 121: keyByte = 165; break;
        case 122: keyByte = 243; break;
        case 123: keyByte = 83; break;
        case 124: keyByte = 6; break;
        case 125: keyByte = 79; break;
        case 126: keyByte = 59; break;
        case 127: keyByte = 135; break;
        case 128: keyByte = 216; break;
        case 129: keyByte = 86; break;
        case 130: keyByte = 122; break;
        case 131: keyByte = 213; break;
        case 132: keyByte = 105; break;
        case 133: keyByte = 175; break;
        case 134: keyByte = 180; break;
        case 135: keyByte = 245; break;
        case 136: keyByte = 131; break;
        case 137: keyByte = 110; break;
        case 138: keyByte = 48; break;
        case 139: keyByte = 202; break;
        case 140: keyByte = 160; break;
        case 141: keyByte = 235; break;
        case 142: keyByte = 97; break;
        case 143: keyByte = 5; break;
        case 144: keyByte = 198; break;
        case 145: keyByte = 32; break;
        case 146: keyByte = 8; break;
        case 147: keyByte = 49; break;
        case 148: keyByte = 14; break;
        case 149: keyByte = 144; break;
        case 150: keyByte = 56; break;
        case 151: keyByte = 192; break;
        case 152: keyByte = 186; break;
        case 153: keyByte = 176; break;
        case 154: keyByte = 90; break;
        case 155: keyByte = 101; break;
        case 156: keyByte = 115; break;
        case 157: keyByte = 126; break;
        case 158: keyByte = 98; break;
        case 159: keyByte = 201; break;
        case 160: keyByte = 187; break;
        case 161: keyByte = 1; break;
        case 162: keyByte = 161; break;
        case 163: keyByte = 55; break;
        case 164: keyByte = 223; break;
        case 165: keyByte = 121; break;
        case 166: keyByte = 9; break;
        case 167: keyByte = 242; break;
        case 168: keyByte = 37; break;
        case 169: keyByte = 132; break;
        case 170: keyByte = 230; break;
        case 171: keyByte = 128; break;
        case 172: keyByte = 240; break;
        case 173: keyByte = 109; break;
        case 174: keyByte = 210; break;
        case 175: keyByte = 73; break;
        case 176: keyByte = 156; break;
        case 177: keyByte = 62; break;
        case 178: keyByte = 150; break;
        case 179: keyByte = 44; break;
        case 180: keyByte = 72; break;
        case 181: keyByte = 46; break;
        case 182: keyByte = 136; break;
        case 183: keyByte = 220; break;
        case 184: keyByte = 67; break;
        case 185: keyByte = 178; break;
        case 186: keyByte = 231; break;
        case 187: keyByte = 53; break;
        case 188: keyByte = 51; break;
        case 189: keyByte = 88; break;
        case 190: keyByte = 248; break;
        case 191: keyByte = 233; break;
        case 192: keyByte = 169; break;
        case 193: keyByte = 228; break;
        case 194: keyByte = 207; break;
        case 195: keyByte = 50; break;
        case 196: keyByte = 225; break;
        case 197: keyByte = 25; break;
        case 198: keyByte = 0; break;
        case 199: keyByte = 179; break;
        case 200: keyByte = 182; break;
        case 201: keyByte = 112; break;
        case 202: keyByte = 234; break;
        case 203: keyByte = 173; break;
        case 204: keyByte = 172; break;
        case 205: keyByte = 232; break;
        case 206: keyByte = 21; break;
        case 207: keyByte = 206; break;
        case 208: keyByte = 43; break;
        case 209: keyByte = 127; break;
        case 210: keyByte = 68; break;
        case 211: keyByte = 74; break;
        case 212: keyByte = 17; break;
        case 213: keyByte = 159; break;
        case 214: keyByte = 76; break;
        case 215: keyByte = 164; break;
        case 216: keyByte = 85; break;
        case 217: keyByte = 103; break;
        case 218: keyByte = 33; break;
        case 219: keyByte = 241; break;
        case 220: keyByte = 22; break;
        case 221: keyByte = 239; break;
        case 222: keyByte = 139; break;
        case 223: keyByte = 84; break;
        case 224: keyByte = 91; break;
        case 225: keyByte = 108; break;
        case 226: keyByte = 177; break;
        case 227: keyByte = 113; break;
        case 228: keyByte = 125; break;
        case 229: keyByte = 11; break;
        case 230: keyByte = 28; break;
        case 231: keyByte = 7; break;
        case 232: keyByte = 70; break;
        case 233: keyByte = 143; break;
        case 234: keyByte = 82; break;
        case 235: keyByte = 117; break;
        case 236: keyByte = 35; break;
        case 237: keyByte = 24; break;
        case 238: keyByte = 13; break;
        case 239: keyByte = 95; break;
        case 240: keyByte = 171; break;
        case 241: keyByte = 18; break;
        case 242: keyByte = 249; break;
        case 243: keyByte = 255; break;
        case 244: keyByte = 244; break;
        case 245: keyByte = 92; break;
        case 246: keyByte = 65; break;
        case 247: keyByte = 193; break;
        case 248: keyByte = 2; break;
        case 249: keyByte = 81; break;
        case 250: keyByte = 40; break;
        case 251: keyByte = 29; break;
        case 252: keyByte = 141; break;
        case 253: keyByte = 19; break;
        case 254: keyByte = 185; break;
        default: keyByte = 130; break;
      }
      int keyA = keyByte;
      int xor;
      // The even-position key starts as the low byte of `index ^ seed` minus the table key,
      // wrapped into 0..255. For example, a low byte of 10 and a table key of 20 give -10, and
      // adding 256 gives 246.
      int keyE = ((xor = index ^ seed) & 0xff) - keyA;
      if (keyE < 0) {
        keyE += 256;
      }
      // The odd-position key starts the same way, from bits 8 to 15 of `index ^ seed`. The
      // `0xffff` mask followed by the shift by 8 keeps exactly that byte.
      int keyF = ((xor & 0xffff) >>> 8) - keyA;
      if (keyF < 0) {
        keyF += 256;
      }
      // even and odd characters use separate rolling keys
      for (int i = 0; i < data.length; i++) {
        // Position 0 is decoded as well. The table lookup above reads `data[0]` before this loop
        // changes it.
        int parity = i % 2;
        int pos = i;
        char c = data[pos];
        if (parity == 0) {
          // XOR with the current even key turns the character back into its decoded form. The key
          // update on the next line then reads the decoded character, not the encoded one.
          data[pos] = (char) (c ^ keyE);
          // Rotates the 8-bit key right by 3 and mixes in the decoded character. For example, 246
          // (binary 11110110) rotates to 222 (binary 11011110) before the XOR. Each key depends on
          // every earlier character at the same parity, so decoding must run strictly in order.
          keyE = ((keyE >>> 3 | keyE << 5) ^ data[i]) & 0xff;
        } else {
          data[pos] = (char) (c ^ keyF);
          keyF = ((keyF >>> 3 | keyF << 5) ^ data[i]) & 0xff;
        }
      }
      // The interned result is stored in the cache slot. Repeated calls for the same slot return
      // that same instance.
      decodedStrings[masked] = new String(data).intern();
    }
    // This one read serves both a fresh decode and a cached hit.
    return decodedStrings[masked];
  }

  /**
   * Encoded strings DO NOT MODIFY
   */
  private static final String[] encodedStrings;
  /**
   * Filled lazily by `decodeString`. It has the same length as `encodedStrings`, and a slot stays
   * null until its first decode.
   */
  private static final String[] decodedStrings;

  static {
    // Receives exactly three unpacked strings, matching the size of both cache arrays.
    String[] strings = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk. Each later chunk's length is the packed character that comes just
    // before it.
    char chunkLength = 'K';
    int offset = -1;
    unpack: while (true) {
      // Steps past the length character. On the first pass it moves from -1 to 0, because the
      // first length is not stored in the packed text.
      offset++;
      // Cuts the next chunk of the current length. `substring` throws if the chunk would run past
      // the end of the packed text.
      char[] chunk = packed.substring(offset, offset + chunkLength).toCharArray();
      int chunkSize = chunk.length;
      int pos = 0;
      int end = chunkSize;
      char[] target = chunk;
      int key = 114;
      int state;
      // With more than one character the loop starts in the length-check state (1). With one or
      // none it starts in the decode state (0). For a one-character chunk both paths decode once
      // and then store.
      if (chunkSize <= 1) {
        state = 0;
      } else {
        state = 1;
      }
      while (true) {
        // State 0 decodes the character at `pos` in place. It then switches back to state 1, which
        // checks whether the chunk is finished.
        if (state == 0) {
          int keyCopy = key;
          char[] source = target;
          int index = pos;
          while (true) {
            char[] dest = source;
            int destIndex = index;
            int mask = keyCopy;
            char current = source[index];
            int shift;
            // The shift value repeats every seven positions, so the XOR mask for position `pos` is
            // `key ^ shift[pos % 7]`.
            switch (pos % 7) {
              case 0:
                shift = 70;
                break;
              case 1:
                shift = 53;
                break;
              case 2:
                shift = 121;
                break;
              case 3:
                shift = 61;
                break;
              case 4:
                shift = 113;
                break;
              case 5:
                shift = 66;
                break;
              default:
                shift = 96;
                break;
            }
            // Writes back into `target`, the same array as `chunk`, so when the chunk is finished
            // it holds the decoded text.
            dest[destIndex] = (char) (current ^ (mask ^ shift));
            pos++;
            // `key` is 114, which is nonzero, so the inner loop always ends after one character
            // and the outer state machine drives the next step.
            if (key != 0) {
              break;
            }
            keyCopy = key;
            source = target;
            index = key;
          }
          state = 1;
          continue;
        }
        // State 1: once `pos` reaches the chunk length, the chunk is complete and is stored.
        int limit = end;
        char[] previousBuffer = target;
        int previousKey = key;
        end = limit;
        // Stores the finished chunk in order. `count` advances once per chunk.
        if (limit <= pos) {
          String value = new String(target).intern();
          int previousEnd = end;
          strings[count++] = value;
          // Moves the offset to the next length character. If it is still inside the packed text,
          // that character becomes the next chunk length, and the outer loop's `offset++` steps
          // past it.
          if ((offset += chunkLength) < packedLength) {
            chunkLength = packed.charAt(offset);
            break;
          }
          // Reached after the last chunk. Only here are the two final arrays assigned, and then
          // unpacking stops.
          encodedStrings = strings;
          decodedStrings = new String[3];
          break unpack;
        }
        // More characters remain in the chunk, so control returns to the decode state.
        state = 0;
      }
    }
  }

  /**
   * Builds a ping request and sends it to the given address.
   */
  public static PingResponse ping(String url, long seed, String clientId, Map additionalHeaders) throws ClientException, IOException {
    // Every failure below, including unwrapped reflective targets, lands in the single `Throwable`
    // catch at the end and is rethrown unchanged.
    try {
      // Each call gets its own key, formed as `seed` XOR a fixed constant. The same `seed` also
      // selects each helper in `methodOf`, so it must be the value those helpers were registered
      // under.
      long clientIdKey = seed ^ 0x4fc118b4a5d5L;
      long secondaryKey = seed ^ 0x501532d7b544L;
      long tertiaryKey = seed ^ 0x58969d6b6121L;
      long buildNumberKey = seed ^ 0x4a8def4d5d94L;
      long sendKey = seed ^ 0x817e9fd37eL;
      // An empty request that the calls below fill in, one value at a time, before it is sent.
      PingRequest request = new PingRequest();
      // The first static helper takes the raw `clientId` together with its key. Its result goes to
      // a request setter, and the raw `clientId` is stored again later through a separate setter.
      Object[] clientIdArgs = MemberResolver.packArgs(clientId, clientIdKey);
      Method clientIdMethod = MemberResolver.methodOf(-1971481383079540327L, seed);
      Object clientIdValue;
      try {
        // The static helper is invoked with a null receiver. The instance setters below take the
        // request as their receiver.
        clientIdValue = clientIdMethod.invoke(null, clientIdArgs);
      } catch (InvocationTargetException e) {
        // Rethrows the exception the called method itself raised, not the reflection wrapper. The
        // outer catch then passes it on unchanged.
        throw e.getTargetException();
      }
      Object[] setClientIdArgs = MemberResolver.packArgs(clientIdValue);
      Method setClientIdMethod = MemberResolver.methodOf(-1891872679356550172L, seed);
      try {
        setClientIdMethod.invoke(request, setClientIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondaryArgs = MemberResolver.packArgs(secondaryKey);
      Method secondaryMethod = MemberResolver.methodOf(-1891659234435967422L, seed);
      Object secondaryValue;
      try {
        secondaryValue = secondaryMethod.invoke(null, secondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setSecondaryArgs = MemberResolver.packArgs(secondaryValue);
      Method setSecondaryMethod = MemberResolver.methodOf(-1891749667606334637L, seed);
      try {
        setSecondaryMethod.invoke(request, setSecondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] tertiaryArgs = MemberResolver.packArgs(tertiaryKey);
      Method tertiaryMethod = MemberResolver.methodOf(-1891579186301908293L, seed);
      Object tertiaryValue;
      try {
        tertiaryValue = tertiaryMethod.invoke(null, tertiaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setTertiaryArgs = MemberResolver.packArgs(tertiaryValue);
      Method setTertiaryMethod = MemberResolver.methodOf(-1891632332814919906L, seed);
      try {
        setTertiaryMethod.invoke(request, setTertiaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] rawClientIdArgs = MemberResolver.packArgs(clientId);
      Method setRawClientIdMethod = MemberResolver.methodOf(-1892546835507315928L, seed);
      try {
        setRawClientIdMethod.invoke(request, rawClientIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildNumberArgs = MemberResolver.packArgs(buildNumberKey);
      Method buildNumberMethod = MemberResolver.methodOf(-1798927670907703858L, seed);
      String buildNumber;
      try {
        buildNumber = (String) buildNumberMethod.invoke(null, buildNumberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The build number is set directly, not through reflection. The reflective call just above
      // must return a `String`, or the cast throws `ClassCastException`.
      request.setBuildNumber(buildNumber);
      // This helper takes no arguments and returns a boxed `Long`. A null return would make the
      // unboxing throw `NullPointerException`.
      Object[] timestampArgs = MemberResolver.emptyArgs();
      Method timestampMethod = MemberResolver.methodOf(-1789193854756610521L, seed);
      long timestamp;
      try {
        timestamp = (Long) timestampMethod.invoke(null, timestampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setTimestampArgs = MemberResolver.packArgs(timestamp);
      Method setTimestampMethod = MemberResolver.methodOf(-1892619350059913398L, seed);
      try {
        setTimestampMethod.invoke(request, setTimestampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] headersArgs = MemberResolver.packArgs(additionalHeaders);
      Method setHeadersMethod = MemberResolver.methodOf(-1892426336867339921L, seed);
      try {
        setHeadersMethod.invoke(request, headersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The send helper receives its own key, the target address and the filled request. It must
      // be the last call, because every field is set before this point.
      Object[] sendArgs = MemberResolver.packArgs(sendKey, url, request);
      Method sendMethod = MemberResolver.methodOf(-1892461024461838141L, seed);
      Object unlabeled;
      try {
        unlabeled = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The send helper's result is cast to `PingResponse`. Any other type throws
      // `ClassCastException`, which propagates through the outer catch.
      return (PingResponse) unlabeled;
    } catch (Throwable thrown) {
      // Because `exceptionFinally` never returns, this `throw` only tells the compiler that the
      // path ends.
      throw exceptionFinally(thrown);
    }
  }

  /**
   * Returns the exception unchanged. The catch blocks in `sendRequest` and `fetchValue` route
   * rethrows through it.
   */
  private static Exception unwrap(Exception e) {
    return e;
  }

  /**
   * Builds an obtain-ticket request and sends it to the given address.
   */
  public static ObtainTicketResponse obtainTicket(String url, String clientId, int requestedType, int requestedPeriod, boolean force, long seed, Map additionalHeaders) throws ClientException, IOException {
    // Follows the same pattern as `ping`, but the request is built from constructor arguments
    // instead of setters, so every value must be gathered first.
    try {
      // These keys differ from the ones in `ping`, so each method reaches its own helper behaviour
      // even when the caller passes the same `seed`.
      long clientIdKey = seed ^ 0x4c84e3923dc9L;
      long firstDetailKey = seed ^ 0x5bd3664df93dL;
      long secondDetailKey = seed ^ 0x5350c9f12d58L;
      long thirdDetailKey = seed ^ 0x4f18aa44ed8aL;
      long buildNumberKey = seed ^ 0x49c8146bc588L;
      long sendKey = seed ^ 0x3c485b94b62L;
      // The timestamp is fetched first because the request constructor needs it as its first
      // argument.
      Object[] timestampArgs = MemberResolver.emptyArgs();
      Method timestampMethod = MemberResolver.methodOf(9166939528870299195L, seed);
      long timestamp;
      try {
        timestamp = (Long) timestampMethod.invoke(null, timestampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] derivedIdArgs = MemberResolver.packArgs(clientId, clientIdKey);
      Method derivedIdMethod = MemberResolver.methodOf(8989157803760882053L, seed);
      String derivedId;
      try {
        derivedId = (String) derivedIdMethod.invoke(null, derivedIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstDetailArgs = MemberResolver.packArgs(firstDetailKey);
      Method firstDetailMethod = MemberResolver.methodOf(9053292455013995175L, seed);
      String firstDetail;
      try {
        firstDetail = (String) firstDetailMethod.invoke(null, firstDetailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondDetailArgs = MemberResolver.packArgs(secondDetailKey);
      Method secondDetailMethod = MemberResolver.methodOf(9053214602954657374L, seed);
      String secondDetail;
      try {
        secondDetail = (String) secondDetailMethod.invoke(null, secondDetailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdDetailArgs = MemberResolver.packArgs(thirdDetailKey);
      Method thirdDetailMethod = MemberResolver.methodOf(9156990418967671064L, seed);
      String thirdDetail;
      try {
        thirdDetail = (String) thirdDetailMethod.invoke(null, thirdDetailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Combines the caller's raw arguments (`clientId`, `requestedType`, `requestedPeriod`,
      // `force`) with the four derived strings. Their order must match the constructor's
      // parameters.
      ObtainTicketRequest request = new ObtainTicketRequest(timestamp, clientId, requestedType, requestedPeriod, force,
        derivedId, firstDetail, secondDetail, thirdDetail);
      Object[] buildNumberArgs = MemberResolver.packArgs(buildNumberKey);
      Method buildNumberMethod = MemberResolver.methodOf(9157207367824864722L, seed);
      String buildNumber;
      try {
        buildNumber = (String) buildNumberMethod.invoke(null, buildNumberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The build number and headers are applied after construction, just as in `ping`.
      request.setBuildNumber(buildNumber);
      Object[] headersArgs = MemberResolver.packArgs(additionalHeaders);
      Method setHeadersMethod = MemberResolver.methodOf(9052449656055474547L, seed);
      try {
        setHeadersMethod.invoke(request, headersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // All four public request methods end with the same send-helper call shape: key, address,
      // request.
      Object[] sendArgs = MemberResolver.packArgs(sendKey, url, request);
      Method sendMethod = MemberResolver.methodOf(9052415555596234975L, seed);
      Object floatingResponse;
      try {
        floatingResponse = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The send helper's result is cast to the response type. Any other type throws
      // `ClassCastException`.
      return (ObtainTicketResponse) floatingResponse;
    } catch (Throwable thrown) {
      throw exceptionFinally(thrown);
    }
  }

  /**
   * Builds a prolong-ticket request and sends it to the given address.
   */
  public static ProlongTicketResponse prolongTicket(String url, int keyHigh, String ticketToken, char keyMid, char keyLow, String clientId, Map additionalHeaders) throws ClientException, IOException {
    // Unlike `obtainTicket`, this method takes no `seed` parameter. The seed is rebuilt from three
    // separate parts.
    try {
      // the seed is assembled from the three key parts
      long seed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Worked example: `keyHigh` 1, `keyMid` 2 and `keyLow` 3 give `0x0000000100020003`.
      // `keyHigh` fills bits 32 to 63, `keyMid` bits 16 to 31 and `keyLow` bits 0 to 15. The
      // shifts throw away any sign extension.
      long clientIdKey = seed ^ 0x2e6e6ff924cdL;
      long firstDetailKey = seed ^ 0x3939ea26e039L;
      long secondDetailKey = seed ^ 0x31ba459a345cL;
      long thirdDetailKey = seed ^ 0x2df2262ff48eL;
      long buildNumberKey = seed ^ 0x2b229800dc8cL;
      long sendKey = seed ^ 0x612e09d25266L;
      Object[] timestampArgs = MemberResolver.emptyArgs();
      Method timestampMethod = MemberResolver.methodOf(7364476125002997567L, seed);
      long timestamp;
      try {
        timestamp = (Long) timestampMethod.invoke(null, timestampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] derivedIdArgs = MemberResolver.packArgs(clientId, clientIdKey);
      Method derivedIdMethod = MemberResolver.methodOf(7330599671317006465L, seed);
      String derivedId;
      try {
        derivedId = (String) derivedIdMethod.invoke(null, derivedIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstDetailArgs = MemberResolver.packArgs(firstDetailKey);
      Method firstDetailMethod = MemberResolver.methodOf(7252945426079173539L, seed);
      String firstDetail;
      try {
        firstDetail = (String) firstDetailMethod.invoke(null, firstDetailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondDetailArgs = MemberResolver.packArgs(secondDetailKey);
      Method secondDetailMethod = MemberResolver.methodOf(7252792515434567514L, seed);
      String secondDetail;
      try {
        secondDetail = (String) secondDetailMethod.invoke(null, secondDetailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdDetailArgs = MemberResolver.packArgs(thirdDetailKey);
      Method thirdDetailMethod = MemberResolver.methodOf(7354458110675789852L, seed);
      String thirdDetail;
      try {
        thirdDetail = (String) thirdDetailMethod.invoke(null, thirdDetailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ProlongTicketRequest request = new ProlongTicketRequest(timestamp, ticketToken, clientId, derivedId, firstDetail,
        secondDetail, thirdDetail);
      Object[] buildNumberArgs = MemberResolver.packArgs(buildNumberKey);
      Method buildNumberMethod = MemberResolver.methodOf(7354533768257957078L, seed);
      String buildNumber;
      try {
        buildNumber = (String) buildNumberMethod.invoke(null, buildNumberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      request.setBuildNumber(buildNumber);
      Object[] headersArgs = MemberResolver.packArgs(additionalHeaders);
      Method setHeadersMethod = MemberResolver.methodOf(7252099328987115639L, seed);
      try {
        setHeadersMethod.invoke(request, headersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = MemberResolver.packArgs(sendKey, url, request);
      Method sendMethod = MemberResolver.methodOf(7252133604013353435L, seed);
      Object floatingResponse;
      try {
        floatingResponse = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ProlongTicketResponse) floatingResponse;
    } catch (Throwable thrown) {
      throw exceptionFinally(thrown);
    }
  }

  /**
   * Builds a release-ticket request and sends it to the given address.
   */
  public static ReleaseTicketResponse releaseTicket(int keyHigh, char keyMid, String url, String ticketToken, String clientId, Map additionalHeaders, char keyLow) throws ClientException, IOException {
    // Builds the same kind of request as `prolongTicket`, but with `keyHigh`, `keyMid` and
    // `keyLow` spread across different parameter positions. Callers must follow this order
    // exactly.
    try {
      // the seed is assembled from the three key parts
      long seed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // The seed above is rebuilt just as in `prolongTicket`. These keys and ids then select
      // helpers specific to the release request.
      long clientIdKey = seed ^ 0x496b5ab40e55L;
      long firstDetailKey = seed ^ 0x5e3cdf6bcaa1L;
      long secondDetailKey = seed ^ 0x56bf70d71ec4L;
      long thirdDetailKey = seed ^ 0x4af71362de16L;
      long buildNumberKey = seed ^ 0x4c27ad4df614L;
      long sendKey = seed ^ 0x62b3c9f78feL;
      Object[] timestampArgs = MemberResolver.emptyArgs();
      Method timestampMethod = MemberResolver.methodOf(5524657808125670823L, seed);
      long timestamp;
      try {
        timestamp = (Long) timestampMethod.invoke(null, timestampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] derivedIdArgs = MemberResolver.packArgs(clientId, clientIdKey);
      Method derivedIdMethod = MemberResolver.methodOf(5702650639310332441L, seed);
      String derivedId;
      try {
        derivedId = (String) derivedIdMethod.invoke(null, derivedIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstDetailArgs = MemberResolver.packArgs(firstDetailKey);
      Method firstDetailMethod = MemberResolver.methodOf(5638441221357789499L, seed);
      String firstDetail;
      try {
        firstDetail = (String) firstDetailMethod.invoke(null, firstDetailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondDetailArgs = MemberResolver.packArgs(secondDetailKey);
      Method secondDetailMethod = MemberResolver.methodOf(5638365277065051586L, seed);
      String secondDetail;
      try {
        secondDetail = (String) secondDetailMethod.invoke(null, secondDetailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdDetailArgs = MemberResolver.packArgs(thirdDetailKey);
      Method thirdDetailMethod = MemberResolver.methodOf(5514710153441510020L, seed);
      String thirdDetail;
      try {
        thirdDetail = (String) thirdDetailMethod.invoke(null, thirdDetailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReleaseTicketRequest request = new ReleaseTicketRequest(timestamp, clientId, ticketToken, derivedId, firstDetail,
        secondDetail, thirdDetail);
      Object[] buildNumberArgs = MemberResolver.packArgs(buildNumberKey);
      Method buildNumberMethod = MemberResolver.methodOf(5514915554444199502L, seed);
      String buildNumber;
      try {
        buildNumber = (String) buildNumberMethod.invoke(null, buildNumberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      request.setBuildNumber(buildNumber);
      Object[] headersArgs = MemberResolver.packArgs(additionalHeaders);
      Method setHeadersMethod = MemberResolver.methodOf(5637599566203001583L, seed);
      try {
        setHeadersMethod.invoke(request, headersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = MemberResolver.packArgs(sendKey, url, request);
      Method sendMethod = MemberResolver.methodOf(5637563437714146115L, seed);
      Object floatingResponse;
      try {
        floatingResponse = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ReleaseTicketResponse) floatingResponse;
    } catch (Throwable thrown) {
      throw exceptionFinally(thrown);
    }
  }

  /**
   * Sends a request, then either returns the reply unchanged or checks it. The check reads a text
   * value from the reply, verifies it together with extra data, and compares its numeric prefix
   * with a reference. A failed check throws `ClientException`.
   */
  @NotNull
  public static AbstractFloatingResponse sendRequest(long reloadId, String reload, AbstractRequest request) throws ClientException, IOException {
    // `reloadId` plays the part of the seed. It chooses the helpers and feeds the keys, and its
    // sign changes which checks run below.
    try {
      // The key is split into a 32-bit high part, a 16-bit middle part and a 16-bit low part. This
      // is the reverse of how `prolongTicket` and `releaseTicket` rebuild a seed, so the called
      // helper can put the full key back together.
      long callKey = reloadId ^ 0x4e0de4b9f1caL;
      int callHigh = (int) (callKey >>> 32);
      int callMid = (int) (callKey << 32 >>> 48);
      int callLow = (int) (callKey << 48 >>> 48);
      long checkKey = reloadId ^ 0x1a53864a6000L;
      int checkHigh = (int) (checkKey >>> 32);
      int checkMid = (int) (checkKey << 32 >>> 48);
      int checkLow = (int) (checkKey << 48 >>> 48);
      // A nonzero state returns the reply with no checks at all, as decided a few lines below.
      int state = ClientException.currentState();
      // The middle and low parts are passed as `char` and the high part as `int`, matching how the
      // seed-rebuilding methods above take their key parts.
      Object[] sendArgs = MemberResolver.packArgs(reload, callHigh, (char) callMid, request, (char) callLow);
      Method sendMethod = MemberResolver.methodOf(3946088080729449457L, reloadId);
      Object result;
      try {
        result = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The reply is read from a field of the helper's result, which is located by id, not from
      // the result itself.
      AbstractFloatingResponse response = (AbstractFloatingResponse) MemberResolver.fieldOf(3758604605144881839L,
        reloadId).get(result);
      int flag = state;
      AbstractFloatingResponse outcome;
      try {
        if (false) {
          throw (ClientException) null;
        }
        outcome = response;
        // In a nonzero state the reply is returned before its response code is even checked.
        if (flag != 0) {
          return outcome;
        }
        // A reply that is not `OK` is returned as it is, for the caller to handle. Only successful
        // replies go on to the checks.
        if (outcome.getResponseCode() != ResponseCode.OK) {
          outcome = response;
          return outcome;
        }
      } catch (ClientException e) {
        throw unwrap(e);
      }
      // A no-argument method on the reply yields the text to check. Its numeric prefix is parsed
      // later.
      Object[] serverResponseArgs = MemberResolver.emptyArgs();
      Method serverResponseMethod = MemberResolver.methodOf(3946060750206688166L, reloadId);
      String serverResponse;
      try {
        serverResponse = (String) serverResponseMethod.invoke(response, serverResponseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientException failure;
      checked: {
        String separated;
        int separator;
        parse: {
          verified: {
            ClientException checkFailure;
            try {
              if (false) {
                throw (ClientException) null;
              }
              separated = serverResponse;
              separator = flag;
              // With `reloadId` zero or negative, the call to the check helper is skipped. Parsing
              // then uses the separator value left from the state flag, not the ':' set further
              // down.
              if (reloadId <= 0L) {
                break parse;
              }
              if (separator != 0) {
                break verified;
              }
              // A null reply text skips verification and parsing and falls through to the final
              // `ClientException`.
              if (separated == null) {
                break checked;
              }
            } catch (ClientException e) {
              try {
                throw unwrap(e);
              } catch (ClientException rethrown) {
                checkFailure = rethrown;
                throw unwrap(checkFailure);
              }
            }
            // Any `ClientException` raised inside this block is stored and rethrown after it, so
            // the caller sees the check helper's own exception.
            try {
              Object[] extraDataArgs = MemberResolver.emptyArgs();
              Method extraDataMethod = MemberResolver.methodOf(3946239928068206931L, reloadId);
              Object extraData;
              try {
                extraData = extraDataMethod.invoke(response, extraDataArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The check helper gets the split check key, the reply text, the extra data from the
              // reply and an empty `CheckOption` array. A normal return counts as a pass.
              Object[] checkArgs = MemberResolver.packArgs(checkHigh, serverResponse, (char) checkMid, (char) checkLow, extraData,
                new CheckOption[]{});
              Method checkMethod = MemberResolver.methodOf(3778127507328106656L, reloadId);
              try {
                // On success the flow leaves `verified`, so the separator below becomes ':'.
                checkMethod.invoke(null, checkArgs);
                separated = serverResponse;
                break verified;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (ClientException e) {
              checkFailure = e;
            }
            // Reached only when the check helper threw `ClientException`. It is rethrown
            // unchanged.
            throw unwrap(checkFailure);
          }
          // ':' separates the numeric prefix from the rest of the server response
          separator = 58;
        }
        // Parses the digits before the first ':' as a long. For example, "12345:rest" gives 12345.
        // With no ':' the `substring` throws `StringIndexOutOfBoundsException`, and a non-numeric
        // prefix throws `NumberFormatException`.
        long prefix = Long.parseLong(serverResponse.substring(0, separated.indexOf(separator)));
        int comparison;
        compare: {
          try {
            Object[] referenceArgs = MemberResolver.emptyArgs();
            // The reference value comes from a no-argument static helper as a boxed `Long`.
            Method referenceMethod = MemberResolver.methodOf(3771062281764621657L, reloadId);
            long reference;
            try {
              reference = (Long) referenceMethod.invoke(null, referenceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The comparison is reduced to -1, 0 or 1. For example, prefix 80 with reference 90
            // gives -1, and prefix 100 gives 1.
            comparison = prefix < reference ? -1 : prefix == reference ? 0 : 1;
            // A negative `reloadId` keeps the raw comparison, so only an exact match returns the
            // reply below; any other result falls through to the final exception.
            if (reloadId < 0L) {
              break compare;
            }
            // With a non-negative `reloadId`, a prefix below the reference throws
            // `ClientException` straight away.
            if (comparison < 0) {
              throw new ClientException(decodeString(-1233237630 - 16027, 1233237630 + 10281, (int) reloadId));
            }
          } catch (ClientException e) {
            throw unwrap(e);
          }
          try {
            if (false) {
              throw (ClientException) null;
            }
            // A prefix equal to or above the reference is accepted. The comparison is replaced by
            // the state flag, which is 0 here because a nonzero state returned earlier.
            comparison = flag;
          } catch (ClientException e) {
            failure = e;
            throw unwrap(failure);
          }
        }
        try {
          if (false) {
            throw (ClientException) null;
          }
          // A comparison of zero is the only way out of the checks that returns the reply.
          if (comparison == 0) {
            outcome = response;
            return outcome;
          }
        } catch (ClientException e) {
          failure = e;
          throw unwrap(failure);
        }
      }
      // Every path that leaves `checked` without returning ends here, and the exception is thrown
      // with a decoded message.
      try {
        throw new ClientException(decodeString(-1233237630 - 16028, -1233237630 - 6020, (int) reloadId));
      } catch (ClientException e) {
        failure = e;
      }
      throw unwrap(failure);
    } catch (Throwable thrown) {
      throw exceptionFinally(thrown);
    }
  }

  /**
   * Returns a string chosen by a mode flag. It either returns a decoded value directly or passes
   * key parts to one of two static helpers, depending on whether that value equals `value` and on
   * the sign of `seed`.
   */
  public static String fetchValue(String value, long seed) {
    try {
      long primaryKey = seed ^ 0x5cae49dc2f07L;
      int primaryHigh = (int) (primaryKey >>> 32);
      int primaryMid = (int) (primaryKey << 32 >>> 48);
      int primaryLow = (int) (primaryKey << 48 >>> 48);
      long fallbackKey = seed ^ 0x3a9492f8a6c2L;
      int fallbackHigh = (int) (fallbackKey >>> 32);
      int fallbackMid = (int) (fallbackKey << 32 >>> 48);
      int fallbackLow = (int) (fallbackKey << 48 >>> 48);
      // A mode of 0 returns the decoded string straight away, without comparing it to `value`.
      int state = ClientException.currentMode();
      String decoded;
      int matches;
      resolve: {
        lookup: {
          ReflectionFailure failure;
          try {
            // The decoded text depends on the low 32 bits of `seed` as well as the fixed
            // arguments. A cached slot keeps its first result.
            decoded = decodeString(-799658070 + -(char) -19620, 799658070 + (char) -704, (int) seed);
            if (state == 0) {
              return decoded;
            }
            // Records as 1 or 0 whether the caller's `value` equals the decoded string. `equals`
            // on the decoded string accepts a null `value` and gives 0.
            matches = decoded.equals(value) ? 1 : 0;
            // A `seed` of zero or less goes straight to the second helper, passing the 0 or 1
            // match result as its first argument in place of the key's high part.
            if (seed <= 0L) {
              break resolve;
            }
            // With a positive `seed`, a mismatch selects the second helper with its full key
            // parts.
            if (matches == 0) {
              break lookup;
            }
          } catch (ReflectionFailure e) {
            try {
              throw unwrap(e);
            } catch (ReflectionFailure rethrown) {
              failure = rethrown;
              throw unwrap(failure);
            }
          }
          try {
            // Reached only for a positive `seed` and a match. The first helper gets the split
            // primary key, with its middle and low parts as `char`.
            Object[] primaryArgs = MemberResolver.packArgs(primaryHigh, (char) primaryMid, (char) primaryLow);
            Method primaryMethod = MemberResolver.methodOf(4636234280464108514L, seed);
            try {
              return (String) primaryMethod.invoke(null, primaryArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (ReflectionFailure e) {
            failure = e;
          }
          throw unwrap(failure);
        }
        // On a mismatch the first argument becomes the high part of the second key, so the second
        // helper receives all three of its key parts.
        matches = fallbackHigh;
      }
      // Both branches that reach this point call the same helper. They differ only in the first
      // argument.
      Object[] fallbackArgs = MemberResolver.packArgs(matches, (char) fallbackMid, (char) fallbackLow);
      Method fallbackMethod = MemberResolver.methodOf(4818367787439529290L, seed);
      try {
        decoded = (String) fallbackMethod.invoke(null, fallbackArgs);
        return decoded;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw exceptionFinally(thrown);
    }
  }

  /**
   * Rethrows any `Throwable`, checked or not, without wrapping it. The unchecked cast to `T` is
   * erased, so no conversion happens at run time. It never returns. The `RuntimeException` return
   * type lets callers write `throw exceptionFinally(x)`, so the compiler treats that path as
   * ending there.
   */
  private static <T extends Throwable> RuntimeException exceptionFinally(Throwable caught) throws T {
    throw (T) caught;
  }
}
