package com.jetbrains.codeWithMe.certpath;

import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("all")
public class Token
{
	
	private static final String EMPTY = "";
	
	private static final CertificatePathBuilder primaryCrypto;
	private static final CertificatePathBuilder secondaryCrypto;
	private static final Function<Map<String, JsonElement>, String> nameExtractor;
	private static final Function<Map<String, JsonElement>, String> subjectExtractor;
	private static final Function<Map<String, JsonElement>, String> audienceExtractor;
	private static final Function<Map<String, JsonElement>, String> issuerExtractor;
	private static final Function<Map<String, JsonElement>, String> emailExtractor;
	private static final Function<Map<String, JsonElement>, Boolean> activeExtractor;
	private static final Function<Map<String, JsonElement>, String> regionExtractor;
	private static final Function<Map<String, JsonElement>, String> deviceExtractor;
	private static final Function<Map<String, JsonElement>, Integer> levelExtractor;
	private static final Function<Map<String, JsonElement>, Boolean> enabledExtractor;
	private static final Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> scopesExtractor;
	private static final Function<Map<String, JsonElement>, String> idExtractor;
	private static final Function<Map<String, JsonElement>, LocalDate> issuedAtExtractor;
	private static final Function<Map<String, JsonElement>, LocalDate> expiresAtExtractor;
	private static final Function<Map<String, JsonElement>, Boolean> revokedExtractor;
	private static final Function<Map<String, JsonElement>, Map<String, JsonElement>> payloadExtractor;
	private static final Function<Map<String, JsonElement>, String> sessionExtractor;
	private static final Function<Map<String, JsonElement>, String> versionExtractor;
	private static final Function<Map<String, JsonElement>, String> tokenExtractor;
	private final String token;
	private final Map<String, JsonElement> claims;

	private static final String[] encodedStrings;
	private static final String[] decodedCache;

