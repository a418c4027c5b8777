/*
 * Wraps each backend endpoint as a suspend function whose nullable result comes from an
 * endpoint-specific callback. Every function takes the same path: it parses the shared baseUrl,
 * appends fixed encoded path segments, and adds its arguments as query parameters (or, for
 * unlocking, as a POST body). It then builds an OkHttp request and enqueues it on the shared
 * lazily built client. The coroutine stays suspended until the callback that was handed the
 * continuation resumes it, so parsing, the null case and errors are all decided in those
 * callbacks. The only state the calls share is baseUrl and client.
 */
package com.solbeno.app.novel.net

import com.solbeno.app.novel.common.toJsonRequestBody
import com.solbeno.app.novel.entity.ChannelCategory
import com.solbeno.app.novel.entity.ChapterContent
import com.solbeno.app.novel.entity.ChapterItem
import com.solbeno.app.novel.entity.ChapterQueryResult
import com.solbeno.app.novel.entity.CoinRecord
import com.solbeno.app.novel.entity.UnlockConfig
import com.solbeno.app.novel.entity.User
import com.solbeno.app.novel.entity.WebBook
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A singleton, so baseUrl and client are created once per process and shared by every request
 * below.
 */
object Api {
    /**
     * Read once, when the object is first initialised; setting the system property after Api is
     * first touched changes nothing. It must parse as an HttpUrl, because every call runs
     * toHttpUrl on it, which throws IllegalArgumentException for an invalid URL.
     */
    val baseUrl = System.getProperty("novel.api.baseUrl", "https://novelsphere.wenxueapp.com")
    /**
     * Built by OkHttpClientFactory on first access. The default lazy mode is synchronized, so
     * concurrent first calls still get a single instance, and every request shares its connection
     * pool and dispatcher.
     */
    val client: OkHttpClient by lazy { OkHttpClientFactory() }

    /**
     * This is the only POST here. bookId and chapterIds travel in the request body made by
     * toJsonRequestBody rather than in the URL, and chapterIds is passed as a List value inside
     * the map.
     */
    suspend fun unlockChapters(bookId: String, chapterIds: List<String>): User? =
        suspendCancellableCoroutine { cont ->
            val params = mapOf(
                "bookId" to bookId,
                "chapterIds" to chapterIds
            )
            // addEncodedPathSegments splits the string on '/' and appends each piece unescaped
            // after the base URL's own path.
            val url = baseUrl.toHttpUrl().newBuilder()
                .addEncodedPathSegments("api/v1/user/chapter/unlock")
                .build()

            val request = Request.Builder()
                .url(url)
                .post(params.toJsonRequestBody())
                .build()
            // enqueue returns at once and runs the call on OkHttp's dispatcher threads. The caller
            // resumes only when UnlockCallback resumes cont, so a callback that never resumes
            // leaves the caller suspended.
            client.newCall(request).enqueue(UnlockCallback(cont))
        }

