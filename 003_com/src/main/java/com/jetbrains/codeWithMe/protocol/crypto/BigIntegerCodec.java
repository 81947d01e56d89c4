package com.jetbrains.codeWithMe.protocol.crypto;

import com.intellij.ide.Y.z;
import com.jetbrains.bundled.crypto.lib.api.core.CipherParams;
import com.jetbrains.bundled.crypto.lib.api.core.CodecException;
import com.jetbrains.bundled.crypto.lib.api.core.Mode;
import com.jetbrains.bundled.crypto.lib.api.core.constraints.ConstraintCheck;
import com.jetbrains.bundled.crypto.lib.api.core.params.CrtKeyParams;
import com.jetbrains.bundled.crypto.lib.api.core.params.KeyParams;
import com.jetbrains.bundled.crypto.lib.api.core.params.WrappedParams;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

class BigIntegerCodec {

    private KeyParams model;
    private boolean signed;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Decodes the packed string table once when the class loads.
    static {
        String[] strings = new String[4];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        char chunkLength = '\u0003';
        int position = -1;
        table:
        while (true) {
            int xorKey = 34;
            position++;
            String chunk = blob.substring(position, position + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int j = 0;
                do {
                    int mask = switch (j % 7) {
                        case 0 -> 15;
                        case 1 -> 31;
                        case 2 -> 110;
                        case 3 -> 100;
                        case 4 -> 124;
                        case 5 -> 8;
                        default -> 28;
                    };
                    chars[j] = (char) (chars[j] ^ (xorKey ^ mask));
                    j++;
                } while (j < chars.length);
                String decoded = new String(chars).intern();
                switch (pass) {
                    case 0:
                        strings[count++] = decoded;
                        if ((position += chunkLength) < blobLength) {
                            chunkLength = blob.charAt(position);
                            break;
                        }
                        break table;
                    default:
                        strings[count++] = decoded;
                        if ((position += chunkLength) < blobLength) {
                            chunkLength = blob.charAt(position);
                            continue table;
                        }
                        blob = "";
                        blobLength = blob.length();
                        chunkLength = '\u001f';
                        position = -1;
                        break;
                }
                xorKey = 51;
                position++;
                chunk = blob.substring(position, position + chunkLength);
                pass = 0;
            }
        }
        encodedStrings = strings;
        decodedStrings = new String[4];
    }

