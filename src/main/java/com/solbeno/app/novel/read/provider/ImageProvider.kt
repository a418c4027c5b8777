/*
 * Supplies a book's image files and their pixel sizes, saving a file through BookHelp on the IO
 * dispatcher when it is not yet stored. It also holds a byte-sized LRU bitmap cache and a shared
 * error bitmap.
 */
package com.solbeno.app.novel.read.provider

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import androidx.collection.LruCache
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.read.entities.Book
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图片加载帮助类
 */
object ImageProvider {

    /**
     * Capacity is counted in bytes because sizeOf returns each bitmap's byteCount, so entries are
     * evicted once their total pixel memory passes 50 MB.
     */
    private val bitmapCache: LruCache<String, Bitmap> = object : LruCache<String, Bitmap>(getCacheSize()) {

        override fun sizeOf(filePath: String, bitmap: Bitmap): Int {
            return bitmap.byteCount
        }

        override fun entryRemoved(
            evicted: Boolean,
            filePath: String,
            oldBitmap: Bitmap,
            newBitmap: Bitmap?
        ) {
            // errorBitmap is one shared lazy instance, so it is never recycled. Every other
            // evicted or replaced bitmap is freed right away.
            if (oldBitmap != errorBitmap) {
                oldBitmap.recycle()
            }
        }
    }

    /**
     * 允许使用的缓存大小50M
     */
    private fun getCacheSize(): Int {
        return 1024 * 1024 * 50
    }

    /**
     * 错误图片bitmap
     */
    val errorBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(
           AppHolder.instance.resources,
            R.drawable.image_loading_error
        )
    }

    /**
     * 缓存图片，返回图片文件
     */
     suspend fun cacheImage(
        book: Book,
        src: String,
    ): File = withContext(Dispatchers.IO) {
        // The file location is resolved first and returned in every case. saveImage runs only when
        // the image is not already present.
        val vFile = BookHelp.getImage(book, src)
        if (!BookHelp.isImageExist(book, src)) {
           BookHelp.saveImage(book, src)
        }
        vFile
    }


    suspend fun getImageSize(
        book: Book,
        src: String,
    ): Size {
        val vFile = cacheImage(book, src)
        val op = BitmapFactory.Options()
        // Decodes only the header, so no pixel memory is allocated. If decoding fails, Android
        // sets outWidth and outHeight to -1.
        op.inJustDecodeBounds = true
        BitmapFactory.decodeFile(vFile.absolutePath, op)
        return Size(op.outWidth, op.outHeight)
    }

    /**
     * 清除图片缓存
     */
    fun clearCache() {
        bitmapCache.evictAll()
    }

}
