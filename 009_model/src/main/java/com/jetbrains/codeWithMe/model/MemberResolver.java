package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds two parallel lookup tables that share one index space. Each slot of args starts as either the
 * result of decodeString or a primitive Class object. initialize gives names an entry only for the
 * primitive slots.
 *
 * <p>Static holder for the encoded string table, its decode cache and a set of overloads that box
 * their arguments into an Object array. The field arrays must be assigned before any decode call,
 * or the lookups fail with NullPointerException.
 */
public class MemberResolver {
  /**
   * Declared final and assigned in the static initializer below. It must already point to an array of at
   * least 2263 elements before initialize runs, because the highest index written is 2262. A
   * shorter array makes initialize throw ArrayIndexOutOfBoundsException partway through and
   * leaves the earlier slots filled.
   */
  private static final Object[] args;

  /**
   * Written by initialize only at indices 2, 6, 7, 14, 15, 800 and 1193. It therefore needs at least 1194
   * elements. Every other slot keeps whatever it held before initialize ran, so a lookup by an
   * arbitrary index can see an empty slot.
   */
  private static final String[] names;
  /**
   * Source text for decodeString(int, int), read at index (key ^ 3954) & 0xFFFF. A slot must hold
   * a non-empty string before its key is used, because the decoder reads chars[0] to pick its
   * offset and an empty entry throws ArrayIndexOutOfBoundsException there.
   */
  private static final String[] encodedStrings;
  /**
   * Cache of first-stage results, indexed like encodedStrings. A null entry means the slot has not
   * been decoded yet. Once an entry is set it is returned without rereading encodedStrings, so a
   * later change to the source entry is never seen. Stored values are interned, so two slots that
   * decode to equal text hold the same String instance.
   */
  private static final String[] decodedStrings;

  // Allocates the tables only; slots 0..4517 are filled by initialize() and populateCache(),
  // which nothing calls, and encodedStrings is never filled.
  static {
    // decodeString(long, long) takes slot numbers from the top 18 bits of an id, which can reach
    // 262143. Any id whose slot bits exceed 4517 therefore throws ArrayIndexOutOfBoundsException
    // at the first table access instead of returning a slot.
    args = new Object[4518];
    // Kept at the same length as args because the long decodeString checks names[index] before it
    // reads args[index], so an index that passes the names access is also in range for args.
    names = new String[4518];
    // (key ^ 3954) & 0xFFFF can reach 65535, but every key the loaders pass XORs back to its own
    // slot, at most 4517, so this length covers them. A key of -1 maps to 61581 and would fail.
    encodedStrings = new String[4518];
    // Must match encodedStrings in length, since decodeString(int, int) indexes both arrays with
    // the same computed slot.
    decodedStrings = new String[4518];
  }

  /**
   * Turns a 64-bit id into a slot number and, the first time a string slot is met, writes a second
   * decoding of args[slot] into names[slot]; it returns only the slot and leaves callers to read
   * args and names. Java picks this overload only for long arguments, so a call with two int
   * values reaches decodeString(int, int) and decodes a table string instead. With nameOrdinal 0
   * the slot is simply mask >>> 46, so 5L << 46 selects slot 5.
   */
  private static int decodeString(long mask, long nameOrdinal) {
    // Folding nameOrdinal into both ends lets one mask address different slots. nameOrdinal 1
    // flips bits 0 and 48, and bit 48 is bit 2 of the slot, so an id for slot 3 lands on slot 7. A
    // negative value sign-extends, so -1 inverts every bit of mask.
    mask ^= (nameOrdinal << 48) | nameOrdinal;
    // top 18 bits select the string slot
    int index = (int) (mask >>> 46);
    // A non-null name means the slot was decoded before or, for the primitive slots, was filled by
    // initialize. Returning here skips rebuilding a string that would come out the same and keeps
    // the call cheap once a slot is known.
    if (names[index] != null) return index;
    // For a string slot, args still holds the first-stage text. Once resolveClass, fieldOf or
    // methodOf has cached a result, it holds a Class, Field or Method instead.
    Object arg = args[index];
    // A slot that holds no String is returned unchanged. For a slot the loaders never filled, args
    // is null, so resolveClass, fieldOf and methodOf return null for it, and names stays null.
    if (!(arg instanceof String)) return index;

    // six bits below pick the key offset
    int elementIndex = (int) ((mask >>> 42) & 63L);
    int key;
    // Maps bits 42..47 of mask, a value from 0 to 63, to the offset subtracted from every 7-bit
    // group below. The 64 offsets are the numbers 0 to 63, each used once, so different selector
    // bits always give different offsets. Bits 000000 give 26, and 63, the only value left for the
    // default, gives 40.
    switch (elementIndex) {
      case 0: key = 26; break;
      case 1: key = 30; break;
      case 2: key = 55; break;
      case 3: key = 39; break;
      case 4: key = 1; break;
      case 5: key = 44; break;
      case 6: key = 16; break;
      case 7: key = 50; break;
      case 8: key = 33; break;
      case 9: key = 42; break;
      case 10: key = 9; break;
      case 11: key = 36; break;
      case 12: key = 48; break;
      case 13: key = 23; break;
      case 14: key = 56; break;
      case 15: key = 41; break;
      case 16: key = 5; break;
      case 17: key = 61; break;
      case 18: key = 11; break;
      case 19: key = 32; break;
      case 20: key = 18; break;
      case 21: key = 7; break;
      case 22: key = 24; break;
      case 23: key = 3; break;
      case 24: key = 59; break;
      case 25: key = 53; break;
      case 26: key = 10; break;
      case 27: key = 54; break;
      case 28: key = 38; break;
      case 29: key = 29; break;
      case 30: key = 0; break;
      case 31: key = 8; break;
      case 32: key = 2; break;
      case 33: key = 25; break;
      case 34: key = 15; break;
      case 35: key = 21; break;
      case 36: key = 13; break;
      case 37: key = 60; break;
      case 38: key = 12; break;
      case 39: key = 19; break;
      case 40: key = 22; break;
      case 41: key = 63; break;
      case 42: key = 31; break;
      case 43: key = 43; break;
      case 44: key = 62; break;
      case 45: key = 58; break;
      case 46: key = 49; break;
      case 47: key = 46; break;
      case 48: key = 28; break;
      case 49: key = 27; break;
      case 50: key = 34; break;
      case 51: key = 52; break;
      case 52: key = 45; break;
      case 53: key = 14; break;
      case 54: key = 17; break;
      case 55: key = 51; break;
      case 56: key = 37; break;
      case 57: key = 6; break;
      case 58: key = 47; break;
      case 59: key = 20; break;
      case 60: key = 35; break;
      case 61: key = 57; break;
      case 62: key = 4; break;
      default: key = 40; break;
    }
    // i is declared outside both loops because the character pass below reuses the same counter
    // after the key parts are built.
    int i = 0;
    long current = mask;
    // Six parts, one per 7-bit group, so the character pass cycles through them with i % 6. A
    // seventh character reuses the first part, a thirteenth the first part again.
    int[] keys = new int[6];
    for (; i < 6; ++i) {
      // Group i comes from bits 7 * (5 - i) up to 7 * (5 - i) + 6, so i = 0 reads bits 35..41 and
      // i = 5 reads bits 0..6. The selector bits and the slot bits above bit 41 do not enter any
      // part. Subtracting key may go negative: group 10 with key 26 gives -16.
      long p = ((current >>> (7 * (6 - (i + 1)))) & (128 - 1)) - key;
      // Adding 128 wraps the difference into 0..127, so -16 becomes 112 and every part fits in
      // seven bits. A group equal to key gives 0, which ends the character pass early.
      if (p < 0) p += 128;
      keys[i] = (int) p;
    }
    // toCharArray gives a copy, so args[index] keeps the first-stage text and only names receives
    // the result. Callers still see a String in args until they cache a resolved object over it.
    char[] thisArg = ((String) arg).toCharArray();
    // XORs character i with part i % 6, touching only the low seven bits: a character of value 65
    // with part 3 becomes 66, and its high bits pass through unchanged.
    for (i = 0; i < thisArg.length; i++) {
      int keyPart = keys[i % keys.length];
      // A zero part stops the whole pass, not just that position, so every character from there on
      // keeps its first-stage value. With parts {5, 0, ...} only the first character changes.
      if (keyPart == 0) break;
      thisArg[i] ^= keyPart;
    }
    // Storing the name is what the early return tests, so each slot is decoded at most once. Two
    // threads reaching this point together both write equal strings, since both start from the
    // same args text and mask.
    names[index] = new String(thisArg);
    // The caller reads the result from names or args by this index; the method hands back no text
    // of its own.
    return index;
  }

