/*
 * Pairs an identifier with a general element value and encodes them as a Sequence of one or two
 * elements. The constructor sets both fields reflectively using the caller's key. createHandler
 * reads ByteArrayHandler's shared flag array. When it is null, the identifier and then the second
 * value, if present, are appended; otherwise only the identifier. Afterwards a non-negative key
 * with ClientSession3 instances present sets that flag to a five-slot array, which changes later
 * encodings here and in ByteArrayHandler.
 */
package com.jetbrains.session.proxy;

import com.intellij.ide.coroutines.ClientSession3;
import com.intellij.remoting.transport.errors.ReflectionFailure;
import com.jetbrains.codeWithMe.model.MemberResolver;
import com.jetbrains.session.model.protocol.encoding.element.ElementValue;
import com.jetbrains.session.model.protocol.encoding.element.ElementVector;
import com.jetbrains.session.model.protocol.encoding.element.Encodable;
import com.jetbrains.session.model.protocol.encoding.element.IdentifierValue;
import com.jetbrains.session.model.protocol.encoding.element.Primitive;
import com.jetbrains.session.model.protocol.encoding.element.Sequence;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PairedSession extends Encodable {
  private IdentifierValue first;
  private ElementValue second;

  /**
   * The key must resolve to this class's fields; values are stored as given, with no null check.
   */
  public PairedSession(IdentifierValue first, ElementValue second,
                       long key) throws IllegalAccessException {
    MemberResolver.fieldOf(-5510974466828480777L, key).set(this, first);
    MemberResolver.fieldOf(-5510882620997252387L, key).set(this, second);
  }

  @Override
  public Primitive createHandler(long key) {
    try {
      long vectorSeed = key ^ 0x33199d8e54c2L;
      int vectorHigh = (int) (vectorSeed >>> 32);
      int vectorMid = (int) (vectorSeed << 32 >>> 48);
      int vectorLow = (int) (vectorSeed << 48 >>> 48);
      long addSeed = key ^ 0xac3d5bf161fL;
      int addHigh = (int) (addSeed >>> 32);
      int addMid = (int) (addSeed << 32 >>> 48);
      int addLow = (int) (addSeed << 48 >>> 48);
      long sequenceKey = key ^ 0x3cd40131e4edL;
      // Read once at the start, so a change made at the end of this call affects only later calls.
      int[] flags = ByteArrayHandler.getFlags();
      ElementVector vector = new ElementVector(2, vectorHigh, (char) vectorMid, (char) vectorLow);
      // Starts as the identifier so that, with flags set, it is the only element appended after
      // the block.
      ElementValue next = (IdentifierValue) MemberResolver.fieldOf(8453909971007178784L, key).get(this);
      // the second value is only appended when no flags are set and it is present
      appendValues:
      {
        if (flags == null) {
          try {
            Object[] firstArgs = MemberResolver.packArgs(addHigh, (char) addMid, (char) addLow, next);
            Method addFirst = MemberResolver.methodOf(8423137398031766815L, key);
            try {
              addFirst.invoke(vector, firstArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // A null second value ends the sequence with the identifier alone.
            if ((ElementValue) MemberResolver.fieldOf(8453870904435346442L, key).get(this) == null) {
              break appendValues;
            }
            next = (ElementValue) MemberResolver.fieldOf(8453870904435346442L, key).get(this);
          } catch (ReflectionFailure failure) {
            throw propagate(failure);
          }
        }
        // Appends the identifier when flags are set, or the second value otherwise.
        Object[] valueArgs = MemberResolver.packArgs(addHigh, (char) addMid, (char) addLow, next);
        Method addValue = MemberResolver.methodOf(8423137398031766815L, key);
        try {
          addValue.invoke(vector, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        Sequence sequence = new Sequence(sequenceKey, vector);
        // Once this sets the flag, later calls here take the one-element path and ByteArrayHandler
        // replaces the ClientSession3 instances, until someone clears the flag.
        if (key >= 0L && ClientSession3.getInstances() != null) {
          ByteArrayHandler.setFlags(new int[5]);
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
   * Returns its argument so the call site can write throw.
   */
  private static ReflectionFailure propagate(ReflectionFailure failure) {
    return failure;
  }

  /**
   * The unchecked cast to T lets any Throwable, checked ones included, be rethrown without
   * declaring it.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