	private static String decodeString(int indexKey, int charKey, int seed) {
		int idx = (indexKey ^ seed ^ 0xffffbc27) & 0xFFFF;
		if (decodedCache[idx] == null) {
			char[] data = encodedStrings[idx].toCharArray();
			int tableOffset = 0;
			switch ((int) data[0] & 0xFF) {
				case 0: { tableOffset = 86; break; }
				case 1: { tableOffset = 21; break; }
				case 2: { tableOffset = 251; break; }
				case 3: { tableOffset = 138; break; }
				case 4: { tableOffset = 232; break; }
				case 5: { tableOffset = 221; break; }
				case 6: { tableOffset = 99; break; }
				case 7: { tableOffset = 122; break; }
				case 8: { tableOffset = 146; break; }
				case 9: { tableOffset = 218; break; }
				case 10: { tableOffset = 170; break; }
				case 11: { tableOffset = 142; break; }
				case 12: { tableOffset = 250; break; }
				case 13: { tableOffset = 32; break; }
				case 14: { tableOffset = 162; break; }
				case 15: { tableOffset = 1; break; }
				case 16: { tableOffset = 35; break; }
				case 17: { tableOffset = 195; break; }
				case 18: { tableOffset = 158; break; }
				case 19: { tableOffset = 124; break; }
				case 20: { tableOffset = 169; break; }
				case 21: { tableOffset = 235; break; }
				case 22: { tableOffset = 249; break; }
				case 23: { tableOffset = 58; break; }
				case 24: { tableOffset = 237; break; }
				case 25: { tableOffset = 212; break; }
				case 26: { tableOffset = 118; break; }
				case 27: { tableOffset = 39; break; }
				case 28: { tableOffset = 134; break; }
				case 29: { tableOffset = 104; break; }
				case 30: { tableOffset = 194; break; }
				case 31: { tableOffset = 93; break; }
				case 32: { tableOffset = 229; break; }
				case 33: { tableOffset = 88; break; }
				case 34: { tableOffset = 226; break; }
				case 35: { tableOffset = 196; break; }
				case 36: { tableOffset = 102; break; }
				case 37: { tableOffset = 209; break; }
				case 38: { tableOffset = 144; break; }
				case 39: { tableOffset = 37; break; }
				case 40: { tableOffset = 115; break; }
				case 41: { tableOffset = 33; break; }
				case 42: { tableOffset = 254; break; }
				case 43: { tableOffset = 160; break; }
				case 44: { tableOffset = 53; break; }
				case 45: { tableOffset = 182; break; }
				case 46: { tableOffset = 110; break; }
				case 47: { tableOffset = 230; break; }
				case 48: { tableOffset = 161; break; }
				case 49: { tableOffset = 145; break; }
				case 50: { tableOffset = 2; break; }
				case 51: { tableOffset = 126; break; }
				case 52: { tableOffset = 61; break; }
				case 53: { tableOffset = 23; break; }
				case 54: { tableOffset = 240; break; }
				case 55: { tableOffset = 7; break; }
				case 56: { tableOffset = 77; break; }
				case 57: { tableOffset = 60; break; }
				case 58: { tableOffset = 247; break; }
				case 59: { tableOffset = 9; break; }
				case 60: { tableOffset = 173; break; }
				case 61: { tableOffset = 207; break; }
				case 62: { tableOffset = 18; break; }
				case 63: { tableOffset = 154; break; }
				case 64: { tableOffset = 121; break; }
				case 65: { tableOffset = 228; break; }
				case 66: { tableOffset = 68; break; }
				case 67: { tableOffset = 25; break; }
				case 68: { tableOffset = 5; break; }
				case 69: { tableOffset = 248; break; }
				case 70: { tableOffset = 246; break; }
				case 71: { tableOffset = 200; break; }
				case 72: { tableOffset = 132; break; }
				case 73: { tableOffset = 172; break; }
				case 74: { tableOffset = 222; break; }
				case 75: { tableOffset = 36; break; }
				case 76: { tableOffset = 59; break; }
				case 77: { tableOffset = 153; break; }
				case 78: { tableOffset = 108; break; }
				case 79: { tableOffset = 156; break; }
				case 80: { tableOffset = 91; break; }
				case 81: { tableOffset = 245; break; }
				case 82: { tableOffset = 64; break; }
				case 83: { tableOffset = 52; break; }
				case 84: { tableOffset = 186; break; }
				case 85: { tableOffset = 40; break; }
				case 86: { tableOffset = 95; break; }
				case 87: { tableOffset = 73; break; }
				case 88: { tableOffset = 57; break; }
				case 89: { tableOffset = 166; break; }
				case 90: { tableOffset = 171; break; }
				case 91: { tableOffset = 231; break; }
				case 92: { tableOffset = 43; break; }
				case 93: { tableOffset = 220; break; }
				case 94: { tableOffset = 149; break; }
				case 95: { tableOffset = 97; break; }
				case 96: { tableOffset = 100; break; }
				case 97: { tableOffset = 252; break; }
				case 98: { tableOffset = 19; break; }
				case 99: { tableOffset = 176; break; }
				case 100: { tableOffset = 48; break; }
				case 101: { tableOffset = 67; break; }
				case 102: { tableOffset = 191; break; }
				case 103: { tableOffset = 107; break; }
				case 104: { tableOffset = 188; break; }
				case 105: { tableOffset = 20; break; }
				case 106: { tableOffset = 127; break; }
				case 107: { tableOffset = 44; break; }
				case 108: { tableOffset = 159; break; }
				case 109: { tableOffset = 193; break; }
				case 110: { tableOffset = 109; break; }
				case 111: { tableOffset = 42; break; }
				case 112: { tableOffset = 69; break; }
				case 113: { tableOffset = 30; break; }
				case 114: { tableOffset = 128; break; }
				case 115: { tableOffset = 106; break; }
				case 116: { tableOffset = 213; break; }
				case 117: { tableOffset = 117; break; }
				case 118: { tableOffset = 125; break; }
				case 119: { tableOffset = 165; break; }
				case 120: { tableOffset = 168; break; }
				case 121: { tableOffset = 179; break; }
				case 122: { tableOffset = 65; break; }
				case 123: { tableOffset = 183; break; }
				case 124: { tableOffset = 3; break; }
				case 125: { tableOffset = 105; break; }
				case 126: { tableOffset = 190; break; }
				case 127: { tableOffset = 177; break; }
				case 128: { tableOffset = 26; break; }
				case 129: { tableOffset = 150; break; }
				case 130: { tableOffset = 83; break; }
				case 131: { tableOffset = 8; break; }
				case 132: { tableOffset = 131; break; }
				case 133: { tableOffset = 119; break; }
				case 134: { tableOffset = 129; break; }
				case 135: { tableOffset = 238; break; }
				case 136: { tableOffset = 137; break; }
				case 137: { tableOffset = 17; break; }
				case 138: { tableOffset = 34; break; }
				case 139: { tableOffset = 227; break; }
				case 140: { tableOffset = 181; break; }
				case 141: { tableOffset = 203; break; }
				case 142: { tableOffset = 13; break; }
				case 143: { tableOffset = 27; break; }
				case 144: { tableOffset = 136; break; }
				case 145: { tableOffset = 111; break; }
				case 146: { tableOffset = 148; break; }
				case 147: { tableOffset = 174; break; }
				case 148: { tableOffset = 192; break; }
				case 149: { tableOffset = 189; break; }
				case 150: { tableOffset = 112; break; }
				case 151: { tableOffset = 41; break; }
				case 152: { tableOffset = 133; break; }
				case 153: { tableOffset = 89; break; }
				case 154: { tableOffset = 80; break; }
				case 155: { tableOffset = 113; break; }
				case 156: { tableOffset = 62; break; }
				case 157: { tableOffset = 74; break; }
				case 158: { tableOffset = 243; break; }
				case 159: { tableOffset = 242; break; }
				case 160: { tableOffset = 63; break; }
				case 161: { tableOffset = 143; break; }
				case 162: { tableOffset = 82; break; }
				case 163: { tableOffset = 206; break; }
				case 164: { tableOffset = 157; break; }
				case 165: { tableOffset = 120; break; }
				case 166: { tableOffset = 81; break; }
				case 167: { tableOffset = 223; break; }
				case 168: { tableOffset = 202; break; }
				case 169: { tableOffset = 71; break; }
				case 170: { tableOffset = 94; break; }
				case 171: { tableOffset = 114; break; }
				case 172: { tableOffset = 201; break; }
				case 173: { tableOffset = 56; break; }
				case 174: { tableOffset = 38; break; }
				case 175: { tableOffset = 239; break; }
				case 176: { tableOffset = 175; break; }
				case 177: { tableOffset = 178; break; }
				case 178: { tableOffset = 244; break; }
				case 179: { tableOffset = 98; break; }
				case 180: { tableOffset = 225; break; }
				case 181: { tableOffset = 29; break; }
				case 182: { tableOffset = 255; break; }
				case 183: { tableOffset = 79; break; }
				case 184: { tableOffset = 12; break; }
				case 185: { tableOffset = 199; break; }
				case 186: { tableOffset = 51; break; }
				case 187: { tableOffset = 70; break; }
				case 188: { tableOffset = 167; break; }
				case 189: { tableOffset = 219; break; }
				case 190: { tableOffset = 31; break; }
				case 191: { tableOffset = 47; break; }
				case 192: { tableOffset = 55; break; }
				case 193: { tableOffset = 197; break; }
				case 194: { tableOffset = 45; break; }
				case 195: { tableOffset = 216; break; }
				case 196: { tableOffset = 50; break; }
				case 197: { tableOffset = 236; break; }
				case 198: { tableOffset = 139; break; }
				case 199: { tableOffset = 185; break; }
				case 200: { tableOffset = 54; break; }
				case 201: { tableOffset = 72; break; }
				case 202: { tableOffset = 14; break; }
				case 203: { tableOffset = 184; break; }
				case 204: { tableOffset = 241; break; }
				case 205: { tableOffset = 140; break; }
				case 206: { tableOffset = 141; break; }
				case 207: { tableOffset = 217; break; }
				case 208: { tableOffset = 85; break; }
				case 209: { tableOffset = 163; break; }
				case 210: { tableOffset = 46; break; }
				case 211: { tableOffset = 76; break; }
				case 212: { tableOffset = 253; break; }
				case 213: { tableOffset = 0; break; }
				case 214: { tableOffset = 233; break; }
				case 215: { tableOffset = 180; break; }
				case 216: { tableOffset = 28; break; }
				case 217: { tableOffset = 103; break; }
				case 218: { tableOffset = 15; break; }
				case 219: { tableOffset = 116; break; }
				case 220: { tableOffset = 49; break; }
				case 221: { tableOffset = 147; break; }
				case 222: { tableOffset = 87; break; }
				case 223: { tableOffset = 101; break; }
				case 224: { tableOffset = 130; break; }
				case 225: { tableOffset = 92; break; }
				case 226: { tableOffset = 123; break; }
				case 227: { tableOffset = 187; break; }
				case 228: { tableOffset = 11; break; }
				case 229: { tableOffset = 215; break; }
				case 230: { tableOffset = 24; break; }
				case 231: { tableOffset = 90; break; }
				case 232: { tableOffset = 211; break; }
				case 233: { tableOffset = 205; break; }
				case 234: { tableOffset = 152; break; }
				case 235: { tableOffset = 204; break; }
				case 236: { tableOffset = 4; break; }
				case 237: { tableOffset = 22; break; }
				case 238: { tableOffset = 164; break; }
				case 239: { tableOffset = 75; break; }
				case 240: { tableOffset = 234; break; }
				case 241: { tableOffset = 66; break; }
				case 242: { tableOffset = 10; break; }
				case 243: { tableOffset = 151; break; }
				case 244: { tableOffset = 210; break; }
				case 245: { tableOffset = 208; break; }
				case 246: { tableOffset = 224; break; }
				case 247: { tableOffset = 155; break; }
				case 248: { tableOffset = 78; break; }
				case 249: { tableOffset = 214; break; }
				case 250: { tableOffset = 16; break; }
				case 251: { tableOffset = 198; break; }
				case 252: { tableOffset = 6; break; }
				case 253: { tableOffset = 135; break; }
				case 254: { tableOffset = 96; break; }
				default: { tableOffset = 84; break; }
			}
			int mixed = charKey ^ seed;
			int keyLo = (mixed & 0xFF) - tableOffset;
			if (keyLo < 0) {
				keyLo += 256;
			}
			int keyHi = ((mixed & 0xFFFF) >>> 8) - tableOffset;
			if (keyHi < 0) {
				keyHi += 256;
			}
			for (int i = 0;i < data.length;i++) {
				if ((i % 2) == 0) {
					data[i] = (char) (data[i] ^ keyLo);
					keyLo = (((keyLo >>> 3) | (keyLo << 5)) ^ data[i]) & 0xFF;
				} else {
					data[i] = (char) (data[i] ^ keyHi);
					keyHi = (((keyHi >>> 3) | (keyHi << 5)) ^ data[i]) & 0xFF;
				}
			}
			decodedCache[idx] = new String(data).intern();
		}
		return decodedCache[idx];
	}