    // Fills the lookup tables with decoded entries; slots holding a primitive type also get its name in names.
    private static void initialize(){
        // A local alias of the static array; writes through it land in the same array that the
        // lookups read.
        Object[] args = MemberResolver.args;
        // Key 3954 XORs to 0 inside decodeString(int, int), so slot 0 gets the decoding of
        // encodedStrings[0]. Every call below pairs a slot with key slot ^ 3954 in the same way,
        // and the int literals select the string-returning overload.
        args[0] = decodeString(3954, -1629);
        args[1] = decodeString(3955, 1917);
        // This slot holds a Class rather than text, because Class.forName cannot load a primitive
        // type by name. Since names is also set here, decodeString(long, long) returns at its
        // names check, and resolveClass hands back this Class without any lookup.
        args[2] = boolean.class;
        // 3952 ^ 3954 = 2, so the name comes from encodedStrings[2], the same index as the Class
        // it accompanies.
        names[2] = decodeString(3952, -15575);
        args[3] = decodeString(3953, 23372);
        // Keys inside a group are shuffled, not sequential: 3958 is 3954 with bit 2 set, which
        // gives slot 4.
        args[4] = decodeString(3958, -31511);
        args[5] = decodeString(3959, -1072);
        // void has no Class.forName name either, so like the other primitive slots it is stored as
        // a Class. void.class is what getReturnType reports for a method without a result, and
        // findMethod compares return types by identity.
        args[6] = void.class;
        names[6] = decodeString(3956, 9952);
        // long.class and the neighbouring primitive slots give findField and findMethod the exact
        // Class objects that reflection reports for primitive fields and parameters, which an
        // identity check needs.
        args[7] = long.class;
        names[7] = decodeString(3957, 22048);
        args[8] = decodeString(3962, 28517);
        args[9] = decodeString(3963, 6575);
        args[10] = decodeString(3960, -11932);
        args[11] = decodeString(3961, -2963);
        args[12] = decodeString(3966, -6708);
        args[13] = decodeString(3967, -4463);
        args[14] = int.class;
        names[14] = decodeString(3964, -25345);
        // 3965 ^ 3954 = 15, so the name for char.class comes from the entry right after the one
        // used for int.class.
        args[15] = char.class;
        names[15] = decodeString(3965, 1833);
        // Keys now drop to 3938. 3954 has bit 4 set, so slots 16..31 clear it and their keys run
        // from 3936 to 3951 in shuffled order.
        args[16] = decodeString(3938, 10156);
        args[17] = decodeString(3939, -23339);
        args[18] = decodeString(3936, -4373);
        args[19] = decodeString(3937, 536);
        args[20] = decodeString(3942, 31079);
        args[21] = decodeString(3943, -21638);
        args[22] = decodeString(3940, -3930);
        args[23] = decodeString(3941, 6496);
        args[24] = decodeString(3946, -13491);
        args[25] = decodeString(3947, -26616);
        args[26] = decodeString(3944, -6125);
        args[27] = decodeString(3945, 7513);
        args[28] = decodeString(3950, 31170);
        args[29] = decodeString(3951, 7580);
        args[30] = decodeString(3948, -32515);
        args[31] = decodeString(3949, 23716);
        // 3922 ^ 3954 = 32. Bit 5 of 3954 is set too, so slots 32..63 draw keys from 3904 to 3935.
        args[32] = decodeString(3922, -10970);
        args[33] = decodeString(3923, -21618);
        args[34] = decodeString(3920, -14772);
        args[35] = decodeString(3921, 7901);
        args[36] = decodeString(3926, 17014);
        args[37] = decodeString(3927, -19692);
        args[38] = decodeString(3924, -11329);
        args[39] = decodeString(3925, -16017);
        args[40] = decodeString(3930, 16977);
        args[41] = decodeString(3931, 464);
        args[42] = decodeString(3928, 28725);
        args[43] = decodeString(3929, 25552);
        args[44] = decodeString(3934, 18726);
        args[45] = decodeString(3935, -1210);
        args[46] = decodeString(3932, -21591);
        args[47] = decodeString(3933, -14712);
        args[48] = decodeString(3906, -14440);
        args[49] = decodeString(3907, 8266);
        args[50] = decodeString(3904, 22605);
        args[51] = decodeString(3905, -21168);
        args[52] = decodeString(3910, -20390);
        args[53] = decodeString(3911, -5621);
        args[54] = decodeString(3908, -8643);
        args[55] = decodeString(3909, -21475);
        args[56] = decodeString(3914, -210);
        args[57] = decodeString(3915, 12813);
        args[58] = decodeString(3912, 9268);
        args[59] = decodeString(3913, -1047);
        args[60] = decodeString(3918, 1725);
        args[61] = decodeString(3919, -25069);
        args[62] = decodeString(3916, -25397);
        args[63] = decodeString(3917, 4643);
        args[64] = decodeString(3890, -2351);
        args[65] = decodeString(3891, -3297);
        args[66] = decodeString(3888, -26714);
        args[67] = decodeString(3889, -23408);
        args[68] = decodeString(3894, 3981);
        args[69] = decodeString(3895, -27754);
        args[70] = decodeString(3892, 28308);
        args[71] = decodeString(3893, -14978);
        args[72] = decodeString(3898, 15668);
        args[73] = decodeString(3899, 7262);
        args[74] = decodeString(3896, 9377);
        args[75] = decodeString(3897, -12765);
        args[76] = decodeString(3902, -16436);
        args[77] = decodeString(3903, -12973);
        args[78] = decodeString(3900, 5532);
        args[79] = decodeString(3901, 32604);
        args[80] = decodeString(3874, -27781);
        args[81] = decodeString(3875, -31268);
        args[82] = decodeString(3872, 18087);
        args[83] = decodeString(3873, 871);
        args[84] = decodeString(3878, 7921);
        args[85] = decodeString(3879, -3035);
        args[86] = decodeString(3876, 25262);
        args[87] = decodeString(3877, 6806);
        args[88] = decodeString(3882, 1106);
        args[89] = decodeString(3883, -835);
        args[90] = decodeString(3880, -19382);
        args[91] = decodeString(3881, -28879);
        args[92] = decodeString(3886, 31462);
        args[93] = decodeString(3887, -6672);
        args[94] = decodeString(3884, 29328);
        args[95] = decodeString(3885, -30891);
        args[96] = decodeString(3858, 4573);
        args[97] = decodeString(3859, 31428);
        args[98] = decodeString(3856, -22247);
        args[99] = decodeString(3857, 1320);
        args[100] = decodeString(3862, 32494);
        args[101] = decodeString(3863, 7612);
        args[102] = decodeString(3860, 25032);
        args[103] = decodeString(3861, -20139);
        args[104] = decodeString(3866, 3196);
        args[105] = decodeString(3867, 1793);
        args[106] = decodeString(3864, 2730);
        args[107] = decodeString(3865, 13970);
        args[108] = decodeString(3870, 2962);
        args[109] = decodeString(3871, -5591);
        args[110] = decodeString(3868, -7962);
        args[111] = decodeString(3869, -29716);
        args[112] = decodeString(3842, -29720);
        args[113] = decodeString(3843, -26736);
        args[114] = decodeString(3840, 6772);
        args[115] = decodeString(3841, -7296);
        args[116] = decodeString(3846, -12059);
        args[117] = decodeString(3847, 23446);
        args[118] = decodeString(3844, -2542);
        args[119] = decodeString(3845, 21075);
        args[120] = decodeString(3850, -3753);
        args[121] = decodeString(3851, 14493);
        args[122] = decodeString(3848, -16287);
        args[123] = decodeString(3849, 15209);
        args[124] = decodeString(3854, 10154);
        args[125] = decodeString(3855, 606);
        args[126] = decodeString(3852, -31777);
        args[127] = decodeString(3853, -18854);
        // 4082 ^ 3954 = 128. Bit 7 of 3954 is clear, so from slot 128 up to 255 the keys move into
        // 3968..4095, above the 3840..3967 used by slots 0..127.
        args[128] = decodeString(4082, -26388);
        args[129] = decodeString(4083, -19015);
        args[130] = decodeString(4080, -22435);
        args[131] = decodeString(4081, -32564);
        args[132] = decodeString(4086, 13468);
        args[133] = decodeString(4087, 20026);
        args[134] = decodeString(4084, -17127);
        args[135] = decodeString(4085, 25544);
        args[136] = decodeString(4090, -16287);
        args[137] = decodeString(4091, -16828);
        args[138] = decodeString(4088, -862);
        args[139] = decodeString(4089, 13346);
        args[140] = decodeString(4094, 28511);
        args[141] = decodeString(4095, -14724);
        args[142] = decodeString(4092, 2130);
        args[143] = decodeString(4093, 26713);
        args[144] = decodeString(4066, -24376);
        args[145] = decodeString(4067, 7779);
        args[146] = decodeString(4064, 22563);
        args[147] = decodeString(4065, 23798);
        args[148] = decodeString(4070, -672);
        args[149] = decodeString(4071, -7398);
        args[150] = decodeString(4068, 6314);
        args[151] = decodeString(4069, 23253);
        args[152] = decodeString(4074, 4547);
        args[153] = decodeString(4075, 2647);
        args[154] = decodeString(4072, -2977);
        args[155] = decodeString(4073, 23414);
        args[156] = decodeString(4078, -9687);
        args[157] = decodeString(4079, -4770);
        args[158] = decodeString(4076, 8174);
        args[159] = decodeString(4077, 21488);
        args[160] = decodeString(4050, 12082);
        args[161] = decodeString(4051, 6299);
        args[162] = decodeString(4048, 30105);
        args[163] = decodeString(4049, -7598);
        args[164] = decodeString(4054, 12434);
        args[165] = decodeString(4055, -7816);
        args[166] = decodeString(4052, -1659);
        args[167] = decodeString(4053, 962);
        args[168] = decodeString(4058, -7965);
        args[169] = decodeString(4059, -1105);
        args[170] = decodeString(4056, 31703);
        args[171] = decodeString(4057, 32592);
        args[172] = decodeString(4062, 17252);
        args[173] = decodeString(4063, 9247);
        args[174] = decodeString(4060, -25106);
        args[175] = decodeString(4061, 16593);
        args[176] = decodeString(4034, 16413);
        args[177] = decodeString(4035, 22985);
        args[178] = decodeString(4032, -2199);
        args[179] = decodeString(4033, 19289);
        args[180] = decodeString(4038, 2519);
        args[181] = decodeString(4039, -21448);
        args[182] = decodeString(4036, 3670);
        args[183] = decodeString(4037, 28081);
        args[184] = decodeString(4042, -27326);
        args[185] = decodeString(4043, -2698);
        args[186] = decodeString(4040, -30631);
        args[187] = decodeString(4041, 4927);
        args[188] = decodeString(4046, 31503);
        args[189] = decodeString(4047, -18197);
        args[190] = decodeString(4044, -7676);
        args[191] = decodeString(4045, -2087);
        args[192] = decodeString(4018, 30720);
        args[193] = decodeString(4019, -27813);
        args[194] = decodeString(4016, -15234);
        args[195] = decodeString(4017, 2439);
        args[196] = decodeString(4022, -3017);
        args[197] = decodeString(4023, -29714);
        args[198] = decodeString(4020, 30980);
        args[199] = decodeString(4021, -19121);
        args[200] = decodeString(4026, -17885);
        args[201] = decodeString(4027, -5825);
        args[202] = decodeString(4024, 5072);
        args[203] = decodeString(4025, 8271);
        args[204] = decodeString(4030, -32703);
        args[205] = decodeString(4031, -9184);
        args[206] = decodeString(4028, -1622);
        args[207] = decodeString(4029, 24503);
        args[208] = decodeString(4002, -16977);
        args[209] = decodeString(4003, 11226);
        args[210] = decodeString(4000, 23368);
        args[211] = decodeString(4001, 19371);
        args[212] = decodeString(4006, -11203);
        args[213] = decodeString(4007, 25096);
        args[214] = decodeString(4004, -23304);
        args[215] = decodeString(4005, 13486);
        args[216] = decodeString(4010, 8867);
        args[217] = decodeString(4011, -9809);
        args[218] = decodeString(4008, 5039);
        args[219] = decodeString(4009, -19793);
        args[220] = decodeString(4014, -13485);
        args[221] = decodeString(4015, 1863);
        args[222] = decodeString(4012, 20488);
        args[223] = decodeString(4013, 20282);
        args[224] = decodeString(3986, -23024);
        args[225] = decodeString(3987, -8680);
        args[226] = decodeString(3984, -5464);
        args[227] = decodeString(3985, 5702);
        args[228] = decodeString(3990, 29106);
        args[229] = decodeString(3991, -14566);
        args[230] = decodeString(3988, 19050);
        args[231] = decodeString(3989, -20422);
        args[232] = decodeString(3994, -14917);
        args[233] = decodeString(3995, -19256);
        args[234] = decodeString(3992, 19720);
        args[235] = decodeString(3993, -5731);
        args[236] = decodeString(3998, -28296);
        args[237] = decodeString(3999, 27587);
        args[238] = decodeString(3996, -3837);
        args[239] = decodeString(3997, 22662);
        args[240] = decodeString(3970, 13356);
        args[241] = decodeString(3971, 21646);
        args[242] = decodeString(3968, 30794);
        args[243] = decodeString(3969, 31105);
        args[244] = decodeString(3974, -13587);
        args[245] = decodeString(3975, -12939);
        args[246] = decodeString(3972, 23381);
        args[247] = decodeString(3973, -27242);
        args[248] = decodeString(3978, -15022);
        args[249] = decodeString(3979, 16494);
        args[250] = decodeString(3976, -13665);
        args[251] = decodeString(3977, -20671);
        args[252] = decodeString(3982, -23127);
        args[253] = decodeString(3983, -15199);
        args[254] = decodeString(3980, 7597);
        args[255] = decodeString(3981, 22287);
        // 3698 ^ 3954 = 256. Bit 8 of 3954 is set, so slots 256..511 take keys below 3840, from
        // 3584 to 3839.
        args[256] = decodeString(3698, -28062);
        args[257] = decodeString(3699, -31313);
        args[258] = decodeString(3696, 9591);
        args[259] = decodeString(3697, -14184);
        args[260] = decodeString(3702, 17278);
        args[261] = decodeString(3703, 28733);
        args[262] = decodeString(3700, -23272);
        args[263] = decodeString(3701, 8033);
        args[264] = decodeString(3706, -9733);
        args[265] = decodeString(3707, -14362);
        args[266] = decodeString(3704, 28533);
        args[267] = decodeString(3705, 9932);
        args[268] = decodeString(3710, 28706);
        args[269] = decodeString(3711, 8205);
        args[270] = decodeString(3708, -24538);
        args[271] = decodeString(3709, -18383);
        args[272] = decodeString(3682, 14864);
        args[273] = decodeString(3683, 20908);
        args[274] = decodeString(3680, -28605);
        args[275] = decodeString(3681, 25924);
        args[276] = decodeString(3686, -15512);
        args[277] = decodeString(3687, -11302);
        args[278] = decodeString(3684, 28358);
        args[279] = decodeString(3685, -25327);
        args[280] = decodeString(3690, -25735);
        args[281] = decodeString(3691, -15741);
        args[282] = decodeString(3688, 12350);
        args[283] = decodeString(3689, 13862);
        args[284] = decodeString(3694, -9359);
        args[285] = decodeString(3695, 27198);
        args[286] = decodeString(3692, 6735);
        args[287] = decodeString(3693, 5404);
        args[288] = decodeString(3666, 32177);
        args[289] = decodeString(3667, -26388);
        args[290] = decodeString(3664, 15412);
        args[291] = decodeString(3665, -6660);
        args[292] = decodeString(3670, 5681);
        args[293] = decodeString(3671, -10088);
        args[294] = decodeString(3668, 30394);
        args[295] = decodeString(3669, 15937);
        args[296] = decodeString(3674, 14825);
        args[297] = decodeString(3675, 9256);
        args[298] = decodeString(3672, 4338);
        args[299] = decodeString(3673, -6444);
        args[300] = decodeString(3678, 1257);
        args[301] = decodeString(3679, -31326);
        args[302] = decodeString(3676, 2584);
        args[303] = decodeString(3677, 26689);
        args[304] = decodeString(3650, 6177);
        args[305] = decodeString(3651, 12952);
        args[306] = decodeString(3648, -23604);
        args[307] = decodeString(3649, 11937);
        args[308] = decodeString(3654, -30024);
        args[309] = decodeString(3655, -23595);
        args[310] = decodeString(3652, -1783);
        args[311] = decodeString(3653, 31894);
        args[312] = decodeString(3658, -10877);
        args[313] = decodeString(3659, -677);
        args[314] = decodeString(3656, 19185);
        args[315] = decodeString(3657, -30154);
        args[316] = decodeString(3662, -15513);
        args[317] = decodeString(3663, 5236);
        args[318] = decodeString(3660, 692);
        args[319] = decodeString(3661, -24798);
        args[320] = decodeString(3634, -1764);
        args[321] = decodeString(3635, -23280);
        args[322] = decodeString(3632, -25144);
        args[323] = decodeString(3633, 16707);
        args[324] = decodeString(3638, -11266);
        args[325] = decodeString(3639, 8424);
        args[326] = decodeString(3636, -506);
        args[327] = decodeString(3637, 13385);
        args[328] = decodeString(3642, 16620);
        args[329] = decodeString(3643, -24307);
        args[330] = decodeString(3640, 5117);
        args[331] = decodeString(3641, -3800);
        args[332] = decodeString(3646, -20160);
        args[333] = decodeString(3647, -5982);
        args[334] = decodeString(3644, -13637);
        args[335] = decodeString(3645, -27798);
        args[336] = decodeString(3618, -15714);
        args[337] = decodeString(3619, -9053);
        args[338] = decodeString(3616, 26449);
        args[339] = decodeString(3617, -10185);
        args[340] = decodeString(3622, 29667);
        args[341] = decodeString(3623, 32697);
        args[342] = decodeString(3620, 16444);
        args[343] = decodeString(3621, -24710);
        args[344] = decodeString(3626, -14173);
        args[345] = decodeString(3627, -24228);
        args[346] = decodeString(3624, -7660);
        args[347] = decodeString(3625, -24016);
        args[348] = decodeString(3630, 21210);
        args[349] = decodeString(3631, -12331);
        args[350] = decodeString(3628, 10650);
        args[351] = decodeString(3629, -2569);
        args[352] = decodeString(3602, 1278);
        args[353] = decodeString(3603, -14500);
        args[354] = decodeString(3600, 3049);
        args[355] = decodeString(3601, -29138);
        args[356] = decodeString(3606, -13497);
        args[357] = decodeString(3607, 1625);
        args[358] = decodeString(3604, -29007);
        args[359] = decodeString(3605, 9053);
        args[360] = decodeString(3610, -14795);
        args[361] = decodeString(3611, -21367);
        args[362] = decodeString(3608, 13344);
        args[363] = decodeString(3609, 28528);
        args[364] = decodeString(3614, -6527);
        args[365] = decodeString(3615, -12666);
        args[366] = decodeString(3612, -25637);
        args[367] = decodeString(3613, -8067);
        args[368] = decodeString(3586, 28961);
        args[369] = decodeString(3587, 32644);
        args[370] = decodeString(3584, 12031);
        args[371] = decodeString(3585, 25092);
        args[372] = decodeString(3590, 10904);
        args[373] = decodeString(3591, -20957);
        args[374] = decodeString(3588, -5186);
        args[375] = decodeString(3589, 10071);
        args[376] = decodeString(3594, -17108);
        args[377] = decodeString(3595, -28877);
        args[378] = decodeString(3592, 20468);
        args[379] = decodeString(3593, -5895);
        args[380] = decodeString(3598, -4977);
        args[381] = decodeString(3599, -4496);
        args[382] = decodeString(3596, 1853);
        args[383] = decodeString(3597, 32046);
        args[384] = decodeString(3826, -1119);
        args[385] = decodeString(3827, -13888);
        args[386] = decodeString(3824, 3101);
        args[387] = decodeString(3825, 8977);
        args[388] = decodeString(3830, -31811);
        args[389] = decodeString(3831, 27698);
        args[390] = decodeString(3828, -7955);
        args[391] = decodeString(3829, -30547);
        args[392] = decodeString(3834, 2197);
        args[393] = decodeString(3835, -21451);
        args[394] = decodeString(3832, -15257);
        args[395] = decodeString(3833, -4964);
        args[396] = decodeString(3838, -3998);
        args[397] = decodeString(3839, -5244);
        args[398] = decodeString(3836, -18204);
        args[399] = decodeString(3837, -29899);
        args[400] = decodeString(3810, -26947);
        args[401] = decodeString(3811, -26273);
        args[402] = decodeString(3808, 7168);
        args[403] = decodeString(3809, 1265);
        args[404] = decodeString(3814, 16536);
        args[405] = decodeString(3815, -31582);
        args[406] = decodeString(3812, -550);
        args[407] = decodeString(3813, 1833);
        args[408] = decodeString(3818, -22597);
        args[409] = decodeString(3819, -9932);
        args[410] = decodeString(3816, -26798);
        args[411] = decodeString(3817, 7979);
        args[412] = decodeString(3822, -8596);
        args[413] = decodeString(3823, -9073);
        args[414] = decodeString(3820, -16447);
        args[415] = decodeString(3821, 2389);
        args[416] = decodeString(3794, -2481);
        args[417] = decodeString(3795, -16905);
        args[418] = decodeString(3792, -2993);
        args[419] = decodeString(3793, 16619);
        args[420] = decodeString(3798, 10555);
        args[421] = decodeString(3799, -12431);
        args[422] = decodeString(3796, -9890);
        args[423] = decodeString(3797, -6442);
        args[424] = decodeString(3802, -10306);
        args[425] = decodeString(3803, -505);
        args[426] = decodeString(3800, -23239);
        args[427] = decodeString(3801, 8654);
        args[428] = decodeString(3806, -8844);
        args[429] = decodeString(3807, 15364);
        args[430] = decodeString(3804, -28656);
        args[431] = decodeString(3805, 21467);
        args[432] = decodeString(3778, 26336);
        args[433] = decodeString(3779, -25235);
        args[434] = decodeString(3776, 4996);
        args[435] = decodeString(3777, 10792);
        args[436] = decodeString(3782, 32485);
        args[437] = decodeString(3783, 27253);
        args[438] = decodeString(3780, 26110);
        args[439] = decodeString(3781, 12391);
        args[440] = decodeString(3786, 18654);
        args[441] = decodeString(3787, 22812);
        args[442] = decodeString(3784, 24465);
        args[443] = decodeString(3785, -13567);
        args[444] = decodeString(3790, 7232);
        args[445] = decodeString(3791, -24562);
        args[446] = decodeString(3788, -251);
        args[447] = decodeString(3789, -30750);
        args[448] = decodeString(3762, 25523);
        args[449] = decodeString(3763, -10785);
        args[450] = decodeString(3760, 28910);
        args[451] = decodeString(3761, -728);
        args[452] = decodeString(3766, -1670);
        args[453] = decodeString(3767, 15080);
        args[454] = decodeString(3764, -26540);
        args[455] = decodeString(3765, 140);
        args[456] = decodeString(3770, -28125);
        args[457] = decodeString(3771, 19828);
        args[458] = decodeString(3768, 21029);
        args[459] = decodeString(3769, 2935);
        args[460] = decodeString(3774, -12264);
        args[461] = decodeString(3775, 30586);
        args[462] = decodeString(3772, 15692);
        args[463] = decodeString(3773, 5013);
        args[464] = decodeString(3746, 19428);
        args[465] = decodeString(3747, 24439);
        args[466] = decodeString(3744, 32139);
        args[467] = decodeString(3745, 26457);
        args[468] = decodeString(3750, -15232);
        args[469] = decodeString(3751, 4681);
        args[470] = decodeString(3748, -17109);
        args[471] = decodeString(3749, 19639);
        args[472] = decodeString(3754, 28621);
        args[473] = decodeString(3755, -11120);
        args[474] = decodeString(3752, -18981);
        args[475] = decodeString(3753, -27552);
        args[476] = decodeString(3758, -32727);
        args[477] = decodeString(3759, 374);
        args[478] = decodeString(3756, -29929);
        args[479] = decodeString(3757, -5314);
        args[480] = decodeString(3730, 9908);
        args[481] = decodeString(3731, -9352);
        args[482] = decodeString(3728, 10517);
        args[483] = decodeString(3729, -6643);
        args[484] = decodeString(3734, -15868);
        args[485] = decodeString(3735, 8755);
        args[486] = decodeString(3732, -3217);
        args[487] = decodeString(3733, -1741);
        args[488] = decodeString(3738, -27527);
        args[489] = decodeString(3739, -3179);
        args[490] = decodeString(3736, 29765);
        args[491] = decodeString(3737, -1400);
        args[492] = decodeString(3742, -13082);
        args[493] = decodeString(3743, 21015);
        args[494] = decodeString(3740, 2081);
        args[495] = decodeString(3741, 6766);
        args[496] = decodeString(3714, 23515);
        args[497] = decodeString(3715, -21656);
        args[498] = decodeString(3712, 14818);
        args[499] = decodeString(3713, 13263);
        args[500] = decodeString(3718, 25506);
        args[501] = decodeString(3719, 26342);
        args[502] = decodeString(3716, 12685);
        args[503] = decodeString(3717, -23351);
        args[504] = decodeString(3722, -15445);
        args[505] = decodeString(3723, 8057);
        args[506] = decodeString(3720, 20386);
        args[507] = decodeString(3721, 11847);
        args[508] = decodeString(3726, 5367);
        args[509] = decodeString(3727, 847);
        args[510] = decodeString(3724, 24649);
        args[511] = decodeString(3725, 16938);
        // 3442 ^ 3954 = 512, and slots 512..767 draw keys from 3328 to 3583. Within each 256-slot
        // block the low byte of the key is the slot's low byte XOR 0x72, so every block repeats
        // the same shuffle.
        args[512] = decodeString(3442, -27356);
        args[513] = decodeString(3443, 8804);
        args[514] = decodeString(3440, -28189);
        args[515] = decodeString(3441, 23033);
        args[516] = decodeString(3446, 3242);
        args[517] = decodeString(3447, 3982);
        args[518] = decodeString(3444, 24508);
        args[519] = decodeString(3445, -29298);
        args[520] = decodeString(3450, 25038);
        args[521] = decodeString(3451, 6665);
        args[522] = decodeString(3448, 23174);
        args[523] = decodeString(3449, 3839);
        args[524] = decodeString(3454, -5000);
        args[525] = decodeString(3455, 4786);
        args[526] = decodeString(3452, 1730);
        args[527] = decodeString(3453, 32099);
        args[528] = decodeString(3426, -25595);
        args[529] = decodeString(3427, 8759);
        args[530] = decodeString(3424, -22979);
        args[531] = decodeString(3425, -22655);
        args[532] = decodeString(3430, -23271);
        args[533] = decodeString(3431, -22299);
        args[534] = decodeString(3428, -13204);
        args[535] = decodeString(3429, -24381);
        args[536] = decodeString(3434, 28351);
        args[537] = decodeString(3435, 17261);
        args[538] = decodeString(3432, 31457);
        args[539] = decodeString(3433, 20575);
        args[540] = decodeString(3438, -32066);
        args[541] = decodeString(3439, -13574);
        args[542] = decodeString(3436, -3497);
        args[543] = decodeString(3437, -18983);
        args[544] = decodeString(3410, -26704);
        args[545] = decodeString(3411, -4926);
        args[546] = decodeString(3408, 19322);
        args[547] = decodeString(3409, 23300);
        args[548] = decodeString(3414, 24370);
        args[549] = decodeString(3415, -3502);
        args[550] = decodeString(3412, 21572);
        args[551] = decodeString(3413, 6200);
        args[552] = decodeString(3418, 11033);
        args[553] = decodeString(3419, 21600);
        args[554] = decodeString(3416, -6821);
        args[555] = decodeString(3417, 27690);
        args[556] = decodeString(3422, 27167);
        args[557] = decodeString(3423, -24761);
        args[558] = decodeString(3420, -17888);
        args[559] = decodeString(3421, 11560);
        args[560] = decodeString(3394, 2063);
        args[561] = decodeString(3395, 23303);
        args[562] = decodeString(3392, 675);
        args[563] = decodeString(3393, -23413);
        args[564] = decodeString(3398, 612);
        args[565] = decodeString(3399, 20540);
        args[566] = decodeString(3396, -13775);
        args[567] = decodeString(3397, -24797);
        args[568] = decodeString(3402, 17162);
        args[569] = decodeString(3403, -31228);
        args[570] = decodeString(3400, -1460);
        args[571] = decodeString(3401, -13916);
        args[572] = decodeString(3406, 14354);
        args[573] = decodeString(3407, 8716);
        args[574] = decodeString(3404, -6896);
        args[575] = decodeString(3405, 19711);
        args[576] = decodeString(3378, -4911);
        args[577] = decodeString(3379, 7535);
        args[578] = decodeString(3376, 19877);
        args[579] = decodeString(3377, -24615);
        args[580] = decodeString(3382, 19375);
        args[581] = decodeString(3383, 28765);
        args[582] = decodeString(3380, 17455);
        args[583] = decodeString(3381, 8613);
        args[584] = decodeString(3386, -13787);
        args[585] = decodeString(3387, 16497);
        args[586] = decodeString(3384, -1788);
        args[587] = decodeString(3385, 17618);
        args[588] = decodeString(3390, -23690);
        args[589] = decodeString(3391, 28488);
        args[590] = decodeString(3388, 13423);
        args[591] = decodeString(3389, 30823);
        args[592] = decodeString(3362, 19994);
        args[593] = decodeString(3363, 13697);
        args[594] = decodeString(3360, 20832);
        args[595] = decodeString(3361, 7632);
        args[596] = decodeString(3366, -25337);
        args[597] = decodeString(3367, -32691);
        args[598] = decodeString(3364, 11175);
        args[599] = decodeString(3365, 12499);
        args[600] = decodeString(3370, -18759);
        args[601] = decodeString(3371, 14309);
        args[602] = decodeString(3368, -27103);
        args[603] = decodeString(3369, -8611);
        args[604] = decodeString(3374, 29999);
        args[605] = decodeString(3375, 22809);
        args[606] = decodeString(3372, -13317);
        args[607] = decodeString(3373, 15173);
        args[608] = decodeString(3346, 19633);
        args[609] = decodeString(3347, -20990);
        args[610] = decodeString(3344, 29697);
        args[611] = decodeString(3345, 6696);
        args[612] = decodeString(3350, 22493);
        args[613] = decodeString(3351, 11143);
        args[614] = decodeString(3348, -25872);
        args[615] = decodeString(3349, -28980);
        args[616] = decodeString(3354, -25736);
        args[617] = decodeString(3355, -21425);
        args[618] = decodeString(3352, -24977);
        args[619] = decodeString(3353, -30470);
        args[620] = decodeString(3358, -14156);
        args[621] = decodeString(3359, -3217);
        args[622] = decodeString(3356, 4756);
        args[623] = decodeString(3357, 25027);
        args[624] = decodeString(3330, 24188);
        args[625] = decodeString(3331, -18763);
        args[626] = decodeString(3328, -20634);
        args[627] = decodeString(3329, -4313);
        args[628] = decodeString(3334, 24452);
        args[629] = decodeString(3335, 15566);
        args[630] = decodeString(3332, -32143);
        args[631] = decodeString(3333, 24188);
        args[632] = decodeString(3338, 2524);
        args[633] = decodeString(3339, 10372);
        args[634] = decodeString(3336, -28431);
        args[635] = decodeString(3337, -2985);
        args[636] = decodeString(3342, -28568);
        args[637] = decodeString(3343, 4712);
        args[638] = decodeString(3340, 30369);
        args[639] = decodeString(3341, 10958);
        args[640] = decodeString(3570, -11435);
        args[641] = decodeString(3571, 30477);
        args[642] = decodeString(3568, 9248);
        args[643] = decodeString(3569, 22728);
        args[644] = decodeString(3574, -1174);
        args[645] = decodeString(3575, -771);
        args[646] = decodeString(3572, -7527);
        args[647] = decodeString(3573, -2838);
        args[648] = decodeString(3578, -14714);
        args[649] = decodeString(3579, 7313);
        args[650] = decodeString(3576, 16984);
        args[651] = decodeString(3577, -3586);
        args[652] = decodeString(3582, 4227);
        args[653] = decodeString(3583, -32759);
        args[654] = decodeString(3580, 24440);
        args[655] = decodeString(3581, 2815);
        args[656] = decodeString(3554, -20924);
        args[657] = decodeString(3555, -3314);
        args[658] = decodeString(3552, -6161);
        args[659] = decodeString(3553, 10738);
        args[660] = decodeString(3558, -6872);
        args[661] = decodeString(3559, -518);
        args[662] = decodeString(3556, -6228);
        args[663] = decodeString(3557, -9051);
        args[664] = decodeString(3562, -24273);
        args[665] = decodeString(3563, -22169);
        args[666] = decodeString(3560, -30508);
        args[667] = decodeString(3561, -20844);
        args[668] = decodeString(3566, 17794);
        args[669] = decodeString(3567, 25330);
        args[670] = decodeString(3564, -27635);
        args[671] = decodeString(3565, 14954);
        args[672] = decodeString(3538, 14736);
        args[673] = decodeString(3539, 30717);
        args[674] = decodeString(3536, 16407);
        args[675] = decodeString(3537, 7994);
        args[676] = decodeString(3542, 17665);
        args[677] = decodeString(3543, 5001);
        args[678] = decodeString(3540, 8547);
        args[679] = decodeString(3541, 10890);
        args[680] = decodeString(3546, -25057);
        args[681] = decodeString(3547, 19353);
        args[682] = decodeString(3544, -24594);
        args[683] = decodeString(3545, -27596);
        args[684] = decodeString(3550, 19490);
        args[685] = decodeString(3551, -4100);
        args[686] = decodeString(3548, 15637);
        args[687] = decodeString(3549, -18001);
        args[688] = decodeString(3522, 26278);
        args[689] = decodeString(3523, -20243);
        args[690] = decodeString(3520, 24181);
        args[691] = decodeString(3521, 31470);
        args[692] = decodeString(3526, -17637);
        args[693] = decodeString(3527, -12458);
        args[694] = decodeString(3524, 7882);
        args[695] = decodeString(3525, 408);
        args[696] = decodeString(3530, -24528);
        args[697] = decodeString(3531, -6208);
        args[698] = decodeString(3528, -18456);
        args[699] = decodeString(3529, 15158);
        args[700] = decodeString(3534, -17180);
        args[701] = decodeString(3535, -3216);
        args[702] = decodeString(3532, 3612);
        args[703] = decodeString(3533, -16243);
        args[704] = decodeString(3506, -2076);
        args[705] = decodeString(3507, -588);
        args[706] = decodeString(3504, 24636);
        args[707] = decodeString(3505, 32638);
        args[708] = decodeString(3510, -55);
        args[709] = decodeString(3511, 12010);
        args[710] = decodeString(3508, 26985);
        args[711] = decodeString(3509, -32457);
        args[712] = decodeString(3514, 4309);
        args[713] = decodeString(3515, 15977);
        args[714] = decodeString(3512, -17758);
        args[715] = decodeString(3513, 31403);
        args[716] = decodeString(3518, 554);
        args[717] = decodeString(3519, -26839);
        args[718] = decodeString(3516, 7462);
        args[719] = decodeString(3517, 6713);
        args[720] = decodeString(3490, 26681);
        args[721] = decodeString(3491, 26300);
        args[722] = decodeString(3488, 8143);
        args[723] = decodeString(3489, -5064);
        args[724] = decodeString(3494, 14377);
        args[725] = decodeString(3495, 13625);
        args[726] = decodeString(3492, 9664);
        args[727] = decodeString(3493, -18341);
        args[728] = decodeString(3498, -13944);
        args[729] = decodeString(3499, -22916);
        args[730] = decodeString(3496, -11377);
        args[731] = decodeString(3497, 6098);
        args[732] = decodeString(3502, 31391);
        args[733] = decodeString(3503, -15103);
        args[734] = decodeString(3500, -31258);
        args[735] = decodeString(3501, 29359);
        args[736] = decodeString(3474, -15170);
        args[737] = decodeString(3475, 32240);
        args[738] = decodeString(3472, 13082);
        args[739] = decodeString(3473, 18539);
        args[740] = decodeString(3478, -30824);
        args[741] = decodeString(3479, 24773);
        args[742] = decodeString(3476, -26464);
        args[743] = decodeString(3477, 15714);
        args[744] = decodeString(3482, 19863);
        args[745] = decodeString(3483, 9291);
        args[746] = decodeString(3480, -27992);
        args[747] = decodeString(3481, -23237);
        args[748] = decodeString(3486, 14319);
        args[749] = decodeString(3487, -12212);
        args[750] = decodeString(3484, -29094);
        args[751] = decodeString(3485, -18434);
        args[752] = decodeString(3458, -6699);
        args[753] = decodeString(3459, -10623);
        args[754] = decodeString(3456, -8646);
        args[755] = decodeString(3457, 24603);
        args[756] = decodeString(3462, 25975);
        args[757] = decodeString(3463, 18065);
        args[758] = decodeString(3460, -4488);
        args[759] = decodeString(3461, -13094);
        args[760] = decodeString(3466, 19017);
        args[761] = decodeString(3467, -26675);
        args[762] = decodeString(3464, -9867);
        args[763] = decodeString(3465, 10784);
        args[764] = decodeString(3470, 31658);
        args[765] = decodeString(3471, -24972);
        args[766] = decodeString(3468, 10113);
        args[767] = decodeString(3469, 25723);
        args[768] = decodeString(3186, -1382);
        args[769] = decodeString(3187, 31934);
        args[770] = decodeString(3184, -3222);
        args[771] = decodeString(3185, -29954);
        args[772] = decodeString(3190, -10914);
        args[773] = decodeString(3191, -20126);
        args[774] = decodeString(3188, -1389);
        args[775] = decodeString(3189, 8043);
        args[776] = decodeString(3194, 15927);
        args[777] = decodeString(3195, 23961);
        args[778] = decodeString(3192, -23227);
        args[779] = decodeString(3193, -4758);
        args[780] = decodeString(3198, -29639);
        args[781] = decodeString(3199, 639);
        args[782] = decodeString(3196, -22994);
        args[783] = decodeString(3197, -27225);
        args[784] = decodeString(3170, -6066);
        args[785] = decodeString(3171, -25476);
        args[786] = decodeString(3168, -3734);
        args[787] = decodeString(3169, -27524);
        args[788] = decodeString(3174, 28885);
        args[789] = decodeString(3175, -9808);
        args[790] = decodeString(3172, -15143);
        args[791] = decodeString(3173, 6432);
        args[792] = decodeString(3178, -23722);
        args[793] = decodeString(3179, 7483);
        args[794] = decodeString(3176, -2089);
        args[795] = decodeString(3177, 17426);
        args[796] = decodeString(3182, 22297);
        args[797] = decodeString(3183, -29763);
        args[798] = decodeString(3180, 27811);
        args[799] = decodeString(3181, 11561);
        // Slot 800 is another primitive slot, far from the first ones. 3154 ^ 3954 = 800, so its
        // name again comes from the same index as its Class.
        args[800] = byte.class;
        names[800] = decodeString(3154, 11083);
        args[801] = decodeString(3155, -16863);
        args[802] = decodeString(3152, 15738);
        args[803] = decodeString(3153, -10383);
        args[804] = decodeString(3158, -17220);
        args[805] = decodeString(3159, 16385);
        args[806] = decodeString(3156, 4977);
        args[807] = decodeString(3157, -16540);
        args[808] = decodeString(3162, 20518);
        args[809] = decodeString(3163, 27004);
        args[810] = decodeString(3160, -5227);
        args[811] = decodeString(3161, 22002);
        args[812] = decodeString(3166, -18593);
        args[813] = decodeString(3167, -3626);
        args[814] = decodeString(3164, -31265);
        args[815] = decodeString(3165, 27419);
        args[816] = decodeString(3138, -15578);
        args[817] = decodeString(3139, 19010);
        args[818] = decodeString(3136, -22562);
        args[819] = decodeString(3137, 29547);
        args[820] = decodeString(3142, 14129);
        args[821] = decodeString(3143, -2976);
        args[822] = decodeString(3140, -30273);
        args[823] = decodeString(3141, -1100);
        args[824] = decodeString(3146, -12532);
        args[825] = decodeString(3147, -13203);
        args[826] = decodeString(3144, -28468);
        args[827] = decodeString(3145, 18573);
        args[828] = decodeString(3150, -22611);
        args[829] = decodeString(3151, -1301);
        args[830] = decodeString(3148, 20183);
        args[831] = decodeString(3149, 15374);
        args[832] = decodeString(3122, 26897);
        args[833] = decodeString(3123, 26049);
        args[834] = decodeString(3120, 17403);
        args[835] = decodeString(3121, 17178);
        args[836] = decodeString(3126, -21983);
        args[837] = decodeString(3127, -30924);
        args[838] = decodeString(3124, -29935);
        args[839] = decodeString(3125, -19275);
        args[840] = decodeString(3130, 5649);
        args[841] = decodeString(3131, 12519);
        args[842] = decodeString(3128, 6820);
        args[843] = decodeString(3129, 11486);
        args[844] = decodeString(3134, 22964);
        args[845] = decodeString(3135, 29328);
        args[846] = decodeString(3132, -5793);
        args[847] = decodeString(3133, -14002);
        args[848] = decodeString(3106, 20230);
        args[849] = decodeString(3107, -9420);
        args[850] = decodeString(3104, -18326);
        args[851] = decodeString(3105, 17846);
        args[852] = decodeString(3110, 12108);
        args[853] = decodeString(3111, -20876);
        args[854] = decodeString(3108, 22333);
        args[855] = decodeString(3109, 26273);
        args[856] = decodeString(3114, 12965);
        args[857] = decodeString(3115, 11051);
        args[858] = decodeString(3112, 15762);
        args[859] = decodeString(3113, -7744);
        args[860] = decodeString(3118, 2799);
        args[861] = decodeString(3119, -14823);
        args[862] = decodeString(3116, 7729);
        args[863] = decodeString(3117, -9265);
        args[864] = decodeString(3090, 13619);
        args[865] = decodeString(3091, -2708);
        args[866] = decodeString(3088, -29646);
        args[867] = decodeString(3089, 10479);
        args[868] = decodeString(3094, 7326);
        args[869] = decodeString(3095, 30246);
        args[870] = decodeString(3092, -6682);
        args[871] = decodeString(3093, 1801);
        args[872] = decodeString(3098, 15318);
        args[873] = decodeString(3099, 8588);
        args[874] = decodeString(3096, 32268);
        args[875] = decodeString(3097, 5303);
        args[876] = decodeString(3102, -6894);
        args[877] = decodeString(3103, 10535);
        args[878] = decodeString(3100, 25102);
        args[879] = decodeString(3101, -2333);
        args[880] = decodeString(3074, -30051);
        args[881] = decodeString(3075, 26943);
        args[882] = decodeString(3072, 32124);
        args[883] = decodeString(3073, 4246);
        args[884] = decodeString(3078, 20111);
        args[885] = decodeString(3079, -18722);
        args[886] = decodeString(3076, -26519);
        args[887] = decodeString(3077, -7567);
        args[888] = decodeString(3082, -10239);
        args[889] = decodeString(3083, -8760);
        args[890] = decodeString(3080, 12354);
        args[891] = decodeString(3081, -19238);
        args[892] = decodeString(3086, 15973);
        args[893] = decodeString(3087, 13400);
        args[894] = decodeString(3084, 19210);
        args[895] = decodeString(3085, 6009);
        args[896] = decodeString(3314, 17546);
        args[897] = decodeString(3315, -1208);
        args[898] = decodeString(3312, -31180);
        args[899] = decodeString(3313, 7786);
        args[900] = decodeString(3318, 23550);
        args[901] = decodeString(3319, 21410);
        args[902] = decodeString(3316, -15259);
        args[903] = decodeString(3317, 28914);
        args[904] = decodeString(3322, 31357);
        args[905] = decodeString(3323, -25856);
        args[906] = decodeString(3320, 198);
        args[907] = decodeString(3321, 18900);
        args[908] = decodeString(3326, 22571);
        args[909] = decodeString(3327, 23699);
        args[910] = decodeString(3324, -13434);
        args[911] = decodeString(3325, 13851);
        args[912] = decodeString(3298, 18571);
        args[913] = decodeString(3299, -26809);
        args[914] = decodeString(3296, 29345);
        args[915] = decodeString(3297, -13762);
        args[916] = decodeString(3302, -1074);
        args[917] = decodeString(3303, -12822);
        args[918] = decodeString(3300, 28009);
        args[919] = decodeString(3301, 11190);
        args[920] = decodeString(3306, 10439);
        args[921] = decodeString(3307, -17267);
        args[922] = decodeString(3304, 31329);
        args[923] = decodeString(3305, 22689);
        args[924] = decodeString(3310, 20189);
        args[925] = decodeString(3311, 30475);
        args[926] = decodeString(3308, -25056);
        args[927] = decodeString(3309, -22352);
        args[928] = decodeString(3282, -4686);
        args[929] = decodeString(3283, 18835);
        args[930] = decodeString(3280, 1753);
        args[931] = decodeString(3281, -2490);
        args[932] = decodeString(3286, -27072);
        args[933] = decodeString(3287, -15812);
        args[934] = decodeString(3284, 16783);
        args[935] = decodeString(3285, 8759);
        args[936] = decodeString(3290, 30981);
        args[937] = decodeString(3291, 19940);
        args[938] = decodeString(3288, -26767);
        args[939] = decodeString(3289, -19580);
        args[940] = decodeString(3294, -6452);
        args[941] = decodeString(3295, 19202);
        args[942] = decodeString(3292, -24468);
        args[943] = decodeString(3293, 16648);
        args[944] = decodeString(3266, -2563);
        args[945] = decodeString(3267, -2458);
        args[946] = decodeString(3264, -28513);
        args[947] = decodeString(3265, -25433);
        args[948] = decodeString(3270, -20243);
        args[949] = decodeString(3271, 29205);
        args[950] = decodeString(3268, -3649);
        args[951] = decodeString(3269, 8609);
        args[952] = decodeString(3274, -4127);
        args[953] = decodeString(3275, -29654);
        args[954] = decodeString(3272, 677);
        args[955] = decodeString(3273, -17343);
        args[956] = decodeString(3278, 13079);
        args[957] = decodeString(3279, -25662);
        args[958] = decodeString(3276, -10387);
        args[959] = decodeString(3277, 11802);
        args[960] = decodeString(3250, -20208);
        args[961] = decodeString(3251, 30983);
        args[962] = decodeString(3248, 19455);
        args[963] = decodeString(3249, -29810);
        args[964] = decodeString(3254, -14816);
        args[965] = decodeString(3255, 31966);
        args[966] = decodeString(3252, 10523);
        args[967] = decodeString(3253, -31138);
        args[968] = decodeString(3258, 21594);
        args[969] = decodeString(3259, -13698);
        args[970] = decodeString(3256, -25921);
        args[971] = decodeString(3257, 7270);
        args[972] = decodeString(3262, -28684);
        args[973] = decodeString(3263, -26857);
        args[974] = decodeString(3260, 23684);
        args[975] = decodeString(3261, 8279);
        args[976] = decodeString(3234, -187);
        args[977] = decodeString(3235, 2946);
        args[978] = decodeString(3232, 14460);
        args[979] = decodeString(3233, -28815);
        args[980] = decodeString(3238, -13949);
        args[981] = decodeString(3239, 16582);
        args[982] = decodeString(3236, -24591);
        args[983] = decodeString(3237, 18392);
        args[984] = decodeString(3242, 5851);
        args[985] = decodeString(3243, 14933);
        args[986] = decodeString(3240, 30943);
        args[987] = decodeString(3241, 5539);
        args[988] = decodeString(3246, -5073);
        args[989] = decodeString(3247, 8659);
        args[990] = decodeString(3244, -18636);
        args[991] = decodeString(3245, -5413);
        args[992] = decodeString(3218, 10242);
        args[993] = decodeString(3219, -6168);
        args[994] = decodeString(3216, 21848);
        args[995] = decodeString(3217, 29725);
        args[996] = decodeString(3222, 32438);
        args[997] = decodeString(3223, 14643);
        args[998] = decodeString(3220, -9935);
        args[999] = decodeString(3221, 6161);
        args[1000] = decodeString(3226, -10270);
        args[1001] = decodeString(3227, 6410);
        args[1002] = decodeString(3224, -23716);
        args[1003] = decodeString(3225, -31872);
        args[1004] = decodeString(3230, -11367);
        args[1005] = decodeString(3231, 5904);
        args[1006] = decodeString(3228, 9138);
        args[1007] = decodeString(3229, 2207);
        args[1008] = decodeString(3202, -13430);
        args[1009] = decodeString(3203, -19661);
        args[1010] = decodeString(3200, 1020);
        args[1011] = decodeString(3201, 32091);
        args[1012] = decodeString(3206, 10009);
        args[1013] = decodeString(3207, 25358);
        args[1014] = decodeString(3204, -22154);
        args[1015] = decodeString(3205, -10497);
        args[1016] = decodeString(3210, -23748);
        args[1017] = decodeString(3211, -10196);
        args[1018] = decodeString(3208, -22960);
        args[1019] = decodeString(3209, 15138);
        args[1020] = decodeString(3214, 8911);
        args[1021] = decodeString(3215, -9899);
        args[1022] = decodeString(3212, 353);
        args[1023] = decodeString(3213, 2711);
        // 2930 ^ 3954 = 1024. Bits 10 and 11 of 3954 are both set, so slots 1024..2047 use keys
        // between 2048 and 3071.
        args[1024] = decodeString(2930, -12695);
        args[1025] = decodeString(2931, 22422);
        args[1026] = decodeString(2928, -15077);
        args[1027] = decodeString(2929, -2227);
        args[1028] = decodeString(2934, -11153);
        args[1029] = decodeString(2935, -17503);
        args[1030] = decodeString(2932, 934);
        args[1031] = decodeString(2933, -13654);
        args[1032] = decodeString(2938, -20974);
        args[1033] = decodeString(2939, -10541);
        args[1034] = decodeString(2936, 3194);
        args[1035] = decodeString(2937, 31434);
        args[1036] = decodeString(2942, 22767);
        args[1037] = decodeString(2943, -15911);
        args[1038] = decodeString(2940, 5646);
        args[1039] = decodeString(2941, 7318);
        args[1040] = decodeString(2914, 3282);
        args[1041] = decodeString(2915, -9860);
        args[1042] = decodeString(2912, -13573);
        args[1043] = decodeString(2913, -23641);
        args[1044] = decodeString(2918, 3466);
        args[1045] = decodeString(2919, 19289);
        args[1046] = decodeString(2916, -29899);
        args[1047] = decodeString(2917, -807);
        args[1048] = decodeString(2922, 23396);
        args[1049] = decodeString(2923, 9115);
        args[1050] = decodeString(2920, -15274);
        args[1051] = decodeString(2921, -17474);
        args[1052] = decodeString(2926, -18734);
        args[1053] = decodeString(2927, -20195);
        args[1054] = decodeString(2924, 5225);
        args[1055] = decodeString(2925, 31392);
        args[1056] = decodeString(2898, 15427);
        args[1057] = decodeString(2899, 1581);
        args[1058] = decodeString(2896, 31046);
        args[1059] = decodeString(2897, -1863);
        args[1060] = decodeString(2902, 24184);
        args[1061] = decodeString(2903, 20446);
        args[1062] = decodeString(2900, 3905);
        args[1063] = decodeString(2901, 6104);
        args[1064] = decodeString(2906, 30694);
        args[1065] = decodeString(2907, -28454);
        args[1066] = decodeString(2904, -21042);
        args[1067] = decodeString(2905, -2680);
        args[1068] = decodeString(2910, 21444);
        args[1069] = decodeString(2911, -6629);
        args[1070] = decodeString(2908, 30360);
        args[1071] = decodeString(2909, 14614);
        args[1072] = decodeString(2882, -1413);
        args[1073] = decodeString(2883, -1533);
        args[1074] = decodeString(2880, 17764);
        args[1075] = decodeString(2881, -22073);
        args[1076] = decodeString(2886, -23280);
        args[1077] = decodeString(2887, 4904);
        args[1078] = decodeString(2884, 15540);
        args[1079] = decodeString(2885, 23497);
        args[1080] = decodeString(2890, -29955);
        args[1081] = decodeString(2891, 12791);
        args[1082] = decodeString(2888, -9208);
        args[1083] = decodeString(2889, 27112);
        args[1084] = decodeString(2894, -11629);
        args[1085] = decodeString(2895, -1315);
        args[1086] = decodeString(2892, 11955);
        args[1087] = decodeString(2893, -28196);
        args[1088] = decodeString(2866, -4683);
        args[1089] = decodeString(2867, 31039);
        args[1090] = decodeString(2864, 13042);
        args[1091] = decodeString(2865, -30777);
        args[1092] = decodeString(2870, -1343);
        args[1093] = decodeString(2871, 8998);
        args[1094] = decodeString(2868, -12577);
        args[1095] = decodeString(2869, 22866);
        args[1096] = decodeString(2874, -551);
        args[1097] = decodeString(2875, 3242);
        args[1098] = decodeString(2872, -13955);
        args[1099] = decodeString(2873, -12012);
        args[1100] = decodeString(2878, -30276);
        args[1101] = decodeString(2879, 22220);
        args[1102] = decodeString(2876, -6796);
        args[1103] = decodeString(2877, 7443);
        args[1104] = decodeString(2850, -24666);
        args[1105] = decodeString(2851, 5236);
        args[1106] = decodeString(2848, -13013);
        args[1107] = decodeString(2849, -11119);
        args[1108] = decodeString(2854, -3217);
        args[1109] = decodeString(2855, -16134);
        args[1110] = decodeString(2852, 24715);
        args[1111] = decodeString(2853, -11303);
        args[1112] = decodeString(2858, 4708);
        args[1113] = decodeString(2859, 32213);
        args[1114] = decodeString(2856, 30048);
        args[1115] = decodeString(2857, 3974);
        args[1116] = decodeString(2862, 25817);
        args[1117] = decodeString(2863, 10704);
        args[1118] = decodeString(2860, -13162);
        args[1119] = decodeString(2861, -20528);
        args[1120] = decodeString(2834, 17578);
        args[1121] = decodeString(2835, -941);
        args[1122] = decodeString(2832, 26827);
        args[1123] = decodeString(2833, 31975);
        args[1124] = decodeString(2838, -14671);
        args[1125] = decodeString(2839, 2847);
        args[1126] = decodeString(2836, 1218);
        args[1127] = decodeString(2837, -12651);
        args[1128] = decodeString(2842, -16048);
        args[1129] = decodeString(2843, -19184);
        args[1130] = decodeString(2840, 7961);
        args[1131] = decodeString(2841, 20284);
        args[1132] = decodeString(2846, -24658);
        args[1133] = decodeString(2847, -22040);
        args[1134] = decodeString(2844, -1914);
        args[1135] = decodeString(2845, 32186);
        args[1136] = decodeString(2818, 3209);
        args[1137] = decodeString(2819, 12712);
        args[1138] = decodeString(2816, -13583);
        args[1139] = decodeString(2817, -26121);
        args[1140] = decodeString(2822, 12447);
        args[1141] = decodeString(2823, -31944);
        args[1142] = decodeString(2820, 31487);
        args[1143] = decodeString(2821, 32743);
        args[1144] = decodeString(2826, 24327);
        args[1145] = decodeString(2827, 13089);
        args[1146] = decodeString(2824, 16195);
        args[1147] = decodeString(2825, -19313);
        args[1148] = decodeString(2830, 322);
        args[1149] = decodeString(2831, 3290);
        args[1150] = decodeString(2828, -12277);
        args[1151] = decodeString(2829, 2543);
        args[1152] = decodeString(3058, -10553);
        args[1153] = decodeString(3059, -31522);
        args[1154] = decodeString(3056, -24552);
        args[1155] = decodeString(3057, 6346);
        args[1156] = decodeString(3062, -14706);
        args[1157] = decodeString(3063, -24279);
        args[1158] = decodeString(3060, -18245);
        args[1159] = decodeString(3061, -25437);
        args[1160] = decodeString(3066, 3466);
        args[1161] = decodeString(3067, -7761);
        args[1162] = decodeString(3064, -25526);
        args[1163] = decodeString(3065, 22102);
        args[1164] = decodeString(3070, -3971);
        args[1165] = decodeString(3071, 18648);
        args[1166] = decodeString(3068, 26307);
        args[1167] = decodeString(3069, 21931);
        args[1168] = decodeString(3042, -19984);
        args[1169] = decodeString(3043, -6749);
        args[1170] = decodeString(3040, 378);
        args[1171] = decodeString(3041, 24806);
        args[1172] = decodeString(3046, -15105);
        args[1173] = decodeString(3047, -23102);
        args[1174] = decodeString(3044, 335);
        args[1175] = decodeString(3045, 26266);
        args[1176] = decodeString(3050, 9849);
        args[1177] = decodeString(3051, -19612);
        args[1178] = decodeString(3048, 28254);
        args[1179] = decodeString(3049, -47);
        args[1180] = decodeString(3054, 27214);
        args[1181] = decodeString(3055, -22708);
        args[1182] = decodeString(3052, 5068);
        args[1183] = decodeString(3053, -6580);
        args[1184] = decodeString(3026, -31715);
        args[1185] = decodeString(3027, 14536);
        args[1186] = decodeString(3024, -8478);
        args[1187] = decodeString(3025, -19038);
        args[1188] = decodeString(3030, 16535);
        args[1189] = decodeString(3031, -1488);
        args[1190] = decodeString(3028, 5080);
        args[1191] = decodeString(3029, 24651);
        args[1192] = decodeString(3034, -31471);
        // float.class at 1193 sits between two ordinary string slots. 3035 ^ 3954 = 1193 ties its
        // name to encodedStrings[1193].
        args[1193] = float.class;
        names[1193] = decodeString(3035, 15275);
        args[1194] = decodeString(3032, -10697);
        args[1195] = decodeString(3033, -15503);
        args[1196] = decodeString(3038, 17602);
        args[1197] = decodeString(3039, -24290);
        args[1198] = decodeString(3036, -31051);
        args[1199] = decodeString(3037, -10010);
        args[1200] = decodeString(3010, -20055);
        args[1201] = decodeString(3011, 8941);
        args[1202] = decodeString(3008, 27320);
        args[1203] = decodeString(3009, 5351);
        args[1204] = decodeString(3014, -1205);
        args[1205] = decodeString(3015, 23417);
        args[1206] = decodeString(3012, 7378);
        args[1207] = decodeString(3013, -6657);
        args[1208] = decodeString(3018, -14008);
        args[1209] = decodeString(3019, -9765);
        args[1210] = decodeString(3016, 22316);
        args[1211] = decodeString(3017, -3845);
        args[1212] = decodeString(3022, 22434);
        args[1213] = decodeString(3023, 13006);
        args[1214] = decodeString(3020, 21470);
        args[1215] = decodeString(3021, -25071);
        args[1216] = decodeString(2994, 2652);
        args[1217] = decodeString(2995, 19544);
        args[1218] = decodeString(2992, 32643);
        args[1219] = decodeString(2993, -18244);
        args[1220] = decodeString(2998, -12578);
        args[1221] = decodeString(2999, 4951);
        args[1222] = decodeString(2996, -16237);
        args[1223] = decodeString(2997, 174);
        args[1224] = decodeString(3002, 2951);
        args[1225] = decodeString(3003, 23444);
        args[1226] = decodeString(3000, -27134);
        args[1227] = decodeString(3001, 10723);
        args[1228] = decodeString(3006, 24684);
        args[1229] = decodeString(3007, 28921);
        args[1230] = decodeString(3004, -1741);
        args[1231] = decodeString(3005, -7359);
        args[1232] = decodeString(2978, -24717);
        args[1233] = decodeString(2979, -24175);
        args[1234] = decodeString(2976, -1598);
        args[1235] = decodeString(2977, 29580);
        args[1236] = decodeString(2982, 6386);
        args[1237] = decodeString(2983, 17245);
        args[1238] = decodeString(2980, 4273);
        args[1239] = decodeString(2981, 4134);
        args[1240] = decodeString(2986, -24686);
        args[1241] = decodeString(2987, -3533);
        args[1242] = decodeString(2984, 5135);
        args[1243] = decodeString(2985, 3881);
        args[1244] = decodeString(2990, -490);
        args[1245] = decodeString(2991, 8259);
        args[1246] = decodeString(2988, -32157);
        args[1247] = decodeString(2989, -24574);
        args[1248] = decodeString(2962, -32009);
        args[1249] = decodeString(2963, 16505);
        args[1250] = decodeString(2960, -24397);
        args[1251] = decodeString(2961, 5267);
        args[1252] = decodeString(2966, -16545);
        args[1253] = decodeString(2967, 11367);
        args[1254] = decodeString(2964, -14208);
        args[1255] = decodeString(2965, 10882);
        args[1256] = decodeString(2970, -325);
        args[1257] = decodeString(2971, -10568);
        args[1258] = decodeString(2968, 5361);
        args[1259] = decodeString(2969, 29389);
        args[1260] = decodeString(2974, -1875);
        args[1261] = decodeString(2975, 5934);
        args[1262] = decodeString(2972, -30115);
        args[1263] = decodeString(2973, 6255);
        args[1264] = decodeString(2946, -32248);
        args[1265] = decodeString(2947, 9691);
        args[1266] = decodeString(2944, 26068);
        args[1267] = decodeString(2945, 9884);
        args[1268] = decodeString(2950, 14133);
        args[1269] = decodeString(2951, 25394);
        args[1270] = decodeString(2948, 1789);
        args[1271] = decodeString(2949, 1450);
        args[1272] = decodeString(2954, -16059);
        args[1273] = decodeString(2955, -11422);
        args[1274] = decodeString(2952, 27037);
        args[1275] = decodeString(2953, 30528);
        args[1276] = decodeString(2958, 26506);
        args[1277] = decodeString(2959, -18588);
        args[1278] = decodeString(2956, -31501);
        args[1279] = decodeString(2957, 2442);
        args[1280] = decodeString(2674, -19429);
        args[1281] = decodeString(2675, -31382);
        args[1282] = decodeString(2672, -5617);
        args[1283] = decodeString(2673, -10764);
        args[1284] = decodeString(2678, 8154);
        args[1285] = decodeString(2679, -9193);
        args[1286] = decodeString(2676, 8365);
        args[1287] = decodeString(2677, 2421);
        args[1288] = decodeString(2682, -13530);
        args[1289] = decodeString(2683, 2359);
        args[1290] = decodeString(2680, 17846);
        args[1291] = decodeString(2681, -10522);
        args[1292] = decodeString(2686, -20746);
        args[1293] = decodeString(2687, -4931);
        args[1294] = decodeString(2684, 23497);
        args[1295] = decodeString(2685, 32415);
        args[1296] = decodeString(2658, -20690);
        args[1297] = decodeString(2659, 24522);
        args[1298] = decodeString(2656, -19713);
        args[1299] = decodeString(2657, -23010);
        args[1300] = decodeString(2662, -7934);
        args[1301] = decodeString(2663, -16953);
        args[1302] = decodeString(2660, -14663);
        args[1303] = decodeString(2661, 11823);
        args[1304] = decodeString(2666, 1649);
        args[1305] = decodeString(2667, -6517);
        args[1306] = decodeString(2664, -420);
        args[1307] = decodeString(2665, -26598);
        args[1308] = decodeString(2670, -9260);
        args[1309] = decodeString(2671, -9134);
        args[1310] = decodeString(2668, 31605);
        args[1311] = decodeString(2669, -13474);
        args[1312] = decodeString(2642, 20862);
        args[1313] = decodeString(2643, 12147);
        args[1314] = decodeString(2640, 17528);
        args[1315] = decodeString(2641, -11956);
        args[1316] = decodeString(2646, 16134);
        args[1317] = decodeString(2647, -478);
        args[1318] = decodeString(2644, -21391);
        args[1319] = decodeString(2645, -8053);
        args[1320] = decodeString(2650, -29598);
        args[1321] = decodeString(2651, -2770);
        args[1322] = decodeString(2648, -7075);
        args[1323] = decodeString(2649, 4232);
        args[1324] = decodeString(2654, -24692);
        args[1325] = decodeString(2655, -3578);
        args[1326] = decodeString(2652, 9962);
        args[1327] = decodeString(2653, 19774);
        args[1328] = decodeString(2626, 9772);
        args[1329] = decodeString(2627, -3159);
        args[1330] = decodeString(2624, 7504);
        args[1331] = decodeString(2625, 21368);
        args[1332] = decodeString(2630, -27460);
        args[1333] = decodeString(2631, 11891);
        args[1334] = decodeString(2628, 30707);
        args[1335] = decodeString(2629, 29902);
        args[1336] = decodeString(2634, 25358);
        args[1337] = decodeString(2635, -24010);
        args[1338] = decodeString(2632, -11888);
        args[1339] = decodeString(2633, -9358);
        args[1340] = decodeString(2638, 2916);
        args[1341] = decodeString(2639, -18105);
        args[1342] = decodeString(2636, -10045);
        args[1343] = decodeString(2637, -1738);
        args[1344] = decodeString(2610, 26496);
        args[1345] = decodeString(2611, -23380);
        args[1346] = decodeString(2608, 4862);
        args[1347] = decodeString(2609, -23754);
        args[1348] = decodeString(2614, -5476);
        args[1349] = decodeString(2615, 30256);
        args[1350] = decodeString(2612, 23657);
        args[1351] = decodeString(2613, 23581);
        args[1352] = decodeString(2618, -9244);
        args[1353] = decodeString(2619, 15860);
        args[1354] = decodeString(2616, 2010);
        args[1355] = decodeString(2617, -19741);
        args[1356] = decodeString(2622, 16225);
        args[1357] = decodeString(2623, 16015);
        args[1358] = decodeString(2620, -4158);
        args[1359] = decodeString(2621, 2577);
        args[1360] = decodeString(2594, -6069);
        args[1361] = decodeString(2595, 2322);
        args[1362] = decodeString(2592, 28749);
        args[1363] = decodeString(2593, 4399);
        args[1364] = decodeString(2598, -12160);
        args[1365] = decodeString(2599, 16025);
        args[1366] = decodeString(2596, 29149);
        args[1367] = decodeString(2597, -24661);
        args[1368] = decodeString(2602, -23537);
        args[1369] = decodeString(2603, -20419);
        args[1370] = decodeString(2600, -25819);
        args[1371] = decodeString(2601, 19949);
        args[1372] = decodeString(2606, 14068);
        args[1373] = decodeString(2607, -29386);
        args[1374] = decodeString(2604, -806);
        args[1375] = decodeString(2605, -13215);
        args[1376] = decodeString(2578, -27654);
        args[1377] = decodeString(2579, -16622);
        args[1378] = decodeString(2576, -154);
        args[1379] = decodeString(2577, 16819);
        args[1380] = decodeString(2582, -24766);
        args[1381] = decodeString(2583, -10583);
        args[1382] = decodeString(2580, -29811);
        args[1383] = decodeString(2581, 16199);
        args[1384] = decodeString(2586, -764);
        args[1385] = decodeString(2587, 31172);
        args[1386] = decodeString(2584, 21553);
        args[1387] = decodeString(2585, 22527);
        args[1388] = decodeString(2590, -3414);
        args[1389] = decodeString(2591, -5532);
        args[1390] = decodeString(2588, 7962);
        args[1391] = decodeString(2589, 23293);
        args[1392] = decodeString(2562, -30091);
        args[1393] = decodeString(2563, 5979);
        args[1394] = decodeString(2560, 27799);
        args[1395] = decodeString(2561, -29883);
        args[1396] = decodeString(2566, -24063);
        args[1397] = decodeString(2567, 32162);
        args[1398] = decodeString(2564, 5888);
        args[1399] = decodeString(2565, 12558);
        args[1400] = decodeString(2570, 13205);
        args[1401] = decodeString(2571, -29899);
        args[1402] = decodeString(2568, -24094);
        args[1403] = decodeString(2569, -14689);
        args[1404] = decodeString(2574, 474);
        args[1405] = decodeString(2575, -16941);
        args[1406] = decodeString(2572, -464);
        args[1407] = decodeString(2573, -31731);
        args[1408] = decodeString(2802, -8522);
        args[1409] = decodeString(2803, 16919);
        args[1410] = decodeString(2800, 6126);
        args[1411] = decodeString(2801, -28080);
        args[1412] = decodeString(2806, -27560);
        args[1413] = decodeString(2807, 5520);
        args[1414] = decodeString(2804, -4592);
        args[1415] = decodeString(2805, -10215);
        args[1416] = decodeString(2810, 30582);
        args[1417] = decodeString(2811, 10987);
        args[1418] = decodeString(2808, 24766);
        args[1419] = decodeString(2809, -22622);
        args[1420] = decodeString(2814, 22588);
        args[1421] = decodeString(2815, -7852);
        args[1422] = decodeString(2812, 20306);
        args[1423] = decodeString(2813, 1284);
        args[1424] = decodeString(2786, 3909);
        args[1425] = decodeString(2787, -5103);
        args[1426] = decodeString(2784, -15089);
        args[1427] = decodeString(2785, -32617);
        args[1428] = decodeString(2790, -11545);
        args[1429] = decodeString(2791, 4674);
        args[1430] = decodeString(2788, -854);
        args[1431] = decodeString(2789, -27961);
        args[1432] = decodeString(2794, -15885);
        args[1433] = decodeString(2795, 29233);
        args[1434] = decodeString(2792, 20606);
        args[1435] = decodeString(2793, 21450);
        args[1436] = decodeString(2798, -15656);
        args[1437] = decodeString(2799, 3501);
        args[1438] = decodeString(2796, 21237);
        args[1439] = decodeString(2797, 5229);
        args[1440] = decodeString(2770, -2476);
        args[1441] = decodeString(2771, -31412);
        args[1442] = decodeString(2768, -6631);
        args[1443] = decodeString(2769, -31527);
        args[1444] = decodeString(2774, 27756);
        args[1445] = decodeString(2775, -8963);
        args[1446] = decodeString(2772, 28658);
        args[1447] = decodeString(2773, -9952);
        args[1448] = decodeString(2778, -2028);
        args[1449] = decodeString(2779, 1894);
        args[1450] = decodeString(2776, 1925);
        args[1451] = decodeString(2777, 19480);
        args[1452] = decodeString(2782, -5867);
        args[1453] = decodeString(2783, -6055);
        args[1454] = decodeString(2780, -5859);
        args[1455] = decodeString(2781, 20374);
        args[1456] = decodeString(2754, 28840);
        args[1457] = decodeString(2755, -800);
        args[1458] = decodeString(2752, -12352);
        args[1459] = decodeString(2753, -6112);
        args[1460] = decodeString(2758, 829);
        args[1461] = decodeString(2759, -15076);
        args[1462] = decodeString(2756, 6786);
        args[1463] = decodeString(2757, -1975);
        args[1464] = decodeString(2762, -8026);
        args[1465] = decodeString(2763, -25417);
        args[1466] = decodeString(2760, 32591);
        args[1467] = decodeString(2761, -771);
        args[1468] = decodeString(2766, -21819);
        args[1469] = decodeString(2767, -1930);
        args[1470] = decodeString(2764, -310);
        args[1471] = decodeString(2765, 2085);
        args[1472] = decodeString(2738, 8148);
        args[1473] = decodeString(2739, -29295);
        args[1474] = decodeString(2736, -11322);
        args[1475] = decodeString(2737, -7994);
        args[1476] = decodeString(2742, 23588);
        args[1477] = decodeString(2743, -3146);
        args[1478] = decodeString(2740, -3674);
        args[1479] = decodeString(2741, -4168);
        args[1480] = decodeString(2746, -19689);
        args[1481] = decodeString(2747, 6473);
        args[1482] = decodeString(2744, -4704);
        args[1483] = decodeString(2745, 22900);
        args[1484] = decodeString(2750, -16335);
        args[1485] = decodeString(2751, -25089);
        args[1486] = decodeString(2748, 14494);
        args[1487] = decodeString(2749, 18655);
        args[1488] = decodeString(2722, 8833);
        args[1489] = decodeString(2723, -11641);
        args[1490] = decodeString(2720, 21973);
        args[1491] = decodeString(2721, 28817);
        args[1492] = decodeString(2726, 1527);
        args[1493] = decodeString(2727, 27621);
        args[1494] = decodeString(2724, -9260);
        args[1495] = decodeString(2725, 28399);
        args[1496] = decodeString(2730, 24084);
        args[1497] = decodeString(2731, 12422);
        args[1498] = decodeString(2728, 23730);
        args[1499] = decodeString(2729, 18670);
        args[1500] = decodeString(2734, -698);
        args[1501] = decodeString(2735, 12906);
        args[1502] = decodeString(2732, -3919);
        args[1503] = decodeString(2733, -22056);
        args[1504] = decodeString(2706, 26738);
        args[1505] = decodeString(2707, 15155);
        args[1506] = decodeString(2704, -12406);
        args[1507] = decodeString(2705, 19671);
        args[1508] = decodeString(2710, -20098);
        args[1509] = decodeString(2711, 29822);
        args[1510] = decodeString(2708, -3468);
        args[1511] = decodeString(2709, -16443);
        args[1512] = decodeString(2714, -21175);
        args[1513] = decodeString(2715, 25772);
        args[1514] = decodeString(2712, -31689);
        args[1515] = decodeString(2713, -30034);
        args[1516] = decodeString(2718, 7699);
        args[1517] = decodeString(2719, -20722);
        args[1518] = decodeString(2716, -8205);
        args[1519] = decodeString(2717, -20840);
        args[1520] = decodeString(2690, -23460);
        args[1521] = decodeString(2691, 14730);
        args[1522] = decodeString(2688, -9958);
        args[1523] = decodeString(2689, 2286);
        args[1524] = decodeString(2694, -13513);
        args[1525] = decodeString(2695, 6717);
        args[1526] = decodeString(2692, -2620);
        args[1527] = decodeString(2693, 2155);
        args[1528] = decodeString(2698, -18845);
        args[1529] = decodeString(2699, 8496);
        args[1530] = decodeString(2696, 17468);
        args[1531] = decodeString(2697, 18920);
        args[1532] = decodeString(2702, -19214);
        args[1533] = decodeString(2703, -17593);
        args[1534] = decodeString(2700, -6258);
        args[1535] = decodeString(2701, -27323);
        args[1536] = decodeString(2418, -6278);
        args[1537] = decodeString(2419, 6109);
        args[1538] = decodeString(2416, -28007);
        args[1539] = decodeString(2417, -3504);
        args[1540] = decodeString(2422, -6485);
        args[1541] = decodeString(2423, -21970);
        args[1542] = decodeString(2420, -22660);
        args[1543] = decodeString(2421, -28649);
        args[1544] = decodeString(2426, 29078);
        args[1545] = decodeString(2427, 29825);
        args[1546] = decodeString(2424, -10950);
        args[1547] = decodeString(2425, 1074);
        args[1548] = decodeString(2430, 12418);
        args[1549] = decodeString(2431, -21319);
        args[1550] = decodeString(2428, -19949);
        args[1551] = decodeString(2429, -11790);
        args[1552] = decodeString(2402, -32110);
        args[1553] = decodeString(2403, -15552);
        args[1554] = decodeString(2400, 25340);
        args[1555] = decodeString(2401, -20096);
        args[1556] = decodeString(2406, -30044);
        args[1557] = decodeString(2407, 26767);
        args[1558] = decodeString(2404, 14967);
        args[1559] = decodeString(2405, -23108);
        args[1560] = decodeString(2410, -19081);
        args[1561] = decodeString(2411, -32695);
        args[1562] = decodeString(2408, 25833);
        args[1563] = decodeString(2409, 32767);
        args[1564] = decodeString(2414, -25363);
        args[1565] = decodeString(2415, -22774);
        args[1566] = decodeString(2412, 19835);
        args[1567] = decodeString(2413, 7699);
        args[1568] = decodeString(2386, -11252);
        args[1569] = decodeString(2387, -22044);
        args[1570] = decodeString(2384, -31899);
        args[1571] = decodeString(2385, -24907);
        args[1572] = decodeString(2390, -22574);
        args[1573] = decodeString(2391, 2503);
        args[1574] = decodeString(2388, 32760);
        args[1575] = decodeString(2389, 24371);
        args[1576] = decodeString(2394, 26961);
        args[1577] = decodeString(2395, 26861);
        args[1578] = decodeString(2392, -17006);
        args[1579] = decodeString(2393, -10683);
        args[1580] = decodeString(2398, 31485);
        args[1581] = decodeString(2399, 4640);
        args[1582] = decodeString(2396, -18698);
        args[1583] = decodeString(2397, -19557);
        args[1584] = decodeString(2370, 31115);
        args[1585] = decodeString(2371, 12487);
        args[1586] = decodeString(2368, -11008);
        args[1587] = decodeString(2369, 9101);
        args[1588] = decodeString(2374, -16207);
        args[1589] = decodeString(2375, 7545);
        args[1590] = decodeString(2372, 4818);
        args[1591] = decodeString(2373, -27634);
        args[1592] = decodeString(2378, -23426);
        args[1593] = decodeString(2379, 19690);
        args[1594] = decodeString(2376, 10476);
        args[1595] = decodeString(2377, -28122);
        args[1596] = decodeString(2382, -29782);
        args[1597] = decodeString(2383, 5826);
        args[1598] = decodeString(2380, -25379);
        args[1599] = decodeString(2381, 32395);
        args[1600] = decodeString(2354, 28578);
        args[1601] = decodeString(2355, 2288);
        args[1602] = decodeString(2352, -2157);
        args[1603] = decodeString(2353, -22710);
        args[1604] = decodeString(2358, -20300);
        args[1605] = decodeString(2359, 14000);
        args[1606] = decodeString(2356, -24948);
        args[1607] = decodeString(2357, 28573);
        args[1608] = decodeString(2362, -10247);
        args[1609] = decodeString(2363, 5551);
        args[1610] = decodeString(2360, -19245);
        args[1611] = decodeString(2361, -22650);
        args[1612] = decodeString(2366, 17185);
        args[1613] = decodeString(2367, 14484);
        args[1614] = decodeString(2364, 16556);
        args[1615] = decodeString(2365, -26013);
        args[1616] = decodeString(2338, 7819);
        args[1617] = decodeString(2339, -4602);
        args[1618] = decodeString(2336, 32147);
        args[1619] = decodeString(2337, -19878);
        args[1620] = decodeString(2342, -18585);
        args[1621] = decodeString(2343, 7506);
        args[1622] = decodeString(2340, -20993);
        args[1623] = decodeString(2341, 28369);
        args[1624] = decodeString(2346, 26228);
        args[1625] = decodeString(2347, 9276);
        args[1626] = decodeString(2344, 27984);
        args[1627] = decodeString(2345, -30790);
        args[1628] = decodeString(2350, -30842);
        args[1629] = decodeString(2351, -16111);
        args[1630] = decodeString(2348, 23769);
        args[1631] = decodeString(2349, -11772);
        args[1632] = decodeString(2322, 27673);
        args[1633] = decodeString(2323, 15960);
        args[1634] = decodeString(2320, 24784);
        args[1635] = decodeString(2321, -13177);
        args[1636] = decodeString(2326, -7812);
        args[1637] = decodeString(2327, -4420);
        args[1638] = decodeString(2324, 18315);
        args[1639] = decodeString(2325, -25109);
        args[1640] = decodeString(2330, 865);
        args[1641] = decodeString(2331, -4525);
        args[1642] = decodeString(2328, -29968);
        args[1643] = decodeString(2329, 31369);
        args[1644] = decodeString(2334, -17705);
        args[1645] = decodeString(2335, 31034);
        args[1646] = decodeString(2332, -22219);
        args[1647] = decodeString(2333, 3097);
        args[1648] = decodeString(2306, 2810);
        args[1649] = decodeString(2307, -2782);
        args[1650] = decodeString(2304, 19306);
        args[1651] = decodeString(2305, 14632);
        args[1652] = decodeString(2310, 8253);
        args[1653] = decodeString(2311, 5513);
        args[1654] = decodeString(2308, -13170);
        args[1655] = decodeString(2309, 10749);
        args[1656] = decodeString(2314, -11812);
        args[1657] = decodeString(2315, -24943);
        args[1658] = decodeString(2312, 25172);
        args[1659] = decodeString(2313, 21881);
        args[1660] = decodeString(2318, 13759);
        args[1661] = decodeString(2319, 13126);
        args[1662] = decodeString(2316, -6734);
        args[1663] = decodeString(2317, 18565);
        args[1664] = decodeString(2546, -7097);
        args[1665] = decodeString(2547, 15661);
        args[1666] = decodeString(2544, 23189);
        args[1667] = decodeString(2545, 5782);
        args[1668] = decodeString(2550, -30007);
        args[1669] = decodeString(2551, -16111);
        args[1670] = decodeString(2548, -9804);
        args[1671] = decodeString(2549, -26457);
        args[1672] = decodeString(2554, 14456);
        args[1673] = decodeString(2555, -20183);
        args[1674] = decodeString(2552, 19212);
        args[1675] = decodeString(2553, -6934);
        args[1676] = decodeString(2558, 21164);
        args[1677] = decodeString(2559, 22678);
        args[1678] = decodeString(2556, 2109);
        args[1679] = decodeString(2557, -1347);
        args[1680] = decodeString(2530, 29214);
        args[1681] = decodeString(2531, 30370);
        args[1682] = decodeString(2528, -25);
        args[1683] = decodeString(2529, 27820);
        args[1684] = decodeString(2534, -23830);
        args[1685] = decodeString(2535, -21635);
        args[1686] = decodeString(2532, -4884);
        args[1687] = decodeString(2533, -6880);
        args[1688] = decodeString(2538, -18651);
        args[1689] = decodeString(2539, -13901);
        args[1690] = decodeString(2536, 28862);
        args[1691] = decodeString(2537, -24702);
        args[1692] = decodeString(2542, -27990);
        args[1693] = decodeString(2543, 15809);
        args[1694] = decodeString(2540, -28530);
        args[1695] = decodeString(2541, 5959);
        args[1696] = decodeString(2514, -13295);
        args[1697] = decodeString(2515, -15580);
        args[1698] = decodeString(2512, -24630);
        args[1699] = decodeString(2513, -5897);
        args[1700] = decodeString(2518, -5384);
        args[1701] = decodeString(2519, 20020);
        args[1702] = decodeString(2516, -4249);
        args[1703] = decodeString(2517, 32682);
        args[1704] = decodeString(2522, -362);
        args[1705] = decodeString(2523, -28320);
        args[1706] = decodeString(2520, -18706);
        args[1707] = decodeString(2521, 28666);
        args[1708] = decodeString(2526, -27471);
        args[1709] = decodeString(2527, -9917);
        args[1710] = decodeString(2524, -29722);
        args[1711] = decodeString(2525, 28267);
        args[1712] = decodeString(2498, 6727);
        args[1713] = decodeString(2499, 287);
        args[1714] = decodeString(2496, -13873);
        args[1715] = decodeString(2497, 1962);
        args[1716] = decodeString(2502, -25759);
        args[1717] = decodeString(2503, -16959);
        args[1718] = decodeString(2500, -22855);
        args[1719] = decodeString(2501, -19625);
        args[1720] = decodeString(2506, -13424);
        args[1721] = decodeString(2507, -16316);
        args[1722] = decodeString(2504, 17615);
        args[1723] = decodeString(2505, 3919);
        args[1724] = decodeString(2510, -3371);
        args[1725] = decodeString(2511, 22687);
        args[1726] = decodeString(2508, -8418);
        args[1727] = decodeString(2509, -22752);
        args[1728] = decodeString(2482, -13466);
        args[1729] = decodeString(2483, -25178);
        args[1730] = decodeString(2480, -11962);
        args[1731] = decodeString(2481, 14045);
        args[1732] = decodeString(2486, 22475);
        args[1733] = decodeString(2487, 32616);
        args[1734] = decodeString(2484, 3739);
        args[1735] = decodeString(2485, 29775);
        args[1736] = decodeString(2490, -10295);
        args[1737] = decodeString(2491, -25325);
        args[1738] = decodeString(2488, -864);
        args[1739] = decodeString(2489, -24498);
        args[1740] = decodeString(2494, 23390);
        args[1741] = decodeString(2495, -15374);
        args[1742] = decodeString(2492, -27495);
        args[1743] = decodeString(2493, 29785);
        args[1744] = decodeString(2466, 16988);
        args[1745] = decodeString(2467, -21601);
        args[1746] = decodeString(2464, 2513);
        args[1747] = decodeString(2465, 30791);
        args[1748] = decodeString(2470, 413);
        args[1749] = decodeString(2471, 18438);
        args[1750] = decodeString(2468, 2891);
        args[1751] = decodeString(2469, 26113);
        args[1752] = decodeString(2474, -26196);
        args[1753] = decodeString(2475, -3400);
        args[1754] = decodeString(2472, 15203);
        args[1755] = decodeString(2473, -12312);
        args[1756] = decodeString(2478, -10445);
        args[1757] = decodeString(2479, -17585);
        args[1758] = decodeString(2476, -3491);
        args[1759] = decodeString(2477, -3395);
        args[1760] = decodeString(2450, -17249);
        args[1761] = decodeString(2451, -6070);
        args[1762] = decodeString(2448, -26483);
        args[1763] = decodeString(2449, 2214);
        args[1764] = decodeString(2454, 12118);
        args[1765] = decodeString(2455, 30270);
        args[1766] = decodeString(2452, 29237);
        args[1767] = decodeString(2453, -2215);
        args[1768] = decodeString(2458, 24108);
        args[1769] = decodeString(2459, 12861);
        args[1770] = decodeString(2456, -24792);
        args[1771] = decodeString(2457, -18573);
        args[1772] = decodeString(2462, -2558);
        args[1773] = decodeString(2463, 7154);
        args[1774] = decodeString(2460, 9894);
        args[1775] = decodeString(2461, -32568);
        args[1776] = decodeString(2434, 81);
        args[1777] = decodeString(2435, 825);
        args[1778] = decodeString(2432, 27418);
        args[1779] = decodeString(2433, -2394);
        args[1780] = decodeString(2438, 15925);
        args[1781] = decodeString(2439, 5422);
        args[1782] = decodeString(2436, -15673);
        args[1783] = decodeString(2437, 21985);
        args[1784] = decodeString(2442, 29859);
        args[1785] = decodeString(2443, 6126);
        args[1786] = decodeString(2440, -30182);
        args[1787] = decodeString(2441, 20310);
        args[1788] = decodeString(2446, -10458);
        args[1789] = decodeString(2447, 25505);
        args[1790] = decodeString(2444, 23651);
        args[1791] = decodeString(2445, 15449);
        args[1792] = decodeString(2162, 8610);
        args[1793] = decodeString(2163, -50);
        args[1794] = decodeString(2160, -28162);
        args[1795] = decodeString(2161, -6128);
        args[1796] = decodeString(2166, -1554);
        args[1797] = decodeString(2167, -24347);
        args[1798] = decodeString(2164, -6518);
        args[1799] = decodeString(2165, 20738);
        args[1800] = decodeString(2170, 14601);
        args[1801] = decodeString(2171, -26530);
        args[1802] = decodeString(2168, -10414);
        args[1803] = decodeString(2169, -5471);
        args[1804] = decodeString(2174, 2147);
        args[1805] = decodeString(2175, -29054);
        args[1806] = decodeString(2172, -12296);
        args[1807] = decodeString(2173, 25199);
        args[1808] = decodeString(2146, -4237);
        args[1809] = decodeString(2147, 25834);
        args[1810] = decodeString(2144, 30649);
        args[1811] = decodeString(2145, -29573);
        args[1812] = decodeString(2150, -15376);
        args[1813] = decodeString(2151, 8267);
        args[1814] = decodeString(2148, -2209);
        args[1815] = decodeString(2149, 3978);
        args[1816] = decodeString(2154, -28665);
        args[1817] = decodeString(2155, -32357);
        args[1818] = decodeString(2152, 14103);
        args[1819] = decodeString(2153, 26146);
        args[1820] = decodeString(2158, -19233);
        args[1821] = decodeString(2159, 25475);
        args[1822] = decodeString(2156, -12760);
        args[1823] = decodeString(2157, -15546);
        args[1824] = decodeString(2130, 24152);
        args[1825] = decodeString(2131, -11586);
        args[1826] = decodeString(2128, -13797);
        args[1827] = decodeString(2129, -18568);
        args[1828] = decodeString(2134, -15213);
        args[1829] = decodeString(2135, 29782);
        args[1830] = decodeString(2132, -25182);
        args[1831] = decodeString(2133, -18838);
        args[1832] = decodeString(2138, -2522);
        args[1833] = decodeString(2139, -19280);
        args[1834] = decodeString(2136, -28965);
        args[1835] = decodeString(2137, -12089);
        args[1836] = decodeString(2142, -15360);
        args[1837] = decodeString(2143, 2854);
        args[1838] = decodeString(2140, 22194);
        args[1839] = decodeString(2141, 24314);
        args[1840] = decodeString(2114, 15179);
        args[1841] = decodeString(2115, 649);
        args[1842] = decodeString(2112, 22861);
        args[1843] = decodeString(2113, -22068);
        args[1844] = decodeString(2118, -13066);
        args[1845] = decodeString(2119, -2665);
        args[1846] = decodeString(2116, -26220);
        args[1847] = decodeString(2117, 29224);
        args[1848] = decodeString(2122, -9563);
        args[1849] = decodeString(2123, 2628);
        args[1850] = decodeString(2120, -6545);
        args[1851] = decodeString(2121, -29861);
        args[1852] = decodeString(2126, 24740);
        args[1853] = decodeString(2127, -9095);
        args[1854] = decodeString(2124, -3710);
        args[1855] = decodeString(2125, -6822);
        args[1856] = decodeString(2098, 12607);
        args[1857] = decodeString(2099, 11088);
        args[1858] = decodeString(2096, -8301);
        args[1859] = decodeString(2097, -27227);
        args[1860] = decodeString(2102, -1899);
        args[1861] = decodeString(2103, -23943);
        args[1862] = decodeString(2100, -32185);
        args[1863] = decodeString(2101, 8008);
        args[1864] = decodeString(2106, 10499);
        args[1865] = decodeString(2107, 13285);
        args[1866] = decodeString(2104, -1144);
        args[1867] = decodeString(2105, -3450);
        args[1868] = decodeString(2110, 13064);
        args[1869] = decodeString(2111, 13143);
        args[1870] = decodeString(2108, -2456);
        args[1871] = decodeString(2109, 13074);
        args[1872] = decodeString(2082, -1729);
        args[1873] = decodeString(2083, 22815);
        args[1874] = decodeString(2080, -14449);
        args[1875] = decodeString(2081, -25559);
        args[1876] = decodeString(2086, -14281);
        args[1877] = decodeString(2087, 11889);
        args[1878] = decodeString(2084, -8966);
        args[1879] = decodeString(2085, 27525);
        args[1880] = decodeString(2090, -32350);
        args[1881] = decodeString(2091, -8160);
        args[1882] = decodeString(2088, 14715);
        args[1883] = decodeString(2089, 16630);
        args[1884] = decodeString(2094, 21072);
        args[1885] = decodeString(2095, -16109);
        args[1886] = decodeString(2092, 32189);
        args[1887] = decodeString(2093, -21758);
        args[1888] = decodeString(2066, 10666);
        args[1889] = decodeString(2067, 10561);
        args[1890] = decodeString(2064, 25811);
        args[1891] = decodeString(2065, -30051);
        args[1892] = decodeString(2070, 18168);
        args[1893] = decodeString(2071, 4913);
        args[1894] = decodeString(2068, 9914);
        args[1895] = decodeString(2069, -11466);
        args[1896] = decodeString(2074, -13501);
        args[1897] = decodeString(2075, -26920);
        args[1898] = decodeString(2072, 14350);
        args[1899] = decodeString(2073, -24975);
        args[1900] = decodeString(2078, -29852);
        args[1901] = decodeString(2079, 20405);
        args[1902] = decodeString(2076, -29335);
        args[1903] = decodeString(2077, -11216);
        args[1904] = decodeString(2050, -21377);
        args[1905] = decodeString(2051, -18878);
        args[1906] = decodeString(2048, -786);
        args[1907] = decodeString(2049, 14065);
        args[1908] = decodeString(2054, 25700);
        args[1909] = decodeString(2055, -15567);
        args[1910] = decodeString(2052, -26151);
        args[1911] = decodeString(2053, 21433);
        args[1912] = decodeString(2058, 21363);
        args[1913] = decodeString(2059, 1212);
        args[1914] = decodeString(2056, -4909);
        args[1915] = decodeString(2057, 12239);
        args[1916] = decodeString(2062, 16206);
        args[1917] = decodeString(2063, 988);
        args[1918] = decodeString(2060, -26497);
        args[1919] = decodeString(2061, 528);
        args[1920] = decodeString(2290, 757);
        args[1921] = decodeString(2291, -1556);
        args[1922] = decodeString(2288, -13036);
        args[1923] = decodeString(2289, -10709);
        args[1924] = decodeString(2294, 25510);
        args[1925] = decodeString(2295, -5049);
        args[1926] = decodeString(2292, 7637);
        args[1927] = decodeString(2293, -19244);
        args[1928] = decodeString(2298, 20190);
        args[1929] = decodeString(2299, -31886);
        args[1930] = decodeString(2296, 16509);
        args[1931] = decodeString(2297, -2937);
        args[1932] = decodeString(2302, -15345);
        args[1933] = decodeString(2303, -4123);
        args[1934] = decodeString(2300, -27744);
        args[1935] = decodeString(2301, -11000);
        args[1936] = decodeString(2274, 24158);
        args[1937] = decodeString(2275, -24737);
        args[1938] = decodeString(2272, -16059);
        args[1939] = decodeString(2273, 27816);
        args[1940] = decodeString(2278, 6774);
        args[1941] = decodeString(2279, -2935);
        args[1942] = decodeString(2276, 1333);
        args[1943] = decodeString(2277, 11961);
        args[1944] = decodeString(2282, 22795);
        args[1945] = decodeString(2283, 24359);
        args[1946] = decodeString(2280, 8318);
        args[1947] = decodeString(2281, -28923);
        args[1948] = decodeString(2286, -20390);
        args[1949] = decodeString(2287, -17846);
        args[1950] = decodeString(2284, -23266);
        args[1951] = decodeString(2285, 11437);
        args[1952] = decodeString(2258, -5733);
        args[1953] = decodeString(2259, 4576);
        args[1954] = decodeString(2256, -4371);
        args[1955] = decodeString(2257, 27517);
        args[1956] = decodeString(2262, 30542);
        args[1957] = decodeString(2263, -544);
        args[1958] = decodeString(2260, -32428);
        args[1959] = decodeString(2261, -6087);
        args[1960] = decodeString(2266, -27350);
        args[1961] = decodeString(2267, -6030);
        args[1962] = decodeString(2264, -10358);
        args[1963] = decodeString(2265, 7383);
        args[1964] = decodeString(2270, 20073);
        args[1965] = decodeString(2271, 30031);
        args[1966] = decodeString(2268, 24562);
        args[1967] = decodeString(2269, 24217);
        args[1968] = decodeString(2242, -24909);
        args[1969] = decodeString(2243, -20363);
        args[1970] = decodeString(2240, 20316);
        args[1971] = decodeString(2241, -22548);
        args[1972] = decodeString(2246, -5537);
        args[1973] = decodeString(2247, -11899);
        args[1974] = decodeString(2244, -13023);
        args[1975] = decodeString(2245, 15654);
        args[1976] = decodeString(2250, -23490);
        args[1977] = decodeString(2251, 2395);
        args[1978] = decodeString(2248, -20435);
        args[1979] = decodeString(2249, -6497);
        args[1980] = decodeString(2254, -19353);
        args[1981] = decodeString(2255, -451);
        args[1982] = decodeString(2252, 5105);
        args[1983] = decodeString(2253, 28060);
        args[1984] = decodeString(2226, 30222);
        args[1985] = decodeString(2227, -9753);
        args[1986] = decodeString(2224, -23750);
        args[1987] = decodeString(2225, 12954);
        args[1988] = decodeString(2230, -30645);
        args[1989] = decodeString(2231, -27816);
        args[1990] = decodeString(2228, -31701);
        args[1991] = decodeString(2229, -23157);
        args[1992] = decodeString(2234, -15936);
        args[1993] = decodeString(2235, -26715);
        args[1994] = decodeString(2232, 10646);
        args[1995] = decodeString(2233, 6333);
        args[1996] = decodeString(2238, 6923);
        args[1997] = decodeString(2239, 32467);
        args[1998] = decodeString(2236, -24909);
        args[1999] = decodeString(2237, 14392);
        args[2000] = decodeString(2210, 28443);
        args[2001] = decodeString(2211, -17132);
        args[2002] = decodeString(2208, 17285);
        args[2003] = decodeString(2209, -30995);
        args[2004] = decodeString(2214, -1130);
        args[2005] = decodeString(2215, 24895);
        args[2006] = decodeString(2212, -16713);
        args[2007] = decodeString(2213, -17297);
        args[2008] = decodeString(2218, -13103);
        args[2009] = decodeString(2219, 1816);
        args[2010] = decodeString(2216, -25201);
        args[2011] = decodeString(2217, 28133);
        args[2012] = decodeString(2222, -27504);
        args[2013] = decodeString(2223, -2849);
        args[2014] = decodeString(2220, 25821);
        args[2015] = decodeString(2221, -2638);
        args[2016] = decodeString(2194, -22922);
        args[2017] = decodeString(2195, -10868);
        args[2018] = decodeString(2192, -1442);
        args[2019] = decodeString(2193, 13754);
        args[2020] = decodeString(2198, -20151);
        args[2021] = decodeString(2199, 9684);
        args[2022] = decodeString(2196, 2788);
        args[2023] = decodeString(2197, 24315);
        args[2024] = decodeString(2202, -23296);
        args[2025] = decodeString(2203, -459);
        args[2026] = decodeString(2200, 4698);
        args[2027] = decodeString(2201, -4224);
        args[2028] = decodeString(2206, 27972);
        args[2029] = decodeString(2207, -2030);
        args[2030] = decodeString(2204, 1115);
        args[2031] = decodeString(2205, 31060);
        args[2032] = decodeString(2178, 20562);
        args[2033] = decodeString(2179, 11659);
        args[2034] = decodeString(2176, 10695);
        args[2035] = decodeString(2177, 11361);
        args[2036] = decodeString(2182, -3986);
        args[2037] = decodeString(2183, -2659);
        args[2038] = decodeString(2180, 15823);
        args[2039] = decodeString(2181, 7238);
        args[2040] = decodeString(2186, 27024);
        args[2041] = decodeString(2187, -6510);
        args[2042] = decodeString(2184, 27278);
        args[2043] = decodeString(2185, 28586);
        args[2044] = decodeString(2190, 24536);
        args[2045] = decodeString(2191, 649);
        args[2046] = decodeString(2188, -31947);
        args[2047] = decodeString(2189, 31734);
        // 1906 ^ 3954 = 2048. Bit 11 is set in both the slot and 3954, so slots 2048 to 4095 use
        // keys 0 to 2047.
        args[2048] = decodeString(1906, -4952);
        args[2049] = decodeString(1907, 7667);
        args[2050] = decodeString(1904, 16241);
        args[2051] = decodeString(1905, -10590);
        args[2052] = decodeString(1910, 16860);
        args[2053] = decodeString(1911, -32386);
        args[2054] = decodeString(1908, 26402);
        args[2055] = decodeString(1909, 12546);
        args[2056] = decodeString(1914, -31513);
        args[2057] = decodeString(1915, -2788);
        args[2058] = decodeString(1912, -2268);
        args[2059] = decodeString(1913, 12340);
        args[2060] = decodeString(1918, 24656);
        args[2061] = decodeString(1919, -4483);
        args[2062] = decodeString(1916, -19214);
        args[2063] = decodeString(1917, 2822);
        args[2064] = decodeString(1890, 10872);
        args[2065] = decodeString(1891, 17955);
        args[2066] = decodeString(1888, -9243);
        args[2067] = decodeString(1889, 6158);
        args[2068] = decodeString(1894, -17196);
        args[2069] = decodeString(1895, -3936);
        args[2070] = decodeString(1892, -26476);
        args[2071] = decodeString(1893, 18233);
        args[2072] = decodeString(1898, 1485);
        args[2073] = decodeString(1899, -16481);
        args[2074] = decodeString(1896, -32104);
        args[2075] = decodeString(1897, -7220);
        args[2076] = decodeString(1902, -10175);
        args[2077] = decodeString(1903, 15343);
        args[2078] = decodeString(1900, 29412);
        args[2079] = decodeString(1901, 18234);
        args[2080] = decodeString(1874, 22037);
        args[2081] = decodeString(1875, 6125);
        args[2082] = decodeString(1872, 8337);
        args[2083] = decodeString(1873, 6955);
        args[2084] = decodeString(1878, 13682);
        args[2085] = decodeString(1879, -32463);
        args[2086] = decodeString(1876, -10529);
        args[2087] = decodeString(1877, -29492);
        args[2088] = decodeString(1882, -12830);
        args[2089] = decodeString(1883, 3592);
        args[2090] = decodeString(1880, 13998);
        args[2091] = decodeString(1881, 74);
        args[2092] = decodeString(1886, -8178);
        args[2093] = decodeString(1887, -18506);
        args[2094] = decodeString(1884, 478);
        args[2095] = decodeString(1885, 8336);
        args[2096] = decodeString(1858, 11329);
        args[2097] = decodeString(1859, -32445);
        args[2098] = decodeString(1856, 16323);
        args[2099] = decodeString(1857, 6247);
        args[2100] = decodeString(1862, 21760);
        args[2101] = decodeString(1863, 29837);
        args[2102] = decodeString(1860, 12281);
        args[2103] = decodeString(1861, 17568);
        args[2104] = decodeString(1866, -22135);
        args[2105] = decodeString(1867, -13214);
        args[2106] = decodeString(1864, 18587);
        args[2107] = decodeString(1865, -63);
        args[2108] = decodeString(1870, -30426);
        args[2109] = decodeString(1871, -10923);
        args[2110] = decodeString(1868, 11741);
        args[2111] = decodeString(1869, -9633);
        args[2112] = decodeString(1842, 12616);
        args[2113] = decodeString(1843, -28305);
        args[2114] = decodeString(1840, -21503);
        args[2115] = decodeString(1841, -10872);
        args[2116] = decodeString(1846, -26332);
        args[2117] = decodeString(1847, -2460);
        args[2118] = decodeString(1844, -7781);
        args[2119] = decodeString(1845, 12051);
        args[2120] = decodeString(1850, 1995);
        args[2121] = decodeString(1851, 11418);
        args[2122] = decodeString(1848, -5310);
        args[2123] = decodeString(1849, 3034);
        args[2124] = decodeString(1854, -4104);
        args[2125] = decodeString(1855, -2083);
        args[2126] = decodeString(1852, 4740);
        args[2127] = decodeString(1853, -22814);
        args[2128] = decodeString(1826, 29941);
        args[2129] = decodeString(1827, 3280);
        args[2130] = decodeString(1824, 27179);
        args[2131] = decodeString(1825, 30046);
        args[2132] = decodeString(1830, 28705);
        args[2133] = decodeString(1831, 14911);
        args[2134] = decodeString(1828, 26085);
        args[2135] = decodeString(1829, 3011);
        args[2136] = decodeString(1834, -8964);
        args[2137] = decodeString(1835, 19022);
        args[2138] = decodeString(1832, -19072);
        args[2139] = decodeString(1833, 8033);
        args[2140] = decodeString(1838, -12692);
        args[2141] = decodeString(1839, 4403);
        args[2142] = decodeString(1836, 755);
        args[2143] = decodeString(1837, -24714);
        args[2144] = decodeString(1810, 6089);
        args[2145] = decodeString(1811, 26774);
        args[2146] = decodeString(1808, 22355);
        args[2147] = decodeString(1809, 8189);
        args[2148] = decodeString(1814, -13966);
        args[2149] = decodeString(1815, 21191);
        args[2150] = decodeString(1812, -1102);
        args[2151] = decodeString(1813, -27322);
        args[2152] = decodeString(1818, -10234);
        args[2153] = decodeString(1819, -32007);
        args[2154] = decodeString(1816, 26014);
        args[2155] = decodeString(1817, -12957);
        args[2156] = decodeString(1822, -11265);
        args[2157] = decodeString(1823, 5432);
        args[2158] = decodeString(1820, -11461);
        args[2159] = decodeString(1821, -26893);
        args[2160] = decodeString(1794, -21146);
        args[2161] = decodeString(1795, -31801);
        args[2162] = decodeString(1792, -5187);
        args[2163] = decodeString(1793, 18302);
        args[2164] = decodeString(1798, -22154);
        args[2165] = decodeString(1799, -3059);
        args[2166] = decodeString(1796, 24902);
        args[2167] = decodeString(1797, 5805);
        args[2168] = decodeString(1802, -27343);
        args[2169] = decodeString(1803, 29497);
        args[2170] = decodeString(1800, 28723);
        args[2171] = decodeString(1801, 529);
        args[2172] = decodeString(1806, -7733);
        args[2173] = decodeString(1807, 21764);
        args[2174] = decodeString(1804, -2620);
        args[2175] = decodeString(1805, -14008);
        args[2176] = decodeString(2034, 512);
        args[2177] = decodeString(2035, 14005);
        args[2178] = decodeString(2032, 29962);
        args[2179] = decodeString(2033, -5233);
        args[2180] = decodeString(2038, 7768);
        args[2181] = decodeString(2039, -26559);
        args[2182] = decodeString(2036, 23046);
        args[2183] = decodeString(2037, 7823);
        args[2184] = decodeString(2042, 9142);
        args[2185] = decodeString(2043, 32346);
        args[2186] = decodeString(2040, 13152);
        args[2187] = decodeString(2041, -31955);
        args[2188] = decodeString(2046, -14086);
        args[2189] = decodeString(2047, 25791);
        args[2190] = decodeString(2044, 8760);
        args[2191] = decodeString(2045, 18141);
        args[2192] = decodeString(2018, -6346);
        args[2193] = decodeString(2019, -6146);
        args[2194] = decodeString(2016, -14274);
        args[2195] = decodeString(2017, 21619);
        args[2196] = decodeString(2022, -19029);
        args[2197] = decodeString(2023, 32510);
        args[2198] = decodeString(2020, 23915);
        args[2199] = decodeString(2021, 21742);
        args[2200] = decodeString(2026, 10184);
        args[2201] = decodeString(2027, 12431);
        args[2202] = decodeString(2024, -18909);
        args[2203] = decodeString(2025, 28075);
        args[2204] = decodeString(2030, -1257);
        args[2205] = decodeString(2031, 1208);
        args[2206] = decodeString(2028, 17785);
        args[2207] = decodeString(2029, -16275);
        args[2208] = decodeString(2002, 16750);
        args[2209] = decodeString(2003, 9277);
        args[2210] = decodeString(2000, -25231);
        args[2211] = decodeString(2001, -3063);
        args[2212] = decodeString(2006, 3555);
        args[2213] = decodeString(2007, -2564);
        args[2214] = decodeString(2004, 62);
        args[2215] = decodeString(2005, 23314);
        args[2216] = decodeString(2010, 7376);
        args[2217] = decodeString(2011, 16629);
        args[2218] = decodeString(2008, -21652);
        args[2219] = decodeString(2009, 23919);
        args[2220] = decodeString(2014, 20055);
        args[2221] = decodeString(2015, 26937);
        args[2222] = decodeString(2012, 17271);
        args[2223] = decodeString(2013, -13270);
        args[2224] = decodeString(1986, -24993);
        args[2225] = decodeString(1987, 2334);
        args[2226] = decodeString(1984, 7244);
        args[2227] = decodeString(1985, 12447);
        args[2228] = decodeString(1990, 8929);
        args[2229] = decodeString(1991, 8360);
        args[2230] = decodeString(1988, 8348);
        args[2231] = decodeString(1989, 31092);
        args[2232] = decodeString(1994, -22947);
        args[2233] = decodeString(1995, 31947);
        args[2234] = decodeString(1992, 21710);
        args[2235] = decodeString(1993, 29408);
        args[2236] = decodeString(1998, 23973);
        args[2237] = decodeString(1999, -3127);
        args[2238] = decodeString(1996, -1259);
        args[2239] = decodeString(1997, -20406);
        args[2240] = decodeString(1970, 20802);
        args[2241] = decodeString(1971, 673);
        args[2242] = decodeString(1968, 5603);
        args[2243] = decodeString(1969, -22456);
        args[2244] = decodeString(1974, 1132);
        args[2245] = decodeString(1975, 5411);
        args[2246] = decodeString(1972, 4610);
        args[2247] = decodeString(1973, -690);
        args[2248] = decodeString(1978, 18779);
        args[2249] = decodeString(1979, -23065);
        args[2250] = decodeString(1976, 26738);
        args[2251] = decodeString(1977, 17276);
        args[2252] = decodeString(1982, 24695);
        args[2253] = decodeString(1983, 17336);
        args[2254] = decodeString(1980, -3593);
        args[2255] = decodeString(1981, -12942);
        args[2256] = decodeString(1954, -7795);
        args[2257] = decodeString(1955, 10584);
        args[2258] = decodeString(1952, -15081);
        args[2259] = decodeString(1953, 2714);
        args[2260] = decodeString(1958, 27131);
        args[2261] = decodeString(1959, -3470);
        // This is the last write and the highest index initialize writes in args; populateCache fills
        // the slots above it. Adding entries beyond 4517 requires a larger array, or initialize fails
        // at the first out-of-range write.
        args[2262] = decodeString(1956, 8135);
    }

