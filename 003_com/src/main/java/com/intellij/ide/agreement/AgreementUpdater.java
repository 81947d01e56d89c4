package com.intellij.ide.agreement;

import com.intellij.ide.coroutines.ActionHandle;
import com.intellij.ide.coroutines.ClientSession3;
import com.intellij.ide.session.LicensedAsset;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.jbaaccount.project.ProjectHandle;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.MemberResolver;
import com.jetbrains.crypto.ClientException;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementUpdater {
  private static final Logger logger;
  private static final String category;

  @NotNull private final String productCode;
  private final long buildDate;
  private final boolean eap;
  @NotNull private final String agreementKey;

  public AgreementUpdater(@NotNull String productCode, @NotNull String agreementKey) {
    long key = 133330410911170L;
    this.productCode = productCode;
    this.agreementKey = agreementKey;
    ApplicationInfoEx appInfo = ApplicationInfoImpl.getShadowInstance();
    this.buildDate = Long.parseLong(new SimpleDateFormat(decodeString(1741133880 + 26159, -1741133880 - 23665, (int)key), Locale.US)
                                      .format(appInfo.getMajorReleaseBuildDate().getTime()));
    this.eap = appInfo.isEAP();
  }
  
  @NotNull
  private Version getAcceptedVersion() {
    return EndUserAgreement.getAcceptedVersion(agreementKey);
  }

  public void refreshAgreement() {
    // the arguments of the reflective calls are derived from this key
    long key = 46531660339231L;
    long sessionArg = key ^ 0x70099f85cb38L;
    long actionPacked = key ^ 0xd9acc1134c1L;
    int actionHigh = (int)(actionPacked >>> 32);
    int actionMiddle = (int)(actionPacked << 32 >>> 48);
    int actionLow = (int)(actionPacked << 48 >>> 48);
    long projectArg = key ^ 0x22dcd5a7023aL;
    long serviceArg = key ^ 0x64b18e4146f9L;
    long licensePacked = key ^ 0x4b90dc123d56L;
    int licenseHigh = (int)(licensePacked >>> 32);
    int licenseMiddle = (int)(licensePacked << 32 >>> 48);
    int licenseLow = (int)(licensePacked << 48 >>> 48);
    long productCodeArg = key ^ 0x771fcc213099L;
    long userNameArg = key ^ 0x92900921661L;
    Version version = getAcceptedVersion();

    if (version.isUnknown()) {
      return;
    }
    logger.info(decodeString(-15335190 - 27951, -15335190 - 24663, (int)key) + agreementKey +
                decodeString(-15335190 - 27954, -15335190 - 16258, (int)key));

    try {
      String userName = null;

      Object[] sessionArgs = MemberResolver.packArgs(sessionArg);
      Method sessionMethod = MemberResolver.methodOf(-2777223329575991395L, key);
      ClientSession3 clientSession;
      try {
        clientSession = (ClientSession3)sessionMethod.invoke(null, sessionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] actionArgs = MemberResolver.packArgs(actionHigh, (char)actionMiddle, (char)actionLow);
      Method actionMethod = MemberResolver.methodOf(-2764609045592819978L, key);
      ActionHandle action;
      try {
        action = (ActionHandle)actionMethod.invoke(clientSession, actionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] projectArgs = MemberResolver.packArgs(projectArg);
      Method projectMethod = MemberResolver.methodOf(-2765691345612874407L, key);
      ProjectHandle project;
      try {
        project = (ProjectHandle)projectMethod.invoke(action, projectArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] serviceArgs = MemberResolver.packArgs(serviceArg);
      Method serviceMethod = MemberResolver.methodOf(-2731151007894072082L, key);
      Object licenseService;
      try {
        licenseService = serviceMethod.invoke(null, serviceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] licenseArgs = MemberResolver.packArgs(licenseHigh, (char)licenseMiddle, (char)licenseLow);
      Method licenseMethod = MemberResolver.methodOf(-2786829062554506817L, key);
      Object license;
      try {
        license = licenseMethod.invoke(licenseService, licenseArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] licenseProductArgs = MemberResolver.emptyArgs();
      Method licenseProductMethod = MemberResolver.methodOf(-2786742021281391349L, key);
      String licenseProductCode;
      try {
        licenseProductCode = (String)licenseProductMethod.invoke(license, licenseProductArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (project instanceof LicensedAsset) {
        LicensedAsset licensedAsset = (LicensedAsset)project;
        if (licenseProductCode == null) {
          Object[] assetProductArgs = MemberResolver.packArgs(productCodeArg);
          Method assetProductMethod = MemberResolver.methodOf(-2730337257333379454L, key);
          try {
            licenseProductCode = (String)assetProductMethod.invoke(licensedAsset, assetProductArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] userNameArgs = MemberResolver.packArgs(userNameArg);
        Method userNameMethod = MemberResolver.methodOf(-2768705275963004293L, key);
        try {
          userName = (String)userNameMethod.invoke(licensedAsset, userNameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      loadAgreement(version, userName, licenseProductCode);
    }
    catch (Throwable e) {
      //do nothing
    }
  }

  private void loadAgreement(@NotNull Version version, @Nullable String user, @Nullable String productCode)
    throws IOException, ClientException {
    try {
      long key = 64690739512430L;
      long packed = key ^ 0x60d585d92717L;
      int packedHigh = (int)(packed >>> 32);
      int packedMiddle = (int)(packed << 32 >>> 48);
      int packedLow = (int)(packed << 48 >>> 48);
      String errorMessage = null;
      try {
        try {
          Object[] obtainArgs = MemberResolver.pack(this.productCode, agreementKey, version.toString(), user, packedHigh,
                                                          (char)packedMiddle, (char)packedLow, productCode, null, buildDate, eap);
          Method obtainMethod = MemberResolver.methodOf(-8826086005930948694L, key);
          ObtainAgreementResponse response;
          try {
            response = (ObtainAgreementResponse)obtainMethod.invoke(null, obtainArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] codeArgs = MemberResolver.emptyArgs();
          Method codeMethod = MemberResolver.methodOf(-9192197108283588445L, key);
          ResponseCode code;
          try {
            code = (ResponseCode)codeMethod.invoke(response, codeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          if (code == ResponseCode.OK) {
            Object[] textArgs = MemberResolver.emptyArgs();
            Method textMethod = MemberResolver.methodOf(-9192014670062421251L, key);
            String text;
            try {
              text = (String)textMethod.invoke(response, textArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (text != null && !text.isEmpty()) {
              logger.info(decodeString(-57932940 - -(char)-13228, 57932940 - (char)-2838, (int)key) + agreementKey +
                          decodeString(-57932940 - -(char)-13221, -57932940 - -(char)-937, (int)key));
              EndUserAgreement.updateContent(agreementKey, text);
            }
            else {
              logger.info(decodeString(-57932940 - -(char)-13222, -57932940 - -(char)-20108, (int)key) + agreementKey +
                          decodeString(-57932940 - -(char)-13223, -57932940 - -(char)-4936, (int)key));
            }
          }
          else {
            Object[] errorArgs = MemberResolver.emptyArgs();
            Method errorMethod = MemberResolver.methodOf(-9192126384671244618L, key);
            try {
              errorMessage = (String)errorMethod.invoke(response, errorArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        catch (IOException | ClientException e) {
          errorMessage = e.getMessage();
          throw e;
        }
      }
      catch (Throwable e) {
        if (errorMessage != null) {
          logger.info(decodeString(-57932940 - -(char)-13234, -57932940 - -(char)-28925, (int)key) + agreementKey +
                      decodeString(-57932940 - -(char)-13235, -57932940 - -(char)-25523, (int)key) + errorMessage);
        }
        throw e;
      }
      if (errorMessage != null) {
        logger.info(decodeString(-57932940 - -(char)-13224, 57932940 - (char)-6557, (int)key) + agreementKey +
                    decodeString(-57932940 - -(char)-13233, -57932940 - -(char)-16462, (int)key) + errorMessage);
      }
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }


  private static String decodeString(int arg0, int arg1, int arg2) {
    String[] encryptedStrings = encodedStrings;
    String[] decodedStrings = AgreementUpdater.decodedStrings;
    int i = (arg0 ^ arg2 ^ 0x4ba5) & 0xffff;
    if (decodedStrings[i] == null) {
      char[] chars = encryptedStrings[i].toCharArray();

      int key0;
      switch (chars[0] & 0xff) {
        case 0:
          key0 = 143;
          break;
        case 1:
          key0 = 28;
          break;
        case 2:
          key0 = 85;
          break;
        case 3:
          key0 = 145;
          break;
        case 4:
          key0 = 202;
          break;
        case 5:
          key0 = 84;
          break;
        case 6:
          key0 = 167;
          break;
        case 7:
          key0 = 114;
          break;
        case 8:
          key0 = 65;
          break;
        case 9:
          key0 = 116;
          break;
        case 10:
          key0 = 109;
          break;
        case 11:
          key0 = 70;
          break;
        case 12:
          key0 = 82;
          break;
        case 13:
          key0 = 180;
          break;
        case 14:
          key0 = 33;
          break;
        case 15:
          key0 = 122;
          break;
        case 16:
          key0 = 240;
          break;
        case 17:
          key0 = 101;
          break;
        case 18:
          key0 = 81;
          break;
        case 19:
          key0 = 94;
          break;
        case 20:
          key0 = 26;
          break;
        case 21:
          key0 = 36;
          break;
        case 22:
          key0 = 169;
          break;
        case 23:
          key0 = 195;
          break;
        case 24:
          key0 = 249;
          break;
        case 25:
          key0 = 192;
          break;
        case 26:
          key0 = 151;
          break;
        case 27:
          key0 = 127;
          break;
        case 28:
          key0 = 2;
          break;
        case 29:
          key0 = 136;
          break;
        case 30:
          key0 = 187;
          break;
        case 31:
          key0 = 22;
          break;
        case 32:
          key0 = 164;
          break;
        case 33:
          key0 = 59;
          break;
        case 34:
          key0 = 52;
          break;
        case 35:
          key0 = 10;
          break;
        case 36:
          key0 = 68;
          break;
        case 37:
          key0 = 25;
          break;
        case 38:
          key0 = 221;
          break;
        case 39:
          key0 = 173;
          break;
        case 40:
          key0 = 9;
          break;
        case 41:
          key0 = 157;
          break;
        case 42:
          key0 = 53;
          break;
        case 43:
          key0 = 152;
          break;
        case 44:
          key0 = 226;
          break;
        case 45:
          key0 = 79;
          break;
        case 46:
          key0 = 208;
          break;
        case 47:
          key0 = 251;
          break;
        case 48:
          key0 = 231;
          break;
        case 49:
          key0 = 224;
          break;
        case 50:
          key0 = 200;
          break;
        case 51:
          key0 = 102;
          break;
        case 52:
          key0 = 125;
          break;
        case 53:
          key0 = 8;
          break;
        case 54:
          key0 = 48;
          break;
        case 55:
          key0 = 92;
          break;
        case 56:
          key0 = 148;
          break;
        case 57:
          key0 = 203;
          break;
        case 58:
          key0 = 17;
          break;
        case 59:
          key0 = 217;
          break;
        case 60:
          key0 = 150;
          break;
        case 61:
          key0 = 194;
          break;
        case 62:
          key0 = 144;
          break;
        case 63:
          key0 = 39;
          break;
        case 64:
          key0 = 147;
          break;
        case 65:
          key0 = 78;
          break;
        case 66:
          key0 = 142;
          break;
        case 67:
          key0 = 32;
          break;
        case 68:
          key0 = 212;
          break;
        case 69:
          key0 = 93;
          break;
        case 70:
          key0 = 91;
          break;
        case 71:
          key0 = 64;
          break;
        case 72:
          key0 = 149;
          break;
        case 73:
          key0 = 63;
          break;
        case 74:
          key0 = 27;
          break;
        case 75:
          key0 = 12;
          break;
        case 76:
          key0 = 0;
          break;
        case 77:
          key0 = 218;
          break;
        case 78:
          key0 = 19;
          break;
        case 79:
          key0 = 175;
          break;
        case 80:
          key0 = 37;
          break;
        case 81:
          key0 = 140;
          break;
        case 82:
          key0 = 41;
          break;
        case 83:
          key0 = 135;
          break;
        case 84:
          key0 = 182;
          break;
        case 85:
          key0 = 158;
          break;
        case 86:
          key0 = 216;
          break;
        case 87:
          key0 = 138;
          break;
        case 88:
          key0 = 237;
          break;
        case 89:
          key0 = 83;
          break;
        case 90:
          key0 = 40;
          break;
        case 91:
          key0 = 15;
          break;
        case 92:
          key0 = 21;
          break;
        case 93:
          key0 = 215;
          break;
        case 94:
          key0 = 197;
          break;
        case 95:
          key0 = 115;
          break;
        case 96:
          key0 = 191;
          break;
        case 97:
          key0 = 3;
          break;
        case 98:
          key0 = 5;
          break;
        case 99:
          key0 = 104;
          break;
        case 100:
          key0 = 20;
          break;
        case 101:
          key0 = 253;
          break;
        case 102:
          key0 = 108;
          break;
        case 103:
          key0 = 73;
          break;
        case 104:
          key0 = 185;
          break;
        case 105:
          key0 = 166;
          break;
        case 106:
          key0 = 117;
          break;
        case 107:
          key0 = 54;
          break;
        case 108:
          key0 = 29;
          break;
        case 109:
          key0 = 80;
          break;
        case 110:
          key0 = 99;
          break;
        case 111:
          key0 = 34;
          break;
        case 112:
          key0 = 177;
          break;
        case 113:
          key0 = 96;
          break;
        case 114:
          key0 = 211;
          break;
        case 115:
          key0 = 107;
          break;
        case 116:
          key0 = 233;
          break;
        case 117:
          key0 = 47;
          break;
        case 118:
          key0 = 201;
          break;
        case 119:
          key0 = 170;
          break;
        case 120:
          key0 = 130;
          break;
        case 121:
          key0 = 232;
          break;
        case 122:
          key0 = 56;
          break;
        case 123:
          key0 = 7;
          break;
        case 124:
          key0 = 44;
          break;
        case 125:
          key0 = 179;
          break;
        case 126:
          key0 = 133;
          break;
        case 127:
          key0 = 121;
          break;
        case 128:
          key0 = 89;
          break;
        case 129:
          key0 = 160;
          break;
        case 130:
          key0 = 219;
          break;
        case 131:
          key0 = 112;
          break;
        case 132:
          key0 = 1;
          break;
        case 133:
          key0 = 35;
          break;
        case 134:
          key0 = 11;
          break;
        case 135:
          key0 = 228;
          break;
        case 136:
          key0 = 214;
          break;
        case 137:
          key0 = 186;
          break;
        case 138:
          key0 = 6;
          break;
        case 139:
          key0 = 223;
          break;
        case 140:
          key0 = 100;
          break;
        case 141:
          key0 = 105;
          break;
        case 142:
          key0 = 72;
          break;
        case 143:
          key0 = 111;
          break;
        case 144:
          key0 = 242;
          break;
        case 145:
          key0 = 255;
          break;
        case 146:
          key0 = 189;
          break;
        case 147:
          key0 = 113;
          break;
        case 148:
          key0 = 13;
          break;
        case 149:
          key0 = 77;
          break;
        case 150:
          key0 = 18;
          break;
        case 151:
          key0 = 24;
          break;
        case 152:
          key0 = 14;
          break;
        case 153:
          key0 = 246;
          break;
        case 154:
          key0 = 69;
          break;
        case 155:
          key0 = 129;
          break;
        case 156:
          key0 = 137;
          break;
        case 157:
          key0 = 250;
          break;
        case 158:
          key0 = 50;
          break;
        case 159:
          key0 = 238;
          break;
        case 160:
          key0 = 222;
          break;
        case 161:
          key0 = 30;
          break;
        case 162:
          key0 = 76;
          break;
        case 163:
          key0 = 206;
          break;
        case 164:
          key0 = 254;
          break;
        case 165:
          key0 = 155;
          break;
        case 166:
          key0 = 161;
          break;
        case 167:
          key0 = 51;
          break;
        case 168:
          key0 = 132;
          break;
        case 169:
          key0 = 43;
          break;
        case 170:
          key0 = 141;
          break;
        case 171:
          key0 = 154;
          break;
        case 172:
          key0 = 120;
          break;
        case 173:
          key0 = 146;
          break;
        case 174:
          key0 = 46;
          break;
        case 175:
          key0 = 248;
          break;
        case 176:
          key0 = 188;
          break;
        case 177:
          key0 = 31;
          break;
        case 178:
          key0 = 183;
          break;
        case 179:
          key0 = 23;
          break;
        case 180:
          key0 = 193;
          break;
        case 181:
          key0 = 199;
          break;
        case 182:
          key0 = 62;
          break;
        case 183:
          key0 = 153;
          break;
        case 184:
          key0 = 225;
          break;
        case 185:
          key0 = 134;
          break;
        case 186:
          key0 = 55;
          break;
        case 187:
          key0 = 229;
          break;
        case 188:
          key0 = 124;
          break;
        case 189:
          key0 = 97;
          break;
        case 190:
          key0 = 176;
          break;
        case 191:
          key0 = 71;
          break;
        case 192:
          key0 = 118;
          break;
        case 193:
          key0 = 184;
          break;
        case 194:
          key0 = 123;
          break;
        case 195:
          key0 = 139;
          break;
        case 196:
          key0 = 58;
          break;
        case 197:
          key0 = 98;
          break;
        case 198:
          key0 = 163;
          break;
        case 199:
          key0 = 181;
          break;
        case 200:
          key0 = 60;
          break;
        case 201:
          key0 = 87;
          break;
        case 202:
          key0 = 90;
          break;
        case 203:
          key0 = 241;
          break;
        case 204:
          key0 = 106;
          break;
        case 205:
          key0 = 38;
          break;
        case 206:
          key0 = 67;
          break;
        case 207:
          key0 = 168;
          break;
        case 208:
          key0 = 205;
          break;
        case 209:
          key0 = 119;
          break;
        case 210:
          key0 = 234;
          break;
        case 211:
          key0 = 61;
          break;
        case 212:
          key0 = 252;
          break;
        case 213:
          key0 = 16;
          break;
        case 214:
          key0 = 126;
          break;
        case 215:
          key0 = 159;
          break;
        case 216:
          key0 = 227;
          break;
        case 217:
          key0 = 209;
          break;
        case 218:
          key0 = 196;
          break;
        case 219:
          key0 = 45;
          break;
        case 220:
          key0 = 131;
          break;
        case 221:
          key0 = 88;
          break;
        case 222:
          key0 = 239;
          break;
        case 223:
          key0 = 66;
          break;
        case 224:
          key0 = 75;
          break;
        case 225:
          key0 = 4;
          break;
        case 226:
          key0 = 128;
          break;
        case 227:
          key0 = 49;
          break;
        case 228:
          key0 = 213;
          break;
        case 229:
          key0 = 247;
          break;
        case 230:
          key0 = 162;
          break;
        case 231:
          key0 = 42;
          break;
        case 232:
          key0 = 243;
          break;
        case 233:
          key0 = 110;
          break;
        case 234:
          key0 = 174;
          break;
        case 235:
          key0 = 172;
          break;
        case 236:
          key0 = 103;
          break;
        case 237:
          key0 = 178;
          break;
        case 238:
          key0 = 207;
          break;
        case 239:
          key0 = 236;
          break;
        case 240:
          key0 = 204;
          break;
        case 241:
          key0 = 86;
          break;
        case 242:
          key0 = 165;
          break;
        case 243:
          key0 = 210;
          break;
        case 244:
          key0 = 156;
          break;
        case 245:
          key0 = 190;
          break;
        case 246:
          key0 = 57;
          break;
        case 247:
          key0 = 230;
          break;
        case 248:
          key0 = 220;
          break;
        case 249:
          key0 = 74;
          break;
        case 250:
          key0 = 245;
          break;
        case 251:
          key0 = 95;
          break;
        case 252:
          key0 = 235;
          break;
        case 253:
          key0 = 244;
          break;
        case 254:
          key0 = 171;
          break;
        default:
          key0 = 198;
          break;
      }

      int i0 = arg1 ^ arg2;
      int j = (i0 & 0xff) - key0;
      if (j < 0) {
        j += 256;
      }
      int i1 = ((i0 & 0xffff) >>> 8) - key0;
      if (i1 < 0) {
        i1 += 256;
      }
      for (int i2 = 0; i2 < chars.length; i2++) {
        if (i2 % 2 == 0) {
          chars[i2] = (char)(chars[i2] ^ j);
          j = ((j >>> 3 | j << 5) ^ chars[i2]) & 0xff;
        }
        else {
          chars[i2] = (char)(chars[i2] ^ i1);
          i1 = ((i1 >>> 3 | i1 << 5) ^ chars[i2]) & 0xff;
        }
      }
      String decodedString = new String(chars).intern();
      decodedStrings[i] = decodedString;
    }
    return decodedStrings[i];
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    long key = 88799575275515L;
    String[] strings = new String[23];
    int count = 0;
    String str = "";
    int len = "".length();
    char l = '\b';
    int mask = 63;
    boolean lastPart = false;
    for (int i = -1; ; ) {
      String s2 = str.substring(++i, i + l);
      char[] chars = s2.toCharArray();
      int j = 0;
      do {
        int k;
        switch (j % 7) {
          case 0:
            k = 36;
            break;
          case 1:
            k = 13;
            break;
          case 2:
            k = 71;
            break;
          case 3:
            k = 28;
            break;
          case 4:
            k = 112;
            break;
          case 5:
            k = 91;
            break;
          default:
            k = 37;
        }
        chars[j] = (char)(chars[j] ^ (mask ^ k));
        j++;
      }
      while (j < chars.length);
      s2 = new String(chars);
      s2 = s2.intern();
      strings[count++] = s2;
      if ((i = i + l) < len) {
        l = str.charAt(i);
        continue;
      }
      if (lastPart) {
        break;
      }
      // the second block of packed strings uses its own chunk length and mask
      str = "";
      len = "".length();
      l = '\u000f';
      i = -1;
      mask = 36;
      lastPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[23];
    category = decodeString(1126415432, 1126430674, (int)key);
    logger = Logger.getInstance(decodeString(1126415580 - 135, 1126415580 + 2022, (int)key));
  }
}