	static
	{
		long seed = 60653692641676L;
		// Unpack the string table: two packed blocks of length-prefixed chunks, each chunk xor-masked
		String[] decoded = new String[24];
		int count = 0;
		String packed = "";
		int chunkLength = '\u0015';
		int xorKey = 12;
		int pos = -1;
		boolean secondBlock = false;
		while (true) {
			pos++;
			char[] chunk = packed.substring(pos, pos + chunkLength).toCharArray();
			for (int j = 0; j < chunk.length; j++) {
				int mask;
				switch (j % 7) {
					case 0: mask = 55; break;
					case 1: mask = 47; break;
					case 2: mask = 100; break;
					case 3: mask = 67; break;
					case 4: mask = 125; break;
					case 5: mask = 127; break;
					default: mask = 55; break;
				}
				chunk[j] = (char) (chunk[j] ^ (xorKey ^ mask));
			}
			decoded[count++] = new String(chunk).intern();
			pos += chunkLength;
			if (pos < packed.length()) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (secondBlock) {
				break;
			}
			secondBlock = true;
			packed = "";
			chunkLength = '\u000b';
			xorKey = 75;
			pos = -1;
		}
		encodedStrings = decoded;
		decodedCache = new String[24];

		primaryCrypto = (CertificatePathBuilder) invokeIndirect(-2099597386628798069L, seed, null, MemberResolver.emptyArgs());
		secondaryCrypto = (CertificatePathBuilder) invokeIndirect(-2099564672586661052L, seed, null, MemberResolver.emptyArgs());
		nameExtractor = stringExtractor(decodeString(-164492850 - -21471, 164492850 - 2241, (int) seed));
		subjectExtractor = stringExtractor(decodeString(-164492850 - -21470, -164492850 - -21449, (int) seed));
		audienceExtractor = stringExtractor(decodeString(-164492850 - -21461, -164492850 - -2154, (int) seed));
		issuerExtractor = stringExtractor(decodeString(-164492850 - -21460, 164492850 - 28405, (int) seed));
		emailExtractor = stringExtractor(decodeString(-164492850 - -21459, 164492850 + 2287, (int) seed));
		activeExtractor = booleanExtractor(decodeString(-164492850 - -21458, -164492850 - -24382, (int) seed));
		regionExtractor = stringExtractor(decodeString(-164492850 - -21465, 164492850 - 14690, (int) seed));
		deviceExtractor = stringExtractor(decodeString(-164492850 - -21464, 164492850 - 16607, (int) seed));
		levelExtractor = intExtractor(decodeString(-164492850 - -21463, -164492850 - -3718, (int) seed));
		enabledExtractor = booleanExtractor(decodeString(-164492850 - -21462, -164492850 - -10006, (int) seed));
		scopesExtractor = listExtractor(decodeString(-164492850 - -21485, -164492850 - -28862, (int) seed));
		idExtractor = stringExtractor(decodeString(-164492850 - -21484, 164492850 - 23893, (int) seed));
		issuedAtExtractor = dateExtractor(decodeString(-164492850 - -21483, 164492850 - 18504, (int) seed));
		expiresAtExtractor = dateExtractor(decodeString(-164492850 - -21482, -164492850 - -29233, (int) seed));
		revokedExtractor = booleanExtractor(decodeString(-164492850 - -21489, 164492850 - 12947, (int) seed));
		payloadExtractor = extractor(decodeString(-164492850 - -21488, -164492850 - -579, (int) seed), (j) -> {
			return j instanceof JsonObject ? (JsonObject) j : Collections.<String, JsonElement>emptyMap();
		});
		sessionExtractor = stringExtractor(decodeString(-164492850 - -21473, 164492850 - 10042, (int) seed));
		versionExtractor = stringExtractor(decodeString(-164492850 - -21487, -164492850 - -8386, (int) seed));
		tokenExtractor = stringExtractor(decodeString(-164492850 - -21486, 164492850 - 10601, (int) seed));
	}
	
