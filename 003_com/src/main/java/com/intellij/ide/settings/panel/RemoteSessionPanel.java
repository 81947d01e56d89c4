package com.intellij.ide.settings.panel;

import com.intellij.ide.consent.ConsentKey;
import com.intellij.ide.dialog.model.ConfirmationCallback;
import com.intellij.ide.dialog.model.Presenter;
import com.intellij.ide.dialog.model.SessionModel;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

class RemoteSessionPanel extends BannerPanel<SessionModel> {
    private JButton actionButton;

    RemoteSessionPanel(@NotNull long seed,
                       @NotNull SessionModel sessionModel) {
        super((int) ((seed ^ 0x53f7b63bb77eL) >>> 32),
                (char) ((int) ((seed ^ 0x53f7b63bb77eL) << 32 >>> 48)),
                (char) ((int) ((seed ^ 0x53f7b63bb77eL) << 48 >>> 48)),
                sessionModel);
        if (sessionModel == null)
            failWithMessage(0);
    }

    @NotNull
    @Override
    JPanel createContentPanel(long seed) {
        try {
            long panelKey = seed ^ 0x6a69baa1349cL;
            long messageKey = seed ^ 0x5c4dfcbcef06L;
            long buttonKey = seed ^ 0x5623ee78c3abL;
            long layoutKey = seed ^ 0x3a6f105967edL;
            JBPanel panel = (JBPanel) invoke(MemberResolver.methodOf(2072029769379460478L, seed), null,
                    MemberResolver.packArgs(new GridBagLayout(), panelKey));
            GridBag bag = new GridBag().setDefaultFill(1).setDefaultAnchor(18).setDefaultWeightX(1.0);

            JPanel helpPanel = (JPanel) invoke(MemberResolver.methodOf(2114969938298419104L, seed), this,
                    MemberResolver.packArgs(seed ^ 0xffa01a58790L));
            Object buttonText = invoke(MemberResolver.methodOf(2241399422441159736L, seed), null,
                    MemberResolver.packArgs(messageKey, decodeString(-1736677500 - -(char) -28005, -1736677500 - -13867, (int) seed), new Object[0]));
            Object buttonDescription = invoke(MemberResolver.methodOf(2241399422441159736L, seed), null,
                    MemberResolver.packArgs(messageKey, decodeString(-1736677500 - -(char) -28006, -1736677500 - -(char) -27465, (int) seed), new Object[0]));
            SessionModel sessionModel = (SessionModel) MemberResolver.fieldOf(2072106931668160465L, seed).get(this);
            invoke(MemberResolver.methodOf(2033605611935296098L, seed), null, MemberResolver.packArgs(sessionModel));
            Object button = invoke(MemberResolver.methodOf(2125764865988836901L, seed), this,
                    MemberResolver.pack(buttonText,
                            (int) (buttonKey >>> 32),
                            (char) ((int) (buttonKey << 32 >>> 48)),
                            buttonDescription,
                            (Supplier<CompletionStage>) () -> sessionModel.runAction(),
                            (char) ((int) (buttonKey << 48 >>> 48))));
            MemberResolver.fieldOf(2116187471928913127L, seed).set(this, button);

            OptionsPanel optionsPanel = new OptionsPanel(seed ^ 0x6e0352f28538L, this,
                    (SessionModel) MemberResolver.fieldOf(2072106931668160465L, seed).get(this));

            invoke(MemberResolver.methodOf(2133131570338953082L, seed), null, MemberResolver.packArgs((SessionModel)
                    MemberResolver.fieldOf(2072106931668160465L, seed).get(this), seed ^ 0x66233d86b243L,
                    MemberResolver.fieldOf(2116187471928913127L, seed).get(this)));

            JBPanel cardPanel = (JBPanel) invoke(MemberResolver.methodOf(2072029769379460478L, seed), null,
                    MemberResolver.packArgs(new BorderLayout(), panelKey));

            try {
                panel.add(cardPanel, bag.nextLine());

                invoke(MemberResolver.methodOf(2073610071852712764L, seed),
                        (SessionModel) MemberResolver.fieldOf(2072106931668160465L, seed).get(this),
                        MemberResolver.packArgs(seed ^ 0x2be7858a6b73L,
                                MemberResolver.fieldOf(2031212000934113573L, seed).get(null),
                                MemberResolver.fieldOf(2069164656224208337L, seed).get(null),
                                (Consumer<Pair>) pair -> {
                                    try {
                                        long lambdaSeed = 64117171937161L;
                                        cardPanel.removeAll();
                                        ConfirmationCallback callback = (ConfirmationCallback) pair.first;
                                        Boolean confirmation = (Boolean) pair.second;
                                        ConsentKey consentKey = (ConsentKey) invoke(MemberResolver.methodOf(-2455084506395701368L, lambdaSeed),
                                                callback, MemberResolver.packArgs(lambdaSeed ^ 0x2f61778f1d55L));
                                        if (consentKey != null) {
                                            JPanel componentForShow;
                                            if (consentKey == (ConsentKey) MemberResolver.fieldOf(-2394649233780489051L,
                                                    lambdaSeed).get(null)) {
                                                componentForShow = optionsPanel;
                                            } else {
                                                componentForShow = confirmation
                                                        ? helpPanel : null;
                                            }
                                            if (componentForShow != null)
                                                cardPanel.add(componentForShow, decodeString(-1900121790 - 13682, -1900121790 - 12346, (int) lambdaSeed));
                                        }
                                        revalidate();
                                        repaint();
                                    } catch (Throwable t) {
                                        throw sneakyThrow(t);
                                    }
                                }));

                JComponent[] components = new JComponent[2];
                components[0] = (JButton) MemberResolver.fieldOf(2116187471928913127L, seed).get(this);
                components[1] = (JButton) invoke(MemberResolver.methodOf(2058766778702376143L, seed), this,
                        MemberResolver.packArgs(seed ^ 0x4fc8b938818dL));
                panel.add((JComponent) invoke(MemberResolver.methodOf(2058879677599195424L, seed), null,
                                MemberResolver.packArgs(seed ^ 0x5ae27d3c6b20L, components)),
                        bag.nextLine().insetTop(22));
                panel.add(Box.createVerticalGlue(), bag.nextLine().weighty(1.0).fillCell());
            } catch (IllegalArgumentException e) {
                throw wrapException(e);
            }
            CardPanel cardForPanel;
            if ((Boolean) invoke(MemberResolver.methodOf(2133059002821817874L, seed),
                    (SessionModel) MemberResolver.fieldOf(2072106931668160465L, seed).get(this),
                    MemberResolver.packArgs(seed ^ 0x489750a5c5f5L))) {
                Presenter presenter = (Presenter) MemberResolver.fieldOf(2072106931668160465L, seed).get(this);
                Object title = invoke(MemberResolver.methodOf(2241399422441159736L, seed), null,
                        MemberResolver.packArgs(messageKey, decodeString(-1736677500 - -(char) -28007, 1736677500 - 6763, (int) seed), new Object[0]));
                cardForPanel = (CardPanel) invoke(MemberResolver.methodOf(2072792817332589932L, seed), this,
                        MemberResolver.pack(presenter, panel, seed ^ 0x3df0cb73ea7cL, title, null, true));
                if (cardForPanel == null) {
                    invoke(MemberResolver.methodOf(2133187909424936134L, seed), null, MemberResolver.packArgs(1));
                }
            } else {
                Object owner = MemberResolver.fieldOf(2073716212499054680L, seed).get(this);
                Presenter presenter = (Presenter) MemberResolver.fieldOf(2072106931668160465L, seed).get(this);
                Object header = invoke(MemberResolver.methodOf(2133247029160927112L, seed), null,
                        MemberResolver.packArgs(seed ^ 0x83b9b90890cL,
                                (SessionModel) MemberResolver.fieldOf(2072106931668160465L, seed).get(this)));
                cardForPanel = (CardPanel) invoke(MemberResolver.methodOf(2126953990917208599L, seed), null,
                        MemberResolver.pack(owner, presenter, panel, panel,
                                (int) (layoutKey >>> 32), header, null,
                                (char) ((int) (layoutKey << 32 >>> 48)),
                                (char) ((int) (layoutKey << 48 >>> 48)), false));
                if (seed >= 0L && cardForPanel == null) {
                    invoke(MemberResolver.methodOf(2133187909424936134L, seed), null, MemberResolver.packArgs(2));
                }
            }
            return cardForPanel;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    @NotNull
    private static JComponent createGroupedPanel(@NotNull long seed,
                                                 @NotNull SessionModel sessionModel)  {
        try {
            try {
                if (sessionModel == null)
                    invoke(MemberResolver.methodOf(-7739837133606683190L, seed), null, MemberResolver.packArgs(3));
            } catch (IllegalArgumentException e) {
                throw wrapException(e);
            }
            JBPanel panel = (JBPanel) invoke(MemberResolver.methodOf(-7653539977879253623L, seed), null,
                    MemberResolver.packArgs(seed ^ 0x162b0b57f916L));
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            JComponent component = (JComponent) invoke(MemberResolver.methodOf(-7738890732543151759L, seed), null,
                    MemberResolver.packArgs(sessionModel, seed ^ 0x54ed13c13e96L));

            try {
                horizontalGroup.addComponent(component, -1, -1, -2).addGap(0, 0, 32767);
                verticalGroup.addComponent(component, -1, -1, -2).addGap(0, 0, 32767);
                if (seed >= 0L && panel == null) {
                    invoke(MemberResolver.methodOf(-7739837133606683190L, seed), null, MemberResolver.packArgs(4));
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw wrapException(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    private JPanel createHelpPanel(long seed) {
        try {
            long listenerKey = seed ^ 0x5d71e0f13f8cL;
            JBPanel<?> panel = (JBPanel<?>) invoke(MemberResolver.methodOf(-7254916494767672594L, seed), null,
                    MemberResolver.packArgs(new BorderLayout(), seed ^ 0x6593bb04b30cL));
            JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();

            try {
                SessionModel sessionModel = (SessionModel) MemberResolver.fieldOf(-7254852887362074559L, seed).get(this);
                invoke(MemberResolver.methodOf(-7237801109495410247L, seed), sessionModel,
                        MemberResolver.packArgs(
                                (int) (listenerKey >>> 32),
                                (char) ((int) (listenerKey << 32 >>> 48)),
                                (char) ((int) (listenerKey << 48 >>> 48)),
                                MemberResolver.fieldOf(-7253452636780089566L, seed).get(null),
                                (Consumer<String>) s -> {
                                    try {
                                        long lambdaSeed = 28984692057158L;
                                        long formatKey = lambdaSeed ^ 0x21be812587c6L;
                                        Object source = invoke(MemberResolver.methodOf(2678623724535675844L, lambdaSeed), null,
                                                MemberResolver.packArgs(lambdaSeed ^ 0x4004e6d63761L));
                                        Object formatter = invoke(MemberResolver.methodOf(2678685044281804584L, lambdaSeed), source,
                                                MemberResolver.packArgs((int) (formatKey >>> 32),
                                                        (char) ((int) (formatKey << 32 >>> 48)),
                                                        (char) ((int) (formatKey << 48 >>> 48))));
                                        pane.setText((String) invoke(MemberResolver.methodOf(2855007091353203755L, lambdaSeed),
                                                formatter, MemberResolver.packArgs(lambdaSeed ^ 0x340f3d733cb7L, s)));
                                    } catch (Throwable t) {
                                        throw sneakyThrow(t);
                                    }
                                }));

                panel.add(pane, decodeString(-1713740250 + -(char) -5990, -1713871320 - -(char) -3935, (int) seed));
                if (seed > 0L && panel == null) {
                    invoke(MemberResolver.methodOf(-7346896135165054122L, seed), null, MemberResolver.packArgs(5));
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw wrapException(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Invokes a reflected method and rethrows whatever the method itself threw.
     */
    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static void failWithMessage(int code) {
        String message;
        long seed = 101113881622331L;
        switch (code) {
            case 1:
            case 2:
            case 4:
            case 5:
                message = decodeString(-1761580800 - -(char) -21920, -1761580800 - -(char) -17851, (int) seed);
                break;
            default:
                message = decodeString(-1761580800 - -(char) -21917, -1761449730 + -(char) -5190, (int) seed);
        }
        Object[] args;
        try {
            switch (code) {
                case 1:
                case 2:
                case 4:
                case 5:
                    args = new Object[2];
                    args[0] = decodeString(-1761580800 - -(char) -21906, 1761580800 - (char) -10883, (int) seed);
                    break;
                default:
                    args = new Object[3];
                    args[0] = decodeString(-1761580800 - -(char) -21919, -1761580800 - -(char) -5168, (int) seed);
            }
            switch (code) {
                case 1:
                case 2:
                    args[1] = decodeString(-1761580800 - -(char) -21908, -1761580800 - -(char) -13098, (int) seed);
                    break;
                case 4:
                    args[1] = decodeString(-1761580800 - -(char) -21907, -1761449730 + -(char) -268, (int) seed);
                    break;
                case 5:
                    args[1] = decodeString(-1761580800 - -(char) -21910, 1761580800 - (char) -1199, (int) seed);
                    break;
                default:
                    args[1] = decodeString(-1761580800 - -(char) -21905, -1761580800 - -(char) -7486, (int) seed);
            }
            switch (code) {
                case 1:
                case 2:
                case 4:
                case 5:
                    break;
                case 3:
                    args[2] = decodeString(-1761580800 - -(char) -21912, -1761580800 - -(char) -16450, (int) seed);
                    break;
                default:
                    args[2] = decodeString(-1761580800 - -(char) -21909, -1761580800 - -(char) -21564, (int) seed);
            }
        } catch (IllegalArgumentException e) {
            throw wrapException(e);
        }
        message = String.format(message, args);
        switch (code) {
            case 1:
            case 2:
            case 4:
            case 5:
                break;
            default:
                throw new IllegalArgumentException(message);
        }
        throw new IllegalStateException(message);
    }

    private static IllegalArgumentException wrapException(IllegalArgumentException e) {
        return e;
    }


    private static final String[] strings;

    private static final String[] stringCache;

    private static String decodeString(int indexSeed, int keySeed, int key) {
        int index = (indexSeed ^ key ^ 0xffffe45d) & 0xffff;
        if (stringCache[index] != null)
            return stringCache[index];

        char[] chars = strings[index].toCharArray();
        int lookup;
        switch (chars[0] & 255) {
            case 0:
                lookup = 173;
                break;
            case 1:
                lookup = 211;
                break;
            case 2:
                lookup = 16;
                break;
            case 3:
                lookup = 180;
                break;
            case 4:
                lookup = 251;
                break;
            case 5:
                lookup = 3;
                break;
            case 6:
                lookup = 56;
                break;
            case 7:
                lookup = 204;
                break;
            case 8:
                lookup = 103;
                break;
            case 9:
                lookup = 202;
                break;
            case 10:
                lookup = 224;
                break;
            case 11:
                lookup = 83;
                break;
            case 12:
                lookup = 107;
                break;
            case 13:
                lookup = 201;
                break;
            case 14:
                lookup = 0;
                break;
            case 15:
                lookup = 130;
                break;
            case 16:
                lookup = 109;
                break;
            case 17:
                lookup = 191;
                break;
            case 18:
                lookup = 203;
                break;
            case 19:
                lookup = 188;
                break;
            case 20:
                lookup = 166;
                break;
            case 21:
                lookup = 207;
                break;
            case 22:
                lookup = 44;
                break;
            case 23:
                lookup = 5;
                break;
            case 24:
                lookup = 226;
                break;
            case 25:
                lookup = 53;
                break;
            case 26:
                lookup = 21;
                break;
            case 27:
                lookup = 214;
                break;
            case 28:
                lookup = 76;
                break;
            case 29:
                lookup = 31;
                break;
            case 30:
                lookup = 99;
                break;
            case 31:
                lookup = 135;
                break;
            case 32:
                lookup = 137;
                break;
            case 33:
                lookup = 181;
                break;
            case 34:
                lookup = 125;
                break;
            case 35:
                lookup = 46;
                break;
            case 36:
                lookup = 14;
                break;
            case 37:
                lookup = 149;
                break;
            case 38:
                lookup = 115;
                break;
            case 39:
                lookup = 75;
                break;
            case 40:
                lookup = 63;
                break;
            case 41:
                lookup = 217;
                break;
            case 42:
                lookup = 50;
                break;
            case 43:
                lookup = 162;
                break;
            case 44:
                lookup = 185;
                break;
            case 45:
                lookup = 247;
                break;
            case 46:
                lookup = 57;
                break;
            case 47:
                lookup = 8;
                break;
            case 48:
                lookup = 183;
                break;
            case 49:
                lookup = 210;
                break;
            case 50:
                lookup = 67;
                break;
            case 51:
                lookup = 64;
                break;
            case 52:
                lookup = 139;
                break;
            case 53:
                lookup = 165;
                break;
            case 54:
                lookup = 122;
                break;
            case 55:
                lookup = 58;
                break;
            case 56:
                lookup = 140;
                break;
            case 57:
                lookup = 18;
                break;
            case 58:
                lookup = 49;
                break;
            case 59:
                lookup = 249;
                break;
            case 60:
                lookup = 154;
                break;
            case 61:
                lookup = 133;
                break;
            case 62:
                lookup = 119;
                break;
            case 63:
                lookup = 87;
                break;
            case 64:
                lookup = 187;
                break;
            case 65:
                lookup = 208;
                break;
            case 66:
                lookup = 199;
                break;
            case 67:
                lookup = 30;
                break;
            case 68:
                lookup = 244;
                break;
            case 69:
                lookup = 184;
                break;
            case 70:
                lookup = 43;
                break;
            case 71:
                lookup = 218;
                break;
            case 72:
                lookup = 169;
                break;
            case 73:
                lookup = 161;
                break;
            case 74:
                lookup = 114;
                break;
            case 75:
                lookup = 71;
                break;
            case 76:
                lookup = 90;
                break;
            case 77:
                lookup = 19;
                break;
            case 78:
                lookup = 70;
                break;
            case 79:
                lookup = 55;
                break;
            case 80:
                lookup = 77;
                break;
            case 81:
                lookup = 132;
                break;
            case 82:
                lookup = 195;
                break;
            case 83:
                lookup = 138;
                break;
            case 84:
                lookup = 228;
                break;
            case 85:
                lookup = 221;
                break;
            case 86:
                lookup = 190;
                break;
            case 87:
                lookup = 52;
                break;
            case 88:
                lookup = 96;
                break;
            case 89:
                lookup = 105;
                break;
            case 90:
                lookup = 33;
                break;
            case 91:
                lookup = 69;
                break;
            case 92:
                lookup = 153;
                break;
            case 93:
                lookup = 20;
                break;
            case 94:
                lookup = 100;
                break;
            case 95:
                lookup = 227;
                break;
            case 96:
                lookup = 213;
                break;
            case 97:
                lookup = 62;
                break;
            case 98:
                lookup = 164;
                break;
            case 99:
                lookup = 120;
                break;
            case 100:
                lookup = 116;
                break;
            case 101:
                lookup = 242;
                break;
            case 102:
                lookup = 108;
                break;
            case 103:
                lookup = 113;
                break;
            case 104:
                lookup = 1;
                break;
            case 105:
                lookup = 112;
                break;
            case 106:
                lookup = 91;
                break;
            case 107:
                lookup = 106;
                break;
            case 108:
                lookup = 176;
                break;
            case 109:
                lookup = 145;
                break;
            case 110:
                lookup = 200;
                break;
            case 111:
                lookup = 25;
                break;
            case 112:
                lookup = 179;
                break;
            case 113:
                lookup = 157;
                break;
            case 114:
                lookup = 73;
                break;
            case 115:
                lookup = 4;
                break;
            case 116:
                lookup = 111;
                break;
            case 117:
                lookup = 205;
                break;
            case 118:
                lookup = 252;
                break;
            case 119:
                lookup = 74;
                break;
            case 120:
                lookup = 194;
                break;
            case 121:
                lookup = 80;
                break;
            case 122:
                lookup = 141;
                break;
            case 123:
                lookup = 158;
                break;
            case 124:
                lookup = 167;
                break;
            case 125:
                lookup = 197;
                break;
            case 126:
                lookup = 126;
                break;
            case 127:
                lookup = 27;
                break;
            case 128:
                lookup = 189;
                break;
            case 129:
                lookup = 34;
                break;
            case 130:
                lookup = 117;
                break;
            case 131:
                lookup = 35;
                break;
            case 132:
                lookup = 39;
                break;
            case 133:
                lookup = 13;
                break;
            case 134:
                lookup = 136;
                break;
            case 135:
                lookup = 172;
                break;
            case 136:
                lookup = 155;
                break;
            case 137:
                lookup = 93;
                break;
            case 138:
                lookup = 144;
                break;
            case 139:
                lookup = 235;
                break;
            case 140:
                lookup = 151;
                break;
            case 141:
                lookup = 222;
                break;
            case 142:
                lookup = 11;
                break;
            case 143:
                lookup = 177;
                break;
            case 144:
                lookup = 143;
                break;
            case 145:
                lookup = 255;
                break;
            case 146:
                lookup = 253;
                break;
            case 147:
                lookup = 215;
                break;
            case 148:
                lookup = 152;
                break;
            case 149:
                lookup = 68;
                break;
            case 150:
                lookup = 29;
                break;
            case 151:
                lookup = 79;
                break;
            case 152:
                lookup = 163;
                break;
            case 153:
                lookup = 101;
                break;
            case 154:
                lookup = 72;
                break;
            case 155:
                lookup = 245;
                break;
            case 156:
                lookup = 231;
                break;
            case 157:
                lookup = 32;
                break;
            case 158:
                lookup = 156;
                break;
            case 159:
                lookup = 193;
                break;
            case 160:
                lookup = 238;
                break;
            case 161:
                lookup = 42;
                break;
            case 162:
                lookup = 47;
                break;
            case 163:
                lookup = 88;
                break;
            case 164:
                lookup = 160;
                break;
            case 165:
                lookup = 10;
                break;
            case 166:
                lookup = 66;
                break;
            case 167:
                lookup = 241;
                break;
            case 168:
                lookup = 98;
                break;
            case 169:
                lookup = 240;
                break;
            case 170:
                lookup = 38;
                break;
            case 171:
                lookup = 23;
                break;
            case 172:
                lookup = 233;
                break;
            case 173:
                lookup = 15;
                break;
            case 174:
                lookup = 41;
                break;
            case 175:
                lookup = 229;
                break;
            case 176:
                lookup = 246;
                break;
            case 177:
                lookup = 234;
                break;
            case 178:
                lookup = 196;
                break;
            case 179:
                lookup = 12;
                break;
            case 180:
                lookup = 129;
                break;
            case 181:
                lookup = 6;
                break;
            case 182:
                lookup = 82;
                break;
            case 183:
                lookup = 7;
                break;
            case 184:
                lookup = 26;
                break;
            case 185:
                lookup = 110;
                break;
            case 186:
                lookup = 212;
                break;
            case 187:
                lookup = 178;
                break;
            case 188:
                lookup = 61;
                break;
            case 189:
                lookup = 131;
                break;
            case 190:
                lookup = 9;
                break;
            case 191:
                lookup = 254;
                break;
            case 192:
                lookup = 148;
                break;
            case 193:
                lookup = 168;
                break;
            case 194:
                lookup = 36;
                break;
            case 195:
                lookup = 159;
                break;
            case 196:
                lookup = 174;
                break;
            case 197:
                lookup = 86;
                break;
            case 198:
                lookup = 142;
                break;
            case 199:
                lookup = 45;
                break;
            case 200:
                lookup = 175;
                break;
            case 201:
                lookup = 127;
                break;
            case 202:
                lookup = 81;
                break;
            case 203:
                lookup = 92;
                break;
            case 204:
                lookup = 59;
                break;
            case 205:
                lookup = 121;
                break;
            case 206:
                lookup = 118;
                break;
            case 207:
                lookup = 17;
                break;
            case 208:
                lookup = 216;
                break;
            case 209:
                lookup = 220;
                break;
            case 210:
                lookup = 209;
                break;
            case 211:
                lookup = 94;
                break;
            case 212:
                lookup = 134;
                break;
            case 213:
                lookup = 182;
                break;
            case 214:
                lookup = 192;
                break;
            case 215:
                lookup = 206;
                break;
            case 216:
                lookup = 230;
                break;
            case 217:
                lookup = 223;
                break;
            case 218:
                lookup = 51;
                break;
            case 219:
                lookup = 146;
                break;
            case 220:
                lookup = 24;
                break;
            case 221:
                lookup = 85;
                break;
            case 222:
                lookup = 2;
                break;
            case 223:
                lookup = 225;
                break;
            case 224:
                lookup = 28;
                break;
            case 225:
                lookup = 250;
                break;
            case 226:
                lookup = 89;
                break;
            case 227:
                lookup = 248;
                break;
            case 228:
                lookup = 37;
                break;
            case 229:
                lookup = 171;
                break;
            case 230:
                lookup = 232;
                break;
            case 231:
                lookup = 22;
                break;
            case 232:
                lookup = 60;
                break;
            case 233:
                lookup = 147;
                break;
            case 234:
                lookup = 239;
                break;
            case 235:
                lookup = 54;
                break;
            case 236:
                lookup = 237;
                break;
            case 237:
                lookup = 124;
                break;
            case 238:
                lookup = 95;
                break;
            case 239:
                lookup = 236;
                break;
            case 240:
                lookup = 102;
                break;
            case 241:
                lookup = 65;
                break;
            case 242:
                lookup = 78;
                break;
            case 243:
                lookup = 219;
                break;
            case 244:
                lookup = 104;
                break;
            case 245:
                lookup = 84;
                break;
            case 246:
                lookup = 186;
                break;
            case 247:
                lookup = 40;
                break;
            case 248:
                lookup = 170;
                break;
            case 249:
                lookup = 243;
                break;
            case 250:
                lookup = 198;
                break;
            case 251:
                lookup = 48;
                break;
            case 252:
                lookup = 123;
                break;
            case 253:
                lookup = 128;
                break;
            case 254:
                lookup = 97;
                break;
            default:
                lookup = 150;
        }
        int xorInit = lookup;
        int n = (((keySeed ^ key) & 255) - xorInit);
        if (n < 0)
            n += 256;
        int n2 = (((keySeed ^ key) & 65535) >>> 8) - xorInit;
        if (n2 < 0)
            n2 += 256;
        int xorLeft = n;
        int xorRight = n2;
        for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
                chars[i] = ((char) (chars[i] ^ xorLeft));
                xorLeft = (((((xorLeft << 5) | (xorLeft >>> 3)) & 255) ^ chars[i]) & 255);
            } else {
                chars[i] = ((char) (chars[i] ^ xorRight));
                xorRight = (((((xorRight << 5) | (xorRight >>> 3)) & 255) ^ chars[i]) & 255);
            }
        }
        stringCache[index] = new String(chars).intern();
        return stringCache[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Unpacks the string table: two packed parts, each split into length-prefixed chunks.
    static {
        String[] decoded = new String[15];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u000f';
        int position = -1;
        int key = 34;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mix = switch (index % 7) {
                    case 0 -> 77;
                    case 1 -> 18;
                    case 2 -> 102;
                    case 3 -> 113;
                    case 4 -> 124;
                    case 5 -> 114;
                    default -> 110;
                };
                chars[index] = (char) (chars[index] ^ (key ^ mix));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart)
                break;
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0006';
            position = -1;
            key = 17;
            lastPart = true;
        }
        strings = decoded;
        stringCache = new String[15];
    }
}