    /**
     * Only args is touched by populateCache: it writes into it and never reads from
     * it, and names is not used by it at all.
     */
    // Fills one block of the args table with decoded strings.
    private static void populateCache() {
        // Continues at slot 2263 with key 1957 (1957 ^ 3954 = 2263). The slots written here do not
        // overlap initialize's, so the two loaders may run in either order, but a lookup in this
        // range finds an unfilled slot, and a null result, until this method has run.
        args[2263] = decodeString(1957, 20632);
        args[2264] = decodeString(1962, 4994);
        args[2265] = decodeString(1963, -10998);
        args[2266] = decodeString(1960, -11316);
        args[2267] = decodeString(1961, 26895);
        args[2268] = decodeString(1966, 100);
        args[2269] = decodeString(1967, 861);
        args[2270] = decodeString(1964, 8809);
        args[2271] = decodeString(1965, 29035);
        args[2272] = decodeString(1938, -29330);
        args[2273] = decodeString(1939, 12445);
        args[2274] = decodeString(1936, 32330);
        args[2275] = decodeString(1937, -8774);
        args[2276] = decodeString(1942, -23913);
        args[2277] = decodeString(1943, -4127);
        args[2278] = decodeString(1940, -29574);
        args[2279] = decodeString(1941, -5445);
        args[2280] = decodeString(1946, 5906);
        args[2281] = decodeString(1947, 26408);
        args[2282] = decodeString(1944, -22750);
        args[2283] = decodeString(1945, -2118);
        args[2284] = decodeString(1950, 15766);
        args[2285] = decodeString(1951, 3037);
        args[2286] = decodeString(1948, 12670);
        args[2287] = decodeString(1949, -25557);
        args[2288] = decodeString(1922, -1919);
        args[2289] = decodeString(1923, -10245);
        args[2290] = decodeString(1920, 21900);
        args[2291] = decodeString(1921, -17720);
        args[2292] = decodeString(1926, -26234);
        args[2293] = decodeString(1927, -9754);
        args[2294] = decodeString(1924, -14852);
        args[2295] = decodeString(1925, 31998);
        args[2296] = decodeString(1930, 18684);
        args[2297] = decodeString(1931, -4242);
        args[2298] = decodeString(1928, 1074);
        args[2299] = decodeString(1929, -25501);
        args[2300] = decodeString(1934, 10405);
        args[2301] = decodeString(1935, 26599);
        args[2302] = decodeString(1932, 8044);
        args[2303] = decodeString(1933, -16847);
        args[2304] = decodeString(1650, 2737);
        args[2305] = decodeString(1651, 11523);
        args[2306] = decodeString(1648, -31850);
        args[2307] = decodeString(1649, 4783);
        args[2308] = decodeString(1654, -17083);
        args[2309] = decodeString(1655, -7546);
        args[2310] = decodeString(1652, -3335);
        args[2311] = decodeString(1653, -15381);
        args[2312] = decodeString(1658, 29974);
        args[2313] = decodeString(1659, 10706);
        args[2314] = decodeString(1656, 17779);
        args[2315] = decodeString(1657, -18916);
        args[2316] = decodeString(1662, 22430);
        args[2317] = decodeString(1663, -29741);
        args[2318] = decodeString(1660, 3519);
        args[2319] = decodeString(1661, -31376);
        args[2320] = decodeString(1634, -11219);
        args[2321] = decodeString(1635, 4891);
        args[2322] = decodeString(1632, -15582);
        args[2323] = decodeString(1633, 5121);
        args[2324] = decodeString(1638, 29333);
        args[2325] = decodeString(1639, 7552);
        args[2326] = decodeString(1636, -395);
        args[2327] = decodeString(1637, -15991);
        args[2328] = decodeString(1642, 20345);
        args[2329] = decodeString(1643, -12220);
        args[2330] = decodeString(1640, 12433);
        args[2331] = decodeString(1641, 4855);
        args[2332] = decodeString(1646, -17934);
        args[2333] = decodeString(1647, 23725);
        args[2334] = decodeString(1644, 12922);
        args[2335] = decodeString(1645, 6888);
        args[2336] = decodeString(1618, 14100);
        args[2337] = decodeString(1619, 16973);
        args[2338] = decodeString(1616, -32181);
        args[2339] = decodeString(1617, -9985);
        args[2340] = decodeString(1622, 2194);
        args[2341] = decodeString(1623, -5481);
        args[2342] = decodeString(1620, -5778);
        args[2343] = decodeString(1621, -31610);
        args[2344] = decodeString(1626, -17626);
        args[2345] = decodeString(1627, 5125);
        args[2346] = decodeString(1624, 30855);
        args[2347] = decodeString(1625, -12796);
        args[2348] = decodeString(1630, -28132);
        args[2349] = decodeString(1631, 4158);
        args[2350] = decodeString(1628, 29879);
        args[2351] = decodeString(1629, -11974);
        args[2352] = decodeString(1602, -18322);
        args[2353] = decodeString(1603, -14760);
        args[2354] = decodeString(1600, -5108);
        args[2355] = decodeString(1601, -13633);
        args[2356] = decodeString(1606, -29397);
        args[2357] = decodeString(1607, -14240);
        args[2358] = decodeString(1604, -26162);
        args[2359] = decodeString(1605, -24721);
        args[2360] = decodeString(1610, -2183);
        args[2361] = decodeString(1611, -7017);
        args[2362] = decodeString(1608, 13038);
        args[2363] = decodeString(1609, -10324);
        args[2364] = decodeString(1614, 12147);
        args[2365] = decodeString(1615, 24985);
        args[2366] = decodeString(1612, 12568);
        args[2367] = decodeString(1613, 5569);
        args[2368] = decodeString(1586, 6598);
        args[2369] = decodeString(1587, 3554);
        args[2370] = decodeString(1584, 16218);
        args[2371] = decodeString(1585, -2543);
        args[2372] = decodeString(1590, 6028);
        args[2373] = decodeString(1591, 14920);
        args[2374] = decodeString(1588, -9149);
        args[2375] = decodeString(1589, 31026);
        args[2376] = decodeString(1594, 20021);
        args[2377] = decodeString(1595, 18502);
        args[2378] = decodeString(1592, -26664);
        args[2379] = decodeString(1593, 5054);
        args[2380] = decodeString(1598, -24173);
        args[2381] = decodeString(1599, -4123);
        args[2382] = decodeString(1596, -7952);
        args[2383] = decodeString(1597, -19844);
        args[2384] = decodeString(1570, -26476);
        args[2385] = decodeString(1571, 26818);
        args[2386] = decodeString(1568, -14833);
        args[2387] = decodeString(1569, -31605);
        args[2388] = decodeString(1574, 3359);
        args[2389] = decodeString(1575, -5381);
        args[2390] = decodeString(1572, 3467);
        args[2391] = decodeString(1573, 14732);
        args[2392] = decodeString(1578, 23344);
        args[2393] = decodeString(1579, -20899);
        args[2394] = decodeString(1576, -21281);
        args[2395] = decodeString(1577, 4815);
        args[2396] = decodeString(1582, 14857);
        args[2397] = decodeString(1583, -3417);
        args[2398] = decodeString(1580, 8855);
        args[2399] = decodeString(1581, 4937);
        args[2400] = decodeString(1554, -28429);
        args[2401] = decodeString(1555, 6524);
        args[2402] = decodeString(1552, -5552);
        args[2403] = decodeString(1553, -21539);
        args[2404] = decodeString(1558, 10936);
        args[2405] = decodeString(1559, 16482);
        args[2406] = decodeString(1556, 3271);
        args[2407] = decodeString(1557, -5589);
        args[2408] = decodeString(1562, -5505);
        args[2409] = decodeString(1563, -6502);
        args[2410] = decodeString(1560, -11686);
        args[2411] = decodeString(1561, -1603);
        args[2412] = decodeString(1566, 3969);
        args[2413] = decodeString(1567, 7012);
        args[2414] = decodeString(1564, 29467);
        args[2415] = decodeString(1565, 21854);
        args[2416] = decodeString(1538, -26643);
        args[2417] = decodeString(1539, -27485);
        args[2418] = decodeString(1536, -17010);
        args[2419] = decodeString(1537, -16081);
        args[2420] = decodeString(1542, -32186);
        args[2421] = decodeString(1543, -27029);
        args[2422] = decodeString(1540, -18651);
        args[2423] = decodeString(1541, 1411);
        args[2424] = decodeString(1546, 20296);
        args[2425] = decodeString(1547, -26159);
        args[2426] = decodeString(1544, 27875);
        args[2427] = decodeString(1545, 32559);
        args[2428] = decodeString(1550, -31599);
        args[2429] = decodeString(1551, -13390);
        args[2430] = decodeString(1548, -15192);
        args[2431] = decodeString(1549, 8685);
        args[2432] = decodeString(1778, -1527);
        args[2433] = decodeString(1779, -2055);
        args[2434] = decodeString(1776, 12949);
        args[2435] = decodeString(1777, 20839);
        args[2436] = decodeString(1782, -12438);
        args[2437] = decodeString(1783, 32251);
        args[2438] = decodeString(1780, 18979);
        args[2439] = decodeString(1781, -5369);
        args[2440] = decodeString(1786, -27570);
        args[2441] = decodeString(1787, -29963);
        args[2442] = decodeString(1784, 10973);
        args[2443] = decodeString(1785, 14400);
        args[2444] = decodeString(1790, -9743);
        args[2445] = decodeString(1791, -29512);
        args[2446] = decodeString(1788, -10635);
        args[2447] = decodeString(1789, 5552);
        args[2448] = decodeString(1762, -16234);
        args[2449] = decodeString(1763, -19329);
        args[2450] = decodeString(1760, 1147);
        args[2451] = decodeString(1761, 2097);
        args[2452] = decodeString(1766, -20127);
        args[2453] = decodeString(1767, 29558);
        args[2454] = decodeString(1764, 31851);
        args[2455] = decodeString(1765, -25603);
        args[2456] = decodeString(1770, 32613);
        args[2457] = decodeString(1771, -12609);
        args[2458] = decodeString(1768, -7241);
        args[2459] = decodeString(1769, -8432);
        args[2460] = decodeString(1774, 15067);
        args[2461] = decodeString(1775, 11114);
        args[2462] = decodeString(1772, 14865);
        args[2463] = decodeString(1773, -20886);
        args[2464] = decodeString(1746, -20284);
        args[2465] = decodeString(1747, -4659);
        args[2466] = decodeString(1744, -1730);
        args[2467] = decodeString(1745, -5598);
        args[2468] = decodeString(1750, -31704);
        args[2469] = decodeString(1751, 9722);
        args[2470] = decodeString(1748, -3159);
        args[2471] = decodeString(1749, -17403);
        args[2472] = decodeString(1754, 16009);
        args[2473] = decodeString(1755, -5922);
        args[2474] = decodeString(1752, -15409);
        args[2475] = decodeString(1753, 20714);
        args[2476] = decodeString(1758, -16450);
        args[2477] = decodeString(1759, -16414);
        args[2478] = decodeString(1756, 3891);
        args[2479] = decodeString(1757, -6795);
        args[2480] = decodeString(1730, 29452);
        args[2481] = decodeString(1731, -16635);
        args[2482] = decodeString(1728, -29698);
        args[2483] = decodeString(1729, 22690);
        args[2484] = decodeString(1734, 7662);
        args[2485] = decodeString(1735, -30303);
        args[2486] = decodeString(1732, 15563);
        args[2487] = decodeString(1733, -18400);
        args[2488] = decodeString(1738, 17215);
        args[2489] = decodeString(1739, -29848);
        args[2490] = decodeString(1736, 9541);
        args[2491] = decodeString(1737, 199);
        args[2492] = decodeString(1742, -27978);
        args[2493] = decodeString(1743, -2801);
        args[2494] = decodeString(1740, 23291);
        args[2495] = decodeString(1741, 11800);
        args[2496] = decodeString(1714, 2768);
        args[2497] = decodeString(1715, 21797);
        args[2498] = decodeString(1712, 23372);
        args[2499] = decodeString(1713, 18143);
        args[2500] = decodeString(1718, 29461);
        args[2501] = decodeString(1719, 18717);
        args[2502] = decodeString(1716, 5179);
        args[2503] = decodeString(1717, 25244);
        args[2504] = decodeString(1722, -3930);
        args[2505] = decodeString(1723, -7032);
        args[2506] = decodeString(1720, -16016);
        args[2507] = decodeString(1721, -24079);
        args[2508] = decodeString(1726, -3510);
        args[2509] = decodeString(1727, -10464);
        args[2510] = decodeString(1724, 12974);
        args[2511] = decodeString(1725, 15372);
        args[2512] = decodeString(1698, 26426);
        args[2513] = decodeString(1699, 28037);
        args[2514] = decodeString(1696, -4856);
        args[2515] = decodeString(1697, 314);
        args[2516] = decodeString(1702, 10874);
        args[2517] = decodeString(1703, -23797);
        args[2518] = decodeString(1700, 4175);
        args[2519] = decodeString(1701, -14453);
        args[2520] = decodeString(1706, 7817);
        args[2521] = decodeString(1707, 20519);
        args[2522] = decodeString(1704, 31003);
        args[2523] = decodeString(1705, -1385);
        args[2524] = decodeString(1710, -18613);
        args[2525] = decodeString(1711, 6520);
        args[2526] = decodeString(1708, -23550);
        args[2527] = decodeString(1709, 5538);
        args[2528] = decodeString(1682, -32376);
        args[2529] = decodeString(1683, 7971);
        args[2530] = decodeString(1680, 29326);
        args[2531] = decodeString(1681, -357);
        args[2532] = decodeString(1686, -24867);
        args[2533] = decodeString(1687, -12586);
        args[2534] = decodeString(1684, 2101);
        args[2535] = decodeString(1685, -14976);
        args[2536] = decodeString(1690, 11245);
        args[2537] = decodeString(1691, 4688);
        args[2538] = decodeString(1688, 6429);
        args[2539] = decodeString(1689, 8928);
        args[2540] = decodeString(1694, 15498);
        args[2541] = decodeString(1695, -2958);
        args[2542] = decodeString(1692, 16594);
        args[2543] = decodeString(1693, -17920);
        args[2544] = decodeString(1666, 21579);
        args[2545] = decodeString(1667, 10797);
        args[2546] = decodeString(1664, 4769);
        args[2547] = decodeString(1665, 15174);
        args[2548] = decodeString(1670, 10991);
        args[2549] = decodeString(1671, -10166);
        args[2550] = decodeString(1668, -23870);
        args[2551] = decodeString(1669, -9285);
        args[2552] = decodeString(1674, 8880);
        args[2553] = decodeString(1675, -4602);
        args[2554] = decodeString(1672, 29808);
        args[2555] = decodeString(1673, 31090);
        args[2556] = decodeString(1678, -30117);
        args[2557] = decodeString(1679, 4924);
        args[2558] = decodeString(1676, -31630);
        args[2559] = decodeString(1677, 30281);
        args[2560] = decodeString(1394, 25401);
        args[2561] = decodeString(1395, 13583);
        args[2562] = decodeString(1392, 11943);
        args[2563] = decodeString(1393, -8513);
        args[2564] = decodeString(1398, -16049);
        args[2565] = decodeString(1399, -5469);
        args[2566] = decodeString(1396, -32071);
        args[2567] = decodeString(1397, 8206);
        args[2568] = decodeString(1402, -22000);
        args[2569] = decodeString(1403, 19031);
        args[2570] = decodeString(1400, -26952);
        args[2571] = decodeString(1401, -19455);
        args[2572] = decodeString(1406, 21864);
        args[2573] = decodeString(1407, -27890);
        args[2574] = decodeString(1404, 6041);
        args[2575] = decodeString(1405, 26491);
        args[2576] = decodeString(1378, 31802);
        args[2577] = decodeString(1379, 6724);
        args[2578] = decodeString(1376, 22200);
        args[2579] = decodeString(1377, 24631);
        args[2580] = decodeString(1382, 3448);
        args[2581] = decodeString(1383, 24480);
        args[2582] = decodeString(1380, 13180);
        args[2583] = decodeString(1381, 18199);
        args[2584] = decodeString(1386, 19064);
        args[2585] = decodeString(1387, 30509);
        args[2586] = decodeString(1384, -26454);
        args[2587] = decodeString(1385, -7229);
        args[2588] = decodeString(1390, 6704);
        args[2589] = decodeString(1391, 28619);
        args[2590] = decodeString(1388, 17484);
        args[2591] = decodeString(1389, -32228);
        args[2592] = decodeString(1362, 16435);
        args[2593] = decodeString(1363, -6541);
        args[2594] = decodeString(1360, 1251);
        args[2595] = decodeString(1361, -27751);
        args[2596] = decodeString(1366, 2504);
        args[2597] = decodeString(1367, 1495);
        args[2598] = decodeString(1364, -28918);
        args[2599] = decodeString(1365, -20246);
        args[2600] = decodeString(1370, -5230);
        args[2601] = decodeString(1371, -13924);
        args[2602] = decodeString(1368, -31555);
        args[2603] = decodeString(1369, 16260);
        args[2604] = decodeString(1374, -14448);
        args[2605] = decodeString(1375, 29036);
        args[2606] = decodeString(1372, 11336);
        args[2607] = decodeString(1373, -9062);
        args[2608] = decodeString(1346, -3781);
        args[2609] = decodeString(1347, 24245);
        args[2610] = decodeString(1344, -26413);
        args[2611] = decodeString(1345, -777);
        args[2612] = decodeString(1350, -5052);
        args[2613] = decodeString(1351, 9211);
        args[2614] = decodeString(1348, -21435);
        args[2615] = decodeString(1349, -30135);
        args[2616] = decodeString(1354, -4118);
        args[2617] = decodeString(1355, 30362);
        args[2618] = decodeString(1352, 32373);
        args[2619] = decodeString(1353, -22963);
        args[2620] = decodeString(1358, -10681);
        args[2621] = decodeString(1359, 18330);
        args[2622] = decodeString(1356, 20875);
        args[2623] = decodeString(1357, -225);
        args[2624] = decodeString(1330, 17586);
        args[2625] = decodeString(1331, -12332);
        args[2626] = decodeString(1328, -31749);
        args[2627] = decodeString(1329, -19401);
        args[2628] = decodeString(1334, 12303);
        args[2629] = decodeString(1335, -14971);
        args[2630] = decodeString(1332, -9976);
        args[2631] = decodeString(1333, -1236);
        args[2632] = decodeString(1338, 27089);
        args[2633] = decodeString(1339, 7925);
        args[2634] = decodeString(1336, -4380);
        args[2635] = decodeString(1337, -6712);
        args[2636] = decodeString(1342, 11188);
        args[2637] = decodeString(1343, 26950);
        args[2638] = decodeString(1340, 11939);
        args[2639] = decodeString(1341, -13515);
        args[2640] = decodeString(1314, 14205);
        args[2641] = decodeString(1315, 19080);
        args[2642] = decodeString(1312, -21192);
        args[2643] = decodeString(1313, 21971);
        args[2644] = decodeString(1318, 29746);
        args[2645] = decodeString(1319, -19915);
        args[2646] = decodeString(1316, -15564);
        args[2647] = decodeString(1317, -11715);
        args[2648] = decodeString(1322, 22818);
        args[2649] = decodeString(1323, 4293);
        args[2650] = decodeString(1320, 3549);
        args[2651] = decodeString(1321, -22752);
        args[2652] = decodeString(1326, -452);
        args[2653] = decodeString(1327, -9908);
        args[2654] = decodeString(1324, -11570);
        args[2655] = decodeString(1325, -18587);
        args[2656] = decodeString(1298, 18577);
        args[2657] = decodeString(1299, 17105);
        args[2658] = decodeString(1296, 8963);
        args[2659] = decodeString(1297, 12199);
        args[2660] = decodeString(1302, -7823);
        args[2661] = decodeString(1303, -32562);
        args[2662] = decodeString(1300, 1242);
        args[2663] = decodeString(1301, -2429);
        args[2664] = decodeString(1306, -16374);
        args[2665] = decodeString(1307, -9805);
        args[2666] = decodeString(1304, -19290);
        args[2667] = decodeString(1305, -14800);
        args[2668] = decodeString(1310, -19194);
        args[2669] = decodeString(1311, -17159);
        args[2670] = decodeString(1308, 27340);
        args[2671] = decodeString(1309, -30077);
        args[2672] = decodeString(1282, -12870);
        args[2673] = decodeString(1283, -17035);
        args[2674] = decodeString(1280, -14867);
        args[2675] = decodeString(1281, 10614);
        args[2676] = decodeString(1286, 26753);
        args[2677] = decodeString(1287, -11750);
        args[2678] = decodeString(1284, 27121);
        args[2679] = decodeString(1285, 20185);
        args[2680] = decodeString(1290, 6165);
        args[2681] = decodeString(1291, -23359);
        args[2682] = decodeString(1288, -14194);
        args[2683] = decodeString(1289, -15181);
        args[2684] = decodeString(1294, 26372);
        args[2685] = decodeString(1295, -1839);
        args[2686] = decodeString(1292, 5057);
        args[2687] = decodeString(1293, -22786);
        args[2688] = decodeString(1522, -21582);
        args[2689] = decodeString(1523, -18856);
        args[2690] = decodeString(1520, 5742);
        args[2691] = decodeString(1521, -2442);
        args[2692] = decodeString(1526, -23973);
        args[2693] = decodeString(1527, 1683);
        args[2694] = decodeString(1524, -1397);
        args[2695] = decodeString(1525, 30360);
        args[2696] = decodeString(1530, 15812);
        args[2697] = decodeString(1531, -26696);
        args[2698] = decodeString(1528, 12364);
        args[2699] = decodeString(1529, 5440);
        args[2700] = decodeString(1534, 17477);
        args[2701] = decodeString(1535, 23115);
        args[2702] = decodeString(1532, 3403);
        args[2703] = decodeString(1533, 16858);
        args[2704] = decodeString(1506, 1823);
        args[2705] = decodeString(1507, -21349);
        args[2706] = decodeString(1504, -7544);
        args[2707] = decodeString(1505, -28104);
        args[2708] = decodeString(1510, 6011);
        args[2709] = decodeString(1511, -17110);
        args[2710] = decodeString(1508, -3173);
        args[2711] = decodeString(1509, -32426);
        args[2712] = decodeString(1514, -14316);
        args[2713] = decodeString(1515, -11216);
        args[2714] = decodeString(1512, -17802);
        args[2715] = decodeString(1513, -28818);
        args[2716] = decodeString(1518, -15324);
        args[2717] = decodeString(1519, -23929);
        args[2718] = decodeString(1516, 28180);
        args[2719] = decodeString(1517, 11238);
        args[2720] = decodeString(1490, 27542);
        args[2721] = decodeString(1491, -7341);
        args[2722] = decodeString(1488, 14952);
        args[2723] = decodeString(1489, 22886);
        args[2724] = decodeString(1494, -8972);
        args[2725] = decodeString(1495, 32078);
        args[2726] = decodeString(1492, 3379);
        args[2727] = decodeString(1493, -27608);
        args[2728] = decodeString(1498, 16016);
        args[2729] = decodeString(1499, 6862);
        args[2730] = decodeString(1496, -9076);
        args[2731] = decodeString(1497, 18341);
        args[2732] = decodeString(1502, 13108);
        args[2733] = decodeString(1503, 18052);
        args[2734] = decodeString(1500, 22560);
        args[2735] = decodeString(1501, -5806);
        args[2736] = decodeString(1474, -1990);
        args[2737] = decodeString(1475, -26994);
        args[2738] = decodeString(1472, -6568);
        args[2739] = decodeString(1473, 31404);
        args[2740] = decodeString(1478, 29427);
        args[2741] = decodeString(1479, 30139);
        args[2742] = decodeString(1476, 4997);
        args[2743] = decodeString(1477, -30483);
        args[2744] = decodeString(1482, -21888);
        args[2745] = decodeString(1483, -21598);
        args[2746] = decodeString(1480, -32133);
        args[2747] = decodeString(1481, -7819);
        args[2748] = decodeString(1486, 32088);
        args[2749] = decodeString(1487, 23608);
        args[2750] = decodeString(1484, -925);
        args[2751] = decodeString(1485, 26578);
        args[2752] = decodeString(1458, 13721);
        args[2753] = decodeString(1459, -26494);
        args[2754] = decodeString(1456, 11327);
        args[2755] = decodeString(1457, 22822);
        args[2756] = decodeString(1462, 731);
        args[2757] = decodeString(1463, -32598);
        args[2758] = decodeString(1460, 18797);
        args[2759] = decodeString(1461, 3662);
        args[2760] = decodeString(1466, 19767);
        args[2761] = decodeString(1467, 7294);
        args[2762] = decodeString(1464, 2919);
        args[2763] = decodeString(1465, -5104);
        args[2764] = decodeString(1470, 20324);
        args[2765] = decodeString(1471, 3960);
        args[2766] = decodeString(1468, -18989);
        args[2767] = decodeString(1469, 19921);
        args[2768] = decodeString(1442, 17910);
        args[2769] = decodeString(1443, -2524);
        args[2770] = decodeString(1440, 9315);
        args[2771] = decodeString(1441, -30459);
        args[2772] = decodeString(1446, 22848);
        args[2773] = decodeString(1447, 629);
        args[2774] = decodeString(1444, -30932);
        args[2775] = decodeString(1445, 31341);
        args[2776] = decodeString(1450, -4628);
        args[2777] = decodeString(1451, -4405);
        args[2778] = decodeString(1448, -4076);
        args[2779] = decodeString(1449, 21257);
        args[2780] = decodeString(1454, -18538);
        args[2781] = decodeString(1455, 7725);
        args[2782] = decodeString(1452, 28833);
        args[2783] = decodeString(1453, 19813);
        args[2784] = decodeString(1426, -31837);
        args[2785] = decodeString(1427, -27161);
        args[2786] = decodeString(1424, -31806);
        args[2787] = decodeString(1425, -23998);
        args[2788] = decodeString(1430, -15479);
        args[2789] = decodeString(1431, 7695);
        args[2790] = decodeString(1428, -12830);
        args[2791] = decodeString(1429, 22339);
        args[2792] = decodeString(1434, -8137);
        args[2793] = decodeString(1435, 19797);
        args[2794] = decodeString(1432, 9529);
        args[2795] = decodeString(1433, 11381);
        args[2796] = decodeString(1438, 1313);
        args[2797] = decodeString(1439, 10215);
        args[2798] = decodeString(1436, -3584);
        args[2799] = decodeString(1437, 5031);
        args[2800] = decodeString(1410, 19823);
        args[2801] = decodeString(1411, -17023);
        args[2802] = decodeString(1408, -14112);
        args[2803] = decodeString(1409, -18370);
        args[2804] = decodeString(1414, 7194);
        args[2805] = decodeString(1415, -11055);
        args[2806] = decodeString(1412, -3662);
        args[2807] = decodeString(1413, -24495);
        args[2808] = decodeString(1418, 3665);
        args[2809] = decodeString(1419, -13621);
        args[2810] = decodeString(1416, -9439);
        args[2811] = decodeString(1417, -7299);
        args[2812] = decodeString(1422, 4994);
        args[2813] = decodeString(1423, 5376);
        args[2814] = decodeString(1420, 14724);
        args[2815] = decodeString(1421, -2962);
        // 1138 ^ 3954 = 2816. The shuffle inside each 16-slot group is the one seen from slot 0,
        // because the low bits of every key are the slot's low bits XOR the same constant.
        args[2816] = decodeString(1138, 21597);
        args[2817] = decodeString(1139, 31846);
        args[2818] = decodeString(1136, -25363);
        args[2819] = decodeString(1137, 25355);
        args[2820] = decodeString(1142, 15670);
        args[2821] = decodeString(1143, -22441);
        args[2822] = decodeString(1140, 27308);
        args[2823] = decodeString(1141, 7209);
        args[2824] = decodeString(1146, -13047);
        args[2825] = decodeString(1147, -179);
        args[2826] = decodeString(1144, 29864);
        args[2827] = decodeString(1145, -29077);
        args[2828] = decodeString(1150, -15274);
        args[2829] = decodeString(1151, 16076);
        args[2830] = decodeString(1148, -19475);
        args[2831] = decodeString(1149, -27198);
        args[2832] = decodeString(1122, -25379);
        args[2833] = decodeString(1123, -14341);
        args[2834] = decodeString(1120, 29484);
        args[2835] = decodeString(1121, 2628);
        args[2836] = decodeString(1126, -13168);
        args[2837] = decodeString(1127, 17078);
        args[2838] = decodeString(1124, 32650);
        args[2839] = decodeString(1125, 5379);
        args[2840] = decodeString(1130, -18308);
        args[2841] = decodeString(1131, -14746);
        args[2842] = decodeString(1128, 12805);
        args[2843] = decodeString(1129, 2971);
        args[2844] = decodeString(1134, 25188);
        args[2845] = decodeString(1135, 21299);
        args[2846] = decodeString(1132, -2288);
        args[2847] = decodeString(1133, -25596);
        args[2848] = decodeString(1106, 12447);
        args[2849] = decodeString(1107, -7425);
        args[2850] = decodeString(1104, -695);
        args[2851] = decodeString(1105, -6713);
        args[2852] = decodeString(1110, 4922);
        args[2853] = decodeString(1111, -21808);
        args[2854] = decodeString(1108, 28193);
        args[2855] = decodeString(1109, 26985);
        args[2856] = decodeString(1114, 29085);
        args[2857] = decodeString(1115, 10946);
        args[2858] = decodeString(1112, 12006);
        args[2859] = decodeString(1113, -31722);
        args[2860] = decodeString(1118, -32375);
        args[2861] = decodeString(1119, -32554);
        args[2862] = decodeString(1116, 2789);
        args[2863] = decodeString(1117, -22248);
        args[2864] = decodeString(1090, 847);
        args[2865] = decodeString(1091, -9206);
        args[2866] = decodeString(1088, 26505);
        args[2867] = decodeString(1089, -6263);
        args[2868] = decodeString(1094, 18016);
        args[2869] = decodeString(1095, 30218);
        args[2870] = decodeString(1092, -13446);
        args[2871] = decodeString(1093, 25171);
        args[2872] = decodeString(1098, 1063);
        args[2873] = decodeString(1099, 13999);
        args[2874] = decodeString(1096, 4463);
        args[2875] = decodeString(1097, 14242);
        args[2876] = decodeString(1102, 11836);
        args[2877] = decodeString(1103, 7495);
        args[2878] = decodeString(1100, -16849);
        args[2879] = decodeString(1101, -24175);
        args[2880] = decodeString(1074, 25809);
        args[2881] = decodeString(1075, -29836);
        args[2882] = decodeString(1072, -5263);
        args[2883] = decodeString(1073, -14396);
        args[2884] = decodeString(1078, -5793);
        args[2885] = decodeString(1079, 13730);
        args[2886] = decodeString(1076, -18057);
        args[2887] = decodeString(1077, 26584);
        args[2888] = decodeString(1082, -17194);
        args[2889] = decodeString(1083, 28734);
        args[2890] = decodeString(1080, 27879);
        args[2891] = decodeString(1081, -27050);
        args[2892] = decodeString(1086, 12402);
        args[2893] = decodeString(1087, -17405);
        args[2894] = decodeString(1084, -16774);
        args[2895] = decodeString(1085, -11918);
        args[2896] = decodeString(1058, 4825);
        args[2897] = decodeString(1059, -28370);
        args[2898] = decodeString(1056, 24681);
        args[2899] = decodeString(1057, -3531);
        args[2900] = decodeString(1062, 3625);
        args[2901] = decodeString(1063, -26269);
        args[2902] = decodeString(1060, -4153);
        args[2903] = decodeString(1061, -1833);
        args[2904] = decodeString(1066, -26343);
        args[2905] = decodeString(1067, -22357);
        args[2906] = decodeString(1064, -12239);
        args[2907] = decodeString(1065, 20053);
        args[2908] = decodeString(1070, -6526);
        args[2909] = decodeString(1071, 12002);
        args[2910] = decodeString(1068, 32382);
        args[2911] = decodeString(1069, 15040);
        args[2912] = decodeString(1042, 18532);
        args[2913] = decodeString(1043, 24500);
        args[2914] = decodeString(1040, 8148);
        args[2915] = decodeString(1041, -1255);
        args[2916] = decodeString(1046, 8036);
        args[2917] = decodeString(1047, 16441);
        args[2918] = decodeString(1044, 30247);
        args[2919] = decodeString(1045, -10861);
        args[2920] = decodeString(1050, -56);
        args[2921] = decodeString(1051, 30583);
        args[2922] = decodeString(1048, -7325);
        args[2923] = decodeString(1049, -22256);
        args[2924] = decodeString(1054, -5350);
        args[2925] = decodeString(1055, 21192);
        args[2926] = decodeString(1052, 19789);
        args[2927] = decodeString(1053, -5933);
        args[2928] = decodeString(1026, -3302);
        args[2929] = decodeString(1027, 25323);
        args[2930] = decodeString(1024, -19957);
        args[2931] = decodeString(1025, 14212);
        args[2932] = decodeString(1030, -17640);
        args[2933] = decodeString(1031, -24453);
        args[2934] = decodeString(1028, 8183);
        args[2935] = decodeString(1029, -3163);
        args[2936] = decodeString(1034, 8058);
        args[2937] = decodeString(1035, 14550);
        args[2938] = decodeString(1032, 12576);
        args[2939] = decodeString(1033, -23184);
        args[2940] = decodeString(1038, -17529);
        args[2941] = decodeString(1039, -1838);
        args[2942] = decodeString(1036, 155);
        args[2943] = decodeString(1037, -8444);
        args[2944] = decodeString(1266, -18580);
        args[2945] = decodeString(1267, 28761);
        args[2946] = decodeString(1264, -13401);
        args[2947] = decodeString(1265, -22207);
        args[2948] = decodeString(1270, -14657);
        args[2949] = decodeString(1271, 25882);
        args[2950] = decodeString(1268, -25860);
        args[2951] = decodeString(1269, -20718);
        args[2952] = decodeString(1274, 2623);
        args[2953] = decodeString(1275, 21628);
        args[2954] = decodeString(1272, -25417);
        args[2955] = decodeString(1273, -16909);
        args[2956] = decodeString(1278, -24670);
        args[2957] = decodeString(1279, -30520);
        args[2958] = decodeString(1276, -26721);
        args[2959] = decodeString(1277, 29530);
        args[2960] = decodeString(1250, 16827);
        args[2961] = decodeString(1251, -9748);
        args[2962] = decodeString(1248, 24594);
        args[2963] = decodeString(1249, -10814);
        args[2964] = decodeString(1254, 17804);
        args[2965] = decodeString(1255, -25340);
        args[2966] = decodeString(1252, 26525);
        args[2967] = decodeString(1253, 20297);
        args[2968] = decodeString(1258, 18639);
        args[2969] = decodeString(1259, -6227);
        args[2970] = decodeString(1256, -25585);
        args[2971] = decodeString(1257, -5860);
        args[2972] = decodeString(1262, 9871);
        args[2973] = decodeString(1263, 28350);
        args[2974] = decodeString(1260, 25867);
        args[2975] = decodeString(1261, -30212);
        args[2976] = decodeString(1234, 27190);
        args[2977] = decodeString(1235, -7413);
        args[2978] = decodeString(1232, -16876);
        args[2979] = decodeString(1233, 28972);
        args[2980] = decodeString(1238, 14080);
        args[2981] = decodeString(1239, -1507);
        args[2982] = decodeString(1236, 15120);
        args[2983] = decodeString(1237, -28188);
        args[2984] = decodeString(1242, 15165);
        args[2985] = decodeString(1243, -15715);
        args[2986] = decodeString(1240, 18052);
        args[2987] = decodeString(1241, 4002);
        args[2988] = decodeString(1246, -14839);
        args[2989] = decodeString(1247, -350);
        args[2990] = decodeString(1244, -20478);
        args[2991] = decodeString(1245, -4542);
        args[2992] = decodeString(1218, 11855);
        args[2993] = decodeString(1219, 9882);
        args[2994] = decodeString(1216, 3055);
        args[2995] = decodeString(1217, 24550);
        args[2996] = decodeString(1222, 16278);
        args[2997] = decodeString(1223, 4511);
        args[2998] = decodeString(1220, 25914);
        args[2999] = decodeString(1221, 31585);
        args[3000] = decodeString(1226, 10813);
        args[3001] = decodeString(1227, 32210);
        args[3002] = decodeString(1224, -16847);
        args[3003] = decodeString(1225, 22180);
        args[3004] = decodeString(1230, -13760);
        args[3005] = decodeString(1231, 10774);
        args[3006] = decodeString(1228, 14757);
        args[3007] = decodeString(1229, 23879);
        args[3008] = decodeString(1202, -31497);
        args[3009] = decodeString(1203, 4875);
        args[3010] = decodeString(1200, 27696);
        args[3011] = decodeString(1201, 10948);
        args[3012] = decodeString(1206, -10137);
        args[3013] = decodeString(1207, -2216);
        args[3014] = decodeString(1204, 29000);
        args[3015] = decodeString(1205, 874);
        args[3016] = decodeString(1210, -15192);
        args[3017] = decodeString(1211, 28525);
        args[3018] = decodeString(1208, 5831);
        args[3019] = decodeString(1209, -8583);
        args[3020] = decodeString(1214, -22150);
        args[3021] = decodeString(1215, 14011);
        args[3022] = decodeString(1212, -8140);
        args[3023] = decodeString(1213, -3687);
        args[3024] = decodeString(1186, -17111);
        args[3025] = decodeString(1187, -23928);
        args[3026] = decodeString(1184, -24824);
        args[3027] = decodeString(1185, 17996);
        args[3028] = decodeString(1190, -15816);
        args[3029] = decodeString(1191, 25560);
        args[3030] = decodeString(1188, 535);
        args[3031] = decodeString(1189, -10774);
        args[3032] = decodeString(1194, 32183);
        args[3033] = decodeString(1195, 1456);
        args[3034] = decodeString(1192, -6095);
        args[3035] = decodeString(1193, 17033);
        args[3036] = decodeString(1198, -18071);
        args[3037] = decodeString(1199, 5525);
        args[3038] = decodeString(1196, -22740);
        args[3039] = decodeString(1197, 16441);
        args[3040] = decodeString(1170, -23795);
        args[3041] = decodeString(1171, 32671);
        args[3042] = decodeString(1168, -10767);
        args[3043] = decodeString(1169, -14192);
        args[3044] = decodeString(1174, -18358);
        args[3045] = decodeString(1175, 9835);
        args[3046] = decodeString(1172, 17369);
        args[3047] = decodeString(1173, 12529);
        args[3048] = decodeString(1178, 21355);
        args[3049] = decodeString(1179, 25046);
        args[3050] = decodeString(1176, -13796);
        args[3051] = decodeString(1177, 9294);
        args[3052] = decodeString(1182, 23629);
        args[3053] = decodeString(1183, 19557);
        args[3054] = decodeString(1180, 10619);
        args[3055] = decodeString(1181, -29857);
        args[3056] = decodeString(1154, 31181);
        args[3057] = decodeString(1155, -2418);
        args[3058] = decodeString(1152, -25723);
        args[3059] = decodeString(1153, -17444);
        args[3060] = decodeString(1158, -25898);
        args[3061] = decodeString(1159, -796);
        args[3062] = decodeString(1156, -8772);
        args[3063] = decodeString(1157, 30969);
        args[3064] = decodeString(1162, 1623);
        args[3065] = decodeString(1163, -28302);
        args[3066] = decodeString(1160, -12884);
        args[3067] = decodeString(1161, 9744);
        args[3068] = decodeString(1166, -14089);
        args[3069] = decodeString(1167, 14823);
        args[3070] = decodeString(1164, 25990);
        args[3071] = decodeString(1165, 2352);
        // 882 ^ 3954 = 3072. Slots 3072..3327 are the block whose keys fall lowest so far, 768 to
        // 1023.
        args[3072] = decodeString(882, 23463);
        args[3073] = decodeString(883, -18059);
        args[3074] = decodeString(880, -21180);
        args[3075] = decodeString(881, -3815);
        args[3076] = decodeString(886, 32211);
        args[3077] = decodeString(887, -11189);
        args[3078] = decodeString(884, -1473);
        args[3079] = decodeString(885, -22061);
        args[3080] = decodeString(890, 28726);
        args[3081] = decodeString(891, -9794);
        args[3082] = decodeString(888, -23063);
        args[3083] = decodeString(889, 21812);
        args[3084] = decodeString(894, 9097);
        args[3085] = decodeString(895, -17699);
        args[3086] = decodeString(892, 5469);
        args[3087] = decodeString(893, 30786);
        args[3088] = decodeString(866, -26690);
        args[3089] = decodeString(867, 22025);
        args[3090] = decodeString(864, 16883);
        args[3091] = decodeString(865, 2716);
        args[3092] = decodeString(870, 26030);
        args[3093] = decodeString(871, -22379);
        args[3094] = decodeString(868, 13832);
        args[3095] = decodeString(869, 22201);
        args[3096] = decodeString(874, -20132);
        args[3097] = decodeString(875, 15687);
        args[3098] = decodeString(872, -16597);
        args[3099] = decodeString(873, -21542);
        args[3100] = decodeString(878, -28304);
        args[3101] = decodeString(879, -5981);
        args[3102] = decodeString(876, -22495);
        args[3103] = decodeString(877, 21140);
        args[3104] = decodeString(850, -26279);
        args[3105] = decodeString(851, 18682);
        args[3106] = decodeString(848, -23464);
        args[3107] = decodeString(849, 2993);
        args[3108] = decodeString(854, 10121);
        args[3109] = decodeString(855, 14772);
        args[3110] = decodeString(852, 19202);
        args[3111] = decodeString(853, -20428);
        args[3112] = decodeString(858, -20708);
        args[3113] = decodeString(859, -15584);
        args[3114] = decodeString(856, -708);
        args[3115] = decodeString(857, 14169);
        args[3116] = decodeString(862, -23276);
        args[3117] = decodeString(863, -17123);
        args[3118] = decodeString(860, 26149);
        args[3119] = decodeString(861, -25137);
        args[3120] = decodeString(834, -9469);
        args[3121] = decodeString(835, -22051);
        args[3122] = decodeString(832, 13673);
        args[3123] = decodeString(833, -26361);
        args[3124] = decodeString(838, 10926);
        args[3125] = decodeString(839, -7888);
        args[3126] = decodeString(836, 6259);
        args[3127] = decodeString(837, -2547);
        args[3128] = decodeString(842, 27649);
        args[3129] = decodeString(843, 7810);
        args[3130] = decodeString(840, -2776);
        args[3131] = decodeString(841, 29215);
        args[3132] = decodeString(846, 8502);
        args[3133] = decodeString(847, 28887);
        args[3134] = decodeString(844, -29014);
        args[3135] = decodeString(845, -31490);
        args[3136] = decodeString(818, 5297);
        args[3137] = decodeString(819, 6720);
        args[3138] = decodeString(816, -7658);
        args[3139] = decodeString(817, 8234);
        args[3140] = decodeString(822, 794);
        args[3141] = decodeString(823, 16397);
        args[3142] = decodeString(820, 19010);
        args[3143] = decodeString(821, 22136);
        args[3144] = decodeString(826, -31520);
        args[3145] = decodeString(827, 21087);
        args[3146] = decodeString(824, 8937);
        args[3147] = decodeString(825, -26691);
        args[3148] = decodeString(830, 3051);
        args[3149] = decodeString(831, 1484);
        args[3150] = decodeString(828, 168);
        args[3151] = decodeString(829, -7697);
        args[3152] = decodeString(802, -28448);
        args[3153] = decodeString(803, 9253);
        args[3154] = decodeString(800, 30455);
        args[3155] = decodeString(801, -25101);
        args[3156] = decodeString(806, -22244);
        args[3157] = decodeString(807, 3661);
        args[3158] = decodeString(804, 27966);
        args[3159] = decodeString(805, 12084);
        args[3160] = decodeString(810, -30530);
        args[3161] = decodeString(811, 5529);
        args[3162] = decodeString(808, -16896);
        args[3163] = decodeString(809, -8942);
        args[3164] = decodeString(814, 15714);
        args[3165] = decodeString(815, -19598);
        args[3166] = decodeString(812, -31011);
        args[3167] = decodeString(813, -10660);
        args[3168] = decodeString(786, -30040);
        args[3169] = decodeString(787, -18269);
        args[3170] = decodeString(784, -12567);
        args[3171] = decodeString(785, 23814);
        args[3172] = decodeString(790, -9392);
        args[3173] = decodeString(791, 30574);
        args[3174] = decodeString(788, 22088);
        args[3175] = decodeString(789, 8790);
        args[3176] = decodeString(794, 27004);
        args[3177] = decodeString(795, 2060);
        args[3178] = decodeString(792, 29394);
        args[3179] = decodeString(793, 25945);
        args[3180] = decodeString(798, -27463);
        args[3181] = decodeString(799, -27260);
        args[3182] = decodeString(796, 10344);
        args[3183] = decodeString(797, -31523);
        args[3184] = decodeString(770, -535);
        args[3185] = decodeString(771, 14070);
        args[3186] = decodeString(768, 27187);
        args[3187] = decodeString(769, -24463);
        args[3188] = decodeString(774, -24024);
        args[3189] = decodeString(775, -18789);
        args[3190] = decodeString(772, 23790);
        args[3191] = decodeString(773, -1157);
        args[3192] = decodeString(778, 3474);
        args[3193] = decodeString(779, -9616);
        args[3194] = decodeString(776, 25485);
        args[3195] = decodeString(777, 31941);
        args[3196] = decodeString(782, 26181);
        args[3197] = decodeString(783, -10294);
        args[3198] = decodeString(780, -28900);
        args[3199] = decodeString(781, -29603);
        args[3200] = decodeString(1010, 13890);
        args[3201] = decodeString(1011, 9256);
        args[3202] = decodeString(1008, -25792);
        args[3203] = decodeString(1009, -9187);
        args[3204] = decodeString(1014, -6962);
        args[3205] = decodeString(1015, 28690);
        args[3206] = decodeString(1012, 11563);
        args[3207] = decodeString(1013, -17689);
        args[3208] = decodeString(1018, -16011);
        args[3209] = decodeString(1019, -19316);
        args[3210] = decodeString(1016, -27544);
        args[3211] = decodeString(1017, -15058);
        args[3212] = decodeString(1022, 10369);
        args[3213] = decodeString(1023, 6519);
        args[3214] = decodeString(1020, 27990);
        args[3215] = decodeString(1021, -29892);
        args[3216] = decodeString(994, -6607);
        args[3217] = decodeString(995, 13335);
        args[3218] = decodeString(992, 14093);
        args[3219] = decodeString(993, -388);
        args[3220] = decodeString(998, -6072);
        args[3221] = decodeString(999, -24429);
        args[3222] = decodeString(996, 9541);
        args[3223] = decodeString(997, -4449);
        args[3224] = decodeString(1002, -25916);
        args[3225] = decodeString(1003, 1687);
        args[3226] = decodeString(1000, 30773);
        args[3227] = decodeString(1001, 26634);
        args[3228] = decodeString(1006, -4875);
        args[3229] = decodeString(1007, -5267);
        args[3230] = decodeString(1004, 30000);
        args[3231] = decodeString(1005, -26334);
        args[3232] = decodeString(978, -20881);
        args[3233] = decodeString(979, 12371);
        args[3234] = decodeString(976, 3821);
        args[3235] = decodeString(977, 24959);
        args[3236] = decodeString(982, 24678);
        args[3237] = decodeString(983, -29679);
        args[3238] = decodeString(980, -1977);
        args[3239] = decodeString(981, -15948);
        args[3240] = decodeString(986, 2368);
        args[3241] = decodeString(987, 22332);
        args[3242] = decodeString(984, -31995);
        args[3243] = decodeString(985, 10780);
        args[3244] = decodeString(990, 30513);
        args[3245] = decodeString(991, 15463);
        args[3246] = decodeString(988, -6242);
        args[3247] = decodeString(989, -14512);
        args[3248] = decodeString(962, -26616);
        args[3249] = decodeString(963, 31110);
        args[3250] = decodeString(960, 16298);
        args[3251] = decodeString(961, 479);
        args[3252] = decodeString(966, 21556);
        args[3253] = decodeString(967, -27725);
        args[3254] = decodeString(964, 4809);
        args[3255] = decodeString(965, 15433);
        args[3256] = decodeString(970, -17276);
        args[3257] = decodeString(971, 28114);
        args[3258] = decodeString(968, 19466);
        args[3259] = decodeString(969, 15796);
        args[3260] = decodeString(974, -8327);
        args[3261] = decodeString(975, 14897);
        args[3262] = decodeString(972, -26690);
        args[3263] = decodeString(973, 18268);
        args[3264] = decodeString(946, -23313);
        args[3265] = decodeString(947, 24522);
        args[3266] = decodeString(944, 12123);
        args[3267] = decodeString(945, 18700);
        args[3268] = decodeString(950, 30983);
        args[3269] = decodeString(951, -17595);
        args[3270] = decodeString(948, -29765);
        args[3271] = decodeString(949, -5789);
        args[3272] = decodeString(954, 31041);
        args[3273] = decodeString(955, 27509);
        args[3274] = decodeString(952, -31234);
        args[3275] = decodeString(953, -31611);
        args[3276] = decodeString(958, -15144);
        args[3277] = decodeString(959, 5816);
        args[3278] = decodeString(956, 22667);
        args[3279] = decodeString(957, -23268);
        args[3280] = decodeString(930, -31070);
        args[3281] = decodeString(931, -21139);
        args[3282] = decodeString(928, -5907);
        args[3283] = decodeString(929, 3926);
        args[3284] = decodeString(934, -31923);
        args[3285] = decodeString(935, 7508);
        args[3286] = decodeString(932, 13675);
        args[3287] = decodeString(933, 14393);
        args[3288] = decodeString(938, 10152);
        args[3289] = decodeString(939, 13528);
        args[3290] = decodeString(936, 16090);
        args[3291] = decodeString(937, -31111);
        args[3292] = decodeString(942, -732);
        args[3293] = decodeString(943, 9033);
        args[3294] = decodeString(940, 31533);
        args[3295] = decodeString(941, 13555);
        args[3296] = decodeString(914, -7189);
        args[3297] = decodeString(915, -23645);
        args[3298] = decodeString(912, 967);
        args[3299] = decodeString(913, -23992);
        args[3300] = decodeString(918, 30997);
        args[3301] = decodeString(919, -23431);
        args[3302] = decodeString(916, 11367);
        args[3303] = decodeString(917, 1242);
        args[3304] = decodeString(922, 11103);
        args[3305] = decodeString(923, 9812);
        args[3306] = decodeString(920, 1780);
        args[3307] = decodeString(921, 5103);
        args[3308] = decodeString(926, 11997);
        args[3309] = decodeString(927, 684);
        args[3310] = decodeString(924, 8520);
        args[3311] = decodeString(925, 6217);
        args[3312] = decodeString(898, 21521);
        args[3313] = decodeString(899, -7659);
        args[3314] = decodeString(896, -878);
        args[3315] = decodeString(897, 16935);
        args[3316] = decodeString(902, -18867);
        args[3317] = decodeString(903, -12454);
        args[3318] = decodeString(900, 3510);
        args[3319] = decodeString(901, -9400);
        args[3320] = decodeString(906, -9389);
        args[3321] = decodeString(907, 13865);
        args[3322] = decodeString(904, 3039);
        args[3323] = decodeString(905, 18286);
        args[3324] = decodeString(910, -4622);
        args[3325] = decodeString(911, 5039);
        args[3326] = decodeString(908, 8560);
        args[3327] = decodeString(909, 10525);
        args[3328] = decodeString(626, 11691);
        args[3329] = decodeString(627, 32508);
        args[3330] = decodeString(624, 6299);
        args[3331] = decodeString(625, -31450);
        args[3332] = decodeString(630, 9603);
        args[3333] = decodeString(631, -19977);
        args[3334] = decodeString(628, 9917);
        args[3335] = decodeString(629, 18389);
        args[3336] = decodeString(634, 1657);
        args[3337] = decodeString(635, 26501);
        args[3338] = decodeString(632, -11516);
        args[3339] = decodeString(633, 16831);
        args[3340] = decodeString(638, -13084);
        args[3341] = decodeString(639, 9688);
        args[3342] = decodeString(636, -11724);
        args[3343] = decodeString(637, 15409);
        args[3344] = decodeString(610, -27989);
        args[3345] = decodeString(611, 29250);
        args[3346] = decodeString(608, -20752);
        args[3347] = decodeString(609, -8834);
        args[3348] = decodeString(614, 9947);
        args[3349] = decodeString(615, 21072);
        args[3350] = decodeString(612, 8494);
        args[3351] = decodeString(613, -30175);
        args[3352] = decodeString(618, -9240);
        args[3353] = decodeString(619, 21292);
        args[3354] = decodeString(616, -11196);
        args[3355] = decodeString(617, -23116);
        args[3356] = decodeString(622, -30118);
        args[3357] = decodeString(623, -30328);
        args[3358] = decodeString(620, 1525);
        args[3359] = decodeString(621, 26250);
        args[3360] = decodeString(594, -25756);
        args[3361] = decodeString(595, -9778);
        args[3362] = decodeString(592, -2068);
        args[3363] = decodeString(593, 15972);
        args[3364] = decodeString(598, 29001);
        args[3365] = decodeString(599, 25980);
        args[3366] = decodeString(596, 11052);
        args[3367] = decodeString(597, 6454);
        args[3368] = decodeString(602, -15);
        args[3369] = decodeString(603, 3330);
        args[3370] = decodeString(600, 10449);
        args[3371] = decodeString(601, -14022);
        args[3372] = decodeString(606, -27014);
        args[3373] = decodeString(607, -23398);
        args[3374] = decodeString(604, -28934);
        args[3375] = decodeString(605, 10772);
        args[3376] = decodeString(578, -20849);
        args[3377] = decodeString(579, -17415);
        args[3378] = decodeString(576, -30782);
        args[3379] = decodeString(577, 7);
        args[3380] = decodeString(582, 15486);
        args[3381] = decodeString(583, 10951);
        args[3382] = decodeString(580, -30361);
        args[3383] = decodeString(581, -21391);
        args[3384] = decodeString(586, 10411);
        args[3385] = decodeString(587, -12331);
        args[3386] = decodeString(584, 19527);
        args[3387] = decodeString(585, -5040);
        args[3388] = decodeString(590, -23362);
        args[3389] = decodeString(591, 2207);
        args[3390] = decodeString(588, -12008);
        args[3391] = decodeString(589, 30812);
        args[3392] = decodeString(562, -14783);
        args[3393] = decodeString(563, -21933);
        args[3394] = decodeString(560, 16773);
        args[3395] = decodeString(561, 30204);
        args[3396] = decodeString(566, -13918);
        args[3397] = decodeString(567, 30771);
        args[3398] = decodeString(564, 5859);
        args[3399] = decodeString(565, -30495);
        args[3400] = decodeString(570, -9079);
        args[3401] = decodeString(571, 5162);
        args[3402] = decodeString(568, -32394);
        args[3403] = decodeString(569, 28098);
        args[3404] = decodeString(574, -6471);
        args[3405] = decodeString(575, 6551);
        args[3406] = decodeString(572, 29244);
        args[3407] = decodeString(573, -6973);
        args[3408] = decodeString(546, -24421);
        args[3409] = decodeString(547, 18902);
        args[3410] = decodeString(544, -26958);
        args[3411] = decodeString(545, 14650);
        args[3412] = decodeString(550, -22232);
        args[3413] = decodeString(551, -12337);
        args[3414] = decodeString(548, 22496);
        args[3415] = decodeString(549, -2523);
        args[3416] = decodeString(554, 12740);
        args[3417] = decodeString(555, 18452);
        args[3418] = decodeString(552, -3807);
        args[3419] = decodeString(553, 2460);
        args[3420] = decodeString(558, -29273);
        args[3421] = decodeString(559, 24928);
        args[3422] = decodeString(556, -15291);
        args[3423] = decodeString(557, -27216);
        args[3424] = decodeString(530, -3236);
        args[3425] = decodeString(531, 17423);
        args[3426] = decodeString(528, 1302);
        args[3427] = decodeString(529, 24731);
        args[3428] = decodeString(534, -25970);
        args[3429] = decodeString(535, 16135);
        args[3430] = decodeString(532, 31329);
        args[3431] = decodeString(533, 8178);
        args[3432] = decodeString(538, -19219);
        args[3433] = decodeString(539, -9730);
        args[3434] = decodeString(536, 31367);
        args[3435] = decodeString(537, -10432);
        args[3436] = decodeString(542, -23644);
        args[3437] = decodeString(543, -949);
        args[3438] = decodeString(540, 29113);
        args[3439] = decodeString(541, 28233);
        args[3440] = decodeString(514, 10749);
        args[3441] = decodeString(515, -31491);
        args[3442] = decodeString(512, 22686);
        args[3443] = decodeString(513, -1638);
        args[3444] = decodeString(518, 21396);
        args[3445] = decodeString(519, 23030);
        args[3446] = decodeString(516, 30832);
        args[3447] = decodeString(517, 8968);
        args[3448] = decodeString(522, 16950);
        args[3449] = decodeString(523, -7807);
        args[3450] = decodeString(520, 3488);
        args[3451] = decodeString(521, -3130);
        args[3452] = decodeString(526, 3958);
        args[3453] = decodeString(527, -7801);
        args[3454] = decodeString(524, 5927);
        args[3455] = decodeString(525, -26950);
        args[3456] = decodeString(754, 24781);
        args[3457] = decodeString(755, 6209);
        args[3458] = decodeString(752, 32216);
        args[3459] = decodeString(753, 23682);
        args[3460] = decodeString(758, -19435);
        args[3461] = decodeString(759, -30924);
        args[3462] = decodeString(756, 1754);
        args[3463] = decodeString(757, 31176);
        args[3464] = decodeString(762, -21371);
        args[3465] = decodeString(763, -17477);
        args[3466] = decodeString(760, -13513);
        args[3467] = decodeString(761, -7682);
        args[3468] = decodeString(766, 20082);
        args[3469] = decodeString(767, -11967);
        args[3470] = decodeString(764, -20516);
        args[3471] = decodeString(765, -27797);
        args[3472] = decodeString(738, -26807);
        args[3473] = decodeString(739, -25289);
        args[3474] = decodeString(736, -8923);
        args[3475] = decodeString(737, 1529);
        args[3476] = decodeString(742, -14292);
        args[3477] = decodeString(743, 1324);
        args[3478] = decodeString(740, 11319);
        args[3479] = decodeString(741, -14214);
        args[3480] = decodeString(746, 17470);
        args[3481] = decodeString(747, 2192);
        args[3482] = decodeString(744, 25716);
        args[3483] = decodeString(745, -8699);
        args[3484] = decodeString(750, -3955);
        args[3485] = decodeString(751, -18898);
        args[3486] = decodeString(748, 31199);
        args[3487] = decodeString(749, -3598);
        args[3488] = decodeString(722, -16625);
        args[3489] = decodeString(723, 22092);
        args[3490] = decodeString(720, 31442);
        args[3491] = decodeString(721, -11333);
        args[3492] = decodeString(726, 24920);
        args[3493] = decodeString(727, 13796);
        args[3494] = decodeString(724, 17655);
        args[3495] = decodeString(725, 19050);
        args[3496] = decodeString(730, -14244);
        args[3497] = decodeString(731, -8296);
        args[3498] = decodeString(728, -14625);
        args[3499] = decodeString(729, -32241);
        args[3500] = decodeString(734, 2487);
        args[3501] = decodeString(735, -21565);
        args[3502] = decodeString(732, -5521);
        args[3503] = decodeString(733, 32229);
        args[3504] = decodeString(706, 8495);
        args[3505] = decodeString(707, 11468);
        args[3506] = decodeString(704, -27697);
        args[3507] = decodeString(705, -14199);
        args[3508] = decodeString(710, 24990);
        args[3509] = decodeString(711, 22324);
        args[3510] = decodeString(708, -15904);
        args[3511] = decodeString(709, -26715);
        args[3512] = decodeString(714, -17706);
        args[3513] = decodeString(715, -22458);
        args[3514] = decodeString(712, -6775);
        args[3515] = decodeString(713, 32491);
        args[3516] = decodeString(718, 14922);
        args[3517] = decodeString(719, -21218);
        args[3518] = decodeString(716, -5986);
        args[3519] = decodeString(717, -4762);
        args[3520] = decodeString(690, -14517);
        args[3521] = decodeString(691, -9648);
        args[3522] = decodeString(688, 10371);
        args[3523] = decodeString(689, -7675);
        args[3524] = decodeString(694, -30036);
        args[3525] = decodeString(695, -17050);
        args[3526] = decodeString(692, 32185);
        args[3527] = decodeString(693, 2979);
        args[3528] = decodeString(698, 18561);
        args[3529] = decodeString(699, -7312);
        args[3530] = decodeString(696, -28551);
        args[3531] = decodeString(697, -5891);
        args[3532] = decodeString(702, 5662);
        args[3533] = decodeString(703, -82);
        args[3534] = decodeString(700, 351);
        args[3535] = decodeString(701, 31445);
        args[3536] = decodeString(674, 28478);
        args[3537] = decodeString(675, 28164);
        args[3538] = decodeString(672, 20088);
        args[3539] = decodeString(673, 6254);
        args[3540] = decodeString(678, -510);
        args[3541] = decodeString(679, 1011);
        args[3542] = decodeString(676, 9650);
        args[3543] = decodeString(677, 19273);
        args[3544] = decodeString(682, -10654);
        args[3545] = decodeString(683, -27111);
        args[3546] = decodeString(680, 21578);
        args[3547] = decodeString(681, -21492);
        args[3548] = decodeString(686, 30723);
        args[3549] = decodeString(687, 28325);
        args[3550] = decodeString(684, -26798);
        args[3551] = decodeString(685, -18681);
        args[3552] = decodeString(658, 1807);
        args[3553] = decodeString(659, 10468);
        args[3554] = decodeString(656, 1987);
        args[3555] = decodeString(657, -30644);
        args[3556] = decodeString(662, -30896);
        args[3557] = decodeString(663, 19003);
        args[3558] = decodeString(660, -15479);
        args[3559] = decodeString(661, 1907);
        args[3560] = decodeString(666, -31233);
        args[3561] = decodeString(667, -12881);
        args[3562] = decodeString(664, -1924);
        args[3563] = decodeString(665, 29512);
        args[3564] = decodeString(670, 18438);
        args[3565] = decodeString(671, -24938);
        args[3566] = decodeString(668, -12840);
        args[3567] = decodeString(669, -1184);
        args[3568] = decodeString(642, 23828);
        args[3569] = decodeString(643, -10014);
        args[3570] = decodeString(640, 22979);
        args[3571] = decodeString(641, -15857);
        args[3572] = decodeString(646, 6501);
        args[3573] = decodeString(647, 725);
        args[3574] = decodeString(644, -14616);
        args[3575] = decodeString(645, -21070);
        args[3576] = decodeString(650, 27437);
        args[3577] = decodeString(651, 4329);
        args[3578] = decodeString(648, 2053);
        args[3579] = decodeString(649, -9086);
        args[3580] = decodeString(654, 32102);
        args[3581] = decodeString(655, 432);
        args[3582] = decodeString(652, 25041);
        args[3583] = decodeString(653, 21164);
        args[3584] = decodeString(370, -18208);
        args[3585] = decodeString(371, 8581);
        args[3586] = decodeString(368, -8823);
        args[3587] = decodeString(369, 14465);
        args[3588] = decodeString(374, 5981);
        args[3589] = decodeString(375, -13063);
        args[3590] = decodeString(372, 23710);
        args[3591] = decodeString(373, 25483);
        args[3592] = decodeString(378, -15936);
        args[3593] = decodeString(379, 28580);
        args[3594] = decodeString(376, -29918);
        args[3595] = decodeString(377, -4820);
        args[3596] = decodeString(382, 9172);
        args[3597] = decodeString(383, -23604);
        args[3598] = decodeString(380, -11726);
        args[3599] = decodeString(381, 4834);
        args[3600] = decodeString(354, -22718);
        args[3601] = decodeString(355, 8303);
        args[3602] = decodeString(352, -29041);
        args[3603] = decodeString(353, -10186);
        args[3604] = decodeString(358, 375);
        args[3605] = decodeString(359, -16556);
        args[3606] = decodeString(356, 21514);
        args[3607] = decodeString(357, 14656);
        args[3608] = decodeString(362, -18488);
        args[3609] = decodeString(363, -4952);
        args[3610] = decodeString(360, 28432);
        args[3611] = decodeString(361, 5099);
        args[3612] = decodeString(366, -21368);
        args[3613] = decodeString(367, -16804);
        args[3614] = decodeString(364, 2527);
        args[3615] = decodeString(365, 28972);
        args[3616] = decodeString(338, 14743);
        args[3617] = decodeString(339, 10355);
        args[3618] = decodeString(336, 22898);
        args[3619] = decodeString(337, 11324);
        args[3620] = decodeString(342, 24758);
        args[3621] = decodeString(343, 30629);
        args[3622] = decodeString(340, 23706);
        args[3623] = decodeString(341, 11697);
        args[3624] = decodeString(346, 18865);
        args[3625] = decodeString(347, 10564);
        args[3626] = decodeString(344, -23925);
        args[3627] = decodeString(345, -24265);
        args[3628] = decodeString(350, 12413);
        args[3629] = decodeString(351, 17727);
        args[3630] = decodeString(348, 28013);
        args[3631] = decodeString(349, 27786);
        args[3632] = decodeString(322, 23327);
        args[3633] = decodeString(323, -28599);
        args[3634] = decodeString(320, -2567);
        args[3635] = decodeString(321, -17447);
        args[3636] = decodeString(326, -20283);
        args[3637] = decodeString(327, -10732);
        args[3638] = decodeString(324, -26837);
        args[3639] = decodeString(325, -458);
        args[3640] = decodeString(330, -17937);
        args[3641] = decodeString(331, 29102);
        args[3642] = decodeString(328, -7880);
        args[3643] = decodeString(329, 6050);
        args[3644] = decodeString(334, -12447);
        args[3645] = decodeString(335, -2767);
        args[3646] = decodeString(332, -24230);
        args[3647] = decodeString(333, -5396);
        args[3648] = decodeString(306, 28032);
        args[3649] = decodeString(307, 16005);
        args[3650] = decodeString(304, 18142);
        args[3651] = decodeString(305, 29455);
        args[3652] = decodeString(310, 26221);
        args[3653] = decodeString(311, -5969);
        args[3654] = decodeString(308, -15954);
        args[3655] = decodeString(309, 21301);
        args[3656] = decodeString(314, -27124);
        args[3657] = decodeString(315, -16640);
        args[3658] = decodeString(312, 8103);
        args[3659] = decodeString(313, 10662);
        args[3660] = decodeString(318, -2137);
        args[3661] = decodeString(319, 16651);
        args[3662] = decodeString(316, -5513);
        args[3663] = decodeString(317, 25113);
        args[3664] = decodeString(290, 27556);
        args[3665] = decodeString(291, 1238);
        args[3666] = decodeString(288, -7718);
        args[3667] = decodeString(289, -2875);
        args[3668] = decodeString(294, 22214);
        args[3669] = decodeString(295, 21365);
        args[3670] = decodeString(292, 12608);
        args[3671] = decodeString(293, -6683);
        args[3672] = decodeString(298, -31118);
        args[3673] = decodeString(299, -28821);
        args[3674] = decodeString(296, 21531);
        args[3675] = decodeString(297, -8392);
        args[3676] = decodeString(302, -22769);
        args[3677] = decodeString(303, -18809);
        args[3678] = decodeString(300, 22719);
        args[3679] = decodeString(301, -18674);
        args[3680] = decodeString(274, 32255);
        args[3681] = decodeString(275, 15904);
        args[3682] = decodeString(272, -30524);
        args[3683] = decodeString(273, -23421);
        args[3684] = decodeString(278, -25525);
        args[3685] = decodeString(279, -28618);
        args[3686] = decodeString(276, 12877);
        args[3687] = decodeString(277, 17391);
        args[3688] = decodeString(282, -31354);
        args[3689] = decodeString(283, -5825);
        args[3690] = decodeString(280, 32611);
        args[3691] = decodeString(281, -21711);
        args[3692] = decodeString(286, 32607);
        args[3693] = decodeString(287, -25014);
        args[3694] = decodeString(284, -2071);
        args[3695] = decodeString(285, -27104);
        args[3696] = decodeString(258, 7987);
        args[3697] = decodeString(259, -2940);
        args[3698] = decodeString(256, -13564);
        args[3699] = decodeString(257, 14947);
        args[3700] = decodeString(262, 13080);
        args[3701] = decodeString(263, -18180);
        args[3702] = decodeString(260, -30855);
        args[3703] = decodeString(261, 3050);
        args[3704] = decodeString(266, 635);
        args[3705] = decodeString(267, -19541);
        args[3706] = decodeString(264, -26875);
        args[3707] = decodeString(265, -26241);
        args[3708] = decodeString(270, -18858);
        args[3709] = decodeString(271, -15607);
        args[3710] = decodeString(268, -24806);
        args[3711] = decodeString(269, 12496);
        args[3712] = decodeString(498, -24044);
        args[3713] = decodeString(499, 32654);
        args[3714] = decodeString(496, 7833);
        args[3715] = decodeString(497, 7325);
        args[3716] = decodeString(502, 21035);
        args[3717] = decodeString(503, -12029);
        args[3718] = decodeString(500, -29242);
        args[3719] = decodeString(501, 10213);
        args[3720] = decodeString(506, -7423);
        args[3721] = decodeString(507, 27253);
        args[3722] = decodeString(504, -18786);
        args[3723] = decodeString(505, 26134);
        args[3724] = decodeString(510, -2311);
        args[3725] = decodeString(511, -29933);
        args[3726] = decodeString(508, 31520);
        args[3727] = decodeString(509, -32699);
        args[3728] = decodeString(482, 11767);
        args[3729] = decodeString(483, -2678);
        args[3730] = decodeString(480, 26811);
        args[3731] = decodeString(481, -490);
        args[3732] = decodeString(486, 24771);
        args[3733] = decodeString(487, 4269);
        args[3734] = decodeString(484, -17980);
        args[3735] = decodeString(485, -21482);
        args[3736] = decodeString(490, 28594);
        args[3737] = decodeString(491, -15851);
        args[3738] = decodeString(488, 5195);
        args[3739] = decodeString(489, 22603);
        args[3740] = decodeString(494, 266);
        args[3741] = decodeString(495, 32585);
        args[3742] = decodeString(492, 7605);
        args[3743] = decodeString(493, -7792);
        args[3744] = decodeString(466, 14170);
        args[3745] = decodeString(467, 12825);
        args[3746] = decodeString(464, -22601);
        args[3747] = decodeString(465, 19835);
        args[3748] = decodeString(470, -28481);
        args[3749] = decodeString(471, 18594);
        args[3750] = decodeString(468, -26901);
        args[3751] = decodeString(469, 14604);
        args[3752] = decodeString(474, -18208);
        args[3753] = decodeString(475, -22859);
        args[3754] = decodeString(472, -10752);
        args[3755] = decodeString(473, -13630);
        args[3756] = decodeString(478, -15802);
        args[3757] = decodeString(479, 20618);
        args[3758] = decodeString(476, 17967);
        args[3759] = decodeString(477, 361);
        args[3760] = decodeString(450, -28133);
        args[3761] = decodeString(451, 27595);
        args[3762] = decodeString(448, -17119);
        args[3763] = decodeString(449, -24525);
        args[3764] = decodeString(454, -813);
        args[3765] = decodeString(455, 5026);
        args[3766] = decodeString(452, 14829);
        args[3767] = decodeString(453, -32360);
        args[3768] = decodeString(458, 16796);
        args[3769] = decodeString(459, 2961);
        args[3770] = decodeString(456, 27540);
        args[3771] = decodeString(457, -15331);
        args[3772] = decodeString(462, 25113);
        args[3773] = decodeString(463, -10440);
        args[3774] = decodeString(460, -2272);
        args[3775] = decodeString(461, 10128);
        args[3776] = decodeString(434, -15930);
        args[3777] = decodeString(435, -21998);
        args[3778] = decodeString(432, -21882);
        args[3779] = decodeString(433, -8007);
        args[3780] = decodeString(438, 30450);
        args[3781] = decodeString(439, 28390);
        args[3782] = decodeString(436, 29593);
        args[3783] = decodeString(437, 6912);
        args[3784] = decodeString(442, -8273);
        args[3785] = decodeString(443, 9258);
        args[3786] = decodeString(440, 25448);
        args[3787] = decodeString(441, -13143);
        args[3788] = decodeString(446, -953);
        args[3789] = decodeString(447, -24520);
        args[3790] = decodeString(444, 15941);
        args[3791] = decodeString(445, 28784);
        args[3792] = decodeString(418, -15355);
        args[3793] = decodeString(419, 5941);
        args[3794] = decodeString(416, -11112);
        args[3795] = decodeString(417, 26388);
        args[3796] = decodeString(422, -18720);
        args[3797] = decodeString(423, -19049);
        args[3798] = decodeString(420, -12735);
        args[3799] = decodeString(421, -28557);
        args[3800] = decodeString(426, 1973);
        args[3801] = decodeString(427, -16125);
        args[3802] = decodeString(424, 5690);
        args[3803] = decodeString(425, -21067);
        args[3804] = decodeString(430, -18259);
        args[3805] = decodeString(431, 19783);
        args[3806] = decodeString(428, 25946);
        args[3807] = decodeString(429, 27633);
        args[3808] = decodeString(402, -31679);
        args[3809] = decodeString(403, 25953);
        args[3810] = decodeString(400, 6198);
        args[3811] = decodeString(401, -5660);
        args[3812] = decodeString(406, 20158);
        args[3813] = decodeString(407, -3425);
        args[3814] = decodeString(404, 27802);
        args[3815] = decodeString(405, -2537);
        args[3816] = decodeString(410, 25088);
        args[3817] = decodeString(411, 27815);
        args[3818] = decodeString(408, -27803);
        args[3819] = decodeString(409, -10442);
        args[3820] = decodeString(414, 21435);
        args[3821] = decodeString(415, -22218);
        args[3822] = decodeString(412, -24153);
        args[3823] = decodeString(413, -11037);
        args[3824] = decodeString(386, 21575);
        args[3825] = decodeString(387, 8466);
        args[3826] = decodeString(384, 23581);
        args[3827] = decodeString(385, -1458);
        args[3828] = decodeString(390, -17407);
        args[3829] = decodeString(391, 22455);
        args[3830] = decodeString(388, -26377);
        args[3831] = decodeString(389, 2169);
        args[3832] = decodeString(394, 10754);
        args[3833] = decodeString(395, 19800);
        args[3834] = decodeString(392, 14574);
        args[3835] = decodeString(393, -3080);
        args[3836] = decodeString(398, 9643);
        args[3837] = decodeString(399, -16668);
        args[3838] = decodeString(396, 19015);
        args[3839] = decodeString(397, -23269);
        args[3840] = decodeString(114, -32189);
        args[3841] = decodeString(115, -27835);
        args[3842] = decodeString(112, -12406);
        args[3843] = decodeString(113, -14965);
        args[3844] = decodeString(118, 12208);
        args[3845] = decodeString(119, -29389);
        args[3846] = decodeString(116, -680);
        args[3847] = decodeString(117, 15453);
        args[3848] = decodeString(122, -25680);
        args[3849] = decodeString(123, 24643);
        args[3850] = decodeString(120, -29743);
        args[3851] = decodeString(121, 13818);
        args[3852] = decodeString(126, -27111);
        args[3853] = decodeString(127, 6999);
        args[3854] = decodeString(124, -18202);
        args[3855] = decodeString(125, 12838);
        args[3856] = decodeString(98, -4297);
        args[3857] = decodeString(99, 10332);
        args[3858] = decodeString(96, 11987);
        args[3859] = decodeString(97, 3976);
        args[3860] = decodeString(102, 24391);
        args[3861] = decodeString(103, -32609);
        args[3862] = decodeString(100, 15946);
        args[3863] = decodeString(101, -11970);
        args[3864] = decodeString(106, 19886);
        args[3865] = decodeString(107, 32342);
        args[3866] = decodeString(104, 15373);
        args[3867] = decodeString(105, 6952);
        args[3868] = decodeString(110, 24211);
        args[3869] = decodeString(111, -19580);
        args[3870] = decodeString(108, -7998);
        args[3871] = decodeString(109, 7945);
        args[3872] = decodeString(82, -24254);
        args[3873] = decodeString(83, 1992);
        args[3874] = decodeString(80, -17314);
        args[3875] = decodeString(81, 1010);
        args[3876] = decodeString(86, -29099);
        args[3877] = decodeString(87, -15930);
        args[3878] = decodeString(84, 31280);
        args[3879] = decodeString(85, 1462);
        args[3880] = decodeString(90, 25499);
        args[3881] = decodeString(91, 9476);
        args[3882] = decodeString(88, 18651);
        args[3883] = decodeString(89, 29231);
        args[3884] = decodeString(94, 7005);
        args[3885] = decodeString(95, 10119);
        args[3886] = decodeString(92, 18594);
        args[3887] = decodeString(93, 17176);
        args[3888] = decodeString(66, -20351);
        args[3889] = decodeString(67, -6580);
        args[3890] = decodeString(64, 17732);
        args[3891] = decodeString(65, 18449);
        args[3892] = decodeString(70, -17428);
        args[3893] = decodeString(71, 17429);
        args[3894] = decodeString(68, -17052);
        args[3895] = decodeString(69, 17643);
        args[3896] = decodeString(74, 10734);
        args[3897] = decodeString(75, 29846);
        args[3898] = decodeString(72, -6119);
        args[3899] = decodeString(73, 101);
        args[3900] = decodeString(78, 26997);
        args[3901] = decodeString(79, 4769);
        args[3902] = decodeString(76, 9435);
        args[3903] = decodeString(77, -1196);
        args[3904] = decodeString(50, -20338);
        args[3905] = decodeString(51, -25263);
        args[3906] = decodeString(48, -3323);
        args[3907] = decodeString(49, 23680);
        args[3908] = decodeString(54, 6954);
        args[3909] = decodeString(55, 2721);
        args[3910] = decodeString(52, -3116);
        args[3911] = decodeString(53, -29629);
        args[3912] = decodeString(58, -17641);
        args[3913] = decodeString(59, 31025);
        args[3914] = decodeString(56, 177);
        args[3915] = decodeString(57, -31540);
        args[3916] = decodeString(62, 19850);
        args[3917] = decodeString(63, 5080);
        args[3918] = decodeString(60, 6899);
        args[3919] = decodeString(61, 22452);
        args[3920] = decodeString(34, -31567);
        args[3921] = decodeString(35, 19490);
        args[3922] = decodeString(32, 28460);
        args[3923] = decodeString(33, 6575);
        args[3924] = decodeString(38, 7643);
        args[3925] = decodeString(39, 7775);
        args[3926] = decodeString(36, 14570);
        args[3927] = decodeString(37, 27602);
        args[3928] = decodeString(42, -4587);
        args[3929] = decodeString(43, -31979);
        args[3930] = decodeString(40, 9479);
        args[3931] = decodeString(41, -29877);
        args[3932] = decodeString(46, 1310);
        args[3933] = decodeString(47, -22478);
        args[3934] = decodeString(44, 26786);
        args[3935] = decodeString(45, 24212);
        args[3936] = decodeString(18, -30837);
        args[3937] = decodeString(19, -2840);
        args[3938] = decodeString(16, 15750);
        args[3939] = decodeString(17, -23482);
        args[3940] = decodeString(22, -16577);
        args[3941] = decodeString(23, -18347);
        args[3942] = decodeString(20, -10204);
        args[3943] = decodeString(21, -14693);
        args[3944] = decodeString(26, 1817);
        args[3945] = decodeString(27, 15379);
        args[3946] = decodeString(24, -8690);
        args[3947] = decodeString(25, 26829);
        args[3948] = decodeString(30, 16063);
        args[3949] = decodeString(31, 1478);
        args[3950] = decodeString(28, 21258);
        args[3951] = decodeString(29, 10022);
        // Key 2 gives slot 3952, and two calls later key 0 gives slot 3954. This mirrors slot 0
        // taking key 3954: XOR with one constant swaps the two numbers.
        args[3952] = decodeString(2, -5833);
        args[3953] = decodeString(3, -24685);
        args[3954] = decodeString(0, -7782);
        args[3955] = decodeString(1, 750);
        args[3956] = decodeString(6, 25330);
        args[3957] = decodeString(7, -31036);
        args[3958] = decodeString(4, -14589);
        args[3959] = decodeString(5, -3023);
        args[3960] = decodeString(10, 17691);
        args[3961] = decodeString(11, -24022);
        args[3962] = decodeString(8, -29810);
        args[3963] = decodeString(9, 22007);
        args[3964] = decodeString(14, -17325);
        args[3965] = decodeString(15, -25524);
        args[3966] = decodeString(12, 30399);
        args[3967] = decodeString(13, -22904);
        args[3968] = decodeString(242, 21969);
        args[3969] = decodeString(243, -10655);
        args[3970] = decodeString(240, -8067);
        args[3971] = decodeString(241, 25913);
        args[3972] = decodeString(246, -9267);
        args[3973] = decodeString(247, -4579);
        args[3974] = decodeString(244, 21828);
        args[3975] = decodeString(245, 1196);
        args[3976] = decodeString(250, 31168);
        args[3977] = decodeString(251, -24804);
        args[3978] = decodeString(248, -27891);
        args[3979] = decodeString(249, -15692);
        args[3980] = decodeString(254, -7657);
        args[3981] = decodeString(255, -29837);
        args[3982] = decodeString(252, 28719);
        args[3983] = decodeString(253, -11422);
        args[3984] = decodeString(226, 1474);
        args[3985] = decodeString(227, 29201);
        args[3986] = decodeString(224, 7017);
        args[3987] = decodeString(225, 2244);
        args[3988] = decodeString(230, 21062);
        args[3989] = decodeString(231, 1160);
        args[3990] = decodeString(228, 3103);
        args[3991] = decodeString(229, -20135);
        args[3992] = decodeString(234, -6983);
        args[3993] = decodeString(235, 15339);
        args[3994] = decodeString(232, -2660);
        args[3995] = decodeString(233, 22284);
        args[3996] = decodeString(238, 6941);
        args[3997] = decodeString(239, -30863);
        args[3998] = decodeString(236, 30930);
        args[3999] = decodeString(237, 20743);
        args[4000] = decodeString(210, 3924);
        args[4001] = decodeString(211, -1288);
        args[4002] = decodeString(208, -29145);
        args[4003] = decodeString(209, -9528);
        args[4004] = decodeString(214, -161);
        args[4005] = decodeString(215, 18677);
        args[4006] = decodeString(212, -3859);
        args[4007] = decodeString(213, 32397);
        args[4008] = decodeString(218, -461);
        args[4009] = decodeString(219, -27018);
        args[4010] = decodeString(216, 8283);
        args[4011] = decodeString(217, 19152);
        args[4012] = decodeString(222, -3018);
        args[4013] = decodeString(223, -23969);
        args[4014] = decodeString(220, -28933);
        args[4015] = decodeString(221, 29209);
        args[4016] = decodeString(194, 13594);
        args[4017] = decodeString(195, 8337);
        args[4018] = decodeString(192, 20291);
        args[4019] = decodeString(193, 15916);
        args[4020] = decodeString(198, -32021);
        args[4021] = decodeString(199, -3163);
        args[4022] = decodeString(196, -26737);
        args[4023] = decodeString(197, 14365);
        args[4024] = decodeString(202, 7541);
        args[4025] = decodeString(203, -18622);
        args[4026] = decodeString(200, -18847);
        args[4027] = decodeString(201, -18453);
        args[4028] = decodeString(206, 19359);
        args[4029] = decodeString(207, 3661);
        args[4030] = decodeString(204, -7991);
        args[4031] = decodeString(205, -4639);
        args[4032] = decodeString(178, 1478);
        args[4033] = decodeString(179, -10010);
        args[4034] = decodeString(176, -32120);
        args[4035] = decodeString(177, -17333);
        args[4036] = decodeString(182, -23061);
        args[4037] = decodeString(183, 7755);
        args[4038] = decodeString(180, -16043);
        args[4039] = decodeString(181, -10200);
        args[4040] = decodeString(186, 1914);
        args[4041] = decodeString(187, 22408);
        args[4042] = decodeString(184, 8404);
        args[4043] = decodeString(185, 13185);
        args[4044] = decodeString(190, 497);
        args[4045] = decodeString(191, 12682);
        args[4046] = decodeString(188, 30809);
        args[4047] = decodeString(189, 7248);
        args[4048] = decodeString(162, 13186);
        args[4049] = decodeString(163, 1803);
        args[4050] = decodeString(160, -29609);
        args[4051] = decodeString(161, 636);
        args[4052] = decodeString(166, -21199);
        args[4053] = decodeString(167, -26169);
        args[4054] = decodeString(164, 9213);
        args[4055] = decodeString(165, -28621);
        args[4056] = decodeString(170, 23989);
        args[4057] = decodeString(171, -32387);
        args[4058] = decodeString(168, 16572);
        args[4059] = decodeString(169, -12277);
        args[4060] = decodeString(174, 18779);
        args[4061] = decodeString(175, 10026);
        args[4062] = decodeString(172, -7207);
        args[4063] = decodeString(173, -27805);
        args[4064] = decodeString(146, 4227);
        args[4065] = decodeString(147, -17595);
        args[4066] = decodeString(144, -8221);
        args[4067] = decodeString(145, 9599);
        args[4068] = decodeString(150, 7206);
        args[4069] = decodeString(151, -13396);
        args[4070] = decodeString(148, -2958);
        args[4071] = decodeString(149, 18361);
        args[4072] = decodeString(154, 13608);
        args[4073] = decodeString(155, -14479);
        args[4074] = decodeString(152, -10539);
        args[4075] = decodeString(153, 5380);
        args[4076] = decodeString(158, -13472);
        args[4077] = decodeString(159, 10304);
        args[4078] = decodeString(156, 28479);
        args[4079] = decodeString(157, -29834);
        args[4080] = decodeString(130, 15396);
        args[4081] = decodeString(131, 17298);
        args[4082] = decodeString(128, 15478);
        args[4083] = decodeString(129, -12701);
        args[4084] = decodeString(134, 30537);
        args[4085] = decodeString(135, -19767);
        args[4086] = decodeString(132, -17989);
        args[4087] = decodeString(133, 28211);
        args[4088] = decodeString(138, 3346);
        args[4089] = decodeString(139, 25401);
        args[4090] = decodeString(136, -1284);
        args[4091] = decodeString(137, 2614);
        args[4092] = decodeString(142, 647);
        args[4093] = decodeString(143, 5918);
        args[4094] = decodeString(140, -15308);
        args[4095] = decodeString(141, 14489);
        // 8050 ^ 3954 = 4096. Slots from 4096 up have bit 12 set, which 3954 lacks, so their keys
        // climb into 7680..8191.
        args[4096] = decodeString(8050, -15988);
        args[4097] = decodeString(8051, -22330);
        args[4098] = decodeString(8048, 4146);
        args[4099] = decodeString(8049, 4518);
        args[4100] = decodeString(8054, -13789);
        args[4101] = decodeString(8055, 145);
        args[4102] = decodeString(8052, 1754);
        args[4103] = decodeString(8053, -4528);
        args[4104] = decodeString(8058, -25947);
        args[4105] = decodeString(8059, 25336);
        args[4106] = decodeString(8056, 23510);
        args[4107] = decodeString(8057, -29207);
        args[4108] = decodeString(8062, -7404);
        args[4109] = decodeString(8063, 17293);
        args[4110] = decodeString(8060, -6036);
        args[4111] = decodeString(8061, 30012);
        args[4112] = decodeString(8034, 31955);
        args[4113] = decodeString(8035, 24649);
        args[4114] = decodeString(8032, -24291);
        args[4115] = decodeString(8033, 17408);
        args[4116] = decodeString(8038, -13688);
        args[4117] = decodeString(8039, 29091);
        args[4118] = decodeString(8036, -10970);
        args[4119] = decodeString(8037, -22593);
        args[4120] = decodeString(8042, 23736);
        args[4121] = decodeString(8043, 26060);
        args[4122] = decodeString(8040, 29139);
        args[4123] = decodeString(8041, 27503);
        args[4124] = decodeString(8046, 26427);
        args[4125] = decodeString(8047, -12398);
        args[4126] = decodeString(8044, -29120);
        args[4127] = decodeString(8045, -26052);
        args[4128] = decodeString(8018, 27219);
        args[4129] = decodeString(8019, -31841);
        args[4130] = decodeString(8016, 28894);
        args[4131] = decodeString(8017, -5200);
        args[4132] = decodeString(8022, -28633);
        args[4133] = decodeString(8023, -8746);
        args[4134] = decodeString(8020, -21645);
        args[4135] = decodeString(8021, -19728);
        args[4136] = decodeString(8026, 15543);
        args[4137] = decodeString(8027, -22250);
        args[4138] = decodeString(8024, -243);
        args[4139] = decodeString(8025, 19206);
        args[4140] = decodeString(8030, -14370);
        args[4141] = decodeString(8031, 11529);
        args[4142] = decodeString(8028, 16394);
        args[4143] = decodeString(8029, -30447);
        args[4144] = decodeString(8002, -3303);
        args[4145] = decodeString(8003, 12418);
        args[4146] = decodeString(8000, -23841);
        args[4147] = decodeString(8001, -291);
        args[4148] = decodeString(8006, 11431);
        args[4149] = decodeString(8007, -26773);
        args[4150] = decodeString(8004, 3967);
        args[4151] = decodeString(8005, 9020);
        args[4152] = decodeString(8010, -20400);
        args[4153] = decodeString(8011, 17485);
        args[4154] = decodeString(8008, -8000);
        args[4155] = decodeString(8009, 4819);
        args[4156] = decodeString(8014, -23862);
        args[4157] = decodeString(8015, -6035);
        args[4158] = decodeString(8012, 2558);
        args[4159] = decodeString(8013, -26353);
        args[4160] = decodeString(7986, -21495);
        args[4161] = decodeString(7987, 2644);
        args[4162] = decodeString(7984, 8625);
        args[4163] = decodeString(7985, 21918);
        args[4164] = decodeString(7990, 22419);
        args[4165] = decodeString(7991, -17149);
        args[4166] = decodeString(7988, 28343);
        args[4167] = decodeString(7989, 17870);
        args[4168] = decodeString(7994, 19131);
        args[4169] = decodeString(7995, -14186);
        args[4170] = decodeString(7992, -16056);
        args[4171] = decodeString(7993, -21022);
        args[4172] = decodeString(7998, -17585);
        args[4173] = decodeString(7999, -7705);
        args[4174] = decodeString(7996, 24642);
        args[4175] = decodeString(7997, -15118);
        args[4176] = decodeString(7970, -999);
        args[4177] = decodeString(7971, -17662);
        args[4178] = decodeString(7968, -23099);
        args[4179] = decodeString(7969, -21465);
        args[4180] = decodeString(7974, 18728);
        args[4181] = decodeString(7975, -12121);
        args[4182] = decodeString(7972, 27244);
        args[4183] = decodeString(7973, -32218);
        args[4184] = decodeString(7978, 1004);
        args[4185] = decodeString(7979, -17046);
        args[4186] = decodeString(7976, -18337);
        args[4187] = decodeString(7977, -16777);
        args[4188] = decodeString(7982, 16922);
        args[4189] = decodeString(7983, 20974);
        args[4190] = decodeString(7980, 25130);
        args[4191] = decodeString(7981, 17379);
        args[4192] = decodeString(7954, 2046);
        args[4193] = decodeString(7955, -1364);
        args[4194] = decodeString(7952, -25998);
        args[4195] = decodeString(7953, -1292);
        args[4196] = decodeString(7958, -31038);
        args[4197] = decodeString(7959, -4257);
        args[4198] = decodeString(7956, -12144);
        args[4199] = decodeString(7957, -19412);
        args[4200] = decodeString(7962, -9630);
        args[4201] = decodeString(7963, -360);
        args[4202] = decodeString(7960, 15658);
        args[4203] = decodeString(7961, 7678);
        args[4204] = decodeString(7966, -16558);
        args[4205] = decodeString(7967, 8219);
        args[4206] = decodeString(7964, -3213);
        args[4207] = decodeString(7965, -8617);
        args[4208] = decodeString(7938, -24803);
        args[4209] = decodeString(7939, 17496);
        args[4210] = decodeString(7936, -31761);
        args[4211] = decodeString(7937, -30925);
        args[4212] = decodeString(7942, -5054);
        args[4213] = decodeString(7943, -3482);
        args[4214] = decodeString(7940, 741);
        args[4215] = decodeString(7941, 5599);
        args[4216] = decodeString(7946, -4726);
        args[4217] = decodeString(7947, -16605);
        args[4218] = decodeString(7944, -20902);
        args[4219] = decodeString(7945, -22364);
        args[4220] = decodeString(7950, 22753);
        args[4221] = decodeString(7951, -8857);
        args[4222] = decodeString(7948, 10404);
        args[4223] = decodeString(7949, -12408);
        args[4224] = decodeString(8178, -18380);
        args[4225] = decodeString(8179, -11971);
        args[4226] = decodeString(8176, 12943);
        args[4227] = decodeString(8177, 12536);
        args[4228] = decodeString(8182, 18098);
        args[4229] = decodeString(8183, -22686);
        args[4230] = decodeString(8180, 24867);
        args[4231] = decodeString(8181, 29832);
        args[4232] = decodeString(8186, 12297);
        args[4233] = decodeString(8187, -9775);
        args[4234] = decodeString(8184, -813);
        args[4235] = decodeString(8185, 7611);
        args[4236] = decodeString(8190, -32578);
        args[4237] = decodeString(8191, -7821);
        args[4238] = decodeString(8188, 22287);
        args[4239] = decodeString(8189, -30230);
        args[4240] = decodeString(8162, 1103);
        args[4241] = decodeString(8163, 5351);
        args[4242] = decodeString(8160, -8859);
        args[4243] = decodeString(8161, -13016);
        args[4244] = decodeString(8166, 15861);
        args[4245] = decodeString(8167, -2750);
        args[4246] = decodeString(8164, 22186);
        args[4247] = decodeString(8165, -26362);
        args[4248] = decodeString(8170, -16446);
        args[4249] = decodeString(8171, -7214);
        args[4250] = decodeString(8168, -6558);
        args[4251] = decodeString(8169, 8906);
        args[4252] = decodeString(8174, -13535);
        args[4253] = decodeString(8175, 22398);
        args[4254] = decodeString(8172, -23224);
        args[4255] = decodeString(8173, -23335);
        args[4256] = decodeString(8146, 21196);
        args[4257] = decodeString(8147, -149);
        args[4258] = decodeString(8144, 15170);
        args[4259] = decodeString(8145, 14223);
        args[4260] = decodeString(8150, -10565);
        args[4261] = decodeString(8151, 7214);
        args[4262] = decodeString(8148, 28218);
        args[4263] = decodeString(8149, 12485);
        args[4264] = decodeString(8154, 5384);
        args[4265] = decodeString(8155, 26321);
        args[4266] = decodeString(8152, -29372);
        args[4267] = decodeString(8153, -3109);
        args[4268] = decodeString(8158, 30491);
        args[4269] = decodeString(8159, 23892);
        args[4270] = decodeString(8156, 2043);
        args[4271] = decodeString(8157, -878);
        args[4272] = decodeString(8130, -24275);
        args[4273] = decodeString(8131, 2761);
        args[4274] = decodeString(8128, -19627);
        args[4275] = decodeString(8129, -19713);
        args[4276] = decodeString(8134, 27555);
        args[4277] = decodeString(8135, 24987);
        args[4278] = decodeString(8132, 24466);
        args[4279] = decodeString(8133, -21819);
        args[4280] = decodeString(8138, -2384);
        args[4281] = decodeString(8139, 8050);
        args[4282] = decodeString(8136, -2298);
        args[4283] = decodeString(8137, -4547);
        args[4284] = decodeString(8142, -31373);
        args[4285] = decodeString(8143, 6642);
        args[4286] = decodeString(8140, 22228);
        args[4287] = decodeString(8141, -5296);
        args[4288] = decodeString(8114, -2822);
        args[4289] = decodeString(8115, -29221);
        args[4290] = decodeString(8112, -27588);
        args[4291] = decodeString(8113, 29453);
        args[4292] = decodeString(8118, -28676);
        args[4293] = decodeString(8119, -25569);
        args[4294] = decodeString(8116, -13643);
        args[4295] = decodeString(8117, 24037);
        args[4296] = decodeString(8122, 15144);
        args[4297] = decodeString(8123, -7750);
        args[4298] = decodeString(8120, -13555);
        args[4299] = decodeString(8121, 31028);
        args[4300] = decodeString(8126, 7038);
        args[4301] = decodeString(8127, -21766);
        args[4302] = decodeString(8124, 19257);
        args[4303] = decodeString(8125, 17480);
        args[4304] = decodeString(8098, 32530);
        args[4305] = decodeString(8099, -3716);
        args[4306] = decodeString(8096, -8166);
        args[4307] = decodeString(8097, 31682);
        args[4308] = decodeString(8102, 15237);
        args[4309] = decodeString(8103, 25012);
        args[4310] = decodeString(8100, 12126);
        args[4311] = decodeString(8101, -25006);
        args[4312] = decodeString(8106, -29999);
        args[4313] = decodeString(8107, 2146);
        args[4314] = decodeString(8104, -3713);
        args[4315] = decodeString(8105, -26850);
        args[4316] = decodeString(8110, 2598);
        args[4317] = decodeString(8111, -11990);
        args[4318] = decodeString(8108, -6217);
        args[4319] = decodeString(8109, 8706);
        args[4320] = decodeString(8082, -12041);
        args[4321] = decodeString(8083, 19519);
        args[4322] = decodeString(8080, -24853);
        args[4323] = decodeString(8081, -28177);
        args[4324] = decodeString(8086, -1970);
        args[4325] = decodeString(8087, -28168);
        args[4326] = decodeString(8084, 3416);
        args[4327] = decodeString(8085, -9605);
        args[4328] = decodeString(8090, -27343);
        args[4329] = decodeString(8091, -9866);
        args[4330] = decodeString(8088, -18924);
        args[4331] = decodeString(8089, -2730);
        args[4332] = decodeString(8094, -24403);
        args[4333] = decodeString(8095, 13719);
        args[4334] = decodeString(8092, 2578);
        args[4335] = decodeString(8093, -22102);
        args[4336] = decodeString(8066, -15949);
        args[4337] = decodeString(8067, -4011);
        args[4338] = decodeString(8064, -20826);
        args[4339] = decodeString(8065, 15450);
        args[4340] = decodeString(8070, 11270);
        args[4341] = decodeString(8071, -30072);
        args[4342] = decodeString(8068, 14800);
        args[4343] = decodeString(8069, -25849);
        args[4344] = decodeString(8074, 6916);
        args[4345] = decodeString(8075, -10560);
        args[4346] = decodeString(8072, 8163);
        args[4347] = decodeString(8073, -31168);
        args[4348] = decodeString(8078, 24521);
        args[4349] = decodeString(8079, -8532);
        args[4350] = decodeString(8076, 27792);
        args[4351] = decodeString(8077, 15453);
        args[4352] = decodeString(7794, -2421);
        args[4353] = decodeString(7795, 5211);
        args[4354] = decodeString(7792, -25984);
        args[4355] = decodeString(7793, 29499);
        args[4356] = decodeString(7798, -4210);
        args[4357] = decodeString(7799, -12508);
        args[4358] = decodeString(7796, -23232);
        args[4359] = decodeString(7797, 26601);
        args[4360] = decodeString(7802, 19164);
        args[4361] = decodeString(7803, 26511);
        args[4362] = decodeString(7800, -15019);
        args[4363] = decodeString(7801, 14655);
        args[4364] = decodeString(7806, -22981);
        args[4365] = decodeString(7807, -19441);
        args[4366] = decodeString(7804, 26500);
        args[4367] = decodeString(7805, 20414);
        args[4368] = decodeString(7778, -25698);
        args[4369] = decodeString(7779, -11673);
        args[4370] = decodeString(7776, -28234);
        args[4371] = decodeString(7777, -28079);
        args[4372] = decodeString(7782, 19537);
        args[4373] = decodeString(7783, 10651);
        args[4374] = decodeString(7780, -30673);
        args[4375] = decodeString(7781, 28290);
        args[4376] = decodeString(7786, -8073);
        args[4377] = decodeString(7787, 21789);
        args[4378] = decodeString(7784, 4658);
        args[4379] = decodeString(7785, 15308);
        args[4380] = decodeString(7790, 31935);
        args[4381] = decodeString(7791, -54);
        args[4382] = decodeString(7788, 27563);
        args[4383] = decodeString(7789, 8570);
        args[4384] = decodeString(7762, -4822);
        args[4385] = decodeString(7763, -14221);
        args[4386] = decodeString(7760, 19238);
        args[4387] = decodeString(7761, 7280);
        args[4388] = decodeString(7766, 22982);
        args[4389] = decodeString(7767, -23584);
        args[4390] = decodeString(7764, 9162);
        args[4391] = decodeString(7765, -30521);
        args[4392] = decodeString(7770, 12974);
        args[4393] = decodeString(7771, 20679);
        args[4394] = decodeString(7768, 5758);
        args[4395] = decodeString(7769, -22611);
        args[4396] = decodeString(7774, -19033);
        args[4397] = decodeString(7775, 16097);
        args[4398] = decodeString(7772, -29344);
        args[4399] = decodeString(7773, -7587);
        args[4400] = decodeString(7746, -30220);
        args[4401] = decodeString(7747, -15161);
        args[4402] = decodeString(7744, -8853);
        args[4403] = decodeString(7745, 4709);
        args[4404] = decodeString(7750, 9276);
        args[4405] = decodeString(7751, 30191);
        args[4406] = decodeString(7748, -11508);
        args[4407] = decodeString(7749, 16553);
        args[4408] = decodeString(7754, -24677);
        args[4409] = decodeString(7755, 5464);
        args[4410] = decodeString(7752, -1518);
        args[4411] = decodeString(7753, 5811);
        args[4412] = decodeString(7758, -20395);
        args[4413] = decodeString(7759, -7499);
        args[4414] = decodeString(7756, -30788);
        args[4415] = decodeString(7757, 17688);
        args[4416] = decodeString(7730, 31538);
        args[4417] = decodeString(7731, 9870);
        args[4418] = decodeString(7728, -18101);
        args[4419] = decodeString(7729, 20369);
        args[4420] = decodeString(7734, -32574);
        args[4421] = decodeString(7735, 7861);
        args[4422] = decodeString(7732, 3442);
        args[4423] = decodeString(7733, 3253);
        args[4424] = decodeString(7738, 16335);
        args[4425] = decodeString(7739, -25371);
        args[4426] = decodeString(7736, 941);
        args[4427] = decodeString(7737, -4920);
        args[4428] = decodeString(7742, -1314);
        args[4429] = decodeString(7743, -26174);
        args[4430] = decodeString(7740, -19386);
        args[4431] = decodeString(7741, -1040);
        args[4432] = decodeString(7714, -11582);
        args[4433] = decodeString(7715, -32002);
        args[4434] = decodeString(7712, -13033);
        args[4435] = decodeString(7713, 14202);
        args[4436] = decodeString(7718, -20420);
        args[4437] = decodeString(7719, 10887);
        args[4438] = decodeString(7716, 32063);
        args[4439] = decodeString(7717, 29140);
        args[4440] = decodeString(7722, 29983);
        args[4441] = decodeString(7723, 1709);
        args[4442] = decodeString(7720, -18111);
        args[4443] = decodeString(7721, -8721);
        args[4444] = decodeString(7726, 25182);
        args[4445] = decodeString(7727, 21536);
        args[4446] = decodeString(7724, 27520);
        args[4447] = decodeString(7725, 22227);
        args[4448] = decodeString(7698, 8199);
        args[4449] = decodeString(7699, -16538);
        args[4450] = decodeString(7696, -25022);
        args[4451] = decodeString(7697, 28665);
        args[4452] = decodeString(7702, -22991);
        args[4453] = decodeString(7703, -4735);
        args[4454] = decodeString(7700, 17777);
        args[4455] = decodeString(7701, 3603);
        args[4456] = decodeString(7706, -23706);
        args[4457] = decodeString(7707, -23930);
        args[4458] = decodeString(7704, 32425);
        args[4459] = decodeString(7705, 23744);
        args[4460] = decodeString(7710, 25069);
        args[4461] = decodeString(7711, 12204);
        args[4462] = decodeString(7708, 14537);
        args[4463] = decodeString(7709, 27137);
        args[4464] = decodeString(7682, 15070);
        args[4465] = decodeString(7683, 7062);
        args[4466] = decodeString(7680, -18141);
        args[4467] = decodeString(7681, -21701);
        args[4468] = decodeString(7686, -28067);
        args[4469] = decodeString(7687, 3982);
        args[4470] = decodeString(7684, -1037);
        args[4471] = decodeString(7685, -21619);
        args[4472] = decodeString(7690, -3056);
        args[4473] = decodeString(7691, -10868);
        args[4474] = decodeString(7688, -20490);
        args[4475] = decodeString(7689, -30964);
        args[4476] = decodeString(7694, 25264);
        args[4477] = decodeString(7695, 202);
        args[4478] = decodeString(7692, -9058);
        args[4479] = decodeString(7693, 28713);
        args[4480] = decodeString(7922, 4693);
        args[4481] = decodeString(7923, -20468);
        args[4482] = decodeString(7920, -7012);
        args[4483] = decodeString(7921, -10320);
        args[4484] = decodeString(7926, 6924);
        args[4485] = decodeString(7927, -12280);
        args[4486] = decodeString(7924, -32468);
        args[4487] = decodeString(7925, -2512);
        args[4488] = decodeString(7930, 4968);
        args[4489] = decodeString(7931, 15477);
        args[4490] = decodeString(7928, -22635);
        args[4491] = decodeString(7929, -6661);
        args[4492] = decodeString(7934, 13396);
        args[4493] = decodeString(7935, 31141);
        args[4494] = decodeString(7932, 20821);
        args[4495] = decodeString(7933, 7044);
        args[4496] = decodeString(7906, -15762);
        args[4497] = decodeString(7907, -8312);
        args[4498] = decodeString(7904, -24321);
        args[4499] = decodeString(7905, -4792);
        args[4500] = decodeString(7910, -26176);
        args[4501] = decodeString(7911, -19790);
        args[4502] = decodeString(7908, 16258);
        args[4503] = decodeString(7909, 2914);
        args[4504] = decodeString(7914, -29626);
        args[4505] = decodeString(7915, -5039);
        args[4506] = decodeString(7912, -10338);
        args[4507] = decodeString(7913, 29468);
        args[4508] = decodeString(7918, 22199);
        args[4509] = decodeString(7919, 21825);
        args[4510] = decodeString(7916, -27865);
        args[4511] = decodeString(7917, 18316);
        args[4512] = decodeString(7890, 30857);
        args[4513] = decodeString(7891, -12281);
        args[4514] = decodeString(7888, -11474);
        args[4515] = decodeString(7889, -6525);
        args[4516] = decodeString(7894, -14175);
        // The last slot written: 7895 ^ 3954 = 4517, the top index the 4518-entry arrays allow.
        args[4517] = decodeString(7895, -1184);
    }

