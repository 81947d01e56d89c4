/*
 * Routes dynamic plugin load and unload callbacks into a batched, deferred processing path. Each
 * callback turns the descriptor into a set of plugin ids and passes it, with a derived key, to an
 * instance method resolved through MemberResolver. That stage adds the ids to shared state and may
 * schedule the no-arg Y as a Runnable. Y drains a shared set under its monitor and hands the
 * snapshot to M, which guards the work with a flag, checks readiness and the owner's state,
 * applies the ids, and can hand them back for another attempt. Every reflective call unwraps
 * InvocationTargetException, and the surrounding methods rethrow any Throwable unchecked.
 */
package com.intellij.ide.Y.l;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Listens to dynamic plugin load/unload events and hands the affected plugin ids
 * over for processing. Fields and methods are reached reflectively by name.
 */
public class Y9 implements DynamicPluginListener {
  /**
   * Both flags start false in the constructor and, being final, always refer to the same
   * AtomicBoolean objects; code below reaches instance fields only through MemberResolver.fieldOf
   * lookups.
   */
  private final AtomicBoolean M;
  private final AtomicBoolean Y;
  /**
   * Holds the set returned by the static call made in the constructor, which receives a fresh
   * empty HashSet; that result is cast unchecked to a set of plugin ids.
   */
  private final Set<PluginId> I;
  /**
   * Owning instance passed to the constructor; M5 also supplies the static M(), whose null or
   * non-null result picks branches throughout the methods below.
   */
  final M5 this$0;

  /**
   * Five entries produced by the static initializer; decodeString reads them by index and decodes
   * them further.
   */
  private static final String[] decodedStrings;
  /**
   * Same length as decodedStrings; slot i caches the fully decoded form of decodedStrings[i] after
   * its first lookup.
   */
  private static final String[] stringCache;

  // Decrypts the string table in two passes, one chunk at a time.
  static {
    // Five slots, one for each chunk the two passes produce together; a sixth chunk would overflow
    // this array.
    String[] strings = new String[5];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    // Length of the first chunk of a pass; each later chunk length is read from the data character
    // that follows the previous chunk.
    char chunkLength = '>';
    // Starts at -1 so the increment at the top of the loop lands on 0; afterwards it points at a
    // length character, and the increment steps past it.
    int position = -1;
    int key = 117;
    boolean secondPass = false;
    while (true) {
      position++;
      // Copies the current chunk, so the XOR below edits a private char array and leaves the
      // source string untouched.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period seven over the chunk index, so position 7 reuses the mask of
        // position 0.
        switch (index % 7) {
          case 0: mask = 101; break;
          case 1: mask = 122; break;
          case 2: mask = 92; break;
          case 3: mask = 69; break;
          case 4: mask = 108; break;
          case 5: mask = 104; break;
          default: mask = 51; break;
        }
        // With key 117, index 8 gives 8 % 7 = 1, mask 122, and each char is XORed with 117 ^ 122 =
        // 15.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning means equal decoded strings share one instance.
      strings[count++] = new String(chars).intern();
      // Advances to the next length character; only while it is still inside the data does the
      // loop read a new chunk length and continue.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The loop runs two passes in total: the first pass switches to the second data set, and the
      // end of the second pass exits.
      if (secondPass) {
        break;
      }
      data = "";
      dataLength = ""
          .length();
      // The second pass restarts from position -1, with its own first chunk length and key.
      chunkLength = '\f';
      position = -1;
      key = 80;
      secondPass = true;
    }
    decodedStrings = strings;
    stringCache = new String[5];
  }

