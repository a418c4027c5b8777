/*
 * Supplies a fresh Animation loaded from R.anim.anim_top_out in the given context each time it is
 * invoked.
 */
package com.solbeno.app.novel.read.panel

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.solbeno.app.novel.R

private class ReadMenuMenuTopOut(private val context:Context):()->Animation{
override fun invoke():Animation {return AnimationUtils.loadAnimation(context, R.anim.anim_top_out)}
}