  /**
   * Returns the Class for an id and loads it by name only the first time. A string slot is
   * resolved with Class.forName on its second-stage name, and the Class replaces the string in
   * args. A slot that already holds a Class, whether cached or preset as a primitive, is returned
   * directly. With hi 0, as the calls inside this class pass, the slot is the top 18 bits of lo.
   */
  private static Class resolveClass (long lo, long hi) {
    Class result = null;
    // Runs the second decoding if this is the slot's first visit, so names[index] is ready before
    // forName needs it.
    int index = decodeString(lo, hi);
    Object arg = args[index];
    try {
      if (arg instanceof String) {
        // Class.forName(String) loads and initializes the named class through the defining loader
        // of this class, so the target's static initializer can run here on first use.
        result = Class.forName(names[index]);
        // Replacing the string with the Class makes the next call skip forName. The instanceof
        // test above is what tells the two states apart.
        args[index] = result;
        return result;
      }
    } catch (Exception exc) {throw new RuntimeException(exc.toString());}
    // A cached or preset Class comes back as is. A slot holding a Field or Method would throw
    // ClassCastException here, and an unfilled slot returns null.
    result = (Class)arg;
    return result;
  }

  /**
   * Looks only at fields declared by type itself, private ones included and inherited ones
   * excluded, and returns the first whose name and type both match. The search across superclasses
   * and interfaces is left to fieldOf and findFieldDeep.
   */
  private static Field findField(Class type, String name, Class fieldType) {
    Field[] list = type.getDeclaredFields();
    for (Field field : list) {
      // Types are compared by identity, so an int field matches int.class but not Integer.class.
      // The type check also tells apart two fields of one name with different types, which a class
      // file may declare.
      if (field.getName().equals(name) && field.getType() == fieldType) {
        return field;
      }
    }
    // null means type declares no such field and lets the caller move on to interfaces or the
    // superclass.
    return null;
  }

