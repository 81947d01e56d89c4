/*
 * Checks a BigInteger candidate in counted rounds, reaching almost every arithmetic step through
 * methods and static fields that MemberResolver looks up from a long key plus numberBits. Each
 * lookup is invoked reflectively, and any InvocationTargetException is unwrapped so callers see
 * the invoked code's own exception. The static initializer must finish first: it fills a
 * four-entry encoded string table and three BigInteger constants, and decodeString later turns
 * table entries into messages on demand, caching them in a parallel array. generatePrime validates
 * its arguments, takes a few early exits, then splits predecessor into a shift count and an odd
 * part and repeatedly transforms a random base, returning a result built by resolved factories.
 * checkParameters holds a validation whose parameter types match the first argument pack
 * generatePrime sends, and passThrough and rethrow hand exceptions back unchanged.
 */
package com.jetbrains.crypto.prime;

import com.intellij.ide.coroutines.ClientSession3;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Every member is static, and abstract prevents direct instantiation, so the class is used only
 * through its static methods. All shared state lives in the static fields below. The initializer
 * writes each of them once, except decodedStrings, whose slots decodeString fills lazily.
 */
public abstract class PrimeGenerator {
    /**
     * Set once in the static initializer from the object that the resolved factory returns when
     * its only argument is 1L.
     */
    private static final BigInteger ONE;
    /**
     * Built the same way as ONE, from the argument 2L, through the same lookup key and seed.
     */
    private static final BigInteger TWO;
    /**
     * Built the same way as ONE, from the argument 3L, through the same lookup key and seed.
     */
    private static final BigInteger THREE;
    /**
     * Holds the four still-encoded entries in the order their chunks were collected by the
     * initializer. decodeString only reads the slot it computes and never writes here.
     */
    private static final String[] encodedStrings;
    /**
     * Cache parallel to encodedStrings with the same length, four. A null slot means that entry
     * has not been decoded yet, and decodeString stores the interned result there on first use.
     */
    private static final String[] decodedStrings;

