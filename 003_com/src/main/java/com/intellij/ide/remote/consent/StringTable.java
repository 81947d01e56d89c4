/*
 * Keeps the state of a consent session and answers queries about it, routing nearly every field
 * read and method call through MemberResolver, which maps a numeric id plus a caller-supplied long
 * key to a reflected Field or Method at call time. Callers pass either three parts (an int and two
 * chars) that are packed into one long key, or a long that is XORed with a constant to form the
 * key for the next call, so the same numbers travel down a chain of reflective invocations.
 * Results go to listener collections held in fields, and user-facing text is built with IdeBundle
 * from message keys produced by decodeString. updateSession stores a scheduled task that a later
 * call cancels if it is still running. Exceptions from reflected callees are unwrapped from
 * InvocationTargetException and rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.remote.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.dialog.ConsentProvider;
import com.intellij.ide.session.ListenerList;
import com.intellij.ide.session.ResultFuture;
import com.intellij.ide.session.ConsentResult;
import com.intellij.ide.session.StateException;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Passes the sink to BaseStateHolder and overrides initialize, isTerminated, ensureStarted and
 * notifyChanged from it, all following the same packed-key convention as the public methods.
 */
public class StringTable extends BaseStateHolder {
  /**
   * Listener list given to the constructor; a null argument makes the constructor throw before
   * this is assigned.
   */
  @NotNull
  private final ListenerList<ConsentProvider> listeners;
  private final boolean daemon;
  @Nullable private final String target;
  private boolean connected;
  private Future<?> heartbeatTask;
  /**
   * Eighteen interned strings built once by the static block below; decodeString reads them by
   * slot and nothing in this class writes to the array afterwards.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings: slot i stays null until decodeString first resolves
   * slot i, and every later call for that slot returns the cached value.
   */
  private static final String[] decodedStrings;

  static {
    // One slot per packed entry, filled in order by the loop below, so the two packed inputs
    // together must hold at most 18 entries or the next store throws
    // ArrayIndexOutOfBoundsException.
    String[] name = new String[18];
    int index = 0;
    String string = "";
    int startIndex = 0;
    int endIndex = string.length();
    // Length of the first entry is fixed here; every later length is read from the character that
    // follows the previous entry.
    int offset = 36;
    // Starts one before the first character because the loop increments pos before reading, and on
    // later passes that same increment steps over the length character.
    int pos = -1 + startIndex;
    int diff = 96;
    // -1 marks the first packed input; the reset below sets it to 0, so the second time an input
    // runs out the loop ends.
    int mod = -1;

    for (; ; ) {
      // With offset 36 the first entry spans positions 0 to 35; pos then moves to 36, where the
      // next length is read, and this increment moves it to 37, where that entry starts.
      pos++;

      String rsp = string.substring(pos, pos + offset);

      char[] chars = rsp.toCharArray();
      int k = 0;
      do {
        // Each character is XORed with diff combined with one of seven constants picked by its
        // position modulo 7, so position 8 reuses the constant of position 1; diff differs between
        // the two packed inputs.
        chars[k] ^= diff ^ switch (k % 7) {
          case 0 -> 32;
          case 1 -> 98;
          case 2 -> 31;
          case 3 -> 88;
          case 4 -> 57;
          case 5 -> 70;
          default -> 91;
        };
        k++;
      } while (k < chars.length);

      // Interning lets equal entries share one instance.
      String actual = new String(chars).intern();
      name[index++] = actual;

      // Check for the end of the string
      pos += offset;
      // Another entry remains in this input, and its length character sits at pos.
      if (pos < endIndex) {
        // Get length of the next string
        offset = string.charAt(pos);
        continue;
      }
      // mod is 0 only after the switch to the second input, so this exits the loop when that input
      // is used up.
      if (mod == 0) {
        break;
      }

      // Continue with the second packed string
      string = "";

      // The second input has its own starting length 17 and XOR base 13 and keeps filling name
      // from the current index.
      startIndex = 0;
      endIndex = string.length();
      offset = 17;
      pos = -1 + startIndex;
      diff = 13;
      mod = 0;
    }
    encodedStrings = name;
    // Same size as encodedStrings, so one slot index addresses both arrays.
    decodedStrings = new String[18];
  }

