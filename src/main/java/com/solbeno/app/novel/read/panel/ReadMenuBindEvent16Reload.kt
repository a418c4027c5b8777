/*
 * Reloads the current content through ReadBook, passing false to loadContent.
 */
package com.solbeno.app.novel.read.panel

import com.solbeno.app.novel.read.ReadBook

private  object ReadMenuBindEvent16Reload:()->Unit{
override fun invoke(){
ReadBook.loadContent(false)
}
}
