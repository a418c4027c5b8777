/*
 * Shared UI helpers for the app, built on one main-thread Handler, an application-wide context
 * from AppHolder, and system display metrics. The image loaders decide whether a Glide request is
 * tied to the view's screen or to the application context. The toast helpers route every call
 * through runOnMainThread, so the single remembered toast is only replaced on the main thread.
 * immerseWindow draws content behind chosen system bars and, through posted callbacks, pads the
 * content frame by inset heights read once the views are laid out.
 */
package com.solbeno.app.novel.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Outline
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.abs

/**
 * Created once for the main looper; runOnMainThread and getMainHandler both hand out this same
 * instance.
 */
private val mainHandler = Handler(Looper.getMainLooper())

/**
 * The last toast shown, kept so the next toast can cancel it instead of waiting behind it in the
 * queue; only written on the main thread through showToast.
 */
private var currentToast: Toast? = null

/**
 * DOWN truncates toward zero rather than rounding, and "#" drops trailing zeros: 12.349 becomes
 * "12.34", 1.50 becomes "1.5" and -0.019 becomes "-0.01".
 */
val twoDecimalFormat = DecimalFormat("#.##").apply {
    roundingMode = RoundingMode.DOWN
}

val oneDecimalFormat = DecimalFormat("#.#").apply {
    roundingMode = RoundingMode.DOWN
}

/**
 * 加载图片
 * @param url 图片URL
 * @param placeholder 占位图资源ID，默认0
 * @param lifecycleOwner 可选的生命周期所有者，如果不提供则会尝试自动获取
 */
fun ImageView.loadImage(
    url: String?,
    placeholder: Int = 0,
    lifecycleOwner: LifecycleOwner? = null
) {
    // 如果没有提供生命周期所有者，尝试从不同来源获取
    val owner = lifecycleOwner ?: findViewTreeLifecycleOwner()
    ?: findFragmentActivityOfView()?.let { it as? LifecycleOwner }

    when {
        // A view-scoped Glide request follows the host screen's lifecycle; without an owner at
        // CREATED or later, the request falls back to the application context and lives as long as
        // the app.
        owner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true -> {
            Glide.with(this).load(url).placeholder(placeholder).into(this)
        }

        else -> {
            Glide.with(AppHolder.instance).load(url).placeholder(placeholder).into(this)
        }
    }
}

fun ImageView.loadCircleImage(
    url: String?,
    placeholder: Int = 0,
    lifecycleOwner: LifecycleOwner? = null
) {
    // 如果没有提供生命周期所有者，尝试从不同来源获取
    val owner =
        lifecycleOwner ?: findViewTreeLifecycleOwner() ?: findFragmentActivityOfView()?.let {
            it as? LifecycleOwner
        }

    when {
        // The same owner lookup as loadImage; the placeholder drawable is built the same way in
        // both branches, and only the Glide scope differs.
        owner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true -> {
            // 将占位图资源ID转换为Bitmap
            val placeholderBitmap =
                BitmapFactory.decodeResource(AppHolder.instance.resources, placeholder)
            // 创建圆形Drawable
            val roundedDrawable =
                RoundedBitmapDrawableFactory.create(AppHolder.instance.resources, placeholderBitmap)
                    .apply {
                        // Makes the placeholder round as well, so it matches the circular image
                        // that replaces it.
                        isCircular = true
                    }
            Glide.with(this).load(url).placeholder(roundedDrawable).circleCrop()
                .into(this)
        }

        else -> {
            val placeholderBitmap =
                BitmapFactory.decodeResource(AppHolder.instance.resources, placeholder)
            val roundedDrawable =
                RoundedBitmapDrawableFactory.create(AppHolder.instance.resources, placeholderBitmap)
                    .apply {
                        isCircular = true
                    }
            Glide.with(AppHolder.instance).load(url).placeholder(roundedDrawable).circleCrop()
                .into(this)
        }
    }
}

/**
 * 裁切View为指定圆角
 * @param radius 圆角半径（dp）
 */
fun View.clipToRoundedOutline(radius: Float) {
    clipToOutline = true
    // Width and height are read each time the outline is requested, so the rounded clip keeps up
    // with later size changes; the radius is in dp and is converted on every call.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View?, outline: Outline?) {
            outline?.setRoundRect(
                0,
                0,
                this@clipToRoundedOutline.width,
                this@clipToRoundedOutline.height,
                radius.dpToPxFloat()
            )
        }
    }
}

fun runOnMainThread(runnable: Runnable) {
    // On the main thread the runnable runs before this returns; on any other thread it is only
    // queued, so callers cannot assume it has finished.
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
        runnable.run()
    } else {
        mainHandler.post(runnable)
    }
}

fun setClickListeners(views: Array<View?>, listener: (View) -> Unit) {
    // Null entries are skipped, so optional views can be passed in directly.
    views.forEach { view ->
        view?.setOnClickListener {
            listener.invoke(it)
        }
    }
}