	public Token(final String s) throws Exception {
		this(s, false);
	}
	
	public Token(final String token, final boolean allowExpired) throws Exception{
		long seed = 119508931047544L;
		this.token = token;
		String[] parts = token.split(EMPTY);
		if (parts.length != 4) {
			throw new CertPathException(decodeString(-1466017950 - 2819, 1466017950 - 2328, (int) seed));
		}
		JsonElement element = Json.Default.parseToJsonElement(decrypt(parts[1], parts[2], parts[3], allowExpired));
		if (!(element instanceof JsonObject)) {
			throw new CertPathException(decodeString(-1466017950 - 2820, -1466017950 - 2552, (int) seed));
		}
		this.claims = (JsonObject) element;
		String claimedId = (String) invokeIndirect(-923091079248296984L, seed, this, MemberResolver.emptyArgs());
		if (!parts[0].equals(claimedId)) {
			throw new CertPathException(decodeString(-1466017950 - 2821, -1466017950 - -1473, (int) seed));
		}
	}
	
	public static Token findFirstMatch(final String tokenString, final Iterable<String> thumbprints) {
		long seed = 97488926529420L;
		try {
			if (tokenString == null) {
				return null;
			}
			HashSet<String> setThumbprints = (HashSet<String>) invokeIndirect(-3114961232539623771L, seed, null,
					MemberResolver.packArgs(thumbprints, new HashSet<String>()));
			if (setThumbprints.isEmpty()) {
				return null;
			}
			Token token = new Token(tokenString);
			for (String thumbprint : token.getScopes()) {
				if (setThumbprints.contains(thumbprint)) {
					return token;
				}
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}
	
	public String getToken() {
		return this.token;
	}
	
	@Nullable
	public String getEmail() {
		return (String) ((Function) readStaticField(2753886101575698296L, 5291169293694L)).apply(this.claims);
	}
	
	@Nullable
	public String getSubject() {
		return (String) ((Function) readStaticField(-3728570696157621501L, 41031060868875L)).apply(this.claims);
	}
	
	@Nullable
	public String getIssuer() {
		return (String) ((Function) readStaticField(-2480992470828312700L, 66486764297947L)).apply(this.claims);
	}
	
	@Nullable
	public String getAudience() {
		return (String) ((Function) readStaticField(-9108067191074326044L, 86852767417043L)).apply(this.claims);
	}
	
	@Nullable
	public String getDeviceId() {
		return (String) ((Function) readStaticField(3083294268512980509L, 36535186499969L)).apply(this.claims);
	}
	
	public boolean isEnabled() {
		return Boolean.TRUE.equals(((Function) readStaticField(-6945303536965102595L, 30253374807254L)).apply(this.claims));
	}
	
	public boolean isRevoked() {
		return Boolean.TRUE.equals(((Function) readStaticField(-4199682915874244497L, 35034243385084L)).apply(this.claims));
	}
	
	@Nullable
	public String getSessionKey() {
		return (String) ((Function) readStaticField(5043339060787846050L, 120892216723126L)).apply(this.claims);
	}
	
	@Nullable
	public String getRegion() {
		return (String) ((Function) readStaticField(-7280878907347899704L, 58064175274425L)).apply(this.claims);
	}
	
	public int getLevel() {
		Integer result = levelExtractor.apply(this.claims);
		return result == null ? 0 : result.intValue();
	}
	
	@NotNull
	public Iterable<String> getScopes() {
		long seed = 136904577292971L;
		Object ids = invokeIndirect(-7357108765944000454L, seed, null,
				MemberResolver.packArgs(scopesExtractor.apply(this.claims), readStaticField(-7356728389933505056L, seed)));
		return (Iterable<String>) invokeIndirect(-7357146784495260014L, seed, null,
				MemberResolver.packArgs(ids, (Predicate<String>) Objects::nonNull));
	}
	
	@Nullable
	public LocalDate getDate(String name) {
		return (LocalDate) ((Function) readStaticField(6505150658285028850L, 112936208062731L)).apply(this.findEntry(name));
	}
	
	@Nullable
	public LocalDate getDeadline(String name) {
		return (LocalDate) ((Function) readStaticField(600392067857292133L, 51902151920411L)).apply(this.findEntry(name));
	}
	
	public boolean isFlagSet(String name) {
		return Boolean.TRUE.equals(((Function) readStaticField(1004405897186647440L, 9580579393214L)).apply(this.findEntry(name)));
	}
	
	public boolean isExpired(final String name) {
		Map<String, JsonElement> entry = this.findEntry(name);
		if (entry.isEmpty()) {
			return true;
		}
		LocalDate deadline = (LocalDate) ((Function) readStaticField(3892888686730650934L, 136276787017032L)).apply(entry);
		if (deadline == null) {
			return false;
		}
		LocalDate now = LocalDate.now();
		return deadline.isBefore(now) && deadline.plusDays(1 + this.getLevel()).isBefore(now);
	}
	
	public int getIntValue(final String keyPath) {
		long seed = 110597393009373L;
		try {
			return Integer.parseInt(this.getNestedValue(keyPath, decodeString(-1985055150 + -(char) -167, -1985186220 - -(char) -15384, (int) seed)));
		}
		catch (NumberFormatException ignored) {
			return -1;
		}
	}
	
	@Nullable
	public Boolean getBooleanValue(final String keyPath) {
		Map<String, JsonElement> payload = payloadExtractor.apply(this.findEntry(keyPath));
		String value = (String) ((Function) readStaticField(8490504765045723007L, 132498590168731L)).apply(payload);
		if (value == null) {
			return null;
		}
		return Boolean.parseBoolean(value);
	}
	
	@Nullable
	public String getStringValue(final String keyPath) {
		Map<String, JsonElement> payload = payloadExtractor.apply(this.findEntry(keyPath));
		return (String) ((Function) readStaticField(6076893878529508975L, 21690821203738L)).apply(payload);
	}
	
	@Nullable
	public String getNestedValue(final String entryName, final String key) {
		long seed = 117277701346277L;
		Function<Map<String, JsonElement>, String> valueExtractor;
		if (decodeString(675665850 - (char) -22540, -675665850 - -(char) -27573, (int) seed).equals(key)) {
			valueExtractor = (Function<Map<String, JsonElement>, String>) readStaticField(-8022354690580120506L, seed);
		} else {
			valueExtractor = stringExtractor(key);
		}
		return valueExtractor.apply(payloadExtractor.apply(this.findEntry(entryName)));
	}
	
	@NotNull
	private Map<String, JsonElement> findEntry(final String label) {
		long seed = 46377559707650L;
		for (Map<String, JsonElement> entry : scopesExtractor.apply(this.claims)) {
			if (label.equals(((Function) readStaticField(-3220372610651967671L, seed)).apply(entry))) {
				return entry;
			}
		}
		return Collections.emptyMap();
	}
	
	private static String decrypt(String encodedPayload, String encodedSignature, String encodedCertificate, boolean allowExpired) throws Exception {
		long seed = 23150041218714L;
		Verifier verifier = new Verifier();
		CertificatePathBuilder crypto = (CertificatePathBuilder) (allowExpired
				? readStaticField(-4765597758451288044L, seed)
				: readStaticField(-4765575652899175329L, seed));
		byte[] certificateBytes = (byte[]) invokeIndirect(-4765470852473020780L, seed, null, MemberResolver.packArgs(encodedCertificate));
		CryptoInstance key = (CryptoInstance) invokeIndirect(-4887176079727258140L, seed, crypto,
				MemberResolver.pack(certificateBytes, Collections.emptySet(), false));
		Object keyHolder = invokeIndirect(-4887053937919676199L, seed, key, MemberResolver.emptyArgs());
		Object publicKey = invokeIndirect(-4872145211954973139L, seed, keyHolder, MemberResolver.emptyArgs());
		invokeIndirect(-4765392889149772342L, seed, verifier, MemberResolver.packArgs(publicKey));
		byte[] payloadBytes = (byte[]) invokeIndirect(-4765470852473020780L, seed, null, MemberResolver.packArgs(encodedPayload));
		invokeIndirect(-4768724954027607495L, seed, verifier, MemberResolver.pack(payloadBytes, 0, payloadBytes.length));
		byte[] signatureBytes = (byte[]) invokeIndirect(-4765470852473020780L, seed, null, MemberResolver.packArgs(encodedSignature));
		if ((Boolean) invokeIndirect(-4768652518038462062L, seed, verifier, MemberResolver.packArgs(signatureBytes))) {
			return new String(payloadBytes, StandardCharsets.UTF_8);
		}
		throw new CertPathException(decodeString(-167507460 - 1860, 167507460 - 24797, (int) seed));
	}
	
	private static Function<Map<String, JsonElement>, Integer> intExtractor(String key) {
		return extractor(key, e -> {
			if (!(e instanceof JsonPrimitive)) {
				return null;
			}
			JsonPrimitive p = (JsonPrimitive) e;
			if (p.isString()) {
				return null;
			}
			try {
				return Integer.parseInt(p.getContent());
			} catch (NumberFormatException ignored) {
				return null;
			}
		});
	}
	
	private static Function<Map<String, JsonElement>, String> stringExtractor(String key) {
		return extractor(key, e -> {
			if (!(e instanceof JsonPrimitive) || !((JsonPrimitive) e).isString()) return null;
			return ((JsonPrimitive) e).getContent();
		});
	}
	
	private static Function<Map<String, JsonElement>, Boolean> booleanExtractor(String key) {
		return extractor(key, e -> {
			if (!(e instanceof JsonPrimitive)) {
				return null;
			}
			JsonPrimitive p = (JsonPrimitive) e;
			if (p.isString()) {
				return null;
			}
			return Boolean.parseBoolean(p.getContent());
		});
	}
	
	private static Function<Map<String, JsonElement>, LocalDate> dateExtractor(String key) {
		return extractor(key, e -> {
			if (!(e instanceof JsonPrimitive) || !((JsonPrimitive) e).isString()) {
				return null;
			}
			return parseDate(((JsonPrimitive) e).getContent());
		});
	}
	
	@Nullable
	public static LocalDate parseDate(@NotNull String dateStr) {
		try {
			return LocalDate.parse(dateStr);
		} catch (DateTimeParseException e) {
			return null;
		}
	}
	
	private static Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> listExtractor(String key) {
		return extractor(key, e -> {
			if (!(e instanceof JsonArray)) {
				return Collections.emptyList();
			}
			long seed = 18563941291051L;
			Object objects = invokeIndirect(6297757340907871930L, seed, null, MemberResolver.packArgs((JsonArray) e,
					(Function<JsonElement, JsonObject>) a -> a instanceof JsonObject ? (JsonObject) a : null));
			return (Iterable<Map<String, JsonElement>>) invokeIndirect(6297797662562476050L, seed, null,
					MemberResolver.packArgs(objects, (Predicate<Map>) Objects::nonNull));
		});
	}
	
	private static <T> Function<Map<String, JsonElement>, T> extractor(String key, Function<JsonElement, T> reader) {
		return claims -> reader.apply(claims.get(key));
	}

	// Calls a method resolved by key, rethrowing the target's own exception unchanged
	private static Object invokeIndirect(long methodKey, long seed, Object target, Object[] args) {
		try {
			Method method = MemberResolver.methodOf(methodKey, seed);
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getTargetException());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// Reads a static field resolved by key
	private static Object readStaticField(long fieldKey, long seed) {
		try {
			return MemberResolver.fieldOf(fieldKey, seed).get(null);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
