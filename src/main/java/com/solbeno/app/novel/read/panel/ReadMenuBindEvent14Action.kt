/*
 * Forwards to onMenuAction14 on the callback that ReadMenu.getCallBackOf returns for menu.
 */
package com.solbeno.app.novel.read.panel

private class ReadMenuBindEvent14Action(private val menu:ReadMenu):()->Unit{
override fun invoke(){
ReadMenu.getCallBackOf(menu).onMenuAction14()
}
}