fun showToastResource(stringResId: Int, textGravity: Int = Gravity.LEFT) {
    val string = AppHolder.instance.getString(stringResId)
    showToast(string, textGravity)
}

fun showToast(content: CharSequence, textGravity: Int = Gravity.LEFT, time: Int = Toast.LENGTH_LONG) {
    runOnMainThread {
        createAndShowToast(content, time, textGravity)
    }
}

private fun createAndShowToast(content: CharSequence, duration: Int, gravity: Int) {
    // Cancelling first means a rapid series of messages shows only the newest one.
    currentToast?.cancel()
    currentToast = Toast.makeText(AppHolder.instance, content, duration)

    val toastView = LayoutInflater.from(AppHolder.instance)
        .inflate(R.layout.view_toast, null)

    val contentTextView = toastView.findViewById<TextView>(R.id.toast_content)
    contentTextView.text = content
    // Gravity here only aligns text inside the custom layout; the toast itself is always centered
    // on screen.
    contentTextView.gravity = gravity

    currentToast?.view = toastView
    currentToast?.setGravity(Gravity.CENTER, 0, 0)
    currentToast?.show()
}

fun Int.getCompatColor(): Int {
    // The receiver must be a color resource ID, not a color value.
    return ContextCompat.getColor(AppHolder.instance, this)
}

fun String.parseColorHex(): Int {
    return Color.parseColor(this)
}

fun View.removeFromParent() {
    val parent = this.parent
    if (parent is ViewGroup) {
        parent.removeView(this)
    }
}

fun Intent.addNewTaskFlagIfNeeded(context: Context) {
    // Starting an activity from a non-Activity context requires NEW_TASK; activity contexts keep
    // the current task.
    if (context !is Activity) {
        this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}

fun Float.dpToPxFloat(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )
}

/**
 * toInt truncates: at density 2.75, 10 dp gives 27.5 and returns 27.
 */
fun Int.dpToPx(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

/**
 * The receiver is in fen, 1/100 of a yuan: 1999 gives "19.99", 150 gives "1.5", 100 gives "1".
 */
fun Long.formatFenToYuan(): String {
    return twoDecimalFormat.format(this / 100.0)
}

fun findFragmentActivity(context: Context?): FragmentActivity? {
    var ctx: Context? = context
    // Unwraps both AppCompat and platform theme wrappers until a FragmentActivity is found; any
    // other context type, such as the application, ends the search with null.
    while (ctx != null) {
        when (ctx) {
            is FragmentActivity -> return ctx
            is ContextThemeWrapper -> ctx = ctx.baseContext
            is android.view.ContextThemeWrapper -> ctx = ctx.baseContext
            else -> return null
        }
    }
    return null
}

fun View.findFragmentActivityOfView(): FragmentActivity? {
    return findFragmentActivity(this.context)
}

fun getMainHandler(): Handler {
    return mainHandler
}

fun FragmentActivity.getRootWindowInsets() =
    ViewCompat.getRootWindowInsets(findViewById(android.R.id.content))

fun FragmentActivity.getNavigationBarHeight(): Int {
    // Insets are null until the content view is attached, which makes this 0; that is why
    // immerseWindow posts its padding calls.
    val insets = getRootWindowInsets() ?: return 0
    return insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
}

fun Int.spToPx(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, toFloat(), Resources.getSystem().displayMetrics
    ).toInt()
}

fun FragmentActivity.getStatusBarHeight(): Int {
    val insets = getRootWindowInsets() ?: return 0
    return insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
}

/**
 * 沉浸式窗口
 * @param type 类型(系统栏，状态栏，导航栏)
 * @param statusIsBlack 状态栏图标是否为黑色
 * @param navigationIsBlack 导航栏图标是否为黑色
 * @param color 状态栏/导航栏颜色
 */
