/*
 * Builds the link properties and the item loading of a settings item that works through a remote
 * session client. The constructor packs three arguments into one 48-bit key, creates a
 * RemoteSessionClient and invokes a set-up method. That set-up writes LinkItem values, whose texts
 * come from the model's message sources, into property slots on this object. loadItems picks a
 * list of items, pushes an enabled flag and a fresh state, then starts a load on the client while
 * holding the session's monitor and registers a callback that writes either a converted result or
 * an error description back into properties. Most field reads and calls go through MemberResolver,
 * addressed by a numeric id together with the current key; reflective InvocationTargetExceptions
 * are unwrapped so the original throwable escapes unchecked through rethrow, and label strings
 * come from a static table decoded on first use.
 */
package com.intellij.ide.dialog.session.model;

import com.intellij.icons.AllIcons;
import com.intellij.ide.coroutines.ClientSession2;
import com.intellij.ide.consent.ConsentHost;
import com.intellij.ide.dialog.session.ClientSession;
import com.intellij.ide.dialog.ExecutorProvider;
import com.intellij.ide.dialog.MessageSource;
import com.intellij.ide.dialog.model.ListenerKey;
import com.intellij.ide.dialog.RemoteSessionClient;
import com.intellij.jbaaccount.project.ProjectHandle;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class Accessor extends AbstractSubscriptionSupport implements SettingsItem {
    /**
     * Assigned once in the constructor straight from its executor argument, as a plain assignment
     * rather than through a MemberResolver field handle.
     */
    private final @NotNull Executor executor;
    /**
     * Declared with the RemoteSessionClient type; the constructor stores its new client through a
     * field handle from MemberResolver.fieldOf instead of a direct assignment.
     */
    private @NotNull RemoteSessionClient model;
    /**
     * Encoded entries filled by the static initializer; decodeString reads the entry at a computed
     * index, so every index it derives must stay below this table's length of 12.
     */
    private static final String[] stringTable;
    /**
     * Per-index cache of decoded text with the same 12 slots as stringTable; a null slot means
     * that entry has not been decoded yet.
     */
    private static final String[] decodedStrings;

    // Unpacks the encoded string table; entries are decoded lazily by decodeString.
    static {
        // Fixed capacity of 12; count advances once per finished chunk across both passes, so the
        // data must hold no more than 12 chunks in total.
        String[] entries = new String[12];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // The first chunk's length comes from this constant; every later length is read as a char
        // from the data at the position just past the previous chunk.
        char chunkLength = '\u0019';
        // Starts at -1 because the loop increments offset before taking the first substring, so
        // the first chunk begins at 0; later increments step over the length char that precedes
        // each chunk.
        int offset = -1;
        outer:
        while (true) {
            // XOR seed of the first pass; the transition to the second pass replaces it with 72.
            int seed = 69;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            // Stage -1 marks the first pass and sends finished chunks to the default branch of the
            // switch below; the second pass sets stage to 0.
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int mask = seed;
                int pending;
                // A chunk of one char goes straight to the XOR step, while a longer chunk first
                // passes the end-of-chunk test, which falls through at position 0 and clears
                // pending.
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        // Once position has passed the last char, every char has been XORed
                        // exactly once and the chunk is interned and appended to entries.
                        if (charCount <= position) {
                            String value = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    entries[count++] = value;
                                    // Case 0 is the second pass: when more data remains, the next
                                    // length is read and only the switch is left, so control
                                    // reaches the shared code below that takes the next chunk with
                                    // stage 0.
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    // When the second pass runs out of data, the table is
                                    // published, the empty cache is allocated and all loops are
                                    // left.
                                    stringTable = entries;
                                    decodedStrings = new String[12];
                                    break outer;
                                default:
                                    entries[count++] = value;
                                    // The default branch is the first pass: with data left,
                                    // continue outer keeps seed 69, increments offset past the
                                    // length char and takes the next chunk.
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    // First pass exhausted: the second data set is loaded with its
                                    // own first chunk length and offset -1, and control falls
                                    // through to set seed 72 and stage 0.
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0018';
                                    offset = -1;
                                    break;
                            }
                            // Shared by both second-pass transitions: offset++ either skips the
                            // length char or moves a fresh -1 to 0 before the next chunk is cut
                            // out.
                            seed = 72;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    // Each char is XORed with the pass seed and a salt chosen by its position
                    // modulo 7, so the salt pattern repeats every seven chars; for example
                    // position 9 gives 9 % 7 = 2 and uses salt 100.
                    int keyPart = mask;
                    int index = position;
                    while (true) {
                        char original = chars[index];
                        int salt;
                        switch (position % 7) {
                            case 0:
                                salt = 80;
                                break;
                            case 1:
                                salt = 40;
                                break;
                            case 2:
                                salt = 100;
                                break;
                            case 3:
                                salt = 126;
                                break;
                            case 4:
                                salt = 99;
                                break;
                            case 5:
                                salt = 45;
                                break;
                            default:
                                salt = 13;
                                break;
                        }
                        // XOR is its own inverse, so applying the same seed and salt to the result
                        // would give back the stored char.
                        chars[index] = (char) (original ^ (keyPart ^ salt));
                        position++;
                        // Both seeds, 69 and 72, are nonzero, so exactly one char is processed
                        // before control returns to the end-of-chunk test.
                        if (mask != 0) {
                            pending = 1;
                            break;
                        }
                        keyPart = mask;
                        index = mask;
                    }
                }
            }
        }
    }

    // keyHigh, keyMid and keyLow together form the call key of this constructor.
    public Accessor(@NotNull ClientSession2 clientSession2,
                    @NotNull ClientSession clientSession,
                    @NotNull ConsentHost consentHost,
                    @NotNull int keyHigh,
                    @NotNull Executor executor,
                    char keyMid,
                    char keyLow,
                    @NotNull ExecutorProvider executorProvider) {

        // The three key parts are packed into one 48-bit value: keyHigh fills bits 32 to 63,
        // keyMid bits 16 to 31 and keyLow bits 0 to 15, the shift pairs on the chars clearing
        // everything outside their 16-bit lane. For keyHigh 0x12, keyMid 0x3456 and keyLow 0x789A
        // the packed value is 0x123456789A; the superclass receives it XORed with its own
        // constant.
        super(clientSession2,
                ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x31680806a7c0L,
                clientSession, consentHost, executorProvider);
        // Same packing as in the super call, computed again because no local can be declared
        // before super; each derived key below is this value XORed with a distinct constant, one
        // per callee.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long clientKey = key ^ 0x4e0e40eb388cL;
        long linksKey = key ^ 0xfb5b06ebaf1L;

        try {
            this.executor = executor;
            // The client receives the consent host, both session objects and its own derived key,
            // and is stored on this before the method below is invoked, so it is already in place
            // for anything that method reads.
            RemoteSessionClient client = new RemoteSessionClient(consentHost, clientSession, clientSession2, clientKey);
            MemberResolver.fieldOf(9191400727073365834L, key).set(this, client);
            Object[] linksArgs = MemberResolver.packArgs(linksKey);
            // Resolves a method by id and key and invokes it on this with linksKey packed as its
            // argument; addLinks below is the only method here that takes a single long.
            Method addLinks = MemberResolver.methodOf(9191606436944092103L, key);
            try {
                addLinks.invoke(this, linksArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves through rethrow, which throws it unchanged
            // and unwrapped even though the constructor declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    /**
     * Fills the link-related property slots on this object from one key: it writes false to one
     * flag, writes two LinkItem values carrying the model's joined primary texts, clears a third
     * slot and, depending on a flag check, fills that slot with a LinkItem carrying the joined
     * secondary texts. Each write goes through one setter resolved by the same id, taking the
     * three property key parts, a property handle and the value.
     */
    private void addLinks(long key) {
        try {
            // The property key is split into the three parts the setter takes: the top 32 bits,
            // bits 16 to 31 and bits 0 to 15. For 0x123456789ABC this gives 0x1234, 0x5678 and
            // 0x9ABC; narrowing the last two to char later keeps all 16 bits.
            long propertyKey = key ^ 0x23e89f2fa810L;
            int propertyHigh = (int) (propertyKey >>> 32);
            int propertyMid = (int) (propertyKey << 32 >>> 48);
            int propertyLow = (int) (propertyKey << 48 >>> 48);
            // Split the same way, for the items getter called on the model object.
            long itemsKey = key ^ 0x27c53a22727fL;
            int itemsHigh = (int) (itemsKey >>> 32);
            int itemsMid = (int) (itemsKey << 32 >>> 48);
            int itemsLow = (int) (itemsKey << 48 >>> 48);
            // messageKey goes to every label lookup, linkKey into every LinkItem, and flagKey only
            // to the flag check further down.
            long messageKey = key ^ 0x606e3bcc37fbL;
            long linkKey = key ^ 0x7858000185a1L;
            long flagKey = key ^ 0x680abe332e46L;
            // First write: the property held in a static field is set to false before any link is
            // written.
            Object[] resetArgs = MemberResolver.packArgs(propertyHigh,
                    MemberResolver.fieldOf(-4250903167019102051L, key).get(null), (char) propertyMid,
                    (char) propertyLow, Boolean.valueOf(false));
            Method resetSetter = MemberResolver.methodOf(-4043582104292348576L, key);
            try {
                resetSetter.invoke(this, resetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The model object is read from a field of this and asked for its items with the split
            // items key.
            Object currentModel = MemberResolver.fieldOf(-4261941516352352938L, key).get(this);
            Object[] itemsArgs = MemberResolver.packArgs(itemsHigh, (char) itemsMid, (char) itemsLow);
            Method itemsGetter = MemberResolver.methodOf(-4251341724159018057L, key);
            Object items;
            try {
                items = itemsGetter.invoke(currentModel, itemsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The items are turned into a sequence, each element is mapped with
            // MessageSource.getPrimaryText, and the results are joined into the single string that
            // the first two links carry.
            Object[] sequenceArgs = MemberResolver.packArgs(items);
            Method sequenceOf = MemberResolver.methodOf(-4093515172257405781L, key);
            Object sequence;
            try {
                sequence = sequenceOf.invoke(null, sequenceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The cast fixes the target type, so the method reference compiles as a Function from
            // MessageSource to String.
            Object[] mapArgs = MemberResolver.packArgs((Function<MessageSource, String>) MessageSource::getPrimaryText);
            Method map = MemberResolver.methodOf(-4094029989773220997L, key);
            Object mapped;
            try {
                mapped = map.invoke(sequence, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] joinArgs = MemberResolver.packArgs("");
            Method join = MemberResolver.methodOf(-4301001594852852984L, key);
            Object joined;
            try {
                joined = join.invoke(mapped, joinArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The joined result is cast to String; the same text goes into both the first and the
            // second LinkItem.
            String primaryText = (String) joined;
            // First link: the property comes from a static ListenerKey field and the label from a
            // static message lookup given messageKey, a decoded table string and an empty argument
            // array.
            ListenerKey firstLinkProperty = (ListenerKey) MemberResolver.fieldOf(-4251257881275605241L, key).get(null);
            // The first two arguments are folded constants; decodeString XORs the first with (int)
            // key to pick its table index, so the index depends on the key passed in.
            Object[] firstMessageArgs = MemberResolver.packArgs(messageKey,
                    decodeString(1594597620 + 28341, -1594597620 + -(char) -26218, (int) key), new Object[0]);
            Method firstMessage = MemberResolver.methodOf(-4042489988805417787L, key);
            String firstLabel;
            try {
                firstLabel = (String) firstMessage.invoke(null, firstMessageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each LinkItem gets its label, linkKey, the external-link arrow icon and a text
            // string, and is written with the same split property key as every other write here.
            Object[] firstLinkArgs = MemberResolver.packArgs(propertyHigh, firstLinkProperty, (char) propertyMid,
                    (char) propertyLow, new LinkItem(firstLabel, linkKey, AllIcons.Ide.External_link_arrow, primaryText));
            Method firstLinkSetter = MemberResolver.methodOf(-4043582104292348576L, key);
            try {
                firstLinkSetter.invoke(this, firstLinkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Read once here and consulted only after both link writes; a non-null value together
            // with a non-negative key skips the flag check below.
            String flag = ListenerKey.flag();
            ListenerKey secondLinkProperty = (ListenerKey) MemberResolver.fieldOf(-4251245897792023145L, key).get(null);
            Object[] secondMessageArgs = MemberResolver.packArgs(messageKey,
                    decodeString(1594597620 + 28340, 1594597620 + (char) -12949, (int) key), new Object[0]);
            Method secondMessage = MemberResolver.methodOf(-4042489988805417787L, key);
            String secondLabel;
            try {
                secondLabel = (String) secondMessage.invoke(null, secondMessageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The second link differs from the first only in its property handle and label; it
            // carries the same primaryText.
            Object[] secondLinkArgs = MemberResolver.packArgs(propertyHigh, secondLinkProperty, (char) propertyMid,
                    (char) propertyLow, new LinkItem(secondLabel, linkKey, AllIcons.Ide.External_link_arrow, primaryText));
            Method secondLinkSetter = MemberResolver.methodOf(-4043582104292348576L, key);
            String flagCopy;
            try {
                secondLinkSetter.invoke(this, secondLinkArgs);
                // The copy is taken only after the second write succeeds; the links block reads
                // this copy.
                flagCopy = flag;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The links block writes false to the enable property and clears the third slot to
            // null, then decides how to continue: leaving the block by break goes on to the third
            // link, while the return inside it ends the method without that link.
            links: {
                IllegalArgumentException failure;
                try {
                    // This static field has the same id as the one written true in the enable step
                    // below, so both steps write the same property.
                    Object[] disableArgs = MemberResolver.packArgs(propertyHigh,
                            MemberResolver.fieldOf(-4251138690202677037L, key).get(null), (char) propertyMid,
                            (char) propertyLow, Boolean.valueOf(false));
                    Method disableSetter = MemberResolver.methodOf(-4043582104292348576L, key);
                    try {
                        disableSetter.invoke(this, disableArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Clears the slot that the third link fills later, as both use the same field
                    // id; when the method returns early, that slot stays null.
                    Object[] clearArgs = MemberResolver.packArgs(propertyHigh,
                            MemberResolver.fieldOf(-4215597455522642415L, key).get(null), (char) propertyMid,
                            (char) propertyLow, null);
                    Method clearSetter = MemberResolver.methodOf(-4043582104292348576L, key);
                    try {
                        clearSetter.invoke(this, clearArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object flagValue = flagCopy;
                    InvocationTargetException invocationFailure;
                    // For a non-negative key, a non-null flag leaves the block at once and skips
                    // both the check and the enable step; a null flag calls the check with flagKey
                    // and lets its result decide.
                    if (key >= 0L) {
                        if (flagValue != null) {
                            break links;
                        }
                        Object[] checkArgs = MemberResolver.packArgs(flagKey);
                        Method check = MemberResolver.methodOf(-4051713770463605997L, key);
                        try {
                            flagValue = check.invoke(null, checkArgs);
                        } catch (InvocationTargetException e) {
                            invocationFailure = e;
                            throw invocationFailure.getTargetException();
                        }
                    }
                    boolean enabled;
                    try {
                        if (false) {
                            throw (InvocationTargetException) null;
                        }
                        // The value is unboxed to boolean; a false result returns from the method,
                        // leaving the enable property false and the third slot null.
                        enabled = (Boolean) flagValue;
                    } catch (InvocationTargetException e) {
                        invocationFailure = e;
                        throw invocationFailure.getTargetException();
                    }
                    if (!enabled) {
                        return;
                    }
                } catch (IllegalArgumentException ex) {
                    try {
                        throw wrapException(ex);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw wrapException(failure);
                    }
                }
                try {
                    // Enable step: reached only when the check returned true; it writes true to
                    // the property set false above and leaves the block for the third link.
                    Object[] enableArgs = MemberResolver.packArgs(propertyHigh,
                            MemberResolver.fieldOf(-4251138690202677037L, key).get(null), (char) propertyMid,
                            (char) propertyLow, Boolean.valueOf(true));
                    Method enableSetter = MemberResolver.methodOf(-4043582104292348576L, key);
                    try {
                        enableSetter.invoke(this, enableArgs);
                        break links;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalArgumentException ex) {
                    // A failing enable write is kept in failure and thrown after the try, since
                    // the break on success never reaches that throw.
                    failure = ex;
                }
                throw wrapException(failure);
            }
            // Third link: its label comes from a third decoded string, and its text is built like
            // primaryText but from getSecondaryText.
            ListenerKey thirdLinkProperty = (ListenerKey) MemberResolver.fieldOf(-4215597455522642415L, key).get(null);
            Object[] thirdMessageArgs = MemberResolver.packArgs(messageKey,
                    decodeString(1594597620 + 28343, 1594597620 + (char) -27711, (int) key), new Object[0]);
            Method thirdMessage = MemberResolver.methodOf(-4042489988805417787L, key);
            String thirdLabel;
            try {
                thirdLabel = (String) thirdMessage.invoke(null, thirdMessageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Icon icon = AllIcons.Ide.External_link_arrow;
            // The model field is read again instead of reusing currentModel, so the secondary
            // texts come from whatever object the field holds at this point.
            Object latestModel = MemberResolver.fieldOf(-4261941516352352938L, key).get(this);
            Object[] moreItemsArgs = MemberResolver.packArgs(itemsHigh, (char) itemsMid, (char) itemsLow);
            Method moreItemsGetter = MemberResolver.methodOf(-4251341724159018057L, key);
            Object moreItems;
            try {
                moreItems = moreItemsGetter.invoke(latestModel, moreItemsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] moreSequenceArgs = MemberResolver.packArgs(moreItems);
            Method moreSequenceOf = MemberResolver.methodOf(-4093515172257405781L, key);
            Object moreSequence;
            try {
                moreSequence = moreSequenceOf.invoke(null, moreSequenceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] moreMapArgs = MemberResolver.packArgs((Function<MessageSource, String>) MessageSource::getSecondaryText);
            Method moreMap = MemberResolver.methodOf(-4094029989773220997L, key);
            Object moreMapped;
            try {
                moreMapped = moreMap.invoke(moreSequence, moreMapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] moreJoinArgs = MemberResolver.packArgs("");
            Method moreJoin = MemberResolver.methodOf(-4301001594852852984L, key);
            Object moreJoined;
            try {
                moreJoined = moreJoin.invoke(moreMapped, moreJoinArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // This write fills the slot cleared to null in the links block.
            Object[] thirdLinkArgs = MemberResolver.packArgs(propertyHigh, thirdLinkProperty, (char) propertyMid,
                    (char) propertyLow, new LinkItem(thirdLabel, linkKey, icon, (String) moreJoined));
            Method thirdLinkSetter = MemberResolver.methodOf(-4043582104292348576L, key);
            try {
                thirdLinkSetter.invoke(this, thirdLinkArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // As in the constructor, every failure is thrown unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Picks the list to load, pushes an enabled flag, resets a state property, then starts the
     * load on the session client and registers a callback for its outcome. Unlike addLinks, every
     * key here comes from a fixed constant instead of a passed-in key.
     */
    @Override
    public void loadItems() {
        try {
            // Each derived key below is this constant XORed with a distinct value, and the
            // property and state keys are split into three parts as in addLinks.
            long key = 115639877767673L;
            long propertyKey = key ^ 0x7049d1eb1b0eL;
            int propertyHigh = (int) (propertyKey >>> 32);
            int propertyMid = (int) (propertyKey << 32 >>> 48);
            int propertyLow = (int) (propertyKey << 48 >>> 48);
            long enableKey = key ^ 0x45b981ad73c6L;
            long stateKey = key ^ 0x46ffbe0a7f56L;
            int stateHigh = (int) (stateKey >>> 32);
            int stateMid = (int) (stateKey << 32 >>> 48);
            int stateLow = (int) (stateKey << 48 >>> 48);
            long loadKey = key ^ 0x63f5cb726f4fL;
            List list;
            // Both paths through chooseItems assign list: the list factory gets a decoded string
            // when the search getter returns true, otherwise the empty-list factory supplies the
            // list.
            chooseItems: {
                try {
                    // The getter takes the split property key and a static property handle and
                    // returns a Boolean; the test below unboxes it, so the getter must return a
                    // non-null value.
                    Object[] searchArgs = MemberResolver.packArgs(propertyHigh,
                            MemberResolver.fieldOf(1317205037190711259L, key).get(null), (char) propertyMid,
                            (char) propertyLow);
                    Method searchGetter = MemberResolver.methodOf(1187702106392256458L, key);
                    Object searching;
                    try {
                        searching = searchGetter.invoke(this, searchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if ((Boolean) searching) {
                        Object[] listArgs = MemberResolver.packArgs(decodeString(2116649430 + 22294, 2116649430 + 9949,
                                (int) key));
                        Method listOf = MemberResolver.methodOf(1193416802999760206L, key);
                        try {
                            list = (List) listOf.invoke(null, listArgs);
                            break chooseItems;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    // As elsewhere, IllegalArgumentException leaves unchanged because
                    // wrapException returns its argument.
                    throw wrapException(e);
                }
                // Reached only when the getter returned false; no arguments are packed for the
                // empty-list factory.
                Object[] emptyListArgs = MemberResolver.emptyArgs();
                Method emptyList = MemberResolver.methodOf(1186965092689514497L, key);
                try {
                    list = (List) emptyList.invoke(null, emptyListArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            List items = list;
            // The same getter reads a second static property; the Boolean it returns is passed
            // with enableKey to a static apply method.
            Object[] enabledArgs = MemberResolver.packArgs(propertyHigh,
                    MemberResolver.fieldOf(1316897125558716309L, key).get(null), (char) propertyMid, (char) propertyLow);
            Method enabledGetter = MemberResolver.methodOf(1187702106392256458L, key);
            Object enabled;
            try {
                enabled = enabledGetter.invoke(this, enabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] applyArgs = MemberResolver.packArgs((Boolean) enabled, enableKey);
            Method apply = MemberResolver.methodOf(1183867948727271926L, key);
            try {
                apply.invoke(null, applyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The state property is written with the value from a static factory before the load
            // is started below.
            Object stateProperty = MemberResolver.fieldOf(1413511158229677740L, key).get(null);
            Object[] initialStateArgs = MemberResolver.emptyArgs();
            Method initialState = MemberResolver.methodOf(1411199454522570383L, key);
            Object state;
            try {
                state = initialState.invoke(null, initialStateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] stateArgs = MemberResolver.packArgs(stateHigh, stateProperty, (char) stateMid, (char) stateLow, state);
            Method stateSetter = MemberResolver.methodOf(1199130030654028326L, key);
            try {
                stateSetter.invoke(this, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The monitor of the ClientSession read from a field of this is held while the load
            // starts and the callback is registered, so other code locking the same session object
            // cannot run between these two steps.
            synchronized ((ClientSession) MemberResolver.fieldOf(1413268071152474640L, key).get(this)) {
                // The client is read from a field of this, and its load method gets the chosen
                // list and loadKey, returning the object the callback is attached to.
                Object client = MemberResolver.fieldOf(1313081736148742909L, key).get(this);
                Object[] loadArgs = MemberResolver.packArgs(items, loadKey);
                Method load = MemberResolver.methodOf(1313355565688178274L, key);
                Object future;
                try {
                    future = load.invoke(client, loadArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The callback receives a ProjectHandle result and a Throwable; it is packed
                // together with a second argument read from a field of this and handed to the
                // onComplete method.
                Object[] callbackArgs = MemberResolver.packArgs((BiConsumer<ProjectHandle, Throwable>) (result, error) -> {
                    try {
                        // The callback uses its own fixed key, independent of the key in
                        // loadItems; the result, error and describe keys are each split into three
                        // parts.
                        long callbackKey = 21483441217219L;
                        long noticeKey = callbackKey ^ 0x43177b57057bL;
                        long resultKey = callbackKey ^ 0x3c593f3db06cL;
                        int resultHigh = (int) (resultKey >>> 32);
                        int resultMid = (int) (resultKey << 32 >>> 48);
                        int resultLow = (int) (resultKey << 48 >>> 48);
                        long errorKey = callbackKey ^ 0x19931daf76daL;
                        int errorHigh = (int) (errorKey >>> 32);
                        int errorMid = (int) (errorKey << 32 >>> 48);
                        int errorLow = (int) (errorKey << 48 >>> 48);
                        long describeKey = callbackKey ^ 0x30090536c759L;
                        int describeHigh = (int) (describeKey >>> 32);
                        int describeMid = (int) (describeKey << 32 >>> 48);
                        int describeLow = (int) (describeKey << 48 >>> 48);
                        // Read when the callback runs, not when loadItems registers it.
                        String flag = ListenerKey.flag();
                        // Three outcomes: a non-null flag jumps past handled straight to writing
                        // an error description; a non-null error leaves failed, which writes a
                        // converted null to the result and then also writes the description;
                        // otherwise the success path below runs and returns.
                        handled: {
                            IllegalArgumentException outerFailure;
                            failed: {
                                IllegalArgumentException innerFailure;
                                check: {
                                    try {
                                        if (flag != null) {
                                            break handled;
                                        }
                                        if (error != null) {
                                            break failed;
                                        }
                                    } catch (IllegalArgumentException ex) {
                                        try {
                                            throw wrapException(ex);
                                        } catch (IllegalArgumentException rethrown) {
                                            innerFailure = rethrown;
                                            break check;
                                        }
                                    }
                                    try {
                                        try {
                                            // Success path: a notice method is first invoked on
                                            // this with noticeKey and a static value.
                                            Object[] noticeArgs = MemberResolver.packArgs(noticeKey,
                                                    MemberResolver.fieldOf(-2543529761568261711L, callbackKey)
                                                    .get(null));
                                            Method notice = MemberResolver.methodOf(-2545105276897112145L,
                                                    callbackKey);
                                            try {
                                                notice.invoke(this, noticeArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            // The result is converted by a static method and
                                            // written to the result property with the split result
                                            // key.
                                            Object resultProperty = MemberResolver.fieldOf(-2546866616899765866L, callbackKey)
                                                    .get(null);
                                            Object[] convertArgs = MemberResolver.packArgs(result);
                                            Method convert = MemberResolver.methodOf(-2547075064623480156L,
                                                    callbackKey);
                                            Object converted;
                                            try {
                                                converted = convert.invoke(null, convertArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            Object[] resultArgs = MemberResolver.packArgs(resultHigh, resultProperty, (char) resultMid,
                                                    (char) resultLow, converted);
                                            Method resultSetter = MemberResolver.methodOf(-2333338709667793636L,
                                                    callbackKey);
                                            try {
                                                resultSetter.invoke(this, resultArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            // The error property is then written through a
                                            // different setter whose arguments come in a different
                                            // order, with null in the third position.
                                            Object[] errorArgs = MemberResolver.packArgs(errorHigh,
                                                    MemberResolver.fieldOf(-2546669504201828069L, callbackKey)
                                                    .get(null), null, (char) errorMid, (char) errorLow);
                                            Method errorSetter = MemberResolver.methodOf(-2545587231458208344L,
                                                    callbackKey);
                                            try {
                                                errorSetter.invoke(this, errorArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            if (flag != null) {
                                                break failed;
                                            }
                                            return;
                                        } catch (IllegalArgumentException ex) {
                                            // IllegalArgumentException from the success path is
                                            // kept in innerFailure and thrown again after the
                                            // check block.
                                            innerFailure = ex;
                                        }
                                    } catch (IllegalArgumentException ex) {
                                        outerFailure = ex;
                                        throw wrapException(outerFailure);
                                    }
                                }
                                try {
                                    throw wrapException(innerFailure);
                                } catch (IllegalArgumentException ex) {
                                    outerFailure = ex;
                                    throw wrapException(outerFailure);
                                }
                            }
                            // Error path: the result property is written with the converter
                            // applied to null instead of a result, then control goes on to the
                            // error description.
                            try {
                                Object resultProperty = MemberResolver.fieldOf(-2546866616899765866L, callbackKey).get(null);
                                Object[] convertArgs = MemberResolver.packArgs(null);
                                Method convert = MemberResolver.methodOf(-2547075064623480156L, callbackKey);
                                Object converted;
                                try {
                                    converted = convert.invoke(null, convertArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                Object[] resultArgs = MemberResolver.packArgs(resultHigh, resultProperty, (char) resultMid, (char) resultLow, converted);
                                Method resultSetter = MemberResolver.methodOf(-2333338709667793636L, callbackKey);
                                try {
                                    resultSetter.invoke(this, resultArgs);
                                    break handled;
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (IllegalArgumentException ex) {
                                outerFailure = ex;
                            }
                            throw wrapException(outerFailure);
                        }
                        // The error is described by a static method together with the split
                        // describe key, and the description is written through the result setter
                        // into the error property, using the result key parts.
                        Object errorProperty = MemberResolver.fieldOf(-2546669504201828069L, callbackKey).get(null);
                        Object[] describeArgs = MemberResolver.packArgs(error, describeHigh, (char) describeMid, (char) describeLow);
                        Method describe = MemberResolver.methodOf(-2545620660379910917L, callbackKey);
                        Object description;
                        try {
                            description = describe.invoke(null, describeArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object[] descriptionArgs = MemberResolver.packArgs(resultHigh, errorProperty, (char) resultMid, (char) resultLow, description);
                        Method descriptionSetter = MemberResolver.methodOf(-2333338709667793636L, callbackKey);
                        try {
                            descriptionSetter.invoke(this, descriptionArgs);
                            return;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        // Failures inside the callback leave through rethrow, so they reach
                        // whatever runs the callback.
                        throw rethrow(thrown);
                    }
                }, MemberResolver.fieldOf(1313251502583554865L, key).get(this));
                // Registers the callback on the load object; the resolved method is invoked on
                // that object with the packed callback and field value.
                Method onComplete = MemberResolver.methodOf(1410781140792723826L, key);
                try {
                    onComplete.invoke(future, callbackArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            // Failures while preparing or starting the load leave through rethrow unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged; every throw wrapException(...) site therefore rethrows the
     * same IllegalArgumentException it was given.
     */
    private static IllegalArgumentException wrapException(IllegalArgumentException e) {
        return e;
    }

    // Decodes one entry of the string table and caches the result.
    private static String decodeString(int seed, int salt, int sub) {
        // The index mixes the first argument, the caller's key (callers pass (int) key, the low 32
        // bits) and a constant, keeping the low 16 bits; the result must fall within the 12-entry
        // table, and a call made with a different key picks a different index.
        int index = (seed ^ sub ^ 0xffffc916) & '\uffff';
        // No lock is taken: two threads may both decode the same entry, each storing an equal
        // interned string, since the decoding is deterministic.
        if (decodedStrings[index] == null) {
            char[] chars = stringTable[index].toCharArray();
            int base;
            // The low byte of the first stored char selects a base value from a fixed 256-way
            // table; the base is looked up before that char is itself decoded.
            switch (chars[0] & 255) {
                case 0:
                    base = 180;
                    break;
                case 1:
                    base = 97;
                    break;
                case 2:
                    base = 104;
                    break;
                case 3:
                    base = 193;
                    break;
                case 4:
                    base = 37;
                    break;
                case 5:
                    base = 204;
                    break;
                case 6:
                    base = 0;
                    break;
                case 7:
                    base = 236;
                    break;
                case 8:
                    base = 43;
                    break;
                case 9:
                    base = 189;
                    break;
                case 10:
                    base = 31;
                    break;
                case 11:
                    base = 10;
                    break;
                case 12:
                    base = 179;
                    break;
                case 13:
                    base = 133;
                    break;
                case 14:
                    base = 230;
                    break;
                case 15:
                    base = 136;
                    break;
                case 16:
                    base = 196;
                    break;
                case 17:
                    base = 200;
                    break;
                case 18:
                    base = 27;
                    break;
                case 19:
                    base = 195;
                    break;
                case 20:
                    base = 149;
                    break;
                case 21:
                    base = 59;
                    break;
                case 22:
                    base = 29;
                    break;
                case 23:
                    base = 150;
                    break;
                case 24:
                    base = 227;
                    break;
                case 25:
                    base = 80;
                    break;
                case 26:
                    base = 39;
                    break;
                case 27:
                    base = 36;
                    break;
                case 28:
                    base = 128;
                    break;
                case 29:
                    base = 167;
                    break;
                case 30:
                    base = 253;
                    break;
                case 31:
                    base = 2;
                    break;
                case 32:
                    base = 219;
                    break;
                case 33:
                    base = 247;
                    break;
                case 34:
                    base = 185;
                    break;
                case 35:
                    base = 75;
                    break;
                case 36:
                    base = 203;
                    break;
                case 37:
                    base = 85;
                    break;
                case 38:
                    base = 153;
                    break;
                case 39:
                    base = 168;
                    break;
                case 40:
                    base = 238;
                    break;
                case 41:
                    base = 52;
                    break;
                case 42:
                    base = 117;
                    break;
                case 43:
                    base = 64;
                    break;
                case 44:
                    base = 138;
                    break;
                case 45:
                    base = 163;
                    break;
                case 46:
                    base = 20;
                    break;
                case 47:
                    base = 42;
                    break;
                case 48:
                    base = 44;
                    break;
                case 49:
                    base = 63;
                    break;
                case 50:
                    base = 62;
                    break;
                case 51:
                    base = 113;
                    break;
                case 52:
                    base = 249;
                    break;
                case 53:
                    base = 223;
                    break;
                case 54:
                    base = 207;
                    break;
                case 55:
                    base = 120;
                    break;
                case 56:
                    base = 206;
                    break;
                case 57:
                    base = 48;
                    break;
                case 58:
                    base = 92;
                    break;
                case 59:
                    base = 107;
                    break;
                case 60:
                    base = 229;
                    break;
                case 61:
                    base = 1;
                    break;
                case 62:
                    base = 199;
                    break;
                case 63:
                    base = 72;
                    break;
                case 64:
                    base = 76;
                    break;
                case 65:
                    base = 33;
                    break;
                case 66:
                    base = 240;
                    break;
                case 67:
                    base = 3;
                    break;
                case 68:
                    base = 56;
                    break;
                case 69:
                    base = 40;
                    break;
                case 70:
                    base = 89;
                    break;
                case 71:
                    base = 123;
                    break;
                case 72:
                    base = 125;
                    break;
                case 73:
                    base = 161;
                    break;
                case 74:
                    base = 201;
                    break;
                case 75:
                    base = 8;
                    break;
                case 76:
                    base = 30;
                    break;
                case 77:
                    base = 9;
                    break;
                case 78:
                    base = 159;
                    break;
                case 79:
                    base = 211;
                    break;
                case 80:
                    base = 139;
                    break;
                case 81:
                    base = 130;
                    break;
                case 82:
                    base = 14;
                    break;
                case 83:
                    base = 53;
                    break;
                case 84:
                    base = 115;
                    break;
                case 85:
                    base = 105;
                    break;
                case 86:
                    base = 144;
                    break;
                case 87:
                    base = 93;
                    break;
                case 88:
                    base = 209;
                    break;
                case 89:
                    base = 235;
                    break;
                case 90:
                    base = 58;
                    break;
                case 91:
                    base = 242;
                    break;
                case 92:
                    base = 82;
                    break;
                case 93:
                    base = 160;
                    break;
                case 94:
                    base = 94;
                    break;
                case 95:
                    base = 166;
                    break;
                case 96:
                    base = 100;
                    break;
                case 97:
                    base = 205;
                    break;
                case 98:
                    base = 143;
                    break;
                case 99:
                    base = 191;
                    break;
                case 100:
                    base = 234;
                    break;
                case 101:
                    base = 181;
                    break;
                case 102:
                    base = 67;
                    break;
                case 103:
                    base = 5;
                    break;
                case 104:
                    base = 79;
                    break;
                case 105:
                    base = 165;
                    break;
                case 106:
                    base = 225;
                    break;
                case 107:
                    base = 57;
                    break;
                case 108:
                    base = 137;
                    break;
                case 109:
                    base = 84;
                    break;
                case 110:
                    base = 119;
                    break;
                case 111:
                    base = 208;
                    break;
                case 112:
                    base = 216;
                    break;
                case 113:
                    base = 246;
                    break;
                case 114:
                    base = 145;
                    break;
                case 115:
                    base = 19;
                    break;
                case 116:
                    base = 50;
                    break;
                case 117:
                    base = 245;
                    break;
                case 118:
                    base = 55;
                    break;
                case 119:
                    base = 239;
                    break;
                case 120:
                    base = 182;
                    break;
                case 121:
                    base = 47;
                    break;
                case 122:
                    base = 99;
                    break;
                case 123:
                    base = 255;
                    break;
                case 124:
                    base = 18;
                    break;
                case 125:
                    base = 254;
                    break;
                case 126:
                    base = 172;
                    break;
                case 127:
                    base = 155;
                    break;
                case 128:
                    base = 147;
                    break;
                case 129:
                    base = 65;
                    break;
                case 130:
                    base = 25;
                    break;
                case 131:
                    base = 218;
                    break;
                case 132:
                    base = 197;
                    break;
                case 133:
                    base = 135;
                    break;
                case 134:
                    base = 131;
                    break;
                case 135:
                    base = 88;
                    break;
                case 136:
                    base = 186;
                    break;
                case 137:
                    base = 98;
                    break;
                case 138:
                    base = 41;
                    break;
                case 139:
                    base = 13;
                    break;
                case 140:
                    base = 141;
                    break;
                case 141:
                    base = 187;
                    break;
                case 142:
                    base = 188;
                    break;
                case 143:
                    base = 70;
                    break;
                case 144:
                    base = 221;
                    break;
                case 145:
                    base = 210;
                    break;
                case 146:
                    base = 171;
                    break;
                case 147:
                    base = 16;
                    break;
                case 148:
                    base = 51;
                    break;
                case 149:
                    base = 220;
                    break;
                case 150:
                    base = 178;
                    break;
                case 151:
                    base = 103;
                    break;
                case 152:
                    base = 68;
                    break;
                case 153:
                    base = 73;
                    break;
                case 154:
                    base = 176;
                    break;
                case 155:
                    base = 7;
                    break;
                case 156:
                    base = 22;
                    break;
                case 157:
                    base = 108;
                    break;
                case 158:
                    base = 194;
                    break;
                case 159:
                    base = 35;
                    break;
                case 160:
                    base = 6;
                    break;
                case 161:
                    base = 114;
                    break;
                case 162:
                    base = 17;
                    break;
                case 163:
                    base = 90;
                    break;
                case 164:
                    base = 60;
                    break;
                case 165:
                    base = 154;
                    break;
                case 166:
                    base = 66;
                    break;
                case 167:
                    base = 140;
                    break;
                case 168:
                    base = 226;
                    break;
                case 169:
                    base = 241;
                    break;
                case 170:
                    base = 24;
                    break;
                case 171:
                    base = 121;
                    break;
                case 172:
                    base = 4;
                    break;
                case 173:
                    base = 217;
                    break;
                case 174:
                    base = 192;
                    break;
                case 175:
                    base = 173;
                    break;
                case 176:
                    base = 169;
                    break;
                case 177:
                    base = 212;
                    break;
                case 178:
                    base = 237;
                    break;
                case 179:
                    base = 91;
                    break;
                case 180:
                    base = 61;
                    break;
                case 181:
                    base = 124;
                    break;
                case 182:
                    base = 111;
                    break;
                case 183:
                    base = 45;
                    break;
                case 184:
                    base = 28;
                    break;
                case 185:
                    base = 77;
                    break;
                case 186:
                    base = 243;
                    break;
                case 187:
                    base = 12;
                    break;
                case 188:
                    base = 174;
                    break;
                case 189:
                    base = 96;
                    break;
                case 190:
                    base = 112;
                    break;
                case 191:
                    base = 74;
                    break;
                case 192:
                    base = 170;
                    break;
                case 193:
                    base = 183;
                    break;
                case 194:
                    base = 86;
                    break;
                case 195:
                    base = 224;
                    break;
                case 196:
                    base = 175;
                    break;
                case 197:
                    base = 71;
                    break;
                case 198:
                    base = 231;
                    break;
                case 199:
                    base = 102;
                    break;
                case 200:
                    base = 190;
                    break;
                case 201:
                    base = 110;
                    break;
                case 202:
                    base = 252;
                    break;
                case 203:
                    base = 83;
                    break;
                case 204:
                    base = 49;
                    break;
                case 205:
                    base = 101;
                    break;
                case 206:
                    base = 214;
                    break;
                case 207:
                    base = 157;
                    break;
                case 208:
                    base = 11;
                    break;
                case 209:
                    base = 164;
                    break;
                case 210:
                    base = 158;
                    break;
                case 211:
                    base = 32;
                    break;
                case 212:
                    base = 251;
                    break;
                case 213:
                    base = 248;
                    break;
                case 214:
                    base = 156;
                    break;
                case 215:
                    base = 54;
                    break;
                case 216:
                    base = 118;
                    break;
                case 217:
                    base = 146;
                    break;
                case 218:
                    base = 152;
                    break;
                case 219:
                    base = 106;
                    break;
                case 220:
                    base = 126;
                    break;
                case 221:
                    base = 109;
                    break;
                case 222:
                    base = 34;
                    break;
                case 223:
                    base = 142;
                    break;
                case 224:
                    base = 148;
                    break;
                case 225:
                    base = 87;
                    break;
                case 226:
                    base = 232;
                    break;
                case 227:
                    base = 198;
                    break;
                case 228:
                    base = 151;
                    break;
                case 229:
                    base = 202;
                    break;
                case 230:
                    base = 23;
                    break;
                case 231:
                    base = 81;
                    break;
                case 232:
                    base = 78;
                    break;
                case 233:
                    base = 177;
                    break;
                case 234:
                    base = 26;
                    break;
                case 235:
                    base = 184;
                    break;
                case 236:
                    base = 134;
                    break;
                case 237:
                    base = 95;
                    break;
                case 238:
                    base = 69;
                    break;
                case 239:
                    base = 162;
                    break;
                case 240:
                    base = 116;
                    break;
                case 241:
                    base = 228;
                    break;
                case 242:
                    base = 127;
                    break;
                case 243:
                    base = 122;
                    break;
                case 244:
                    base = 38;
                    break;
                case 245:
                    base = 21;
                    break;
                case 246:
                    base = 215;
                    break;
                case 247:
                    base = 222;
                    break;
                case 248:
                    base = 213;
                    break;
                case 249:
                    base = 250;
                    break;
                case 250:
                    base = 46;
                    break;
                case 251:
                    base = 129;
                    break;
                case 252:
                    base = 244;
                    break;
                case 253:
                    base = 233;
                    break;
                case 254:
                    base = 132;
                    break;
                default:
                    base = 15;
            }

            int length = chars.length;
            // Both starting keys come from salt XOR sub: k1 from its low byte, each reduced by
            // base modulo 256. For example, a low byte of 10 with a base of 200 gives 10 - 200 =
            // -190, corrected to 66.
            int b = salt ^ sub;
            int k1 = b & 255;
            k1 -= base;
            if (k1 < 0) {
                k1 += 256;
            }

            // Narrowing to 16 bits leaves k2 with bits 8 to 15 only, then the same base reduction
            // applies.
            b &= '\uffff';
            int k2 = b >>> 8;
            k2 -= base;
            if (k2 < 0) {
                k2 += 256;
            }

            // Even positions use k1 and odd positions k2; after each char, the key just used is
            // rotated right by 3 within 8 bits and XORed with the decoded char, so each output
            // depends on every earlier char in its lane. For k1 = 1 the rotation gives 1 >>> 3 | 1
            // << 5 = 32 before the XOR and the mask to 255.
            for (int i = 0; i < length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ k1);
                    k1 = ((k1 >>> 3 | k1 << 5) ^ chars[i]) & 255;
                } else {
                    chars[i] = (char) (chars[i] ^ k2);
                    k2 = ((k2 >>> 3 | k2 << 5) ^ chars[i]) & 255;
                }
            }

            // Interned and cached, so later calls for the same index return the identical String
            // instance without decoding again.
            decodedStrings[index] = new String(chars).intern();
        }

        return decodedStrings[index];
    }

    /**
     * Throws any throwable without a checked-exception declaration: the cast to the type variable
     * is unchecked and erased, so the original object is thrown as is. It never returns normally;
     * the RuntimeException return type only lets callers write throw rethrow(...) so the compiler
     * sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
