package com.intellij.ide.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.jetbrains.codeWithMe.model.MemberResolver;
import org.jetbrains.annotations.Nullable;

class PropertyHandler implements JsonVisitor
{
    final JsonCallback[] properties;
    final JsonCallback productCode;
    private final Object[] outboundParams;

    private boolean readOnly;
    private int acquireCount;
    private int remoteCount;

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // unpacks the encoded string table
    static {
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0004';
        int pos = -1;
        while (true) {
            pos++;
            char[] chunk = packed.substring(pos, pos + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 9;
                        break;
                    case 1:
                        mask = 72;
                        break;
                    case 2:
                        mask = 79;
                        break;
                    case 3:
                        mask = 46;
                        break;
                    case 4:
                        mask = 65;
                        break;
                    case 5:
                        mask = 105;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                chunk[i] = (char) (chunk[i] ^ (98 ^ mask));
                i++;
            } while (i < chunk.length);

            decoded[count++] = new String(chunk).intern();
            if ((pos += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(pos);
        }
        encodedStrings = decoded;
        decodedStrings = new String[3];
    }

    PropertyHandler(JsonCallback[] _aProperties, JsonCallback _aProductCode, long _aKey)
    {
        try
        {
            this.properties = _aProperties;
            this.productCode = _aProductCode;
            this.outboundParams = new Object[((JsonCallback[]) MemberResolver.fieldOf(6112751356210074700L, _aKey).get(this)).length];
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    Object getValues(int ix, char varCount, char sig)
    {
        try
        {
            // the key parts are packed into the lookup key of the reflective accesses
            long k = (long) ix << 32 | ( (long) varCount << 48 >>> 32 ) | ( (long) sig << 48 >>> 48 );
            String ev = Environment.getMarker();
            boolean enabled = MemberResolver.fieldOf(3053920064751926521L, k).getBoolean(this);
            if (ev == null)
            {
                return enabled ? ((Object[]) MemberResolver.fieldOf(3057497055388847655L, k).get(this))[0] : (Object[]) MemberResolver.fieldOf(3057497055388847655L, k).get(this);
            }
            if (  !enabled  )    return null;
            // a non-positive key part ends in a ClassCastException
            if (  ix <= 0  )    return (Object[]) (Object) this;
            if (  ((Object[]) MemberResolver.fieldOf(3057497055388847655L, k).get(this)).length == 1  )    return ((Object[]) MemberResolver.fieldOf(3057497055388847655L, k).get(this))[0];
            return (Object[]) MemberResolver.fieldOf(3057497055388847655L, k).get(this);
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean invokeProperty(String _aName, int _aParent, char _aBalance, String _aValue, char _aStyle)
    {
        try
        {
            long k = (long) _aParent << 32 | ( (long) _aBalance << 48 >>> 32 ) | ( (long) _aStyle << 48 >>> 48 );
            String ev = Environment.getMarker();
            int state = MemberResolver.fieldOf(7954622237858797041L, k).getInt(this);
            if (ev == null)    return (state & 1) != 0;
            if (state != 1 || _aName == null)    return true;
            if (MemberResolver.fieldOf(7954661342376731880L, k).getInt(this) != 2)    return true;

            if (  _aName.equals(decode(665049180-7011,-665049180-10122,(int)k))  )
            {
                Object handler = MemberResolver.fieldOf(7954714866596239704L, k).get(this);
                Object[] args = MemberResolver.packArgs(_aValue);
                Method method = MemberResolver.methodOf(7568514991537763905L, k);
                boolean matches;
                try
                {
                    matches = ((Boolean) method.invoke(handler, args)).booleanValue();
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }
                if (  matches  )
                {
                    MemberResolver.fieldOf(7956675492055922931L, k).setBoolean(this, true);
                }
            }

            for (int i = 0; i < ((JsonCallback[]) MemberResolver.fieldOf(7956658527191002867L, k).get(this)).length; i++)
            {
                JsonCallback handler = ((JsonCallback[]) MemberResolver.fieldOf(7956658527191002867L, k).get(this))[i];
                Object[] args = MemberResolver.packArgs(_aName);
                Method method = MemberResolver.methodOf(7568514991537763905L, k);
                boolean accepts;
                try
                {
                    accepts = ((Boolean) method.invoke(handler, args)).booleanValue();
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }
                if (  accepts  )
                {
                    ((Object[]) MemberResolver.fieldOf(7954508633636866605L, k).get(this))[i] = _aValue;
                }
            }

            return true;
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean acquire(String v, long lookup)
    {
        try
        {
            String ev = Environment.getMarker();
            boolean matches = decode(-385345800-181,-385345800-(-11115),(int)lookup).equals(v);
            if (ev == null)    return matches;
            if (!matches)    return false;

            int count = MemberResolver.fieldOf(-4260663085530562742L, lookup).getInt(this) + 1;
            MemberResolver.fieldOf(-4260663085530562742L, lookup).setInt(this, count);
            return true;
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean release(String o, long n)
    {
        try
        {
            String ev = Environment.getMarker();
            boolean matches = decode(740414430+(char)-5184,-740414430+-(char)-11059,(int)n).equals(o);
            if (ev == null)    return matches;
            if (!matches)    return true;

            int count = MemberResolver.fieldOf(7854632564403607188L, n).getInt(this) - 1;
            MemberResolver.fieldOf(7854632564403607188L, n).setInt(this, count);
            return true;
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean isAvailable(int n, char e, char po, String is)
    {
        try
        {
            long k = (long) n << 32 | ( (long) e << 48 >>> 32 ) | ( (long) po << 48 >>> 48 );
            String ev = Environment.getMarker();
            if (ev != null)
            {
                int count = MemberResolver.fieldOf(3522254320368286317L, k).getInt(this) + 1;
                MemberResolver.fieldOf(3522254320368286317L, k).setInt(this, count);
                if (is != null)    return false;
            }

            int limit = MemberResolver.fieldOf(3522187897710594932L, k).getInt(this);
            if (ev == null)    return limit <= 1;
            if (limit > 1)    return false;
            return MemberResolver.fieldOf(3522254320368286317L, k).getInt(this) <= 2;
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean reset(@Nullable String _aQualifier, long def)
    {
        try
        {
            String ev = Environment.getMarker();
            try
            {
                if (_aQualifier != null)    return true;
                int state = MemberResolver.fieldOf(-7759904142129369126L, def).getInt(this);
                if (ev == null)    return (state & 1) != 0;
                if ( state != 1 || MemberResolver.fieldOf(-7759819994005676349L, def).getInt(this) != 2 )    return true;
                if ( MemberResolver.fieldOf(-7763927888675978536L, def).getBoolean(this) )    return false;

                for (int i = 0; i < ((Object[]) MemberResolver.fieldOf(-7759946278229708794L, def).get(this)).length; i++)
                {
                    ((Object[]) MemberResolver.fieldOf(-7759946278229708794L, def).get(this))[i] = null;
                }
            }
            finally
            {
                int count = MemberResolver.fieldOf(-7759819994005676349L, def).getInt(this) - 1;
                MemberResolver.fieldOf(-7759819994005676349L, def).setInt(this, count);
            }

            return true;
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    private static String decode(int k1, int k2, int k3) {
        int index = (k1 ^ k3 ^ 0xffffd6c5) & 0x0000ffff;
        if (decodedStrings[index] == null) {
            char[] encrypted = encodedStrings[index].toCharArray();
            int seed = (int) encrypted[0] & 0x000000ff;
            switch (seed) {
                case 0:
                    seed = 194;
                    break;
                case 1:
                    seed = 242;
                    break;
                case 2:
                    seed = 62;
                    break;
                case 3:
                    seed = 166;
                    break;
                case 4:
                    seed = 53;
                    break;
                case 5:
                    seed = 24;
                    break;
                case 6:
                    seed = 181;
                    break;
                case 7:
                    seed = 174;
                    break;
                case 8:
                    seed = 119;
                    break;
                case 9:
                    seed = 40;
                    break;
                case 10:
                    seed = 70;
                    break;
                case 11:
                    seed = 227;
                    break;
                case 12:
                    seed = 151;
                    break;
                case 13:
                    seed = 74;
                    break;
                case 14:
                    seed = 63;
                    break;
                case 15:
                    seed = 249;
                    break;
                case 16:
                    seed = 101;
                    break;
                case 17:
                    seed = 36;
                    break;
                case 18:
                    seed = 230;
                    break;
                case 19:
                    seed = 233;
                    break;
                case 20:
                    seed = 89;
                    break;
                case 21:
                    seed = 176;
                    break;
                case 22:
                    seed = 133;
                    break;
                case 23:
                    seed = 211;
                    break;
                case 24:
                    seed = 88;
                    break;
                case 25:
                    seed = 45;
                    break;
                case 26:
                    seed = 50;
                    break;
                case 27:
                    seed = 17;
                    break;
                case 28:
                    seed = 215;
                    break;
                case 29:
                    seed = 42;
                    break;
                case 30:
                    seed = 37;
                    break;
                case 31:
                    seed = 117;
                    break;
                case 32:
                    seed = 188;
                    break;
                case 33:
                    seed = 223;
                    break;
                case 34:
                    seed = 178;
                    break;
                case 35:
                    seed = 12;
                    break;
                case 36:
                    seed = 254;
                    break;
                case 37:
                    seed = 52;
                    break;
                case 38:
                    seed = 199;
                    break;
                case 39:
                    seed = 106;
                    break;
                case 40:
                    seed = 18;
                    break;
                case 41:
                    seed = 95;
                    break;
                case 42:
                    seed = 104;
                    break;
                case 43:
                    seed = 46;
                    break;
                case 44:
                    seed = 190;
                    break;
                case 45:
                    seed = 20;
                    break;
                case 46:
                    seed = 229;
                    break;
                case 47:
                    seed = 49;
                    break;
                case 48:
                    seed = 81;
                    break;
                case 49:
                    seed = 241;
                    break;
                case 50:
                    seed = 221;
                    break;
                case 51:
                    seed = 55;
                    break;
                case 52:
                    seed = 245;
                    break;
                case 53:
                    seed = 205;
                    break;
                case 54:
                    seed = 192;
                    break;
                case 55:
                    seed = 204;
                    break;
                case 56:
                    seed = 202;
                    break;
                case 57:
                    seed = 34;
                    break;
                case 58:
                    seed = 219;
                    break;
                case 59:
                    seed = 212;
                    break;
                case 60:
                    seed = 250;
                    break;
                case 61:
                    seed = 244;
                    break;
                case 62:
                    seed = 180;
                    break;
                case 63:
                    seed = 91;
                    break;
                case 64:
                    seed = 148;
                    break;
                case 65:
                    seed = 251;
                    break;
                case 66:
                    seed = 59;
                    break;
                case 67:
                    seed = 116;
                    break;
                case 68:
                    seed = 248;
                    break;
                case 69:
                    seed = 11;
                    break;
                case 70:
                    seed = 78;
                    break;
                case 71:
                    seed = 108;
                    break;
                case 72:
                    seed = 85;
                    break;
                case 73:
                    seed = 13;
                    break;
                case 74:
                    seed = 162;
                    break;
                case 75:
                    seed = 98;
                    break;
                case 76:
                    seed = 172;
                    break;
                case 77:
                    seed = 210;
                    break;
                case 78:
                    seed = 157;
                    break;
                case 79:
                    seed = 94;
                    break;
                case 80:
                    seed = 253;
                    break;
                case 81:
                    seed = 113;
                    break;
                case 82:
                    seed = 184;
                    break;
                case 83:
                    seed = 150;
                    break;
                case 84:
                    seed = 31;
                    break;
                case 85:
                    seed = 107;
                    break;
                case 86:
                    seed = 196;
                    break;
                case 87:
                    seed = 79;
                    break;
                case 88:
                    seed = 82;
                    break;
                case 89:
                    seed = 158;
                    break;
                case 90:
                    seed = 44;
                    break;
                case 91:
                    seed = 186;
                    break;
                case 92:
                    seed = 115;
                    break;
                case 93:
                    seed = 90;
                    break;
                case 94:
                    seed = 203;
                    break;
                case 95:
                    seed = 126;
                    break;
                case 96:
                    seed = 207;
                    break;
                case 97:
                    seed = 168;
                    break;
                case 98:
                    seed = 43;
                    break;
                case 99:
                    seed = 21;
                    break;
                case 100:
                    seed = 142;
                    break;
                case 101:
                    seed = 125;
                    break;
                case 102:
                    seed = 252;
                    break;
                case 103:
                    seed = 164;
                    break;
                case 104:
                    seed = 121;
                    break;
                case 105:
                    seed = 124;
                    break;
                case 106:
                    seed = 92;
                    break;
                case 107:
                    seed = 28;
                    break;
                case 108:
                    seed = 231;
                    break;
                case 109:
                    seed = 217;
                    break;
                case 110:
                    seed = 66;
                    break;
                case 111:
                    seed = 84;
                    break;
                case 112:
                    seed = 25;
                    break;
                case 113:
                    seed = 189;
                    break;
                case 114:
                    seed = 32;
                    break;
                case 115:
                    seed = 67;
                    break;
                case 116:
                    seed = 156;
                    break;
                case 117:
                    seed = 173;
                    break;
                case 118:
                    seed = 69;
                    break;
                case 119:
                    seed = 65;
                    break;
                case 120:
                    seed = 41;
                    break;
                case 121:
                    seed = 171;
                    break;
                case 122:
                    seed = 58;
                    break;
                case 123:
                    seed = 48;
                    break;
                case 124:
                    seed = 16;
                    break;
                case 125:
                    seed = 146;
                    break;
                case 126:
                    seed = 97;
                    break;
                case 127:
                    seed = 224;
                    break;
                case 128:
                    seed = 122;
                    break;
                case 129:
                    seed = 234;
                    break;
                case 130:
                    seed = 61;
                    break;
                case 131:
                    seed = 147;
                    break;
                case 132:
                    seed = 175;
                    break;
                case 133:
                    seed = 201;
                    break;
                case 134:
                    seed = 6;
                    break;
                case 135:
                    seed = 8;
                    break;
                case 136:
                    seed = 130;
                    break;
                case 137:
                    seed = 64;
                    break;
                case 138:
                    seed = 140;
                    break;
                case 139:
                    seed = 220;
                    break;
                case 140:
                    seed = 120;
                    break;
                case 141:
                    seed = 5;
                    break;
                case 142:
                    seed = 163;
                    break;
                case 143:
                    seed = 165;
                    break;
                case 144:
                    seed = 243;
                    break;
                case 145:
                    seed = 15;
                    break;
                case 146:
                    seed = 99;
                    break;
                case 147:
                    seed = 56;
                    break;
                case 148:
                    seed = 187;
                    break;
                case 149:
                    seed = 170;
                    break;
                case 150:
                    seed = 103;
                    break;
                case 151:
                    seed = 214;
                    break;
                case 152:
                    seed = 206;
                    break;
                case 153:
                    seed = 60;
                    break;
                case 154:
                    seed = 183;
                    break;
                case 155:
                    seed = 86;
                    break;
                case 156:
                    seed = 222;
                    break;
                case 157:
                    seed = 232;
                    break;
                case 158:
                    seed = 185;
                    break;
                case 159:
                    seed = 198;
                    break;
                case 160:
                    seed = 57;
                    break;
                case 161:
                    seed = 235;
                    break;
                case 162:
                    seed = 22;
                    break;
                case 163:
                    seed = 54;
                    break;
                case 164:
                    seed = 19;
                    break;
                case 165:
                    seed = 83;
                    break;
                case 166:
                    seed = 167;
                    break;
                case 167:
                    seed = 134;
                    break;
                case 168:
                    seed = 30;
                    break;
                case 169:
                    seed = 149;
                    break;
                case 170:
                    seed = 246;
                    break;
                case 171:
                    seed = 135;
                    break;
                case 172:
                    seed = 3;
                    break;
                case 173:
                    seed = 112;
                    break;
                case 174:
                    seed = 73;
                    break;
                case 175:
                    seed = 226;
                    break;
                case 176:
                    seed = 26;
                    break;
                case 177:
                    seed = 208;
                    break;
                case 178:
                    seed = 127;
                    break;
                case 179:
                    seed = 225;
                    break;
                case 180:
                    seed = 144;
                    break;
                case 181:
                    seed = 1;
                    break;
                case 182:
                    seed = 177;
                    break;
                case 183:
                    seed = 80;
                    break;
                case 184:
                    seed = 169;
                    break;
                case 185:
                    seed = 114;
                    break;
                case 186:
                    seed = 237;
                    break;
                case 187:
                    seed = 160;
                    break;
                case 188:
                    seed = 239;
                    break;
                case 189:
                    seed = 71;
                    break;
                case 190:
                    seed = 123;
                    break;
                case 191:
                    seed = 68;
                    break;
                case 192:
                    seed = 139;
                    break;
                case 193:
                    seed = 137;
                    break;
                case 194:
                    seed = 14;
                    break;
                case 195:
                    seed = 131;
                    break;
                case 196:
                    seed = 138;
                    break;
                case 197:
                    seed = 153;
                    break;
                case 198:
                    seed = 216;
                    break;
                case 199:
                    seed = 247;
                    break;
                case 200:
                    seed = 182;
                    break;
                case 201:
                    seed = 51;
                    break;
                case 202:
                    seed = 228;
                    break;
                case 203:
                    seed = 197;
                    break;
                case 204:
                    seed = 4;
                    break;
                case 205:
                    seed = 100;
                    break;
                case 206:
                    seed = 193;
                    break;
                case 207:
                    seed = 200;
                    break;
                case 208:
                    seed = 209;
                    break;
                case 209:
                    seed = 129;
                    break;
                case 210:
                    seed = 96;
                    break;
                case 211:
                    seed = 76;
                    break;
                case 212:
                    seed = 27;
                    break;
                case 213:
                    seed = 236;
                    break;
                case 214:
                    seed = 109;
                    break;
                case 215:
                    seed = 93;
                    break;
                case 216:
                    seed = 7;
                    break;
                case 217:
                    seed = 154;
                    break;
                case 218:
                    seed = 238;
                    break;
                case 219:
                    seed = 240;
                    break;
                case 220:
                    seed = 161;
                    break;
                case 221:
                    seed = 136;
                    break;
                case 222:
                    seed = 255;
                    break;
                case 223:
                    seed = 23;
                    break;
                case 224:
                    seed = 47;
                    break;
                case 225:
                    seed = 2;
                    break;
                case 226:
                    seed = 118;
                    break;
                case 227:
                    seed = 159;
                    break;
                case 228:
                    seed = 35;
                    break;
                case 229:
                    seed = 213;
                    break;
                case 230:
                    seed = 102;
                    break;
                case 231:
                    seed = 155;
                    break;
                case 232:
                    seed = 105;
                    break;
                case 233:
                    seed = 141;
                    break;
                case 234:
                    seed = 111;
                    break;
                case 235:
                    seed = 218;
                    break;
                case 236:
                    seed = 72;
                    break;
                case 237:
                    seed = 132;
                    break;
                case 238:
                    seed = 179;
                    break;
                case 239:
                    seed = 38;
                    break;
                case 240:
                    seed = 29;
                    break;
                case 241:
                    seed = 145;
                    break;
                case 242:
                    seed = 77;
                    break;
                case 243:
                    seed = 152;
                    break;
                case 244:
                    seed = 143;
                    break;
                case 245:
                    seed = 195;
                    break;
                case 246:
                    seed = 10;
                    break;
                case 247:
                    seed = 0;
                    break;
                case 248:
                    seed = 110;
                    break;
                case 249:
                    seed = 33;
                    break;
                case 250:
                    seed = 191;
                    break;
                case 251:
                    seed = 87;
                    break;
                case 252:
                    seed = 39;
                    break;
                case 253:
                    seed = 75;
                    break;
                case 254:
                    seed = 128;
                    break;
                default:
                    seed = 9;
                    break;
            }

            int mix = k2 ^ k3;
            int evenKey = (mix & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mix & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }

            for (int i = 0; i < encrypted.length; i++) {
                if (i % 2 == 0) {
                    encrypted[i] = (char) (encrypted[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ encrypted[i]) & 0xff;
                }
                else {
                    encrypted[i] = (char) (encrypted[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ encrypted[i]) & 0xff;
                }
            }

            decodedStrings[index] = new String(encrypted).intern();
        }

        return decodedStrings[index];
    }

    // rethrows checked exceptions of the reflective calls unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
