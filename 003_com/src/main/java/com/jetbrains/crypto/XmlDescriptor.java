/*
 * Turns a list of DOM nodes into an immutable descriptor: load walks the nodes, compares each
 * element's tag name case-insensitively with strings produced by decodeString, and keeps the
 * trimmed text of matching elements as the name, label, path and owner. One more matching element
 * has its children handed to collectEntries, which builds ConfigEntry objects from qualifying
 * child elements using a key derived from the caller's. Every tag name, attribute name and error
 * message comes from decodeString, which decodes one slot of the table the static initializer
 * fills and caches the result, so lookups rely on class initialization having run first.
 */
package com.jetbrains.crypto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Instances come only from load, so every descriptor holds non-null name, label, path and owner
 * values; all fields are final and set once.
 */
public class XmlDescriptor {

  private final String name;
  private final String label;
  private final String path;
  private final String owner;
  /**
   * ConfigEntry objects read by collectEntries, held as an unmodifiable view; empty when the node
   * list had no entries element.
   */
  private final List<ConfigEntry> entries;

  /**
   * Wraps entries in a view rather than copying them; load keeps no other reference once it
   * returns, so callers of getEntries cannot add or remove items.
   */
  private XmlDescriptor(String name, String label, String path, String owner, List<ConfigEntry> entries) {
    this.name = name;
    this.label = label;
    this.path = path;
    this.owner = owner;
    this.entries = Collections.unmodifiableList(entries);
  }

  /**
   * Scans only the direct children in the given list, skipping text, comment and other non-element
   * nodes, and keeps elements whose tag matches the decoded entry tag and whose flag attribute
   * allows them. The long key is narrowed to int for every lookup, so only its low 32 bits matter.
   * Returns a new list, empty if nothing qualifies, which load passes on to the constructor.
   */
  private static List collectEntries(NodeList entryNodes, long stringKey) {
    List entries = new ArrayList<ConfigEntry>();
    int k = 0;
    while (k < entryNodes.getLength()) {
      Node entryNode = entryNodes.item(k);
      if (entryNode instanceof Element) {
        Element entryElement =
            (Element) entryNode;
        // The first argument picks a table slot only after decodeString XORs it with the key, so
        // the same constant reaches different slots for different keys; changing how entriesKey is
        // derived changes every lookup here.
        if (decodeString(1772328540 + 22085, 1772328540 - 291, (int) stringKey)
            .equalsIgnoreCase(entryElement.getTagName())) {
          // Under the DOM API an absent attribute reads as an empty string, so an entry with no
          // flag attribute passes the test below just like one set to true; Boolean.parseBoolean
          // ignores case, so "TRUE" also passes.
          String flag = entryElement.getAttribute(decodeString(1772328540 + 22084, 1772328540 + 5499, (int) stringKey));
          // an entry whose flag is set to anything other than true is skipped
          if (flag == null || flag.isEmpty() || Boolean.parseBoolean(flag)) {
            // Only key and value are tested before an entry is built; as with the flag, absent
            // ones arrive as empty strings rather than null.
            String key = entryElement.getAttribute(decodeString(1772328540 + 22087, -1772328540 - 21218, (int) stringKey));
            String encryptedValue = entryElement.getAttribute(decodeString(1772328540 + 22086, 1772328540 - 2053, (int) stringKey));
            if (key != null && encryptedValue != null) {
              // Class and description are not tested, so a missing one reaches ConfigEntry as an
              // empty string.
              String objectClass = entryElement.getAttribute(decodeString(1772328540 + 22089, 1772328540 + 3825, (int) stringKey));
              String description = entryElement.getAttribute(decodeString(1772328540 + 22088, 1772328540 + 9242, (int) stringKey));
              // Arguments go in the order key, objectClass, description, encryptedValue, which
              // differs from the order the attributes are read; keep that order if either side
              // changes.
              entries.add(new ConfigEntry(key, objectClass, description, encryptedValue));
            }
          }
        }
      }
      ++k;
    }
    return entries;
  }

