/*
 * Holds the reader's settings as one singleton object. Most fields are delegated preferences
 * (intPref, boolPref and similar), and getStore names the MMKV instance readConfig; a few fields
 * are plain in-memory values. The chosen theme is saved as an index into themes, and the theme
 * setter keeps that index and the last day theme index in step. Each color getter reads a hex
 * string from currentTheme and parses it through a shared cache, so a theme change shows on the
 * next read without parsing the same string twice. backgroundDrawable is built separately and
 * changes only when updateBackgroundDrawable is called.
 */
package com.solbeno.app.novel.read

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.solbeno.app.novel.common.KvStore
import com.solbeno.app.novel.common.boolPref
import com.solbeno.app.novel.common.floatPref
import com.solbeno.app.novel.common.intPref
import com.solbeno.app.novel.common.longPref
import com.solbeno.app.novel.common.stringPref
import com.tencent.mmkv.MMKV

/**
 * 阅读配置管理类
 */
object ReadConfig2 : KvStore {
    // 预定义阅读主题列表（包含日间/夜间主题）
    val themes = listOf(
        ReadTheme.WhiteTheme,   // 主题：白
        ReadTheme.YellowTheme,  // 主题：黄
        ReadTheme.GreenTheme,   // 主题：绿
        ReadTheme.PinkTheme,    // 主题：粉
        ReadTheme.BlueTheme,    // 主题：蓝
        ReadTheme.NightTheme    // 主题：黑（夜间）
    )

    /**
     * The value is a position in themes: 0 White, 1 Yellow, 2 Green, 3 Pink, 4 Blue, 5 Night. The
     * default of 1 therefore starts readers on YellowTheme, and reordering themes would change
     * what every stored index means.
     */
    var themeIndex by intPref(defaultValue = 1)                      // 当前主题索引（0~5）

    var recentlyDayThemeIndex by intPref(defaultValue = 1)           // 最近使用的白天主题索引

    /**
     * modeIndex, dayNightIndex and screenOrientation have no preference delegate, so they start at
     * 0 each time the process starts; isModeOne and isModeTwo are derived from modeIndex.
     */
    var modeIndex: Int = 0
    var dayNightIndex: Int = 0
    var screenOrientation: Int = 0

    var textFullJustify by boolPref(defaultValue = true)             // 是否正文两端对齐

    var textBottomJustify by boolPref(defaultValue = true)           // 是否底部对齐

    var autoReadSpeed by floatPref(defaultValue = 6F)                // 自动阅读速度

    var textFont: String? by stringPref(defaultValue = null)         // 字体

    var textFontIndex by intPref(defaultValue = 0)                   // 字体索引

    var textSize by intPref(defaultValue = 20)                       // 正文字体大小

    var letterSpacing by floatPref(defaultValue = 0.1F)              // 字间距

    var lineSpacingExtra by intPref(defaultValue = 150)              // 行间距

    var paragraphSpacing by intPref(defaultValue = 4)                // 段距

    var titleSize by intPref(defaultValue = 5)                       // 标题字号

    var paddingBottom by intPref(defaultValue = 10)                  // 页面 PaddingBottom

    var paddingLeft by intPref(defaultValue = 20)                    // 页面 PaddingLeft

    var paddingRight by intPref(defaultValue = 20)                   // 页面 PaddingRight

    var paddingTop by intPref(defaultValue = 10)                     // 页面 PaddingTop

    var pageAnim by intPref(defaultValue = 0)                        // 翻页动画

    var isGuideShown by boolPref()                              // 阅读引导是否已展示
    val isModeOne: Boolean
        get() = modeIndex == 1

    var clickLeftToNextPage by boolPref()                       // 点击左侧边缘是否为下一页

    var isProtectEyeOpen by boolPref()                          // 护眼模式开关

    val isModeTwo: Boolean
        get() = modeIndex == 2

    var totalReadTime by longPref(defaultValue = 0L)                 // 累计阅读时长

    var dailyReadTime by longPref(defaultValue = 0L)                 // 每日阅读时长

    val isCurrentThemeNight: Boolean
        get() = currentTheme == ReadTheme.NightTheme

    var readStopTime by longPref()

    /**
     * Returns the MMKV instance with the ID readConfig.
     */
    override fun getStore(): MMKV = MMKV.mmkvWithID("readConfig")

    // 当前选中的阅读主题
    var currentTheme: ReadTheme = themes[themeIndex]
        set(value) {
            // The initial value reads themes[themeIndex], which works because object properties
            // are initialized in declaration order and both are declared above. When a theme is
            // set, its position is saved. For example, setting GreenTheme saves themeIndex 2 and
            // recentlyDayThemeIndex 2; setting NightTheme afterwards saves themeIndex 5 but leaves
            // recentlyDayThemeIndex at 2, so recentlyDayTheme still returns GreenTheme.
            field = value
            themeIndex = themes.indexOf(value)

            if (value != ReadTheme.NightTheme) {
                recentlyDayThemeIndex = themeIndex
            }
        }

    // 最近使用的白天主题
    val recentlyDayTheme: ReadTheme
        get() = themes[recentlyDayThemeIndex]

    /**
     * These getters look up currentTheme on every read, so their result follows the theme as soon
     * as it is switched.
     */
    val selectColor: Int
        get() = parseColorCached(currentTheme.selectColor)

    /**
     * Inserting 4D after the # turns a six-digit #RRGGBB string into #AARRGGBB with alpha 0x4D, so
     * #FF3900 becomes #4DFF3900. A string that already carried an alpha byte would grow to ten
     * digits and fail to parse.
     */
    val selectColorTranslucent: Int
        get() = parseColorCached(currentTheme.selectColor.replace("#", "#4D"))

    val textColor: Int
        get() = parseColorCached(currentTheme.textColor)

    val readBgColor: Int
        get() = parseColorCached(currentTheme.readBgColor)

    /**
     * Returned unparsed, as the comma-separated pair stored in the theme.
     */
    val lockColors: String
        get() = currentTheme.lockColors

    val panelColor: Int
        get() = parseColorCached(currentTheme.panelColor)

    val panelBtnColor: Int
        get() = parseColorCached(currentTheme.panelBtnColor)

    val panelBtnActiveColor: Int
        get() = parseColorCached(currentTheme.panelBtnActiveColor)

    val panelAccentColor: Int
        get() = parseColorCached(currentTheme.panelAccentColor)

    val floatBarBgColor: Int
        get() = parseColorCached(currentTheme.floatBarBgColor)

    val secondaryColor: Int
        get() = parseColorCached(currentTheme.secondaryColor)

    private val colorCache = mutableMapOf<String, Int>()

    /**
     * Keys the cache by the exact string, so parseColor runs once for each distinct string. If a
     * string is invalid, parseColor throws before anything is stored for it.
     */
    fun parseColorCached(colorString: String): Int {
        return colorCache.getOrPut(colorString) { Color.parseColor(colorString) }
    }

    var initialized = true

    // 段落缩进（默认为中文两个全角空格）
    var paragraphIndent = "　　"

    var legacyLineSpacing = 15

    // 背景 Drawable
    var backgroundDrawable: Drawable? = null

    /**
     * Parses readBgColor directly rather than through the cache, then replaces backgroundDrawable
     * with a solid ColorDrawable. The currentTheme setter does not call this, so it must be called
     * again after a theme change.
     */
    fun updateBackgroundDrawable(width: Int, height: Int) {
        val bgColor = Color.parseColor(currentTheme.readBgColor)
        backgroundDrawable = ColorDrawable(bgColor)
    }

    fun refresh() {
    }
}
