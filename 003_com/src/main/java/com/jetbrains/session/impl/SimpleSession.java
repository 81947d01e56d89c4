/*
 * Encodes two stored values, read reflectively in a fixed order, as a two-element Sequence. The
 * key passed to createHandler is XORed with fixed masks to get the vector's constructor arguments,
 * the add arguments and the sequence key. These are the same masks the other encoders use, so the
 * argument layouts match.
 */
package com.jetbrains.session.impl;

import com.jetbrains.codeWithMe.model.MemberResolver;
import com.jetbrains.session.model.protocol.encoding.element.ElementVector;
import com.jetbrains.session.model.protocol.encoding.element.Encodable;
import com.jetbrains.session.model.protocol.encoding.element.IdentifierValue;
import com.jetbrains.session.model.protocol.encoding.element.Primitive;
import com.jetbrains.session.model.protocol.encoding.element.Sequence;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SimpleSession extends Encodable implements CompositeStructure {
  private IdentifierValue reader;
  private Primitive writerKey;

  @Override
  public Primitive createHandler(long key) {
    try {
      long vectorSeed = key ^ 0x33199d8e54c2L;
      int vectorHigh = (int) (vectorSeed >>> 32);
      int vectorMid = (int) (vectorSeed << 32 >>> 48);
      // Key XOR mask split into top 32, middle 16 and low 16 bits, as the vector constructor and
      // add method expect.
      int vectorLow = (int) (vectorSeed << 48 >>> 48);
      long addSeed = key ^ 0xac3d5bf161fL;
      int addHigh = (int) (addSeed >>> 32);
      int addMid = (int) (addSeed << 32 >>> 48);
      int addLow = (int) (addSeed << 48 >>> 48);
      long sequenceKey = key ^ 0x3cd40131e4edL;
      ElementVector vector = new ElementVector(2, vectorHigh, (char) vectorMid, (char) vectorLow);
      // Order matters: the first resolved field takes the first slot and the second field the
      // second, and the Sequence keeps that order.
      Object[] readerArgs = MemberResolver.packArgs(addHigh, (char) addMid, (char) addLow,
          MemberResolver.fieldOf(8452515695375440283L, key).get(this));
      Method addReader = MemberResolver.methodOf(8423137398031766815L, key);
      try {
        addReader.invoke(vector, readerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] writerArgs = MemberResolver.packArgs(addHigh, (char) addMid, (char) addLow,
          MemberResolver.fieldOf(8452478510251248458L, key).get(this));
      Method addWriter = MemberResolver.methodOf(8423137398031766815L, key);
      try {
        addWriter.invoke(vector, writerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The sequence key uses a mask distinct from the vector and add masks.
      return new Sequence(sequenceKey, vector);
    } catch (Throwable t) {
      // Reflection and add failures propagate unchanged to the caller.
      throw sneakyThrow(t);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