  /**
   * Depth-first search of type and its superinterfaces. A field declared directly wins; otherwise
   * each interface from getInterfaces is searched in order, together with its own superinterfaces,
   * before the next one. Superclasses are not followed; getSuperclass is null for an interface
   * anyway.
   */
  private static Field findFieldDeep(Class type, String name, Class fieldType) {
    Field field = findField(type, name, fieldType);
    if (field != null) {
      return field;
    }
    // getInterfaces lists only direct superinterfaces, in declaration order; the recursion below
    // supplies the indirect ones.
    Class[] ifaces = type.getInterfaces();
    if (ifaces != null) {
      for (int i = 0; i < ifaces.length; i++) {
        // The JVM rejects cyclic interface inheritance, so this recursion always ends. An
        // interface reachable along two paths is searched once per path, which repeats work but
        // cannot change the result.
        field = findFieldDeep(ifaces[i], name, fieldType);
        if (field != null) return field;
      }
    }
    return null;
  }

  /**
   * Returns the Field named by an id, resolving and caching it the first time. The slot's
   * second-stage name is a descriptor of owner id, field name and type id; the two ids go through
   * resolveClass, and the search walks the owner's class chain and interfaces for an exact name
   * and type match. The Field found replaces the descriptor in args, so every later call returns
   * that same Field object, and a setAccessible call on it persists for all callers.
   */
  public static Field fieldOf (long lo, long hi) {
    // Ensures names[index] holds the decoded descriptor before it is parsed below.
    int index = decodeString(lo, hi);
    Object decoded = args[index];
    // A String here means not yet resolved; otherwise args already holds the cached Field, or null
    // for an unfilled slot.
    if (decoded instanceof String) {
      // descriptor: owner class id, field name, field type id, separated by '\b' (ids in base 36)
      String name = names[index];
      // The first '\b' ends the owner id. A descriptor without one gives -1 here, and substring
      // then throws StringIndexOutOfBoundsException.
      int a = name.indexOf('\b');
      String uglyOwner = name.substring(0, a);
      // Long.parseLong with radix 36 reads the id, so '1z' is 1 * 36 + 35 = 71. With hi 0 the slot
      // is the value's top 18 bits, so an id as small as 71 refers to slot 0.
      Class uglyType = resolveClass(Long.parseLong(uglyOwner, 36), 0);
      int b = a + 1;
      a = name.indexOf('\b', b);
      // The field name lies between the first and second separators. Unlike methodOf's descriptor,
      // nothing follows the type id, so everything after the second separator is taken whole.
      String fieldName = name.substring(b, a);
      b = a + 1;
      String type = name.substring(b);
      // The type id must be the final segment with no trailing '\b', since parseLong rejects any
      // character outside base 36 with NumberFormatException.
      Class fieldType = resolveClass(Long.parseLong(type, 36), 0);
      // replClass starts at the owner and climbs the superclasses; uglyType is kept unchanged for
      // the error message.
      Class replClass = uglyType;
      while (true) {
        // Declared fields of the current class are checked before its interfaces, so a class field
        // hides an interface constant with the same name and type.
        Field result = findField(replClass, fieldName, fieldType);
        if (result != null) {
          args[index] = result;
          return result;
        }
        // Each superinterface of the current class is searched depth-first before the walk moves
        // to the superclass.
        Class[] ifaces = replClass.getInterfaces();
        if (ifaces != null) {
          for (int i = 0; i < ifaces.length; i++) {
            result = findFieldDeep(ifaces[i], fieldName, fieldType);
            if (result != null) {
              args[index] = result;
              return result;
            }
          }
        }
        // The walk ends only after java.lang.Object has been checked, with the class compared by
        // name. The message then lists owner, field type and field name, for example
        // 'NoSuchFieldException in Owner int count'.
        if (replClass.getName().equals("java.lang.Object")) {
          StringBuffer msg = new StringBuffer();
          msg.append("NoSuchFieldException in ").append(uglyType.getName())
             .append(' ')
             .append(fieldType.getName())
             .append(' ')
             .append(fieldName);
          throw new RuntimeException(msg.toString());
        }
        replClass = replClass.getSuperclass();
        // getSuperclass returns null for an interface owner. The walk then continues from the
        // class stored under a fixed id, which keeps the Object check reachable.
        if (replClass == null) replClass = resolveClass(80937281092314L, 0);
      }
    }
    // Cached path: the same Field instance every time.
    return (Field)decoded;
  }

