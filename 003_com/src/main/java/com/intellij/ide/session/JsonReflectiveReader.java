/*
 * Walks a JSON document held in a byte array with a Jackson streaming parser and feeds object,
 * array and scalar events to a visitor, whose start and end callbacks can skip a subtree or stop
 * the whole walk. The public entry points build a holder or handler, run the parse through a
 * method resolved from an id and a key, and then read the outcome back from what that call
 * returns. readObject, readFields, readValue and readArray each pack their arguments in one
 * another's exact parameter order before dispatching, and each step passes on its own key XORed
 * with a fixed constant. Every step shares the one parser, whose current token is the only cursor:
 * a reader starts on its first token and leaves the parser on the token after what it consumed.
 * Error text comes from a lazily filled string table, and failures are rethrown unchanged through
 * sneakyThrow.
 */
package com.intellij.ide.session;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Streaming JSON reader that walks objects, arrays and scalar values and reports them to a {@link JsonVisitor}.
 * Visitor callbacks and the reader's own steps are dispatched reflectively through {@link MemberResolver},
 * each call being resolved from a numeric id and the caller's key.
 */
@ApiStatus.Internal
public final class JsonReflectiveReader {
  /**
   * Strings unpacked once by the static initializer; decodeString reads an entry at the slot it
   * derives and decodes it further.
   */
  private static final String[] encodedStrings;
  /**
   * Cache with the same length as the packed table: a slot stays null until decodeString first
   * decodes it, and the interned result is reused after that.
   */
  private static final String[] decodedStrings;

