/*
 * Handles a choice on an underline bookmark: option 1 deletes it, and any other option copies its
 * text.
 */
package com.solbeno.app.novel.read

import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.copyToClipboard
import com.solbeno.app.novel.common.showMessage
import com.solbeno.app.novel.read.db.getAppDb

/**
 * 下划线点击回调：1 删除下划线书签，其余复制书签内容
 */
internal class ReadActivityOnUnderlineClickClosure1x1(
    private val bookmarkId: String,
    private val activity: ReadActivity
) : (Int) -> Unit {

    override fun invoke(clicked: Int) {
        // Deletion runs in order: the database row, then the bookmark in the current chapter, then
        // a redraw of the current page.
        if (clicked == 1) {
            getAppDb().bookmarkDao.deleteBookmark(bookmarkId)
            ReadBook.curTextChapter?.deleteUnderlineBookmark(bookmarkId)
            activity.binding.readView.curPage.refreshPage()
            showMessage(R.string.delete_underline)
        } else {
            // If no chapter is loaded or the bookmark is not in it, nothing is copied and no
            // message is shown.
            val textChapter = ReadBook.curTextChapter ?: return
            val item = textChapter.getBookmark(bookmarkId) ?: return
            copyToClipboard(item.content)
        }
    }
}
