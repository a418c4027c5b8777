/*
 * Shows category tags as one list row: the adapter always reports a single item, and that row
 * holds every entry of items. setItems swaps the whole list and rebinds row 0, and each bind
 * rebuilds the row from scratch: it clears the container, adds a new ConstraintLayout Flow and
 * then one tinted, rounded TextView per item. Tapping a tag posts a "NAVIGATE_TO_CATEGORY" event
 * that carries the tapped item. The change button spins its icon and only then calls
 * onChangeCallback.
 */
package com.solbeno.app.novel.ui.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import app.novel.binding.HomeCateBinding
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.ViewUtils.dpToPx
import com.solbeno.app.novel.common.ViewUtils.parseColor
import com.solbeno.app.novel.common.ViewUtils.setClickListeners
import com.solbeno.app.novel.entity.MajorCategory
import com.solbeno.app.novel.entity.SubCategory
import com.solbeno.app.novel.flowbus.postEvent

/**
 * Items are typed Any so MajorCategory and SubCategory can share one list; any other type still
 * gets a tag, but with empty text.
 */
class HomeCategoryAdapter(private val onChangeCallback: () -> Unit) : SelectableListAdapter<HomeCateBinding, Any>() {
    // 标签背景色与文字颜色
    private val colorPairs = listOf(
        "#FFF2EE" to "#FF764C",
        "#EEFCFF" to "#2CC7E8",
        "#F0F1FF" to "#6A74FF",
        "#FFEDFF" to "#F168F1",
        "#EEFFF4" to "#48D87A",
        "#FFF8EA" to "#F4B63A",
        "#F7F0FF" to "#AC65FD",
        "#EEFFFD" to "#38DBC7",
        "#FFF0E4" to "#FDA45D"
    )

    /**
     * Only position 0 is refreshed because the single row draws the whole list.
     */
    override fun setItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyItemChanged(0)
    }

    /**
     * Each bind builds a new Flow 560dp wide that wraps chains with at most 6 tags per line, so 14
     * tags need at least three lines (6, 6, 2), and more if the tags are too wide to fit.
     */
    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<HomeCateBinding>, position: Int) {
        setItemVisible(holder, items.isNotEmpty())
        val binding = holder.binding

        // 设置点击换一批按钮事件
        setClickListeners(binding.change, binding.changeIcon) {
            // rotationBy adds to the current angle, so each tap turns the icon a further 180
            // degrees.
            binding.changeIcon.animate()
                .rotationBy(180f)
                .setDuration(300)
                .withEndAction {
                    // Runs only after the 300 ms animation ends; if the animation is cancelled,
                    // this action is skipped.
                    onChangeCallback()
                }
                .start()
        }

        // 清除现有视图
        binding.flowLayout.removeAllViews()

        // 创建Flow布局容器，设置Flow属性以支持标签自动换行
        val flow = androidx.constraintlayout.helper.widget.Flow(binding.flowLayout.context).apply {
            // 水平方向紧凑排列
            setHorizontalStyle(androidx.constraintlayout.helper.widget.Flow.CHAIN_PACKED)
            // 标签靠左排列
            setHorizontalBias(0.0f)
            // 垂直间距
            setVerticalGap(dpToPx(10))
            // 水平间距
            setHorizontalGap(dpToPx(10))
            // Wrap模式，支持换行
            setWrapMode(androidx.constraintlayout.helper.widget.Flow.WRAP_CHAIN)
            // 设置行/列的最大数量，防止无限扩展
            setMaxElementsWrap(6) // 每行最多6个标签
        }

        // 设置ConstraintLayout.LayoutParams，宽度560dp
        val constraintParams = ConstraintLayout.LayoutParams(
            dpToPx(560), // Flow容器的宽度
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // 添加Flow到父布局
        binding.flowLayout.addView(flow, constraintParams)

        // 为每个标签创建TextView并添加到Flow容器中
        items.forEachIndexed { index, any ->
            val colors = colorPairs.random()

            // Colors are picked at random on every bind, so the same tags can change color each
            // time the row is rebound.
            val textView = TextView(binding.root.context).apply {
                // Flow finds its views by id, so each tag needs its own generated id; the tag
                // field keeps the item's index.
                id = View.generateViewId()
                tag = index

                // 设置内边距
                setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8))

                // 设置文本颜色
                setTextColor(parseColor(colors.second))

                // 设置文字大小
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)

                // Builds a pill shape with 20dp corners, tinted with the lighter color of the pair
                // while the text uses the stronger one.
                val shapeDrawable = MaterialShapeDrawable(
                    ShapeAppearanceModel.Builder()
                        .setAllCorners(RoundedCornerTreatment())
                        .setAllCornerSizes(dpToPx(20f))
                        .build()
                )
                shapeDrawable.setTint(parseColor(colors.first))
                background = shapeDrawable

                // 设置文本内容
                text = when (any) {
                    is MajorCategory -> any.parentCategoryName ?: ""
                    is SubCategory -> any.categoryName ?: ""
                    else -> ""
                }

                // 设置点击事件
                setOnClickListener {
                    // 标签点击事件处理，可以跳转到相应分类
                    postEvent("NAVIGATE_TO_CATEGORY", any)
                }
            }

            // 设置TextView的LayoutParams，确保它适配包裹内容
            val textParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )

            // 添加到Flow容器
            binding.flowLayout.addView(textView, textParams)
            // The tag must already be a child of the same ConstraintLayout before Flow can
            // reference it, so it is added there first and then registered with Flow.
            flow.addView(textView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<HomeCateBinding> {
        val binding = HomeCateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    /**
     * Always one row, even when items is empty, so the change button row is still bound.
     */
    override fun getItemCount() = 1

}
