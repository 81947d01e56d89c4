/*
 * Binds XML to Java objects and back, using reflection. parseXmlValue parses text with a
 * DocumentBuilder borrowed from a shared pool and hands the root element on. readElement maps an
 * element's node name to a class, then either parses its text or builds an instance and visits its
 * XmlItem entries. buildDescription walks an object the other way and produces a string. Many
 * internal calls look up a Method or Field through MemberResolver by id and a long key, then run
 * it through invoke and rethrow. Derived keys are the caller's key XOR a constant, passed whole or
 * split into an int and two chars. Strings come from decrypt, which reads a table the static
 * initializer builds once.
 */
package com.jetbrains.crypto;

import com.jetbrains.codeWithMe.model.MemberResolver;
import com.jetbrains.ls.LookupFailure;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * All members are static and the class keeps no per-call state. Apart from the pooled
 * DocumentBuilder, the only shared state is the string tables and the type map, which are fixed
 * once class initialization finishes, and the cache that decrypt fills on demand.
 */
public class XmlObjectBinder {

  /**
   * A pool of DocumentBuilder objects whose entries come from a DocumentBuilderSource. The class
   * shares one pool for all parsing, so a parser must be released before another caller can rely
   * on getting it back.
   */
  private static final ObjectPool<DocumentBuilder> documentBuilderPool;

  /**
   * Maps a class's simple name to the class, for example "long" to long.class, "Long" to
   * Long.class and "Date" to java.util.Date. The primitive and the wrapper are keyed separately
   * because their simple names differ.
   */
  private static final Map<String, Class<?>> primitiveTypes;

  /**
   * Holds the still-encoded strings produced by the static initializer. decrypt indexes into this
   * array, and its 13 slots bound the indexes decrypt can use.
   */
  private static final String[] packedStrings;

  /**
   * Holds decoded strings, filled lazily by decrypt. A null slot means the entry has not been
   * decoded yet, and a filled slot is returned as it stands on later calls.
   */
  private static final String[] decodedStrings;

