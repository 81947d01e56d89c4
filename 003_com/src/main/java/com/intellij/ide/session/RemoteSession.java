package com.intellij.ide.session;

import com.intellij.ide.dialog.ConsentProvider;
import com.jetbrains.codeWithMe.model.MemberResolver;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RemoteSession {
  private static final Accessor<String> nameKey;

  private static final Accessor<String> valueKey;

  private static final Accessor<String> typeKey;

  private static final Accessor<Number> sizeKey;

  private static final Accessor<String> hostKey;

  private static final Accessor<String> pathKey;

  private static final Accessor<String> portKey;

  private static final Accessor<String> userKey;

  private static final Accessor<String> tokenKey;

  private final long timeoutMillis;

  private @NotNull final Map<String, String> metadata;

  private final String title;

  private final String url;

  private final String region;

  private final String channel;

  private final long ttlSeconds;

  private static final String[] encryptedStrings;

  private static final String[] decodedStrings;

  static {
    try {
      long key = 37199743234950L;
      String[] strings = new String[19];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\r';
      int position = -1;
      int xorKey = 15;
      boolean lastPart = false;
      // The data holds length-prefixed chunks, each masked with the part key and a 7-step rotation.
      while (true) {
        position++;
        char[] chars = data.substring(position, position + chunkLength).toCharArray();
        int index = 0;
        do {
          int rotation = switch (index % 7) {
            case 0 -> 51;
            case 1 -> 67;
            case 2 -> 108;
            case 3 -> 76;
            case 4 -> 6;
            case 5 -> 18;
            default -> 71;
          };
          chars[index] = (char)(chars[index] ^ (xorKey ^ rotation));
          index++;
        }
        while (index < chars.length);
        strings[count++] = new String(chars).intern();
        if ((position += chunkLength) < dataLength) {
          chunkLength = data.charAt(position);
          continue;
        }
        if (lastPart) {
          break;
        }
        lastPart = true;
        data = "";
        dataLength = "".length();
        chunkLength = '\u000e';
        position = -1;
        xorKey = 60;
      }
      encryptedStrings = strings;
      decodedStrings = new String[19];

      Object[] arguments = MemberResolver.packArgs(decodeString(-1031520900 - -(char)-31035, 1031520900 - (char)-20224, (int)key),
                                                 String.class);
      Method method = MemberResolver.methodOf(3619388770659151269L, key);
      nameKey = (Accessor)invoke(method, null, arguments);

      arguments = MemberResolver.packArgs(decodeString(-1031520900 - -(char)-31030, -1031520900 - -(char)-17807, (int)key),
                                        String.class);
      method = MemberResolver.methodOf(3619388770659151269L, key);
      valueKey = (Accessor)invoke(method, null, arguments);

      arguments = MemberResolver.packArgs(decodeString(-1031520900 - -(char)-31029, 1031520900 - (char)-27159, (int)key),
                                        String.class);
      method = MemberResolver.methodOf(3619388770659151269L, key);
      typeKey = (Accessor)invoke(method, null, arguments);

      arguments = MemberResolver.packArgs(decodeString(-1031520900 - -(char)-31032, -1031520900 - -(char)-29590, (int)key),
                                        Number.class);
      method = MemberResolver.methodOf(3619388770659151269L, key);
      sizeKey = (Accessor)invoke(method, null, arguments);

      arguments = MemberResolver.packArgs(decodeString(-1031520900 - -(char)-31031, -1031520900 - -(char)-26649, (int)key),
                                        String.class);
      method = MemberResolver.methodOf(3619388770659151269L, key);
      hostKey = (Accessor)invoke(method, null, arguments);

      arguments = MemberResolver.packArgs(decodeString(-1031520900 - -(char)-31026, -1031520900 - -(char)-25431, (int)key),
                                        String.class);
      method = MemberResolver.methodOf(3619388770659151269L, key);
      pathKey = (Accessor)invoke(method, null, arguments);

      arguments = MemberResolver.packArgs(decodeString(-1031520900 - -(char)-31025, 1031520900 - 26395, (int)key),
                                        String.class);
      method = MemberResolver.methodOf(3619388770659151269L, key);
      portKey = (Accessor)invoke(method, null, arguments);

      arguments = MemberResolver.packArgs(decodeString(-1031520900 - -(char)-31028, 1031520900 - (char)-32141, (int)key),
                                        String.class);
      method = MemberResolver.methodOf(3619388770659151269L, key);
      userKey = (Accessor)invoke(method, null, arguments);

      arguments = MemberResolver.packArgs(decodeString(-1031520900 - -(char)-31027, 1031520900 - (char)-31064, (int)key),
                                        String.class);
      method = MemberResolver.methodOf(3619388770659151269L, key);
      tokenKey = (Accessor)invoke(method, null, arguments);
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  RemoteSession(final long timeoutMillis, final int keyHigh, @Nullable final String proxy, @Nullable final String title,
                final String url, final char keyMiddle, final String region, final char keyLow, final String channel,
                final long ttlSeconds) {
    this(timeoutMillis,
         proxy == null ? Collections.emptyMap()
                       : Map.of(decodeString(-744608670 + -(char)-21269, -744608670 + -(char)-4338,
                                             (int)combineKey(keyHigh, keyMiddle, keyLow)), proxy),
         (int)((combineKey(keyHigh, keyMiddle, keyLow) ^ 0x20ffbc339ceeL) >>> 32),
         title, url,
         (char)(int)((combineKey(keyHigh, keyMiddle, keyLow) ^ 0x20ffbc339ceeL) << 32 >>> 48),
         region,
         (char)(int)((combineKey(keyHigh, keyMiddle, keyLow) ^ 0x20ffbc339ceeL) << 48 >>> 48),
         channel, ttlSeconds);
  }

  RemoteSession(@NotNull final long key,
                @NotNull final Map metadata) {
    this(0L, Map.copyOf(metadata),
         (int)((key ^ 0x590da25c9bfcL) >>> 32),
         null, null,
         (char)(int)((key ^ 0x590da25c9bfcL) << 32 >>> 48),
         null,
         (char)(int)((key ^ 0x590da25c9bfcL) << 48 >>> 48),
         null, 3600L);
  }

  private RemoteSession(final long timeoutMillis, @NotNull final Map metadata, @Nullable final int keyHigh,
                        @Nullable final String title, final String url, final char keyMiddle, final String region,
                        final char keyLow, final String channel, final long ttlSeconds) {
    long key = combineKey(keyHigh, keyMiddle, keyLow);

    this.timeoutMillis = Math.max(timeoutMillis, 0L);
    this.metadata = metadata;
    this.title = title;
    this.url = url;
    this.region = region;
    this.channel = channel;
    this.ttlSeconds = ttlSeconds;
  }

  public boolean isDefault(final long key) {
    try {
      String mode = Environment.mode();
      Object value = this;
      if (key >= 0L) {
        if (mode != null) {
          Object metadataValue = MemberResolver.fieldOf(-2234412848481092529L, key).get(value);
          Object[] arguments = MemberResolver.emptyArgs();
          Method method = MemberResolver.methodOf(-2142505135579804735L, key);
          boolean matched = (Boolean)invoke(method, metadataValue, arguments);
          if (matched) {
            return false;
          }
        }
        value = MemberResolver.fieldOf(-2234437734447753804L, key).get(value);
      }

      String current = (String)value;
      if (key > 0L && mode != null) {
        if (current != null) {
          return false;
        }
        current = (String)MemberResolver.fieldOf(-2234839838712057165L, key).get(this);
      }
      if (key >= 0L && mode != null) {
        if (current != null) {
          return false;
        }
        current = (String)MemberResolver.fieldOf(-2234884072181545560L, key).get(this);
      }
      if (key != 0L && mode != null) {
        if (current != null) {
          return false;
        }
        current = (String)MemberResolver.fieldOf(-2234688364821232471L, key).get(this);
      }
      return current == null;
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  public @NotNull Map getMetadata(final long key) {
    try {
      return (Map)MemberResolver.fieldOf(6869561610067215335L, key).get(this);
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  public String resolveValue(final long key) {
    try {
      Object metadataValue = MemberResolver.fieldOf(574090421600705349L, key).get(this);
      Object[] arguments = MemberResolver.packArgs(decodeString(333966360 + 1790, 333966360 - 14516, (int)key));
      Method method = MemberResolver.methodOf(393204207034515772L, key);
      return (String)invoke(method, metadataValue, arguments);
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  public @Nullable String getTitle(final long key) {
    try {
      return (String)MemberResolver.fieldOf(7619986666502216950L, key).get(this);
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  public String getRegion(final long key) {
    try {
      return (String)MemberResolver.fieldOf(2442158025989813163L, key).get(this);
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  public String getHost(final long key) {
    try {
      return (String)MemberResolver.fieldOf(-3013106374029479045L, key).get(this);
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  public String getPath(final int keyHigh, final char keyMiddle, final char keyLow) {
    try {
      return (String)MemberResolver.fieldOf(-6834268139598936718L, combineKey(keyHigh, keyMiddle, keyLow)).get(this);
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  public long getTimeoutMillis(final long key) {
    try {
      return MemberResolver.fieldOf(-5792242528523881040L, key).getLong(this);
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  public long remainingMillis(final int keyHigh, final char keyMiddle, final char keyLow) {
    try {
      long key = combineKey(keyHigh, keyMiddle, keyLow);
      TimeUnit unit = TimeUnit.NANOSECONDS;
      Object[] noArguments = MemberResolver.emptyArgs();
      Method clock = MemberResolver.methodOf(-3767028685755323731L, key);
      long now = (Long)invoke(clock, null, noArguments);
      Object[] arguments = MemberResolver.packArgs(now - MemberResolver.fieldOf(-3947299691070014884L, key).getLong(this));
      Method convert = MemberResolver.methodOf(-3766758941375048094L, key);
      return (Long)invoke(convert, unit, arguments);
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  public @Nullable ConsentProvider getParent(final long key) {
    try {
      Object[] arguments = MemberResolver.packArgs(MemberResolver.fieldOf(8046440690000780003L, key).get(this),
                                                 key ^ 0x15ef1494c1adL);
      Method method = MemberResolver.methodOf(8036273733565506299L, key);
      return (ConsentProvider)invoke(method, null, arguments);
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  public static @Nullable ConsentProvider parse(final String token, final long key) {
    long payloadKey = key ^ 0x441d2b2b5fbfL;
    long claimKey = key ^ 0x1b3dd0b485a0L;
    try {
      if (token == null) {
        return null;
      }
      String[] parts = token.split(decodeString(-946849680 + -(char)-8821, -946980750 - -(char)-10892, (int)key));
      if (parts.length != 3) {
        return null;
      }

      Object[] arguments = MemberResolver.emptyArgs();
      Method method = MemberResolver.methodOf(-6012028900161466509L, key);
      Object decoder = invoke(method, null, arguments);

      arguments = MemberResolver.packArgs(parts[1].getBytes(StandardCharsets.UTF_8));
      method = MemberResolver.methodOf(-6012265969942335951L, key);
      byte[] decoded = (byte[])invoke(method, decoder, arguments);

      arguments = MemberResolver.packArgs(payloadKey, new String(decoded, StandardCharsets.UTF_8));
      method = MemberResolver.methodOf(-6012131283121843863L, key);
      Payload payload = (Payload)invoke(method, null, arguments);

      arguments = MemberResolver.packArgs(claimKey, MemberResolver.fieldOf(-5908689804594361938L, key).get(null));
      method = MemberResolver.methodOf(-6010297950624327938L, key);
      String firstClaim = (String)invoke(method, payload, arguments);

      Object secondValue = firstClaim;
      if (key > 0L) {
        if (secondValue == null) {
          return null;
        }
        arguments = MemberResolver.packArgs(claimKey, MemberResolver.fieldOf(-5908509304231751954L, key).get(null));
        method = MemberResolver.methodOf(-6010297950624327938L, key);
        secondValue = invoke(method, payload, arguments);
      }
      String secondClaim = (String)secondValue;

      arguments = MemberResolver.packArgs(claimKey, MemberResolver.fieldOf(-5908532526653530979L, key).get(null));
      method = MemberResolver.methodOf(-6010297950624327938L, key);
      String thirdClaim = (String)invoke(method, payload, arguments);

      arguments = MemberResolver.packArgs(claimKey, MemberResolver.fieldOf(-5906679653412911793L, key).get(null));
      method = MemberResolver.methodOf(-6010297950624327938L, key);
      String fourthClaim = (String)invoke(method, payload, arguments);

      arguments = MemberResolver.packArgs(claimKey, MemberResolver.fieldOf(-5906711471156817337L, key).get(null));
      method = MemberResolver.methodOf(-6010297950624327938L, key);
      String fifthClaim = (String)invoke(method, payload, arguments);

      return new Credentials(firstClaim, token, thirdClaim, fourthClaim, secondClaim, fifthClaim);
    }
    catch (Throwable e) {
      return null;
    }
  }

  public RemoteSession withOverrides(final String location, final long key, final String timeout, final Number charset) {
    try {
      long resolveKey = key ^ 0x267aad5f5f33L;
      long packedKey = key ^ 0x18b56d25d353L;
      int keyHigh = (int)(packedKey >>> 32);
      int keyMiddle = (int)(packedKey << 32 >>> 48);
      int keyLow = (int)(packedKey << 48 >>> 48);

      long created;
      if (location != null) {
        Object[] noArguments = MemberResolver.emptyArgs();
        Method clock = MemberResolver.methodOf(6505048859798829907L, key);
        created = (Long)invoke(clock, null, noArguments);
      }
      else {
        created = MemberResolver.fieldOf(6396835502208953250L, key).getLong(this);
      }

      String newProxy;
      if (location != null) {
        newProxy = location;
      }
      else {
        Object[] arguments = MemberResolver.packArgs(resolveKey);
        Method resolve = MemberResolver.methodOf(6510705643207949493L, key);
        newProxy = (String)invoke(resolve, this, arguments);
      }
      String newTitle = (String)MemberResolver.fieldOf(6396476697425603981L, key).get(this);
      String newUrl = timeout != null ? timeout : (String)MemberResolver.fieldOf(6396578302629481098L, key).get(this);
      String newRegion = (String)MemberResolver.fieldOf(6396641804135857553L, key).get(this);
      String newChannel = (String)MemberResolver.fieldOf(6396727577515359376L, key).get(this);
      long newTtl = charset != null ? charset.longValue()
                                    : MemberResolver.fieldOf(6396785138968724200L, key).getLong(this);
      return new RemoteSession(created, keyHigh, newProxy, newTitle, newUrl, (char)keyMiddle, newRegion, (char)keyLow,
                               newChannel, newTtl);
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  public static RemoteSession derive(RemoteSession session, final String token, final long key) {
    try {
      long payloadKey = key ^ 0x7d5acf80c537L;
      long claimKey = key ^ 0x227a341f1f28L;
      long overrideKey = key ^ 0x462e9d9c6c4bL;

      Object[] arguments = MemberResolver.packArgs(payloadKey, token);
      Method method = MemberResolver.methodOf(3898049321318861793L, key);
      Payload payload = (Payload)invoke(method, null, arguments);

      arguments = MemberResolver.packArgs(claimKey, MemberResolver.fieldOf(3786689106648001431L, key).get(null));
      method = MemberResolver.methodOf(3899862862741163126L, key);
      String proxy = (String)invoke(method, payload, arguments);

      arguments = MemberResolver.packArgs(claimKey, MemberResolver.fieldOf(3786935901303945545L, key).get(null));
      method = MemberResolver.methodOf(3899862862741163126L, key);
      String url = (String)invoke(method, payload, arguments);

      arguments = MemberResolver.packArgs(claimKey, MemberResolver.fieldOf(3786825600154637650L, key).get(null));
      method = MemberResolver.methodOf(3899862862741163126L, key);
      Object ttl = invoke(method, payload, arguments);

      arguments = MemberResolver.packArgs(proxy, overrideKey, url, (Number)ttl);
      method = MemberResolver.methodOf(3786499277717041976L, key);
      return (RemoteSession)invoke(method, session, arguments);
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  public static RemoteSession of(final long key, final String token, final String region, final String channel) {
    try {
      long payloadKey = key ^ 0x383ba171d835L;
      long claimKey = key ^ 0x671b5aee022aL;
      long packedKey = key ^ 0x1bfa9e48a21aL;
      int keyHigh = (int)(packedKey >>> 32);
      int keyMiddle = (int)(packedKey << 32 >>> 48);
      int keyLow = (int)(packedKey << 48 >>> 48);

      Object[] noArguments = MemberResolver.emptyArgs();
      Method clock = MemberResolver.methodOf(3102857234006346266L, key);
      long created = (Long)invoke(clock, null, noArguments);
      String mode = Environment.mode();

      Object[] arguments = MemberResolver.packArgs(payloadKey, token);
      Method method = MemberResolver.methodOf(3106043748075230947L, key);
      Payload payload = (Payload)invoke(method, null, arguments);

      arguments = MemberResolver.packArgs(claimKey, MemberResolver.fieldOf(2994683536812373653L, key).get(null));
      method = MemberResolver.methodOf(3106742659442397556L, key);
      String proxy = (String)invoke(method, payload, arguments);

      String url = proxy;
      if (mode != null) {
        if (url == null) {
          return null;
        }
        arguments = MemberResolver.packArgs(claimKey, MemberResolver.fieldOf(2994791781332427851L, key).get(null));
        method = MemberResolver.methodOf(3106742659442397556L, key);
        url = (String)invoke(method, payload, arguments);
      }

      Object ttlValue = url;
      if (mode != null) {
        if (ttlValue == null) {
          return null;
        }
        arguments = MemberResolver.packArgs(claimKey, MemberResolver.fieldOf(2994828539790067792L, key).get(null));
        method = MemberResolver.methodOf(3106742659442397556L, key);
        ttlValue = invoke(method, payload, arguments);
      }
      Number ttl = (Number)ttlValue;

      arguments = MemberResolver.packArgs(claimKey, MemberResolver.fieldOf(2994470701545723366L, key).get(null));
      method = MemberResolver.methodOf(3106742659442397556L, key);
      String title = (String)invoke(method, payload, arguments);
      long ttlSeconds = ttl != null ? ttl.longValue() : 3600L;

      return new RemoteSession(created, keyHigh, proxy, title, url, (char)keyMiddle, region, (char)keyLow, channel,
                               ttlSeconds);
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  @Override
  public String toString() {
    try {
      long key = 40324437542196L;
      Object[] arguments = MemberResolver.packArgs(key ^ 0x26b22fde81e7L);
      Method method = MemberResolver.methodOf(-8894982543723748767L, key);
      String value = (String)invoke(method, this, arguments);
      return value + "" + (String)MemberResolver.fieldOf(-8786283857690479783L, key).get(this) + ""
             + (String)MemberResolver.fieldOf(-8786181080027605922L, key).get(this) + ""
             + (String)MemberResolver.fieldOf(-8786119227805293755L, key).get(this) + ""
             + (String)MemberResolver.fieldOf(-8786033454425923004L, key).get(this) + ""
             + MemberResolver.fieldOf(-8785974243637896132L, key).getLong(this);
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  @Override
  public boolean equals(final Object o) {
    try {
      long key = 16924016729696L;
      String mode = Environment.mode();
      Object candidate = this;
      if (mode != null) {
        if (candidate == o) {
          return true;
        }
        candidate = o;
      }
      if (candidate == null) {
        return false;
      }

      Object compared = getClass();
      if (mode != null) {
        if (compared != o.getClass()) {
          return false;
        }
        compared = o;
      }
      var other = (RemoteSession)compared;

      long first = MemberResolver.fieldOf(6721016823799383912L, key).getLong(this);
      long second = MemberResolver.fieldOf(6721016823799383912L, key).getLong(other);
      int result = first < second ? -1 : first == second ? 0 : 1;
      if (mode == null) {
        return (result & 1) != 0;
      }
      if (result != 0) {
        return false;
      }

      result = ((Map)MemberResolver.fieldOf(6720665082259276278L, key).get(this))
                 .equals((Map)MemberResolver.fieldOf(6720665082259276278L, key).get(other)) ? 1 : 0;
      if (result == 0) {
        return false;
      }

      Object[] arguments = MemberResolver.packArgs(MemberResolver.fieldOf(6720763359045347341L, key).get(this),
                                                 MemberResolver.fieldOf(6720763359045347341L, key).get(other));
      Method method = MemberResolver.methodOf(6910119050194287890L, key);
      result = ((Boolean)invoke(method, null, arguments)) ? 1 : 0;
      if (result == 0) {
        return false;
      }

      arguments = MemberResolver.packArgs(MemberResolver.fieldOf(6720809987661467402L, key).get(this),
                                        MemberResolver.fieldOf(6720809987661467402L, key).get(other));
      method = MemberResolver.methodOf(6910119050194287890L, key);
      result = ((Boolean)invoke(method, null, arguments)) ? 1 : 0;
      if (result == 0) {
        return false;
      }

      arguments = MemberResolver.packArgs(MemberResolver.fieldOf(6720853697681192977L, key).get(this),
                                        MemberResolver.fieldOf(6720853697681192977L, key).get(other));
      method = MemberResolver.methodOf(6910119050194287890L, key);
      result = ((Boolean)invoke(method, null, arguments)) ? 1 : 0;
      if (result == 0) {
        return false;
      }

      arguments = MemberResolver.packArgs(MemberResolver.fieldOf(6720943869249812752L, key).get(this),
                                        MemberResolver.fieldOf(6720943869249812752L, key).get(other));
      method = MemberResolver.methodOf(6910119050194287890L, key);
      result = ((Boolean)invoke(method, null, arguments)) ? 1 : 0;
      return result != 0;
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  @Override
  public int hashCode() {
    try {
      long key = 37020415022705L;
      Object[] arguments = MemberResolver.packArgs(new Object[]{});
      Method method = MemberResolver.methodOf(-3074030959767691568L, key);
      return (Integer)invoke(method, null, arguments);
    }
    catch (Throwable e) {
      throw makeUnchecked(e);
    }
  }

  private static long combineKey(final int high, final char middle, final char low) {
    return (long)high << 32 | (long)middle << 48 >>> 32 | (long)low << 48 >>> 48;
  }

  // Calls the method and rethrows what the called method itself threw.
  private static Object invoke(final Method method, final Object target, final Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decodes the masked string selected by the index and caches the result.
  private static String decodeString(final int index, final int mask, final int key) {
    int slot = (index ^ key ^ 0xfffff7c4) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int seed = switch (chars[0] & 0xff) {
        case 0 -> 248;
        case 1 -> 32;
        case 2 -> 112;
        case 3 -> 69;
        case 4 -> 178;
        case 5 -> 125;
        case 6 -> 253;
        case 7 -> 49;
        case 8 -> 245;
        case 9 -> 226;
        case 10 -> 60;
        case 11 -> 144;
        case 12 -> 155;
        case 13 -> 138;
        case 14 -> 72;
        case 15 -> 161;
        case 16 -> 27;
        case 17 -> 45;
        case 18 -> 223;
        case 19 -> 111;
        case 20 -> 51;
        case 21 -> 116;
        case 22 -> 55;
        case 23 -> 238;
        case 24 -> 212;
        case 25 -> 133;
        case 26 -> 14;
        case 27 -> 80;
        case 28 -> 251;
        case 29 -> 156;
        case 30 -> 102;
        case 31 -> 43;
        case 32 -> 16;
        case 33 -> 105;
        case 34 -> 221;
        case 35 -> 10;
        case 36 -> 199;
        case 37 -> 108;
        case 38 -> 129;
        case 39 -> 113;
        case 40 -> 194;
        case 41 -> 208;
        case 42 -> 181;
        case 43 -> 74;
        case 44 -> 137;
        case 45 -> 31;
        case 46 -> 106;
        case 47 -> 152;
        case 48 -> 92;
        case 49 -> 44;
        case 50 -> 25;
        case 51 -> 11;
        case 52 -> 13;
        case 53 -> 118;
        case 54 -> 17;
        case 55 -> 249;
        case 56 -> 96;
        case 57 -> 24;
        case 58 -> 107;
        case 59 -> 0;
        case 60 -> 174;
        case 61 -> 215;
        case 62 -> 219;
        case 63 -> 162;
        case 64 -> 131;
        case 65 -> 239;
        case 66 -> 83;
        case 67 -> 229;
        case 68 -> 48;
        case 69 -> 79;
        case 70 -> 218;
        case 71 -> 203;
        case 72 -> 225;
        case 73 -> 9;
        case 74 -> 166;
        case 75 -> 183;
        case 76 -> 12;
        case 77 -> 123;
        case 78 -> 128;
        case 79 -> 185;
        case 80 -> 132;
        case 81 -> 42;
        case 82 -> 207;
        case 83 -> 236;
        case 84 -> 171;
        case 85 -> 23;
        case 86 -> 241;
        case 87 -> 93;
        case 88 -> 39;
        case 89 -> 121;
        case 90 -> 136;
        case 91 -> 86;
        case 92 -> 58;
        case 93 -> 191;
        case 94 -> 90;
        case 95 -> 213;
        case 96 -> 76;
        case 97 -> 110;
        case 98 -> 206;
        case 99 -> 252;
        case 100 -> 98;
        case 101 -> 77;
        case 102 -> 227;
        case 103 -> 101;
        case 104 -> 47;
        case 105 -> 254;
        case 106 -> 159;
        case 107 -> 117;
        case 108 -> 154;
        case 109 -> 104;
        case 110 -> 36;
        case 111 -> 255;
        case 112 -> 130;
        case 113 -> 88;
        case 114 -> 3;
        case 115 -> 145;
        case 116 -> 37;
        case 117 -> 146;
        case 118 -> 119;
        case 119 -> 234;
        case 120 -> 4;
        case 121 -> 214;
        case 122 -> 135;
        case 123 -> 64;
        case 124 -> 57;
        case 125 -> 18;
        case 126 -> 140;
        case 127 -> 198;
        case 128 -> 33;
        case 129 -> 235;
        case 130 -> 197;
        case 131 -> 165;
        case 132 -> 126;
        case 133 -> 141;
        case 134 -> 89;
        case 135 -> 240;
        case 136 -> 124;
        case 137 -> 53;
        case 138 -> 100;
        case 139 -> 176;
        case 140 -> 114;
        case 141 -> 242;
        case 142 -> 173;
        case 143 -> 38;
        case 144 -> 22;
        case 145 -> 172;
        case 146 -> 250;
        case 147 -> 237;
        case 148 -> 142;
        case 149 -> 6;
        case 150 -> 122;
        case 151 -> 65;
        case 152 -> 1;
        case 153 -> 233;
        case 154 -> 127;
        case 155 -> 56;
        case 156 -> 41;
        case 157 -> 158;
        case 158 -> 66;
        case 159 -> 61;
        case 160 -> 189;
        case 161 -> 244;
        case 162 -> 139;
        case 163 -> 52;
        case 164 -> 170;
        case 165 -> 186;
        case 166 -> 160;
        case 167 -> 34;
        case 168 -> 192;
        case 169 -> 28;
        case 170 -> 210;
        case 171 -> 120;
        case 172 -> 5;
        case 173 -> 190;
        case 174 -> 151;
        case 175 -> 103;
        case 176 -> 182;
        case 177 -> 231;
        case 178 -> 91;
        case 179 -> 200;
        case 180 -> 62;
        case 181 -> 71;
        case 182 -> 209;
        case 183 -> 193;
        case 184 -> 97;
        case 185 -> 85;
        case 186 -> 216;
        case 187 -> 243;
        case 188 -> 222;
        case 189 -> 147;
        case 190 -> 220;
        case 191 -> 134;
        case 192 -> 179;
        case 193 -> 2;
        case 194 -> 40;
        case 195 -> 81;
        case 196 -> 202;
        case 197 -> 30;
        case 198 -> 217;
        case 199 -> 109;
        case 200 -> 99;
        case 201 -> 115;
        case 202 -> 84;
        case 203 -> 184;
        case 204 -> 75;
        case 205 -> 175;
        case 206 -> 29;
        case 207 -> 63;
        case 208 -> 211;
        case 209 -> 204;
        case 210 -> 196;
        case 211 -> 15;
        case 212 -> 163;
        case 213 -> 168;
        case 214 -> 82;
        case 215 -> 7;
        case 216 -> 50;
        case 217 -> 164;
        case 218 -> 20;
        case 219 -> 187;
        case 220 -> 67;
        case 221 -> 247;
        case 222 -> 59;
        case 223 -> 180;
        case 224 -> 177;
        case 225 -> 94;
        case 226 -> 232;
        case 227 -> 19;
        case 228 -> 195;
        case 229 -> 87;
        case 230 -> 68;
        case 231 -> 228;
        case 232 -> 46;
        case 233 -> 153;
        case 234 -> 188;
        case 235 -> 70;
        case 236 -> 35;
        case 237 -> 224;
        case 238 -> 8;
        case 239 -> 169;
        case 240 -> 78;
        case 241 -> 246;
        case 242 -> 149;
        case 243 -> 157;
        case 244 -> 167;
        case 245 -> 201;
        case 246 -> 205;
        case 247 -> 143;
        case 248 -> 230;
        case 249 -> 148;
        case 250 -> 21;
        case 251 -> 150;
        case 252 -> 73;
        case 253 -> 54;
        case 254 -> 26;
        default -> 95;
      };

      int mixed = mask ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <V extends Throwable> RuntimeException makeUnchecked(final Throwable e) throws V {
    throw (V)e;
  }
}
