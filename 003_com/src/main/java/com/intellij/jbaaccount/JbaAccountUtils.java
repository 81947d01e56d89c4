/*
 * Builds account, license and service-configuration values for JBAccountInfoService out of opaque
 * consent, session, asset and config objects. Nearly every value is read by resolving a Method
 * through MemberResolver.methodOf from a fixed long constant plus a runtime key, then invoking it
 * reflectively with arguments derived from that key by XOR with per-call constants. A key is
 * passed either whole as a long or split into an int and two chars that are repacked with shifts.
 * The static apiToken field, which the static initializer resets to null, steers many branches:
 * with no token, further classification queries run. Text is kept in an encoded table filled at
 * class load and decoded lazily by decodeString. Reflection failures are unwrapped and rethrown
 * unchecked through sneakyThrow.
 */
package com.intellij.jbaaccount;

import com.intellij.ide.coroutines.ClientSession3;
import com.intellij.ide.dialog.ConsentProvider;
import com.intellij.ide.session.Accessor;
import com.intellij.ide.session.DirectoryMatcher;
import com.intellij.ide.session.license.LicenseSource;
import com.intellij.ide.session.LicensedAsset;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.MemberResolver;
import com.jetbrains.crypto.ConfigEntry;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * All members are static; the only mutable state is apiToken and the decodedStrings cache.
 */
