/*
 * Implements ModelSource as a keyed value store with change listeners: each ListenerKey has a list
 * of consumers and a holder for its last value. Every map access and every call on a consumer,
 * function or subscription goes through members that MemberResolver looks up from a long constant
 * and a long built from three key parts. addListener registers consumers, fireEvent stores a value
 * and notifies them, and queryValue reads the stored value back. subscribeBoth, addMappedListener
 * and addCombinedListener are built from those three calls and return a Subscription that undoes
 * their own registrations. A static table of encoded strings feeds the messages thrown by
 * throwError.
 */
package com.intellij.ide.dialog.model;

import com.intellij.ide.dialog.ExecutorProvider;
import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import com.jetbrains.codeWithMe.model.MemberResolver;
import org.jetbrains.annotations.NotNull;

public class RemoteBridge implements ModelSource {
  @NotNull
  private final ExecutorProvider host;

  /**
   * One consumer list per ListenerKey; the constructor starts it empty, and lists are created on
   * first registration for a key.
   */
  private final Map<ListenerKey<?>, List<Consumer<?>>> listeners;

  /**
   * Last value per ListenerKey, wrapped in a ValueHolder so that a stored null value can be told
   * apart from a key that has never been set.
   */
  private final Map<ListenerKey<?>, ValueHolder<?>> wrappers;

  /**
   * Process-wide switch shared by every instance; the static initializer turns it on before the
   * string table is built.
   */
  private static boolean enabled;

  /**
   * Seven table entries produced by the static initializer; decryptString reads them by slot and
   * never writes to them.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache, the same size as encodedStrings; a null slot means that entry has not
   * been decoded yet.
   */
  private static final String[] decodedStrings;

  /**
   * The flags argument is accepted but not stored or read in the constructor body.
   */
  public RemoteBridge(@NotNull ExecutorProvider host, long flags) {
    super();
    // throwError(0) throws an IllegalArgumentException, so construction stops here and the maps
    // are never allocated for a null host.
    if (host == null) {
      throwError(0);
    }
    listeners = new HashMap<>();
    wrappers = new HashMap<>();
    this.host = host;
  }

