package com.intellij.ide.session;

import com.intellij.ide.coroutines.ActionHandle;
import com.intellij.ide.coroutines.ActionResult;
import com.intellij.ide.coroutines.BuildInfoSource;
import com.intellij.ide.coroutines.ClientSession2;
import com.intellij.ide.coroutines.SessionListener;
import com.intellij.ide.dialog.ApplicationCallback;
import com.intellij.ide.dialog.ErrorReporter;
import com.intellij.ide.lock.LockInfo;
import com.intellij.ide.lock.Participant;
import com.intellij.ide.lock.ParticipantInfo;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.jetbrains.codeWithMe.model.MemberResolver;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public class ProjectSessionHandler extends Environment {
    static {
        // unpack the string table used by decryptString
        String[] decoded = new String[13];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0015';
        int pos = -1;
        unpack:
        while (true) {
            int xorSeed = 5;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 34;
                            break;
                        case 1:
                            mask = 57;
                            break;
                        case 2:
                            mask = 85;
                            break;
                        case 3:
                            mask = 114;
                            break;
                        case 4:
                            mask = 65;
                            break;
                        case 5:
                            mask = 125;
                            break;
                        default:
                            mask = 118;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (xorSeed ^ mask));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                decoded[count++] = value;
                if (pass == 0) {
                    if ((pos += chunkLength) >= packedLength) {
                        encodedStrings = decoded;
                        decodedStrings = new String[13];
                        break unpack;
                    }
                    chunkLength = packed.charAt(pos);
                } else {
                    if ((pos += chunkLength) < packedLength) {
                        chunkLength = packed.charAt(pos);
                        continue unpack;
                    }
                    packed = "";
                    packedLength = "".length();
                    chunkLength = '\u0006';
                    pos = -1;
                }
                xorSeed = 120;
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                pass = 0;
            }
        }
    }

    // checks the directory before the superclass is constructed and derives its key
    private static long baseKey(int lenHi, char lenLo, char lenMid, File x) {
        long key = (long) lenHi << 32 | (long) lenLo << 48 >>> 32 | (long) lenMid << 48 >>> 48;
        if (x == null) {
            throwError(0);
        }
        return key ^ 0x772be6b686ccL;
    }

    private final ActionHandle actionRegistry;
    private final BuildInfoSource clientRegistry;
    private final ActionResult clientSession;
    private final BiConsumer<? super Project, Boolean> onProjectState;
    private final BiConsumer<? super Project, ? super LicensingFacade> onLicenseState;
    private final Future<? extends Project> projectFuture;
    private final ClientSession2 host;
    private final String sessionName;
    private final File projectDir;
    private final Collection<Participant> participants;
    private final String serverUrl;
    private volatile boolean active;

    public ProjectSessionHandler(int lenHi,
                                 ClientSession2 host,
                                 int port,
                                 char lenLo,
                                 String sessionName,
                                 Collection participantList,
                                 char lenMid,
                                 String serverUrl,
                                 @NotNull Future projectFuture,
                                 BiConsumer onProjectState,
                                 BiConsumer onLicenseState,
                                 @NotNull File componentRegistry) {
        super(baseKey(lenHi, lenLo, lenMid, componentRegistry), new LicenseFallback(() -> null));
        long key = (long) lenHi << 32 | (long) lenLo << 48 >>> 32 | (long) lenMid << 48 >>> 48;
        long flagKey = key ^ 0x3b41ae774e8cL;
        long actionKey = key ^ 0x543618359627L;
        int syncFlag = (int) (actionKey >>> 32);
        char classLoaderHandle = (char) (actionKey << 32 >>> 48);
        char hostOrdinal = (char) (actionKey << 48 >>> 48);
        long callbackKey = key ^ 0x1bf2061667ccL;
        int callbackTag = (int) (callbackKey >>> 32);
        char timestamp = (char) (callbackKey << 32 >>> 48);
        char remoteProjectId = (char) (callbackKey << 48 >>> 48);
        long projectPath = key ^ 0x25bff533eb79L;
        long trimmedPath = key ^ 0x9afbfca283cL;

        try {
            // set a boolean flag through reflection
            Field hostField = MemberResolver.fieldOf(8479456386654397664L, key);
            hostField.setBoolean(this, true);

            this.host = host;
            this.serverUrl = serverUrl;

            // derive the participant collection from the given list
            Object[] listArgs = MemberResolver.packArgs(participantList);
            Method collectorMethod = MemberResolver.methodOf(8564668994150401884L, key);
            try {
                this.participants = (Collection)collectorMethod.invoke(null, listArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }

            this.projectFuture = (Future) projectFuture;
            this.sessionName = sessionName;
            this.projectDir = componentRegistry;
            this.clientRegistry = new LicenseStateFactory(host, flagKey, sessionName, port);
            this.actionRegistry = new ActionHandle(syncFlag, classLoaderHandle, hostOrdinal, host);
            // query the host for a string used by the client session
            Object[] remoteArgs = MemberResolver.packArgs(callbackTag, timestamp, remoteProjectId);
            Method resolveParticipantMethod = MemberResolver.methodOf(8521707825059204086L, key);
            String remoteSessionKey;
            try {
                remoteSessionKey = (String)resolveParticipantMethod.invoke(host, remoteArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            this.clientSession = new ErrorReporter(trimmedPath,
                    new ParticipantInfo(remoteSessionKey, projectPath));
            this.onProjectState = (BiConsumer<? super Project, Boolean>) onProjectState;
            this.onLicenseState = (BiConsumer<? super Project, ? super LicensingFacade>)onLicenseState;
        } catch (Throwable t) {
            throw sneakyThrow0(t);
        }
    }

    @Override
    protected boolean isActive(int lenHi, char lenLo, char lenMid) {
        try {
            Field f = MemberResolver.fieldOf(-5497981296380599554L,
                ((long)lenHi<<32 | (long)lenLo<<48>>>32 | (long)lenMid<<48>>>48));
            return f.getBoolean(this);
        } catch (Throwable t) { throw sneakyThrow0(t); }
    }

    @Override
    public ActionResult getPresenter(int lenHi, char lenLo, char lenMid) {
        try {
            Field f = MemberResolver.fieldOf(-6840156534134316149L,
                ((long)lenHi<<32 | (long)lenLo<<48>>>32 | (long)lenMid<<48>>>48));
            return (ActionResult)f.get(this);
        } catch (Throwable t) { throw sneakyThrow0(t); }
    }

    @Override
    @NotNull
    public ActionHandle getActionRegistry(int lenHi, char lenLo, char lenMid) {
        try {
            long key = ((long)lenHi<<32 | (long)lenLo<<48>>>32 | (long)lenMid<<48>>>48);
            Field f = MemberResolver.fieldOf(-1275344726006213405L, key);
            try {
                ActionHandle reg = (ActionHandle)f.get(this);
                if (reg == null) {
                    Object[] args = MemberResolver.packArgs(1);
                    Method lazyInit = MemberResolver.methodOf(-1274764509218294813L, key);
                    try {
                        lazyInit.invoke(null, args);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                }
                return reg;
            } catch (IllegalArgumentException iae) { throw wrap0(iae); }
        } catch (Throwable t) { throw sneakyThrow0(t); }
    }

    @Override
    public String getSessionKey(long hash) {
        try {
            int i = (int)hash;
            String decoded = decryptString(-701748780 + -(char) -1094, -701748780 + -(char) -4452, i);
            Object[] r = MemberResolver.packArgs(hash ^ 0x19334d14e90cL, decoded, new Object[]{});
            Method dispatch = MemberResolver.methodOf(1806305845017246258L, hash);
            try {
                return (String)dispatch.invoke(null, r);
            } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
        } catch (Throwable t) { throw sneakyThrow0(t); }
    }

    @Override
    @NotNull
    public BuildInfoSource getClientHandle(long k) {
        try {
            Field f = MemberResolver.fieldOf(-5334738747111042904L, k);
            try {
                BuildInfoSource result = (BuildInfoSource)f.get(this);
                if (k > 0L) {
                    if (result == null) {
                        Object[] args = MemberResolver.packArgs(2);
                        Method lazyInit = MemberResolver.methodOf(-5335219077494675367L, k);
                        try {
                            lazyInit.invoke(null, args);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    }
                }
                return result;
            } catch (IllegalArgumentException iae) { throw wrap0(iae); }
        } catch (Throwable t) { throw sneakyThrow0(t); }
    }

    @Override
    protected final boolean canReconnect(long k) { return false; }

    @Override
    public void connect(@NotNull long k, @NotNull SessionListener sl) {
        try {
            long launchKey  = k ^ 0x3b576f1b39abL;
            long activityKey = k ^ 0x77ed445ef299L;
            long binderKey = k ^ 0x2b0dafcabb32L;
            long handlesKey = k ^ 0x1e44cb9e32a3L;
            long uiKey = k ^ 0x24ae288f3e19L;
            long sharedKey = k ^ 0x1ed84fe847ccL;
            long ideKey = k ^ 0x58de2b4e1b02L;
            String marker = Environment.getMarker();

            // Guard: reject a null listener
            if (marker != null) {
                if (sl == null) {
                    Object[] guardArgs = MemberResolver.packArgs(3);
                    Method guardMethod = MemberResolver.methodOf(-6012570114419920605L, k);
                    try { guardMethod.invoke(null, guardArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
                }
            }

            // Notify the listener; the setup below runs even if this fails, and the failure is rethrown at the end
            Throwable failure = null;
            try {
                Object[] noArgs = MemberResolver.emptyArgs();
                Method methodRegister13 = MemberResolver.methodOf(-5779669143649753185L, k);
                try { methodRegister13.invoke(sl, noArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
            } catch (Throwable t) {
                failure = t;
            }

            // Register a lazily mapped view of the participants
            Object[] registry = MemberResolver.packArgs(
                    (Iterable<Object>) () -> {
                        try {
                            long languageKey2 = 77610232418518L;
                            Field langRegField = MemberResolver.fieldOf(
                                    -7906084878034270475L, languageKey2);
                            Object langReg = langRegField.get(this);

                            Object[] getEntriesArgs = MemberResolver.emptyArgs();
                            Method getEntriesMethod = MemberResolver.methodOf(-7961046558771937409L, languageKey2);
                            Object entries;
                            try { entries = getEntriesMethod.invoke(langReg, getEntriesArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }

                            Object[] mapArgs = MemberResolver.packArgs(entries, (Function<Participant, EntryNode>) (participant) -> {
                                try {
                                    long restrictedKey2 = 92236515210519L;
                                    LockInfo lockInfo = new LockInfo(participant,
                                            (String) MemberResolver.fieldOf(8612195668347276514L, restrictedKey2).get(this),
                                            (File) MemberResolver.fieldOf(8611814887920027073L, restrictedKey2).get(this),
                                            restrictedKey2 ^ 0x3ccd9cdcd7beL);
                                    return new EntryNode(this, restrictedKey2 ^ 0x6ff523ee4be5L, participant, lockInfo);
                                } catch (Throwable t) { throw sneakyThrow0(t); }
                            });
                            Method lazyMapMethod = MemberResolver.methodOf(-7995183556759881791L, languageKey2);
                            try { return (Iterator) lazyMapMethod.invoke(null, mapArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
                        } catch (Throwable t) { throw sneakyThrow0(t); }
                    }, sharedKey);
            Method methodRegister12 = MemberResolver.methodOf(-5773431920029632976L, k);
            try { methodRegister12.invoke(this, registry); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }

            // Fetch the entries, then either handle the empty case or schedule the next attempt
            Object[] probeArgs = MemberResolver.packArgs(activityKey, true, null);
            Method methodRegister11 = MemberResolver.methodOf(-5779603649692067123L, k);
            Collection pathPublisherHandle;
            try { pathPublisherHandle = (Collection) methodRegister11.invoke(this, probeArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
            Field f39 = MemberResolver.fieldOf(-5779768894388368858L, k);
            f39.setBoolean(this, true);
            Object eventStream = pathPublisherHandle;
            if (failure == null ? k > 0L : k >= 0L) {
                if (marker != null) {
                    Object[] initArgs = MemberResolver.emptyArgs();
                    Method m5 = MemberResolver.methodOf(-5775460806593411448L, k);
                    boolean empty;
                    try { empty = (Boolean) m5.invoke(eventStream, initArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }

                    if (empty) {
                        Object[] tunnelArgs = MemberResolver.packArgs(MemberResolver.fieldOf(-5777654920488942544L, k).get(null), binderKey);
                        Method m7 = MemberResolver.methodOf(-5773402494649601241L, k);
                        try { m7.invoke(this, tunnelArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
                        if (marker != null) {
                            if (failure != null) {
                                throw failure;
                            }
                            return;
                        }
                    }

                    // Schedule with a delay clamped to 5 s .. 15 min, then take the first entry
                    Field f30 = MemberResolver.fieldOf(-5779526561807372308L, k);
                    Object registry30 = f30.get(this);

                    Object[] delayArgs = MemberResolver.packArgs(launchKey);
                    Method methodRegister = MemberResolver.methodOf(-5779482760669616414L, k);
                    long reconnectDelayMs;
                    try { reconnectDelayMs = (Long)methodRegister.invoke(null, delayArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
                    Object[] scheduleArgs = MemberResolver.packArgs(
                            Math.min(Math.max(5000L, reconnectDelayMs), 900000L), this, handlesKey);
                    Method m1 = MemberResolver.methodOf(-5790606261798734902L, k);
                    try { m1.invoke(registry30, scheduleArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }

                    Object[] listenerId = MemberResolver.emptyArgs();
                    Method methodRegister4 = MemberResolver.methodOf(-5815026520598101577L, k);
                    Object participantIterator;
                    try { participantIterator = methodRegister4.invoke(pathPublisherHandle, listenerId); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
                    Object[] eventId = MemberResolver.emptyArgs();
                    Method methodRegister5 = MemberResolver.methodOf(-5815177359214318553L, k);
                    try { eventStream = methodRegister5.invoke(participantIterator, eventId); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
                }

                EntryNode exceptionBus = (EntryNode) eventStream;
                Object[] exceptionArgs = MemberResolver.packArgs(uiKey);
                Method exceptionHandleMethod = MemberResolver.methodOf(-5777574762093282893L, k);
                try { eventStream = exceptionHandleMethod.invoke(exceptionBus, exceptionArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
            }

            ClientSession2 localClientSession = (ClientSession2) eventStream;
            Object[] relayArgs = MemberResolver.packArgs(
                    MemberResolver.fieldOf(-6012509322383449462L, k).get(this),
                    ideKey,
                    (ApplicationCallback) (result) -> {
                        try {
                            long transportKey2 = 117514674751542L;
                            Object[] relayer = MemberResolver.packArgs(result, transportKey2 ^ 0x60634be3ffefL, localClientSession, null);
                            Method wrapMethod = MemberResolver.methodOf(-3877581171438257780L, transportKey2);
                            try { wrapMethod.invoke(this, relayer); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
                        } catch (Throwable t) { throw sneakyThrow0(t); }
                    });
            Method methodRegister2 = MemberResolver.methodOf(-6050757876820340447L, k);
            try { methodRegister2.invoke(null, relayArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
            if (failure != null) {
                throw failure;
            }
        } catch (Throwable t) { throw sneakyThrow0(t); }
    }

    @Override
    protected final void deactivate(long k) {
        try {
            Object[] args = MemberResolver.packArgs(k ^ 0x50cdfd97199cL, false);
            Method m = MemberResolver.methodOf(3816746074487043429L, k);
            try { m.invoke(this, args); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
        } catch (Throwable t) { throw sneakyThrow0(t); }
    }

    @Override
    protected final void activate(long k) {
        try {
            Object[] args = MemberResolver.packArgs(k ^ 0xd16014f0f59L, true);
            Method m = MemberResolver.methodOf(2464194187767227296L, k);
            try { m.invoke(this, args); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
        } catch (Throwable t) { throw sneakyThrow0(t); }
    }

    private void notifyProjectState(long k, boolean state) {
        String marker = Environment.getMarker();
        try {
            // resolve the project from the stored future, waiting at most 10 ms
            Object fut = MemberResolver.fieldOf(3272242745977578348L, k).get(this);
            Object[] getArgs = MemberResolver.packArgs(10L, TimeUnit.MILLISECONDS);
            Method m1 = MemberResolver.methodOf(3350486029168709822L, k);
            Project p;
            try { p = (Project)m1.invoke(fut, getArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }

            if (marker != null && p == null) return;
            if (!p.isDisposed()) {
                // hand a non-modal callback to the application that passes the state to the listener
                Application appRef = ApplicationManager.getApplication();

                if (k <= 0L) return;
                if (marker != null && appRef == null) return;
                Object[] invokeArgs = MemberResolver.packArgs((Runnable) () -> {
                    try {
                        long listenerKey = 113016705005387L;
                        if (!p.isDisposed()) {
                            Field listenerField = MemberResolver.fieldOf(3880413492999472047L, listenerKey);
                            Object firer = listenerField.get(this);
                            Object[] listenerArgs = MemberResolver.packArgs(p, state);
                            Method listenerInvoke = MemberResolver.methodOf(3948123895713913772L, listenerKey);
                            try { listenerInvoke.invoke(firer, listenerArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
                        }
                    } catch (Throwable t) { throw sneakyThrow0(t); }
                }, ModalityState.nonModal());
                Method m3 = MemberResolver.methodOf(3327926225445618191L, k);
                try { m3.invoke(appRef, invokeArgs); }
                catch (InvocationTargetException ite) { throw ite.getTargetException(); }
            }
        } catch (Throwable t) {
            // ignored: the future may time out or the project may already be disposed
        }
    }

    @NotNull
    @Override
    public Deferred awaitLicense(int lenHi, char lenLo, char lenMid) {
        try {
            long key = ((long)lenHi<<32 | (long)lenLo<<48>>>32 | (long)lenMid<<48>>>48);
            long flagKey = key ^ 0x3f162bb7ac29L;
            String marker = Environment.getMarker();
            long baseW = (long) lenHi << 32;
            long gated = (baseW | (long)lenLo << 48 >>> 32) | (long)lenMid << 48 >>> 48;
            Deferred d = super.awaitLicense((int)(gated >>> 32), (char)(gated << 32 >>> 48), (char)(gated << 48 >>> 48));

            Object licManager = MemberResolver.fieldOf(6999283918598500135L, key).get(this);
            Object[] activeArgs = MemberResolver.emptyArgs();
            Method m1 = MemberResolver.methodOf(7062544129866649379L, key);
            boolean active;
            try { active = (Boolean)m1.invoke(licManager, activeArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }

            if (marker == null || active) {
                if (marker != null) {
                    Object licenseManager = MemberResolver.fieldOf(6999283918598500135L, key).get(this);
                    Object[] activeArgs35 = MemberResolver.emptyArgs();
                    Method m2 = MemberResolver.methodOf(7038979896317817976L, key);
                    try { active = (Boolean)m2.invoke(licenseManager, activeArgs35); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
                }

                if (!active) {
                    // chain a continuation that reports a LicensingFacade result to the stored callback
                    Object[] asyncArgs = MemberResolver.packArgs(
                            GlobalScope.INSTANCE,
                            d,
                            flagKey,
                            (Function<Object, Object>) (deferredResult) -> {
                                try {
                                    long restrictedKey2 = 34378439176575L;
                                    String currentMarker = Environment.getMarker();
                                    if (currentMarker == null) {
                                        return deferredResult;
                                    }
                                    if (deferredResult instanceof LicensingFacade) {
                                        try {
                                            Object projReg = MemberResolver.fieldOf(-5481354533376016917L, restrictedKey2).get(this);
                                            Object[] argArray = MemberResolver.emptyArgs();
                                            Method projMethod = MemberResolver.methodOf(-5520004430665289364L, restrictedKey2);
                                            Project proj;
                                            try { proj = (Project)projMethod.invoke(projReg, argArray); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
                                            Application r = ApplicationManager.getApplication();
                                            Object[] notifyArgs = MemberResolver.packArgs((Runnable) () -> {
                                                try {
                                                    long k0 = 80976170101144L;
                                                    Object registry = MemberResolver.fieldOf(-6122013016630486038L, k0).get(this);
                                                    Object[] callbackArgs = MemberResolver.packArgs(proj, (LicensingFacade)deferredResult);
                                                    Method targetCall = MemberResolver.methodOf(-6333852525630405249L, k0);
                                                    try { targetCall.invoke(registry, callbackArgs); } catch (InvocationTargetException e3) { throw e3.getTargetException(); }
                                                } catch (Throwable t) { throw sneakyThrow0(t); }
                                            }, ModalityState.any());
                                            // hand the notification to the application with any modality
                                            Method methodRegister4 = MemberResolver.methodOf(-5717270101811127160L, restrictedKey2);
                                            try { methodRegister4.invoke(r, notifyArgs); }
                                            catch (InvocationTargetException ite) { throw ite.getTargetException(); }
                                        } catch (Throwable ignored) {
                                            // failures while notifying are ignored
                                        }
                                    }
                                    return deferredResult;
                                } catch (Throwable t) { throw sneakyThrow0(t); }
                            });
                    Method m4 = MemberResolver.methodOf(7039034568182025768L, key);
                    try { d = (Deferred)m4.invoke(null, asyncArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
                    if (lenLo >= 0) {
                        if (d == null) {
                            Object[] errorArgs = MemberResolver.packArgs(5);
                            Method m0 = MemberResolver.methodOf(6999220910358543502L, key);
                            try { m0.invoke(null, errorArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
                        }
                    }
                    return d;
                }
            }
            if (d == null) {
                Object[] a0 = MemberResolver.packArgs(4);
                Method m0 = MemberResolver.methodOf(6999220910358543502L, key);
                try { m0.invoke(null, a0); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
            }
            return d;
        } catch (Throwable t) { throw sneakyThrow0(t); }
    }

    @Override
    protected void disposeSession(long k) {
        try {
            long disposeTimeout = k ^ 0x29a3dfa1c8c4L;
            int i = (int) (disposeTimeout >>> 32);
            int i1 = (int) (disposeTimeout << 32 >>> 48);
            int i2 = (int) (disposeTimeout << 48 >>> 48);

            long disposeIdent = k ^ 0L;

            try {
                Field f2 = MemberResolver.fieldOf(-2217700114413293452L, k);
                f2.setBoolean(this, false);

                Object[] disposeArgs = MemberResolver.packArgs(MemberResolver.fieldOf(
                        -2127748800690037581L, k).get(this), i, (char)i1, (char)i2);
                Method m2 = MemberResolver.methodOf(-2138901945434950840L, k);
                try { m2.invoke(null, disposeArgs); } catch (InvocationTargetException ite) { throw ite.getTargetException(); }
            } finally {
                // the base class always finishes its own disposal
                super.disposeSession(disposeIdent);
            }
        } catch (Throwable t) { throw sneakyThrow0(t); }
    }

    private static void throwError(int n) {
        try {
            long k = 111316625063036L;
            String marker = Environment.getMarker();
            String fmt;
            switch (n) {
                case 1: case 2: case 4: case 5:
                    fmt = decryptString(-337374180 - -(char) -18927, 337374180 - 30850, (int)k);
                    break;
                default:
                    fmt = decryptString(-337374180 - -(char) -18928, -337374180 - -(char) -24005, (int)k);
            }
            int size = n;
            if (marker != null) {
                switch (n) {
                    case 2: case 5: case 1: case 4:
                        size = 2;
                        break;
                    default:
                        size = 3;
                }
            }
            Object[] args = new Object[size];
            if (marker != null) {
                switch (n) {
                    case 1: case 2: case 4: case 5:
                        args[0] = decryptString(-337374180 - -(char) -18929, 337374180 - (char) -5740, (int)k);
                        break;
                    case 3:
                        args[0] = decryptString(-337374180 - -(char) -18932, 337374180 - (char) -7224, (int)k);
                        break;
                    default:
                        args[0] = decryptString(-337374180 - -(char) -18930, -337374180 - -(char) -23672, (int)k);
                }
            }
            switch (n) {
                default:
                    args[1] = decryptString(-337374180 - -(char) -18931, -337374180 - -(char) -17979, (int)k);
                    if (marker != null) {
                        break;
                    }
                case 1:
                    args[1] = decryptString(-337374180 - -(char) -18934, 337374180 - (char) -29969, (int)k);
                    if (marker != null) {
                        break;
                    }
                case 2:
                    args[1] = decryptString(-337374180 - -(char) -18933, 337374180 - (char) -14848, (int)k);
                    if (marker != null) {
                        break;
                    }
                case 4:
                case 5:
                    args[1] = decryptString(-337374180 - -(char) -18936, -337374180 - -(char) -31433, (int)k);
            }
            switch (n) {
                default:
                    args[2] = decryptString(-337374180 - -(char) -18935, 337374180 - (char) -13764, (int)k);
                    if (marker != null) {
                        break;
                    }
                case 1: case 2: case 4: case 5:
                    if (marker != null) {
                        break;
                    }
                case 3:
                    args[2] = decryptString(-337374180 - -(char) -18938, -337374180 - -(char) -20431, (int)k);
            }
            fmt = String.format(fmt, args);
            RuntimeException error;
            switch (n) {
                case 2: case 4: case 5: case 1:
                    error = new IllegalStateException(fmt);
                    break;
                default:
                    error = new IllegalArgumentException(fmt);
            }
            throw error;
        } catch (Throwable t) { throw sneakyThrow0(t); }
    }

    private static Throwable wrap0(Throwable x) { return x; }

    // decodes one entry of the string table and caches the result
    private static String decryptString(int lenHi, int lenLo, int seed) {
        int i = (lenHi ^ seed ^ 0x3652) & 0xFFFF;
        if (decodedStrings[i] == null) {
            char[] str = encodedStrings[i].toCharArray();
            int cHi;
            switch (str[0] & 0xFF) {
                case 0: cHi = 93; break;
                case 1: cHi = 123; break;
                case 2: cHi = 216; break;
                case 3: cHi = 117; break;
                case 4: cHi = 190; break;
                case 5: cHi = 144; break;
                case 6: cHi = 202; break;
                case 7: cHi = 150; break;
                case 8: cHi = 130; break;
                case 9: cHi = 236; break;
                case 10: cHi = 53; break;
                case 11: cHi = 124; break;
                case 12: cHi = 218; break;
                case 13: cHi = 86; break;
                case 14: cHi = 234; break;
                case 15: cHi = 100; break;
                case 16: cHi = 244; break;
                case 17: cHi = 185; break;
                case 18: cHi = 20; break;
                case 19: cHi = 175; break;
                case 20: cHi = 28; break;
                case 21: cHi = 106; break;
                case 22: cHi = 50; break;
                case 23: cHi = 209; break;
                case 24: cHi = 233; break;
                case 25: cHi = 211; break;
                case 26: cHi = 109; break;
                case 27: cHi = 169; break;
                case 28: cHi = 34; break;
                case 29: cHi = 69; break;
                case 30: cHi = 171; break;
                case 31: cHi = 66; break;
                case 32: cHi = 126; break;
                case 33: cHi = 16; break;
                case 34: cHi = 252; break;
                case 35: cHi = 60; break;
                case 36: cHi = 222; break;
                case 37: cHi = 240; break;
                case 38: cHi = 163; break;
                case 39: cHi = 251; break;
                case 40: cHi = 39; break;
                case 41: cHi = 45; break;
                case 42: cHi = 137; break;
                case 43: cHi = 206; break;
                case 44: cHi = 65; break;
                case 45: cHi = 183; break;
                case 46: cHi = 113; break;
                case 47: cHi = 88; break;
                case 48: cHi = 198; break;
                case 49: cHi = 172; break;
                case 50: cHi = 212; break;
                case 51: cHi = 155; break;
                case 52: cHi = 196; break;
                case 53: cHi = 174; break;
                case 54: cHi = 125; break;
                case 55: cHi = 31; break;
                case 56: cHi = 24; break;
                case 57: cHi = 74; break;
                case 58: cHi = 67; break;
                case 59: cHi = 186; break;
                case 60: cHi = 17; break;
                case 61: cHi = 156; break;
                case 62: cHi = 141; break;
                case 63: cHi = 228; break;
                case 64: cHi = 0; break;
                case 65: cHi = 166; break;
                case 66: cHi = 55; break;
                case 67: cHi = 122; break;
                case 68: cHi = 78; break;
                case 69: cHi = 154; break;
                case 70: cHi = 227; break;
                case 71: cHi = 7; break;
                case 72: cHi = 161; break;
                case 73: cHi = 116; break;
                case 74: cHi = 3; break;
                case 75: cHi = 94; break;
                case 76: cHi = 226; break;
                case 77: cHi = 243; break;
                case 78: cHi = 151; break;
                case 79: cHi = 245; break;
                case 80: cHi = 254; break;
                case 81: cHi = 142; break;
                case 82: cHi = 105; break;
                case 83: cHi = 103; break;
                case 84: cHi = 75; break;
                case 85: cHi = 108; break;
                case 86: cHi = 140; break;
                case 87: cHi = 46; break;
                case 88: cHi = 85; break;
                case 89: cHi = 2; break;
                case 90: cHi = 181; break;
                case 91: cHi = 101; break;
                case 92: cHi = 194; break;
                case 93: cHi = 89; break;
                case 94: cHi = 12; break;
                case 95: cHi = 157; break;
                case 96: cHi = 115; break;
                case 97: cHi = 136; break;
                case 98: cHi = 249; break;
                case 99: cHi = 167; break;
                case 100: cHi = 91; break;
                case 101: cHi = 134; break;
                case 102: cHi = 11; break;
                case 103: cHi = 26; break;
                case 104: cHi = 36; break;
                case 105: cHi = 153; break;
                case 106: cHi = 199; break;
                case 107: cHi = 32; break;
                case 108: cHi = 225; break;
                case 109: cHi = 248; break;
                case 110: cHi = 187; break;
                case 111: cHi = 221; break;
                case 112: cHi = 58; break;
                case 113: cHi = 159; break;
                case 114: cHi = 246; break;
                case 115: cHi = 207; break;
                case 116: cHi = 71; break;
                case 117: cHi = 219; break;
                case 118: cHi = 47; break;
                case 119: cHi = 9; break;
                case 120: cHi = 191; break;
                case 121: cHi = 120; break;
                case 122: cHi = 160; break;
                case 123: cHi = 41; break;
                case 124: cHi = 79; break;
                case 125: cHi = 147; break;
                case 126: cHi = 30; break;
                case 127: cHi = 230; break;
                case 128: cHi = 180; break;
                case 129: cHi = 48; break;
                case 130: cHi = 96; break;
                case 131: cHi = 68; break;
                case 132: cHi = 42; break;
                case 133: cHi = 61; break;
                case 134: cHi = 111; break;
                case 135: cHi = 97; break;
                case 136: cHi = 56; break;
                case 137: cHi = 176; break;
                case 138: cHi = 27; break;
                case 139: cHi = 235; break;
                case 140: cHi = 33; break;
                case 141: cHi = 112; break;
                case 142: cHi = 70; break;
                case 143: cHi = 80; break;
                case 144: cHi = 193; break;
                case 145: cHi = 5; break;
                case 146: cHi = 22; break;
                case 147: cHi = 184; break;
                case 148: cHi = 239; break;
                case 149: cHi = 138; break;
                case 150: cHi = 188; break;
                case 151: cHi = 6; break;
                case 152: cHi = 210; break;
                case 153: cHi = 63; break;
                case 154: cHi = 8; break;
                case 155: cHi = 223; break;
                case 156: cHi = 148; break;
                case 157: cHi = 192; break;
                case 158: cHi = 129; break;
                case 159: cHi = 189; break;
                case 160: cHi = 19; break;
                case 161: cHi = 217; break;
                case 162: cHi = 21; break;
                case 163: cHi = 52; break;
                case 164: cHi = 255; break;
                case 165: cHi = 200; break;
                case 166: cHi = 204; break;
                case 167: cHi = 87; break;
                case 168: cHi = 13; break;
                case 169: cHi = 73; break;
                case 170: cHi = 4; break;
                case 171: cHi = 250; break;
                case 172: cHi = 82; break;
                case 173: cHi = 35; break;
                case 174: cHi = 213; break;
                case 175: cHi = 135; break;
                case 176: cHi = 238; break;
                case 177: cHi = 59; break;
                case 178: cHi = 92; break;
                case 179: cHi = 51; break;
                case 180: cHi = 44; break;
                case 181: cHi = 168; break;
                case 182: cHi = 253; break;
                case 183: cHi = 195; break;
                case 184: cHi = 64; break;
                case 185: cHi = 37; break;
                case 186: cHi = 146; break;
                case 187: cHi = 215; break;
                case 188: cHi = 127; break;
                case 189: cHi = 220; break;
                case 190: cHi = 247; break;
                case 191: cHi = 128; break;
                case 192: cHi = 149; break;
                case 193: cHi = 224; break;
                case 194: cHi = 208; break;
                case 195: cHi = 25; break;
                case 196: cHi = 182; break;
                case 197: cHi = 40; break;
                case 198: cHi = 95; break;
                case 199: cHi = 49; break;
                case 200: cHi = 231; break;
                case 201: cHi = 170; break;
                case 202: cHi = 139; break;
                case 203: cHi = 14; break;
                case 204: cHi = 57; break;
                case 205: cHi = 203; break;
                case 206: cHi = 76; break;
                case 207: cHi = 29; break;
                case 208: cHi = 131; break;
                case 209: cHi = 165; break;
                case 210: cHi = 90; break;
                case 211: cHi = 38; break;
                case 212: cHi = 72; break;
                case 213: cHi = 178; break;
                case 214: cHi = 237; break;
                case 215: cHi = 242; break;
                case 216: cHi = 1; break;
                case 217: cHi = 143; break;
                case 218: cHi = 77; break;
                case 219: cHi = 10; break;
                case 220: cHi = 15; break;
                case 221: cHi = 121; break;
                case 222: cHi = 179; break;
                case 223: cHi = 133; break;
                case 224: cHi = 110; break;
                case 225: cHi = 232; break;
                case 226: cHi = 229; break;
                case 227: cHi = 104; break;
                case 228: cHi = 114; break;
                case 229: cHi = 162; break;
                case 230: cHi = 23; break;
                case 231: cHi = 18; break;
                case 232: cHi = 214; break;
                case 233: cHi = 201; break;
                case 234: cHi = 164; break;
                case 235: cHi = 241; break;
                case 236: cHi = 102; break;
                case 237: cHi = 83; break;
                case 238: cHi = 158; break;
                case 239: cHi = 173; break;
                case 240: cHi = 43; break;
                case 241: cHi = 145; break;
                case 242: cHi = 197; break;
                case 243: cHi = 81; break;
                case 244: cHi = 205; break;
                case 245: cHi = 99; break;
                case 246: cHi = 177; break;
                case 247: cHi = 54; break;
                case 248: cHi = 62; break;
                case 249: cHi = 152; break;
                case 250: cHi = 107; break;
                case 251: cHi = 118; break;
                case 252: cHi = 132; break;
                case 253: cHi = 119; break;
                case 254: cHi = 98; break;
                default: cHi = 84;
            }
            int mixed = lenLo ^ seed;
            int key0 = (mixed & 0xFF) - cHi;
            if(key0 < 0) key0 += 0xFF + 1;
            int key1 = ((mixed & 0xFFFF) >>> 8) - cHi;
            if(key1 < 0) key1 += 0xFF + 1;
            for (int r = 0; r < str.length; r++) {
                if (r % 2 == 0) {
                    str[r] ^= key0;
                    key0 = (((key0) >>> (3)) | ((key0) << (5))) ^ str[r];
                    key0 &= 0xFF;
                } else {
                    str[r] ^= key1;
                    key1 = (((key1) >>> (3)) | ((key1) << (5))) ^ str[r];
                    key1 &= 0xFF;
                }
            }
            decodedStrings[i] = new String(str).intern();
        }
        return decodedStrings[i];
    }
    private static final String[] decodedStrings;
    private static final String[] encodedStrings;

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow0(Throwable t) throws T { throw (T)t; }
}
