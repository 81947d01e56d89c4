/*
 * Builds usage-statistics event payloads and logs them, reaching most fields and methods through
 * MemberResolver.fieldOf and methodOf lookups keyed by a long ID plus a per-call key. Most public
 * methods follow one pipeline. They split a derived key into an int and two chars, call a resolved
 * method on this to get event data, and chain one resolved add call per argument with a pair key.
 * They then turn the result into a list or pairs with a build key, and pass an event ID, a log key
 * and that result to a resolved method on this. A second group creates, forwards calls to and
 * clears SessionContext and FrameContext instances held in fields of this, gated by the array from
 * Flags.getFlags. Every method routes any Throwable, checked or not, through sneakyThrow, so
 * callers get the original exception unwrapped.
 */
package com.intellij.ide.reflective.usage;

import com.intellij.ide.coroutines.ClientSession3;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The create, clear and forwarding methods below read and write SessionContext and FrameContext
 * references through resolved fields. The volatile declarations on the two context fields make a
 * reference written on one thread visible to later reads on another.
 */
public class EventLogger {
    private static final AtomicInteger counter;
    private final long sessionId;
    protected final int groupNumber;
    protected volatile SessionContext sessionContext;
    protected volatile FrameContext frameContext;
    /**
     * Replaced as a whole by setStrings. Because it is neither volatile nor guarded by a lock, the
     * Java memory model gives a write on one thread no visibility guarantee for readers on other
     * threads.
     */
    private static String[] strings;

    static {
        // Runs before counter is assigned, so strings starts as null and getStrings returns null
        // until setStrings stores another value.
        setStrings(null);
        counter = new AtomicInteger(0);
    }