    // Decodes the string table and creates the constants through reflective lookups.
    static {
        // Any Throwable from chunk decoding or from the reflective factory calls is caught below
        // and rethrown as the same object through rethrow. Because it escapes a static
        // initializer, the JVM reports an exception that is not an Error as
        // ExceptionInInitializerError, and later uses of the class fail as well.
        try {
            // Passed as the second argument of every methodOf call in this initializer. Together
            // with the fixed first key, it selects the factory used for all three constants.
            long seed = 79990220555682L;
            // Collects decoded entries from both sources in order, with count as the next free
            // index. The two sources together may therefore yield at most four entries; a fifth
            // store would overflow the array.
            String[] parts = new String[4];
            int count = 0;
            String data = "";
            int dataLength = ""
                    .length();
            // The first chunk's length is given here rather than read from data, and each later
            // chunk is preceded by one char holding its length. Trace: the first chunk covers
            // indexes 0 to 8. Position then advances by 9 to index 9, the next length is read from
            // charAt(9), and the position++ at the top of the loop starts that chunk at index 10.
            char chunkLength = '\t';
            int position = -1;
            decode: while (true) {
                // Key for chunks of the first source. The second source uses 35, which is set
                // where the code switches sources, and every pass through this label resets the
                // key to 119.
                int key = 119;
                position++;
                String chunk = data.substring(position, position + chunkLength);
                // The value -1 routes each finished chunk to the switch's default branch, which
                // handles the first source. The switch to the second source sets stage to 0, so
                // its chunks reach case 0, which publishes the tables once that source runs out.
                int stage = -1;
                while (true) {
                    int currentStage = stage;
                    int stageCopy = stage;
                    // buffer and chars are the same array as the chunk's characters. Decoding
                    // therefore happens in place, and the String built at the end sees every
                    // change.
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int charIndex = 0;
                    int limit = charCount;
                    char[] buffer = chars;
                    int keyCopy = key;
                    int pending;
                    // Chooses whether a pass starts with the end-of-chunk check (pending 1) or
                    // with decoding one char (pending 0). For a chunk of one char, decoding comes
                    // first and the check follows, so either start decodes each char of a
                    // non-empty chunk exactly once.
                    if (charCount <= 1) {
                        pending = 0;
                    } else {
                        pending = 1;
                    }
                    // Alternates between two steps until the chunk is done: check whether
                    // charIndex has reached limit, and, if not, decode the char at charIndex and
                    // come back to the check.
                    while (true) {
                        if (pending != 0) {
                            int limitCopy = limit;
                            char[] bufferCopy = buffer;
                            int keySnapshot = keyCopy;
                            limit = limitCopy;
                            // limit equals the chunk length, so this branch fires once charIndex
                            // has passed every char. The fully decoded buffer then becomes an
                            // interned String, and stage decides which source's bookkeeping
                            // handles it.
                            if (limitCopy <= charIndex) {
                                String decoded = new String(buffer).intern();
                                int limitSnapshot = limit;
                                switch (currentStage) {
                                    case 0:
                                        {
                                            // Second-source entry, stored at the next free index
                                            // of parts.
                                            parts[count++] = decoded;
                                            // Advances past the chunk just stored. If data
                                            // remains, the char at the new position is the next
                                            // chunk's length. The break then leaves the switch,
                                            // and the code after it cuts that chunk with key 35.
                                            if ((position += chunkLength) < dataLength) {
                                                chunkLength = data.charAt(position);
                                                break;
                                            }
                                            // The second source is exhausted, so the collected
                                            // entries become the table. decodedStrings gets the
                                            // same length, so every slot decodeString computes
                                            // indexes both arrays alike.
                                            encodedStrings = parts;
                                            decodedStrings = new String[4];
                                            // Builds ONE by invoking the resolved factory with a
                                            // null target, which works only if that method is
                                            // static, and 1L as its only packed argument. A
                                            // failure inside the factory arrives as
                                            // InvocationTargetException and is unwrapped, so the
                                            // outer catch receives the underlying exception.
                                            Object[] oneArgs = MemberResolver.packArgs(1L);
                                            Method oneFactory = MemberResolver.methodOf(-8693507453261378589L, seed);
                                            BigInteger one;
                                            try {
                                                one = (BigInteger) oneFactory.invoke(null, oneArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            ONE = one;
                                            // TWO repeats the ONE sequence with the argument 2L.
                                            // The same key and seed are looked up again rather
                                            // than reusing the earlier Method.
                                            Object[] twoArgs = MemberResolver.packArgs(2L);
                                            Method twoFactory = MemberResolver.methodOf(-8693507453261378589L, seed);
                                            BigInteger two;
                                            try {
                                                two = (BigInteger) twoFactory.invoke(null, twoArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            TWO = two;
                                            // THREE repeats the same sequence with the argument
                                            // 3L. Its result is the last constant assigned before
                                            // the decoding loop ends.
                                            Object[] threeArgs = MemberResolver.packArgs(3L);
                                            Method threeFactory = MemberResolver.methodOf(-8693507453261378589L, seed);
                                            BigInteger three;
                                            try {
                                                three = (BigInteger) threeFactory.invoke(null, threeArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            THREE = three;
                                            // Leaves the whole decoding loop. This is the only
                                            // normal exit, reached after the last chunk of the
                                            // second source has been stored.
                                            break decode;
                                        }
                                    default:
                                        // First-source entry. While data remains, the next length
                                        // is read, and continue decode restarts with key 119 and
                                        // position moved one char forward, past the length char.
                                        parts[count++] = decoded;
                                        if ((position += chunkLength) < dataLength) {
                                            chunkLength = data.charAt(position);
                                            continue decode;
                                        }
                                        // The first source is exhausted. The code switches data to
                                        // the second source, whose first chunk has the fixed
                                        // length 24 (char 0x18), and resets position to -1 so the
                                        // increment below starts at index 0.
                                        data = "";
                                        dataLength = ""
                                                .length();
                                        chunkLength = '\u0018';
                                        position = -1;
                                        break;
                                }
                                // Shared entry into the next second-source chunk: set key 35, step
                                // past the length char, cut the chunk, and set stage 0. The break
                                // restarts the per-chunk pass, so every local is rebuilt from the
                                // new chunk.
                                key = 35;
                                position++;
                                chunk = data.substring(position, position + chunkLength);
                                stage = 0;
                                break;
                            }
                            pending = 0;
                            continue;
                        }
                        // Decoding step for a single char. keyValue, target and targetIndex mirror
                        // keyCopy, buffer and charIndex when the step starts.
                        int keyValue = keyCopy;
                        char[] target = buffer;
                        int targetIndex = charIndex;
                        while (true) {
                            char[] targetRef = target;
                            int slot = targetIndex;
                            int keyPart = keyValue;
                            char original = target[targetIndex];
                            int mask;
                            // Each char is XORed with the chunk key combined with one of seven
                            // masks, chosen by the char's index modulo 7, so the pattern repeats
                            // every seven chars. Example: at index 8, 8 % 7 is 1, which selects
                            // mask 57; with key 119 the char is XORed with 119 ^ 57 = 78.
                            switch (charIndex % 7) {
                                case 0:
                                    mask = 100;
                                    break;
                                case 1:
                                    mask = 57;
                                    break;
                                case 2:
                                    mask = 43;
                                    break;
                                case 3:
                                    mask = 103;
                                    break;
                                case 4:
                                    mask = 46;
                                    break;
                                case 5:
                                    mask = 13;
                                    break;
                                default:
                                    mask = 73;
                                    break;
                            }
                            // Writes the decoded char back into the same array. Since buffer
                            // aliases it, the later new String(buffer) picks up the change.
                            targetRef[slot] = (char) (original ^ (keyPart ^ mask));
                            charIndex++;
                            // Both keys used here, 119 and 35, are nonzero, so after each decoded
                            // char control returns to the end-of-chunk check with pending set to
                            // 1.
                            if (keyCopy != 0) {
                                pending = 1;
                                break;
                            }
                            keyValue = keyCopy;
                            target = buffer;
                            targetIndex = keyCopy;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // rethrow declares a RuntimeException return type only so that this can be written as
            // a throw statement. It never returns; it throws the caught Throwable itself.
            throw rethrow(thrown);
        }
    }

    // Tests the candidate with random bases for the given number of rounds.
    public static PrimeResult generatePrime(BigInteger candidate, long numberBits, SecureRandom random, int millerRabinIterations) throws Throwable {
        // Takes numberBits XORed with a fixed constant and splits the result into three parts for
        // the first resolved call: the high 32 bits as an int, then bits 16–31 and bits 0–15, each
        // later cast to char. checkParameters rebuilds one value from parts of this shape.
        // Example: 0x0000000100020003 splits into 1, 2 and 3, and rebuilding gives the same value
        // back.
        long metadataHash = numberBits ^ 0x1beaa2b94600L;
        int hashHigh = (int) (metadataHash >>> 32);
        int hashMid = (int) (metadataHash << 32 >>> 48);
        int hashLow = (int) (metadataHash << 48 >>> 48);
        // Derived from numberBits and a second fixed constant. It is handed to the resolved
        // base-producing method in every round, together with bound and random.
        long randomKey = numberBits ^ 0x679662e2ac7bL;
        // Read once and reused everywhere in this method. A nonzero flag takes the alternative
        // branches; these comments trace the path taken when flag is zero and numberBits is
        // positive.
        int flag = PrimeResult.flag();
        try {
            // Invokes the first resolved method with a null target, so that method must be static.
            // It receives the candidate, the split hash and a decoded message. This pack matches
            // checkParameters' parameter types (BigInteger, int, char, char, String). Any
            // exception it throws is unwrapped and propagates unchanged.
            Object[] callArgs = MemberResolver.pack(candidate, hashHigh, (char) hashMid, (char) hashLow, decodeString(-1269544020 - 1217, -1269544020 - 17917, (int) numberBits));
            Method call = MemberResolver.methodOf(72308938212281626L, numberBits);
            try {
                call.invoke(null, callArgs);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
            // random is checked only after that call. A candidate rejected there is therefore
            // reported before a null random is, and this message is also taken from the decoded
            // table.
            if (random == null) {
                throw new IllegalArgumentException(decodeString(-1269544020 - 1218, -1269544020 - 4653, (int) numberBits));
            }
        } catch (IllegalArgumentException error) {
            throw passThrough(error);
        }
        BigInteger number;
        // The nested labels stand in for if/else. trivial is left when the parity query is
        // skipped. parityKnown carries a boolean-derived value to the zero test. lengthKnown sends
        // the round count to the comparison with 1. roundsValid marks an accepted round count.
        trivial: {
            int value;
            parityKnown: {
                int expected;
                lengthKnown: {
                    roundsValid: {
                        IllegalArgumentException error;
                        try {
                            // With flag zero and positive numberBits, any round count of at least
                            // 1 is accepted, and control jumps to the measurement below. A lower
                            // count falls through to the exception with a decoded message. When
                            // flag is nonzero or numberBits is not positive, the count itself is
                            // compared with 1 further down.
                            value = millerRabinIterations;
                            expected = 1;
                            if (numberBits <= 0L || flag != 0) {
                                break lengthKnown;
                            }
                            if (value >= expected) {
                                break roundsValid;
                            }
                        } catch (IllegalArgumentException caught) {
                            // The nested catch rethrows the same exception through passThrough
                            // twice, so the net effect is a plain rethrow.
                            try {
                                throw passThrough(caught);
                            } catch (IllegalArgumentException rethrown) {
                                error = rethrown;
                                throw passThrough(error);
                            }
                        }
                        try {
                            throw new IllegalArgumentException(decodeString(-1269544020 - 1219, 1269544020 - 5610, (int) numberBits));
                        } catch (IllegalArgumentException caught) {
                            error = caught;
                        }
                        throw passThrough(error);
                    }
                    try {
                        // Asks the candidate for an int through a resolved no-argument instance
                        // method. On the main path the result is compared with 2. A nonzero flag
                        // skips that comparison and goes straight to the zero test with this
                        // value.
                        Object[] callArgs = MemberResolver.emptyArgs();
                        Method call = MemberResolver.methodOf(485352074376908101L, numberBits);
                        try {
                            value = (Integer) call.invoke(candidate, callArgs);
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                        expected = flag;
                        if (numberBits > 0L) {
                            if (expected != 0) {
                                break parityKnown;
                            }
                            expected = 2;
                        }
                    } catch (IllegalArgumentException error) {
                        throw passThrough(error);
                    }
                }
                try {
                    // value and expected depend on the path taken. On the main path it is the
                    // measurement against 2. When the round check was skipped, it is the round
                    // count against 1. When numberBits is not positive, it is the measurement
                    // against flag. Equality returns the resolved no-argument factory's result,
                    // the same method the rounds use once all of them pass.
                    if (value == expected) {
                        Object[] callArgs = MemberResolver.emptyArgs();
                        Method call = MemberResolver.methodOf(72255126028793951L, numberBits);
                        try {
                            return (PrimeResult) call.invoke(null, callArgs);
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException error) {
                    throw passThrough(error);
                }
                try {
                    // Queries the candidate through a resolved instance method that takes the int
                    // 0 and returns a boolean, mapped to 1 or 0. A nonzero flag skips this query
                    // and jumps straight to the round setup.
                    number = candidate;
                    int bitIndex = flag;
                    if (numberBits > 0L) {
                        if (bitIndex != 0) {
                            break trivial;
                        }
                        bitIndex = 0;
                    }
                    Object[] callArgs = MemberResolver.packArgs(bitIndex);
                    Method call = MemberResolver.methodOf(486153755544755642L, numberBits);
                    BigInteger target = number;
                    try {
                        value = ((Boolean) call.invoke(target, callArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                } catch (IllegalArgumentException error) {
                    throw passThrough(error);
                }
            }
            try {
                // A false answer ends the check immediately. The result comes from the resolved
                // one-argument factory, applied to the value of the static field keyed ...871L,
                // read with get(null). The same factory is used later with divisor.
                if (value == 0) {
                    Object[] callArgs = MemberResolver.packArgs(MemberResolver.fieldOf(72462989401832871L, numberBits).get(null));
                    Method call = MemberResolver.methodOf(72352810192122128L, numberBits);
                    try {
                        return (PrimeResult) call.invoke(null, callArgs);
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                }
            } catch (IllegalArgumentException error) {
                throw passThrough(error);
            }
            number = candidate;
        }
        // Round setup on the main path. modulus is the candidate itself. predecessor and bound
        // come from the same resolved instance method, applied to the candidate with two different
        // static fields, keyed ...435L and ...871L.
        BigInteger modulus = number;
        Object[] callArgs = MemberResolver.packArgs(MemberResolver.fieldOf(72563379690775435L, numberBits).get(null));
        Method call = MemberResolver.methodOf(122344534785015617L, numberBits);
        BigInteger firstDifference;
        try {
            firstDifference = (BigInteger) call.invoke(candidate, callArgs);
        } catch (InvocationTargetException error) {
            throw error.getTargetException();
        }
        BigInteger predecessor = firstDifference;
        Object[] secondArgs = MemberResolver.packArgs(MemberResolver.fieldOf(72462989401832871L, numberBits).get(null));
        Method secondCall = MemberResolver.methodOf(122344534785015617L, numberBits);
        BigInteger secondDifference;
        try {
            secondDifference = (BigInteger) secondCall.invoke(candidate, secondArgs);
        } catch (InvocationTargetException error) {
            throw error.getTargetException();
        }
        BigInteger bound = secondDifference;
        // shift is an int obtained from a resolved no-argument method on predecessor. oddPart is
        // predecessor passed through a resolved method that takes that int. shift also bounds the
        // repeated steps below, which run at most shift - 1 times per round.
        Object[] lowBitArgs = MemberResolver.emptyArgs();
        Method lowBitCall = MemberResolver.methodOf(72487731957012577L, numberBits);
        int lowestBit;
        try {
            lowestBit = (Integer) lowBitCall.invoke(predecessor, lowBitArgs);
        } catch (InvocationTargetException error) {
            throw error.getTargetException();
        }
        int shift = lowestBit;
        Object[] shiftArgs = MemberResolver.packArgs(shift);
        Method shiftCall = MemberResolver.methodOf(486281570885189990L, numberBits);
        BigInteger oddPart;
        int round;
        try {
            oddPart = (BigInteger) shiftCall.invoke(predecessor, shiftArgs);
            // Counts rounds that have passed. It is raised only where a round ends as passed, and
            // the loop compares it with millerRabinIterations before drawing each base.
            round = 0;
        } catch (InvocationTargetException error) {
            throw error.getTargetException();
        }
        InvocationTargetException error;
        // One pass per round. While round is below millerRabinIterations, a base comes from a
        // resolved static method given the ...871L field, randomKey, bound and random. A failure
        // there is kept in error and leaves the loop, to be unwrapped and thrown at the end.
        witnessLoop: while (true) {
            Object result = null;
            int done;
            if (round < millerRabinIterations) {
                Object[] loopArgs = MemberResolver.packArgs(MemberResolver.fieldOf(72462989401832871L, numberBits).get(null), randomKey, bound, random);
                Method loopCall = MemberResolver.methodOf(122519302439821219L, numberBits);
                try {
                    result = loopCall.invoke(null, loopArgs);
                } catch (InvocationTargetException caught) {
                    error = caught;
                    break;
                }
                done = 0;
            } else {
                // All rounds have passed. Setting done to 1 makes the inner loop return the
                // resolved no-argument factory's result.
                done = 1;
            }
            while (true) {
                if (done != 0) {
                    // For non-negative numberBits this return is taken. It invokes the method
                    // keyed ...951L, the same one used by the early exit when the measured value
                    // equals the expected one.
                    Object[] loopArgs = MemberResolver.emptyArgs();
                    Method loopCall = MemberResolver.methodOf(72255126028793951L, numberBits);
                    try {
                        result = (PrimeResult) loopCall.invoke(null, loopArgs);
                    } catch (InvocationTargetException caught) {
                        throw caught.getTargetException();
                    }
                    if (numberBits >= 0L) {
                        return (PrimeResult) result;
                    }
                    done = 0;
                    continue;
                }
                BigInteger picked;
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    picked = (BigInteger) result;
                } catch (InvocationTargetException caught) {
                    error = caught;
                    break;
                }
                BigInteger base = picked;
                // divisor comes from base and modulus through a resolved one-argument instance
                // method. With flag zero, an int comparison of divisor against the ...435L field
                // then decides whether the round continues.
                Object[] loopArgs = MemberResolver.packArgs(modulus);
                Method loopCall = MemberResolver.methodOf(71623397225113025L, numberBits);
                BigInteger divisor;
                try {
                    divisor = (BigInteger) loopCall.invoke(base, loopArgs);
                } catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                }
                BigInteger current;
                witnessReady: {
                    BigInteger witness;
                    raise: {
                        coprime: {
                            IllegalArgumentException caught;
                            try {
                                current = divisor;
                                if (numberBits < 0L) {
                                    break witnessReady;
                                }
                                witness = (BigInteger) MemberResolver.fieldOf(72563379690775435L, numberBits).get(null);
                                if (flag != 0) {
                                    break raise;
                                }
                                Object[] testArgs = MemberResolver.packArgs(witness);
                                Method testCall = MemberResolver.methodOf(486184818336244049L, numberBits);
                                BigInteger previous = current;
                                int sign;
                                try {
                                    sign = (Integer) testCall.invoke(previous, testArgs);
                                } catch (InvocationTargetException rethrown) {
                                    throw rethrown.getTargetException();
                                }
                                // A positive comparison ends the whole check with the one-argument
                                // factory's result built from divisor. Zero or below continues the
                                // round, with current set to base and witness set to oddPart.
                                if (sign <= 0) {
                                    break coprime;
                                }
                            } catch (IllegalArgumentException rethrown) {
                                try {
                                    throw passThrough(rethrown);
                                } catch (IllegalArgumentException nested) {
                                    caught = nested;
                                    throw passThrough(caught);
                                }
                            }
                            try {
                                Object[] testArgs = MemberResolver.packArgs(divisor);
                                Method testCall = MemberResolver.methodOf(72352810192122128L, numberBits);
                                try {
                                    return (PrimeResult) testCall.invoke(null, testArgs);
                                } catch (InvocationTargetException rethrown) {
                                    throw rethrown.getTargetException();
                                }
                            } catch (IllegalArgumentException rethrown) {
                                caught = rethrown;
                            }
                            throw passThrough(caught);
                        }
                        current = base;
                        witness = oddPart;
                    }
                    // Applies the resolved two-argument method to current with witness and
                    // modulus; the repeated steps below use the same method. On the main path this
                    // is base combined with oddPart, which gives the round's first value.
                    Object[] testArgs = MemberResolver.packArgs(witness, modulus);
                    Method testCall = MemberResolver.methodOf(485521788658744839L, numberBits);
                    BigInteger previous = current;
                    try {
                        current = (BigInteger) testCall.invoke(previous, testArgs);
                    } catch (InvocationTargetException caught) {
                        throw caught.getTargetException();
                    }
                }
                BigInteger witness = current;
                int state;
                // Outcome labels for a round. Breaking roundPassed leads to round++ and then reads
                // flag into state. Breaking roundCounted skips the increment but still reads flag.
                // Breaking roundEnd keeps the flag read earlier. The test after them decides
                // whether another round runs.
                roundEnd: {
                    roundCounted: {
                        roundPassed: {
                            IllegalArgumentException caught;
                            IllegalArgumentException rethrown;
                            checkFailed: {
                                try {
                                    // Tests the round's first value. If the resolved boolean
                                    // method reports a match with the ...435L field, or a match
                                    // with predecessor, the round passes at once. Otherwise
                                    // sawPredecessor starts at 0 and the stepping loop begins.
                                    state = flag;
                                    if (numberBits <= 0L) {
                                        break roundEnd;
                                    }
                                    if (state != 0) {
                                        break roundCounted;
                                    }
                                    BigInteger previous = witness;
                                    Object[] testArgs = MemberResolver.packArgs(MemberResolver.fieldOf(72563379690775435L, numberBits).get(null));
                                    Method testCall = MemberResolver.methodOf(485854679274515508L, numberBits);
                                    boolean matches;
                                    try {
                                        matches = (Boolean) testCall.invoke(previous, testArgs);
                                    } catch (InvocationTargetException nested) {
                                        throw nested.getTargetException();
                                    }
                                    if (matches) {
                                        break roundPassed;
                                    }
                                } catch (IllegalArgumentException nested) {
                                    try {
                                        throw passThrough(nested);
                                    } catch (IllegalArgumentException deeper) {
                                        caught = deeper;
                                        break checkFailed;
                                    }
                                }
                                int matches;
                                predecessorKnown: {
                                    try {
                                        try {
                                            BigInteger previous = witness;
                                            Object[] testArgs = MemberResolver.packArgs(predecessor);
                                            Method testCall = MemberResolver.methodOf(485854679274515508L, numberBits);
                                            try {
                                                matches = ((Boolean) testCall.invoke(previous, testArgs)).booleanValue()
                                                        ? 1 : 0;
                                            } catch (InvocationTargetException nested) {
                                                throw nested.getTargetException();
                                            }
                                            if (flag != 0) {
                                                break predecessorKnown;
                                            }
                                        } catch (IllegalArgumentException nested) {
                                            caught = nested;
                                            break checkFailed;
                                        }
                                        if (matches != 0 && numberBits > 0L) {
                                            break roundPassed;
                                        }
                                    } catch (IllegalArgumentException nested) {
                                        rethrown = nested;
                                        throw passThrough(rethrown);
                                    }
                                    matches = 0;
                                }
                                int sawPredecessor = matches;
                                BigInteger previous = witness;
                                // previous holds the value before the latest step. It is replaced
                                // only when the newly stepped value matches neither predecessor
                                // nor the ...435L field. So when the field is matched, previous
                                // still holds the value that led to it.
                                int squaring = 1;
                                while (true) {
                                    int stepDone;
                                    // Each step replaces witness with the two-argument method
                                    // applied to itself, the ...871L field and modulus. Once
                                    // squaring reaches shift, stepDone 1 routes to the final
                                    // checks instead. Example: with shift 3, steps run for
                                    // squaring 1 and 2, so at most two run.
                                    if (squaring < shift) {
                                        BigInteger latest = witness;
                                        Object[] testArgs = MemberResolver.packArgs(MemberResolver.fieldOf(72462989401832871L, numberBits).get(null), modulus);
                                        Method testCall = MemberResolver.methodOf(485521788658744839L, numberBits);
                                        try {
                                            witness = (BigInteger) testCall.invoke(latest, testArgs);
                                        } catch (InvocationTargetException nested) {
                                            throw nested.getTargetException();
                                        }
                                        stepDone = 0;
                                    } else {
                                        stepDone = 1;
                                    }
                                    while (true) {
                                        IllegalArgumentException nested;
                                        IllegalArgumentException deeper;
                                        failed: {
                                            int found;
                                            int branch;
                                            // Labels inside one step. squaredDone skips to reading
                                            // sawPredecessor. branchKnown skips to the shared tail
                                            // with found and branch as set. failed collects an
                                            // IllegalArgumentException to be rethrown unchanged.
                                            branchKnown: {
                                                squaredDone: {
                                                    if (stepDone == 0) {
                                                        stepAdvanced: {
                                                            BigInteger latest;
                                                            latestKept: {
                                                                oneTested: {
                                                                    IllegalArgumentException pending;
                                                                    try {
                                                                        // Tests the new witness against predecessor. A match
                                                                        // records sawPredecessor. With flag zero and
                                                                        // non-negative numberBits, it then jumps to the
                                                                        // final checks, where sawPredecessor 1 makes the
                                                                        // round pass.
                                                                        BigInteger probe = witness;
                                                                        Object[] testArgs = MemberResolver.packArgs(predecessor);
                                                                        Method testCall = MemberResolver.methodOf(485854679274515508L, numberBits);
                                                                        try {
                                                                            found = ((Boolean) testCall.invoke(probe,
                                                                                    testArgs)).booleanValue() ? 1 : 0;
                                                                        } catch (InvocationTargetException inner) {
                                                                            throw inner.getTargetException();
                                                                        }
                                                                        branch = flag;
                                                                        if (numberBits < 0L) {
                                                                            break branchKnown;
                                                                        }
                                                                        if (branch != 0) {
                                                                            break squaredDone;
                                                                        }
                                                                        if (flag != 0) {
                                                                            break oneTested;
                                                                        }
                                                                    } catch (IllegalArgumentException inner) {
                                                                        try {
                                                                            throw passThrough(inner);
                                                                        } catch (IllegalArgumentException innermost) {
                                                                            pending = innermost;
                                                                            throw passThrough(pending);
                                                                        }
                                                                    }
                                                                    notPredecessor: {
                                                                        try {
                                                                            if (found == 0) {
                                                                                break notPredecessor;
                                                                            }
                                                                        } catch (IllegalArgumentException inner) {
                                                                            pending = inner;
                                                                            throw passThrough(pending);
                                                                        }
                                                                        sawPredecessor = 1;
                                                                        try {
                                                                            int size = flag;
                                                                            if (numberBits >= 0L) {
                                                                                if (size == 0) {
                                                                                    stepDone = 1;
                                                                                    continue;
                                                                                }
                                                                                size = 3;
                                                                                // Reached only when flag is nonzero and numberBits
                                                                                // is non-negative. The loop continues through the
                                                                                // code after this block.
                                                                                ClientSession3.handle(new ClientSession3[size]);
                                                                            } else {
                                                                                ClientSession3.handle(new ClientSession3[size]);
                                                                            }
                                                                        } catch (IllegalArgumentException inner) {
                                                                            throw passThrough(inner);
                                                                        }
                                                                    }
                                                                    // No predecessor match, so the same witness is
                                                                    // tested against the ...435L field. A match also
                                                                    // jumps to the final checks, but with sawPredecessor
                                                                    // still 0, so the round fails, and previous, not yet
                                                                    // replaced, feeds the difference taken below.
                                                                    try {
                                                                        if (numberBits >= 0L) {
                                                                            latest = witness;
                                                                            if (flag == 0) {
                                                                                Object[] testArgs = MemberResolver.packArgs(MemberResolver.fieldOf(72563379690775435L, numberBits)
                                                                                        .get(null));
                                                                                Method testCall = MemberResolver.methodOf(485854679274515508L, numberBits);
                                                                                BigInteger probe = latest;
                                                                                try {
                                                                                    found = ((Boolean) testCall.invoke(probe,
                                                                                            testArgs)).booleanValue() ? 1 : 0;
                                                                                    break oneTested;
                                                                                } catch (InvocationTargetException inner) {
                                                                                    throw inner.getTargetException();
                                                                                }
                                                                            }
                                                                            break latestKept;
                                                                        }
                                                                        break stepAdvanced;
                                                                    } catch (IllegalArgumentException inner) {
                                                                        throw passThrough(inner);
                                                                    }
                                                                }
                                                                if (found != 0) {
                                                                    stepDone = 1;
                                                                    continue;
                                                                }
                                                                latest = witness;
                                                            }
                                                            // Neither test matched. This witness becomes
                                                            // previous and the step is counted. With flag zero,
                                                            // the break returns to the stepping loop for the
                                                            // next step, or to the final checks once squaring
                                                            // reaches shift.
                                                            previous = latest;
                                                            squaring++;
                                                        }
                                                        if (flag != 0) {
                                                            stepDone = 1;
                                                            continue;
                                                        }
                                                        break;
                                                    }
                                                    // Reached with stepDone 1. found takes
                                                    // sawPredecessor, so 1 here means some step matched
                                                    // predecessor.
                                                    if (numberBits <= 0L) {
                                                        stepDone = 0;
                                                        continue;
                                                    }
                                                    found = sawPredecessor;
                                                }
                                                try {
                                                    branch = flag;
                                                } catch (IllegalArgumentException pending) {
                                                    nested = pending;
                                                    break failed;
                                                }
                                            }
                                            IllegalArgumentException pending;
                                            branchReset: {
                                                oneRetested: {
                                                    try {
                                                        // A recorded predecessor match passes the round and
                                                        // counts it. Otherwise witness is tested against the
                                                        // ...435L field once more, and that answer chooses
                                                        // how previous is formed below.
                                                        if (numberBits <= 0L) {
                                                            break branchReset;
                                                        }
                                                        if (branch != 0) {
                                                            break oneRetested;
                                                        }
                                                        if (found != 0) {
                                                            break roundPassed;
                                                        }
                                                    } catch (IllegalArgumentException inner) {
                                                        nested = inner;
                                                        break failed;
                                                    }
                                                    try {
                                                        BigInteger latest = witness;
                                                        Object[] testArgs = MemberResolver.packArgs(MemberResolver.fieldOf(72563379690775435L, numberBits).get(null));
                                                        Method testCall = MemberResolver.methodOf(485854679274515508L, numberBits);
                                                        try {
                                                            found = ((Boolean) testCall.invoke(latest, testArgs))
                                                                    .booleanValue() ? 1 : 0;
                                                        } catch (InvocationTargetException inner) {
                                                            throw inner.getTargetException();
                                                        }
                                                    } catch (IllegalArgumentException inner) {
                                                        deeper = inner;
                                                        throw passThrough(deeper);
                                                    }
                                                }
                                                try {
                                                    branch = flag;
                                                } catch (IllegalArgumentException inner) {
                                                    pending = inner;
                                                    throw passThrough(pending);
                                                }
                                            }
                                            Object outcome;
                                            InvocationTargetException inner;
                                            outcomeReady: {
                                                signKnown: {
                                                    recheckSkipped: {
                                                        previousKept: {
                                                            try {
                                                                // If witness does not match the field, previous
                                                                // becomes witness and one more step is applied. If
                                                                // the extra value also misses the field, previous
                                                                // moves on to it; otherwise previous stays at
                                                                // witness. If witness already matched, previous
                                                                // keeps the value from before the last step.
                                                                if (branch != 0) {
                                                                    break recheckSkipped;
                                                                }
                                                                if (found != 0) {
                                                                    break previousKept;
                                                                }
                                                            } catch (IllegalArgumentException innermost) {
                                                                pending = innermost;
                                                                throw passThrough(pending);
                                                            }
                                                            previous = witness;
                                                            BigInteger latest = witness;
                                                            Object[] testArgs = MemberResolver.packArgs(MemberResolver.fieldOf(72462989401832871L, numberBits).get(null),
                                                                    modulus);
                                                            Method testCall = MemberResolver.methodOf(485521788658744839L, numberBits);
                                                            BigInteger probe;
                                                            try {
                                                                probe = (BigInteger) testCall.invoke(latest, testArgs);
                                                            } catch (InvocationTargetException innermost) {
                                                                throw innermost.getTargetException();
                                                            }
                                                            try {
                                                                Object[] nextArgs = MemberResolver.packArgs(MemberResolver.fieldOf(72563379690775435L, numberBits).get(null));
                                                                Method nextCall = MemberResolver.methodOf(485854679274515508L, numberBits);
                                                                try {
                                                                    found = ((Boolean) nextCall.invoke(probe,
                                                                            nextArgs)).booleanValue() ? 1 : 0;
                                                                } catch (InvocationTargetException innermost) {
                                                                    throw innermost.getTargetException();
                                                                }
                                                                if (flag != 0) {
                                                                    break recheckSkipped;
                                                                }
                                                                if (found == 0) {
                                                                    previous = probe;
                                                                }
                                                            } catch (IllegalArgumentException innermost) {
                                                                throw passThrough(innermost);
                                                            }
                                                        }
                                                        // Passes previous through the method that produced
                                                        // predecessor, using the ...435L field. The result
                                                        // then goes through the one-argument method that was
                                                        // used with base and modulus. An int comparison of
                                                        // the resulting divisor against the ...435L field
                                                        // picks the outcome.
                                                        BigInteger latest = previous;
                                                        Object[] testArgs = MemberResolver.packArgs(MemberResolver.fieldOf(72563379690775435L, numberBits).get(null));
                                                        Method testCall = MemberResolver.methodOf(122344534785015617L, numberBits);
                                                        Object difference;
                                                        try {
                                                            difference = testCall.invoke(latest, testArgs);
                                                        } catch (InvocationTargetException innermost) {
                                                            throw innermost.getTargetException();
                                                        }
                                                        Object[] nextArgs = MemberResolver.packArgs(modulus);
                                                        Method nextCall = MemberResolver.methodOf(71623397225113025L, numberBits);
                                                        try {
                                                            divisor = (BigInteger) nextCall.invoke(difference, nextArgs);
                                                        } catch (InvocationTargetException innermost) {
                                                            throw innermost.getTargetException();
                                                        }
                                                        try {
                                                            outcome = divisor;
                                                            if (numberBits <= 0L) {
                                                                break outcomeReady;
                                                            }
                                                            if (flag != 0) {
                                                                break signKnown;
                                                            }
                                                            Object[] signArgs = MemberResolver.packArgs(MemberResolver.fieldOf(72563379690775435L, numberBits).get(null));
                                                            Method signCall = MemberResolver.methodOf(486184818336244049L, numberBits);
                                                            Object signTarget = outcome;
                                                            try {
                                                                found = (Integer) signCall.invoke(signTarget, signArgs);
                                                            } catch (InvocationTargetException innermost) {
                                                                throw innermost.getTargetException();
                                                            }
                                                        } catch (IllegalArgumentException innermost) {
                                                            throw passThrough(innermost);
                                                        }
                                                    }
                                                    // At or below the field, the check returns the
                                                    // distinct no-argument factory keyed ...099L. Above
                                                    // it, control continues to the one-argument factory
                                                    // built from divisor, the same factory used for the
                                                    // earlier divisor exit.
                                                    if (found <= 0) {
                                                        Object[] testArgs = MemberResolver.emptyArgs();
                                                        Method testCall = MemberResolver.methodOf(71497846275958099L, numberBits);
                                                        try {
                                                            return (PrimeResult) testCall.invoke(null, testArgs);
                                                        } catch (InvocationTargetException innermost) {
                                                            throw innermost.getTargetException();
                                                        }
                                                    }
                                                    outcome = divisor;
                                                }
                                                Object[] testArgs = MemberResolver.packArgs(outcome);
                                                Method testCall = MemberResolver.methodOf(72352810192122128L, numberBits);
                                                try {
                                                    outcome = testCall.invoke(null, testArgs);
                                                } catch (InvocationTargetException innermost) {
                                                    inner = innermost;
                                                    throw inner.getTargetException();
                                                }
                                            }
                                            try {
                                                if (false) {
                                                    throw (InvocationTargetException) null;
                                                }
                                                return (PrimeResult) outcome;
                                            } catch (InvocationTargetException innermost) {
                                                inner = innermost;
                                            }
                                            throw inner.getTargetException();
                                        }
                                        try {
                                            throw passThrough(nested);
                                        } catch (IllegalArgumentException pending) {
                                            deeper = pending;
                                        }
                                        throw passThrough(deeper);
                                    }
                                }
                            }
                            try {
                                throw passThrough(caught);
                            } catch (IllegalArgumentException nested) {
                                rethrown = nested;
                            }
                            throw passThrough(rethrown);
                        }
                        // The round passed, so it is counted. state then reads flag, and zero
                        // continues with the next round.
                        round++;
                    }
                    state = flag;
                }
                // A nonzero flag stops the rounds. done 1 then makes the inner loop return the
                // no-argument factory's result.
                if (state == 0) {
                    continue witnessLoop;
                }
                done = 1;
            }
            break;
        }
        // Reached only when the base-producing call failed. Its InvocationTargetException is
        // unwrapped, so the caller gets the exception that the resolved method threw.
        throw error.getTargetException();
    }

    /**
     * Validates a candidate for the operation named by methodName. The candidate must be non-null,
     * one resolved int measurement must reach 1, and a second must reach 2, checked in turn.
     * Otherwise an IllegalArgumentException is thrown whose message is methodName followed by a
     * decoded entry. When every check holds, it returns without a value.
     */
    private static void checkParameters(BigInteger candidate, int numberBits, char probableCertainty, char maximumLowPrimeTestIterations, String methodName) throws Throwable {
        // Rebuilds one 64-bit value from the int and the two chars: numberBits in the top 32 bits,
        // probableCertainty in bits 16–31 and maximumLowPrimeTestIterations in bits 0–15. This
        // value keys both lookups below and, cast to int, also serves as decodeString's
        // constLength when the message is built.
        long metadataHash = (long) numberBits << 32 | (long) probableCertainty << 48 >>> 32 | (long) maximumLowPrimeTestIterations << 48 >>> 48;
        int flag = PrimeResult.flag();
        IllegalArgumentException error;
        invalid: {
            BigInteger value;
            try {
                // With flag zero, a null candidate goes straight to the exception. With a nonzero
                // flag the null check is skipped, and the resolved call below receives the null
                // target.
                value = candidate;
                if (flag == 0) {
                    if (value == null) {
                        break invalid;
                    }
                    value = candidate;
                }
            } catch (IllegalArgumentException caught) {
                throw passThrough(caught);
            }
            int measured;
            int minimum;
            measuredKnown: {
                IllegalArgumentException caught;
                try {
                    Object[] callArgs = MemberResolver.emptyArgs();
                    Method call = MemberResolver.methodOf(5167111732439558162L, metadataHash);
                    BigInteger target = value;
                    try {
                        measured = (Integer) call.invoke(target, callArgs);
                    } catch (InvocationTargetException rethrown) {
                        throw rethrown.getTargetException();
                    }
                    minimum = 1;
                    // A char never compares below the zero char, so only a nonzero flag takes this
                    // exit. That exit keeps minimum at 1 for the final comparison and skips the
                    // second measurement.
                    if (probableCertainty < '\0' || flag != 0) {
                        break measuredKnown;
                    }
                    if (measured < minimum) {
                        break invalid;
                    }
                } catch (IllegalArgumentException rethrown) {
                    try {
                        throw passThrough(rethrown);
                    } catch (IllegalArgumentException nested) {
                        caught = nested;
                        throw passThrough(caught);
                    }
                }
                // Second measurement on the candidate, which must reach 2. break measuredKnown
                // carries measured and minimum to the shared comparison.
                try {
                    Object[] callArgs = MemberResolver.emptyArgs();
                    Method call = MemberResolver.methodOf(4664685542313904965L, metadataHash);
                    try {
                        measured = (Integer) call.invoke(candidate, callArgs);
                        minimum = 2;
                        break measuredKnown;
                    } catch (InvocationTargetException rethrown) {
                        throw rethrown.getTargetException();
                    }
                } catch (IllegalArgumentException rethrown) {
                    caught = rethrown;
                }
                throw passThrough(caught);
            }
            try {
                // The single normal exit; every passing path returns here.
                if (measured >= minimum) {
                    return;
                }
            } catch (IllegalArgumentException caught) {
                error = caught;
                throw passThrough(error);
            }
        }
        try {
            // The message is methodName followed by a decoded table entry. Concatenating with ""
            // turns a null methodName into the text null rather than throwing.
            throw new IllegalArgumentException("" + methodName + decodeString(384690450 - (char) -6102, -384690450 - -28555, (int) metadataHash));
        } catch (IllegalArgumentException caught) {
            error = caught;
        }
        throw passThrough(error);
    }

    /**
     * Returns its argument unchanged, so throw passThrough(e) rethrows e itself without wrapping
     * or altering it.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    // Decodes an entry of the string table on first use and caches it.
    private static String decodeString(int index, int metadataHash, int constLength) {
        // Picks the table slot by XORing index, constLength and a fixed value, keeping the low 16
        // bits. The slot must fall within the four-entry tables, or the array access throws
        // ArrayIndexOutOfBoundsException. generatePrime passes numberBits as constLength, so there
        // the slot also depends on numberBits.
        int slot = (index ^ constLength ^ 0x4315) & 0xffff;
        // Each slot is decoded once. Later calls return the cached interned String from
        // decodedStrings.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int key;
            // The low byte of the entry's first char picks a starting key from a fixed 256-way
            // table. Values 0 to 254 each have a case, and 255 falls to default.
            switch (chars[0] & 0xff) {
                case 0:
                    key = 235;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 194;
                    break;
                case 3:
                    key = 149;
                    break;
                case 4:
                    key = 148;
                    break;
                case 5:
                    key = 76;
                    break;
                case 6:
                    key = 20;
                    break;
                case 7:
                    key = 6;
                    break;
                case 8:
                    key = 137;
                    break;
                case 9:
                    key = 91;
                    break;
                case 10:
                    key = 1;
                    break;
                case 11:
                    key = 102;
                    break;
                case 12:
                    key = 131;
                    break;
                case 13:
                    key = 234;
                    break;
                case 14:
                    key = 98;
                    break;
                case 15:
                    key = 153;
                    break;
                case 16:
                    key = 233;
                    break;
                case 17:
                    key = 132;
                    break;
                case 18:
                    key = 60;
                    break;
                case 19:
                    key = 11;
                    break;
                case 20:
                    key = 196;
                    break;
                case 21:
                    key = 33;
                    break;
                case 22:
                    key = 4;
                    break;
                case 23:
                    key = 110;
                    break;
                case 24:
                    key = 47;
                    break;
                case 25:
                    key = 94;
                    break;
                case 26:
                    key = 115;
                    break;
                case 27:
                    key = 183;
                    break;
                case 28:
                    key = 27;
                    break;
                case 29:
                    key = 231;
                    break;
                case 30:
                    key = 152;
                    break;
                case 31:
                    key = 172;
                    break;
                case 32:
                    key = 14;
                    break;
                case 33:
                    key = 146;
                    break;
                case 34:
                    key = 246;
                    break;
                case 35:
                    key = 159;
                    break;
                case 36:
                    key = 112;
                    break;
                case 37:
                    key = 163;
                    break;
                case 38:
                    key = 72;
                    break;
                case 39:
                    key = 160;
                    break;
                case 40:
                    key = 147;
                    break;
                case 41:
                    key = 126;
                    break;
                case 42:
                    key = 93;
                    break;
                case 43:
                    key = 36;
                    break;
                case 44:
                    key = 173;
                    break;
                case 45:
                    key = 30;
                    break;
                case 46:
                    key = 204;
                    break;
                case 47:
                    key = 75;
                    break;
                case 48:
                    key = 157;
                    break;
                case 49:
                    key = 162;
                    break;
                case 50:
                    key = 245;
                    break;
                case 51:
                    key = 8;
                    break;
                case 52:
                    key = 130;
                    break;
                case 53:
                    key = 31;
                    break;
                case 54:
                    key = 215;
                    break;
                case 55:
                    key = 63;
                    break;
                case 56:
                    key = 49;
                    break;
                case 57:
                    key = 32;
                    break;
                case 58:
                    key = 57;
                    break;
                case 59:
                    key = 139;
                    break;
                case 60:
                    key = 107;
                    break;
                case 61:
                    key = 151;
                    break;
                case 62:
                    key = 164;
                    break;
                case 63:
                    key = 213;
                    break;
                case 64:
                    key = 222;
                    break;
                case 65:
                    key = 0;
                    break;
                case 66:
                    key = 97;
                    break;
                case 67:
                    key = 28;
                    break;
                case 68:
                    key = 38;
                    break;
                case 69:
                    key = 208;
                    break;
                case 70:
                    key = 41;
                    break;
                case 71:
                    key = 255;
                    break;
                case 72:
                    key = 106;
                    break;
                case 73:
                    key = 84;
                    break;
                case 74:
                    key = 12;
                    break;
                case 75:
                    key = 124;
                    break;
                case 76:
                    key = 90;
                    break;
                case 77:
                    key = 168;
                    break;
                case 78:
                    key = 178;
                    break;
                case 79:
                    key = 73;
                    break;
                case 80:
                    key = 25;
                    break;
                case 81:
                    key = 96;
                    break;
                case 82:
                    key = 113;
                    break;
                case 83:
                    key = 105;
                    break;
                case 84:
                    key = 225;
                    break;
                case 85:
                    key = 165;
                    break;
                case 86:
                    key = 237;
                    break;
                case 87:
                    key = 251;
                    break;
                case 88:
                    key = 87;
                    break;
                case 89:
                    key = 195;
                    break;
                case 90:
                    key = 220;
                    break;
                case 91:
                    key = 26;
                    break;
                case 92:
                    key = 65;
                    break;
                case 93:
                    key = 142;
                    break;
                case 94:
                    key = 232;
                    break;
                case 95:
                    key = 228;
                    break;
                case 96:
                    key = 81;
                    break;
                case 97:
                    key = 214;
                    break;
                case 98:
                    key = 136;
                    break;
                case 99:
                    key = 44;
                    break;
                case 100:
                    key = 200;
                    break;
                case 101:
                    key = 154;
                    break;
                case 102:
                    key = 2;
                    break;
                case 103:
                    key = 176;
                    break;
                case 104:
                    key = 155;
                    break;
                case 105:
                    key = 179;
                    break;
                case 106:
                    key = 89;
                    break;
                case 107:
                    key = 99;
                    break;
                case 108:
                    key = 203;
                    break;
                case 109:
                    key = 117;
                    break;
                case 110:
                    key = 187;
                    break;
                case 111:
                    key = 13;
                    break;
                case 112:
                    key = 248;
                    break;
                case 113:
                    key = 217;
                    break;
                case 114:
                    key = 175;
                    break;
                case 115:
                    key = 125;
                    break;
                case 116:
                    key = 111;
                    break;
                case 117:
                    key = 185;
                    break;
                case 118:
                    key = 104;
                    break;
                case 119:
                    key = 61;
                    break;
                case 120:
                    key = 144;
                    break;
                case 121:
                    key = 66;
                    break;
                case 122:
                    key = 34;
                    break;
                case 123:
                    key = 121;
                    break;
                case 124:
                    key = 51;
                    break;
                case 125:
                    key = 15;
                    break;
                case 126:
                    key = 188;
                    break;
                case 127:
                    key = 169;
                    break;
                case 128:
                    key = 218;
                    break;
                case 129:
                    key = 58;
                    break;
                case 130:
                    key = 226;
                    break;
                case 131:
                    key = 54;
                    break;
                case 132:
                    key = 5;
                    break;
                case 133:
                    key = 192;
                    break;
                case 134:
                    key = 67;
                    break;
                case 135:
                    key = 207;
                    break;
                case 136:
                    key = 120;
                    break;
                case 137:
                    key = 140;
                    break;
                case 138:
                    key = 177;
                    break;
                case 139:
                    key = 53;
                    break;
                case 140:
                    key = 221;
                    break;
                case 141:
                    key = 184;
                    break;
                case 142:
                    key = 135;
                    break;
                case 143:
                    key = 210;
                    break;
                case 144:
                    key = 170;
                    break;
                case 145:
                    key = 166;
                    break;
                case 146:
                    key = 77;
                    break;
                case 147:
                    key = 128;
                    break;
                case 148:
                    key = 189;
                    break;
                case 149:
                    key = 145;
                    break;
                case 150:
                    key = 16;
                    break;
                case 151:
                    key = 156;
                    break;
                case 152:
                    key = 158;
                    break;
                case 153:
                    key = 216;
                    break;
                case 154:
                    key = 134;
                    break;
                case 155:
                    key = 52;
                    break;
                case 156:
                    key = 101;
                    break;
                case 157:
                    key = 240;
                    break;
                case 158:
                    key = 211;
                    break;
                case 159:
                    key = 22;
                    break;
                case 160:
                    key = 116;
                    break;
                case 161:
                    key = 18;
                    break;
                case 162:
                    key = 100;
                    break;
                case 163:
                    key = 3;
                    break;
                case 164:
                    key = 138;
                    break;
                case 165:
                    key = 85;
                    break;
                case 166:
                    key = 206;
                    break;
                case 167:
                    key = 109;
                    break;
                case 168:
                    key = 23;
                    break;
                case 169:
                    key = 243;
                    break;
                case 170:
                    key = 242;
                    break;
                case 171:
                    key = 143;
                    break;
                case 172:
                    key = 205;
                    break;
                case 173:
                    key = 35;
                    break;
                case 174:
                    key = 103;
                    break;
                case 175:
                    key = 29;
                    break;
                case 176:
                    key = 186;
                    break;
                case 177:
                    key = 171;
                    break;
                case 178:
                    key = 39;
                    break;
                case 179:
                    key = 114;
                    break;
                case 180:
                    key = 7;
                    break;
                case 181:
                    key = 238;
                    break;
                case 182:
                    key = 227;
                    break;
                case 183:
                    key = 219;
                    break;
                case 184:
                    key = 92;
                    break;
                case 185:
                    key = 118;
                    break;
                case 186:
                    key = 10;
                    break;
                case 187:
                    key = 197;
                    break;
                case 188:
                    key = 80;
                    break;
                case 189:
                    key = 141;
                    break;
                case 190:
                    key = 46;
                    break;
                case 191:
                    key = 133;
                    break;
                case 192:
                    key = 254;
                    break;
                case 193:
                    key = 253;
                    break;
                case 194:
                    key = 74;
                    break;
                case 195:
                    key = 161;
                    break;
                case 196:
                    key = 119;
                    break;
                case 197:
                    key = 252;
                    break;
                case 198:
                    key = 79;
                    break;
                case 199:
                    key = 70;
                    break;
                case 200:
                    key = 21;
                    break;
                case 201:
                    key = 250;
                    break;
                case 202:
                    key = 167;
                    break;
                case 203:
                    key = 71;
                    break;
                case 204:
                    key = 64;
                    break;
                case 205:
                    key = 50;
                    break;
                case 206:
                    key = 95;
                    break;
                case 207:
                    key = 48;
                    break;
                case 208:
                    key = 209;
                    break;
                case 209:
                    key = 123;
                    break;
                case 210:
                    key = 127;
                    break;
                case 211:
                    key = 56;
                    break;
                case 212:
                    key = 241;
                    break;
                case 213:
                    key = 224;
                    break;
                case 214:
                    key = 180;
                    break;
                case 215:
                    key = 202;
                    break;
                case 216:
                    key = 198;
                    break;
                case 217:
                    key = 244;
                    break;
                case 218:
                    key = 17;
                    break;
                case 219:
                    key = 229;
                    break;
                case 220:
                    key = 68;
                    break;
                case 221:
                    key = 69;
                    break;
                case 222:
                    key = 59;
                    break;
                case 223:
                    key = 193;
                    break;
                case 224:
                    key = 201;
                    break;
                case 225:
                    key = 19;
                    break;
                case 226:
                    key = 122;
                    break;
                case 227:
                    key = 42;
                    break;
                case 228:
                    key = 191;
                    break;
                case 229:
                    key = 82;
                    break;
                case 230:
                    key = 88;
                    break;
                case 231:
                    key = 239;
                    break;
                case 232:
                    key = 236;
                    break;
                case 233:
                    key = 223;
                    break;
                case 234:
                    key = 212;
                    break;
                case 235:
                    key = 40;
                    break;
                case 236:
                    key = 182;
                    break;
                case 237:
                    key = 24;
                    break;
                case 238:
                    key = 150;
                    break;
                case 239:
                    key = 249;
                    break;
                case 240:
                    key = 37;
                    break;
                case 241:
                    key = 9;
                    break;
                case 242:
                    key = 62;
                    break;
                case 243:
                    key = 230;
                    break;
                case 244:
                    key = 86;
                    break;
                case 245:
                    key = 174;
                    break;
                case 246:
                    key = 55;
                    break;
                case 247:
                    key = 247;
                    break;
                case 248:
                    key = 108;
                    break;
                case 249:
                    key = 199;
                    break;
                case 250:
                    key = 45;
                    break;
                case 251:
                    key = 190;
                    break;
                case 252:
                    key = 129;
                    break;
                case 253:
                    key = 83;
                    break;
                case 254:
                    key = 78;
                    break;
                default:
                    key = 181;
                    break;
            }
            int keyCopy = key;
            int mixed;
            // Two running keys are used, one for even positions and one for odd. Each starts from
            // a byte of metadataHash ^ constLength (the low byte or the second byte) minus the
            // table key, wrapped into 0..255. Example: a low byte of 10 with table key 43 gives 10
            // - 43 = -33, which wraps to 223.
            int evenKey = ((mixed = metadataHash ^ constLength) & 0xff) - keyCopy;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - keyCopy;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Each char is XORed with the key for its position's parity. That key is then rotated
            // right by 3 within 8 bits and XORed with the decoded char, so each output depends on
            // every earlier char of the same parity. Keys stay in 0..255, so only each char's low
            // byte changes. Example: key 1 rotates to 32.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int at = position;
                char original = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (original ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[at] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interns the decoded text and caches it in the same slot, so later calls skip the
            // decoding.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    /**
     * The unchecked cast to T is erased at run time, so a checked Throwable can be thrown from a
     * context that does not declare it. The RuntimeException return type exists only so callers
     * can write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
