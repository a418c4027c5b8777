/*
 * Renders a book's cover page inside the reader: cover image, name, an author/word-count/status
 * line, the intro text and up to eight label chips, and acts as a ClickTarget. setData fills every
 * view, then calls updateStartButton and applyTheme. applyTheme can also be re-run alone to
 * recolor everything from ReadConfig2 when the theme changes. Touches landing on the `more` view
 * are taken over in dispatchTouchEvent and open a BookIntroPanel with the book's description,
 * using a hit rectangle captured once after the first layout. getClickRectF reports a fixed-size
 * box near the bottom for the start-reading button.
 */
package com.solbeno.app.novel.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.novel.binding.ViewBookCoverBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.ReadConfig2
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.getStatusText
import com.solbeno.app.novel.read.entities.getWordCountText
import com.solbeno.app.novel.read.page.ClickTarget
import com.solbeno.app.novel.read.panel.BookIntroPanel
import com.solbeno.app.novel.utils.BookGridUtils

class BookCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs), ClickTarget {

    private val binding: ViewBookCoverBinding
    /**
     * Last book passed to setData; read on ACTION_UP to supply the intro panel's text, which falls
     * back to an empty string while it is null.
     */
    private var book: Book? = null
    /**
     * True only when the latest ACTION_DOWN fell inside hitRect; it stays set after ACTION_UP
     * until the next ACTION_DOWN clears it.
     */
    private var pressed: Boolean = false
    /**
     * Bounds of `more` as given by getHitRect, in the coordinates of its parent; empty until the
     * posted updateHitRect runs, so earlier touches never match.
     */
    private var hitRect = Rect()

    init {
        View.inflate(context, R.layout.view_book_cover, this)
        binding = ViewBookCoverBinding.bind(this)
        // Posted so the rect is read after layout has placed `more`; it is taken only this once,
        // so later moves of `more` are not picked up.
        this.post {
            updateHitRect(this)
        }
    }

    private fun updateHitRect(view: BookCoverView) {
        view.binding.more.getHitRect(hitRect)
    }

    /**
     * Builds one label chip: single line, at most 9 ems wide with an end ellipsis, 13dp text and
     * 14/5dp padding on bg_tag. applyTheme later resets its fill and text color by casting that
     * background to GradientDrawable.
     */
    private fun createTag(text: String): TextView {
        val textView = TextView(context)
        textView.id = View.generateViewId()
        textView.setSingleLine()
        textView.maxEms = 9
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.text = text
        textView.setBackgroundResource(R.drawable.bg_tag)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        textView.setPadding(ViewUtils.dpToPx(14), ViewUtils.dpToPx(5), ViewUtils.dpToPx(14), ViewUtils.dpToPx(5))
        textView.setTextColor(ReadConfig2.secondaryColor)
        textView.isSelected = true
        return textView
    }