  static {
    // One 48-bit key is split three ways: bits 32 to 47 become the int, bits 16 to 31 the middle
    // char and bits 0 to 15 the low char. For example, 0x123456789ABC splits into 0x1234, 0x5678
    // and 0x9ABC. The same split appears in every method that passes keys as int/char/char.
    long poolKey = 0x2047dd611620L ^ 0x3a55395ad783L;
    int poolKeyHigh = (int) (poolKey >>> 32);
    int poolKeyMid = (int) (poolKey << 32 >>> 48);
    int poolKeyLow = (int) (poolKey << 48 >>> 48);
    // Sized to match the 13 slots of both string tables.
    String[] strings = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // chunkLength holds the length of the next chunk. After each chunk, the character that follows
    // it gives the length of the chunk after that.
    char chunkLength = '\u001a';
    // position starts at -1 because the loop increments it before the first substring, which skips
    // the length character in front of each chunk.
    int position = -1;
    // The seed identifies which packed block is being read. Reaching the end of the block read
    // with seed 75 stops the loop, and reaching the end of the other block switches to the second
    // block.
    int seed = 49;
    // two packed blocks, each a run of length-prefixed chunks
    while (true) {
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      // Each chunk is unmasked with the seed of its own block and stored at the next index, so the
      // order of the chunks fixes the indexes that decrypt later uses.
      strings[count++] = unmask(chunk, seed);
      // Moves past the chunk just read. If characters remain, the next one is read as the next
      // chunk's length.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (seed == 75) {
        break;
      }
      // Resets the cursor state so the second block is read the same way, with a fixed first chunk
      // length and its own seed.
      packed = "";
      packedLength = packed.length();
      chunkLength = '4';
      position = -1;
      seed = 75;
    }
    packedStrings = strings;
    decodedStrings = new String[13];
    // The pool key goes in as its int/char/char parts, with the middle and low parts cast to char
    // as the split above produces them.
    documentBuilderPool = new ObjectPool<>(1, poolKeyHigh, (char) poolKeyMid, new DocumentBuilderSource(), (char) poolKeyLow);
    // Collectors.toMap throws on a duplicate key. The 16 simple names listed here are all
    // distinct, so building this map cannot fail that way.
    primitiveTypes = Stream.of(
      String.class, long.class, Long.class, int.class, Integer.class,
      short.class, Short.class, float.class, Float.class, double.class,
      Double.class, byte.class, Byte.class, boolean.class, Boolean.class,
      Date.class
    ).collect(Collectors.toMap(
      Class::getSimpleName,
      Function.identity()
    ));
  }

  /**
   * Passes the XML text, a decoded string and a key derived from j to a static method looked up by
   * id, and returns whatever that method returns. Any failure, checked or not, reaches the caller
   * unwrapped through rethrow.
   */
  public static Object deserialize(String xml, long j) {
    try {
      Object[] args = MemberResolver.packArgs(xml,
        decrypt(1231795860 - 22648, -1231795860 - -(char) -30292, (int) j), j ^ 0x22c989984022L);
      Method method = MemberResolver.methodOf(6473295863389030733L, j);
      return invoke(method, null, args);
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Turns XML text into an object whose class depends on type. It reads a pool object from a
   * static field, borrows an entry from it and takes a DocumentBuilder from that entry to parse
   * the text. The entry is released in a finally block, and the root element goes to a resolved
   * reader together with type.
   */
  public static Object parseXmlValue(String xml, String type, long j) {
    try {
      // Each step gets its own key, derived from j by XOR with a different constant. The borrow
      // key is split into int/char/char parts because the borrow call takes them in that form.
      long borrowKey = j ^ 0x488a0ef52be8L;
      int borrowKeyHigh = (int) (borrowKey >>> 32);
      int borrowKeyMid = (int) (borrowKey << 32 >>> 48);
      int borrowKeyLow = (int) (borrowKey << 48 >>> 48);
      long getKey = j ^ 0x17d3dca39b22L;
      long releaseKey = j ^ 0x46a46f157068L;
      long readKey = j ^ 0x36fc6961bafeL;
      // Exceptions caught here, such as parse errors or I/O errors from the parser, are wrapped in
      // RuntimeException. Errors skip this handler and reach the outer one, which rethrows them
      // unchanged.
      try {
        Object pool = MemberResolver.fieldOf(1870700880036092215L, j).get(null);
        Object[] borrowArgs = MemberResolver.packArgs(borrowKeyHigh, (char) borrowKeyMid, (char) borrowKeyLow);
        Method borrow = MemberResolver.methodOf(1870761475027109691L, j);
        PoolEntry entry = (PoolEntry) invoke(borrow, pool, borrowArgs);
        Document doc;
        try {
          Object[] getArgs = MemberResolver.packArgs(getKey);
          Method get = MemberResolver.methodOf(1870847466499936940L, j);
          Object documentBuilder = invoke(get, entry, getArgs);
          // The text is read through a StringReader, so no file or URL is opened. Parsing happens
          // while the entry is held, and only the finished Document is used after release.
          doc = ((DocumentBuilder) documentBuilder).parse(new InputSource(new StringReader(xml)));
        } finally {
          // Running the release in finally returns the entry to the pool even when parse throws.
          // Without it, a single bad document could leave the pool's builder checked out.
          Object[] releaseArgs = MemberResolver.packArgs(releaseKey);
          Method release = MemberResolver.methodOf(1870946719594484930L, j);
          invoke(release, entry, releaseArgs);
        }

        // Only the document element is passed on. Comments and processing instructions outside it
        // are not seen by the reader.
        Element root = doc.getDocumentElement();
        Object[] readArgs = MemberResolver.packArgs(root, type, readKey);
        Method read = MemberResolver.methodOf(1872280697814297612L, j);
        return invoke(read, null, readArgs);
      }
      catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Builds a value from one element. The node name picks the class, first through a map read from
   * a static field and otherwise through Class.forName on a name built from nodeName and type.
   * Simple classes are parsed from the element's text. Other classes are instantiated with their
   * no-argument constructor, and each XmlItem is matched against a child element with the same
   * node name.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object readElement(Element element, String type, long j)
    throws ClassNotFoundException, InstantiationException, IllegalAccessException,
    InvocationTargetException {
    try {
      long simpleKey = j ^ 0x6a1ef8dd71daL;
      long textKey = j ^ 0x23244f26e79dL;
      int textKeyHigh = (int) (textKey >>> 32);
      int textKeyMid = (int) (textKey << 32 >>> 48);
      int textKeyLow = (int) (textKey << 48 >>> 48);
      long parseKey = j ^ 0x646c051031e0L;
      long itemsKey = j ^ 0xb1f95a10d33L;
      long nameKey = j ^ 0x41328faa99edL;
      int nameKeyHigh = (int) (nameKey >>> 32);
      int nameKeyMid = (int) (nameKey << 32 >>> 48);
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      long collectionKey = j ^ 0x589f5f1cf640L;
      // XOR with zero leaves j unchanged, so nested reads get the caller's own key.
      long childKey = j ^ 0L;
      long itemTypeKey = j ^ 0xc2705e7b95bL;
      int itemTypeKeyHigh = (int) (itemTypeKey >>> 32);
      int itemTypeKeyMid = (int) (itemTypeKey << 32 >>> 48);
      int itemTypeKeyLow = (int) (itemTypeKey << 48 >>> 48);
      long accessorKey = j ^ 0x1a8644fd1adcL;
      int accessorKeyHigh = (int) (accessorKey >>> 32);
      int accessorKeyMid = (int) (accessorKey << 32 >>> 48);
      int accessorKeyLow = (int) (accessorKey << 48 >>> 48);

      String nodeName = element.getNodeName();
      Class javaClass;
      // The map is looked up with containsKey and then get, so the static field is read twice. A
      // name present in the map never reaches Class.forName.
      if (((Map) MemberResolver.fieldOf(-6699685566204088969L, j).get(null)).containsKey(nodeName)) {
        javaClass = (Class) ((Map) MemberResolver.fieldOf(-6699685566204088969L, j).get(null)).get(nodeName);
      } else {
        Object[] classNameArgs = MemberResolver.packArgs(nodeName, type);
        Method qualify = MemberResolver.methodOf(-6700190152954277799L, j);
        // Class.forName throws ClassNotFoundException when no class matches the built name. That
        // exception then leaves through rethrow unchanged.
        javaClass = Class.forName((String) invoke(qualify, null, classNameArgs));
      }

      Object[] simpleArgs = MemberResolver.packArgs(javaClass, simpleKey);
      Method isSimple = MemberResolver.methodOf(-6700124897237937164L, j);
      // Simple classes have no child structure: their whole text content, including text in nested
      // nodes, is passed to a resolved text method and then to a parse call with the class.
      if ((Boolean) invoke(isSimple, null, simpleArgs)) {
        Object[] textArgs = MemberResolver.packArgs(textKeyHigh, (char) textKeyMid, element.getTextContent(),
          (char) textKeyLow);
        Method decodeText = MemberResolver.methodOf(-6700066751952632987L, j);
        Object strValue = invoke(decodeText, null, textArgs);
        Object[] parseArgs = MemberResolver.packArgs(parseKey, strValue, javaClass);
        Method parse = MemberResolver.methodOf(-6699959268372119332L, j);
        return invoke(parse, null, parseArgs);
      }

      // Class.newInstance needs an accessible no-argument constructor. Any exception that
      // constructor throws propagates as it is.
      Object instance = javaClass.newInstance();
      Object[] itemsArgs = MemberResolver.packArgs(itemsKey, javaClass);
      Method listItems = MemberResolver.methodOf(-6497323408865771874L, j);
      List xmlItems = (List) invoke(listItems, null, itemsArgs);

      for (Object next : xmlItems) {
        XmlItem item = (XmlItem) next;
        Node prop = null;
        // Scans the direct children in document order and stops at the first whose node name
        // equals the item's name. If several children share that name, the later ones are ignored
        // for this item.
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
          String childName = child.getNodeName();
          // The item name comes from a method resolved and invoked for every child, not once per
          // item.
          Object[] nameArgs = MemberResolver.packArgs(nameKeyHigh, (char) nameKeyMid, (char) nameKeyLow);
          Method getName = MemberResolver.methodOf(-6496717992245725435L, j);
          if (childName.equals((String) invoke(getName, item, nameArgs))) {
            prop = child;
            break;
          }
        }
        // items without a matching child element are left untouched
        if (prop == null) {
          continue;
        }

        Object[] collectionArgs = MemberResolver.packArgs(collectionKey, item);
        Method isCollection = MemberResolver.methodOf(-6699366752887880590L, j);
        Object value;
        // For a collection item, only Element children are read and kept, in document order, in an
        // ArrayList. Text and comment nodes between them are skipped. An empty child yields an
        // empty list, not null.
        if ((Boolean) invoke(isCollection, null, collectionArgs)) {
          List<Object> collectionValue = new ArrayList<>();
          for (Node itemNode = prop.getFirstChild(); itemNode != null; itemNode = itemNode.getNextSibling()) {
            if (itemNode instanceof Element) {
              Object[] elementArgs = MemberResolver.packArgs((Element) itemNode, type, childKey);
              Method read = MemberResolver.methodOf(-6699777743838832910L, j);
              Object elementValue = invoke(read, null, elementArgs);
              collectionValue.add(elementValue);
            }
          }
          value = collectionValue;
        } else {
          // For a non-collection item, the item's type decides the path: simple types are parsed
          // from the child's text, and other types are read from the child's first node.
          Object[] typeArgs = MemberResolver.packArgs(itemTypeKeyHigh, (char) itemTypeKeyMid, (char) itemTypeKeyLow);
          Method getType = MemberResolver.methodOf(-6699273126042416504L, j);
          Object itemType = invoke(getType, item, typeArgs);
          Object[] itemSimpleArgs = MemberResolver.packArgs(itemType, simpleKey);
          Method itemIsSimple = MemberResolver.methodOf(-6700124897237937164L, j);
          if ((Boolean) invoke(itemIsSimple, null, itemSimpleArgs)) {
            Object[] textArgs = MemberResolver.packArgs(textKeyHigh, (char) textKeyMid, prop.getTextContent(),
              (char) textKeyLow);
            Method decodeText = MemberResolver.methodOf(-6700066751952632987L, j);
            String stringValue = (String) invoke(decodeText, null, textArgs);
            // The field type is fetched a second time with the same key and arguments as itemType
            // above, and this second result is what the parse call receives.
            Object[] fieldTypeArgs = MemberResolver.packArgs(itemTypeKeyHigh, (char) itemTypeKeyMid, (char) itemTypeKeyLow);
            Method getFieldType = MemberResolver.methodOf(-6699273126042416504L, j);
            Object fieldType = invoke(getFieldType, item, fieldTypeArgs);
            Object[] parseArgs = MemberResolver.packArgs(parseKey, stringValue, fieldType);
            Method parse = MemberResolver.methodOf(-6699959268372119332L, j);
            value = invoke(parse, null, parseArgs);
          } else {
            // A non-simple item needs at least one child node. An empty element stops the whole
            // read with a RuntimeException whose message ends with the node.
            if (prop.getChildNodes().item(0) == null) {
              throw new RuntimeException(decrypt(-1450027410 - -20051, -1450027410 - -28240, (int) j) + prop);
            }
            // The first child node is cast to Element, so it must be an element. A leading text
            // node, such as whitespace left in the document, would fail the cast here.
            Object[] nestedArgs = MemberResolver.packArgs((Element) prop.getChildNodes().item(0), type, childKey);
            Method read = MemberResolver.methodOf(-6699777743838832910L, j);
            value = invoke(read, null, nestedArgs);
          }
        }

        // The accessor comes from the item, and a resolved method is then invoked on it with the
        // new instance and an empty Object array.
        Object[] accessorArgs = MemberResolver.packArgs(accessorKeyHigh, (char) accessorKeyMid, (char) accessorKeyLow);
        Method getAccessor = MemberResolver.methodOf(-6699175586760913719L, j);
        Object accessor = invoke(getAccessor, item, accessorArgs);
        Object[] assignArgs = MemberResolver.packArgs(instance, new Object[]{});
        Method assign = MemberResolver.methodOf(-6544731690406650608L, j);
        invoke(assign, accessor, assignArgs);
      }
      // The instance is returned once every item has been visited. Items that had no matching
      // child keep whatever the constructor gave them.
      return instance;
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Rebuilds the 48-bit key from its three parts: val1 goes to bits 32 to 47, val to bits 16 to 31
   * and val2 to bits 0 to 15. For example, 0x1234, 0x5678 and 0x9ABC rebuild 0x123456789ABC. The
   * value, a static field's content and a derived key then go to a resolved static method, and its
   * String result is returned.
   */
  public static String stringifyValue(int val1, char val, Object value, char val2) {
    try {
      long key = (long) val1 << 32 | (long) val << 48 >>> 32 | (long) val2 << 48 >>> 48;
      Object[] args = MemberResolver.packArgs(value,
        MemberResolver.fieldOf(4507312246414001960L, key).get(null), key ^ 0x5d6d14012500L);
      Method method = MemberResolver.methodOf(4507380895251323719L, key);
      return (String) invoke(method, null, args);
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Splits a key derived from j into int/char/char parts and passes them, with object and type, to
   * a resolved method. That argument shape matches buildDescription's parameters.
   */
  public static String describeObject(Object object, ValueType type, long j) {
    try {
      long nestedKey = j ^ 0x20059ce0279aL;
      Object[] args = MemberResolver.packArgs((int) (nestedKey >>> 32), (char) (int) (nestedKey << 32 >>> 48),
        (char) (int) (nestedKey << 48 >>> 48), object, type);
      Method method = MemberResolver.methodOf(1982043899810852004L, j);
      return (String) invoke(method, null, args);
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Rebuilds the key from its parts the same way stringifyValue does, then writes the object's
   * short class name, its content and a closing part built from decoded text and the name. Simple
   * classes contribute one formatted and encoded value. Other classes contribute one section per
   * XmlItem that type accepts, holding the item's name and its value.
   */
  private static String buildDescription(int keyHigh, char keyMid, char keyLow, Object object, ValueType type) {
    try {
      long j = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long simpleKey = j ^ 0x3230c6ebeec6L;
      long displayKey = j ^ 0x55da7915acd8L;
      long encodeKey = j ^ 0x4b9b87f67be0L;
      long itemsKey = j ^ 0x5331ab97922fL;
      long getterKey = j ^ 0x7a0443d7a0bbL;
      long nameKey = j ^ 0x191cb19c06f1L;
      int nameKeyHigh = (int) (nameKey >>> 32);
      int nameKeyMid = (int) (nameKey << 32 >>> 48);
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      long collectionKey = j ^ 0xb1612a695cL;
      long nestedKey = j ^ 0L;
      int nestedKeyHigh = (int) (nestedKey >>> 32);
      int nestedKeyMid = (int) (nestedKey << 32 >>> 48);
      int nestedKeyLow = (int) (nestedKey << 48 >>> 48);
      long itemTypeKey = j ^ 0x54093bd12647L;
      int itemTypeKeyHigh = (int) (itemTypeKey >>> 32);
      int itemTypeKeyMid = (int) (itemTypeKey << 32 >>> 48);
      int itemTypeKeyLow = (int) (itemTypeKey << 48 >>> 48);
      try {
        StringBuilder sb = new StringBuilder();
        // object must not be null, since getClass is called on it before anything is written.
        Class objClass = object.getClass();
        Object[] objNameArgs = MemberResolver.packArgs(objClass.getName());
        Method shortName = MemberResolver.methodOf(4330902923526900053L, j);
        String objName = (String) invoke(shortName, null, objNameArgs);

        sb.append("").append(objName).append("");

        Object[] simpleArgs = MemberResolver.packArgs(object.getClass(), simpleKey);
        Method isSimple = MemberResolver.methodOf(4330219604326960360L, j);
        if ((Boolean) invoke(isSimple, null, simpleArgs)) {
          Object[] displayArgs = MemberResolver.packArgs(displayKey, object);
          Method display = MemberResolver.methodOf(4330782385682672126L, j);
          Object fieldValue = invoke(display, null, displayArgs);
          Object[] encodeArgs = MemberResolver.packArgs(fieldValue, encodeKey);
          Method encode = MemberResolver.methodOf(4330992329514532989L, j);
          sb.append((String) invoke(encode, null, encodeArgs));
        } else {
          Object[] itemsArgs = MemberResolver.packArgs(itemsKey, objClass);
          Method listItems = MemberResolver.methodOf(4235783774384628098L, j);
          List items = (List) invoke(listItems, null, itemsArgs);
          for (Object next : items) {
            XmlItem item = (XmlItem) next;
            Object[] acceptArgs = MemberResolver.packArgs(item);
            Method accepts = MemberResolver.methodOf(4330916666061453257L, j);
            // The accept test is invoked on type with the item as argument, so type decides which
            // items appear in the output. Skipped items leave no trace in the string.
            if (!(Boolean) invoke(accepts, type, acceptArgs)) {
              continue;
            }
            Object[] getterArgs = MemberResolver.packArgs(getterKey);
            Method getGetter = MemberResolver.methodOf(4236518003983588988L, j);
            Object getter = invoke(getGetter, item, getterArgs);
            Object[] readArgs = MemberResolver.packArgs(object, new Object[0]);
            Method read = MemberResolver.methodOf(4192896460920406540L, j);
            Object objValue = invoke(read, getter, readArgs);
            // Null values and values that are Class objects are left out entirely, with no name
            // written for them.
            if (objValue == null || objValue instanceof Class) {
              continue;
            }

            StringBuilder open = sb.append("");
            Object[] openNameArgs = MemberResolver.packArgs(nameKeyHigh, (char) nameKeyMid, (char) nameKeyLow);
            Method openName = MemberResolver.methodOf(4236582429776373785L, j);
            open.append((String) invoke(openName, item, openNameArgs)).append("");

            Object[] collectionArgs = MemberResolver.packArgs(collectionKey, item);
            Method isCollection = MemberResolver.methodOf(4331136009702529902L, j);
            // Every entry of a collection item is described in iteration order. The value is cast
            // to Collection, so it must be one when the item counts as a collection.
            if ((Boolean) invoke(isCollection, null, collectionArgs)) {
              for (Object entry : (Collection) objValue) {
                Object[] entryArgs = MemberResolver.packArgs(nestedKeyHigh, (char) nestedKeyMid, (char) nestedKeyLow,
                  entry, type);
                Method describe = MemberResolver.methodOf(4331198855968492350L, j);
                sb.append((String) invoke(describe, null, entryArgs));
              }
            } else {
              Object[] itemTypeArgs = MemberResolver.packArgs(itemTypeKeyHigh, (char) itemTypeKeyMid, (char) itemTypeKeyLow);
              Method getType = MemberResolver.methodOf(4331124427495134612L, j);
              Object itemType = invoke(getType, item, itemTypeArgs);
              Object[] itemSimpleArgs = MemberResolver.packArgs(itemType, simpleKey);
              Method itemIsSimple = MemberResolver.methodOf(4330219604326960360L, j);
              if ((Boolean) invoke(itemIsSimple, null, itemSimpleArgs)) {
                Object[] displayArgs = MemberResolver.packArgs(displayKey, objValue);
                Method display = MemberResolver.methodOf(4330782385682672126L, j);
                Object shown = invoke(display, null, displayArgs);
                Object[] encodeArgs = MemberResolver.packArgs(shown, encodeKey);
                Method encode = MemberResolver.methodOf(4330992329514532989L, j);
                sb.append((String) invoke(encode, null, encodeArgs));
              } else {
                Object[] nestedArgs = MemberResolver.packArgs(nestedKeyHigh, (char) nestedKeyMid, (char) nestedKeyLow,
                  objValue, type);
                Method describe = MemberResolver.methodOf(4331198855968492350L, j);
                sb.append((String) invoke(describe, null, nestedArgs));
              }
            }

            // The closing part of each item comes from decoded text plus the item's name, fetched
            // again with the same key split as the opening part.
            StringBuilder close = sb.append(decrypt(-1750833060 - 11390, -1750833060 - 6345, (int) j));
            Object[] closeNameArgs = MemberResolver.packArgs(nameKeyHigh, (char) nameKeyMid, (char) nameKeyLow);
            Method closeName = MemberResolver.methodOf(4236582429776373785L, j);
            close.append((String) invoke(closeName, item, closeNameArgs)).append("");
          }
        }
        // The object's closing part uses objName, the short name computed at the start, so it
        // matches the name written first.
        sb.append(decrypt(-1750833060 - 11389, 1750833060 - 2725, (int) j)).append(objName).append("");
        return sb.toString();
      }
      catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Returns true when the class the item reports can be assigned to Collection. For example,
   * ArrayList or Set types give true, while an array type such as String[] gives false, because
   * arrays do not implement Collection.
   */
  private static boolean isCollectionClass(long classProps, XmlItem userSettingDocument) {
    try {
      long typeKey = classProps ^ 0x54b85afb4f1bL;
      int typeKeyHigh = (int) (typeKey >>> 32);
      int typeKeyMid = (int) (typeKey << 32 >>> 48);
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      Object[] args = MemberResolver.packArgs(typeKeyHigh, (char) typeKeyMid, (char) typeKeyLow);
      Method method = MemberResolver.methodOf(6144948426354670792L, classProps);
      return Collection.class.isAssignableFrom((Class<?>) invoke(method, userSettingDocument, args));
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Returns the part of the name after the last occurrence of the literal passed to lastIndexOf.
   */
  private static String simpleClassName(String name) {
    return name.substring(name.lastIndexOf("") + 1);
  }

  private static String joinSuffix(String otherObjectType, String objectType) {
    return objectType + "" + otherObjectType;
  }

  /**
   * Counts enums as simple, along with any class found as a value in the map read from a static
   * field. Value lookup makes this a linear scan of that map.
   */
  private static boolean isSimpleClass(Class GetAvailabilityResponse, long i) {
    try {
      return GetAvailabilityResponse.isEnum()
        || ((Map) MemberResolver.fieldOf(-3251733725569180499L, i).get(null)).containsValue(GetAvailabilityResponse);
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Dates are formatted with the shared date format, and anything else with toString, so objValue
   * must not be null.
   */
  private static String formatDisplay(@NotNull long j, @NotNull Object objValue) {
    return objValue instanceof Date ? LookupFailure.dateFormat().format(objValue) : objValue.toString();
  }

  /**
   * Converts text to a value of valueClass, checking in order: String, enum, the numeric and
   * boolean primitives with their wrappers, then Date. For example, ("42", int.class) gives
   * Integer 42, and "4.2" for int throws NumberFormatException. Boolean.parseBoolean gives false
   * for anything but a case-insensitive "true", so "yes" becomes false. Classes not listed, char
   * among them, end in the RuntimeException at the bottom.
   */
  @SuppressWarnings("unchecked")
  public static Object parseTyped(long j, String str, Class valueClass) {
    if (String.class.equals(valueClass)) {
      return str;
    }
    if (valueClass.isEnum()) {
      // Enum.valueOf needs the exact constant name and throws IllegalArgumentException when none
      // matches.
      return Enum.valueOf(valueClass, str);
    }
    if (long.class.equals(valueClass) || Long.class.equals(valueClass)) {
      return Long.parseLong(str);
    }
    if (int.class.equals(valueClass) || Integer.class.equals(valueClass)) {
      return Integer.parseInt(str);
    }
    if (short.class.equals(valueClass) || Short.class.equals(valueClass)) {
      return Short.parseShort(str);
    }
    if (float.class.equals(valueClass) || Float.class.equals(valueClass)) {
      return Float.parseFloat(str);
    }
    if (double.class.equals(valueClass) || Double.class.equals(valueClass)) {
      return Double.parseDouble(str);
    }
    if (byte.class.equals(valueClass) || Byte.class.equals(valueClass)) {
      return Byte.parseByte(str);
    }
    if (boolean.class.equals(valueClass) || Boolean.class.equals(valueClass)) {
      return Boolean.parseBoolean(str);
    }
    if (Date.class.equals(valueClass)) {
      try {
        // A ParseException is caught only so that control falls through to the RuntimeException
        // below, which carries the rejected text.
        return LookupFailure.dateFormat().parse(str);
      }
      catch (ParseException e) {
        // reported by the exception below
      }
      throw new RuntimeException(decrypt(-1400745090 - -16806, 1400745090 - 29483, (int) j) + str + "");
    }
    String name = valueClass.getName();
    // The message is built from two decoded parts, the class name and the rejected text.
    throw new RuntimeException(decrypt(-1400745090 - -16807, 1400745090 - 23755, (int) j) + name
      + decrypt(-1400745090 - -16808, 1400745090 - 22099, (int) j) + str);
  }

  /**
   * Returns null for null input. Otherwise it reads an encoder object from a static field and
   * invokes a resolved method on it with the text and a derived key.
   */
  private static String encodeText(String source, long j) {
    try {
      long encodeKey = j ^ 0x607928c7b060L;
      if (source == null) {
        return null;
      }

      Object encoder = MemberResolver.fieldOf(5185081344656967624L, j).get(null);
      Object[] args = MemberResolver.packArgs(source, encodeKey);
      Method method = MemberResolver.methodOf(5185190471894441061L, j);
      return (String) invoke(method, encoder, args);
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Rebuilds the key from its int/char/char parts, then behaves like encodeText, except that the
   * resolved call receives the key before the text.
   */
  public static String encodeValue(int val1, char val, String source, char val2) {
    try {
      long j = (long) val1 << 32 | (long) val << 48 >>> 32 | (long) val2 << 48 >>> 48;
      long encodeKey = j ^ 0x914bc026a91L;
      if (source == null) {
        return null;
      }

      Object encoder = MemberResolver.fieldOf(4941623701695005865L, j).get(null);
      Object[] args = MemberResolver.packArgs(encodeKey, source);
      Method method = MemberResolver.methodOf(4941765931589750591L, j);
      return (String) invoke(method, encoder, args);
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * First tries a resolved extraction with name and a decoded string. If that gives nothing, it
   * looks among AbstractResponse's declared fields for a single String-typed one and retries the
   * extraction with that field's resolved value. It returns null when none or more than one such
   * field exists, or when an extraction returns null.
   */
  public static String findFieldName(String name, long j) {
    try {
      long extractKey = j ^ 0x1b6af0cee75L;
      Object[] args = MemberResolver.packArgs(name, decrypt(1742051370 - 26155, -1742051370 - -9065, (int) j),
        extractKey);
      Method extract = MemberResolver.methodOf(3908347335223161370L, j);
      String fieldName = (String) invoke(extract, null, args);

      if (fieldName != null) {
        return fieldName;
      }

      String result = null;
      // getDeclaredFields returns fields in no particular order. The result still does not depend
      // on that order, because a second candidate ends the search with null.
      for (Field field : AbstractResponse.class.getDeclaredFields()) {
        Object[] typeArgs = MemberResolver.emptyArgs();
        Method getType = MemberResolver.methodOf(3576736848708635610L, j);
        if (!String.class.equals((Class) invoke(getType, field, typeArgs))) {
          continue;
        }
        // more than one candidate is ambiguous
        if (result != null) {
          return null;
        }
        Object[] valueArgs = MemberResolver.emptyArgs();
        Method getValue = MemberResolver.methodOf(3907668690491806217L, j);
        result = (String) invoke(getValue, field, valueArgs);
      }

      // No String-typed field was found, so there is nothing to retry with.
      if (result == null) {
        return null;
      }

      Object[] retryArgs = MemberResolver.packArgs(name, result, extractKey);
      Method retry = MemberResolver.methodOf(3908347335223161370L, j);
      return (String) invoke(retry, null, retryArgs);
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Looks only at the first declared field of AbstractResponse whose resolved type is
   * ResponseCode, since the loop returns on that field either way. Its value is used to pull text
   * out of statusValue, and the text is turned into a ResponseCode by a resolved method.
   */
  public static ResponseCode findResponseCode(String statusValue, long j) {
    long extractKey = j ^ 0x3355e793e06cL;
    try {
      Field[] codeFields = AbstractResponse.class.getDeclaredFields();
      for (Field field : codeFields) {
        Object[] typeArgs = MemberResolver.emptyArgs();
        Method getType = MemberResolver.methodOf(4592033166713882051L, j);
        if (!ResponseCode.class.equals((Class) invoke(getType, field, typeArgs))) {
          continue;
        }
        Object[] valueArgs = MemberResolver.emptyArgs();
        Method getValue = MemberResolver.methodOf(4045324397130619920L, j);
        Object tag = invoke(getValue, field, valueArgs);
        Object[] extractArgs = MemberResolver.packArgs(statusValue, tag, extractKey);
        Method extract = MemberResolver.methodOf(4045375763766918147L, j);
        String text = (String) invoke(extract, null, extractArgs);
        if (text == null) {
          return null;
        }
        Object[] codeArgs = MemberResolver.packArgs(text);
        Method toCode = MemberResolver.methodOf(4045455813020420529L, j);
        return (ResponseCode) invoke(toCode, null, codeArgs);
      }
      return null;
    }
    catch (Throwable e) {
      return null;
    }
  }

  /**
   * Creates a fresh namespace-unaware parser from the built-in JAXP factory. Comments are dropped
   * from the tree and element-content whitespace is ignored.
   */
  private static DocumentBuilder createDocumentBuilder(long designBuilder) {
    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newDefaultInstance();
    dbFactory.setIgnoringComments(true);
    dbFactory.setIgnoringElementContentWhitespace(true);
    try {
      // Five parser features are set by decoded names. setFeature throws
      // ParserConfigurationException for a name the factory does not support, and that makes
      // creation fail as a whole.
      dbFactory.setFeature(decrypt(646306170 - 26471, 646306170 - (char) -30607, (int) designBuilder), true);
      dbFactory.setFeature(decrypt(646306170 - 26472, -646306170 - -(char) -16022, (int) designBuilder), false);
      dbFactory.setFeature(decrypt(646306170 - 26473, 646306170 - 29848, (int) designBuilder), false);
      dbFactory.setFeature(decrypt(646306170 - 26474, 646306170 - 30599, (int) designBuilder), true);
      dbFactory.setFeature(decrypt(646306170 - 26467, -646306170 - -(char) -21910, (int) designBuilder), false);

      // Turning off XInclude and entity-reference expansion means included documents and entity
      // content are not merged into the tree the reader walks.
      dbFactory.setXIncludeAware(false);
      dbFactory.setExpandEntityReferences(false);

      return dbFactory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      // A configuration failure becomes an unchecked IllegalStateException, so callers do not need
      // to declare a checked exception.
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns the text between the first opening marker built from key and the next closing marker
   * after it, or null if either is missing. For example, with the opening marker found at index 5
   * and 4 characters long, content starts at 9. A closing marker found at 15 gives substring(9,
   * 15), six characters.
   */
  private static String extractBetween(String xmlData, String key, long j) {
    String openTag = "" + key + "";
    int start = xmlData.indexOf(openTag);
    if (start >= 0) {
      int end = xmlData.indexOf(decrypt(-925223130 - 22424, 925223130 + (char) -24620, (int) j) + key + "",
        start + openTag.length());
      // The search for the closing marker starts after the opening one, so any match is greater
      // than start. The test therefore only screens out the -1 that means not found.
      if (end > start) {
        return xmlData.substring(start + openTag.length(), end);
      }
    }
    return null;
  }

  // calls through reflection and unwraps the target's own exception
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Throwing the target exception lets callers see the invoked method's own failure, not the
      // InvocationTargetException wrapper.
      throw e.getTargetException();
    }
  }

  /**
   * XORs each character with seed ^ mask, where the mask cycles through seven values by index, so
   * characters 0 and 7 share a mask. The do-while touches index 0 before it checks the length, so
   * chunk must be non-empty. The result is interned.
   */
  private static String unmask(String chunk, int seed) {
    char[] chars = chunk.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0: mask = 26; break;
        case 1: mask = 33; break;
        case 2: mask = 30; break;
        case 3: mask = 41; break;
        case 4: mask = 127; break;
        case 5: mask = 26; break;
        default: mask = 95; break;
      }
      chars[index] = (char) (chars[index] ^ (seed ^ mask));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  /**
   * Returns the cached string for slot (id ^ key ^ 0x3d1) & 0xffff, decoding it on first use. That
   * index must fall within the 13 slots. The first character selects an offset from a fixed table,
   * and the low and second bytes of salt ^ key, minus that offset, start the masks for even and
   * odd positions.
   */
  private static String decrypt(int id, int salt, int key) {
    int index = (id ^ key ^ 0x3d1) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = packedStrings[index].toCharArray();
      int offset;
      // Only the low byte of the first character selects the offset, so the cases cover 0 to 254
      // and default handles 255.
      switch (chars[0] & 0xff) {
        case 0: offset = 134; break;
        case 1: offset = 5; break;
        case 2: offset = 3; break;
        case 3: offset = 24; break;
        case 4: offset = 130; break;
        case 5: offset = 16; break;
        case 6: offset = 255; break;
        case 7: offset = 166; break;
        case 8: offset = 201; break;
        case 9: offset = 158; break;
        case 10: offset = 140; break;
        case 11: offset = 60; break;
        case 12: offset = 181; break;
        case 13: offset = 61; break;
        case 14: offset = 199; break;
        case 15: offset = 101; break;
        case 16: offset = 121; break;
        case 17: offset = 8; break;
        case 18: offset = 62; break;
        case 19: offset = 76; break;
        case 20: offset = 227; break;
        case 21: offset = 31; break;
        case 22: offset = 68; break;
        case 23: offset = 29; break;
        case 24: offset = 251; break;
        case 25: offset = 43; break;
        case 26: offset = 196; break;
        case 27: offset = 36; break;
        case 28: offset = 163; break;
        case 29: offset = 243; break;
        case 30: offset = 248; break;
        case 31: offset = 38; break;
        case 32: offset = 205; break;
        case 33: offset = 104; break;
        case 34: offset = 100; break;
        case 35: offset = 88; break;
        case 36: offset = 145; break;
        case 37: offset = 110; break;
        case 38: offset = 72; break;
        case 39: offset = 23; break;
        case 40: offset = 66; break;
        case 41: offset = 200; break;
        case 42: offset = 77; break;
        case 43: offset = 64; break;
        case 44: offset = 178; break;
        case 45: offset = 184; break;
        case 46: offset = 92; break;
        case 47: offset = 108; break;
        case 48: offset = 222; break;
        case 49: offset = 82; break;
        case 50: offset = 252; break;
        case 51: offset = 188; break;
        case 52: offset = 142; break;
        case 53: offset = 78; break;
        case 54: offset = 185; break;
        case 55: offset = 179; break;
        case 56: offset = 33; break;
        case 57: offset = 143; break;
        case 58: offset = 214; break;
        case 59: offset = 149; break;
        case 60: offset = 176; break;
        case 61: offset = 106; break;
        case 62: offset = 109; break;
        case 63: offset = 17; break;
        case 64: offset = 238; break;
        case 65: offset = 90; break;
        case 66: offset = 42; break;
        case 67: offset = 11; break;
        case 68: offset = 156; break;
        case 69: offset = 105; break;
        case 70: offset = 198; break;
        case 71: offset = 74; break;
        case 72: offset = 6; break;
        case 73: offset = 192; break;
        case 74: offset = 125; break;
        case 75: offset = 220; break;
        case 76: offset = 138; break;
        case 77: offset = 183; break;
        case 78: offset = 133; break;
        case 79: offset = 20; break;
        case 80: offset = 14; break;
        case 81: offset = 117; break;
        case 82: offset = 15; break;
        case 83: offset = 194; break;
        case 84: offset = 45; break;
        case 85: offset = 225; break;
        case 86: offset = 70; break;
        case 87: offset = 148; break;
        case 88: offset = 57; break;
        case 89: offset = 102; break;
        case 90: offset = 165; break;
        case 91: offset = 207; break;
        case 92: offset = 54; break;
        case 93: offset = 44; break;
        case 94: offset = 86; break;
        case 95: offset = 22; break;
        case 96: offset = 119; break;
        case 97: offset = 83; break;
        case 98: offset = 48; break;
        case 99: offset = 56; break;
        case 100: offset = 112; break;
        case 101: offset = 153; break;
        case 102: offset = 235; break;
        case 103: offset = 223; break;
        case 104: offset = 186; break;
        case 105: offset = 150; break;
        case 106: offset = 242; break;
        case 107: offset = 51; break;
        case 108: offset = 215; break;
        case 109: offset = 115; break;
        case 110: offset = 47; break;
        case 111: offset = 85; break;
        case 112: offset = 136; break;
        case 113: offset = 46; break;
        case 114: offset = 234; break;
        case 115: offset = 49; break;
        case 116: offset = 247; break;
        case 117: offset = 75; break;
        case 118: offset = 73; break;
        case 119: offset = 0; break;
        case 120: offset = 168; break;
        case 121: offset = 151; break;
        case 122: offset = 18; break;
        case 123: offset = 182; break;
        case 124: offset = 89; break;
        case 125: offset = 203; break;
        case 126: offset = 172; break;
        case 127: offset = 63; break;
        case 128: offset = 237; break;
        case 129: offset = 80; break;
        case 130: offset = 126; break;
        case 131: offset = 146; break;
        case 132: offset = 217; break;
        case 133: offset = 96; break;
        case 134: offset = 127; break;
        case 135: offset = 218; break;
        case 136: offset = 160; break;
        case 137: offset = 26; break;
        case 138: offset = 131; break;
        case 139: offset = 162; break;
        case 140: offset = 159; break;
        case 141: offset = 40; break;
        case 142: offset = 19; break;
        case 143: offset = 228; break;
        case 144: offset = 116; break;
        case 145: offset = 157; break;
        case 146: offset = 41; break;
        case 147: offset = 35; break;
        case 148: offset = 226; break;
        case 149: offset = 190; break;
        case 150: offset = 154; break;
        case 151: offset = 30; break;
        case 152: offset = 13; break;
        case 153: offset = 219; break;
        case 154: offset = 254; break;
        case 155: offset = 147; break;
        case 156: offset = 58; break;
        case 157: offset = 69; break;
        case 158: offset = 167; break;
        case 159: offset = 107; break;
        case 160: offset = 34; break;
        case 161: offset = 93; break;
        case 162: offset = 244; break;
        case 163: offset = 67; break;
        case 164: offset = 240; break;
        case 165: offset = 197; break;
        case 166: offset = 94; break;
        case 167: offset = 155; break;
        case 168: offset = 87; break;
        case 169: offset = 213; break;
        case 170: offset = 164; break;
        case 171: offset = 7; break;
        case 172: offset = 208; break;
        case 173: offset = 175; break;
        case 174: offset = 98; break;
        case 175: offset = 246; break;
        case 176: offset = 187; break;
        case 177: offset = 59; break;
        case 178: offset = 39; break;
        case 179: offset = 99; break;
        case 180: offset = 233; break;
        case 181: offset = 211; break;
        case 182: offset = 191; break;
        case 183: offset = 55; break;
        case 184: offset = 174; break;
        case 185: offset = 170; break;
        case 186: offset = 95; break;
        case 187: offset = 193; break;
        case 188: offset = 124; break;
        case 189: offset = 161; break;
        case 190: offset = 50; break;
        case 191: offset = 103; break;
        case 192: offset = 10; break;
        case 193: offset = 113; break;
        case 194: offset = 202; break;
        case 195: offset = 232; break;
        case 196: offset = 71; break;
        case 197: offset = 79; break;
        case 198: offset = 144; break;
        case 199: offset = 111; break;
        case 200: offset = 1; break;
        case 201: offset = 135; break;
        case 202: offset = 21; break;
        case 203: offset = 216; break;
        case 204: offset = 114; break;
        case 205: offset = 118; break;
        case 206: offset = 123; break;
        case 207: offset = 84; break;
        case 208: offset = 241; break;
        case 209: offset = 221; break;
        case 210: offset = 97; break;
        case 211: offset = 122; break;
        case 212: offset = 249; break;
        case 213: offset = 229; break;
        case 214: offset = 37; break;
        case 215: offset = 209; break;
        case 216: offset = 120; break;
        case 217: offset = 137; break;
        case 218: offset = 236; break;
        case 219: offset = 65; break;
        case 220: offset = 52; break;
        case 221: offset = 204; break;
        case 222: offset = 177; break;
        case 223: offset = 189; break;
        case 224: offset = 53; break;
        case 225: offset = 245; break;
        case 226: offset = 27; break;
        case 227: offset = 139; break;
        case 228: offset = 169; break;
        case 229: offset = 2; break;
        case 230: offset = 152; break;
        case 231: offset = 129; break;
        case 232: offset = 141; break;
        case 233: offset = 132; break;
        case 234: offset = 210; break;
        case 235: offset = 28; break;
        case 236: offset = 253; break;
        case 237: offset = 224; break;
        case 238: offset = 195; break;
        case 239: offset = 128; break;
        case 240: offset = 4; break;
        case 241: offset = 239; break;
        case 242: offset = 9; break;
        case 243: offset = 171; break;
        case 244: offset = 212; break;
        case 245: offset = 173; break;
        case 246: offset = 230; break;
        case 247: offset = 250; break;
        case 248: offset = 180; break;
        case 249: offset = 81; break;
        case 250: offset = 206; break;
        case 251: offset = 25; break;
        case 252: offset = 91; break;
        case 253: offset = 231; break;
        case 254: offset = 32; break;
        default: offset = 12; break;
      }
      int mixed = salt ^ key;
      // The subtraction wraps into 0 to 255. For example, a low byte of 10 with offset 16 gives
      // -6, which becomes 250.
      int evenMask = (mixed & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions use separate rolling masks. Each mask is rotated right by 3 within
      // a byte and XORed with the character just decoded, so each position depends on the
      // characters before it of the same parity. For example, mask 1 rotates to 32 before the XOR.
      for (int n = 0; n < chars.length; n++) {
        if (n % 2 == 0) {
          chars[n] = (char) (chars[n] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[n]) & 0xff;
        } else {
          chars[n] = (char) (chars[n] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[n]) & 0xff;
        }
      }
      // Interning and caching mean that later calls for the same slot return the same String
      // instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * Throws any Throwable without wrapping it. T is erased, so the cast is never checked at run
   * time. The RuntimeException return type lets callers write throw rethrow(e), which satisfies
   * the compiler's flow checks even though this method never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
