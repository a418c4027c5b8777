package com.solbeno.app.novel.read.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.binding.PanelFontBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.Font
import com.solbeno.app.novel.flowbus.postEvent
import com.solbeno.app.novel.read.ReadConfig2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * 字体面板：字体、行距、页边距
 */
class FontPanel : BasePanel() {

    private var binding2: PanelFontBinding? = null

    override val title: String
        get() = getString(R.string.font)

    override fun createContentView(parent: ViewGroup): View? {
        val b = PanelFontBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding2 = b
        b.lineSlider.apply {
            valueFrom = 100f
            valueTo = 250f
            stepSize = 10f
            value = ReadConfig2.lineSpacingExtra.toFloat().coerceIn(valueFrom, valueTo)
            addOnChangeListener { _, value, fromUser ->
                if (fromUser) {
                    ReadConfig2.lineSpacingExtra = value.toInt()
                    postEvent("UP_CONFIG", IntentKeys.textKey)
                }
            }
        }
        b.paddingSlider.apply {
            valueFrom = 0f
            valueTo = 40f
            stepSize = 2f
            value = ReadConfig2.paddingLeft.toFloat().coerceIn(valueFrom, valueTo)
            addOnChangeListener { _, value, fromUser ->
                if (fromUser) {
                    ReadConfig2.paddingLeft = value.toInt()
                    ReadConfig2.paddingRight = value.toInt()
                    postEvent("UP_CONFIG", IntentKeys.textKey)
                }
            }
        }
        b.recycler.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        b.recycler.adapter = FontAdapter()
        return b.root
    }

    private fun fontFile(font: Font) = File(requireContext().filesDir, "fonts/${font.fileName}")

    /** 选中字体：系统字体直接用，其余先下载到本地 */
    private fun selectFont(font: Font) {
        if (font.index == 0) {
            applyFont(font, null)
            return
        }
        val file = fontFile(font)
        if (file.exists()) {
            applyFont(font, file)
            return
        }
        if (font.downloading == true) return
        Font.updateProgress(font.url, 0f, false)
        lifecycleScope.launch {
            val ok = withContext(Dispatchers.IO) {
                runCatching {
                    OkHttpClient().newCall(Request.Builder().url(font.url.replace(FONT_HOST, fontBaseUrl)).build()).execute().use { response ->
                        val body = response.body ?: return@use false
                        if (!response.isSuccessful) return@use false
                        val tmp = File(file.path + ".tmp")
                        tmp.parentFile?.mkdirs()
                        tmp.outputStream().use { body.byteStream().copyTo(it) }
                        tmp.renameTo(file)
                    }
                }.getOrDefault(false)
            }
            Font.updateProgress(font.url, if (ok) 1f else 0f, true)
            if (ok) applyFont(font, file) else binding2?.recycler?.adapter?.notifyDataSetChanged()
        }
        binding2?.recycler?.adapter?.notifyDataSetChanged()
    }

    private fun applyFont(font: Font, file: File?) {
        ReadConfig2.textFontIndex = font.index
        ReadConfig2.textFont = file?.path
        binding2?.recycler?.adapter?.notifyDataSetChanged()
        postEvent("UP_CONFIG", IntentKeys.textKey)
    }

    private companion object {
        const val FONT_HOST = "http://res.fonts.example"

        /** 字体服务器地址，可由 novel.font.baseUrl 设置指向别处 */
        val fontBaseUrl: String = System.getProperty("novel.font.baseUrl", FONT_HOST)
    }

    private inner class FontAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context).apply {
                val p = ViewUtils.dpToPx(12)
                setPadding(p, p, p, p)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount(): Int = Font.FONTS.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val font = Font.FONTS[position]
            (holder.itemView as TextView).apply {
                text = if (font.downloading == true) "${font.name} …" else font.name
                setTextColor(if (ReadConfig2.textFontIndex == font.index) ReadConfig2.panelAccentColor else ReadConfig2.textColor)
                setOnClickListener { selectFont(font) }
            }
        }
    }
}
