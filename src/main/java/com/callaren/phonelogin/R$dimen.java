/*
 * Lists the integer ids of this package's dimension resources; code hands an id to the resource
 * system, which returns the stored size converted for the current screen density. The number in
 * each name is just text, and nothing here links pl_dp_10 to any particular size, so read the
 * resource value rather than trusting the name when changing layouts. Fields are public static
 * non-final ints, so they are read at run time and cannot be switch case labels.
 */
package com.callaren.phonelogin;

public final class R$dimen {
  /**
   * Ordering follows the ASCII order of the full names, not numeric order, and the ids rise by one
   * down the list starting at 0x7f07034a.
   */
  public static int pl_dp_0_5 = 0x7f07034a;

  public static int pl_dp_1 = 0x7f07034b;

  public static int pl_dp_10 = 0x7f07034c;

  /**
   * As an example of that ordering, pl_dp_10 is 0x7f07034c and pl_dp_100 is 0x7f07034d, while
   * pl_dp_11 only comes at 0x7f070351. Names are compared character by character and a shorter
   * prefix sorts first.
   */
  public static int pl_dp_100 = 0x7f07034d;

  public static int pl_dp_104 = 0x7f07034e;

  public static int pl_dp_106 = 0x7f07034f;

  public static int pl_dp_107 = 0x7f070350;

  public static int pl_dp_11 = 0x7f070351;

  public static int pl_dp_110 = 0x7f070352;

  public static int pl_dp_112 = 0x7f070353;

  public static int pl_dp_114 = 0x7f070354;

  public static int pl_dp_118 = 0x7f070355;

  public static int pl_dp_12 = 0x7f070356;

  public static int pl_dp_120 = 0x7f070357;

  public static int pl_dp_122 = 0x7f070358;

  public static int pl_dp_124 = 0x7f070359;

  public static int pl_dp_13 = 0x7f07035a;

  public static int pl_dp_130 = 0x7f07035b;

  public static int pl_dp_133 = 0x7f07035c;

  public static int pl_dp_136 = 0x7f07035d;

  public static int pl_dp_14 = 0x7f07035e;

  public static int pl_dp_140 = 0x7f07035f;

  public static int pl_dp_146 = 0x7f070360;

  public static int pl_dp_15 = 0x7f070361;

  public static int pl_dp_152 = 0x7f070362;

  public static int pl_dp_16 = 0x7f070363;

  public static int pl_dp_160 = 0x7f070364;

  public static int pl_dp_168 = 0x7f070365;

  public static int pl_dp_17 = 0x7f070366;

  public static int pl_dp_18 = 0x7f070367;

  public static int pl_dp_180 = 0x7f070368;

  public static int pl_dp_182 = 0x7f070369;

  public static int pl_dp_188 = 0x7f07036a;

  public static int pl_dp_194 = 0x7f07036b;

  /**
   * pl_dp_1_5 follows pl_dp_194 (0x7f07036b) rather than pl_dp_1 (0x7f07034b). The underscore,
   * 0x5F in ASCII, sorts after every digit, so all pl_dp_1 names with digits after the 1 come
   * first.
   */
  public static int pl_dp_1_5 = 0x7f07036c;

  public static int pl_dp_2 = 0x7f07036d;

  public static int pl_dp_20 = 0x7f07036e;

  public static int pl_dp_200 = 0x7f07036f;

  public static int pl_dp_21 = 0x7f070370;

  public static int pl_dp_211 = 0x7f070371;

  public static int pl_dp_213 = 0x7f070372;

  public static int pl_dp_22 = 0x7f070373;

  public static int pl_dp_23 = 0x7f070374;

  public static int pl_dp_235 = 0x7f070375;

  public static int pl_dp_24 = 0x7f070376;

  public static int pl_dp_25 = 0x7f070377;

  public static int pl_dp_250 = 0x7f070378;

  /**
   * The same rule puts pl_dp_25_5 directly after pl_dp_250, and pl_dp_2_5 directly after
   * pl_dp_295.
   */
  public static int pl_dp_25_5 = 0x7f070379;

  public static int pl_dp_26 = 0x7f07037a;

  public static int pl_dp_260 = 0x7f07037b;