  /**
   * Reads a field of this bridge reflectively and returns its value. When that value is null, a
   * static method is invoked with the single argument 1 before the null is returned.
   */
  @NotNull
  @Override
  public ExecutorProvider getInstance(int keyHigh, char keyMid, char keyLow) {
    try {
      // the three key parts are packed into one long for the reflective lookups
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Field.get on this instance; the two longs select the field, with key carrying the caller's
      // three parts.
      ExecutorProvider result = (ExecutorProvider) MemberResolver.fieldOf(1465373757211047515L, key).get(this);
      if (result == null) {
        Object[] reportArgs = MemberResolver.packArgs(1);
        Method reportMethod = MemberResolver.methodOf(1465635762050242680L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          // Method.invoke wraps whatever the target throws in InvocationTargetException;
          // unwrapping it here makes callers see the same exception a direct call would have
          // thrown.
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      // Any throwable, checked or not, leaves the method unchanged; writing throw in front of
      // sneakyThrow tells the compiler this branch never completes normally.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Adds consumer to the list for listenerKey, creating the list on first use, and may replay the
   * stored value to it. The returned Subscription removes that same consumer from that same list
   * object.
   */
  @Override
  public Subscription addListener(int keyHigh, char keyMid, char keyLow, ListenerKey listenerKey, Consumer consumer) {
    try {
      // Packs the parts into one long: keyHigh fills bits 32 to 63, keyMid bits 16 to 31 and
      // keyLow bits 0 to 15. For example keyHigh 1, keyMid 2, keyLow 3 gives 0x0000000100020003.
      // The shifts on the chars drop anything above 16 bits.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object listenerMap = MemberResolver.fieldOf(-6579264801337156255L, key).get(this);
      // The key is passed together with a factory that makes a new CopyOnWriteArrayList. Because
      // the lists are copy-on-write, a forEach over a list works on a snapshot, so consumers may
      // subscribe or unsubscribe during dispatch without a ConcurrentModificationException.
      Object[] computeArgs = MemberResolver.packArgs(listenerKey,
          (Function<ListenerKey, List>) absentKey -> new CopyOnWriteArrayList<>());
      Method computeMethod = MemberResolver.methodOf(-6580092608247688627L, key);
      Object found;
      try {
        // The result is cast to List just below, so this call has to return the list stored for
        // the key.
        found = computeMethod.invoke(listenerMap, computeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      List listener = (List) found;
      Object[] addArgs = MemberResolver.packArgs(consumer);
      Method addMethod = MemberResolver.methodOf(-6396673588013172198L, key);
      try {
        // The consumer goes onto the list before the stored value is read, so a value fired
        // between these two steps is not lost to it.
        addMethod.invoke(listener, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object wrapperMap = MemberResolver.fieldOf(-6579328492156988623L, key).get(this);
      Object[] getArgs = MemberResolver.packArgs(listenerKey);
      Method getMethod = MemberResolver.methodOf(-6342878441000082511L, key);
      Object stored;
      try {
        // Returns the stored ValueHolder for listenerKey, or null if nothing has been fired for
        // that key.
        stored = getMethod.invoke(wrapperMap, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ValueHolder holder = (ValueHolder) stored;
      // The replay only happens when keyHigh is positive and a holder exists. In that case the
      // holder's field value is handed to the new consumer at once, before this method returns.
      if (keyHigh > 0 && holder != null) {
        Object[] acceptArgs = MemberResolver.packArgs(MemberResolver.fieldOf(-6580210118817005937L, key).get(holder));
        Method acceptMethod = MemberResolver.methodOf(-6403918912721817439L, key);
        try {
          acceptMethod.invoke(consumer, acceptArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Captures the resolved list and the consumer rather than looking the key up again, so
      // disposing removes the consumer from the exact list it was added to. The lambda's key is a
      // fixed literal.
      return () -> {
        try {
          long lambdaKey = 89411415865155L;
          Object[] removeArgs = MemberResolver.packArgs(consumer);
          Method removeMethod = MemberResolver.methodOf(8464591924967351573L, lambdaKey);
          try {
            // Removing a consumer that is no longer in the list is passed straight to the list,
            // and no error is raised here for it.
            removeMethod.invoke(listener, removeArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Listens to two keys and hands the consumer a Pair on each change. The changed key's new value
   * goes in its own slot, and the other key's current value goes in the other slot. The first
   * key's value is always on the left.
   */
  @Override
  public Subscription subscribeBoth(
      long key,
      ListenerKey first,
      ListenerKey second,
      Consumer consumer
  ) {
    try {
      // Unpacks the three key parts from the XOR of key and a literal: bits 32 to 63, 16 to 31 and
      // 0 to 15. This is the reverse of the packing in addListener.
      long derived = key ^ 0x796c64ded36fL;
      int keyHigh = (int) (derived >>> 32);
      int keyMid = (int) (derived << 32 >>> 48);
      int keyLow = (int) (derived << 48 >>> 48);
      // Runs when the first key changes. It reads the second key's current value through a method
      // called on this bridge with arguments in queryValue's parameter order, (int, ListenerKey,
      // char, char).
      Consumer firstConsumer = value -> {
        try {
          long lambdaKey = 130824889718647L;
          long queryKey = lambdaKey ^ 0x6f995b295d80L;
          Object[] queryArgs = MemberResolver.packArgs((int) (queryKey >>> 32), second,
              (char) (int) (queryKey << 32 >>> 48), (char) (int) (queryKey << 48 >>> 48));
          Method queryMethod = MemberResolver.methodOf(6266071778737264964L, lambdaKey);
          Object other;
          try {
            // fireEvent stores a new holder before it notifies anyone, so this read sees the
            // latest value of the other key, even when both keys are fired in a row.
            other = queryMethod.invoke(this, queryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // new Pair(value, other) puts the first key's value on the left; the second consumer
          // builds new Pair(other, value) to keep the same order.
          Object[] acceptArgs = MemberResolver.packArgs(new Pair(value, other));
          Method acceptMethod = MemberResolver.methodOf(6199664217336611208L, lambdaKey);
          try {
            acceptMethod.invoke(consumer, acceptArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
      // Mirror of the first consumer: it reads the first key's current value and places it on the
      // left of the Pair.
      Consumer secondConsumer = value -> {
        try {
          long lambdaKey = 10936730946976L;
          long queryKey = lambdaKey ^ 0x109737cb8757L;
          Object[] queryArgs = MemberResolver.packArgs((int) (queryKey >>> 32), first,
              (char) (int) (queryKey << 32 >>> 48), (char) (int) (queryKey << 48 >>> 48));
          Method queryMethod = MemberResolver.methodOf(-8348846760430484589L, lambdaKey);
          Object other;
          try {
            other = queryMethod.invoke(this, queryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] acceptArgs = MemberResolver.packArgs(new Pair(other, value));
          Method acceptMethod = MemberResolver.methodOf(-8295948494641931425L, lambdaKey);
          try {
            acceptMethod.invoke(consumer, acceptArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
      // Registers through a method on this bridge with arguments in addListener's parameter order,
      // (int, char, char, ListenerKey, Consumer). Each key gets its own wrapping consumer.
      Object[] firstArgs = MemberResolver.packArgs(keyHigh, (char) keyMid, (char) keyLow, first, firstConsumer);
      Method firstAdd = MemberResolver.methodOf(8379112213178290951L, key);
      Subscription firstSubscription;
      try {
        firstSubscription = (Subscription) firstAdd.invoke(this, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Registers the second key the same way. If this throws, the first registration made just
      // above is left in place.
      Object[] secondArgs = MemberResolver.packArgs(keyHigh, (char) keyMid, (char) keyLow, second, secondConsumer);
      Method secondAdd = MemberResolver.methodOf(8379112213178290951L, key);
      Subscription secondSubscription;
      try {
        secondSubscription = (Subscription) secondAdd.invoke(this, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Disposes the first subscription, then the second. If the first dispose throws, the second
      // is not reached.
      return () -> {
        try {
          long lambdaKey = 127143603386440L;
          Object[] firstDisposeArgs = MemberResolver.emptyArgs();
          Method firstDispose = MemberResolver.methodOf(-4991766515504205465L, lambdaKey);
          try {
            firstDispose.invoke(firstSubscription, firstDisposeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondDisposeArgs = MemberResolver.emptyArgs();
          Method secondDispose = MemberResolver.methodOf(-4991766515504205465L, lambdaKey);
          try {
            secondDispose.invoke(secondSubscription, secondDisposeArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Stores value for listenerKey and then notifies that key's consumers. When the null-marker path
   * finds an equal previous value it returns early, and nobody is notified.
   */
  @Override
  public void fireEvent(int keyHigh, ListenerKey listenerKey, char keyMid, char keyLow, Object value) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Read once per event; the null branch below holds the equality check and the listener
      // lookup.
      String marker = ListenerKey.getMarker();
      Object wrapperMap = MemberResolver.fieldOf(7800457587516480448L, key).get(this);
      // The new holder replaces the old one before the comparison and before any listener runs. An
      // unchanged value is therefore still written, and listeners that query this key during
      // dispatch see the new value.
      Object[] putArgs = MemberResolver.packArgs(listenerKey, new ValueHolder(value));
      Method putMethod = MemberResolver.methodOf(8012011360945604674L, key);
      Object previous;
      try {
        // The call returns the previous holder for the key, or null on the first event. With null
        // the comparison is skipped, so the first value for a key always notifies, null included.
        previous = putMethod.invoke(wrapperMap, putArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ValueHolder previousHolder = (ValueHolder) previous;
      Object targets = previousHolder;
      if (marker == null) {
        if (previousHolder != null) {
          // Compares the previous holder's value with the new one through a static two-argument
          // method whose Boolean result is unboxed.
          Object previousValue = MemberResolver.fieldOf(7809004817987204734L, key).get(previousHolder);
          Object[] equalsArgs = MemberResolver.packArgs(previousValue, value);
          Method equalsMethod = MemberResolver.methodOf(8010368945555000797L, key);
          boolean unchanged;
          try {
            unchanged = (Boolean) equalsMethod.invoke(null, equalsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // an unchanged value does not notify the listeners
          if (unchanged) {
            return;
          }
        }
        // Reads the consumer lists. The fallback comes from a static no-argument method and is
        // passed along with the key, so a key with no registered consumers still gives a list to
        // iterate.
        Object listenerMap = MemberResolver.fieldOf(7800389333149193616L, key).get(this);
        Object[] fallbackArgs = MemberResolver.emptyArgs();
        Method fallbackMethod = MemberResolver.methodOf(8011539288590544727L, key);
        Object fallback;
        try {
          fallback = fallbackMethod.invoke(null, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] lookupArgs = MemberResolver.packArgs(listenerKey, fallback);
        Method lookupMethod = MemberResolver.methodOf(7809077060174581750L, key);
        try {
          targets = lookupMethod.invoke(listenerMap, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ((List) targets).forEach((Consumer<Consumer>) consumer -> {
        try {
          long lambdaKey = 67889190750561L;
          // Each consumer gets the raw value, not the holder. An exception from one consumer ends
          // the forEach, and the consumers after it are not called for this event.
          Object[] acceptArgs = MemberResolver.packArgs(value);
          Method acceptMethod = MemberResolver.methodOf(5197130332851249054L, lambdaKey);
          try {
            acceptMethod.invoke(consumer, acceptArgs);
            return;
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
   * Returns the last value fired for listenerKey, or null when nothing has been fired. A stored
   * null value also comes back as null, so callers cannot tell the two cases apart.
   */
  @Override
  public Object queryValue(int keyHigh, ListenerKey listenerKey, char keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object wrapperMap = MemberResolver.fieldOf(583493703445446552L, key).get(this);
      Object[] getArgs = MemberResolver.packArgs(listenerKey);
      Method getMethod = MemberResolver.methodOf(815409226839904024L, key);
      Object holder;
      try {
        holder = getMethod.invoke(wrapperMap, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The holder may be null here. It is handed to a static one-argument method instead of being
      // dereferenced.
      Object[] wrapArgs = MemberResolver.packArgs((ValueHolder) holder);
      Method wrapMethod = MemberResolver.methodOf(826688696557381859L, key);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ValueHolder::getValue turns the holder into its value only when the previous step produced
      // one.
      Object[] mapArgs = MemberResolver.packArgs((Function<ValueHolder<Object>, Object>) ValueHolder::getValue);
      Method mapMethod = MemberResolver.methodOf(821625683159265075L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A one-argument call with null gives the final result, so a missing holder becomes null
      // rather than an exception.
      Object[] orElseArgs = MemberResolver.packArgs(null);
      Method orElseMethod = MemberResolver.methodOf(578660362369824576L, key);
      try {
        return orElseMethod.invoke(mapped, orElseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Relays every value from source through mapper and fires the result on target. The subscription
   * that comes back belongs to the source registration only, so disposing it stops the relay but
   * leaves target's own listeners and stored value alone.
   */
  @Override
  public Subscription addMappedListener(ListenerKey target, int keyHigh, char keyMid, ListenerKey source, Function mapper, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // The parts used for the registration come from this XOR, not from the caller's parts
      // directly. They are split back into high, mid and low with the same shifts used elsewhere.
      long derived = key ^ 0x9fd2655ab0L;
      Object[] addArgs = MemberResolver.packArgs((int) (derived >>> 32), (char) (int) (derived << 32 >>> 48),
          (char) (int) (derived << 48 >>> 48), source, (Consumer<Object>) value -> {
            try {
              long lambdaKey = 110976971182714L;
              long fireKey = lambdaKey ^ 0x4b3de92e7cd5L;
              int fireHigh = (int) (fireKey >>> 32);
              int fireMid = (int) (fireKey << 32 >>> 48);
              int fireLow = (int) (fireKey << 48 >>> 48);
              Object[] applyArgs = MemberResolver.packArgs(value);
              Method applyMethod = MemberResolver.methodOf(1409936733180964927L, lambdaKey);
              Object mapped;
              try {
                // The mapper is applied once per source value; whatever it returns, null included,
                // is fired on target unchanged.
                mapped = applyMethod.invoke(mapper, applyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] fireArgs = MemberResolver.packArgs(fireHigh, target, (char) fireMid, (char) fireLow, mapped);
              Method fireMethod = MemberResolver.methodOf(1380115424251148709L, lambdaKey);
              try {
                // Fires through a method on this bridge with arguments in fireEvent's parameter
                // order. A mapped result equal to target's stored value therefore does not notify
                // target's listeners.
                fireMethod.invoke(this, fireArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
      // Registration happens only after the relay consumer has been packed, and its Subscription
      // is returned as is.
      Method addMethod = MemberResolver.methodOf(-173406339419432232L, key);
      try {
        return (Subscription) addMethod.invoke(this, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Keeps target equal to combiner applied to the current values of first and second. It
   * recomputes on each change to either key, and it fires through the same path as fireEvent, so
   * equal results do not notify.
   */
  @Override
  public Subscription addCombinedListener(
          ListenerKey target,
          long key,
          ListenerKey first,
          ListenerKey second, BiFunction combiner) {
    try {
      // Derives the registration parts from key and a literal, split with the usual 32, 16 and 16
      // bit shifts.
      long derived = key ^ 0x5ca7d46a9e08L;
      int keyHigh = (int) (derived >>> 32);
      int keyMid = (int) (derived << 32 >>> 48);
      int keyLow = (int) (derived << 48 >>> 48);

      // On a change to first, this reads second's current value, calls combiner with (first value,
      // second value) and fires the result on target.
      Consumer firstConsumer = value -> {
        try {
          long lambdaKey = 137583914701394L;
          long queryKey = lambdaKey ^ 0x64449061d8a5L;
          int queryHigh = (int) (queryKey >>> 32);
          int queryMid = (int) (queryKey << 32 >>> 48);
          int queryLow = (int) (queryKey << 48 >>> 48);
          long fireKey = lambdaKey ^ 0x52f2ff80bcfdL;
          int fireHigh = (int) (fireKey >>> 32);
          int fireMid = (int) (fireKey << 32 >>> 48);
          int fireLow = (int) (fireKey << 48 >>> 48);
          Object[] queryArgs = MemberResolver.packArgs(queryHigh, second, (char) queryMid, (char) queryLow);
          Method queryMethod = MemberResolver.methodOf(-3183898939204789151L, lambdaKey);
          Object other;
          try {
            other = queryMethod.invoke(this, queryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Argument order is (new value, other). The second consumer passes (other, new value),
          // so the combiner always receives first's value before second's.
          Object[] combineArgs = MemberResolver.packArgs(value, other);
          Method combineMethod = MemberResolver.methodOf(-3412788620754581994L, lambdaKey);
          Object combined;
          try {
            combined = combineMethod.invoke(combiner, combineArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Fire parts come from their own XOR of the lambda key, separate from the query parts.
          Object[] fireArgs = MemberResolver.packArgs(fireHigh, target, (char) fireMid, (char) fireLow, combined);
          Method fireMethod = MemberResolver.methodOf(-3238301000906819187L, lambdaKey);
          try {
            fireMethod.invoke(this, fireArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };

      // Mirror of the first consumer for changes to second. It reads first's current value and
      // keeps the combiner's argument order.
      Consumer secondConsumer = value -> {
        try {
          long lambdaKey = 126669307177860L;
          long queryKey = lambdaKey ^ 0x6a512f33e173L;
          int queryHigh = (int) (queryKey >>> 32);
          int queryMid = (int) (queryKey << 32 >>> 48);
          int queryLow = (int) (queryKey << 48 >>> 48);
          long fireKey = lambdaKey ^ 0x5ce740d2852bL;
          int fireHigh = (int) (fireKey >>> 32);
          int fireMid = (int) (fireKey << 32 >>> 48);
          int fireLow = (int) (fireKey << 48 >>> 48);
          Object[] queryArgs = MemberResolver.packArgs(queryHigh, first, (char) queryMid, (char) queryLow);
          Method queryMethod = MemberResolver.methodOf(-1583425536768170569L, lambdaKey);
          Object other;
          try {
            other = queryMethod.invoke(this, queryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] combineArgs = MemberResolver.packArgs(other, value);
          Method combineMethod = MemberResolver.methodOf(-1624294502611042368L, lambdaKey);
          Object combined;
          try {
            combined = combineMethod.invoke(combiner, combineArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] fireArgs = MemberResolver.packArgs(fireHigh, target, (char) fireMid, (char) fireLow, combined);
          Method fireMethod = MemberResolver.methodOf(-1524133740715311013L, lambdaKey);
          try {
            fireMethod.invoke(this, fireArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };

      // Registers both wrapping consumers through the same resolved method. Until second is
      // registered, a value fired on first combines with whatever second currently holds, which
      // may be null.
      Object[] firstArgs = MemberResolver.packArgs(keyHigh, (char) keyMid, (char) keyLow, first, firstConsumer);
      Method firstAdd = MemberResolver.methodOf(4120709969040727648L, key);
      Subscription firstSubscription;
      try {
        firstSubscription = (Subscription) firstAdd.invoke(this, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = MemberResolver.packArgs(keyHigh, (char) keyMid, (char) keyLow, second, secondConsumer);
      Method secondAdd = MemberResolver.methodOf(4120709969040727648L, key);
      Subscription secondSubscription;
      try {
        secondSubscription = (Subscription) secondAdd.invoke(this, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Disposes the two registrations in the order they were made. Target keeps the last combined
      // value it stored.
      return () -> {
        try {
          long lambdaKey = 43894039023273L;
          Object[] firstDisposeArgs = MemberResolver.emptyArgs();
          Method firstDispose = MemberResolver.methodOf(-8333635664727472250L, lambdaKey);
          try {
            firstDispose.invoke(firstSubscription, firstDisposeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondDisposeArgs = MemberResolver.emptyArgs();
          Method secondDispose = MemberResolver.methodOf(-8333635664727472250L, lambdaKey);
          try {
            secondDispose.invoke(secondSubscription, secondDisposeArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Builds the encoded string table from its two pools and switches the flag on.
  static {
    // Slots are filled in segment order; more than seven segments across both pools would overrun
    // this array.
    String[] decoded = new String[7];
    int count = 0;
    String pool = "";
    int poolLength = "".length();
    // Length of the first segment. Each later segment's length is read from the char just before
    // it in the pool.
    char segmentLength = '>';
    setEnabled(true);
    // Starts at -1 because the loop increments before reading. That same increment later steps
    // over each length char.
    int position = -1;
    int xorKey = 20;
    boolean secondPool = false;

    while (true) {
      ++position;
      // Takes the next segment of segmentLength chars, starting right after the current position.
      char[] chars = pool.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // Each char is XORed with xorKey combined with a salt chosen by the char's index modulo 7,
        // so the salt pattern repeats every seven chars. For example, index 9 uses case 2.
        switch (index % 7) {
          case 0: {
            salt = 49;
            break;
          }
          case 1: {
            salt = 100;
            break;
          }
          case 2: {
            salt = 65;
            break;
          }
          case 3: {
            salt = 1;
            break;
          }
          case 4: {
            salt = 69;
            break;
          }
          case 5: {
            salt = 54;
            break;
          }
          default: {
            salt = 11;
            break;
          }
        }
        // XOR is its own inverse, so applying the same xorKey and salt sequence to the result
        // again would restore the segment.
        chars[index] = (char) (chars[index] ^ (xorKey ^ salt));
        ++index;
      } while (index < chars.length);
      // Interning makes equal table entries share one String instance.
      decoded[count++] = new String(chars).intern();
      // Moves past the segment. If chars remain, the char found there is the next segment's
      // length, and the loop's increment then skips over it.
      if ((position += segmentLength) < poolLength) {
        segmentLength = pool.charAt(position);
        continue;
      }
      // The pools are walked only twice; after the second pool ends, the loop exits.
      if (secondPool) {
        break;
      }
      // Switches to the second pool with its own first segment length and xorKey. The slot count
      // carries on, so second-pool entries follow the first pool's.
      pool = "";
      poolLength = "".length();
      segmentLength = '\t';
      position = -1;
      xorKey = 104;
      secondPool = true;
    }
    // The cache gets the same size as the table, so every slot index that is valid for one is
    // valid for the other.
    encodedStrings = decoded;
    decodedStrings = new String[7];
  }

  /**
   * Writes the shared static flag; the change affects every instance, and nothing here
   * synchronizes the write.
   */
  public static void setEnabled(boolean enabled) {
    RemoteBridge.enabled = enabled;
  }

  public static boolean isEnabled() {
    return RemoteBridge.enabled;
  }

  /**
   * Always the negation of isEnabled, read from the same static flag.
   */
  public static boolean isDisabled() {
    return !isEnabled();
  }

  // Decodes an entry of the string table once and caches it.
  private static String decryptString(final int index, final int key, final int sessionKey) {
    // Mixes index with sessionKey and a constant, then masks to 16 bits. Only results from 0 to 6
    // address the seven slots.
    final int slotIndex = (index ^ sessionKey ^ 0x7e0d) & 0xffff;
    // Decodes on first request only; every later call for the same slot returns the cached,
    // interned string.
    if (decodedStrings[slotIndex] == null) {
      final char[] chars = encodedStrings[slotIndex].toCharArray();
      final int offset;
      // The low byte of the first encoded char selects a shift from a lookup table. Cases 0 to 254
      // are listed, and the default handles 255, so every byte value gets one.
      switch (chars[0] & 255) {
        case 0: {
          offset = 2;
          break;
        }
        case 1: {
          offset = 100;
          break;
        }
        case 2: {
          offset = 170;
          break;
        }
        case 3: {
          offset = 126;
          break;
        }
        case 4: {
          offset = 61;
          break;
        }
        case 5: {
          offset = 16;
          break;
        }
        case 6: {
          offset = 4;
          break;
        }
        case 7: {
          offset = 239;
          break;
        }
        case 8: {
          offset = 192;
          break;
        }
        case 9: {
          offset = 180;
          break;
        }
        case 10: {
          offset = 65;
          break;
        }
        case 11: {
          offset = 83;
          break;
        }
        case 12: {
          offset = 207;
          break;
        }
        case 13: {
          offset = 118;
          break;
        }
        case 14: {
          offset = 240;
          break;
        }
        case 15: {
          offset = 253;
          break;
        }
        case 16: {
          offset = 102;
          break;
        }
        case 17: {
          offset = 121;
          break;
        }
        case 18: {
          offset = 3;
          break;
        }
        case 19: {
          offset = 236;
          break;
        }
        case 20: {
          offset = 66;
          break;
        }
        case 21: {
          offset = 189;
          break;
        }
        case 22: {
          offset = 176;
          break;
        }
        case 23: {
          offset = 135;
          break;
        }
        case 24: {
          offset = 163;
          break;
        }
        case 25: {
          offset = 25;
          break;
        }
        case 26: {
          offset = 12;
          break;
        }
        case 27: {
          offset = 50;
          break;
        }
        case 28: {
          offset = 86;
          break;
        }
        case 29: {
          offset = 78;
          break;
        }
        case 30: {
          offset = 224;
          break;
        }
        case 31: {
          offset = 115;
          break;
        }
        case 32: {
          offset = 90;
          break;
        }
        case 33: {
          offset = 84;
          break;
        }
        case 34: {
          offset = 209;
          break;
        }
        case 35: {
          offset = 228;
          break;
        }
        case 36: {
          offset = 117;
          break;
        }
        case 37: {
          offset = 165;
          break;
        }
        case 38: {
          offset = 10;
          break;
        }
        case 39: {
          offset = 113;
          break;
        }
        case 40: {
          offset = 167;
          break;
        }
        case 41: {
          offset = 137;
          break;
        }
        case 42: {
          offset = 24;
          break;
        }
        case 43: {
          offset = 159;
          break;
        }
        case 44: {
          offset = 110;
          break;
        }
        case 45: {
          offset = 14;
          break;
        }
        case 46: {
          offset = 39;
          break;
        }
        case 47: {
          offset = 114;
          break;
        }
        case 48: {
          offset = 199;
          break;
        }
        case 49: {
          offset = 174;
          break;
        }
        case 50: {
          offset = 11;
          break;
        }
        case 51: {
          offset = 217;
          break;
        }
        case 52: {
          offset = 52;
          break;
        }
        case 53: {
          offset = 213;
          break;
        }
        case 54: {
          offset = 124;
          break;
        }
        case 55: {
          offset = 198;
          break;
        }
        case 56: {
          offset = 70;
          break;
        }
        case 57: {
          offset = 243;
          break;
        }
        case 58: {
          offset = 104;
          break;
        }
        case 59: {
          offset = 34;
          break;
        }
        case 60: {
          offset = 161;
          break;
        }
        case 61: {
          offset = 29;
          break;
        }
        case 62: {
          offset = 82;
          break;
        }
        case 63: {
          offset = 5;
          break;
        }
        case 64: {
          offset = 55;
          break;
        }
        case 65: {
          offset = 160;
          break;
        }
        case 66: {
          offset = 166;
          break;
        }
        case 67: {
          offset = 153;
          break;
        }
        case 68: {
          offset = 122;
          break;
        }
        case 69: {
          offset = 142;
          break;
        }
        case 70: {
          offset = 169;
          break;
        }
        case 71: {
          offset = 148;
          break;
        }
        case 72: {
          offset = 246;
          break;
        }
        case 73: {
          offset = 205;
          break;
        }
        case 74: {
          offset = 20;
          break;
        }
        case 75: {
          offset = 108;
          break;
        }
        case 76: {
          offset = 184;
          break;
        }
        case 77: {
          offset = 171;
          break;
        }
        case 78: {
          offset = 225;
          break;
        }
        case 79: {
          offset = 47;
          break;
        }
        case 80: {
          offset = 196;
          break;
        }
        case 81: {
          offset = 206;
          break;
        }
        case 82: {
          offset = 21;
          break;
        }
        case 83: {
          offset = 6;
          break;
        }
        case 84: {
          offset = 112;
          break;
        }
        case 85: {
          offset = 146;
          break;
        }
        case 86: {
          offset = 116;
          break;
        }
        case 87: {
          offset = 128;
          break;
        }
        case 88: {
          offset = 111;
          break;
        }
        case 89: {
          offset = 19;
          break;
        }
        case 90: {
          offset = 15;
          break;
        }
        case 91: {
          offset = 242;
          break;
        }
        case 92: {
          offset = 131;
          break;
        }
        case 93: {
          offset = 132;
          break;
        }
        case 94: {
          offset = 41;
          break;
        }
        case 95: {
          offset = 200;
          break;
        }
        case 96: {
          offset = 89;
          break;
        }
        case 97: {
          offset = 222;
          break;
        }
        case 98: {
          offset = 187;
          break;
        }
        case 99: {
          offset = 96;
          break;
        }
        case 100: {
          offset = 51;
          break;
        }
        case 101: {
          offset = 119;
          break;
        }
        case 102: {
          offset = 57;
          break;
        }
        case 103: {
          offset = 233;
          break;
        }
        case 104: {
          offset = 99;
          break;
        }
        case 105: {
          offset = 7;
          break;
        }
        case 106: {
          offset = 208;
          break;
        }
        case 107: {
          offset = 215;
          break;
        }
        case 108: {
          offset = 214;
          break;
        }
        case 109: {
          offset = 235;
          break;
        }
        case 110: {
          offset = 31;
          break;
        }
        case 111: {
          offset = 94;
          break;
        }
        case 112: {
          offset = 203;
          break;
        }
        case 113: {
          offset = 182;
          break;
        }
        case 114: {
          offset = 23;
          break;
        }
        case 115: {
          offset = 33;
          break;
        }
        case 116: {
          offset = 197;
          break;
        }
        case 117: {
          offset = 232;
          break;
        }
        case 118: {
          offset = 139;
          break;
        }
        case 119: {
          offset = 250;
          break;
        }
        case 120: {
          offset = 162;
          break;
        }
        case 121: {
          offset = 220;
          break;
        }
        case 122: {
          offset = 72;
          break;
        }
        case 123: {
          offset = 40;
          break;
        }
        case 124: {
          offset = 120;
          break;
        }
        case 125: {
          offset = 219;
          break;
        }
        case 126: {
          offset = 252;
          break;
        }
        case 127: {
          offset = 48;
          break;
        }
        case 128: {
          offset = 43;
          break;
        }
        case 129: {
          offset = 212;
          break;
        }
        case 130: {
          offset = 106;
          break;
        }
        case 131: {
          offset = 0;
          break;
        }
        case 132: {
          offset = 152;
          break;
        }
        case 133: {
          offset = 64;
          break;
        }
        case 134: {
          offset = 95;
          break;
        }
        case 135: {
          offset = 226;
          break;
        }
        case 136: {
          offset = 190;
          break;
        }
        case 137: {
          offset = 107;
          break;
        }
        case 138: {
          offset = 247;
          break;
        }
        case 139: {
          offset = 248;
          break;
        }
        case 140: {
          offset = 103;
          break;
        }
        case 141: {
          offset = 35;
          break;
        }
        case 142: {
          offset = 74;
          break;
        }
        case 143: {
          offset = 181;
          break;
        }
        case 144: {
          offset = 201;
          break;
        }
        case 145: {
          offset = 168;
          break;
        }
        case 146: {
          offset = 134;
          break;
        }
        case 147: {
          offset = 28;
          break;
        }
        case 148: {
          offset = 216;
          break;
        }
        case 149: {
          offset = 53;
          break;
        }
        case 150: {
          offset = 164;
          break;
        }
        case 151: {
          offset = 130;
          break;
        }
        case 152: {
          offset = 230;
          break;
        }
        case 153: {
          offset = 221;
          break;
        }
        case 154: {
          offset = 172;
          break;
        }
        case 155: {
          offset = 67;
          break;
        }
        case 156: {
          offset = 42;
          break;
        }
        case 157: {
          offset = 185;
          break;
        }
        case 158: {
          offset = 173;
          break;
        }
        case 159: {
          offset = 125;
          break;
        }
        case 160: {
          offset = 154;
          break;
        }
        case 161: {
          offset = 175;
          break;
        }
        case 162: {
          offset = 195;
          break;
        }
        case 163: {
          offset = 157;
          break;
        }
        case 164: {
          offset = 210;
          break;
        }
        case 165: {
          offset = 249;
          break;
        }
        case 166: {
          offset = 179;
          break;
        }
        case 167: {
          offset = 22;
          break;
        }
        case 168: {
          offset = 211;
          break;
        }
        case 169: {
          offset = 18;
          break;
        }
        case 170: {
          offset = 49;
          break;
        }
        case 171: {
          offset = 183;
          break;
        }
        case 172: {
          offset = 81;
          break;
        }
        case 173: {
          offset = 38;
          break;
        }
        case 174: {
          offset = 37;
          break;
        }
        case 175: {
          offset = 251;
          break;
        }
        case 176: {
          offset = 92;
          break;
        }
        case 177: {
          offset = 144;
          break;
        }
        case 178: {
          offset = 223;
          break;
        }
        case 179: {
          offset = 62;
          break;
        }
        case 180: {
          offset = 71;
          break;
        }
        case 181: {
          offset = 46;
          break;
        }
        case 182: {
          offset = 188;
          break;
        }
        case 183: {
          offset = 13;
          break;
        }
        case 184: {
          offset = 143;
          break;
        }
        case 185: {
          offset = 238;
          break;
        }
        case 186: {
          offset = 193;
          break;
        }
        case 187: {
          offset = 231;
          break;
        }
        case 188: {
          offset = 191;
          break;
        }
        case 189: {
          offset = 150;
          break;
        }
        case 190: {
          offset = 156;
          break;
        }
        case 191: {
          offset = 155;
          break;
        }
        case 192: {
          offset = 241;
          break;
        }
        case 193: {
          offset = 30;
          break;
        }
        case 194: {
          offset = 56;
          break;
        }
        case 195: {
          offset = 75;
          break;
        }
        case 196: {
          offset = 145;
          break;
        }
        case 197: {
          offset = 26;
          break;
        }
        case 198: {
          offset = 229;
          break;
        }
        case 199: {
          offset = 77;
          break;
        }
        case 200: {
          offset = 227;
          break;
        }
        case 201: {
          offset = 129;
          break;
        }
        case 202: {
          offset = 8;
          break;
        }
        case 203: {
          offset = 80;
          break;
        }
        case 204: {
          offset = 109;
          break;
        }
        case 205: {
          offset = 76;
          break;
        }
        case 206: {
          offset = 136;
          break;
        }
        case 207: {
          offset = 101;
          break;
        }
        case 208: {
          offset = 1;
          break;
        }
        case 209: {
          offset = 44;
          break;
        }
        case 210: {
          offset = 186;
          break;
        }
        case 211: {
          offset = 140;
          break;
        }
        case 212: {
          offset = 91;
          break;
        }
        case 213: {
          offset = 254;
          break;
        }
        case 214: {
          offset = 36;
          break;
        }
        case 215: {
          offset = 244;
          break;
        }
        case 216: {
          offset = 32;
          break;
        }
        case 217: {
          offset = 178;
          break;
        }
        case 218: {
          offset = 97;
          break;
        }
        case 219: {
          offset = 87;
          break;
        }
        case 220: {
          offset = 194;
          break;
        }
        case 221: {
          offset = 54;
          break;
        }
        case 222: {
          offset = 218;
          break;
        }
        case 223: {
          offset = 73;
          break;
        }
        case 224: {
          offset = 45;
          break;
        }
        case 225: {
          offset = 127;
          break;
        }
        case 226: {
          offset = 149;
          break;
        }
        case 227: {
          offset = 151;
          break;
        }
        case 228: {
          offset = 63;
          break;
        }
        case 229: {
          offset = 60;
          break;
        }
        case 230: {
          offset = 204;
          break;
        }
        case 231: {
          offset = 88;
          break;
        }
        case 232: {
          offset = 177;
          break;
        }
        case 233: {
          offset = 105;
          break;
        }
        case 234: {
          offset = 58;
          break;
        }
        case 235: {
          offset = 245;
          break;
        }
        case 236: {
          offset = 85;
          break;
        }
        case 237: {
          offset = 17;
          break;
        }
        case 238: {
          offset = 255;
          break;
        }
        case 239: {
          offset = 147;
          break;
        }
        case 240: {
          offset = 234;
          break;
        }
        case 241: {
          offset = 59;
          break;
        }
        case 242: {
          offset = 68;
          break;
        }
        case 243: {
          offset = 9;
          break;
        }
        case 244: {
          offset = 69;
          break;
        }
        case 245: {
          offset = 79;
          break;
        }
        case 246: {
          offset = 237;
          break;
        }
        case 247: {
          offset = 133;
          break;
        }
        case 248: {
          offset = 27;
          break;
        }
        case 249: {
          offset = 158;
          break;
        }
        case 250: {
          offset = 138;
          break;
        }
        case 251: {
          offset = 93;
          break;
        }
        case 252: {
          offset = 98;
          break;
        }
        case 253: {
          offset = 141;
          break;
        }
        case 254: {
          offset = 202;
          break;
        }
        default: {
          offset = 123;
          break;
        }
      }
      final int shift = offset;
      final int mixedKey = key ^ sessionKey;
      // Two starting keys come from key XOR sessionKey: its low byte and its second byte, each
      // minus shift and wrapped into 0 to 255. For example, a low byte of 16 with shift 32 gives
      // -16, which wraps to 240.
      int key2 = (mixedKey & 255) - shift;
      if (key2 < 0) {
        key2 += 256;
      }
      int key3 = ((mixedKey & 65535) >>> 8) - shift;
      if (key3 < 0) {
        key3 += 256;
      }
      // Even positions use key2 and odd positions use key3, so the two interleaved streams evolve
      // on their own.
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] ^= (char) key2;
          // After decoding, the key becomes the decoded char XOR the old key rotated right by 3
          // within 8 bits. Each char therefore depends on all earlier chars of the same parity,
          // and decoding has to run from the start.
          key2 = (chars[i] ^ (key2 >>> 3 | key2 << 5)) & 255;
        }
        else {
          chars[i] ^= (char) key3;
          key3 = (chars[i] ^ (key3 >>> 3 | key3 << 5)) & 255;
        }
      }
      // Stores the interned result in the cache slot so the work above runs once per slot.
      decodedStrings[slotIndex] = new String(chars).intern();
    }
    return decodedStrings[slotIndex];
  }

  // Reports a null argument (0) or a null return value (1).
  private static void throwError(final int errorType) {
    // Only the low 32 bits of this long are used: every decryptString call below receives (int)
    // key as its session key.
    final long key = 14631950750946L;
    final String marker = ListenerKey.getMarker();
    String pattern;
    // The format pattern is chosen by errorType; 1 selects one entry, and any other value, 0
    // included, selects another.
    switch (errorType) {
      case 1: {
        pattern = decryptString(-1002816570 - -12072, -1002816570 - -4464, (int) key);
        break;
      }
      default: {
        pattern = decryptString(-1002816570 - -12073, 1002816570 + 11293, (int) key);
        break;
      }
    }
    // With a null marker the argument array has 2 slots for errorType 1 and 3 for every other
    // type, matching the writes to slots 0 to 2 below.
    int length;
    if (marker != null) {
      length = errorType;
    } else {
      switch (errorType) {
        case 1: {
          length = 2;
          break;
        }
        default: {
          length = 3;
          break;
        }
      }
    }
    final Object[] state = new Object[length];
    if (marker == null) {
      switch (errorType) {
        case 1: {
          state[0] = decryptString(-1002816570 - -12070, -1002816570 - 1396, (int) key);
          break;
        }
        default: {
          state[0] = decryptString(-1002816570 - -12071, 1002816570 + 2296, (int) key);
          break;
        }
      }
    }
    // Slot 1 holds a table string for either type. The default branch may replace it when a marker
    // is present.
    switch (errorType) {
      case 1: {
        state[1] = decryptString(-1002816570 - -12068, 1002816570 - 6307, (int) key);
        break;
      }
      default: {
        state[1] = decryptString(-1002816570 - -12069, -1002816570 - -10576, (int) key);
        if (marker != null) {
          state[1] = decryptString(-1002816570 - -12068, 1002816570 - 6307, (int) key);
        }
        break;
      }
    }
    // Only types other than 1 fill slot 2, which matches the three-slot array sized above.
    switch (errorType) {
      case 1: {
        break;
      }
      default: {
        state[2] = decryptString(-1002816570 - -12067, 1002816570 - 3421, (int) key);
        break;
      }
    }
    // String.format fills the pattern's placeholders from state in order.
    final String message = String.format(pattern, state);
    // Type 1 becomes an IllegalStateException and every other type an IllegalArgumentException, so
    // this method never returns normally.
    switch (errorType) {
      case 1: {
        throw new IllegalStateException(message);
      }
      default: {
        throw new IllegalArgumentException(message);
      }
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased at runtime, so this cast is never checked and the original throwable is thrown
    // as is, even a checked one. The RuntimeException return type only exists so callers can write
    // throw sneakyThrow(...).
    throw (T) thrown;
  }
}
