package com.solbeno.app.novel.widget

import android.content.Context
import android.text.style.ImageSpan

/** An arrow drawable in place of a character, aligned as [verticalAlignment] gives. */
class ArrowImageSpan(context: Context, resourceId: Int, verticalAlignment: Int) :
    ImageSpan(context, resourceId, verticalAlignment)
