/*
 * Holds a byte payload and an owning PairedSession and encodes them as a two-element Sequence:
 * owner first, then the payload wrapped in a BytesElement. The constructor sets both fields
 * reflectively and stores the payload only after passing it through a resolved static method. A
 * static int array acts as a shared flag. PairedSession reads and sets it, and when it is non-null
 * at encoding time this class replaces the ClientSession3 instances.
 */
package com.jetbrains.session.proxy;

import com.intellij.ide.coroutines.ClientSession3;
import com.jetbrains.codeWithMe.model.MemberResolver;
import com.jetbrains.session.model.protocol.encoding.element.BytesElement;
import com.jetbrains.session.model.protocol.encoding.element.ElementVector;
import com.jetbrains.session.model.protocol.encoding.element.Encodable;
import com.jetbrains.session.model.protocol.encoding.element.Primitive;
import com.jetbrains.session.model.protocol.encoding.element.Sequence;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ByteArrayHandler extends Encodable {
  private byte[] payload;
  private PairedSession owner;
  /**
   * Shared by all instances and with PairedSession; only null versus non-null is ever tested.
   */
  private static int[] flags;

  static {
    if (getFlags() != null) {
      setFlags(new int[2]);
    }
  }

  public ByteArrayHandler(PairedSession owner, long key, byte[] payload)
    throws Throwable {
    super();
    // Key XOR mask, split into top 32, middle 16 and low 16 bits, supplies the leading arguments
    // of the static call.
    long copySeed = key ^ 0x3e6e65006e4L;
    int copyHigh = (int) (copySeed >>> 32);
    int copyMid = (int) (copySeed << 32 >>> 48);
    int copyLow = (int) (copySeed << 48 >>> 48);
    Object[] args = MemberResolver.packArgs(copyHigh, (char) copyMid, (char) copyLow, payload);
    Method copy = MemberResolver.methodOf(-897813715490890083L, key);
    byte[] copied;
    try {
      // The stored payload is this call's return value, not the array the caller passed in.
      copied = (byte[]) copy.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    MemberResolver.fieldOf(-979276060267228968L, key).set(this, copied);
    // No null check: a null owner is stored and later appended as is.
    MemberResolver.fieldOf(-979360912947672957L, key).set(this, owner);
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
      long bytesKey = key ^ 0x34a56c47dcddL;
      long sequenceKey = key ^ 0x3cd40131e4edL;
      ElementVector vector = new ElementVector(2, vectorHigh, (char) vectorMid, (char) vectorLow);
      Object[] ownerArgs = MemberResolver.packArgs(addHigh, (char) addMid, (char) addLow,
          MemberResolver.fieldOf(8454000586423046073L, key).get(this));
      Method addOwner = MemberResolver.methodOf(8423137398031766815L, key);
      try {
        addOwner.invoke(vector, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Captured before building; non-null leads to replacing the ClientSession3 instances once
      // the sequence exists.
      int[] current = getFlags();
      Object[] payloadArgs = MemberResolver.packArgs(addHigh, (char) addMid, (char) addLow,
          new BytesElement((byte[]) MemberResolver.fieldOf(8454049597068728290L, key).get(this), bytesKey));
      Method addPayload = MemberResolver.methodOf(8423137398031766815L, key);
      try {
        addPayload.invoke(vector, payloadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Sequence sequence = new Sequence(sequenceKey, vector);
      // The sequence is built before this side effect and returned whether or not it runs.
      if (current != null) {
        ClientSession3.setInstances(new ClientSession3[2]);
      }
      return sequence;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Any caller may set or clear the flag; null disables the replacement here and gives
   * PairedSession its two-element layout.
   */
  public static void setFlags(int[] flags) {
    ByteArrayHandler.flags = flags;
  }

  public static int[] getFlags() {
    return flags;
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