  /**
   * Precondition: nodes is non-null. Each element is matched against five decoded tag names; a
   * repeated tag overwrites the earlier value, so the last occurrence wins, including a second
   * entries element replacing the first list. Elements matching none of the tags are ignored.
   * After the scan each required value is checked, and the first missing one raises a plain
   * Exception whose message is decoded with the same key.
   */
  public static XmlDescriptor load(long stringKey, NodeList nodes) throws Exception {
    // the entry list decodes its strings with a derived key
    long entriesKey = stringKey ^ 0x59012ad0f857L;
    // The XOR also touches bits above 32, but collectEntries casts the result to int, so only the
    // low 32 bits of stringKey ^ 0x59012ad0f857 reach decodeString.
    String name = null;
    String owner = null;
    String label = null;
    String path = null;
    // Starts empty so a descriptor without an entries element still carries a usable, empty list.
    List<ConfigEntry> entries = new ArrayList<>();
    int i = 0;
    while (i < nodes.getLength()) {
      Element element;
      Node next = nodes.item(i);
      // Text, comment and other non-element nodes between the elements are skipped; i is advanced
      // before continue because the increment at the bottom of the loop is bypassed.
      if (next instanceof Element) {
        element = (Element) next;
      } else {
        ++i;
        continue;
      }
      String s = element.getTagName();
      // The casts wrap into the char range, so (char) -22628 is 65536 - 22628 = 42908 and each
      // argument is a fixed int; only the key argument varies between calls.
      if (decodeString(1131658380 - (char) -22628, -1131658380 - -(char) -32238, (int) stringKey).equalsIgnoreCase(s)) {
        name = XmlDescriptor.getText(element);
      } else if (decodeString(1131658380 - (char) -22629, -1131658380 - -21124, (int) stringKey).equalsIgnoreCase(s)) {
        label = XmlDescriptor.getText(element);
      } else if (decodeString(1131658380 - (char) -22642, -1131658380 - -28342, (int) stringKey).equalsIgnoreCase(s)) {
        path = XmlDescriptor.getText(element);
      } else if (decodeString(1131658380 - (char) -22643, -1131658380 - -(char) -17585, (int) stringKey).equalsIgnoreCase(s)) {
        owner = XmlDescriptor.getText(element);
      } else if (decodeString(1131658380 - (char) -22640, -1131658380 - -26345, (int) stringKey).equalsIgnoreCase(s)) {
        // Only this branch uses the derived key; the four text fields and the error messages use
        // stringKey cast to int directly.
        entries = XmlDescriptor.collectEntries(element.getChildNodes(), entriesKey);
      }
      ++i;
    }
    // Checks run in a fixed order, so when several values are missing only the name's message is
    // reported. A present element whose text comes back null counts as missing.
    if (name == null) {
      throw new Exception(decodeString(1131658380 - (char) -22641, -1131658380 - -(char) -17303, (int) stringKey));
    }
    if (label == null) {
      throw new Exception(decodeString(1131658380 - (char) -22638, 1131658380 - (char) -25242, (int) stringKey));
    }
    if (path == null) {
      throw new Exception(decodeString(1131658380 - (char) -22639, 1131658380 - 23802, (int) stringKey));
    }
    if (owner == null) {
      throw new Exception(decodeString(1131658380 - (char) -22636, -1131658380 - -(char) -20180, (int) stringKey));
    }
    return new XmlDescriptor(name, label, path, owner, entries);
  }

  /**
   * Uses only the first child's value: an empty element gives null, an element whose first child
   * is another element gives null since element nodes have no value, and a comment as first child
   * gives the comment's text. Text split across several children is cut at the first piece.
   * Whitespace-only text trims to an empty string, which is not null and so passes load's required
   * checks.
   */
  private static String getText(Element e) {
    Node node = e.getFirstChild();
    String text = node == null ? null : node.getNodeValue();
    return text == null ? null : text.trim();
  }

  /**
   * Returns the value fixed at construction; it is non-null because load rejects a descriptor
   * without a path.
   */
  public String getPath(long stringKey) {
    return path;
  }

  public String getOwner(long stringKey) {
    return owner;
  }

  public String getLabel(long stringKey) {
    return label;
  }

  public String getName(long stringKey) {
    return name;
  }