  static {
    // unpacks the string table: the packed text is split into xor-masked chunks,
    // the first 17 chars long, each following one prefixed by its length
    String[] strings = new String[2];
    // Next free slot in strings; it advances once for each chunk unpacked.
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Only the first chunk's length is fixed here; each later length is read from the packed text
    // at the bottom of the loop.
    char chunkLength = '\u0011';
    // Starting at -1 lets the increment at the top of the loop land the first chunk at 0; for
    // later chunks that same increment steps over the length char.
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every seven chars and is combined with 39 before the XOR, so equal
        // chars at different positions unmask differently.
        switch (index % 7) {
          case 0 -> mask = 8;
          case 1 -> mask = 50;
          case 2 -> mask = 34;
          case 3 -> mask = 68;
          case 4 -> mask = 8;
          case 5 -> mask = 26;
          default -> mask = 47;
        }
        chars[index] = (char) (chars[index] ^ (39 ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interning makes equal table strings share one instance.
      strings[count++] = new String(chars).intern();
      // The offset moves past the chunk just unpacked, and reaching the end of the packed text
      // ends the table.
      if ((offset += chunkLength) >= packedLength) {
        break;
      }
      // Otherwise the char right after the chunk holds the next chunk's length.
      chunkLength = packed.charAt(offset);
    }
    encodedStrings = strings;
    // No entry is decoded yet; decodeString fills slots on demand.
    decodedStrings = new String[2];
  }

  /**
   * Packs the bytes, a key derived from the caller's key, the consumer and a null, invokes the
   * resolved method as a static call and returns its result as is.
   */
  public static Object invokeHandler(byte[] bytes, JsonCallback consumer, long key) throws Throwable {
    Object[] args = MemberResolver.packArgs(bytes, key ^ 0x788511acf31L, consumer, null);
    Method method = MemberResolver.methodOf(7508588918050407906L, key);
    try {
      return method.invoke(null, args);
    }
    catch (InvocationTargetException e) {
      // Unwrapping the reflective wrapper rethrows the callee's own exception, so callers see the
      // same failure a direct call would raise; every reflective invoke below does the same.
      throw e.getTargetException();
    }
  }

  /**
   * Wraps objectName and the consumer in a ValueHolder, runs the parse through a resolved static
   * method, and then reads a String field out of the holder that comes back.
   */
  public static Object readStringField(byte[] bytes, long key, JsonCallback consumer, String objectName) throws Throwable {
    // Each purpose gets its own key by XOR with a different constant, so the holder key and the
    // parse key always differ for the same caller key.
    long holderKey = key ^ 0x666dd94cf159L;
    long parseKey = key ^ 0x2e2d23cb7cL;
    // Arguments follow parseJson's parameter order, with the parse key split into its high 32 bits
    // as an int, bits 16 to 31 as a char and the low 16 bits as a char.
    Object[] args = MemberResolver.packArgs((int) (parseKey >>> 32), (char) (int) (parseKey << 32 >>> 48), bytes,
                                          (char) (int) (parseKey << 48 >>> 48), new ValueHolder(holderKey, objectName, consumer));
    Method method = MemberResolver.methodOf(-6890296463236693702L, key);
    Object result;
    try {
      result = method.invoke(null, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // The cast expects the resolved call to hand back the holder it was given, as parseJson
    // returns its handler argument; any other type fails here with ClassCastException.
    ValueHolder memoHolder = (ValueHolder) result;
    // The field is read reflectively from the returned holder and cast to String; a null field
    // value passes the cast and is returned as null.
    return (String) MemberResolver.fieldOf(-6890251689349900165L, key).get(memoHolder);
  }

  /**
   * Works in two phases: it parses into a PropertyHandler built from the field callbacks, the name
   * callback and a derived key, then calls a method on the handler returned by the parse and
   * returns that result.
   */
  public static Object invokeChained(byte[] bytes, long key, JsonCallback name, JsonCallback... fields) throws Throwable {
    long handlerKey = key ^ 0x50b26d070544L;
    long parseKey = key ^ 0x2666177c3a88L;
    // The same split into an int and two chars as in readStringField, in the order parseJson takes
    // them.
    int parseHigh = (int) (parseKey >>> 32);
    int parseMid = (int) (parseKey << 32 >>> 48);
    int parseLow = (int) (parseKey << 48 >>> 48);
    // A third key, used only for the call made on the handler after parsing.
    long doneKey = key ^ 0x4ea6e88f7bf1L;
    int doneHigh = (int) (doneKey >>> 32);
    int doneMid = (int) (doneKey << 32 >>> 48);
    int doneLow = (int) (doneKey << 48 >>> 48);
    Object[] args = MemberResolver.packArgs(parseHigh, (char) parseMid, bytes, (char) parseLow, new PropertyHandler(fields, name, handlerKey));
    Method method = MemberResolver.methodOf(5878492288618492110L, key);
    Object result;
    try {
      result = method.invoke(null, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // Cast back to the handler type passed in, on the same terms as the holder cast in
    // readStringField.
    PropertyHandler finishFunction = (PropertyHandler) result;
    Object[] doneArgs = MemberResolver.packArgs(doneHigh, (char) doneMid, (char) doneLow);
    Method doneFunction = MemberResolver.methodOf(5878096163535281529L, key);
    try {
      // Invoked with the handler as receiver, so this call is an instance call on the object the
      // parse returned, not a static one.
      return doneFunction.invoke(finishFunction, doneArgs);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  public static JsonVisitor parseJson(int keyHigh, char keyMid, byte[] bytes, char keyLow, JsonVisitor handler) throws Throwable {
    // Rebuilds the 64-bit key from its three parts: for 0x1234, 0x5678 and 0x9ABC this gives
    // 0x123400000000 | 0x56780000 | 0x9ABC = 0x123456789ABC, and splitting it again returns the
    // same three parts.
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long objectKey = key ^ 0x3ccdba1da3ecL;
    // try-with-resources closes the parser even when the walk throws; the StopParsing catch sits
    // outside it, so the parser is already closed when that exception is swallowed.
    try (JsonParser parser = new JsonFactory().createParser(bytes)) {
      // The first nextToken puts the parser on the root token; null means the input holds no
      // tokens, so nothing is dispatched and the handler comes back untouched.
      if (parser.nextToken() != null) {
        // Packed in readObject's parameter order, with a null path for the root.
        Object[] args = MemberResolver.packArgs(null, objectKey, parser, handler);
        Method method = MemberResolver.methodOf(7717890362072186277L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    }
    catch (StopParsing ignored) {
    }
    // The handler passed in is returned, carrying whatever state its callbacks built up.
    return handler;
  }

  /**
   * Reads one object: it checks the opening token, asks the visitor whether to enter, reads or
   * skips the fields, checks the closing token, reports the end, and leaves the parser on the
   * following token.
   */
  private static void readObject(String path, long key, JsonParser parser, JsonVisitor visitor) throws IOException {
    try {
      long startKey = key ^ 0x7dbd9dcf81aL;
      int startHigh = (int) (startKey >>> 32);
      int startMid = (int) (startKey << 32 >>> 48);
      int startLow = (int) (startKey << 48 >>> 48);
      long fieldsKey = key ^ 0x57a099d6236dL;
      int fieldsHigh = (int) (fieldsKey >>> 32);
      int fieldsMid = (int) (fieldsKey << 32 >>> 48);
      int fieldsLow = (int) (fieldsKey << 48 >>> 48);
      long endKey = key ^ 0x1cab77af5cb4L;
      long errorKey = key ^ 0x7d3063c3a1e6L;
      JsonToken token = parser.currentToken();
      // On a wrong opening token the reporting call is made, and if it returns normally the object
      // is left unread.
      if (token != JsonToken.START_OBJECT) {
        Object[] args = MemberResolver.packArgs(token, errorKey);
        Method method = MemberResolver.methodOf(-3966248839758734443L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      // Called on the visitor with the start key parts and the path; the Boolean result decides
      // whether the fields are read.
      Object[] startArgs = MemberResolver.packArgs(startHigh, (char) startMid, (char) startLow, path);
      Method startMethod = MemberResolver.methodOf(-3965867209542084680L, key);
      boolean enter;
      try {
        enter = (Boolean) startMethod.invoke(visitor, startArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (enter) {
        // Steps off START_OBJECT, so the field reader starts on the first FIELD_NAME, or on
        // END_OBJECT when the object is empty.
        parser.nextToken();
        Object[] fieldsArgs = MemberResolver.pack(parser, fieldsHigh, (char) fieldsMid, (char) fieldsLow, visitor);
        Method fieldsMethod = MemberResolver.methodOf(-3965834557683191464L, key);
        try {
          fieldsMethod.invoke(null, fieldsArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        // skipChildren jumps to the matching END_OBJECT with no callbacks, so nothing inside a
        // declined object reaches the visitor.
        parser.skipChildren();
      }
      // Both branches should stop on the closing token, and it is checked before the end callback
      // runs.
      token = parser.currentToken();
      if (token != JsonToken.END_OBJECT) {
        Object[] args = MemberResolver.packArgs(token, errorKey);
        Method method = MemberResolver.methodOf(-3966248839758734443L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      // The end callback gets the same path as the start callback.
      Object[] endArgs = MemberResolver.packArgs(path, endKey);
      Method endMethod = MemberResolver.methodOf(-3965750196166900162L, key);
      boolean proceed;
      try {
        proceed = (Boolean) endMethod.invoke(visitor, endArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!proceed) {
        // StopParsing unwinds every nested level up to parseJson's catch.
        throw new StopParsing();
      }
      // Moves past END_OBJECT so the caller sees the next field name, the next element or its own
      // closing token.
      parser.nextToken();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Loops over the fields of the current object, dispatching each value with its field name as the
   * path, and stops on a closing token without consuming it.
   */
  private static void readFields(JsonParser parser, int keyHigh, char keyMid, char keyLow, JsonVisitor visitor) throws IOException {
    try {
      // The same recombination as in parseJson.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long valueKey = key ^ 0x3fa04dbdf3b3L;
      long errorKey = key ^ 0x2a90fa15828bL;
      while (true) {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.FIELD_NAME) {
          // The name is read before advancing, because nextToken moves the parser onto the value.
          String currentName = parser.getCurrentName();
          parser.nextToken();
          // Packed in readValue's parameter order; the value reader has to leave the parser past
          // the value so that the loop moves forward.
          Object[] args = MemberResolver.packArgs(currentName, parser, visitor, valueKey);
          Method method = MemberResolver.methodOf(-1470371094566074418L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        else if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
          // Either closing token ends the loop, and readObject then checks which one it is, so an
          // END_ARRAY here is reported by its END_OBJECT check.
          break;
        }
        else {
          // Any other token, such as a bare scalar where a field name belongs, goes to the
          // reporting call.
          Object[] args = MemberResolver.packArgs(token, errorKey);
          Method method = MemberResolver.methodOf(-1470326248626046728L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Dispatches on the current token: scalars go straight to the visitor, while objects and arrays
   * are handed on with their own derived keys.
   */
  private static void readValue(String path, JsonParser parser, JsonVisitor visitor, long key) throws IOException {
    try {
      long scalarKey = key ^ 0x4227ef707641L;
      int scalarHigh = (int) (scalarKey >>> 32);
      int scalarMid = (int) (scalarKey << 32 >>> 48);
      int scalarLow = (int) (scalarKey << 48 >>> 48);
      long objectKey = key ^ 0x6800d46bd0deL;
      long arrayKey = key ^ 0x1ce143862104L;
      int arrayHigh = (int) (arrayKey >>> 32);
      int arrayMid = (int) (arrayKey << 32 >>> 48);
      int arrayLow = (int) (arrayKey << 48 >>> 48);
      JsonToken token = parser.currentToken();
      // Strings, numbers, booleans and JSON null all count as scalars here, and all of them reach
      // the visitor as text through getText.
      if (token.isScalarValue()) {
        // Path, the scalar key parts and the text, packed in the order the visitor's scalar
        // callback takes them.
        Object[] args = MemberResolver.packArgs(path, scalarHigh, (char) scalarMid, parser.getText(), (char) scalarLow);
        Method method = MemberResolver.methodOf(1741154168983522074L, key);
        boolean proceed;
        try {
          proceed = (Boolean) method.invoke(visitor, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!proceed) {
          throw new StopParsing();
        }
        // Only the scalar branch advances here; the object and array readers move past their own
        // closing tokens.
        parser.nextToken();
      }
      else if (token == JsonToken.START_OBJECT) {
        // Packed in readObject's parameter order.
        Object[] args = MemberResolver.packArgs(path, objectKey, parser, visitor);
        Method method = MemberResolver.methodOf(1740958644545998487L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else if (token == JsonToken.START_ARRAY) {
        // Packed in readArray's parameter order, with the array key split as in the other entry
        // points.
        Object[] args = MemberResolver.pack(path, arrayHigh, parser, visitor, (char) arrayMid, (char) arrayLow);
        Method method = MemberResolver.methodOf(1741118135504793484L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        // Any other token, such as a closing token where a value was expected, produces a message
        // of a table string followed by the token name, passed to a resolved call taking one
        // String, the shape of fail.
        String tokenName = token.name();
        Object[] args = MemberResolver.packArgs(decodeString(925616340 + 24090, 925616340 + 28808, (int) key) + tokenName);
        Method method = MemberResolver.methodOf(1740715205671830212L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads one array with the same open, enter or skip, close and end steps as readObject, with
   * every element dispatched as a value.
   */
  private static void readArray(String path, int keyHigh, JsonParser parser, JsonVisitor visitor, char keyMid, char keyLow) throws IOException {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long startKey = key ^ 0x357e625dfdfeL;
      long elementKey = key ^ 0x1ce143862104L;
      long endKey = key ^ 0x62b2a7775420L;
      long errorKey = key ^ 0x9d1f42e503cL;
      JsonToken token = parser.currentToken();

      // On a wrong opening token the reporting call is made, and if it returns normally the array
      // is left unread.
      if (token != JsonToken.START_ARRAY) {
        Object[] args = MemberResolver.packArgs(token, errorKey);
        Method method = MemberResolver.methodOf(4120645569252026959L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }

      // The start callback decides whether the elements are read or skipped.
      Object[] startArgs = MemberResolver.packArgs(path, startKey);
      Method startMethod = MemberResolver.methodOf(4120736859976462920L, key);
      boolean enter;
      try {
        enter = (Boolean) startMethod.invoke(visitor, startArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (enter) {
        // Steps to the first element, or to END_ARRAY for an empty array, in which case the loop
        // runs zero times.
        parser.nextToken();
        // array elements are read without a path
        for (; parser.currentToken() != JsonToken.END_ARRAY; ) {
          // Packed in readValue's order; each element read must move the parser past the element,
          // or the loop would not progress.
          Object[] args = MemberResolver.packArgs(null, parser, visitor, elementKey);
          Method method = MemberResolver.methodOf(4120532003904345465L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      else {
        // Jumps to the matching END_ARRAY with no callbacks for the skipped elements.
        parser.skipChildren();
      }
      token = parser.currentToken();

      if (token != JsonToken.END_ARRAY) {
        Object[] args = MemberResolver.packArgs(token, errorKey);
        Method method = MemberResolver.methodOf(4120645569252026959L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      // The end callback's false result stops the whole walk, as in readObject.
      Object[] endArgs = MemberResolver.packArgs(path, endKey);
      Method endMethod = MemberResolver.methodOf(4120666656085559593L, key);
      boolean proceed;
      try {
        proceed = (Boolean) endMethod.invoke(visitor, endArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!proceed) {
        throw new StopParsing();
      }
      // Moves past END_ARRAY so the caller sees the next token.
      parser.nextToken();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a message from a table string and the token's name and passes it to a resolved static
   * call taking one String; whatever that call throws is rethrown unchanged.
   */
  private static void reportUnexpectedToken(JsonToken token, long key) throws IOException {
    try {
      String tokenName = token.name();
      Object[] args = MemberResolver.packArgs(decodeString(-2138800260 - 10149, 2138800260 + 25597, (int) key) + tokenName);
      Method method = MemberResolver.methodOf(7570646018930815996L, key);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Throws a JsonFailure carrying the reason, and so never returns normally.
   */
  private static void fail(String reason) throws IOException {
    throw new JsonFailure(reason);
  }

  /**
   * Returns one table string, decoded on first use and cached: start and index pick the slot,
   * while len and index, together with the string's first char, derive the two key bytes.
   */
  private static String decodeString(int start, int len, int index) {
    // The slot comes from XOR with the caller's index, masked to 16 bits.
    int idx = ((start) ^ index ^ 0x3a93) & 65535;
    if (decodedStrings[idx] == null) {
      char[] target = encodedStrings[idx].toCharArray();
      int cycle;
      // The low byte of the string's first char selects a fixed offset that is subtracted from
      // both key bytes below.
      switch (target[0] & 255) {
        case 0 -> cycle = 219;
        case 1 -> cycle = 173;
        case 2 -> cycle = 102;
        case 3 -> cycle = 121;
        case 4 -> cycle = 51;
        case 5 -> cycle = 25;
        case 6 -> cycle = 49;
        case 7 -> cycle = 222;
        case 8 -> cycle = 10;
        case 9 -> cycle = 40;
        case 10 -> cycle = 225;
        case 11 -> cycle = 32;
        case 12 -> cycle = 200;
        case 13 -> cycle = 43;
        case 14 -> cycle = 177;
        case 15 -> cycle = 74;
        case 16 -> cycle = 61;
        case 17 -> cycle = 79;
        case 18 -> cycle = 78;
        case 19 -> cycle = 196;
        case 20 -> cycle = 99;
        case 21 -> cycle = 204;
        case 22 -> cycle = 129;
        case 23 -> cycle = 151;
        case 24 -> cycle = 207;
        case 25 -> cycle = 178;
        case 26 -> cycle = 59;
        case 27 -> cycle = 124;
        case 28 -> cycle = 81;
        case 29 -> cycle = 250;
        case 30 -> cycle = 56;
        case 31 -> cycle = 214;
        case 32 -> cycle = 21;
        case 33 -> cycle = 255;
        case 34 -> cycle = 65;
        case 35 -> cycle = 87;
        case 36 -> cycle = 254;
        case 37 -> cycle = 105;
        case 38 -> cycle = 48;
        case 39 -> cycle = 119;
        case 40 -> cycle = 144;
        case 41 -> cycle = 6;
        case 42 -> cycle = 150;
        case 43 -> cycle = 205;
        case 44 -> cycle = 54;
        case 45 -> cycle = 4;
        case 46 -> cycle = 223;
        case 47 -> cycle = 167;
        case 48 -> cycle = 183;
        case 49 -> cycle = 175;
        case 50 -> cycle = 103;
        case 51 -> cycle = 156;
        case 52 -> cycle = 252;
        case 53 -> cycle = 168;
        case 54 -> cycle = 163;
        case 55 -> cycle = 14;
        case 56 -> cycle = 195;
        case 57 -> cycle = 230;
        case 58 -> cycle = 162;
        case 59 -> cycle = 248;
        case 60 -> cycle = 184;
        case 61 -> cycle = 98;
        case 62 -> cycle = 80;
        case 63 -> cycle = 253;
        case 64 -> cycle = 39;
        case 65 -> cycle = 73;
        case 66 -> cycle = 120;
        case 67 -> cycle = 36;
        case 68 -> cycle = 229;
        case 69 -> cycle = 180;
        case 70 -> cycle = 210;
        case 71 -> cycle = 34;
        case 72 -> cycle = 45;
        case 73 -> cycle = 123;
        case 74 -> cycle = 52;
        case 75 -> cycle = 134;
        case 76 -> cycle = 109;
        case 77 -> cycle = 82;
        case 78 -> cycle = 64;
        case 79 -> cycle = 187;
        case 80 -> cycle = 152;
        case 81 -> cycle = 234;
        case 82 -> cycle = 154;
        case 83 -> cycle = 0;
        case 84 -> cycle = 215;
        case 85 -> cycle = 249;
        case 86 -> cycle = 66;
        case 87 -> cycle = 67;
        case 88 -> cycle = 38;
        case 89 -> cycle = 20;
        case 90 -> cycle = 11;
        case 91 -> cycle = 146;
        case 92 -> cycle = 27;
        case 93 -> cycle = 62;
        case 94 -> cycle = 206;
        case 95 -> cycle = 41;
        case 96 -> cycle = 1;
        case 97 -> cycle = 60;
        case 98 -> cycle = 94;
        case 99 -> cycle = 46;
        case 100 -> cycle = 243;
        case 101 -> cycle = 199;
        case 102 -> cycle = 141;
        case 103 -> cycle = 53;
        case 104 -> cycle = 233;
        case 105 -> cycle = 26;
        case 106 -> cycle = 58;
        case 107 -> cycle = 110;
        case 108 -> cycle = 28;
        case 109 -> cycle = 84;
        case 110 -> cycle = 157;
        case 111 -> cycle = 221;
        case 112 -> cycle = 218;
        case 113 -> cycle = 17;
        case 114 -> cycle = 238;
        case 115 -> cycle = 169;
        case 116 -> cycle = 159;
        case 117 -> cycle = 242;
        case 118 -> cycle = 133;
        case 119 -> cycle = 100;
        case 120 -> cycle = 191;
        case 121 -> cycle = 217;
        case 122 -> cycle = 83;
        case 123 -> cycle = 179;
        case 124 -> cycle = 18;
        case 125 -> cycle = 193;
        case 126 -> cycle = 7;
        case 127 -> cycle = 50;
        case 128 -> cycle = 132;
        case 129 -> cycle = 153;
        case 130 -> cycle = 125;
        case 131 -> cycle = 5;
        case 132 -> cycle = 237;
        case 133 -> cycle = 139;
        case 134 -> cycle = 90;
        case 135 -> cycle = 213;
        case 136 -> cycle = 209;
        case 137 -> cycle = 158;
        case 138 -> cycle = 140;
        case 139 -> cycle = 176;
        case 140 -> cycle = 247;
        case 141 -> cycle = 224;
        case 142 -> cycle = 185;
        case 143 -> cycle = 160;
        case 144 -> cycle = 245;
        case 145 -> cycle = 9;
        case 146 -> cycle = 142;
        case 147 -> cycle = 96;
        case 148 -> cycle = 244;
        case 149 -> cycle = 2;
        case 150 -> cycle = 114;
        case 151 -> cycle = 197;
        case 152 -> cycle = 130;
        case 153 -> cycle = 186;
        case 154 -> cycle = 122;
        case 155 -> cycle = 190;
        case 156 -> cycle = 106;
        case 157 -> cycle = 149;
        case 158 -> cycle = 202;
        case 159 -> cycle = 113;
        case 160 -> cycle = 172;
        case 161 -> cycle = 33;
        case 162 -> cycle = 13;
        case 163 -> cycle = 47;
        case 164 -> cycle = 135;
        case 165 -> cycle = 63;
        case 166 -> cycle = 19;
        case 167 -> cycle = 192;
        case 168 -> cycle = 22;
        case 169 -> cycle = 69;
        case 170 -> cycle = 236;
        case 171 -> cycle = 188;
        case 172 -> cycle = 72;
        case 173 -> cycle = 111;
        case 174 -> cycle = 208;
        case 175 -> cycle = 212;
        case 176 -> cycle = 181;
        case 177 -> cycle = 115;
        case 178 -> cycle = 77;
        case 179 -> cycle = 161;
        case 180 -> cycle = 174;
        case 181 -> cycle = 240;
        case 182 -> cycle = 76;
        case 183 -> cycle = 89;
        case 184 -> cycle = 147;
        case 185 -> cycle = 137;
        case 186 -> cycle = 12;
        case 187 -> cycle = 86;
        case 188 -> cycle = 97;
        case 189 -> cycle = 24;
        case 190 -> cycle = 231;
        case 191 -> cycle = 165;
        case 192 -> cycle = 75;
        case 193 -> cycle = 8;
        case 194 -> cycle = 95;
        case 195 -> cycle = 30;
        case 196 -> cycle = 198;
        case 197 -> cycle = 104;
        case 198 -> cycle = 143;
        case 199 -> cycle = 211;
        case 200 -> cycle = 155;
        case 201 -> cycle = 131;
        case 202 -> cycle = 37;
        case 203 -> cycle = 201;
        case 204 -> cycle = 232;
        case 205 -> cycle = 126;
        case 206 -> cycle = 241;
        case 207 -> cycle = 136;
        case 208 -> cycle = 127;
        case 209 -> cycle = 239;
        case 210 -> cycle = 220;
        case 211 -> cycle = 216;
        case 212 -> cycle = 15;
        case 213 -> cycle = 108;
        case 214 -> cycle = 138;
        case 215 -> cycle = 91;
        case 216 -> cycle = 85;
        case 217 -> cycle = 93;
        case 218 -> cycle = 226;
        case 219 -> cycle = 31;
        case 220 -> cycle = 107;
        case 221 -> cycle = 189;
        case 222 -> cycle = 235;
        case 223 -> cycle = 203;
        case 224 -> cycle = 16;
        case 225 -> cycle = 118;
        case 226 -> cycle = 42;
        case 227 -> cycle = 117;
        case 228 -> cycle = 145;
        case 229 -> cycle = 170;
        case 230 -> cycle = 88;
        case 231 -> cycle = 55;
        case 232 -> cycle = 70;
        case 233 -> cycle = 57;
        case 234 -> cycle = 101;
        case 235 -> cycle = 68;
        case 236 -> cycle = 166;
        case 237 -> cycle = 164;
        case 238 -> cycle = 227;
        case 239 -> cycle = 112;
        case 240 -> cycle = 182;
        case 241 -> cycle = 228;
        case 242 -> cycle = 44;
        case 243 -> cycle = 246;
        case 244 -> cycle = 29;
        case 245 -> cycle = 116;
        case 246 -> cycle = 194;
        case 247 -> cycle = 35;
        case 248 -> cycle = 148;
        case 249 -> cycle = 128;
        case 250 -> cycle = 3;
        case 251 -> cycle = 92;
        case 252 -> cycle = 23;
        case 253 -> cycle = 71;
        case 254 -> cycle = 171;
        default -> cycle = 251;
      }
      // DECRYPTION
      // take the low and high byte of (len ^ index), each lowered by the cycle value modulo 256
      int hKey = ((len ^ index) & 0xFF) - cycle;
      if (hKey < 0) {
        hKey += 256;
      }
      int lKey = (((len ^ index) & 0xFFFF) >>> 8) - cycle;
      if (lKey < 0) {
        lKey += 256;
      }
      // even positions use the first key byte, odd positions the second;
      // each key byte is rotated and mixed with the char it just decoded
      for (int i = 0; i < target.length; i++) {
        if (i % 2 == 0) {
          target[i] ^= hKey;
          // Rotates the key byte right by three within eight bits, so 0x01 becomes 0x20, then
          // mixes in the char just decoded; since each key depends on earlier output, chars must
          // be decoded in order from index 0.
          hKey = (((hKey >>> 3) | (hKey << 5)) ^ target[i]) & 0xFF;
        } else {
          target[i] ^= lKey;
          lKey = (((lKey >>> 3) | (lKey << 5)) ^ target[i]) & 0xFF;
        }
      }
      // Stored interned, so later calls for the same slot return the cached instance without
      // decoding again.
      decodedStrings[idx] = new String(target).intern();
    }
    return decodedStrings[idx];
  }

  /**
   * T is inferred as RuntimeException at each call site, so any Throwable, checked ones included,
   * can be thrown without being declared; the cast is erased, so nothing is checked at runtime,
   * and the throw-before-call form satisfies the compiler's reachability checks.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
