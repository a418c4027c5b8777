/*
 * Keeps ApiResponse<List<ChapterItem>> available at runtime so Gson creates ChapterItem elements.
 */
package com.solbeno.app.novel.net

import com.google.gson.reflect.TypeToken
import com.solbeno.app.novel.entity.ChapterItem

class ChapterListType: TypeToken<ApiResponse<List<ChapterItem>>>()