    /**
     * A plain GET with no parameters; UserCallback alone decides whether a User or null comes
     * back.
     */
    suspend fun fetchUserInfo(): User? = suspendCancellableCoroutine { cont ->
        val url = baseUrl.toHttpUrl().newBuilder()
            .addEncodedPathSegments("api/v1/user/info")
            .build()
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).enqueue(UserCallback(cont))
    }

    /**
     * No parameters; AllCategoriesCallback turns the response into the category list or null.
     */
    suspend fun fetchAllCategories(): List<ChannelCategory>? =
        suspendCancellableCoroutine { cont ->
            val url = baseUrl.toHttpUrl().newBuilder()
                .addEncodedPathSegments("api/v1/category/list")
                .build()
            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            client.newCall(request).enqueue(AllCategoriesCallback(cont))
        }

    suspend fun fetchBookDetail(bookId: String): WebBook? = suspendCancellableCoroutine { cont ->
        val params = mapOf("bookId" to bookId)
        // addQueryParameter percent-encodes the value, so a bookId containing spaces or '&' cannot
        // break the query. For example, bookId "a b" becomes book/query?bookId=a%20b.
        val url = baseUrl.toHttpUrl().newBuilder()
            .addEncodedPathSegments("api/v1/book/query")
            .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
            .build()

        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).enqueue(BookDetailCallback(cont))
    }

    suspend fun fetchCategoryGuessFeed(
        parentCategoryId: String,
        num: Int,
    ): List<WebBook>? = suspendCancellableCoroutine { cont ->
        val params = mapOf(
            "parentCategoryId" to parentCategoryId,
            "num" to num,
        )
        // mapOf keeps insertion order, so parameters appear in the order declared. For example,
        // parentCategoryId "7" with num 20 gives category/guess/like?parentCategoryId=7&num=20.
        val url = baseUrl.toHttpUrl().newBuilder()
            .addEncodedPathSegments("api/v1/category/guess/like")
            .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
            .build()

        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).enqueue(CategoryGuessFeedCallback(cont))
    }

    suspend fun fetchChapterContent(chapterId: String): ChapterContent? =
        suspendCancellableCoroutine { cont ->
            val url = baseUrl.toHttpUrl().newBuilder()
                .addEncodedPathSegments("api/v1/chapter/url/$chapterId")
                .build()

            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            client.newCall(request).enqueue(ChapterContentCallback(cont))
        }

    suspend fun fetchChapterList(
        bookId: String,
        chapterId: String? = null,
        pageIndex: Int? = null,
        pageSize: Int? = null,
    ): List<ChapterItem>? = suspendCancellableCoroutine { cont ->
        val params = mutableMapOf<String, Any>().apply {
            chapterId?.let { put("chapterId", it) }
            pageIndex?.let { put("pageIndex", it) }
            pageSize?.let { put("pageSize", it) }
        }
        val url = baseUrl.toHttpUrl().newBuilder()
            .addEncodedPathSegments("api/v1/chapter/$bookId")
            .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
            .build()

        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).enqueue(ChapterListCallback(cont))
    }


    suspend fun fetchCoinRecords(pageNum: Int, pageSize: Int): List<CoinRecord>? =
        suspendCancellableCoroutine { cont ->
            val params = mapOf(
                "pageNum" to pageNum,
                "pageSize" to pageSize,
            )
            // Paging is passed straight through, with no check on the range of pageNum or
            // pageSize.
            val url = baseUrl.toHttpUrl().newBuilder()
                .addEncodedPathSegments("api/v1/user/gold/coin/record")
                .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
                .build()
            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            client.newCall(request).enqueue(CoinRecordCallback(cont))
        }

    /**
     * A plain GET; ConfigCallback maps the response to UnlockConfig or null.
     */
    suspend fun fetchConfig(): UnlockConfig? = suspendCancellableCoroutine { cont ->
        val url = baseUrl.toHttpUrl().newBuilder()
            .addEncodedPathSegments("api/v1/config")
            .build()
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).enqueue(ConfigCallback(cont))
    }

    /**
     * num defaults to 4, so a call with no arguments requests index/editors/picks?num=4.
     */
    suspend fun fetchEditorPicks(num: Int = 4): List<WebBook>? =
        suspendCancellableCoroutine { cont ->
            val params = mapOf(
                "num" to num,
            )
            val url = baseUrl.toHttpUrl().newBuilder()
                .addEncodedPathSegments("api/v1/index/editors/picks")
                .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
                .build()

            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            client.newCall(request).enqueue(EditorPicksCallback(cont))
        }

    suspend fun fetchEndBookBest(
        channelId: Int,
        num: Int,
    ): List<WebBook>? = suspendCancellableCoroutine { cont ->
        val params = mapOf(
            "channelId" to channelId,
            "num" to num,
        )
        // channelId and num are Ints, turned into text by toString. For example, channelId 1 and
        // num 6 give book/end/quality?channelId=1&num=6.
        val url = baseUrl.toHttpUrl().newBuilder()
            .addEncodedPathSegments("api/v1/book/end/quality")
            .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
            .build()

        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).enqueue(EndBookBestCallback(cont))
    }

    suspend fun fetchEndBookRecently(
        channelId: Int,
        pageNum: Int,
        pageSize: Int,
    ): List<WebBook>? = suspendCancellableCoroutine { cont ->
        val params = mapOf(
            "channelId" to channelId,
            "pageNum" to pageNum,
            "pageSize" to pageSize,
        )
        // The three paging values always appear together, in the order channelId, pageNum,
        // pageSize.
        val url = baseUrl.toHttpUrl().newBuilder()
            .addEncodedPathSegments("api/v1/book/end/list")
            .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
            .build()

        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).enqueue(EndBookRecentlyCallback(cont))
    }

    /**
     * num is the only parameter, and it has no default here, unlike fetchEditorPicks and
     * fetchShelfGuessLike.
     */
    suspend fun fetchHomeGuessLike(num: Int): List<WebBook>? = suspendCancellableCoroutine { cont ->
        val params = mapOf("num" to num)
        val url = baseUrl.toHttpUrl().newBuilder()
            .addEncodedPathSegments("api/v1/index/guess/like")
            .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
            .build()

        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).enqueue(HomeGuessLikeCallback(cont))
    }

    suspend fun queryCategoryBooks(
        channelId: Int,
        pageNum: Int,
        pageSize: Int,
        parentCategoryId: String?,
        categoryId: String?,
        orderBy: Int?,
        serialStatus: Int?,
    ): List<WebBook>? = suspendCancellableCoroutine { cont ->
        val params = mutableMapOf<String, Any>().apply {
            put("channelId", channelId)
            put("pageNum", pageNum)
            put("pageSize", pageSize)
            parentCategoryId?.let { put("parentCategoryId", it) }
            categoryId?.let { put("categoryId", it) }
            orderBy?.let { put("orderBy", it) }
            serialStatus?.let { put("serialStatus", it) }
        }
        val url = baseUrl.toHttpUrl().newBuilder()
            .addEncodedPathSegments("api/v1/category/query")
            .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
            .build()
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        // The category query resumes through ListQueryCallback, not a callback named after the
        // method.
        client.newCall(request).enqueue(ListQueryCallback(cont))
    }

    suspend fun fetchNewBookBest(
        channelId: Int,
        num: Int,
    ): List<WebBook>? = suspendCancellableCoroutine { cont ->
        val params = mapOf(
            "channelId" to channelId,
            "num" to num,
        )
        // Built the same way as fetchEndBookBest but on the book/new/quality path, with its own
        // callback.
        val url = baseUrl.toHttpUrl().newBuilder()
            .addEncodedPathSegments("api/v1/book/new/quality")
            .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
            .build()

        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).enqueue(NewBookBestCallback(cont))
    }

    suspend fun fetchNewBookRecently(
        channelId: Int,
        pageNum: Int,
        pageSize: Int,
    ): List<WebBook>? = suspendCancellableCoroutine { cont ->
        val params = mapOf(
            "channelId" to channelId,
            "pageNum" to pageNum,
            "pageSize" to pageSize,
        )
        // Same parameter order as fetchEndBookRecently: channelId, pageNum, pageSize.
        val url = baseUrl.toHttpUrl().newBuilder()
            .addEncodedPathSegments("api/v1/book/new/list")
            .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
            .build()

        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).enqueue(NewBookRecentlyCallback(cont))
    }

    suspend fun fetchRandomFirstChapter(parentCategoryId: String): ChapterQueryResult? =
        suspendCancellableCoroutine { cont ->
            val params = mapOf("parentCategoryId" to parentCategoryId)
            // The result type is ChapterQueryResult rather than a book list;
            // RandomBookFirstChapterCallback does the mapping.
            val url = baseUrl.toHttpUrl().newBuilder()
                .addEncodedPathSegments("api/v1/chapter/random/first")
                .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
                .build()

            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            client.newCall(request).enqueue(RandomBookFirstChapterCallback(cont))
        }

    suspend fun fetchRanking(
        rankingType: Int,
        num: Int,
    ): List<WebBook>? = suspendCancellableCoroutine { cont ->
        val params = mapOf(
            "rankingType" to rankingType,
            "num" to num,
        )
        // rankingType is sent as its Int text. For example, rankingType 3 and num 10 give
        // index/ranking?rankingType=3&num=10.
        val url = baseUrl.toHttpUrl().newBuilder()
            .addEncodedPathSegments("api/v1/index/ranking")
            .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
            .build()

        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).enqueue(RankCallback(cont))
    }

    suspend fun queryRankingBooks(
        channelId: Int,
        rankingType: Int,
        pageNum: Int,
        pageSize: Int,
        parentCategoryId: String?,
        categoryId: String?,
    ): List<WebBook>? = suspendCancellableCoroutine { cont ->
        val params = mutableMapOf<String, Any>().apply {
            put("channelId", channelId)
            put("rankingType", rankingType)
            put("pageNum", pageNum)
            put("pageSize", pageSize)
            parentCategoryId?.let { put("parentCategoryId", it) }
            categoryId?.let { put("categoryId", it) }
        }
        val url = baseUrl.toHttpUrl().newBuilder()
            .addEncodedPathSegments("api/v1/book/ranking/query")
            .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
            .build()
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).enqueue(RankQueryCallback(cont))
    }

    suspend fun searchBooks(words: String, pageNum: Int, pageSize: Int): List<WebBook>? =
        suspendCancellableCoroutine { cont ->
            val params = mapOf(
                "words" to words,
                "pageNum" to pageNum,
                "pageSize" to pageSize,
            )
            // The search words are percent-encoded by addQueryParameter. For example, words "a&b"
            // becomes words=a%26b and cannot be taken as a separate parameter.
            val url = baseUrl.toHttpUrl().newBuilder()
                .addEncodedPathSegments("api/v1/search/query")
                .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
                .build()
            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            client.newCall(request).enqueue(SearchCallback(cont))
        }

    /**
     * No parameters; SearchHotWordsCallback yields the word list or null.
     */
    suspend fun fetchSearchHotWords(): List<String>? = suspendCancellableCoroutine { cont ->
        val url = baseUrl.toHttpUrl().newBuilder()
            .addEncodedPathSegments("api/v1/search/hot/words")
            .build()
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).enqueue(SearchHotWordsCallback(cont))
    }

    suspend fun searchRecommend(words: String, num: Int): List<WebBook>? =
        suspendCancellableCoroutine { cont ->
            val params = mapOf(
                "words" to words,
                "num" to num,
            )
            // Takes the same words as searchBooks plus a count, and targets the search/no/result
            // path.
            val url = baseUrl.toHttpUrl().newBuilder()
                .addEncodedPathSegments("api/v1/search/no/result")
                .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
                .build()
            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            client.newCall(request).enqueue(SearchRecommendCallback(cont))
        }

    /**
     * num defaults to 10, so a call with no arguments requests bookshelf/guess/like?num=10.
     */
    suspend fun fetchShelfGuessLike(num: Int = 10): List<WebBook>? =
        suspendCancellableCoroutine { cont ->
            val params = mapOf(
                "num" to num,
            )
            val url = baseUrl.toHttpUrl().newBuilder()
                .addEncodedPathSegments("api/v1/bookshelf/guess/like")
                .apply { params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) } }
                .build()
            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            client.newCall(request).enqueue(ShelfGuessLikeCallback(cont))
        }
}
