/*
 * Callbacks for text layout: one per finished page, one on completion and one on exceptions.
 */
package com.solbeno.app.novel.read.provider

import com.solbeno.app.novel.read.entities.TextPage

/**
 * 文本布局的监听器
 */
interface TextLayoutListener {


    fun onLayoutPageCompleted(index: Int, page: TextPage)

    fun onLayoutCompleted() {}


    /**
     * 遇到了异常
     */
    fun onLayoutException(e: Throwable) {}

}
