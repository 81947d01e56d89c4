package com.intellij.ide.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.intellij.jbaaccount.project.ProjectHandle;
import com.intellij.ide.coroutines.ActionHandle;
import com.intellij.ide.coroutines.ActionResult2;
import com.intellij.ide.coroutines.Channel;
import com.intellij.ide.coroutines.ClientSession2;
import com.intellij.ide.dialog.ErrorReporter;
import com.intellij.ide.dialog.MessageSource;
import com.jetbrains.codeWithMe.model.MemberResolver;

/**
 * Forwards every call to the delegate chosen for the given session; all members are reached
 * through keyed lookups in {@link MemberResolver}.
 */
class ReflectiveProxy2 implements ActionResult2 {
  final ErrorReporter defaultMessages;

  final ReflectiveSessionService owner;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Splits the two encoded blobs into the string table; each part is xor-ed with a rolling mask.
  static {
    String[] table = new String[11];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char partLength = '*';
    int pos = -1;
    int key = 56;
    boolean secondBlob = false;
    while (true) {
      pos++;
      char[] chars = blob.substring(pos, pos + partLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0:
            mask = 86;
            break;
          case 1:
            mask = 117;
            break;
          case 2:
            mask = 57;
            break;
          case 3:
            mask = 77;
            break;
          case 4:
            mask = 124;
            break;
          case 5:
            mask = 103;
            break;
          default:
            mask = 108;
            break;
        }
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      table[count++] = new String(chars).intern();
      if ((pos += partLength) < blobLength) {
        partLength = blob.charAt(pos);
        continue;
      }
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      partLength = '\u0014';
      pos = -1;
      key = 67;
      secondBlob = true;
    }
    encodedStrings = table;
    decodedStrings = new String[11];
  }

  ReflectiveProxy2(ReflectiveSessionService owner, ErrorReporter defaultMessages) {
    this.owner = owner;
    this.defaultMessages = defaultMessages;
  }

  @Override
  public Channel openChannel(int heightPt, ClientSession2 owner, char width, boolean priority, boolean lineNumber, char lineWrap) {
    try {
      // the int and the two chars together carry the 48-bit call key
      long key = (long) heightPt << 32 | (long) width << 48 >>> 32 | (long) lineWrap << 48 >>> 48;
      long targetKey = key ^ 0x579e57e1a4bcL;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 32);
      int callMid = (int) (callKey << 32 >>> 48);
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] lookupArgs = MemberResolver.packArgs(owner, targetKey, priority);
      Method lookup = MemberResolver.methodOf(6540734364458531664L, key);

      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.packArgs(callHigh, owner, (char) callMid, priority, lineNumber, (char) callLow);
      Method call = MemberResolver.methodOf(6415960068654709726L, key);

