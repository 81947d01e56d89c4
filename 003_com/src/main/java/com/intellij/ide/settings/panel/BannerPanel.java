/*
 * Builds a settings panel in BorderLayout with a bold title label, a content panel supplied by
 * subclasses and an optional actions panel that can show an error or info banner. initPanels
 * drives construction: it derives a separate long key for each part, calls createLabel,
 * createContentPanel and createActionsPanel in that order, and adds each result under a constraint
 * string from decode. createActionsPanel hands a callback to an object read from this panel, and
 * each call of that callback rebuilds the actions panel through addBanner. Many calls go through
 * methods and fields looked up by MemberResolver and run by invoke, and every caught failure is
 * rethrown unchecked by sneakyThrow. Strings come from a table filled once in the static
 * initializer and decoded lazily into a shared cache.
 */
package com.intellij.ide.settings.panel;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.settings.dialog.ActionContext;
import com.intellij.ide.dialog.ExecutorProvider;
import com.intellij.ide.settings.dialog.model.BannerAction;
import com.intellij.ide.settings.dialog.model.BannerModel;
import com.intellij.ide.dialog.model.ListenerKey;
import com.intellij.ide.dialog.model.ModelSource;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jetbrains.codeWithMe.model.MemberResolver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply createContentPanel. titleLabel is set only by initPanels, so setLabelVisible
 * must not run before initPanels has.
 */
abstract class BannerPanel<T extends ModelSource> extends ModelPanel<T> {
  /**
   * Table of strings built by the static initializer and indexed by decode. The entries are still
   * encoded.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache that runs parallel to encodedStrings. A null slot means that entry has not been
   * decoded yet. Both arrays hold 17 entries.
   */
  private static final String[] decodedStrings;

  /**
   * Text for titleLabel. The short constructor passes null here.
   */
  @NlsContexts.DialogTitle
  @Nullable
  private final String title;
  /**
   * Created by createLabel during initPanels, and null until then.
   */
  private JLabel titleLabel;