  /**
   * Returns the first method declared by type itself, at any access level, whose name, return type
   * and parameter types all match by identity. getDeclaredMethods lists methods in no particular
   * order, but identity on every type keeps a bridge method, which has a different return type or
   * erased parameters, from matching. Inside this method the parameter args shadows the static
   * table.
   */
  private static Method findMethod(Class type, String name, Class retType, int count, Class[] args) {
    Method[] meths = type.getDeclaredMethods();
    for (Method meth : meths) {
      if (meth.getName().equals(name) && meth.getReturnType() == retType) {
        Class[] params = meth.getParameterTypes();
        // A method with a different parameter count is skipped before the arrays are compared, so
        // args needs only count entries.
        if (params.length == count) {
          boolean same = true;
          for (int i = 0; i < count; i++) {
            // Identity again: a String parameter does not match Object, and int does not match
            // Integer.
            if (params[i] != args[i]) {
              same = false;
              break;
            }
          }
          if (same) return meth;
        }
      }
    }
    // null tells the caller to keep looking in interfaces or the superclass.
    return null;
  }

  /**
   * Same order as findFieldDeep: methods declared by type, then each superinterface depth-first.
   * Default and abstract interface methods are both candidates, since only name and types are
   * compared.
   */
  private static Method findMethodDeep(Class type, String name, Class retType, int count, Class[] args) {
    Method result = findMethod(type, name, retType, count, args);
    if (result != null) {
      return result;
    }
    // Direct superinterfaces in declaration order; the earliest match on the deepest-first path
    // wins.
    Class[] ifaces = type.getInterfaces();
    if (ifaces != null) {
      for (int i = 0; i < ifaces.length; i++) {
        result = findMethodDeep(ifaces[i], name, retType, count, args);
        if (result != null) return result;
      }
    }
    return null;
  }

