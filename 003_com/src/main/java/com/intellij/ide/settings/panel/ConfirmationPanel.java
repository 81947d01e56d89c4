package com.intellij.ide.settings.panel;

import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.ide.coroutines.ActionResult;
import com.intellij.ide.dialog.session.ClientSession;
import com.intellij.ide.settings.ui.Listener;
import com.intellij.ide.dialog.model.ConfirmationModel;
import com.intellij.ide.settings.ui.model.ConfirmationState;
import com.intellij.jbaaccount.project.ProjectHandle;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ConfirmationPanel extends BannerPanel<ConfirmationModel> {
  private final @NotNull Listener owner;
  private final @NotNull ActionResult result;
  private static final String[] stringTable;
  private static final String[] stringCache;

  // Decodes the packed string table; entries are decrypted lazily by decrypt().
  static {
    String[] decoded = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\r';
    int position = -1;
    int xorKey = 41;
    boolean secondSegment = false;
    while (true) {
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        int salt;
        switch (index % 7) {
          case 0:
            salt = 74;
            break;
          case 1:
            salt = 95;
            break;
          case 2:
            salt = 41;
            break;
          case 3:
            salt = 50;
            break;
          case 4:
            salt = 51;
            break;
          case 5:
            salt = 41;
            break;
          default:
            salt = 17;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ salt));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (secondSegment) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      xorKey = 29;
      secondSegment = true;
    }
    stringTable = decoded;
    stringCache = new String[11];
  }

  ConfirmationPanel(@NotNull ConfirmationModel model, @NotNull int keyHigh, char keyMid, @NotNull Listener owner, char keyLow) {
    super((int) ((packKey(keyHigh, keyMid, keyLow) ^ 0x36c99c139c05L) >>> 32),
          (char) (int) ((packKey(keyHigh, keyMid, keyLow) ^ 0x36c99c139c05L) << 32 >>> 48),
          (char) (int) ((packKey(keyHigh, keyMid, keyLow) ^ 0x36c99c139c05L) << 48 >>> 48),
          model);
    long key = packKey(keyHigh, keyMid, keyLow);
    long sourceKey = key ^ 0x615735ac94eaL;
    long resultKey = key ^ 0xed525f244dL;
    int resultHigh = (int) (resultKey >>> 32);
    int resultMid = (int) (resultKey << 32 >>> 48);
    int resultLow = (int) (resultKey << 48 >>> 48);
    try {
      this.owner = owner;
      Object[] sourceArgs = MemberResolver.packArgs(sourceKey);
      Method sourceMethod = MemberResolver.methodOf(-8743946182774269873L, key);
      Object source;
      try {
        source = sourceMethod.invoke(null, sourceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = MemberResolver.packArgs(resultHigh, (char) resultMid, (char) resultLow);
      Method resultMethod = MemberResolver.methodOf(-8743817253722839901L, key);
      ActionResult actionResult;
      try {
        actionResult = (ActionResult) resultMethod.invoke(source, resultArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      result = actionResult;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Joins the split key parts back into one 64-bit key.
  private static long packKey(int high, char mid, char low) {
    return (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
  }

  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    try {
      long createKey = key ^ 0x1e1090c7701aL;
      long listenKey = key ^ 0x528be154b81cL;
      int listenHigh = (int) (listenKey >>> 32);
      int listenMid = (int) (listenKey << 32 >>> 48);
      int listenLow = (int) (listenKey << 48 >>> 48);
      Object[] createArgs = MemberResolver.packArgs(createKey);
      Method createMethod = MemberResolver.methodOf(2073100359836959877L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createMethod.invoke(null, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // Every change of the watched model values rebuilds the panel.
        ConfirmationModel stateModel = (ConfirmationModel) MemberResolver.fieldOf(2072106931668160465L, key).get(this);
        Object[] stateArgs = MemberResolver.packArgs(listenHigh, (char) listenMid, (char) listenLow,
                                                   MemberResolver.fieldOf(2028473455074195735L, key).get(null),
                                                   (Consumer<ConfirmationState>) state -> {
          try {
            long rebuildKey = 110207404556097L;
            long layoutKey = rebuildKey ^ 0x7d2780fa3c1aL;
            Object[] layoutArgs = MemberResolver.packArgs(panel, (int) (layoutKey >>> 32),
                                                        (char) (int) (layoutKey << 32 >>> 48), (char) (int) (layoutKey << 48 >>> 48));
            Method layoutMethod = MemberResolver.methodOf(4362555226863092805L, rebuildKey);
            try {
              layoutMethod.invoke(this, layoutArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        Method listenMethod = MemberResolver.methodOf(2026098419130209833L, key);
        try {
          listenMethod.invoke(stateModel, stateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ConfirmationModel sessionModel = (ConfirmationModel) MemberResolver.fieldOf(2072106931668160465L, key).get(this);
        Object[] sessionArgs = MemberResolver.packArgs(listenHigh, (char) listenMid, (char) listenLow,
                                                     MemberResolver.fieldOf(2030095105254022838L, key).get(null),
                                                     (Consumer<ClientSession>) session -> {
          try {
            long rebuildKey = 52411769211759L;
            long layoutKey = rebuildKey ^ 0x36b7392bc834L;
            Object[] layoutArgs = MemberResolver.packArgs(panel, (int) (layoutKey >>> 32),
                                                        (char) (int) (layoutKey << 32 >>> 48), (char) (int) (layoutKey << 48 >>> 48));
            Method layoutMethod = MemberResolver.methodOf(-3988883815414943637L, rebuildKey);
            try {
              layoutMethod.invoke(this, layoutArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        Method sessionListenMethod = MemberResolver.methodOf(2026098419130209833L, key);
        try {
          sessionListenMethod.invoke(sessionModel, sessionArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ConfirmationModel optionsModel = (ConfirmationModel) MemberResolver.fieldOf(2072106931668160465L, key).get(this);
        Object[] optionsArgs = MemberResolver.packArgs(listenHigh, (char) listenMid, (char) listenLow,
                                                     MemberResolver.fieldOf(2161541661501307667L, key).get(null),
                                                     (Consumer<Boolean>) enabled -> {
          try {
            long rebuildKey = 100350486734447L;
            long layoutKey = rebuildKey ^ 0x425882d46534L;
            Object[] layoutArgs = MemberResolver.packArgs(panel, (int) (layoutKey >>> 32),
                                                        (char) (int) (layoutKey << 32 >>> 48), (char) (int) (layoutKey << 48 >>> 48));
            Method layoutMethod = MemberResolver.methodOf(7324215986676866411L, rebuildKey);
            try {
              layoutMethod.invoke(this, layoutArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        Method optionsListenMethod = MemberResolver.methodOf(2026098419130209833L, key);
        try {
          optionsListenMethod.invoke(optionsModel, optionsArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return panel;
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void buildLayout(@NotNull JPanel panel, int keyHigh, char keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long stateKey = key ^ 0x7979f409acL;
      int stateHigh = (int) (stateKey >>> 32);
      int stateMid = (int) (stateKey << 32 >>> 48);
      int stateLow = (int) (stateKey << 48 >>> 48);
      long handleKey = key ^ 0xc2d2f07c187L;
      long descriptionKey = key ^ 0x430e7538574aL;
      long componentKey = key ^ 0x1690922576d8L;
      long fontKey = key ^ 0x6f6dde05f756L;
      long firstStepKey = key ^ 0x1374f01a8960L;
      long secondStepKey = key ^ 0x34a602d6a6baL;
      long buildKey = key ^ 0x824d62ad1ffL;
      long primaryTextKey = key ^ 0x415759de5a66L;
      long buttonKey = key ^ 0x239d0f9a3f51L;
      long secondaryTextKey = key ^ 0x12c470e9eac1L;
      int[] flags = FlowGuard.current();
      Object state = panel;
      if (flags != null) {
        ConfirmationModel stateModel = (ConfirmationModel) MemberResolver.fieldOf(133053288562987720L, key).get(this);
        Object[] stateArgs = MemberResolver.packArgs(stateHigh,
                                                   MemberResolver.fieldOf(89998155085227022L, key).get(null), (char) stateMid, (char) stateLow);
        Method stateMethod = MemberResolver.methodOf(72843493272019930L, key);
        try {
          state = stateMethod.invoke(stateModel, stateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ConfirmationState confirmationState = (ConfirmationState) state;
      ConfirmationModel sessionModel = (ConfirmationModel) MemberResolver.fieldOf(133053288562987720L, key).get(this);
      Object[] sessionArgs = MemberResolver.packArgs(stateHigh,
                                                   MemberResolver.fieldOf(87100812666782639L, key).get(null), (char) stateMid, (char) stateLow);
      Method sessionMethod = MemberResolver.methodOf(72843493272019930L, key);
      Object sessionValue;
      try {
        sessionValue = sessionMethod.invoke(sessionModel, sessionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientSession session = (ClientSession) sessionValue;
      ConfirmationModel optionsModel = (ConfirmationModel) MemberResolver.fieldOf(133053288562987720L, key).get(this);
      Object[] optionsArgs = MemberResolver.packArgs(stateHigh,
                                                   MemberResolver.fieldOf(64879656162305546L, key).get(null), (char) stateMid, (char) stateLow);
      Method optionsMethod = MemberResolver.methodOf(72843493272019930L, key);
      Object optionsValue;
      try {
        optionsValue = optionsMethod.invoke(optionsModel, optionsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Boolean showExtendedOptions = (Boolean) optionsValue;
      Object[] handleArgs = MemberResolver.packArgs(handleKey);
      Method handleMethod = MemberResolver.methodOf(90048810431075162L, key);
      Object handleValue;
      try {
        handleValue = handleMethod.invoke(confirmationState, handleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ProjectHandle projectHandle = (ProjectHandle) handleValue;
      if (flags != null) {
        if (projectHandle == null) {
          return;
        }
        panel.removeAll();
      }

      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);

      GroupLayout.ParallelGroup group = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();

      layout.setHorizontalGroup(group);
      layout.setVerticalGroup(verticalGroup);

      DescriptionComponent descriptionComponent =
        new DescriptionComponent((Listener) MemberResolver.fieldOf(40863920466306665L, key).get(this), descriptionKey);
      Object[] componentArgs = MemberResolver.packArgs(session, componentKey);
      Method componentMethod = MemberResolver.methodOf(111589551398277298L, key);
      Object componentBuilder;
      try {
        componentBuilder = componentMethod.invoke(descriptionComponent, componentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fontArgs = MemberResolver.packArgs(JBFont.regular().biggerOn(7.0F), fontKey);
      Method fontMethod = MemberResolver.methodOf(40944676450282119L, key);
      Object fontStep;
      try {
        fontStep = fontMethod.invoke(componentBuilder, fontArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstStepArgs = MemberResolver.packArgs(firstStepKey);
      Method firstStepMethod = MemberResolver.methodOf(40968333293068594L, key);
      Object firstStep;
      try {
        firstStep = firstStepMethod.invoke(fontStep, firstStepArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondStepArgs = MemberResolver.packArgs(secondStepKey);
      Method secondStepMethod = MemberResolver.methodOf(41030596009072083L, key);
      Object secondStep;
      try {
        secondStep = secondStepMethod.invoke(firstStep, secondStepArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.packArgs(projectHandle, buildKey, true);
      Method buildMethod = MemberResolver.methodOf(111531931721518224L, key);
      JComponent component;
      try {
        component = (JComponent) buildMethod.invoke(secondStep, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      group.addComponent(component);
      verticalGroup.addComponent(component).addGap(JBUI.scale(18));
      if (flags == null) {
        return;
      }

      if (showExtendedOptions) {
        Object primaryTextSource = MemberResolver.fieldOf(41638713322680305L, key).get(this);
        Object[] primaryTextArgs = MemberResolver.packArgs(primaryTextKey, session);
        Method primaryTextMethod = MemberResolver.methodOf(93984050911849674L, key);
        Object primaryText;
        try {
          primaryText = primaryTextMethod.invoke(primaryTextSource, primaryTextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] primaryButtonArgs = MemberResolver.packArgs(primaryText, buttonKey);
        Method primaryButtonMethod = MemberResolver.methodOf(112123855786010156L, key);
        JButton primaryButton;
        try {
          primaryButton = (JButton) primaryButtonMethod.invoke(this, primaryButtonArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        primaryButton.addActionListener(event -> {
          try {
            long actionKey = 137505454142250L;
            long requestKey = actionKey ^ 0x6b849a48f05bL;
            ConfirmationModel actionModel = (ConfirmationModel) MemberResolver.fieldOf(-5644743912849923399L,
                                                                                      actionKey).get(this);
            Object[] requestArgs = MemberResolver.packArgs(requestKey);
            Method requestMethod = MemberResolver.methodOf(-5701170168297177749L, actionKey);
            try {
              requestMethod.invoke(actionModel, requestArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        Object secondaryTextSource = MemberResolver.fieldOf(41638713322680305L, key).get(this);
        Object[] secondaryTextArgs = MemberResolver.packArgs(secondaryTextKey, session);
        Method secondaryTextMethod = MemberResolver.methodOf(93558222053114127L, key);
        Object secondaryText;
        try {
          secondaryText = secondaryTextMethod.invoke(secondaryTextSource, secondaryTextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondaryButtonArgs = MemberResolver.packArgs(secondaryText, buttonKey);
        Method secondaryButtonMethod = MemberResolver.methodOf(112123855786010156L, key);
        JButton secondaryButton;
        try {
          secondaryButton = (JButton) secondaryButtonMethod.invoke(this, secondaryButtonArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        secondaryButton.addActionListener(event -> {
          try {
            long actionKey = 63728386410413L;
            Object[] confirmArgs = MemberResolver.packArgs(actionKey ^ 0x4125d79ff802L, session);
            Method confirmMethod = MemberResolver.methodOf(-8906343919115574460L, actionKey);
            try {
              confirmMethod.invoke(this, confirmArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });

        group.addGroup(
          layout.createSequentialGroup()
            .addComponent(primaryButton)
            .addGap(JBUI.scale(16))
            .addComponent(secondaryButton)
        );

        verticalGroup.addGroup(
          layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(primaryButton)
            .addComponent(secondaryButton)
        );
      }

      panel.revalidate();
      panel.repaint();
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void askConfirmation(@Nullable long key, @Nullable ClientSession session) {
    try {
      long textKey = key ^ 0x61b56c777558L;
      int textHigh = (int) (textKey >>> 32);
      int textMid = (int) (textKey << 32 >>> 48);
      int textLow = (int) (textKey << 48 >>> 48);
      long yesTextKey = key ^ 0x7ae5518e9b0L;
      long noTextKey = key ^ 0x18c1e2a7e839L;
      int noTextHigh = (int) (noTextKey >>> 32);
      int noTextMid = (int) (noTextKey << 32 >>> 48);
      int noTextLow = (int) (noTextKey << 48 >>> 48);
      long titleKey = key ^ 0x2ebe4b7c1c19L;
      long messageKey = key ^ 0xd4918a5c490L;
      int messageHigh = (int) (messageKey >>> 32);
      int messageMid = (int) (messageKey << 32 >>> 48);
      int messageLow = (int) (messageKey << 48 >>> 48);
      long defaultYesKey = key ^ 0x7308656a9635L;
      long defaultNoKey = key ^ 0x1485a7758eebL;
      long saveKey = key ^ 0x5a68cbb8cf63L;
      ConfirmationModel textModel = (ConfirmationModel) MemberResolver.fieldOf(9019815664356814396L, key).get(this);
      Object[] textArgs = MemberResolver.packArgs(textHigh,
                                                MemberResolver.fieldOf(9019523077267442015L, key).get(null), (char) textMid, (char) textLow);
      Method textMethod = MemberResolver.methodOf(9076630156187934510L, key);
      Object textValue;
      try {
        textValue = textMethod.invoke(textModel, textArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String text = (String) textValue;
      int[] flags = FlowGuard.current();
      Object yesTextSource = MemberResolver.fieldOf(8964291897829085957L, key).get(this);
      Object[] yesTextArgs = MemberResolver.packArgs(session, yesTextKey);
      Method yesTextMethod = MemberResolver.methodOf(8963960002807814414L, key);
      String yesTextCandidate;
      try {
        yesTextCandidate = (String) yesTextMethod.invoke(yesTextSource, yesTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object noTextSource = MemberResolver.fieldOf(8964291897829085957L, key).get(this);
      Object[] noTextArgs = MemberResolver.packArgs(noTextHigh, session, (char) noTextMid, (char) noTextLow);
      Method noTextMethod = MemberResolver.methodOf(8963868439946267690L, key);
      String noTextCandidate;
      try {
        noTextCandidate = (String) noTextMethod.invoke(noTextSource, noTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object titleSource = MemberResolver.fieldOf(8964291897829085957L, key).get(this);
      Object[] titleArgs = MemberResolver.packArgs(titleKey, session);
      Method titleMethod = MemberResolver.methodOf(9059240270968766834L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(titleSource, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object messageSource = MemberResolver.fieldOf(8964291897829085957L, key).get(this);
      Object[] messageArgs = MemberResolver.pack(session, text, messageHigh, (char) messageMid, (char) messageLow);
      Method messageMethod = MemberResolver.methodOf(9059146810434300685L, key);
      String message;
      try {
        message = (String) messageMethod.invoke(messageSource, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      MessageDialogBuilder.YesNo builder = MessageDialogBuilder.yesNo(title, message);
      String yesText = yesTextCandidate;
      if (flags != null && yesText == null) {
        Object defaultYesSource = MemberResolver.fieldOf(8964291897829085957L, key).get(this);
        Object[] defaultYesArgs = MemberResolver.packArgs(defaultYesKey, session);
        Method defaultYesMethod = MemberResolver.methodOf(9058994469131025915L, key);
        try {
          yesText = (String) defaultYesMethod.invoke(defaultYesSource, defaultYesArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      MessageDialogBuilder.YesNo builder1 = builder.yesText(yesText);
      String noText = noTextCandidate;
      if (flags != null && noText == null) {
        Object[] defaultNoArgs = MemberResolver.packArgs(defaultNoKey,
                                                       decrypt(1011467190 + (char) -31583, 1011467190 + 31393, (int) key), new Object[0]);
        Method defaultNoMethod = MemberResolver.methodOf(9148574659247578581L, key);
        try {
          noText = (String) defaultNoMethod.invoke(null, defaultNoArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        MessageDialogBuilder.YesNo builder2 = builder1.noText(noText);
        if (key > 0L && builder2.ask(this)) {
          ConfirmationModel saveModel = (ConfirmationModel) MemberResolver.fieldOf(9019815664356814396L, key).get(this);
          Object[] saveArgs = MemberResolver.packArgs(saveKey);
          Method saveMethod = MemberResolver.methodOf(8964097362881286234L, key);
          try {
            saveMethod.invoke(saveModel, saveArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static IllegalArgumentException passThrough(IllegalArgumentException cause) {
    return cause;
  }

  // Decrypts and caches one entry of the string table.
  private static String decrypt(int first, int second, int key) {
    int index = (first ^ key ^ 0x37f8) & 0xffff;
    if (stringCache[index] == null) {
      char[] chars = stringTable[index].toCharArray();
      int salt;
      switch (chars[0] & 0xff) {
        case 0: salt = 215; break;
        case 1: salt = 33; break;
        case 2: salt = 5; break;
        case 3: salt = 220; break;
        case 4: salt = 134; break;
        case 5: salt = 67; break;
        case 6: salt = 201; break;
        case 7: salt = 92; break;
        case 8: salt = 3; break;
        case 9: salt = 101; break;
        case 10: salt = 41; break;
        case 11: salt = 70; break;
        case 12: salt = 152; break;
        case 13: salt = 16; break;
        case 14: salt = 232; break;
        case 15: salt = 170; break;
        case 16: salt = 164; break;
        case 17: salt = 119; break;
        case 18: salt = 76; break;
        case 19: salt = 11; break;
        case 20: salt = 204; break;
        case 21: salt = 2; break;
        case 22: salt = 211; break;
        case 23: salt = 105; break;
        case 24: salt = 237; break;
        case 25: salt = 129; break;
        case 26: salt = 111; break;
        case 27: salt = 78; break;
        case 28: salt = 228; break;
        case 29: salt = 255; break;
        case 30: salt = 194; break;
        case 31: salt = 199; break;
        case 32: salt = 88; break;
        case 33: salt = 93; break;
        case 34: salt = 241; break;
        case 35: salt = 113; break;
        case 36: salt = 34; break;
        case 37: salt = 53; break;
        case 38: salt = 150; break;
        case 39: salt = 85; break;
        case 40: salt = 57; break;
        case 41: salt = 166; break;
        case 42: salt = 97; break;
        case 43: salt = 172; break;
        case 44: salt = 205; break;
        case 45: salt = 203; break;
        case 46: salt = 234; break;
        case 47: salt = 104; break;
        case 48: salt = 161; break;
        case 49: salt = 38; break;
        case 50: salt = 124; break;
        case 51: salt = 217; break;
        case 52: salt = 131; break;
        case 53: salt = 1; break;
        case 54: salt = 125; break;
        case 55: salt = 102; break;
        case 56: salt = 174; break;
        case 57: salt = 94; break;
        case 58: salt = 13; break;
        case 59: salt = 54; break;
        case 60: salt = 62; break;
        case 61: salt = 168; break;
        case 62: salt = 18; break;
        case 63: salt = 224; break;
        case 64: salt = 145; break;
        case 65: salt = 202; break;
        case 66: salt = 148; break;
        case 67: salt = 193; break;
        case 68: salt = 114; break;
        case 69: salt = 25; break;
        case 70: salt = 10; break;
        case 71: salt = 219; break;
        case 72: salt = 14; break;
        case 73: salt = 61; break;
        case 74: salt = 98; break;
        case 75: salt = 8; break;
        case 76: salt = 47; break;
        case 77: salt = 22; break;
        case 78: salt = 151; break;
        case 79: salt = 189; break;
        case 80: salt = 35; break;
        case 81: salt = 183; break;
        case 82: salt = 239; break;
        case 83: salt = 192; break;
        case 84: salt = 109; break;
        case 85: salt = 245; break;
        case 86: salt = 169; break;
        case 87: salt = 207; break;
        case 88: salt = 43; break;
        case 89: salt = 68; break;
        case 90: salt = 253; break;
        case 91: salt = 86; break;
        case 92: salt = 63; break;
        case 93: salt = 137; break;
        case 94: salt = 247; break;
        case 95: salt = 136; break;
        case 96: salt = 122; break;
        case 97: salt = 149; break;
        case 98: salt = 80; break;
        case 99: salt = 153; break;
        case 100: salt = 100; break;
        case 101: salt = 7; break;
        case 102: salt = 117; break;
        case 103: salt = 69; break;
        case 104: salt = 244; break;
        case 105: salt = 84; break;
        case 106: salt = 58; break;
        case 107: salt = 126; break;
        case 108: salt = 118; break;
        case 109: salt = 30; break;
        case 110: salt = 176; break;
        case 111: salt = 17; break;
        case 112: salt = 171; break;
        case 113: salt = 190; break;
        case 114: salt = 222; break;
        case 115: salt = 142; break;
        case 116: salt = 223; break;
        case 117: salt = 77; break;
        case 118: salt = 89; break;
        case 119: salt = 49; break;
        case 120: salt = 110; break;
        case 121: salt = 112; break;
        case 122: salt = 182; break;
        case 123: salt = 116; break;
        case 124: salt = 184; break;
        case 125: salt = 158; break;
        case 126: salt = 32; break;
        case 127: salt = 209; break;
        case 128: salt = 250; break;
        case 129: salt = 56; break;
        case 130: salt = 99; break;
        case 131: salt = 197; break;
        case 132: salt = 0; break;
        case 133: salt = 31; break;
        case 134: salt = 26; break;
        case 135: salt = 229; break;
        case 136: salt = 143; break;
        case 137: salt = 226; break;
        case 138: salt = 79; break;
        case 139: salt = 154; break;
        case 140: salt = 115; break;
        case 141: salt = 162; break;
        case 142: salt = 6; break;
        case 143: salt = 221; break;
        case 144: salt = 55; break;
        case 145: salt = 48; break;
        case 146: salt = 95; break;
        case 147: salt = 74; break;
        case 148: salt = 214; break;
        case 149: salt = 200; break;
        case 150: salt = 249; break;
        case 151: salt = 83; break;
        case 152: salt = 21; break;
        case 153: salt = 40; break;
        case 154: salt = 130; break;
        case 155: salt = 82; break;
        case 156: salt = 140; break;
        case 157: salt = 146; break;
        case 158: salt = 128; break;
        case 159: salt = 64; break;
        case 160: salt = 107; break;
        case 161: salt = 248; break;
        case 162: salt = 165; break;
        case 163: salt = 213; break;
        case 164: salt = 123; break;
        case 165: salt = 141; break;
        case 166: salt = 177; break;
        case 167: salt = 240; break;
        case 168: salt = 227; break;
        case 169: salt = 24; break;
        case 170: salt = 246; break;
        case 171: salt = 120; break;
        case 172: salt = 46; break;
        case 173: salt = 66; break;
        case 174: salt = 230; break;
        case 175: salt = 29; break;
        case 176: salt = 12; break;
        case 177: salt = 37; break;
        case 178: salt = 87; break;
        case 179: salt = 147; break;
        case 180: salt = 181; break;
        case 181: salt = 50; break;
        case 182: salt = 175; break;
        case 183: salt = 163; break;
        case 184: salt = 160; break;
        case 185: salt = 75; break;
        case 186: salt = 191; break;
        case 187: salt = 178; break;
        case 188: salt = 254; break;
        case 189: salt = 135; break;
        case 190: salt = 251; break;
        case 191: salt = 159; break;
        case 192: salt = 36; break;
        case 193: salt = 9; break;
        case 194: salt = 186; break;
        case 195: salt = 138; break;
        case 196: salt = 243; break;
        case 197: salt = 52; break;
        case 198: salt = 27; break;
        case 199: salt = 96; break;
        case 200: salt = 212; break;
        case 201: salt = 51; break;
        case 202: salt = 187; break;
        case 203: salt = 156; break;
        case 204: salt = 133; break;
        case 205: salt = 233; break;
        case 206: salt = 106; break;
        case 207: salt = 231; break;
        case 208: salt = 81; break;
        case 209: salt = 39; break;
        case 210: salt = 236; break;
        case 211: salt = 252; break;
        case 212: salt = 60; break;
        case 213: salt = 103; break;
        case 214: salt = 195; break;
        case 215: salt = 235; break;
        case 216: salt = 180; break;
        case 217: salt = 44; break;
        case 218: salt = 72; break;
        case 219: salt = 59; break;
        case 220: salt = 121; break;
        case 221: salt = 19; break;
        case 222: salt = 42; break;
        case 223: salt = 127; break;
        case 224: salt = 210; break;
        case 225: salt = 218; break;
        case 226: salt = 91; break;
        case 227: salt = 65; break;
        case 228: salt = 206; break;
        case 229: salt = 139; break;
        case 230: salt = 4; break;
        case 231: salt = 73; break;
        case 232: salt = 188; break;
        case 233: salt = 157; break;
        case 234: salt = 198; break;
        case 235: salt = 20; break;
        case 236: salt = 23; break;
        case 237: salt = 144; break;
        case 238: salt = 173; break;
        case 239: salt = 132; break;
        case 240: salt = 225; break;
        case 241: salt = 179; break;
        case 242: salt = 167; break;
        case 243: salt = 45; break;
        case 244: salt = 71; break;
        case 245: salt = 216; break;
        case 246: salt = 196; break;
        case 247: salt = 90; break;
        case 248: salt = 28; break;
        case 249: salt = 238; break;
        case 250: salt = 242; break;
        case 251: salt = 108; break;
        case 252: salt = 15; break;
        case 253: salt = 185; break;
        case 254: salt = 208; break;
        default: salt = 155; break;
      }
      int mixed = second ^ key;
      int evenKey = (mixed & 0xff) - salt;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - salt;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  // Throws a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