      try {
        return (Channel) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isActive(ClientSession2 owner, boolean priority, long lifetimeMs, boolean retained) {
    try {
      long targetKey = lifetimeMs ^ 0x43d1a1808476L;
      long callKey = lifetimeMs ^ 0L;
      Object[] lookupArgs = MemberResolver.packArgs(owner, targetKey, priority);
      Method lookup = MemberResolver.methodOf(8795335527380065178L, lifetimeMs);

      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.packArgs(owner, priority, callKey, retained);
      Method call = MemberResolver.methodOf(8781817504489987810L, lifetimeMs);

      try {
        return (Boolean) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void update(ClientSession2 owner, int priority, boolean lineNumber, boolean lineWrap, char depth, char refresh) {
    try {
      long key = (long) priority << 32 | (long) depth << 48 >>> 32 | (long) refresh << 48 >>> 48;
      long targetKey = key ^ 0x54bd103166f8L;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 32);
      int callMid = (int) (callKey << 32 >>> 48);
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] lookupArgs = MemberResolver.packArgs(owner, targetKey, lineNumber);
      Method lookup = MemberResolver.methodOf(-7457582324441581292L, key);

      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.packArgs(owner, callHigh, lineNumber, lineWrap, (char) callMid, (char) callLow);
      Method call = MemberResolver.methodOf(-7254794025395779722L, key);

      try {
        call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void release(ClientSession2 owner, long lifetimeMs) {
    try {
      long targetKey = lifetimeMs ^ 0x27f7d27499a2L;
      int targetHigh = (int) (targetKey >>> 32);
      int targetMid = (int) (targetKey << 32 >>> 48);
      int targetLow = (int) (targetKey << 48 >>> 48);
      long callKey = lifetimeMs ^ 0L;
      Object[] lookupArgs = MemberResolver.packArgs(targetHigh, (char) targetMid, (char) targetLow, owner);
      Method lookup = MemberResolver.methodOf(-7978454658555045651L, lifetimeMs);

      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.packArgs(owner, callKey);
      Method call = MemberResolver.methodOf(-7887859567986378426L, lifetimeMs);

      try {
        call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void reportError(int priority, ClientSession2 owner, char lineNumber, ModelException smoothScroll, char lineWrap) {
    try {
      long key = (long) priority << 32 | (long) lineNumber << 48 >>> 32 | (long) lineWrap << 48 >>> 48;
      long targetKey = key ^ 0x57deb71ca309L;
      int targetHigh = (int) (targetKey >>> 32);
      int targetMid = (int) (targetKey << 32 >>> 48);
      int targetLow = (int) (targetKey << 48 >>> 48);
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 32);
      int callMid = (int) (callKey << 32 >>> 48);
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] lookupArgs = MemberResolver.packArgs(targetHigh, (char) targetMid, (char) targetLow, owner);
      Method lookup = MemberResolver.methodOf(-6058003494585228730L, key);

      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.packArgs(callHigh, owner, (char) callMid, smoothScroll, (char) callLow);
      Method call = MemberResolver.methodOf(-6055916625349357063L, key);

      try {
        call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public List listEntries(long pidIndex, ClientSession2 owner, ProjectHandle projectHandle) {
    try {
      long targetKey = pidIndex ^ 0x1d32c3c3d7cL;
      int targetHigh = (int) (targetKey >>> 32);
      int targetMid = (int) (targetKey << 32 >>> 48);
      int targetLow = (int) (targetKey << 48 >>> 48);
      long callKey = pidIndex ^ 0L;
      Object[] lookupArgs = MemberResolver.packArgs(targetHigh, (char) targetMid, (char) targetLow, owner);
      Method lookup = MemberResolver.methodOf(3862104851820100659L, pidIndex);

      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.packArgs(callKey, owner, projectHandle);
      Method call = MemberResolver.methodOf(3914383960830208737L, pidIndex);

      try {
        return (List) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String getText(long pidIndex, ClientSession2 owner, boolean priority) {
    try {
      long targetKey = pidIndex ^ 0x48c31ddd7ab8L;
      int targetHigh = (int) (targetKey >>> 32);
      int targetMid = (int) (targetKey << 32 >>> 48);
      int targetLow = (int) (targetKey << 48 >>> 48);
      long callKey = pidIndex ^ 0L;
      Object[] lookupArgs = MemberResolver.packArgs(targetHigh, (char) targetMid, (char) targetLow, owner);
      Method lookup = MemberResolver.methodOf(8240666986924604407L, pidIndex);

      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.packArgs(callKey, owner, priority);
      Method call = MemberResolver.methodOf(8183972899946057272L, pidIndex);

      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String getDetails(long pidIndex, ClientSession2 owner, boolean priority) {
    try {
      long targetKey = pidIndex ^ 0x665981d03d78L;
      long callKey = pidIndex ^ 0L;
      Object[] lookupArgs = MemberResolver.packArgs(owner, targetKey, priority);
      Method lookup = MemberResolver.methodOf(-4395114629566815596L, pidIndex);

      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.packArgs(callKey, owner, priority);
      Method call = MemberResolver.methodOf(-4576252839677658451L, pidIndex);

      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String getDefaultText(ClientSession2 owner, long lifetimeMs, boolean lineWrap) {
    try {
      long callKey = lifetimeMs ^ 0L;
      Object messages = MemberResolver.fieldOf(-7131174031618840929L, lifetimeMs).get(this);
      Object[] callArgs = MemberResolver.packArgs(owner, callKey, lineWrap);
      Method call = MemberResolver.methodOf(-7132281471054951710L, lifetimeMs);

      try {
        return (String) call.invoke(messages, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String getDefaultDetails(long fontSize, ClientSession2 owner, boolean priority) {
    try {
      long callKey = fontSize ^ 0L;
      Object messages = MemberResolver.fieldOf(1848690258684273200L, fontSize).get(this);
      Object[] callArgs = MemberResolver.packArgs(callKey, owner, priority);
      Method call = MemberResolver.methodOf(1849370258198313058L, fontSize);

      try {
        return (String) call.invoke(messages, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public MessageSource getMessageSource(long fontSize) {
    try {
      long callKey = fontSize ^ 0L;
      Object messages = MemberResolver.fieldOf(-7738887375626604786L, fontSize).get(this);
      Object[] callArgs = MemberResolver.packArgs(callKey);
      Method call = MemberResolver.methodOf(-7740382013283079049L, fontSize);

      try {
        return (MessageSource) call.invoke(messages, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  @Override
  public String getTitle(@Nullable long fontSize, @Nullable ClientSession2 owner) {
    try {
      long targetKey = fontSize ^ 0x3ab17d0553cfL;
      int targetHigh = (int) (targetKey >>> 32);
      int targetMid = (int) (targetKey << 32 >>> 48);
      int targetLow = (int) (targetKey << 48 >>> 48);
      long callKey = fontSize ^ 0L;

      try {
        Object[] lookupArgs = MemberResolver.packArgs(targetHigh, (char) targetMid, (char) targetLow, owner);
        Method lookup = MemberResolver.methodOf(6569564954254758528L, fontSize);

        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = MemberResolver.packArgs(callKey, owner);
        Method call = MemberResolver.methodOf(6569525524135769772L, fontSize);

        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (fontSize > 0L && result == null) {
          // reports the null result through throwError
          Object[] errorArgs = MemberResolver.packArgs(0);
          Method error = MemberResolver.methodOf(6569191295693306926L, fontSize);

          try {
            error.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  @Override
  public String getSubtitle(@Nullable long fontSize, @Nullable ClientSession2 owner) {
    try {
      long targetKey = fontSize ^ 0x69225432e368L;
      int targetHigh = (int) (targetKey >>> 32);
      int targetMid = (int) (targetKey << 32 >>> 48);
      int targetLow = (int) (targetKey << 48 >>> 48);
      long callKey = fontSize ^ 0L;

      try {
        Object[] lookupArgs = MemberResolver.packArgs(targetHigh, (char) targetMid, (char) targetLow, owner);
        Method lookup = MemberResolver.methodOf(-1473632450775981529L, fontSize);

        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = MemberResolver.packArgs(callKey, owner);
        Method call = MemberResolver.methodOf(-1473397870305285170L, fontSize);

        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (fontSize >= 0L && result == null) {
          Object[] errorArgs = MemberResolver.packArgs(1);
          Method error = MemberResolver.methodOf(-1473478353685803895L, fontSize);

          try {
            error.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  @Override
  public String getHint(@Nullable long fontSize, @Nullable ClientSession2 owner) {
    try {
      long targetKey = fontSize ^ 0x34947a246944L;
      int targetHigh = (int) (targetKey >>> 32);
      int targetMid = (int) (targetKey << 32 >>> 48);
      int targetLow = (int) (targetKey << 48 >>> 48);
      long callKey = fontSize ^ 0L;

      try {
        Object[] lookupArgs = MemberResolver.packArgs(targetHigh, (char) targetMid, (char) targetLow, owner);
        Method lookup = MemberResolver.methodOf(7034841016302888971L, fontSize);

        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = MemberResolver.packArgs(callKey, owner);
        Method call = MemberResolver.methodOf(7035130287474204011L, fontSize);

        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (fontSize >= 0L && result == null) {
          Object[] errorArgs = MemberResolver.packArgs(2);
          Method error = MemberResolver.methodOf(7035038820387128997L, fontSize);

          try {
            error.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  @Override
  public String formatMessage(@Nullable ClientSession2 owner, @NotNull String lookandFeel, int isTabVisible, char code, char readHex) {
    try {
      long key = (long) isTabVisible << 32 | (long) code << 48 >>> 32 | (long) readHex << 48 >>> 48;
      long targetKey = key ^ 0x176329fdb1cdL;
      int targetHigh = (int) (targetKey >>> 32);
      int targetMid = (int) (targetKey << 32 >>> 48);
      int targetLow = (int) (targetKey << 48 >>> 48);
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 32);
      int callMid = (int) (callKey << 32 >>> 48);
      int callLow = (int) (callKey << 48 >>> 48);

      String token = Environment.token();
      String result = lookandFeel;
      // without a token the text is returned as given
      if (token != null) {
        try {
          if (result == null) {
            Object[] errorArgs = MemberResolver.packArgs(3);
            Method error = MemberResolver.methodOf(-5104731771373887956L, key);

            try {
              error.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        Object[] lookupArgs = MemberResolver.packArgs(targetHigh, (char) targetMid, (char) targetLow, owner);
        Method lookup = MemberResolver.methodOf(-5104296542839426942L, key);

        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = MemberResolver.pack(owner, lookandFeel, callHigh, (char) callMid, (char) callLow);
        Method call = MemberResolver.methodOf(-5104685798865145955L, key);

        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      try {
        if (isTabVisible >= 0 && result == null) {
          Object[] errorArgs = MemberResolver.packArgs(4);
          Method error = MemberResolver.methodOf(-5104731771373887956L, key);

          try {
            error.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  @Override
  public String getMessage(long storageKey, String fileName) {
    try {
      long callKey = storageKey ^ 0L;

      try {
        Object messages = MemberResolver.fieldOf(1937920674421530995L, storageKey).get(this);
        Object[] callArgs = MemberResolver.packArgs(callKey, fileName);
        Method call = MemberResolver.methodOf(1939332485480865263L, storageKey);

        String result;
        try {
          result = (String) call.invoke(messages, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (storageKey > 0L && result == null) {
          Object[] errorArgs = MemberResolver.packArgs(5);
          Method error = MemberResolver.methodOf(1938239667690372578L, storageKey);

          try {
            error.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private ActionResult2 findDelegate(int heightPt, char width, char lineWrap, ClientSession2 owner) {
    try {
      long key = (long) heightPt << 32 | (long) width << 48 >>> 32 | (long) lineWrap << 48 >>> 48;
      long targetKey = key ^ 0x2a5efb2ef69dL;
      String token = Environment.token();
      Object[] lookupArgs = MemberResolver.packArgs(owner, targetKey, false);
      Method lookup = MemberResolver.methodOf(640679381000448369L, key);

      ActionResult2 found;
      try {
        found = (ActionResult2) lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object fallback = token;
      if (heightPt >= 0) {
        if (fallback == null) {
          return found;
        }
        fallback = MemberResolver.fieldOf(641670846961742704L, key).get(this);
      }
      // only when the default reporter came back is the lookup repeated with the flag set
      if (found != (ErrorReporter) fallback) {
        return found;
      }

      Object[] retryArgs = MemberResolver.packArgs(owner, targetKey, true);
      Method retry = MemberResolver.methodOf(640679381000448369L, key);
      try {
        return (ActionResult2) retry.invoke(this, retryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private ActionResult2 findTarget(ClientSession2 owner, long target, boolean lineNumber) {
    try {
      long itemsKey = target ^ 0x171b84f68cd8L;
      long sessionKey = target ^ 0x3aeb13c8c968L;
      long resultKey = target ^ 0x7346f15f5fefL;
      int resultHigh = (int) (resultKey >>> 32);
      int resultMid = (int) (resultKey << 32 >>> 48);
      int resultLow = (int) (resultKey << 48 >>> 48);
      long handleKey = target ^ 0x6f6fc53810b1L;
      int handleHigh = (int) (handleKey >>> 32);
      int handleMid = (int) (handleKey << 32 >>> 48);
      int handleLow = (int) (handleKey << 48 >>> 48);
      String token = Environment.token();

      if (owner == null) {
        return (ErrorReporter) MemberResolver.fieldOf(-109627482418838035L, target).get(this);
      }

      Object service = MemberResolver.fieldOf(-109969796487992536L, target).get(this);
      Object registry = MemberResolver.fieldOf(-108610101279558511L, target).get(service);
      Object[] entriesArgs = MemberResolver.emptyArgs();
      Method entriesMethod = MemberResolver.methodOf(-108481370396576295L, target);
      Object entries;
      try {
        entries = entriesMethod.invoke(registry, entriesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = MemberResolver.emptyArgs();
      Method iteratorMethod = MemberResolver.methodOf(-198826442473860154L, target);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      nextEnvironment:
      while (true) {
        Object[] hasNextArgs = MemberResolver.emptyArgs();
        Method hasNextMethod = MemberResolver.methodOf(-198892227987027003L, target);
        boolean hasMore;
        try {
          hasMore = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object candidate = null;
        if (hasMore) {
          Object[] nextArgs = MemberResolver.emptyArgs();
          Method nextMethod = MemberResolver.methodOf(-198977144863277482L, target);
          try {
            candidate = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean useFallback = !hasMore;

        while (true) {
          if (useFallback) {
            candidate = (ErrorReporter) MemberResolver.fieldOf(-109627482418838035L, target).get(this);
            if (target > 0L) {
              return (ActionResult2) candidate;
            }
          }
          Environment environment = (Environment) candidate;
          boolean matches = lineNumber;

          if (target >= 0L && token != null) {
            if (matches) {
              // look through every handle of the environment for the session
              Object[] handlesArgs = MemberResolver.packArgs(itemsKey);
              Method handlesMethod = MemberResolver.methodOf(-157149020884489176L, target);
              Iterable handles;
              try {
                handles = (Iterable) handlesMethod.invoke(environment, handlesArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Iterator handleIterator = handles.iterator();
              while (true) {
                Object[] moreArgs = MemberResolver.emptyArgs();
                Method moreMethod = MemberResolver.methodOf(-198892227987027003L, target);
                boolean moreHandles;
                try {
                  moreHandles = (Boolean) moreMethod.invoke(handleIterator, moreArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object handleCandidate;
                if (moreHandles) {
                  Object[] nextArgs = MemberResolver.emptyArgs();
                  Method nextMethod = MemberResolver.methodOf(-198977144863277482L, target);
                  try {
                    handleCandidate = nextMethod.invoke(handleIterator, nextArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } else {
                  handleCandidate = token;
                  if (target > 0L) {
                    continue nextEnvironment;
                  }
                }
                ActionHandle handle = (ActionHandle) handleCandidate;
                Object[] sessionArgs = MemberResolver.packArgs(sessionKey);
                Method sessionMethod = MemberResolver.methodOf(-157032063468315525L, target);
                ClientSession2 session;
                try {
                  session = (ClientSession2) sessionMethod.invoke(handle, sessionArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (owner.equals(session)) {
                  Object[] resultArgs = MemberResolver.packArgs(resultHigh, (char) resultMid, (char) resultLow);
                  Method resultMethod = MemberResolver.methodOf(-214542054134685951L, target);
                  try {
                    return (ActionResult2) resultMethod.invoke(environment, resultArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              }
            }

            Object[] primaryArgs = MemberResolver.packArgs(handleHigh, (char) handleMid, (char) handleLow);
            Method primaryMethod = MemberResolver.methodOf(-156992335405477242L, target);
            Object primary;
            try {
              primary = primaryMethod.invoke(environment, primaryArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] primarySessionArgs = MemberResolver.packArgs(sessionKey);
            Method primarySessionMethod = MemberResolver.methodOf(-157032063468315525L, target);
            ClientSession2 primarySession;
            try {
              primarySession = (ClientSession2) primarySessionMethod.invoke(primary, primarySessionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            matches = owner.equals(primarySession);
          }

          if (matches) {
            Object[] resultArgs = MemberResolver.packArgs(resultHigh, (char) resultMid, (char) resultLow);
            Method resultMethod = MemberResolver.methodOf(-214542054134685951L, target);
            try {
              return (ActionResult2) resultMethod.invoke(environment, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (token != null) {
            continue nextEnvironment;
          }
          useFallback = true;
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void throwError(int kind) {
    long seed = 121402632355809L;
    String token = Environment.token();
    String format;
    switch (kind) {
      case 3:
        format = decodeString(1086832440 - (char) -4951, 1086701370 + (char) -1811, (int) seed);
        break;
      default:
        format = decodeString(1086832440 - (char) -4950, -1086701370 + -(char) -14470, (int) seed);
    }

    int size;
    if (token == null) {
      size = kind;
    } else if (kind == 3) {
      size = 3;
    } else {
      size = 2;
    }

    Object[] args = new Object[size];
    if (token != null) {
      if (kind == 3) {
        args[0] = decodeString(1086832440 - (char) -4949, 1086832440 - (char) -4301, (int) seed);
      } else {
        args[0] = decodeString(1086832440 - (char) -4948, 1086701370 + (char) -12587, (int) seed);
      }
    }

    // without a token every following case is applied in turn
    switch (kind) {
      default:
        args[1] = decodeString(1086832440 - (char) -4946, 1086832440 - (char) -16109, (int) seed);
        if (token != null) {
          break;
        }
      case 1:
        args[1] = decodeString(1086832440 - (char) -4947, 1086701370 + (char) -7711, (int) seed);
        if (token != null) {
          break;
        }
      case 2:
        args[1] = decodeString(1086832440 - (char) -4944, 1086832440 - (char) -11343, (int) seed);
        if (token != null) {
          break;
        }
      case 3:
        args[1] = decodeString(1086832440 - (char) -4945, -1086701370 + -(char) -4917, (int) seed);
        if (token != null) {
          break;
        }
      case 4:
        args[1] = decodeString(1086832440 - (char) -4942, -1086832440 - -(char) -10788, (int) seed);
        if (token != null) {
          break;
        }
      case 5:
        args[1] = decodeString(1086832440 - (char) -4943, -1086832440 - -(char) -6437, (int) seed);
        break;
    }

    if (kind == 3 || token == null) {
      args[2] = decodeString(1086832440 - (char) -4940, -1086701370 + -(char) -15002, (int) seed);
    }

    String message = String.format(format, args);
    if (kind == 3) {
      throw new IllegalArgumentException(message);
    }
    throw new IllegalStateException(message);
  }

  // Returns the exception unchanged so that it can be rethrown.
  private static IllegalStateException passThrough(IllegalStateException x) {
    return x;
  }

  private static String decodeString(int id, int mix, int seed) {
    int index = (id ^ seed ^ 0x6d6f) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0:
          offset = 125;
          break;
        case 1:
          offset = 77;
          break;
        case 2:
          offset = 202;
          break;
        case 3:
          offset = 194;
          break;
        case 4:
          offset = 245;
          break;
        case 5:
          offset = 198;
          break;
        case 6:
          offset = 231;
          break;
        case 7:
          offset = 86;
          break;
        case 8:
          offset = 187;
          break;
        case 9:
          offset = 247;
          break;
        case 10:
          offset = 106;
          break;
        case 11:
          offset = 32;
          break;
        case 12:
          offset = 172;
          break;
        case 13:
          offset = 174;
          break;
        case 14:
          offset = 155;
          break;
        case 15:
          offset = 221;
          break;
        case 16:
          offset = 5;
          break;
        case 17:
          offset = 153;
          break;
        case 18:
          offset = 128;
          break;
        case 19:
          offset = 118;
          break;
        case 20:
          offset = 47;
          break;
        case 21:
          offset = 193;
          break;
        case 22:
          offset = 7;
          break;
        case 23:
          offset = 87;
          break;
        case 24:
          offset = 101;
          break;
        case 25:
          offset = 50;
          break;
        case 26:
          offset = 30;
          break;
        case 27:
          offset = 201;
          break;
        case 28:
          offset = 38;
          break;
        case 29:
          offset = 66;
          break;
        case 30:
          offset = 95;
          break;
        case 31:
          offset = 39;
          break;
        case 32:
          offset = 192;
          break;
        case 33:
          offset = 183;
          break;
        case 34:
          offset = 147;
          break;
        case 35:
          offset = 46;
          break;
        case 36:
          offset = 84;
          break;
        case 37:
          offset = 0;
          break;
        case 38:
          offset = 107;
          break;
        case 39:
          offset = 225;
          break;
        case 40:
          offset = 44;
          break;
        case 41:
          offset = 255;
          break;
        case 42:
          offset = 11;
          break;
        case 43:
          offset = 210;
          break;
        case 44:
          offset = 54;
          break;
        case 45:
          offset = 137;
          break;
        case 46:
          offset = 223;
          break;
        case 47:
          offset = 175;
          break;
        case 48:
          offset = 104;
          break;
        case 49:
          offset = 166;
          break;
        case 50:
          offset = 162;
          break;
        case 51:
          offset = 18;
          break;
        case 52:
          offset = 17;
          break;
        case 53:
          offset = 126;
          break;
        case 54:
          offset = 35;
          break;
        case 55:
          offset = 58;
          break;
        case 56:
          offset = 176;
          break;
        case 57:
          offset = 22;
          break;
        case 58:
          offset = 27;
          break;
        case 59:
          offset = 91;
          break;
        case 60:
          offset = 127;
          break;
        case 61:
          offset = 52;
          break;
        case 62:
          offset = 189;
          break;
        case 63:
          offset = 83;
          break;
        case 64:
          offset = 63;
          break;
        case 65:
          offset = 9;
          break;
        case 66:
          offset = 173;
          break;
        case 67:
          offset = 149;
          break;
        case 68:
          offset = 76;
          break;
        case 69:
          offset = 100;
          break;
        case 70:
          offset = 16;
          break;
        case 71:
          offset = 123;
          break;
        case 72:
          offset = 239;
          break;
        case 73:
          offset = 31;
          break;
        case 74:
          offset = 142;
          break;
        case 75:
          offset = 222;
          break;
        case 76:
          offset = 251;
          break;
        case 77:
          offset = 114;
          break;
        case 78:
          offset = 43;
          break;
        case 79:
          offset = 171;
          break;
        case 80:
          offset = 25;
          break;
        case 81:
          offset = 230;
          break;
        case 82:
          offset = 219;
          break;
        case 83:
          offset = 131;
          break;
        case 84:
          offset = 214;
          break;
        case 85:
          offset = 28;
          break;
        case 86:
          offset = 160;
          break;
        case 87:
          offset = 215;
          break;
        case 88:
          offset = 242;
          break;
        case 89:
          offset = 55;
          break;
        case 90:
          offset = 177;
          break;
        case 91:
          offset = 75;
          break;
        case 92:
          offset = 228;
          break;
        case 93:
          offset = 233;
          break;
        case 94:
          offset = 232;
          break;
        case 95:
          offset = 159;
          break;
        case 96:
          offset = 36;
          break;
        case 97:
          offset = 218;
          break;
        case 98:
          offset = 69;
          break;
        case 99:
          offset = 102;
          break;
        case 100:
          offset = 34;
          break;
        case 101:
          offset = 254;
          break;
        case 102:
          offset = 244;
          break;
        case 103:
          offset = 103;
          break;
        case 104:
          offset = 151;
          break;
        case 105:
          offset = 212;
          break;
        case 106:
          offset = 88;
          break;
        case 107:
          offset = 51;
          break;
        case 108:
          offset = 120;
          break;
        case 109:
          offset = 33;
          break;
        case 110:
          offset = 200;
          break;
        case 111:
          offset = 144;
          break;
        case 112:
          offset = 169;
          break;
        case 113:
          offset = 68;
          break;
        case 114:
          offset = 65;
          break;
        case 115:
          offset = 191;
          break;
        case 116:
          offset = 216;
          break;
        case 117:
          offset = 2;
          break;
        case 118:
          offset = 132;
          break;
        case 119:
          offset = 234;
          break;
        case 120:
          offset = 237;
          break;
        case 121:
          offset = 164;
          break;
        case 122:
          offset = 165;
          break;
        case 123:
          offset = 6;
          break;
        case 124:
          offset = 148;
          break;
        case 125:
          offset = 99;
          break;
        case 126:
          offset = 62;
          break;
        case 127:
          offset = 154;
          break;
        case 128:
          offset = 98;
          break;
        case 129:
          offset = 252;
          break;
        case 130:
          offset = 48;
          break;
        case 131:
          offset = 97;
          break;
        case 132:
          offset = 186;
          break;
        case 133:
          offset = 146;
          break;
        case 134:
          offset = 168;
          break;
        case 135:
          offset = 207;
          break;
        case 136:
          offset = 20;
          break;
        case 137:
          offset = 15;
          break;
        case 138:
          offset = 81;
          break;
        case 139:
          offset = 226;
          break;
        case 140:
          offset = 96;
          break;
        case 141:
          offset = 80;
          break;
        case 142:
          offset = 185;
          break;
        case 143:
          offset = 179;
          break;
        case 144:
          offset = 236;
          break;
        case 145:
          offset = 112;
          break;
        case 146:
          offset = 119;
          break;
        case 147:
          offset = 121;
          break;
        case 148:
          offset = 241;
          break;
        case 149:
          offset = 82;
          break;
        case 150:
          offset = 108;
          break;
        case 151:
          offset = 158;
          break;
        case 152:
          offset = 188;
          break;
        case 153:
          offset = 130;
          break;
        case 154:
          offset = 61;
          break;
        case 155:
          offset = 199;
          break;
        case 156:
          offset = 60;
          break;
        case 157:
          offset = 203;
          break;
        case 158:
          offset = 253;
          break;
        case 159:
          offset = 117;
          break;
        case 160:
          offset = 220;
          break;
        case 161:
          offset = 8;
          break;
        case 162:
          offset = 136;
          break;
        case 163:
          offset = 167;
          break;
        case 164:
          offset = 90;
          break;
        case 165:
          offset = 213;
          break;
        case 166:
          offset = 138;
          break;
        case 167:
          offset = 196;
          break;
        case 168:
          offset = 208;
          break;
        case 169:
          offset = 92;
          break;
        case 170:
          offset = 42;
          break;
        case 171:
          offset = 248;
          break;
        case 172:
          offset = 74;
          break;
        case 173:
          offset = 21;
          break;
        case 174:
          offset = 14;
          break;
        case 175:
          offset = 204;
          break;
        case 176:
          offset = 12;
          break;
        case 177:
          offset = 240;
          break;
        case 178:
          offset = 3;
          break;
        case 179:
          offset = 89;
          break;
        case 180:
          offset = 197;
          break;
        case 181:
          offset = 170;
          break;
        case 182:
          offset = 133;
          break;
        case 183:
          offset = 129;
          break;
        case 184:
          offset = 181;
          break;
        case 185:
          offset = 145;
          break;
        case 186:
          offset = 152;
          break;
        case 187:
          offset = 205;
          break;
        case 188:
          offset = 195;
          break;
        case 189:
          offset = 122;
          break;
        case 190:
          offset = 110;
          break;
        case 191:
          offset = 156;
          break;
        case 192:
          offset = 26;
          break;
        case 193:
          offset = 29;
          break;
        case 194:
          offset = 59;
          break;
        case 195:
          offset = 56;
          break;
        case 196:
          offset = 94;
          break;
        case 197:
          offset = 23;
          break;
        case 198:
          offset = 64;
          break;
        case 199:
          offset = 139;
          break;
        case 200:
          offset = 4;
          break;
        case 201:
          offset = 235;
          break;
        case 202:
          offset = 71;
          break;
        case 203:
          offset = 116;
          break;
        case 204:
          offset = 134;
          break;
        case 205:
          offset = 163;
          break;
        case 206:
          offset = 79;
          break;
        case 207:
          offset = 217;
          break;
        case 208:
          offset = 113;
          break;
        case 209:
          offset = 140;
          break;
        case 210:
          offset = 78;
          break;
        case 211:
          offset = 40;
          break;
        case 212:
          offset = 141;
          break;
        case 213:
          offset = 180;
          break;
        case 214:
          offset = 124;
          break;
        case 215:
          offset = 161;
          break;
        case 216:
          offset = 190;
          break;
        case 217:
          offset = 178;
          break;
        case 218:
          offset = 206;
          break;
        case 219:
          offset = 209;
          break;
        case 220:
          offset = 37;
          break;
        case 221:
          offset = 105;
          break;
        case 222:
          offset = 73;
          break;
        case 223:
          offset = 70;
          break;
        case 224:
          offset = 211;
          break;
        case 225:
          offset = 93;
          break;
        case 226:
          offset = 109;
          break;
        case 227:
          offset = 227;
          break;
        case 228:
          offset = 67;
          break;
        case 229:
          offset = 238;
          break;
        case 230:
          offset = 143;
          break;
        case 231:
          offset = 184;
          break;
        case 232:
          offset = 243;
          break;
        case 233:
          offset = 72;
          break;
        case 234:
          offset = 246;
          break;
        case 235:
          offset = 115;
          break;
        case 236:
          offset = 13;
          break;
        case 237:
          offset = 150;
          break;
        case 238:
          offset = 85;
          break;
        case 239:
          offset = 135;
          break;
        case 240:
          offset = 249;
          break;
        case 241:
          offset = 41;
          break;
        case 242:
          offset = 53;
          break;
        case 243:
          offset = 111;
          break;
        case 244:
          offset = 10;
          break;
        case 245:
          offset = 157;
          break;
        case 246:
          offset = 250;
          break;
        case 247:
          offset = 182;
          break;
        case 248:
          offset = 224;
          break;
        case 249:
          offset = 1;
          break;
        case 250:
          offset = 49;
          break;
        case 251:
          offset = 229;
          break;
        case 252:
          offset = 45;
          break;
        case 253:
          offset = 19;
          break;
        case 254:
          offset = 57;
          break;
        default:
          offset = 24;
          break;
      }

      int mixed = mix ^ seed;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // even and odd positions use their own rolling key
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char) (chars[j] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
        } else {
          chars[j] = (char) (chars[j] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Throws a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