  /**
   * Returns the unmodifiable view made by the constructor; the raw List holds ConfigEntry objects
   * only, since collectEntries adds nothing else.
   */
  public List getEntries(long stringKey) {
    return entries;
  }


  /**
   * Fifteen raw strings filled once by the static initializer; decodeString reads a slot and
   * caches its decoded text in decodedStrings at the same index.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings: a null slot means not yet decoded, and slots are filled
   * without locking.
   */
  private static final String[] decodedStrings;

  static {
    // Reads packed data as a run of chunks: the first chunk's length is set in k, and after each
    // chunk the next char of data gives the following chunk's length. The pre-increment of i
    // inside substring steps past that length char, so the first chunk is substring(0, 8) and the
    // next starts one char after index 8.
    String[] strings = new String[0xF];
    int count = 0;
    String data = "";
    int j = "".length();
    int k = 8;
    int i = -1;
    int seed = 98;
    boolean secondBlock = false;
    char[] chars;
    int temp2;
    while (true) {
      String temp = data.substring(++i, i + k);
      chars = temp.toCharArray();
      int u = 0;
      // Each char is XORed with seed ^ temp2, where temp2 cycles through seven values by position;
      // position 0 with seed 98 uses 98 ^ 23 = 117, and position 7 reuses that value. XOR with the
      // same value twice restores a char, so this step is its own inverse.
      do {
        switch (u % 7) {
          case 0:
            temp2 = 23;
            break;
          case 1:
            temp2 = 76;
            break;
          case 2:
            temp2 = 23;
            break;
          case 3:
            temp2 = 126;
            break;
          case 4:
            temp2 = 103;
            break;
          case 5:
            temp2 = 35;
            break;
          default:
            temp2 = 116;
            break;
        }
        chars[u] = (char) (chars[u] ^ (seed ^ temp2));
        u++;
      } while (u < chars.length);
      // Interned so equal strings share one instance; count grows by one per chunk across both
      // blocks, and the table has room for fifteen.
      strings[count++] = new String(chars).intern();
      if ((i += k) < j) {
        k = data.charAt(i);
        continue;
      }
      // The second pass ends the loop; the first pass falls through to reset i, j, k and seed for
      // the other block.
      if (secondBlock) {
        break;
      }
      // continue with the second block of encoded strings
      data = "";
      j = "".length();
      k = '%';
      i = -1;
      // The second block uses its own seed, so its XOR values differ from the first block's;
      // position 0 there uses 81 ^ 23 = 70.
      seed = 81;
      secondBlock = true;
    }
    encodedStrings = strings;
    // The cache starts all null and matches the encoded table in size.
    decodedStrings = new String[0xF];
  }

