/*
 * Decides which dialog to show for a session request and builds it, reaching most collaborators
 * through reflective calls selected by a numeric id and a 64-bit key. handleRequest rebuilds that
 * key from three parts and derives a per-step key for each reflective call by XOR with a constant.
 * Those calls fetch session options and check availability and prompt state. It then shows either
 * the onboarding dialog from createDialogWrapper or the confirm dialog from createModalDialog. Its
 * finally block reports the prompt state back to the session even when a dialog step throws. Every
 * reflective invocation goes through call, any throwable is rethrown unchecked through rethrow,
 * and texts come from a static string table that decrypt reads lazily and caches.
 */
package com.intellij.ide.dialog;

import com.intellij.ide.coroutines.ClientSession2;
import com.intellij.ide.session.CodeWithMeSessionID;
import com.intellij.ide.session.SessionEntry;
import com.intellij.ide.session.SessionOptions;
import com.intellij.ide.session.dialog.model.ConfirmDialogModel;
import com.intellij.ide.dialog.model.ExecutorBridge;
import com.intellij.ide.dialog.model.ModelSource;
import com.intellij.ide.dialog.model.WelcomeContext;
import com.intellij.ide.session.dialog.model.impl.EventModelSource;
import com.intellij.ide.reflective.usage.EventGroup;
import com.intellij.jbaaccount.project.ProjectHandle;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements DialogHandler; the static tables and sizes are shared by all instances, while each
 * instance carries only its executor bridge.
 */
public class DialogFacade implements DialogHandler {
  /**
   * Fixed size in unscaled pixels, assigned once in the static initializer.
   */
  private static final Dimension DEFAULT_SIZE;
  /**
   * Posts each runnable to the Swing event dispatch thread with invokeLater, so work runs later
   * and in submission order rather than on the caller's thread.
   */
  private static final Executor UI_EXECUTOR;

  /**
   * Wraps an Executor read from a static field resolved by id when the instance is built; final,
   * so it is set exactly once per instance.
   */
  private final ExecutorBridge executor;

  /**
   * Filled once by the static initializer with one entry per decoded segment; decrypt picks an
   * entry by a computed index.
   */
  private static final String[] ENCRYPTED_STRINGS;
  /**
   * Parallel lazy cache for decrypt: a null slot means that entry has not been computed yet, and a
   * filled slot is returned as is.
   */
  private static final String[] DECRYPTED_STRINGS;