  static {
    // Splits data into segments and XORs each char with charKey XOR a mask chosen by the char's
    // position. It interns each result and stores the results in order into at most 17 slots.
    String[] strings = new String[17];
    int count = 0;
    String data = "";
    int partLength = 5;
    int charKey = 125;
    int position = -1;
    boolean lastPart = false;
    // Runs in two passes. The first pass starts with segment length 5 and charKey 125, and the
    // second with length 6 and charKey 121. The loop breaks after the last segment of the second
    // pass. position is increased at the top of each iteration so that it skips the length char
    // stored before a segment, and starting at -1 makes the first segment begin at 0.
    while (true) {
      position++;
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period 7: index 0 gets 9, index 1 gets 29, and so on to 52 at index
        // 6. For example, with charKey 125 the char at index 0 is XORed with 125 ^ 9 = 116.
        switch (index % 7) {
          case 0:
            mask = 9;
            break;
          case 1:
            mask = 29;
            break;
          case 2:
            mask = 14;
            break;
          case 3:
            mask = 59;
            break;
          case 4:
            mask = 24;
            break;
          case 5:
            mask = 111;
            break;
          default:
            mask = 52;
            break;
        }
        chars[index] = (char) (chars[index] ^ (charKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // After a segment, position points at the length char of the next segment if any data
      // remains.
      if ((position += partLength) < data.length()) {
        // the next segment's length is stored in front of it
        partLength = data.charAt(position);
      } else if (!lastPart) {
        data = "";
        partLength = 6;
        position = -1;
        charKey = 121;
        lastPart = true;
      } else {
        break;
      }
    }
    // Only the encoded forms are kept here. decode fills decodedStrings on demand.
    encodedStrings = strings;
    decodedStrings = new String[17];
  }

  /**
   * Leaves title null, so the label built later has no text and setLabelVisible keeps it hidden.
   */
  BannerPanel(int key, char keyMid, char keyLow, @NotNull ModelSource source) {
    // re-encodes the key parts for the full constructor
    this(key ^ 0x7d19, source, (char) (keyMid ^ 0x5b97), null, (char) (keyLow ^ 0xc613));
  }

  /**
   * Packs key, keyMid and keyLow into one long: key takes bits 32 to 63, keyMid bits 16 to 31 and
   * keyLow bits 0 to 15. The long is XORed with a constant and passed to ModelPanel along with
   * source. For example, key 1, keyMid 2 and keyLow 3 pack to 0x0000000100020003 before the XOR.
   */
  BannerPanel(int key, @NotNull ModelSource source, char keyMid, @NlsContexts.DialogTitle @Nullable String title, char keyLow) {
    super(source, ((long) key << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x427da87117d5L);
    this.title = title;

    // BorderLayout is required because initPanels adds every child with a constraint.
    setLayout(new BorderLayout());
  }

  /**
   * Returns the regular JBFont enlarged by 7 through biggerOn and made bold. The key argument is
   * not used.
   */
  @NotNull
  static JBFont createTitleFont(long key) {
    JBFont font = JBFont.regular().biggerOn(7.0F).asBold();
    return font;
  }

  /**
   * Shows the label only when visible is true and the label has text, so a null title stays hidden
   * whatever the caller passes. The key arguments are ignored.
   */
  void setLabelVisible(int key, boolean visible, char keyMid, char keyLow) {
    titleLabel.setVisible(visible && titleLabel.getText() != null);
  }

  /**
   * XORs the key with three constants to get separate keys for the label, the content and the
   * actions. The label key is then split back into an int, its bits 16 to 31 and its bits 0 to 15,
   * which reverses the packing done in the constructor.
   */
  @Override
  final void initPanels(long key) {
    long labelKey = key ^ 0x5fbdc049f762L;
    long contentKey = key ^ 0x5a343564dd86L;
    long actionsKey = key ^ 0x2515bb66d84dL;
    titleLabel = createLabel((int) (labelKey >>> 32), (char) (labelKey << 32 >>> 48), (char) (labelKey << 48 >>> 48));
    // The order of steps matters: the content panel must exist before createActionsPanel runs,
    // because that method receives it.
    add(titleLabel, decode(-1390914840 - 5623, -1390914840 - 3817, (int) key));
    JPanel contentPanel = createContentPanel(contentKey);
    add(contentPanel, decode(-1390914840 - 5624, -1390914840 - -489, (int) key));
    JPanel actionsPanel = createActionsPanel(contentPanel, actionsKey);
    // The actions panel is added only when key is non-negative and the panel is non-null.
    // Otherwise the panel keeps just its label and content.
    if (key >= 0L && actionsPanel != null) {
      add(actionsPanel, decode(-1390914840 - 5621, 1390914840 - 10990, (int) key));
    }
  }

  /**
   * Rebuilds the 64-bit key from its three parts and derives separate font and inset keys from it
   * before building a label that carries title.
   */
  @NotNull
  JLabel createLabel(int key, char keyMid, char keyLow) {
    try {
      long fullKey = (long) key << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long fontKey = fullKey ^ 0x41f3067da69dL;
      long insetKey = fullKey ^ 0x73f73c109e29L;
      int[] flow = Checks.check();
      JLabel label = new JLabel(title);
      label.setFont(createTitleFont(fontKey));
      // The left inset comes from a method looked up by MemberResolver and called on this panel.
      // Its result must unbox as an Integer.
      int inset = (Integer) invoke(MemberResolver.methodOf(3901785390286284330L, fullKey), this, MemberResolver.packArgs(insetKey));
      // Sets empty space of 24 above the label, the looked-up inset on its left, 20 below it and
      // none on its right.
      label.setBorder(JBUI.Borders.empty(24, inset, 20, 0));
      // When key is non-negative and the array from Checks.check() is non-null, the label starts
      // hidden. setLabelVisible can show it later.
      if (key >= 0 && flow != null) {
        label.setVisible(false);
      }
      return label;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Builds the main area of the panel. addBanner later receives this same panel and adjusts its
   * border around the banner.
   */
  @NotNull
  abstract JPanel createContentPanel(long key);

  /**
   * The default answer is false.
   */
  protected boolean isBannerVisible() {
    return false;
  }

  /**
   * Creates the actions panel through a static method looked up by MemberResolver. It then passes
   * a Consumer<Pair> to a method called on an object read from a field of this panel, so every
   * later Pair rebuilds the banner. The panel is returned right away, and the banner appears only
   * when the callback runs.
   */
  @Nullable
  JPanel createActionsPanel(@Nullable JPanel contentPanel, long key) {
    try {
      long panelKey = key ^ 0x61311ec575d1L;
      long listenKey = key ^ 0x54c60b886eb8L;
      JBPanel result = (JBPanel) invoke(MemberResolver.methodOf(1805484862653792590L, key), null, MemberResolver.packArgs(panelKey));
      Object source = MemberResolver.fieldOf(1804506831540095514L, key).get(this);
      // Packs, in this order, the listen key, two static field values and the callback.
      Object[] args = MemberResolver.packArgs(listenKey,
          MemberResolver.fieldOf(1869178467766529518L, key).get(null),
          MemberResolver.fieldOf(1867937380332132177L, key).get(null), (Consumer<Pair>) pair -> {
            try {
              // The lambda uses a fixed key of its own. callKey is split into the int and the two
              // chars that addBanner reassembles.
              long lambdaKey = 129163911172219L;
              long callKey = lambdaKey ^ 0x3667be322fc2L;
              int bannerKey = (int) (callKey >>> 32);
              char bannerKeyMid = (char) (callKey << 32 >>> 48);
              char bannerKeyLow = (char) (callKey << 48 >>> 48);
              // pair.first is read as the error model and pair.second as the info model.
              BannerModel error = (BannerModel) pair.first;
              int[] flow = Checks.check();
              BannerModel info = (BannerModel) pair.second;
              // an error banner takes precedence over an info banner
              BannerModel shown = error;
              // When the array from Checks.check() is non-null, a non-null error shows an Error
              // banner and the callback stops there. Otherwise the info model is considered next.
              if (flow != null) {
                if (error != null) {
                  addBanner(bannerKey, bannerKeyMid, error, result, contentPanel,
                      (ListenerKey) MemberResolver.fieldOf(1297772993849746972L, lambdaKey).get(null),
                      EditorNotificationPanel.Status.Error, bannerKeyLow);
                  return;
                }
                shown = info;
              }
              // A present info model is shown as an Info banner. When the check array is non-null,
              // the callback returns after that.
              if (shown != null) {
                addBanner(bannerKey, bannerKeyMid, info, result, contentPanel,
                    (ListenerKey) MemberResolver.fieldOf(1305486878330641571L, lambdaKey).get(null),
                    EditorNotificationPanel.Status.Info, bannerKeyLow);
                if (flow != null) {
                  return;
                }
              }
              // Passing a null model, listener key and status makes addBanner clear the panel and
              // add nothing, which removes any earlier banner.
              addBanner(bannerKey, bannerKeyMid, null, result, contentPanel, null, null, bannerKeyLow);
            } catch (Throwable e) {
              throw sneakyThrow(e);
            }
          });
      // Hands the packed arguments, callback included, to the method looked up for source.
      invoke(MemberResolver.methodOf(1805255698426496759L, key), source, args);
      // Adds a one-pixel empty border around whatever the callback later puts into the panel.
      result.setBorder(JBUI.Borders.empty(1));
      return result;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Rebuilds actionsPanel from scratch: it removes every child, installs a new GroupLayout and
   * then adds at most one banner. component is the content panel, and its border is adjusted to
   * line up with the banner.
   */
  private void addBanner(int key, char keyMid, @Nullable BannerModel model, @NotNull JPanel actionsPanel,
                         @Nullable JComponent component, @Nullable ListenerKey listenerKey,
                         @Nullable EditorNotificationPanel.Status status, char keyLow) {
    try {
      long fullKey = (long) key << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long insetKey = fullKey ^ 0x57841879536L;
      long registerKey = fullKey ^ 0x350aca028949L;
      int[] flow = Checks.check();
      // Clearing first makes each call replace the banner rather than stack a new one on the old.
      actionsPanel.removeAll();

      GroupLayout layout = new GroupLayout(actionsPanel);
      actionsPanel.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();

      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      // When keyMid is positive, the spacing comes from a looked-up method. It becomes 0 instead
      // when the check array is non-null and a looked-up boolean method on this panel returns
      // true.
      Object insetValue = this;
      if (keyMid > '\0') {
        if (flow != null && (Boolean) invoke(MemberResolver.methodOf(4349972399607139989L, fullKey), this, MemberResolver.emptyArgs())) {
          insetValue = 0;
        } else {
          insetValue = invoke(MemberResolver.methodOf(4412009950889749813L, fullKey), this, MemberResolver.packArgs(insetKey));
        }
      }
      int space = (Integer) insetValue;

      // Gives component empty space of the computed size on its left and right.
      if (flow == null || component != null) {
        component.setBorder(JBUI.Borders.empty(0, space));
      }

      // When key is not positive, only that padding is applied. The method then returns before
      // revalidate and repaint.
      if (key <= 0) {
        return;
      }

      // A banner is built only when model, listenerKey and status are all present. Otherwise the
      // panel stays empty and is simply revalidated.
      if (model != null && listenerKey != null && status != null) {
        int textWidth;
        // The case comes from a static int table, indexed by the ordinal of an ExecutorProvider
        // held by this panel. Value 1 gives a text width of 450, value 2 gives 320, and any other
        // value throws IncompatibleClassChangeError.
        switch (((int[]) MemberResolver.fieldOf(4350195538907953117L, fullKey).get(null))[((ExecutorProvider) MemberResolver.fieldOf(4412440140686008739L, fullKey).get(this)).ordinal()]) {
          case 1:
            textWidth = 450;
            break;
          case 2:
            textWidth = 320;
            break;
          default:
            throw new IncompatibleClassChangeError();
        }

        int bannerWidth;
        // The same lookup picks the banner width: 660 for value 1 and 480 for value 2. The banner
        // is therefore always 210 or 160 wider than its text.
        switch (((int[]) MemberResolver.fieldOf(4350195538907953117L, fullKey).get(null))[((ExecutorProvider) MemberResolver.fieldOf(4412440140686008739L, fullKey).get(this)).ordinal()]) {
          case 1:
            bannerWidth = 660;
            break;
          case 2:
            bannerWidth = 480;
            break;
          default:
            throw new IncompatibleClassChangeError();
        }

        // JBUI.scale converts the width to the current UI scale. For example, at scale 2.0 the
        // width 660 becomes 1320.
        int width = JBUI.scale(bannerWidth);

        // The message text comes from a method looked up on model. HtmlChunk.raw inserts it
        // without escaping into a div whose decoded attribute text surrounds textWidth, and the
        // div is then wrapped in html.
        String text = (String) invoke(MemberResolver.methodOf(4350062101989789040L, fullKey), model, MemberResolver.emptyArgs());
        String html = HtmlChunk.raw(text)
            .wrapWith(HtmlChunk.div(decode(281407290 + (char) -11947, 281407290 + (char) -23589, (int) fullKey) + textWidth
                                    + decode(281407290 + (char) -11954, -281407290 + -(char) -23893, (int) fullKey)))
            .wrapWith(HtmlChunk.html()).toString();
        // The banner is given this panel, the wrapped html and the Error or Info status.
        final InlineBanner banner = new BannerView(this, html, status);

        BannerAction[] actions = (BannerAction[]) invoke(MemberResolver.methodOf(4346371007203060558L, fullKey), model, MemberResolver.emptyArgs());
        boolean register = true;
        // Each action adds a link labelled with its text. A click takes a handler from the
        // captured action, builds a context from a field of this panel and calls the handler with
        // that context, so each link runs only its own action.
        for (BannerAction action : actions) {
          String actionText = (String) invoke(MemberResolver.methodOf(4346315893129728530L, fullKey), action, MemberResolver.emptyArgs());
          banner.addAction(actionText, () -> {
            try {
              long lambdaKey = 49442004168867L;
              long callKey = lambdaKey ^ 0x3592cd257a54L;
              Object handler = invoke(MemberResolver.methodOf(8306204756598743012L, lambdaKey), action, MemberResolver.emptyArgs());
              Object owner = MemberResolver.fieldOf(8223720981666980144L, lambdaKey).get(this);
              Object context = invoke(MemberResolver.methodOf(8285215041167036450L, lambdaKey), owner,
                  MemberResolver.packArgs((int) (callKey >>> 32), MemberResolver.fieldOf(8284878867047748676L, lambdaKey).get(null),
                      (char) (callKey << 32 >>> 48), (char) (callKey << 48 >>> 48)));
              invoke(MemberResolver.methodOf(8204990940050400860L, lambdaKey), handler, MemberResolver.packArgs((ActionContext) context));
            } catch (Throwable e) {
              throw sneakyThrow(e);
            }
          });
          // When the check array is null, the loop stops after the first action and the
          // registration below is skipped.
          if (flow == null) {
            register = false;
            break;
          }
        }
        // Passes registerKey and the banner to a static method looked up by MemberResolver.
        if (register) {
          invoke(MemberResolver.methodOf(4413496937050323615L, fullKey), null, MemberResolver.packArgs(registerKey, banner));
        }

        // The model decides whether the banner shows a close button.
        boolean closable = (Boolean) invoke(MemberResolver.methodOf(4346507236471770093L, fullKey), model, MemberResolver.emptyArgs());
        // When the check array is non-null, the banner goes into the layout. A closable banner
        // also gets a close action, which calls a method on an owner object with listenerKey and a
        // null value.
        if (flow != null) {
          if (closable) {
            banner.setCloseAction(() -> {
              try {
                long lambdaKey = 90573001147408L;
                long callKey = lambdaKey ^ 0x7db314532abfL;
                Object owner = MemberResolver.fieldOf(5085681352938411395L, lambdaKey).get(this);
                invoke(MemberResolver.methodOf(5065949110508626296L, lambdaKey), owner,
                    MemberResolver.packArgs((int) (callKey >>> 32), listenerKey, (char) (callKey << 32 >>> 48),
                        (char) (callKey << 48 >>> 48), null));
              } catch (Throwable e) {
                throw sneakyThrow(e);
              }
            });
          }
          banner.showCloseButton(closable);
          // Setting the minimum, preferred and maximum size to the same value pins the banner to
          // the scaled width.
          horizontalGroup.addComponent(banner, width, width, width);
          verticalGroup.addComponent(banner);
        }

        // shifted is true only when component exists and a looked-up boolean method on this panel
        // returns true.
        boolean shifted = component != null
                          && (Boolean) invoke(MemberResolver.methodOf(4346439361203473856L, fullKey), this, MemberResolver.emptyArgs());
        boolean announce;
        if (component != null && flow == null) {
          announce = shifted;
        } else {
          // The top inset is supplied from actionsPanel's height, with zero insets as the
          // fallback, so the gap above the component can follow the banner's height rather than a
          // number fixed now.
          if (shifted) {
            // keeps the component below the banner
            component.setBorder(JBUI.Borders.empty(JBInsets.create(() -> new Insets(actionsPanel.getHeight(), space, 0, space),
                                                                   new Insets(0, 0, 0, 0))));
          }
          // On this path the banner is announced only if the platform announcer is available.
          announce = AccessibleAnnouncerUtil.isAnnouncingAvailable();
        }

        if (announce) {
          // Announces a bundle message, then a decoded separator, then the plain message text
          // rather than the html, with false as the last argument.
          AccessibleAnnouncerUtil.announce(banner,
              IdeBundle.message(decode(281407290 + (char) -11953, 281407290 + (char) -22004, (int) fullKey))
              + decode(281407290 + (char) -11952, 281538360 - (char) -2597, (int) fullKey) + text,
              false);
        }
      }

      // The children were replaced, so layout and painting must be refreshed. Only the early
      // return skips this.
      revalidate();
      repaint();
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns the string in the slot picked by id and key, decoding it with salt and key on first
   * use.
   */
  private static String decode(int id, int salt, int key) {
    // The slot is the low 16 bits of id ^ key ^ 0xffffff35. It must land within 0 to 16, or the
    // array access throws.
    int index = (id ^ key ^ 0xffffff35) & 0xffff;
    // Each slot is decoded once. Later calls return the cached interned string.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int seed;
      // The seed comes from a fixed table of 256 entries, chosen by the low byte of the first
      // encoded char. The default branch covers 255.
      switch (chars[0] & 0xff) {
        case 0:
          seed = 41;
          break;
        case 1:
          seed = 252;
          break;
        case 2:
          seed = 8;
          break;
        case 3:
          seed = 180;
          break;
        case 4:
          seed = 21;
          break;
        case 5:
          seed = 28;
          break;
        case 6:
          seed = 40;
          break;
        case 7:
          seed = 134;
          break;
        case 8:
          seed = 159;
          break;
        case 9:
          seed = 255;
          break;
        case 10:
          seed = 202;
          break;
        case 11:
          seed = 167;
          break;
        case 12:
          seed = 155;
          break;
        case 13:
          seed = 27;
          break;
        case 14:
          seed = 129;
          break;
        case 15:
          seed = 101;
          break;
        case 16:
          seed = 146;
          break;
        case 17:
          seed = 78;
          break;
        case 18:
          seed = 118;
          break;
        case 19:
          seed = 197;
          break;
        case 20:
          seed = 55;
          break;
        case 21:
          seed = 95;
          break;
        case 22:
          seed = 59;
          break;
        case 23:
          seed = 217;
          break;
        case 24:
          seed = 0;
          break;
        case 25:
          seed = 2;
          break;
        case 26:
          seed = 87;
          break;
        case 27:
          seed = 62;
          break;
        case 28:
          seed = 71;
          break;
        case 29:
          seed = 205;
          break;
        case 30:
          seed = 206;
          break;
        case 31:
          seed = 109;
          break;
        case 32:
          seed = 233;
          break;
        case 33:
          seed = 68;
          break;
        case 34:
          seed = 153;
          break;
        case 35:
          seed = 168;
          break;
        case 36:
          seed = 25;
          break;
        case 37:
          seed = 234;
          break;
        case 38:
          seed = 193;
          break;
        case 39:
          seed = 232;
          break;
        case 40:
          seed = 30;
          break;
        case 41:
          seed = 213;
          break;
        case 42:
          seed = 6;
          break;
        case 43:
          seed = 64;
          break;
        case 44:
          seed = 241;
          break;
        case 45:
          seed = 122;
          break;
        case 46:
          seed = 57;
          break;
        case 47:
          seed = 189;
          break;
        case 48:
          seed = 120;
          break;
        case 49:
          seed = 96;
          break;
        case 50:
          seed = 242;
          break;
        case 51:
          seed = 99;
          break;
        case 52:
          seed = 42;
          break;
        case 53:
          seed = 63;
          break;
        case 54:
          seed = 173;
          break;
        case 55:
          seed = 116;
          break;
        case 56:
          seed = 94;
          break;
        case 57:
          seed = 69;
          break;
        case 58:
          seed = 12;
          break;
        case 59:
          seed = 7;
          break;
        case 60:
          seed = 201;
          break;
        case 61:
          seed = 212;
          break;
        case 62:
          seed = 228;
          break;
        case 63:
          seed = 195;
          break;
        case 64:
          seed = 44;
          break;
        case 65:
          seed = 163;
          break;
        case 66:
          seed = 172;
          break;
        case 67:
          seed = 79;
          break;
        case 68:
          seed = 142;
          break;
        case 69:
          seed = 127;
          break;
        case 70:
          seed = 223;
          break;
        case 71:
          seed = 156;
          break;
        case 72:
          seed = 245;
          break;
        case 73:
          seed = 125;
          break;
        case 74:
          seed = 35;
          break;
        case 75:
          seed = 171;
          break;
        case 76:
          seed = 166;
          break;
        case 77:
          seed = 247;
          break;
        case 78:
          seed = 181;
          break;
        case 79:
          seed = 130;
          break;
        case 80:
          seed = 97;
          break;
        case 81:
          seed = 210;
          break;
        case 82:
          seed = 165;
          break;
        case 83:
          seed = 178;
          break;
        case 84:
          seed = 227;
          break;
        case 85:
          seed = 37;
          break;
        case 86:
          seed = 147;
          break;
        case 87:
          seed = 20;
          break;
        case 88:
          seed = 107;
          break;
        case 89:
          seed = 151;
          break;
        case 90:
          seed = 203;
          break;
        case 91:
          seed = 14;
          break;
        case 92:
          seed = 135;
          break;
        case 93:
          seed = 45;
          break;
        case 94:
          seed = 54;
          break;
        case 95:
          seed = 235;
          break;
        case 96:
          seed = 23;
          break;
        case 97:
          seed = 144;
          break;
        case 98:
          seed = 83;
          break;
        case 99:
          seed = 179;
          break;
        case 100:
          seed = 22;
          break;
        case 101:
          seed = 52;
          break;
        case 102:
          seed = 218;
          break;
        case 103:
          seed = 192;
          break;
        case 104:
          seed = 119;
          break;
        case 105:
          seed = 240;
          break;
        case 106:
          seed = 24;
          break;
        case 107:
          seed = 141;
          break;
        case 108:
          seed = 136;
          break;
        case 109:
          seed = 53;
          break;
        case 110:
          seed = 121;
          break;
        case 111:
          seed = 154;
          break;
        case 112:
          seed = 164;
          break;
        case 113:
          seed = 81;
          break;
        case 114:
          seed = 26;
          break;
        case 115:
          seed = 1;
          break;
        case 116:
          seed = 237;
          break;
        case 117:
          seed = 209;
          break;
        case 118:
          seed = 204;
          break;
        case 119:
          seed = 176;
          break;
        case 120:
          seed = 126;
          break;
        case 121:
          seed = 46;
          break;
        case 122:
          seed = 82;
          break;
        case 123:
          seed = 123;
          break;
        case 124:
          seed = 19;
          break;
        case 125:
          seed = 137;
          break;
        case 126:
          seed = 17;
          break;
        case 127:
          seed = 207;
          break;
        case 128:
          seed = 229;
          break;
        case 129:
          seed = 249;
          break;
        case 130:
          seed = 73;
          break;
        case 131:
          seed = 150;
          break;
        case 132:
          seed = 220;
          break;
        case 133:
          seed = 80;
          break;
        case 134:
          seed = 56;
          break;
        case 135:
          seed = 226;
          break;
        case 136:
          seed = 132;
          break;
        case 137:
          seed = 51;
          break;
        case 138:
          seed = 185;
          break;
        case 139:
          seed = 175;
          break;
        case 140:
          seed = 13;
          break;
        case 141:
          seed = 50;
          break;
        case 142:
          seed = 100;
          break;
        case 143:
          seed = 114;
          break;
        case 144:
          seed = 139;
          break;
        case 145:
          seed = 58;
          break;
        case 146:
          seed = 111;
          break;
        case 147:
          seed = 148;
          break;
        case 148:
          seed = 215;
          break;
        case 149:
          seed = 236;
          break;
        case 150:
          seed = 188;
          break;
        case 151:
          seed = 224;
          break;
        case 152:
          seed = 18;
          break;
        case 153:
          seed = 190;
          break;
        case 154:
          seed = 160;
          break;
        case 155:
          seed = 47;
          break;
        case 156:
          seed = 115;
          break;
        case 157:
          seed = 133;
          break;
        case 158:
          seed = 49;
          break;
        case 159:
          seed = 183;
          break;
        case 160:
          seed = 199;
          break;
        case 161:
          seed = 36;
          break;
        case 162:
          seed = 248;
          break;
        case 163:
          seed = 91;
          break;
        case 164:
          seed = 110;
          break;
        case 165:
          seed = 10;
          break;
        case 166:
          seed = 85;
          break;
        case 167:
          seed = 214;
          break;
        case 168:
          seed = 33;
          break;
        case 169:
          seed = 31;
          break;
        case 170:
          seed = 225;
          break;
        case 171:
          seed = 117;
          break;
        case 172:
          seed = 102;
          break;
        case 173:
          seed = 174;
          break;
        case 174:
          seed = 88;
          break;
        case 175:
          seed = 104;
          break;
        case 176:
          seed = 105;
          break;
        case 177:
          seed = 238;
          break;
        case 178:
          seed = 157;
          break;
        case 179:
          seed = 86;
          break;
        case 180:
          seed = 60;
          break;
        case 181:
          seed = 145;
          break;
        case 182:
          seed = 9;
          break;
        case 183:
          seed = 162;
          break;
        case 184:
          seed = 92;
          break;
        case 185:
          seed = 131;
          break;
        case 186:
          seed = 138;
          break;
        case 187:
          seed = 243;
          break;
        case 188:
          seed = 198;
          break;
        case 189:
          seed = 169;
          break;
        case 190:
          seed = 4;
          break;
        case 191:
          seed = 89;
          break;
        case 192:
          seed = 76;
          break;
        case 193:
          seed = 108;
          break;
        case 194:
          seed = 200;
          break;
        case 195:
          seed = 48;
          break;
        case 196:
          seed = 112;
          break;
        case 197:
          seed = 161;
          break;
        case 198:
          seed = 221;
          break;
        case 199:
          seed = 250;
          break;
        case 200:
          seed = 3;
          break;
        case 201:
          seed = 170;
          break;
        case 202:
          seed = 149;
          break;
        case 203:
          seed = 251;
          break;
        case 204:
          seed = 140;
          break;
        case 205:
          seed = 152;
          break;
        case 206:
          seed = 194;
          break;
        case 207:
          seed = 187;
          break;
        case 208:
          seed = 5;
          break;
        case 209:
          seed = 231;
          break;
        case 210:
          seed = 16;
          break;
        case 211:
          seed = 98;
          break;
        case 212:
          seed = 246;
          break;
        case 213:
          seed = 182;
          break;
        case 214:
          seed = 29;
          break;
        case 215:
          seed = 70;
          break;
        case 216:
          seed = 84;
          break;
        case 217:
          seed = 230;
          break;
        case 218:
          seed = 77;
          break;
        case 219:
          seed = 254;
          break;
        case 220:
          seed = 38;
          break;
        case 221:
          seed = 196;
          break;
        case 222:
          seed = 61;
          break;
        case 223:
          seed = 184;
          break;
        case 224:
          seed = 186;
          break;
        case 225:
          seed = 128;
          break;
        case 226:
          seed = 124;
          break;
        case 227:
          seed = 74;
          break;
        case 228:
          seed = 219;
          break;
        case 229:
          seed = 208;
          break;
        case 230:
          seed = 93;
          break;
        case 231:
          seed = 34;
          break;
        case 232:
          seed = 106;
          break;
        case 233:
          seed = 177;
          break;
        case 234:
          seed = 211;
          break;
        case 235:
          seed = 39;
          break;
        case 236:
          seed = 244;
          break;
        case 237:
          seed = 239;
          break;
        case 238:
          seed = 222;
          break;
        case 239:
          seed = 103;
          break;
        case 240:
          seed = 143;
          break;
        case 241:
          seed = 15;
          break;
        case 242:
          seed = 216;
          break;
        case 243:
          seed = 66;
          break;
        case 244:
          seed = 65;
          break;
        case 245:
          seed = 191;
          break;
        case 246:
          seed = 90;
          break;
        case 247:
          seed = 72;
          break;
        case 248:
          seed = 67;
          break;
        case 249:
          seed = 11;
          break;
        case 250:
          seed = 43;
          break;
        case 251:
          seed = 32;
          break;
        case 252:
          seed = 113;
          break;
        case 253:
          seed = 253;
          break;
        case 254:
          seed = 75;
          break;
        default:
          seed = 158;
          break;
      }

      // The low byte of salt ^ key minus the seed starts the key for even positions, and the
      // second byte minus the seed starts the key for odd positions. Each is wrapped into 0 to
      // 255. For example, a low byte of 10 with seed 41 gives 10 - 41 + 256 = 225.
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even positions are XORed with evenKey and odd positions with oddKey. After each char its
      // key is rotated right by 3 within 8 bits and XORed with the char just decoded, so every
      // output depends on all earlier chars of the same parity. For example, 225 rotates to 60.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }

      // Stores the interned result so later calls for this slot skip decoding.
      decodedStrings[index] = new String(chars).intern();
    }

    return decodedStrings[index];
  }

  /**
   * Calls the method reflectively. If the call throws, the exception wrapped in
   * InvocationTargetException is rethrown, so callers see the invoked method's own failure. Other
   * reflective errors propagate unchanged.
   */
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * The unchecked cast to E lets any Throwable escape without being declared or wrapped. The
   * method never returns, and its RuntimeException return type exists only so callers can write
   * throw sneakyThrow(e) and satisfy flow analysis.
   */
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    throw (E) thrown;
  }

}
