/*
 * A Swing panel on a GridBagLayout that may show two checkboxes, then a row holding an arrow icon
 * label and a small HTML pane, and below it an HTML pane that starts hidden. The constructor
 * decides whether the panel is filled at all, from NotificationUtil.isDisabled, a session
 * comparison made through license_ and, in one branch, application info. It records the outcome in
 * boolean fields written through resolved Field objects. Callers then read the user's choices
 * through isSubscriptionSelected, isTipsSelected and collectTips, and register Runnables with
 * addCallback that run each time the toggle fires. Labels and keys come from a lazily decoded
 * string table, and every checked failure is rethrown unchecked through rethrow.
 */
package com.intellij.ide.dialog;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import com.jetbrains.codeWithMe.model.MemberResolver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Package-private panel; most field access and calls inside it go through MemberResolver lookups
 * keyed by a numeric id and the long key passed in, so the key must match the one the lookups
 * expect.
 */
class SubscriptionPanel extends JPanel {
  /**
   * Looks up a JBColor registered under a name taken from the string table, falling back to a
   * fixed light and dark blue pair. The table index depends on the low 32 bits of privateKey_,
   * because decodeString XORs its first and third arguments.
   */
  @NotNull private static JBColor getNamedColor(long privateKey_) {
      try {
          String keyString = decodeString(-411166590 - -24862, -411166590 - 4249, (int) privateKey_);
          // Fallback pair: 0x2470b3 in light themes and DarculaColors.BLUE under Darcula.
          JBColor defaultColor = new JBColor(new Color(0x2470b3), DarculaColors.BLUE);
          final JBColor color = JBColor.namedColor(keyString, defaultColor);
          // The resolved fallback method runs only when the key is non-negative and no color came
          // back; for a negative key a null color is returned as is.
          if (privateKey_ >= 0 && color == null) {
              Object[] failArgs = MemberResolver.packArgs(0);
              Method failMethod = MemberResolver.methodOf(230357618926453001L, privateKey_);
              try {
                  failMethod.invoke(null, failArgs);
              } catch (InvocationTargetException e) {
                  // Unwrapping InvocationTargetException lets the caller see the exception the
                  // target threw, not the reflection wrapper.
                  throw e.getTargetException();
              }
          }
          return color;
      }
      catch (Throwable e) {
          // rethrow never returns normally; the throw keyword here only tells the compiler that
          // this path ends.
          throw rethrow(e);
      }
  }

  /**
   * Labelled from a message formatted with a string that license_ gives for the session; added to
   * the layout only on some paths.
   */
  private final JCheckBox subscriptionCheckBox;
  /**
   * Labelled from a message with no arguments; like the other checkbox, it is created even when
   * the constructor returns early.
   */
  private final JCheckBox tipsCheckBox;
  /**
   * Runnables run in insertion order after each toggle; filled only through addCallback.
   */
  private final List<Runnable> callbacks;
  private boolean subscribed;
  private boolean enabled;
  private boolean visible;

