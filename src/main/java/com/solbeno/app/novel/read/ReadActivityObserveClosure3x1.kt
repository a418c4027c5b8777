/*
 * On each user state event, refreshes the reading menu's user state; the event's contents are
 * never read.
 */
package com.solbeno.app.novel.read

import event.UserStateEvent

/**
 * 收到用户状态变更后刷新阅读菜单
 */
internal class ReadActivityObserveClosure3x1(
    private val activity: ReadActivity
) : suspend (UserStateEvent) -> Unit {

    override suspend fun invoke(event: UserStateEvent) {
        activity.binding.readMenu.updateUserState()
    }
}
