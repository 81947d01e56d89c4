/*
 * Shows a product dialog flow and provides its helper builders. showDialog joins its three key
 * parts into one long and XORs it with fixed constants to get a separate key for each step. It
 * resolves every collaborator method through MemberResolver.methodOf, calls it by reflection, and
 * unwraps InvocationTargetException so the target's own exception propagates. The outer
 * sneakyThrow rethrows that exception unchanged. The flow reads a session state, builds a
 * confirmation dialog and checks the state, then, depending on FeatureFlags and condition results,
 * shows a settings frame and may apply per-product actions, or shows a message popup. Texts come
 * from decryptString, which lazily decodes entries of a table built once in the static
 * initializer.
 */
package com.intellij.ide.dialog;

import com.intellij.ide.coroutines.ClientSession2;
import com.intellij.ide.core.ProductInfo;
import com.intellij.ide.core.ProductStatus;
import com.intellij.ide.core.SessionState;
import com.intellij.ide.core.filter.DialogFilter;
import com.intellij.jbaaccount.project.ProjectHandle;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Marked for removal, so new callers should not come to depend on it; its single interface entry
 * point is showDialog, and every other member is a static helper.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class ProductDialogs implements DialogHandler {

  /**
   * Runs the whole flow in one call. Each reflective call gets its own derived key. The branches
   * depend on flag, the state check, the condition check and the sign of keyHigh. Any throwable
   * from a resolved method escapes unwrapped through the final catch, which also covers checked
   * exceptions.
   */
  @Override
  public void showDialog(int keyHigh, char keyMid, char keyLow, ClientSession2 session) {
    try {
      // The three key parameters are packed into one call key; every target method is resolved from it.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Each derived key is key XORed with a fixed constant. In key, keyHigh fills bits 32-63
      // (sign-extended, so a negative keyHigh makes key negative), keyMid fills bits 16-31 and
      // keyLow fills bits 0-15; for example, 1, 2, 3 gives 0x100020003.
      long stateKey = key ^ 0x3b53bcd29925L;
      long dialogKey = key ^ 0x5804d3acaad1L;
      long stateCheckKey = key ^ 0x54152ad91b51L;
      long dialogCallKey = key ^ 0x3735cf577564L;
      long fallbackCheckKey = key ^ 0x7b0f095412a2L;
      long frameKey = key ^ 0x4090fd9e3b28L;
      long frameShowKey = key ^ 0x27575c417c3fL;
      long conditionKey = key ^ 0x2e2634e02e27L;
      // Splits conditionKey back into the int, char, char shape of checkCondition's key
      // parameters; 0x100020003 would split into 1, 2 and 3.
      int conditionKeyHigh = (int) (conditionKey >>> 32);
      int conditionKeyMid = (int) (conditionKey << 32 >>> 48);
      int conditionKeyLow = (int) (conditionKey << 48 >>> 48);
      long frameResultKey = key ^ 0x8bb9ac6a9e0L;
      long productKey = key ^ 0x5719f26f32d4L;
      // Same split as for conditionKey, used twice below to fetch products from the session.
      int productKeyHigh = (int) (productKey >>> 32);
      int productKeyMid = (int) (productKey << 32 >>> 48);
      int productKeyLow = (int) (productKey << 48 >>> 48);
      long productCheckKey = key ^ 0x275c030923f6L;
      long popupKey = key ^ 0x40fd9913a56cL;
      // Read once as 0 or 1, so every branch below sees the same value even if the flag changes
      // mid-flow; it also seeds expected in the status comparison.
      int flag = FeatureFlags.isEnabled() ? 1 : 0;

      Object[] stateArgs = MemberResolver.packArgs(stateKey);
      // Invoked with a null receiver, so the resolved method must be static.
      Method stateMethod = MemberResolver.methodOf(-8401437330482309760L, key);
      SessionState state;
      try {
        state = (SessionState) stateMethod.invoke(null, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The argument order (session, key) matches createDialog's parameter list.
      Object[] dialogArgs = MemberResolver.packArgs(session, dialogKey);
      Method dialogMethod = MemberResolver.methodOf(-8524938952684522685L, key);
      ConfirmationDialog dialog;
      try {
        dialog = (ConfirmationDialog) dialogMethod.invoke(null, dialogArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] checkArgs = MemberResolver.packArgs(stateCheckKey);
      Method checkMethod = MemberResolver.methodOf(-8394055496704064601L, key);
      boolean proceed;
      try {
        // Called on the state instance; casting the result to Boolean and unboxing it throws
        // NullPointerException if the method returns null.
        proceed = (Boolean) checkMethod.invoke(state, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (flag != 0) {
        // With the flag set and the state check passed, the dialog method runs and the flow ends,
        // skipping the frame and the popup entirely.
        if (proceed) {
          Object[] callArgs = MemberResolver.packArgs(dialogCallKey);
          Method callMethod = MemberResolver.methodOf(-8524982694017625494L, key);
          try {
            callMethod.invoke(dialog, callArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }

        // With the flag set but the state check failed, proceed is replaced by a static check, so
        // the frame branch can still run; with the flag clear, the state check result is used as
        // is.
        Object[] fallbackArgs = MemberResolver.packArgs(fallbackCheckKey);
        Method fallbackMethod = MemberResolver.methodOf(-8534059757291392933L, key);
        try {
          proceed = (Boolean) fallbackMethod.invoke(null, fallbackArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (proceed) {
        // The argument order (key, session) matches createFrame's parameter list.
        Object[] frameArgs = MemberResolver.packArgs(frameKey, session);
        Method frameMethod = MemberResolver.methodOf(-8524810311477269670L, key);
        SettingsFrame frame;
        try {
          frame = (SettingsFrame) frameMethod.invoke(null, frameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] showArgs = MemberResolver.packArgs(frameShowKey);
        Method showMethod = MemberResolver.methodOf(-8524876991379124250L, key);
        try {
          // Shows the frame before the condition is evaluated, so the condition and the exit code
          // read below reflect what happened in the frame.
          showMethod.invoke(frame, showArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // The arguments match checkCondition's parameter list; the boolean result becomes status 1
        // or 0.
        Object[] conditionArgs = MemberResolver.packArgs(session, conditionKeyHigh, (char) conditionKeyMid, (char) conditionKeyLow);
        Method conditionMethod = MemberResolver.methodOf(-8523486767420245031L, key);
        int status;
        try {
          status = ((Boolean) conditionMethod.invoke(null, conditionArgs)).booleanValue() ? 1 : 0;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // For keyHigh >= 0 with the flag set, a true condition returns at once; otherwise status
        // becomes the frame's exit code and is compared with 3. For example, exit code 3 returns,
        // while exit code 0 continues. For keyHigh >= 0 with the flag clear, the 0/1 status never
        // equals 3, so the flow always continues. For a negative keyHigh, the condition status is
        // compared with flag.
        int expected = flag;
        if (keyHigh >= 0) {
          if (expected != 0) {
            if (status != 0) {
              return;
            }
            status = frame.getExitCode();
          }
          expected = 3;
        }
        if (status == expected) {
          return;
        }

        // Reached only when the status did not match; the result is read from the frame and is
        // captured by the consumer lambda below.
        Object[] resultArgs = MemberResolver.packArgs(frameResultKey);
        Method resultMethod = MemberResolver.methodOf(-8523563304189139632L, key);
        DialogResult result;
        try {
          result = (DialogResult) resultMethod.invoke(frame, resultArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // keyLow is a char, so the test means keyLow is nonzero. With the flag clear this whole
        // block is skipped, and the flow later falls through to the popup path.
        if (flag != 0 && keyLow > '\0') {
          // A null result skips the per-product actions, but the dialog method below still runs.
          if (result != null) {
            Object[] productsArgs = MemberResolver.packArgs(productKeyHigh, (char) productKeyMid, (char) productKeyLow);
            Method productsMethod = MemberResolver.methodOf(-8399759957667837641L, key);
            Object products;
            try {
              products = productsMethod.invoke(session, productsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] streamArgs = MemberResolver.packArgs(products);
            Method streamMethod = MemberResolver.methodOf(-8390904760095627242L, key);
            Object stream;
            try {
              stream = streamMethod.invoke(null, streamArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // Maps each ProductInfo to a DialogAction through a method on the dialog. The lambda
            // uses its own fixed key rather than one derived from key, so it does not depend on
            // the caller's key.
            Object[] mapArgs = MemberResolver.packArgs((Function<ProductInfo, DialogAction>) info -> {
              try {
                long lambdaKey = 115485509154664L;
                Object[] actionArgs = MemberResolver.packArgs(lambdaKey ^ 0x47b094e0f28L, info);
                Method actionMethod = MemberResolver.methodOf(-802595746722356698L, lambdaKey);
                try {
                  return (DialogAction) actionMethod.invoke(dialog, actionArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable t) {
                // Function cannot declare checked exceptions, so sneakyThrow passes any throwable
                // out of the lambda unchanged.
                throw sneakyThrow(t);
              }
            });
            Method mapMethod = MemberResolver.methodOf(-8389510827166388282L, key);
            Object mapped;
            try {
              // The resolved method is called on stream with the mapping function, producing the
              // object that the consumer is applied to.
              mapped = mapMethod.invoke(stream, mapArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // Applies the frame result to each action; result is passed third, between the int
            // part and the two char parts of the derived key.
            Object[] applyArgs = MemberResolver.packArgs((Consumer<DialogAction>) action -> {
              try {
                long lambdaKey = 48176820584994L;
                long argsKey = lambdaKey ^ 0x36b8f19c4d1aL;
                Object[] performArgs = MemberResolver.packArgs((int) (argsKey >>> 32),
                                           (char) (int) (argsKey << 32 >>> 48), result,
                                           (char) (int) (argsKey << 48 >>> 48));
                Method performMethod = MemberResolver.methodOf(114470275799553982L, lambdaKey);
                try {
                  performMethod.invoke(action, performArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable t) {
                throw sneakyThrow(t);
              }
            });
            Method applyMethod = MemberResolver.methodOf(-8389601512651194905L, key);
            try {
              // The resolved method is called on the mapped object with the consumer, which runs
              // the action for each mapped element that this method visits.
              applyMethod.invoke(mapped, applyArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          // This uses the same method id and key as the early-return call above and the final call
          // at the end, so the dialog receives the same call on each path that reaches it.
          Object[] closeArgs = MemberResolver.packArgs(dialogCallKey);
          Method closeMethod = MemberResolver.methodOf(-8524982694017625494L, key);
          try {
            closeMethod.invoke(dialog, closeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        // With the flag set, the frame branch ends the flow, so the popup is only reachable from
        // it when the flag is clear.
        if (flag != 0) {
          return;
        }
      }

      Object[] productArgs = MemberResolver.packArgs(productKeyHigh, (char) productKeyMid, (char) productKeyLow);
      Method productMethod = MemberResolver.methodOf(-8399759957667837641L, key);
      ProductInfo product;
      try {
        // Same method id and arguments as the product list fetch above, but here the result is
        // cast to a single ProductInfo.
        product = (ProductInfo) productMethod.invoke(session, productArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Re-evaluates checkCondition, which may differ from the earlier evaluation because the
      // frame may have run in between.
      Object[] shownArgs = MemberResolver.packArgs(session, conditionKeyHigh, (char) conditionKeyMid, (char) conditionKeyLow);
      Method shownMethod = MemberResolver.methodOf(-8523486767420245031L, key);
      boolean showPopup;
      try {
        showPopup = (Boolean) shownMethod.invoke(null, shownArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // With the flag set, the test is inverted: a true condition suppresses the popup, and a
      // false one defers to a static check on the product. With the flag clear, the popup shows
      // exactly when the condition is true.
      if (flag != 0) {
        if (showPopup) {
          showPopup = false;
        }
        else {
          Object[] productCheckArgs = MemberResolver.packArgs(product, productCheckKey);
          Method productCheckMethod = MemberResolver.methodOf(-8534175561908125101L, key);
          try {
            showPopup = (Boolean) productCheckMethod.invoke(null, productCheckArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      if (showPopup) {
        Object[] messageArgs = MemberResolver.packArgs(product);
        Method messageMethod = MemberResolver.methodOf(-8403141112721379798L, key);
        String message;
        try {
          // The popup text is fetched from the session for this product just before display.
          message = (String) messageMethod.invoke(session, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        new MessagePopup(message, popupKey).show();
      }

      Object[] finishArgs = MemberResolver.packArgs(dialogCallKey);
      // Reached on every path that does not return earlier, after the popup whether or not it was
      // shown.
      Method finishMethod = MemberResolver.methodOf(-8524982694017625494L, key);
      try {
        finishMethod.invoke(dialog, finishArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns a boolean by running the session's products through three mapping steps: product to
   * ProductStatus via the session, then to ProjectHandle, then to a Boolean test. A final resolved
   * call with the default false turns the mapped result into the returned value. The same method
   * id is used for all three mapping steps.
   */
  private static boolean checkCondition(ClientSession2 session, int keyHigh, char keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long productsKey = key ^ 0x793fc68f1cf3L;
      // productsKey is split into int, char, char before being passed, the same shape as
      // checkCondition's own key parameters.
      Object[] productsArgs = MemberResolver.packArgs((int) (productsKey >>> 32), (char) (int) (productsKey << 32 >>> 48),
                                  (char) (int) (productsKey << 48 >>> 48));
      Method productsMethod = MemberResolver.methodOf(-6536657148849903856L, key);
      Object products;
      try {
        products = productsMethod.invoke(session, productsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] streamArgs = MemberResolver.packArgs(products);
      Method streamMethod = MemberResolver.methodOf(-6509202613106538959L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(null, streamArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] statusArgs = MemberResolver.packArgs((Function<ProductInfo, ProductStatus>) info -> {
        try {
          long lambdaKey = 125139652516762L;
          // Like the other lambdas, this uses a fixed key of its own, so the mapping does not
          // depend on the caller's key.
          Object[] args = MemberResolver.packArgs(lambdaKey ^ 0x7f601f80469L, info);
          Method method = MemberResolver.methodOf(1938120550129584439L, lambdaKey);
          try {
            return (ProductStatus) method.invoke(session, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method statusMethod = MemberResolver.methodOf(-6506198995561086495L, key);
      Object statuses;
      try {
        statuses = statusMethod.invoke(stream, statusArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] handleArgs = MemberResolver.packArgs((Function<ProductStatus, ProjectHandle>) status -> {
        try {
          long lambdaKey = 108241999381844L;
          Object[] args = MemberResolver.packArgs(lambdaKey ^ 0x6aff275e9f71L);
          Method method = MemberResolver.methodOf(4959873296899686418L, lambdaKey);
          try {
            return (ProjectHandle) method.invoke(status, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method handleMethod = MemberResolver.methodOf(-6506198995561086495L, key);
      Object handles;
      try {
        handles = handleMethod.invoke(statuses, handleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] testArgs = MemberResolver.packArgs((Function<ProjectHandle, Boolean>) handle -> {
        try {
          long lambdaKey = 35921206260600L;
          long testKey = lambdaKey ^ 0x296cfb86c235L;
          // Read per element rather than once per call as in showDialog, so a flag change partway
          // through would affect only later elements.
          boolean invert = FeatureFlags.isEnabled();
          boolean passed;
          Object[] args = MemberResolver.packArgs(testKey);
          Method method = MemberResolver.methodOf(3604123255624301757L, lambdaKey);
          try {
            passed = (Boolean) method.invoke(handle, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // When the flag is set, a passing test counts as a failure and vice versa.
          if (invert) {
            passed = !passed;
          }
          return passed;
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method testMethod = MemberResolver.methodOf(-6506198995561086495L, key);
      Object tested;
      try {
        tested = testMethod.invoke(handles, testArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Boolean false is passed as the default to the resolved call, whose result is returned.
      Object[] defaultArgs = MemberResolver.packArgs(Boolean.valueOf(false));
      Method defaultMethod = MemberResolver.methodOf(-6425081133775890030L, key);
      Object outcome;
      try {
        outcome = defaultMethod.invoke(tested, defaultArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Casting to Boolean and unboxing throws NullPointerException if the resolved call returned
      // null.
      return (Boolean) outcome;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns a modal, fixed-size frame that is at least 670 pixels wide.
   */
  private static SettingsFrame createFrame(long key, ClientSession2 session) {
    SettingsFrame settingsFrame =
      new SettingsFrame(key ^ 0x31ddb6e782e6L, session);
    // pack must run before getSize, or the size read next would not reflect the laid-out content.
    settingsFrame.pack();

    Dimension size = settingsFrame.getSize();
    // Only the width is clamped, and the packed height is kept: a packed width of 500 becomes 670,
    // while 800 stays 800.
    settingsFrame.setSize(Math.max(size.width,
                                   670), size.height);
    settingsFrame.setModal(true);
    settingsFrame.setResizable(false);
    return settingsFrame;
  }

  /**
   * Builds a modal ConfirmationDialog titled from a resolved text. Unless key is zero or negative,
   * it applies a minimum size of 800 by 540 in scaled units, or hands the width to a resolved
   * method when the fallback flag is set.
   */
  private static @NotNull ConfirmationDialog createDialog(ClientSession2 session, long key) {
    try {
      long dialogKey = key ^ 0x35f57cd78139L;
      // The split key is passed with session second, between the int part and the two char parts,
      // as the constructor expects.
      int dialogKeyHigh = (int) (dialogKey >>> 32);
      int dialogKeyMid = (int) (dialogKey << 32 >>> 48);
      int dialogKeyLow = (int) (dialogKey << 48 >>> 48);
      long titleKey = key ^ 0x555a94d1d197L;
      ConfirmationDialog confirmationDialog =
        new ConfirmationDialog(dialogKeyHigh, session, (char) dialogKeyMid, (char) dialogKeyLow);
      confirmationDialog.setModal(true);

      // The title text is resolved by a static method from titleKey, a string from the decoded
      // table and an empty argument array.
      Object[] titleArgs = MemberResolver.packArgs(titleKey, decryptString(267251730 + 28887, 267251730 + 32169, (int) key),
                               new Object[0]);
      Method titleMethod = MemberResolver.methodOf(2416750684263400105L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      confirmationDialog.setTitle(title);

      // The dialog is packed before its preferred size is read, so the size reflects the laid-out
      // content.
      confirmationDialog.pack();

      boolean fallback = FeatureFlags.isFallback();
      Dimension preferredSize =
        confirmationDialog.getPreferredSize();
      // JBUI.scale adjusts for display scaling; at scale 1, a preferred size of 600 by 700 becomes
      // 800 by 700.
      preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
      preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);

      // A zero or negative key returns the dialog packed and titled, but with none of the size
      // adjustments below.
      if (key <= 0L) {
        return confirmationDialog;
      }
      int width = preferredSize.width;
      // Without the fallback, the clamped size is applied and the window's minimum is set through
      // JBDimension, which is also scaled, so the user cannot shrink it below the clamped
      // defaults.
      if (!fallback) {
        confirmationDialog.setSize(width, preferredSize.height);
        confirmationDialog.getWindow()
          .setMinimumSize(new JBDimension(800, 540));
        return confirmationDialog;
      }

      // With the fallback, only the width is passed to a resolved static method, and the dialog's
      // own size is left as packed.
      Object[] widthArgs = MemberResolver.packArgs(width);
      Method widthMethod = MemberResolver.methodOf(2549562234439871551L, key);
      try {
        widthMethod.invoke(null, widthArgs);
        return confirmationDialog;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Fetches a message for the session through a static method that takes the split messageKey
   * followed by the session.
   */
  static @Nls @NotNull String getMessage(long key, ClientSession2 session) {
    try {
      long messageKey = key ^ 0x27d35200dadbL;
      int messageKeyHigh = (int) (messageKey >>> 32);
      int messageKeyMid = (int) (messageKey << 32 >>> 48);
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      Object[] messageArgs = MemberResolver.packArgs(messageKeyHigh, (char) messageKeyMid, (char) messageKeyLow, session);
      Method messageMethod = MemberResolver.methodOf(-7499175531602807962L, key);
      String message;
      try {
        message = (String) messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // For a non-negative key, a null message triggers a resolved call with code 1; the single
      // int argument matches the parameter list of fail.
      if (key >= 0L && message == null) {
        Object[] failArgs = MemberResolver.packArgs(1);
        Method failMethod = MemberResolver.methodOf(-7635609957597341354L, key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return message;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Asks a yes/no question and returns true only when the accept button was chosen. All four texts
   * come from the same resolved method and textKey, differing only in the decoded string passed to
   * it.
   */
  private static boolean showConfirmation(Component parentComponent, int keyHigh, char keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long textKey = key ^ 0x5a17be44f060L;
      String fullProductName =
        ApplicationNamesInfo.getInstance().getFullProductName();

      Object[] messageArgs = MemberResolver.packArgs(textKey,
                                 decryptString(628873860 - (char) -26267, -628873860 - -(char) -28923, (int) key),
                                 new Object[0]);
      Method messageMethod = MemberResolver.methodOf(35196176616055646L, key);
      String messageText;
      try {
        messageText = (String) messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] titleArgs = MemberResolver.packArgs(textKey,
                               decryptString(628873860 - (char) -26264, 628873860 - 27585, (int) key),
                               new Object[]{});
      Method titleMethod = MemberResolver.methodOf(35196176616055646L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] acceptArgs = MemberResolver.packArgs(textKey,
                                decryptString(628873860 - (char) -26265, -628873860 - -(char) -22881, (int) key),
                                new Object[0]);
      Method acceptMethod = MemberResolver.methodOf(35196176616055646L, key);
      String acceptButtonText;
      try {
        acceptButtonText = (String) acceptMethod.invoke(null, acceptArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] cancelArgs = MemberResolver.packArgs(textKey,
                                decryptString(628873860 - (char) -26262, -628873860 - -(char) -30836, (int) key),
                                new Object[0]);
      Method cancelMethod = MemberResolver.methodOf(35196176616055646L, key);
      String cancelButtonText;
      try {
        cancelButtonText = (String) cancelMethod.invoke(null, cancelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The buttons are listed cancel first, then accept; show returns the text of the chosen
      // button.
      MessageDialogBuilder.Message message1 =
        new MessageDialogBuilder.Message(title, messageText);

      // Calling equals on acceptButtonText means a null return from show yields false rather than
      // an exception.
      return acceptButtonText.equals(message1
                                       .buttons(cancelButtonText,
                                                acceptButtonText)
                                       .show(null, parentComponent));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the filter produced by a static method that takes a derived key and the session.
   */
  static DialogFilter loadSettings(long key, ClientSession2 session) {
    try {
      Object[] filterArgs = MemberResolver.packArgs(key ^ 0x5bb66c80cbf8L, session);
      Method filterMethod = MemberResolver.methodOf(4313036273891917022L, key);
      try {
        return (DialogFilter) filterMethod.invoke(null, filterArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Passes a derived key and the session to a static method and discards any result.
   */
  static void performUpdate(ClientSession2 session, long key) {
    try {
      Object[] updateArgs = MemberResolver.packArgs(key ^ 0x34b7707ade2L, session);
      Method updateMethod = MemberResolver.methodOf(7461874422862862109L, key);
      try {
        updateMethod.invoke(null, updateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The derived key is passed split with session in second place, followed by the two char parts.
   */
  static void dispatch(ClientSession2 session, int keyHigh, char keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long dispatchKey = key ^ 0x4724838456ecL;
      Object[] dispatchArgs = MemberResolver.packArgs((int) (dispatchKey >>> 32), session, (char) (int) (dispatchKey << 32 >>> 48),
                                  (char) (int) (dispatchKey << 48 >>> 48));
      Method dispatchMethod = MemberResolver.methodOf(-6552590710790545721L, key);
      try {
        dispatchMethod.invoke(null, dispatchArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Never returns: it always throws IllegalStateException, with a message formatted from decoded
   * strings.
   */
  private static void fail(int code) {
    long key = 27997479911295L;
    boolean fallback = FeatureFlags.isFallback();
    String format = decryptString(-1411886040 - -11032, -1411886040 - 1927, (int) key);
    Object[] args = new Object[2];
    args[0] = decryptString(-1411886040 - -11035, 1411886040 - 1195, (int) key);
    // With the fallback flag set, args[1] stays null, and String.format renders it as the text
    // null. Otherwise code 1 selects one decoded string and any other code selects a different
    // one.
    if (!fallback) {
      if (code == 1) {
        args[1] = decryptString(-1411886040 - -11045, -1411886040 - 2956, (int) key);
      }
      else {
        args[1] = decryptString(-1411886040 - -11034, -1411886040 - -700, (int) key);
      }
    }
    throw new IllegalStateException(String.format(format, args));
  }

  // Decodes the table entry selected by i and key once and caches the result.
  private static String decryptString(int i, int off, int key) {
    // The cache slot is the low 16 bits of i, key and a constant XORed together. Once a slot is
    // filled, later calls that map to it return the cached string and ignore off.
    int hash = (i ^ key ^ 0x403a) & 0xffff;
    if (decryptedStrings[hash] == null) {
      char[] mString = encryptedStrings[hash].toCharArray();
      // The salt is chosen by a fixed table indexed by the low byte of the first stored char; the
      // default case covers only byte value 255.
      int salt =
        switch (mString[0] & 0xFF) {
          case 0 -> 244;
          case 1 -> 11;
          case 2 -> 216;
          case 3 -> 121;
          case 4 -> 36;
          case 5 -> 173;
          case 6 -> 162;
          case 7 -> 184;
          case 8 -> 180;
          case 9 -> 206;
          case 10 -> 104;
          case 11 -> 168;
          case 12 -> 227;
          case 13 -> 137;
          case 14 -> 71;
          case 15 -> 103;
          case 16 -> 246;
          case 17 -> 223;
          case 18 -> 211;
          case 19 -> 69;
          case 20 -> 177;
          case 21 -> 102;
          case 22 -> 222;
          case 23 -> 59;
          case 24 -> 109;
          case 25 -> 77;
          case 26 -> 46;
          case 27 -> 66;
          case 28 -> 188;
          case 29 -> 58;
          case 30 -> 189;
          case 31 -> 245;
          case 32 -> 81;
          case 33 -> 253;
          case 34 -> 133;
          case 35 -> 182;
          case 36 -> 166;
          case 37 -> 23;
          case 38 -> 163;
          case 39 -> 89;
          case 40 -> 132;
          case 41 -> 16;
          case 42 -> 213;
          case 43 -> 75;
          case 44 -> 72;
          case 45 -> 50;
          case 46 -> 220;
          case 47 -> 205;
          case 48 -> 92;
          case 49 -> 230;
          case 50 -> 80;
          case 51 -> 18;
          case 52 -> 100;
          case 53 -> 47;
          case 54 -> 225;
          case 55 -> 145;
          case 56 -> 187;
          case 57 -> 4;
          case 58 -> 101;
          case 59 -> 195;
          case 60 -> 147;
          case 61 -> 204;
          case 62 -> 116;
          case 63 -> 91;
          case 64 -> 140;
          case 65 -> 151;
          case 66 -> 78;
          case 67 -> 224;
          case 68 -> 48;
          case 69 -> 194;
          case 70 -> 26;
          case 71 -> 135;
          case 72 -> 112;
          case 73 -> 1;
          case 74 -> 215;
          case 75 -> 167;
          case 76 -> 110;
          case 77 -> 209;
          case 78 -> 108;
          case 79 -> 87;
          case 80 -> 139;
          case 81 -> 124;
          case 82 -> 233;
          case 83 -> 63;
          case 84 -> 202;
          case 85 -> 183;
          case 86 -> 99;
          case 87 -> 8;
          case 88 -> 190;
          case 89 -> 90;
          case 90 -> 154;
          case 91 -> 61;
          case 92 -> 41;
          case 93 -> 19;
          case 94 -> 45;
          case 95 -> 191;
          case 96 -> 200;
          case 97 -> 105;
          case 98 -> 60;
          case 99 -> 20;
          case 100 -> 126;
          case 101 -> 44;
          case 102 -> 123;
          case 103 -> 214;
          case 104 -> 236;
          case 105 -> 165;
          case 106 -> 88;
          case 107 -> 120;
          case 108 -> 186;
          case 109 -> 56;
          case 110 -> 33;
          case 111 -> 6;
          case 112 -> 248;
          case 113 -> 122;
          case 114 -> 158;
          case 115 -> 86;
          case 116 -> 134;
          case 117 -> 10;
          case 118 -> 150;
          case 119 -> 156;
          case 120 -> 237;
          case 121 -> 31;
          case 122 -> 9;
          case 123 -> 125;
          case 124 -> 221;
          case 125 -> 43;
          case 126 -> 51;
          case 127 -> 149;
          case 128 -> 21;
          case 129 -> 65;
          case 130 -> 226;
          case 131 -> 242;
          case 132 -> 146;
          case 133 -> 12;
          case 134 -> 114;
          case 135 -> 68;
          case 136 -> 84;
          case 137 -> 39;
          case 138 -> 106;
          case 139 -> 3;
          case 140 -> 192;
          case 141 -> 152;
          case 142 -> 232;
          case 143 -> 171;
          case 144 -> 136;
          case 145 -> 193;
          case 146 -> 176;
          case 147 -> 249;
          case 148 -> 240;
          case 149 -> 83;
          case 150 -> 229;
          case 151 -> 73;
          case 152 -> 169;
          case 153 -> 197;
          case 154 -> 141;
          case 155 -> 181;
          case 156 -> 54;
          case 157 -> 142;
          case 158 -> 79;
          case 159 -> 76;
          case 160 -> 164;
          case 161 -> 131;
          case 162 -> 174;
          case 163 -> 250;
          case 164 -> 143;
          case 165 -> 138;
          case 166 -> 203;
          case 167 -> 113;
          case 168 -> 0;
          case 169 -> 129;
          case 170 -> 62;
          case 171 -> 29;
          case 172 -> 210;
          case 173 -> 251;
          case 174 -> 144;
          case 175 -> 170;
          case 176 -> 235;
          case 177 -> 27;
          case 178 -> 64;
          case 179 -> 15;
          case 180 -> 32;
          case 181 -> 22;
          case 182 -> 7;
          case 183 -> 155;
          case 184 -> 52;
          case 185 -> 97;
          case 186 -> 228;
          case 187 -> 118;
          case 188 -> 2;
          case 189 -> 207;
          case 190 -> 196;
          case 191 -> 35;
          case 192 -> 49;
          case 193 -> 208;
          case 194 -> 67;
          case 195 -> 37;
          case 196 -> 13;
          case 197 -> 153;
          case 198 -> 94;
          case 199 -> 148;
          case 200 -> 179;
          case 201 -> 241;
          case 202 -> 198;
          case 203 -> 70;
          case 204 -> 38;
          case 205 -> 199;
          case 206 -> 115;
          case 207 -> 119;
          case 208 -> 159;
          case 209 -> 74;
          case 210 -> 218;
          case 211 -> 212;
          case 212 -> 5;
          case 213 -> 14;
          case 214 -> 17;
          case 215 -> 201;
          case 216 -> 34;
          case 217 -> 40;
          case 218 -> 243;
          case 219 -> 128;
          case 220 -> 93;
          case 221 -> 178;
          case 222 -> 85;
          case 223 -> 254;
          case 224 -> 238;
          case 225 -> 98;
          case 226 -> 172;
          case 227 -> 252;
          case 228 -> 55;
          case 229 -> 24;
          case 230 -> 53;
          case 231 -> 96;
          case 232 -> 217;
          case 233 -> 219;
          case 234 -> 30;
          case 235 -> 95;
          case 236 -> 175;
          case 237 -> 28;
          case 238 -> 57;
          case 239 -> 161;
          case 240 -> 111;
          case 241 -> 185;
          case 242 -> 42;
          case 243 -> 234;
          case 244 -> 160;
          case 245 -> 157;
          case 246 -> 130;
          case 247 -> 255;
          case 248 -> 117;
          case 249 -> 127;
          case 250 -> 82;
          case 251 -> 231;
          case 252 -> 25;
          case 253 -> 107;
          case 254 -> 239;
          default -> 247;
        };
      // k1 comes from the low byte of off XOR key minus the salt, and k2 from the second byte,
      // each wrapped into 0-255. For example, mixed 0x1234 with salt 64 gives k1 = 52 - 64 + 256 =
      // 244 and k2 = 18 - 64 + 256 = 210.
      int mixed = off ^ key;
      int k1 = (mixed & 0xFF) - salt;
      if (k1 < 0) {
        k1 += 256;
      }
      int k2 = ((mixed & 0xFFFF) >>> 8) - salt;
      if (k2 < 0) {
        k2 += 256;
      }
      // Even positions use k1 and odd positions use k2. After each XOR, that lane's key is rotated
      // right by 3 within 8 bits and mixed with the char just produced, so each output depends on
      // all earlier ones in its lane; for example, 244 (0xF4) rotates to 0x9E before the mix.
      for (int j = 0; j < mString.length; j++) {
        if (j % 2 == 0) {
          mString[j] ^= k1;
          k1 = ((k1 >>> 3 | k1 << 5) ^ mString[j]) & 0xFF;
        }
        else {
          mString[j] ^= k2;
          k2 = ((k2 >>> 3 | k2 << 5) ^ mString[j]) & 0xFF;
        }
      }
      // Interning and storing the result means each slot is decoded only once for the life of the
      // class.
      decryptedStrings[hash] = new String(mString).intern();
    }
    return decryptedStrings[hash];
  }

  /**
   * The generic cast is unchecked, so any throwable, including a checked one, is thrown unwrapped
   * without being declared. The RuntimeException return type lets callers write throw
   * sneakyThrow(t), so the compiler treats that branch as ending, even though the method never
   * returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Filled once by the static initializer and only read afterwards, by decryptString.
   */
  private static final String[] encryptedStrings;
  /**
   * Parallel cache of the same length as the encoded table, filled lazily by decryptString.
   */
  private static final String[] decryptedStrings;

  // Builds the encoded string table from two length-prefixed chunk sequences.
  static {
    // Holds the nine entries produced across both chunk sequences.
    String[] decoded = new String[9];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    // The first sequence starts with a chunk length of 21 and XOR key 92; pos starts at -1 because
    // the loop increments it before every read.
    char chunkLength = '\u0015';
    int pos = -1;
    int xorKey = 92;
    boolean secondPart = false;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask cycles through seven values by position within the chunk, and each char is
        // XORed with xorKey ^ mask; for example, position 0 of the first sequence uses 92 ^ 11 =
        // 87.
        switch (j % 7) {
          case 0:
            mask = 11;
            break;
          case 1:
            mask = 64;
            break;
          case 2:
            mask = 78;
            break;
          case 3:
            mask = 16;
            break;
          case 4:
            mask = 56;
            break;
          case 5:
            mask = 64;
            break;
          default:
            mask = 104;
            break;
        }
        chars[j] = (char) (chars[j] ^ (xorKey ^ mask));
        j++;
      }
      while (j < chars.length);

      decoded[count++] = new String(chars).intern();
      // After each chunk, the next char of data holds the length of the following chunk; the pos++
      // at the top of the loop then steps past that length char.
      pos += chunkLength;
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      // The second sequence is the last, so finishing it ends the loop; finishing the first
      // switches to the second.
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = ""
        .length();
      // The second sequence uses a starting chunk length of 19 and XOR key 73.
      chunkLength = '\u0013';
      pos = -1;
      xorKey = 73;
      secondPart = true;
    }

    // Publishes the table and an empty cache of the same size, so decryptString starts with every
    // slot undecoded.
    encryptedStrings = decoded;
    decryptedStrings = new String[9];
  }
}
