/*
 * Provides the bottom-sheet frame that each panel subclass fills: a dialog pinned to the bottom of
 * the screen with rounded top corners, a title, a close button and the subclass's content placed
 * below the title. The fragment lifecycle drives it. onCreate sets the theme, onCreateDialog
 * shapes the window, onCreateView inflates the frame, and onViewCreated styles it, calls
 * createContentView and attaches the result. Showing and dismissing go through runCatching, so
 * failures from the fragment manager are dropped rather than thrown.
 */
package com.solbeno.app.novel.read.panel

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowInsets
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.ReadConfig2

import app.novel.binding.BasePanelBinding

abstract class BasePanel : DialogFragment() {
    private var binding: BasePanelBinding? = null
    /**
     * Run by onDismiss whenever the dialog is dismissed.
     */
    var dismissListener: (() -> Unit)? = null

    abstract fun createContentView(parent: ViewGroup): View?
    abstract val title: String

    fun showIn(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        // Uses the subclass's simple name as the fragment tag, so AutoPagePanel and BookIntroPanel
        // get distinct tags.
        show(fragmentManager, this::class.simpleName)
    }

    override fun dismissAllowingStateLoss() {
        runCatching {
            // Any exception from the base dismissal is caught and discarded, so a call that cannot
            // complete does nothing.
            super.dismissAllowingStateLoss()
        }
    }

    override fun dismiss() {
        // Routed to the guarded variant so that both dismissal paths allow state loss and ignore
        // failures.
        dismissAllowingStateLoss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        runCatching {
            super.show(manager, tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            // Replaces the window's own background so that the rounded root drawable set in
            // onViewCreated forms the visible shape.
            setBackgroundDrawable(ColorDrawable())
            setLayout(MATCH_PARENT, WRAP_CONTENT)
            setWindowAnimations(R.style.BottomInAndOutStyle)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Laying out behind the navigation bar is why applyBottomInset must add the bar height
            // as padding; the flag above lets navigationBarColor take effect.
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            navigationBarColor = ReadConfig2.panelColor
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BasePanelBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnApplyWindowInsetsListener(::applyBottomInset)
        binding?.let {
            // Only the top corners get a 20dp size, and the bottom corners keep the default size,
            // so the sheet is square where it meets the screen edge.
            val shape = ShapeAppearanceModel.builder()
                .setAllCorners(RoundedCornerTreatment())
                .setTopLeftCornerSize(ViewUtils.dpToPx(20f))
                .setTopRightCornerSize(ViewUtils.dpToPx(20f))
                .build()
            it.root.background = MaterialShapeDrawable(shape).apply {
                setTint(ReadConfig2.panelColor)
                paintStyle = Paint.Style.FILL
            }
            it.close.setOnClickListener(::onCloseClick)
            if (ReadConfig2.isCurrentThemeNight)
                it.close.imageTintList =
                    ColorStateList.valueOf(ViewUtils.getCompatColor(R.color.text_night))
            it.title.text = title
            it.title.setTextColor(ReadConfig2.textColor)
            val contentView = createContentView(it.root)
            if (contentView != null) {
                // The cast needs ConstraintLayout.LayoutParams; inflating against root with
                // attachToRoot false, as both subclasses do, supplies them.
                it.root.addView(contentView, (contentView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = R.id.title
                    topMargin = ViewUtils.dpToPx(10)
                })
            }
        }
    }

    // Adds the navigation bar height to the bottom padding once, then stops listening.
    private fun applyBottomInset(v: View, insets: WindowInsets): WindowInsets {
        val systemInsets = WindowInsetsCompat.toWindowInsetsCompat(insets)
            .getInsets(WindowInsetsCompat.Type.navigationBars())
        // Example: a bottom padding of 16px with a 48px bar becomes 64px; removing the listener
        // next stops later inset passes from adding it again.
        v.updatePadding(bottom = v.paddingBottom + systemInsets.bottom)
        v.setOnApplyWindowInsetsListener(null)
        return insets
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }
}
