/*
 * Builds the body of a banner panel for a SessionHandle: a centred column with an info area above
 * a button area, each later refilled by callbacks that the data model receives. createContentPanel
 * lays out the column and gets both areas through methods that MemberResolver looks up by numeric
 * id. Each area registers a Consumer on the data model, and each Consumer clears its panel's
 * GroupLayout and rebuilds it from the value it is given. A long key moves down every call: each
 * method XORs it with constants and passes it on, whole or split into int and char parts. Strings
 * come from a table filled once in the static initializer and decoded on demand by decodeString.
 */
package com.intellij.ide.settings.panel;

import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.intellij.ide.dialog.model.SessionHandle;
import com.intellij.ide.dialog.model.UserInfo;
import com.jetbrains.codeWithMe.model.MemberResolver;

import org.jetbrains.annotations.NotNull;

/**
 * Banner subclass typed on SessionHandle; the banner is visible for every instance and it reports
 * no rows, so its whole body comes from createContentPanel.
 */
class SessionPanel extends BannerPanel<SessionHandle> {
  /**
   * Raw table entries as filled by the static initializer; decodeString reads one entry per slot
   * and never changes it.
   */
  private static final String[] encodedStrings3;
  /**
   * Per-slot cache of decoded results, the same size as the raw table; a null entry means the slot
   * has not been decoded yet.
   */
  private static final String[] decodedStrings3;

