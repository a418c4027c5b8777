/*
 * Base for a read-state holder with enabled, title and progress, where subclasses implement
 * update.
 */
package com.solbeno.app.novel.utils

abstract class ReadStateBase {
    var enabled = false
    var title = ""
    var progress = 0f

    abstract fun update()
}
