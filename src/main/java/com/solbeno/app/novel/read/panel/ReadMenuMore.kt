/*
 * Builds and shows the reader's "more" popup, which shows the book's cover, name and author plus
 * actions for details, feedback, sharing, downloading and bookmarking the current position.
 * Everything is set up in the constructor: it inflates the layout, wraps it in a padded container,
 * paints a rounded panel with a pointer on its top edge, wires the clicks and applies ReadConfig2
 * theme colours. Download state comes from the book's flag and from a DownloadObserver registered
 * with BookDownload, which is removed by book id when the popup is dismissed. The bookmark button
 * is rebound through updateBookmarkButton after every add or delete, so it toggles between the two
 * actions.
 */
package com.solbeno.app.novel.read.panel

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.BookDownload
import com.solbeno.app.novel.read.ReadBook
import com.solbeno.app.novel.read.ReadConfig2
import com.solbeno.app.novel.read.db.getAppDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.Bookmark
import com.solbeno.app.novel.ui.mine.FeedbackActivity
import com.solbeno.app.novel.ui.pay.BatchUnlockDownloadDialog
import com.solbeno.app.novel.utils.ReadStateBase
import com.tools.pay.PaySdk
import app.novel.binding.ReadMenuMoreBinding
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

class ReadMenuMore(
    val context: Context,
    val book: Book,
    val from: String
) : PopupWindow() {

    val binding: ReadMenuMoreBinding

    init {
        binding = ReadMenuMoreBinding.inflate(LayoutInflater.from(context))

        // The padding leaves room for the top pointer and the shadow, and turning off clipping
        // keeps the shadow, which is drawn outside the root's bounds, from being cut off.
        val container = FrameLayout(context).also {
            it.setPadding(
                ViewUtils.dpToPx(15),
                ViewUtils.dpToPx(20),
                ViewUtils.dpToPx(15),
                ViewUtils.dpToPx(10)
            )
            it.clipChildren = false
            it.clipToPadding = false
            it.addView(binding.root)
        }
        contentView = container

        // The top edge uses TopTriangleEdge, which places the pointer near the right end of the
        // edge instead of at its centre.
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(ViewUtils.dpToPx(10f))
            .setTopEdge(TopTriangleEdge(ViewUtils.dpToPx(10f)))
            .build()

        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(ReadConfig2.panelColor)
            paintStyle = Paint.Style.FILL
            // This mode makes the drawable draw its own shadow on every API level instead of
            // relying on platform elevation.
            shadowCompatibilityMode = MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS
            initializeElevationOverlay(context)
            elevation = 3f
        }

        binding.root.background = shapeDrawable

        ViewUtils.loadImage(binding.cover, book.coverUrl)
        binding.name.text = book.bookName
        binding.author.text = book.authorName
        binding.infoClick.setOnClickListener {
            EventReporter.onBehaviorEvent("reader_more_detail_click")
            dismiss()
            AppUtils.openBookDetail(context, book, from)
        }
        ViewUtils.setClickListeners(binding.report, binding.reportTip) {
            EventReporter.onBehaviorEvent("reader_more_inform_click")
            context.startActivity(android.content.Intent(context, FeedbackActivity::class.java))
        }
        ViewUtils.setClickListeners(binding.share, binding.shareTip) {
            EventReporter.onBehaviorEvent("reader_more_share_click")
            AppUtils.shareBook(book.bookId)
        }
        updateDownloadState()
        binding.downloadProgress.apply {
            trackColor = Color.parseColor("#D8D8D8")
            if (ReadConfig2.isCurrentThemeNight) {
                setIndicatorColor(ViewUtils.getCompatColor(R.color.text_night))
            } else {
                setIndicatorColor(Color.BLACK)
            }
        }
        // There are three cases: a running download is cancelled, a book not yet local may need
        // the paid-chapter check, and a local book only gets a toast.
        ViewUtils.setClickListeners(binding.download, binding.downloadTip) {
            EventReporter.onBehaviorEvent("dl_click")
            if (BookDownload.isDownloading(book.bookId)) {
                BookDownload.cancelDownload(book.bookId)
                ViewUtils.showToastResource(R.string.already_cancel_download)
                updateDownloadState()
            } else {
                // Here FLAG_IN_DOWNLOAD is treated as fully downloaded, which matches
                // updateDownloadState showing "already downloaded" for it.
                if (book.downloadFlag != Book.FLAG_IN_DOWNLOAD) {
                    // 下载全部进度按钮：付费拦截 — VIP 完全豁免；免费用户有锁章才弹确认框
                    val hasLockedChapters = !PaySdk.isVip()
                            && getAppDb().chapterDao.countLocked(book.bookId) > 0
                    if (!hasLockedChapters) {
                        startDownload()
                    } else {
                        // If no activity can be found behind the context, nothing happens: no
                        // dialog is shown and no download starts.
                        val activity = ViewUtils.getActivity(context)
                        if (activity != null) {
                            // The dialog gets the locked, non-free chapters from ReadBook's
                            // chapter list, and startDownload runs as its callback.
                            val paidChapters = ReadBook.chapterList.filter {
                                it.isLocked && !it.isFree
                            }
                            BatchUnlockDownloadDialog(activity, book, paidChapters, true) { startDownload() }.show()
                        }
                    }
                } else {
                    ViewUtils.showToastResource(R.string.already_download_to_local)
                }
            }
        }
        // This id format must match the one built in addBookmark. For example, book "b1" at
        // chapter 3, position 120 gives "b1-3-120".
        val bookmarkId =
            book.bookId + "-" + ReadBook.durChapterIndex + "-" + ReadBook.durChapterPos
        // existsById may give a nullable result, and updateBookmarkButton treats null the same as
        // "no bookmark".
        updateBookmarkButton(
            getAppDb().bookmarkDao.existsById(bookmarkId),
            bookmarkId
        )
        binding.divider.setBackgroundColor(ReadConfig2.readBgColor)

        // The cast requires each of these four views to have a GradientDrawable background; any
        // other background throws ClassCastException.
        listOf(binding.bookmark, binding.download, binding.share, binding.report).forEach {
            (it.background as GradientDrawable).setColor(ReadConfig2.readBgColor)
            if (ReadConfig2.isCurrentThemeNight) {
                it.setColorFilter(ViewUtils.getCompatColor(R.color.text_night))
            }
        }
        val textColor = ReadConfig2.textColor
        listOf(binding.bookmarkTip, binding.downloadTip, binding.shareTip, binding.reportTip, binding.name, binding.detail).forEach {
            it.setTextColor(textColor)
        }
        binding.detail.setBackgroundColor(ReadConfig2.readBgColor)
        binding.author.setTextColor(if (ReadConfig2.isCurrentThemeNight) ViewUtils.getCompatColor(R.color.text_night) else ReadConfig2.secondaryColor)

        // Being focusable and touchable outside, with a background drawable set, lets a tap
        // outside the popup dismiss it. The default ColorDrawable adds no visible fill.
        isOutsideTouchable = true
        isFocusable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable())

        // Clearing the image with resource 0 leaves the progress indicator showing in the icon's
        // place.
        if (BookDownload.isDownloading(book.bookId)) {
            binding.downloadProgress.isVisible = true
            binding.download.setImageResource(0)
            binding.downloadTip.setText(R.string.downloading)
        }

        // The observer holds the popup only weakly, so a registration that outlives the popup does
        // not keep it in memory.
        BookDownload.addListener(DownloadObserver(this, book.bookId))

        setOnDismissListener {
            BookDownload.removeListener(book.bookId)
        }
    }

    /**
     * This reads the position and book from ReadBook, not from the constructor's book. It does
     * nothing if no book is open, and chapter 0, position 0 is rejected as the cover.
     */
    private fun addBookmark() {
        val book = ReadBook.book ?: return
        if (ReadBook.durChapterIndex == 0 && ReadBook.durChapterPos == 0) {
            ViewUtils.showToastResource(R.string.book_cover_cannot_add_bookmark)
            return
        }
        Bookmark().apply {
            bookId = book.bookId
            chapterIndex = ReadBook.durChapterIndex
            chapterPos = ReadBook.durChapterPos
            id = bookId + "-" + chapterIndex + "-" + chapterPos
            bookName = book.bookName
            bookCoverUrl = book.coverUrl ?: ""
            chapterName = ReadBook.chapterTitle ?: ""
            // The saved text is the current page's text, or an empty string if there is no chapter
            // or page.
            content = ReadBook.curTextChapter?.getPage(ReadBook.durPageIndex)?.text ?: ""
            type = 1
            save()
            ViewUtils.showToastResource(R.string.add_bookmark_suc)
            // The button switches to delete mode for this same id, so the next tap removes this
            // bookmark.
            updateBookmarkButton(true, id)

            // The bookmark is attached to the loaded chapter's page, and upProgress then refreshes
            // the reader to show it.
            ReadBook.curTextChapter?.addPageBookmark(this)
            ReadBook.upProgress()

        }
    }

    /**
     * This undoes addBookmark in the same order: database first, then the loaded chapter, then a
     * refresh. The same id is passed back, so re-adding at this position recreates the same id.
     */
    private fun deleteBookmark(bookmarkId: String) {
        getAppDb().bookmarkDao.deleteById(bookmarkId)
        ReadBook.curTextChapter?.deletePageBookmark(bookmarkId)
        ReadBook.upProgress()
        ViewUtils.showToastResource(R.string.delete_bookmark_suc)
        updateBookmarkButton(false, bookmarkId)
    }

    private fun startDownload() {
        ViewUtils.showToastResource(R.string.start_download)
        BookDownload.download(book)
    }

    /**
     * Each call binds new listeners to both the icon and its label. The listeners capture
     * bookmarkId, so add and delete always act on the position the menu opened with.
     */
    private fun updateBookmarkButton(hasBookmark: Boolean?, bookmarkId: String) {
        if (hasBookmark == true) {
            binding.bookmarkTip.setText(R.string.delete_bookmark)
            binding.bookmark.setImageResource(R.drawable.bookmark_delete)
            ViewUtils.setClickListeners(binding.bookmark, binding.bookmarkTip) {
                EventReporter.onBehaviorEvent(
                    "reader_more_bookmark_click",
                    mapOf(Pair("type", "delete"))
                )
                deleteBookmark(bookmarkId)
            }
        } else {
            binding.bookmarkTip.setText(R.string.add_bookmark)
            binding.bookmark.setImageResource(R.drawable.bookmark_add)
            ViewUtils.setClickListeners(binding.bookmark, binding.bookmarkTip) {
                EventReporter.onBehaviorEvent(
                    "reader_more_bookmark_click",
                    mapOf(Pair("type", "add"))
                )
                addBookmark()
            }
        }
    }

    /**
     * The result depends only on book.downloadFlag. The progress indicator is always hidden here,
     * so callers must show it again if a download is running.
     */
    private fun updateDownloadState() {
        binding.downloadProgress.isGone = true
        if (book.downloadFlag == Book.FLAG_IN_DOWNLOAD) {
            binding.download.setImageResource(R.drawable.downloaded)
            binding.downloadTip.setText(R.string.already_download)
        } else {
            binding.download.setImageResource(R.drawable.download_icon)
            binding.downloadTip.setText(R.string.download)
        }
    }

    /**
     * The observer's title carries the book id, the same key that removeListener is called with on
     * dismiss.
     */
    class DownloadObserver(menu: ReadMenuMore, bookId: String) : ReadStateBase() {

        val menuRef = WeakReference(menu)

        init {
            this.title = bookId
        }

        /**
         * Each update forces the downloading look and maps progress to a 0–100 scale; for example,
         * 0.374 becomes 37. When enabled is set, the download is finished, so the icon switches to
         * "downloaded" and a toast is shown. If the popup has already been collected, nothing
         * happens.
         */
        override fun update() {
            menuRef.get()?.binding?.apply {
                downloadProgress.isVisible = true
                download.setImageResource(0)
                downloadTip.setText(R.string.downloading)
                downloadProgress.progress = (progress * 100).roundToInt()
                if (enabled) {
                    downloadProgress.isGone = true
                    download.setImageResource(R.drawable.downloaded)
                    downloadTip.setText(R.string.already_download)
                    ViewUtils.showToastResource(R.string.download_complete)
                }
            }
        }
    }

    /**
     * size is the triangle's height, and false makes the triangle point outward, above the panel.
     */
    class TopTriangleEdge(size: Float) : TriangleEdgeTreatment(size, false) {
        override fun getEdgePath(
            length: Float,
            center: Float,
            interpolation: Float,
            shapePath: ShapePath
        ) {
            // The centre is moved to 10dp before the edge's end, which puts the pointer at the
            // right. For example, on a 300px edge where 10dp is 30px, the pointer is centred at
            // 270px.
            super.getEdgePath(
                length,
                length - ViewUtils.dpToPx(10),
                interpolation,
                shapePath
            )
        }
    }
}