  // Fills the packed string table read by decodeString.
  static {
    // Ten slots; the two passes below must together store at most ten chunks, or the next store
    // runs past the array.
    String[] strings = new String[10];
    int stringCount = 0;
    String packed = "";
    int packedLength = ""
            .length();
    // Length of the first chunk of the first pass (21); later lengths are read from the packed
    // text itself.
    char chunkLength = '\u0015';
    int offset = -1;
    chunks:
    while (true) {
      int seed = 38;
      // The chunk starts one past the offset, because the char at the offset holds the chunk's
      // length, so the text reads as length, chunk, length, chunk and so on.
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // Phase -1 marks the first pass and 0 marks the second, and the switch below uses it to
      // choose how to continue once a chunk is decoded.
      int phase = -1;
      while (true) {
        int currentPhase = phase;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int charIndex = 0;
        // The inner loop alternates between an end check and decoding one char; with more than one
        // char the end check runs first.
        boolean checkEnd = charCount > 1;
        while (true) {
          if (checkEnd) {
            if (charCount <= charIndex) {
              String clean = new String(chars).intern();
              // Both branches store the chunk. The first-pass branch jumps back to the outer loop
              // while chunks remain, which resets the seed to 38. Once that pass runs out, it
              // switches the source, length (18) and offset to the second pass. The second-pass
              // branch publishes the arrays when its text runs out.
              switch (currentPhase) {
                case 0:
                  strings[stringCount++] = clean;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // Publishing only after the last chunk means decodeString sees a filled table,
                  // plus an empty cache of the same size.
                  encodedStrings3 = strings;
                  decodedStrings3 = new String[10];
                  break chunks;
                default:
                  strings[stringCount++] = clean;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue chunks;
                  }
                  packed = "";
                  packedLength = ""
                          .length();
                  chunkLength = '\u0012';
                  offset = -1;
                  break;
              }
              // Reached both when the second pass starts and between its chunks, so every
              // second-pass chunk is decoded with seed 122.
              seed = 122;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              phase = 0;
              // Leaves the char loop so the middle loop re-reads phase and decodes the new chunk
              // from index 0.
              break;
            }
            checkEnd = false;
            continue;
          }
          int mask;
          // The mask repeats every seven chars. Indices 0 and 6 both give 54, so a char's key
          // depends only on its index mod 7 and the pass seed.
          switch (charIndex % 7) {
            case 0:
              mask = 54;
              break;
            case 1:
              mask = 113;
              break;
            case 2:
              mask = 35;
              break;
            case 3:
              mask = 118;
              break;
            case 4:
              mask = 70;
              break;
            case 5:
              mask = 49;
              break;
            default:
              mask = 54;
              break;
          }
          // Each char is XORed with seed ^ mask. For example, index 9 in the first pass uses mask
          // 35 (9 mod 7 is 2), so the key is 38 ^ 35 = 5.
          chars[charIndex] = (char) (chars[charIndex] ^ (seed ^ mask));
          charIndex++;
          checkEnd = true;
        }
      }
    }
  }

  /**
   * Splits the XORed key into its top 32 bits, middle 16 bits and low 16 bits; for
   * 0x0000123456789ABC these are 0x1234, 0x5678 and 0x9ABC. The super constructor receives them
   * with the model before the null check runs, so a null model reaches the superclass first. Then
   * throwFormatted(0) takes its default branches and throws IllegalArgumentException.
   */
  SessionPanel(@NotNull SessionHandle dataModel, long $$key) {
    super((int) (($$key ^ 0x17616f9cf6f9L) >>> 32), (char) (int) (($$key ^ 0x17616f9cf6f9L) << 32 >>> 48), (char) (int) (($$key ^ 0x17616f9cf6f9L) << 48 >>> 48), dataModel);
    long superKey = $$key ^ 0x17616f9cf6f9L;
    int superKeyHigh = (int) (superKey >>> 32);
    int superKeyMid = (int) (superKey << 32 >>> 48);
    int superKeyLow = (int) (superKey << 48 >>> 48);
    if (dataModel == null) {
      throwFormatted(0);
    }
  }

  @Override
  protected boolean isBannerVisible() {
    return true;
  }

  /**
   * Makes the outer panel and gives it a GroupLayout whose sequential groups are registered before
   * any component is added. It then fills the layout with two components returned by instance
   * methods resolved through MemberResolver. The first method gets the split key (int, char, char)
   * and the second gets a whole long key. Those two calls must come after the layout exists but
   * before the groups are filled, since both components are placed in both groups.
   */
  @Override
  @NotNull
  JPanel createContentPanel(long $$key) {
    try {
      // Each helper key is the incoming key XORed with its own constant, so every reflective call
      // below gets a distinct value derived from the one passed in.
      long panelKey = $$key ^ 0x1e1090c7701aL;
      long infoKey = $$key ^ 0x44437b847393L;
      int infoKeyHigh = (int) (infoKey >>> 32);
      int infoKeyMid = (int) (infoKey << 32 >>> 48);
      int infoKeyLow = (int) (infoKey << 48 >>> 48);
      long buttonKey = $$key ^ 0x35af2d08bfb4L;
      Object[] panelArgs = MemberResolver.packArgs(panelKey);
      Method panelFactory = MemberResolver.methodOf(2073100359836959877L, $$key);
      JBPanel contentPanel;
      try {
        // A null receiver means the resolved method is called as a static method; the result is
        // cast to JBPanel and serves as the returned container.
        contentPanel = (JBPanel) panelFactory.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper so the callee's own exception, not
        // InvocationTargetException, reaches the outer catch and rethrow.
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(contentPanel);
      contentPanel.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      Object[] infoArgs = MemberResolver.packArgs(infoKeyHigh, (char) infoKeyMid, (char) infoKeyLow);
      Method infoFactory = MemberResolver.methodOf(2114557345482655827L, $$key);
      JComponent infoPanel;
      try {
        infoPanel = (JComponent) infoFactory.invoke(this, infoArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonArgs = MemberResolver.packArgs(buttonKey);
      Method buttonFactory = MemberResolver.methodOf(2114585667388198141L, $$key);
      JComponent buttonPanel;
      try {
        buttonPanel = (JComponent) buttonFactory.invoke(this, buttonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // The flexible gaps (0 minimum, 0 preferred, 32767 maximum) on both sides take up the
        // spare width and centre the column. The CENTER parallel group lines up the info and
        // button areas on a common centre line.
        horizontalGroup
          .addGap(0, 0, 32767)
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                      .addComponent(infoPanel)
                      .addComponent(buttonPanel)
          )
          .addGap(0, 0, 32767);
        // Flexible gaps top and bottom centre the stack vertically. The fixed gaps put 40 scaled
        // pixels between the two areas and 14 below the buttons; JBUI.scale adjusts them for
        // screen scaling.
        verticalGroup
          .addGap(0, 0, 32767)
          .addComponent(infoPanel)
          .addGap(JBUI.scale(40))
          .addComponent(buttonPanel)
          .addGap(JBUI.scale(14))
          .addGap(0, 0, 32767);
        // The check runs only for a positive key; it passes 1 to a static method resolved by id.
        if ($$key > 0L && contentPanel == null) {
          Object[] checkArgs = MemberResolver.packArgs(1);
          Method nullCheck = MemberResolver.methodOf(2114501308664513509L, $$key);
          try {
            nullCheck.invoke(null, checkArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return contentPanel;
      }
      catch (IllegalArgumentException e) {
        // IllegalArgumentException is rethrown as it is, ahead of the generic handler.
        throw e;
      }
    }
    catch (Throwable undeclared) {
      // Any Throwable, checked ones included, leaves through rethrow without being wrapped.
      throw rethrow(undeclared);
    }
  }

  @Override
  int getRowCount(long $$key) {
    // Zero rows; the layout from createContentPanel is the only content.
    return 0;
  }

  @NotNull
  private JComponent createInfoPanel(int keyHigh, char keyMid, char keyLow) {
    try {
      long $$key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long panelKey = $$key ^ 0x5a53eb430389L;
      long listenerKey = $$key ^ 0x16c89ad0cb8fL;
      int listenerKeyHigh = (int) (listenerKey >>> 32);
      int listenerKeyMid = (int) (listenerKey << 32 >>> 48);
      int listenerKeyLow = (int) (listenerKey << 48 >>> 48);
      Object[] panelArgs = MemberResolver.packArgs(panelKey);
      Method panelFactory = MemberResolver.methodOf(8022711422479070998L, $$key);
      JBPanel infoPanel;
      try {
        infoPanel = (JBPanel) panelFactory.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // Reads the model from an instance field resolved by id on this object, rather than
        // through a direct field reference.
        SessionHandle dataModel = (SessionHandle) MemberResolver.fieldOf(8021718003201670210L, $$key).get(this);
        // The listener call gets the split listener key, a static field value resolved by id, and
        // the Consumer that redraws this panel.
        Object[] listenerArgs = MemberResolver.packArgs(listenerKeyHigh, (char) listenerKeyMid, (char) listenerKeyLow,
          MemberResolver.fieldOf(8022534883475446561L, $$key).get(null),
          (Consumer<String>) text -> {
            try {
              // The lambda carries its own fixed key because it runs later, outside the key chain
              // of the method that created it.
              long $$key_ = 39760155407637L;
              long messageKey = $$key_ ^ 0x487cfacf8451L;
              // A fresh GroupLayout replaces the old one on every update, so nothing from an
              // earlier call stays in the panel.
              infoPanel.removeAll();
              GroupLayout layout = new GroupLayout(infoPanel);
              infoPanel.setLayout(layout);
              int[] flowState = FlowState.get();
              GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
              GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
              layout.setHorizontalGroup(horizontalGroup);
              layout.setVerticalGroup(verticalGroup);
              // With no flow state the panel is left cleared with an empty layout, and the
              // revalidate and repaint below are skipped.
              if (flowState == null) {
                return;
              }
              // A null text only clears the panel: the empty layout is kept and then revalidated.
              // Non-null text adds an application icon (48 pixels), the text in bold type enlarged
              // to 17, and a message label.
              if (text != null) {
                JLabel icon = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(infoPanel), 48));
                JLabel textLabel = new JLabel(text);
                // The message comes from a static method resolved by id, given the message key, a
                // decoded table string and an empty argument array.
                Object[] messageArgs = MemberResolver.packArgs(messageKey,
                  decodeString(-1643093520 + -(char) -11037, 1643093520 + (char) -28266, (int) $$key_),
                  new Object[0]);
                Method messageLookup = MemberResolver.methodOf(8380100319134979951L, $$key_);
                String message;
                try {
                  message = (String) messageLookup.invoke(null, messageArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                JLabel infoText = new JLabel(message);
                // biggerOn(17f) enlarges the regular font before asBold, so only the main text
                // label gets the larger bold style.
                textLabel.setFont(JBFont.regular().biggerOn(17f).asBold());
                {
                  horizontalGroup
                    .addComponent(icon)
                    .addComponent(textLabel)
                    .addComponent(infoText);
                  // Vertical spacing in scaled pixels: 8 above the icon, 14 between the icon and
                  // the text, 6 before the message.
                  verticalGroup
                    .addGap(JBUI.scale(8))
                    .addComponent(icon)
                    .addGap(JBUI.scale(14))
                    .addComponent(textLabel)
                    .addGap(JBUI.scale(6))
                    .addComponent(infoText);
                }
              }
              // Revalidate is needed after the components and layout are swapped; repaint redraws
              // the panel.
              infoPanel.revalidate();
              infoPanel.repaint();
            }
            catch (Throwable undeclared) {
              throw rethrow(undeclared);
            }
          });
        Method addListener = MemberResolver.methodOf(8038188131431278010L, $$key);
        try {
          addListener.invoke(dataModel, listenerArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The null check runs only when the middle key part is non-zero; it passes 2 to the
        // resolved static method.
        if (keyMid > '\0' && infoPanel == null) {
          Object[] checkArgs = MemberResolver.packArgs(2);
          Method nullCheck = MemberResolver.methodOf(7983602306980016246L, $$key);
          try {
            nullCheck.invoke(null, checkArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return infoPanel;
      }
      catch (IllegalArgumentException e) {
        throw e;
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  private JComponent createButtonPanel(long $$key) {
    try {
      long panelKey = $$key ^ 0x2bbfbdcfcfaeL;
      long listenerKey = $$key ^ 0x6724cc5c07a8L;
      int listenerKeyHigh = (int) (listenerKey >>> 32);
      int listenerKeyMid = (int) (listenerKey << 32 >>> 48);
      int listenerKeyLow = (int) (listenerKey << 48 >>> 48);
      Object[] panelArgs = MemberResolver.packArgs(panelKey);
      Method panelFactory = MemberResolver.methodOf(-6669527153180558543L, $$key);
      JBPanel buttonPanel;
      try {
        buttonPanel = (JBPanel) panelFactory.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // As in the info panel, the model is read from a field resolved by id on this object.
        SessionHandle dataModel = (SessionHandle) MemberResolver.fieldOf(-6668230254974455707L, $$key).get(this);
        Object[] listenerArgs = MemberResolver.packArgs(listenerKeyHigh, (char) listenerKeyMid, (char) listenerKeyLow,
          MemberResolver.fieldOf(-6661000453667695866L, $$key).get(null),
          (Consumer<List>) users -> {
            try {
              long $$key_ = 87392485190931L;
              long usernameKey = $$key_ ^ 0x1f31c030a8a2L;
              long nameKey = $$key_ ^ 0x24df39384ea4L;
              long connectKey = $$key_ ^ 0x69fc8b9bcf4aL;
              long firstButtonKey = $$key_ ^ 0x162602afde0aL;
              long firstButtonSetupKey = $$key_ ^ 0x2a29313bbaa7L;
              int firstButtonSetupKeyHigh = (int) (firstButtonSetupKey >>> 32);
              int firstButtonSetupKeyMid = (int) (firstButtonSetupKey << 32 >>> 48);
              int firstButtonSetupKeyLow = (int) (firstButtonSetupKey << 48 >>> 48);
              long passwordKey = $$key_ ^ 0x79040f2fd8c3L;
              int passwordKeyHigh = (int) (passwordKey >>> 32);
              int passwordKeyMid = (int) (passwordKey << 32 >>> 48);
              int passwordKeyLow = (int) (passwordKey << 48 >>> 48);
              // Read before the panel is cleared; a null value returns after the clear, leaving
              // the panel empty and not revalidated.
              int[] flowState = FlowState.get();
              buttonPanel.removeAll();
              GroupLayout layout = new GroupLayout(buttonPanel);
              buttonPanel.setLayout(layout);
              GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
              GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
              layout.setHorizontalGroup(horizontalGroup);
              layout.setVerticalGroup(verticalGroup);
              // Collects only the per-user buttons, so the final linkSize sizes those and not the
              // bottom button.
              List<JButton> buttons = new ArrayList<>();
              if (flowState == null) {
                return;
              }
              // With a null list no buttons are added, but the empty list still reaches linkSize
              // below and the panel is revalidated.
              if (users != null) {
                int idx = 0;
                while (true) {
                  // The count is fetched again through the resolved method on every pass, so the
                  // loop bound comes from the list as it is at each pass.
                  Method sizeMethod = MemberResolver.methodOf(3191807575847957058L, $$key_);
                  int userCount;
                  try {
                    userCount = (Integer) sizeMethod.invoke(users, MemberResolver.emptyArgs());
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (idx < userCount) {
                    Method getMethod = MemberResolver.methodOf(3191347379862454523L, $$key_);
                    Object element;
                    try {
                      element = getMethod.invoke(users, MemberResolver.packArgs(idx));
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    UserInfo user = (UserInfo) element;
                    Method usernameGetter = MemberResolver.methodOf(3317919849179633017L, $$key_);
                    String username;
                    try {
                      username = (String) usernameGetter.invoke(user, MemberResolver.packArgs(usernameKey));
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Method nameGetter = MemberResolver.methodOf(3317596838417777725L, $$key_);
                    String name;
                    try {
                      name = (String) nameGetter.invoke(user, MemberResolver.packArgs(nameKey));
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // A static method resolved by id gets the user before that user's button is
                    // made.
                    Method userSetup = MemberResolver.methodOf(3416454087975033139L, $$key_);
                    try {
                      userSetup.invoke(null, MemberResolver.packArgs(user));
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // The button is given the two strings read from the user, a key, and a
                    // Supplier that starts the user's connect call only when invoked, not while
                    // the button is being built.
                    Object[] buttonArgs = MemberResolver.packArgs(username, name, connectKey,
                      (Supplier<CompletionStage>) () -> user.connect());
                    Method connectButton = MemberResolver.methodOf(3317488138903720126L, $$key_);
                    JButton button;
                    try {
                      button = (JButton) connectButton.invoke(this, buttonArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (flowState == null) {
                      break;
                    }
                    // Starts as the index but, once past the early return, is always replaced with
                    // 286 scaled pixels.
                    int buttonWidth = idx;
                    if (flowState != null) {
                      // Only the first user's button gets the extra setup.
                      if (idx == 0) {
                        Method firstButtonHandler = MemberResolver.methodOf(3442575319574132347L, $$key_);
                        try {
                          // The first user's button gets two extra calls on this object: one with
                          // the button and a key, then one with the split setup key around the
                          // button.
                          firstButtonHandler.invoke(this, MemberResolver.packArgs(button, firstButtonKey));
                        }
                        catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        Object[] setupArgs = MemberResolver.packArgs(firstButtonSetupKeyHigh, button,
                          (char) firstButtonSetupKeyMid, (char) firstButtonSetupKeyLow);
                        Method firstButtonSetup = MemberResolver.methodOf(3442893230753116317L, $$key_);
                        try {
                          firstButtonSetup.invoke(this, setupArgs);
                        }
                        catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                      Method addMethod = MemberResolver.methodOf(3405578588101337369L, $$key_);
                      try {
                        // The button is added to the list through a method resolved by id, not by
                        // a direct call.
                        addMethod.invoke(buttons, MemberResolver.packArgs(button));
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      buttonWidth = JBUI.scale(286);
                    }
                    int buttonHeight = JBUI.scale(46);
                    // A minimum of -1 is GroupLayout.DEFAULT_SIZE, so the component's own minimum
                    // applies. Preferred and maximum are both the width, so the button never
                    // stretches wider. Height is capped the same way at 46 scaled pixels.
                    horizontalGroup.addComponent(button, -1, buttonWidth, buttonWidth);
                    verticalGroup.addComponent(button, -1, buttonHeight, buttonHeight);
                    if (flowState != null) {
                      Method countMethod = MemberResolver.methodOf(3191807575847957058L, $$key_);
                      int count;
                      try {
                        count = (Integer) countMethod.invoke(users, MemberResolver.emptyArgs());
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // A gap of 6 follows every button but the last; with three users, gaps come
                      // after indices 0 and 1 only.
                      if (idx < count - 1) {
                        verticalGroup.addGap(JBUI.scale(6));
                      }
                      idx++;
                    }
                    if (flowState != null) {
                      continue;
                    }
                  }
                  // Reached when the index reaches the count; a 24-pixel gap separates the user
                  // buttons from the bottom button.
                  verticalGroup.addGap(JBUI.scale(24));
                  break;
                }
                Object[] passwordArgs = MemberResolver.packArgs(passwordKeyHigh, (char) passwordKeyMid, (char) passwordKeyLow);
                Method redirectButton = MemberResolver.methodOf(3317733921866221720L, $$key_);
                JButton passwordButton;
                try {
                  // The bottom button comes from a static method resolved by id and given the
                  // split password key; it is placed in both groups and followed by an 8-pixel
                  // gap.
                  passwordButton = (JButton) redirectButton.invoke(null, passwordArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                horizontalGroup.addComponent(passwordButton);
                verticalGroup.addComponent(passwordButton);
                verticalGroup.addGap(JBUI.scale(8));
              }
              // An empty JButton array is passed so the resolved method can return a typed array
              // for linkSize.
              Object[] toArrayArgs = MemberResolver.packArgs(new JButton[0]);
              Method toArrayMethod = MemberResolver.methodOf(3317669077510237671L, $$key_);
              Object buttonArray;
              try {
                buttonArray = toArrayMethod.invoke(buttons, toArrayArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Axis 0 is SwingConstants.HORIZONTAL, so all collected buttons share the width of
              // the widest one.
              layout.linkSize(0, (Component[]) buttonArray);
              buttonPanel.revalidate();
              buttonPanel.repaint();
            }
            catch (Throwable undeclared) {
              throw rethrow(undeclared);
            }
          });
        Method addListener = MemberResolver.methodOf(-6653487459999667811L, $$key);
        try {
          addListener.invoke(dataModel, listenerArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Unlike the other two checks, this one also runs for a zero key; it passes 3 to the
        // resolved static method.
        if ($$key >= 0L && buttonPanel == null) {
          Object[] checkArgs = MemberResolver.packArgs(3);
          Method nullCheck = MemberResolver.methodOf(-6706983461866652591L, $$key);
          try {
            nullCheck.invoke(null, checkArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return buttonPanel;
      }
      catch (IllegalArgumentException e) {
        throw e;
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Builds a message from a decoded format string and decoded arguments, then throws it. Indices 1
   * to 3 use one format and two arguments and throw IllegalStateException. Any other index uses
   * another format and three arguments and throws IllegalArgumentException. The constructor's call
   * with 0 takes the default branch, so it fills p[0], p[1] and p[2] before throwing. With a flow
   * state, the switch breaks after its first assignment.
   */
  private static void throwFormatted(int entryIndex) {
    long key = 68027216840508L;
    int[] flowState = FlowState.get();
    String format;
    switch (entryIndex) {
      case 1:
      case 2:
      case 3:
        format = decodeString(770167320 - 4850, 770167320 + 9136, (int) key);
        break;
      default:
        format = decodeString(770167320 - 4851, -770167320 - 8153, (int) key);
        break;
    }
    int argCount;
    // Without a flow state the array length is the entry index itself, not the per-kind count.
    if (flowState == null) {
      argCount = entryIndex;
    }
    else {
      switch (entryIndex) {
        case 1:
        case 2:
        case 3:
          argCount = 2;
          break;
        default:
          argCount = 3;
          break;
      }
    }
    Object[] p = new Object[argCount];
    if (flowState != null) {
      switch (entryIndex) {
        case 1:
        case 2:
        case 3:
          p[0] = decodeString(770167320 - 4856, 770167320 - 11486, (int) key);
          break;
        default:
          p[0] = decodeString(770167320 - 4849, 770167320 - 8323, (int) key);
          break;
      }
    }
    // Without a flow state each case falls through to the next one.
    switch (entryIndex) {
      default:
        p[1] = decodeString(770167320 - 4855, -770167320 - 443, (int) key);
        if (flowState != null) {
          break;
        }
      case 1:
        p[1] = decodeString(770167320 - 4854, -770167320 - -18901, (int) key);
        if (flowState != null) {
          break;
        }
      case 2:
        p[1] = decodeString(770167320 - 4853, 770167320 - 8236, (int) key);
        if (flowState != null) {
          break;
        }
      case 3:
        p[1] = decodeString(770167320 - 4844, 770167320 + 8094, (int) key);
        break;
    }
    switch (entryIndex) {
      case 1:
      case 2:
      case 3:
        break;
      default:
        p[2] = decodeString(770167320 - 4843, -770167320 - 1334, (int) key);
        break;
    }
    // String.format fills the format from p in order, so the slot order of the arguments above
    // matters.
    String message = String.format(format, p);
    RuntimeException exception;
    switch (entryIndex) {
      case 1:
      case 2:
      case 3:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  /**
   * Maps the id into a slot from the low 16 bits of id ^ salt ^ 0xfffff818, then returns that
   * slot's cached result if there is one. Otherwise it decodes the stored entry once and stores it
   * for later calls; no cache slot is ever cleared.
   */
  private static String decodeString(int $$id, int $$key, int $$salt) {
    int slot = ($$id ^ $$salt ^ 0xfffff818) & 65535;
    if (SessionPanel.decodedStrings3[slot] == null) {
      char[] chars = encodedStrings3[slot].toCharArray();
      // The low byte of the entry's first char chooses k1 from a 256-way table; default covers
      // value 255, so every byte has a match.
      int k1 = switch (chars[0] & 255) {
        case 0 -> 92;
        case 1 -> 8;
        case 2 -> 190;
        case 3 -> 229;
        case 4 -> 10;
        case 5 -> 230;
        case 6 -> 247;
        case 7 -> 156;
        case 8 -> 97;
        case 9 -> 180;
        case 10 -> 103;
        case 11 -> 121;
        case 12 -> 208;
        case 13 -> 250;
        case 14 -> 153;
        case 15 -> 141;
        case 16 -> 23;
        case 17 -> 127;
        case 18 -> 172;
        case 19 -> 44;
        case 20 -> 249;
        case 21 -> 49;
        case 22 -> 232;
        case 23 -> 110;
        case 24 -> 91;
        case 25 -> 133;
        case 26 -> 135;
        case 27 -> 54;
        case 28 -> 185;
        case 29 -> 147;
        case 30 -> 182;
        case 31 -> 7;
        case 32 -> 59;
        case 33 -> 52;
        case 34 -> 170;
        case 35 -> 217;
        case 36 -> 224;
        case 37 -> 117;
        case 38 -> 183;
        case 39 -> 95;
        case 40 -> 203;
        case 41 -> 248;
        case 42 -> 99;
        case 43 -> 118;
        case 44 -> 24;
        case 45 -> 77;
        case 46 -> 126;
        case 47 -> 113;
        case 48 -> 179;
        case 49 -> 34;
        case 50 -> 188;
        case 51 -> 168;
        case 52 -> 19;
        case 53 -> 130;
        case 54 -> 154;
        case 55 -> 120;
        case 56 -> 136;
        case 57 -> 53;
        case 58 -> 45;
        case 59 -> 222;
        case 60 -> 236;
        case 61 -> 221;
        case 62 -> 106;
        case 63 -> 177;
        case 64 -> 73;
        case 65 -> 65;
        case 66 -> 201;
        case 67 -> 235;
        case 68 -> 199;
        case 69 -> 84;
        case 70 -> 196;
        case 71 -> 46;
        case 72 -> 122;
        case 73 -> 63;
        case 74 -> 140;
        case 75 -> 194;
        case 76 -> 151;
        case 77 -> 155;
        case 78 -> 14;
        case 79 -> 219;
        case 80 -> 33;
        case 81 -> 211;
        case 82 -> 104;
        case 83 -> 205;
        case 84 -> 202;
        case 85 -> 144;
        case 86 -> 175;
        case 87 -> 162;
        case 88 -> 218;
        case 89 -> 88;
        case 90 -> 138;
        case 91 -> 70;
        case 92 -> 114;
        case 93 -> 245;
        case 94 -> 214;
        case 95 -> 50;
        case 96 -> 178;
        case 97 -> 111;
        case 98 -> 16;
        case 99 -> 69;
        case 100 -> 238;
        case 101 -> 32;
        case 102 -> 152;
        case 103 -> 213;
        case 104 -> 124;
        case 105 -> 204;
        case 106 -> 57;
        case 107 -> 86;
        case 108 -> 42;
        case 109 -> 18;
        case 110 -> 81;
        case 111 -> 5;
        case 112 -> 240;
        case 113 -> 76;
        case 114 -> 62;
        case 115 -> 85;
        case 116 -> 225;
        case 117 -> 28;
        case 118 -> 90;
        case 119 -> 145;
        case 120 -> 89;
        case 121 -> 96;
        case 122 -> 56;
        case 123 -> 215;
        case 124 -> 51;
        case 125 -> 72;
        case 126 -> 105;
        case 127 -> 200;
        case 128 -> 35;
        case 129 -> 163;
        case 130 -> 1;
        case 131 -> 128;
        case 132 -> 21;
        case 133 -> 22;
        case 134 -> 255;
        case 135 -> 142;
        case 136 -> 241;
        case 137 -> 160;
        case 138 -> 26;
        case 139 -> 148;
        case 140 -> 25;
        case 141 -> 40;
        case 142 -> 0;
        case 143 -> 158;
        case 144 -> 75;
        case 145 -> 193;
        case 146 -> 119;
        case 147 -> 191;
        case 148 -> 207;
        case 149 -> 226;
        case 150 -> 195;
        case 151 -> 210;
        case 152 -> 197;
        case 153 -> 165;
        case 154 -> 36;
        case 155 -> 132;
        case 156 -> 2;
        case 157 -> 227;
        case 158 -> 20;
        case 159 -> 184;
        case 160 -> 251;
        case 161 -> 66;
        case 162 -> 9;
        case 163 -> 159;
        case 164 -> 102;
        case 165 -> 231;
        case 166 -> 176;
        case 167 -> 55;
        case 168 -> 198;
        case 169 -> 164;
        case 170 -> 15;
        case 171 -> 212;
        case 172 -> 146;
        case 173 -> 171;
        case 174 -> 166;
        case 175 -> 61;
        case 176 -> 209;
        case 177 -> 116;
        case 178 -> 174;
        case 179 -> 187;
        case 180 -> 37;
        case 181 -> 39;
        case 182 -> 112;
        case 183 -> 115;
        case 184 -> 48;
        case 185 -> 139;
        case 186 -> 233;
        case 187 -> 192;
        case 188 -> 71;
        case 189 -> 129;
        case 190 -> 31;
        case 191 -> 60;
        case 192 -> 17;
        case 193 -> 237;
        case 194 -> 149;
        case 195 -> 173;
        case 196 -> 186;
        case 197 -> 254;
        case 198 -> 38;
        case 199 -> 239;
        case 200 -> 43;
        case 201 -> 12;
        case 202 -> 100;
        case 203 -> 93;
        case 204 -> 252;
        case 205 -> 167;
        case 206 -> 244;
        case 207 -> 108;
        case 208 -> 98;
        case 209 -> 143;
        case 210 -> 64;
        case 211 -> 83;
        case 212 -> 87;
        case 213 -> 123;
        case 214 -> 13;
        case 215 -> 11;
        case 216 -> 80;
        case 217 -> 150;
        case 218 -> 4;
        case 219 -> 131;
        case 220 -> 242;
        case 221 -> 223;
        case 222 -> 228;
        case 223 -> 109;
        case 224 -> 79;
        case 225 -> 3;
        case 226 -> 82;
        case 227 -> 243;
        case 228 -> 253;
        case 229 -> 181;
        case 230 -> 161;
        case 231 -> 6;
        case 232 -> 169;
        case 233 -> 206;
        case 234 -> 107;
        case 235 -> 134;
        case 236 -> 189;
        case 237 -> 78;
        case 238 -> 216;
        case 239 -> 246;
        case 240 -> 101;
        case 241 -> 94;
        case 242 -> 58;
        case 243 -> 30;
        case 244 -> 234;
        case 245 -> 41;
        case 246 -> 157;
        case 247 -> 68;
        case 248 -> 125;
        case 249 -> 74;
        case 250 -> 27;
        case 251 -> 29;
        case 252 -> 47;
        case 253 -> 220;
        case 254 -> 67;
        default -> 137;
      };
      // k2 and k3 are the low and second bytes of salt ^ key, each reduced by k1 modulo 256. For
      // example, if those 16 bits are 0x1203 and k1 is 5, then k2 = 3 - 5 + 256 = 254 and k3 = 18
      // - 5 = 13.
      int k2 = ($$salt ^ $$key) & 255;
      k2 = k2 - k1 < 0 ? k2 - k1 + 256 : k2 - k1;
      int k3 = (($$salt ^ $$key) & 65535) >>> 8;
      k3 = k3 - k1 < 0 ? k3 - k1 + 256 : k3 - k1;
      // Even positions use k2 and odd positions use k3. After each use that key is rotated right
      // by 3 within 8 bits and XORed with the decoded char, so every key depends on the output so
      // far. For example, 254 rotates to 223 before the XOR.
      for (int i = 0; i < chars.length; i++) {
        chars[i] = i % 2 == 0 ? (char) (chars[i] ^ k2) : (char) (chars[i] ^ k3);
        k2 = i % 2 == 0 ? ((k2 >>> 3 | k2 << 5) ^ chars[i]) & 255 : k2;
        k3 = i % 2 == 0 ? k3 : ((k3 >>> 3 | k3 << 5) ^ chars[i]) & 255;
      }

      // Interning makes repeat lookups of the same slot return the same String instance.
      SessionPanel.decodedStrings3[slot] = new String(chars).intern();
    }

    return SessionPanel.decodedStrings3[slot];
  }

  /**
   * The unchecked cast to T is erased at run time, so any Throwable, checked ones included, is
   * thrown without being declared. The RuntimeException return type lets callers write throw
   * rethrow(x) to end a path, though the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
    throw (T) x;
  }
}
