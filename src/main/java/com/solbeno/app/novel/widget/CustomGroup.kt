/*
 * A constraint helper that pushes its own visibility to every referenced view and adds its
 * elevation to their translationZ. Attach, setElevation and setVisibility each rerun both steps.
 * Applying a constraint set goes through the same elevation raise.
 */
package com.solbeno.app.novel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

class CustomGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintHelper(context, attrs) {

    override fun init(attrs: AttributeSet?) {
        super.init(attrs)
        // With view measure turned off, the helper measures as zero and takes no space.
        mUseViewMeasure = false
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyLayoutFeatures()
        setReferenceViewsVisibility(visibility)
    }

    override fun updatePostLayout(container: ConstraintLayout?) = Unit

    private val raisedBy = HashMap<Int, Float>()

    override fun setElevation(elevation: Float) {
        super.setElevation(elevation)
        applyLayoutFeatures()
    }

    // Raises every referenced view by this helper's elevation.
    override fun applyLayoutFeatures(container: ConstraintLayout?) {
        val elev = elevation
        for (i in 0 until mCount) {
            val id = mIds[i]
            // Requires a non-null container. Views that are not found are skipped, and nothing is
            // raised when the elevation is zero or less.
            container!!.getViewById(id)?.takeIf { elev > 0 }?.apply {
                translationZ += elev - (raisedBy[id] ?: 0f)
                raisedBy[id] = elev
            }
        }
    }

    override fun applyLayoutFeaturesInConstraintSet(container: ConstraintLayout?) {
        applyLayoutFeatures(container)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        applyLayoutFeatures()
        setReferenceViewsVisibility(visibility)
    }

    private fun setReferenceViewsVisibility(visibility: Int) {
        val parent = parent
        // Without a ConstraintLayout parent, such as before attach, nothing changes. Ids with no
        // matching view are skipped.
        if (parent is ConstraintLayout) {
            val count = mCount
            for (i in 0 until count) {
                val id = mIds[i]
                val viewById: View? = parent.getViewById(id)
                viewById?.visibility = visibility
            }
        }
    }
}
