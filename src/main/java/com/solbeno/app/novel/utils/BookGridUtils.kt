/*
 * Computes grid sizes from the system display metrics and remembers item widths for each argument
 * set.
 */
package com.solbeno.app.novel.utils

import android.content.res.Resources

object BookGridUtils {
    private val sizeCache = mutableMapOf<String, Int>()

    fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels

    /**
     * 计算书籍项目宽度
     */
    fun calcItemWidth(
        bookCount: Int,
        margin: Int,
        screenPaddingH: Int,
    ): Int {
        val cacheKey = "$bookCount-$margin-$screenPaddingH"
        // The width splits into four columns with three gaps: a 1080 px screen with padding 16 and
        // margin 12 gives (1080 - 32 - 36) / 4 = 253.
        return sizeCache.getOrPut(cacheKey) {
            (getScreenWidth() - screenPaddingH * 2 - margin * 3) / 4
        }
    }

    /**
     * 像素转换为dp
     */
    fun pxToDp(pxValue: Float): Int {
        val density = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest dp: 50 px at density 3 is 16.67,
        // which gives 17.
        return (pxValue / density + 0.5f).toInt()
    }
}
