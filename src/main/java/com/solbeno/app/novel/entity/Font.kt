/*
 * Describes the reader fonts the user can pick and tracks their download state. FONTS is a fixed
 * list whose first entry has no URL. updateProgress finds fonts by URL through a map that it
 * builds on first use, then sets progress and downloading on those same shared instances, which
 * isAnyDownloading then scans.
 */
package com.solbeno.app.novel.entity

data class Font(val index: Int = 0, val name: String = "", val icon: String? = null, val url: String = "", val size: String = "") {
    /**
     * This is the last path segment of url, so a url ending in /2xiawuwenkai.ttf gives
     * 2xiawuwenkai.ttf. It is empty for the system font.
     */
    val fileName: String get() { return url.substringAfterLast("/") }

    var progress = 0f
    /**
     * Stays null until a progress update arrives. It is then true while the download is incomplete
     * and false once it is complete.
     */
    var downloading: Boolean? = null

    companion object {
        val FONTS = listOf(
            Font(0, "系统字体"),
            Font(1, "思源宋体", "font_siyuansongti", "http://res.fonts.example/novel/fonts/zh/1siyuansongti.otf", "22.5MB"),
            Font(2, "霞鹜文楷", "font_xiawuwenkai", "http://res.fonts.example/novel/fonts/zh/2xiawuwenkai.ttf", "6.88MB"),
            Font(3, "智勇手书", "font_zhiyongshoushu", "http://res.fonts.example/config/fonts/zhiyongshoushu_android.ttf", "8.67MB"),
            Font(4, "沐瑶手写体", "font_muyaoshouxieti", "http://res.fonts.example/novel/fonts/zh/4muyaoshouxieti.ttf", "4.46MB"),
            Font(5, "钉钉进步体", "font_dingdingjinbuti", "http://res.fonts.example/novel/fonts/zh/5dingdingjinbuti.ttf", "2.03MB"),
            Font(6, "霞鹜漫黑", "font_xiawumanhei", "http://res.fonts.example/novel/fonts/zh/6xiawumanhei.ttf", "1.94MB"),
            Font(7, "思源柔黑", "font_siyuanrouhei", "http://res.fonts.example/novel/fonts/zh/7siyuanrouhei.ttf", "10.06MB"),
        )

        val fontsByUrl: MutableMap<String, Font> = mutableMapOf()

        fun isAnyDownloading() = FONTS.any { it.downloading == true }

        fun updateProgress(url: String, progress: Float, complete: Boolean) {
            if (fontsByUrl.isEmpty()) FONTS.forEach { fontsByUrl[it.url] = it }
            fontsByUrl[url]?.apply {
                this.progress = progress
                this.downloading = !complete
            }
        }
    }
}
