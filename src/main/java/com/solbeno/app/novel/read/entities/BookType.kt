/*
 * Declares a marker annotation for value parameters that is kept in source only.
 */
package com.solbeno.app.novel.read.entities

object BookType {

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class Type
}
