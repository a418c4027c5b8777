package com.solbeno.app.novel.read

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solbeno.app.novel.R
import com.solbeno.app.novel.read.db.appDb
import com.solbeno.app.novel.read.entities.TextLine
import com.solbeno.app.novel.read.page.ClickTarget
import com.solbeno.app.novel.read.page.ReadView
import com.solbeno.app.novel.read.provider.ChapterProvider
import com.solbeno.app.novel.ui.main.BookmarkFragment
import com.solbeno.app.novel.ui.main.BookmarkManageActivity
import com.solbeno.app.novel.ui.main.CatalogActivity
import com.solbeno.app.novel.ui.main.HolderActivity
import com.solbeno.app.novel.ui.pay.RechargePanel
import com.solbeno.app.novel.ui.viewmodel.Data
import com.tools.pay.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadMarksTest {

    @Test
    fun batchUnlockFromTheMenuDeductsCoinsAndShowsTheChapterText() {
        val activity = openBook(chapterIndex = 4) // the stand-in's chapters 5 and 6 are locked
        val readView = activity.findViewById<ReadView>(R.id.read_view)
        assertEquals(2, readView.curPage.textPage!!.businessType)
        buySku("page2") // bought once the lock page shows, so no single unlock spends them first
        val coins = Data.balance
        unlockAllFromTheMenu(activity)
        idleUntil { readView.curPage.textPage?.businessType == -1 }
        assertTrue(readView.curPage.textPage!!.text.startsWith(ReadBook.chapterList[4].title))
        assertEquals(coins - 2 * 30, Data.balance)
    }

    @Test
    fun batchUnlockWithTooFewCoinsOffersCoinsForTheBatch() {
        val activity = openBook(chapterIndex = 4)
        unlockAllFromTheMenu(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<RechargePanel>().single().isBatchUnlock)
        assertEquals(2, activity.findViewById<ReadView>(R.id.read_view).curPage.textPage!!.businessType)
    }

    @Test
    fun errorPageRetryReloadsTheChapterWithoutStartingTheUnlockFlow() {
        val activity = openBook(chapterIndex = 4)
        val readView = activity.findViewById<ReadView>(R.id.read_view)
        // the chapter list says unlocked but the server still refuses its text: the error page
        ReadBook.chapterList[4].isLocked = false
        ReadBook.loadContent(false)
        idleUntil { readView.curPage.textPage?.businessType == 3 }
        shadowOf(activity).clearNextStartedActivities() // the lock page's VIP offer
        val errorPage = readView.curPage.textPage
        val retry = (readView.curPage.getChildAt(1) as ClickTarget).getClickRectF()
        readView.onTap(retry.centerX(), retry.centerY())
        idleUntil { readView.curPage.textPage !== errorPage }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun underlineMarksTheSelectionAndTappingItOffersItsDeletion() {
        val activity = openBook()
        val readView = activity.findViewById<ReadView>(R.id.read_view)
        val line = longPressLastLine(readView)
        assertFalse(underlined(readView, line))
        popupButton(activity, R.string.underline).performClick()
        assertEquals(line.text.take(1), appDb.bookmarkDao.getChapterMarksType2("b001", 0).single().content)
        assertTrue(underlined(readView, line))
        readView.onTap(ChapterProvider.paddingLeft + 1f, ChapterProvider.paddingTop + line.lineBase)
        popupButton(activity, R.string.underline_delete).performClick()
        assertTrue(appDb.bookmarkDao.getChapterMarksType2("b001", 0).isEmpty())
        assertFalse(underlined(readView, line))
    }

    @Test
    fun deletingFromTheBookmarkDrawerTakesTheMarkOffThePage() {
        val activity = openBook()
        bookmarkTextPage(activity)
        activity.onMenuRefresh()
        val catalog = Robolectric.buildActivity(CatalogActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        catalog.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val drawer = catalog.supportFragmentManager.fragments.filterIsInstance<BookmarkFragment>().single()
        drawer.requireView().findViewById<View>(R.id.manage).performClick()
        val manage = Robolectric.buildActivity(BookmarkManageActivity::class.java, shadowOf(catalog).nextStartedActivity).setup().get()
        manage.findViewById<View>(R.id.right_text).performClick()
        val edit = Robolectric.buildActivity(HolderActivity::class.java, shadowOf(manage).nextStartedActivity).setup().get()
        idleUntil { (edit.findViewById<RecyclerView>(R.id.recycler).adapter?.itemCount ?: 0) > 1 }
        edit.findViewById<View>(R.id.select_all).performClick()
        edit.findViewById<View>(R.id.delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.right_button).performClick()
        idleUntil { ReadBook.curTextChapter!!.pageBookmarks.isEmpty() }
    }

    /** The read menu's batch unlock, then the dialog's unlock-all button. */
    private fun unlockAllFromTheMenu(activity: ReadActivity) {
        Prefs.isLogin = true // a signed-in reader: the menu sends others to the VIP page
        activity.showMenuBar()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.batch_unlock).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.batch).performClick()
    }

    private fun popupButton(activity: Activity, text: Int): View = arrayListOf<View>().also {
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewsWithText(it, activity.getString(text), View.FIND_VIEWS_WITH_TEXT)
    }.single()

    /** Whether the page, as drawn, shows the underline colour under the line's first character. */
    private fun underlined(readView: ReadView, line: TextLine): Boolean {
        val page = readView.curPage
        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        page.draw(Canvas(bitmap))
        val y = (ChapterProvider.paddingTop + line.lineBase + ChapterProvider.contentPaint.descent()).toInt()
        val left = ChapterProvider.paddingLeft
        val right = left + ChapterProvider.contentPaint.measureText(line.text, 0, 1).toInt()
        return (left until right).any { bitmap.getPixel(it, y) == ReadConfig2.selectColor }
    }
}