@JvmOverloads
fun FragmentActivity.immerseWindow(
    type: Int = WindowInsetsCompat.Type.systemBars(),
    statusIsBlack: Boolean = true,
    navigationIsBlack: Boolean = true,
    @ColorInt color: Int = Color.TRANSPARENT,
) {
    window.apply {
        // Only the three exact single-type values are handled; any other value, including a
        // combination of types, leaves the window unchanged.
        when (type) {
            WindowInsetsCompat.Type.systemBars() -> {
                // Content is drawn behind both bars, and the content frame's padding is cleared so
                // nothing reserves space for either bar.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                WindowCompat.setDecorFitsSystemWindows(this, false)
                statusBarColor = color
                navigationBarColor = color
                val windowInsetsController =
                    WindowInsetsControllerCompat(this, findViewById(android.R.id.content))
                // A light appearance means dark icons, so true matches the "black" icon parameter.
                windowInsetsController.isAppearanceLightStatusBars = statusIsBlack
                windowInsetsController.isAppearanceLightNavigationBars = navigationIsBlack
                findViewById<FrameLayout>(android.R.id.content).setPadding(0, 0, 0, 0)
            }

            // Only the status bar is made transparent to content; the bottom padding keeps content
            // above the navigation bar.
            WindowInsetsCompat.Type.statusBars() -> {
                WindowCompat.setDecorFitsSystemWindows(this, false)
                statusBarColor = color
                val windowInsetsController =
                    WindowInsetsControllerCompat(this, findViewById(android.R.id.content))
                windowInsetsController.isAppearanceLightStatusBars = statusIsBlack
                val content = findViewById<FrameLayout>(android.R.id.content)
                // Posted so that the padding is computed after layout, when real insets are
                // available instead of 0.
                content.post {
                    content.applyNavigationBarPadding(this@immerseWindow)
                }
            }

            // The mirror case: content extends under the navigation bar, and the top padding keeps
            // it below the status bar.
            WindowInsetsCompat.Type.navigationBars() -> {
                WindowCompat.setDecorFitsSystemWindows(this, false)
                navigationBarColor = color
                val windowInsetsController =
                    WindowInsetsControllerCompat(this, findViewById(android.R.id.content))
                windowInsetsController.isAppearanceLightNavigationBars = navigationIsBlack
                val content = findViewById<FrameLayout>(android.R.id.content)
                content.post {
                    content.applyStatusBarPadding(this@immerseWindow)
                }
            }
        }
    }
}

fun FrameLayout.applyNavigationBarPadding(activity: FragmentActivity) {
    // Replaces all four padding values, clearing any top padding set earlier.
    setPadding(0, 0, 0, activity.getNavigationBarHeight())
}

fun FrameLayout.applyStatusBarPadding(activity: FragmentActivity) {
    setPadding(0, activity.getStatusBarHeight(), 0, 0)
}

fun RecyclerView.Adapter<*>.isAdapterEmpty() = this.itemCount == 0

/**
 * Each call stores the current time, so only the first tap after a gap is false; taps every 300 ms
 * keep returning true after the first. abs also treats a clock moved back by less than 500 ms as a
 * double click.
 */
fun View.isDoubleClick(): Boolean {
    val lastClickTime = this.getTag(R.id.tag_last_click_time)
    val currentTime = System.currentTimeMillis()
    val isDoubleClick = lastClickTime is Long && abs(currentTime - lastClickTime) < 500
    this.setTag(R.id.tag_last_click_time, currentTime)
    return isDoubleClick
}

fun View.setEnabledAlpha(isEnable: Boolean) {
    isEnabled = isEnable
    // Disabled views are dimmed to 30% opacity so their state is visible.
    alpha = if (isEnable) 1f else 0.3f
}

/** The names the callers use for the functions above. */
object ViewUtils {
    fun dpToPx(v: Int) = v.dpToPx()
    fun dpToPx(v: Float) = v.dpToPxFloat()
    fun getCompatColor(res: Int) = res.getCompatColor()
    fun parseColor(s: String) = s.parseColorHex()
    fun showToastResource(res: Int) = com.solbeno.app.novel.common.showToastResource(res)
    fun showToastText(text: CharSequence) = com.solbeno.app.novel.common.showToast(text)
    fun isAdapterEmpty(a: RecyclerView.Adapter<*>) = a.isAdapterEmpty()
    fun removeFromParent(v: View) = v.removeFromParent()
    val mainHandler: Handler get() = getMainHandler()
    fun setClickListeners(vararg views: View?, listener: (View) -> Unit) = setClickListeners(arrayOf(*views), listener)
    fun forEachView(views: Array<View?>, listener: (View) -> Unit) = setClickListeners(views, listener)
    fun findContext(v: View): Context = v.context
    fun getActivity(context: Context?) = findFragmentActivity(context)
    fun findFragmentActivityOfView(v: View) = v.findFragmentActivityOfView()
    fun loadImage(iv: ImageView, url: String?, placeholder: Int = 0) = iv.loadImage(url, placeholder)
    fun loadCover(iv: ImageView, url: String?) = iv.loadImage(url)
    fun isFastClick(v: View) = v.isDoubleClick()
    fun setVisible(v: View, visible: Boolean) { v.isVisible = visible }
    fun getNavigationBarHeight(activity: FragmentActivity) = activity.getNavigationBarHeight()
    fun setEdgeToEdge(activity: FragmentActivity, type: Int) = activity.immerseWindow(type)
    fun addLaunchFlags(intent: Intent, context: Context) = intent.addNewTaskFlagIfNeeded(context)
    fun clipToRoundedOutline(v: View, radius: Float) = v.clipToRoundedOutline(radius)
    fun setEnabledAlpha(v: View, enabled: Boolean) = v.setEnabledAlpha(enabled)
    val twoDecimalFormat get() = com.solbeno.app.novel.common.twoDecimalFormat
    val oneDecimalFormat get() = com.solbeno.app.novel.common.oneDecimalFormat
}