  /**
   * Returns the Method named by an id and caches it in args. The descriptor lists owner id, method
   * name, then one '\b'-terminated type id per parameter, followed by the return type id. Declared
   * methods of the owner and its superclasses are tried first, and interfaces only after that
   * chain fails, so a class method beats an interface method with the same signature. A descriptor
   * such as '1z\brun\b2s\b3t\b' names method run with one parameter of type id 100 and return type
   * id 137.
   */
  public static Method methodOf (long lo, long hi) {
    int index = decodeString(lo, hi);
    Object decoded = args[index];
    // A String means the descriptor still needs parsing; a Method means an earlier call already
    // cached the result.
    if (decoded instanceof String) {
      String name = names[index];
      int a = name.indexOf('\b');
      String uglyOwner = name.substring(0, a);
      Class uglyType = resolveClass(Long.parseLong(uglyOwner, 36), 0);
      int b = a + 1;
      a = name.indexOf('\b', b);
      // The method name ends at the second separator, whose position is kept in nameEnd for the
      // type pass.
      String methName = name.substring(b, a);
      int nameEnd = a;
      // len counts the separators after the name. Starting at -1 lets the do-while's first pass,
      // which always runs, bring it to 0; each separator found adds one, so '2s\b3t\b' gives 2.
      int len = -1;
      do {
        ++len;
        b = a + 1;
      } while ((a = name.indexOf('\b', b)) > -1);
      // the last type id is the return type, the ones before it are the parameter types
      int count = len - 1;
      // count is len - 1, so the descriptor needs at least one terminated type id. One id gives a
      // no-argument method; none gives count -1 and a NegativeArraySizeException here.
      Class[] paramTypes = new Class[count];
      Class retType = null;
      int n = nameEnd + 1;
      for (int i = 0; i < len; i++) {
        // Each id runs from n to the next separator. Because len counted exactly these separators,
        // indexOf never returns -1 inside this loop.
        b = name.indexOf('\b', n);
        a = b;
        String part = name.substring(n, a);
        Class type = resolveClass(Long.parseLong(part, 36), 0);
        // The first count ids fill paramTypes in order and the last becomes retType; for
        // '2s\b3t\b', 100 is the parameter type and 137 the return type.
        if (i < count) paramTypes[i] = type;
        else retType = type;
        // n moves past the separator so the next id starts on its first character.
        n = a + 1;
      }
      Class replClass = uglyType;
      while (true) {
        // First pass: only methods declared along the superclass chain, most derived class first.
        Method result = findMethod(replClass, methName, retType, count, paramTypes);
        if (result != null) {
          args[index] = result;
          return result;
        }
        // Stops after java.lang.Object has been checked, so Object's own methods such as toString
        // can still be found by this pass.
        if (replClass.getName().equals("java.lang.Object")) break;
        replClass = replClass.getSuperclass();
        // An interface owner has no superclass. The fixed id is resolved, which loads and caches
        // that class, and the pass ends, leaving the interface search below.
        if (replClass == null) {
          resolveClass(80937281092314L, 0);
          break;
        }
      }
      // Second pass: restarts at the owner and, at each level of the superclass chain, searches
      // all superinterfaces depth-first.
      replClass = uglyType;
      while (true) {
        // For an interface owner this lists its superinterfaces; the interface's own declared
        // methods were already tried in the first pass.
        Class[] ifaces = replClass.getInterfaces();
        if (ifaces != null) {
          for (int i = 0; i < ifaces.length; i++) {
            Method result = findMethodDeep(ifaces[i], methName, retType, count, paramTypes);
            if (result != null) {
              args[index] = result;
              return result;
            }
          }
        }
        if (replClass.getName().equals("java.lang.Object")) break;
        replClass = replClass.getSuperclass();
        // For an interface owner the chain continues from the class under the fixed id, as in
        // fieldOf, so the loop still reaches the java.lang.Object check.
        if (replClass == null) replClass = resolveClass(80937281092314L, 0);
      }
      // The message spells the expected signature with owner, return type, name and parameter
      // list, for example 'NoSuchMethodException in Owner void run(int, java.lang.String)'.
      StringBuffer msg = new StringBuffer();
      msg.append("NoSuchMethodException in ").append(uglyType.getName())
         .append(' ')
         .append(retType.getName())
         .append(' ')
         .append(methName)
         .append('(');
      // The increment sits in the condition so a separator is added only between names: two
      // parameters give 'a, b', and none give '()'.
      for (int i = 0; i < count;) {
        msg.append(paramTypes[i].getName());
        if (++i < count) msg.append(", ");
      }
      msg.append(')');
      throw new RuntimeException(msg.toString());
    }
    // Cached path: the same Method object every time, so setAccessible on it persists.
    return (Method)decoded;
  }

  /**
   * Receives any reference unchanged, including already boxed values. An Integer argument lands
   * here without boxing and stays that Integer; null becomes a null element.
   */
  public static Object[] packArgs(Object o) {
    return new Object[] {o};
  }

  /**
   * The long is boxed to Long. Only long arguments land here: an int or char argument prefers
   * packArgs(int), so packArgs(5) stores Integer 5 while packArgs(5L) stores Long 5.
   */
  public static Object[] packArgs(long j) {
    return new Object[] {j};
  }

  /**
   * Boxes j to Long ahead of o. No packArgs(int, Object) exists, so an int first argument is
   * widened here and packArgs(3, x) yields {Long 3, x}.
   */
  public static Object[] packArgs(long j, Object o) {
    return new Object[] {j, o};
  }

  /**
   * A fresh zero-length array on every call, so no caller shares an instance; two results are
   * never == to each other.
   */
  public static Object[] emptyArgs() {
    return new Object[] {};
  }

  /**
   * Four elements, Long j then the three references in order: packArgs(1L, a, b, c) gives {1L, a,
   * b, c}. An int first argument is widened and still stored as Long.
   */
  public static Object[] packArgs(long j, Object o, Object o0, Object o1) {
    return new Object[] {j, o, o0, o1};
  }

  /**
   * Boxes to {Integer, Character, Character}, so packArgs(7, 'x', 'y') yields Integer 7, 'x', 'y'.
   * int values for the char parameters do not compile, since method calls never narrow int to
   * char.
   */
  public static Object[] packArgs(int i, char c, char c0) {
    return new Object[] {i, c, c0};
  }

  /**
   * Boxes to Integer. A char argument also lands here by widening, so packArgs('a') stores Integer
   * 97 rather than Character 'a'; short and byte values are likewise stored as Integer.
   */
  public static Object[] packArgs(int i) {
    return new Object[] {i};
  }

  /**
   * Six elements in parameter order: Integer i, o, o0, Character c, o1, Character c0. The chars
   * stay Character because they are declared char.
   */
  public static Object[] packArgs(int i, Object o, Object o0, char c,
                                  Object o1, char c0) {
    return new Object[] {i, o, o0, c, o1, c0};
  }

  /**
   * Reference first, then j as Long. An int second argument is widened, so packArgs(x, 2) gives
   * {x, Long 2}, whereas pack(x, 2) keeps Integer.
   */
  public static Object[] packArgs(Object o, long j) {
    return new Object[] {o, j};
  }

  /**
   * {o, o0, Long j}. No int variant of this shape exists, so packArgs(a, b, 0) still stores Long
   * 0.
   */
  public static Object[] packArgs(Object o, Object o0, long j) {
    return new Object[] {o, o0, j};
  }

  /**
   * {arg1, arg2, Long, Boolean}; autoboxing turns true into Boolean.TRUE, so a call with (a, b,
   * 3L, true) yields those four values.
   */
  public static Object[] pack(Object arg1, Object arg2, long arg3,
                              boolean arg4) {
    return new Object[] {arg1, arg2, arg3, arg4};
  }

  /**
   * Three elements, Long first: packArgs(9L, a, b) returns {9L, a, b}, and an int 9 would be
   * widened to the same Long.
   */
  public static Object[] packArgs(long j, Object o, Object o0) {
    return new Object[] {j, o, o0};
  }

  /**
   * {o, Integer i, Character c, Character c0}: the reference stays in front, followed by the int
   * and two chars in their wrappers.
   */
  public static Object[] packArgs(Object o, int i, char c, char c0) {
    return new Object[] {o, i, c, c0};
  }

  /**
   * Five elements: Integer i, two references, then two Characters, e.g. {2, a, b, 'x', 'y'}.
   */
  public static Object[] packArgs(int i, Object o, Object o0, char c,
                                  char c0) {
    return new Object[] {i, o, o0, c, c0};
  }

  /**
   * Integer, reference, Character, Character, reference, so the two chars sit at positions 2 and
   * 3.
   */
  public static Object[] packArgs(int i, Object o, char c, char c0,
                                  Object o0) {
    return new Object[] {i, o, c, c0, o0};
  }

  /**
   * {Integer i, o, Character c, Character c0}: packArgs(0, s, 'a', 'b') gives Integer 0, s, 'a',
   * 'b'.
   */
  public static Object[] packArgs(int i, Object o, char c, char c0) {
    return new Object[] {i, o, c, c0};
  }

  /**
   * {Boolean, Boolean}. Autoboxing makes each element Boolean.TRUE or Boolean.FALSE, so identity
   * comparisons against those constants hold.
   */
  public static Object[] packArgs(boolean arg1, boolean arg2) {
    return new Object[] {arg1, arg2};
  }

  /**
   * {Boolean, Integer, Character, Character}; packArgs(true, 3, 'a', 'b') keeps the char arguments
   * as Character.
   */
  public static Object[] packArgs(boolean arg1, int arg2, char arg3,
                                  char arg4) {
    return new Object[] {arg1, arg2, arg3, arg4};
  }

  /**
   * {Long j, o, Boolean b}: the boolean goes last, so packArgs(1L, x, false) ends with
   * Boolean.FALSE.
   */
  public static Object[] packArgs(long j, Object o, boolean b) {
    return new Object[] {j, o, b};
  }

  /**
   * {arg1, arg2, Integer, Character, Character}: two references followed by an int and two chars
   * in their wrapper types.
   */
  public static Object[] pack(Object arg1, Object arg2, int arg3, char arg4,
                              char arg5) {
    return new Object[] {arg1, arg2, arg3, arg4, arg5};
  }

  /**
   * Reference, Long, reference: packArgs(a, 4, b) picks packArgs(Object, int, Object) instead, so
   * only a long-typed middle argument reaches this one.
   */
  public static Object[] packArgs(Object o, long j, Object o0) {
    return new Object[] {o, j, o0};
  }

  /**
   * {Boolean, Long}: packArgs(false, 1) stores Long 1, because the int widens to the declared
   * long.
   */
  public static Object[] packArgs(boolean b, long j) {
    return new Object[] {b, j};
  }

  /**
   * Five elements with the only primitive, a Long, at position 1: {o, j, o0, o1, o2}.
   */
  public static Object[] packArgs(Object o, long j, Object o0, Object o1,
                                  Object o2) {
    return new Object[] {o, j, o0, o1, o2};
  }

  /**
   * {Long, Boolean}, the reverse order of packArgs(boolean, long). Swapping the argument types at
   * a call site picks the other overload and so the other element order.
   */
  public static Object[] packArgs(long j, boolean b) {
    return new Object[] {j, b};
  }

  /**
   * Two references stored as given; boxed values pass through unchanged, so an Integer argument
   * stays that same Integer object.
   */
  public static Object[] packArgs(Object o, Object o0) {
    return new Object[] {o, o0};
  }

  /**
   * Five elements; the long is boxed at position 3, between the third and fourth references.
   */
  public static Object[] packArgs(Object o, Object o0, Object o1, long j,
                                  Object o2) {
    return new Object[] {o, o0, o1, j, o2};
  }

  /**
   * Six elements: reference, Long, two references, Long, Boolean, e.g. {a, 1L, b, c, 2L, true}.
   */
  public static Object[] packArgs(Object o, long j, Object o0, Object o1,
                                  long j0, boolean b) {
    return new Object[] {o, j, o0, o1, j0, b};
  }

  /**
   * {Integer, Character, Character, o, o0}: the primitives lead and the two references follow.
   */
  public static Object[] packArgs(int i, char c, char c0, Object o, Object o0) {
    return new Object[] {i, c, c0, o, o0};
  }

  /**
   * A single Boolean. Java never converts between boolean and numeric types, so only boolean
   * arguments land here.
   */
  public static Object[] packArgs(boolean b) {
    return new Object[] {b};
  }

  /**
   * Six elements: Integer, Character, two references, Character, reference.
   */
  public static Object[] packArgs(int i, char c, Object o, Object o0, char c0,
                                  Object o1) {
    return new Object[] {i, c, o, o0, c0, o1};
  }

  /**
   * Three references and a trailing Long. packArgs(a, b, c, 10) lands here rather than on the
   * four-reference form, because this match needs no boxing, and it stores Long 10.
   */
  public static Object[] packArgs(Object o, Object o0, Object o1, long j) {
    return new Object[] {o, o0, o1, j};
  }

  /**
   * Four references then Long j; an int last argument widens, so the fifth element is always a
   * Long.
   */
  public static Object[] packArgs(Object o, Object o0, Object o1, Object o2,
                                  long j) {
    return new Object[] {o, o0, o1, o2, j};
  }

  /**
   * {Boolean, Long, Boolean}: packArgs(true, 0, false) widens the 0 to Long 0.
   */
  public static Object[] packArgs(boolean b, long j, boolean b0) {
    return new Object[] {b, j, b0};
  }

  /**
   * {Boolean, Boolean, Long}. The long sits at the end here, so the argument order at the call
   * site decides which of these two overloads runs.
   */
  public static Object[] packArgs(boolean b, boolean b0, long j) {
    return new Object[] {b, b0, j};
  }

  /**
   * Reference, Boolean, Long, reference, e.g. {x, true, 5L, y}.
   */
  public static Object[] packArgs(Object o, boolean b, long j, Object o0) {
    return new Object[] {o, b, j, o0};
  }

  /**
   * {Integer, Character, Character, o}: the int-char-char prefix with one trailing reference.
   */
  public static Object[] packArgs(int i, char c, char c0, Object o) {
    return new Object[] {i, c, c0, o};
  }

  /**
   * Six elements; only position 4 holds a boxed Long, and all others are the references as passed.
   */
  public static Object[] packArgs(Object o, Object o0, Object o1, Object o2,
                                  long j, Object o3) {
    return new Object[] {o, o0, o1, o2, j, o3};
  }

  /**
   * {Integer, Character, Character, Long}: packArgs(1, 'a', 'b', 2) widens the 2 to Long because
   * the last parameter is long.
   */
  public static Object[] packArgs(int i, char c, char c0, long j) {
    return new Object[] {i, c, c0, j};
  }

  /**
   * A reference and a Boolean flag; packArgs(x, true) stores Boolean.TRUE.
   */
  public static Object[] packArgs(Object o, boolean b) {
    return new Object[] {o, b};
  }

  /**
   * {o, Integer i, o0}. An int middle argument picks this overload over packArgs(Object, long,
   * Object), so the element is Integer, while a long argument goes to that one and becomes Long.
   */
  public static Object[] packArgs(Object o, int i, Object o0) {
    return new Object[] {o, i, o0};
  }

  /**
   * Integer, Character, reference, Character, reference: the chars alternate with the references.
   */
  public static Object[] packArgs(int i, char c, Object o, char c0, Object o0) {
    return new Object[] {i, c, o, c0, o0};
  }

  /**
   * Three references, then Integer, Character, Character.
   */
  public static Object[] packArgs(Object o, Object o0, Object o1, int i,
                                  char c, char c0) {
    return new Object[] {o, o0, o1, i, c, c0};
  }

  /**
   * Long first, then four references; packArgs(0, a, b, c, d) widens the 0 to Long 0.
   */
  public static Object[] packArgs(long j, Object o, Object o0, Object o1,
                                  Object o2) {
    return new Object[] {j, o, o0, o1, o2};
  }

  /**
   * {Long, o, Long}: both ends are boxed to Long, so packArgs(1, x, 2) stores Long 1 and Long 2.
   */
  public static Object[] packArgs(long j, Object o, long j0) {
    return new Object[] {j, o, j0};
  }

  /**
   * Six elements alternating: Integer, reference, Character, reference, Character, reference.
   */
  public static Object[] packArgs(int i, Object o, char c, Object o0, char c0,
                                  Object o1) {
    return new Object[] {i, o, c, o0, c0, o1};
  }

  /**
   * Reference, Boolean, Long, Boolean, e.g. {x, false, 3L, true}.
   */
  public static Object[] packArgs(Object o, boolean b, long j, boolean b0) {
    return new Object[] {o, b, j, b0};
  }

  /**
   * Six elements: reference, Integer, two Booleans, two Characters.
   */
  public static Object[] packArgs(Object o, int i, boolean b, boolean b0,
                                  char c, char c0) {
    return new Object[] {o, i, b, b0, c, c0};
  }

  /**
   * {o, Boolean, Long}; an int third argument widens to Long.
   */
  public static Object[] packArgs(Object o, boolean b, long j) {
    return new Object[] {o, b, j};
  }

  /**
   * Five elements alternating as Integer, reference, Character, reference, Character.
   */
  public static Object[] packArgs(int i, Object o, char c, Object o0,
                                  char c0) {
    return new Object[] {i, o, c, o0, c0};
  }

  /**
   * {Long, Boolean, o}: the number leads, then the flag, then the reference.
   */
  public static Object[] packArgs(long j, boolean b, Object o) {
    return new Object[] {j, b, o};
  }

  /**
   * Integer, reference, Character, Boolean, Boolean, Character.
   */
  public static Object[] packArgs(int i, Object o, char c, boolean b,
                                  boolean b0, char c0) {
    return new Object[] {i, o, c, b, b0, c0};
  }

  /**
   * Two references, a Long, a reference: {o, o0, j, o1}.
   */
  public static Object[] packArgs(Object o, Object o0, long j, Object o1) {
    return new Object[] {o, o0, j, o1};
  }

  /**
   * Reference, Long, two references; this differs from packArgs(Object, Object, long, Object) only
   * in where the Long sits.
   */
  public static Object[] packArgs(Object o, long j, Object o0, Object o1) {
    return new Object[] {o, j, o0, o1};
  }

  /**
   * Seven elements: Integer, reference, Integer, Character, reference, Character, Long.
   */
  public static Object[] packArgs(int i, Object o, int i0, char c, Object o0,
                                  char c0, long j) {
    return new Object[] {i, o, i0, c, o0, c0, j};
  }

  /**
   * {Integer, Character, Character} followed by three references.
   */
  public static Object[] packArgs(int i, char c, char c0, Object o, Object o0,
                                  Object o1) {
    return new Object[] {i, c, c0, o, o0, o1};
  }

  /**
   * Integer, reference, two Characters, two references.
   */
  public static Object[] packArgs(int i, Object o, char c, char c0, Object o0,
                                  Object o1) {
    return new Object[] {i, o, c, c0, o0, o1};
  }

  /**
   * Eleven elements in order: four references, Integer, two Characters, two references, Long,
   * Boolean. It is one of the two eleven-element forms in this class.
   */
  public static Object[] pack(Object arg1, Object arg2, Object arg3,
                              Object arg4, int arg5, char arg6, char arg7,
                              Object arg8, Object arg9, long arg10,
                              boolean arg11) {
    return new Object[] {arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9,
        arg10, arg11};
  }

  /**
   * Seven elements: Long, two references, Integer, reference, Long, reference.
   */
  public static Object[] packArgs(long j, Object o, Object o0, int i, Object o1,
                                  long j0, Object o2) {
    return new Object[] {j, o, o0, i, o1, j0, o2};
  }

  /**
   * Eight elements: reference, Long, reference, Integer, reference, Long, two references.
   */
  public static Object[] packArgs(Object o, long j, Object o0, int i, Object o1,
                                  long j0, Object o2, Object o3) {
    return new Object[] {o, j, o0, i, o1, j0, o2, o3};
  }

  /**
   * Two references, Long, reference, Integer; packArgs(a, b, 1, c, 2) stores Long 1 and Integer 2.
   */
  public static Object[] packArgs(Object o, Object o0, long j, Object o1,
                                  int i) {
    return new Object[] {o, o0, j, o1, i};
  }

  /**
   * Two references, Boolean, reference, Long.
   */
  public static Object[] packArgs(Object o, Object o0, boolean b, Object o1,
                                  long j) {
    return new Object[] {o, o0, b, o1, j};
  }

  /**
   * Nine elements: Integer, five references, two Characters, a reference.
   */
  public static Object[] pack(int arg1, Object arg2, Object arg3, Object arg4,
                              Object arg5, Object arg6, char arg7, char arg8,
                              Object arg9) {
    return new Object[] {arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9};
  }

  /**
   * {Integer, Character, o, Character}.
   */
  public static Object[] packArgs(int i, char c, Object o, char c0) {
    return new Object[] {i, c, o, c0};
  }

  /**
   * Reference, Integer, two Characters, two references.
   */
  public static Object[] packArgs(Object o, int i, char c, char c0, Object o0,
                                  Object o1) {
    return new Object[] {o, i, c, c0, o0, o1};
  }

  /**
   * {Long, o, o0, Integer}: the first number is boxed as Long and the last as Integer, even when
   * both arguments are int literals.
   */
  public static Object[] packArgs(long j, Object o, Object o0, int i) {
    return new Object[] {j, o, o0, i};
  }

  /**
   * Three references, Long, reference, Integer.
   */
  public static Object[] packArgs(Object o, Object o0, Object o1, long j,
                                  Object o2, int i) {
    return new Object[] {o, o0, o1, j, o2, i};
  }

  /**
   * {o, Long, Integer}: packArgs(x, 1, 2) stores Long 1 and Integer 2.
   */
  public static Object[] packArgs(Object o, long j, int i) {
    return new Object[] {o, j, i};
  }

  /**
   * {Integer, Character, Character, Boolean}; the boolean tail is what separates this from the
   * long and Object tails of the same prefix.
   */
  public static Object[] packArgs(int i, char c, char c0, boolean b) {
    return new Object[] {i, c, c0, b};
  }

  /**
   * Seven elements: two references, Integer, reference, Long, Long, Integer.
   */
  public static Object[] packArgs(Object o, Object o0, int i, Object o1, long j,
                                  long j0, int i0) {
    return new Object[] {o, o0, i, o1, j, j0, i0};
  }

  /**
   * Two references, Integer, reference, Long, reference, Long.
   */
  public static Object[] packArgs(Object o, Object o0, int i, Object o1, long j,
                                  Object o2, long j0) {
    return new Object[] {o, o0, i, o1, j, o2, j0};
  }

  /**
   * Reference, Integer, Character, reference, Character.
   */
  public static Object[] packArgs(Object o, int i, char c, Object o0, char c0) {
    return new Object[] {o, i, c, o0, c0};
  }

  /**
   * Two references, Long, two references.
   */
  public static Object[] packArgs(Object o, Object o0, long j, Object o1,
                                  Object o2) {
    return new Object[] {o, o0, j, o1, o2};
  }

  /**
   * Three references, Long, two references.
   */
  public static Object[] packArgs(Object o, Object o0, Object o1, long j,
                                  Object o2, Object o3) {
    return new Object[] {o, o0, o1, j, o2, o3};
  }

  /**
   * Three Booleans then an Integer, e.g. {true, false, true, 4}.
   */
  public static Object[] packArgs(boolean b, boolean b0, boolean b1, int i) {
    return new Object[] {b, b0, b1, i};
  }

  /**
   * Four references as given. With a primitive last argument, packArgs(Object, Object, Object,
   * long) is chosen instead, since it needs no boxing.
   */
  public static Object[] packArgs(Object o, Object o0, Object o1, Object o2) {
    return new Object[] {o, o0, o1, o2};
  }

  /**
   * {o, Long, Boolean}; packArgs(x, 1, true) widens 1 to Long.
   */
  public static Object[] packArgs(Object o, long j, boolean b) {
    return new Object[] {o, j, b};
  }

