package com.intellij.ide.Y.U.M;

import com.intellij.icons.AllIcons;
import com.intellij.ide.Y.U.Y.Yz;
import com.intellij.ide.Y.U.Yx;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class L extends Q<com.intellij.ide.Y.U.Y.r> implements Y {
    @NotNull
    private final com.intellij.ide.Y.U.H owner;
    @NotNull
    private final JComponent content;
    @NotNull
    private final JComponent navigation;
    @NotNull
    private final Disposable disposable;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the string table that decodeString reads from.
    static {
        String[] table = new String[11];
        int tableIndex = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u000b';
        int offset = -1;
        outer: while (true) {
            int seed = 126;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int currentLimit = limit;
                        limit = currentLimit;
                        if (currentLimit <= charIndex) {
                            String value = new String(buffer).intern();
                            switch (currentStage) {
                                case 0:
                                    table[tableIndex++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    encodedStrings = table;
                                    decodedStrings = new String[11];
                                    break outer;
                                default:
                                    table[tableIndex++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0012';
                                    offset = -1;
                                    break;
                            }
                            seed = 102;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int currentMask = mask;
                    char[] target = buffer;
                    int targetIndex = charIndex;
                    while (true) {
                        char original = target[targetIndex];
                        int salt;
                        switch (charIndex % 7) {
                            case 0:
                                salt = 125;
                                break;
                            case 1:
                                salt = 69;
                                break;
                            case 2:
                                salt = 51;
                                break;
                            case 3:
                                salt = 99;
                                break;
                            case 4:
                                salt = 30;
                                break;
                            case 5:
                                salt = 33;
                                break;
                            default:
                                salt = 37;
                                break;
                        }
                        target[targetIndex] = (char) (original ^ (currentMask ^ salt));
                        charIndex++;
                        if (mask != 0) {
                            pending = 1;
                            break;
                        }
                        currentMask = mask;
                        target = buffer;
                        targetIndex = mask;
                    }
                }
            }
        }
    }

    L(@NotNull long key, @NotNull com.intellij.ide.Y.U.Y.r model, @NotNull com.intellij.ide.Y.U.H owner)
            throws IllegalAccessException {
        super((Yx) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(-7818913969380993791L, key).get(null), (int) ((key ^ 0x38011fa54d1aL) >>> 32), model,
                (char) ((key ^ 0x38011fa54d1aL) << 32 >>> 48), (char) ((key ^ 0x38011fa54d1aL) << 48 >>> 48));
        long superKey = key ^ 0x38011fa54d1aL;
        int superKeyHigh = (int) (superKey >>> 32);
        int superKeyMid = (int) (superKey << 32 >>> 48);
        int superKeyLow = (int) (superKey << 48 >>> 48);
        long contentKey = key ^ 0x6a8c67b96654L;
        long navigationKey = key ^ 0x78b1f549da97L;
        int navigationKeyHigh = (int) (navigationKey >>> 32);
        int navigationKeyMid = (int) (navigationKey << 32 >>> 48);
        int navigationKeyLow = (int) (navigationKey << 48 >>> 48);
        long firstSetupKey = key ^ 0x12ff91ddf5faL;
        long secondSetupKey = key ^ 0x16faa76271cdL;
        int secondSetupKeyHigh = (int) (secondSetupKey >>> 32);
        int secondSetupKeyMid = (int) (secondSetupKey << 32 >>> 48);
        int secondSetupKeyLow = (int) (secondSetupKey << 48 >>> 48);
        if (model == null) {
            throwError(0);
        }

        if (owner == null) {
            throwError(1);
        }


        try {
            Object[] contentArgs = com.jetbrains.codeWithMe.model.MemberResolver.packArgs(contentKey);
            Method contentFactory = com.jetbrains.codeWithMe.model.MemberResolver.methodOf(-7865791603651756678L, key);
            JComponent createdContent;
            try {
                createdContent = (JComponent) contentFactory.invoke(null, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            this.content = createdContent;

            Object[] navigationArgs = com.jetbrains.codeWithMe.model.MemberResolver.packArgs(navigationKeyHigh, (char) navigationKeyMid,
                    (char) navigationKeyLow);
            Method navigationFactory = com.jetbrains.codeWithMe.model.MemberResolver.methodOf(-7865563217702232002L, key);
            JComponent createdNavigation;
            try {
                createdNavigation = (JComponent) navigationFactory.invoke(null, navigationArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            this.navigation = createdNavigation;
            this.disposable = Disposer.newDisposable();
            this.owner = owner;
            ((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(-7865689220981207096L, key).get(this))
                    .setBorder(JBUI.Borders.empty(8, 40, 0, 40));
            ((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(-7865642207173355273L, key).get(this))
                    .setBorder(JBUI.Borders.empty(0, 4));
            GroupLayout layout = new GroupLayout(this);
            this.setLayout(layout);
            GroupLayout.SequentialGroup hor = layout.createSequentialGroup();
            GroupLayout.SequentialGroup ver = layout.createSequentialGroup();
            layout.setHorizontalGroup(hor);
            layout.setVerticalGroup(ver);

            Object[] firstSetupArgs = com.jetbrains.codeWithMe.model.MemberResolver.packArgs(firstSetupKey);
            Method firstSetup = com.jetbrains.codeWithMe.model.MemberResolver.methodOf(-7866001545382561779L, key);
            try {
                firstSetup.invoke(this, firstSetupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] secondSetupArgs = com.jetbrains.codeWithMe.model.MemberResolver.packArgs(secondSetupKeyHigh, (char) secondSetupKeyMid,
                    (char) secondSetupKeyLow);
            Method secondSetup = com.jetbrains.codeWithMe.model.MemberResolver.methodOf(-7866031246175333342L, key);
            try {
                secondSetup.invoke(this, secondSetupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            hor.addGap(JBUI.scale(4))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(-7865689220981207096L, key).get(this))
                    .addComponent((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(-7865642207173355273L, key).get(this)))
                    .addGap(JBUI.scale(4));
            ver.addComponent((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(-7865689220981207096L, key).get(this), -1,
                    -1, -2)
                    .addComponent((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(-7865642207173355273L, key).get(this));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    void M(long key) {
    }

    @Override
    public void removeNotify() {
        try {
            Disposer.dispose((Disposable) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(8066550874726717078L, 9304418053158L)
                    .get(this));
            super.removeNotify();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void Y_4(long key) {
        try {
            long callKey = key ^ 0x3ab00db665aaL;
            com.intellij.ide.Y.U.Y.r model = (com.intellij.ide.Y.U.Y.r) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(
                    -3283233969056628353L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.MemberResolver.packArgs(callKey);
            Method method = com.jetbrains.codeWithMe.model.MemberResolver.methodOf(-3224668049903842298L, key);
            try {
                method.invoke(model, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    private static JComponent createPanel(long key) {
        try {
            long factoryKey = key ^ 0x2fcf67659909L;
            int[] flags = b.Y();
            Object[] args = com.jetbrains.codeWithMe.model.MemberResolver.packArgs(factoryKey);
            Method factory = com.jetbrains.codeWithMe.model.MemberResolver.methodOf(-732380207751369322L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) factory.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            int errorMode;
            try {
                if (key < 0L) {
                    return panel;
                }

                errorMode = 0;
                if (flags != null) {
                    panel.setVisible(false);
                    if (panel != null) {
                        return panel;
                    }

                    errorMode = 2;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }

            Object[] errorArgs = com.jetbrains.codeWithMe.model.MemberResolver.packArgs(errorMode);
            Method reporter = com.jetbrains.codeWithMe.model.MemberResolver.methodOf(-827846924531968266L, key);
            try {
                reporter.invoke(null, errorArgs);
                return panel;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private void rebuildContent(long key) {
        try {
            long callKey = key ^ 0x1b27e092c2a1L;
            int callKeyHigh = (int) (callKey >>> 32);
            int callKeyMid = (int) (callKey << 32 >>> 48);
            int callKeyLow = (int) (callKey << 48 >>> 48);
            com.intellij.ide.Y.U.Y.r model = (com.intellij.ide.Y.U.Y.r) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(
                    7385010493631690092L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.MemberResolver.packArgs(callKeyHigh, (char) callKeyMid, (char) callKeyLow,
                    com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(7386233195063761219L, key).get(null),
                    (Consumer<Runnable>) runnable -> {
                try {
                    long lambdaKey = 127377299977159L;
                    long textKey = lambdaKey ^ 0x1f8ccd884283L;
                    long buttonKey = lambdaKey ^ 0x495870e48fcdL;
                    ((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(-5758575871671341814L, lambdaKey).get(this))
                            .removeAll();
                    GroupLayout layout = new GroupLayout((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(
                            -5758575871671341814L, lambdaKey).get(this));
                    ((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(-5758575871671341814L, lambdaKey).get(this))
                            .setLayout(layout);
                    GroupLayout.SequentialGroup hor = layout.createSequentialGroup();
                    GroupLayout.SequentialGroup ver = layout.createSequentialGroup();
                    int[] flags = b.Y();
                    layout.setHorizontalGroup(hor);
                    layout.setVerticalGroup(ver);

                    try {
                        if (flags != null && runnable == null) {
                            ((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(-5758575871671341814L, lambdaKey)
                                    .get(this)).setVisible(false);
                        } else {
                            if (flags != null) {
                                ((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(-5758575871671341814L, lambdaKey)
                                        .get(this)).setVisible(true);
                            }

                            Object[] textArgs = com.jetbrains.codeWithMe.model.MemberResolver.packArgs(textKey,
                                    decodeString(1454877000 - 9528, -1454877000 - -4832, (int) lambdaKey), new Object[0]);
                            Method textFactory = com.jetbrains.codeWithMe.model.MemberResolver.methodOf(-5575932259591368259L, lambdaKey);
                            Object text;
                            try {
                                text = textFactory.invoke(null, textArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            Object[] buttonArgs = com.jetbrains.codeWithMe.model.MemberResolver.packArgs(text, buttonKey);
                            Method buttonFactory = com.jetbrains.codeWithMe.model.MemberResolver.methodOf(-5687427540587227472L, lambdaKey);
                            JButton button;
                            try {
                                button = (JButton) buttonFactory.invoke(this, buttonArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            button.putClientProperty(decodeString(1454877000 - 9527, 1454877000 + 19131, (int) lambdaKey),
                                    new JBColor(671088640, 872415231));
                            button.setIcon(AllIcons.Actions.Back);
                            button.addActionListener(event -> runnable.run());
                            hor.addComponent(button);
                            ver.addComponent(button);

                            if (flags == null) {
                                ((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(-5758575871671341814L, lambdaKey)
                                        .get(this)).setVisible(false);
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }

                    ((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(-5758575871671341814L, lambdaKey).get(this))
                            .revalidate();
                    ((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(-5758575871671341814L, lambdaKey).get(this))
                            .repaint();
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
            Method method = com.jetbrains.codeWithMe.model.MemberResolver.methodOf(7395874220057226388L, key);
            try {
                method.invoke(model, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    private static JComponent createButtonPanel(int keyHigh, char keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long factoryKey = key ^ 0x3df2f59525caL;
            try {
                Object[] args = com.jetbrains.codeWithMe.model.MemberResolver.packArgs(factoryKey);
                Method factory = com.jetbrains.codeWithMe.model.MemberResolver.methodOf(5266117715579588949L, key);
                JBPanel panel;
                try {
                    panel = (JBPanel) factory.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (keyHigh >= 0 && panel == null) {
                    Object[] errorArgs = com.jetbrains.codeWithMe.model.MemberResolver.packArgs(3);
                    Method reporter = com.jetbrains.codeWithMe.model.MemberResolver.methodOf(5206714937160755765L, key);
                    try {
                        reporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                return panel;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private void rebuildSteps(int keyHigh, char keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long callKey = key ^ 0x1f22d62d4696L;
            int callKeyHigh = (int) (callKey >>> 32);
            int callKeyMid = (int) (callKey << 32 >>> 48);
            int callKeyLow = (int) (callKey << 48 >>> 48);
            com.intellij.ide.Y.U.Y.r model = (com.intellij.ide.Y.U.Y.r) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(
                    -2140379773538569893L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.MemberResolver.packArgs(callKeyHigh, (char) callKeyMid, (char) callKeyLow,
                    com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(-2111147405262312221L, key).get(null), (Consumer<Yz>) source -> {
                try {
                    long lambdaKey = 112452651276583L;
                    long viewKey = lambdaKey ^ 0x20b2a0b08a70L;
                    long updateKey = lambdaKey ^ 0x3d2a54e3303dL;
                    int updateKeyHigh = (int) (updateKey >>> 32);
                    int updateKeyMid = (int) (updateKey << 32 >>> 48);
                    int updateKeyLow = (int) (updateKey << 48 >>> 48);
                    ((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(6554335167351165141L, lambdaKey).get(this))
                            .removeAll();
                    GroupLayout layout = new GroupLayout((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(
                            6554335167351165141L, lambdaKey).get(this));
                    int[] flags = b.Y();
                    ((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(6554335167351165141L, lambdaKey).get(this))
                            .setLayout(layout);
                    GroupLayout.SequentialGroup hor = layout.createSequentialGroup();
                    GroupLayout.SequentialGroup ver = layout.createSequentialGroup();
                    layout.setHorizontalGroup(hor);
                    layout.setVerticalGroup(ver);

                    try {
                        if (flags == null) {
                            return;
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }

                    if (source != null) {
                        Object[] viewArgs = com.jetbrains.codeWithMe.model.MemberResolver.packArgs(viewKey, source,
                                com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(6553588780311548703L, lambdaKey).get(this),
                                com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(6553664861730956183L, lambdaKey).get(this));
                        Method viewFactory = com.jetbrains.codeWithMe.model.MemberResolver.methodOf(6488361595628952196L, lambdaKey);
                        b view;
                        try {
                            view = (b) viewFactory.invoke(null, viewArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        if (flags != null) {
                            if (view instanceof p) {
                                p customView = (p) view;
                                Object[] updateArgs = com.jetbrains.codeWithMe.model.MemberResolver.pack(updateKeyHigh, true,
                                        (char) updateKeyMid, (char) updateKeyLow);
                                Method update = com.jetbrains.codeWithMe.model.MemberResolver.methodOf(6553859733310455572L, lambdaKey);
                                try {
                                    update.invoke(customView, updateArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }

                            hor.addComponent(view, -1, -1, 32767);
                        }

                        ver.addComponent(view, -1, -1, 32767);
                    }

                    ((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(6554335167351165141L, lambdaKey).get(this))
                            .revalidate();
                    ((JComponent) com.jetbrains.codeWithMe.model.MemberResolver.fieldOf(6554335167351165141L, lambdaKey).get(this))
                            .repaint();
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
            Method method = com.jetbrains.codeWithMe.model.MemberResolver.methodOf(-2119954701867456349L, key);
            try {
                method.invoke(model, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static void throwError(int mode) {
        long key = 48606056531461L;
        int[] any = b.Y();
        String message;
        int count;

        try {
            switch (mode) {
                case 2:
                case 3:
                    message = decodeString((-88341180 - 4979), (-88341180 - 12743), (int) key);

                    break;
                default:
                    message = decodeString((-88341180 - 4980), (88341180 + 26960), (int) key);
            }
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }

        try {
            if (any == null) {
                count = mode;
            } else {
                switch (mode) {
                    case 2:
                    case 3:
                        count = 2;
                        break;
                    default:
                        count = 3;
                }
            }
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }
        Object[] args;
        try {
            args = new Object[count];
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }

        try {
            if (any != null) {
                switch (mode) {
                    case 1:
                        args[0] = decodeString((-88341180 - 4973), (-88341180 - 16826), (int) key);

                        break;
                    case 2:
                    case 3:
                        args[0] = decodeString((-88341180 - 4976), (88341180 + 18816), (int) key);

                        break;
                    default:
                        args[0] = decodeString((-88341180 - 4974), (-88341180 - 2148), (int) key);
                }
            }
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }

        try {
            switch (mode) {
                case 2:
                    args[1] = decodeString((-88341180 - 4970), (88341180 + 14554), (int) key);
                    if (any == null) {
                        args[1] = decodeString((-88341180 - 4969), (-88341180 - 29930), (int) key);
                    }

                    break;
                case 3:
                    args[1] = decodeString((-88341180 - 4969), (-88341180 - 29930), (int) key);

                    break;
                default:
                    args[1] = decodeString((-88341180 - 4975), (-88341180 - 5593), (int) key);
                    if (any == null) {
                        args[1] = decodeString((-88341180 - 4970), (88341180 + 14554), (int) key);
                        args[1] = decodeString((-88341180 - 4969), (-88341180 - 29930), (int) key);
                    }
            }
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }

        try {
            switch (mode) {
                case 2:
                case 3:
                    break;
                default:
                    args[2] = decodeString((-88341180 - 4972), (-88341180 - 7114), (int) key);
            }
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }

        RuntimeException error;
        try {
            String formatted = String.format(message, args);
            switch (mode) {
                case 2:
                case 3:
                    error = new IllegalStateException(formatted);
                    break;
                default:
                    error = new IllegalArgumentException(formatted);
            }
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }
        throw error;
    }

    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    private static String decodeString(int index, int salt, int key) {
        int slot = (index ^ key ^ 0x37d7) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0 -> seed = 224;
                case 1 -> seed = 227;
                case 2 -> seed = 240;
                case 3 -> seed = 17;
                case 4 -> seed = 118;
                case 5 -> seed = 101;
                case 6 -> seed = 38;
                case 7 -> seed = 188;
                case 8 -> seed = 84;
                case 9 -> seed = 37;
                case 10 -> seed = 140;
                case 11 -> seed = 178;
                case 12 -> seed = 145;
                case 13 -> seed = 229;
                case 14 -> seed = 122;
                case 15 -> seed = 206;
                case 16 -> seed = 100;
                case 17 -> seed = 197;
                case 18 -> seed = 239;
                case 19 -> seed = 41;
                case 20 -> seed = 45;
                case 21 -> seed = 171;
                case 22 -> seed = 245;
                case 23 -> seed = 180;
                case 24 -> seed = 52;
                case 25 -> seed = 9;
                case 26 -> seed = 204;
                case 27 -> seed = 163;
                case 28 -> seed = 183;
                case 29 -> seed = 64;
                case 30 -> seed = 241;
                case 31 -> seed = 208;
                case 32 -> seed = 187;
                case 33 -> seed = 83;
                case 34 -> seed = 126;
                case 35 -> seed = 226;
                case 36 -> seed = 243;
                case 37 -> seed = 213;
                case 38 -> seed = 203;
                case 39 -> seed = 131;
                case 40 -> seed = 125;
                case 41 -> seed = 96;
                case 42 -> seed = 8;
                case 43 -> seed = 129;
                case 44 -> seed = 254;
                case 45 -> seed = 10;
                case 46 -> seed = 194;
                case 47 -> seed = 53;
                case 48 -> seed = 144;
                case 49 -> seed = 249;
                case 50 -> seed = 78;
                case 51 -> seed = 177;
                case 52 -> seed = 15;
                case 53 -> seed = 182;
                case 54 -> seed = 165;
                case 55 -> seed = 147;
                case 56 -> seed = 113;
                case 57 -> seed = 59;
                case 58 -> seed = 142;
                case 59 -> seed = 35;
                case 60 -> seed = 123;
                case 61 -> seed = 155;
                case 62 -> seed = 106;
                case 63 -> seed = 132;
                case 64 -> seed = 79;
                case 65 -> seed = 234;
                case 66 -> seed = 169;
                case 67 -> seed = 214;
                case 68 -> seed = 166;
                case 69 -> seed = 153;
                case 70 -> seed = 170;
                case 71 -> seed = 40;
                case 72 -> seed = 21;
                case 73 -> seed = 77;
                case 74 -> seed = 128;
                case 75 -> seed = 174;
                case 76 -> seed = 167;
                case 77 -> seed = 88;
                case 78 -> seed = 137;
                case 79 -> seed = 184;
                case 80 -> seed = 74;
                case 81 -> seed = 222;
                case 82 -> seed = 89;
                case 83 -> seed = 199;
                case 84 -> seed = 168;
                case 85 -> seed = 242;
                case 86 -> seed = 246;
                case 87 -> seed = 148;
                case 88 -> seed = 67;
                case 89 -> seed = 98;
                case 90 -> seed = 231;
                case 91 -> seed = 46;
                case 92 -> seed = 103;
                case 93 -> seed = 251;
                case 94 -> seed = 105;
                case 95 -> seed = 31;
                case 96 -> seed = 81;
                case 97 -> seed = 121;
                case 98 -> seed = 110;
                case 99 -> seed = 73;
                case 100 -> seed = 48;
                case 101 -> seed = 69;
                case 102 -> seed = 82;
                case 103 -> seed = 90;
                case 104 -> seed = 72;
                case 105 -> seed = 158;
                case 106 -> seed = 201;
                case 107 -> seed = 120;
                case 108 -> seed = 108;
                case 109 -> seed = 248;
                case 110 -> seed = 68;
                case 111 -> seed = 237;
                case 112 -> seed = 235;
                case 113 -> seed = 179;
                case 114 -> seed = 218;
                case 115 -> seed = 63;
                case 116 -> seed = 135;
                case 117 -> seed = 136;
                case 118 -> seed = 212;
                case 119 -> seed = 124;
                case 120 -> seed = 61;
                case 121 -> seed = 86;
                case 122 -> seed = 12;
                case 123 -> seed = 112;
                case 124 -> seed = 22;
                case 125 -> seed = 47;
                case 126 -> seed = 4;
                case 127 -> seed = 43;
                case 128 -> seed = 114;
                case 129 -> seed = 44;
                case 130 -> seed = 152;
                case 131 -> seed = 20;
                case 132 -> seed = 172;
                case 133 -> seed = 236;
                case 134 -> seed = 71;
                case 135 -> seed = 156;
                case 136 -> seed = 164;
                case 137 -> seed = 39;
                case 138 -> seed = 149;
                case 139 -> seed = 255;
                case 140 -> seed = 190;
                case 141 -> seed = 60;
                case 142 -> seed = 24;
                case 143 -> seed = 76;
                case 144 -> seed = 225;
                case 145 -> seed = 192;
                case 146 -> seed = 161;
                case 147 -> seed = 111;
                case 148 -> seed = 253;
                case 149 -> seed = 65;
                case 150 -> seed = 2;
                case 151 -> seed = 30;
                case 152 -> seed = 119;
                case 153 -> seed = 66;
                case 154 -> seed = 33;
                case 155 -> seed = 42;
                case 156 -> seed = 6;
                case 157 -> seed = 14;
                case 158 -> seed = 116;
                case 159 -> seed = 36;
                case 160 -> seed = 25;
                case 161 -> seed = 232;
                case 162 -> seed = 11;
                case 163 -> seed = 34;
                case 164 -> seed = 19;
                case 165 -> seed = 198;
                case 166 -> seed = 146;
                case 167 -> seed = 160;
                case 168 -> seed = 13;
                case 169 -> seed = 228;
                case 170 -> seed = 233;
                case 171 -> seed = 27;
                case 172 -> seed = 157;
                case 173 -> seed = 62;
                case 174 -> seed = 141;
                case 175 -> seed = 104;
                case 176 -> seed = 49;
                case 177 -> seed = 200;
                case 178 -> seed = 70;
                case 179 -> seed = 217;
                case 180 -> seed = 23;
                case 181 -> seed = 191;
                case 182 -> seed = 94;
                case 183 -> seed = 58;
                case 184 -> seed = 55;
                case 185 -> seed = 28;
                case 186 -> seed = 150;
                case 187 -> seed = 175;
                case 188 -> seed = 185;
                case 189 -> seed = 176;
                case 190 -> seed = 244;
                case 191 -> seed = 207;
                case 192 -> seed = 173;
                case 193 -> seed = 54;
                case 194 -> seed = 247;
                case 195 -> seed = 51;
                case 196 -> seed = 154;
                case 197 -> seed = 80;
                case 198 -> seed = 205;
                case 199 -> seed = 109;
                case 200 -> seed = 97;
                case 201 -> seed = 7;
                case 202 -> seed = 196;
                case 203 -> seed = 1;
                case 204 -> seed = 193;
                case 205 -> seed = 238;
                case 206 -> seed = 186;
                case 207 -> seed = 85;
                case 208 -> seed = 195;
                case 209 -> seed = 138;
                case 210 -> seed = 219;
                case 211 -> seed = 115;
                case 212 -> seed = 143;
                case 213 -> seed = 133;
                case 214 -> seed = 102;
                case 215 -> seed = 223;
                case 216 -> seed = 230;
                case 217 -> seed = 26;
                case 218 -> seed = 91;
                case 219 -> seed = 16;
                case 220 -> seed = 75;
                case 221 -> seed = 18;
                case 222 -> seed = 5;
                case 223 -> seed = 117;
                case 224 -> seed = 202;
                case 225 -> seed = 139;
                case 226 -> seed = 29;
                case 227 -> seed = 134;
                case 228 -> seed = 92;
                case 229 -> seed = 220;
                case 230 -> seed = 99;
                case 231 -> seed = 127;
                case 232 -> seed = 250;
                case 233 -> seed = 3;
                case 234 -> seed = 159;
                case 235 -> seed = 32;
                case 236 -> seed = 130;
                case 237 -> seed = 181;
                case 238 -> seed = 87;
                case 239 -> seed = 0;
                case 240 -> seed = 221;
                case 241 -> seed = 50;
                case 242 -> seed = 162;
                case 243 -> seed = 95;
                case 244 -> seed = 215;
                case 245 -> seed = 209;
                case 246 -> seed = 211;
                case 247 -> seed = 189;
                case 248 -> seed = 93;
                case 249 -> seed = 252;
                case 250 -> seed = 56;
                case 251 -> seed = 216;
                case 252 -> seed = 57;
                case 253 -> seed = 151;
                case 254 -> seed = 210;
                default -> seed = 107;
            }

            int mix = salt ^ key;
            int evenKey = (mix & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mix & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // even and odd positions use separate rolling keys, each fed by the decoded character
            for (int position = 0; position < chars.length; position++) {
                char original = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (original ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }

            decodedStrings[slot] = new String(chars).intern();
        }

        return decodedStrings[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
