/*
 * Holds app-wide in-memory state: the current user in a StateFlow, the unlock and package configs,
 * the category list and a per-page SKU cache. Loader functions launch on one shared main scope,
 * store their results in these fields and post events so other code can react once loading ends.
 * The derived getters read the fields on every access, so they reflect the last stored load and
 * fall back to defaults while the configs are still null.
 */
package com.solbeno.app.novel.ui.viewmodel

import app.model.ContactInfo
import app.model.PkgConfig
import app.model.Sku
import member.MemberStatus
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.entity.ChannelCategory
import com.solbeno.app.novel.entity.UnlockConfig
import com.solbeno.app.novel.entity.User
import com.solbeno.app.novel.flowbus.postEvent
import com.solbeno.app.novel.net.Api
import com.solbeno.app.novel.utils.LogUtils
import com.tools.pay.PaySdk
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.TimeSource

object Data {
    val scope = MainScope()

    val userFlow = MutableStateFlow(User(0L))

    @JvmStatic
    var pkgConfig:PkgConfig? = null
    @JvmStatic
    var config: UnlockConfig? = null

    val categories = mutableListOf<ChannelCategory>()

    val pkgSettings:ContactInfo?
        get() = pkgConfig?.complainContact

    /**
     * Falls back to 50 when config is null or gives no unlock amount.
     */
    val threshold:Long
        get() = config?.unlockAmount ?: 50

    ///////////////////////////////////////////////////////////////////////////
    // metrics shortcuts — read-through views over userFlow
    ///////////////////////////////////////////////////////////////////////////
    val balance: Long get() = userFlow.value.goldCoin

    /**
     * Uses the same fallback as threshold, so a balance of 40 with no config loaded counts as not
     * enough.
     */
    val isBalanceEnough: Boolean
        get() = userFlow.value.goldCoin >= (config?.unlockAmount ?: 50)

    val isPkgEnabled:Boolean
        get() = pkgConfig?.agreeButton == true

    /**
     * Both calls only launch coroutines and return at once, so the user and the package config
     * load concurrently.
     */
    fun reloadAll(){
        queryUser()
        loadPkgConfig()
    }

    fun isSkuType5Owned() = this.hasSkuType5

    val needsLoginCheck: Boolean
        get() = !AppUtils.isFlagEnabled()

    val needsLogin get() =  !AppUtils.isFlagEnabled()

    /**
     * Reads only the "page1" cache entry, so this stays false until loadSkus("page1") has stored a
     * list with a channel-7 SKU.
     */
    val hasSkuType7:Boolean
        get() = MemberStatus.isHonorEnabled() &&
            (skusByPage["page1"] ?: emptyList()).any { it.payChannel == 7 }

    val hasSkuType5:Boolean
        get() = MemberStatus.isHuaweiEnabled() &&
        (skusByPage["page1"] ?: emptyList()).any { it.payChannel == 5 }

    ///////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取分类列表
     */
    suspend fun fetchCategories(): List<ChannelCategory> {
        // A null API result is replaced by the default categories, so the cache is refilled rather
        // than cleared.
        val fetched = Api.fetchAllCategories() ?: ChannelCategory.getDefaults()
        categories.clear()
        categories.addAll(fetched)
        return fetched
    }

    fun loadConfig() {
        scope.launch {
            //加载配置
            config = Api.fetchConfig()
        }
    }

    fun loadPkgConfig(){
        scope.launch {
            pkgConfig = PaySdk.fetchSkuConfig()
            // Posted after the assignment, so listeners see the new pkgConfig.
            postEvent("PKG_PKG_CONFIG_LOADED")
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // sku cache (mem)
    ///////////////////////////////////////////////////////////////////////////
    val skusByPage: MutableMap<String, List<Sku>> = mutableMapOf()

    /**
     * cache-first: returns cached skus if present, otherwise queries the pay sdk
     * and stores the result.
     */
    suspend fun loadSkus(page: String): List<Sku> {
        // Only a non-empty cached list is returned, so a page whose query gave null or nothing is
        // queried again on the next call.
        skusByPage[page]?.takeIf { it.isNotEmpty() }?.let { return it }
        val skus = PaySdk.querySkuList(page) ?: emptyList()
        skusByPage[page] = skus
        return skus
    }

    fun preloadSkus(page: String) {
        scope.launch { loadSkus(page) }
    }
    fun queryPayUser(){
        scope.launch {
            PaySdk.fetchUserInfo()
        }
    }

    fun queryUser(){
        scope.launch {
            val mark = TimeSource.Monotonic.markNow()
            val user = Api.fetchUserInfo()
            // A failed fetch resets the user to User(0L) instead of keeping the previous one.
            userFlow.value = user ?: User(0L)
            postEvent("USER_LOADED")
            // Config is requested after a user load only while it is still null.
            if(config == null){
                loadConfig()
            }
            LogUtils.log("queryUser cost ${mark.elapsedNow()}")
        }
    }

    suspend fun queryUserAwait(){
        // Unlike queryUser, this posts no event and never loads config.
        userFlow.value = Api.fetchUserInfo() ?: User(0L)
    }

    /**
     * Updates the in-memory user with the given coin amount.
     */
    fun addCoins(coin: Long) {
        // update may rerun the lambda if another writer changes the value at the same time, so the
        // change is applied to the latest user.
        userFlow.update { it.withGoldCoin(coin) }
    }

}
