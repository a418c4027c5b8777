/*
 * Defines integer ids that layouts attach to views and other elements and that code uses to look
 * those elements up again, for example with findViewById. A name gets one id that serves every
 * layout using it. A lookup only searches the hierarchy it is called on, so reusing a name in two
 * layouts does not make them conflict. Fields are non-final statics read at run time, so they
 * cannot be switch case labels.
 */
package com.callaren.phonelogin;

public final class R$id {
  /**
   * Capitalised names such as LlHwLogin and PnVerifyInputFrag sort before every lowercase name, so
   * they take the lowest ids in the class.
   */
  public static int LlHwLogin = 0x7f090007;

  public static int PnPhoneInputFrag = 0x7f09000b;

  public static int PnVerifyInputFrag = 0x7f09000c;

  public static int agree = 0x7f090055;

  public static int agreeInfo = 0x7f090056;

  public static int back = 0x7f090094;

  public static int btnGetPhone = 0x7f0900bc;

  public static int btnGetSubmit = 0x7f0900bd;

  public static int cancel = 0x7f0900c3;

  public static int clTopTitle = 0x7f0900e4;

  public static int close = 0x7f0900ea;

  public static int etInputPhone = 0x7f09015e;

  public static int etInputVerify = 0x7f09015f;

  public static int flAli = 0x7f09017c;

  public static int ivAppLaunch = 0x7f0901c3;

  public static int ivClearInput = 0x7f0901c4;

  public static int ivClose = 0x7f0901c5;

  public static int ivGoAliLogin = 0x7f0901c6;

  public static int ivGoHonorLogin = 0x7f0901c7;

  public static int ivGoHwLogin = 0x7f0901c8;

  public static int ivGoWxLogin = 0x7f0901c9;

  public static int ivLoginIcon = 0x7f0901ca;

  public static int ivPlClose = 0x7f0901cb;

  public static int llGoAliLogin = 0x7f0901e6;

  public static int llGoHonorLogin = 0x7f0901e7;

  public static int llGoHwLogin = 0x7f0901e8;

  public static int llGoWxLogin = 0x7f0901e9;

  public static int llInputArea = 0x7f0901ea;

  public static int llPLAliPayLogin = 0x7f0901eb;

  public static int llPhoneParent = 0x7f0901ec;

  public static int llPlHonorLogin = 0x7f0901ed;

  public static int llPlHuaWeiLogin = 0x7f0901ee;

  public static int llPlSmsLogin = 0x7f0901ef;

  public static int llPlWX = 0x7f0901f0;

  public static int llVerifyParent = 0x7f0901f1;

  public static int multipleIvAgree = 0x7f09023f;

  public static int nav_survey_graph = 0x7f090247;

  /**
   * Ids rise through 0x7f090247 and then jump to 0x7f09029b, so compare ids only for equality,
   * never by order or distance.
   */
  public static int pl_nav_host_fragment = 0x7f09029b;

  public static int place_holder = 0x7f09029c;

  public static int pn_power_to_target_survey = 0x7f09029d;

  public static int progress = 0x7f0902aa;

  public static int rootView = 0x7f0902df;

  public static int toolbar = 0x7f090382;

  public static int tvBtnName = 0x7f090396;

  public static int tvGoAliLogin = 0x7f090397;

  public static int tvGoHonorLogin = 0x7f090398;

  public static int tvGoHwLogin = 0x7f090399;

  public static int tvGoWxLogin = 0x7f09039a;

  public static int tvInfo = 0x7f09039b;

  public static int tvLoginBottomInfo = 0x7f09039c;

  public static int tvLoginDialogInfo = 0x7f09039d;

  public static int tvPageName = 0x7f09039e;

  public static int tvPhoneInfo = 0x7f09039f;

  public static int tvPlTitle = 0x7f0903a0;

  public static int tvPrefix = 0x7f0903a1;

  public static int tvResetGetVerify = 0x7f0903a2;

  public static int tvTitle = 0x7f0903a3;

  public static int tv_web_title = 0x7f0903aa;

  public static int upload_loading_root = 0x7f0903b4;

  public static int upload_lottie_animate = 0x7f0903b5;

  public static int viewHolder = 0x7f0903bd;

  /**
   * findViewById returns null when no view in the searched hierarchy carries the id, so callers
   * must handle that case for every id here.
   */
  public static int web_content = 0x7f0903dc;

  /**
   * The private constructor keeps this holder from being instantiated.
   */
  private R$id() {}
}
