package com.jetbrains.codeWithMe.model;

/**
 * Static holder for the encoded string table, its decode cache and a set of overloads that box
 * their arguments into an Object array. The field arrays must be assigned before any decode call,
 * or the lookups fail with NullPointerException.
 */
public class MemberResolver {
  private static final Object[] array;
  private static final String[] strings;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  /**
   * Each pack overload copies its arguments in order into a new Object array. Primitives are
   * autoboxed to their wrapper types, so a caller reading an element back must cast to Boolean,
   * Integer, Long, Byte or Character as the overload's parameter types dictate.
   */
  public static Object[] pack(boolean first, int second, long third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(byte first, long second) {
    return new Object[]{first, second};
  }

  public static Object[] pack(int first, int second, int third) {
    return new Object[]{first, second, third};
  }

  /**
   * Object arguments are stored as given, so null elements pass through unchanged.
   */
  public static Object[] pack(Object first, int second, Object third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(long first, Object second, long third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  /**
   * The char parameters are boxed as Character, not Integer, so a caller must not read them back
   * as numbers without converting.
   */
  public static Object[] pack(int first, char second, Object third, int fourth, int fifth, char sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(long first, Object second, int third, int fourth, Object fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(int first, Object second, int third, int fourth, Object fifth, int sixth, char seventh, char eighth) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh, eighth};
  }

  public static Object[] pack(int first, Object second, char third, char fourth, char fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(int first, Object second, Object third, Object fourth) {
    return new Object[]{first, second, third, fourth};
  }

  // Decodes the string in the slot chosen by key and caches it; the two bytes of seed,
  // shifted by a value looked up from the first character, start the XOR keys for
  // even and odd positions.
  private static String decodeString(int key, int seed) {
    // The key is XORed with a fixed mask and cut to 16 bits to pick the slot. For example, a key
    // equal to the mask gives slot 0. Any key whose slot falls outside the string arrays throws
    // ArrayIndexOutOfBoundsException.
    int index = (key ^ 3954) & '\uffff';
    // Each slot is decoded only once; later calls return the cached interned string. Two threads
    // racing here both decode the same input and store equal strings, so the result does not
    // depend on who wins.
    if (decodedStrings[index] == null) {
      // The first character is read below, so an empty encoded string throws
      // ArrayIndexOutOfBoundsException rather than decoding to an empty string.
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      // Only the low 8 bits of the first character choose the case, because the byte cast drops
      // the higher bits and the mask brings the value back to 0..255. Every case from 0 to 254 is
      // listed, so the default branch is reached only for 255.
      switch ((byte) chars[0] & 255) {
        case 0:
          shift = 159;
          break;
        case 1:
          shift = 107;
          break;
        case 2:
          shift = 252;
          break;
        case 3:
          shift = 17;
          break;
        case 4:
          shift = 65;
          break;
        case 5:
          shift = 182;
          break;
        case 6:
          shift = 122;
          break;
        case 7:
          shift = 106;
          break;
        case 8:
          shift = 66;
          break;
        case 9:
          shift = 54;
          break;
        case 10:
          shift = 132;
          break;
        case 11:
          shift = 153;
          break;
        case 12:
          shift = 45;
          break;
        case 13:
          shift = 144;
          break;
        case 14:
          shift = 18;
          break;
        case 15:
          shift = 38;
          break;
        case 16:
          shift = 143;
          break;
        case 17:
          shift = 243;
          break;
        case 18:
          shift = 154;
          break;
        case 19:
          shift = 28;
          break;
        case 20:
          shift = 251;
          break;
        case 21:
          shift = 44;
          break;
        case 22:
          shift = 104;
          break;
        case 23:
          shift = 247;
          break;
        case 24:
          shift = 129;
          break;
        case 25:
          shift = 79;
          break;
        case 26:
          shift = 220;
          break;
        case 27:
          shift = 232;
          break;
        case 28:
          shift = 200;
          break;
        case 29:
          shift = 189;
          break;
        case 30:
          shift = 150;
          break;
        case 31:
          shift = 218;
          break;
        case 32:
          shift = 9;
          break;
        case 33:
          shift = 0;
          break;
        case 34:
          shift = 167;
          break;
        case 35:
          shift = 211;
          break;
        case 36:
          shift = 187;
          break;
        case 37:
          shift = 209;
          break;
        case 38:
          shift = 221;
          break;
        case 39:
          shift = 24;
          break;
        case 40:
          shift = 210;
          break;
        case 41:
          shift = 186;
          break;
        case 42:
          shift = 203;
          break;
        case 43:
          shift = 1;
          break;
        case 44:
          shift = 12;
          break;
        case 45:
          shift = 86;
          break;
        case 46:
          shift = 101;
          break;
        case 47:
          shift = 235;
          break;
        case 48:
          shift = 37;
          break;
        case 49:
          shift = 136;
          break;
        case 50:
          shift = 110;
          break;
        case 51:
          shift = 31;
          break;
        case 52:
          shift = 116;
          break;
        case 53:
          shift = 120;
          break;
        case 54:
          shift = 72;
          break;
        case 55:
          shift = 255;
          break;
        case 56:
          shift = 234;
          break;
        case 57:
          shift = 204;
          break;
        case 58:
          shift = 25;
          break;
        case 59:
          shift = 205;
          break;
        case 60:
          shift = 151;
          break;
        case 61:
          shift = 141;
          break;
        case 62:
          shift = 115;
          break;
        case 63:
          shift = 60;
          break;
        case 64:
          shift = 191;
          break;
        case 65:
          shift = 80;
          break;
        case 66:
          shift = 114;
          break;
        case 67:
          shift = 248;
          break;
        case 68:
          shift = 149;
          break;
        case 69:
          shift = 14;
          break;
        case 70:
          shift = 23;
          break;
        case 71:
          shift = 57;
          break;
        case 72:
          shift = 253;
          break;
        case 73:
          shift = 93;
          break;
        case 74:
          shift = 156;
          break;
        case 75:
          shift = 5;
          break;
        case 76:
          shift = 36;
          break;
        case 77:
          shift = 178;
          break;
        case 78:
          shift = 152;
          break;
        case 79:
          shift = 134;
          break;
        case 80:
          shift = 34;
          break;
        case 81:
          shift = 130;
          break;
        case 82:
          shift = 21;
          break;
        case 83:
          shift = 3;
          break;
        case 84:
          shift = 119;
          break;
        case 85:
          shift = 71;
          break;
        case 86:
          shift = 214;
          break;
        case 87:
          shift = 68;
          break;
        case 88:
          shift = 123;
          break;
        case 89:
          shift = 162;
          break;
        case 90:
          shift = 250;
          break;
        case 91:
          shift = 240;
          break;
        case 92:
          shift = 228;
          break;
        case 93:
          shift = 56;
          break;
        case 94:
          shift = 158;
          break;
        case 95:
          shift = 100;
          break;
        case 96:
          shift = 155;
          break;
        case 97:
          shift = 181;
          break;
        case 98:
          shift = 33;
          break;
        case 99:
          shift = 16;
          break;
        case 100:
          shift = 55;
          break;
        case 101:
          shift = 227;
          break;
        case 102:
          shift = 26;
          break;
        case 103:
          shift = 53;
          break;
        case 104:
          shift = 133;
          break;
        case 105:
          shift = 98;
          break;
        case 106:
          shift = 91;
          break;
        case 107:
          shift = 27;
          break;
        case 108:
          shift = 254;
          break;
        case 109:
          shift = 69;
          break;
        case 110:
          shift = 173;
          break;
        case 111:
          shift = 102;
          break;
        case 112:
          shift = 163;
          break;
        case 113:
          shift = 43;
          break;
        case 114:
          shift = 208;
          break;
        case 115:
          shift = 20;
          break;
        case 116:
          shift = 137;
          break;
        case 117:
          shift = 183;
          break;
        case 118:
          shift = 201;
          break;
        case 119:
          shift = 15;
          break;
        case 120:
          shift = 170;
          break;
        case 121:
          shift = 85;
          break;
        case 122:
          shift = 192;
          break;
        case 123:
          shift = 49;
          break;
        case 124:
          shift = 10;
          break;
        case 125:
          shift = 39;
          break;
        case 126:
          shift = 8;
          break;
        case 127:
          shift = 84;
          break;
        case 128:
          shift = 223;
          break;
        case 129:
          shift = 42;
          break;
        case 130:
          shift = 160;
          break;
        case 131:
          shift = 172;
          break;
        case 132:
          shift = 245;
          break;
        case 133:
          shift = 199;
          break;
        case 134:
          shift = 224;
          break;
        case 135:
          shift = 111;
          break;
        case 136:
          shift = 105;
          break;
        case 137:
          shift = 171;
          break;
        case 138:
          shift = 19;
          break;
        case 139:
          shift = 4;
          break;
        case 140:
          shift = 103;
          break;
        case 141:
          shift = 64;
          break;
        case 142:
          shift = 131;
          break;
        case 143:
          shift = 89;
          break;
        case 144:
          shift = 197;
          break;
        case 145:
          shift = 81;
          break;
        case 146:
          shift = 188;
          break;
        case 147:
          shift = 166;
          break;
        case 148:
          shift = 165;
          break;
        case 149:
          shift = 128;
          break;
        case 150:
          shift = 75;
          break;
        case 151:
          shift = 48;
          break;
        case 152:
          shift = 30;
          break;
        case 153:
          shift = 62;
          break;
        case 154:
          shift = 190;
          break;
        case 155:
          shift = 202;
          break;
        case 156:
          shift = 177;
          break;
        case 157:
          shift = 174;
          break;
        case 158:
          shift = 236;
          break;
        case 159:
          shift = 148;
          break;
        case 160:
          shift = 206;
          break;
        case 161:
          shift = 212;
          break;
        case 162:
          shift = 179;
          break;
        case 163:
          shift = 108;
          break;
        case 164:
          shift = 121;
          break;
        case 165:
          shift = 94;
          break;
        case 166:
          shift = 51;
          break;
        case 167:
          shift = 168;
          break;
        case 168:
          shift = 125;
          break;
        case 169:
          shift = 164;
          break;
        case 170:
          shift = 109;
          break;
        case 171:
          shift = 238;
          break;
        case 172:
          shift = 96;
          break;
        case 173:
          shift = 139;
          break;
        case 174:
          shift = 73;
          break;
        case 175:
          shift = 22;
          break;
        case 176:
          shift = 157;
          break;
        case 177:
          shift = 112;
          break;
        case 178:
          shift = 225;
          break;
        case 179:
          shift = 99;
          break;
        case 180:
          shift = 67;
          break;
        case 181:
          shift = 74;
          break;
        case 182:
          shift = 246;
          break;
        case 183:
          shift = 50;
          break;
        case 184:
          shift = 146;
          break;
        case 185:
          shift = 198;
          break;
        case 186:
          shift = 11;
          break;
        case 187:
          shift = 78;
          break;
        case 188:
          shift = 47;
          break;
        case 189:
          shift = 83;
          break;
        case 190:
          shift = 95;
          break;
        case 191:
          shift = 40;
          break;
        case 192:
          shift = 70;
          break;
        case 193:
          shift = 230;
          break;
        case 194:
          shift = 142;
          break;
        case 195:
          shift = 175;
          break;
        case 196:
          shift = 59;
          break;
        case 197:
          shift = 92;
          break;
        case 198:
          shift = 46;
          break;
        case 199:
          shift = 90;
          break;
        case 200:
          shift = 193;
          break;
        case 201:
          shift = 213;
          break;
        case 202:
          shift = 127;
          break;
        case 203:
          shift = 76;
          break;
        case 204:
          shift = 207;
          break;
        case 205:
          shift = 135;
          break;
        case 206:
          shift = 6;
          break;
        case 207:
          shift = 184;
          break;
        case 208:
          shift = 58;
          break;
        case 209:
          shift = 231;
          break;
        case 210:
          shift = 32;
          break;
        case 211:
          shift = 145;
          break;
        case 212:
          shift = 176;
          break;
        case 213:
          shift = 226;
          break;
        case 214:
          shift = 195;
          break;
        case 215:
          shift = 161;
          break;
        case 216:
          shift = 239;
          break;
        case 217:
          shift = 242;
          break;
        case 218:
          shift = 233;
          break;
        case 219:
          shift = 249;
          break;
        case 220:
          shift = 237;
          break;
        case 221:
          shift = 126;
          break;
        case 222:
          shift = 216;
          break;
        case 223:
          shift = 113;
          break;
        case 224:
          shift = 88;
          break;
        case 225:
          shift = 13;
          break;
        case 226:
          shift = 169;
          break;
        case 227:
          shift = 118;
          break;
        case 228:
          shift = 185;
          break;
        case 229:
          shift = 194;
          break;
        case 230:
          shift = 219;
          break;
        case 231:
          shift = 82;
          break;
        case 232:
          shift = 77;
          break;
        case 233:
          shift = 138;
          break;
        case 234:
          shift = 229;
          break;
        case 235:
          shift = 140;
          break;
        case 236:
          shift = 2;
          break;
        case 237:
          shift = 196;
          break;
        case 238:
          shift = 35;
          break;
        case 239:
          shift = 61;
          break;
        case 240:
          shift = 7;
          break;
        case 241:
          shift = 215;
          break;
        case 242:
          shift = 87;
          break;
        case 243:
          shift = 124;
          break;
        case 244:
          shift = 147;
          break;
        case 245:
          shift = 241;
          break;
        case 246:
          shift = 52;
          break;
        case 247:
          shift = 97;
          break;
        case 248:
          shift = 63;
          break;
        case 249:
          shift = 217;
          break;
        case 250:
          shift = 244;
          break;
        case 251:
          shift = 117;
          break;
        case 252:
          shift = 180;
          break;
        case 253:
          shift = 222;
          break;
        case 254:
          shift = 29;
          break;
        default:
          shift = 41;
      }

      // The same table value is subtracted from both bytes of the seed, so both starting keys
      // depend on the first character as well as on the seed.
      int offset = shift;
      // The low byte of the seed starts the key for even positions. The subtraction can go
      // negative, and adding 256 brings it back into 0..255. For example, a low byte of 5 with an
      // offset of 9 gives -4, which becomes 252.
      int evenKey = (seed & 255) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }

      // The high byte of the 16-bit seed starts the key for odd positions, and it is wrapped into
      // 0..255 the same way. Seed bits above 16 are ignored, so seeds that differ only there
      // decode alike.
      int oddKey = ((seed & '\uffff') >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions run two separate key streams. Position 0, which also chose the
      // offset, is XORed too, so it is part of the output.
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // The key rotates right by 3 within 8 bits and is then mixed with the character just
          // decoded, not the encoded one. Every later even character therefore depends on all
          // earlier even results, and a single changed character alters the rest of its stream.
          // The final & 255 keeps the key to one byte, because the left shift by 5 would otherwise
          // leave bits above bit 7.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
        } else {
          // The odd stream follows the same rule as the even one but advances independently.
          // Swapping the two keys, or feeding back the encoded character, would garble every
          // character after the first of each stream.
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
        }
      }

      // Interning makes repeated decodes of equal text share one String instance, so identity
      // comparisons between decoded constants behave like those between literals.
      decodedStrings[index] = (new String(chars)).intern();
    }

    // When the slot was already filled, the seed is not used at all. A later call with the same
    // key but a different seed returns the first result.
    return decodedStrings[index];
  }

}