    public void init(long key, boolean forEncryption, CipherParams params) throws Throwable {
        long unwrapKey = key ^ 0x34ad6a65147L;
        long modulusKey = key ^ 0x40d8c31f6d10L;
        int modulusKeyHigh = (int) (modulusKey >>> 32);
        int modulusKeyMid = (int) (modulusKey << 32 >>> 48);
        int modulusKeyLow = (int) (modulusKey << 48 >>> 48);
        long bitLengthKey = key ^ 0x7a0422b1af59L;
        int bitLengthKeyHigh = (int) (bitLengthKey >>> 32);
        int bitLengthKeyMid = (int) (bitLengthKey << 32 >>> 48);
        int bitLengthKeyLow = (int) (bitLengthKey << 48 >>> 48);
        long privateCheckKey = key ^ 0x7ed103cffcc0L;
        long modeKey = key ^ 0x4300fa60ff17L;
        long constraintKey = key ^ 0x5def222f175bL;
        long checkKey = key ^ 0x26080b3b4531L;
        int counter = FlowGuard.counter();
        int bits = params instanceof WrappedParams ? 1 : 0;
        if (counter == 0) {
            if (bits != 0) {
                WrappedParams wrapped = (WrappedParams) params;
                Object[] unwrapArgs = MemberResolver.packArgs(unwrapKey);
                Method unwrap = MemberResolver.methodOf(3257875913123459944L, key);
                try {
                    params = (CipherParams) unwrap.invoke(wrapped, unwrapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            MemberResolver.fieldOf(3304238236729429887L, key).setBoolean(this, forEncryption);
            KeyParams keyParams = (KeyParams) params;
            MemberResolver.fieldOf(3304365641181804260L, key).set(this, keyParams);
            Object storedKey = MemberResolver.fieldOf(3304365641181804260L, key).get(this);
            Object[] modulusArgs = MemberResolver.packArgs(modulusKeyHigh, (char) modulusKeyMid, (char) modulusKeyLow);
            Method modulusMethod = MemberResolver.methodOf(3304755613785589038L, key);
            Object modulus;
            try {
                modulus = modulusMethod.invoke(storedKey, modulusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] bitLengthArgs = MemberResolver.packArgs(modulus, bitLengthKeyHigh, (char) bitLengthKeyMid, (char) bitLengthKeyLow);
            Method bitLengthMethod = MemberResolver.methodOf(3303173525272178018L, key);
            try {
                bits = (Integer) bitLengthMethod.invoke(null, bitLengthArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        Object storedKey = MemberResolver.fieldOf(3304365641181804260L, key).get(this);
        Object[] privateArgs = MemberResolver.packArgs(privateCheckKey);
        Method privateMethod = MemberResolver.methodOf(3257956975893715569L, key);
        boolean isPrivate;
        try {
            isPrivate = (Boolean) privateMethod.invoke(storedKey, privateArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] modeArgs = MemberResolver.packArgs(isPrivate, forEncryption, modeKey);
        Method modeMethod = MemberResolver.methodOf(3303198882966465097L, key);
        Mode mode;
        try {
            mode = (Mode) modeMethod.invoke(this, modeArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] checkArgs = MemberResolver.packArgs(new ConstraintCheck(constraintKey,
                decodeString(-1097580180 - -22394, -1097580180 - -(char) -32105, (int) key), bits,
                (KeyParams) MemberResolver.fieldOf(3304365641181804260L, key).get(this), mode), checkKey);
        Method checkMethod = MemberResolver.methodOf(3303636730899500185L, key);
        try {
            checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        if (z.Y() != null) {
            counter++;
            FlowGuard.setCounter(counter);
        }
    }

    public int signedByteCount(long key) throws Throwable {
        long modulusKey = key ^ 0x5f6c95c960c9L;
        int modulusKeyHigh = (int) (modulusKey >>> 32);
        int modulusKeyMid = (int) (modulusKey << 32 >>> 48);
        int modulusKeyLow = (int) (modulusKey << 48 >>> 48);
        int guard = FlowGuard.guard();
        Object keyParams = MemberResolver.fieldOf(2306521129997810493L, key).get(this);
        Object[] modulusArgs = MemberResolver.packArgs(modulusKeyHigh, (char) modulusKeyMid, (char) modulusKeyLow);
        Method modulusMethod = MemberResolver.methodOf(2307468143166818551L, key);
        Object modulus;
        try {
            modulus = modulusMethod.invoke(keyParams, modulusArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] bitLengthArgs = MemberResolver.emptyArgs();
        Method bitLengthMethod = MemberResolver.methodOf(2874462363553442845L, key);
        int bitLength;
        try {
            bitLength = (Integer) bitLengthMethod.invoke(modulus, bitLengthArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int flag = MemberResolver.fieldOf(2306437429052261030L, key).getBoolean(this) ? 1 : 0;
        if (guard == 0) {
            return flag;
        }
        if (flag != 0) {
            return (bitLength + 7) / 8 - 1;
        }
        return (bitLength + 7) / 8;
    }

    public int byteCount(long key) throws Throwable {
        long modulusKey = key ^ 0xc5ea86ef218L;
        int modulusKeyHigh = (int) (modulusKey >>> 32);
        int modulusKeyMid = (int) (modulusKey << 32 >>> 48);
        int modulusKeyLow = (int) (modulusKey << 48 >>> 48);
        int guard = FlowGuard.guard();
        Object keyParams = MemberResolver.fieldOf(-5561035636186273300L, key).get(this);
        Object[] modulusArgs = MemberResolver.packArgs(modulusKeyHigh, (char) modulusKeyMid, (char) modulusKeyLow);
        Method modulusMethod = MemberResolver.methodOf(-5560655543047382490L, key);
        Object modulus;
        try {
            modulus = modulusMethod.invoke(keyParams, modulusArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] bitLengthArgs = MemberResolver.emptyArgs();
        Method bitLengthMethod = MemberResolver.methodOf(-5389270019677700404L, key);
        int bitLength;
        try {
            bitLength = (Integer) bitLengthMethod.invoke(modulus, bitLengthArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int flag = MemberResolver.fieldOf(-5561013509972242313L, key).getBoolean(this) ? 1 : 0;
        if (guard == 0) {
            return flag;
        }
        if (flag != 0) {
            return (bitLength + 7) / 8;
        }
        return (bitLength + 7) / 8 - 1;
    }

    public BigInteger fromBytes(byte[] in, long key, int inOff, int inLen) throws Throwable {
        long sizeKey = key ^ 0x634f9bccb5bdL;
        long modulusKey = key ^ 0x3c230e05d574L;
        int modulusKeyHigh = (int) (modulusKey >>> 32);
        int modulusKeyMid = (int) (modulusKey << 32 >>> 48);
        int modulusKeyLow = (int) (modulusKey << 48 >>> 48);
        int guard = FlowGuard.guard();
        int current;
        int limit;
        bounds:
        {
            lengthChecked:
            {
                exactCheck:
                {
                    sizeCheck:
                    {
                        current = inLen;
                        Object[] sizeArgs = MemberResolver.packArgs(sizeKey);
                        Method sizeMethod = MemberResolver.methodOf(-7658105997577316083L, key);
                        int inputSize;
                        try {
                            inputSize = (Integer) sizeMethod.invoke(this, sizeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        limit = inputSize + 1;
                        if (key <= 0L || guard == 0) {
                            break exactCheck;
                        }
                        if (current <= limit) {
                            break sizeCheck;
                        }
                        throw new CodecException(decodeString(1938656370 + (char) -27631, 1938656370 + 31090, (int) key));
                    }
                    current = inLen;
                    int size = guard;
                    if (key >= 0L) {
                        if (size == 0) {
                            break lengthChecked;
                        }
                        Object[] sizeArgs = MemberResolver.packArgs(sizeKey);
                        Method sizeMethod = MemberResolver.methodOf(-7658105997577316083L, key);
                        try {
                            size = (Integer) sizeMethod.invoke(this, sizeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    limit = size + 1;
                }
                offsetCheck:
                {
                    if (key > 0L) {
                        if (current != limit) {
                            break offsetCheck;
                        }
                        current = MemberResolver.fieldOf(-7656260307012028645L, key).getBoolean(this) ? 1 : 0;
                        limit = guard;
                    }
                    if (key < 0L) {
                        break bounds;
                    }
                    if (limit == 0) {
                        break lengthChecked;
                    }
                    if (current != 0) {
                        break offsetCheck;
                    }
                    throw new CodecException(decodeString(1938656370 + (char) -27634, 1938656370 + 31724, (int) key));
                }
                current = inOff;
            }
            limit = guard;
        }
        byte[] block;
        converted:
        {
            useInput:
            {
                allocate:
                {
                    copyNeeded:
                    {
                        if (limit == 0) {
                            break allocate;
                        }
                        if (current != 0) {
                            break copyNeeded;
                        }
                        current = inLen;
                        if (guard == 0) {
                            break allocate;
                        }
                        if (current == in.length) {
                            break useInput;
                        }
                    }
                    current = inLen;
                }
                block = new byte[current];
                Object[] copyArgs = MemberResolver.pack(in, inOff, block, 0, inLen);
                Method copy = MemberResolver.methodOf(-7683199951822373945L, key);
                try {
                    copy.invoke(null, copyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                int copyFlag = guard;
                if (key > 0L) {
                    if (copyFlag != 0) {
                        break converted;
                    }
                    copyFlag = 3;
                }
                z.Y(new z[copyFlag]);
            }
            block = in;
        }
        BigInteger value = new BigInteger(1, block);
        if (guard == 0) {
            return value;
        }
        Object keyParams = MemberResolver.fieldOf(-7656387712466874752L, key).get(this);
        Object[] modulusArgs = MemberResolver.packArgs(modulusKeyHigh, (char) modulusKeyMid, (char) modulusKeyLow);
        Method modulusMethod = MemberResolver.methodOf(-7658189457548264118L, key);
        Object modulus;
        try {
            modulus = modulusMethod.invoke(keyParams, modulusArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] compareArgs = MemberResolver.packArgs(modulus);
        Method compareMethod = MemberResolver.methodOf(-7900913939415091788L, key);
        int comparison;
        try {
            comparison = (Integer) compareMethod.invoke(value, compareArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        if (comparison < 0) {
            return value;
        }
        throw new CodecException(decodeString(1938656370 + (char) -27634, 1938656370 + 31724, (int) key));
    }

    public byte[] toBytes(int keyHigh, BigInteger value, char keyMid, char keyLow) throws Throwable {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long sizeKey = key ^ 0x5338d8f23dc3L;
        int guard = FlowGuard.guard();
        Object[] toBytesArgs = MemberResolver.emptyArgs();
        Method toBytesMethod = MemberResolver.methodOf(-8135977163263579543L, key);
        byte[] bytes;
        try {
            bytes = (byte[]) toBytesMethod.invoke(value, toBytesArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int leading;
        int state;
        trimmed:
        {
            leadingByte:
            {
                decrypting:
                {
                    leading = MemberResolver.fieldOf(-8137973097127547468L, key).getBoolean(this) ? 1 : 0;
                    state = guard;
                    if (keyMid < '\0') {
                        break trimmed;
                    }
                    if (state == 0) {
                        break leadingByte;
                    }
                    if (leading == 0) {
                        break decrypting;
                    }
                    int length;
                    int size;
                    sized:
                    {
                        sizeLookup:
                        {
                            padding:
                            {
                                length = bytes[0];
                                size = guard;
                                if (keyLow < '\0') {
                                    break sized;
                                }
                                if (size == 0) {
                                    break sizeLookup;
                                }
                                if (length != 0) {
                                    break padding;
                                }
                                length = bytes.length;
                                Object[] sizeArgs = MemberResolver.packArgs(sizeKey);
                                Method sizeMethod = MemberResolver.methodOf(-8137849948617708382L, key);
                                try {
                                    size = (Integer) sizeMethod.invoke(this, sizeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (guard == 0) {
                                    break sized;
                                }
                                if (length <= size) {
                                    break padding;
                                }
                                byte[] stripped = new byte[bytes.length - 1];
                                Object[] copyArgs = MemberResolver.pack(bytes, 1, stripped, 0, stripped.length);
                                Method copy = MemberResolver.methodOf(-8074768191537208984L, key);
                                try {
                                    copy.invoke(null, copyArgs);
                                    return stripped;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            byte[] unchanged = bytes;
                            if (guard == 0) {
                                return unchanged;
                            }
                            length = unchanged.length;
                        }
                        Object[] sizeArgs = MemberResolver.packArgs(sizeKey);
                        Method sizeMethod = MemberResolver.methodOf(-8137849948617708382L, key);
                        try {
                            size = (Integer) sizeMethod.invoke(this, sizeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    if (length < size) {
                        Object[] sizeArgs = MemberResolver.packArgs(sizeKey);
                        Method sizeMethod = MemberResolver.methodOf(-8137849948617708382L, key);
                        int outputSize;
                        try {
                            outputSize = (Integer) sizeMethod.invoke(this, sizeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        byte[] padded = new byte[outputSize];
                        Object[] copyArgs = MemberResolver.pack(bytes, 0, padded, padded.length - bytes.length, bytes.length);
                        Method copy = MemberResolver.methodOf(-8074768191537208984L, key);
                        try {
                            copy.invoke(null, copyArgs);
                            return padded;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return bytes;
                }
                leading = bytes[0];
            }
            state = guard;
        }
        byte[] result;
        done:
        {
            copyAll:
            {
                stripLeading:
                {
                    if (state == 0) {
                        break copyAll;
                    }
                    if (leading != 0) {
                        break stripLeading;
                    }
                    result = new byte[bytes.length - 1];
                    Object[] copyArgs = MemberResolver.pack(bytes, 1, result, 0, result.length);
                    Method copy = MemberResolver.methodOf(-8074768191537208984L, key);
                    try {
                        copy.invoke(null, copyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    leading = guard;
                    if (keyHigh < 0) {
                        break copyAll;
                    }
                    if (leading != 0) {
                        break done;
                    }
                }
                leading = bytes.length;
            }
            result = new byte[leading];
            Object[] copyArgs = MemberResolver.pack(bytes, 0, result, 0, result.length);
            Method copy = MemberResolver.methodOf(-8074768191537208984L, key);
            try {
                copy.invoke(null, copyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        // The source array is cleared before the copy is handed back.
        Object[] fillArgs = MemberResolver.pack(bytes, (byte) 0);
        Method fill = MemberResolver.methodOf(-8073901596466599793L, key);
        try {
            fill.invoke(null, fillArgs);
            return result;
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    // With a key that carries its factors, works modulo each factor and checks the combined result.
    public BigInteger computeCoordinate(int keyHigh, char keyMid, char keyLow, BigInteger input) throws Throwable {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long publicExponentKey = key ^ 0x2cde0dcf249L;
        long primePKey = key ^ 0x1a25988ee95aL;
        long primeQKey = key ^ 0x47819daaad8aL;
        long exponentPKey = key ^ 0x3cb82dc7a0d9L;
        long exponentQKey = key ^ 0x7e21a5a40e6fL;
        long coefficientKey = key ^ 0x6f6c9f644959L;
        long modulusKey = key ^ 0x7c81b85e1d23L;
        int modulusKeyHigh = (int) (modulusKey >>> 32);
        int modulusKeyMid = (int) (modulusKey << 32 >>> 48);
        int modulusKeyLow = (int) (modulusKey << 48 >>> 48);
        long exponentKey = key ^ 0x435426071813L;
        int guard = FlowGuard.guard();
        BigInteger result;
        plain:
        {
            KeyParams keyParams;
            crt:
            {
                keyParams = (KeyParams) MemberResolver.fieldOf(6766741257325954775L, key).get(this);
                if (guard == 0) {
                    break crt;
                }
                if (!(keyParams instanceof CrtKeyParams)) {
                    break plain;
                }
                keyParams = (KeyParams) MemberResolver.fieldOf(6766741257325954775L, key).get(this);
            }
            CrtKeyParams crtKey = (CrtKeyParams) keyParams;
            Object[] publicExponentArgs = MemberResolver.packArgs(publicExponentKey);
            Method publicExponentMethod = MemberResolver.methodOf(6766917722240174146L, key);
            BigInteger publicExponent;
            try {
                publicExponent = (BigInteger) publicExponentMethod.invoke(crtKey, publicExponentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            result = publicExponent;
            if (guard == 0) {
                return result;
            }
            if (result == null) {
                break plain;
            }
            Object[] primePArgs = MemberResolver.packArgs(primePKey);
            Method primePMethod = MemberResolver.methodOf(6766987401188322030L, key);
            BigInteger primeP;
            try {
                primeP = (BigInteger) primePMethod.invoke(crtKey, primePArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] primeQArgs = MemberResolver.packArgs(primeQKey);
            Method primeQMethod = MemberResolver.methodOf(6767046353190222201L, key);
            BigInteger primeQ;
            try {
                primeQ = (BigInteger) primeQMethod.invoke(crtKey, primeQArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] exponentPArgs = MemberResolver.packArgs(exponentPKey);
            Method exponentPMethod = MemberResolver.methodOf(6767109809238341568L, key);
            BigInteger exponentP;
            try {
                exponentP = (BigInteger) exponentPMethod.invoke(crtKey, exponentPArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] exponentQArgs = MemberResolver.packArgs(exponentQKey);
            Method exponentQMethod = MemberResolver.methodOf(6767178313401153977L, key);
            BigInteger exponentQ;
            try {
                exponentQ = (BigInteger) exponentQMethod.invoke(crtKey, exponentQArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] coefficientArgs = MemberResolver.packArgs(coefficientKey);
            Method coefficientMethod = MemberResolver.methodOf(6767273953368228585L, key);
            BigInteger coefficient;
            try {
                coefficient = (BigInteger) coefficientMethod.invoke(crtKey, coefficientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] reduceArgsP = MemberResolver.packArgs(primeP);
            Method reduceP = MemberResolver.methodOf(6767312799471159059L, key);
            Object reducedP;
            try {
                reducedP = reduceP.invoke(input, reduceArgsP);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] powerArgsP = MemberResolver.packArgs(exponentP, primeP);
            Method powerP = MemberResolver.methodOf(6489332994556895925L, key);
            BigInteger partP;
            try {
                partP = (BigInteger) powerP.invoke(reducedP, powerArgsP);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] reduceArgsQ = MemberResolver.packArgs(primeQ);
            Method reduceQ = MemberResolver.methodOf(6767312799471159059L, key);
            Object reducedQ;
            try {
                reducedQ = reduceQ.invoke(input, reduceArgsQ);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] powerArgsQ = MemberResolver.packArgs(exponentQ, primeQ);
            Method powerQ = MemberResolver.methodOf(6489332994556895925L, key);
            BigInteger partQ;
            try {
                partQ = (BigInteger) powerQ.invoke(reducedQ, powerArgsQ);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] subtractArgs = MemberResolver.packArgs(partQ);
            Method subtract = MemberResolver.methodOf(6701621435169530867L, key);
            BigInteger difference;
            try {
                difference = (BigInteger) subtract.invoke(partP, subtractArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] scaleArgs = MemberResolver.packArgs(coefficient);
            Method scale = MemberResolver.methodOf(6489016403774290506L, key);
            BigInteger scaled;
            try {
                scaled = (BigInteger) scale.invoke(difference, scaleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] modArgs = MemberResolver.packArgs(primeP);
            Method mod = MemberResolver.methodOf(6488787103135264462L, key);
            BigInteger reduced;
            try {
                reduced = (BigInteger) mod.invoke(scaled, modArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] multiplyArgs = MemberResolver.packArgs(primeQ);
            Method multiply = MemberResolver.methodOf(6489016403774290506L, key);
            Object product;
            try {
                product = multiply.invoke(reduced, multiplyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] addArgs = MemberResolver.packArgs(partQ);
            Method add = MemberResolver.methodOf(6489238637869945364L, key);
            BigInteger combined;
            try {
                combined = (BigInteger) add.invoke(product, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] modulusArgs = MemberResolver.packArgs(modulusKeyHigh, (char) modulusKeyMid, (char) modulusKeyLow);
            Method modulusMethod = MemberResolver.methodOf(6768881523088848157L, key);
            Object modulus;
            try {
                modulus = modulusMethod.invoke(crtKey, modulusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] verifyArgs = MemberResolver.packArgs(publicExponent, modulus);
            Method verifyPower = MemberResolver.methodOf(6489332994556895925L, key);
            BigInteger recomputed;
            try {
                recomputed = (BigInteger) verifyPower.invoke(combined, verifyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object check = recomputed;
            if (keyHigh > 0) {
                if (guard == 0) {
                    return (BigInteger) check;
                }
                Object[] equalsArgs = MemberResolver.packArgs(input);
                Method equalsMethod = MemberResolver.methodOf(6488645573147635846L, key);
                try {
                    check = equalsMethod.invoke(check, equalsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            boolean matches = (Boolean) check;
            if (matches) {
                return combined;
            }
            throw new IllegalStateException(decodeString(-975816150 - 20820, 975816150 + 16104, (int) key));
        }
        Object storedKey = MemberResolver.fieldOf(6766741257325954775L, key).get(this);
        Object[] exponentArgs = MemberResolver.packArgs(exponentKey);
        Method exponentMethod = MemberResolver.methodOf(6767420179718908974L, key);
        Object exponent;
        try {
            exponent = exponentMethod.invoke(storedKey, exponentArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object storedKeyAgain = MemberResolver.fieldOf(6766741257325954775L, key).get(this);
        Object[] modulusArgs = MemberResolver.packArgs(modulusKeyHigh, (char) modulusKeyMid, (char) modulusKeyLow);
        Method modulusMethod = MemberResolver.methodOf(6768881523088848157L, key);
        Object modulus;
        try {
            modulus = modulusMethod.invoke(storedKeyAgain, modulusArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] powerArgs = MemberResolver.packArgs(exponent, modulus);
        Method power = MemberResolver.methodOf(6489332994556895925L, key);
        try {
            result = (BigInteger) power.invoke(input, powerArgs);
            return result;
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private Mode selectMode(boolean isPrivate, boolean forEncryption, long key) throws IllegalAccessException {
        int guard = FlowGuard.guard();
        boolean privateEncrypt;
        firstDone:
        {
            firstFalse:
            {
                int state;
                firstCheck:
                {
                    privateEncrypt = isPrivate;
                    state = guard;
                    if (key <= 0L) {
                        break firstCheck;
                    }
                    if (state != 0) {
                        if (!privateEncrypt) {
                            break firstFalse;
                        }
                        privateEncrypt = forEncryption;
                    }
                    state = guard;
                }
                if (state == 0) {
                    break firstDone;
                }
                if (!privateEncrypt) {
                    break firstFalse;
                }
                privateEncrypt = true;
                break firstDone;
            }
            privateEncrypt = false;
        }
        boolean publicEncrypt;
        secondDone:
        {
            secondFalse:
            {
                int state;
                secondCheck:
                {
                    publicEncrypt = isPrivate;
                    state = guard;
                    if (key < 0L) {
                        break secondCheck;
                    }
                    if (state != 0) {
                        if (publicEncrypt) {
                            break secondFalse;
                        }
                        publicEncrypt = forEncryption;
                    }
                    state = guard;
                }
                if (state == 0) {
                    break secondDone;
                }
                if (!publicEncrypt) {
                    break secondFalse;
                }
                publicEncrypt = true;
                break secondDone;
            }
            publicEncrypt = false;
        }
        boolean publicDecrypt;
        thirdDone:
        {
            thirdFalse:
            {
                int state;
                thirdCheck:
                {
                    publicDecrypt = isPrivate;
                    state = guard;
                    if (key < 0L) {
                        break thirdCheck;
                    }
                    if (state != 0) {
                        if (publicDecrypt) {
                            break thirdFalse;
                        }
                        publicDecrypt = forEncryption;
                    }
                    state = guard;
                }
                if (state == 0) {
                    break thirdDone;
                }
                if (publicDecrypt) {
                    break thirdFalse;
                }
                publicDecrypt = true;
                break thirdDone;
            }
            publicDecrypt = false;
        }
        boolean selected;
        fallback:
        {
            int state;
            keyCheck:
            {
                secondChoice:
                {
                    firstChoice:
                    {
                        selected = privateEncrypt;
                        state = guard;
                        if (key <= 0L) {
                            break keyCheck;
                        }
                        if (state == 0) {
                            break secondChoice;
                        }
                        if (!selected) {
                            break firstChoice;
                        }
                        return (Mode) MemberResolver.fieldOf(-3256363434258739703L, key).get(null);
                    }
                    selected = publicEncrypt;
                }
                if (key < 0L) {
                    break fallback;
                }
                state = guard;
            }
            if (state == 0) {
                break fallback;
            }
            if (!selected) {
                selected = publicDecrypt;
                break fallback;
            }
            return (Mode) MemberResolver.fieldOf(-3256465713711108815L, key).get(null);
        }
        if (selected) {
            return (Mode) MemberResolver.fieldOf(-3256171996739562261L, key).get(null);
        }
        return (Mode) MemberResolver.fieldOf(-3256245072755270176L, key).get(null);
    }

    private static String decodeString(int start, int end, int index) {
        int stringId = (start ^ index ^ 0xffffb199) & 0xffff;
        if (decodedStrings[stringId] == null) {
            char[] chars = encodedStrings[stringId].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0 -> seed = 109;
                case 1 -> seed = 145;
                case 2 -> seed = 163;
                case 3 -> seed = 51;
                case 4 -> seed = 107;
                case 5 -> seed = 50;
                case 6 -> seed = 29;
                case 7 -> seed = 122;
                case 8 -> seed = 115;
                case 9 -> seed = 32;
                case 10 -> seed = 242;
                case 11 -> seed = 246;
                case 12 -> seed = 247;
                case 13 -> seed = 30;
                case 14 -> seed = 78;
                case 15 -> seed = 81;
                case 16 -> seed = 35;
                case 17 -> seed = 59;
                case 18 -> seed = 14;
                case 19 -> seed = 36;
                case 20 -> seed = 62;
                case 21 -> seed = 38;
                case 22 -> seed = 152;
                case 23 -> seed = 231;
                case 24 -> seed = 73;
                case 25 -> seed = 31;
                case 26 -> seed = 215;
                case 27 -> seed = 110;
                case 28 -> seed = 148;
                case 29 -> seed = 49;
                case 30 -> seed = 103;
                case 31 -> seed = 129;
                case 32 -> seed = 25;
                case 33 -> seed = 10;
                case 34 -> seed = 224;
                case 35 -> seed = 46;
                case 36 -> seed = 1;
                case 37 -> seed = 245;
                case 38 -> seed = 101;
                case 39 -> seed = 75;
                case 40 -> seed = 189;
                case 41 -> seed = 124;
                case 42 -> seed = 12;
                case 43 -> seed = 186;
                case 44 -> seed = 202;
                case 45 -> seed = 70;
                case 46 -> seed = 90;
                case 47 -> seed = 175;
                case 48 -> seed = 116;
                case 49 -> seed = 24;
                case 50 -> seed = 89;
                case 51 -> seed = 134;
                case 52 -> seed = 19;
                case 53 -> seed = 179;
                case 54 -> seed = 126;
                case 55 -> seed = 243;
                case 56 -> seed = 97;
                case 57 -> seed = 53;
                case 58 -> seed = 162;
                case 59 -> seed = 11;
                case 60 -> seed = 28;
                case 61 -> seed = 123;
                case 62 -> seed = 149;
                case 63 -> seed = 125;
                case 64 -> seed = 221;
                case 65 -> seed = 5;
                case 66 -> seed = 213;
                case 67 -> seed = 167;
                case 68 -> seed = 23;
                case 69 -> seed = 60;
                case 70 -> seed = 41;
                case 71 -> seed = 18;
                case 72 -> seed = 168;
                case 73 -> seed = 237;
                case 74 -> seed = 98;
                case 75 -> seed = 177;
                case 76 -> seed = 218;
                case 77 -> seed = 54;
                case 78 -> seed = 69;
                case 79 -> seed = 181;
                case 80 -> seed = 225;
                case 81 -> seed = 138;
                case 82 -> seed = 61;
                case 83 -> seed = 153;
                case 84 -> seed = 17;
                case 85 -> seed = 80;
                case 86 -> seed = 193;
                case 87 -> seed = 118;
                case 88 -> seed = 79;
                case 89 -> seed = 188;
                case 90 -> seed = 234;
                case 91 -> seed = 198;
                case 92 -> seed = 105;
                case 93 -> seed = 40;
                case 94 -> seed = 252;
                case 95 -> seed = 160;
                case 96 -> seed = 185;
                case 97 -> seed = 66;
                case 98 -> seed = 86;
                case 99 -> seed = 209;
                case 100 -> seed = 150;
                case 101 -> seed = 106;
                case 102 -> seed = 220;
                case 103 -> seed = 155;
                case 104 -> seed = 4;
                case 105 -> seed = 147;
                case 106 -> seed = 82;
                case 107 -> seed = 67;
                case 108 -> seed = 84;
                case 109 -> seed = 196;
                case 110 -> seed = 27;
                case 111 -> seed = 127;
                case 112 -> seed = 183;
                case 113 -> seed = 120;
                case 114 -> seed = 96;
                case 115 -> seed = 140;
                case 116 -> seed = 7;
                case 117 -> seed = 223;
                case 118 -> seed = 71;
                case 119 -> seed = 176;
                case 120 -> seed = 44;
                case 121 -> seed = 34;
                case 122 -> seed = 8;
                case 123 -> seed = 102;
                case 124 -> seed = 244;
                case 125 -> seed = 56;
                case 126 -> seed = 142;
                case 127 -> seed = 22;
                case 128 -> seed = 241;
                case 129 -> seed = 135;
                case 130 -> seed = 171;
                case 131 -> seed = 94;
                case 132 -> seed = 180;
                case 133 -> seed = 165;
                case 134 -> seed = 2;
                case 135 -> seed = 184;
                case 136 -> seed = 204;
                case 137 -> seed = 26;
                case 138 -> seed = 232;
                case 139 -> seed = 114;
                case 140 -> seed = 45;
                case 141 -> seed = 64;
                case 142 -> seed = 16;
                case 143 -> seed = 57;
                case 144 -> seed = 199;
                case 145 -> seed = 76;
                case 146 -> seed = 248;
                case 147 -> seed = 210;
                case 148 -> seed = 240;
                case 149 -> seed = 42;
                case 150 -> seed = 43;
                case 151 -> seed = 211;
                case 152 -> seed = 100;
                case 153 -> seed = 207;
                case 154 -> seed = 208;
                case 155 -> seed = 206;
                case 156 -> seed = 230;
                case 157 -> seed = 39;
                case 158 -> seed = 194;
                case 159 -> seed = 195;
                case 160 -> seed = 130;
                case 161 -> seed = 55;
                case 162 -> seed = 6;
                case 163 -> seed = 169;
                case 164 -> seed = 74;
                case 165 -> seed = 216;
                case 166 -> seed = 15;
                case 167 -> seed = 48;
                case 168 -> seed = 133;
                case 169 -> seed = 58;
                case 170 -> seed = 200;
                case 171 -> seed = 3;
                case 172 -> seed = 251;
                case 173 -> seed = 250;
                case 174 -> seed = 187;
                case 175 -> seed = 111;
                case 176 -> seed = 108;
                case 177 -> seed = 239;
                case 178 -> seed = 255;
                case 179 -> seed = 9;
                case 180 -> seed = 219;
                case 181 -> seed = 170;
                case 182 -> seed = 136;
                case 183 -> seed = 236;
                case 184 -> seed = 174;
                case 185 -> seed = 37;
                case 186 -> seed = 197;
                case 187 -> seed = 159;
                case 188 -> seed = 222;
                case 189 -> seed = 191;
                case 190 -> seed = 63;
                case 191 -> seed = 33;
                case 192 -> seed = 121;
                case 193 -> seed = 164;
                case 194 -> seed = 151;
                case 195 -> seed = 205;
                case 196 -> seed = 91;
                case 197 -> seed = 95;
                case 198 -> seed = 77;
                case 199 -> seed = 52;
                case 200 -> seed = 172;
                case 201 -> seed = 157;
                case 202 -> seed = 192;
                case 203 -> seed = 21;
                case 204 -> seed = 47;
                case 205 -> seed = 141;
                case 206 -> seed = 166;
                case 207 -> seed = 212;
                case 208 -> seed = 143;
                case 209 -> seed = 228;
                case 210 -> seed = 226;
                case 211 -> seed = 99;
                case 212 -> seed = 132;
                case 213 -> seed = 217;
                case 214 -> seed = 146;
                case 215 -> seed = 158;
                case 216 -> seed = 190;
                case 217 -> seed = 85;
                case 218 -> seed = 249;
                case 219 -> seed = 214;
                case 220 -> seed = 235;
                case 221 -> seed = 156;
                case 222 -> seed = 93;
                case 223 -> seed = 154;
                case 224 -> seed = 173;
                case 225 -> seed = 203;
                case 226 -> seed = 119;
                case 227 -> seed = 161;
                case 228 -> seed = 253;
                case 229 -> seed = 137;
                case 230 -> seed = 87;
                case 231 -> seed = 88;
                case 232 -> seed = 201;
                case 233 -> seed = 68;
                case 234 -> seed = 131;
                case 235 -> seed = 0;
                case 236 -> seed = 104;
                case 237 -> seed = 65;
                case 238 -> seed = 144;
                case 239 -> seed = 20;
                case 240 -> seed = 227;
                case 241 -> seed = 117;
                case 242 -> seed = 92;
                case 243 -> seed = 233;
                case 244 -> seed = 13;
                case 245 -> seed = 72;
                case 246 -> seed = 178;
                case 247 -> seed = 139;
                case 248 -> seed = 112;
                case 249 -> seed = 83;
                case 250 -> seed = 254;
                case 251 -> seed = 128;
                case 252 -> seed = 229;
                case 253 -> seed = 238;
                case 254 -> seed = 182;
                default -> seed = 113;
            }

            int mix;
            int evenKey = ((mix = end ^ index) & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mix & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }

            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }

            decodedStrings[stringId] = new String(chars).intern();
        }
        return decodedStrings[stringId];
    }
}
