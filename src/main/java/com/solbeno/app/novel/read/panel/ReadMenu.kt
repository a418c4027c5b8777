/*
 * Builds the reader's overlay menu: a title bar that animates in from the top, chapter and bottom
 * panels that slide up 130dp, and a style panel that slides up by its own height. Buttons either
 * write a setting into ReadConfig2 or ReadBook and then post an UP_CONFIG event keyed by what
 * changed, or forward to the hosting activity through CallBack. applyTheme recolors every panel
 * from ReadConfig2's current palette; it runs once in init, so it has to be called again after a
 * theme change. show2 opens the panels and refreshes the eye, font-size and shelf state. hide runs
 * the reverse animations, and when the title bar's out-animation ends the whole view is hidden and
 * the caller's callback fires.
 */
package com.solbeno.app.novel.read.panel

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity

import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.flowbus.postEvent
import com.solbeno.app.novel.read.ReadBook
import com.solbeno.app.novel.read.ReadConfig2
import com.solbeno.app.novel.read.ReadTheme
import com.solbeno.app.novel.ui.pay.BatchUnlockDownloadDialog
import com.solbeno.app.novel.ui.pay.VipActivity
import com.tools.pay.PaySdk
import com.tools.pay.Prefs

import app.novel.binding.ReadMenuBinding

import kotlin.jvm.JvmOverloads
import kotlin.math.max
import kotlin.math.min

/**
 * 小说阅读菜单面板。
 * 通过 [CallBack] 接口驱动宿主 Activity 完成实际操作。
 * 支持明/暗主题切换，通过 [applyTheme] 驱动配色。
 */
class ReadMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Contract the hosting activity must implement, since callBack casts the activity to it. The
     * progress methods receive chapter indexes from the seek bar. currentChapterTitle is read when
     * the more-menu popup is built.
     */
    interface CallBack {
        fun onChapterProgressChanging(progress: Int)
        fun onChapterProgressChanged(progress: Int)
        fun onMenuAnimationChanged() {}
        fun onMenuDismissed() {}
        fun onMenuRefresh() {}
        fun onMenuRefreshRequest() {}
        val currentChapterTitle: String
    }

    /**
     * Inflated into this layout itself. It is declared before init, so it is ready when init calls
     * the setup methods.
     */
    private val binding: ReadMenuBinding = ReadMenuBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Lazy, but setupAnimations in init touches both animations, so they are loaded during
     * construction.
     */
    private val menuTopIn: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.anim_readmenu_top_in) }
    private val menuTopOut: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.anim_readmenu_top_out) }

    /**
     * Cleared when the title bar's out-animation ends.
     */
    var canShowMenu = false

    /**
     * setupAnimations only attaches listeners, so callBack is first resolved when an animation
     * actually runs, not during construction.
     */
    init {
        setupAnimations()
        bindEvent()
        applyTheme()
    }

    /**
     * Looks up and casts the hosting activity on every access, so a host that is not a CallBack,
     * or a view with no activity, fails at the call site.
     */
    private val callBack: CallBack
        get() = findActivity() as CallBack

    private fun findActivity(): FragmentActivity? = ViewUtils.findFragmentActivityOfView(this)

    /**
     * Apply the current theme colors to all dynamic UI elements.
     */
    fun applyTheme() {
        // The three palette values are read once, so every element recolored below uses the same
        // snapshot of ReadConfig2.
        val b = binding
        val bgColor = ReadConfig2.panelColor
        val btnFill = ReadConfig2.panelBtnColor
        val textColor = ReadConfig2.textColor

        // Rounded top corners helper
        fun makeRoundedBg(color: Int): Drawable {
            // setAllCorners sets rounded treatment on every corner, but only the top two get a
            // 20dp size. The bottom corners keep the builder's default zero size and stay square.
            val shape = com.google.android.material.shape.ShapeAppearanceModel.builder()
                .setAllCorners(com.google.android.material.shape.RoundedCornerTreatment())
                .setTopLeftCornerSize(ViewUtils.dpToPx(20f))
                .setTopRightCornerSize(ViewUtils.dpToPx(20f))
                .build()
            return com.google.android.material.shape.MaterialShapeDrawable(shape).apply {
                // The tint supplies the fill color; the shape itself carries no color.
                setTint(color)
                paintStyle = android.graphics.Paint.Style.FILL
            }
        }

        // Menu container backgrounds (rounded top corners, one drawable per menu)
        val roundedBg = makeRoundedBg(bgColor)
        // Each menu gets its own drawable instance rather than sharing roundedBg.
        b.chapterMenu.background = roundedBg
        b.styleMenu.background = makeRoundedBg(bgColor)

        // Bottom navigation bar -- opaque panel color
        b.bottomMenu.setBackgroundColor(bgColor)

        // Title bar
        b.titleBar.setBackgroundColor(bgColor)
        // Only direct TextView children are recolored; nested views and non-text children such as
        // the back ImageView are handled separately below.
        b.titleBar.children.forEach { child ->
            if (child is TextView) {
                child.setTextColor(textColor)
                // A null tint list in day mode leaves the drawables in their own colors; in night
                // mode they are forced to text_night.
                TextViewCompat.setCompoundDrawableTintList(
                    child, if (ReadConfig2.isCurrentThemeNight) ColorStateList.valueOf(ViewUtils.getCompatColor(R.color.text_night)) else null
                )
            }
        }

        // Chapter menu labels
        b.chapterMenu.children.forEach { child ->
            if (child is TextView) {
                // Text color only; chapter-menu drawables keep their colors in both modes.
                child.setTextColor(textColor)
            }
        }
        // Night/day toggle button: show sun icon in night mode to indicate "switch to day"
        b.night.setCompoundDrawablesWithIntrinsicBounds(0,
            if (ReadConfig2.isCurrentThemeNight) R.drawable.day else R.drawable.night, 0, 0)
        // Label and icon show the mode the button switches to, not the current one: in night mode
        // it reads "day".
        b.night.setText(if (ReadConfig2.isCurrentThemeNight) R.string.day else R.string.night)
        // Same treatment as the title bar: text color from the palette, drawables tinted only at
        // night.
        b.bottomMenu.children.forEach { child ->
            if (child is TextView) {
                child.setTextColor(textColor)
                TextViewCompat.setCompoundDrawableTintList(
                    child, if (ReadConfig2.isCurrentThemeNight) ColorStateList.valueOf(ViewUtils.getCompatColor(R.color.text_night)) else null
                )
            }
        }

        // Style menu labels
        b.styleMenu.children.forEach { child ->
            if (child is TextView) {
                // Style-menu TextViews get text color only, like the chapter menu.
                child.setTextColor(textColor)
            }
        }

        // Seek bars
        b.seekBar.progressTintList = ColorStateList.valueOf(ReadConfig2.panelBtnActiveColor)
        // The active color fills the progress part and btnFill the remaining track.
        b.seekBar.progressBackgroundTintList = ColorStateList.valueOf(btnFill)
        // The thumb is white by day and text_night at night.
        b.seekBar.thumbTintList = ColorStateList.valueOf(if (ReadConfig2.isCurrentThemeNight) ViewUtils.getCompatColor(R.color.text_night) else 0xFFFFFFFF.toInt())

        b.lightSeekBar.progressTintList = ColorStateList.valueOf(ReadConfig2.panelBtnActiveColor)
        b.lightSeekBar.progressBackgroundTintList = ColorStateList.valueOf(btnFill)
        // Same colors as the chapter seek bar, so both bars match.
        b.lightSeekBar.thumbTintList = ColorStateList.valueOf(if (ReadConfig2.isCurrentThemeNight) ViewUtils.getCompatColor(R.color.text_night) else 0xFFFFFFFF.toInt())

        // Text size buttons
        b.sizeReduce.backgroundTintList = ColorStateList.valueOf(btnFill)
        // Both size buttons share the neutral button fill; their visibility is handled by
        // setFontSize.
        b.sizeAdd.backgroundTintList = ColorStateList.valueOf(btnFill)

        // Font and auto-read buttons
        b.font.backgroundTintList = ColorStateList.valueOf(btnFill)
        // The font icon follows the text color in both modes, while autoRead's icon is tinted only
        // at night.
        b.font.iconTint = ColorStateList.valueOf(textColor)
        b.autoRead.backgroundTintList = ColorStateList.valueOf(btnFill)
        b.autoRead.iconTint = if (ReadConfig2.isCurrentThemeNight) ColorStateList.valueOf(ViewUtils.getCompatColor(R.color.text_night)) else null

        // eye keeps its open/closed drawable, which refreshEyeState and its click listener set,
        // and is only tinted here.
        TextViewCompat.setCompoundDrawableTintList(b.eye, if (ReadConfig2.isCurrentThemeNight) ColorStateList.valueOf(ViewUtils.getCompatColor(R.color.text_night)) else null)

        // Back button icon tint
        b.back.imageTintList = if (ReadConfig2.isCurrentThemeNight) ColorStateList.valueOf(ViewUtils.getCompatColor(R.color.text_night)) else null

        // Animation mode buttons
        updateButtonTints()

        // Rebuild theme color chips
        populateThemes()
    }

    /** Apply dynamic button colors for animation mode buttons. */
    fun updateButtonTints() {
        // Called from applyTheme and after each page-animation click, so the highlighted button
        // always matches ReadConfig2.pageAnim.
        val b = binding
        // This list has to match the click-listener array in bindEvent; a button left out of
        // either keeps stale colors or ignores clicks.
        val buttons = listOf(b.animCover, b.animSlide, b.animSimulate, b.animScroll, b.animNone)
        val btnFill = ReadConfig2.panelBtnColor
        for (btn in buttons) {
            // The selected button is the one whose tag string equals pageAnim. Example: pageAnim 2
            // selects the button tagged "2".
            val iconColor = when {
                ReadConfig2.isCurrentThemeNight -> {
                    // At night the selected stroke is text_night and the others use NightTheme's
                    // panelBtnColor parsed from its string.
                    if (btn.tag == ReadConfig2.pageAnim.toString()) ViewUtils.getCompatColor(R.color.text_night)
                    else android.graphics.Color.parseColor(ReadTheme.NightTheme.panelBtnColor)
                }
                else -> if (btn.tag == ReadConfig2.pageAnim.toString()) 0xFF000000.toInt() else btnFill
            }
            // By day the selected stroke is black and the others use btnFill, the same color as
            // their background, so only the selected button shows an outline.
            btn.strokeColor = ColorStateList.valueOf(iconColor)
            btn.backgroundTintList = ColorStateList.valueOf(btnFill)
        }
    }

    /**
     * Wires every control once at construction. Each listener reads ReadConfig2 or ReadBook at
     * click time, not at wiring time.
     */
    private fun bindEvent() {
        val b = binding
        b.back.setOnClickListener {
            // Closes the reader directly without hiding the menu first.
            findActivity()?.finish()
        }
        b.chapter.setOnClickListener {
            EventReporter.onBehaviorEvent("reader_catalog_click")
            // The callback runs only after the out-animation finishes, and only if the menu was
            // visible.
            hide { callBack.onMenuRefresh() }
        }

        // Night / Day mode toggle
        b.night.setOnClickListener {
            // The check compares against NightTheme itself, not isCurrentThemeNight. Leaving night
            // restores recentlyDayTheme instead of a fixed day theme.
            val currentIsNight = ReadConfig2.currentTheme == ReadTheme.NightTheme
            if (currentIsNight) {
                EventReporter.onBehaviorEvent("reader_daynight_click", mapOf("type" to "day"))
                ReadConfig2.currentTheme = ReadConfig2.recentlyDayTheme
            } else {
                EventReporter.onBehaviorEvent("reader_daynight_click", mapOf("type" to "night"))
                ReadConfig2.currentTheme = ReadTheme.NightTheme
            }
            // Only the config and the event change here; the menu is recolored only when
            // applyTheme is called again.
            postEvent("UP_CONFIG", IntentKeys.themeKey)
        }

        // Style settings panel
        b.setting.setOnClickListener {
            EventReporter.onBehaviorEvent("reader_set_click")
            // Acts as a toggle: a visible style menu triggers a full hide, which also closes the
            // chapter and bottom panels.
            if (b.styleMenu.visibility == VISIBLE) hide() else showStyleMenu()
        }
        // The offset keeps the thumb from being clipped at either end of the track.
        b.seekBar.thumbOffset = ViewUtils.dpToPx(15)
        b.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic changes from updateProgress are filtered out, so only drags report
                // intermediate chapter indexes.
                if (fromUser) callBack.onChapterProgressChanging(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The final index is read from the bar when the finger lifts, whatever the last
                // reported value was.
                callBack.onChapterProgressChanged(b.seekBar.progress)
            }
        })
        // prev turns off animation and next does not.
        b.prev.setOnClickListener { ReadBook.prevChapter(autoPage = true, animate = false) }
        b.next.setOnClickListener { ReadBook.nextChapter(autoPage = true) }
        b.lightSeekBar.thumbOffset = ViewUtils.dpToPx(15)
        b.lightSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Brightness updates live while dragging, but the analytics event fires only once
                // on release.
                if (fromUser) setScreenBrightness(progress.toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                EventReporter.onBehaviorEvent("reader_set_bright_change")
            }
        })
        b.eye.setOnClickListener {
            EventReporter.onBehaviorEvent("reader_set_eye_click")
            // Flips and stores the switch first, then updates the drawable right away from the new
            // value, so the icon does not wait for the posted event.
            val newState = !ReadConfig2.isProtectEyeOpen
            ReadConfig2.isProtectEyeOpen = newState
            b.eye.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (newState) R.drawable.eye_open else R.drawable.eye_close, 0
            )
            postEvent("UP_CONFIG", IntentKeys.eyeKey)
        }
        // Size goes through setFontSize, which clamps and stores it, so the posted event sees the
        // clamped value.
        b.sizeReduce.setOnClickListener {
            EventReporter.onBehaviorEvent("reader_set_size_change")
            setFontSize(ReadConfig2.textSize - 1)
            postEvent("UP_CONFIG", IntentKeys.textKey)
        }
        b.sizeAdd.setOnClickListener {
            EventReporter.onBehaviorEvent("reader_set_size_change")
            // At 44 setFontSize keeps 44 and hides sizeAdd, though the event is still posted.
            setFontSize(ReadConfig2.textSize + 1)
            postEvent("UP_CONFIG", IntentKeys.textKey)
        }
        arrayOf(b.animCover, b.animSlide, b.animSimulate, b.animScroll, b.animNone).forEach { btn ->
            btn.setOnClickListener {
                // The tag must be a numeric string; a missing, non-string or non-numeric tag falls
                // back to animation 0.
                val key = runCatching { (it.tag as String).toIntOrNull() }.getOrNull() ?: 0
                EventReporter.onBehaviorEvent("reader_set_pgturn_change", mapOf("type" to key))
                ReadConfig2.pageAnim = key
                // Tints are refreshed before the event is posted, so the highlight moves even if
                // no listener re-themes the menu.
                updateButtonTints()
                postEvent("UP_CONFIG", IntentKeys.pageAnimKey)
            }
        }
        // Opens the font panel on top without hiding this menu.
        b.font.setOnClickListener { findActivity()?.let { FontPanel().showIn(it) } }
        b.autoRead.setOnClickListener {
            EventReporter.onBehaviorEvent("reader_autoread_click")
            // Like the catalog button, the host is told only after the hide animation ends.
            hide { callBack.onMenuRefreshRequest() }
        }
        b.more.setOnClickListener {
            // Does nothing when no book is loaded.
            val book = ReadBook.curBook() ?: return@setOnClickListener
            val moreMenu = ReadMenuMore(context, book, callBack.currentChapterTitle)
            moreMenu.showAsDropDown(b.more)
        }
        b.vip.setOnClickListener {
            EventReporter.onBehaviorEvent("reader_vip_click")
            val activity = findActivity() ?: return@setOnClickListener
            val book = ReadBook.curBook() ?: return@setOnClickListener
            // The completion lambda is empty, so nothing here reacts when the VIP screen closes.
            VipActivity.start(activity, "read_menu", book) { }
        }
        b.batchUnlock.setOnClickListener {
            EventReporter.onBehaviorEvent("batchunl_click")
            // Only chapters that are locked and not free count. An empty result shows a toast
            // before login or book checks run.
            val allLocked = ReadBook.chapterList().filter { it.isLocked && !it.isFree }
            if (allLocked.isEmpty()) {
                ViewUtils.showToastResource(R.string.no_unlock_chapters)
                return@setOnClickListener
            }
            val activity = findActivity() ?: return@setOnClickListener
            val book = ReadBook.curBook() ?: return@setOnClickListener
            // A logged-out user is sent to the VIP screen with source "batch_unlock" instead of
            // the dialog.
            if (!Prefs.isLogin) {
                VipActivity.start(activity, "batch_unlock", book) { }
                return@setOnClickListener
            }
            // The dialog receives the precomputed locked list, so chapters that unlock later are
            // not re-filtered here.
            BatchUnlockDownloadDialog(activity, book, allLocked, false, ReadMenuBindEvent17Report(book)).show()
        }
    }

    /** Slides the style menu out of view. */
    fun animateStyleMenuOut() {
        // Moves the panel down by its own measured height. Visibility and the setting icon are
        // reset only in the end action.
        val b = binding
        b.styleMenu.animate()
            .translationY(b.styleMenu.height.toFloat())
            .withEndAction { resetStyleMenu() }
            .start()
    }

    private fun resetStyleMenu() {
        val b = binding
        // INVISIBLE keeps the panel's measured height, which showStyleMenu reads as its start
        // offset.
        b.styleMenu.visibility = INVISIBLE
        b.setting.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.setting, 0, 0)
    }

    private fun resetChapterMenu() {
        // Translation returns to 0 once hidden, so the panel sits in its layout position until
        // show2 offsets it again.
        binding.chapterMenu.translationY = 0f
        binding.chapterMenu.visibility = INVISIBLE
    }

    private fun resetBottomMenu() {
        binding.bottomMenu.translationY = 0f
        binding.bottomMenu.visibility = INVISIBLE
        // Restores the navigation bar to the page background color that show2 replaced with the
        // panel color.
        findActivity()?.window?.let { window -> window.navigationBarColor = ReadConfig2.readBgColor }
    }

    private fun setupAnimations() {
        val topIn = menuTopIn
        // Opening notifies the host at start; tapping the dim background is enabled only after the
        // title bar has fully arrived.
        topIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                callBack.onMenuAnimationChanged()
            }

            override fun onAnimationEnd(animation: Animation) {
                binding.vwMenuBg.setOnClickListener { hide() }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        menuTopOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // The background click is removed as soon as closing starts, so repeated taps
                // during the animation cannot start another hide.
                binding.vwMenuBg.setOnClickListener(null)
            }

            override fun onAnimationEnd(animation: Animation) {
                // All panels are hidden at once when the title bar's animation ends, whatever
                // state the translation animations are in.
                this@ReadMenu.visibility = INVISIBLE
                binding.titleBar.visibility = INVISIBLE
                binding.chapterMenu.visibility = INVISIBLE
                binding.bottomMenu.visibility = INVISIBLE
                canShowMenu = false
                // The stored callback runs before the host is told the animation changed.
                onMenuOutEnd?.invoke()
                callBack.onMenuAnimationChanged()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * Set by each hide call and read only by menuTopOut's end listener.
     */
    private var onMenuOutEnd: (() -> Unit)? = null

    /**
     * @param onMenuOutEnd 回调
     */
    fun hide(onMenuOutEnd: (() -> Unit)? = null) {
        // Stored before the visibility check. If the menu is not visible, no out-animation runs
        // and the callback is not invoked.
        this.onMenuOutEnd = onMenuOutEnd
        if (visibility == VISIBLE) {
            binding.titleBar.startAnimation(menuTopOut)
            // Uses the same 130dp offset as show2, so panels leave along the path they came in on.
            val offset = ViewUtils.dpToPx(130f).toFloat()
            binding.chapterMenu.animate()
                .translationY(offset)
                .withEndAction { resetChapterMenu() }
                .start()
            binding.bottomMenu.animate()
                .translationY(offset)
                .withEndAction { resetBottomMenu() }
                .start()
        }
        // The style menu is closed on its own check, so it is hidden even when the main menu is
        // already invisible.
        if (binding.styleMenu.visibility == View.VISIBLE) {
            animateStyleMenuOut()
        }
    }

    fun show2() {
        // Match the navigation bar to the panel color.
        val window = findActivity()?.window
        // Saved through resetBottomMenu, which sets the bar back to readBgColor after a hide.
        window?.navigationBarColor = ReadConfig2.panelColor
        visibility = VISIBLE
        // Runs before the panels become visible, so eye, font-size and shelf controls already show
        // current state when they appear.
        refreshEyeState()
        binding.titleBar.visibility = VISIBLE
        binding.chapterMenu.visibility = VISIBLE
        binding.bottomMenu.visibility = VISIBLE
        binding.titleBar.startAnimation(menuTopIn)
        // Scroll-in panels from bottom to top.
        val panelHeight = ViewUtils.dpToPx(130f).toFloat()
        // Panels start 130dp below their position and animate to 0, the reverse of hide.
        binding.chapterMenu.translationY = panelHeight
        binding.chapterMenu.animate().translationY(0f).start()
        binding.bottomMenu.translationY = panelHeight
        binding.bottomMenu.animate().translationY(0f).start()
        // These events fire only for non-VIP users, the case where updateVipVisibility shows the
        // vip and batch-unlock buttons.
        if (!PaySdk.isVip()) {
            EventReporter.onBehaviorEvent("reader_vip_show")
            EventReporter.onBehaviorEvent("batchunl_show")
        }
    }

    /**
     * Re-read and apply the protect-eye switch state from [ReadConfig2].
     * Called from [show2].
     */
    fun refreshEyeState() {
        binding.eye.setCompoundDrawablesWithIntrinsicBounds(
            0, 0,
            if (ReadConfig2.isProtectEyeOpen) R.drawable.eye_open else R.drawable.eye_close,
            0
        )
        // Also refresh font size label and shelf button from current state
        setFontSize()
        updateShelfButton()
    }

    fun showStyleMenu() {
        val b = binding
        // The selected icon here pairs with resetStyleMenu, which restores the plain icon.
        b.setting.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.setting_sel, 0, 0)
        b.styleMenu.visibility = VISIBLE
        // Reads the measured height as the start offset. If the panel has not been laid out yet
        // this is 0 and the panel appears without sliding.
        b.styleMenu.translationY = b.styleMenu.height.toFloat()
        b.styleMenu.animate()
            .translationY(0f)
            .start()
    }

    /** Update the vip button visibility based on current VIP status. */
    fun updateVipVisibility() {
        // Both buttons follow the same VIP check, so they show or hide together.
        binding.vip.visibility = if (PaySdk.isVip()) GONE else VISIBLE
        // Batch unlock only visible for non-VIP users
        binding.batchUnlock.visibility = if (PaySdk.isVip()) GONE else VISIBLE
    }

    fun updateChapterButtons() {
        // With no current chapter, neither the progress bar nor the arrows change.
        if (ReadBook.curChapter() != null) {
            updateProgress()
            // prev is hidden on the first chapter and next on the last. Example: 10 chapters at
            // index 9 shows only prev.
            ViewUtils.setVisible(binding.prev, ReadBook.durChapterIndex() != 0)
            ViewUtils.setVisible(binding.next, ReadBook.durChapterIndex() != ReadBook.chapterSize() - 1)
        }
    }

    private fun populateThemes() {
        val b = binding
        // Clears the previous Flow helper and chips, so repeated applyTheme calls rebuild the row
        // instead of adding to it.
        b.bgLayout.removeAllViews()
        val helper = Flow(context)
        helper.setHorizontalAlign(Flow.WRAP_ALIGNED)
        helper.setHorizontalStyle(Flow.CHAIN_SPREAD_INSIDE)
        // WRAP_NONE keeps every chip on one line, spread evenly with the outer chips at the edges.
        helper.setWrapMode(Flow.WRAP_NONE)
        b.bgLayout.addView(
            helper, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        )
        for (theme in ReadConfig2.themes) {
            val iv = ImageView(context)
            // Flow references children by id, so each chip needs a unique id before
            // helper.addView.
            iv.id = generateViewId()
            val drawable =
                ContextCompat.getDrawable(iv.context, R.drawable.bg_theme) as GradientDrawable
            // The fill shows the theme's page background, parsed from its color string.
            drawable.color = ColorStateList.valueOf(ViewUtils.parseColor(theme.readBgColor))
            // The stroke marks selection only in day mode (black for current, white for the rest).
            // At night the NightTheme chip gets text_night and all others the night panel color.
            val strokeColor = if (ReadConfig2.isCurrentThemeNight) {
                val nightTheme = ReadTheme.NightTheme
                if (theme == nightTheme) ViewUtils.getCompatColor(R.color.text_night)
                else android.graphics.Color.parseColor(nightTheme.panelColor)
            } else {
                if (theme == ReadConfig2.currentTheme) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
            }
            drawable.setStroke(ViewUtils.dpToPx(1), strokeColor)
            iv.background = drawable
            // Night theme chip: show the night icon
            if (theme == ReadTheme.NightTheme) {
                // Only the night chip gets an icon; the others are plain color swatches.
                iv.setImageResource(R.drawable.night_icon)
            }
            iv.setOnClickListener {
                EventReporter.onBehaviorEvent("reader_set_bg_change", mapOf("type" to theme.javaClass.simpleName))
                // Clicking does not redraw the stroke here. The chips are rebuilt only when
                // applyTheme runs again.
                ReadConfig2.currentTheme = theme
                postEvent("UP_CONFIG", IntentKeys.themeKey)
            }
            // Each chip is 32dp square and added to bgLayout first, then referenced by the Flow
            // for positioning.
            b.bgLayout.addView(iv, ConstraintLayout.LayoutParams(ViewUtils.dpToPx(32), ViewUtils.dpToPx(32)))
            helper.addView(iv)
        }
    }

    /**
     * Adjust menu padding for status bar and navigation bar insets.
     */
    fun applyInsets(topInset: Int, bottomInset: Int) {
        // Insets are added to the current padding instead of replacing it, so a second call with
        // the same values adds them again.
        val b = binding
        // Title bar: add status bar top padding
        b.titleBar.setPadding(
            b.titleBar.paddingLeft,
            b.titleBar.paddingTop + topInset,
            b.titleBar.paddingRight,
            b.titleBar.paddingBottom
        )
        // Bottom menu: add navigation bar bottom padding
        b.bottomMenu.setPadding(
            b.bottomMenu.paddingLeft,
            b.bottomMenu.paddingTop,
            b.bottomMenu.paddingRight,
            b.bottomMenu.paddingBottom + bottomInset
        )
    }

    /**
     * Update the shelf button appearance based on whether the book is in the shelf,
     * and toggle the shelf state on click.
     */
    fun updateShelfButton() {
        // Without a current book the button keeps whatever text and listener it had.
        val book = ReadBook.curBook() ?: return
        val b = binding
        if (book.inShelf) {
            b.shelf.setText(R.string.already_in_shelf)
            b.shelf.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shelf_added, 0, 0)
        } else {
            b.shelf.setText(R.string.add_to_shelf)
            b.shelf.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.add2, 0, 0)
        }
        // The listener is re-set on every refresh and captures this book. Each click toggles
        // inShelf, persists it with update(), then redraws the button through this same method.
        b.shelf.setOnClickListener {
            val newValue = !book.inShelf
            book.inShelf = newValue
            book.update()
            updateShelfButton()
            if (newValue) {
                com.solbeno.app.novel.common.ViewUtils.showToastResource(R.string.add_shelf_success)
                EventReporter.onBehaviorEvent(
                    "client_add_bookshelf",
                    mapOf("bookId" to book.bookId, "bookName" to book.bookName, "from" to "read")
                )
            } else {
                com.solbeno.app.novel.common.ViewUtils.showToastResource(R.string.remove_shelf_success)
                EventReporter.onBehaviorEvent(
                    "client_cancel_bookshelf",
                    mapOf("bookId" to book.bookId, "bookName" to book.bookName, "from" to "read")
                )
            }
        }
    }

    /** 字体大小 **/
    fun setFontSize(size: Int = ReadConfig2.textSize) {
        val b = binding
        // Clamps to 12..44. Example: 45 becomes 44 and hides sizeAdd; 12 hides sizeReduce.
        val s = max(12, min(44, size))
        ViewUtils.setVisible(b.sizeReduce, s > 12)
        ViewUtils.setVisible(b.sizeAdd, s < 44)
        b.sizeValue.text = s.toString()
        // The clamped value is written back, so ReadConfig2 never keeps an out-of-range size set
        // through this method.
        ReadConfig2.textSize = s
    }

    fun updateProgress() {
        val progressBar = binding.seekBar
        // The bar runs from 0 to the last chapter index. Example: 10 chapters gives max 9, with
        // progress at the current index.
        progressBar.max = ReadBook.chapterSize() - 1
        progressBar.progress = ReadBook.durChapterIndex()
    }

    /**
     * Sets the window brightness from a 0-100 value, with a floor of 10.
     */
    private fun setScreenBrightness(progress: Float) {
        val activity = findActivity() ?: return

        // Values below 10 are raised to 10, so the screen never goes fully dark. Example: 5
        // becomes 0.10 and 80 becomes 0.80.
        val clamped = if (progress < 10f) 10f else progress

        val windowBrightness = clamped / 100f

        val window = activity.window
        // The attributes are written back to the window, because changing the returned object
        // alone does not apply the brightness.
        val lp = window.attributes
        lp.screenBrightness = windowBrightness
        window.attributes = lp
    }
}
