/*
 * Defines the reader's color palettes as a sealed set of six singleton data objects that differ
 * only in their constructor arguments. Each color is a #RRGGBB hex string that ReadConfig2 parses
 * into an int, and lockColors holds two such strings joined by a comma. The constructor defaults
 * form the white palette, so WhiteTheme passes nothing and every other theme overrides only the
 * fields it names. Because each theme is a single data object, comparing against a theme matches
 * only that one instance, which ReadConfig2 relies on for indexOf and its night check.
 */
package com.solbeno.app.novel.read

/**
 * Color values must stay in six-digit #RRGGBB form, because ReadConfig2 builds a translucent
 * variant of selectColor by inserting an alpha byte right after the #.
 */
sealed class ReadTheme(
    // 页面背景色
    val readBgColor: String = "#F5F5F5",

    // 正文文字颜色
    val textColor: String = "#101010",

    // 选中高亮色
    val selectColor: String = "#FF3900",

    // 次要文字色
    val secondaryColor: String = "#999999",

    // 阅读设置面板背景色
    val panelColor: String = "#FCFCFC",

    // 设置面板按钮默认背景色
    val panelBtnColor: String = "#F5F5F5",

    // 设置面板按钮激活/选中背景色
    val panelBtnActiveColor: String = "#E2E2E2",

    // 设置面板强调色
    val panelAccentColor: String = "#FF3900",

    // 浮动栏背景色
    val floatBarBgColor: String = "#666666",

    // 锁定按钮颜色（以 `,` 分隔）
    val lockColors: String = "#FFE8E2,#FF3900"
) {
    // 白色主题
    data object WhiteTheme : ReadTheme() {
        /**
         * Like every theme here, it overrides toString to return its upper-case name.
         */
        override fun toString() = "WHITE"
    }

    // 黄色主题
    data object YellowTheme : ReadTheme(
        readBgColor = "#ECE1CB",
        textColor = "#372400",
        selectColor = "#FCBF31",
        secondaryColor = "#A2916F",
        panelColor = "#FFF9EB",
        panelBtnColor = "#ECE1CB",
        panelBtnActiveColor = "#D6C9AF",
        panelAccentColor = "#6F582A",
        floatBarBgColor = "#6F582A",
        lockColors = "#FFF9EB,#C4AC7B"
    ) {
        /**
         * panelAccentColor and floatBarBgColor share one value here, as they do in the green,
         * pink, blue and night themes.
         */
        override fun toString() = "YELLOW"
    }

    // 绿色主题
    data object GreenTheme : ReadTheme(
        readBgColor = "#D5EBD4",
        textColor = "#022C00",
        selectColor = "#65A862",
        secondaryColor = "#7E9C87",
        panelColor = "#E1F6E3",
        panelBtnColor = "#D5EBD4",
        panelBtnActiveColor = "#BFD6BD",
        panelAccentColor = "#586D5E",
        floatBarBgColor = "#586D5E",
        lockColors = "#E1F6E3,#7CAC8A"
    ) {
        override fun toString() = "GREEN"
    }

    // 粉色主题
    data object PinkTheme : ReadTheme(
        readBgColor = "#F8DEE1",
        textColor = "#320006",
        selectColor = "#F05548",
        secondaryColor = "#B5898F",
        panelColor = "#FFE7E5",
        panelBtnColor = "#FFD3D8",
        panelBtnActiveColor = "#FFBEC5",
        panelAccentColor = "#7C3941",
        floatBarBgColor = "#7C3941",
        lockColors = "#FFE7E5,#B37179"
    ) {
        /**
         * Unlike the yellow, green and blue themes, pink's panelBtnColor differs from its
         * readBgColor.
         */
        override fun toString() = "PINK"
    }

    // 蓝色主题
    data object BlueTheme : ReadTheme(
        readBgColor = "#CADEF1",
        textColor = "#001A32",
        selectColor = "#49A4FF",
        secondaryColor = "#71879C",
        panelColor = "#DFEFFF",
        panelBtnColor = "#CADEF1",
        panelBtnActiveColor = "#ACC1D4",
        panelAccentColor = "#294763",
        floatBarBgColor = "#294763",
        lockColors = "#DFEFFF,#567DA2"
    ) {
        override fun toString() = "BLUE"
    }

    // 夜间模式主题（深色背景 + 浅色文字）
    data object NightTheme : ReadTheme(
        readBgColor = "#181818",
        textColor = "#959595",
        selectColor = "#959595",
        secondaryColor = "#585858",
        panelColor = "#212223",
        panelBtnColor = "#323334",
        panelBtnActiveColor = "#585858",
        panelAccentColor = "#3D3D3D",
        floatBarBgColor = "#3D3D3D",
        lockColors = "#3D3D3D,#959595"
    ) {
        /**
         * isCurrentThemeNight tests for NightTheme, and it is the only theme the currentTheme
         * setter leaves out of recentlyDayThemeIndex. Its selectColor equals its textColor.
         */
        override fun toString() = "NIGHT"
    }
}