  /**
   * Hands the sink to the base type, then validates and stores the listener list and the two
   * flags; connected and heartbeatTask keep their Java defaults, false and null.
   */
  public StringTable(ActionSinkImpl sink,
                     @NotNull int nt,
                     char lm,
                     @NotNull @Nullable ListenerList listeners,
                     boolean daemon, @Nullable String target, char t) {
    super(sink);
    // Same packing as the other methods: nt fills bits 32 to 63, lm bits 16 to 31 and t bits 0 to
    // 15, so nt=1, lm=2, t=3 gives 0x0000000100020003.
    long key = (long)nt << 32
               | ((long)lm << 48) >>> 32
               | ((long)t << 48) >>> 48;
    // A null list ends construction with the IllegalArgumentException that formatAndThrow builds
    // for code 0, before any field is assigned.
    if (listeners == null) formatAndThrow(0);
    this.listeners = listeners;
    this.daemon = daemon;
    this.target = target;
  }

  /**
   * Reads an object from a field resolved by key and calls a resolved method on it, with arguments
   * packed from key XOR a constant; that call's String is the result.
   */
  @Nullable
  public String describe(long key) {
    try {
      long argKey = key ^ 0x61871048a28dL;
      Object owner = MemberResolver.fieldOf(-9169538697010839093L, key).get(this);
      Object[] args = MemberResolver.packArgs(argKey);
      Method method = MemberResolver.methodOf(-8685970442592683201L, key);
      try {
        return (String) method.invoke(owner, args);
      } catch (InvocationTargetException e) {
        // Unwrapping the reflection wrapper lets callers see the callee's own exception instead of
        // InvocationTargetException.
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any throwable, checked or not, leaves unchanged through sneakyThrow, so the method needs
      // no throws clause.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Packs nameIndex, lm and t into a key and raises error code 1 through a resolved method when
   * accepted is null. It then invokes a resolved instance method on this with accepted, key XOR a
   * constant, and false.
   */
  @Override
  protected void initialize(@NotNull int nameIndex, char lm, @NotNull ConsentResult accepted, char t) {
    try {
      long key = ((long)nameIndex << 32
                  | ((long)lm << 48) >>> 32
                  | ((long)t << 48) >>> 48);
      long notifyKey = key ^ 0x5a4558af8f3fL;

      // The error method is invoked with a null receiver, and Method.invoke only accepts that for
      // a static method.
      if (accepted == null) {
        Object[] errorArgs = MemberResolver.packArgs(1);
        Method errorMethod = MemberResolver.methodOf(-4787923743640417374L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] args = MemberResolver.packArgs(accepted, notifyKey, false);
      Method method = MemberResolver.methodOf(-4788199531331070917L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reports a consent result. It first asks accepted, through a resolved method, whether consent
   * was given. When there is no snapshot it notifies two field-held collections. Finally, on
   * refusal, it sets a boolean field and flushes one listener collection with the immediately
   * flag.
   */
  private void notifyListeners(@NotNull ConsentResult accepted, long tagStart, boolean immediately) {
    try {
      // Key handed to the acceptance check; tagStart itself is what selects the members.
      long key = tagStart ^ 0x10d817f8e28fL;

      // Whether Sentinel.snapshot() returns null decides the branches below; null takes the
      // notification path.
      String[] currentDomain = Sentinel.snapshot();

      // Error code 2 is raised only when both the snapshot and accepted are null.
      if (currentDomain == null && accepted == null) {
        Object[] errorArgs = MemberResolver.packArgs(2);
        Method errorMethod = MemberResolver.methodOf(3653187840722338973L, tagStart);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] acceptedArgs = MemberResolver.packArgs(key);
      Method acceptedMethod = MemberResolver.methodOf(3805424945973795400L, tagStart);
      boolean isAccepted;
      try {
        isAccepted = (Boolean) acceptedMethod.invoke(accepted, acceptedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object targets;
      check:
      {
        if (currentDomain == null) {
          // On refusal each observer gets a value computed at notification time from another
          // field's object, so observers see what that object reports at that moment.
          if (!isAccepted) {
            ((Collection) MemberResolver.fieldOf(4018399377080134665L, tagStart).get(this)).forEach((Consumer<ConsentObserver>) observer -> {
              try {
                long lambdaKey = 104401048244179L;
                long mixed = lambdaKey ^ 0x54efbbbeb66L;
                // Splits the key back into the int and two char parts that the packed-key methods
                // take: for 0x0000000100020003, high is 1, mid is 2 and low is 3.
                int high = (int) (mixed >>> 32);
                int mid = (int) (mixed << 32 >>> 48);
                int low = (int) (mixed << 48 >>> 48);
                Object source = MemberResolver.fieldOf(858674654126592690L, lambdaKey).get(this);
                Object[] sourceArgs = MemberResolver.packArgs(high, (char) mid, (char) low);
                Method sourceMethod = MemberResolver.methodOf(1031533528312319001L, lambdaKey);
                Object value;
                try {
                  value = sourceMethod.invoke(source, sourceArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] deliverArgs = MemberResolver.packArgs(value);
                Method deliverMethod = MemberResolver.methodOf(1045865751772114814L, lambdaKey);
                try {
                  deliverMethod.invoke(observer, deliverArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          }

          ((Collection) MemberResolver.fieldOf(4019449705906883749L, tagStart).get(this)).forEach((Consumer<StateListener>) listener -> {
            // Every listener in this collection gets accepted plus three parts split from a fixed
            // key, whether or not consent was given.
            try {
              long lambdaKey = 45499806544437L;
              long mixed = lambdaKey ^ 0x5f7137a0f019L;
              Object[] changeArgs = MemberResolver.packArgs(accepted, (int) (mixed >>> 32), (char) (int) (mixed << 32 >>> 48),
                                                          (char) (int) (mixed << 48 >>> 48));
              Method changeMethod = MemberResolver.methodOf(8506918000150988468L, lambdaKey);
              try {
                changeMethod.invoke(listener, changeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });

          targets = currentDomain;
          // A non-positive tagStart skips the recheck and the refusal handling and goes straight
          // to iterating targets.
          if (tagStart <= 0L) {
            break check;
          }

          // Acceptance is read again after the listeners ran, and only this second answer decides
          // the return below.
          Object[] recheckArgs = MemberResolver.packArgs(key);
          Method recheckMethod = MemberResolver.methodOf(3805424945973795400L, tagStart);
          try {
            isAccepted = (Boolean) recheckMethod.invoke(accepted, recheckArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        // An accepted result ends here without touching the flag or flushing any listener.
        if (isAccepted) {
          return;
        }
        // On refusal the boolean field is set to true before the flush, so it is already set when
        // the listeners below run.
        MemberResolver.fieldOf(3653338534895276507L, tagStart).setBoolean(this, true);
        targets = MemberResolver.fieldOf(4019449705906883749L, tagStart).get(this);
      }

      ((Collection) targets).forEach((Consumer<StateListener>) listener -> {
        // Each listener receives the immediately flag and a key derived from a fixed constant.
        try {
          long lambdaKey = 94749900862869L;
          Object[] flushArgs = MemberResolver.packArgs(immediately, lambdaKey ^ 0x6ed85538993dL);
          Method flushMethod = MemberResolver.methodOf(-1031851751066414189L, lambdaKey);
          try {
            flushMethod.invoke(listener, flushArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a localized description of the consent state from a name returned by a resolved method,
   * message keys from decodeString and IdeBundle formatting. Which message wins depends on the
   * signs of timeout and lm, on whether a snapshot exists, and on a resolved activity check.
   */
  @NotNull
  @Nls
  public String describeConsent(int timeout, char lm, char t) {
    try {
      long key = ((long)timeout << 32
                  | ((long)lm << 48) >>> 32
                  | ((long)t << 48) >>> 48);
      // identity feeds the name lookup and path feeds the activity check; both are derived from
      // the same packed key.
      long identity = key ^ 0x1b2a8df1a5dL;
      long path = key ^ 0x2826e2fec1d3L;

      String[] snapshot = Sentinel.snapshot();

      Object[] nameArgs = MemberResolver.packArgs(identity);
      Method nameMethod = MemberResolver.methodOf(-7286804221232997627L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(this, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      String condition;

      done:
      {
        compose:
        {
          String messageKey = name;
          Object[] params = snapshot;
          // For example, with timeout=5, no snapshot and a non-null name, composing is skipped and
          // the activity check decides the text; a null name is first replaced by a field value
          // and composing goes on.
          if (timeout > 0 && params == null) {
            if (messageKey != null) {
              break compose;
            }
            messageKey = (String) MemberResolver.fieldOf(-7286741027983559989L, key).get(this);
          }

          String detail;
          // A non-zero lm with no snapshot and a key present takes the field text as detail
          // directly, without IdeBundle.
          if (lm > '\0' && params == null && messageKey != null) {
            detail = (String) MemberResolver.fieldOf(-7286741027983559989L, key).get(this);
          }
          else {
            // Otherwise a non-zero lm forces an empty parameter array, and with no snapshot also a
            // fixed decoded message key.
            if (lm > '\0') {
              if (params == null) {
                messageKey = decodeString(-962184870 - -24078, -962184870 - -(char) -20252, (int) key);
              }
              params = new Object[0];
            }
            // With lm zero the snapshot array itself serves as the message parameters.
            detail = IdeBundle.message(messageKey, params);
          }

          // Wraps the detail together with two more decoded strings in an outer message; this is
          // the result unless the activity check below runs.
          condition = IdeBundle.message(decodeString(-962184870 - -24079, -962184870 - -(char) -30023, (int) key),
                                        new Object[]{detail,
                                          decodeString(-962184870 - -24080, -962184870 - -30663, (int) key),
                                          decodeString(-962184870 - -24081, -962184870 - -(char) -19534, (int) key)});
          // Since a char is never below zero, only a missing snapshot returns the composed text at
          // this point.
          if (lm < '\0' || snapshot == null) {
            break done;
          }
        }

        Object[] activeArgs = MemberResolver.packArgs(path);
        Method activeMethod = MemberResolver.methodOf(-7286673799098203997L, key);
        boolean active;
        try {
          active = (Boolean) activeMethod.invoke(this, activeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // When active, the name goes into an active-state message; with a snapshot and a
        // non-negative timeout that text is then overwritten by the message below.
        if (active) {
          condition = IdeBundle.message(decodeString(-962184870 - -24082, 962184870 - (char) -22587, (int) key), new Object[]{name});
          if (timeout < 0 || snapshot == null) {
            break done;
          }
        }
        // Reached when inactive, or when the active message was not final; it uses a separate
        // decoded key with the same name parameter.
        condition = IdeBundle.message(decodeString(-962184870 - -24083, 962184870 - 20817, (int) key), new Object[]{name});
      }

      // Error code 3 is raised only for a positive timeout that produced no message.
      if (timeout > 0 && condition == null) {
        Object[] errorArgs = MemberResolver.packArgs(3);
        Method errorMethod = MemberResolver.methodOf(-7286055715193443123L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return condition;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Splits tagEnd XOR a constant into int, char and char parts and asks a resolved method on a
   * field's object for the answer; a key of 0x0000000100020003 gives the parts 1, 2 and 3.
   */
  public boolean isReady(long tagEnd) {
    try {
      long key = tagEnd ^ 0x54e6b86a9426L;
      int high = (int) (key >>> 32);
      int mid = (int) (key << 32 >>> 48);
      int low = (int) (key << 48 >>> 48);
      Object owner = MemberResolver.fieldOf(3080030686969473994L, tagEnd).get(this);
      Object[] args = MemberResolver.packArgs(high, (char) mid, (char) low);
      Method method = MemberResolver.methodOf(3279303257056908592L, tagEnd);
      try {
        return (Boolean) method.invoke(owner, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Starts a consent request for consentKey and stores the resulting scheduled task, first
   * cancelling the previously stored task if it has not finished. A StateException from the
   * request is wrapped by a resolved static method and reported through a resolved instance
   * method.
   */
  public void updateSession(@NotNull String consentKey, long tag) {
    try {
      long key = tag ^ 0x29885488b51aL;
      long message = tag ^ 0x19c595911706L;
      // The start parts go to the wrapper and the title parts to the report call, each split into
      // a high int, a middle char and a low char.
      long start = tag ^ 0x556345ec4807L;
      int startHigh = (int) (start >>> 32);
      int startMid = (int) (start << 32 >>> 48);
      int startLow = (int) (start << 48 >>> 48);

      long title = tag ^ 0xc89e75029deL;
      int titleHigh = (int) (title >>> 32);
      int titleMid = (int) (title << 32 >>> 48);
      int titleLow = (int) (title << 48 >>> 48);

      String[] snapshot = Sentinel.snapshot();

      // Error code 4 covers a null consent key.
      if (consentKey == null) {
        Object[] errorArgs = MemberResolver.packArgs(4);
        Method errorMethod = MemberResolver.methodOf(-7758598038234881412L, tag);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Cancel a still running task before a new one is scheduled
      Object owner = this;
      boolean skipLookup = false;
      cancel:
      {
        // For a positive tag with a snapshot nothing is cancelled; without a snapshot, owner
        // becomes the stored task. For a non-positive tag owner stays this, so the null test below
        // passes.
        if (tag > 0L) {
          if (snapshot != null) {
            break cancel;
          }
          owner = MemberResolver.fieldOf(-7758658521524456979L, tag).get(owner);
        }
        if ((Future<?>) owner != null) {
          owner = this;
          // A negative tag skips cancellation and also makes the request use this as receiver,
          // with the snapshot as its argument array.
          if (tag < 0L) {
            skipLookup = true;
            break cancel;
          }
          if (snapshot != null) {
            break cancel;
          }
          Object task = MemberResolver.fieldOf(-7758658521524456979L, tag).get(owner);
          Object[] doneArgs = MemberResolver.emptyArgs();
          Method doneMethod = MemberResolver.methodOf(-7936643756198904581L, tag);
          boolean done;
          try {
            done = (Boolean) doneMethod.invoke(task, doneArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // An unfinished previous task is cancelled with the argument true before the field below
          // is overwritten; otherwise it would keep running with no reference left in this object.
          if (!done) {
            Object runningTask = MemberResolver.fieldOf(-7758658521524456979L, tag).get(this);
            Object[] cancelArgs = MemberResolver.packArgs(true);
            Method cancelMethod = MemberResolver.methodOf(-7931894010958110204L, tag);
            try {
              cancelMethod.invoke(runningTask, cancelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        owner = this;
      }

      StateException error;
      try {
        Object[] callArgs;
        if (skipLookup) {
          callArgs = snapshot;
        }
        else {
          // Normally the request goes to the object held in another field, with consentKey and key
          // as its arguments.
          owner = MemberResolver.fieldOf(-7758833203273493209L, tag).get(owner);
          callArgs = MemberResolver.packArgs(consentKey, key);
        }
        Method consentMethod = MemberResolver.methodOf(-7824078437892571922L, tag);
        ResultFuture result;
        try {
          result = (ResultFuture) consentMethod.invoke(owner, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The message key and the request's ResultFuture go to a resolved scheduling method, whose
        // result becomes the stored task.
        Object[] scheduleArgs = MemberResolver.packArgs(message, result);
        Method scheduleMethod = MemberResolver.methodOf(-7758760059834067727L, tag);
        Object task;
        try {
          task = scheduleMethod.invoke(this, scheduleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Stored in the same field the cancellation step reads, so the next call can cancel it.
        MemberResolver.fieldOf(-7758658521524456979L, tag).set(this, task);
        return;
      } catch (StateException e) {
        error = e;
      }

      // The argument order puts the error between the int and char parts; the report call likewise
      // puts the wrapped value between the title parts.
      Object[] wrapArgs = MemberResolver.packArgs(startHigh, error, (char) startMid, (char) startLow);
      Method wrapMethod = MemberResolver.methodOf(-7824699842609206384L, tag);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = MemberResolver.packArgs(titleHigh, (char) titleMid, wrapped, (char) titleLow);
      Method reportMethod = MemberResolver.methodOf(-7759064917529686560L, tag);
      try {
        reportMethod.invoke(this, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a boolean field of this chosen by tagStart; no other state is read.
   */
  public boolean isActive(long tagStart) {
    try {
      return MemberResolver.fieldOf(6571853779748893957L, tagStart).getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a boolean field of this chosen by startState, resolved with a different id than
   * isActive uses.
   */
  @Override
  public boolean isTerminated(long startState) {
    try {
      return MemberResolver.fieldOf(7759547941820991687L, startState).getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Cancels a stored task that has not finished and obtains a source from a resolved static
   * no-argument method. It then invokes a resolved instance method on this with the source, state
   * XOR a constant, and true.
   */
  @Override
  public void ensureStarted(long state) {
    try {
      long key = state ^ 0x74c5333f920aL;

      String[] name = Sentinel.snapshot();

      Object source;
      obtain:
      {
        // Cancellation is considered only when there is no snapshot and the task field is
        // non-null.
        if (name == null && (Future<?>) MemberResolver.fieldOf(-6865571438062336762L, state).get(this) != null) {
          source = name;
          // A negative state leaves the block with source null, skipping both the cancel and the
          // static lookup.
          if (state < 0L) {
            break obtain;
          }
          Object task = MemberResolver.fieldOf(-6865571438062336762L, state).get(this);
          Object[] doneArgs = MemberResolver.emptyArgs();
          Method doneMethod = MemberResolver.methodOf(-6543657122688595952L, state);
          boolean done;
          try {
            done = (Boolean) doneMethod.invoke(task, doneArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!done) {
            Object runningTask = MemberResolver.fieldOf(-6865571438062336762L, state).get(this);
            Object[] cancelArgs = MemberResolver.packArgs(true);
            Method cancelMethod = MemberResolver.methodOf(-6555162544467929361L, state);
            try {
              cancelMethod.invoke(runningTask, cancelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        // Every other route, including the one after a cancellation, fetches the source fresh.
        Object[] sourceArgs = MemberResolver.emptyArgs();
        Method sourceMethod = MemberResolver.methodOf(-6478519260683809656L, state);
        try {
          source = sourceMethod.invoke(null, sourceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] startArgs = MemberResolver.packArgs(source, key, true);
      Method startMethod = MemberResolver.methodOf(-6865232521110370034L, state);
      try {
        startMethod.invoke(this, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Passes this and a key derived from a fixed constant to every listener in a field-held
   * collection, in the collection's iteration order.
   */
  @Override
  void notifyChanged(long state) {
    try {
      ((Collection) MemberResolver.fieldOf(-8898078270431920159L, state).get(this)).forEach((Consumer<StateListener>) listener -> {
        try {
          long lambdaKey = 376605714228L;
          Object[] args = MemberResolver.packArgs(this, lambdaKey ^ 0x5d36a9017cb5L);
          Method method = MemberResolver.methodOf(2526281837905509248L, lambdaKey);
          try {
            method.invoke(listener, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Decodes the packed string in the slot selected by the given key parts and caches the result.
   */
  private static String decodeString(int key, int magic, int offset) {
    // The slot is the low 16 bits of key XOR offset XOR 0x9b2, and it must land in 0 to 17 or the
    // array access throws ArrayIndexOutOfBoundsException.
    final int hash = (key ^ offset ^ 0x9b2) & 0xffff;
    // Once a slot is cached, later calls return it unchanged even if they pass a different magic.
    if (decodedStrings[hash] == null) {
      final char[] chars = encodedStrings[hash].toCharArray();
      // The seed is selected by the first character
      int d = 117;
      // The low byte of the first character picks the seed; 255 has no case and keeps 117.
      switch (chars[0] & 0xff) {
        case 0 -> d = 241;
        case 1 -> d = 93;
        case 2 -> d = 189;
        case 3 -> d = 74;
        case 4 -> d = 228;
        case 5 -> d = 187;
        case 6 -> d = 224;
        case 7 -> d = 240;
        case 8 -> d = 133;
        case 9 -> d = 34;
        case 10 -> d = 79;
        case 11 -> d = 121;
        case 12 -> d = 8;
        case 13 -> d = 149;
        case 14 -> d = 235;
        case 15 -> d = 11;
        case 16 -> d = 114;
        case 17 -> d = 169;
        case 18 -> d = 120;
        case 19 -> d = 126;
        case 20 -> d = 226;
        case 21 -> d = 155;
        case 22 -> d = 193;
        case 23 -> d = 105;
        case 24 -> d = 205;
        case 25 -> d = 91;
        case 26 -> d = 63;
        case 27 -> d = 102;
        case 28 -> d = 196;
        case 29 -> d = 100;
        case 30 -> d = 53;
        case 31 -> d = 159;
        case 32 -> d = 62;
        case 33 -> d = 242;
        case 34 -> d = 170;
        case 35 -> d = 31;
        case 36 -> d = 48;
        case 37 -> d = 2;
        case 38 -> d = 87;
        case 39 -> d = 76;
        case 40 -> d = 83;
        case 41 -> d = 9;
        case 42 -> d = 112;
        case 43 -> d = 81;
        case 44 -> d = 252;
        case 45 -> d = 194;
        case 46 -> d = 46;
        case 47 -> d = 221;
        case 48 -> d = 204;
        case 49 -> d = 142;
        case 50 -> d = 215;
        case 51 -> d = 115;
        case 52 -> d = 94;
        case 53 -> d = 103;
        case 54 -> d = 172;
        case 55 -> d = 58;
        case 56 -> d = 70;
        case 57 -> d = 199;
        case 58 -> d = 164;
        case 59 -> d = 37;
        case 60 -> d = 216;
        case 61 -> d = 212;
        case 62 -> d = 219;
        case 63 -> d = 173;
        case 64 -> d = 36;
        case 65 -> d = 136;
        case 66 -> d = 17;
        case 67 -> d = 82;
        case 68 -> d = 178;
        case 69 -> d = 207;
        case 70 -> d = 152;
        case 71 -> d = 49;
        case 72 -> d = 153;
        case 73 -> d = 234;
        case 74 -> d = 92;
        case 75 -> d = 174;
        case 76 -> d = 24;
        case 77 -> d = 101;
        case 78 -> d = 61;
        case 79 -> d = 129;
        case 80 -> d = 139;
        case 81 -> d = 166;
        case 82 -> d = 99;
        case 83 -> d = 185;
        case 84 -> d = 3;
        case 85 -> d = 50;
        case 86 -> d = 6;
        case 87 -> d = 118;
        case 88 -> d = 98;
        case 89 -> d = 176;
        case 90 -> d = 124;
        case 91 -> d = 201;
        case 92 -> d = 97;
        case 93 -> d = 210;
        case 94 -> d = 45;
        case 95 -> d = 18;
        case 96 -> d = 72;
        case 97 -> d = 66;
        case 98 -> d = 177;
        case 99 -> d = 143;
        case 100 -> d = 38;
        case 101 -> d = 69;
        case 102 -> d = 200;
        case 103 -> d = 160;
        case 104 -> d = 110;
        case 105 -> d = 10;
        case 106 -> d = 56;
        case 107 -> d = 171;
        case 108 -> d = 19;
        case 109 -> d = 156;
        case 110 -> d = 52;
        case 111 -> d = 60;
        case 112 -> d = 233;
        case 113 -> d = 188;
        case 114 -> d = 211;
        case 115 -> d = 237;
        case 116 -> d = 12;
        case 117 -> d = 14;
        case 118 -> d = 43;
        case 119 -> d = 64;
        case 120 -> d = 202;
        case 121 -> d = 134;
        case 122 -> d = 254;
        case 123 -> d = 89;
        case 124 -> d = 244;
        case 125 -> d = 138;
        case 126 -> d = 73;
        case 127 -> d = 55;
        case 128 -> d = 248;
        case 129 -> d = 217;
        case 130 -> d = 236;
        case 131 -> d = 68;
        case 132 -> d = 86;
        case 133 -> d = 208;
        case 134 -> d = 209;
        case 135 -> d = 222;
        case 136 -> d = 106;
        case 137 -> d = 186;
        case 138 -> d = 35;
        case 139 -> d = 146;
        case 140 -> d = 253;
        case 141 -> d = 135;
        case 142 -> d = 16;
        case 143 -> d = 29;
        case 144 -> d = 246;
        case 145 -> d = 15;
        case 146 -> d = 128;
        case 147 -> d = 206;
        case 148 -> d = 225;
        case 149 -> d = 1;
        case 150 -> d = 158;
        case 151 -> d = 255;
        case 152 -> d = 168;
        case 153 -> d = 249;
        case 154 -> d = 84;
        case 155 -> d = 75;
        case 156 -> d = 182;
        case 157 -> d = 13;
        case 158 -> d = 54;
        case 159 -> d = 192;
        case 160 -> d = 119;
        case 161 -> d = 181;
        case 162 -> d = 231;
        case 163 -> d = 107;
        case 164 -> d = 90;
        case 165 -> d = 78;
        case 166 -> d = 165;
        case 167 -> d = 33;
        case 168 -> d = 232;
        case 169 -> d = 191;
        case 170 -> d = 57;
        case 171 -> d = 218;
        case 172 -> d = 65;
        case 173 -> d = 104;
        case 174 -> d = 197;
        case 175 -> d = 20;
        case 176 -> d = 28;
        case 177 -> d = 243;
        case 178 -> d = 162;
        case 179 -> d = 145;
        case 180 -> d = 203;
        case 181 -> d = 131;
        case 182 -> d = 85;
        case 183 -> d = 214;
        case 184 -> d = 47;
        case 185 -> d = 183;
        case 186 -> d = 167;
        case 187 -> d = 88;
        case 188 -> d = 111;
        case 189 -> d = 163;
        case 190 -> d = 157;
        case 191 -> d = 198;
        case 192 -> d = 4;
        case 193 -> d = 5;
        case 194 -> d = 7;
        case 195 -> d = 151;
        case 196 -> d = 179;
        case 197 -> d = 144;
        case 198 -> d = 180;
        case 199 -> d = 59;
        case 200 -> d = 132;
        case 201 -> d = 125;
        case 202 -> d = 26;
        case 203 -> d = 150;
        case 204 -> d = 0;
        case 205 -> d = 147;
        case 206 -> d = 245;
        case 207 -> d = 230;
        case 208 -> d = 130;
        case 209 -> d = 148;
        case 210 -> d = 239;
        case 211 -> d = 44;
        case 212 -> d = 32;
        case 213 -> d = 108;
        case 214 -> d = 22;
        case 215 -> d = 39;
        case 216 -> d = 71;
        case 217 -> d = 161;
        case 218 -> d = 122;
        case 219 -> d = 154;
        case 220 -> d = 140;
        case 221 -> d = 25;
        case 222 -> d = 137;
        case 223 -> d = 238;
        case 224 -> d = 220;
        case 225 -> d = 190;
        case 226 -> d = 213;
        case 227 -> d = 23;
        case 228 -> d = 247;
        case 229 -> d = 184;
        case 230 -> d = 250;
        case 231 -> d = 227;
        case 232 -> d = 30;
        case 233 -> d = 40;
        case 234 -> d = 80;
        case 235 -> d = 127;
        case 236 -> d = 77;
        case 237 -> d = 223;
        case 238 -> d = 195;
        case 239 -> d = 113;
        case 240 -> d = 51;
        case 241 -> d = 123;
        case 242 -> d = 175;
        case 243 -> d = 116;
        case 244 -> d = 42;
        case 245 -> d = 95;
        case 246 -> d = 21;
        case 247 -> d = 141;
        case 248 -> d = 251;
        case 249 -> d = 41;
        case 250 -> d = 27;
        case 251 -> d = 67;
        case 252 -> d = 96;
        case 253 -> d = 109;
        case 254 -> d = 229;
      }

      final int h = d;

      // Initial keys for the even and the odd positions
      final int mixed = magic ^ offset;
      // Subtraction wraps into 0 to 255: a low byte of 10 with h=20 gives -10, which becomes 246.
      int thirdDigest = (mixed & 0xff) - h;
      if (thirdDigest < 0) {
        thirdDigest += 256;
      }
      // The odd-position key starts from the second byte of magic XOR offset, wrapped the same
      // way.
      int fourthDigest = ((mixed & 0xffff) >>> 8) - h;
      if (fourthDigest < 0) {
        fourthDigest += 256;
      }
      // Each position's key is the previous key rotated right by 3 within 8 bits and XORed with
      // the character just produced, so every character depends on all earlier ones of its parity;
      // a key of 1 rotates to 32.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] ^= thirdDigest;
          thirdDigest = (chars[i] ^ (thirdDigest >>> 3 | thirdDigest << 5)) & 0xff;
        }
        else {
          chars[i] ^= fourthDigest;
          fourthDigest = (chars[i] ^ (fourthDigest >>> 3 | fourthDigest << 5)) & 0xff;
        }
      }
      // Interned before caching, so the same slot yields the same instance.
      final String parsed = new String(chars).intern();
      decodedStrings[hash] = parsed;
    }
    return decodedStrings[hash];
  }

  /**
   * Builds and throws the exception for error code num: IllegalStateException for 3 and
   * IllegalArgumentException otherwise, with the format pattern and up to three arguments taken
   * from decodeString.
   */
  private static void formatAndThrow(int num) {
    // Its low 32 bits serve as the offset for every slot lookup in this method.
    final long now = 96284933209461L;
    final String[] snapshot = Sentinel.snapshot();
    final String error;
    switch (num) {
      case 3 -> error = decodeString(356379330 - 13826, 356379330 - 23497, (int)now);
      default -> error = decodeString(356379330 - 13825, -356379330 - -18062, (int)now);
    }
    // Without a snapshot the array has 2 elements for code 3 and 3 for every other code, which
    // matches how many entries are filled below; code 0 from the constructor gets three.
    final int size;
    if (snapshot != null) {
      size = num;
    }
    else {
      switch (num) {
        case 3 -> size = 2;
        default -> size = 3;
      }
    }
    final Object[] args = new Object[size];
    if (snapshot == null) {
      // The first argument depends on the code: 1 and 2 share one text, 3 and 4 each have their
      // own, and every other code uses the default.
      switch (num) {
        case 1, 2 -> args[0] = decodeString(356379330 - 13812, -356379330 - -25866, (int)now);
        case 3 -> args[0] = decodeString(356379330 - 13813, -356379330 - -26512, (int)now);
        case 4 -> args[0] = decodeString(356379330 - 13814, 356379330 - 6574, (int)now);
        default -> args[0] = decodeString(356379330 - 13811, 356379330 + 2248, (int)now);
      }
    }
    if (num != 3) {
      args[1] = decodeString(356379330 - 13815, -356379330 - -26664, (int)now);
    }
    // Code 3 takes a different second argument, and its array has no third slot.
    if (num == 3 || snapshot != null) {
      args[1] = decodeString(356379330 - 13816, -356379330 - -21509, (int)now);
    }
    // With a snapshot present, each case falls through to the next one
    switch (num) {
      // Without a snapshot each case breaks after at most one store: code 0 takes the default
      // text, 1, 2 and 4 take their own, and 3 stores nothing.
      default:
        args[2] = decodeString(356379330 - 13817, 356379330 - 23429, (int)now);
        if (snapshot == null) {
          break;
        }
      case 1:
        args[2] = decodeString(356379330 - 13818, -356379330 - -17940, (int)now);
        if (snapshot == null) {
          break;
        }
      case 2:
        args[2] = decodeString(356379330 - 13803, -356379330 - -23284, (int)now);
        if (snapshot == null) {
          break;
        }
      case 3:
        if (snapshot == null) {
          break;
        }
      case 4:
        args[2] = decodeString(356379330 - 13804, 356379330 - 7000, (int)now);
    }
    // The decoded pattern needs a placeholder for each argument it uses; String.format ignores
    // extra arguments.
    final String msg = String.format(error, args);
    throw switch (num) {
      case 3 -> new IllegalStateException(msg);
      default -> new IllegalArgumentException(msg);
    };
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
