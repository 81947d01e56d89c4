/*
 * Builds a Swing consent panel: a top link row, an optional application icon, a header, and a card
 * area holding three cards produced by resolved calls. Private builders in the file produce an
 * email form, a continue-button row, a footer, a vendor logo list and short-lived popups. Most
 * collaborators are reached through MemberResolver, which maps a numeric id plus a long key to a
 * field or method that is then read or invoked reflectively. Each method derives sub-keys for its
 * callees by XORing its own key with constants. Listeners registered during construction drive
 * later changes, such as switching cards, swapping the header and revealing hidden rows. Vendor
 * logos load off the event thread and are added back on it, while display strings are decoded
 * lazily from packed constants and cached.
 */
package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.consent.FlowState;
import com.intellij.ide.dialog.ButtonPanel;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.MemberResolver;
import com.jetbrains.vendors.model.Vendor;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A JPanel that is also Disposable, so objects created with this panel as their parent, such as
 * the Alarm in showPopup, are released when the panel is disposed.
 */
public final class ConsentPanel extends JPanel implements Disposable {

  /**
   * Assigned at the very end of the static initializer, after both string tables exist.
   */
  private static final Logger LOG;
  private final ConsentHost presenter;
  private RemoteSessionHandler settings;
  private ConsentSettings consentMode;
  private final String title;
  private final Runnable onClose;
  /**
   * Null exactly when the constructor's mode equals the resolved constant it checks, because no
   * Consent is fetched in that case.
   */
  @Nullable
  private final ConsentWatcher watcher;
  /**
   * One packed chunk per string slot, filled in order by the static initializer; decryptString
   * reads its input from here.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache with the same 39 slots as the packed table; a null slot means that string has not been
   * decoded yet, and decoded values are kept for the life of the class.
   */
  private static final String[] decryptedStrings;

