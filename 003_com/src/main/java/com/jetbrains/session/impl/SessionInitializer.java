/*
 * Encodes its stored parts as one Sequence: a static integer, the writer session, a
 * ByteArrayHandler around the key source and data, the cursor wrapper, then one or two big
 * integers. createHandler derives every argument from the caller's key by XOR with fixed masks. It
 * appends each element to an ElementVector through a reflectively resolved add method, then wraps
 * the vector in a Sequence. Fields are read reflectively, so they must be populated before
 * encoding. Shared state in SessionFlags and ClientSession3 decides how many integers are appended
 * and whether a side effect runs.
 */
package com.jetbrains.session.impl;

import com.intellij.ide.coroutines.ClientSession3;
import com.intellij.remoting.transport.errors.ReflectionFailure;
import com.jetbrains.codeWithMe.model.MemberResolver;
import com.jetbrains.session.model.protocol.encoding.crypto.prime.KeySource;
import com.jetbrains.session.model.protocol.encoding.element.ElementVector;
import com.jetbrains.session.model.protocol.encoding.element.Encodable;
import com.jetbrains.session.model.protocol.encoding.element.IntegerElement;
import com.jetbrains.session.model.protocol.encoding.element.Primitive;
import com.jetbrains.session.model.protocol.encoding.element.Sequence;
import com.jetbrains.session.proxy.ByteArrayHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

public class SessionInitializer extends Encodable implements CompositeStructure {
  /**
   * Set once in the static initializer from a reflectively resolved static factory called with 1;
   * if that call fails, the class fails to initialize.
   */
  private static final BigInteger constant;

  private SimpleSession writer;
  private KeySource source;
  private ModelWrapper cursor;
  private BigInteger modulus;
  private BigInteger exponent;
  private byte[] data;

  static {
    try {
      long seed = 15401383591962L;
      Object[] args = MemberResolver.packArgs(1L);
      Method factory = MemberResolver.methodOf(-9015586562281042341L, seed);
      BigInteger value;
      try {
        value = (BigInteger) factory.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the factory's own exception is the one that escapes.
        throw e.getTargetException();
      }
      constant = value;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public Primitive createHandler(long key) {
    try {
      // Each argument triple comes from one long, key XOR a mask, split into the top 32 bits, the
      // next 16 and the low 16; for example a seed of 0x0000000100020003 gives 1, 2 and 3.
      long vectorSeed = key ^ 0x33199d8e54c2L;
      int vectorHigh = (int) (vectorSeed >>> 32);
      int vectorMid = (int) (vectorSeed << 32 >>> 48);
      int vectorLow = (int) (vectorSeed << 48 >>> 48);
      long integerKey = key ^ 0x23a263556371L;
      long addSeed = key ^ 0xac3d5bf161fL;
      int addHigh = (int) (addSeed >>> 32);
      int addMid = (int) (addSeed << 32 >>> 48);
      int addLow = (int) (addSeed << 48 >>> 48);
      long handlerKey = key ^ 0x7bd9b6974e33L;
      long sequenceKey = key ^ 0x3cd40131e4edL;
      // Six matches the most elements appended below: four fixed ones plus up to two integers.
      ElementVector vector = new ElementVector(6, vectorHigh, (char) vectorMid, (char) vectorLow);
      // elements are appended through the vector's add method, looked up reflectively
      Object[] versionArgs = MemberResolver.packArgs(addHigh, (char) addMid, (char) addLow,
          new IntegerElement((BigInteger) MemberResolver.fieldOf(8422998382847515779L, key).get(null), integerKey));
      Method addVersion = MemberResolver.methodOf(8423137398031766815L, key);
      try {
        addVersion.invoke(vector, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Read once here: null selects the branch that can append two integers, and any other value
      // appends exactly one.
      String[] flags = SessionFlags.get();
      Object[] writerArgs = MemberResolver.packArgs(addHigh, (char) addMid, (char) addLow,
          MemberResolver.fieldOf(8423779556840402756L, key).get(this));
      Method addWriter = MemberResolver.methodOf(8423137398031766815L, key);
      try {
        addWriter.invoke(vector, writerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The key source and data bytes go into a ByteArrayHandler built with the key XOR its own
      // mask; that handler stores the result of a resolved static call, not the caller's array.
      Object[] sourceArgs = MemberResolver.packArgs(addHigh, (char) addMid, (char) addLow,
          new ByteArrayHandler((KeySource) MemberResolver.fieldOf(8423747297365689933L, key).get(this), handlerKey,
              (byte[]) MemberResolver.fieldOf(8423928479141462996L, key).get(this)));
      Method addSource = MemberResolver.methodOf(8423137398031766815L, key);
      try {
        addSource.invoke(vector, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] cursorArgs = MemberResolver.packArgs(addHigh, (char) addMid, (char) addLow,
          MemberResolver.fieldOf(8423853229181426137L, key).get(this));
      Method addCursor = MemberResolver.methodOf(8423137398031766815L, key);
      try {
        addCursor.invoke(vector, cursorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Built before the branch so that, when flags are set, this first integer is the single one
      // appended after the block.
      IntegerElement next = new IntegerElement((BigInteger) MemberResolver.fieldOf(8423496852394713343L, key).get(this), integerKey);
      // the exponent is only appended when no flags are set and it is present
      appendIntegers:
      {
        if (flags == null) {
          try {
            Object[] modulusArgs = MemberResolver.packArgs(addHigh, (char) addMid, (char) addLow, next);
            Method addModulus = MemberResolver.methodOf(8423137398031766815L, key);
            try {
              addModulus.invoke(vector, modulusArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The second integer is optional: when its field is null, only the first has been
            // added and the final append is skipped, leaving five elements.
            if ((BigInteger) MemberResolver.fieldOf(8423446959381773933L, key).get(this) == null) {
              break appendIntegers;
            }
            next = new IntegerElement((BigInteger) MemberResolver.fieldOf(8423446959381773933L, key).get(this), integerKey);
          } catch (ReflectionFailure failure) {
            throw propagate(failure);
          }
        }
        // Reached with the first integer when flags are set, or with the second when flags are
        // null and it is present.
        Object[] integerArgs = MemberResolver.packArgs(addHigh, (char) addMid, (char) addLow, next);
        Method addInteger = MemberResolver.methodOf(8423137398031766815L, key);
        try {
          addInteger.invoke(vector, integerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        Sequence sequence = new Sequence(sequenceKey, vector);
        // With a positive key and flags set, the shared ClientSession3 instances are replaced by a
        // new two-slot array; the sequence is returned either way.
        if (key > 0L && flags != null) {
          ClientSession3.setInstances(new ClientSession3[2]);
        }
        return sequence;
      } catch (ReflectionFailure failure) {
        throw propagate(failure);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns its argument so the call site can write throw and the compiler sees the path end.
   */
  private static ReflectionFailure propagate(ReflectionFailure failure) {
    return failure;
  }

  /**
   * The cast to T is unchecked under erasure, so any Throwable, checked ones included, is rethrown
   * as is; the return type only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
