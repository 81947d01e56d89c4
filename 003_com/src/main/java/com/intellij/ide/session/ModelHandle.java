package com.intellij.ide.session;

import com.intellij.ide.coroutines.AssetCacheListener;
import com.intellij.ide.coroutines.BuildInfoSource;
import com.intellij.ide.coroutines.ClientSession2;
import com.intellij.ide.coroutines.Handle;
import com.intellij.jbaaccount.project.ProjectHandle;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ModelHandle {
    @NotNull
    private final BuildInfoSource owner;
    @NotNull
    private final Collection<Handle<?>> handlers;
    @Nullable
    private volatile Handle<?> current;
    final Environment environment;

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        String[] pool = new String[15];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0003';
        int offset = -1;
        int key = 63;
        boolean lastBlock = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            // each character is masked with the block key and a seven-step cycle
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 111;
                        break;
                    case 1:
                        mask = 55;
                        break;
                    case 2:
                        mask = 115;
                        break;
                    case 3:
                        mask = 33;
                        break;
                    case 4:
                        mask = 120;
                        break;
                    case 5:
                        mask = 42;
                        break;
                    default:
                        mask = 117;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            pool[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\n';
            offset = -1;
            key = 26;
            lastBlock = true;
        }
        encodedStrings = pool;
        decodedStrings = new String[15];
    }

    ModelHandle(@NotNull Environment environment, BuildInfoSource owner, long key) {
        this(environment, (int) ((key ^ 0x3f7fe4e4bab7L) >>> 32), requireOwner(owner),
                (char) ((key ^ 0x3f7fe4e4bab7L) << 32 >>> 48),
                List.of(new TicketProxy((int) ((key ^ 0x4a5762a1ba8aL) >>> 32), owner,
                                (char) ((key ^ 0x4a5762a1ba8aL) << 32 >>> 48), environment,
                                (char) ((key ^ 0x4a5762a1ba8aL) << 48 >>> 48)),
                        new PlainHandler(key ^ 0x52a5edea362L, environment, owner),
                        new EncodedAssetCache(owner, key ^ 0x2bbd2c74c1d1L, environment),
                        new ExclusivePluginState(key ^ 0x640cefcc5554L, owner)),
                (char) ((key ^ 0x3f7fe4e4bab7L) << 48 >>> 48));
    }

    // The key is passed split into an int and two chars and joined again here.
    protected ModelHandle(@NotNull Environment environment, int keyHigh, @NotNull BuildInfoSource owner, char keyMid,
                          @NotNull Collection roleHandlers, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long infoArgKey = key ^ 0x5fe0ad72bb62L;
            long firstCheckArgKey = key ^ 0x30f6eaca6863L;
            long secondCheckArgKey = key ^ 0x29decb2dc5c7L;
            long overrideArgKey = key ^ 0x43ebb049f29cL;
            String marker = Environment.marker();
            if (owner == null) {
                checkArgument(1);
            }
            if (roleHandlers == null) {
                checkArgument(2);
            }
            this.environment = environment;
            this.owner = owner;
            Object ownerInfo = invoke(owner, MemberResolver.packArgs(infoArgKey),
                    MemberResolver.methodOf(-2774992037353550281L, key));
            boolean accepted = (Boolean) invoke(ownerInfo, MemberResolver.packArgs(firstCheckArgKey),
                    MemberResolver.methodOf(-2680011038120471249L, key));
            if (marker != null) {
                if (!accepted) {
                    Object stream = invoke(roleHandlers, MemberResolver.emptyArgs(),
                            MemberResolver.methodOf(-2679935892886715313L, key));
                    Object filtered = invoke(stream,
                            MemberResolver.packArgs((Predicate<Handle>) ModelHandle::isNotPrimaryHandler),
                            MemberResolver.methodOf(-2680080559532768456L, key));
                    roleHandlers = (List) invoke(filtered, MemberResolver.emptyArgs(),
                            MemberResolver.methodOf(-2681597440653890087L, key));
                }
                ownerInfo = invoke(owner, MemberResolver.packArgs(infoArgKey),
                        MemberResolver.methodOf(-2774992037353550281L, key));
                accepted = (Boolean) invoke(ownerInfo, MemberResolver.packArgs(secondCheckArgKey),
                        MemberResolver.methodOf(-2681527686077220522L, key));
            }
            if (!accepted) {
                Object stream = invoke(roleHandlers, MemberResolver.emptyArgs(),
                        MemberResolver.methodOf(-2679935892886715313L, key));
                Object filtered = invoke(stream,
                        MemberResolver.packArgs((Predicate<Handle>) ModelHandle::isNotPlainHandler),
                        MemberResolver.methodOf(-2680080559532768456L, key));
                roleHandlers = (List) invoke(filtered, MemberResolver.emptyArgs(),
                        MemberResolver.methodOf(-2681597440653890087L, key));
            }
            Collection selected;
            try {
                ownerInfo = invoke(owner, MemberResolver.packArgs(infoArgKey),
                        MemberResolver.methodOf(-2774992037353550281L, key));
                boolean replace = (Boolean) invoke(null, MemberResolver.packArgs(overrideArgKey, ownerInfo),
                        MemberResolver.methodOf(-2681443983886522588L, key));
                if (replace) {
                    selected = (List) invoke(null, MemberResolver.emptyArgs(),
                            MemberResolver.methodOf(-2790898081540089539L, key));
                } else {
                    selected = roleHandlers;
                }
            } catch (IllegalArgumentException e) {
                throw wrap(e);
            }
            this.handlers = selected;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static BuildInfoSource requireOwner(BuildInfoSource owner) {
        if (owner == null) {
            checkArgument(0);
        }
        return owner;
    }

    @NotNull
    public ClientSession2 getSnapshot(long l) {
        try {
            long argKey = l ^ 0x541c0dc2f3a0L;
            try {
                Object source = MemberResolver.fieldOf(-7923699308170462430L, l).get(this);
                ClientSession2 snapshot = (ClientSession2) invoke(source, MemberResolver.packArgs(argKey),
                        MemberResolver.methodOf(-7944573435589343499L, l));
                if (l > 0L && snapshot == null) {
                    invoke(null, MemberResolver.packArgs(3), MemberResolver.methodOf(-7923486870884519262L, l));
                }
                return snapshot;
            } catch (IllegalArgumentException e) {
                throw wrap(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public String getLabel(long l) {
        try {
            long sourceArgKey = l ^ 0x5145aab65c41L;
            long valueKey = l ^ 0x41566518dcb5L;
            int valueKeyHigh = (int) (valueKey >>> 32);
            int valueKeyMid = (int) (valueKey << 32 >>> 48);
            int valueKeyLow = (int) (valueKey << 48 >>> 48);
            try {
                Object source = invoke(this, MemberResolver.packArgs(sourceArgKey),
                        MemberResolver.methodOf(-3636204014379230229L, l));
                String label = (String) invoke(source,
                        MemberResolver.packArgs(valueKeyHigh, (char) valueKeyMid, (char) valueKeyLow),
                        MemberResolver.methodOf(-3658494402011287409L, l));
                if (l >= 0L && label == null) {
                    invoke(null, MemberResolver.packArgs(4), MemberResolver.methodOf(-3581681193063371037L, l));
                }
                return label;
            } catch (IllegalArgumentException e) {
                throw wrap(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public String getDescription() {
        try {
            long key = 130685900586475L;
            long sourceArgKey = key ^ 0x5a86443fedecL;
            long valueKey = key ^ 0x18bddb69d97bL;
            int valueKeyHigh = (int) (valueKey >>> 32);
            int valueKeyMid = (int) (valueKey << 32 >>> 48);
            int valueKeyLow = (int) (valueKey << 48 >>> 48);
            try {
                Object source = invoke(this, MemberResolver.packArgs(sourceArgKey),
                        MemberResolver.methodOf(8945433592295205446L, key));
                String description = (String) invoke(source,
                        MemberResolver.packArgs(valueKeyHigh, (char) valueKeyMid, (char) valueKeyLow),
                        MemberResolver.methodOf(8966642881862671075L, key));
                if (description == null) {
                    invoke(null, MemberResolver.packArgs(5), MemberResolver.methodOf(9216128650113130318L, key));
                }
                return description;
            } catch (IllegalArgumentException e) {
                throw wrap(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public Date getTimestamp(long l) {
        try {
            long sourceArgKey = l ^ 0x4dfc2fb6a584L;
            long valueKey = l ^ 0x1044b7ec38c9L;
            int valueKeyHigh = (int) (valueKey >>> 32);
            int valueKeyMid = (int) (valueKey << 32 >>> 48);
            int valueKeyLow = (int) (valueKey << 48 >>> 48);
            try {
                Object source = invoke(this, MemberResolver.packArgs(sourceArgKey),
                        MemberResolver.methodOf(-5407092860175686524L, l));
                Date timestamp = (Date) invoke(source,
                        MemberResolver.packArgs(valueKeyHigh, (char) valueKeyMid, (char) valueKeyLow),
                        MemberResolver.methodOf(-5249899103557204410L, l));
                if (l > 0L && timestamp == null) {
                    invoke(null, MemberResolver.packArgs(6), MemberResolver.methodOf(-5249654303090616435L, l));
                }
                return timestamp;
            } catch (IllegalArgumentException e) {
                throw wrap(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public BuildInfoSource getOwner(long l) {
        try {
            try {
                BuildInfoSource result = (BuildInfoSource) MemberResolver.fieldOf(1342764400453434249L, l).get(this);
                if (l > 0L && result == null) {
                    invoke(null, MemberResolver.packArgs(7), MemberResolver.methodOf(1342414385969656329L, l));
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw wrap(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Nullable
    public ProjectHandle getContext(long l) {
        try {
            long argKey = l ^ 0x5fffb63e278aL;
            String marker = Environment.marker();
            Handle handle = (Handle) invoke(this, MemberResolver.packArgs(argKey),
                    MemberResolver.methodOf(-300312959942360454L, l));
            Object context = handle;
            if (l > 0L) {
                if (marker != null && handle == null) {
                    return null;
                }
                context = invoke(context, MemberResolver.emptyArgs(),
                        MemberResolver.methodOf(-334926950371943608L, l));
            }
            return (ProjectHandle) context;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Nullable
    public Handle getCurrent(long l) {
        try {
            return (Handle) MemberResolver.fieldOf(-2337928454707756261L, l).get(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void setCurrent(@Nullable Handle pointer, boolean force, long l) {
        try {
            long listenerArgKey = l ^ 0x1b02b955ed42L;
            long reporterKey = l ^ 0xb9ed98df089L;
            int reporterKeyHigh = (int) (reporterKey >>> 32);
            int reporterKeyMid = (int) (reporterKey << 32 >>> 48);
            int reporterKeyLow = (int) (reporterKey << 48 >>> 48);
            long ownerArgKey = l ^ 0x1c21347fc30eL;
            long reportKey = l ^ 0x55864e0faf2L;
            int reportKeyHigh = (int) (reportKey >>> 32);
            int reportKeyMid = (int) (reportKey << 32 >>> 48);
            int reportKeyLow = (int) (reportKey << 48 >>> 48);
            long releaseArgKey = l ^ 0xd7311d0d5a9L;
            long cacheArgKey = l ^ 0x4bc643977bd6L;
            long stateArgKey = l ^ 0x4bc643977bd6L;
            String marker = Environment.marker();
            Handle previous = (Handle) MemberResolver.fieldOf(5837911021287067025L, l).get(this);
            MemberResolver.fieldOf(5837911021287067025L, l).set(this, pointer);
            boolean notify = force;
            if (marker != null && force) {
                if (l < 0L) {
                    return;
                }
                notify = pointer instanceof AssetCacheListener;
            }
            if (notify) {
                ProjectHandle context = (ProjectHandle) invoke(pointer, MemberResolver.emptyArgs(),
                        MemberResolver.methodOf(5934100644681265736L, l));
                try {
                    AssetCacheListener listener = (AssetCacheListener) pointer;
                    invoke(listener, MemberResolver.packArgs(context, listenerArgKey),
                            MemberResolver.methodOf(5837969477634785352L, l));
                } catch (HandleException e) {
                    Logger logger = (Logger) MemberResolver.fieldOf(5964808929832414699L, l).get(null);
                    String message = e.getMessage();
                    if (marker != null) {
                        if (message == null) {
                            message = decodeString(-554819310 - -17000, -554819310 - 4453, (int) l);
                        } else {
                            message = e.getMessage();
                        }
                    }
                    logger.error(decodeString(-554819310 - -17001, 554819310 - 3391, (int) l) + message, e);
                    Object service = MemberResolver.fieldOf(5838014298077062213L, l).get(this);
                    Object reporter = invoke(service,
                            MemberResolver.packArgs(reporterKeyHigh, (char) reporterKeyMid, (char) reporterKeyLow),
                            MemberResolver.methodOf(5936786625919578215L, l));
                    Object ownerValue = invoke(this, MemberResolver.packArgs(ownerArgKey),
                            MemberResolver.methodOf(5964690956058494116L, l));
                    invoke(reporter,
                            MemberResolver.packArgs(reportKeyHigh, ownerValue, (char) reportKeyMid, e, (char) reportKeyLow),
                            MemberResolver.methodOf(5838647202876730123L, l));
                }
            }
            if (l > 0L && marker != null && previous == pointer) {
                return;
            }
            // the handle that was current before gets a call that depends on its kind
            boolean matches = previous instanceof ReleasableHandle;
            if (l >= 0L && marker != null) {
                if (matches) {
                    ReleasableHandle releasable = (ReleasableHandle) previous;
                    invoke(releasable, MemberResolver.packArgs(releaseArgKey),
                            MemberResolver.methodOf(5945883465540170470L, l));
                    return;
                }
                matches = previous instanceof EncodedAssetCache;
            }
            if (l > 0L && marker != null) {
                if (matches) {
                    EncodedAssetCache cache = (EncodedAssetCache) previous;
                    invoke(cache, MemberResolver.packArgs(cacheArgKey, null),
                            MemberResolver.methodOf(5931883453731000431L, l));
                    return;
                }
                matches = previous instanceof PlainHandler;
            }
            if (marker != null) {
                if (matches) {
                    PlainHandler plain = (PlainHandler) previous;
                    invoke(plain, MemberResolver.packArgs(stateArgKey, null),
                            MemberResolver.methodOf(5947419514551373125L, l));
                    return;
                }
                if (l <= 0L) {
                    return;
                }
                matches = previous instanceof ExclusivePluginState;
            }
            if (!matches) {
                return;
            }
            ExclusivePluginState state = (ExclusivePluginState) previous;
            invoke(state, MemberResolver.packArgs(stateArgKey, null),
                    MemberResolver.methodOf(5947419514551373125L, l));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public Collection getHandlers(long l) {
        try {
            try {
                Collection result = (Collection) MemberResolver.fieldOf(-563614106079899667L, l).get(this);
                if (l > 0L && result == null) {
                    invoke(null, MemberResolver.packArgs(8), MemberResolver.methodOf(-563465381093664634L, l));
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw wrap(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public Handle findFirst(long l, Class clazz) {
        try {
            long argKey = l ^ 0x411e36b6264fL;
            String marker = Environment.marker();
            Object handlers = invoke(this, MemberResolver.packArgs(argKey),
                    MemberResolver.methodOf(-2474795013554594116L, l));
            Iterator iterator = (Iterator) invoke(handlers, MemberResolver.emptyArgs(),
                    MemberResolver.methodOf(-2504370746103090235L, l));
            while ((Boolean) invoke(iterator, MemberResolver.emptyArgs(),
                    MemberResolver.methodOf(-2504435807906010170L, l))) {
                Handle handle = (Handle) invoke(iterator, MemberResolver.emptyArgs(),
                        MemberResolver.methodOf(-2504556495417270699L, l));
                if (l < 0L) {
                    return (Handle) (Object) clazz;
                }
                if (marker == null || clazz.isAssignableFrom(handle.getClass())) {
                    return (Handle) clazz.cast(handle);
                }
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static boolean isNotPlainHandler(Handle handle) {
        String marker = Environment.marker();
        boolean matches = handle instanceof PlainHandler;
        if (marker != null) {
            matches = !matches;
        }
        return matches;
    }

    private static boolean isNotPrimaryHandler(Handle handle) {
        String marker = Environment.marker();
        boolean matches = handle instanceof TicketProxy;
        if (marker != null) {
            matches = !matches;
        }
        return matches;
    }

    private static void checkArgument(int paramNumber) {
        try {
            long key = 108657930702771L;
            String marker = Environment.marker();
            String format;
            switch (paramNumber) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    format = decodeString(-446948700 - -(char) -23265, -446948700 - -(char) -8054, (int) key);
                    break;
                default:
                    format = decodeString(-446948700 - -(char) -23266, 446948700 - (char) -28791, (int) key);
                    break;
            }
            int size;
            if (marker == null) {
                size = paramNumber;
            } else {
                switch (paramNumber) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        size = 2;
                        break;
                    default:
                        size = 3;
                        break;
                }
            }
            Object[] objArr = new Object[size];
            if (marker != null) {
                switch (paramNumber) {
                    case 2:
                        objArr[0] = decodeString(-446948700 - -(char) -23263, -446948700 - -(char) -20860, (int) key);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        objArr[0] = decodeString(-446948700 - -(char) -23262, 446948700 - 28199, (int) key);
                        break;
                    default:
                        objArr[0] = decodeString(-446948700 - -(char) -23264, -446948700 - -(char) -7955, (int) key);
                        break;
                }
            }
            // without the marker every later case is applied in turn
            switch (paramNumber) {
                default:
                    objArr[1] = decodeString(-446948700 - -(char) -23261, -446948700 - -(char) -30200, (int) key);
                    if (marker != null) {
                        break;
                    }
                case 3:
                    objArr[1] = decodeString(-446948700 - -(char) -23260, 446948700 - (char) -12511, (int) key);
                    if (marker != null) {
                        break;
                    }
                case 4:
                    objArr[1] = decodeString(-446948700 - -(char) -23259, -446948700 - -(char) -15756, (int) key);
                    if (marker != null) {
                        break;
                    }
                case 5:
                    objArr[1] = decodeString(-446948700 - -(char) -23258, -446948700 - -(char) -24443, (int) key);
                    if (marker != null) {
                        break;
                    }
                case 6:
                    objArr[1] = decodeString(-446948700 - -(char) -23257, -446948700 - -(char) -20880, (int) key);
                    if (marker != null) {
                        break;
                    }
                case 7:
                    objArr[1] = decodeString(-446948700 - -(char) -23256, 446948700 - (char) -7832, (int) key);
                    if (marker != null) {
                        break;
                    }
                case 8:
                    objArr[1] = decodeString(-446948700 - -(char) -23255, 446948700 - (char) -9516, (int) key);
                    break;
            }
            switch (paramNumber) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    break;
                default:
                    objArr[2] = decodeString(-446948700 - -(char) -23254, 446948700 - (char) -17849, (int) key);
                    break;
            }
            String message = String.format(format, objArr);
            RuntimeException exception;
            switch (paramNumber) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    exception = new IllegalStateException(message);
                    break;
                default:
                    exception = new IllegalArgumentException(message);
                    break;
            }
            throw exception;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Calls a member looked up by key and rethrows whatever the call itself threw.
    private static Object invoke(Object target, Object[] args, Method method) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static Exception wrap(Exception t) {
        return t;
    }

    private static String decodeString(int id, int seed, int key) {
        int index = (id ^ key ^ 0x3073) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] value = encodedStrings[index].toCharArray();
            int firstByteKey;
            switch (value[0] & 0xff) {
                case 0:
                    firstByteKey = 93;
                    break;
                case 1:
                    firstByteKey = 109;
                    break;
                case 2:
                    firstByteKey = 3;
                    break;
                case 3:
                    firstByteKey = 134;
                    break;
                case 4:
                    firstByteKey = 68;
                    break;
                case 5:
                    firstByteKey = 11;
                    break;
                case 6:
                    firstByteKey = 167;
                    break;
                case 7:
                    firstByteKey = 101;
                    break;
                case 8:
                    firstByteKey = 232;
                    break;
                case 9:
                    firstByteKey = 83;
                    break;
                case 10:
                    firstByteKey = 188;
                    break;
                case 11:
                    firstByteKey = 168;
                    break;
                case 12:
                    firstByteKey = 223;
                    break;
                case 13:
                    firstByteKey = 254;
                    break;
                case 14:
                    firstByteKey = 231;
                    break;
                case 15:
                    firstByteKey = 243;
                    break;
                case 16:
                    firstByteKey = 67;
                    break;
                case 17:
                    firstByteKey = 88;
                    break;
                case 18:
                    firstByteKey = 66;
                    break;
                case 19:
                    firstByteKey = 27;
                    break;
                case 20:
                    firstByteKey = 125;
                    break;
                case 21:
                    firstByteKey = 229;
                    break;
                case 22:
                    firstByteKey = 176;
                    break;
                case 23:
                    firstByteKey = 156;
                    break;
                case 24:
                    firstByteKey = 152;
                    break;
                case 25:
                    firstByteKey = 244;
                    break;
                case 26:
                    firstByteKey = 87;
                    break;
                case 27:
                    firstByteKey = 155;
                    break;
                case 28:
                    firstByteKey = 35;
                    break;
                case 29:
                    firstByteKey = 61;
                    break;
                case 30:
                    firstByteKey = 31;
                    break;
                case 31:
                    firstByteKey = 202;
                    break;
                case 32:
                    firstByteKey = 201;
                    break;
                case 33:
                    firstByteKey = 65;
                    break;
                case 34:
                    firstByteKey = 2;
                    break;
                case 35:
                    firstByteKey = 86;
                    break;
                case 36:
                    firstByteKey = 222;
                    break;
                case 37:
                    firstByteKey = 146;
                    break;
                case 38:
                    firstByteKey = 13;
                    break;
                case 39:
                    firstByteKey = 81;
                    break;
                case 40:
                    firstByteKey = 124;
                    break;
                case 41:
                    firstByteKey = 162;
                    break;
                case 42:
                    firstByteKey = 107;
                    break;
                case 43:
                    firstByteKey = 234;
                    break;
                case 44:
                    firstByteKey = 139;
                    break;
                case 45:
                    firstByteKey = 241;
                    break;
                case 46:
                    firstByteKey = 181;
                    break;
                case 47:
                    firstByteKey = 185;
                    break;
                case 48:
                    firstByteKey = 24;
                    break;
                case 49:
                    firstByteKey = 189;
                    break;
                case 50:
                    firstByteKey = 165;
                    break;
                case 51:
                    firstByteKey = 53;
                    break;
                case 52:
                    firstByteKey = 221;
                    break;
                case 53:
                    firstByteKey = 121;
                    break;
                case 54:
                    firstByteKey = 192;
                    break;
                case 55:
                    firstByteKey = 225;
                    break;
                case 56:
                    firstByteKey = 144;
                    break;
                case 57:
                    firstByteKey = 5;
                    break;
                case 58:
                    firstByteKey = 33;
                    break;
                case 59:
                    firstByteKey = 137;
                    break;
                case 60:
                    firstByteKey = 79;
                    break;
                case 61:
                    firstByteKey = 248;
                    break;
                case 62:
                    firstByteKey = 22;
                    break;
                case 63:
                    firstByteKey = 227;
                    break;
                case 64:
                    firstByteKey = 163;
                    break;
                case 65:
                    firstByteKey = 127;
                    break;
                case 66:
                    firstByteKey = 39;
                    break;
                case 67:
                    firstByteKey = 175;
                    break;
                case 68:
                    firstByteKey = 44;
                    break;
                case 69:
                    firstByteKey = 213;
                    break;
                case 70:
                    firstByteKey = 177;
                    break;
                case 71:
                    firstByteKey = 128;
                    break;
                case 72:
                    firstByteKey = 4;
                    break;
                case 73:
                    firstByteKey = 239;
                    break;
                case 74:
                    firstByteKey = 98;
                    break;
                case 75:
                    firstByteKey = 228;
                    break;
                case 76:
                    firstByteKey = 59;
                    break;
                case 77:
                    firstByteKey = 154;
                    break;
                case 78:
                    firstByteKey = 215;
                    break;
                case 79:
                    firstByteKey = 95;
                    break;
                case 80:
                    firstByteKey = 15;
                    break;
                case 81:
                    firstByteKey = 190;
                    break;
                case 82:
                    firstByteKey = 12;
                    break;
                case 83:
                    firstByteKey = 238;
                    break;
                case 84:
                    firstByteKey = 36;
                    break;
                case 85:
                    firstByteKey = 224;
                    break;
                case 86:
                    firstByteKey = 118;
                    break;
                case 87:
                    firstByteKey = 117;
                    break;
                case 88:
                    firstByteKey = 123;
                    break;
                case 89:
                    firstByteKey = 97;
                    break;
                case 90:
                    firstByteKey = 251;
                    break;
                case 91:
                    firstByteKey = 8;
                    break;
                case 92:
                    firstByteKey = 28;
                    break;
                case 93:
                    firstByteKey = 182;
                    break;
                case 94:
                    firstByteKey = 16;
                    break;
                case 95:
                    firstByteKey = 17;
                    break;
                case 96:
                    firstByteKey = 219;
                    break;
                case 97:
                    firstByteKey = 90;
                    break;
                case 98:
                    firstByteKey = 138;
                    break;
                case 99:
                    firstByteKey = 196;
                    break;
                case 100:
                    firstByteKey = 142;
                    break;
                case 101:
                    firstByteKey = 205;
                    break;
                case 102:
                    firstByteKey = 169;
                    break;
                case 103:
                    firstByteKey = 58;
                    break;
                case 104:
                    firstByteKey = 147;
                    break;
                case 105:
                    firstByteKey = 236;
                    break;
                case 106:
                    firstByteKey = 240;
                    break;
                case 107:
                    firstByteKey = 126;
                    break;
                case 108:
                    firstByteKey = 72;
                    break;
                case 109:
                    firstByteKey = 38;
                    break;
                case 110:
                    firstByteKey = 50;
                    break;
                case 111:
                    firstByteKey = 49;
                    break;
                case 112:
                    firstByteKey = 218;
                    break;
                case 113:
                    firstByteKey = 161;
                    break;
                case 114:
                    firstByteKey = 70;
                    break;
                case 115:
                    firstByteKey = 191;
                    break;
                case 116:
                    firstByteKey = 122;
                    break;
                case 117:
                    firstByteKey = 104;
                    break;
                case 118:
                    firstByteKey = 18;
                    break;
                case 119:
                    firstByteKey = 96;
                    break;
                case 120:
                    firstByteKey = 140;
                    break;
                case 121:
                    firstByteKey = 14;
                    break;
                case 122:
                    firstByteKey = 132;
                    break;
                case 123:
                    firstByteKey = 99;
                    break;
                case 124:
                    firstByteKey = 171;
                    break;
                case 125:
                    firstByteKey = 173;
                    break;
                case 126:
                    firstByteKey = 204;
                    break;
                case 127:
                    firstByteKey = 94;
                    break;
                case 128:
                    firstByteKey = 210;
                    break;
                case 129:
                    firstByteKey = 174;
                    break;
                case 130:
                    firstByteKey = 170;
                    break;
                case 131:
                    firstByteKey = 180;
                    break;
                case 132:
                    firstByteKey = 198;
                    break;
                case 133:
                    firstByteKey = 214;
                    break;
                case 134:
                    firstByteKey = 178;
                    break;
                case 135:
                    firstByteKey = 237;
                    break;
                case 136:
                    firstByteKey = 153;
                    break;
                case 137:
                    firstByteKey = 74;
                    break;
                case 138:
                    firstByteKey = 150;
                    break;
                case 139:
                    firstByteKey = 110;
                    break;
                case 140:
                    firstByteKey = 106;
                    break;
                case 141:
                    firstByteKey = 160;
                    break;
                case 142:
                    firstByteKey = 209;
                    break;
                case 143:
                    firstByteKey = 76;
                    break;
                case 144:
                    firstByteKey = 57;
                    break;
                case 145:
                    firstByteKey = 195;
                    break;
                case 146:
                    firstByteKey = 100;
                    break;
                case 147:
                    firstByteKey = 199;
                    break;
                case 148:
                    firstByteKey = 245;
                    break;
                case 149:
                    firstByteKey = 186;
                    break;
                case 150:
                    firstByteKey = 149;
                    break;
                case 151:
                    firstByteKey = 19;
                    break;
                case 152:
                    firstByteKey = 242;
                    break;
                case 153:
                    firstByteKey = 197;
                    break;
                case 154:
                    firstByteKey = 187;
                    break;
                case 155:
                    firstByteKey = 51;
                    break;
                case 156:
                    firstByteKey = 184;
                    break;
                case 157:
                    firstByteKey = 113;
                    break;
                case 158:
                    firstByteKey = 55;
                    break;
                case 159:
                    firstByteKey = 111;
                    break;
                case 160:
                    firstByteKey = 207;
                    break;
                case 161:
                    firstByteKey = 7;
                    break;
                case 162:
                    firstByteKey = 235;
                    break;
                case 163:
                    firstByteKey = 21;
                    break;
                case 164:
                    firstByteKey = 133;
                    break;
                case 165:
                    firstByteKey = 136;
                    break;
                case 166:
                    firstByteKey = 166;
                    break;
                case 167:
                    firstByteKey = 78;
                    break;
                case 168:
                    firstByteKey = 129;
                    break;
                case 169:
                    firstByteKey = 211;
                    break;
                case 170:
                    firstByteKey = 54;
                    break;
                case 171:
                    firstByteKey = 193;
                    break;
                case 172:
                    firstByteKey = 42;
                    break;
                case 173:
                    firstByteKey = 115;
                    break;
                case 174:
                    firstByteKey = 85;
                    break;
                case 175:
                    firstByteKey = 216;
                    break;
                case 176:
                    firstByteKey = 143;
                    break;
                case 177:
                    firstByteKey = 25;
                    break;
                case 178:
                    firstByteKey = 77;
                    break;
                case 179:
                    firstByteKey = 37;
                    break;
                case 180:
                    firstByteKey = 84;
                    break;
                case 181:
                    firstByteKey = 73;
                    break;
                case 182:
                    firstByteKey = 217;
                    break;
                case 183:
                    firstByteKey = 116;
                    break;
                case 184:
                    firstByteKey = 200;
                    break;
                case 185:
                    firstByteKey = 103;
                    break;
                case 186:
                    firstByteKey = 20;
                    break;
                case 187:
                    firstByteKey = 206;
                    break;
                case 188:
                    firstByteKey = 212;
                    break;
                case 189:
                    firstByteKey = 164;
                    break;
                case 190:
                    firstByteKey = 120;
                    break;
                case 191:
                    firstByteKey = 32;
                    break;
                case 192:
                    firstByteKey = 9;
                    break;
                case 193:
                    firstByteKey = 30;
                    break;
                case 194:
                    firstByteKey = 6;
                    break;
                case 195:
                    firstByteKey = 230;
                    break;
                case 196:
                    firstByteKey = 80;
                    break;
                case 197:
                    firstByteKey = 148;
                    break;
                case 198:
                    firstByteKey = 0;
                    break;
                case 199:
                    firstByteKey = 145;
                    break;
                case 200:
                    firstByteKey = 47;
                    break;
                case 201:
                    firstByteKey = 56;
                    break;
                case 202:
                    firstByteKey = 194;
                    break;
                case 203:
                    firstByteKey = 255;
                    break;
                case 204:
                    firstByteKey = 208;
                    break;
                case 205:
                    firstByteKey = 130;
                    break;
                case 206:
                    firstByteKey = 114;
                    break;
                case 207:
                    firstByteKey = 102;
                    break;
                case 208:
                    firstByteKey = 172;
                    break;
                case 209:
                    firstByteKey = 226;
                    break;
                case 210:
                    firstByteKey = 91;
                    break;
                case 211:
                    firstByteKey = 141;
                    break;
                case 212:
                    firstByteKey = 249;
                    break;
                case 213:
                    firstByteKey = 250;
                    break;
                case 214:
                    firstByteKey = 60;
                    break;
                case 215:
                    firstByteKey = 40;
                    break;
                case 216:
                    firstByteKey = 159;
                    break;
                case 217:
                    firstByteKey = 23;
                    break;
                case 218:
                    firstByteKey = 52;
                    break;
                case 219:
                    firstByteKey = 26;
                    break;
                case 220:
                    firstByteKey = 63;
                    break;
                case 221:
                    firstByteKey = 247;
                    break;
                case 222:
                    firstByteKey = 34;
                    break;
                case 223:
                    firstByteKey = 131;
                    break;
                case 224:
                    firstByteKey = 75;
                    break;
                case 225:
                    firstByteKey = 158;
                    break;
                case 226:
                    firstByteKey = 179;
                    break;
                case 227:
                    firstByteKey = 203;
                    break;
                case 228:
                    firstByteKey = 119;
                    break;
                case 229:
                    firstByteKey = 69;
                    break;
                case 230:
                    firstByteKey = 252;
                    break;
                case 231:
                    firstByteKey = 220;
                    break;
                case 232:
                    firstByteKey = 151;
                    break;
                case 233:
                    firstByteKey = 46;
                    break;
                case 234:
                    firstByteKey = 112;
                    break;
                case 235:
                    firstByteKey = 62;
                    break;
                case 236:
                    firstByteKey = 135;
                    break;
                case 237:
                    firstByteKey = 48;
                    break;
                case 238:
                    firstByteKey = 45;
                    break;
                case 239:
                    firstByteKey = 108;
                    break;
                case 240:
                    firstByteKey = 105;
                    break;
                case 241:
                    firstByteKey = 29;
                    break;
                case 242:
                    firstByteKey = 41;
                    break;
                case 243:
                    firstByteKey = 183;
                    break;
                case 244:
                    firstByteKey = 253;
                    break;
                case 245:
                    firstByteKey = 71;
                    break;
                case 246:
                    firstByteKey = 82;
                    break;
                case 247:
                    firstByteKey = 10;
                    break;
                case 248:
                    firstByteKey = 233;
                    break;
                case 249:
                    firstByteKey = 43;
                    break;
                case 250:
                    firstByteKey = 157;
                    break;
                case 251:
                    firstByteKey = 1;
                    break;
                case 252:
                    firstByteKey = 64;
                    break;
                case 253:
                    firstByteKey = 89;
                    break;
                case 254:
                    firstByteKey = 92;
                    break;
                default:
                    firstByteKey = 246;
                    break;
            }
            int off = firstByteKey;
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - off;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - off;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < value.length; i++) {
                if (i % 2 == 0) {
                    value[i] = (char) (value[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ value[i]) & 0xff;
                } else {
                    value[i] = (char) (value[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ value[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(value).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
