/*
 * Shows a book's introduction text in a panel whose button closes the panel and starts reading.
 */
package com.solbeno.app.novel.read.panel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.read.ReadBook
import com.solbeno.app.novel.read.ReadConfig2

import app.novel.binding.BookIntroBinding

class BookIntroPanel : BasePanel() {
    private var binding3: BookIntroBinding? = null
    /**
     * Empty until onCreate reads it from the arguments, and stays empty when no text was passed.
     */
    private var introText: String = ""

    override val title: String
        get() = getString(R.string.book_intro)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading from arguments rather than from a constructor parameter lets the text survive
        // recreation of the fragment, because the arguments bundle is restored with it.
        introText = arguments?.getString(AppUtils.extraKey) ?: ""
    }

    override fun createContentView(parent: ViewGroup): View? {
        binding3 = BookIntroBinding.inflate(layoutInflater, parent, false)
        binding3?.let { b ->
            val color = ReadConfig2.textColor
            b.desc.setTextColor(color)
            b.button.setTextColor(color)
            b.desc.text = introText
            b.button.setOnClickListener(::onActionClick)
        }
        return binding3?.root
    }

    private fun onActionClick(view: View) {
        dismiss()
        ReadBook.startReading()
    }

    companion object {
        /**
         * Stores the text under the same key that onCreate reads.
         */
        fun newInstance(text: String): BookIntroPanel {
            val bundle = Bundle().apply {
                putString(AppUtils.extraKey, text)
            }
            return BookIntroPanel().apply { arguments = bundle }
        }
    }
}