  static {
    // Room for fifteen segments; count is the next free slot and grows by one per segment across
    // both blobs.
    String[] decoded = new String[15];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    // Length of the first segment; every later segment's length is read from the char just before
    // it.
    char segmentLength = '!';
    // Starts at -1 because the loop increments first, which steps past each length char before
    // reading the segment.
    int position = -1;
    int mask = 1;
    boolean lastBlob = false;
    // Each blob holds length-prefixed segments; every char is masked by the blob's factor and a seven-step pattern.
    while (true) {
      position++;
      // Copies one segment out so its chars can be changed in place.
      char[] chars = blob.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int pattern;
        switch (index % 7) {
          case 0 -> pattern = 55;
          case 1 -> pattern = 70;
          case 2 -> pattern = 80;
          case 3 -> pattern = 90;
          case 4 -> pattern = 118;
          case 5 -> pattern = 18;
          default -> pattern = 62;
        }
        // XORs each char with the blob's mask combined with the seven-step pattern. For example,
        // index 8 gives 8 % 7 = 1, pattern 70, and with mask 1 the char is XORed with 71.
        chars[index] = (char) (chars[index] ^ (mask ^ pattern));
        index++;
      }
      while (index < chars.length);
      // Interning makes equal results share one String instance.
      decoded[count++] = new String(chars).intern();
      // After the segment, position rests on the next length char; if it is still inside the blob,
      // that char gives the next segment's length.
      position += segmentLength;
      if (position < blobLength) {
        segmentLength = blob.charAt(position);
        continue;
      }
      // Ends once the second blob is used up; lastBlob is what keeps the loop from restarting a
      // third time.
      if (lastBlob) {
        break;
      }
      // Switches to the second blob with its own first length and mask, and resets position so the
      // next pass starts at its beginning.
      blob = "";
      blobLength = blob.length();
      segmentLength = '\u0019';
      position = -1;
      mask = 120;
      lastBlob = true;
    }
    ENCRYPTED_STRINGS = decoded;
    DECRYPTED_STRINGS = new String[15];
    DEFAULT_SIZE = new Dimension(860, 580);
    // Adapts invokeLater to the Executor interface with a lambda.
    UI_EXECUTOR = runnable -> SwingUtilities.invokeLater(runnable);
  }

  /**
   * Resolves a static field by id under a fixed key and wraps its value; any failure, including a
   * failed lookup or a cast error, is rethrown unchecked, so construction fails rather than
   * leaving executor unset.
   */
  public DialogFacade() {
    try {
      long key = 105837823863354L;
      executor = new ExecutorBridge((Executor) MemberResolver.fieldOf(3003549461881590236L, key).get(null));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void handleRequest(int keyHigh, char keyMid, char keyLow, ClientSession2 nestedContext) {
    try {
      // The three parts form the key that unlocks the reflective calls below.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Each derived key is the request key XORed with its own constant, so each reflective call
      // below receives a different value.
      long optionsKey = key ^ 0x3b53bcd29925L;
      long enabledKey = key ^ 0x54152ad91b51L;
      long confirmDialogKey = key ^ 0x239e0e6dae8bL;
      long promptKey = key ^ 0x3b2384bfe4aaL;
      long finishKey = key ^ 0x45018d641493L;
      // Splits finishKey back into a high int and two 16-bit chars, the reverse of the packing
      // above, because the final call takes the key in that three-part form.
      int finishHigh = (int) (finishKey >>> 32);
      int finishMid = (int) (finishKey << 32 >>> 48);
      int finishLow = (int) (finishKey << 48 >>> 48);
      long fallbackKey = key ^ 0x7b0f095412a2L;
      long availabilityKey = key ^ 0x7e5c5032bec2L;
      long onboardingDialogKey = key ^ 0x1ede2251afccL;
      long sessionIdKey = key ^ 0x5719f26f32d4L;
      int sessionIdHigh = (int) (sessionIdKey >>> 32);
      int sessionIdMid = (int) (sessionIdKey << 32 >>> 48);
      int sessionIdLow = (int) (sessionIdKey << 48 >>> 48);
      long sessionCheckKey = key ^ 0x275c030923f6L;
      long popupKey = key ^ 0x40fd9913a56cL;
      // Read once and reused, so every branch in this request sees the same flag value.
      boolean flag = FeatureFlags.isPrimaryEnabled();
      // Static call with a null target that returns the session options used for the first
      // decision.
      SessionOptions options =
        (SessionOptions) call(null, MemberResolver.packArgs(optionsKey), -8401437330482309760L, key);
      try {
        // One panel is created per request and handed to whichever dialog gets built.
        ActionPanel actionPanel = new ActionPanel();
        boolean enabled = (Boolean) call(options, MemberResolver.packArgs(enabledKey), -8394055496704064601L, key);
        // The confirm dialog is shown at once only when keyHigh is positive, the flag is on and
        // the options report enabled. If the options report not enabled, enabled is replaced by
        // the answer of a separate static query. With the flag off or keyHigh not positive, the
        // options value is kept.
        if (keyHigh > 0 && flag) {
          if (enabled) {
            ((DialogWrapper) call(this, MemberResolver.packArgs(nestedContext, actionPanel, confirmDialogKey),
                                  -8533937929552477938L, key)).show();
            return;
          }
          enabled = (Boolean) call(null, MemberResolver.packArgs(fallbackKey), -8534059757291392933L, key);
        }
        boolean showOnboarding;
        // With the flag on, onboarding is shown when enabled holds and the availability check for
        // this session fails; with the flag off, it is shown whenever enabled is false.
        if (flag) {
          showOnboarding = enabled && !((Boolean) call(null, MemberResolver.packArgs(availabilityKey, nestedContext),
                                                       -8533819663125815309L, key));
        }
        else {
          showOnboarding = !enabled;
        }
        if (showOnboarding) {
          ((DialogWrapper) call(this, MemberResolver.packArgs(onboardingDialogKey, nestedContext, actionPanel),
                                -8533849526838401500L, key)).show();
          return;
        }
        // The session id is fetched before the flag test, so even with the flag off this lookup
        // still runs before the method returns without showing anything.
        CodeWithMeSessionID sessionId = (CodeWithMeSessionID) call(
          nestedContext, MemberResolver.packArgs(sessionIdHigh, (char) sessionIdMid, (char) sessionIdLow),
          -8399759957667837641L, key);
        if (!flag) {
          return;
        }
        // A message popup appears only when the prompt query answers false and the session check
        // for this id answers true. The confirm dialog is shown afterwards in every case that
        // reaches this point.
        if (!((Boolean) call(null, MemberResolver.packArgs(promptKey, nestedContext), -8534007385324394424L, key))
            && (Boolean) call(null, MemberResolver.packArgs(sessionId, sessionCheckKey), -8534175561908125101L, key)) {
          String message = (String) call(nestedContext, MemberResolver.packArgs(sessionId), -8403141112721379798L, key);
          new MessagePopup(message, popupKey).show();
        }
        ((DialogWrapper) call(this, MemberResolver.packArgs(nestedContext, actionPanel, confirmDialogKey),
                              -8533937929552477938L, key)).show();
      }
      finally {
        // The prompt state is queried again here, after any dialog has run, so it may differ from
        // the earlier answer; with the flag on the value is inverted before it is reported.
        boolean promptValue =
          (Boolean) call(null, MemberResolver.packArgs(promptKey, nestedContext), -8534007385324394424L, key);
        if (flag) {
          promptValue = !promptValue;
        }
        // Uses pack rather than packArgs; the argument order is int, boolean, char, char, with the
        // prompt value between the key parts.
        call(nestedContext, MemberResolver.pack(finishHigh, promptValue, (char) finishMid, (char) finishLow),
             -8540254945992444803L, key);
      }
    }
    catch (Throwable t) {
      // Rethrows unchecked, so callers see the original throwable without a checked-exception
      // declaration.
      throw rethrow(t);
    }
  }

  /**
   * Builds the onboarding dialog. It reads an instance field by id, asks the session for an
   * argument, and asks that field's object for a WelcomeContext. It then configures the context
   * with a static field's value and the action panel, and wraps it in an OnboardingDialog. A
   * negative key returns the dialog unsized; with the flag off the scaled width goes to a static
   * call instead; otherwise the size becomes 720 by 562 scaled.
   */
  @NotNull
  private DialogWrapper createDialogWrapper(long key, @NotNull ClientSession2 nestedContext, @NotNull ActionPanel actionPanel) {
    try {
      long welcomeArgKey = key ^ 0x49c7d03e9d18L;
      int welcomeArgHigh = (int) (welcomeArgKey >>> 32);
      int welcomeArgMid = (int) (welcomeArgKey << 32 >>> 48);
      int welcomeArgLow = (int) (welcomeArgKey << 48 >>> 48);
      long welcomeKey = key ^ 0x7ea13d9a8bc2L;
      long setupKey = key ^ 0x5006c1cf4b61L;
      int setupHigh = (int) (setupKey >>> 32);
      int setupMid = (int) (setupKey << 32 >>> 48);
      int setupLow = (int) (setupKey << 48 >>> 48);
      long dialogKey = key ^ 0x6b80df17f695L;
      boolean flag = FeatureFlags.isPrimaryEnabled();
      // The null case hands 0 to a static method resolved by id; createModalDialog makes the same
      // kind of call with 2 and 1.
      if (actionPanel == null) {
        call(null, MemberResolver.packArgs(0), 2765192732500424889L, key);
      }
      Object bridge = MemberResolver.fieldOf(2765137487900732942L, key).get(this);
      // The welcome argument comes from the session using the welcome key split into int and two
      // chars.
      Object welcomeArg = call(nestedContext,
                               MemberResolver.packArgs(welcomeArgHigh, (char) welcomeArgMid, (char) welcomeArgLow),
                               2639689978119530235L, key);
      WelcomeContext welcome = (WelcomeContext) call(bridge, MemberResolver.packArgs(welcomeKey, nestedContext, welcomeArg),
                                                     2763656131356904921L, key);
      call(welcome, MemberResolver.packArgs(setupHigh, MemberResolver.fieldOf(2852078519034233129L, key).get(null),
                                          (char) setupMid, (char) setupLow, actionPanel),
           2851887240333672614L, key);
      OnboardingDialog dialog = new OnboardingDialog(welcome, dialogKey, nestedContext);
      if (key < 0L) {
        return dialog;
      }
      // JBUI.scale converts the design width to the current UI scale, so the dialog keeps its
      // proportions on high-density screens.
      int width = JBUI.scale(720);
      if (!flag) {
        call(null, MemberResolver.packArgs(width), 2765192732500424889L, key);
        return dialog;
      }
      dialog.setSize(width, JBUI.scale(562));
      return dialog;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds the confirm dialog. With the flag on, a list is filled by reflective calls with the
   * session id, when one exists, and an extra object from the session. A model is then created
   * from an instance field's object, the session and that list, and configured with a static value
   * and the action panel. The ConfirmDialog is packed and then grown to at least a size read from
   * a static field.
   */
  @NotNull
  private DialogWrapper createModalDialog(ClientSession2 nestedContext, @NotNull ActionPanel actionPanel, long key) {
    try {
      long sessionIdKey = key ^ 0x7487fc029c5fL;
      int sessionIdHigh = (int) (sessionIdKey >>> 32);
      int sessionIdMid = (int) (sessionIdKey << 32 >>> 48);
      int sessionIdLow = (int) (sessionIdKey << 48 >>> 48);
      long extraKey = key ^ 0x668b52353c62L;
      int extraHigh = (int) (extraKey >>> 32);
      int extraMid = (int) (extraKey << 32 >>> 48);
      int extraLow = (int) (extraKey << 48 >>> 48);
      long modelKey = key ^ 0x54b47deb8605L;
      long setupKey = key ^ 0x6d46edf34a26L;
      int setupHigh = (int) (setupKey >>> 32);
      int setupMid = (int) (setupKey << 32 >>> 48);
      int setupLow = (int) (setupKey << 48 >>> 48);
      long dialogKey = key ^ 0x3b9e2fcc8863L;
      int dialogHigh = (int) (dialogKey >>> 32);
      int dialogMid = (int) (dialogKey << 32 >>> 48);
      int dialogLow = (int) (dialogKey << 48 >>> 48);
      boolean flag = FeatureFlags.isPrimaryEnabled();
      if (actionPanel == null) {
        call(null, MemberResolver.packArgs(2), 2817227394422798846L, key);
      }
      // Starts empty; with the flag off nothing is added, so the model is built from an empty
      // list.
      ArrayList<Object> models = new ArrayList<>();
      CodeWithMeSessionID sessionId = (CodeWithMeSessionID) call(
        nestedContext, MemberResolver.packArgs(sessionIdHigh, (char) sessionIdMid, (char) sessionIdLow),
        2730638555839014844L, key);
      if (flag) {
        if (sessionId != null) {
          call(models, MemberResolver.packArgs(sessionId), 2732932105081288909L, key);
        }
        Object extra = call(nestedContext, MemberResolver.packArgs(extraHigh, (char) extraMid, (char) extraLow),
                            2793226443382384304L, key);
        call(models, MemberResolver.packArgs(extra), 2779789845299240531L, key);
      }
      Object bridge = MemberResolver.fieldOf(2817143013972406089L, key).get(this);
      ConfirmDialogModel model = (ConfirmDialogModel) call(bridge, MemberResolver.packArgs(nestedContext, models, modelKey),
                                                           2817918939110828064L, key);
      call(model, MemberResolver.packArgs(setupHigh, MemberResolver.fieldOf(2797759071815647342L, key).get(null),
                                        (char) setupMid, (char) setupLow, actionPanel),
           2798086762469179873L, key);
      // The dialog key is split into its three parts, with the model and session placed between
      // them in the argument list.
      ConfirmDialog result = new ConfirmDialog(dialogHigh, (char) dialogMid, model, nestedContext, (char) dialogLow);
      // Packing first gives the dialog its preferred size, which the next step only enlarges. For
      // example, a packed size of 700 by 600 against a minimum of 860 by 580 becomes 860 by 600.
      result.pack();
      Dimension size = result.getSize();
      result.setSize(
        Math.max(size.width, ((Dimension) MemberResolver.fieldOf(2817900440758879258L, key).get(null)).width),
        Math.max(size.height, ((Dimension) MemberResolver.fieldOf(2817900440758879258L, key).get(null)).height)
      );
      // A key of zero or less returns the dialog before it is made modal; note this test uses <=
      // while createDialogWrapper uses <.
      if (key <= 0L) {
        return result;
      }
      if (!flag) {
        call(null, MemberResolver.packArgs(1), 2817227394422798846L, key);
        return result;
      }
      // Making it modal means show blocks its caller until the dialog closes, which handleRequest
      // relies on before its finally block runs.
      result.setModal(true);
      return result;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Walks session id, session entry, project handle and finished state, each obtained by a
   * reflective call. Each lookup runs only for a positive key, except the handle step, which also
   * runs for a key of zero. A missing session id returns true. With the secondary flag off, a
   * missing entry returns true and a missing handle returns false. The finished state is returned
   * as is when the flag is on and negated otherwise. For example, with the flag off and the
   * project finished, the result is false.
   */
  private static boolean shouldShowPrompt(long key, ClientSession2 nestedContext) {
    try {
      long sessionIdKey = key ^ 0x6c3a76d0d67eL;
      int sessionIdHigh = (int) (sessionIdKey >>> 32);
      int sessionIdMid = (int) (sessionIdKey << 32 >>> 48);
      int sessionIdLow = (int) (sessionIdKey << 48 >>> 48);
      long entryKey = key ^ 0x2c0e018c715bL;
      long handleKey = key ^ 0x52a5724fb48dL;
      long finishedKey = key ^ 0x53ef2dc69fe5L;
      boolean flag = FeatureFlags.isSecondaryEnabled();
      CodeWithMeSessionID sessionId = (CodeWithMeSessionID) call(
        nestedContext, MemberResolver.packArgs(sessionIdHigh, (char) sessionIdMid, (char) sessionIdLow),
        8053621342850215325L, key);
      Object entry = sessionId;
      if (key > 0L) {
        if (sessionId == null) {
          return true;
        }
        entry = call(nestedContext, MemberResolver.packArgs(entryKey, sessionId), 8059118583867751429L, key);
      }
      SessionEntry sessionEntry = (SessionEntry) entry;
      Object handle = sessionEntry;
      if (key >= 0L) {
        if (!flag && sessionEntry == null) {
          return true;
        }
        handle = call(sessionEntry, MemberResolver.packArgs(handleKey), 8009997349247511534L, key);
      }
      ProjectHandle projectHandle = (ProjectHandle) handle;
      Object finished = projectHandle;
      if (key > 0L) {
        if (!flag && projectHandle == null) {
          return false;
        }
        finished = call(projectHandle, MemberResolver.packArgs(finishedKey), 8058084886477906285L, key);
      }
      boolean isFinished = (Boolean) finished;
      return flag ? isFinished : !isFinished;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reports whether a project handle can be resolved for the session's id. With the primary flag
   * on, a null session first triggers a static call with 4, and a missing id returns false;
   * otherwise the static lookup's result is tested for null.
   */
  private static boolean isAvailable(@NotNull long key, @NotNull ClientSession2 nestedContext) {
    try {
      long sessionIdKey = key ^ 0x2945a25d8c16L;
      int sessionIdHigh = (int) (sessionIdKey >>> 32);
      int sessionIdMid = (int) (sessionIdKey << 32 >>> 48);
      int sessionIdLow = (int) (sessionIdKey << 48 >>> 48);
      long handleKey = key ^ 0x268acb598038L;
      boolean flag = FeatureFlags.isPrimaryEnabled();
      if (flag && nestedContext == null) {
        call(null, MemberResolver.packArgs(4), 3986126169825012151L, key);
      }
      CodeWithMeSessionID sessionId = (CodeWithMeSessionID) call(
        nestedContext, MemberResolver.packArgs(sessionIdHigh, (char) sessionIdMid, (char) sessionIdLow),
        3867589938758957045L, key);
      Object handle = sessionId;
      if (key >= 0L) {
        if (flag && sessionId == null) {
          return false;
        }
        handle = call(null, MemberResolver.packArgs(sessionId, handleKey, nestedContext), 3986943939226298225L, key);
      }
      ProjectHandle projectHandle = (ProjectHandle) handle;
      return projectHandle != null;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Rebuilds the key from its three parts the same way handleRequest does. It first asks the
   * session whether it is already confirmed. With the flag off, that answer is returned directly.
   * With it on, true is returned at once, and otherwise the user is asked in a message dialog.
   */
  private static boolean confirm(int keyHigh, char keyMid, ClientSession2 nestedContext, char keyLow, Component clasificable) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long confirmedKey = key ^ 0x12cc78409d91L;
      long messageKey = key ^ 0x3af6f5220875L;
      boolean flag = FeatureFlags.isPrimaryEnabled();
      boolean confirmed = (Boolean) call(nestedContext, MemberResolver.packArgs(confirmedKey), -331399814923862383L, key);
      if (!flag) {
        return confirmed;
      }
      if (confirmed) {
        return true;
      }
      String applicationName = ApplicationNamesInfo.getInstance().getFullProductName();
      // Each of the four texts comes from the same static lookup, given the message key and a
      // string from decrypt; the four decrypt calls differ only in their arguments.
      String dialogMessage = (String) call(
        null, MemberResolver.packArgs(messageKey, decrypt(1847431650 + 7422, 1847431650 - 1900, (int) key), new Object[]{}),
        -547070405991457973L, key);
      String title = (String) call(
        null, MemberResolver.packArgs(messageKey, decrypt(1847431650 + 7423, -1847431650 - 18445, (int) key), new Object[0]),
        -547070405991457973L, key);
      String okButton = (String) call(
        null, MemberResolver.packArgs(messageKey, decrypt(1847431650 + 7424, 1847431650 + 24534, (int) key), new Object[0]),
        -547070405991457973L, key);
      String cancelButton = (String) call(
        null, MemberResolver.packArgs(messageKey, decrypt(1847431650 + 7425, -1847431650 - 5823, (int) key), new Object[0]),
        -547070405991457973L, key);
      // show returns the text of the chosen button, so only choosing OK yields true. Cancel or
      // closing the dialog gives false, and because cancel is the default button, pressing Enter
      // declines.
      return okButton.equals(new MessageDialogBuilder.Message(title, dialogMessage)
                               .buttons(new String[]{okButton, cancelButton}).defaultButton(cancelButton)
                               .show(null, clasificable));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns the event group of an EventModelSource. With the secondary flag off, any other kind of
   * source yields null instead of a call.
   */
  @Nullable
  private static EventGroup resolveModel(ModelSource dialogModel, long key) {
    try {
      long groupKey = key ^ 0xf3de01ce404L;
      boolean flag = FeatureFlags.isSecondaryEnabled();
      if (!flag && !(dialogModel instanceof EventModelSource)) {
        return null;
      }
      EventModelSource source = (EventModelSource) dialogModel;
      return (EventGroup) call(source, MemberResolver.packArgs(groupKey), -830450758038526681L, key);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a message from a format string and its arguments, both from decrypt under a fixed key,
   * and always ends by throwing. Types 1 and 3 raise IllegalStateException and every other type
   * raises IllegalArgumentException.
   */
  private static void throwTemplatedError(int type) {
    long key = 123621534788191L;
    boolean flag = FeatureFlags.isPrimaryEnabled();
    String message;
    switch (type) {
      case 1, 3 -> message = decrypt(-508944810 - -(char) -24779, 508944810 - (char) -18172, (int) key);
      default -> message = decrypt(-508944810 - -(char) -24780, 508944810 - (char) -27335, (int) key);
    }
    Object[] messageArgs;
    if (flag) {
      // With the flag on, types 1 and 3 get two arguments and every other type three, matching the
      // empty branch that leaves no third slot for 1 and 3.
      messageArgs = new Object[type == 1 || type == 3 ? 2 : 3];
      switch (type) {
        case 1, 3 -> messageArgs[0] = decrypt(-508944810 - -(char) -24781, 508944810 - 25858, (int) key);
        case 4 -> messageArgs[0] = decrypt(-508944810 - -(char) -24784, 508944810 - (char) -24216, (int) key);
        default -> messageArgs[0] = decrypt(-508944810 - -(char) -24782, 508944810 - 31137, (int) key);
      }
      switch (type) {
        case 1 -> messageArgs[1] = decrypt(-508944810 - -(char) -24786, -508944810 - -28680, (int) key);
        case 3 -> messageArgs[1] = decrypt(-508944810 - -(char) -24785, -508944810 - -(char) -7943, (int) key);
        default -> messageArgs[1] = decrypt(-508944810 - -(char) -24783, -508944810 - -(char) -32131, (int) key);
      }
      switch (type) {
        case 1, 3 -> {
        }
        case 2 -> messageArgs[2] = decrypt(-508944810 - -(char) -24787, -508944810 - -25479, (int) key);
        case 4 -> messageArgs[2] = decrypt(-508944810 - -(char) -24790, 508944810 - 29385, (int) key);
        default -> messageArgs[2] = decrypt(-508944810 - -(char) -24788, 508944810 - (char) -21204, (int) key);
      }
    }
    else {
      messageArgs = new Object[type];
      messageArgs[1] = decrypt(-508944810 - -(char) -24785, -508944810 - -(char) -7943, (int) key);
      messageArgs[2] = decrypt(-508944810 - -(char) -24790, 508944810 - 29385, (int) key);
    }
    // String.format fills the placeholders in order; arguments beyond those the format uses are
    // ignored.
    String formattedMessage = String.format(message, messageArgs);
    throw type == 1 || type == 3 ? new IllegalStateException(formattedMessage) : new IllegalArgumentException(formattedMessage);
  }

  /**
   * Returns the cached string when present; otherwise decodes one table entry and stores it, so
   * later calls for the same index reuse it.
   */
  private static String decrypt(int line, int modulus, int key) {
    // The index is line XOR key XOR a constant, kept to its low 16 bits.
    int hash = (line ^ key ^ 0x57d1) & 0xFFFF;
    if (DECRYPTED_STRINGS[hash] == null) {
      char[] chars = ENCRYPTED_STRINGS[hash].toCharArray();
      int seed;
      // The low byte of the entry's first char selects a seed from a fixed 256-entry table.
      switch (chars[0] & 0xFF) {
        case 0 -> seed = 202;
        case 1 -> seed = 243;
        case 2 -> seed = 227;
        case 3 -> seed = 193;
        case 4 -> seed = 177;
        case 5 -> seed = 161;
        case 6 -> seed = 51;
        case 7 -> seed = 145;
        case 8 -> seed = 166;
        case 9 -> seed = 56;
        case 10 -> seed = 90;
        case 11 -> seed = 117;
        case 12 -> seed = 95;
        case 13 -> seed = 214;
        case 14 -> seed = 172;
        case 15 -> seed = 253;
        case 16 -> seed = 169;
        case 17 -> seed = 179;
        case 18 -> seed = 120;
        case 19 -> seed = 162;
        case 20 -> seed = 215;
        case 21 -> seed = 35;
        case 22 -> seed = 13;
        case 23 -> seed = 91;
        case 24 -> seed = 129;
        case 25 -> seed = 121;
        case 26 -> seed = 100;
        case 27 -> seed = 223;
        case 28 -> seed = 198;
        case 29 -> seed = 22;
        case 30 -> seed = 102;
        case 31 -> seed = 71;
        case 32 -> seed = 165;
        case 33 -> seed = 16;
        case 34 -> seed = 217;
        case 35 -> seed = 106;
        case 36 -> seed = 85;
        case 37 -> seed = 182;
        case 38 -> seed = 96;
        case 39 -> seed = 220;
        case 40 -> seed = 3;
        case 41 -> seed = 41;
        case 42 -> seed = 40;
        case 43 -> seed = 246;
        case 44 -> seed = 247;
        case 45 -> seed = 221;
        case 46 -> seed = 219;
        case 47 -> seed = 14;
        case 48 -> seed = 74;
        case 49 -> seed = 135;
        case 50 -> seed = 136;
        case 51 -> seed = 188;
        case 52 -> seed = 65;
        case 53 -> seed = 110;
        case 54 -> seed = 79;
        case 55 -> seed = 190;
        case 56 -> seed = 80;
        case 57 -> seed = 141;
        case 58 -> seed = 105;
        case 59 -> seed = 143;
        case 60 -> seed = 231;
        case 61 -> seed = 199;
        case 62 -> seed = 59;
        case 63 -> seed = 20;
        case 64 -> seed = 64;
        case 65 -> seed = 171;
        case 66 -> seed = 49;
        case 67 -> seed = 63;
        case 68 -> seed = 212;
        case 69 -> seed = 19;
        case 70 -> seed = 124;
        case 71 -> seed = 8;
        case 72 -> seed = 101;
        case 73 -> seed = 119;
        case 74 -> seed = 139;
        case 75 -> seed = 167;
        case 76 -> seed = 73;
        case 77 -> seed = 225;
        case 78 -> seed = 144;
        case 79 -> seed = 237;
        case 80 -> seed = 45;
        case 81 -> seed = 175;
        case 82 -> seed = 232;
        case 83 -> seed = 30;
        case 84 -> seed = 53;
        case 85 -> seed = 152;
        case 86 -> seed = 168;
        case 87 -> seed = 86;
        case 88 -> seed = 249;
        case 89 -> seed = 82;
        case 90 -> seed = 149;
        case 91 -> seed = 54;
        case 92 -> seed = 67;
        case 93 -> seed = 47;
        case 94 -> seed = 164;
        case 95 -> seed = 104;
        case 96 -> seed = 238;
        case 97 -> seed = 255;
        case 98 -> seed = 153;
        case 99 -> seed = 236;
        case 100 -> seed = 134;
        case 101 -> seed = 84;
        case 102 -> seed = 132;
        case 103 -> seed = 10;
        case 104 -> seed = 138;
        case 105 -> seed = 209;
        case 106 -> seed = 68;
        case 107 -> seed = 163;
        case 108 -> seed = 160;
        case 109 -> seed = 197;
        case 110 -> seed = 37;
        case 111 -> seed = 206;
        case 112 -> seed = 240;
        case 113 -> seed = 123;
        case 114 -> seed = 216;
        case 115 -> seed = 60;
        case 116 -> seed = 244;
        case 117 -> seed = 118;
        case 118 -> seed = 183;
        case 119 -> seed = 187;
        case 120 -> seed = 155;
        case 121 -> seed = 32;
        case 122 -> seed = 204;
        case 123 -> seed = 228;
        case 124 -> seed = 12;
        case 125 -> seed = 241;
        case 126 -> seed = 43;
        case 127 -> seed = 245;
        case 128 -> seed = 103;
        case 129 -> seed = 178;
        case 130 -> seed = 159;
        case 131 -> seed = 78;
        case 132 -> seed = 226;
        case 133 -> seed = 201;
        case 134 -> seed = 4;
        case 135 -> seed = 6;
        case 136 -> seed = 39;
        case 137 -> seed = 34;
        case 138 -> seed = 181;
        case 139 -> seed = 15;
        case 140 -> seed = 230;
        case 141 -> seed = 205;
        case 142 -> seed = 58;
        case 143 -> seed = 24;
        case 144 -> seed = 112;
        case 145 -> seed = 150;
        case 146 -> seed = 195;
        case 147 -> seed = 196;
        case 148 -> seed = 185;
        case 149 -> seed = 88;
        case 150 -> seed = 173;
        case 151 -> seed = 154;
        case 152 -> seed = 191;
        case 153 -> seed = 140;
        case 154 -> seed = 133;
        case 155 -> seed = 180;
        case 156 -> seed = 99;
        case 157 -> seed = 1;
        case 158 -> seed = 55;
        case 159 -> seed = 137;
        case 160 -> seed = 44;
        case 161 -> seed = 23;
        case 162 -> seed = 26;
        case 163 -> seed = 126;
        case 164 -> seed = 122;
        case 165 -> seed = 66;
        case 166 -> seed = 21;
        case 167 -> seed = 72;
        case 168 -> seed = 157;
        case 169 -> seed = 151;
        case 170 -> seed = 38;
        case 171 -> seed = 125;
        case 172 -> seed = 148;
        case 173 -> seed = 239;
        case 174 -> seed = 5;
        case 175 -> seed = 28;
        case 176 -> seed = 186;
        case 177 -> seed = 89;
        case 178 -> seed = 62;
        case 179 -> seed = 194;
        case 180 -> seed = 242;
        case 181 -> seed = 131;
        case 182 -> seed = 251;
        case 183 -> seed = 203;
        case 184 -> seed = 48;
        case 185 -> seed = 2;
        case 186 -> seed = 116;
        case 187 -> seed = 18;
        case 188 -> seed = 224;
        case 189 -> seed = 77;
        case 190 -> seed = 93;
        case 191 -> seed = 235;
        case 192 -> seed = 94;
        case 193 -> seed = 92;
        case 194 -> seed = 213;
        case 195 -> seed = 176;
        case 196 -> seed = 83;
        case 197 -> seed = 170;
        case 198 -> seed = 127;
        case 199 -> seed = 189;
        case 200 -> seed = 61;
        case 201 -> seed = 115;
        case 202 -> seed = 97;
        case 203 -> seed = 207;
        case 204 -> seed = 147;
        case 205 -> seed = 109;
        case 206 -> seed = 98;
        case 207 -> seed = 200;
        case 208 -> seed = 7;
        case 209 -> seed = 222;
        case 210 -> seed = 233;
        case 211 -> seed = 11;
        case 212 -> seed = 254;
        case 213 -> seed = 46;
        case 214 -> seed = 9;
        case 215 -> seed = 142;
        case 216 -> seed = 27;
        case 217 -> seed = 229;
        case 218 -> seed = 57;
        case 219 -> seed = 250;
        case 220 -> seed = 36;
        case 221 -> seed = 17;
        case 222 -> seed = 174;
        case 223 -> seed = 81;
        case 224 -> seed = 108;
        case 225 -> seed = 29;
        case 226 -> seed = 0;
        case 227 -> seed = 158;
        case 228 -> seed = 75;
        case 229 -> seed = 156;
        case 230 -> seed = 130;
        case 231 -> seed = 87;
        case 232 -> seed = 146;
        case 233 -> seed = 25;
        case 234 -> seed = 113;
        case 235 -> seed = 210;
        case 236 -> seed = 218;
        case 237 -> seed = 192;
        case 238 -> seed = 31;
        case 239 -> seed = 234;
        case 240 -> seed = 50;
        case 241 -> seed = 252;
        case 242 -> seed = 33;
        case 243 -> seed = 128;
        case 244 -> seed = 111;
        case 245 -> seed = 76;
        case 246 -> seed = 248;
        case 247 -> seed = 42;
        case 248 -> seed = 70;
        case 249 -> seed = 208;
        case 250 -> seed = 211;
        case 251 -> seed = 184;
        case 252 -> seed = 114;
        case 253 -> seed = 69;
        case 254 -> seed = 52;
        default -> seed = 107;
      }
      int keyHigh = seed;
      // Both running keys come from modulus XOR key, each byte reduced by the seed modulo 256. For
      // example, a low byte of 0x10 with seed 0x20 gives -16, which becomes 240.
      int i = modulus ^ key;
      int keyLow = (i & 0xFF) - keyHigh;
      if (keyLow < 0) {
        keyLow += 256;
      }

      // The second running key uses bits 8 to 15 instead of the low byte.
      int keyHigh2 = ((i & 0xFFFF) >>> 8) - keyHigh;
      if (keyHigh2 < 0) {
        keyHigh2 += 256;
      }
      // Chars at even positions use the first running key and odd positions the second, so the two
      // sequences advance independently.
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] ^= keyLow;
          // The key is rotated left by five within eight bits and then mixed with the just-decoded
          // char, so each char depends on all earlier chars at the same parity and the loop must
          // run in order. For example, 0x81 rotates to 0x30 before the XOR.
          keyLow = (keyLow << 5 | keyLow >>> 3) ^ chars[j];
          keyLow &= 255;
        }
        else {
          chars[j] ^= keyHigh2;
          keyHigh2 = (keyHigh2 << 5 | keyHigh2 >>> 3) ^ chars[j];
          keyHigh2 &= 255;
        }
      }
      // Interned and cached under the same index, so a repeat call returns this exact instance.
      DECRYPTED_STRINGS[hash] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[hash];
  }

  // Resolves the method behind the id and invokes it, rethrowing what the invoked method threw.
  private static Object call(Object target, Object[] args, long id, long key) throws Throwable {
    // The id and key together select the Method; a null target in callers means the resolved
    // method is static.
    Method method = MemberResolver.methodOf(id, key);
    try {
      // The args array is spread as the method's parameter list, so its length and order must
      // match that method's signature.
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Unwrapping the wrapper makes callers see the exception the invoked method actually threw.
      throw e.getTargetException();
    }
  }

  /**
   * The unchecked cast to T lets a checked throwable leave without being declared. The
   * RuntimeException return type lets callers write throw rethrow(t), so the compiler treats that
   * path as ended, though the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
