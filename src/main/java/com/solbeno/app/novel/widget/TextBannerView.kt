package com.solbeno.app.novel.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import android.widget.ViewFlipper
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ViewUtils

/**
 * 首页搜索框里轮播的热词：每隔几秒翻到下一条，点击回调当前词与序号。
 */
class TextBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs) {

    private var data: List<String> = emptyList()
    private var onItemClick: ((String?, Int) -> Unit)? = null

    init {
        flipInterval = 3000
        setInAnimation(context, android.R.anim.fade_in)
        setOutAnimation(context, android.R.anim.fade_out)
        setOnClickListener { onItemClick?.invoke(data.getOrNull(displayedChild), displayedChild) }
    }

    fun setData(list: List<String>) {
        data = list
        removeAllViews()
        list.forEach { word ->
            addView(TextView(context).apply {
                text = word
                gravity = Gravity.CENTER_VERTICAL
                setSingleLine()
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(ViewUtils.getCompatColor(R.color.color_99))
            })
        }
        if (list.size > 1) startFlipping() else stopFlipping()
    }

    fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) = setPadding(left, top, right, bottom)

    fun setItemOnClickListener(listener: (String?, Int) -> Unit) {
        onItemClick = listener
    }

    fun onResume() {
        if (data.size > 1) startFlipping()
    }

    fun onPause() = stopFlipping()
}