  /**
   * Builds the checkbox labels, then decides from the session match and notification state whether
   * to lay out anything. An early return leaves an empty panel with its three flags false.
   * clientSession2 must be non-null, since equals is called on it.
   */
  SubscriptionPanel(ClientSessionManager license_, long privateKey, com.intellij.ide.coroutines.ClientSession2 clientSession2) {
    super(new GridBagLayout());
      try {
          // Each derived key is the caller's key XORed with a fixed constant; lngKey0 goes to
          // every message lookup below.
          long lngKey0 = privateKey ^ 0xcf44239d541L;
          long lngKey1 = privateKey ^ 0x56b3f72b9cd3L;
          // lngKey1 is split into its high 32 bits and two 16-bit halves of the low word. For
          // 0x0000AAAA_BBBBCCCC this gives 0x0000AAAA, then (char) 0xBBBB and (char) 0xCCCC.
          int intKey1a = (int) (lngKey1 >>> 32);
          int intKey1b = (int) (lngKey1 << 32 >>> 48);
          int intKey1c = (int) (lngKey1 << 48 >>> 48);
          long lngKey2 = privateKey ^ 0x5b83dbd4fba7L;
          long lngKey3 = privateKey ^ 0xa62a24aa931L;
          int intKey3a = (int) (lngKey3 >>> 32);
          int intKey3b = (int) (lngKey3 << 32 >>> 48);
          int intKey3c = (int) (lngKey3 << 48 >>> 48);
          long lngKey4 = privateKey ^ 0x369437ba8cbfL;
          long lngKey5 = privateKey ^ 0x4e127d791312L;

          // All three flags are cleared before any early return, so a panel abandoned below
          // reports false for each of them.
          MemberResolver.fieldOf(2851022440288842280L, privateKey).setBoolean(this, false);
          MemberResolver.fieldOf(2850950432593037481L, privateKey).setBoolean(this, false);
          // Read once and reused for every branch below, so the constructor sees a single
          // consistent value.
          boolean disabled = NotificationUtil.isDisabled();
          MemberResolver.fieldOf(2850834165170064780L, privateKey).setBoolean(this, false);

          // Created before any early return, so addCallback and the toggle always find a list,
          // even on an empty panel.
          this.callbacks = new ArrayList<>();

          // The message lookup gets lngKey0, a decoded key and a one-element argument array
          // holding the string that license_ returns for clientSession2.
          String argKey0 = decodeString(-653908230 - - 13831, -653908230 - 4889, (int) privateKey);
          Object[] formatArgs0 = new Object[1];
          Object[] nameArgs = MemberResolver.packArgs(clientSession2);
          Method nameMethod = MemberResolver.methodOf(2694570964473495597L, privateKey);
          String result0;
          try {
              result0 = (String) nameMethod.invoke(license_, nameArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
          formatArgs0[0] = result0;
          Object[] messageArgs0 = MemberResolver.packArgs(lngKey0, argKey0, formatArgs0);
          Method messageMethod0 = MemberResolver.methodOf(2692128242648467071L, privateKey);
          String arg0;
          try {
              arg0 = (String) messageMethod0.invoke(null, messageArgs0);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          this.subscriptionCheckBox = new JCheckBox(arg0);

          // Second message key, this time with an empty argument array.
          String argKey1 = decodeString(-653908230 - - 13832, 653908230 - 12928, (int) privateKey);
          Object[] messageArgs1 = MemberResolver.packArgs(lngKey0, argKey1, new Object[0]);
          Method messageMethod1 = MemberResolver.methodOf(2692128242648467071L, privateKey);
          String result1;
          try {
              result1 = (String) messageMethod1.invoke(null, messageArgs1);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          this.tipsCheckBox = new JCheckBox(result1);

          // Stays true unless the application-info branch below reads otherwise.
          boolean subscriptionTipsAvailable = true;

          // Asks license_ for a session using the split parts of lngKey1; the match below compares
          // it with the session passed in.
          Object[] sessionArgs = MemberResolver.packArgs(intKey1a, (char) intKey1b, (char) intKey1c);
          Method sessionMethod = MemberResolver.methodOf(2695702862208182064L, privateKey);
          com.intellij.ide.coroutines.ClientSession2 session;
          try {
              session = (com.intellij.ide.coroutines.ClientSession2) sessionMethod.invoke(license_, sessionArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
          boolean matches = clientSession2.equals(session);

          // Matching session while notifications are disabled: the layout depends on application
          // info. In every other case the match must hold, rechecked through license_ when
          // disabled, or construction stops.
          if (disabled && matches) {
              Object[] infoArgs = MemberResolver.packArgs(lngKey2);
              Method infoMethod = MemberResolver.methodOf(2851746299375323257L, privateKey);
              ApplicationInfoEx info;
              try {
                  // The resolved static call gets lngKey2 and returns the application info used
                  // below.
                  info = (ApplicationInfoEx) infoMethod.invoke(null, infoArgs);
              } catch (InvocationTargetException e) {
                  throw e.getTargetException();
              }
              // With a negative key this whole block does nothing, so no flag is set and tips stay
              // available.
              if (privateKey >= 0) {
                  // Without a subscription form id the panel stays empty and all flags stay false.
                  if (info.getSubscriptionFormId() == null) return;
                  subscriptionTipsAvailable = info.areSubscriptionTipsAvailable();
                  MemberResolver.fieldOf(2850834165170064780L, privateKey).setBoolean(this, true);
              }
          }
          else {
              // When disabled but the sessions differ, a second resolved check on license_ may
              // still accept this session; when not disabled, the equals result stands.
              if (disabled) {
                  Object[] matchArgs = MemberResolver.packArgs(intKey3a, (char) intKey3b, (char) intKey3c, clientSession2);
                  Method matchMethod = MemberResolver.methodOf(2790659718230792020L, privateKey);
                  try {
                      matches = (Boolean) matchMethod.invoke(license_, matchArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
              }
              // A failed match leaves the panel empty; the checkboxes exist but are never added.
              if (!matches) return;
              MemberResolver.fieldOf(2850834165170064780L, privateKey).setBoolean(this, true);
          }

          // Each row fills the width, anchored top-left, with weight 1.0 on x.
          GridBag bag = new GridBag()
                  .setDefaultAnchor(GridBagConstraints.NORTHWEST)
                  .setDefaultWeightX(1.0)
                  .setDefaultFill(GridBagConstraints.HORIZONTAL);

          // Checkboxes appear only for a negative key or when disabled. Example: key -5 and not
          // disabled gives addTopCheckBox false, so only the second checkbox is added. Key 5 and
          // disabled uses subscriptionTipsAvailable.
          if (privateKey < 0 || disabled) {
              boolean addTopCheckBox = privateKey >= 0 ? subscriptionTipsAvailable : disabled;
              if (addTopCheckBox) {
                  // Top checkbox, read through a resolved field, with a 15-pixel gap below; the
                  // matching flag is set only when it is actually added.
                  add((JCheckBox) MemberResolver.fieldOf(2851672117303474987L, privateKey).get(this), bag.nextLine().insetBottom(15));
                  MemberResolver.fieldOf(2851022440288842280L, privateKey).setBoolean(this, true);
              }
              // This checkbox is always added once the block is entered, and its flag is set with
              // it.
              add((JCheckBox) MemberResolver.fieldOf(2851897238225874047L, privateKey).get(this), bag.nextLine());
              MemberResolver.fieldOf(2850950432593037481L, privateKey).setBoolean(this, true);
          }

          // Third message, turned into an HTML pane with lngKey4; this pane becomes the hidden row
          // under the toggle.
          String argKey2 = decodeString(-653908230 - - 13833, -653908230 - - 6761, (int) privateKey);
          Object[] messageArgs2 = MemberResolver.packArgs(lngKey0, argKey2, new Object[0]);
          Method messageMethod2 = MemberResolver.methodOf(2692128242648467071L, privateKey);
          Object result2;
          try {
              result2 = messageMethod2.invoke(null, messageArgs2);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
          Object[] paneArgs0 = MemberResolver.packArgs(lngKey4, result2);
          Method paneMethod0 = MemberResolver.methodOf(2851773163370263806L, privateKey);
          JEditorPane linkPane;
          try {
              linkPane = (JEditorPane) paneMethod0.invoke(null, paneArgs0);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          // Hyperlink activations in this pane go to BrowserHyperlinkListener.
          linkPane.addHyperlinkListener(new BrowserHyperlinkListener());
          // Hidden until the toggle writes true into expanded.
          linkPane.setVisible(false);

          // A mutable holder the lambda can capture; the toggle and the ActionDetail listener
          // share it.
          AtomicBoolean expanded = new AtomicBoolean(false);

          // Fourth message, shown beside the arrow label.
          String argKey3 = decodeString(-653908230 - - 13834, -653908230 - - 21164, (int) privateKey);
          Object[] messageArgs3 = MemberResolver.packArgs(lngKey0, argKey3, new Object[0]);
          Method messageMethod3 = MemberResolver.methodOf(2692128242648467071L, privateKey);
          Object result3;
          try {
              result3 = messageMethod3.invoke(null, messageArgs3);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
          Object[] paneArgs1 = MemberResolver.packArgs(lngKey4, result3);
          Method paneMethod1 = MemberResolver.methodOf(2851773163370263806L, privateKey);
          JEditorPane detailPane;
          try {
              detailPane = (JEditorPane) paneMethod1.invoke(null, paneArgs1);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          // ActionDetail receives the panel, the shared state and the hidden pane, so link clicks
          // in this pane can act on them.
          detailPane.addHyperlinkListener(new ActionDetail(this, expanded, linkPane));
          detailPane.setFont(JBUI.Fonts.smallFont());

          // Flips the expanded state, shows or hides the details pane and notifies the callbacks.
          Runnable toggle = () -> {
              try {
                  // The lookups inside the lambda use this fixed key, not the constructor's key.
                  long lngKey = 133193364036936L;
                  boolean enabled1 = NotificationUtil.isEnabled();
                  boolean value;
                  Object[] getArgs = MemberResolver.emptyArgs();
                  Method getMethod = MemberResolver.methodOf(6697927000462668480L, lngKey);
                  try {
                      value = (Boolean) getMethod.invoke(expanded, getArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  // The state is inverted only when NotificationUtil.isEnabled returns false;
                  // otherwise the same value is written back and visibility does not change.
                  // Example: expanded false and enabled1 false gives value true, and the pane is
                  // shown.
                  if (!enabled1) value = !value;
                  Object[] setArgs = MemberResolver.packArgs(value);
                  Method setMethod = MemberResolver.methodOf(6644874035591389613L, lngKey);
                  try {
                      setMethod.invoke(expanded, setArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  Object[] getArgs1 = MemberResolver.emptyArgs();
                  Method getMethod1 = MemberResolver.methodOf(6697927000462668480L, lngKey);
                  boolean expandedNow;
                  try {
                      expandedNow = (Boolean) getMethod1.invoke(expanded, getArgs1);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  // Visibility follows the value read back after the write. The callbacks, read
                  // through a resolved field, then run after every toggle, even when the state did
                  // not change.
                  linkPane.setVisible(expandedNow);
                  ((List) MemberResolver.fieldOf(6835732318962369204L, lngKey).get(this)).forEach((Consumer<Runnable>) Runnable::run);
              }
              catch (Throwable ex) {
                  // Any failure inside the toggle reaches its caller unchecked.
                  throw rethrow(ex);
              }
          };

          // The icon label is built by a resolved static method from a null first argument, the
          // down-arrow icon, lngKey5 and the toggle runnable.
          Object[] labelArgs = MemberResolver.packArgs(null, AllIcons.General.ArrowDown, lngKey5, toggle);
          Method labelMethod = MemberResolver.methodOf(2819151741351278772L, privateKey);
          IconLabel toggleLabel;
          try {
              toggleLabel = (IconLabel) labelMethod.invoke(null, labelArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          // The arrow label sits left of the detail pane in one horizontal row.
          Box box = JBBox.createHorizontalBox();
          box.add(toggleLabel);
          box.add(detailPane);

          // The toggle row gets a 15-pixel top gap, and the hidden pane goes on the next line with
          // 10 pixels.
          add(box, bag.nextLine().insetTop(15));
          add(linkPane, bag.nextLine().insetTop(10));
      }
      catch (Throwable e) {
          throw rethrow(e);
      }
  }

  /**
   * Starts from a boolean flag read through a resolved field. Only when the key is positive and
   * notifications are disabled does it consult a checkbox, and only if the flag is true. Example:
   * key 7, disabled, flag true, box unchecked returns false. With key 0 the checkbox is never
   * read.
   */
  boolean isSubscriptionSelected(long privateKey_) {
      try {
          long privateKey = privateKey_;
          boolean disabled = NotificationUtil.isDisabled();
          boolean result = MemberResolver.fieldOf(5457146496438574595L, privateKey).getBoolean(this);

          if (privateKey > 0) {
              if (disabled) {
                  if (!result) return false;
                  result = ((JCheckBox) MemberResolver.fieldOf(5456212859822937856L, privateKey).get(this)).isSelected();
              }
          }

          // Both paths return result, so when disabled the answer is the flag or the checkbox
          // state chosen above.
          if (disabled) {
              if (!result) return false;
              return true;
          }

          return result;
      }
      catch (Throwable e) {
          throw rethrow(e);
      }
  }

  /**
   * Mirrors isSubscriptionSelected, but the gate is NotificationUtil.isEnabled being false.
   * Example: key 4, not enabled, flag true returns the checkbox's selection. When enabled, the
   * flag alone decides.
   */
  boolean isTipsSelected(long privateKey_) {
      try {
          long privateKey = privateKey_;

          boolean enabled = NotificationUtil.isEnabled();
          boolean result = MemberResolver.fieldOf(-3589383049406144234L, privateKey).getBoolean(this);

          if (privateKey > 0) {
              if (!enabled) {
                  if (!result) return false;
                  result = ((JCheckBox) MemberResolver.fieldOf(-3590329739073813056L, privateKey).get(this)).isSelected();
              }
          }
          if (enabled) {
              if (!result) return false;
              return true;
          }
          return result;
      }
      catch (Throwable e) {
          throw rethrow(e);
      }
  }

  /**
   * Invokes a resolved method with runnable_ on the object held in a resolved field; each call
   * adds one more invocation target, with no check against duplicates in this code.
   */
  void addCallback(Runnable runnable_, long privateKey_) {
      try {
          long privateKey = privateKey_;
          Object callbacks = MemberResolver.fieldOf(7020836753059872006L, privateKey).get(this);
          Object[] addArgs = MemberResolver.packArgs(runnable_);
          Method addMethod = MemberResolver.methodOf(7178187449538133694L, privateKey);
          try {
              addMethod.invoke(callbacks, addArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
      }
      catch (Throwable e) {
          throw rethrow(e);
      }
  }

  /**
   * Returns null when a resolved flag is false, otherwise a list of decoded strings that may be
   * empty. When notifications are not disabled, the list is always empty.
   */
  @Nullable
  List collectTips(long privateKey_) {
      try {
          long privateKey = privateKey_;
          long lngKey0 = privateKey ^ 0x3053f25aefe4L;
          long lngKey1 = privateKey ^ 0x2f3f1a906a70L;
          boolean disabled = NotificationUtil.isDisabled();
          if (!MemberResolver.fieldOf(-6602432236032569789L, privateKey).getBoolean(this)) return null;
          List tips = new ArrayList();

          Object[] checkArgs0 = MemberResolver.packArgs(lngKey0);
          Method checkMethod0 = MemberResolver.methodOf(-6466828131595595632L, privateKey);
          boolean subscriptionTipsEnabled;
          try {
              // A resolved instance method on this, called with lngKey0, gives the first answer.
              subscriptionTipsEnabled = (Boolean) checkMethod0.invoke(this, checkArgs0);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          // For a non-negative key, the first answer adds one entry, and a second resolved check
          // with lngKey1 replaces it. Example: key 3, disabled, first true and second false gives
          // one entry.
          if (privateKey >= 0 && disabled) {
              if (subscriptionTipsEnabled) {
                  String argKey = decodeString(-1271641140 - - (char) -27906, -1271641140 - - 13997, (int) privateKey);
                  Object[] addArgs0 = MemberResolver.packArgs(argKey);
                  Method addMethod0 = MemberResolver.methodOf(-6436152681806759026L, privateKey);
                  try {
                      addMethod0.invoke(tips, addArgs0);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
              }
              Object[] checkArgs1 = MemberResolver.packArgs(lngKey1);
              Method checkMethod1 = MemberResolver.methodOf(-6466813665051056073L, privateKey);
              try {
                  subscriptionTipsEnabled = (Boolean) checkMethod1.invoke(this, checkArgs1);
              } catch (InvocationTargetException e) {
                  throw e.getTargetException();
              }
          }
          // For a negative key the first answer is still in place here. Example: key -1, disabled
          // and first answer true adds only this second entry.
          if (disabled && subscriptionTipsEnabled) {
              String argKey = decodeString(-1271641140 - - (char) -27907, 1271641140 - 16375, (int) privateKey);
              Object[] addArgs1 = MemberResolver.packArgs(argKey);
              Method addMethod1 = MemberResolver.methodOf(-6436152681806759026L, privateKey);
              try {
                  ((Boolean) addMethod1.invoke(tips, addArgs1)).booleanValue();
              } catch (InvocationTargetException e) {
                  throw e.getTargetException();
              }
          }

          // The list is new on every call, so callers may change it.
          return tips;
      }
      catch (Throwable e) {
          throw rethrow(e);
      }
  }

  /**
   * Wraps caller markup in an html document whose header carries CSS for the small font, the
   * disabled label color and a named link color.
   */
  private static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription long privateKey_, @NlsContexts.DetailedDescription String htmlString_) {
      try {
          long privateKey = privateKey_;
          // Derived key for the link color lookup; the tag name comes from the string table.
          long lngKey = privateKey ^ 0x1f4309c2a81fL;
          JEditorPane result = new SwingHelper.HtmlViewerBuilder().create();
          HtmlBuilder builder = new HtmlBuilder();

          String argKey0 = decodeString(-289664700 - - (char) -16268, 289664700 - 30907, (int) privateKey);
          HtmlChunk.Element tag = HtmlChunk.tag(argKey0);
          JBFont font = JBUI.Fonts.smallFont();
          Color labelDisabledForeground = UIUtil.getLabelDisabledForeground();
          Object[] colorArgs = MemberResolver.packArgs(lngKey);
          Method colorMethod = MemberResolver.methodOf(-6112160822103840281L, privateKey);
          JBColor linkColor;
          try {
              // The resolved static call receives lngKey and returns the color used for links in
              // the CSS.
              linkColor = (JBColor) colorMethod.invoke(null, colorArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }

          // The styling block is added as raw text inside the decoded tag, before the body.
          builder.append(tag.addRaw(UIUtil.getCssFontDeclaration(font, labelDisabledForeground, linkColor, null)));
          // htmlString_ goes in raw, without escaping, so its markup reaches the pane as written.
          builder.append(HtmlChunk.raw(htmlString_).wrapWith(HtmlChunk.body()));
          // The whole document is set at once; the pane is returned without hyperlink listeners,
          // which callers add.
          result.setText(builder.wrapWith(HtmlChunk.html()).toString());

          return result;
      }
      catch (Throwable e) {
          throw rethrow(e);
      }
  }

  /**
   * Returns the live ApplicationInfo when an Application exists. Otherwise it uses the shadow
   * instance only when NotificationUtil.isEnabled is false, and returns null when it is true. The
   * cast assumes the instance implements ApplicationInfoEx.
   */
  private static ApplicationInfoEx getApplicationInfo(long privateKey_) {
    ApplicationInfo info;
    boolean enabled = NotificationUtil.isEnabled();
    if (ApplicationManager.getApplication() != null) info = ApplicationInfo.getInstance();
      else info = null;

    if (!enabled && info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }

    return (ApplicationInfoEx) info;
  }

  /**
   * Always throws IllegalStateException, with a message formatted from three table strings under a
   * fixed key; the argument does not enter the message.
   */
  private static void fail(int i) {
    long lngKey = 134184719733737L;
    String message = String.format(decodeString(1351462770 - 1166, -1351462770 - - 11276, (int) lngKey), decodeString(1351462770 - 1165, -1351462770 - 16905, (int) lngKey), decodeString(1351462770 - 1164, 1351462770 + 6359, (int) lngKey));
    throw new IllegalStateException(message);
  }

    /**
     * Returns the exception it is given, unchanged.
     */
    private static IllegalStateException unwrapState(IllegalStateException holder) {
        return holder;
    }

    /**
     * Filled once by the static initializer with 11 entries; decodeString reads an entry only on
     * its first request.
     */
    private static final String[] encodedStrings;
    /**
     * Same size as encodedStrings; a null slot means the entry has not been decoded yet.
     */
    private static final String[] decodedStrings;

    // Decrypts an entry of the string table on first use and caches it.
    private static String decodeString(int keyA, int keyB, int keyC) {
        // The index is the low 16 bits of keyA ^ keyC ^ 0x7905 and must fall within the 11 table
        // slots, or the array access throws.
        int index = (keyA ^ keyC ^ 0x7905) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift = 0;
            // The low byte of the first char selects a shift from this table. Cases cover 0
            // through 254, so only 255 reaches the default.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 146;
                    break;
                case 1:
                    shift = 104;
                    break;
                case 2:
                    shift = 17;
                    break;
                case 3:
                    shift = 56;
                    break;
                case 4:
                    shift = 109;
                    break;
                case 5:
                    shift = 178;
                    break;
                case 6:
                    shift = 83;
                    break;
                case 7:
                    shift = 239;
                    break;
                case 8:
                    shift = 147;
                    break;
                case 9:
                    shift = 106;
                    break;
                case 10:
                    shift = 140;
                    break;
                case 11:
                    shift = 127;
                    break;
                case 12:
                    shift = 84;
                    break;
                case 13:
                    shift = 158;
                    break;
                case 14:
                    shift = 219;
                    break;
                case 15:
                    shift = 181;
                    break;
                case 16:
                    shift = 15;
                    break;
                case 17:
                    shift = 212;
                    break;
                case 18:
                    shift = 49;
                    break;
                case 19:
                    shift = 186;
                    break;
                case '\u0014':
                    shift = 235;
                    break;
                case 21:
                    shift = 93;
                    break;
                case 22:
                    shift = 73;
                    break;
                case 23:
                    shift = 143;
                    break;
                case 24:
                    shift = 216;
                    break;
                case 25:
                    shift = 172;
                    break;
                case 26:
                    shift = 243;
                    break;
                case 27:
                    shift = 72;
                    break;
                case 28:
                    shift = 196;
                    break;
                case 29:
                    shift = 222;
                    break;
                case '\u001e':
                    shift = 153;
                    break;
                case 31:
                    shift = 213;
                    break;
                case ' ':
                    shift = 55;
                    break;
                case '!':
                    shift = 228;
                    break;
                case '\"':
                    shift = 233;
                    break;
                case '#':
                    shift = 122;
                    break;
                case '$':
                    shift = 41;
                    break;
                case '%':
                    shift = 97;
                    break;
                case '&':
                    shift = 98;
                    break;
                case '\'':
                    shift = 58;
                    break;
                case '(':
                    shift = 36;
                    break;
                case ')':
                    shift = 107;
                    break;
                case '*':
                    shift = 251;
                    break;
                case '+':
                    shift = 184;
                    break;
                case ',':
                    shift = 3;
                    break;
                case '-':
                    shift = 200;
                    break;
                case '.':
                    shift = 120;
                    break;
                case '/':
                    shift = 205;
                    break;
                case '0':
                    shift = 74;
                    break;
                case '1':
                    shift = 38;
                    break;
                case '2':
                    shift = 46;
                    break;
                case '3':
                    shift = 10;
                    break;
                case '4':
                    shift = 252;
                    break;
                case '5':
                    shift = 187;
                    break;
                case '6':
                    shift = 68;
                    break;
                case '7':
                    shift = 26;
                    break;
                case '8':
                    shift = 7;
                    break;
                case '9':
                    shift = 40;
                    break;
                case ':':
                    shift = 28;
                    break;
                case ';':
                    shift = 236;
                    break;
                case '<':
                    shift = 217;
                    break;
                case '=':
                    shift = 182;
                    break;
                case '>':
                    shift = 42;
                    break;
                case '?':
                    shift = 173;
                    break;
                case '@':
                    shift = 254;
                    break;
                case 'A':
                    shift = 151;
                    break;
                case 'B':
                    shift = 164;
                    break;
                case 'C':
                    shift = 210;
                    break;
                case 'D':
                    shift = 105;
                    break;
                case 'E':
                    shift = 78;
                    break;
                case 'F':
                    shift = 115;
                    break;
                case 'G':
                    shift = 218;
                    break;
                case 'H':
                    shift = 63;
                    break;
                case 'I':
                    shift = 112;
                    break;
                case 'J':
                    shift = 90;
                    break;
                case 'K':
                    shift = 199;
                    break;
                case 'L':
                    shift = 1;
                    break;
                case 'M':
                    shift = 0;
                    break;
                case 'N':
                    shift = 193;
                    break;
                case 'O':
                    shift = 103;
                    break;
                case 'P':
                    shift = 249;
                    break;
                case 'Q':
                    shift = 188;
                    break;
                case 'R':
                    shift = 114;
                    break;
                case 'S':
                    shift = 137;
                    break;
                case 'T':
                    shift = 148;
                    break;
                case 'U':
                    shift = 48;
                    break;
                case 'V':
                    shift = 22;
                    break;
                case 'W':
                    shift = 242;
                    break;
                case 'X':
                    shift = 37;
                    break;
                case 'Y':
                    shift = 180;
                    break;
                case 'Z':
                    shift = 89;
                    break;
                case 91:
                    shift = 250;
                    break;
                case '\\':
                    shift = 111;
                    break;
                case ']':
                    shift = 5;
                    break;
                case '^':
                    shift = 45;
                    break;
                case '_':
                    shift = 14;
                    break;
                case '`':
                    shift = 54;
                    break;
                case 'a':
                    shift = 214;
                    break;
                case 'b':
                    shift = 57;
                    break;
                case 'c':
                    shift = 154;
                    break;
                case 'd':
                    shift = 162;
                    break;
                case 'e':
                    shift = 170;
                    break;
                case 'f':
                    shift = 160;
                    break;
                case 'g':
                    shift = 117;
                    break;
                case 'h':
                    shift = 110;
                    break;
                case 'i':
                    shift = 156;
                    break;
                case 'j':
                    shift = 102;
                    break;
                case 'k':
                    shift = 130;
                    break;
                case 'l':
                    shift = 150;
                    break;
                case 'm':
                    shift = 231;
                    break;
                case 'n':
                    shift = 190;
                    break;
                case 'o':
                    shift = 108;
                    break;
                case 'p':
                    shift = 126;
                    break;
                case 'q':
                    shift = 166;
                    break;
                case 'r':
                    shift = 248;
                    break;
                case 's':
                    shift = 32;
                    break;
                case 't':
                    shift = 191;
                    break;
                case 'u':
                    shift = 204;
                    break;
                case 'v':
                    shift = 155;
                    break;
                case 'w':
                    shift = 91;
                    break;
                case 'x':
                    shift = 20;
                    break;
                case 'y':
                    shift = 194;
                    break;
                case 'z':
                    shift = 246;
                    break;
                case '{':
                    shift = 247;
                    break;
                case '|':
                    shift = 43;
                    break;
                case '}':
                    shift = 51;
                    break;
                case '~':
                    shift = 240;
                    break;
                case 127:
                    shift = 47;
                    break;
                case 128:
                    shift = 123;
                    break;
                case 129:
                    shift = 69;
                    break;
                case 130:
                    shift = 65;
                    break;
                case 131:
                    shift = 202;
                    break;
                case 132:
                    shift = 100;
                    break;
                case 133:
                    shift = 177;
                    break;
                case 134:
                    shift = 136;
                    break;
                case 135:
                    shift = 157;
                    break;
                case 136:
                    shift = 77;
                    break;
                case 137:
                    shift = 135;
                    break;
                case 138:
                    shift = 215;
                    break;
                case 139:
                    shift = 192;
                    break;
                case 140:
                    shift = 238;
                    break;
                case 141:
                    shift = 82;
                    break;
                case 142:
                    shift = 141;
                    break;
                case 143:
                    shift = 34;
                    break;
                case 144:
                    shift = 8;
                    break;
                case 145:
                    shift = 207;
                    break;
                case 146:
                    shift = 116;
                    break;
                case 147:
                    shift = 165;
                    break;
                case 148:
                    shift = 176;
                    break;
                case 149:
                    shift = 255;
                    break;
                case 150:
                    shift = 129;
                    break;
                case 151:
                    shift = 121;
                    break;
                case 152:
                    shift = 12;
                    break;
                case 153:
                    shift = 229;
                    break;
                case 154:
                    shift = 18;
                    break;
                case 155:
                    shift = 92;
                    break;
                case 156:
                    shift = 138;
                    break;
                case 157:
                    shift = 139;
                    break;
                case 158:
                    shift = 133;
                    break;
                case 159:
                    shift = 227;
                    break;
                case 160:
                    shift = 185;
                    break;
                case 161:
                    shift = 31;
                    break;
                case 162:
                    shift = 52;
                    break;
                case 163:
                    shift = 88;
                    break;
                case 164:
                    shift = 167;
                    break;
                case 165:
                    shift = 61;
                    break;
                case 166:
                    shift = 244;
                    break;
                case 167:
                    shift = 27;
                    break;
                case 168:
                    shift = 25;
                    break;
                case 169:
                    shift = 118;
                    break;
                case 170:
                    shift = 211;
                    break;
                case 171:
                    shift = 125;
                    break;
                case 172:
                    shift = 175;
                    break;
                case 173:
                    shift = 189;
                    break;
                case 174:
                    shift = 168;
                    break;
                case 175:
                    shift = 44;
                    break;
                case 176:
                    shift = 174;
                    break;
                case 177:
                    shift = 87;
                    break;
                case 178:
                    shift = 113;
                    break;
                case 179:
                    shift = 128;
                    break;
                case 180:
                    shift = 11;
                    break;
                case 181:
                    shift = 16;
                    break;
                case 182:
                    shift = 221;
                    break;
                case 183:
                    shift = 195;
                    break;
                case 184:
                    shift = 144;
                    break;
                case 185:
                    shift = 29;
                    break;
                case 186:
                    shift = 201;
                    break;
                case 187:
                    shift = 124;
                    break;
                case 188:
                    shift = 62;
                    break;
                case 189:
                    shift = 24;
                    break;
                case 190:
                    shift = 76;
                    break;
                case 191:
                    shift = 234;
                    break;
                case 192:
                    shift = 66;
                    break;
                case 193:
                    shift = 197;
                    break;
                case 194:
                    shift = 50;
                    break;
                case 195:
                    shift = 35;
                    break;
                case 196:
                    shift = 23;
                    break;
                case 197:
                    shift = 245;
                    break;
                case 198:
                    shift = 81;
                    break;
                case 199:
                    shift = 30;
                    break;
                case 200:
                    shift = 19;
                    break;
                case 201:
                    shift = 208;
                    break;
                case 202:
                    shift = 232;
                    break;
                case 203:
                    shift = 237;
                    break;
                case 204:
                    shift = 149;
                    break;
                case 205:
                    shift = 142;
                    break;
                case 206:
                    shift = 99;
                    break;
                case 207:
                    shift = 152;
                    break;
                case 208:
                    shift = 163;
                    break;
                case 209:
                    shift = 95;
                    break;
                case 210:
                    shift = 80;
                    break;
                case 211:
                    shift = 224;
                    break;
                case 212:
                    shift = 169;
                    break;
                case 213:
                    shift = 59;
                    break;
                case 214:
                    shift = 171;
                    break;
                case 215:
                    shift = 6;
                    break;
                case 216:
                    shift = 131;
                    break;
                case 217:
                    shift = 71;
                    break;
                case 218:
                    shift = 119;
                    break;
                case 219:
                    shift = 179;
                    break;
                case 220:
                    shift = 134;
                    break;
                case 221:
                    shift = 203;
                    break;
                case 222:
                    shift = 2;
                    break;
                case 223:
                    shift = 159;
                    break;
                case 224:
                    shift = 86;
                    break;
                case 225:
                    shift = 101;
                    break;
                case 226:
                    shift = 220;
                    break;
                case 227:
                    shift = 145;
                    break;
                case 228:
                    shift = 132;
                    break;
                case 229:
                    shift = 39;
                    break;
                case 230:
                    shift = 209;
                    break;
                case 231:
                    shift = 183;
                    break;
                case 232:
                    shift = 253;
                    break;
                case 233:
                    shift = 241;
                    break;
                case 234:
                    shift = 96;
                    break;
                case 235:
                    shift = 206;
                    break;
                case 236:
                    shift = 67;
                    break;
                case 237:
                    shift = 225;
                    break;
                case 238:
                    shift = 85;
                    break;
                case 239:
                    shift = 33;
                    break;
                case 240:
                    shift = 94;
                    break;
                case 241:
                    shift = 226;
                    break;
                case 242:
                    shift = 53;
                    break;
                case 243:
                    shift = 230;
                    break;
                case 244:
                    shift = 223;
                    break;
                case 245:
                    shift = 9;
                    break;
                case 246:
                    shift = 64;
                    break;
                case 247:
                    shift = 60;
                    break;
                case 248:
                    shift = 70;
                    break;
                case 249:
                    shift = 75;
                    break;
                case 250:
                    shift = 161;
                    break;
                case 251:
                    shift = 198;
                    break;
                case 252:
                    shift = 21;
                    break;
                case 253:
                    shift = 4;
                    break;
                case 254:
                    shift = 13;
                    break;
                default:
                    shift = 79;
                    break;
            }
            // Both running keys come from keyB ^ keyC minus the shift, wrapped into 0..255.
            // Example: 0x1234 with shift 17 gives evenKey 0x34 - 17 = 35 and oddKey 0x12 - 17 = 1.
            int evenKey = (keyB ^ keyC) & 0xFF;
            evenKey = evenKey - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((keyB ^ keyC) & 0xFFFF) >>> 8;
            oddKey = oddKey - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each keep their own running key. After each char, that key is
            // rotated right by 3 bits within a byte and XORed with the decoded char, so every char
            // depends on the earlier chars of its parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] ^= evenKey;
                    evenKey = (((evenKey >>> 3) | (evenKey << 5)) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] ^= oddKey;
                    oddKey = (((oddKey >>> 3) | (oddKey << 5)) ^ chars[i]) & 0xFF;
                }
            }
            // The interned result is cached, so later calls with the same index return the same
            // instance without decoding again.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Builds the string table from two length-prefixed blocks; entries get their final decryption in decodeString.
    static {
        // Eleven slots: decodeString indexes them, and collectTips and other callers rely on them.
        String[] newEncodedStrings = new String[11];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        // The first block's length is 21; every later block's length is the char just before it.
        char blockSize = '\u0015';
        // Starts at -1 because the loop increments first, so the first block begins at 0 and later
        // increments step past each length char.
        int offset = -1;
        int seed = 86;
        boolean lastPart = false;
        // Runs two passes over two literals: first with seed 86, then with seed 34 and a first
        // block of 22, and stops after the second.
        while (true) {
            offset++;
            char[] chars = encoded.substring(offset, offset + blockSize).toCharArray();
            int i = 0;
            do {
                int mask;
                // The mask cycles through seven values by position. Example: position 8 gives 8 %
                // 7 = 1, mask 89, and the char is XORed with 86 ^ 89 = 15.
                switch (i % 7) {
                    case 0: {
                        mask = 43;
                        break;
                    }
                    case 1: {
                        mask = 89;
                        break;
                    }
                    case 2: {
                        mask = 10;
                        break;
                    }
                    case 3: {
                        mask = 37;
                        break;
                    }
                    case 4: {
                        mask = 54;
                        break;
                    }
                    case 5: {
                        mask = 50;
                        break;
                    }
                    default: {
                        mask = 71;
                        break;
                    }
                }
                chars[i] = (char) (chars[i] ^ (seed ^ mask));
                i++;
            } while (i < chars.length);

            // Entries from both passes share one counter, so the second literal's blocks follow
            // the first's in the table.
            newEncodedStrings[count++] = new String(chars).intern();
            // Example: a 21-char block at offset 0 moves offset to 21. The char there is the next
            // length, and the next loop's increment starts that block at 22.
            if ((offset += blockSize) < encodedLength) {
                blockSize = encoded.charAt(offset);
                continue;
            }
            // lastPart is set only after the first literal is finished, so this break ends the
            // second pass.
            if (lastPart) {
                break;
            }
            encoded = "";
            encodedLength = ""
                    .length();
            blockSize = '\u0016';
            offset = -1;
            seed = 34;
            lastPart = true;
        }
        encodedStrings = newEncodedStrings;
        // The cache starts empty and gets the same size as the table it mirrors.
        decodedStrings = new String[11];
    }

    /**
     * The unchecked cast to the type variable lets any Throwable, checked or not, leave a method
     * without being declared. Callers write throw rethrow(e) because the method itself never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