  public static int pl_dp_27 = 0x7f07037c;

  public static int pl_dp_28 = 0x7f07037d;

  public static int pl_dp_280 = 0x7f07037e;

  public static int pl_dp_282 = 0x7f07037f;

  public static int pl_dp_29 = 0x7f070380;

  public static int pl_dp_290 = 0x7f070381;

  public static int pl_dp_295 = 0x7f070382;

  public static int pl_dp_2_5 = 0x7f070383;

  public static int pl_dp_3 = 0x7f070384;

  public static int pl_dp_30 = 0x7f070385;

  public static int pl_dp_304 = 0x7f070386;

  public static int pl_dp_31 = 0x7f070387;

  public static int pl_dp_313 = 0x7f070388;

  public static int pl_dp_32 = 0x7f070389;

  public static int pl_dp_320 = 0x7f07038a;

  public static int pl_dp_33 = 0x7f07038b;

  public static int pl_dp_34 = 0x7f07038c;

  public static int pl_dp_36 = 0x7f07038d;

  public static int pl_dp_374 = 0x7f07038e;

  public static int pl_dp_38 = 0x7f07038f;

  public static int pl_dp_381 = 0x7f070390;

  public static int pl_dp_39 = 0x7f070391;

  public static int pl_dp_390 = 0x7f070392;

  public static int pl_dp_4 = 0x7f070393;

  public static int pl_dp_40 = 0x7f070394;

  public static int pl_dp_413 = 0x7f070395;

  public static int pl_dp_42 = 0x7f070396;

  public static int pl_dp_44 = 0x7f070397;

  public static int pl_dp_45 = 0x7f070398;

  public static int pl_dp_458 = 0x7f070399;

  public static int pl_dp_46 = 0x7f07039a;

  public static int pl_dp_460 = 0x7f07039b;

  public static int pl_dp_47 = 0x7f07039c;

  public static int pl_dp_48 = 0x7f07039d;

  public static int pl_dp_49 = 0x7f07039e;

  /**
   * Ids are given by the build, not chosen here, so code must reference the field and never store
   * or hard-code a raw value such as 0x7f07039f; a rebuild may assign different numbers.
   */
  public static int pl_dp_5 = 0x7f07039f;

  public static int pl_dp_50 = 0x7f0703a0;

  public static int pl_dp_51 = 0x7f0703a1;

  public static int pl_dp_52 = 0x7f0703a2;

  public static int pl_dp_53 = 0x7f0703a3;

  public static int pl_dp_54 = 0x7f0703a4;

  public static int pl_dp_56 = 0x7f0703a5;

  public static int pl_dp_57 = 0x7f0703a6;

  public static int pl_dp_58 = 0x7f0703a7;

  public static int pl_dp_6 = 0x7f0703a8;

  public static int pl_dp_60 = 0x7f0703a9;

  public static int pl_dp_61 = 0x7f0703aa;

  public static int pl_dp_64 = 0x7f0703ab;

  public static int pl_dp_65 = 0x7f0703ac;

  public static int pl_dp_66 = 0x7f0703ad;

  public static int pl_dp_67 = 0x7f0703ae;

  public static int pl_dp_7 = 0x7f0703af;

  public static int pl_dp_70 = 0x7f0703b0;

  public static int pl_dp_74 = 0x7f0703b1;

  public static int pl_dp_79 = 0x7f0703b2;

  public static int pl_dp_8 = 0x7f0703b3;

  public static int pl_dp_80 = 0x7f0703b4;

  public static int pl_dp_83 = 0x7f0703b5;

  public static int pl_dp_89 = 0x7f0703b6;

  public static int pl_dp_9 = 0x7f0703b7;

  public static int pl_dp_94 = 0x7f0703b8;

  /**
   * Names containing fu_ come after every purely numeric name because f sorts after the digits in
   * ASCII, which gives them the last two ids, 0x7f0703b9 and 0x7f0703ba.
   */
  public static int pl_dp_fu_2 = 0x7f0703b9;

  public static int pl_dp_fu_50 = 0x7f0703ba;

  /**
   * The constructor is private so no instance is ever made; the class exists only as a namespace
   * for the static ids.
   */
  private R$dimen() {}
}
