package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemberResolver {
  private static final Object[] args;
  private static final String[] names;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  /**
   * Returns the Class for an id. The first call loads it by name and replaces the String slot in
   * args with the Class, so later calls skip the lookup. Any loading failure is rethrown as an
   * unchecked RuntimeException that carries only the original exception's text.
   */
  private static Class resolveClass (long lo, long hi) {
    Class result = null;
    int index = decodeString(lo, hi);
    Object arg = args[index];
    try {
      if (arg instanceof String) {
        result = Class.forName(names[index]);
        args[index] = result;
        return result;
      }
    } catch (Exception exc) {throw new RuntimeException(exc.toString());}
    // A slot that is not a String is assumed to already hold a Class. Any other type fails this
    // cast.
    result = (Class)arg;
    return result;
  }

  /**
   * Matches on the declared field's name and exact type; subtype or supertype fields never match.
   * Returns null when nothing matches.
   */
  private static Field findField(Class type, String name, Class fieldType) {
    Field[] list = type.getDeclaredFields();
    for (Field field : list) {
      if (field.getName().equals(name) && field.getType() == fieldType) {
        return field;
      }
    }
    return null;
  }

  /**
   * Searches the type itself and then, depth-first, every superinterface, which is where interface
   * constants are declared. The superclass is not searched here.
   */
  private static Field findFieldDeep(Class type, String name, Class fieldType) {
    Field field = findField(type, name, fieldType);
    if (field != null) {
      return field;
    }
    Class[] ifaces = type.getInterfaces();
    if (ifaces != null) {
      for (int i = 0; i < ifaces.length; i++) {
        field = findFieldDeep(ifaces[i], name, fieldType);
        if (field != null) return field;
      }
    }
    return null;
  }

  /**
   * Resolves a Field from its descriptor and caches it in args, so only the first call does the
   * lookup. Throws RuntimeException when no field matches anywhere up to java.lang.Object.
   */
  public static Field fieldOf (long lo, long hi) {
    int index = decodeString(lo, hi);
    Object decoded = args[index];
    if (decoded instanceof String) {
      // descriptor: owner class id, field name, field type id, separated by '\b' (ids in base 36)
      String name = names[index];
      // Neither separator index is checked; a descriptor with fewer than two '\b' makes substring
      // throw.
      int a = name.indexOf('\b');
      String uglyOwner = name.substring(0, a);
      // Type ids are base-36 text; Long.parseLong throws NumberFormatException on any other
      // character.
      Class uglyType = resolveClass(Long.parseLong(uglyOwner, 36), 0);
      int b = a + 1;
      a = name.indexOf('\b', b);
      String fieldName = name.substring(b, a);
      b = a + 1;
      String type = name.substring(b);
      Class fieldType = resolveClass(Long.parseLong(type, 36), 0);
      Class replClass = uglyType;
      // At each level the class's own fields are checked first, then its interfaces, then the
      // search moves to the superclass.
      while (true) {
        Field result = findField(replClass, fieldName, fieldType);
        if (result != null) {
          // Caching replaces the descriptor, so args and names no longer agree at this index, and
          // later calls rely only on the instanceof check.
          args[index] = result;
          return result;
        }
        Class[] ifaces = replClass.getInterfaces();
        if (ifaces != null) {
          for (int i = 0; i < ifaces.length; i++) {
            result = findFieldDeep(ifaces[i], fieldName, fieldType);
            if (result != null) {
              args[index] = result;
              return result;
            }
          }
        }
        if (replClass.getName().equals("java.lang.Object")) {
          StringBuffer msg = new StringBuffer();
          msg.append("NoSuchFieldException in ").append(uglyType.getName())
             .append(' ')
             .append(fieldType.getName())
             .append(' ')
             .append(fieldName);
          throw new RuntimeException(msg.toString());
        }
        replClass = replClass.getSuperclass();
        // When getSuperclass returns null (an interface or a primitive type) the walk continues
        // from the class resolved from this fixed id, so the loop still reaches the
        // "java.lang.Object" check and the error branch.
        if (replClass == null) replClass = resolveClass(80937281092314L, 0);
      }
    }
    return (Field)decoded;
  }

  /**
   * A method matches only when its name, exact return type and exact parameter types, in order,
   * are the same; covariant or widened signatures do not match.
   */
  private static Method findMethod(Class type, String name, Class retType, int count, Class[] args) {
    Method[] meths = type.getDeclaredMethods();
    for (Method meth : meths) {
      if (meth.getName().equals(name) && meth.getReturnType() == retType) {
        Class[] params = meth.getParameterTypes();
        if (params.length == count) {
          boolean same = true;
          for (int i = 0; i < count; i++) {
            if (params[i] != args[i]) {
              same = false;
              break;
            }
          }
          if (same) return meth;
        }
      }
    }
    return null;
  }

  private static Method findMethodDeep(Class type, String name, Class retType, int count, Class[] args) {
    Method result = findMethod(type, name, retType, count, args);
    if (result != null) {
      return result;
    }
    Class[] ifaces = type.getInterfaces();
    if (ifaces != null) {
      for (int i = 0; i < ifaces.length; i++) {
        result = findMethodDeep(ifaces[i], name, retType, count, args);
        if (result != null) return result;
      }
    }
    return null;
  }

  /**
   * Resolves a Method from a descriptor "owner\bname\bparam...\breturn\b" (type ids in base 36)
   * and caches the result in args. Throws RuntimeException listing the full signature when no
   * match is found.
   */
  public static Method methodOf (long lo, long hi) {
    int index = decodeString(lo, hi);
    Object decoded = args[index];
    if (decoded instanceof String) {
      String name = names[index];
      int a = name.indexOf('\b');
      String uglyOwner = name.substring(0, a);
      Class uglyType = resolveClass(Long.parseLong(uglyOwner, 36), 0);
      int b = a + 1;
      a = name.indexOf('\b', b);
      String methName = name.substring(b, a);
      int nameEnd = a;
      int len = -1;
      // Counts the '\b' separators after the method name. For "owner\bname\bA\bB\bR\b" that is
      // three, giving two parameter types and one return type. The descriptor must end with '\b'
      // or the last type id is never counted.
      do {
        ++len;
        b = a + 1;
      } while ((a = name.indexOf('\b', b)) > -1);
      // the last type id is the return type, the ones before it are the parameter types
      int count = len - 1;
      Class[] paramTypes = new Class[count];
      Class retType = null;
      int n = nameEnd + 1;
      // Each id is read up to the next '\b', which is why a trailing separator is required after
      // the return type id.
      for (int i = 0; i < len; i++) {
        b = name.indexOf('\b', n);
        a = b;
        String part = name.substring(n, a);
        Class type = resolveClass(Long.parseLong(part, 36), 0);
        // Every id except the last fills the parameter list in order; the last becomes the return
        // type.
        if (i < count) paramTypes[i] = type;
        else retType = type;
        n = a + 1;
      }
      Class replClass = uglyType;
      while (true) {
        Method result = findMethod(replClass, methName, retType, count, paramTypes);
        if (result != null) {
          args[index] = result;
          return result;
        }
        // Superclasses are searched for a declared method first; interfaces are only tried after
        // the whole superclass chain has failed.
        if (replClass.getName().equals("java.lang.Object")) break;
        replClass = replClass.getSuperclass();
        if (replClass == null) {
          // The class is resolved here but not assigned, so the superclass walk stops at this
          // point and the search moves on to interfaces.
          resolveClass(80937281092314L, 0);
          break;
        }
      }
      // The second pass restarts from the owner class and checks the interfaces of each class in
      // the chain, going depth-first through each interface's superinterfaces.
      replClass = uglyType;
      while (true) {
        Class[] ifaces = replClass.getInterfaces();
        if (ifaces != null) {
          for (int i = 0; i < ifaces.length; i++) {
            Method result = findMethodDeep(ifaces[i], methName, retType, count, paramTypes);
            if (result != null) {
              args[index] = result;
              return result;
            }
          }
        }
        if (replClass.getName().equals("java.lang.Object")) break;
        replClass = replClass.getSuperclass();
        if (replClass == null) replClass = resolveClass(80937281092314L, 0);
      }
      StringBuffer msg = new StringBuffer();
      msg.append("NoSuchMethodException in ").append(uglyType.getName())
         .append(' ')
         .append(retType.getName())
         .append(' ')
         .append(methName)
         .append('(');
      // The separator is added only before a following parameter, so the list has no trailing
      // comma and stays empty for a method with no parameters.
      for (int i = 0; i < count;) {
        msg.append(paramTypes[i].getName());
        if (++i < count) msg.append(", ");
      }
      msg.append(')');
      throw new RuntimeException(msg.toString());
    }
    return (Method)decoded;
  }

  /**
   * These helpers box their arguments into a new Object array in the order given. Each call
   * returns a fresh array, so callers may change it freely.
   */
  public static Object[] packArgs(Object o) {
    return new Object[] {o};
  }

  public static Object[] packArgs(long j) {
    return new Object[] {j};
  }

  public static Object[] packArgs(long j, Object o) {
    return new Object[] {j, o};
  }

  /**
   * Returns a new zero-length array on every call rather than a shared one.
   */
  public static Object[] emptyArgs() {
    return new Object[] {};
  }

  public static Object[] packArgs(long j, Object o, Object o0, Object o1) {
    return new Object[] {j, o, o0, o1};
  }

  public static Object[] packArgs(int i, char c, char c0) {
    return new Object[] {i, c, c0};
  }

  public static Object[] packArgs(int i) {
    return new Object[] {i};
  }

  public static Object[] packArgs(int i, Object o, Object o0, char c,
                                  Object o1, char c0) {
    return new Object[] {i, o, o0, c, o1, c0};
  }

  public static Object[] packArgs(Object o, long j) {
    return new Object[] {o, j};
  }

  public static Object[] packArgs(Object o, Object o0, long j) {
    return new Object[] {o, o0, j};
  }

  public static Object[] pack(Object arg1, Object arg2, long arg3,
                              boolean arg4) {
    return new Object[] {arg1, arg2, arg3, arg4};
  }

  public static Object[] packArgs(long j, Object o, Object o0) {
    return new Object[] {j, o, o0};
  }

  public static Object[] packArgs(Object o, int i, char c, char c0) {
    return new Object[] {o, i, c, c0};
  }

  public static Object[] packArgs(int i, Object o, Object o0, char c,
                                  char c0) {
    return new Object[] {i, o, o0, c, c0};
  }

  public static Object[] packArgs(int i, Object o, char c, char c0,
                                  Object o0) {
    return new Object[] {i, o, c, c0, o0};
  }

  public static Object[] packArgs(int i, Object o, char c, char c0) {
    return new Object[] {i, o, c, c0};
  }

  public static Object[] packArgs(boolean arg1, boolean arg2) {
    return new Object[] {arg1, arg2};
  }

  public static Object[] packArgs(boolean arg1, int arg2, char arg3,
                                  char arg4) {
    return new Object[] {arg1, arg2, arg3, arg4};
  }

  public static Object[] packArgs(long j, Object o, boolean b) {
    return new Object[] {j, o, b};
  }

  public static Object[] pack(Object arg1, Object arg2, int arg3, char arg4,
                              char arg5) {
    return new Object[] {arg1, arg2, arg3, arg4, arg5};
  }

  public static Object[] packArgs(Object o, long j, Object o0) {
    return new Object[] {o, j, o0};
  }

  public static Object[] packArgs(boolean b, long j) {
    return new Object[] {b, j};
  }

  public static Object[] packArgs(Object o, long j, Object o0, Object o1,
                                  Object o2) {
    return new Object[] {o, j, o0, o1, o2};
  }

  public static Object[] packArgs(long j, boolean b) {
    return new Object[] {j, b};
  }

  public static Object[] packArgs(Object o, Object o0) {
    return new Object[] {o, o0};
  }

  public static Object[] packArgs(Object o, Object o0, Object o1, long j,
                                  Object o2) {
    return new Object[] {o, o0, o1, j, o2};
  }

  public static Object[] packArgs(Object o, long j, Object o0, Object o1,
                                  long j0, boolean b) {
    return new Object[] {o, j, o0, o1, j0, b};
  }

  public static Object[] packArgs(int i, char c, char c0, Object o, Object o0) {
    return new Object[] {i, c, c0, o, o0};
  }

  public static Object[] packArgs(boolean b) {
    return new Object[] {b};
  }

  public static Object[] packArgs(int i, char c, Object o, Object o0, char c0,
                                  Object o1) {
    return new Object[] {i, c, o, o0, c0, o1};
  }

  public static Object[] packArgs(Object o, Object o0, Object o1, long j) {
    return new Object[] {o, o0, o1, j};
  }

  public static Object[] packArgs(Object o, Object o0, Object o1, Object o2,
                                  long j) {
    return new Object[] {o, o0, o1, o2, j};
  }

  public static Object[] packArgs(boolean b, long j, boolean b0) {
    return new Object[] {b, j, b0};
  }

  public static Object[] packArgs(boolean b, boolean b0, long j) {
    return new Object[] {b, b0, j};
  }

  public static Object[] packArgs(Object o, boolean b, long j, Object o0) {
    return new Object[] {o, b, j, o0};
  }

  public static Object[] packArgs(int i, char c, char c0, Object o) {
    return new Object[] {i, c, c0, o};
  }

  public static Object[] packArgs(Object o, Object o0, Object o1, Object o2,
                                  long j, Object o3) {
    return new Object[] {o, o0, o1, o2, j, o3};
  }

  public static Object[] packArgs(int i, char c, char c0, long j) {
    return new Object[] {i, c, c0, j};
  }

  public static Object[] packArgs(Object o, boolean b) {
    return new Object[] {o, b};
  }

  public static Object[] packArgs(Object o, int i, Object o0) {
    return new Object[] {o, i, o0};
  }

  public static Object[] packArgs(int i, char c, Object o, char c0, Object o0) {
    return new Object[] {i, c, o, c0, o0};
  }

  public static Object[] packArgs(Object o, Object o0, Object o1, int i,
                                  char c, char c0) {
    return new Object[] {o, o0, o1, i, c, c0};
  }

  public static Object[] packArgs(long j, Object o, Object o0, Object o1,
                                  Object o2) {
    return new Object[] {j, o, o0, o1, o2};
  }

  public static Object[] packArgs(long j, Object o, long j0) {
    return new Object[] {j, o, j0};
  }

  public static Object[] packArgs(int i, Object o, char c, Object o0, char c0,
                                  Object o1) {
    return new Object[] {i, o, c, o0, c0, o1};
  }

  public static Object[] packArgs(Object o, boolean b, long j, boolean b0) {
    return new Object[] {o, b, j, b0};
  }

  public static Object[] packArgs(Object o, int i, boolean b, boolean b0,
                                  char c, char c0) {
    return new Object[] {o, i, b, b0, c, c0};
  }

  public static Object[] packArgs(Object o, boolean b, long j) {
    return new Object[] {o, b, j};
  }

  public static Object[] packArgs(int i, Object o, char c, Object o0,
                                  char c0) {
    return new Object[] {i, o, c, o0, c0};
  }

  public static Object[] packArgs(long j, boolean b, Object o) {
    return new Object[] {j, b, o};
  }

  public static Object[] packArgs(int i, Object o, char c, boolean b,
                                  boolean b0, char c0) {
    return new Object[] {i, o, c, b, b0, c0};
  }

  public static Object[] packArgs(Object o, Object o0, long j, Object o1) {
    return new Object[] {o, o0, j, o1};
  }

  public static Object[] packArgs(Object o, long j, Object o0, Object o1) {
    return new Object[] {o, j, o0, o1};
  }

  public static Object[] packArgs(int i, Object o, int i0, char c, Object o0,
                                  char c0, long j) {
    return new Object[] {i, o, i0, c, o0, c0, j};
  }

  public static Object[] packArgs(int i, char c, char c0, Object o, Object o0,
                                  Object o1) {
    return new Object[] {i, c, c0, o, o0, o1};
  }

  public static Object[] packArgs(int i, Object o, char c, char c0, Object o0,
                                  Object o1) {
    return new Object[] {i, o, c, c0, o0, o1};
  }

  public static Object[] pack(Object arg1, Object arg2, Object arg3,
                              Object arg4, int arg5, char arg6, char arg7,
                              Object arg8, Object arg9, long arg10,
                              boolean arg11) {
    return new Object[] {arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9,
        arg10, arg11};
  }

  public static Object[] packArgs(long j, Object o, Object o0, int i, Object o1,
                                  long j0, Object o2) {
    return new Object[] {j, o, o0, i, o1, j0, o2};
  }

  public static Object[] packArgs(Object o, long j, Object o0, int i, Object o1,
                                  long j0, Object o2, Object o3) {
    return new Object[] {o, j, o0, i, o1, j0, o2, o3};
  }

  public static Object[] packArgs(Object o, Object o0, long j, Object o1,
                                  int i) {
    return new Object[] {o, o0, j, o1, i};
  }

  public static Object[] packArgs(Object o, Object o0, boolean b, Object o1,
                                  long j) {
    return new Object[] {o, o0, b, o1, j};
  }

  public static Object[] pack(int arg1, Object arg2, Object arg3, Object arg4,
                              Object arg5, Object arg6, char arg7, char arg8,
                              Object arg9) {
    return new Object[] {arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9};
  }

  public static Object[] packArgs(int i, char c, Object o, char c0) {
    return new Object[] {i, c, o, c0};
  }

  public static Object[] packArgs(Object o, int i, char c, char c0, Object o0,
                                  Object o1) {
    return new Object[] {o, i, c, c0, o0, o1};
  }

  public static Object[] packArgs(long j, Object o, Object o0, int i) {
    return new Object[] {j, o, o0, i};
  }

  public static Object[] packArgs(Object o, Object o0, Object o1, long j,
                                  Object o2, int i) {
    return new Object[] {o, o0, o1, j, o2, i};
  }

  public static Object[] packArgs(Object o, long j, int i) {
    return new Object[] {o, j, i};
  }

  public static Object[] packArgs(int i, char c, char c0, boolean b) {
    return new Object[] {i, c, c0, b};
  }

  public static Object[] packArgs(Object o, Object o0, int i, Object o1, long j,
                                  long j0, int i0) {
    return new Object[] {o, o0, i, o1, j, j0, i0};
  }

  public static Object[] packArgs(Object o, Object o0, int i, Object o1, long j,
                                  Object o2, long j0) {
    return new Object[] {o, o0, i, o1, j, o2, j0};
  }

  public static Object[] packArgs(Object o, int i, char c, Object o0, char c0) {
    return new Object[] {o, i, c, o0, c0};
  }

  public static Object[] packArgs(Object o, Object o0, long j, Object o1,
                                  Object o2) {
    return new Object[] {o, o0, j, o1, o2};
  }

  public static Object[] packArgs(Object o, Object o0, Object o1, long j,
                                  Object o2, Object o3) {
    return new Object[] {o, o0, o1, j, o2, o3};
  }

  public static Object[] packArgs(boolean b, boolean b0, boolean b1, int i) {
    return new Object[] {b, b0, b1, i};
  }

  public static Object[] packArgs(Object o, Object o0, Object o1, Object o2) {
    return new Object[] {o, o0, o1, o2};
  }

  public static Object[] packArgs(Object o, long j, boolean b) {
    return new Object[] {o, j, b};
  }

}