  /**
   * Maps z to a table slot by XORing with 0x3c0b and the key, then keeping 16 bits; the result
   * must fall in 0..14. The cache is keyed on that slot alone, so the first call to reach a slot
   * fixes its text from that call's u and kv, and later calls get the cached string whatever u
   * they pass.
   */
  private static String decodeString(int z, int u, int kv) {
    z = z ^ 0x3c0b ^ kv;
    int temp;
    int temp2;
    int h;
    int e;
    int x;
    int g;
    int cd;
    if (decodedStrings[z &= 0xFFFF] == null) {
      char[] chars = encodedStrings[z].toCharArray();
      // The low byte of the first encoded char selects h from a fixed 256-entry table; that char
      // is still decoded along with the rest.
      switch (chars[0] & 0xff) {
        case 0:
          temp = 221;
          break;
        case 1:
          temp = 236;
          break;
        case 2:
          temp = 62;
          break;
        case 3:
          temp = 15;
          break;
        case 4:
          temp = 133;
          break;
        case 5:
          temp = 41;
          break;
        case 6:
          temp = 128;
          break;
        case 7:
          temp = 91;
          break;
        case 8:
          temp = 211;
          break;
        case 9:
          temp = 100;
          break;
        case 10:
          temp = 149;
          break;
        case 11:
          temp = 245;
          break;
        case 12:
          temp = 200;
          break;
        case 13:
          temp = 109;
          break;
        case 14:
          temp = 134;
          break;
        case 15:
          temp = 137;
          break;
        case 16:
          temp = 32;
          break;
        case 17:
          temp = 77;
          break;
        case 18:
          temp = 94;
          break;
        case 19:
          temp = 250;
          break;
        case 20:
          temp = 121;
          break;
        case 21:
          temp = 161;
          break;
        case 22:
          temp = 93;
          break;
        case 23:
          temp = 207;
          break;
        case 24:
          temp = 215;
          break;
        case 25:
          temp = 235;
          break;
        case 26:
          temp = 116;
          break;
        case 27:
          temp = 44;
          break;
        case 28:
          temp = 176;
          break;
        case 29:
          temp = 71;
          break;
        case 30:
          temp = 196;
          break;
        case 31:
          temp = 105;
          break;
        case 32:
          temp = 120;
          break;
        case 33:
          temp = 37;
          break;
        case 34:
          temp = 115;
          break;
        case 35:
          temp = 124;
          break;
        case 36:
          temp = 52;
          break;
        case 37:
          temp = 131;
          break;
        case 38:
          temp = 167;
          break;
        case 39:
          temp = 55;
          break;
        case 40:
          temp = 217;
          break;
        case 41:
          temp = 13;
          break;
        case 42:
          temp = 20;
          break;
        case 43:
          temp = 205;
          break;
        case 44:
          temp = 18;
          break;
        case 45:
          temp = 42;
          break;
        case 46:
          temp = 88;
          break;
        case 47:
          temp = 164;
          break;
        case 48:
          temp = 185;
          break;
        case 49:
          temp = 122;
          break;
        case 50:
          temp = 129;
          break;
        case 51:
          temp = 69;
          break;
        case 52:
          temp = 132;
          break;
        case 53:
          temp = 101;
          break;
        case 54:
          temp = 125;
          break;
        case 55:
          temp = 203;
          break;
        case 56:
          temp = 111;
          break;
        case 57:
          temp = 147;
          break;
        case 58:
          temp = 33;
          break;
        case 59:
          temp = 143;
          break;
        case 60:
          temp = 16;
          break;
        case 61:
          temp = 135;
          break;
        case 62:
          temp = 65;
          break;
        case 63:
          temp = 82;
          break;
        case 64:
          temp = 126;
          break;
        case 65:
          temp = 57;
          break;
        case 66:
          temp = 59;
          break;
        case 67:
          temp = 191;
          break;
        case 68:
          temp = 104;
          break;
        case 69:
          temp = 208;
          break;
        case 70:
          temp = 1;
          break;
        case 71:
          temp = 123;
          break;
        case 72:
          temp = 39;
          break;
        case 73:
          temp = 223;
          break;
        case 74:
          temp = 89;
          break;
        case 75:
          temp = 152;
          break;
        case 76:
          temp = 99;
          break;
        case 77:
          temp = 170;
          break;
        case 78:
          temp = 136;
          break;
        case 79:
          temp = 110;
          break;
        case 80:
          temp = 51;
          break;
        case 81:
          temp = 181;
          break;
        case 82:
          temp = 102;
          break;
        case 83:
          temp = 171;
          break;
        case 84:
          temp = 241;
          break;
        case 85:
          temp = 114;
          break;
        case 86:
          temp = 214;
          break;
        case 87:
          temp = 86;
          break;
        case 88:
          temp = 233;
          break;
        case 89:
          temp = 34;
          break;
        case 90:
          temp = 139;
          break;
        case 91:
          temp = 251;
          break;
        case 92:
          temp = 144;
          break;
        case 93:
          temp = 178;
          break;
        case 94:
          temp = 242;
          break;
        case 95:
          temp = 232;
          break;
        case 96:
          temp = 213;
          break;
        case 97:
          temp = 240;
          break;
        case 98:
          temp = 180;
          break;
        case 99:
          temp = 80;
          break;
        case 100:
          temp = 130;
          break;
        case 101:
          temp = 64;
          break;
        case 102:
          temp = 175;
          break;
        case 103:
          temp = 172;
          break;
        case 104:
          temp = 74;
          break;
        case 105:
          temp = 26;
          break;
        case 106:
          temp = 7;
          break;
        case 107:
          temp = 156;
          break;
        case 108:
          temp = 117;
          break;
        case 109:
          temp = 163;
          break;
        case 110:
          temp = 112;
          break;
        case 111:
          temp = 68;
          break;
        case 112:
          temp = 165;
          break;
        case 113:
          temp = 95;
          break;
        case 114:
          temp = 224;
          break;
        case 115:
          temp = 159;
          break;
        case 116:
          temp = 58;
          break;
        case 117:
          temp = 43;
          break;
        case 118:
          temp = 158;
          break;
        case 119:
          temp = 119;
          break;
        case 120:
          temp = 22;
          break;
        case 121:
          temp = 2;
          break;
        case 122:
          temp = 35;
          break;
        case 123:
          temp = 23;
          break;
        case 124:
          temp = 31;
          break;
        case 125:
          temp = 195;
          break;
        case 126:
          temp = 63;
          break;
        case 127:
          temp = 252;
          break;
        case 128:
          temp = 24;
          break;
        case 129:
          temp = 212;
          break;
        case 130:
          temp = 169;
          break;
        case 131:
          temp = 141;
          break;
        case 132:
          temp = 103;
          break;
        case 133:
          temp = 67;
          break;
        case 134:
          temp = 193;
          break;
        case 135:
          temp = 186;
          break;
        case 136:
          temp = 194;
          break;
        case 137:
          temp = 90;
          break;
        case 138:
          temp = 243;
          break;
        case 139:
          temp = 92;
          break;
        case 140:
          temp = 140;
          break;
        case 141:
          temp = 154;
          break;
        case 142:
          temp = 238;
          break;
        case 143:
          temp = 179;
          break;
        case 144:
          temp = 78;
          break;
        case 145:
          temp = 210;
          break;
        case 146:
          temp = 138;
          break;
        case 147:
          temp = 30;
          break;
        case 148:
          temp = 204;
          break;
        case 149:
          temp = 11;
          break;
        case 150:
          temp = 38;
          break;
        case 151:
          temp = 225;
          break;
        case 152:
          temp = 40;
          break;
        case 153:
          temp = 246;
          break;
        case 154:
          temp = 17;
          break;
        case 155:
          temp = 148;
          break;
        case 156:
          temp = 76;
          break;
        case 157:
          temp = 255;
          break;
        case 158:
          temp = 10;
          break;
        case 159:
          temp = 85;
          break;
        case 160:
          temp = 45;
          break;
        case 161:
          temp = 247;
          break;
        case 162:
          temp = 87;
          break;
        case 163:
          temp = 48;
          break;
        case 164:
          temp = 75;
          break;
        case 165:
          temp = 234;
          break;
        case 166:
          temp = 188;
          break;
        case 167:
          temp = 244;
          break;
        case 168:
          temp = 174;
          break;
        case 169:
          temp = 19;
          break;
        case 170:
          temp = 173;
          break;
        case 171:
          temp = 28;
          break;
        case 172:
          temp = 177;
          break;
        case 173:
          temp = 184;
          break;
        case 174:
          temp = 206;
          break;
        case 175:
          temp = 5;
          break;
        case 176:
          temp = 229;
          break;
        case 177:
          temp = 118;
          break;
        case 178:
          temp = 166;
          break;
        case 179:
          temp = 21;
          break;
        case 180:
          temp = 254;
          break;
        case 181:
          temp = 96;
          break;
        case 182:
          temp = 4;
          break;
        case 183:
          temp = 113;
          break;
        case 184:
          temp = 226;
          break;
        case 185:
          temp = 46;
          break;
        case 186:
          temp = 220;
          break;
        case 187:
          temp = 98;
          break;
        case 188:
          temp = 36;
          break;
        case 189:
          temp = 228;
          break;
        case 190:
          temp = 8;
          break;
        case 191:
          temp = 239;
          break;
        case 192:
          temp = 50;
          break;
        case 193:
          temp = 202;
          break;
        case 194:
          temp = 192;
          break;
        case 195:
          temp = 248;
          break;
        case 196:
          temp = 47;
          break;
        case 197:
          temp = 3;
          break;
        case 198:
          temp = 27;
          break;
        case 199:
          temp = 73;
          break;
        case 200:
          temp = 218;
          break;
        case 201:
          temp = 198;
          break;
        case 202:
          temp = 60;
          break;
        case 203:
          temp = 183;
          break;
        case 204:
          temp = 54;
          break;
        case 205:
          temp = 12;
          break;
        case 206:
          temp = 29;
          break;
        case 207:
          temp = 189;
          break;
        case 208:
          temp = 216;
          break;
        case 209:
          temp = 61;
          break;
        case 210:
          temp = 168;
          break;
        case 211:
          temp = 222;
          break;
        case 212:
          temp = 79;
          break;
        case 213:
          temp = 187;
          break;
        case 214:
          temp = 219;
          break;
        case 215:
          temp = 155;
          break;
        case 216:
          temp = 53;
          break;
        case 217:
          temp = 237;
          break;
        case 218:
          temp = 157;
          break;
        case 219:
          temp = 106;
          break;
        case 220:
          temp = 83;
          break;
        case 221:
          temp = 97;
          break;
        case 222:
          temp = 0;
          break;
        case 223:
          temp = 49;
          break;
        case 224:
          temp = 142;
          break;
        case 225:
          temp = 84;
          break;
        case 226:
          temp = 14;
          break;
        case 227:
          temp = 56;
          break;
        case 228:
          temp = 201;
          break;
        case 229:
          temp = 108;
          break;
        case 230:
          temp = 197;
          break;
        case 231:
          temp = 190;
          break;
        case 232:
          temp = 6;
          break;
        case 233:
          temp = 81;
          break;
        case 234:
          temp = 230;
          break;
        case 235:
          temp = 231;
          break;
        case 236:
          temp = 66;
          break;
        case 237:
          temp = 162;
          break;
        case 238:
          temp = 253;
          break;
        case 239:
          temp = 107;
          break;
        case 240:
          temp = 25;
          break;
        case 241:
          temp = 146;
          break;
        case 242:
          temp = 199;
          break;
        case 243:
          temp = 209;
          break;
        case 244:
          temp = 151;
          break;
        case 245:
          temp = 153;
          break;
        case 246:
          temp = 182;
          break;
        case 247:
          temp = 70;
          break;
        case 248:
          temp = 72;
          break;
        case 249:
          temp = 227;
          break;
        case 250:
          temp = 9;
          break;
        case 251:
          temp = 160;
          break;
        case 252:
          temp = 127;
          break;
        case 253:
          temp = 150;
          break;
        case 254:
          temp = 249;
          break;
        default:
          temp = 145;
          break;
      }
      h = temp;
      // cd mixes the key with u; its low byte and second byte each give a starting key after
      // subtracting h modulo 256. For example a low byte of 10 with h = 200 gives 10 - 200 = -190,
      // raised to 66.
      cd = kv ^ u;
      e = (cd & 0xff) - h;
      if (e < 0) {
        e += 256;
      }
      x = ((cd & 0xffff) >>> 8) - h;
      if (x < 0) {
        x += 256;
      }
      // Even positions use e and odd positions use x, so the string is decoded as two interleaved
      // streams.
      for (temp = 0; temp < chars.length; temp++) {
        g = temp % 2;
        temp2 = chars[temp];
        if (g == 0) {
          chars[temp] = (char) (temp2 ^ e);
          // After each char its stream key is rotated left five bits within a byte, XORed with the
          // char just decoded and masked to a byte; e = 1 with decoded 'a' (97) becomes 32 ^ 97 =
          // 65. Each step depends on the previous output, so decoding has to run left to right
          // from the first char.
          e = ((e << 5 | e >>> 3) ^ chars[temp]) & 0xff;
        } else {
          chars[temp] = (char) (temp2 ^ x);
          x = ((x << 5 | x >>> 3) ^ chars[temp]) & 0xff;
        }
      }
      // Interned and stored so later calls for this slot skip the work.
      decodedStrings[z] = new String(chars).intern();
    }
    return decodedStrings[z];
  }

}
