/*
 * Dialog that offers three ways past a book's locked chapters: paying coins for all of them,
 * opening VipActivity, or, in download mode, downloading only chapters that are already readable.
 * Each finished route calls the optional callback with a tag ("coin", "vip" or "downloadFree") and
 * closes the dialog. Coin unlocking checks Data.balance first and opens RechargePanel when the
 * balance is too low. It then calls Api.unlockChapters and saves the unlocked flags to the local
 * chapter table.
 */
package com.solbeno.app.novel.ui.pay

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.novel.binding.DialogBatchDownloadBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.ScreenWidthDialog
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.read.ReadBook
import com.solbeno.app.novel.read.db.getAppDb
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.BookChapter
import com.solbeno.app.novel.ui.viewmodel.Data
import com.solbeno.app.novel.utils.BookGridUtils
import kotlinx.coroutines.flow.collectLatest

class BatchUnlockDownloadDialog(
    internal val activity: FragmentActivity,
    internal val book: Book,
    internal val lockedChapters: List<BookChapter>,
    isDownload: Boolean,
    internal val callback: ((String) -> Unit)?
) : ScreenWidthDialog(activity) {

    internal val binding = DialogBatchDownloadBinding.inflate(LayoutInflater.from(activity))

    init {
        setContentView(binding.root)
        // Tapping outside does not close the dialog. Only the close button or a finished action
        // dismisses it.
        setCanceledOnTouchOutside(false)
        window?.let {
            it.setBackgroundDrawable(ColorDrawable())
            val lp = it.attributes
            // The width is the screen width minus 96dp. On a 1080px screen where 96dp is 288px,
            // the dialog is 792px wide.
            lp.width = BookGridUtils.getScreenWidth() - ViewUtils.dpToPx(96)
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = lp
        }

        binding.close.setOnClickListener { onCancelClick(it) }

        // When the pay flag is disabled, the coin balance and the coin unlock button are hidden.
        // That leaves the VIP route, plus free download in download mode.
        if (!AppUtils.isPayFlagDisabled()) {
            binding.coinGroup.visibility = View.VISIBLE
            binding.batch.visibility = View.VISIBLE
        } else {
            binding.coinGroup.visibility = View.GONE
            binding.batch.visibility = View.GONE
        }

        // The cost is a flat per-chapter rate. For example, 5 locked chapters with Data.threshold
        // at 30 give 150 coins, which is shown on the button and passed to onUnlockClick.
        val totalCost = lockedChapters.size * Data.threshold
        binding.unlockCount.text = context.getString(R.string.book_unlock_count, lockedChapters.size)
        binding.batch.text = context.getString(R.string.unlock_all_chapter_cost, totalCost.toString())
        binding.batch.setOnClickListener { onUnlockClick(isDownload, totalCost, it) }
        binding.vip.setOnClickListener { onVipClick(isDownload, it) }

        if (isDownload) {
            binding.vip.setText(R.string.pay_vip_download_book)
            binding.downloadTitle.visibility = View.VISIBLE
            binding.downloadFree.visibility = View.VISIBLE
            binding.downloadFree.paint.isUnderlineText = true
            binding.downloadFree.setOnClickListener { onDownloadFreeClick(it) }
        }

        // Updates the shown coin balance on each user emission, so a recharge made from this
        // dialog appears here.
        launchInScope {
            Data.userFlow.collectLatest { user ->
                binding.value.text = user.goldCoin.toString()
            }
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onUnlockClick(isDownload: Boolean, totalCost: Long, view: View) {
        if (isDownload) {
            EventReporter.onBehaviorEvent("dl_unlfulldl_click")
        }

        if (Data.balance >= totalCost) {
            unlockChapters()
        } else {
            // The panel's callback checks the balance again. If the recharge still leaves it under
            // totalCost, nothing is unlocked and the dialog stays open.
            val panel = RechargePanel(book, totalCost) {
                if (Data.balance >= totalCost) {
                    unlockChapters()
                }
            }
            panel.showIn(activity)
        }
    }

    private fun onVipClick(isDownload: Boolean, view: View) {
        if (isDownload) {
            EventReporter.onBehaviorEvent("dl_vip_click")
        }
        VipActivity.start(
            context,
            if (isDownload) "download" else "batch_unlock",
            book
        ) {
            ViewUtils.showToastResource(R.string.unlock_success)
            callback?.invoke("vip")
            dismiss()
        }
    }

    private fun onDownloadFreeClick(view: View) {
        EventReporter.onBehaviorEvent("dl_unlfreel_click")
        val chaptersToDownload = ArrayList<BookChapter>()
        for (chapter in ReadBook.chapterList()) {
            // A chapter is skipped if it is paid and still locked, or already downloaded. The only
            // thing that decides the outcome is whether any chapter remains.
            val isLockedForDownload = (!chapter.isFree && chapter.isLocked) || chapter.isDownload
            if (!isLockedForDownload) {
                chaptersToDownload.add(chapter)
            }
        }
        if (chaptersToDownload.isEmpty()) {
            ViewUtils.showToastResource(R.string.not_exist_case_chapter)
            return
        }
        callback?.invoke("downloadFree")
        dismiss()
    }

    internal fun unlockChapters() {
        (activity as? BaseActivity)?.showLoading()
        launchInScope {
            val result = Api.unlockChapters(book.bookId, lockedChapters.map { chapter -> chapter.chapterId })
            // A null result counts as failure: the chapters stay locked, loading is hidden and the
            // dialog stays open for another try.
            if (result != null) {
                Data.addCoins(result.goldCoin)
                lockedChapters.forEach { it.isLocked = false }
                // The flags are changed on the same objects the caller passed in and then saved,
                // so both the in-memory list and the database show the chapters as unlocked.
                getAppDb().chapterDao.update(*lockedChapters.toTypedArray())
                ViewUtils.showToastResource(R.string.unlock_success)
                (activity as? BaseActivity)?.dismissLoading()
                dismiss()
                callback?.invoke("coin")
            } else {
                ViewUtils.showToastResource(R.string.unlock_fail)
                (activity as? BaseActivity)?.dismissLoading()
            }
        }
    }
}