public final class JbaAccountUtils {
  /**
   * Returns account data read from consent, or null when both the token and consent are null, or
   * when the first resolved accessor yields a null id. Each of the four fields comes from its own
   * resolved method invoked on consent.
   */
  @Nullable
  public static JBAccountInfoService.JBAData fetchJbaData(int keyHigh, char keyMid, @Nullable ConsentProvider consent, char keyLow) {
    try {
      // Rebuilds the 64-bit key. keyHigh fills bits 32–63, keyMid lands in bits 16–31 and keyLow
      // in bits 0–15; the <<48 then >>> pairs keep only 16 bits of each char. Example: keyHigh=1,
      // keyMid=2, keyLow=3 gives 0x0000000100020003.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      String loginId = getApiToken();
      if (loginId == null && consent == null) {
        return null;
      }

      // Target methods are resolved from numeric keys at runtime.
      Object[] objArray = MemberResolver.emptyArgs();
      Method method = MemberResolver.methodOf(-2399314149524546837L, key);
      // A null id ends the lookup early, so the other three accessors are never invoked.
      String id = (String) method.invoke(consent, objArray);
      if (id == null) {
        return null;
      }

      // Splits key^constant back into an int (bits 32–63) and two chars (bits 16–31 and 0–15), the
      // reverse of the packing above. Example: packed 0x0000000100020003 yields 1, 2 and 3.
      long packed = key ^ 0x4c1783b567f1L;
      Object[] objArray2 = MemberResolver.packArgs((int) (packed >>> 32), (char) (packed << 32 >>> 48), (char) (packed << 48 >>> 48));
      String loginName = (String)
              MemberResolver.methodOf(-2403710043909418485L, key)
                      .invoke(consent, objArray2);
      packed = key ^ 0x517aba93d625L;
      Object[] objArray3 = MemberResolver.packArgs((int) (packed >>> 32), (char) (packed << 32 >>> 48), (char) (packed << 48 >>> 48));
      String email = (String)
              MemberResolver.methodOf(-2467615037938285866L, key)
                      .invoke(consent, objArray3);
      // Here the XORed key goes as one long argument instead of being split, so this resolved
      // method takes a different parameter shape from the two before it.
      Object[] objArray4 = MemberResolver.packArgs(key ^ 0xb21e7184135L);
      String displayName = (String) MemberResolver.methodOf(-2440557968454113070L, key)
              .invoke(consent, objArray4);
      // Fields go into JBAData in the order they were read: id, loginName, email, displayName.
      return new JBAccountInfoService.JBAData(id, loginName, email, displayName);
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * A negative key makes session itself serve as the asset list; otherwise a resolved no-argument
   * method on session supplies it. Each asset is then converted by a resolved static method, and
   * the result keeps the list order.
   */
  @NotNull
  public static JBAccountInfoService.LicenseListResult.LicenseList fetchLicenseList(@NotNull LicenseSource session, long key) {
    try {
      Object obj = session;
      if (key >= 0L) {
        Object[] objArray2 = MemberResolver.emptyArgs();
        Method method = MemberResolver.methodOf(7373614322798688997L, key);
        obj = method.invoke(session, objArray2);
      }

      // Unchecked cast: whatever obj holds must be a List of LicensedAsset, or the cast fails here
      // with ClassCastException.
      List<JBAccountInfoService.JbaLicense> licenses = ContainerUtil.map((List<? extends LicensedAsset>) obj, (LicensedAsset asset) -> {
        try {
          // The lambda uses its own fixed key rather than the caller's, so the per-asset target
          // resolves the same way for every call.
          long lambdaKey = 139812611981797L;
          // The static target receives the XORed fixed key first and the asset second.
          Object[] objArray3 = MemberResolver.packArgs(lambdaKey ^ 0x6a551839ec53L, asset);
          Method method = MemberResolver.methodOf(-8799444752831699097L, lambdaKey);
          return (JBAccountInfoService.JbaLicense) method.invoke(null, objArray3);
        } catch (InvocationTargetException e) {
          throw sneakyThrow(e.getTargetException());
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      return new JBAccountInfoService.LicenseListResult.LicenseList(licenses);
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Assembles one license from seven values. licenseId, productCode, licensee and the date come
   * from instance methods on asset; kind, type and pack come from static methods that receive the
   * asset along with key-derived arguments, each in its own order.
   */
  @NotNull
  public static JBAccountInfoService.JbaLicense createJbaLicense(long key, @NotNull LicensedAsset asset) {
    try {
      String token = getApiToken();
      Object[] objArray5 = MemberResolver.packArgs(key ^ 0x36054eaca3c8L);
      String licenseId = (String) MemberResolver.methodOf(7798732711048716242L, key)
              .invoke(asset, objArray5);
      Object[] objArray4 = MemberResolver.packArgs(key ^ 0x4833821f8530L);
      String productCode = (String) MemberResolver.methodOf(8048736924403211051L, key)
              .invoke(asset, objArray4);
      long packed = key ^ 0x220363fd4f42L;
      // The asset comes first here, last in the type call and first again with a whole long in the
      // pack call; each argument list has to match the shape its resolved target expects.
      Object[] objArray3 = MemberResolver.packArgs(asset, (int) (packed >>> 32), (char) (packed << 32 >>> 48), (char) (packed << 48 >>> 48));
      JBAccountInfoService.LicenseKind kind = (JBAccountInfoService.LicenseKind) MemberResolver.methodOf(7616166701358217185L, key)
              .invoke(null, objArray3);
      packed = key ^ 0x6f9eee821548L;
      Object[] objArray2 = MemberResolver.packArgs((int) (packed >>> 32), (char) (packed << 32 >>> 48), (char) (packed << 48 >>> 48), asset);
      JBAccountInfoService.LicenseeType type = (JBAccountInfoService.LicenseeType) MemberResolver.methodOf(7616237835768499676L, key)
              .invoke(null, objArray2);
      Object[] objArray = MemberResolver.packArgs(asset, key ^ 0x228caefb2055L);
      JBAccountInfoService.LicensePack pack = (JBAccountInfoService.LicensePack) MemberResolver.methodOf(7616312566421088844L, key)
              .invoke(null, objArray);
      Object[] objArray8 = MemberResolver.packArgs(key ^ 0x6c1cc3ede0d9L);
      String licensee = (String) MemberResolver.methodOf(7842505735053332712L, key)
              .invoke(asset, objArray8);
      packed = key ^ 0x382ea56e746fL;
      Object[] objArray7 = MemberResolver.packArgs((int) (packed >>> 32), (char) (packed << 32 >>> 48), (char) (packed << 48 >>> 48));
      Date date = (Date) MemberResolver.methodOf(7847991603226569566L, key)
              .invoke(asset, objArray7);
      // Instant.MAX is chosen only when there is no token and no date; in every other case the
      // date is converted. Example: token null and date null give Instant.MAX.
      Instant valid = token == null && date == null ? Instant.MAX : date.toInstant();
      JBAccountInfoService.JbaLicense license = new JBAccountInfoService.JbaLicense(licenseId, productCode, kind, type, pack, licensee, valid);
      // Only with a positive key and a token set is processSessions called, and it receives a new
      // four-slot array whose entries are all null.
      if (key > 0L && token != null) {
        ClientSession3.processSessions(new ClientSession3[4]);
      }

      return license;
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Chooses a pack through up to three boolean queries on asset, tested in the priority
   * ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, then NONE. matches is reused: a later query runs only
   * under its guard, and otherwise the earlier answer carries forward. Example: token null, key 5,
   * first query false and second true give DOTULTIMATE.
   */
  @NotNull
  private static JBAccountInfoService.LicensePack getLicensePack(@NotNull LicensedAsset asset, long key) {
    try {
      String token = getApiToken();
      Object[] objArray6 = MemberResolver.packArgs(key ^ 0x6c00c8e5c471L);
      boolean matches = (Boolean) MemberResolver.methodOf(5324981903478845698L, key)
              .invoke(asset, objArray6);
      JBAccountInfoService.LicensePack pack;
      if (token == null && key > 0L && matches) {
        pack = JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
      } else {
        // The second query runs only with no token and a positive key; otherwise matches keeps the
        // first query's answer.
        if (token == null && key > 0L) {
          Object[] objArray5 = MemberResolver.packArgs(key ^ 0x700fcb9771f4L);
          matches = (Boolean) MemberResolver.methodOf(5325056244940385724L, key)
                  .invoke(asset, objArray5);
        }
        // With no token and key ≤ 0, matches still holds the first answer, so a true first query
        // yields DOTULTIMATE here.
        if (token == null && matches) {
          pack = JBAccountInfoService.LicensePack.DOTULTIMATE;
        } else {
          // The third query runs whenever there is no token, no matter what the key is.
          if (token == null) {
            Object[] objArray4 = MemberResolver.packArgs(key ^ 0x6e37addddd25L);
            matches = (Boolean) MemberResolver.methodOf(5325107731977239309L, key)
                    .invoke(asset, objArray4);
          }
          // With a token set, no query after the first runs, so STUDENT needs key ≤ 0 and a true
          // first answer; with no token, the third answer alone decides.
          if (matches && (key <= 0L || token == null)) {
            pack = JBAccountInfoService.LicensePack.STUDENT;
          } else {
            pack = JBAccountInfoService.LicensePack.NONE;
          }
        }
      }

      return pack;
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Classifies the licensee through a cascade of up to five boolean queries on asset. The outcomes
   * are COMPANY, INDIVIDUAL (reached by two routes), STUDENT, CLASSROOM and UNKNOWN. Guards test
   * the sign of keyHigh, which equals the sign of the rebuilt key.
   */
  @NotNull
  private static JBAccountInfoService.LicenseeType getLicenseeType(int keyHigh, char keyMid, char keyLow, @NotNull LicensedAsset asset) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      String token = getApiToken();
      Object[] objArray5 = MemberResolver.packArgs(key ^ 0x2a17401a1a64L);
      boolean matches = (Boolean) MemberResolver.methodOf(9005971686739229315L, key)
              .invoke(asset, objArray5);
      JBAccountInfoService.LicenseeType type;
      // COMPANY needs no token, keyHigh > 0 and a true first query.
      if (token == null && keyHigh > 0 && matches) {
        type = JBAccountInfoService.LicenseeType.COMPANY;
      } else {
        // The second query replaces matches only under the same guards that allow COMPANY.
        if (token == null && keyHigh > 0) {
          long packed = key ^ 0x35fcfbbc8487L;
          Object[] objArray4 = MemberResolver.packArgs((int) (packed >>> 32), (char) (packed << 32 >>> 48), (char) (packed << 48 >>> 48));
          matches = (Boolean) MemberResolver.methodOf(9005030742078653962L, key)
                  .invoke(asset, objArray4);
        }
        if (token == null && matches) {
          type = JBAccountInfoService.LicenseeType.INDIVIDUAL;
        } else {
          // The third query runs whenever there is no token; this holds even when keyHigh is
          // negative, where the following INDIVIDUAL test cannot pass.
          if (token == null) {
            long packed = key ^ 0x7d685123ecd1L;
            Object[] objArray3 = MemberResolver.packArgs((int) (packed >>> 32), (char) (packed << 32 >>> 48), (char) (packed << 48 >>> 48));
            matches = (Boolean) MemberResolver.methodOf(9004961464366021698L, key)
                    .invoke(asset, objArray3);
          }
          // Example: token null and keyHigh 0 skip the COMPANY test. A true first query gives
          // INDIVIDUAL at the earlier check; otherwise a true third query gives INDIVIDUAL here.
          if (token == null && keyHigh >= 0 && matches) {
            type = JBAccountInfoService.LicenseeType.INDIVIDUAL;
          } else {
            // The fourth query needs no token and keyHigh ≥ 0; otherwise matches keeps the third
            // answer for the STUDENT test.
            if (token == null && keyHigh >= 0) {
              Object[] objArray2 = MemberResolver.packArgs(key ^ 0x7eff7b6016bcL);
              matches = (Boolean) MemberResolver.methodOf(9005223136298712123L, key)
                      .invoke(asset, objArray2);
            }
            if (token == null && matches) {
              type = JBAccountInfoService.LicenseeType.STUDENT;
            } else {
              // The fifth query runs whenever there is no token.
              if (token == null) {
                long packed = key ^ 0x4f7973beb629L;
                Object[] objArray = MemberResolver.packArgs((int) (packed >>> 32), (char) (packed << 32 >>> 48), (char) (packed << 48 >>> 48));
                matches = (Boolean) MemberResolver.methodOf(9005095528724671191L, key)
                        .invoke(asset, objArray);
              }
              // With a token set, only the first query has run, so CLASSROOM needs that answer
              // true and keyHigh ≤ 0; every other path ends in UNKNOWN.
              if (matches && (keyHigh <= 0 || token == null)) {
                type = JBAccountInfoService.LicenseeType.CLASSROOM;
              } else {
                type = JBAccountInfoService.LicenseeType.UNKNOWN;
              }
            }
          }
        }
      }

      return type;
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Derives a text value kc from the asset and tests it against prefixes decoded from the string
   * table, giving TRIAL, FREE or STANDARD.
   */
  @NotNull
  private static JBAccountInfoService.LicenseKind getLicenseKind(@NotNull LicensedAsset asset, int keyHigh, char keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      String token = getApiToken();
      String kc;
      // kc is produced in two steps: a resolved method on the matcher returns an object, and a
      // second resolved method on that object, called with a new Accessor between the int and the
      // two chars, gives the value.
      if (token != null || asset instanceof DirectoryMatcher) {
        DirectoryMatcher matcher = (DirectoryMatcher) asset;
        Object[] objArray4 = MemberResolver.packArgs(key ^ 0x4b740a64cac7L);
        Object acc = MemberResolver.methodOf(2570155500313757903L, key)
                .invoke(matcher, objArray4);
        long packed = key ^ 0x36f287a269e2L;
        Object[] objArray3 = MemberResolver.packArgs((int) (packed >>> 32), new Accessor(),
                (char) (packed << 32 >>> 48), (char) (packed << 48 >>> 48));
        // String.valueOf turns a null result into the text "null" rather than throwing.
        kc = String.valueOf(MemberResolver.methodOf(2570255671611091430L, key)
                        .invoke(acc, objArray3));
      } else {
        // kc is left empty when there is no token and the asset is not a DirectoryMatcher.
        kc = "";
      }

      boolean matches = kc.startsWith(decodeString(-757715670 - -17069, 757715670 - 13744, (int) key));
      // The TRIAL prefix and the second prefix are tested only with keyHigh > 0 and no token. In
      // every other case, the first prefix test decides between FREE and STANDARD. Example: with a
      // token set, kc starting with the first prefix gives FREE.
      if (keyHigh > 0 && token == null) {
        if (matches) {
          return JBAccountInfoService.LicenseKind.TRIAL;
        }
        matches = kc.startsWith(decodeString(-757715670 - -17068, -757715670 - -4783, (int) key));
      }

      if (matches) {
        return JBAccountInfoService.LicenseKind.FREE;
      }

      return JBAccountInfoService.LicenseKind.STANDARD;
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads the account URL, auth URL and client id from three static resolved methods. A fourth
   * call returns an object whose resolved method lists ConfigEntry values, and each entry is
   * mapped to an OAuth provider in order. An IOException thrown by any target reaches the caller
   * unchanged through sneakyThrow, which fits the declared throws clause.
   */
  @NotNull
  public static JBAccountInfoService.JbaServiceConfiguration fetchServiceConfiguration(long key) throws IOException {
    try {
      Object[] objArray = MemberResolver.packArgs(key ^ 0x2cb1aa4a1b3bL);
      String accountUrl = (String)
              MemberResolver.methodOf(-854491274424622640L, key)
                      .invoke(null, objArray);
      long packed = key ^ 0x21eb6a2bad8dL;
      Object[] objArray2 = MemberResolver.packArgs((int) (packed >>> 32), (char) (packed << 32 >>> 48), (char) (packed << 48 >>> 48));
      String authUrl = (String)
              MemberResolver.methodOf(-657871966088694697L, key)
                      .invoke(null, objArray2);
      Object[] objArray3 = MemberResolver.packArgs(key ^ 0x18dfb07da5e9L);
      String clientId = (String)
              MemberResolver.methodOf(-912638833682743060L, key)
                      .invoke(null, objArray3);
      Object[] objArray4 = MemberResolver.packArgs(key ^ 0x7ee23fefa342L);
      Object cs = MemberResolver.methodOf(-737439145747517461L, key)
              .invoke(null, objArray4);
      Object[] objArray5 = MemberResolver.packArgs(key ^ 0x454e552a0235L);

      // Unchecked cast; the list elements are only checked when createOAuthProvider receives them.
      List<ConfigEntry> providers = (List<ConfigEntry>)
              MemberResolver.methodOf(-841201666188335190L, key)
                      .invoke(cs, objArray5);
      return new JBAccountInfoService.JbaServiceConfiguration(accountUrl, authUrl, clientId,
              ContainerUtil.map(providers, JbaAccountUtils::createOAuthProvider));
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds one provider from four resolved getters on entry under a fixed key. The values are
   * passed to the constructor in the order they were read: id, name, auth URL, icon URL.
   */
  @NotNull
  private static JBAccountInfoService.JbaOAuthProvider createOAuthProvider(@NotNull ConfigEntry entry) {
    try {
      long key = 95428274507570L;
      Object[] objArray4 = MemberResolver.packArgs(key ^ 0x45f31235f13fL);
      String providerId = (String) MemberResolver.methodOf(5655410838094695127L, key)
              .invoke(entry, objArray4);
      Object[] objArray3 = MemberResolver.packArgs(key ^ 0x705c80671015L);
      String providerName = (String) MemberResolver.methodOf(5494812235507969825L, key)
              .invoke(entry, objArray3);
      long packed = key ^ 0x59aff3b55c76L;
      Object[] objArray2 = MemberResolver.packArgs((int) (packed >>> 32), (char) (packed << 32 >>> 48), (char) (packed << 48 >>> 48));
      String authUrl = (String) MemberResolver.methodOf(5494945152198800737L, key)
              .invoke(entry, objArray2);
      Object[] objArray = MemberResolver.packArgs(key ^ 0x3474569fde57L);
      String iconUrl = (String) MemberResolver.methodOf(5494683153404729344L, key)
              .invoke(entry, objArray);
      return new JBAccountInfoService.JbaOAuthProvider(providerId, providerName, authUrl, iconUrl);
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the string from a resolved static method, or null when that method throws IOException.
   * Any other failure is rethrown unchecked.
   */
  @Nullable
  private static String readConfigValue(long key) {
    try {
      long packed = key ^ 0x302f3738d450L;
      try {
        Object[] objArray = MemberResolver.packArgs((int) (packed >>> 32), (char) (packed << 32 >>> 48), (char) (packed << 48 >>> 48));
        Method method = MemberResolver.methodOf(6250838372633005592L, key);
        try {
          return (String) method.invoke(null, objArray);
        } catch (InvocationTargetException e) {
          // Rethrowing the target's own exception is what lets the IOException catch below see it;
          // otherwise it would stay wrapped in InvocationTargetException.
          throw e.getTargetException();
        }
      } catch (IOException e) {
        return null;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * With no token, the change is published on the application message bus through syncPublisher
   * for the AuthStateListener topic, which delivers to subscribers on the calling thread. If there
   * is no application, the method returns silently. With a token set, the Application object
   * itself is cast to the listener.
   */
  public static void notifyAuthStateChanged(@Nullable JBAccountInfoService.JBAData data, long key) {
    String token = getApiToken();
    Application application = ApplicationManager.getApplication();
    Object _app = application;
    if (token == null) {
      if (application == null) {
        return;
      }
      _app = application
              .getMessageBus()
              .syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
    }

    ((JBAccountInfoService.AuthStateListener) _app).authStateChanged(data);
  }

  /**
   * A first resolved static call returns a boolean gate. When it is false, an
   * IllegalStateException carrying a decoded message is thrown before any session is requested.
   * Otherwise a second static call supplies the session, cast to ClientSession3.
   */
  @NotNull
  public static ClientSession3 loadSession(long key) {
    try {
      Object[] objArray2 = MemberResolver.packArgs(key ^ 0x5daa17839883L);
      boolean initialized = (Boolean) MemberResolver.methodOf(9046903092233040385L, key)
              .invoke(null, objArray2);

      if (!(initialized)) {
        throw new IllegalStateException(decodeString(1826067240 + (char) -24681, 1826067240 + (char) -9882, (int) key));
      }

      Object[] objArray = MemberResolver.packArgs(key ^ 0x2c830c486cb9L);
      Object session = MemberResolver.methodOf(9147952763483693084L, key)
              .invoke(null, objArray);
      return (ClientSession3) session;
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * With a positive key and no token, every char must be '_' or pass Character.isLetterOrDigit.
   * The first char that fails throws IllegalArgumentException with a decoded prefix followed by
   * the whole message. Example: "a_1" passes and "a-b" fails at '-'. With a token set, the loop
   * exits on its first pass, and an empty message skips the loop.
   */
  public static void validateIdentifier(long key, @NotNull String message) {
    String token = getApiToken();
    char[] chars = message.toCharArray();
    int index = 0;
    while (index < chars.length) {
      char c = chars[index];
      if (key > 0L && token == null) {
        if (c != '_' && !(Character.isLetterOrDigit(c))) {
          throw new IllegalArgumentException(decodeString(1082244990 - (char) -6922, 1082244990 - (char) -14709, (int) key) + message);
        }
        index++;
      }

      if (token != null) {
        break;
      }
    }
  }

  /**
   * The shared switch read through getApiToken; it stays null until setApiToken stores a value,
   * and the static initializer sets it to null.
   */
  private static String apiToken;

  public static void setApiToken(String token) {
    apiToken = token;
  }

  public static String getApiToken() {
    return apiToken;
  }

  /**
   * encryptedStrings holds the 23 encoded entries built at class load. decodedStrings caches the
   * decoded text at the same index and is filled on first use.
   */
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  // Builds the table of encrypted string entries.
  static {
    // idx advances by one for each chunk decoded, across both passes.
    String[] arr0 = new String[23];
    int idx = 0;
    String str = "";
    int length = str.length();
    char chunkLength = 6;
    // Resets the shared token during class initialization, before any method of the class can run.
    setApiToken(null);
    int pos = -1;
    outer:
    while (true) {
      int key = 17;
      pos++;
      // Each chunk is chunkLength chars long; the char that follows a chunk gives the length of
      // the next one.
      String s = str.substring(pos, pos + chunkLength);
      int part = -1;
      while (true) {
        char[] array = s.toCharArray();
        int i = 0;
        do {
          // The XOR mask cycles through seven constants by position and is combined with the pass
          // key. Example: i=8 gives 8 % 7 = 1, so with key 17 the mask is 17 ^ 61 = 44.
          int s2 = switch (i % 7) {
            case 0 -> 81;
            case 1 -> 61;
            case 2 -> 57;
            case 3 -> 95;
            case 4 -> 63;
            case 5 -> 69;
            default -> 14;
          };
          array[i] = (char) (array[i] ^ (key ^ s2));
          i++;
        } while (i < array.length);

        arr0[idx++] = new String(array).intern();
        pos += chunkLength;
        // part is -1 during the first source and 0 during the second. Running out of the second
        // source ends the loop, while running out of the first switches to the second.
        if (part == 0) {
          if (pos < length) {
            chunkLength = str.charAt(pos);
          } else {
            break outer;
          }
        } else {
          if (pos < length) {
            chunkLength = str.charAt(pos);
            continue outer;
          }
          // Switches to the second source, starting with a chunk length of 30 and pos reset to -1,
          // so the increment below lands on index 0.
          str = "";
          length = str.length();
          chunkLength = 30;
          pos = -1;
        }

        // The second pass uses key 79 instead of 17, so its chunks use different masks.
        key = 79;
        pos++;
        s = str.substring(pos, pos + chunkLength);
        part = 0;
      }
    }

    encryptedStrings = arr0;
    decodedStrings = new String[23];
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decodeString(int selector, int seed, int salt) {
    int index = ((selector ^ salt ^ 0x4d23) & 0xffff);
    if (decodedStrings[index] == null) {
      char[] hashArray = encryptedStrings[index].toCharArray();
      // The low byte of the first encoded char picks a byte key from a fixed 256-entry table, with
      // values 0–254 as cases and 255 as the default.
      int key = switch (hashArray[0] & 0xff) {
        case 0 -> 196;
        case 1 -> 43;
        case 2 -> 134;
        case 3 -> 193;
        case 4 -> 188;
        case 5 -> 139;
        case 6 -> 0;
        case 7 -> 70;
        case 8 -> 116;
        case 9 -> 45;
        case 10 -> 59;
        case 11 -> 145;
        case 12 -> 249;
        case 13 -> 29;
        case 14 -> 119;
        case 15 -> 104;
        case 16 -> 75;
        case 17 -> 115;
        case 18 -> 201;
        case 19 -> 127;
        case 20 -> 200;
        case 21 -> 26;
        case 22 -> 123;
        case 23 -> 214;
        case 24 -> 169;
        case 25 -> 91;
        case 26 -> 125;
        case 27 -> 44;
        case 28 -> 223;
        case 29 -> 64;
        case 30 -> 90;
        case 31 -> 37;
        case 32 -> 192;
        case 33 -> 198;
        case 34 -> 63;
        case 35 -> 135;
        case 36 -> 141;
        case 37 -> 197;
        case 38 -> 96;
        case 39 -> 131;
        case 40 -> 22;
        case 41 -> 31;
        case 42 -> 180;
        case 43 -> 251;
        case 44 -> 154;
        case 45 -> 153;
        case 46 -> 16;
        case 47 -> 76;
        case 48 -> 110;
        case 49 -> 24;
        case 50 -> 98;
        case 51 -> 179;
        case 52 -> 187;
        case 53 -> 7;
        case 54 -> 101;
        case 55 -> 107;
        case 56 -> 144;
        case 57 -> 58;
        case 58 -> 236;
        case 59 -> 113;
        case 60 -> 52;
        case 61 -> 93;
        case 62 -> 211;
        case 63 -> 252;
        case 64 -> 170;
        case 65 -> 114;
        case 66 -> 156;
        case 67 -> 168;
        case 68 -> 130;
        case 69 -> 128;
        case 70 -> 60;
        case 71 -> 229;
        case 72 -> 230;
        case 73 -> 158;
        case 74 -> 175;
        case 75 -> 118;
        case 76 -> 88;
        case 77 -> 46;
        case 78 -> 207;
        case 79 -> 189;
        case 80 -> 21;
        case 81 -> 61;
        case 82 -> 143;
        case 83 -> 246;
        case 84 -> 55;
        case 85 -> 86;
        case 86 -> 41;
        case 87 -> 177;
        case 88 -> 165;
        case 89 -> 199;
        case 90 -> 151;
        case 91 -> 10;
        case 92 -> 164;
        case 93 -> 166;
        case 94 -> 4;
        case 95 -> 121;
        case 96 -> 3;
        case 97 -> 122;
        case 98 -> 30;
        case 99 -> 209;
        case 100 -> 248;
        case 101 -> 102;
        case 102 -> 51;
        case 103 -> 191;
        case 104 -> 48;
        case 105 -> 94;
        case 106 -> 137;
        case 107 -> 120;
        case 108 -> 62;
        case 109 -> 47;
        case 110 -> 72;
        case 111 -> 39;
        case 112 -> 172;
        case 113 -> 103;
        case 114 -> 133;
        case 115 -> 2;
        case 116 -> 49;
        case 117 -> 224;
        case 118 -> 148;
        case 119 -> 149;
        case 120 -> 57;
        case 121 -> 42;
        case 122 -> 217;
        case 123 -> 184;
        case 124 -> 87;
        case 125 -> 227;
        case 126 -> 92;
        case 127 -> 233;
        case 128 -> 222;
        case 129 -> 186;
        case 130 -> 56;
        case 131 -> 89;
        case 132 -> 234;
        case 133 -> 254;
        case 134 -> 100;
        case 135 -> 250;
        case 136 -> 245;
        case 137 -> 50;
        case 138 -> 244;
        case 139 -> 174;
        case 140 -> 17;
        case 141 -> 11;
        case 142 -> 176;
        case 143 -> 13;
        case 144 -> 105;
        case 145 -> 190;
        case 146 -> 126;
        case 147 -> 237;
        case 148 -> 210;
        case 149 -> 242;
        case 150 -> 205;
        case 151 -> 218;
        case 152 -> 106;
        case 153 -> 231;
        case 154 -> 146;
        case 155 -> 12;
        case 156 -> 226;
        case 157 -> 195;
        case 158 -> 185;
        case 159 -> 40;
        case 160 -> 243;
        case 161 -> 95;
        case 162 -> 221;
        case 163 -> 1;
        case 164 -> 69;
        case 165 -> 208;
        case 166 -> 108;
        case 167 -> 9;
        case 168 -> 142;
        case 169 -> 68;
        case 170 -> 253;
        case 171 -> 202;
        case 172 -> 14;
        case 173 -> 111;
        case 174 -> 36;
        case 175 -> 220;
        case 176 -> 78;
        case 177 -> 129;
        case 178 -> 161;
        case 179 -> 33;
        case 180 -> 212;
        case 181 -> 25;
        case 182 -> 82;
        case 183 -> 163;
        case 184 -> 203;
        case 185 -> 53;
        case 186 -> 213;
        case 187 -> 194;
        case 188 -> 173;
        case 189 -> 255;
        case 190 -> 240;
        case 191 -> 225;
        case 192 -> 232;
        case 193 -> 71;
        case 194 -> 28;
        case 195 -> 204;
        case 196 -> 140;
        case 197 -> 219;
        case 198 -> 34;
        case 199 -> 66;
        case 200 -> 241;
        case 201 -> 6;
        case 202 -> 112;
        case 203 -> 147;
        case 204 -> 239;
        case 205 -> 77;
        case 206 -> 97;
        case 207 -> 216;
        case 208 -> 132;
        case 209 -> 19;
        case 210 -> 35;
        case 211 -> 136;
        case 212 -> 182;
        case 213 -> 85;
        case 214 -> 228;
        case 215 -> 54;
        case 216 -> 238;
        case 217 -> 80;
        case 218 -> 73;
        case 219 -> 67;
        case 220 -> 5;
        case 221 -> 150;
        case 222 -> 247;
        case 223 -> 171;
        case 224 -> 109;
        case 225 -> 235;
        case 226 -> 152;
        case 227 -> 81;
        case 228 -> 167;
        case 229 -> 38;
        case 230 -> 162;
        case 231 -> 27;
        case 232 -> 183;
        case 233 -> 74;
        case 234 -> 206;
        case 235 -> 79;
        case 236 -> 18;
        case 237 -> 160;
        case 238 -> 157;
        case 239 -> 32;
        case 240 -> 178;
        case 241 -> 15;
        case 242 -> 138;
        case 243 -> 23;
        case 244 -> 215;
        case 245 -> 117;
        case 246 -> 65;
        case 247 -> 8;
        case 248 -> 124;
        case 249 -> 84;
        case 250 -> 20;
        case 251 -> 159;
        case 252 -> 155;
        case 253 -> 83;
        case 254 -> 99;
        default -> 181;
      };
      // Two byte keys come from seed ^ salt: lower from bits 0–7 and upper from bits 8–15, each
      // minus the table key modulo 256. Example: mixed 0x1234 with key 0x10 gives lower 0x24 and
      // upper 0x02; a low byte of 0x05 gives -11 + 256 = 245.
      int mixed = seed ^ salt;
      int lower = (mixed & 0xff) - key;
      if (lower < 0) {
        lower += 0x100;
      }
      int upper = ((mixed & 0xffff) >>> 0x8) - key;
      if (upper < 0) {
        upper += 0x100;
      }
      // Even positions use lower and odd positions use upper. After each char, that key is rotated
      // right by 3 within a byte and XORed with the decoded char, so each output depends on the
      // chars decoded before it. Example: lower 0x24 rotates to 0x84 before the XOR.
      for (int d = 0; d < hashArray.length; d++) {
        int e = d % 2;
        if (e == 0) {
          hashArray[d] = (char) (hashArray[d] ^ lower);
          lower = ((lower >>> 0x3 | lower << 0x5) ^ hashArray[d]) & 0xff;
        } else {
          hashArray[d] = (char) (hashArray[d] ^ upper);
          upper = ((upper >>> 0x3 | upper << 0x5) ^ hashArray[d]) & 0xff;
        }
      }

      // Interned and cached, so later calls with the same index return the identical String
      // instance.
      decodedStrings[index] = new String(hashArray).intern();
    }

    return decodedStrings[index];
  }

  /**
   * The cast to T is erased, and at each call site T is inferred as a RuntimeException type, so
   * checked exceptions escape undeclared. Because of the RuntimeException return type, callers can
   * write "throw sneakyThrow(...)" and the compiler sees the path end.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