    override fun applyTheme() {
        val textColor = ReadConfig2.textColor
        binding.name.setTextColor(textColor)
        binding.intro.setTextColor(textColor)
        val isNight = ReadConfig2.isCurrentThemeNight
        // Night themes tint the decoration with the text color; other themes pass 0, a fully
        // transparent filter color.
        binding.decoration.setColorFilter(if (isNight) textColor else 0)
        binding.introTitle.setTextColor(textColor)
        binding.startRead.setTextColor(textColor)
        binding.startRead.iconTint = ColorStateList.valueOf(textColor)
        binding.info.setTextColor(ReadConfig2.secondaryColor)
        binding.more.setTextColor(ReadConfig2.secondaryColor)
        // Four evenly spaced stops give a fade from transparent at the left edge to solid page
        // background from one third of the width onward.
        binding.more.background = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                Color.TRANSPARENT,
                ReadConfig2.readBgColor,
                ReadConfig2.readBgColor,
                ReadConfig2.readBgColor
            )
        )
        TextViewCompat.setCompoundDrawableTintList(binding.more, ColorStateList.valueOf(ReadConfig2.secondaryColor))
        // flowLayout's children are the chips from setData plus the Flow helper; the TextView
        // check skips the helper.
        binding.flowLayout.let { flow ->
            flow.children.forEach { view ->
                if (view is TextView) {
                    // Only the fill is replaced, keeping bg_tag's shape: white_05 at night,
                    // black_05 otherwise.
                    val bg = view.background as GradientDrawable
                    bg.setColor(
                        ColorStateList.valueOf(
                            ViewUtils.getCompatColor(
                                if (ReadConfig2.isCurrentThemeNight) {
                                    R.color.white_05
                                } else {
                                    R.color.black_05
                                }
                            )
                        )
                    )
                    view.setTextColor(ColorStateList.valueOf(ReadConfig2.secondaryColor))
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        // Only DOWN and UP are handled here; MOVE, CANCEL and any DOWN or UP outside the `more`
        // area go through the normal dispatch.
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                pressed = false
                // The touch y has translationY subtracted before the test, the counterpart of
                // getClickRectF adding it. Returning true keeps this DOWN from reaching children.
                if (hitRect.contains(ev.x.toInt(), (ev.y - translationY).toInt())) {
                    pressed = true
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                // Only a press that started on `more` opens the panel; it is shown only if a
                // FragmentActivity is found for this view, and the UP is consumed either way.
                if (pressed) {
                    // BookDescription
                    ViewUtils.findFragmentActivityOfView(this)?.let { ctx ->
                        BookIntroPanel.newInstance(book?.description ?: "").showIn(ctx)
                    }
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getClickRectF(): RectF {
        // A 180dp-wide, 43dp-tall box, centred horizontally, whose bottom sits 40dp above the
        // bottom padding and shifts with translationY. Example: measuredWidth 1080 with
        // dpToPx(180f) giving 540 puts left at 270 and right at 810.
        val left: Float = (measuredWidth - ViewUtils.dpToPx(180f)) / 2f
        val bottom: Float = measuredHeight.toFloat() - paddingBottom - ViewUtils.dpToPx(40) + translationY
        return RectF(
            left,
            bottom - ViewUtils.dpToPx(43f),
            left + ViewUtils.dpToPx(180f),
            bottom
        )
    }

    fun updateStartButton() {
        val startButton = binding.startRead
        // pageAnim 3 gets the upward icon and slide-up text; every other value gets the leftward
        // pair.
        if (ReadConfig2.pageAnim == 3) {
            startButton.setIconResource(R.drawable.direction_up)
            startButton.setText(R.string.slide_up_start_read)
        } else {
            startButton.setIconResource(R.drawable.direction_left)
            startButton.setText(R.string.slide_left_start_read)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setData(book: Book) {
        this.book = book
        updateStartButton()
        val coverView = binding.cover
        ViewUtils.loadImage(coverView, book.coverUrl)
        binding.name.text = book.bookName
        binding.info.text = "${book.authorName} · ${book.getWordCountText()} · ${book.getStatusText()}"
        // A null description is shown and measured as empty text.
        val descriptionText = book.description ?: ""
        binding.intro.text = descriptionText

        // Lays the description out off screen with the intro's paint at the screen width less
        // 80dp, to learn how many lines it needs before the TextView itself is measured.
        val lineCount = StaticLayout.Builder.obtain(
            descriptionText, 0, descriptionText.length, binding.intro.paint,
            BookGridUtils.getScreenWidth() - ViewUtils.dpToPx(80)
        )
            .build()
            .lineCount

        // Example: with maxLines 3, a description that wraps to 5 lines shows `more`; one of
        // exactly 3 lines hides it.
        if (lineCount > binding.intro.maxLines) {
            binding.more.isVisible = true
        } else {
            binding.more.isVisible = false
        }

        // Clears the chips and Flow from any earlier setData so repeated calls do not stack them.
        binding.flowLayout.removeAllViews()
        val flow = Flow(context)
        flow.setHorizontalGap(ViewUtils.dpToPx(10))
        flow.setVerticalGap(ViewUtils.dpToPx(10))
        flow.setWrapMode(Flow.WRAP_CHAIN)
        flow.setHorizontalBias(0f)
        flow.setHorizontalStyle(Flow.CHAIN_PACKED)
        binding.flowLayout.addView(flow)

        // Labels are split on commas with no trimming and capped at eight; an empty string still
        // yields one empty chip.
        book.labels?.let { labelStr ->
            labelStr.split(",").take(8).forEach { label ->
                val tag = createTag(label)
                binding.flowLayout.addView(tag)
                // Each chip must first be a child of flowLayout; flow.addView then registers it so
                // Flow places it in a packed, wrapping chain with 10dp gaps.
                flow.addView(tag)
            }
        }
        // Run last so the new chips get their night/day fill and secondary text color.
        applyTheme()
    }

    override fun getBusinessType(): Int {
        return 1
    }

}