    // Overloads that pack their arguments, boxed, into a new Object array in the given order.
    public static Object[] pack(Object thiz, Object arg0, long arg1, Object arg2, long arg3, Object arg4) {
        // Six elements with Longs at positions 2 and 4 between references; thiz is only the first
        // element and gets no special handling.
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Ten elements: Integer, reference, two Characters, reference, two Longs, three references.
     */
    public static Object[] pack(int arg0, Object arg1, char arg2, char arg3, Object arg4, long arg5, long arg6, Object arg7, Object arg8, Object arg9) {
        return new Object[]{arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9};
    }

    /**
     * Nine elements: reference, Long, two references, Integer, Long, three references.
     */
    public static Object[] pack(Object thiz, long arg0, Object arg1, Object arg2, int arg3, long arg4, Object arg5, Object arg6, Object arg7) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7};
    }

    /**
     * Reference, Integer, two Characters, reference.
     */
    public static Object[] pack(Object thiz, int arg0, char arg1, char arg2, Object arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    /**
     * {thiz, Integer}: pack(x, 3) keeps Integer 3, while a byte-typed argument chooses
     * pack(Object, byte) and stores a Byte.
     */
    public static Object[] pack(Object thiz, int arg0) {
        return new Object[]{thiz, arg0};
    }

    /**
     * Reference, two Longs, reference; int arguments for the middle pair are widened to Long.
     */
    public static Object[] pack(Object thiz, long arg0, long arg1, Object arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    /**
     * Integer, Character, Boolean, Character.
     */
    public static Object[] pack(int arg0, char arg1, boolean arg2, char arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    /**
     * Integer, reference, two Characters, Long.
     */
    public static Object[] pack(int arg0, Object thiz, char arg1, char arg2, long arg3) {
        return new Object[]{arg0, thiz, arg1, arg2, arg3};
    }

    /**
     * Eight elements: two references, Integer, three references, two Characters.
     */
    public static Object[] pack(Object thiz, Object arg0, int arg1, Object arg2, Object arg3, Object arg4, char arg5, char arg6) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5, arg6};
    }

    /**
     * Seven elements: two references, Boolean, reference, Long, two references.
     */
    public static Object[] pack(Object thiz, Object arg0, boolean arg1, Object arg2, long arg3, Object arg4, Object arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    /**
     * Seven elements: reference, Integer, Boolean, Character, reference, Character, reference.
     */
    public static Object[] pack(Object thiz, int arg0, boolean arg1, char arg2, Object arg3, char arg4, Object arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    /**
     * Six elements: reference, Integer, reference, two Characters, reference.
     */
    public static Object[] pack(Object thiz, int arg0, Object arg1, char arg2, char arg3, Object arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * {Integer, Long}. pack(1, 2) does not land here, because pack(int, int) matches exactly;
     * pack(1, 2L) does, giving Integer 1 and Long 2.
     */
    public static Object[] pack(int arg0, long arg1) {
        return new Object[]{arg0, arg1};
    }

    /**
     * Six elements: two references, Long, Integer, two Booleans.
     */
    public static Object[] pack(Object thiz, Object arg0, long arg1, int arg2, boolean arg3, boolean arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Seven elements: reference, Integer, reference, Character, two references, Character.
     */
    public static Object[] pack(Object thiz, int arg0, Object arg1, char arg2, Object arg3, Object arg4, char arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    /**
     * {Integer, thiz}, number first; pack(Object, int) is the mirror with the reference first.
     */
    public static Object[] pack(int arg0, Object thiz) {
        return new Object[]{arg0, thiz};
    }

    /**
     * Two Integers then two Characters; pack(1, 2, 'a', 'b') lands here.
     */
    public static Object[] pack(int arg0, int arg1, char arg2, char arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    /**
     * Reference, Boolean, Integer, two Characters.
     */
    public static Object[] pack(Object thiz, boolean arg0, int arg1, char arg2, char arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    /**
     * Reference, Long, two references, Boolean.
     */
    public static Object[] pack(Object thiz, long arg0, Object arg1, Object arg2, boolean arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    /**
     * Three references unchanged. A call with primitive arguments is boxed at the call site, and
     * any pack overload with matching primitive parameters takes priority over this one.
     */
    public static Object[] pack(Object thiz, Object arg0, Object arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    /**
     * Reference, Integer, Character, two references, Character.
     */
    public static Object[] pack(Object thiz, int arg0, char arg1, Object arg2, Object arg3, char arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Two references, Long, two references, Boolean.
     */
    public static Object[] pack(Object thiz, Object arg0, long arg1, Object arg2, Object arg3, boolean arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Integer, Character, two references, Character.
     */
    public static Object[] pack(int arg0, char arg1, Object arg2, Object arg3, char arg4) {
        return new Object[]{arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * {thiz, Long, Long}; pack(x, 1, 2) goes to pack(Object, int, int) instead, so long-typed
     * arguments are needed here.
     */
    public static Object[] pack(Object thiz, long arg0, long arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    /**
     * Two references, Integer, two Characters, reference.
     */
    public static Object[] pack(Object thiz, Object arg0, int arg1, char arg2, char arg3, Object arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Three Longs. pack(1, 2, 3) goes to pack(int, int, int) and stores Integers, so long-typed
     * arguments are needed to reach this one.
     */
    public static Object[] pack(long arg0, long arg1, long arg2) {
        return new Object[]{arg0, arg1, arg2};
    }

    /**
     * Integer, Character, Long, Character.
     */
    public static Object[] pack(int arg0, char arg1, long arg2, char arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    /**
     * The only two-parameter method taking two longs. packPair(1, 2) widens both to Long, whereas
     * pack(1, 2) stores two Integers.
     */
    public static Object[] packPair(long arg0, long arg1) {
        return new Object[]{arg0, arg1};
    }

    /**
     * Seven elements: a Long, then six references.
     */
    public static Object[] pack(long arg0, Object thiz, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return new Object[]{arg0, thiz, arg1, arg2, arg3, arg4, arg5};
    }

    /**
     * Ten elements: three references, Integer, reference, two Characters, Integer, reference,
     * Long.
     */
    public static Object[] pack(Object thiz, Object arg0, Object arg1, int arg2, Object arg3, char arg4, char arg5, int arg6, Object arg7, long arg8) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8};
    }

    /**
     * Reference, Long, two Booleans.
     */
    public static Object[] pack(Object thiz, long arg0, boolean arg1, boolean arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    /**
     * Two references and a Boolean.
     */
    public static Object[] pack(Object thiz, Object arg0, boolean arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    /**
     * Two references, Boolean, Long, reference.
     */
    public static Object[] pack(Object thiz, Object arg0, boolean arg1, long arg2, Object arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    /**
     * Integer, two references, two Characters, Boolean, reference.
     */
    public static Object[] pack(int arg0, Object thiz, Object arg1, char arg2, char arg3, boolean arg4, Object arg5) {
        return new Object[]{arg0, thiz, arg1, arg2, arg3, arg4, arg5};
    }

    /**
     * Three references, Boolean, Long.
     */
    public static Object[] pack(Object thiz, Object arg0, Object arg1, boolean arg2, long arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    /**
     * Eight elements: Integer, Character, reference, Character, reference, Boolean, two
     * references.
     */
    public static Object[] pack(int arg0, char arg1, Object thiz, char arg2, Object arg3, boolean arg4, Object arg5, Object arg6) {
        return new Object[]{arg0, arg1, thiz, arg2, arg3, arg4, arg5, arg6};
    }

    /**
     * Reference, Boolean, reference, Boolean, Long, reference.
     */
    public static Object[] pack(Object thiz, boolean arg0, Object arg1, boolean arg2, long arg3, Object arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Reference, Long, Boolean, reference.
     */
    public static Object[] pack(Object thiz, long arg0, boolean arg1, Object arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    /**
     * Seven elements: Long, reference, Boolean, two references, Boolean, reference.
     */
    public static Object[] pack(long arg0, Object thiz, boolean arg1, Object arg2, Object arg3, boolean arg4, Object arg5) {
        return new Object[]{arg0, thiz, arg1, arg2, arg3, arg4, arg5};
    }

    /**
     * Boolean, Boolean, Long, Boolean; an int third argument widens to Long.
     */
    public static Object[] pack(boolean arg0, boolean arg1, long arg2, boolean arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    /**
     * Long, Boolean, three references.
     */
    public static Object[] pack(long arg0, boolean arg1, Object thiz, Object arg2, Object arg3) {
        return new Object[]{arg0, arg1, thiz, arg2, arg3};
    }

    /**
     * Integer, Boolean, two Characters.
     */
    public static Object[] pack(int arg0, boolean arg1, char arg2, char arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    /**
     * Seven elements: three references, Integer, reference, two Longs.
     */
    public static Object[] pack(Object thiz, Object arg0, Object arg1, int arg2, Object arg3, long arg4, long arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    /**
     * Reference, Boolean, reference.
     */
    public static Object[] pack(Object thiz, boolean arg0, Object arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    /**
     * Eleven elements: four references, Boolean, two references, Long, three references.
     */
    public static Object[] pack(Object thiz, Object arg0, Object arg1, Object arg2, boolean arg3, Object arg4, Object arg5, long arg6, Object arg7, Object arg8, Object arg9) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9};
    }

    /**
     * Two references, Integer, Character, reference, Character.
     */
    public static Object[] pack(Object thiz, Object arg0, int arg1, char arg2, Object arg3, char arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Long, two references, Boolean.
     */
    public static Object[] pack(long arg0, Object thiz, Object arg1, boolean arg2) {
        return new Object[]{arg0, thiz, arg1, arg2};
    }

    /**
     * Two references, Boolean, Long.
     */
    public static Object[] pack(Object thiz, Object arg0, boolean arg1, long arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    /**
     * Seven elements: reference, Integer, reference, two Characters, two references.
     */
    public static Object[] pack(Object thiz, int arg0, Object arg1, char arg2, char arg3, Object arg4, Object arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    /**
     * Reference, Integer, two Characters, Integer.
     */
    public static Object[] pack(Object thiz, int arg0, char arg1, char arg2, int arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    /**
     * {Integer, Integer}: the exact match for two int arguments, chosen ahead of pack(int, long)
     * and pack(long, int).
     */
    public static Object[] pack(int arg0, int arg1) {
        return new Object[]{arg0, arg1};
    }

    /**
     * A reference and two Integers; int arguments match here exactly and are never widened to
     * Long.
     */
    public static Object[] pack(Object thiz, int arg0, int arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    /**
     * Three references and a Boolean.
     */
    public static Object[] pack(Object thiz, Object arg0, Object arg1, boolean arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    /**
     * Six references unchanged.
     */
    public static Object[] pack(Object thiz, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Long, Boolean, two references.
     */
    public static Object[] pack(long arg0, boolean arg1, Object thiz, Object arg2) {
        return new Object[]{arg0, arg1, thiz, arg2};
    }

    /**
     * Three references, Integer, two Characters, reference.
     */
    public static Object[] pack(Object thiz, Object arg0, Object arg1, int arg2, char arg3, char arg4, Object arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    /**
     * Ten elements: four references, Integer, two references, two Characters, Boolean.
     */
    public static Object[] pack(Object thiz, Object arg0, Object arg1, Object arg2, int arg3, Object arg4, Object arg5, char arg6, char arg7, boolean arg8) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8};
    }

    /**
     * Reference, Integer, reference, two Characters.
     */
    public static Object[] pack(Object thiz, int arg0, Object arg1, char arg2, char arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    /**
     * Eight elements: Integer, Character, five references, Character.
     */
    public static Object[] pack(int arg0, char arg1, Object thiz, Object arg2, Object arg3, Object arg4, Object arg5, char arg6) {
        return new Object[]{arg0, arg1, thiz, arg2, arg3, arg4, arg5, arg6};
    }

    /**
     * Reference, Long, three references, Boolean.
     */
    public static Object[] pack(Object thiz, long arg0, Object arg1, Object arg2, Object arg3, boolean arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Seven elements: two references, two Integers, Boolean, Long, reference.
     */
    public static Object[] pack(Object thiz, Object arg0, int arg1, int arg2, boolean arg3, long arg4, Object arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    /**
     * Seven elements: Integer, Character, four references, Character.
     */
    public static Object[] pack(int arg0, char arg1, Object thiz, Object arg2, Object arg3, Object arg4, char arg5) {
        return new Object[]{arg0, arg1, thiz, arg2, arg3, arg4, arg5};
    }

    /**
     * {thiz, Integer, Long}. pack(x, 1, 2) picks pack(Object, int, int) instead and stores two
     * Integers.
     */
    public static Object[] pack(Object thiz, int arg0, long arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    /**
     * Four references, Integer, Boolean, reference.
     */
    public static Object[] pack(Object thiz, Object arg0, Object arg1, Object arg2, int arg3, boolean arg4, Object arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    /**
     * A Long then five references.
     */
    public static Object[] pack(long arg0, Object thiz, Object arg1, Object arg2, Object arg3, Object arg4) {
        return new Object[]{arg0, thiz, arg1, arg2, arg3, arg4};
    }

    /**
     * Reference, Long, Character; pack(x, 1, 'c') widens 1 to Long.
     */
    public static Object[] pack(Object thiz, long arg0, char arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    /**
     * Reference, Integer, reference, Character, reference, Character, reference.
     */
    public static Object[] pack(Object thiz, int arg0, Object arg1, char arg2, Object arg3, char arg4, Object arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    /**
     * Reference, Integer, Character, two Integers, Character.
     */
    public static Object[] pack(Object thiz, int arg0, char arg1, int arg2, int arg3, char arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Boolean, reference, Long.
     */
    public static Object[] pack(boolean arg0, Object thiz, long arg1) {
        return new Object[]{arg0, thiz, arg1};
    }

    /**
     * Reference, Integer, Long, Integer.
     */
    public static Object[] pack(Object thiz, int arg0, long arg1, int arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    /**
     * {Character, Long}. Only a char first argument lands here; an int goes to pack(int, long) and
     * is stored as Integer.
     */
    public static Object[] pack(char arg0, long arg1) {
        return new Object[]{arg0, arg1};
    }

    /**
     * Two references, four Integers.
     */
    public static Object[] pack(Object thiz, Object arg0, int arg1, int arg2, int arg3, int arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Reference, Integer, reference, two Integers.
     */
    public static Object[] pack(Object thiz, int arg0, Object arg1, int arg2, int arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    /**
     * Long, reference, Integer.
     */
    public static Object[] pack(long arg0, Object thiz, int arg1) {
        return new Object[]{arg0, thiz, arg1};
    }

    /**
     * {thiz, Byte}. Only a byte-typed argument reaches this; a literal such as 1 is an int and
     * selects pack(Object, int).
     */
    public static Object[] pack(Object thiz, byte arg0) {
        return new Object[]{thiz, arg0};
    }

    /**
     * Reference, two Integers, Byte; the last argument must already be typed byte.
     */
    public static Object[] pack(Object thiz, int arg0, int arg1, byte arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    /**
     * Reference, two Integers, Long.
     */
    public static Object[] pack(Object thiz, int arg0, int arg1, long arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    /**
     * Reference, Integer, Boolean, two Characters.
     */
    public static Object[] pack(Object thiz, int arg0, boolean arg1, char arg2, char arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    /**
     * Integer, reference, Character, two Integers, Character.
     */
    public static Object[] pack(int arg0, Object thiz, char arg1, int arg2, int arg3, char arg4) {
        return new Object[]{arg0, thiz, arg1, arg2, arg3, arg4};
    }

    /**
     * Two Integers, two Characters, a reference.
     */
    public static Object[] pack(int arg0, int arg1, char arg2, char arg3, Object thiz) {
        return new Object[]{arg0, arg1, arg2, arg3, thiz};
    }

    /**
     * Long, Integer, reference. pack(1, 2, x) is ambiguous between this and pack(int, long,
     * Object), so one argument must be typed long.
     */
    public static Object[] pack(long arg0, int arg1, Object thiz) {
        return new Object[]{arg0, arg1, thiz};
    }

    /**
     * Integer, Long, reference: the mirror of pack(long, int, Object), told apart only by which
     * argument is typed long.
     */
    public static Object[] pack(int arg0, long arg1, Object thiz) {
        return new Object[]{arg0, arg1, thiz};
    }

    /**
     * Integer, Character, Integer, reference, Character.
     */
    public static Object[] pack(int arg0, char arg1, int arg2, Object thiz, char arg3) {
        return new Object[]{arg0, arg1, arg2, thiz, arg3};
    }

    /**
     * Reference, Integer, two references, two Characters.
     */
    public static Object[] pack(Object thiz, int arg0, Object arg1, Object arg2, char arg3, char arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * {Long, Integer}; it needs a long-typed first argument, since two ints go to pack(int, int).
     */
    public static Object[] pack(long arg0, int arg1) {
        return new Object[]{arg0, arg1};
    }

    /**
     * Integer and two references.
     */
    public static Object[] pack(int arg0, Object thiz, Object arg1) {
        return new Object[]{arg0, thiz, arg1};
    }

    /**
     * Reference, two Integers, two Characters.
     */
    public static Object[] pack(Object thiz, int arg0, int arg1, char arg2, char arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    /**
     * Reference, Integer, two Characters, two Integers.
     */
    public static Object[] pack(Object thiz, int arg0, char arg1, char arg2, int arg3, int arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Long, Integer, two references.
     */
    public static Object[] pack(long arg0, int arg1, Object thiz, Object arg2) {
        return new Object[]{arg0, arg1, thiz, arg2};
    }

    /**
     * Long, three Integers, a reference.
     */
    public static Object[] pack(long arg0, int arg1, int arg2, int arg3, Object thiz) {
        return new Object[]{arg0, arg1, arg2, arg3, thiz};
    }

    /**
     * Integer, reference, Long, two references, Integer, reference.
     */
    public static Object[] pack(int arg0, Object thiz, long arg1, Object arg2, Object arg3, int arg4, Object arg5) {
        return new Object[]{arg0, thiz, arg1, arg2, arg3, arg4, arg5};
    }

    /**
     * Long, Integer, three references.
     */
    public static Object[] pack(long arg0, int arg1, Object thiz, Object arg2, Object arg3) {
        return new Object[]{arg0, arg1, thiz, arg2, arg3};
    }

    /**
     * Two Integers, reference, Long.
     */
    public static Object[] pack(int arg0, int arg1, Object thiz, long arg2) {
        return new Object[]{arg0, arg1, thiz, arg2};
    }

    /**
     * Two Integers, Long, two references.
     */
    public static Object[] pack(int arg0, int arg1, long arg2, Object thiz, Object arg3) {
        return new Object[]{arg0, arg1, arg2, thiz, arg3};
    }

    /**
     * Integer, Long, two references.
     */
    public static Object[] pack(int arg0, long arg1, Object thiz, Object arg2) {
        return new Object[]{arg0, arg1, thiz, arg2};
    }

    /**
     * Integer, reference, Long, Integer.
     */
    public static Object[] pack(int arg0, Object thiz, long arg1, int arg2) {
        return new Object[]{arg0, thiz, arg1, arg2};
    }

    /**
     * Integer, reference, Long. pack(1, x, 2) reaches pack(int, Object, int) instead, so only a
     * long-typed last argument lands here.
     */
    public static Object[] pack(int arg0, Object thiz, long arg1) {
        return new Object[]{arg0, thiz, arg1};
    }

    /**
     * Integer, reference, Integer, Long.
     */
    public static Object[] pack(int arg0, Object thiz, int arg1, long arg2) {
        return new Object[]{arg0, thiz, arg1, arg2};
    }

    /**
     * Three Integers, reference, Long.
     */
    public static Object[] pack(int arg0, int arg1, int arg2, Object thiz, long arg3) {
        return new Object[]{arg0, arg1, arg2, thiz, arg3};
    }

    /**
     * Integer, two references, Long.
     */
    public static Object[] pack(int arg0, Object thiz, Object arg1, long arg2) {
        return new Object[]{arg0, thiz, arg1, arg2};
    }

    /**
     * Integer, Integer, Long, Integer.
     */
    public static Object[] pack(int arg0, int arg1, long arg2, int arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    /**
     * Three Integers and a reference.
     */
    public static Object[] pack(int arg0, int arg1, int arg2, Object thiz) {
        return new Object[]{arg0, arg1, arg2, thiz};
    }

    /**
     * {Long, Character}; a char second argument keeps its Character type here.
     */
    public static Object[] pack(long arg0, char arg1) {
        return new Object[]{arg0, arg1};
    }

    /**
     * Boolean, Long, Integer.
     */
    public static Object[] pack(boolean arg0, long arg1, int arg2) {
        return new Object[]{arg0, arg1, arg2};
    }

    /**
     * Integer, Boolean, Integer, reference, two Characters.
     */
    public static Object[] pack(int arg0, boolean arg1, int arg2, Object thiz, char arg3, char arg4) {
        return new Object[]{arg0, arg1, arg2, thiz, arg3, arg4};
    }

    /**
     * Reference, Long, two Integers.
     */
    public static Object[] pack(Object thiz, long arg0, int arg1, int arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    /**
     * Integer, two Characters, two Integers.
     */
    public static Object[] pack(int arg0, char arg1, char arg2, int arg3, int arg4) {
        return new Object[]{arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Integer, reference, Integer; pack(1, x, 2) lands here and stores both numbers as Integer.
     */
    public static Object[] pack(int arg0, Object thiz, int arg1) {
        return new Object[]{arg0, thiz, arg1};
    }

    /**
     * Integer, Character, reference, Integer, Character.
     */
    public static Object[] pack(int arg0, char arg1, Object thiz, int arg2, char arg3) {
        return new Object[]{arg0, arg1, thiz, arg2, arg3};
    }

    /**
     * Integer, two Characters, Integer; pack(int, char, int, char) holds the same four types in
     * another order.
     */
    public static Object[] pack(int arg0, char arg1, char arg2, int arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    /**
     * Reference, Long, reference, Integer.
     */
    public static Object[] pack(Object thiz, long arg0, Object arg1, int arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    /**
     * Integer, Character, Integer, Character.
     */
    public static Object[] pack(int arg0, char arg1, int arg2, char arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    /**
     * Two references, Long, Integer.
     */
    public static Object[] pack(Object thiz, Object arg0, long arg1, int arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    /**
     * Reference, Long, Byte; the last argument must already have type byte.
     */
    public static Object[] pack(Object thiz, long arg0, byte arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    /**
     * Long, reference, two Integers.
     */
    public static Object[] pack(long arg0, Object thiz, int arg1, int arg2) {
        return new Object[]{arg0, thiz, arg1, arg2};
    }

    /**
     * Nine elements: Integer, Character, Boolean, Integer, reference, two Integers, Character,
     * Byte.
     */
    public static Object[] pack(int arg0, char arg1, boolean arg2, int arg3, Object thiz, int arg4, int arg5, char arg6, byte arg7) {
        return new Object[]{arg0, arg1, arg2, arg3, thiz, arg4, arg5, arg6, arg7};
    }

  /**
   * Boolean, Integer, Long.
   */
  public static Object[] pack(boolean first, int second, long third) {
    return new Object[]{first, second, third};
  }

  /**
   * {Byte, Long}. The first argument must be byte-typed, since an int literal would pick pack(int,
   * long).
   */
  public static Object[] pack(byte first, long second) {
    return new Object[]{first, second};
  }

  /**
   * Three Integers. It is chosen over pack(long, long, long) for int arguments because int widens
   * to long but not the reverse.
   */
  public static Object[] pack(int first, int second, int third) {
    return new Object[]{first, second, third};
  }

  /**
   * Reference, Integer, reference, Long.
   */
  public static Object[] pack(Object first, int second, Object third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  /**
   * Long, reference, Long, Integer.
   */
  public static Object[] pack(long first, Object second, long third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  /**
   * Integer, Character, reference, two Integers, Character.
   */
  public static Object[] pack(int first, char second, Object third, int fourth, int fifth, char sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  /**
   * Long, reference, two Integers, reference.
   */
  public static Object[] pack(long first, Object second, int third, int fourth, Object fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  /**
   * Eight elements: Integer, reference, two Integers, reference, Integer, two Characters.
   */
  public static Object[] pack(int first, Object second, int third, int fourth, Object fifth, int sixth, char seventh, char eighth) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh, eighth};
  }

  /**
   * Integer, reference, three Characters.
   */
  public static Object[] pack(int first, Object second, char third, char fourth, char fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  /**
   * An Integer and three references; a char first argument widens and is stored as Integer too.
   */
  public static Object[] pack(int first, Object second, Object third, Object fourth) {
    return new Object[]{first, second, third, fourth};
  }

  // Decodes the string in the slot chosen by key and caches it; the two bytes of seed,
  // shifted by a value looked up from the first character, start the XOR keys for
  // even and odd positions.
  private static String decodeString(int key, int seed) {
    // The key is XORed with 3954 and cut to 16 bits. For the loaders' keys this yields the target
    // slot (3938 gives 16); a negative key such as -1 gives 61581, past the end of the table.
    int index = (key ^ 3954) & '\uffff';
    // Only the first call per slot decodes. Later calls get the cached text whatever seed they
    // pass, so a slot keeps the result of its first seed.
    if (decodedStrings[index] == null) {
      // toCharArray returns a copy, so decoding never alters encodedStrings itself.
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      // The selector is the low eight bits of the first character, so a first character of 0x141
      // gives 0x41 = 65, whose case yields 80. The first character is decoded later at position 0,
      // so the offset comes from its encoded form.
      switch ((byte) chars[0] & 255) {
        case 0:
          shift = 159;
          break;
        case 1:
          shift = 107;
          break;
        case 2:
          shift = 252;
          break;
        case 3:
          shift = 17;
          break;
        case 4:
          shift = 65;
          break;
        case 5:
          shift = 182;
          break;
        case 6:
          shift = 122;
          break;
        case 7:
          shift = 106;
          break;
        case 8:
          shift = 66;
          break;
        case 9:
          shift = 54;
          break;
        case 10:
          shift = 132;
          break;
        case 11:
          shift = 153;
          break;
        case 12:
          shift = 45;
          break;
        case 13:
          shift = 144;
          break;
        case 14:
          shift = 18;
          break;
        case 15:
          shift = 38;
          break;
        case 16:
          shift = 143;
          break;
        case 17:
          shift = 243;
          break;
        case 18:
          shift = 154;
          break;
        case 19:
          shift = 28;
          break;
        case 20:
          shift = 251;
          break;
        case 21:
          shift = 44;
          break;
        case 22:
          shift = 104;
          break;
        case 23:
          shift = 247;
          break;
        case 24:
          shift = 129;
          break;
        case 25:
          shift = 79;
          break;
        case 26:
          shift = 220;
          break;
        case 27:
          shift = 232;
          break;
        case 28:
          shift = 200;
          break;
        case 29:
          shift = 189;
          break;
        case 30:
          shift = 150;
          break;
        case 31:
          shift = 218;
          break;
        case 32:
          shift = 9;
          break;
        case 33:
          shift = 0;
          break;
        case 34:
          shift = 167;
          break;
        case 35:
          shift = 211;
          break;
        case 36:
          shift = 187;
          break;
        case 37:
          shift = 209;
          break;
        case 38:
          shift = 221;
          break;
        case 39:
          shift = 24;
          break;
        case 40:
          shift = 210;
          break;
        case 41:
          shift = 186;
          break;
        case 42:
          shift = 203;
          break;
        case 43:
          shift = 1;
          break;
        case 44:
          shift = 12;
          break;
        case 45:
          shift = 86;
          break;
        case 46:
          shift = 101;
          break;
        case 47:
          shift = 235;
          break;
        case 48:
          shift = 37;
          break;
        case 49:
          shift = 136;
          break;
        case 50:
          shift = 110;
          break;
        case 51:
          shift = 31;
          break;
        case 52:
          shift = 116;
          break;
        case 53:
          shift = 120;
          break;
        case 54:
          shift = 72;
          break;
        case 55:
          shift = 255;
          break;
        case 56:
          shift = 234;
          break;
        case 57:
          shift = 204;
          break;
        case 58:
          shift = 25;
          break;
        case 59:
          shift = 205;
          break;
        case 60:
          shift = 151;
          break;
        case 61:
          shift = 141;
          break;
        case 62:
          shift = 115;
          break;
        case 63:
          shift = 60;
          break;
        case 64:
          shift = 191;
          break;
        case 65:
          shift = 80;
          break;
        case 66:
          shift = 114;
          break;
        case 67:
          shift = 248;
          break;
        case 68:
          shift = 149;
          break;
        case 69:
          shift = 14;
          break;
        case 70:
          shift = 23;
          break;
        case 71:
          shift = 57;
          break;
        case 72:
          shift = 253;
          break;
        case 73:
          shift = 93;
          break;
        case 74:
          shift = 156;
          break;
        case 75:
          shift = 5;
          break;
        case 76:
          shift = 36;
          break;
        case 77:
          shift = 178;
          break;
        case 78:
          shift = 152;
          break;
        case 79:
          shift = 134;
          break;
        case 80:
          shift = 34;
          break;
        case 81:
          shift = 130;
          break;
        case 82:
          shift = 21;
          break;
        case 83:
          shift = 3;
          break;
        case 84:
          shift = 119;
          break;
        case 85:
          shift = 71;
          break;
        case 86:
          shift = 214;
          break;
        case 87:
          shift = 68;
          break;
        case 88:
          shift = 123;
          break;
        case 89:
          shift = 162;
          break;
        case 90:
          shift = 250;
          break;
        case 91:
          shift = 240;
          break;
        case 92:
          shift = 228;
          break;
        case 93:
          shift = 56;
          break;
        case 94:
          shift = 158;
          break;
        case 95:
          shift = 100;
          break;
        case 96:
          shift = 155;
          break;
        case 97:
          shift = 181;
          break;
        case 98:
          shift = 33;
          break;
        case 99:
          shift = 16;
          break;
        case 100:
          shift = 55;
          break;
        case 101:
          shift = 227;
          break;
        case 102:
          shift = 26;
          break;
        case 103:
          shift = 53;
          break;
        case 104:
          shift = 133;
          break;
        case 105:
          shift = 98;
          break;
        case 106:
          shift = 91;
          break;
        case 107:
          shift = 27;
          break;
        case 108:
          shift = 254;
          break;
        case 109:
          shift = 69;
          break;
        case 110:
          shift = 173;
          break;
        case 111:
          shift = 102;
          break;
        case 112:
          shift = 163;
          break;
        case 113:
          shift = 43;
          break;
        case 114:
          shift = 208;
          break;
        case 115:
          shift = 20;
          break;
        case 116:
          shift = 137;
          break;
        case 117:
          shift = 183;
          break;
        case 118:
          shift = 201;
          break;
        case 119:
          shift = 15;
          break;
        case 120:
          shift = 170;
          break;
        case 121:
          shift = 85;
          break;
        case 122:
          shift = 192;
          break;
        case 123:
          shift = 49;
          break;
        case 124:
          shift = 10;
          break;
        case 125:
          shift = 39;
          break;
        case 126:
          shift = 8;
          break;
        case 127:
          shift = 84;
          break;
        case 128:
          shift = 223;
          break;
        case 129:
          shift = 42;
          break;
        case 130:
          shift = 160;
          break;
        case 131:
          shift = 172;
          break;
        case 132:
          shift = 245;
          break;
        case 133:
          shift = 199;
          break;
        case 134:
          shift = 224;
          break;
        case 135:
          shift = 111;
          break;
        case 136:
          shift = 105;
          break;
        case 137:
          shift = 171;
          break;
        case 138:
          shift = 19;
          break;
        case 139:
          shift = 4;
          break;
        case 140:
          shift = 103;
          break;
        case 141:
          shift = 64;
          break;
        case 142:
          shift = 131;
          break;
        case 143:
          shift = 89;
          break;
        case 144:
          shift = 197;
          break;
        case 145:
          shift = 81;
          break;
        case 146:
          shift = 188;
          break;
        case 147:
          shift = 166;
          break;
        case 148:
          shift = 165;
          break;
        case 149:
          shift = 128;
          break;
        case 150:
          shift = 75;
          break;
        case 151:
          shift = 48;
          break;
        case 152:
          shift = 30;
          break;
        case 153:
          shift = 62;
          break;
        case 154:
          shift = 190;
          break;
        case 155:
          shift = 202;
          break;
        case 156:
          shift = 177;
          break;
        case 157:
          shift = 174;
          break;
        case 158:
          shift = 236;
          break;
        case 159:
          shift = 148;
          break;
        case 160:
          shift = 206;
          break;
        case 161:
          shift = 212;
          break;
        case 162:
          shift = 179;
          break;
        case 163:
          shift = 108;
          break;
        case 164:
          shift = 121;
          break;
        case 165:
          shift = 94;
          break;
        case 166:
          shift = 51;
          break;
        case 167:
          shift = 168;
          break;
        case 168:
          shift = 125;
          break;
        case 169:
          shift = 164;
          break;
        case 170:
          shift = 109;
          break;
        case 171:
          shift = 238;
          break;
        case 172:
          shift = 96;
          break;
        case 173:
          shift = 139;
          break;
        case 174:
          shift = 73;
          break;
        case 175:
          shift = 22;
          break;
        case 176:
          shift = 157;
          break;
        case 177:
          shift = 112;
          break;
        case 178:
          shift = 225;
          break;
        case 179:
          shift = 99;
          break;
        case 180:
          shift = 67;
          break;
        case 181:
          shift = 74;
          break;
        case 182:
          shift = 246;
          break;
        case 183:
          shift = 50;
          break;
        case 184:
          shift = 146;
          break;
        case 185:
          shift = 198;
          break;
        case 186:
          shift = 11;
          break;
        case 187:
          shift = 78;
          break;
        case 188:
          shift = 47;
          break;
        case 189:
          shift = 83;
          break;
        case 190:
          shift = 95;
          break;
        case 191:
          shift = 40;
          break;
        case 192:
          shift = 70;
          break;
        case 193:
          shift = 230;
          break;
        case 194:
          shift = 142;
          break;
        case 195:
          shift = 175;
          break;
        case 196:
          shift = 59;
          break;
        case 197:
          shift = 92;
          break;
        case 198:
          shift = 46;
          break;
        case 199:
          shift = 90;
          break;
        case 200:
          shift = 193;
          break;
        case 201:
          shift = 213;
          break;
        case 202:
          shift = 127;
          break;
        case 203:
          shift = 76;
          break;
        case 204:
          shift = 207;
          break;
        case 205:
          shift = 135;
          break;
        case 206:
          shift = 6;
          break;
        case 207:
          shift = 184;
          break;
        case 208:
          shift = 58;
          break;
        case 209:
          shift = 231;
          break;
        case 210:
          shift = 32;
          break;
        case 211:
          shift = 145;
          break;
        case 212:
          shift = 176;
          break;
        case 213:
          shift = 226;
          break;
        case 214:
          shift = 195;
          break;
        case 215:
          shift = 161;
          break;
        case 216:
          shift = 239;
          break;
        case 217:
          shift = 242;
          break;
        case 218:
          shift = 233;
          break;
        case 219:
          shift = 249;
          break;
        case 220:
          shift = 237;
          break;
        case 221:
          shift = 126;
          break;
        case 222:
          shift = 216;
          break;
        case 223:
          shift = 113;
          break;
        case 224:
          shift = 88;
          break;
        case 225:
          shift = 13;
          break;
        case 226:
          shift = 169;
          break;
        case 227:
          shift = 118;
          break;
        case 228:
          shift = 185;
          break;
        case 229:
          shift = 194;
          break;
        case 230:
          shift = 219;
          break;
        case 231:
          shift = 82;
          break;
        case 232:
          shift = 77;
          break;
        case 233:
          shift = 138;
          break;
        case 234:
          shift = 229;
          break;
        case 235:
          shift = 140;
          break;
        case 236:
          shift = 2;
          break;
        case 237:
          shift = 196;
          break;
        case 238:
          shift = 35;
          break;
        case 239:
          shift = 61;
          break;
        case 240:
          shift = 7;
          break;
        case 241:
          shift = 215;
          break;
        case 242:
          shift = 87;
          break;
        case 243:
          shift = 124;
          break;
        case 244:
          shift = 147;
          break;
        case 245:
          shift = 241;
          break;
        case 246:
          shift = 52;
          break;
        case 247:
          shift = 97;
          break;
        case 248:
          shift = 63;
          break;
        case 249:
          shift = 217;
          break;
        case 250:
          shift = 244;
          break;
        case 251:
          shift = 117;
          break;
        case 252:
          shift = 180;
          break;
        case 253:
          shift = 222;
          break;
        case 254:
          shift = 29;
          break;
        default:
          // Only a low byte of 255 reaches the default, since every other value from 0 to 254 has
          // its own case.
          shift = 41;
      }

      // The table result is subtracted from both halves of the seed below.
      int offset = shift;
      // The even chain starts from the seed's low byte minus the offset. Seed -1629 has low 16
      // bits 0xF9A3, so with offset 80 this gives 163 - 80 = 83.
      int evenKey = (seed & 255) - offset;
      if (evenKey < 0) {
        // Adding 256 wraps a negative difference into 0..255; low byte 10 with offset 80 gives
        // -70, then 186.
        evenKey += 256;
      }

      // The odd chain uses bits 8..15 of the seed, here 249 - 80 = 169. Bits above 15 are masked
      // off, so seeds that differ only there decode alike.
      int oddKey = ((seed & '\uffff') >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int i = 0; i < chars.length; ++i) {
        // Even and odd positions run two independent key chains, so position 0 uses evenKey,
        // position 1 oddKey, and so on alternately.
        if (i % 2 == 0) {
          // Keys never exceed 255, so only the low byte of each character flips and its high byte
          // passes through unchanged.
          chars[i] = (char) (chars[i] ^ evenKey);
          // The next key is the old one rotated right by 3 within a byte, mixed with the character
          // just decoded: 83 rotates to 106, which is then XORed with that character and kept to 8
          // bits. Decoding must therefore run left to right, and a changed character alters every
          // later one of the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          // Same step for the odd chain, which never reads even positions.
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
        }
      }

      // Interning makes equal decoded texts one instance, so names built from them can be compared
      // with == as well as equals.
      decodedStrings[index] = (new String(chars)).intern();
    }

    // On a cache hit this is the only line that runs for the call.
    return decodedStrings[index];
  }

}
