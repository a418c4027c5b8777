/*
 * Forwards to onMenuAction2 on the callback that ReadMenu.getCallBackOf returns for menu.
 */
package com.solbeno.app.novel.read.panel

private class ReadMenuBindEvent2Action(private val menu:ReadMenu):()->Unit{
override fun invoke(){
ReadMenu.getCallBackOf(menu).onMenuAction2()
}
}
