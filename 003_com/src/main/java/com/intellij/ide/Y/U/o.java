package com.intellij.ide.Y.U;

import com.intellij.Y.q.M;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.Y.l.K;
import com.intellij.ide.Y.l.ME;
import com.intellij.ide.Y.l.Mq;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.M.M.L;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class o {
  private static boolean enabled;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encrypted string table used by decodeString.
  static {
    String[] strings = new String[21];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    Y(false);
    char chunkLength = '\u000b';
    int offset = -1;
    chunks:
    while (true) {
      int seed = 37;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int table = -1;
      while (true) {
        int currentTable = table;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int salt = seed;
        int ready;
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            if (limit <= position) {
              String decoded = new String(buffer).intern();
              switch (currentTable) {
                case 0:
                  strings[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encodedStrings = strings;
                  decodedStrings = new String[21];
                  break chunks;
                default:
                  strings[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue chunks;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u0018';
                  offset = -1;
                  break;
              }
              seed = 31;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              table = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int mixSalt = salt;
          char[] target = buffer;
          int at = position;
          while (true) {
            char original = target[at];
            int mask;
            switch (position % 7) {
              case 0:
                mask = 27;
                break;
              case 1:
                mask = 101;
                break;
              case 2:
                mask = 49;
                break;
              case 3:
                mask = 64;
                break;
              case 4:
                mask = 93;
                break;
              case 5:
                mask = 54;
                break;
              default:
                mask = 102;
                break;
            }
            target[at] = (char) (original ^ (mixSalt ^ mask));
            position++;
            if (salt != 0) {
              ready = 1;
              break;
            }
            mixSalt = salt;
            target = buffer;
            at = salt;
          }
        }
      }
    }
  }

  public static void Y(long key, JTextArea area) {
    try {
      Object[] forwardArgs = MemberResolver.packArgs(KeyStroke.getKeyStroke(decodeString(-550494000 - -12526,
          550494000 - 13934, (int) key)));
      Method forwardMethod = MemberResolver.methodOf(-8608649961339231199L, key);
      Set forwardKeys;
      try {
        forwardKeys = (Set) forwardMethod.invoke(null, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      area.setFocusTraversalKeys(0, forwardKeys);
      Object[] backwardArgs = MemberResolver.packArgs(KeyStroke.getKeyStroke(decodeString(-550494000 - -12527,
          -550494000 - -19816, (int) key)));
      Method backwardMethod = MemberResolver.methodOf(-8608649961339231199L, key);
      Set backwardKeys;
      try {
        backwardKeys = (Set) backwardMethod.invoke(null, backwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      area.setFocusTraversalKeys(1, backwardKeys);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void Y(@NlsContexts.NotificationTitle long key,
                       @NlsContexts.NotificationTitle @NlsContexts.NotificationContent String title,
                       @NlsContexts.NotificationContent String content, NotificationType type) {
    try {
      long parseKey = key ^ 0x602e1ff67734L;
      long notifyKey = key ^ 0x545e6c6aeb84L;
      int notifyHigh = (int) (notifyKey >>> 32);
      int notifyMid = (int) (notifyKey << 32 >>> 48);
      int notifyLow = (int) (notifyKey << 48 >>> 48);
      long styleKey = key ^ 0x72983e8d0583L;
      long titleKey = key ^ 0x2cc2bf13993cL;
      long contentKey = key ^ 0x1ddfefab4cb3L;
      long typeKey = key ^ 0xd2224d7ab47L;
      boolean flag = M();
      Object[] parseArgs = MemberResolver.packArgs(parseKey, title, content);
      Method parseMethod = MemberResolver.methodOf(-5637686970183097294L, key);
      Mq parsed;
      boolean flagCopy;
      try {
        parsed = (Mq) parseMethod.invoke(null, parseArgs);
        flagCopy = flag;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object styleValue;
      resolveStyle:
      {
        readStyle:
        {
          IllegalArgumentException e1;
          styleKnown:
          {
            IllegalArgumentException e2;
            parseFailed:
            {
              try {
                styleValue = parsed;
                if (key < 0L) {
                  break resolveStyle;
                }
                if (!flagCopy) {
                  break readStyle;
                }
                if (styleValue != null) {
                  break styleKnown;
                }
              } catch (IllegalArgumentException e3) {
                try {
                  throw unwrap(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break parseFailed;
                }
              }
              try {
                try {
                  Object[] notifyArgs = MemberResolver.pack(title, notifyHigh, content, (char) notifyMid, type,
                      (Function<Notification, Notification>) notification -> notification,
                      (char) notifyLow);
                  Method notifyMethod = MemberResolver.methodOf(-5637353532210053085L, key);
                  try {
                    notifyMethod.invoke(null, notifyArgs);
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                  if (!flagCopy) {
                    break styleKnown;
                  }
                  return;
                } catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                throw unwrap(e1);
              }
            }
            try {
              throw unwrap(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              throw unwrap(e1);
            }
          }
          try {
            styleValue = parsed;
            break readStyle;
          } catch (IllegalArgumentException e2) {
            e1 = e2;
          }
          throw unwrap(e1);
        }
        Object[] styleArgs = MemberResolver.packArgs(styleKey);
        Method styleMethod = MemberResolver.methodOf(-5637147016683460614L, key);
        Object receiver = styleValue;
        try {
          styleValue = styleMethod.invoke(receiver, styleArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
      }
      ME style = (ME) styleValue;
      String notificationTitle;
      String notificationContent;
      NotificationType notificationType;
      resolveType:
      {
        Object typeValue;
        typeRead:
        {
          readType:
          {
            typeFromStyle:
            {
              IllegalArgumentException e2;
              try {
                Object[] titleArgs = MemberResolver.packArgs(titleKey);
                Method titleMethod = MemberResolver.methodOf(-5637239783543329456L, key);
                try {
                  notificationTitle = (String) titleMethod.invoke(parsed, titleArgs);
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
                Object[] contentArgs = MemberResolver.packArgs(contentKey);
                Method contentMethod = MemberResolver.methodOf(-5637005102675366055L, key);
                try {
                  notificationContent = (String) contentMethod.invoke(parsed, contentArgs);
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
                typeValue = style;
                if (key <= 0L) {
                  break typeRead;
                }
                if (!flagCopy) {
                  break readType;
                }
                if (typeValue != null) {
                  break typeFromStyle;
                }
              } catch (IllegalArgumentException e3) {
                try {
                  throw unwrap(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  throw unwrap(e2);
                }
              }
              try {
                notificationType = type;
                break resolveType;
              } catch (IllegalArgumentException e3) {
                e2 = e3;
              }
              throw unwrap(e2);
            }
            typeValue = style;
          }
          Object[] typeArgs = MemberResolver.packArgs(typeKey);
          Method typeMethod = MemberResolver.methodOf(-5637083994070860313L, key);
          Object receiver = typeValue;
          try {
            typeValue = typeMethod.invoke(receiver, typeArgs);
          } catch (InvocationTargetException e2) {
            throw e2.getTargetException();
          }
        }
        notificationType = (NotificationType) typeValue;
      }
      Function function = (Function<Notification, Notification>) notification -> {
        try {
          long lambdaKey = 122649325797500L;
          long actionsKey = lambdaKey ^ 0x1373e70c8862L;
          long actionKey = lambdaKey ^ 0x1ea4302bbf87L;
          boolean lambdaFlag = Y();
          Object[] actionsArgs = MemberResolver.packArgs(actionsKey);
          Method actionsMethod = MemberResolver.methodOf(156839186871137534L, lambdaKey);
          Object actions;
          try {
            actions = actionsMethod.invoke(parsed, actionsArgs);
          } catch (InvocationTargetException e5) {
            throw e5.getTargetException();
          }
          Object[] iteratorArgs = MemberResolver.emptyArgs();
          Method iteratorMethod = MemberResolver.methodOf(85154216861495253L, lambdaKey);
          Iterator iterator;
          boolean loopFlag;
          try {
            iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
            loopFlag = lambdaFlag;
          } catch (InvocationTargetException e5) {
            throw e5.getTargetException();
          }
          Notification result;
          while (true) {
            Object[] hasNextArgs = MemberResolver.emptyArgs();
            Method hasNextMethod = MemberResolver.methodOf(85079913295296470L, lambdaKey);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e5) {
              throw e5.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = MemberResolver.emptyArgs();
            Method nextMethod = MemberResolver.methodOf(85058765946307141L, lambdaKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e5) {
              throw e5.getTargetException();
            }
            K action = (K) next;
            try {
              Object[] createArgs = MemberResolver.packArgs(actionKey);
              Method createMethod = MemberResolver.methodOf(157032445579487727L, lambdaKey);
              NotificationAction notificationAction;
              try {
                notificationAction = (NotificationAction) createMethod.invoke(action, createArgs);
              } catch (InvocationTargetException e5) {
                throw e5.getTargetException();
              }
              result = notification.addAction(notificationAction);
              if (loopFlag) {
                return result;
              }
              if (!loopFlag) {
                continue;
              }
            } catch (IllegalArgumentException e5) {
              throw unwrap(e5);
            }
            break;
          }
          result = notification;
          return result;
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
      NotificationType finalType = notificationType;
      Object[] notifyArgs = MemberResolver.pack(notificationTitle, notifyHigh, notificationContent, (char) notifyMid, finalType,
          function, (char) notifyLow);
      Method notifyMethod = MemberResolver.methodOf(-5637353532210053085L, key);
      try {
        notifyMethod.invoke(null, notifyArgs);
        return;
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Mq Y(@NlsContexts.NotificationTitle long key, @NlsContexts.NotificationTitle String title,
                      String xml) {
    @NlsSafe boolean flag = Y();
    try {
      @NlsSafe Element root = JDOMUtil.load(xml);
      if (decodeString(-969524790 - -(char) -6688, -969393720 + -(char) -8547, (int) key).equals(root.getName())) {
        Namespace namespace = root.getNamespace();
        String primaryText = root.getChildText(decodeString(-969524790 - -(char) -6687, 969393720 + (char) -14721,
            (int) key), namespace);
        String resolvedText;
        titleResolved:
        {
          try {
            resolvedText = primaryText;
            if (flag) {
              break titleResolved;
            }
            if (resolvedText == null) {
              return null;
            }
          } catch (Throwable e) {
            throw unwrap(e);
          }
          resolvedText = root.getChildText(decodeString(-969524790 - -(char) -6686, 969524790 - (char) -8982,
              (int) key), namespace);
        }
        String secondaryText = resolvedText;
        String styleText = root.getChildText(decodeString(-969524790 - -(char) -6685, 969524790 - (char) -5760,
            (int) key), namespace);
        ME style;
        styleChosen:
        {
          boolean matches;
          boolean flagCopy;
          Throwable e;
          secondCheck:
          {
            firstDone:
            {
              Throwable e1;
              firstMiss:
              {
                try {
                  matches = decodeString(-969524790 - -(char) -6684, -969393720 + -(char) -14303, (int) key)
                      .equals(styleText);
                  flagCopy = flag;
                  if (key < 0L) {
                    break secondCheck;
                  }
                  if (flagCopy) {
                    break firstDone;
                  }
                  if (!matches) {
                    break firstMiss;
                  }
                } catch (Throwable e2) {
                  throw unwrap(e2);
                }
                style = (ME) MemberResolver.fieldOf(-4110896784633486280L, key).get(null);
                try {
                  matches = flag;
                  if (key <= 0L) {
                    break firstDone;
                  }
                  if (!matches) {
                    break styleChosen;
                  }
                } catch (Throwable e2) {
                  e1 = e2;
                  throw unwrap(e1);
                }
              }
              try {
                matches = decodeString(-969524790 - -(char) -6683, 969393720 + (char) -9184, (int) key)
                    .equals(styleText);
                break firstDone;
              } catch (Throwable e2) {
                e1 = e2;
              }
              throw unwrap(e1);
            }
            try {
              flagCopy = flag;
            } catch (Throwable e1) {
              e = e1;
              throw unwrap(e);
            }
          }
          thirdCheck:
          {
            Throwable e1;
            thirdMiss:
            {
              try {
                if (flagCopy) {
                  break thirdCheck;
                }
                if (!matches) {
                  break thirdMiss;
                }
              } catch (Throwable e2) {
                e = e2;
                throw unwrap(e);
              }
              style = (ME) MemberResolver.fieldOf(-4110985553513059915L, key).get(null);
              try {
                matches = flag;
                if (key <= 0L) {
                  break thirdCheck;
                }
                if (!matches) {
                  break styleChosen;
                }
              } catch (Throwable e2) {
                e1 = e2;
                throw unwrap(e1);
              }
            }
            try {
              matches = decodeString(-969524790 - -(char) -6698, 969524790 - (char) -358, (int) key).equals(styleText);
              break thirdCheck;
            } catch (Throwable e2) {
              e1 = e2;
            }
            throw unwrap(e1);
          }
          if (matches) {
            style = (ME) MemberResolver.fieldOf(-4111026562490668505L, key).get(null);
            if (!flag) {
              break styleChosen;
            }
          }
          style = null;
        }
        Element actionsElement = root.getChild(decodeString(-969524790 - -(char) -6697, -969393720 + -(char) -11332,
            (int) key), namespace);
        Object listValue = actionsElement;
        List actions;
        listReady:
        {
          if (key >= 0L) {
            if (listValue != null) {
              actions = new ArrayList<>();
              List children = actionsElement.getChildren(decodeString(-969524790 - -(char) -6696,
                  969524790 - (char) -3336, (int) key), namespace);
              Object[] iteratorArgs = MemberResolver.emptyArgs();
              Method iteratorMethod = MemberResolver.methodOf(-4182288805668260485L, key);
              Iterator iterator;
              try {
                iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              do {
                Object[] hasNextArgs = MemberResolver.emptyArgs();
                Method hasNextMethod = MemberResolver.methodOf(-4183824665173855480L, key);
                boolean hasNext;
                try {
                  hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                if (!hasNext) {
                  break;
                }
                Object[] nextArgs = MemberResolver.emptyArgs();
                Method nextMethod = MemberResolver.methodOf(-4183735857058642277L, key);
                Object next;
                try {
                  next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                Element child = (Element) next;
                String label = child.getChildText(decodeString(-969524790 - -(char) -6695,
                    -969393720 + -(char) -7217, (int) key), namespace);
                String value;
                valueRead:
                {
                  Throwable e1;
                  valueFailed:
                  {
                    Throwable e2;
                    try {
                      if (flag) {
                        break listReady;
                      }
                      try {
                        value = label;
                        if (!flag) {
                          try {
                            if (value == null) {
                              continue;
                            }
                            value = child.getChildText(decodeString(-969524790 - -(char) -6694,
                                -969524790 - -(char) -12126, (int) key), namespace);
                          } catch (Throwable e3) {
                            e1 = e3;
                            break valueFailed;
                          }
                        }
                        break valueRead;
                      } catch (Throwable e3) {
                        e2 = e3;
                      }
                    } catch (Throwable e3) {
                      try {
                        throw unwrap(e3);
                      } catch (Throwable e4) {
                        e2 = e4;
                      }
                    }
                    try {
                      throw unwrap(e2);
                    } catch (Throwable e3) {
                      e1 = e3;
                    }
                  }
                  throw unwrap(e1);
                }
                String entryValue = value;
                try {
                  if (key >= 0L && entryValue != null) {
                    List target = actions;
                    Object[] addArgs = MemberResolver.packArgs(new C(label, entryValue));
                    Method addMethod = MemberResolver.methodOf(-4195617328030377754L, key);
                    try {
                      addMethod.invoke(target, addArgs);
                    } catch (InvocationTargetException e1) {
                      throw e1.getTargetException();
                    }
                  }
                } catch (Throwable e1) {
                  throw unwrap(e1);
                }
              } while (!flag);
              if (key <= 0L || !flag) {
                break listReady;
              }
            }
            Object[] emptyArgs = MemberResolver.emptyArgs();
            Method emptyMethod = MemberResolver.methodOf(-4241363019309595302L, key);
            try {
              listValue = emptyMethod.invoke(null, emptyArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
          actions = (List) listValue;
        }
        return new l(style, secondaryText, title, primaryText, actions);
      }
      return null;
    } catch (Throwable e) {
      return null;
    }
  }

  public static void Y(M context, long key, Mq model) {
    try {
      long checkKey = key ^ 0x23daacde0d82L;
      long countKey = key ^ 0x79aa6251c622L;
      long titleKey = key ^ 0x56be113a496aL;
      long contentKey = key ^ 0x67a341829ce5L;
      long styleKey = key ^ 0x8e490a4d5d5L;
      long typeKey = key ^ 0x775e8afe7b11L;
      long notifyKey = key ^ 0x2e22c2433bd2L;
      int notifyHigh = (int) (notifyKey >>> 32);
      int notifyMid = (int) (notifyKey << 32 >>> 48);
      int notifyLow = (int) (notifyKey << 48 >>> 48);
      boolean flag = M();
      Object titleValue;
      resolveTitle:
      {
        readTitle:
        {
          IllegalArgumentException e;
          skipDialog:
          {
            int dialogState;
            checkDialog:
            {
              IllegalArgumentException e1;
              IllegalArgumentException e2;
              checkFailed:
              {
                try {
                  Object[] checkArgs = MemberResolver.packArgs(checkKey);
                  Method checkMethod = MemberResolver.methodOf(7026562821180014754L, key);
                  try {
                    dialogState = ((Boolean) checkMethod.invoke(context, checkArgs)).booleanValue() ? 1 : 0;
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                  if (!flag) {
                    break checkDialog;
                  }
                  if (dialogState == 0) {
                    break skipDialog;
                  }
                } catch (IllegalArgumentException e3) {
                  try {
                    throw unwrap(e3);
                  } catch (IllegalArgumentException e4) {
                    e1 = e4;
                    break checkFailed;
                  }
                }
                try {
                  try {
                    titleValue = model;
                    if (key <= 0L) {
                      break resolveTitle;
                    }
                    if (!flag) {
                      break readTitle;
                    }
                  } catch (IllegalArgumentException e3) {
                    e1 = e3;
                    break checkFailed;
                  }
                  Object[] countArgs = MemberResolver.packArgs(countKey);
                  Method countMethod = MemberResolver.methodOf(7030743601474964864L, key);
                  Object receiver = titleValue;
                  try {
                    dialogState = (Integer) countMethod.invoke(receiver, countArgs);
                    break checkDialog;
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                } catch (IllegalArgumentException e3) {
                  e2 = e3;
                  throw unwrap(e2);
                }
              }
              try {
                throw unwrap(e1);
              } catch (IllegalArgumentException e3) {
                e2 = e3;
              }
              throw unwrap(e2);
            }
            IllegalArgumentException e1;
            dialogFailed:
            {
              try {
                if (key > 0L) {
                  if (dialogState < 0) {
                    break skipDialog;
                  }
                  dialogState = InProductNotificationDialog.enabled() ? 1 : 0;
                }
                if (dialogState == 0) {
                  break skipDialog;
                }
              } catch (IllegalArgumentException e2) {
                try {
                  throw unwrap(e2);
                } catch (IllegalArgumentException e3) {
                  e1 = e3;
                  break dialogFailed;
                }
              }
              try {
                try {
                  Application application = ApplicationManager.getApplication();
                  Object[] invokeArgs = MemberResolver.packArgs((Runnable) () -> {
                    try {
                      long dialogKey = 75926051481540L;
                      Object[] idArgs = MemberResolver.packArgs(dialogKey ^ 0x1b6103154226L);
                      Method idMethod = MemberResolver.methodOf(-1903233988323931772L, dialogKey);
                      int id;
                      try {
                        id = (Integer) idMethod.invoke(model, idArgs);
                      } catch (InvocationTargetException e5) {
                        throw e5.getTargetException();
                      }
                      Object[] timeArgs = MemberResolver.emptyArgs();
                      Method timeMethod = MemberResolver.methodOf(-1869648909251797247L, dialogKey);
                      long time;
                      try {
                        time = (Long) timeMethod.invoke(null, timeArgs);
                      } catch (InvocationTargetException e5) {
                        throw e5.getTargetException();
                      }
                      InProductNotificationDialog dialog = new InProductNotificationDialog(null, id, time);
                      dialog.show();
                      dialog.handleAction();
                    } catch (Throwable t) {
                      throw rethrow(t);
                    }
                  }, ModalityState.nonModal());
                  Method invokeMethod = MemberResolver.methodOf(7068141919572250167L, key);
                  try {
                    invokeMethod.invoke(application, invokeArgs);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  if (!flag) {
                    break skipDialog;
                  }
                  return;
                } catch (IllegalArgumentException e2) {
                  e1 = e2;
                }
              } catch (IllegalArgumentException e2) {
                e = e2;
                throw unwrap(e);
              }
            }
            try {
              throw unwrap(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw unwrap(e);
            }
          }
          try {
            titleValue = model;
            break readTitle;
          } catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw unwrap(e);
        }
        Object[] titleArgs = MemberResolver.packArgs(titleKey);
        Method titleMethod = MemberResolver.methodOf(7030957071304162566L, key);
        Object receiver = titleValue;
        try {
          titleValue = titleMethod.invoke(receiver, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] contentArgs = MemberResolver.packArgs(contentKey);
      Method contentMethod = MemberResolver.methodOf(7031015966541725455L, key);
      Object content;
      try {
        content = contentMethod.invoke(model, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] styleArgs = MemberResolver.packArgs(styleKey);
      Method styleMethod = MemberResolver.methodOf(7030874224265017260L, key);
      Object style;
      try {
        style = styleMethod.invoke(model, styleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArgs = MemberResolver.packArgs(typeKey);
      Method typeMethod = MemberResolver.methodOf(7031094860571766193L, key);
      Object type;
      try {
        type = typeMethod.invoke(style, typeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notifyArgs = MemberResolver.pack(titleValue, notifyHigh, content, (char) notifyMid, type,
          (Function<Notification, Notification>) notification -> {
            try {
              long lambdaKey = 42120243384907L;
              long actionsKey = lambdaKey ^ 0x5ab180569a55L;
              long actionKey = lambdaKey ^ 0x57665771adb0L;
              boolean lambdaFlag = Y();
              Object[] actionsArgs = MemberResolver.packArgs(actionsKey);
              Method actionsMethod = MemberResolver.methodOf(1160378026103056073L, lambdaKey);
              Object actions;
              try {
                actions = actionsMethod.invoke(model, actionsArgs);
              } catch (InvocationTargetException e5) {
                throw e5.getTargetException();
              }
              Object[] iteratorArgs = MemberResolver.emptyArgs();
              Method iteratorMethod = MemberResolver.methodOf(1376358268145630690L, lambdaKey);
              Iterator iterator;
              boolean loopFlag;
              try {
                iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
                loopFlag = lambdaFlag;
              } catch (InvocationTargetException e5) {
                throw e5.getTargetException();
              }
              Notification result;
              while (true) {
                Object[] hasNextArgs = MemberResolver.emptyArgs();
                Method hasNextMethod = MemberResolver.methodOf(1376142674304083425L, lambdaKey);
                boolean hasNext;
                try {
                  hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e5) {
                  throw e5.getTargetException();
                }
                if (!hasNext) {
                  break;
                }
                Object[] nextArgs = MemberResolver.emptyArgs();
                Method nextMethod = MemberResolver.methodOf(1376265015372894322L, lambdaKey);
                Object next;
                try {
                  next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e5) {
                  throw e5.getTargetException();
                }
                K action = (K) next;
                try {
                  Object[] createArgs = MemberResolver.packArgs(actionKey);
                  Method createMethod = MemberResolver.methodOf(1160431096138300376L, lambdaKey);
                  NotificationAction notificationAction;
                  try {
                    notificationAction = (NotificationAction) createMethod.invoke(action, createArgs);
                  } catch (InvocationTargetException e5) {
                    throw e5.getTargetException();
                  }
                  result = notification.addAction(notificationAction);
                  if (loopFlag) {
                    return result;
                  }
                  if (!loopFlag) {
                    continue;
                  }
                } catch (IllegalArgumentException e5) {
                  throw unwrap(e5);
                }
                break;
              }
              result = notification;
              return result;
            } catch (Throwable t) {
              throw rethrow(t);
            }
          }, (char) notifyLow);
      Method notifyMethod = MemberResolver.methodOf(7030790442937110645L, key);
      try {
        notifyMethod.invoke(null, notifyArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void Y(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent int keyHigh,
                       @NlsContexts.NotificationContent String content, char keyMid, NotificationType type,
                       Function function, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object[] args = MemberResolver.packArgs(key ^ 0x59c152d408bL, (N) application -> {
        try {
          long lambdaKey = 5953468464183L;
          long expireKey = lambdaKey ^ 0x766409a508d7L;
          int expireHigh = (int) (expireKey >>> 32);
          int expireMid = (int) (expireKey << 32 >>> 48);
          int expireLow = (int) (expireKey << 48 >>> 48);
          long notificationKey = lambdaKey ^ 0x6b63d737cf4cL;
          int notificationHigh = (int) (notificationKey >>> 32);
          int notificationMid = (int) (notificationKey << 32 >>> 48);
          int notificationLow = (int) (notificationKey << 48 >>> 48);
          Object[] expireArgs = MemberResolver.packArgs(expireHigh, (Predicate<Notification>) notification -> {
            try {
              long predicateKey = 21868460302238L;
              boolean predicateFlag = Y();
              boolean matches;
              mismatch:
              {
                titleChecked:
                {
                  IllegalArgumentException e2;
                  try {
                    Object[] typeArgs = MemberResolver.packArgs(type, notification.getType());
                    Method equalsMethod = MemberResolver.methodOf(-2442164661744632596L, predicateKey);
                    try {
                      matches = (Boolean) equalsMethod.invoke(null, typeArgs);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    if (predicateFlag) {
                      break titleChecked;
                    }
                    if (!matches) {
                      break mismatch;
                    }
                  } catch (IllegalArgumentException e3) {
                    try {
                      throw unwrap(e3);
                    } catch (IllegalArgumentException e4) {
                      e2 = e4;
                      throw unwrap(e2);
                    }
                  }
                  try {
                    Object[] titleArgs = MemberResolver.packArgs(title, notification.getTitle());
                    Method equalsMethod = MemberResolver.methodOf(-2442164661744632596L, predicateKey);
                    try {
                      matches = (Boolean) equalsMethod.invoke(null, titleArgs);
                      break titleChecked;
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                  } catch (IllegalArgumentException e3) {
                    e2 = e3;
                  }
                  throw unwrap(e2);
                }
                contentChecked:
                {
                  IllegalArgumentException e2;
                  try {
                    if (predicateFlag) {
                      break contentChecked;
                    }
                    if (!matches) {
                      break mismatch;
                    }
                  } catch (IllegalArgumentException e3) {
                    try {
                      throw unwrap(e3);
                    } catch (IllegalArgumentException e4) {
                      e2 = e4;
                      throw unwrap(e2);
                    }
                  }
                  try {
                    Object[] contentArgs = MemberResolver.packArgs(content, notification.getContent());
                    Method equalsMethod = MemberResolver.methodOf(-2442164661744632596L, predicateKey);
                    try {
                      matches = (Boolean) equalsMethod.invoke(null, contentArgs);
                      break contentChecked;
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                  } catch (IllegalArgumentException e3) {
                    e2 = e3;
                  }
                  throw unwrap(e2);
                }
                try {
                  if (predicateFlag) {
                    return matches;
                  }
                  if (matches) {
                    return true;
                  }
                } catch (IllegalArgumentException e2) {
                  throw unwrap(e2);
                }
              }
              matches = false;
              return matches;
            } catch (Throwable t) {
              throw rethrow(t);
            }
          }, (char) expireMid, (char) expireLow);
          Method expireMethod = MemberResolver.methodOf(9107604102015308016L, lambdaKey);
          try {
            expireMethod.invoke(null, expireArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Object[] applyArgs = MemberResolver.packArgs(new Yn(notificationHigh, (char) notificationMid, title, content, type,
              (char) notificationLow));
          Method applyMethod = MemberResolver.methodOf(9069256214624067186L, lambdaKey);
          Object created;
          try {
            created = applyMethod.invoke(function, applyArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Notifications.Bus.notify((Notification) created);
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method method = MemberResolver.methodOf(6469259550888884526L, key);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void Y(int keyHigh, Predicate predicate, char keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      boolean flag = M();
      Yn[] notifications = NotificationsManager.getNotificationsManager()
          .getNotificationsOfType(Yn.class, null);
      boolean flagCopy = flag;
      int length = notifications.length;
      int index = 0;
      while (index < length) {
        Yn notification = notifications[index];
        boolean proceed;
        checked:
        {
          advance:
          {
            tested:
            {
              IllegalArgumentException e;
              try {
                proceed = flagCopy;
                if (keyMid <= '\0') {
                  break checked;
                }
                if (!proceed) {
                  break advance;
                }
                Object[] testArgs = MemberResolver.packArgs(notification);
                Method testMethod = MemberResolver.methodOf(8432257104256113967L, key);
                boolean matches;
                try {
                  matches = (Boolean) testMethod.invoke(predicate, testArgs);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                if (!matches) {
                  break tested;
                }
              } catch (IllegalArgumentException e1) {
                try {
                  throw unwrap(e1);
                } catch (IllegalArgumentException e2) {
                  e = e2;
                  throw unwrap(e);
                }
              }
              try {
                notification.expire();
                break tested;
              } catch (IllegalArgumentException e1) {
                e = e1;
              }
              throw unwrap(e);
            }
            index++;
          }
          proceed = flagCopy;
        }
        if (!proceed) {
          break;
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void Y(int keyHigh, char keyMid, Consumer consumer, Runnable runnable, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object[] args = MemberResolver.packArgs(key ^ 0x7e06949678e7L, new YL(consumer, runnable));
      Method method = MemberResolver.methodOf(7037743941196955970L, key);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void I(@NotNull long key, @NotNull N callback) {
    try {
      boolean flag = Y();
      N target;
      resolved:
      {
        checked:
        {
          IllegalArgumentException e;
          try {
            if (key <= 0L) {
              return;
            }
            target = callback;
            if (flag) {
              break resolved;
            }
            if (target != null) {
              break checked;
            }
          } catch (IllegalArgumentException e1) {
            try {
              throw unwrap(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw unwrap(e);
            }
          }
          try {
            Object[] args = MemberResolver.packArgs(0);
            Method method = MemberResolver.methodOf(1930008536931442013L, key);
            try {
              method.invoke(null, args);
              break checked;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw unwrap(e);
        }
        target = callback;
      }
      final N finalTarget = target;
      SwingUtilities.invokeLater(() -> {
        try {
          long lambdaKey = 10039116236624L;
          long scheduleKey = lambdaKey ^ 0x892213e6dfaL;
          long disposedKey = lambdaKey ^ 0x1b217a4ab296L;
          boolean lambdaFlag = Y();
          Application application = ApplicationManager.getApplication();
          boolean flagCopy = lambdaFlag;
          boolean ready;
          decided:
          {
            IllegalArgumentException e3;
            checkDisposed:
            {
              Application current;
              schedule:
              {
                notReady:
                {
                  IllegalArgumentException e4;
                  IllegalArgumentException e5;
                  failed:
                  {
                    try {
                      current = application;
                      if (flagCopy) {
                        break schedule;
                      }
                      if (current == null) {
                        break notReady;
                      }
                    } catch (IllegalArgumentException e6) {
                      try {
                        throw unwrap(e6);
                      } catch (IllegalArgumentException e7) {
                        e4 = e7;
                        break failed;
                      }
                    }
                    try {
                      try {
                        ready = LoadingState.APP_READY.isOccurred();
                        if (flagCopy) {
                          break decided;
                        }
                      } catch (IllegalArgumentException e6) {
                        e4 = e6;
                        break failed;
                      }
                      if (!ready) {
                        break notReady;
                      }
                      break checkDisposed;
                    } catch (IllegalArgumentException e6) {
                      e5 = e6;
                      throw unwrap(e5);
                    }
                  }
                  try {
                    throw unwrap(e4);
                  } catch (IllegalArgumentException e6) {
                    e5 = e6;
                  }
                  throw unwrap(e5);
                }
                current = application;
              }
              try {
                Object[] scheduleArgs = MemberResolver.packArgs(current == null ? 3000L : 100L,
                    (Runnable) () -> {
                      try {
                        long retryKey = 69160874512334L;
                        Object[] retryArgs = MemberResolver.packArgs(retryKey ^ 0x329e9a229757L, finalTarget);
                        Method retryMethod = MemberResolver.methodOf(-8206866614603796750L, retryKey);
                        try {
                          retryMethod.invoke(null, retryArgs);
                          return;
                        } catch (InvocationTargetException e8) {
                          throw e8.getTargetException();
                        }
                      } catch (Throwable t) {
                        throw rethrow(t);
                      }
                    }, scheduleKey);
                Method scheduleMethod = MemberResolver.methodOf(361431826906651909L, lambdaKey);
                try {
                  scheduleMethod.invoke(null, scheduleArgs);
                } catch (InvocationTargetException e4) {
                  throw e4.getTargetException();
                }
                if (!flagCopy) {
                  return;
                }
              } catch (IllegalArgumentException e4) {
                e3 = e4;
                throw unwrap(e3);
              }
            }
            try {
              ready = application.isDisposed();
              break decided;
            } catch (IllegalArgumentException e4) {
              e3 = e4;
            }
            throw unwrap(e3);
          }
          IllegalArgumentException e3;
          try {
            if (ready) {
              Object[] disposedArgs = MemberResolver.packArgs(disposedKey);
              Method disposedMethod = MemberResolver.methodOf(361507496683183201L, lambdaKey);
              try {
                disposedMethod.invoke(finalTarget, disposedArgs);
              } catch (InvocationTargetException e4) {
                throw e4.getTargetException();
              }
              if (!flagCopy) {
                return;
              }
            }
          } catch (IllegalArgumentException e4) {
            try {
              throw unwrap(e4);
            } catch (IllegalArgumentException e5) {
              e3 = e5;
              throw unwrap(e3);
            }
          }
          try {
            Object[] runArgs = MemberResolver.packArgs(application);
            Method runMethod = MemberResolver.methodOf(384667487685359834L, lambdaKey);
            try {
              runMethod.invoke(finalTarget, runArgs);
              return;
            } catch (InvocationTargetException e4) {
              throw e4.getTargetException();
            }
          } catch (IllegalArgumentException e4) {
            e3 = e4;
          }
          throw unwrap(e3);
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void Y(@NotNull int keyHigh, @NotNull Runnable runnable, char keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      try {
        if (runnable == null) {
          Object[] args = MemberResolver.packArgs(1);
          Method method = MemberResolver.methodOf(-8086302714325858222L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      IllegalArgumentException e;
      notReady:
      {
        try {
          LoadingState state = LoadingState.APP_READY;
          if (keyMid <= '\0') {
            return;
          }
          if (!state.isOccurred()) {
            break notReady;
          }
          Application application = ApplicationManager.getApplication();
          if (keyLow <= '\0') {
            return;
          }
          if (application == null) {
            break notReady;
          }
        } catch (IllegalArgumentException e1) {
          try {
            throw unwrap(e1);
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw unwrap(e);
          }
        }
        ExecutorService executor = AppExecutorUtil.getAppExecutorService();
        Object[] args = MemberResolver.packArgs(runnable);
        Method method = MemberResolver.methodOf(-8296724559016887462L, key);
        try {
          method.invoke(executor, args);
          return;
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
      }
      try {
        ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
        Object[] args = MemberResolver.packArgs((Runnable) () -> {
          try {
            long retryKey = 110256513041940L;
            long retryParts = retryKey ^ 0x2309023cb82L;
            Object[] retryArgs = MemberResolver.packArgs((int) (retryParts >>> 32), runnable,
                (char) (int) (retryParts << 32 >>> 48), (char) (int) (retryParts << 48 >>> 48));
            Method retryMethod = MemberResolver.methodOf(4920091955322658716L, retryKey);
            try {
              retryMethod.invoke(null, retryArgs);
              return;
            } catch (InvocationTargetException e3) {
              throw e3.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        }, 3000L, TimeUnit.MILLISECONDS);
        Method method = MemberResolver.methodOf(-8347980023090238606L, key);
        try {
          method.invoke(scheduler, args);
          return;
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw unwrap(e);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void I(@NotNull Runnable runnable, long key) {
    try {
      long retryKey = key ^ 0x2b3b7b564a08L;
      try {
        if (runnable == null) {
          Object[] args = MemberResolver.packArgs(2);
          Method method = MemberResolver.methodOf(2518605628191090022L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      IllegalArgumentException e;
      finished:
      {
        notReady:
        {
          Application application;
          resolved:
          {
            try {
              LoadingState state = LoadingState.APP_READY;
              if (key <= 0L) {
                break finished;
              }
              if (!state.isOccurred()) {
                break notReady;
              }
              application = ApplicationManager.getApplication();
              if (key <= 0L) {
                break resolved;
              }
              if (application == null) {
                break notReady;
              }
            } catch (IllegalArgumentException e1) {
              try {
                throw unwrap(e1);
              } catch (IllegalArgumentException e2) {
                e = e2;
                throw unwrap(e);
              }
            }
            application = ApplicationManager.getApplication();
          }
          Application current = application;
          Application target;
          try {
            target = current;
            if (key > 0L) {
              if (target.isDisposed()) {
                runnable.run();
                return;
              }
              target = current;
            }
          } catch (IllegalArgumentException e1) {
            throw unwrap(e1);
          }
          target.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new T(runnable));
          return;
        }
        try {
          Object[] args = MemberResolver.packArgs(3000L, (Runnable) () -> {
            try {
              long lambdaKey = 46221468536301L;
              Object[] lambdaArgs = MemberResolver.packArgs(runnable, lambdaKey ^ 0x81f5abad4fL);
              Method lambdaMethod = MemberResolver.methodOf(-8334539029064578982L, lambdaKey);
              try {
                lambdaMethod.invoke(null, lambdaArgs);
                return;
              } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
            } catch (Throwable t) {
              throw rethrow(t);
            }
          }, retryKey);
          Method method = MemberResolver.methodOf(2519258206486838007L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (IllegalArgumentException e1) {
          e = e1;
          throw unwrap(e);
        }
      }
      try {
        return;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw unwrap(e);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static boolean Y(long key, Runnable runnable) {
    try {
      long parts = key ^ 0x3fb9ece65a7dL;
      Object[] args = MemberResolver.packArgs((int) (parts >>> 32), (char) (int) (parts << 32 >>> 48),
          (char) (int) (parts << 48 >>> 48), runnable, ModalityState.nonModal());
      Method method = MemberResolver.methodOf(-2693786164496156863L, key);
      try {
        return (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static boolean Y(int keyHigh, @NotNull char keyMid, char keyLow, Runnable runnable,
                          @NotNull ModalityState state) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long holderKey = key ^ 0xa11cf20acefL;
      long resultKey = key ^ 0x3b6479294b41L;
      try {
        if (state == null) {
          Object[] args = MemberResolver.packArgs(3);
          Method method = MemberResolver.methodOf(-9173104416187578585L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      L result = new L<>(holderKey, Boolean.TRUE);
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long lambdaKey = 109532502604136L;
          long setKey = lambdaKey ^ 0x9b5edfac878L;
          boolean lambdaFlag = M();
          Application application = ApplicationManager.getApplication();
          boolean flagCopy = lambdaFlag;
          IllegalArgumentException e1;
          accepted:
          {
            try {
              try {
                if (application == null || ModalityState.current().accepts(state)) {
                  break accepted;
                }
              } catch (IllegalArgumentException e2) {
                throw unwrap(e2);
              }
              Object[] setArgs = MemberResolver.packArgs(Boolean.FALSE, setKey);
              Method setMethod = MemberResolver.methodOf(-4945467061862701446L, lambdaKey);
              try {
                setMethod.invoke(result, setArgs);
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
              if (flagCopy) {
                return;
              }
            } catch (IllegalArgumentException e2) {
              try {
                throw unwrap(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                throw unwrap(e1);
              }
            }
          }
          try {
            runnable.run();
            return;
          } catch (IllegalArgumentException e2) {
            e1 = e2;
          }
          throw unwrap(e1);
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Object[] args = MemberResolver.packArgs(resultKey);
      Method method = MemberResolver.methodOf(-9163300971215488239L, key);
      Object value;
      try {
        value = method.invoke(result, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) value;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Throws an IllegalArgumentException whose message depends on the given case.
  private static void Y(int index) {
    try {
      long key = 89560385445226L;
      String format;
      Object[] formatArgs;
      firstSet:
      {
        try {
          format = decodeString(-1727371530 - 24713, 1727371530 + 13460, (int) key);
          formatArgs = new Object[3];
          switch (index) {
            case 3:
              break;
            default:
              formatArgs[0] = decodeString(-1727371530 - 24712, 1727371530 - 711, (int) key);
              break firstSet;
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
        formatArgs[0] = decodeString(-1727371530 - 24711, 1727371530 + 9016, (int) key);
      }
      thirdSet:
      {
        caseOne:
        {
          caseTwo:
          {
            try {
              formatArgs[1] = decodeString(-1727371530 - 24710, 1727371530 + 16633, (int) key);
              switch (index) {
                case 1:
                  break caseOne;
                case 2:
                  break caseTwo;
                case 3:
                  break;
                default:
                  formatArgs[2] = decodeString(-1727371530 - 24709, 1727371530 + 5417, (int) key);
                  break thirdSet;
              }
            } catch (IllegalArgumentException e) {
              throw unwrap(e);
            }
            formatArgs[2] = decodeString(-1727371530 - 24706, 1727371530 + 5889, (int) key);
            break thirdSet;
          }
          formatArgs[2] = decodeString(-1727371530 - 24707, 1727371530 + 850, (int) key);
          break thirdSet;
        }
        formatArgs[2] = decodeString(-1727371530 - 24708, -1727371530 - -4827, (int) key);
      }
      String message = String.format(format, formatArgs);
      throw new IllegalArgumentException(message);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void Y(boolean value) {
    enabled = value;
  }

  public static boolean Y() {
    return enabled;
  }

  public static boolean M() {
    try {
      boolean flag = Y();
      try {
        if (!flag) {
          return true;
        }
        return false;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Throwable unwrap(Throwable e) {
    return e;
  }

  // Decrypts one entry of the string table and caches the result.
  private static String decodeString(int encodedIndex, int mask, int key) {
    int index = ((encodedIndex ^ key ^ 0xffffdb0a) & 0xFFFF);
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int seed = ((byte) chars[0]) & 255;
      seed = switch (seed) {
        case 0 -> 176;
        case 1 -> 56;
        case 2 -> 197;
        case 3 -> 73;
        case 4 -> 112;
        case 5 -> 177;
        case 6 -> 54;
        case 7 -> 222;
        case 8 -> 165;
        case 9 -> 125;
        case 10 -> 182;
        case 11 -> 230;
        case 12 -> 40;
        case 13 -> 1;
        case 14 -> 18;
        case 15 -> 211;
        case 16 -> 179;
        case 17 -> 191;
        case 18 -> 175;
        case 19 -> 229;
        case 20 -> 58;
        case 21 -> 61;
        case 22 -> 59;
        case 23 -> 98;
        case 24 -> 169;
        case 25 -> 128;
        case 26 -> 228;
        case 27 -> 167;
        case 28 -> 88;
        case 29 -> 201;
        case 30 -> 74;
        case 31 -> 249;
        case 32 -> 205;
        case 33 -> 181;
        case 34 -> 180;
        case 35 -> 119;
        case 36 -> 105;
        case 37 -> 172;
        case 38 -> 213;
        case 39 -> 96;
        case 40 -> 85;
        case 41 -> 35;
        case 42 -> 116;
        case 43 -> 67;
        case 44 -> 121;
        case 45 -> 69;
        case 46 -> 64;
        case 47 -> 19;
        case 48 -> 237;
        case 49 -> 0;
        case 50 -> 47;
        case 51 -> 198;
        case 52 -> 36;
        case 53 -> 77;
        case 54 -> 11;
        case 55 -> 15;
        case 56 -> 153;
        case 57 -> 66;
        case 58 -> 70;
        case 59 -> 199;
        case 60 -> 147;
        case 61 -> 49;
        case 62 -> 34;
        case 63 -> 145;
        case 64 -> 133;
        case 65 -> 80;
        case 66 -> 50;
        case 67 -> 170;
        case 68 -> 202;
        case 69 -> 168;
        case 70 -> 33;
        case 71 -> 83;
        case 72 -> 55;
        case 73 -> 65;
        case 74 -> 72;
        case 75 -> 214;
        case 76 -> 99;
        case 77 -> 108;
        case 78 -> 234;
        case 79 -> 10;
        case 80 -> 84;
        case 81 -> 38;
        case 82 -> 57;
        case 83 -> 207;
        case 84 -> 243;
        case 85 -> 194;
        case 86 -> 186;
        case 87 -> 109;
        case 88 -> 21;
        case 89 -> 246;
        case 90 -> 208;
        case 91 -> 183;
        case 92 -> 90;
        case 93 -> 193;
        case 94 -> 252;
        case 95 -> 124;
        case 96 -> 156;
        case 97 -> 203;
        case 98 -> 206;
        case 99 -> 92;
        case 100 -> 12;
        case 101 -> 216;
        case 102 -> 187;
        case 103 -> 149;
        case 104 -> 215;
        case 105 -> 160;
        case 106 -> 101;
        case 107 -> 8;
        case 108 -> 166;
        case 109 -> 95;
        case 110 -> 159;
        case 111 -> 106;
        case 112 -> 45;
        case 113 -> 68;
        case 114 -> 20;
        case 115 -> 104;
        case 116 -> 239;
        case 117 -> 136;
        case 118 -> 238;
        case 119 -> 200;
        case 120 -> 218;
        case 121 -> 91;
        case 122 -> 210;
        case 123 -> 144;
        case 124 -> 240;
        case 125 -> 220;
        case 126 -> 174;
        case 127 -> 204;
        case 128 -> 232;
        case 129 -> 244;
        case 130 -> 23;
        case 131 -> 60;
        case 132 -> 79;
        case 133 -> 117;
        case 134 -> 190;
        case 135 -> 46;
        case 136 -> 148;
        case 137 -> 126;
        case 138 -> 154;
        case 139 -> 41;
        case 140 -> 227;
        case 141 -> 53;
        case 142 -> 141;
        case 143 -> 250;
        case 144 -> 48;
        case 145 -> 51;
        case 146 -> 150;
        case 147 -> 173;
        case 148 -> 26;
        case 149 -> 78;
        case 150 -> 192;
        case 151 -> 44;
        case 152 -> 162;
        case 153 -> 123;
        case 154 -> 241;
        case 155 -> 5;
        case 156 -> 81;
        case 157 -> 255;
        case 158 -> 189;
        case 159 -> 107;
        case 160 -> 42;
        case 161 -> 17;
        case 162 -> 152;
        case 163 -> 223;
        case 164 -> 247;
        case 165 -> 31;
        case 166 -> 251;
        case 167 -> 185;
        case 168 -> 24;
        case 169 -> 103;
        case 170 -> 217;
        case 171 -> 157;
        case 172 -> 178;
        case 173 -> 209;
        case 174 -> 52;
        case 175 -> 2;
        case 176 -> 163;
        case 177 -> 151;
        case 178 -> 3;
        case 179 -> 94;
        case 180 -> 138;
        case 181 -> 142;
        case 182 -> 164;
        case 183 -> 219;
        case 184 -> 87;
        case 185 -> 75;
        case 186 -> 32;
        case 187 -> 122;
        case 188 -> 37;
        case 189 -> 146;
        case 190 -> 89;
        case 191 -> 245;
        case 192 -> 118;
        case 193 -> 254;
        case 194 -> 16;
        case 195 -> 225;
        case 196 -> 29;
        case 197 -> 132;
        case 198 -> 140;
        case 199 -> 9;
        case 200 -> 71;
        case 201 -> 114;
        case 202 -> 188;
        case 203 -> 39;
        case 204 -> 137;
        case 205 -> 13;
        case 206 -> 113;
        case 207 -> 130;
        case 208 -> 102;
        case 209 -> 30;
        case 210 -> 25;
        case 211 -> 135;
        case 212 -> 7;
        case 213 -> 184;
        case 214 -> 14;
        case 215 -> 43;
        case 216 -> 115;
        case 217 -> 27;
        case 218 -> 226;
        case 219 -> 100;
        case 220 -> 143;
        case 221 -> 224;
        case 222 -> 129;
        case 223 -> 236;
        case 224 -> 235;
        case 225 -> 171;
        case 226 -> 86;
        case 227 -> 134;
        case 228 -> 248;
        case 229 -> 212;
        case 230 -> 6;
        case 231 -> 4;
        case 232 -> 120;
        case 233 -> 233;
        case 234 -> 97;
        case 235 -> 111;
        case 236 -> 127;
        case 237 -> 63;
        case 238 -> 110;
        case 239 -> 155;
        case 240 -> 161;
        case 241 -> 93;
        case 242 -> 139;
        case 243 -> 131;
        case 244 -> 22;
        case 245 -> 76;
        case 246 -> 28;
        case 247 -> 221;
        case 248 -> 82;
        case 249 -> 242;
        case 250 -> 62;
        case 251 -> 195;
        case 252 -> 253;
        case 253 -> 196;
        case 254 -> 231;
        default -> 158;
      };
      int bits = mask ^ key;
      int evenKey = (bits & 0xFF) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((bits & 0xFFFF) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = (evenKey >>> 3 | evenKey << 5) ^ chars[i];
          evenKey = evenKey & 255;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = (oddKey >>> 3 | oddKey << 5) ^ chars[i];
          oddKey = oddKey & 255;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