  static {
    // Unpacks the encoded string constants: two blocks of length-prefixed chunks, each with its own key.
    String[] strings = new String[39];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // Length of the first chunk only; every later chunk's length is taken from the single
    // character that follows the previous chunk.
    int chunkLength = '\r';
    // XOR key shared by every chunk of the current block; the second block switches it together
    // with the data and starting length.
    int chunkKey = 12;
    boolean lastPart = false;
    // Starts at -1 because the loop pre-increments: the first round reads from 0, and later rounds
    // step over the length character that was just read.
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        // The mask repeats with period 7 and is combined with the block key, so position 8 uses 8
        // % 7 = 1, mask 33, and with block key 12 the character is XORed with 12 ^ 33 = 45.
        int mask = switch (index % 7) {
          case 0 -> 56;
          case 1 -> 33;
          case 2 -> 13;
          case 3 -> 62;
          case 4 -> 11;
          case 5 -> 27;
          default -> 115;
        };
        chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
        index++;
      } while (index < chars.length);
      // Slots are filled strictly in unpacking order, and count carries on across both blocks, so
      // the second block's strings land after the first block's.
      strings[count++] = new String(chars).intern();
      pos += chunkLength;
      // While more data remains in the current block, the character at pos is the next chunk's
      // length and the loop continues.
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      // Reaching the end of the second block ends unpacking; reaching the end of the first block
      // falls through to the switch below.
      if (lastPart) {
        break;
      }
      // Switches to the second block with its own starting length 6 and key 52, resetting pos to
      // -1 for the same pre-increment step.
      lastPart = true;
      data = "";
      dataLength = data.length();
      chunkLength = 6;
      chunkKey = 52;
      pos = -1;
    }
    encryptedStrings = strings;
    // Sized to match the packed table so decryptString can index both arrays with the same slot
    // number.
    decryptedStrings = new String[39];
    LOG = Logger.getInstance(ConsentPanel.class);
  }

  /**
   * Stores the caller's values, fetches an optional Consent, registers listeners on a resolved
   * field of this panel and on the host, then builds the UI. Each collaborator call gets its own
   * sub-key made by XORing key with a fixed constant.
   */
  public ConsentPanel(@NotNull ConsentHost host, @NotNull Runnable onClose, long key, @NotNull @NlsSafe ConsentMode mode, @NotNull @NlsSafe String title) {
    // Four independent sub-keys: for fetching the Consent, for the watcher, for both listener
    // registrations, and for buildContent.
    long consentKey = key ^ 0x33ba28cdf4a2L;
    long watcherKey = key ^ 0x7dd250bc8167L;
    long listenerKey = key ^ 0x6226c40f3ed4L;
    long contentKey = key ^ 0x63df78d8a3faL;
    this.title = title;
    presenter = host;
    this.onClose = onClose;
    try {
      Consent consent;
      // Identity comparison against a static constant read reflectively; when they match, no
      // Consent is fetched and watcher stays null.
      if (mode == (ConsentMode) MemberResolver.fieldOf(-4235609284738766689L, key).get(null)) {
        consent = null;
      }
      else {
        try {
          // The resolved static call produces the Consent; unwrapping InvocationTargetException
          // lets the method's own exception reach the outer catch instead of the reflection
          // wrapper.
          consent = (Consent) MemberResolver.methodOf(-4319008994490104098L, key).invoke(null, MemberResolver.packArgs(consentKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The watcher exists only when a Consent was obtained, which is why later code checks it
      // against null.
      watcher = consent != null ? new ConsentWatcher(watcherKey, consent) : null;

      // Registers a ConsentListener for this panel on the object held in a resolved field; the
      // same method id and listenerKey are used below to register HostStateListener on the host.
      Object listeners = MemberResolver.fieldOf(-4241579562317590099L, key).get(this);
      try {
        MemberResolver.methodOf(-4090204386742844795L, key).invoke(listeners, MemberResolver.packArgs(new ConsentListener(this), listenerKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The content is built only after watcher is assigned and the first listener is registered,
      // so anything buildContent reaches can already see both.
      buildContent(mode, contentKey);

      setBackground(JBColor.background());

      try {
        MemberResolver.methodOf(-4090204386742844795L, key).invoke(host, MemberResolver.packArgs(new HostStateListener(this), listenerKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && FlowState.current() != null) {
        ConsentKey.setFlags(new String[3]);
      }
    }
    catch (Throwable e) {
      // Any failure, checked or not, is rethrown as-is through sneakyThrow, so callers receive the
      // original exception type rather than a wrapper.
      throw sneakyThrow(e);
    }
  }

  @Override
  public void dispose() {
    try {
      long key = 25229000729119L;
      long checkKey = key ^ 0x7413ecdad440L;
      long watcherFinishKey = key ^ 0x5bf19a01c69fL;
      // Derived from the same constant as watcherFinishKey, so the two finishing calls receive
      // equal keys.
      long settingsFinishKey = key ^ 0x5bf19a01c69fL;
      boolean oldSettings;
      try {
        oldSettings = (Boolean) MemberResolver.methodOf(7022695916076419085L, key)
          .invoke(null, MemberResolver.packArgs(checkKey, MemberResolver.fieldOf(7022120000707390353L, key).get(this)));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (oldSettings) {
        // The field is read again rather than reused from the check, so the call targets whatever
        // the field holds at this moment.
        Object action = MemberResolver.fieldOf(7022120000707390353L, key).get(this);
        try {
          MemberResolver.methodOf(7022183972118220967L, key).invoke(action, MemberResolver.packArgs(watcherFinishKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      RemoteSessionHandler handler = (RemoteSessionHandler) MemberResolver.fieldOf(7022774260942628006L, key).get(this);
      try {
        oldSettings = (Boolean) MemberResolver.methodOf(7022695916076419085L, key).invoke(null, MemberResolver.packArgs(checkKey, handler));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A failed check on the handler ends dispose here and skips its finishing call; the first
      // object's finishing call has already run by then if its own check passed.
      if (!oldSettings) {
        return;
      }
      handler = (RemoteSessionHandler) MemberResolver.fieldOf(7022774260942628006L, key).get(this);
      try {
        MemberResolver.methodOf(7020448962007137458L, key).invoke(handler, MemberResolver.packArgs(settingsFinishKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Lays out the panel as a single GridBag column: the link row, an optional icon row, the header
   * row and the card area. It then wires step and state listeners that change the header, icon and
   * visible card later.
   */
  private void buildContent(ConsentMode mode, long key) {
    try {
      long linkBoxKey = key ^ 0x20476dd605b8L;
      // Splits linkBoxKey into its top 32 bits, middle 16 bits and low 16 bits for createLinkBox,
      // which joins them back: for example 0x123456789ABC gives high 0x1234, middle 0x5678 and low
      // 0x9ABC.
      int linkBoxHigh = (int) (linkBoxKey >>> 32);
      int linkBoxMiddle = (int) (linkBoxKey << 32 >>> 48);
      int linkBoxLow = (int) (linkBoxKey << 48 >>> 48);
      long headerKey = key ^ 0xf6d91542519L;
      long stepListenerKey = key ^ 0x2f1c14b6b392L;
      long firstCardKey = key ^ 0x3756b2b59391L;
      long secondCardKey = key ^ 0x60100c4c2d65L;
      long thirdCardKey = key ^ 0x453bffb5428eL;
      long cardNameKey = key ^ 0x155b4d1044ffL;
      long stateListenerKey = key ^ 0x1f9bcd79d2eL;
      // Every component goes into column 0, and gridy is advanced for each new row.
      setLayout(new GridBagLayout());
      GridBagConstraints myGBC = new GridBagConstraints();
      myGBC.gridx = 0;
      myGBC.gridy = 0;
      myGBC.fill = GridBagConstraints.NONE;
      myGBC.anchor = GridBagConstraints.CENTER;
      myGBC.weightx = 1;
      myGBC.insets = JBInsets.emptyInsets();
      // Overrides the NONE set above, so the link box in row 0 stretches across the full width.
      myGBC.fill = GridBagConstraints.HORIZONTAL;
      JComponent content = createLinkBox(linkBoxHigh, (char) linkBoxMiddle, (char) linkBoxLow);

      add(content, myGBC);
      // Reset so later rows keep their preferred size and sit centred, until the card area
      // switches to BOTH.
      myGBC.fill = GridBagConstraints.NONE;

      // Application icon at 48 px for the current scale; it can be null, which decides whether an
      // icon row exists at all.
      Icon successIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
      Icon sentIcon = AllIcons.General.SuccessLogin;
      JLabel notificationIcon = new JLabel();

      // The icon row is added only for a non-null icon. Otherwise the header takes that row, and
      // the icon changes made by the step listener below have no visible effect because the label
      // is never added.
      if (successIcon != null) {
        myGBC.gridy++;
        myGBC.insets = JBUI.insetsBottom(24);
        notificationIcon.setIcon(successIcon);
        add(notificationIcon, myGBC);
      }
      myGBC.gridy++;
      myGBC.insets = JBInsets.emptyInsets();

      @Nls
      String sentText;
      try {
        // The header text comes from a method called on mode with headerKey and a resolved field
        // of this panel; the result is kept in sentText so the step listener can restore it.
        sentText = (String) MemberResolver.methodOf(7412589700645290022L, key)
          .invoke(mode, MemberResolver.packArgs(headerKey, MemberResolver.fieldOf(7412175516250457910L, key).get(this)));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel myHeaderLabel = new JLabel(sentText);
      myHeaderLabel.setFont(JBFont.h1());
      add(myHeaderLabel, myGBC);

      Object stepSource = MemberResolver.fieldOf(7410816136726999639L, key).get(this);
      try {
        // Registers a step listener on the resolved source. Each step is compared by identity with
        // one ConsentKey constant: a match shows the login-success icon and a formatted message,
        // and anything else restores the application icon and sentText.
        MemberResolver.methodOf(7266590421043740154L, key).invoke(stepSource, MemberResolver.packArgs((ConsentKeyHandler) step -> {
          try {
            long lambdaKey = 60319063197328L;
            // The lambda uses its own fixed key rather than one derived from buildContent's key.
            notificationIcon.setIcon(step == (ConsentKey) MemberResolver.fieldOf(-4044949648617611844L, lambdaKey).get(null) ? sentIcon : successIcon);
            myHeaderLabel.setText(step == (ConsentKey) MemberResolver.fieldOf(-4044949648617611844L, lambdaKey).get(null)
                                  ? IdeBundle.message(decryptString(542498730 + 4908, -542498730 - 3192, (int) lambdaKey),
                                                      new Object[]{(String) MemberResolver.fieldOf(-4179834388173528043L, lambdaKey).get(this)})
                                  : sentText);
          }
          catch (Throwable e) {
            throw sneakyThrow(e);
          }
        }, stepListenerKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JComponent firstCard;
      try {
        // The three cards are produced by reflective calls on this panel, each with its own
        // sub-key, in the fixed order first, second, third.
        firstCard = (JComponent) MemberResolver.methodOf(7412099025723585839L, key).invoke(this, MemberResolver.packArgs(firstCardKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent secondCard;
      try {
        secondCard = (JComponent) MemberResolver.methodOf(7412311998679627652L, key).invoke(this, MemberResolver.packArgs(secondCardKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent thirdCard;
      try {
        thirdCard = (JComponent) MemberResolver.methodOf(7412233907506858706L, key).invoke(this, MemberResolver.packArgs(thirdCardKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CardLayout layout = new CardLayout();
      JPanel cardPanel = new JPanel(layout);
      cardPanel.setOpaque(false);
      // The first two cards are keyed by the names of two resolved ConsentKey constants and the
      // third by a decoded string, so the name returned below must equal one of these three for
      // show to switch cards.
      cardPanel.add(((ConsentKey) MemberResolver.fieldOf(7277389457018762411L, key).get(null)).name(), firstCard);
      cardPanel.add(((ConsentKey) MemberResolver.fieldOf(7277283874710683295L, key).get(null)).name(), secondCard);
      cardPanel.add(decryptString(2052425130 - 13245, 2052425130 - 2154, (int) key), thirdCard);
      String shownCard;
      try {
        shownCard = (String) MemberResolver.methodOf(7411908302956588932L, key)
          .invoke(mode, MemberResolver.packArgs(cardNameKey, MemberResolver.fieldOf(7410816136726999639L, key).get(this)));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The initial card is chosen by a method called on mode with cardNameKey and the step source
      // field; CardLayout.show ignores a name that matches no card.
      layout.show(cardPanel, shownCard);

      // For the resolved mode constant, only a DeferredRunnableInvoker is registered as a state
      // listener, and cards stay as shown. Every other mode gets a ConsentLinkHandler that holds
      // the layout and card panel, registered as both a state listener and a step listener.
      if (mode == (ConsentMode) MemberResolver.fieldOf(7490962069561611688L, key).get(null)) {
        Object stateSource = MemberResolver.fieldOf(7410816136726999639L, key).get(this);
        try {
          MemberResolver.methodOf(7261719153544421759L, key).invoke(stateSource, MemberResolver.packArgs(new DeferredRunnableInvoker(this), stateListenerKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        ConsentLinkHandler handler = new ConsentLinkHandler(this, layout, cardPanel);
        Object stateSource = MemberResolver.fieldOf(7410816136726999639L, key).get(this);
        try {
          MemberResolver.methodOf(7261719153544421759L, key).invoke(stateSource, MemberResolver.packArgs(handler, stateListenerKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object stepTarget = MemberResolver.fieldOf(7410816136726999639L, key).get(this);
        try {
          MemberResolver.methodOf(7266590421043740154L, key).invoke(stepTarget, MemberResolver.packArgs(handler, stepListenerKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The card area is the last row, fills both directions and takes all extra vertical space
      // through weighty 1, so the rows above keep their natural height.
      myGBC.gridy++;
      myGBC.fill = GridBagConstraints.BOTH;
      myGBC.weighty = 1;
      add(cardPanel, myGBC);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Joins the three key parts back into one long: high is shifted to the top 32 bits, middle into
   * bits 16 to 31 and low into bits 0 to 15. Casting the chars through long keeps them unsigned.
   */
  private JComponent createLinkBox(int high, char middle, char low) {
    try {
      long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      long listenerKey = key ^ 0x21bed1019896L;
      JBBox linkBox = JBBox.createHorizontalBox();
      // Fixed 75 px height for both minimum and preferred size; the zero width leaves the actual
      // width to the GridBag horizontal fill set by buildContent.
      linkBox.setMinimumSize(new Dimension(0, 75));
      linkBox.setPreferredSize(new Dimension(0, 75));
      linkBox.setOpaque(false);
      ActionLink link = new ActionLink(IdeBundle.message(decryptString(394520700 - (char) -27608, -394520700 - -(char) -17116, (int) key),
                                                         new Object[0]), event -> {
        try {
          // The click handler uses a fixed key of its own, independent of the key passed to
          // createLinkBox.
          long lambdaKey = 111431898239258L;
          long checkKey = lambdaKey ^ 0x7b93bcca745L;
          long actionKey = lambdaKey ^ 0x285b4d17b59aL;
          RemoteSessionHandler handler = (RemoteSessionHandler) MemberResolver.fieldOf(1328724968878086051L, lambdaKey).get(this);
          boolean pending;
          try {
            // A static check on the handler field decides whether the click does anything; a false
            // result returns without calling the handler.
            pending = (Boolean) MemberResolver.methodOf(1328793957966297864L, lambdaKey).invoke(null, MemberResolver.packArgs(checkKey, handler));
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!pending) {
            return;
          }
          // The field is read again after the check so the action runs on the handler currently
          // stored.
          handler = (RemoteSessionHandler) MemberResolver.fieldOf(1328724968878086051L, lambdaKey).get(this);
          try {
            MemberResolver.methodOf(1326545971058282423L, lambdaKey).invoke(handler, MemberResolver.packArgs(actionKey));
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable e) {
          throw sneakyThrow(e);
        }
      });
      // The link starts hidden; it is passed to the ConsentLinkAction registered below, which
      // receives it together with this panel.
      link.setVisible(false);
      link.setBorder(JBUI.Borders.empty(12));
      // Alignment 0 puts the link at the left and top edge of the horizontal box instead of
      // centring it.
      link.setAlignmentX(0);
      link.setAlignmentY(0);
      Object stateSource = MemberResolver.fieldOf(7160901822348949487L, key).get(this);
      try {
        MemberResolver.methodOf(7025315663811732679L, key).invoke(stateSource, MemberResolver.packArgs(new ConsentLinkAction(this, link), listenerKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      linkBox.add(link);
      return linkBox;
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Builds a centred column: the watcher or an equal-height placeholder, the continue button,
   * flexible glue, and a ButtonPanel pinned to the bottom-left corner.
   */
  private JComponent createButtonPanel(long key) {
    try {
      long buttonKey = key ^ 0x4293cf721f1dL;
      long footerKey = key ^ 0x5d7cd6a30108L;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      GridBagConstraints gc = new GridBagConstraints();
      gc.gridx = 0;
      gc.gridy = 0;
      gc.fill = GridBagConstraints.NONE;
      gc.anchor = GridBagConstraints.CENTER;
      gc.weightx = 1;
      gc.insets = JBUI.insetsTop(22);
      // A non-null value in the resolved field is added as a component itself; otherwise a 40 px
      // vertical strut is added so the button below stays at a similar height.
      if ((ConsentWatcher) MemberResolver.fieldOf(5456597722892246688L, key).get(this) != null) {
        panel.add((ConsentWatcher) MemberResolver.fieldOf(5456597722892246688L, key).get(this), gc);
      }
      else {
        panel.add(Box.createVerticalStrut(40), gc);
      }
      gc.gridy++;
      gc.insets = JBUI.insetsTop(26);
      JButton continueButton;
      try {
        // A static factory produces the continue button from a localized label, a listener and
        // buttonKey.
        continueButton = (JButton) MemberResolver.methodOf(5456529465308805423L, key).invoke(null, MemberResolver.packArgs(
          IdeBundle.message(decryptString(1981385190 - 3420, 1981385190 - 12810, (int) key), new Object[0]),
          (ActionListener) event -> {
            try {
              long lambdaKey = 29967731947569L;
              try {
                // A click invokes a resolved method on this panel with a key derived from the
                // listener's own fixed constant.
                MemberResolver.methodOf(8882265322719901283L, lambdaKey).invoke(this, MemberResolver.packArgs(lambdaKey ^ 0x34b02da50ba4L));
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable e) {
              throw sneakyThrow(e);
            }
          }, buttonKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // JBDimension scales 121 by 38 to the current UI scale, and setting minimum and preferred to
      // the same size stops GridBag from shrinking the button.
      continueButton.setPreferredSize(new JBDimension(121, 38));
      continueButton.setMinimumSize(new JBDimension(121, 38));
      panel.add(continueButton, gc);
      gc.gridy++;
      gc.weighty = 1;
      gc.insets = JBInsets.emptyInsets();
      // Glue with weighty 1 takes all spare height, which pushes the ButtonPanel row to the
      // bottom.
      panel.add(Box.createGlue(), gc);
      gc.gridy++;
      gc.weighty = 0;
      // The footer row is anchored WEST with 20 px left and bottom insets, so it sits in the
      // lower-left corner.
      gc.anchor = GridBagConstraints.WEST;
      gc.insets = JBUI.insets(0, 20, 20, 0);
      ButtonPanel buttonPanel = new ButtonPanel((ConsentHost) MemberResolver.fieldOf(5457766894961712946L, key).get(this), footerKey);
      buttonPanel.setOpaque(false);
      panel.add(buttonPanel, gc);
      return panel;
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Calls a method on the resolved watcher field when it holds a value, then runs the Runnable
   * held in another resolved field. If the first call throws, the Runnable is not run.
   */
  void close(long key) {
    try {
      long watcherKey = key ^ 0x399e31ff3aa1L;
      if ((ConsentWatcher) MemberResolver.fieldOf(8141007377882850787L, key).get(this) != null) {
        Object current = MemberResolver.fieldOf(8141007377882850787L, key).get(this);
        try {
          MemberResolver.methodOf(8135063202231015941L, key).invoke(current, MemberResolver.packArgs(watcherKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ((Runnable) MemberResolver.fieldOf(8135152648197333188L, key).get(this)).run();
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Builds the email form: an HTML-capable message pane, an email field with placeholder and
   * listeners, and a submit button. Two listeners registered on a shared source update these
   * components later.
   */
  private JComponent createEmailPanel(long key) {
    try {
      long submitKey = key ^ 0x67b83c8b70f6L;
      long listenerKey = key ^ 0x44c24362dfa0L;
      JPanel submitPanel = new JPanel(new GridBagLayout());
      submitPanel.setOpaque(false);
      GridBag gc =
        new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.BOTH).setDefaultWeightX(1).setDefaultInsets(JBInsets.emptyInsets());
      JEditorPane label = new JEditorPane();
      label.setEditable(false);
      // The content type is a decoded constant; the pane is read-only, so it only displays text
      // and reports hyperlinks to ConsentHyperlinkHandler.
      label.setContentType(decryptString(-2048886240 - 26304, -2048886240 - 8758, (int) key));
      label.setOpaque(false);
      label.addHyperlinkListener(new ConsentHyperlinkHandler(this, label));
      label.setAlignmentX(0.5F);
      JBTextField emailField = new JBTextField();
      try {
        // A static helper receives the field before any listener is attached.
        MemberResolver.methodOf(2617414208169301547L, key).invoke(null, MemberResolver.packArgs(emailField));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      emailField.setAlignmentX(0.5F);
      // Placeholder text is shown only while the field is empty.
      emailField.getEmptyText().setText(IdeBundle.message(decryptString(-2048886240 - 26297, 2048886240 + 28540, (int) key), new Object[0]));
      emailField.setOpaque(false);
      // Key events and document changes are handled separately: ConsentKeyListener sees key
      // presses, and ConsentDocumentListener sees every text change including pastes.
      emailField.addKeyListener(new ConsentKeyListener(this, emailField));
      emailField.getDocument().addDocumentListener(new ConsentDocumentListener(this, emailField));
      JButton submitButton;
      try {
        submitButton = (JButton) MemberResolver.methodOf(2617252776083166916L, key).invoke(null, MemberResolver.packArgs(
          IdeBundle.message(decryptString(-2048886240 - 26298, 2048886240 + 16442, (int) key), new Object[0]),
          (ActionListener) event -> onEmailSubmitted(76269191432385L ^ 0x47f9e7aa9647L, emailField), submitKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      submitButton.setPreferredSize(new JBDimension(121, 38));
      submitButton.setMinimumSize(new JBDimension(121, 38));
      // Both ConsentValidator and ConsentFieldChangeHandler are registered on the same resolved
      // source with the same listenerKey; the validator receives the pane, field and button
      // together.
      Object emailSource = MemberResolver.fieldOf(2618499280501813465L, key).get(this);
      try {
        MemberResolver.methodOf(2758606656607560689L, key)
          .invoke(emailSource, MemberResolver.packArgs(new ConsentValidator(this, label, emailField, submitButton), listenerKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object changeSource = MemberResolver.fieldOf(2618499280501813465L, key).get(this);
      try {
        MemberResolver.methodOf(2758606656607560689L, key)
          .invoke(changeSource, MemberResolver.packArgs(new ConsentFieldChangeHandler(this, emailField), listenerKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The message pane gets 120 px side insets and the field 150 px, so the field is narrower
      // than the text above it.
      submitPanel.add(label, gc.nextLine().next().insets(20, 120, 0, 120));
      submitPanel.add(emailField, gc.nextLine().next().insets(22, 150, 0, 150));
      // fillCellNone and weightx 0 keep the submit button at its fixed size instead of stretching
      // it across the row.
      submitPanel.add(submitButton, gc.nextLine().next().insetTop(25).fillCellNone().weightx(0));
      // Trailing glue takes the spare height so the form stays at the top of its card.
      submitPanel.add(Box.createVerticalGlue(), gc.nextLine().next().weighty(1));
      return submitPanel;
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Checks the handler first: when the check fails, a static helper receives the field and a
   * localized message and nothing is sent. Otherwise the trimmed text goes to the handler, and a
   * resolved service is then called with refreshKey.
   */
  private void onEmailSubmitted(long key, JTextComponent emailField) {
    try {
      long checkKey = key ^ 0x6045d0c028d9L;
      long errorKey = key ^ 0x694495902c10L;
      long emailKey = key ^ 0x6dae2adb0eedL;
      long serviceKey = key ^ 0x679715de8cd9L;
      long refreshKey = key ^ 0xdb62dbfe40L;
      RemoteSessionHandler handler = (RemoteSessionHandler) MemberResolver.fieldOf(-7067005789467633601L, key).get(this);
      boolean accepted;
      try {
        accepted = (Boolean) MemberResolver.methodOf(-7067074787678833516L, key).invoke(null, MemberResolver.packArgs(checkKey, handler));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // On a failed check, the method returns right after passing the message, so the handler and
      // service calls below are skipped.
      if (!accepted) {
        try {
          MemberResolver.methodOf(-7066989056282813475L, key).invoke(null, MemberResolver.packArgs(errorKey, emailField,
            IdeBundle.message(decryptString(700044870 + (char) -11112, -700044870 + -(char) -1069, (int) key), new Object[0])));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      handler = (RemoteSessionHandler) MemberResolver.fieldOf(-7067005789467633601L, key).get(this);
      try {
        // Surrounding whitespace is removed before sending, so input "  text  " is sent as "text";
        // an all-blank field is sent as the empty string.
        MemberResolver.methodOf(-7066861328389951892L, key).invoke(handler, MemberResolver.packArgs(emailField.getText().trim(), emailKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object service;
      try {
        // The service is fetched through a static call only after the text has been handed over,
        // so the refresh call always follows the send.
        service = MemberResolver.methodOf(-6985285770763804711L, key).invoke(null, MemberResolver.packArgs(serviceKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        MemberResolver.methodOf(-7066821704753361148L, key).invoke(service, MemberResolver.packArgs(refreshKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Sets two client properties on the component. The first gets a decoded marker value while a
   * message is present, and the second gets the message itself. Passing a null message clears
   * both, because putClientProperty removes a property whose value is null.
   */
  private static void setValidationMessage(long key, @Nls @Nullable JComponent component, @Nls @Nullable String message) {
    String property = decryptString(-1138080810 - -17145, -1138080810 - -26603, (int) key);
    String value = message != null ? decryptString(-1138080810 - -17130, 1138080810 - 30377, (int) key) : null;
    component.putClientProperty(property, value);
    component.putClientProperty(decryptString(-1138080810 - -17131, 1138080810 - (char) -29317, (int) key), message);
  }

  /**
   * Builds a three-column footer: the logos centred between two glues, then full-width rows for an
   * info line, a hidden progress row, spare space and a bottom link. Its listeners open pages,
   * finish pending work and reveal the progress row.
   */
  private JComponent createFooterPanel(long key) {
    try {
      long logosKey = key ^ 0x37101247b046L;
      long listenerKey = key ^ 0x36af0e620ebfL;
      JPanel footerPanel = new JPanel(new GridBagLayout());
      footerPanel.setOpaque(false);
      // Column weights 1, 0, 1 hand all extra width to the outer columns, which keeps the middle
      // logos column centred.
      GridBag gc = (new GridBag())
        .setDefaultAnchor(GridBagConstraints.CENTER)
        .setDefaultFill(GridBagConstraints.NONE)
        .setDefaultWeightX(0, 1)
        .setDefaultWeightX(1, 0)
        .setDefaultWeightX(2, 1)
        .setDefaultWeightY(0);
      JComponent logos;
      try {
        logos = (JComponent) MemberResolver.methodOf(-770374513682335630L, key).invoke(this, MemberResolver.packArgs(logosKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel infoLabel = new JLabel(IdeBundle.message(decryptString(-924829920 - -(char) -29866, 924829920 - 29772, (int) key), new Object[0]));
      // The info text colour comes from a static Color field read reflectively.
      infoLabel.setForeground((Color) MemberResolver.fieldOf(-770289421187173405L, key).get(null));
      ActionLink infoLink = new ActionLink(IdeBundle.message(decryptString(-924829920 - -(char) -29865, -924829920 - -(char) -31804, (int) key),
                                                             new Object[0]), event -> {
        try {
          long lambdaKey = 26848004855033L;
          // The click does not open the page itself; it hands the opener to the application pool,
          // so building the address and launching the browser run off the event thread.
          ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
          Runnable opener = () -> {
            try {
              long runKey = 114097820832063L;
              long urlKey = runKey ^ 0x5a07cc0cbe3L;
              // The same three-part split of a key used in buildContent, here handed to a static
              // method that returns the address to open.
              int urlHigh = (int) (urlKey >>> 32);
              int urlMiddle = (int) (urlKey << 32 >>> 48);
              int urlLow = (int) (urlKey << 48 >>> 48);
              try {
                String url;
                try {
                  url = (String) MemberResolver.methodOf(-8020663934263291335L, runKey)
                    .invoke(null, MemberResolver.packArgs(urlHigh, (char) urlMiddle, (char) urlLow));
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                BrowserUtil.browse(url);
              }
              catch (IOException ex) {
                ((Logger) MemberResolver.fieldOf(-7904767135203418466L, runKey).get(null))
                  .error(decryptString(2014676970 - (char) -7564, -2014676970 - -(char) -16554, (int) runKey), ex);
              }
            }
            catch (Throwable e) {
              throw sneakyThrow(e);
            }
          };
          try {
            MemberResolver.methodOf(-3047983790515576267L, lambdaKey).invoke(appExecutorService, MemberResolver.packArgs(opener));
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable e) {
          throw sneakyThrow(e);
        }
      });
      ActionLink footerLink = new ActionLink(IdeBundle.message(decryptString(-924829920 - -(char) -29872, -924829920 - -(char) -16873, (int) key),
                                                               new Object[0]),
                                             event -> BrowserUtil.browse(decryptString(281669430 - 12730, -281669430 - -418, (int) 18094978861364L)));
      // The third argument 10 is SwingConstants.LEADING, so the spinner and text align to the
      // leading edge.
      JLabel progressLabel = new JLabel(IdeBundle.message(decryptString(-924829920 - -(char) -29871, -924829920 - -24088, (int) key), new Object[0]),
                                        AnimatedIcon.Default.INSTANCE, 10);
      // The click finishes pending work on a resolved field when a static check passes, then sends
      // a request through a resolved service, and finally calls a state object with stateKey, true
      // and null, in that order.
      ActionLink progressLink = new ActionLink(IdeBundle.message(decryptString(-924829920 - -(char) -29870, 924829920 - 23195, (int) key),
                                                                 new Object[0]), event -> {
        try {
          long lambdaKey = 75158810668705L;
          long checkKey = lambdaKey ^ 0x26babf4c98feL;
          long finishKey = lambdaKey ^ 0x958c9978a21L;
          long serviceKey = lambdaKey ^ 0x21687a523cfeL;
          long requestKey = lambdaKey ^ 0x1fbb342b744dL;
          int requestHigh = (int) (requestKey >>> 32);
          int requestMiddle = (int) (requestKey << 32 >>> 48);
          int requestLow = (int) (requestKey << 48 >>> 48);
          long stateKey = lambdaKey ^ 0x73a00d9568d3L;
          boolean pending;
          try {
            pending = (Boolean) MemberResolver.methodOf(3299997315410166963L, lambdaKey)
              .invoke(null, MemberResolver.packArgs(checkKey, MemberResolver.fieldOf(3300512109233841967L, lambdaKey).get(this)));
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Only a passing check leads to the finishing call; the service request and state update
          // below run either way.
          if (pending) {
            Object action = MemberResolver.fieldOf(3300512109233841967L, lambdaKey).get(this);
            try {
              MemberResolver.methodOf(3300467512413133849L, lambdaKey).invoke(action, MemberResolver.packArgs(finishKey));
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object service;
          try {
            service = MemberResolver.methodOf(3397967458806853630L, lambdaKey).invoke(null, MemberResolver.packArgs(serviceKey));
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          try {
            MemberResolver.methodOf(3398700957235061913L, lambdaKey)
              .invoke(service, MemberResolver.packArgs(requestHigh, (char) requestMiddle, (char) requestLow));
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object state = MemberResolver.fieldOf(3299616927881312581L, lambdaKey).get(this);
          try {
            MemberResolver.methodOf(3235788440512693886L, lambdaKey).invoke(state, MemberResolver.packArgs(stateKey, true, null));
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable e) {
          throw sneakyThrow(e);
        }
      });
      JBBox progressBox = JBBox.createHorizontalBox();
      progressBox.add(progressLabel);
      progressBox.add(Box.createHorizontalStrut(5));
      progressBox.add(progressLink);
      // The progress row starts hidden and is handed to the ConsentHeaderListener registered
      // below.
      progressBox.setVisible(false);
      Object headerSource = MemberResolver.fieldOf(-771886481488879162L, key).get(this);
      try {
        MemberResolver.methodOf(-623757008417328402L, key).invoke(headerSource, MemberResolver.packArgs(new ConsentHeaderListener(this, progressBox), listenerKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JBBox infoBox = JBBox.createHorizontalBox();
      infoBox.add(infoLabel);
      infoBox.add(Box.createHorizontalStrut(5));
      infoBox.add(infoLink);
      infoBox.setBorder(JBUI.Borders.empty());
      // The first row is glue, logos, glue, with 32 px of top inset above the logos.
      footerPanel.add(Box.createHorizontalGlue(), gc.nextLine().next());
      footerPanel.add(logos, gc.next().insets(JBUI.insetsTop(32)));
      footerPanel.add(Box.createHorizontalGlue(), gc.next());
      // coverLine(3) makes the info row span all three columns, so it centres under the whole
      // footer rather than one column.
      footerPanel.add(infoBox, gc.nextLine().next().coverLine(3).insetTop(22));
      footerPanel.add(progressBox, gc.nextLine().next().coverLine(3).insetTop(25));
      // Vertical glue takes the spare height, which pushes footerLink to the bottom with 16 px of
      // bottom inset.
      footerPanel.add(Box.createVerticalGlue(), gc.nextLine().next().coverLine(3).weighty(1.0));
      footerPanel.add(footerLink, gc.nextLine().next().coverLine(3).insetBottom(16));
      return footerPanel;
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns true only for a non-null action whose resolved state method reports false: a finished
   * value of false gives true, and a null action gives false without any call.
   */
  private static boolean queryOldSettings(long key, ConsentAction action) {
    try {
      long stateKey = key ^ 0x6c901493d9c9L;
      if (action == null) {
        return false;
      }
      boolean finished;
      try {
        finished = (Boolean) MemberResolver.methodOf(-5255516888179760165L, key).invoke(action, MemberResolver.packArgs(stateKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return !finished;
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Builds a column with a wide logging button and, once vendors arrive, a captioned separator
   * plus a row of vendor logo buttons. The method returns before loading finishes, and the later
   * rows are added from the callback.
   */
  @NotNull
  private JComponent createConsentList(long key) {
    try {
      long buttonKey = key ^ 0x22c563cc11afL;
      long vendorsKey = key ^ 0x1b64f2e55403L;
      int vendorsHigh = (int) (vendorsKey >>> 32);
      int vendorsMiddle = (int) (vendorsKey << 32 >>> 48);
      int vendorsLow = (int) (vendorsKey << 48 >>> 48);
      JPanel result = new JPanel(new GridBagLayout());
      result.setOpaque(false);
      result.setBorder(JBUI.Borders.empty());
      GridBag gb = new GridBag().setDefaultWeightX(1).setDefaultFill(GridBagConstraints.HORIZONTAL).setDefaultPaddingX(0).setDefaultInsets(JBUI.emptyInsets());
      JButton iconButton;
      try {
        iconButton = (JButton) MemberResolver.methodOf(4975102052667553693L, key).invoke(null, MemberResolver.packArgs(
          IdeBundle.message(decryptString(-626514600 + -(char) -19677, -626514600 + -(char) -8921, (int) key), new Object[0]),
          (ActionListener) event -> logButtonClick(null, event, 39059462915916L ^ 0x3febd6d85692L), buttonKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      iconButton.setPreferredSize(new JBDimension(230, 38));
      iconButton.setMinimumSize(new JBDimension(230, 38));
      result.add(iconButton, gb.nextLine().next());

      // The callback runs when loadVendors' chain completes and receives pairs of vendor and
      // image.
      loadVendors((Consumer<List>) list -> {
        try {
          long lambdaKey = 109132678752416L;
          long separatorKey = lambdaKey ^ 0x54015610e6adL;
          long boxKey = lambdaKey ^ 0x178d5d7e8212L;
          // An empty list adds nothing, so the panel keeps only the button.
          if (!list.isEmpty()) {
            JComponent separator;
            try {
              separator = (JComponent) MemberResolver.methodOf(-1456231637158406078L, lambdaKey).invoke(null, MemberResolver.packArgs(separatorKey));
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            result.add(separator, gb.nextLine().next().insets(5, 0, 5, 0));
            JBBox iconPanel;
            try {
              iconPanel = (JBBox) MemberResolver.methodOf(-1456348207486964628L, lambdaKey).invoke(null, MemberResolver.packArgs(boxKey));
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Glue goes only before the second and later buttons, so n buttons get n - 1 gaps; for
            // 3 vendors that is button, glue, button, glue, button.
            list.forEach((Consumer<Pair>) p -> {
              long itemKey = 64942734149483L ^ 0x62774584a02aL;
              if (iconPanel.getComponentCount() > 0) {
                iconPanel.add(Box.createHorizontalGlue());
              }
              iconPanel.add(createIconButton(itemKey, (Vendor) p.first, (Image) p.second));
            });
            result.add(iconPanel, gb.nextLine().next());

            // The rows are added after the panel may already be laid out, so revalidate forces a
            // new layout pass.
            revalidate();
          }
        }
        catch (Throwable e) {
          throw sneakyThrow(e);
        }
      }, vendorsHigh, (char) vendorsMiddle, (char) vendorsLow);
      return result;
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @NotNull
  private static JBBox createSpacerBox(long key) {
    return new ConsentBox(0);
  }

  /**
   * Builds a borderless, transparent 30 px wide button for one vendor. Its accessible name comes
   * from the vendor, and its click is logged with that vendor.
   */
  private JComponent createIconButton(long key, Vendor vendor, Image image) {
    try {
      long nameKey = key ^ 0x7ff1cd1d7866L;
      JButton button = new ConsentButton(this);
      AccessibleContext accessibleContext = button.getAccessibleContext();
      String accessibleName;
      try {
        accessibleName = (String) MemberResolver.methodOf(2608271588421158738L, key).invoke(vendor, MemberResolver.packArgs(nameKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(accessibleName);
      // A null image, which loadLogo returns when a logo fails to load, is replaced by the warning
      // icon so the button is never blank.
      if (image != null) {
        button.setIcon(new ImageIcon(image));
      }
      else {
        button.setIcon(AllIcons.General.NotificationWarning);
      }
      button.setOpaque(false);
      // 12 is Cursor.HAND_CURSOR, marking the logo as clickable.
      button.setCursor(Cursor.getPredefinedCursor(12));
      button.setContentAreaFilled(false);
      button.addActionListener(event -> logButtonClick(vendor, event, 20418558592565L ^ 0xefffb5f57ebL));
      Dimension size = button.getPreferredSize();
      // Only the width is forced to 30; the height stays at the icon-based preferred height.
      size.width = 30;
      button.setPreferredSize(size);
      return button;
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Runs a chain of resolved calls: a request from a source field, a 5000 ms time limit, a
   * fallback list for any error, mapping to logo pairs on the application pool, and delivery to
   * consumer on the EDT executor.
   */
  private void loadVendors(Consumer consumer, int high, char middle, char low) {
    try {
      long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      long requestKey = key ^ 0x41dba9ebcaeeL;
      Object source = MemberResolver.fieldOf(1228525166708852099L, key).get(this);
      Object request;
      try {
        request = MemberResolver.methodOf(1231429243125149722L, key).invoke(source, MemberResolver.packArgs(requestKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object limited;
      try {
        // The limit is passed as 5000 with TimeUnit.MILLISECONDS, that is 5 seconds.
        limited = MemberResolver.methodOf(1231326188127476758L, key).invoke(request, MemberResolver.packArgs(5000L, TimeUnit.MILLISECONDS));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object recovered;
      try {
        // Any error in the chain is turned into the list returned by a resolved no-argument static
        // call, so the consumer gets that list instead of a failure.
        recovered = MemberResolver.methodOf(1231026766601310863L, key).invoke(limited, MemberResolver.packArgs((Function<Throwable, List>) error -> {
          try {
            long lambdaKey = 103526062079303L;
            try {
              return (List) MemberResolver.methodOf(-4843967255547102017L, lambdaKey).invoke(null, MemberResolver.emptyArgs());
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable e) {
            throw sneakyThrow(e);
          }
        }));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object mapped;
      try {
        // Logo loading, which may read from the network, runs on the application pool through
        // toLogoPair for each vendor, keeping it off the event thread.
        mapped = MemberResolver.methodOf(1230925958860493968L, key).invoke(recovered, MemberResolver.packArgs(
          (Function<List, List>) list -> ContainerUtil.map(list, item -> toLogoPair((Vendor) item)),
          AppExecutorUtil.getAppExecutorService()));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // The consumer runs on the EDT executor, so it may add Swing components directly.
        MemberResolver.methodOf(1154745358572685882L, key).invoke(mapped, MemberResolver.packArgs(consumer, EdtExecutorService.getInstance()));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Picks a dark or light logo source by theme. A source equal to a decoded marker string is
   * rendered from embedded SVG text, and any other source is loaded as an SVG from a URL. On any
   * failure it logs and returns null.
   */
  private static Image loadLogo(long key, Vendor vendor) {
    try {
      long darkKey = key ^ 0x186b8e4f0205L;
      long lightKey = key ^ 0x75b02b658024L;
      int lightHigh = (int) (lightKey >>> 32);
      int lightMiddle = (int) (lightKey << 32 >>> 48);
      int lightLow = (int) (lightKey << 48 >>> 48);
      String source;
      // A Darcula theme selects the dark source; otherwise the light source is read with a split
      // key.
      if (UIUtil.isUnderDarcula()) {
        try {
          source = (String) MemberResolver.methodOf(-8065061651531709358L, key).invoke(vendor, MemberResolver.packArgs(darkKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        try {
          source = (String) MemberResolver.methodOf(-8064861029701473997L, key)
            .invoke(vendor, MemberResolver.packArgs(lightHigh, (char) lightMiddle, (char) lightLow));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        // A null source throws NullPointerException here, which the Exception branch below logs as
        // an error before null is returned.
        if (source.equals(decryptString(2025293640 + 8166, -2025293640 - 23940, (int) key))) {
          String svg = decryptString(2025293640 + 8167, -2025293640 - 911, (int) key);
          return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0F);
        }
        // A malformed address throws MalformedURLException, a kind of IOException, so it is logged
        // as a warning together with the source.
        return SVGLoader.load(new URL(source), 1.0F);
      }
      catch (IOException ex) {
        ((Logger) MemberResolver.fieldOf(-8064894442384417599L, key).get(null))
          .warn(decryptString(2025293640 + 8164, -2025293640 - 8930, (int) key) + source, ex);
      }
      catch (Exception ex) {
        ((Logger) MemberResolver.fieldOf(-8064894442384417599L, key).get(null))
          .error(decryptString(2025293640 + 8165, -2025293640 - 2038, (int) key), ex);
      }
      // Reached only after a logged failure; callers treat null as a missing logo.
      return null;
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Passes the vendor (possibly null) to a resolved target, picks a label, then logs an event with
   * two static fields, the label, the input event and eventKey.
   */
  private void logButtonClick(Vendor vendor, ActionEvent event, long key) {
    try {
      long selectKey = key ^ 0x35cad320b61fL;
      long nameKey = key ^ 0xf5459e36fd3L;
      long loggerKey = key ^ 0x795ed7d5c381L;
      long eventKey = key ^ 0x580e74418364L;
      Object target = MemberResolver.fieldOf(-3263491061682747846L, key).get(this);
      try {
        // The vendor is passed on even when null, as it is for the general button from
        // createConsentList.
        MemberResolver.methodOf(-3435046977845322906L, key).invoke(target, MemberResolver.packArgs(selectKey, vendor));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String s;
      // A null vendor uses a fixed decoded label; otherwise the label comes from a resolved method
      // on the vendor.
      if (vendor == null) {
        s = decryptString(-340650930 - 11962, -340650930 - 30618, (int) key);
      }
      else {
        try {
          s = (String) MemberResolver.methodOf(-3418156702844726213L, key).invoke(vendor, MemberResolver.packArgs(nameKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object logger;
      try {
        logger = MemberResolver.methodOf(-3434177990160609151L, key).invoke(null, MemberResolver.packArgs(loggerKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        MemberResolver.methodOf(-3434936378430425787L, key).invoke(logger, MemberResolver.packArgs(
          MemberResolver.fieldOf(-3264492033440987686L, key).get(null),
          MemberResolver.fieldOf(-3264453353226795719L, key).get(null),
          s, FusInputEvent.from(event), eventKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Builds a horizontal separator with a centred localized caption in the regular font.
   */
  @NotNull
  private static JComponent createSeparator(long key) {
    SeparatorWithText separator = new SeparatorWithText();
    separator.setCaption(IdeBundle.message(decryptString(949733220 + 29410, -949733220 - 20311, (int) key), new Object[0]));
    separator.setCaptionCentered(true);
    separator.setFont(JBFont.regular());
    return separator;
  }

  /**
   * Shows a bordered label in a popup built by a resolved static call for target, then hides it
   * after 3000 ms.
   */
  private void showPopup(@NotNull @Nls String message, @NotNull JComponent target, long key) {
    try {
      JPanel content = new JPanel();
      content.add(new JLabel(message));
      content.setBackground(JBColor.background());
      content.setBorder(JBUI.Borders.customLine(JBColor.gray));

      Popup toolTip;
      try {
        toolTip = (Popup) MemberResolver.methodOf(-1142048575118623231L, key).invoke(null, MemberResolver.packArgs(target, content));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      toolTip.show();

      // The Alarm is parented to this panel, so disposing the panel before the 3 seconds pass
      // cancels the pending hide.
      Alarm alarm = new Alarm(this);
      alarm.addRequest(() -> toolTip.hide(), 3000);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Places the popup horizontally centred above owner with a 5 px gap: an owner 200 wide and
   * content 80 by 30 gives x = 100 - 40 = 60 and y = -35, converted to screen coordinates.
   */
  private static Popup createPopup(JComponent owner, JComponent content) {
    Dimension contentSize = content.getPreferredSize();
    int x = (owner.getSize().width / 2) - (contentSize.width / 2);
    int y = -contentSize.height - 5;
    Point popupLocation = new Point(x, y);
    SwingUtilities.convertPointToScreen(popupLocation, owner);
    return PopupFactory.getSharedInstance().getPopup(owner, content, popupLocation.x, popupLocation.y);
  }

  /**
   * Loads the vendor's image through a resolved static call and pairs it with the vendor; the
   * image may be null, and createIconButton handles that case.
   */
  private static Pair toLogoPair(Vendor vendor) {
    try {
      long key = 108993323160922L;
      Image image;
      try {
        image = (Image) MemberResolver.methodOf(6210011023317143811L, key).invoke(null, MemberResolver.packArgs(key ^ 0x19f584f8c63aL, vendor));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new Pair(vendor, image);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Decodes one packed string constant on first use and caches it.
  private static String decryptString(int first, int second, int third) {
    // Slot number is the low 16 bits of first ^ third ^ 0x345e; both arrays are indexed with it,
    // so it must fall within their 39 slots.
    int index = (first ^ third ^ 0x345e) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      // The seed is looked up from the low byte of the packed string's first character, so each
      // string carries the selector for its own seed.
      int seed = switch (chars[0] & 0xff) {
        case 0 -> 150; case 1 -> 180; case 2 -> 73; case 3 -> 178; case 4 -> 85; case 5 -> 41; case 6 -> 201; case 7 -> 247;
        case 8 -> 112; case 9 -> 181; case 10 -> 172; case 11 -> 252; case 12 -> 205; case 13 -> 4; case 14 -> 131; case 15 -> 159;
        case 16 -> 234; case 17 -> 193; case 18 -> 15; case 19 -> 227; case 20 -> 69; case 21 -> 221; case 22 -> 44; case 23 -> 109;
        case 24 -> 198; case 25 -> 217; case 26 -> 157; case 27 -> 83; case 28 -> 176; case 29 -> 6; case 30 -> 226; case 31 -> 243;
        case 32 -> 222; case 33 -> 190; case 34 -> 129; case 35 -> 0; case 36 -> 200; case 37 -> 14; case 38 -> 57; case 39 -> 186;
        case 40 -> 43; case 41 -> 233; case 42 -> 88; case 43 -> 253; case 44 -> 255; case 45 -> 35; case 46 -> 116; case 47 -> 17;
        case 48 -> 171; case 49 -> 215; case 50 -> 192; case 51 -> 80; case 52 -> 240; case 53 -> 229; case 54 -> 155; case 55 -> 140;
        case 56 -> 19; case 57 -> 211; case 58 -> 9; case 59 -> 76; case 60 -> 56; case 61 -> 214; case 62 -> 110; case 63 -> 122;
        case 64 -> 1; case 65 -> 154; case 66 -> 232; case 67 -> 60; case 68 -> 225; case 69 -> 177; case 70 -> 156; case 71 -> 246;
        case 72 -> 160; case 73 -> 55; case 74 -> 45; case 75 -> 132; case 76 -> 36; case 77 -> 237; case 78 -> 53; case 79 -> 120;
        case 80 -> 127; case 81 -> 18; case 82 -> 250; case 83 -> 137; case 84 -> 197; case 85 -> 105; case 86 -> 128; case 87 -> 207;
        case 88 -> 202; case 89 -> 134; case 90 -> 48; case 91 -> 113; case 92 -> 90; case 93 -> 118; case 94 -> 34; case 95 -> 241;
        case 96 -> 167; case 97 -> 218; case 98 -> 26; case 99 -> 224; case 100 -> 162; case 101 -> 242; case 102 -> 7; case 103 -> 49;
        case 104 -> 184; case 105 -> 216; case 106 -> 95; case 107 -> 249; case 108 -> 142; case 109 -> 187; case 110 -> 54; case 111 -> 72;
        case 112 -> 52; case 113 -> 191; case 114 -> 119; case 115 -> 166; case 116 -> 28; case 117 -> 124; case 118 -> 147; case 119 -> 23;
        case 120 -> 62; case 121 -> 68; case 122 -> 63; case 123 -> 254; case 124 -> 182; case 125 -> 231; case 126 -> 195; case 127 -> 115;
        case 128 -> 91; case 129 -> 130; case 130 -> 12; case 131 -> 165; case 132 -> 101; case 133 -> 97; case 134 -> 144; case 135 -> 203;
        case 136 -> 143; case 137 -> 238; case 138 -> 33; case 139 -> 239; case 140 -> 89; case 141 -> 235; case 142 -> 86; case 143 -> 245;
        case 144 -> 125; case 145 -> 22; case 146 -> 141; case 147 -> 65; case 148 -> 47; case 149 -> 98; case 150 -> 206; case 151 -> 39;
        case 152 -> 153; case 153 -> 121; case 154 -> 185; case 155 -> 20; case 156 -> 213; case 157 -> 103; case 158 -> 30; case 159 -> 114;
        case 160 -> 104; case 161 -> 251; case 162 -> 108; case 163 -> 163; case 164 -> 194; case 165 -> 31; case 166 -> 92; case 167 -> 151;
        case 168 -> 8; case 169 -> 32; case 170 -> 67; case 171 -> 2; case 172 -> 40; case 173 -> 248; case 174 -> 77; case 175 -> 189;
        case 176 -> 3; case 177 -> 179; case 178 -> 164; case 179 -> 38; case 180 -> 174; case 181 -> 161; case 182 -> 100; case 183 -> 10;
        case 184 -> 81; case 185 -> 223; case 186 -> 50; case 187 -> 220; case 188 -> 204; case 189 -> 66; case 190 -> 244; case 191 -> 230;
        case 192 -> 46; case 193 -> 106; case 194 -> 11; case 195 -> 13; case 196 -> 175; case 197 -> 70; case 198 -> 79; case 199 -> 99;
        case 200 -> 212; case 201 -> 82; case 202 -> 146; case 203 -> 228; case 204 -> 75; case 205 -> 107; case 206 -> 236; case 207 -> 123;
        case 208 -> 138; case 209 -> 136; case 210 -> 169; case 211 -> 168; case 212 -> 152; case 213 -> 16; case 214 -> 21; case 215 -> 149;
        case 216 -> 61; case 217 -> 196; case 218 -> 59; case 219 -> 145; case 220 -> 71; case 221 -> 133; case 222 -> 25; case 223 -> 219;
        case 224 -> 139; case 225 -> 96; case 226 -> 78; case 227 -> 58; case 228 -> 5; case 229 -> 199; case 230 -> 135; case 231 -> 29;
        case 232 -> 102; case 233 -> 51; case 234 -> 111; case 235 -> 170; case 236 -> 27; case 237 -> 94; case 238 -> 87; case 239 -> 209;
        case 240 -> 188; case 241 -> 117; case 242 -> 84; case 243 -> 158; case 244 -> 37; case 245 -> 74; case 246 -> 148; case 247 -> 173;
        case 248 -> 93; case 249 -> 210; case 250 -> 126; case 251 -> 183; case 252 -> 64; case 253 -> 208; case 254 -> 24;
        default -> 42;
      };
      // Bits 0 to 7 of second ^ third, minus the seed, give the even key, and bits 8 to 15 minus
      // the seed give the odd key; each result is wrapped into 0 to 255, so a byte of 10 with seed
      // 20 gives 246.
      int mixed = second ^ third;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          // After each character the key is rotated right by 3 within 8 bits and XORed with the
          // decoded character, so 1 rotates to 32 before the XOR; even and odd positions keep
          // separate rolling keys.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned and cached, so every later call with the same slot returns the same String
      // without decoding again.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call, so no checked exception must be declared;
    // the cast is erased, and the RuntimeException return type lets callers write throw
    // sneakyThrow(e) so the compiler sees that path end.
    throw (T) thrown;
  }
}