  /**
   * Stores the owner, creates both flags false, then builds the id set by invoking a static method
   * resolved from a fixed id and the key parameter. Any Throwable, including the unwrapped cause
   * of a failed reflective call, leaves through sneakyThrow, so the constructor declares no
   * checked exceptions.
   */
  protected Y9(long key, M5 owner) {
    try {
      this$0 = owner;
      M = new AtomicBoolean(false);
      Y = new AtomicBoolean(false);
      // packArgs wraps the fresh HashSet as the single reflective argument.
      Object[] args = MemberResolver.packArgs(new HashSet<>());
      Method m = MemberResolver.methodOf(6789069234780731663L, key);
      Set<PluginId> ids;
      try {
        ids = (Set<PluginId>) m.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        // Rethrows the cause rather than the reflective wrapper, so callers see the real failure.
        throw e.getTargetException();
      }
      I = ids;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Uses a fixed key to resolve three static or instance methods: one reached only for a null
   * descriptor, one that maps the plugin id to a set, and one that receives that set on this
   * instance with the derived key.
   */
  @Override
  public void pluginLoaded(@NotNull IdeaPluginDescriptor pluginDescriptor) {
    try {
      long key = 1727133548786L;
      // The XORed key travels with the id set to the next stage, which derives its own key from
      // it.
      long derivedKey = key ^ 0xdd4db6d2439L;
      try {
        // The parameter is annotated @NotNull, yet a null still gets its own reflective call with
        // argument 0 before the id is read.
        if (pluginDescriptor == null) {
          Object[] args = MemberResolver.packArgs(0);
          Method m = MemberResolver.methodOf(-9060663238545186184L, key);
          try {
            m.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        // unwrapError returns its argument unchanged, so this simply rethrows the same
        // IllegalArgumentException.
        throw unwrapError(e);
      }

      // The id is looked up only after the null branch, so a non-null descriptor is required from
      // here on.
      Object[] args = MemberResolver.packArgs(pluginDescriptor.getPluginId());
      Method m = MemberResolver.methodOf(-9024782754158416281L, key);
      Object pluginIds;
      try {
        pluginIds = m.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] args2 = MemberResolver.packArgs(pluginIds, derivedKey);
      Method m2 = MemberResolver.methodOf(-9053266870617472079L, key);
      try {
        // Invoked on this instance, so the resolved method runs against this listener's own
        // fields.
        m2.invoke(this, args2);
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
   * Mirrors pluginLoaded step for step, with its own key, method ids and XOR constant; the null
   * branch passes 1 instead of 0.
   */
  @Override
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
    try {
      long key = 128390046582292L;
      long derivedKey = key ^ 0x7883d95d22dfL;

      try {
        if (pluginDescriptor == null) {
          Object[] args = MemberResolver.packArgs(1);
          Method m = MemberResolver.methodOf(-8888843849223183202L, key);
          try {
            m.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
      Object[] args = MemberResolver.packArgs(pluginDescriptor.getPluginId());
      Method m = MemberResolver.methodOf(-8923897292417603455L, key);
      Object pluginIds;
      try {
        pluginIds = m.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] args2 = MemberResolver.packArgs(pluginIds, derivedKey);
      Method m2 = MemberResolver.methodOf(-8882751132716726953L, key);
      try {
        m2.invoke(this, args2);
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
   * Derives the next stage's key, asks a method on an instance field for a long value for these
   * ids, and forwards the ids, that value and the key split into three parts.
   */
  void Y(Set<Object> pluginIds, long key) {
    try {
      long derivedKey = key ^ 0x58db7573e462L;
      // The key is split into its high 32 bits, the next 16 bits and the low 16 bits; for
      // 0x0000123456789ABC that gives 0x1234, 0x5678 and 0x9ABC. Only the low 48 bits survive as
      // the middle and low parts, and the receiver rebuilds the long from them.
      int keyHigh = (int) (derivedKey >>> 32);
      int keyMiddle = (int) (derivedKey << 32 >>> 48);
      int keyLow = (int) (derivedKey << 48 >>> 48);

      Object target = MemberResolver.fieldOf(-6456587922660614419L, key).get(this);
      Object[] args = MemberResolver.packArgs(pluginIds);
      Method m2 = MemberResolver.methodOf(-6450444772610487745L, key);
      long stamp;
      try {
        // The result is cast to Long and unboxed into stamp, which later becomes the first
        // argument of the scheduling call.
        stamp = (Long) m2.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The two 16-bit parts travel as chars, which are unsigned, so the bit pattern is kept
      // exactly for the receiver to reassemble.
      Object[] args2 = MemberResolver.pack(keyHigh, pluginIds, (char) keyMiddle, (char) keyLow, stamp);
      Method m3 = MemberResolver.methodOf(-6415105968070695545L, key);
      try {
        m3.invoke(this, args2);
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
   * Records the ids through a method on an instance field, then decides whether to schedule the
   * no-arg Y as a Runnable with stamp and a callback key. Only a false result from the last check
   * schedules anything.
   */
  void Y(int keyHigh, Set<Object> pluginIds, char keyMiddle, char keyLow, long stamp) {
    try {
      // Reverses the split done by the caller: 0x1234 << 32 | 0x5678 << 16 | 0x9ABC rebuilds
      // 0x123456789ABC. The <<48>>>32 on the middle char drops any bits above 16 before placing
      // it.
      long key = ((long) keyHigh) << 32 | ((long) keyMiddle) << 48 >>> 32 | ((long) keyLow) << 48 >>> 48;
      long callbackKey = key ^ 0x552ec7fb2a03L;

      // When this returns null, only the first check below runs and its result alone decides
      // scheduling.
      String flag = M5.M();
      boolean pending;
      try {
        Object target = MemberResolver.fieldOf(4756971636249933103L, key).get(this);
        Object[] args = MemberResolver.packArgs(pluginIds);
        Method m2 = MemberResolver.methodOf(4757161592486821091L, key);
        try {
          pending = (Boolean) m2.invoke(target, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With a non-null flag, a false first result returns early, and a true one is followed by
        // a second call passing true whose result replaces pending.
        if (flag != null) {
          if (!pending) {
            return;
          }
          Object target2 = MemberResolver.fieldOf(4757103730117774425L, key).get(this);
          Object[] args2 = MemberResolver.packArgs(true);
          Method m3 = MemberResolver.methodOf(4685919147170445185L, key);
          try {
            pending = (Boolean) m3.invoke(target2, args2);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }

      try {
        // While the check keeps returning true, no further Runnable is scheduled, so repeated
        // events before the scheduled run are batched into one call.
        if (!pending) {
          // this::Y can only resolve to the no-arg private Y, because Runnable needs a method with
          // no parameters and no result.
          Object[] args = MemberResolver.packArgs(stamp, (Runnable) this::Y, callbackKey);
          Method m = MemberResolver.methodOf(4827100034498550524L, key);
          try {
            m.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Processes one snapshot of plugin ids. It returns early on an empty set, guards the work with a
   * flag on an instance field, checks readiness and the owner's state, applies the ids to the
   * owner, resets the flag, and finally may pass the ids back to be tried again.
   */
  private void M(int keyHigh, char keyMiddle, Set<Object> pluginIds, char keyLow) {
    try {
      long key = ((long) keyHigh) << 32 | ((long) keyMiddle) << 48 >>> 32 | ((long) keyLow) << 48 >>> 48;
      // Each XOR yields a separate key: checkKey is split into three parts for the readiness call,
      // applyKey goes to the apply call, and requeueKey to the requeue call.
      long checkKey = key ^ 0x714f4ea4d1bdL;
      int checkHigh = (int) (checkKey >>> 32);
      int checkMiddle = (int) (checkKey << 32 >>> 48);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long applyKey = key ^ 0x579429e907deL;
      long requeueKey = key ^ 0x7fa9b2e49abL;
      String flag = M5.M();

      boolean empty;
      try {
        Object[] args = MemberResolver.emptyArgs();
        Method m2 = MemberResolver.methodOf(-1395127335395082810L, key);
        try {
          // The no-arg method is invoked on the id set itself, and its Boolean result is treated
          // as the empty test.
          empty = (Boolean) m2.invoke(pluginIds, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With a non-null flag, an empty set returns at once and requeue starts false; with a null
        // flag, the test result becomes the starting requeue value.
        if (flag != null) {
          if (empty) {
            return;
          }
          empty = false;
        }
      }
      catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }

      // Set when the plugin ids have to be handed back for another attempt.
      boolean requeue = empty;
      // Leaving this block by break skips the outer catch, so only the normal requeue step at the
      // end runs.
      done:
      {
        try {
          boolean busyResult;
          result:
          {
            busy:
            {
              Object busyFlag = MemberResolver.fieldOf(-1166756396248922427L, key).get(this);
              Object[] busyArgs = MemberResolver.packArgs(true);
              Method busyMethod = MemberResolver.methodOf(-1382915685640431032L, key);
              try {
                // Calls a method with true on an instance field; a true result means the guard was
                // already held, and the ids are marked for requeue without further work.
                busyResult = (Boolean) busyMethod.invoke(busyFlag, busyArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // With a null flag, the guard result becomes requeue directly, and readiness, apply
              // and reset are all skipped.
              if (flag == null) {
                break result;
              }
              if (busyResult) {
                break busy;
              }
              skipReset:
              {
                reset:
                {
                  try {
                    boolean outcome;
                    assign:
                    {
                      defer:
                      {
                        afterApply:
                        {
                          M5 owner;
                          apply:
                          {
                            // The readiness check receives checkKey split into an int and two
                            // chars, the same layout used by the key-passing methods.
                            Object[] readyArgs = MemberResolver.packArgs(checkHigh, (char) checkMiddle, (char) checkLow);
                            Method readyMethod = MemberResolver.methodOf(-1166936248106006143L, key);
                            try {
                              outcome = (Boolean) readyMethod.invoke(null, readyArgs);
                            }
                            catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            // With a null flag, the readiness result becomes requeue without
                            // applying, and the guard is still reset afterwards.
                            if (flag == null) {
                              break assign;
                            }
                            // Not ready: control reaches outcome = true, so the ids are requeued,
                            // and the guard is reset below.
                            if (!outcome) {
                              break defer;
                            }
                            owner = (M5) MemberResolver.fieldOf(-1166836353819551930L, key).get(this);
                            if (keyMiddle < '\0') {
                              break afterApply;
                            }
                            if (flag != null) {
                              // Reads a state object from a field of the owner and compares it by
                              // identity with a static M3 field; any other state defers and
                              // requeues just as an unready check does.
                              Object holder = MemberResolver.fieldOf(-1197443097451630040L, key).get(owner);
                              Object[] stateArgs = MemberResolver.emptyArgs();
                              Method stateMethod = MemberResolver.methodOf(-1382656839040026369L, key);
                              Object state;
                              try {
                                state = stateMethod.invoke(holder, stateArgs);
                              }
                              catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              if (state != (M3) MemberResolver.fieldOf(-1197486544814518929L, key).get(null)) {
                                break defer;
                              }
                              owner = (M5) MemberResolver.fieldOf(-1166836353819551930L, key).get(this);
                            }
                          }
                          // The apply call runs on the owner object read from this instance, with
                          // applyKey and the whole snapshot.
                          Object[] applyArgs = MemberResolver.packArgs(applyKey, pluginIds);
                          Method applyMethod = MemberResolver.methodOf(-1166689533639631886L, key);
                          try {
                            applyMethod.invoke(owner, applyArgs);
                          }
                          catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        }
                        // A negative keyHigh leaves through skipReset, which jumps past the guard
                        // reset below.
                        if (keyHigh < 0) {
                          break skipReset;
                        }
                        // After a successful apply with a non-null flag, control bypasses the
                        // requeue assignment, so requeue keeps its starting value of false.
                        if (flag != null) {
                          break reset;
                        }
                      }
                      outcome = true;
                    }
                    // Reached after a deferral or on the null-flag path; it sets whether the ids
                    // are handed back.
                    requeue = outcome;
                  }
                  catch (Throwable e) {
                    // Resets the guard with false before rethrowing, so a failure in readiness,
                    // state check or apply leaves the guard released.
                    Object resetFlag = MemberResolver.fieldOf(-1166756396248922427L, key).get(this);
                    Object[] resetArgs = MemberResolver.packArgs(false);
                    Method resetMethod = MemberResolver.methodOf(-1432383113745428091L, key);
                    try {
                      resetMethod.invoke(resetFlag, resetArgs);
                    }
                    catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    throw e;
                  }
                }
                // Normal-path reset of the guard, reached after apply, after a deferral, and on
                // the null-flag readiness path.
                Object resetFlag = MemberResolver.fieldOf(-1166756396248922427L, key).get(this);
                Object[] resetArgs = MemberResolver.packArgs(false);
                Method resetMethod = MemberResolver.methodOf(-1432383113745428091L, key);
                try {
                  resetMethod.invoke(resetFlag, resetArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              // With a non-null flag, every path that reached the reset ends here and goes
              // straight to the final requeue step.
              if (keyMiddle < '\0' || flag != null) {
                break done;
              }
            }
            busyResult = true;
          }
          requeue = busyResult;
        }
        catch (Throwable e) {
          // Even when the work throws, ids already marked for requeue are handed back before the
          // exception propagates.
          if (keyLow >= '\0' && requeue) {
            Object[] requeueArgs = MemberResolver.packArgs(pluginIds, requeueKey);
            Method requeueMethod = MemberResolver.methodOf(-1166890176659853789L, key);
            try {
              requeueMethod.invoke(this, requeueArgs);
            }
            catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          }
          throw e;
        }
      }
      try {
        // Hands the ids and requeueKey to an instance method so they can be processed again later.
        if (keyLow >= '\0' && requeue) {
          Object[] requeueArgs = MemberResolver.packArgs(pluginIds, requeueKey);
          Method m = MemberResolver.methodOf(-1166890176659853789L, key);
          try {
            m.invoke(this, requeueArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs as the scheduled Runnable. It calls a method with false on an instance field, snapshots
   * and clears the shared id set, then processes the snapshot with a key split into three parts.
   */
  private void Y() {
    try {
      long key = 41834712528958L;
      long derivedKey = key ^ 0x2db00640155eL;
      int keyHigh = (int) (derivedKey >>> 32);
      int keyMiddle = (int) (derivedKey << 32 >>> 48);
      int keyLow = (int) (derivedKey << 48 >>> 48);

      // This call happens before the snapshot, so it precedes taking the ids.
      Object target = MemberResolver.fieldOf(-390737628292008754L, key).get(this);
      Object[] args = MemberResolver.packArgs(false);
      Method m = MemberResolver.methodOf(-486095646815714085L, key);
      try {
        m.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet<Object> snapshot;
      // Copying and clearing under the set's own monitor means no code that holds that monitor can
      // change the set between the two steps; ids it adds later stay queued for the next run.
      synchronized ((Set<Object>) MemberResolver.fieldOf(-390868764380066376L, key).get(this)) {
        snapshot = new HashSet<>((Set<Object>) MemberResolver.fieldOf(-390868764380066376L, key).get(this));
        Object queued = MemberResolver.fieldOf(-390868764380066376L, key).get(this);
        Object[] clearArgs = MemberResolver.emptyArgs();
        Method m2 = MemberResolver.methodOf(-391457941315471294L, key);
        try {
          m2.invoke(queued, clearArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Only the copy is passed on, so processing runs outside the lock and never sees later
      // additions.
      Object[] args2 = MemberResolver.packArgs(keyHigh, (char) keyMiddle, snapshot, (char) keyLow);
      Method m3 = MemberResolver.methodOf(-391373630247495244L, key);
      try {
        m3.invoke(this, args2);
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
   * Always throws an IllegalArgumentException, built by String.format from a decoded format string
   * and three decoded arguments.
   */
  private static void Y(int argument) {
    long xorKey = 63356449499855L;

    String flag = M5.M();
    // Each decodeString call derives its cache index from its first and third arguments, and its
    // decoding seed from its second and third.
    String format = decodeString(-1386851670 + -(char) -1018, -1386982740 - -(char) -1219, (int) xorKey);
    Object[] formatArgs = new Object[3];
    formatArgs[0] = decodeString(-1386851670 + -(char) -1019, 1386982740 - (char) -12888, (int) xorKey);
    formatArgs[1] = decodeString(-1386851670 + -(char) -1020, -1386851670 + -(char) -3357, (int) xorKey);

    if (flag != null) {
      // The third argument depends on the caller's code only when the flag is non-null: 1 picks
      // one string and any other value picks another. With a null flag it stays null.
      switch (argument) {
        case 1:
          formatArgs[2] = decodeString(-1386851670 + -(char) -1014, 1386982740 - (char) -4687, (int) xorKey);
          break;
        default:
          formatArgs[2] = decodeString(-1386851670 + -(char) -1021, -1386982740 - -(char) -16538, (int) xorKey);
          break;
      }
    }

    String message = String.format(format, formatArgs);
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns the exception unchanged; call sites throw it, so the net effect is a plain rethrow.
   */
  private static IllegalArgumentException unwrapError(IllegalArgumentException error) {
    return error;
  }

  /**
   * Returns the decoded string at an index derived from n0 and n2, decoding it once and serving
   * later calls from stringCache.
   */
  private static String decodeString(int n0, int n1, int n2) {
    // if cache hit, return
    int idx = (n0 ^ n2 ^ 0xFFFFFC6B) & 0xFFFF;
    // The 16-bit mask allows indexes up to 65535, but only indexes within the five-entry tables
    // can be served.
    if (stringCache[idx] != null) {
      return stringCache[idx];
    }

    // decrypt
    char[] chars = decodedStrings[idx].toCharArray();
    // The low byte of the first character selects the starting offset, and that character is
    // itself decoded at index 0.
    int seed = chars[0] & 0xFF;
    int offset;
    // The switch maps each value from 0 to 254 to its own offset; 255 takes the default.
    switch (seed) {
      case   0: offset = 228; break;
      case   1: offset = 218; break;
      case   2: offset =  32; break;
      case   3: offset =  55; break;
      case   4: offset =  25; break;
      case   5: offset = 174; break;
      case   6: offset =  79; break;
      case   7: offset = 205; break;
      case   8: offset = 226; break;
      case   9: offset = 193; break;
      case  10: offset = 100; break;
      case  11: offset = 122; break;
      case  12: offset = 133; break;
      case  13: offset = 147; break;
      case  14: offset =  11; break;
      case  15: offset = 222; break;
      case  16: offset = 136; break;
      case  17: offset =  68; break;
      case  18: offset = 197; break;
      case  19: offset =   1; break;
      case  20: offset = 247; break;
      case  21: offset =  17; break;
      case  22: offset = 206; break;
      case  23: offset = 195; break;
      case  24: offset = 116; break;
      case  25: offset =  57; break;
      case  26: offset = 210; break;
      case  27: offset = 163; break;
      case  28: offset = 217; break;
      case  29: offset =  98; break;
      case  30: offset = 246; break;
      case  31: offset =  70; break;
      case  32: offset = 207; break;
      case  33: offset =  77; break;
      case  34: offset = 227; break;
      case  35: offset = 110; break;
      case  36: offset = 236; break;
      case  37: offset =  47; break;
      case  38: offset =   2; break;
      case  39: offset =  36; break;
      case  40: offset = 249; break;
      case  41: offset = 171; break;
      case  42: offset =  38; break;
      case  43: offset = 129; break;
      case  44: offset = 173; break;
      case  45: offset =  90; break;
      case  46: offset =  62; break;
      case  47: offset = 160; break;
      case  48: offset =  49; break;
      case  49: offset = 153; break;
      case  50: offset =  33; break;
      case  51: offset =  69; break;
      case  52: offset = 121; break;
      case  53: offset = 201; break;
      case  54: offset =  18; break;
      case  55: offset = 169; break;
      case  56: offset = 245; break;
      case  57: offset = 184; break;
      case  58: offset =  64; break;
      case  59: offset = 127; break;
      case  60: offset = 104; break;
      case  61: offset =  28; break;
      case  62: offset = 241; break;
      case  63: offset =  13; break;
      case  64: offset = 189; break;
      case  65: offset = 120; break;
      case  66: offset =  27; break;
      case  67: offset =   4; break;
      case  68: offset = 187; break;
      case  69: offset =  65; break;
      case  70: offset =  31; break;
      case  71: offset =  56; break;
      case  72: offset =   7; break;
      case  73: offset = 240; break;
      case  74: offset =  61; break;
      case  75: offset =   5; break;
      case  76: offset =  95; break;
      case  77: offset = 178; break;
      case  78: offset = 182; break;
      case  79: offset = 250; break;
      case  80: offset =  51; break;
      case  81: offset = 150; break;
      case  82: offset = 172; break;
      case  83: offset = 219; break;
      case  84: offset =  71; break;
      case  85: offset = 234; break;
      case  86: offset = 200; break;
      case  87: offset = 155; break;
      case  88: offset = 138; break;
      case  89: offset =  34; break;
      case  90: offset = 101; break;
      case  91: offset =  63; break;
      case  92: offset = 208; break;
      case  93: offset = 131; break;
      case  94: offset = 211; break;
      case  95: offset = 244; break;
      case  96: offset = 248; break;
      case  97: offset =  94; break;
      case  98: offset =  93; break;
      case  99: offset = 135; break;
      case 100: offset = 238; break;
      case 101: offset = 212; break;
      case 102: offset = 137; break;
      case 103: offset =  83; break;
      case 104: offset =  84; break;
      case 105: offset = 177; break;
      case 106: offset =  30; break;
      case 107: offset =  15; break;
      case 108: offset = 209; break;
      case 109: offset = 157; break;
      case 110: offset = 232; break;
      case 111: offset =  59; break;
      case 112: offset = 142; break;
      case 113: offset =  22; break;
      case 114: offset = 106; break;
      case 115: offset =  46; break;
      case 116: offset = 221; break;
      case 117: offset = 168; break;
      case 118: offset =  78; break;
      case 119: offset =  10; break;
      case 120: offset = 192; break;
      case 121: offset = 175; break;
      case 122: offset = 108; break;
      case 123: offset = 161; break;
      case 124: offset = 102; break;
      case 125: offset = 183; break;
      case 126: offset = 243; break;
      case 127: offset =  81; break;
      case 128: offset = 254; break;
      case 129: offset =  99; break;
      case 130: offset = 251; break;
      case 131: offset =  39; break;
      case 132: offset = 176; break;
      case 133: offset = 202; break;
      case 134: offset =  58; break;
      case 135: offset =  40; break;
      case 136: offset = 185; break;
      case 137: offset = 154; break;
      case 138: offset =  29; break;
      case 139: offset =  87; break;
      case 140: offset = 118; break;
      case 141: offset = 139; break;
      case 142: offset = 166; break;
      case 143: offset = 125; break;
      case 144: offset =  37; break;
      case 145: offset = 230; break;
      case 146: offset =  75; break;
      case 147: offset =  24; break;
      case 148: offset = 145; break;
      case 149: offset = 109; break;
      case 150: offset =  19; break;
      case 151: offset = 214; break;
      case 152: offset =  76; break;
      case 153: offset = 220; break;
      case 154: offset = 199; break;
      case 155: offset = 167; break;
      case 156: offset =  52; break;
      case 157: offset = 229; break;
      case 158: offset =  73; break;
      case 159: offset =  53; break;
      case 160: offset =  48; break;
      case 161: offset = 134; break;
      case 162: offset =  44; break;
      case 163: offset = 113; break;
      case 164: offset = 162; break;
      case 165: offset = 213; break;
      case 166: offset = 128; break;
      case 167: offset = 114; break;
      case 168: offset = 252; break;
      case 169: offset =  14; break;
      case 170: offset = 151; break;
      case 171: offset = 105; break;
      case 172: offset =  16; break;
      case 173: offset =  89; break;
      case 174: offset =  91; break;
      case 175: offset =  12; break;
      case 176: offset =  88; break;
      case 177: offset =  86; break;
      case 178: offset =  20; break;
      case 179: offset = 233; break;
      case 180: offset = 186; break;
      case 181: offset =  26; break;
      case 182: offset = 141; break;
      case 183: offset = 111; break;
      case 184: offset = 119; break;
      case 185: offset = 158; break;
      case 186: offset =   6; break;
      case 187: offset = 156; break;
      case 188: offset = 237; break;
      case 189: offset =  42; break;
      case 190: offset = 235; break;
      case 191: offset = 140; break;
      case 192: offset = 124; break;
      case 193: offset = 148; break;
      case 194: offset = 103; break;
      case 195: offset =  92; break;
      case 196: offset = 231; break;
      case 197: offset = 196; break;
      case 198: offset = 152; break;
      case 199: offset = 215; break;
      case 200: offset = 225; break;
      case 201: offset = 112; break;
      case 202: offset = 181; break;
      case 203: offset =  80; break;
      case 204: offset = 130; break;
      case 205: offset = 132; break;
      case 206: offset =  54; break;
      case 207: offset =   3; break;
      case 208: offset =  35; break;
      case 209: offset =  60; break;
      case 210: offset = 242; break;
      case 211: offset = 203; break;
      case 212: offset = 239; break;
      case 213: offset =   8; break;
      case 214: offset = 194; break;
      case 215: offset = 159; break;
      case 216: offset =  23; break;
      case 217: offset = 165; break;
      case 218: offset = 223; break;
      case 219: offset = 146; break;
      case 220: offset = 126; break;
      case 221: offset =  72; break;
      case 222: offset =   0; break;
      case 223: offset = 123; break;
      case 224: offset =  82; break;
      case 225: offset =  66; break;
      case 226: offset = 216; break;
      case 227: offset = 191; break;
      case 228: offset = 144; break;
      case 229: offset =  74; break;
      case 230: offset = 190; break;
      case 231: offset =  50; break;
      case 232: offset =  97; break;
      case 233: offset = 255; break;
      case 234: offset =  21; break;
      case 235: offset = 204; break;
      case 236: offset = 115; break;
      case 237: offset = 198; break;
      case 238: offset =  41; break;
      case 239: offset =  96; break;
      case 240: offset = 224; break;
      case 241: offset =  45; break;
      case 242: offset = 164; break;
      case 243: offset = 107; break;
      case 244: offset = 143; break;
      case 245: offset =  85; break;
      case 246: offset = 117; break;
      case 247: offset =  67; break;
      case 248: offset =   9; break;
      case 249: offset = 253; break;
      case 250: offset =  43; break;
      case 251: offset = 188; break;
      case 252: offset = 170; break;
      case 253: offset = 149; break;
      case 254: offset = 180; break;
      default : offset = 179; break;
    }

    int streamKey1 = offset;
    // The low byte of n1 ^ n2 minus the offset, wrapped into 0..255; for a value of 0x1203 and
    // offset 5, low is 0x03 - 5 = -2, which becomes 254.
    int lowByte = ((n1 ^ n2) & 0xFF) - streamKey1;
    if (lowByte < 0) {
      lowByte += 256;
    }
    // Bits 8 to 15 of n1 ^ n2 minus the same offset, wrapped the same way; for 0x1203 and offset 5
    // this gives 0x12 - 5 = 13.
    int highByte = (((n1 ^ n2) & 0xFFFF) >>> 8) - streamKey1;
    if (highByte < 0) {
      highByte += 256;
    }

    // Even positions use the low stream and odd positions the high stream, so each stream is
    // updated on every other character.
    for (int i = 0; i < chars.length; ++i) {
      if (i % 2 == 0) {
        chars[i] ^= lowByte;
        // The stream byte is rotated left by 5 within 8 bits and XORed with the just-decoded
        // character, so each output depends on all earlier characters of the same parity.
        lowByte = ((((lowByte << 5) | (lowByte >>> 3)) ^ chars[i]) & 0xFF);
      } else {
        chars[i] ^= highByte;
        highByte = ((((highByte << 5) | (highByte >>> 3)) ^ chars[i]) & 0xFF);
      }
    }

    // cache
    stringCache[idx] = new String(chars).intern();
    // Later calls with the same index return this cached instance without decoding again.
    return stringCache[idx];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // At call sites T is inferred as RuntimeException, so checked exceptions pass through
    // undeclared. The cast is erased and never fails, so the original throwable propagates, and
    // this method never returns normally.
    throw (T) thrown;
  }
}
