package com.intellij.ide.dialog;

import com.intellij.jbaaccount.project.ProjectHandle;
import com.intellij.icons.AllIcons;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.ide.session.AsyncAction;
import com.intellij.ide.coroutines.ClientSession2;
import com.intellij.ide.session.AssetEntry;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer implements ListCellRenderer {
  private final Map<String, Icon> iconCache;
  private final SessionListModel runConfigurationsListener;
  private boolean _renderShortListItem;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Permutation used to derive the per-string key from the first encoded character.
  private static final int[] KEY_TABLE = {
      125, 21, 102, 122, 184, 69, 42, 118, 195, 196, 136, 101, 38, 67, 39, 30,
      172, 175, 86, 129, 97, 7, 160, 6, 248, 176, 47, 185, 182, 193, 188, 28,
      139, 113, 99, 70, 149, 65, 190, 119, 215, 186, 82, 170, 50, 242, 236, 152,
      71, 80, 20, 58, 142, 247, 218, 171, 206, 219, 254, 68, 53, 151, 201, 92,
      25, 233, 16, 156, 95, 11, 62, 59, 106, 155, 84, 178, 96, 146, 31, 214,
      208, 140, 15, 90, 255, 217, 244, 246, 220, 132, 231, 250, 17, 116, 114, 189,
      98, 32, 141, 180, 211, 227, 154, 150, 205, 8, 128, 93, 238, 230, 23, 134,
      75, 0, 147, 46, 138, 111, 163, 240, 253, 148, 251, 33, 109, 104, 183, 123,
      173, 63, 2, 124, 127, 78, 199, 222, 56, 103, 60, 197, 88, 115, 202, 35,
      81, 216, 198, 130, 252, 64, 165, 234, 137, 200, 49, 45, 243, 161, 51, 237,
      43, 229, 1, 4, 207, 100, 228, 144, 223, 54, 34, 168, 18, 177, 162, 157,
      22, 169, 83, 76, 194, 131, 85, 12, 87, 77, 245, 174, 209, 48, 143, 40,
      213, 26, 120, 225, 159, 9, 29, 179, 210, 108, 89, 121, 187, 241, 164, 37,
      117, 74, 145, 212, 36, 91, 112, 181, 191, 166, 66, 135, 19, 73, 5, 13,
      204, 3, 203, 94, 79, 224, 192, 105, 55, 41, 167, 226, 27, 110, 232, 24,
      249, 239, 221, 61, 10, 235, 57, 72, 52, 14, 133, 153, 44, 107, 126, 158
  };

  // Decodes the two parts of the string table.
  static {
    String[] strings = new String[18];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\u0004';
    int position = -1;
    int key = 19;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 44;
            break;
          case 1:
            mask = 94;
            break;
          case 2:
            mask = 83;
            break;
          case 3:
            mask = 48;
            break;
          case 4:
            mask = 78;
            break;
          case 5:
            mask = 61;
            break;
          default:
            mask = 66;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = ""
          .length();
      chunkLength = '\u0011';
      position = -1;
      key = 39;
      lastPart = true;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[18];
  }

  public PluginListCellRenderer(int keyHigh, char keyMid, char keyLow, SessionListModel runConfigurationsListener) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long loadKey = key ^ 0x1979256780d3L;
    this.iconCache = new HashMap<>();
    _renderShortListItem = true;
    loadPluginsAsync(loadKey, (Consumer<List>) list -> {
      for (Object element : list) {
        IdeaPluginDescriptor plugin = (IdeaPluginDescriptor) element;
        if (plugin.getProductCode() == null) {
          continue;
        }
        Icon icon = PluginLogoApi.getIcon(plugin, 40, 40, null);
        iconCache.put(plugin.getProductCode(), icon);
      }
    });
    this.runConfigurationsListener = runConfigurationsListener;
  }

  private static void loadPluginsAsync(long key, Consumer plugins) {
    if (PluginManagerCore.arePluginsInitialized()) {
      plugins.accept(call(-9050622748585751249L, key, null, MemberResolver.packArgs(PluginManagerCore.getPlugins())));
      return;
    }
    CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
    enabledPluginRawList.thenAcceptAsync(plugins, (Executor) runnable -> SwingUtilities.invokeLater(runnable));
  }

  public void setEnabled(long key, boolean value) {
    _renderShortListItem = value;
  }

  public Component buildCellComponent(JList list, ClientSession2 item, long key, int index, boolean isSelected,
                                      boolean cellHasFocus) {
    long infoKey = key ^ 0x6b67af6c8480L;
    long stateKey = key ^ 0x15ccdcaf4156L;
    long availabilityKey = key ^ 0x790b0c75b12aL;
    long flagKey = key ^ 0x148683266a3eL;
    long iconKey = key ^ 0x7790df2ce30aL;
    int iconKeyHigh = (int) (iconKey >>> 32);
    int iconKeyMid = (int) (iconKey << 32 >>> 48);
    int iconKeyLow = (int) (iconKey << 48 >>> 48);
    long nameKey = key ^ 0x6548ffd78c22L;
    long secondaryKey = key ^ 0x3d30a241c86L;
    long colorKey = key ^ 0x1480f97f50L;
    long selectionKey = key ^ 0x19c95af8c311L;
    long messageKey = key ^ 0x71146d226a37L;
    long headerKey = key ^ 0x225f136ffa2cL;

    JPanel panel = new JPanel(new BorderLayout());
    panel.setOpaque(false);
    Color listForeground = UIUtil.getListForeground(isSelected, true);
    AsyncAction action = (AsyncAction) call(-7346221127249737250L, key, runConfigurationsListener,
        MemberResolver.packArgs(infoKey, item));
    ProjectHandle state = action == null
        ? null
        : (ProjectHandle) call(-7281619865703080395L, key, action, MemberResolver.packArgs(stateKey));

    boolean disabled;
    if ((Boolean) call(-7386006708832066414L, key, null, MemberResolver.packArgs(availabilityKey, item))) {
      disabled = false;
    } else {
      disabled = state == null || (Boolean) call(-7345556899588909898L, key, state, MemberResolver.packArgs(flagKey));
    }

    Icon icon = getPluginIcon(item, disabled, iconKeyHigh, (char) iconKeyMid, (char) iconKeyLow);
    JLabel iconLabel = new JLabel(icon);
    iconLabel.setBorder(JBUI.Borders.empty(6, 10));
    panel.add(iconLabel, decrypt(165803550 + 10419, 165803550 + (char) -30697, (int) key));

    Box textBox = new JBBox(1);
    textBox.add(Box.createVerticalGlue());
    textBox.setBorder(JBUI.Borders.emptyRight(10));
    JLabel nameLabel = new JLabel(getPluginDisplayName(item, nameKey));
    nameLabel.setFont(nameLabel.getFont().deriveFont(13.0F).deriveFont(1));
    nameLabel.setForeground(listForeground);
    textBox.add(nameLabel);
    textBox.add(Box.createVerticalStrut(JBUI.scale(3)));

    JLabel secondaryLabel = new JLabel(getSecondaryText(secondaryKey, item));
    Color secondaryColor;
    if (state == null || !(Boolean) call(-7345556899588909898L, key, state, MemberResolver.packArgs(flagKey))) {
      secondaryColor = listForeground;
    } else if (isSelected) {
      secondaryColor = selectedErrorForeground();
    } else {
      secondaryColor = errorForeground(colorKey);
    }
    secondaryLabel.setForeground(secondaryColor);
    if (!SystemInfo.isWindows) {
      Font font = secondaryLabel.getFont();
      secondaryLabel.setFont(font.deriveFont(font.getSize() - 1.0F));
    }
    textBox.add(secondaryLabel);
    textBox.add(Box.createVerticalGlue());
    panel.add(textBox, decrypt(165803550 + 10418, 165803550 + 13278, (int) key));

    SelectablePanel selectablePanel = SelectablePanel.wrap(panel);
    if (!_renderShortListItem) {
      selectablePanel.setOpaque(false);
    }
    if (isSelected) {
      selectablePanel.setSelectionColor(UIUtil.getListBackground(isSelected, true));
    }
    selectablePanel.setBackground(UIUtil.getListBackground());
    selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
    JBInsets insets = JBUI.insets(0, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
    selectablePanel.setSelectionInsets(insets);
    selectablePanel.setBorder(JBUI.Borders.empty(insets));

    // The first entry of each group gets a section header.
    JPanel component = selectablePanel;
    if (isSelectedItem(selectionKey, item)) {
      if (index == 0 || !isSelectedItem(selectionKey, (ClientSession2) list.getModel().getElementAt(index - 1))) {
        String caption = (String) call(-7338015535809922807L, key, null, MemberResolver.packArgs(messageKey,
            decrypt(165803550 + 10421, -165803550 - 7883, (int) key), new Object[0]));
        component = createSectionHeader(list, headerKey, selectablePanel, caption, false);
      }
    } else if (index == 0) {
      String caption = (String) call(-7338015535809922807L, key, null, MemberResolver.packArgs(messageKey,
          decrypt(165803550 + 10420, -165803550 - 23506, (int) key), new Object[0]));
      component = createSectionHeader(list, headerKey, selectablePanel, caption, true);
    }

    component.getAccessibleContext()
        .setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(nameLabel.getText(),
            decrypt(165803550 + 10423, 165803550 + 16789, (int) key), secondaryLabel.getText()));
    if (!_renderShortListItem) {
      component.setOpaque(false);
    }
    return component;
  }

  @Nls
  private String getPluginDisplayName(ClientSession2 item, long key) {
    long messageKey = key ^ 0x145c92f5e615L;
    if (item == staticValue(1521472663308320735L, key)) {
      return (String) call(1587594697773675819L, key, null, MemberResolver.packArgs(messageKey,
          decrypt(-164230710 - 30420, -164230710 - 3633, (int) key), new Object[0]));
    }
    return (String) call(1599079876248892281L, key, runConfigurationsListener, MemberResolver.packArgs(item));
  }

  @NotNull
  private JPanel createSectionHeader(JList list, long key, @Nls SelectablePanel panel, @Nls String caption,
                                     boolean hideLine) {
    Box box = new JBBox(0);
    box.setOpaque(_renderShortListItem);
    box.setBackground(list.getBackground());
    GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
    separator.setCaption(caption);
    separator.setHideLine(hideLine);
    separator.setCaptionCentered(false);
    box.add(separator);
    JPanel container = new PluginSectionPanel(this, new BorderLayout());
    container.add(panel, decrypt(445506930 - 119, 445506930 + 1910, (int) key));
    container.add(box, decrypt(445506930 - 120, -445506930 - -25660, (int) key));
    return container;
  }

  // True when the item differs from the model's current item.
  private boolean isSelectedItem(long key, ClientSession2 item) {
    long currentKey = key ^ 0x329a82c8e0b4L;
    int currentKeyHigh = (int) (currentKey >>> 32);
    int currentKeyMid = (int) (currentKey << 32 >>> 48);
    int currentKeyLow = (int) (currentKey << 48 >>> 48);
    ClientSession2 current = (ClientSession2) call(6417184518780705623L, key, runConfigurationsListener,
        MemberResolver.packArgs(currentKeyHigh, (char) currentKeyMid, (char) currentKeyLow));
    return !item.equals(current);
  }

  @NlsContexts.Label
  private String getSecondaryText(long key, ClientSession2 item) {
    long availabilityKey = key ^ 0x7ad80651adacL;
    long infoKey = key ^ 0x68b4a5489806L;
    long stateKey = key ^ 0x161fd68b5dd0L;
    long selectionKey = key ^ 0x1a1a50dcdf97L;
    long messageKey = key ^ 0x72c7670676b1L;
    long flagKey = key ^ 0x1755890276b8L;
    long dateKey = key ^ 0x33c1e87c9e2cL;
    int dateKeyHigh = (int) (dateKey >>> 32);
    int dateKeyMid = (int) (dateKey << 32 >>> 48);
    int dateKeyLow = (int) (dateKey << 48 >>> 48);

    if (item == staticValue(-8810943264455250053L, key)) {
      return " ";
    }
    if ((Boolean) call(-8792818861376423916L, key, null, MemberResolver.packArgs(availabilityKey, item))) {
      return " ";
    }
    AsyncAction action = (AsyncAction) call(-8751909020493982376L, key, runConfigurationsListener,
        MemberResolver.packArgs(infoKey, item));
    ProjectHandle state = action == null
        ? null
        : (ProjectHandle) call(-8758236163200580941L, key, action, MemberResolver.packArgs(stateKey));

    if (state == null) {
      if (isSelectedItem(selectionKey, item)) {
        return (String) call(-8742574926463736433L, key, null, MemberResolver.packArgs(messageKey,
            decrypt(63306810 + 1573, 63306810 + 14058, (int) key), new Object[0]));
      }
      return (String) call(-8742574926463736433L, key, null, MemberResolver.packArgs(messageKey,
          decrypt(63306810 + 1572, 63306810 + 15015, (int) key), new Object[0]));
    }
    if ((Boolean) call(-8752370701397047248L, key, state, MemberResolver.packArgs(flagKey))) {
      return (String) call(-8742574926463736433L, key, null, MemberResolver.packArgs(messageKey,
          decrypt(63306810 + 1571, 63306810 + (char) -32086, (int) key), new Object[0]));
    }

    Date date = (Date) call(-8742998537383214819L, key, state,
        MemberResolver.packArgs(dateKeyHigh, (char) dateKeyMid, (char) dateKeyLow));
    if (date == null || state instanceof AssetEntry) {
      return (String) call(-8742574926463736433L, key, null, MemberResolver.packArgs(messageKey,
          decrypt(63306810 + 1570, -63306810 - 5963, (int) key), new Object[0]));
    }
    return (String) call(-8742574926463736433L, key, null, MemberResolver.packArgs(messageKey,
        decrypt(63306810 + 1569, 63306810 + 30030, (int) key), new Object[]{}));
  }

  private Icon getPluginIcon(ClientSession2 item, boolean disabled, int keyHigh, char keyMid, char keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long selectionKey = key ^ 0x6e5985d4201bL;
    long codeKey = key ^ 0x4b75cf6dce9L;
    int codeKeyHigh = (int) (codeKey >>> 32);
    int codeKeyMid = (int) (codeKey << 32 >>> 48);
    int codeKeyLow = (int) (codeKey << 48 >>> 48);

    Icon icon;
    if (isSelectedItem(selectionKey, item)) {
      Object productCode = call(8790452781475078001L, key, item,
          MemberResolver.packArgs(codeKeyHigh, (char) codeKeyMid, (char) codeKeyLow));
      icon = iconCache.get(productCode);
    } else {
      icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
    }
    if (item == staticValue(8806025509336961271L, key)) {
      icon = AllIcons.Plugins.PluginLogo;
    }
    if (icon == null) {
      icon = AllIcons.Plugins.PluginLogo;
    }
    if (disabled) {
      LayeredIcon layeredIcon = new LayeredIcon(2);
      layeredIcon.setIcon(icon, 0, 0);
      layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
      icon = layeredIcon;
    }
    return icon;
  }

  @NotNull
  private static JBColor errorForeground(long key) {
    return JBColor.namedColor(decrypt(-1994754330 - -(char) -5466, 1994754330 - (char) -8812, (int) key),
        new JBColor(new Color(13050413), DarculaColors.RED));
  }

  private static JBColor selectedErrorForeground() {
    return JBColor.PINK;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                boolean cellHasFocus) {
    long key = 8380893717864L;
    return buildCellComponent(list, (ClientSession2) value, key ^ 0x1adea22cfe1bL, index, isSelected, cellHasFocus);
  }

  // Invokes a method resolved by id and key, rethrowing the target's own exception.
  private static Object call(long id, long key, Object target, Object[] args) {
    try {
      Method method = MemberResolver.methodOf(id, key);
      try {
        return method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static Object staticValue(long id, long key) {
    try {
      return MemberResolver.fieldOf(id, key).get(null);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static String decrypt(int id, int seed, int key) {
    int index = (id ^ key ^ 0xffff85a2) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int tableKey = KEY_TABLE[chars[0] & 0xff];
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - tableKey;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - tableKey;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
