package com.solbeno.app.novel.read

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import com.solbeno.app.novel.R
import com.solbeno.app.novel.entity.Font
import com.solbeno.app.novel.read.page.ReadView
import com.solbeno.app.novel.read.panel.FontPanel
import com.solbeno.app.novel.read.provider.ChapterProvider
import com.solbeno.app.novel.ui.main.BookDetailActivity
import com.solbeno.app.novel.ui.main.CatalogActivity
import com.solbeno.app.novel.ui.mine.FeedbackActivity
import com.solbeno.app.novel.widget.ChapterSeekTip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadMenuTest {

    /** Down at the first point, a move through the others, up at the last: a tap or a swipe. */
    private fun touch(dispatch: (MotionEvent) -> Boolean, vararg points: PointF) {
        fun send(action: Int, p: PointF) = dispatch(MotionEvent.obtain(0, 0, action, p.x, p.y, 0))
        send(MotionEvent.ACTION_DOWN, points.first())
        points.drop(1).forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_UP, points.last())
    }

    /** Runs [change] and waits until the current chapter is laid out anew; returns its first line's height. */
    private fun relaidOut(change: () -> Unit): Float {
        val before = ReadBook.curTextChapter
        change()
        idleUntil { ReadBook.curTextChapter.let { it != null && it !== before } }
        return firstLineHeight()
    }

    private fun firstLineHeight() = ReadBook.curTextChapter!!.getPage(0)!!.lines.first().let { it.lineBottom - it.lineTop }

    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachPageTurnModeChosenInTheMenuTurnsPagesByTapAndSwipe() {
        val activity = openBook(chapterIndex = 1)
        val readView = activity.findViewById<ReadView>(R.id.read_view)
        val menu = activity.findViewById<View>(R.id.read_menu)
        val (w, h) = readView.width.toFloat() to readView.height.toFloat()
        val centre = PointF(w / 2, h / 2)
        touch(activity::dispatchTouchEvent, centre) // the first touch closes the reading guide and opens the menu
        val modes = listOf(R.id.anim_cover, R.id.anim_slide, R.id.anim_simulate, R.id.anim_scroll, R.id.anim_none)
        modes.forEachIndexed { anim, button ->
            assertTrue(!activity.findViewById<View>(button).isShown)
            click(activity.findViewById(R.id.setting)) // opens the settings under the menu
            click(activity.findViewById(button))
            assertEquals(anim, readView.pageDelegate!!.pageAnim)
            val (chosen, others) = modes.map { activity.findViewById<MaterialButton>(it) }.partition { it.id == button }
            assertTrue(chosen[0].strokeWidth > 0 && others.none { it.strokeColor.defaultColor == chosen[0].strokeColor.defaultColor }) // only the chosen mode is outlined
            click(activity.findViewById(R.id.vw_menu_bg)) // a tap beside the menu closes it
            idleUntil { !menu.isVisible }
            val (from, to) = if (anim == 3) PointF(w / 2, h * 0.8f) to PointF(w / 2, h * 0.2f) else PointF(w * 0.8f, h / 2) to PointF(w * 0.2f, h / 2)
            // half way through a swipe each mode moves the pages its own way: cover, slide, simulate, scroll, none
            val d = if (anim == 3) centre.y - from.y else centre.x - from.x
            val halfWay = listOf(listOf(d, 0f, 0f, 0f), listOf(d, 0f, 0f, d + w), listOf(0f, 0f, 90f * d / w, 0f), listOf(0f, d, 0f, 0f), listOf(0f, 0f, 0f, 0f))
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from.x, from.y, 0))
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, centre.x, centre.y, 0))
            val cur = readView.curPage
            assertEquals(halfWay[anim], listOf(cur.translationX, cur.translationY, cur.rotationY, readView.nextPage.translationX))
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, centre.x, centre.y, 0))
            for ((points, chapter) in listOf(arrayOf(PointF(w * 0.9f, h / 2)) to 2, arrayOf(PointF(w * 0.1f, h / 2)) to 1, arrayOf(from, to) to 2, arrayOf(to, from) to 1)) {
                touch(activity::dispatchTouchEvent, *points)
                idleUntil { ReadBook.durChapterIndex == chapter && !readView.isPageTurning() }
            }
            touch(activity::dispatchTouchEvent, centre)
            assertTrue(menu.isVisible)
        }
    }

    private fun drawn(view: View) = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    fun theShownPageHidesThePagesBelowAndSwipingBackUncoversThePreviousOne() {
        val readView = openBook(chapterIndex = 1).findViewById<ReadView>(R.id.read_view)
        idleUntil { readView.nextPage.textPage != null && readView.prevPage.textPage != null }
        assertTrue(drawn(readView).sameAs(drawn(readView.curPage)))
        readView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, readView.width * 0.2f, 100f, 0))
        readView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, readView.width * 0.7f, 100f, 0))
        assertTrue(readView.prevPage.isVisible && !readView.nextPage.isVisible)
    }

    @Test
    fun readingMenuSeeksAndStepsChaptersAndSetsNightBrightnessAndEyeMode() {
        val activity = openBook(chapterIndex = 1)
        val readView = activity.findViewById<ReadView>(R.id.read_view)
        activity.showMenuBar()
        val seek = activity.findViewById<SeekBar>(R.id.seek_bar)
        assertEquals(ReadBook.chapterSize - 1, seek.max)
        shadowOf(seek).onSeekBarChangeListener.onProgressChanged(seek, 3, true)
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val tip = root.children.filterIsInstance<ChapterSeekTip>().single()
        assertEquals(ReadBook.chapterList[3].title, tip.findViewById<TextView>(R.id.name).text.toString())
        seek.progress = 3
        shadowOf(seek).onSeekBarChangeListener.onStopTrackingTouch(seek)
        idleUntil { ReadBook.durChapterIndex == 3 && readView.curPage.textPage?.text?.startsWith(ReadBook.chapterList[3].title) == true }
        activity.findViewById<View>(R.id.prev).performClick()
        idleUntil { ReadBook.durChapterIndex == 2 && readView.curPage.textPage?.text?.startsWith(ReadBook.chapterList[2].title) == true }
        activity.findViewById<View>(R.id.next).performClick()
        idleUntil { ReadBook.durChapterIndex == 3 }

        click(activity.findViewById(R.id.night))
        assertEquals(ReadConfig2.parseColorCached(ReadTheme.NightTheme.readBgColor), (readView.background as ColorDrawable).color)
        assertEquals(ReadConfig2.parseColorCached(ReadTheme.NightTheme.textColor), ChapterProvider.contentPaint.color)
        click(activity.findViewById(R.id.night))
        assertEquals(ReadConfig2.recentlyDayTheme, ReadConfig2.currentTheme)
        assertEquals(ReadConfig2.parseColorCached(ReadConfig2.recentlyDayTheme.readBgColor), (readView.background as ColorDrawable).color)

        val light = activity.findViewById<SeekBar>(R.id.light_seek_bar)
        shadowOf(light).onSeekBarChangeListener.onProgressChanged(light, 5, true)
        assertEquals(0.1f, activity.window.attributes.screenBrightness) // the floor is 10 of 100
        click(activity.findViewById(R.id.eye))
        assertTrue(activity.findViewById<View>(R.id.eye_mask).isVisible)
        click(activity.findViewById(R.id.eye))
        assertTrue(!activity.findViewById<View>(R.id.eye_mask).isVisible)
    }

    @Test
    fun sizeThemeFaceAndSpacingLayOutOrPaintThePageAnew() {
        val activity = openBook(chapterIndex = 1)
        val readView = activity.findViewById<ReadView>(R.id.read_view)
        activity.showMenuBar()
        activity.findViewById<View>(R.id.setting).performClick()
        val height = firstLineHeight()
        val bigger = relaidOut { activity.findViewById<View>(R.id.size_add).performClick() }
        assertEquals(21, ReadConfig2.textSize)
        assertTrue(bigger > height)

        val themes = activity.findViewById<ViewGroup>(R.id.bg_layout)
        click(themes.getChildAt(1 + ReadConfig2.themes.indexOf(ReadTheme.GreenTheme)))
        assertEquals(ReadConfig2.parseColorCached(ReadTheme.GreenTheme.readBgColor), (readView.background as ColorDrawable).color)
        assertEquals(ReadConfig2.parseColorCached(ReadTheme.GreenTheme.textColor), ChapterProvider.contentPaint.color)

        activity.findViewById<View>(R.id.font).performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is FontPanel && it.view != null } }
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<FontPanel>().single().requireView()
        val face = Font.FONTS[1] // downloaded from the font host, then laid out with
        val fonts = panel.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(fonts.height > 0) // the list of faces takes room in the panel
        val withFace = relaidOut { fonts.findViewHolderForAdapterPosition(face.index)!!.itemView.performClick() }
        assertNotSame(Typeface.DEFAULT, ChapterProvider.contentPaint.typeface)

        val slider = panel.findViewById<Slider>(R.id.line_slider)
        slider.requestFocus()
        val wider = relaidOut { slider.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
        assertEquals(160, ReadConfig2.lineSpacingExtra)
        assertTrue(wider > withFace)
    }

    @Test
    fun menuHidesPreviousChapterOnTheFirstAndTextSizeAddAt44() {
        ReadConfig2.textSize = 44
        val activity = openBook()
        activity.showMenuBar()
        assertTrue(!activity.findViewById<View>(R.id.prev).isVisible && activity.findViewById<View>(R.id.next).isVisible)
        assertTrue(!activity.findViewById<View>(R.id.size_add).isVisible && activity.findViewById<View>(R.id.size_reduce).isVisible)
    }

    @Test
    fun autoReadScrollsAndStoppingItGivesBackTheChosenMode() {
        val activity = openBook()
        val readView = activity.findViewById<ReadView>(R.id.read_view)
        click(activity.findViewById(R.id.anim_slide))
        activity.onMenuRefreshRequest()
        idleUntil { readView.pageDelegate!!.pageAnim == 3 }
        activity.onMenuRefreshRequest()
        idleUntil { readView.pageDelegate!!.pageAnim == 1 }
    }

    @Test
    fun moreMenuOpensTheReportPageTheShareSheetAndTheBookDetail() {
        val activity = openBook()
        activity.showMenuBar()
        shadowOf(Looper.getMainLooper()).idle()
        fun more(button: Int): Intent {
            click(activity.findViewById<View>(R.id.read_menu).findViewById(R.id.more))
            val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
            popup.contentView.findViewById<View>(button).performClick()
            popup.dismiss()
            return shadowOf(activity).nextStartedActivity
        }
        assertEquals(FeedbackActivity::class.java.name, more(R.id.report).component!!.className)
        assertEquals(Intent.ACTION_CHOOSER, more(R.id.share).action)
        assertEquals(BookDetailActivity::class.java.name, more(R.id.info_click).component!!.className)
    }

    @Test
    fun catalogAndAutoReadButtonsCloseTheMenuThenOpenTheCatalogAndStartAutoPaging() {
        val activity = openBook()
        activity.showMenuBar()
        click(activity.findViewById(R.id.chapter))
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(CatalogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.showMenuBar()
        click(activity.findViewById(R.id.auto_read))
        idleUntil { activity.findViewById<ReadView>(R.id.read_view).isAutoPage() }
    }
}
