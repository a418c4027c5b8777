/*
 * Handles buttons on the text selection menu. Index 0 copies the selected text, and index 1 clears
 * the selection, hides the menu and shows the create-underline message. Other indices do nothing.
 */
package com.solbeno.app.novel.read

import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.copyToClipboard
import com.solbeno.app.novel.common.showMessageText

/**
 * 文本选中后操作面板按钮回调：0 复制选中文本，1 创建下划线
 */
internal class ReadActivityTextActionMenuClosure2x1(
    private val activity: ReadActivity
) : (Int) -> Unit {

    override fun invoke(actionIndex: Int) {
        when (actionIndex) {
            0 -> {
                // Copying leaves the selection and the menu in place.
                val selectText = activity.binding.readView.selectText
                copyToClipboard(selectText)
            }
            1 -> {
                activity.binding.readView.resetSelection()
                activity.binding.readView.dismissSelectionMenu()
                val msg = activity.getString(R.string.create_underline)

                showMessageText(msg)
            }
        }
    }
}