    /**
     * Both final fields come from reflective lookups under one fixed key. sessionId is the result
     * of a no-argument static method, and groupNumber is the result of a no-argument method called
     * on a static field's value. The casts to Long and Integer unbox, so a null result or a result
     * of another type throws here and aborts construction.
     */
    EventLogger() {
        try {
            long key = 34726547120391L;
            sessionId = (Long) invoke(null, MemberResolver.emptyArgs(),
                    MemberResolver.methodOf(6975784046400575938L, key));
            Object source = MemberResolver.fieldOf(7196237181422176618L, key).get(null);
            groupNumber = (Integer) invoke(source, MemberResolver.emptyArgs(),
                    MemberResolver.methodOf(7196736680815291625L, key));
        } catch (Throwable thrown) {
            // Written as a throw statement, so the compiler sees no normal exit from the catch
            // block. That keeps both final fields definitely assigned on every path that
            // completes, which the constructor needs in order to compile.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Defers the real log call. The resolved static method receives the split key and a Runnable
     * that calls id.log(list) when run, so that method decides whether and when the event is
     * written. The list is captured by reference, so any change made to it before the Runnable
     * runs is what gets logged.
     */
    protected void logVarargEvent(VarargEventId id, long key, List list) {
        try {
            // The derived key is split into its top 32 bits as an int and two 16-bit chars. For
            // example, 0x0000000100020003L gives 1, 2 and 3: shifting left by 32 and then right by
            // 48 keeps bits 16 to 31, and shifting left by 48 and then right by 48 keeps bits 0 to
            // 15.
            long nested = key ^ 0x6d9250c60e93L;
            invoke(null, MemberResolver.packArgs((int) (nested >>> 32), (Runnable) () -> id.log(list),
                    (char) (int) (nested << 32 >>> 48), (char) (int) (nested << 48 >>> 48)),
                    MemberResolver.methodOf(-9126894074620126579L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns event data carrying two entries, both added by the same resolved method starting
     * from a fresh EventData. Each add call returns the object the next call is made on, so the
     * result of the second call is returned, not data itself.
     */
    @NotNull
    protected EventData newEventData(int keyHigh, char keyMid, char keyLow) {
        try {
            // Rebuilds the key from its three parts, the inverse of the split used by callers.
            // keyHigh fills bits 32 to 63, keyMid bits 16 to 31 and keyLow bits 0 to 15; with 1, 2
            // and 3 the key is 0x0000000100020003L.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long pairKey = key ^ 0x433e9b6bfb5cL;
            EventData data = new EventData();
            // The first entry pairs a static field's value with an int field of this boxed as
            // Integer. Field.getInt throws IllegalArgumentException if the resolved field's type
            // does not widen to int.
            Object withGroup = invoke(data, MemberResolver.packArgs(
                    MemberResolver.fieldOf(2309314905757276189L, key).get(null), pairKey,
                    Integer.valueOf(MemberResolver.fieldOf(2309493643306116078L, key).getInt(this))),
                    MemberResolver.methodOf(2310133087121761386L, key));
            EventField field = (EventField) MemberResolver.fieldOf(2309407869967279882L, key).get(null);
            // The second entry's value is this result minus a long field of this instance; for
            // example, 1500 minus 1000 gives 500.
            long now = (Long) invoke(null, MemberResolver.emptyArgs(),
                    MemberResolver.methodOf(2530155176994888208L, key));
            // The cast requires the chained add method to return an EventData; any other type
            // throws ClassCastException, which the catch block rethrows as is.
            return (EventData) invoke(withGroup, MemberResolver.packArgs(field, pairKey,
                    Long.valueOf(now - MemberResolver.fieldOf(2310138894981860313L, key).getLong(this))),
                    MemberResolver.methodOf(2310133087121761386L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only forwards the split key to a resolved static method. This instance is not among the
     * arguments.
     */
    public void reset(long key) {
        try {
            long nested = key ^ 0x497105ae6dd0L;
            invoke(null, MemberResolver.packArgs((int) (nested >>> 32), (char) (int) (nested << 32 >>> 48),
                    (char) (int) (nested << 48 >>> 48)), MemberResolver.methodOf(-5932816838733328558L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Logs one event with three boolean entries. The same resolved add method is called once per
     * flag with a static field's value, pairKey and the boxed flag, in the order first, second,
     * third, each call made on the previous call's result.
     */
    public void logWithFlags(boolean first, boolean second, long key, boolean third) {
        try {
            // Every key derived below is the incoming key XORed with its own constant, so one
            // argument yields a distinct key for each resolved call.
            long nested = key ^ 0x27c13b57d277L;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long pairKey = key ^ 0x64ffa03c292bL;
            long buildKey = key ^ 0x42328166851aL;
            long logKey = key ^ 0x2faa609673a7L;
            // The first call passes the split key to a method on this, the same int, char, char
            // shape that newEventData takes.
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(-974576360948311250L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(-974759751384173450L, key).get(null),
                    pairKey, Boolean.valueOf(first)), MemberResolver.methodOf(-975000677756226019L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(-974690902457071075L, key).get(null),
                    pairKey, Boolean.valueOf(second)), MemberResolver.methodOf(-975000677756226019L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(-974644836257274230L, key).get(null),
                    pairKey, Boolean.valueOf(third)), MemberResolver.methodOf(-975000677756226019L, key));
            // The build result is cast to List, so this fails with ClassCastException if the
            // resolved method returns anything else.
            List list = (List) invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(-974505056550882433L, key));
            // The final call passes a static field's value, logKey and the list to a method on
            // this, the same argument shape as logVarargEvent.
            invoke(this, MemberResolver.packArgs(MemberResolver.fieldOf(-973289624984638522L, key).get(null),
                    logKey, list), MemberResolver.methodOf(-973205201627168919L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same pipeline as logWithFlags with two boolean entries instead of three, each step using its
     * own IDs and XOR constants.
     */
    public void logWithFlagsAndList(boolean first, boolean second, long key) {
        try {
            long nested = key ^ 0x34a433b1dd13L;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long pairKey = key ^ 0x779aa8da264fL;
            long buildKey = key ^ 0x515789808a7eL;
            long logKey = key ^ 0x3ccf68707cc3L;
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(-207859840166865846L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(-209140864426011000L, key).get(null),
                    pairKey, Boolean.valueOf(first)), MemberResolver.methodOf(-208281133329860231L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(-209101947797869657L, key).get(null),
                    pairKey, Boolean.valueOf(second)), MemberResolver.methodOf(-208281133329860231L, key));
            List list = (List) invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(-207781629470409701L, key));
            invoke(this, MemberResolver.packArgs(MemberResolver.fieldOf(-209053936211835243L, key).get(null),
                    logKey, list), MemberResolver.methodOf(-208739656301989875L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Logs an event with no added entries. The event ID is read from a static field before the
     * data is created, and the data goes straight to the build call with no add call in between.
     */
    public void logSimple(long key) {
        try {
            long nested = key ^ 0x713fd8c4fc7dL;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long buildKey = key ^ 0x14cc62f5ab10L;
            long logKey = key ^ 0x795483055dadL;
            Object eventId = MemberResolver.fieldOf(-2572943523931037374L, key).get(null);
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(-2561478326841641692L, key));
            // The pairs stay typed as Object rather than being cast to List, so their type is
            // checked only by the final resolved method.
            Object pairs = invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(-2561551830389269131L, key));
            invoke(this, MemberResolver.packArgs(eventId, logKey, pairs),
                    MemberResolver.methodOf(-2561371742259900061L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same empty-payload pipeline as logSimple; only the IDs and XOR constants differ.
     */
    public void sendPending(long key) {
        try {
            long nested = key ^ 0x2b7e48450b30L;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long buildKey = key ^ 0x4e8df2745c5dL;
            long logKey = key ^ 0x23151384aae0L;
            Object eventId = MemberResolver.fieldOf(3100309272519877671L, key).get(null);
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(3116094335804506729L, key));
            Object pairs = invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(3116157167403838008L, key));
            invoke(this, MemberResolver.packArgs(eventId, logKey, pairs),
                    MemberResolver.methodOf(3114652253963806254L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds the two booleans as first, then second, even though key sits between them in the
     * parameter list.
     */
    public void logPair(boolean first, long key, boolean second) {
        try {
            long nested = key ^ 0xa4b0d26013dL;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long pairKey = key ^ 0x4975964dfa61L;
            long buildKey = key ^ 0x6fb8b7175650L;
            long logKey = key ^ 0x22056e7a0edL;
            Object eventId = MemberResolver.fieldOf(2380202357810024022L, key).get(null);
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(2392456473463425124L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(2393577537599517590L, key).get(null),
                    pairKey, Boolean.valueOf(first)), MemberResolver.methodOf(2392035403250197847L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(2393653594324887224L, key).get(null),
                    pairKey, Boolean.valueOf(second)), MemberResolver.methodOf(2392035403250197847L, key));
            Object pairs = invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(2392521197088120885L, key));
            invoke(this, MemberResolver.packArgs(eventId, logKey, pairs),
                    MemberResolver.methodOf(2392632462560914467L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds a single boolean entry. The event ID is read from a static field at the final call
     * rather than up front, and the built result is cast to List.
     */
    public void logListWithFlag(long key, boolean flag) {
        try {
            long nested = key ^ 0x160a7db28715L;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long pairKey = key ^ 0x5534e6d97c49L;
            long buildKey = key ^ 0x73f9c783d078L;
            long logKey = key ^ 0x1e61267326c5L;
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(-6405338862514893236L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(-6405591049678315244L, key).get(null),
                    pairKey, Boolean.valueOf(flag)), MemberResolver.methodOf(-6405759382449659009L, key));
            List list = (List) invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(-6405265343868885475L, key));
            invoke(this, MemberResolver.packArgs(MemberResolver.fieldOf(-6405063126702423771L, key).get(null),
                    logKey, list), MemberResolver.methodOf(-6405162324732777973L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes the key as three parts and rebuilds it before deriving the others. handle and group
     * are added as entries in that order, and a null group is passed to the add call unchanged.
     */
    public void logContext(@NotNull ClientHandle handle, @Nullable EventGroup group, int keyHigh, char keyMid,
            char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long nested = key ^ 0x35269f3b1bddL;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long pairKey = key ^ 0x76180450e081L;
            long buildKey = key ^ 0x50d5250a4cb0L;
            long logKey = key ^ 0x3d4dc4faba0dL;
            Object eventId = MemberResolver.fieldOf(4316809401917663044L, key).get(null);
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(4310939975291114116L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(4311341803422096779L, key).get(null),
                    pairKey, handle), MemberResolver.methodOf(4310517598874763191L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(4311707058804040957L, key).get(null),
                    pairKey, group), MemberResolver.methodOf(4310517598874763191L, key));
            Object pairs = invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(4311016007500741333L, key));
            invoke(this, MemberResolver.packArgs(eventId, logKey, pairs),
                    MemberResolver.methodOf(4311187162065270467L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds a single entry holding handle and applies no null check of its own.
     */
    public void logHandle(@NotNull ClientHandle handle, long key) {
        try {
            long nested = key ^ 0xc8d97e6b3ecL;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long pairKey = key ^ 0x4fb30c8d48b0L;
            long buildKey = key ^ 0x697e2dd7e481L;
            long logKey = key ^ 0x4e6cc27123cL;
            Object eventId = MemberResolver.fieldOf(-7793008510204934269L, key).get(null);
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(-7790470091486807371L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(-7789592192269830726L, key).get(null),
                    pairKey, handle), MemberResolver.methodOf(-7790328779236026490L, key));
            Object pairs = invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(-7790392152306543900L, key));
            invoke(this, MemberResolver.packArgs(eventId, logKey, pairs),
                    MemberResolver.methodOf(-7789731698156871950L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds handle, then group, like logContext, but takes the key whole instead of in three parts.
     */
    public void logHandleWithData(@NotNull ClientHandle handle, @Nullable long key, @Nullable EventGroup group) {
        try {
            long nested = key ^ 0x3f7881fb0f67L;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long pairKey = key ^ 0x7c461a90f43bL;
            long buildKey = key ^ 0x5a8b3bca580aL;
            long logKey = key ^ 0x3713da3aaeb7L;
            Object eventId = MemberResolver.fieldOf(3410034749711096312L, key).get(null);
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(3416406168426382910L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(3417947176234649905L, key).get(null),
                    pairKey, handle), MemberResolver.methodOf(3415983294179699469L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(3417186376948330567L, key).get(null),
                    pairKey, group), MemberResolver.methodOf(3415983294179699469L, key));
            Object pairs = invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(3416477750991171183L, key));
            invoke(this, MemberResolver.packArgs(eventId, logKey, pairs),
                    MemberResolver.methodOf(3417778842530472569L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds entries in the order event, group, handle, which differs from the parameter order. Null
     * event or group values are passed on as is.
     */
    public void logInputEvent(@Nullable FusInputEvent event, @Nullable EventGroup group, @NotNull ClientHandle handle,
            long key) {
        try {
            long nested = key ^ 0x37bfc82df73bL;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long pairKey = key ^ 0x748153460c67L;
            long buildKey = key ^ 0x524c721ca056L;
            long logKey = key ^ 0x3fd493ec56ebL;
            Object eventId = MemberResolver.fieldOf(-2950021255653866407L, key).get(null);
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(-2939289763874275742L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(-2950137695379212955L, key).get(null),
                    pairKey, event), MemberResolver.methodOf(-2939713170649312431L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(-2940780046587410405L, key).get(null),
                    pairKey, group), MemberResolver.methodOf(-2939713170649312431L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(-2940019195736034963L, key).get(null),
                    pairKey, handle), MemberResolver.methodOf(-2939713170649312431L, key));
            Object pairs = invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(-2939218131894381005L, key));
            invoke(this, MemberResolver.packArgs(eventId, logKey, pairs),
                    MemberResolver.methodOf(-2940169441229858267L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Forwards the nested key to the stored SessionContext through a resolved method. When
     * Flags.getFlags returns null, an empty field ends the call early and the field is read again
     * before use. When it returns an array, the null check is skipped and the first read is used.
     */
    public void releaseContext(int keyHigh, char keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long nested = key ^ 0x1a5c1bd346ccL;
            // Only compared with null; the array's contents are not read here.
            int[] flags = Flags.getFlags();
            SessionContext context = (SessionContext) MemberResolver.fieldOf(6344904949618718899L, key).get(this);
            if (flags == null) {
                if (context == null) {
                    return;
                }
                context = (SessionContext) MemberResolver.fieldOf(6344904949618718899L, key).get(this);
            }
            invoke(context, MemberResolver.packArgs(nested), MemberResolver.methodOf(6343565033165968724L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores a new SessionContext built from all the arguments in a resolved field of this, then
     * logs one event with group, text, event and handle as entries, in that order. The context is
     * stored before logging starts, so it stays in place even if a later logging step throws.
     */
    public void logFullEvent(@NotNull ClientHandle handle, @NotNull EventGroup group, @Nullable String text,
            @Nullable FusInputEvent event, long key) {
        try {
            long contextKey = key ^ 0x387746b313f5L;
            long dataKey = key ^ 0x47ed1c9f706fL;
            int high = (int) (dataKey >>> 32);
            int mid = (int) (dataKey << 32 >>> 48);
            int low = (int) (dataKey << 48 >>> 48);
            long pairKey = key ^ 0x4d387f48b33L;
            long buildKey = key ^ 0x221ea6ae2702L;
            long logKey = key ^ 0x4f86475ed1bfL;
            // The returned array is discarded; only the call itself takes effect here.
            Flags.getFlags();
            // contextKey goes only to the SessionContext constructor and is separate from the keys
            // used for logging.
            SessionContext context = new SessionContext(this, contextKey, handle, group, text, event);
            MemberResolver.fieldOf(5790431669861822693L, key).set(this, context);
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(5792187512464505142L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(5792808287899176783L, key).get(null),
                    pairKey, group), MemberResolver.methodOf(5791763400893371397L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(5790470063129910902L, key).get(null),
                    pairKey, text), MemberResolver.methodOf(5791763400893371397L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(5790346228308652593L, key).get(null),
                    pairKey, event), MemberResolver.methodOf(5791763400893371397L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(5793463435192727097L, key).get(null),
                    pairKey, handle), MemberResolver.methodOf(5791763400893371397L, key));
            List list = (List) invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(5792118387765072231L, key));
            invoke(this, MemberResolver.packArgs(MemberResolver.fieldOf(5789462686627049885L, key).get(null),
                    logKey, list), MemberResolver.methodOf(5793347839349988721L, key));
            // A zero or negative key never reaches this step. A positive key while
            // ClientSession3.getCurrent is non-null stores a new two-element array of zeros. If
            // getFlags then returns that array, releaseContext, disposeChild, notifyChild and
            // finishChild skip their null checks, and clearContext and setContext skip their
            // forwarding calls.
            if (key > 0L && ClientSession3.getCurrent() != null) {
                Flags.setFlags(new int[2]);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Always empties the resolved context field. First, only when getFlags returns null and the
     * field is non-null, it calls a resolved method on the stored context with the split key and
     * flag.
     */
    public void clearContext(int keyHigh, boolean flag, char keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long nested = key ^ 0x6d13246cf6e8L;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            int[] flags = Flags.getFlags();
            if (flags == null && (SessionContext) MemberResolver.fieldOf(3129977306206194641L, key).get(this) != null) {
                // Reads the field again rather than reusing the value from the check, so a write
                // between the two reads decides which context receives the call.
                Object context = MemberResolver.fieldOf(3129977306206194641L, key).get(this);
                // Uses MemberResolver.pack instead of packArgs, with flag placed between the int
                // and the two chars.
                invoke(context, MemberResolver.pack(high, flag, (char) mid, (char) low),
                        MemberResolver.methodOf(3128589152888536524L, key));
            }
            // Reached on every path that does not throw, including when the forwarding call was
            // skipped.
            MemberResolver.fieldOf(3129977306206194641L, key).set(this, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same guard as releaseContext, applied to a FrameContext field. When getFlags returns null,
     * an empty field returns early; otherwise the nested key is forwarded to a resolved method on
     * the child.
     */
    public void disposeChild(long key) {
        try {
            long nested = key ^ 0x44efe8846523L;
            int[] flags = Flags.getFlags();
            FrameContext child = (FrameContext) MemberResolver.fieldOf(-5722894270639485382L, key).get(this);
            if (flags == null) {
                if (child == null) {
                    return;
                }
                child = (FrameContext) MemberResolver.fieldOf(-5722894270639485382L, key).get(this);
            }
            invoke(child, MemberResolver.packArgs(nested), MemberResolver.methodOf(-5722858249283684226L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Like disposeChild, but passes flag ahead of the nested key.
     */
    public void notifyChild(boolean flag, long key) {
        try {
            long nested = key ^ 0x634f3cd0622dL;
            int[] flags = Flags.getFlags();
            FrameContext child = (FrameContext) MemberResolver.fieldOf(829789614273328426L, key).get(this);
            if (flags == null) {
                if (child == null) {
                    return;
                }
                child = (FrameContext) MemberResolver.fieldOf(829789614273328426L, key).get(this);
            }
            invoke(child, MemberResolver.packArgs(flag, nested), MemberResolver.methodOf(829942008948865835L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same guard and forwarding as disposeChild, with its own IDs and XOR constant.
     */
    public void finishChild(long key) {
        try {
            long nested = key ^ 0x70f827dfea97L;
            int[] flags = Flags.getFlags();
            FrameContext child = (FrameContext) MemberResolver.fieldOf(7071530973676149901L, key).get(this);
            if (flags == null) {
                if (child == null) {
                    return;
                }
                child = (FrameContext) MemberResolver.fieldOf(7071530973676149901L, key).get(this);
            }
            invoke(child, MemberResolver.packArgs(nested), MemberResolver.methodOf(7071762975782995359L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Replaces whatever FrameContext the resolved field held with a new one built from the split
     * nested key and this. The previous child gets no call before it is replaced.
     */
    public void createChild(int keyHigh, char keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long nested = key ^ 0x7b882ee31459L;
            FrameContext child = new FrameContext((int) (nested >>> 32), this, (char) (int) (nested << 32 >>> 48),
                    (char) (int) (nested << 48 >>> 48));
            MemberResolver.fieldOf(-1162363671077383824L, key).set(this, child);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * FrameContext counterpart of clearContext. When getFlags returns null and a child is stored,
     * the child is passed flag and the nested key. The field is then set to null in every case
     * that does not throw.
     */
    public void setContext(long key, boolean flag) {
        try {
            long nested = key ^ 0x6e5fdc96b9f8L;
            int[] flags = Flags.getFlags();
            if (flags == null && (FrameContext) MemberResolver.fieldOf(-1528035393920166811L, key).get(this) != null) {
                Object child = MemberResolver.fieldOf(-1528035393920166811L, key).get(this);
                invoke(child, MemberResolver.packArgs(flag, nested),
                        MemberResolver.methodOf(-1528834872975399413L, key));
            }
            MemberResolver.fieldOf(-1528035393920166811L, key).set(this, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds flag, handle, filter and command, in parameter order. filter and command are passed on
     * even when null.
     */
    public void logFullContext(long key, @NotNull boolean flag, @NotNull ClientHandle handle,
            @NotNull @Nullable EventFilter filter, @Nullable Command command) {
        try {
            long nested = key ^ 0x22550a49239fL;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long pairKey = key ^ 0x616b9122d8c3L;
            long buildKey = key ^ 0x47a6b07874f2L;
            long logKey = key ^ 0x2a3e5188824fL;
            Object eventId = MemberResolver.fieldOf(258863918868178798L, key).get(null);
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(257160800268987078L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(256969884514846110L, key).get(null),
                    pairKey, Boolean.valueOf(flag)), MemberResolver.methodOf(256739918931150837L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(258642469111342537L, key).get(null),
                    pairKey, handle), MemberResolver.methodOf(256739918931150837L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(258691389305552893L, key).get(null),
                    pairKey, filter), MemberResolver.methodOf(256739918931150837L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(258791721337100669L, key).get(null),
                    pairKey, command), MemberResolver.methodOf(256739918931150837L, key));
            Object pairs = invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(257225540915200663L, key));
            invoke(this, MemberResolver.packArgs(eventId, logKey, pairs),
                    MemberResolver.methodOf(258533195466526337L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds two entries, flag then handle; otherwise the same pipeline as logFullContext.
     */
    public void logContextHandle(long key, @NotNull boolean flag, @NotNull ClientHandle handle) {
        try {
            long nested = key ^ 0x5a40ceb94d40L;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long pairKey = key ^ 0x197e55d2b61cL;
            long buildKey = key ^ 0x3fb374881a2dL;
            long logKey = key ^ 0x522b9578ec90L;
            Object eventId = MemberResolver.fieldOf(7874709125912928791L, key).get(null);
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(7876486198749840409L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(7876664538505636673L, key).get(null),
                    pairKey, Boolean.valueOf(flag)), MemberResolver.methodOf(7876628130050189610L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(7874994616352000790L, key).get(null),
                    pairKey, handle), MemberResolver.methodOf(7876628130050189610L, key));
            Object pairs = invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(7876410169823390792L, key));
            invoke(this, MemberResolver.packArgs(eventId, logKey, pairs),
                    MemberResolver.methodOf(7874832602649960542L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The last add call's result is cast to EventData before the build step, so here the add
     * method must return that type. The event ID is read only after both entries are added.
     */
    public void logDataEvent(long key, boolean flag, EventFilter filter) {
        try {
            long nested = key ^ 0x666a75b183feL;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long pairKey = key ^ 0x2554eeda78a2L;
            long buildKey = key ^ 0x399cf80d493L;
            long logKey = key ^ 0x6e012e70222eL;
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(-6633562154496128345L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(-6633322310474160641L, key).get(null),
                    pairKey, Boolean.valueOf(flag)), MemberResolver.methodOf(-6633419999355246700L, key));
            EventData eventData = (EventData) invoke(data, MemberResolver.packArgs(
                    MemberResolver.fieldOf(-6632031703160660068L, key).get(null), pairKey, filter),
                    MemberResolver.methodOf(-6633419999355246700L, key));
            Object eventId = MemberResolver.fieldOf(-6632323163270339498L, key).get(null);
            Object pairs = invoke(eventData, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(-6633629098460568842L, key));
            invoke(this, MemberResolver.packArgs(eventId, logKey, pairs),
                    MemberResolver.methodOf(-6631767410744135968L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds three entries, flag, filter and group, and applies the same EventData cast to the last
     * add result as logDataEvent.
     */
    public void logDataPair(long key, boolean flag, @Nullable EventFilter filter, @Nullable EventGroup group) {
        try {
            long nested = key ^ 0x2ff0f0736949L;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long pairKey = key ^ 0x6cce6b189215L;
            long buildKey = key ^ 0x4a034a423e24L;
            long logKey = key ^ 0x279babb2c899L;
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(5280351572567154704L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(5280185902965018440L, key).get(null),
                    pairKey, Boolean.valueOf(flag)), MemberResolver.methodOf(5279927668114427171L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(5278504461620753707L, key).get(null),
                    pairKey, filter), MemberResolver.methodOf(5279927668114427171L, key));
            EventData eventData = (EventData) invoke(data, MemberResolver.packArgs(
                    MemberResolver.fieldOf(5278878950498981481L, key).get(null), pairKey, group),
                    MemberResolver.methodOf(5279927668114427171L, key));
            Object eventId = MemberResolver.fieldOf(5278933637462029886L, key).get(null);
            Object pairs = invoke(eventData, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(5280423154090690625L, key));
            invoke(this, MemberResolver.packArgs(eventId, logKey, pairs),
                    MemberResolver.methodOf(5278345446364251223L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Empty-payload event like logSimple, but the key arrives as three parts and is rebuilt first.
     */
    public void logMarkerSimple(int keyHigh, char keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long nested = key ^ 0x649672521d55L;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long buildKey = key ^ 0x165c8634a38L;
            long logKey = key ^ 0x6cfd2993bc85L;
            Object eventId = MemberResolver.fieldOf(4423523752845739595L, key).get(null);
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(4421365648922973196L, key));
            Object pairs = invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(4421302862327561309L, key));
            invoke(this, MemberResolver.packArgs(eventId, logKey, pairs),
                    MemberResolver.methodOf(4421470855628255307L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Empty-payload event taking the key whole; only the IDs and XOR constants differ from
     * logSimple.
     */
    public void logMarker(long key) {
        try {
            long nested = key ^ 0x4d20475333cfL;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long buildKey = key ^ 0x28d3fd6264a2L;
            long logKey = key ^ 0x454b1c92921fL;
            Object eventId = MemberResolver.fieldOf(1440661608734180483L, key).get(null);
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(1423684042257742486L, key));
            Object pairs = invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(1423619279004275399L, key));
            invoke(this, MemberResolver.packArgs(eventId, logKey, pairs),
                    MemberResolver.methodOf(1424846016002645713L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same steps as logMarkerSimple, with its own IDs and constants.
     */
    public void recordEvent(int keyHigh, char keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long nested = key ^ 0x7bc0df95b675L;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long buildKey = key ^ 0x1e3365a4e118L;
            long logKey = key ^ 0x73ab845417a5L;
            Object eventId = MemberResolver.fieldOf(-7618911291232807975L, key).get(null);
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(-7603263680269205716L, key));
            Object pairs = invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(-7603341908253599875L, key));
            invoke(this, MemberResolver.packArgs(eventId, logKey, pairs),
                    MemberResolver.methodOf(-7603159157277893781L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds one entry holding batch, casts the built result to List, and logs it with an event ID
     * read from a static field at the final call.
     */
    public void logListEvent(EventBatch batch, long key) {
        try {
            long nested = key ^ 0x5406a8524079L;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long pairKey = key ^ 0x17383339bb25L;
            long buildKey = key ^ 0x31f512631714L;
            long logKey = key ^ 0x5c6df393e1a9L;
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(6951279847090637088L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(6939747977111349634L, key).get(null),
                    pairKey, batch), MemberResolver.methodOf(6950859396324172819L, key));
            List list = (List) invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(6951217067004780913L, key));
            invoke(this, MemberResolver.packArgs(MemberResolver.fieldOf(6939636962461169418L, key).get(null),
                    logKey, list), MemberResolver.methodOf(6949063854021586279L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds one entry holding group, which may be null, and otherwise follows the same list-based
     * pipeline as logListEvent.
     */
    public void logDataList(@Nullable long key, @Nullable EventGroup group) {
        try {
            long nested = key ^ 0x6bd470576356L;
            int high = (int) (nested >>> 32);
            int mid = (int) (nested << 32 >>> 48);
            int low = (int) (nested << 48 >>> 48);
            long pairKey = key ^ 0x28eaeb3c980aL;
            long buildKey = key ^ 0xe27ca66343bL;
            long logKey = key ^ 0x63bf2b96c286L;
            Object data = invoke(this, MemberResolver.packArgs(high, (char) mid, (char) low),
                    MemberResolver.methodOf(4852865972143286799L, key));
            data = invoke(data, MemberResolver.packArgs(MemberResolver.fieldOf(4854067083180465270L, key).get(null),
                    pairKey, group), MemberResolver.methodOf(4853004742761350972L, key));
            List list = (List) invoke(data, MemberResolver.packArgs(buildKey),
                    MemberResolver.methodOf(4852787775272305246L, key));
            invoke(this, MemberResolver.packArgs(MemberResolver.fieldOf(4855205986526109596L, key).get(null),
                    logKey, list), MemberResolver.methodOf(4854659478952578632L, key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores the given array reference itself, so later changes the caller makes to that array
     * show through getStrings.
     */
    public static void setStrings(String[] values) {
        strings = values;
    }

    /**
     * Returns the stored array itself, so a caller that writes to it changes what every other
     * caller sees.
     */
    public static String[] getStrings() {
        return strings;
    }

    // Calls the method reflectively and rethrows the method's own exception instead of the reflection wrapper.
    private static Object invoke(Object target, Object[] arguments, Method method) throws Throwable {
        // Reflection failures other than InvocationTargetException, such as
        // IllegalAccessException, propagate unchanged.
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            // Unwrapping means the caller's catch block, and then the caller of the public method,
            // see the invoked method's own exception type.
            throw e.getTargetException();
        }
    }

    /**
     * Type erasure makes the cast to T a no-op at run time, so any Throwable, checked or not, is
     * thrown without being declared or wrapped. The method never returns normally; the
     * RuntimeException return type exists only so callers can write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
