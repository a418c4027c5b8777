/*
 * Pairs attribute arrays with index constants. Each int[] lists the attribute ids for one group,
 * and each Group_attr int gives that attribute's position within the array named by its prefix.
 * Index order follows alphabetical attribute name order, and every index is below its array's
 * length.
 */
package com.solbeno.app.novel;

public final class R$styleable {
  public static int EmptyView_empty_icon = 0;
  
  public static int EmptyView_empty_text = 1;
  
  public static int FastScroller_bubbleColor = 0;
  
  public static int FastScroller_bubbleTextColor = 1;
  
  public static int FastScroller_fadeScrollbar = 2;
  
  public static int FastScroller_handleColor = 3;
  
  public static int FastScroller_showBubble = 4;
  
  public static int FastScroller_showTrack = 5;
  
  public static int FastScroller_trackColor = 6;
  
  public static int NestedScrollableHost_sameDirectionWithParent = 0;
  
  public static int RefreshComponent_dot_size = 0;
  
  public static int TextBannerViewStyle_setAnimDuration = 0;
  
  public static int TextBannerViewStyle_setDirection = 1;
  
  public static int TextBannerViewStyle_setFlags = 2;
  
  public static int TextBannerViewStyle_setGravity = 3;
  
  public static int TextBannerViewStyle_setInterval = 4;
  
  public static int TextBannerViewStyle_setSingleLine = 5;
  
  public static int TextBannerViewStyle_setTextColor = 6;
  
  public static int TextBannerViewStyle_setTextSize = 7;
  
  public static int TextBannerViewStyle_setTypeface = 8;
  
  public static int TitleBar_bg_color = 0;
  
  public static int TitleBar_left_icon = 1;
  
  public static int TitleBar_right_text = 2;
  
  public static int TitleBar_right_text_color = 3;
  
  public static int TitleBar_title = 4;
  
  public static int TitleBar_title_text_color = 5;
  
  /**
   * The arrays are public, static and not final, and their elements can be written, so a change to
   * one entry alters it for every reader.
   */
  public static int[] EmptyView = new int[] { 2130969009, 2130969010 };
  
  public static int[] FastScroller = new int[] { 2130968721, 2130968722, 2130969063, 2130969129, 2130969687, 2130969695, 2130969989 };
  
  public static int[] NestedScrollableHost = new int[] { 2130969645 };
  
  public static int[] RefreshComponent = new int[] { 2130968979 };
  
  public static int[] TextBannerViewStyle = new int[] { 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670 };
  
  /**
   * An index is only meaningful with its own array: TitleBar_title = 4 selects the fifth entry
   * here, 2130969959, but applied to EmptyView, which has two entries, it would fall out of range.
   */
  public static int[] TitleBar = new int[] { 2130968697, 2130969299, 2130969638, 2130969639, 2130969959, 2130969974 };
  
  private R$styleable() {}
}
