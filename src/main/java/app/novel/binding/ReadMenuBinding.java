/*
 * Binds the view_read_menu layout, which is inflated straight into a caller-supplied parent, to
 * thirty-four typed child views. Unlike a binding that owns its root, inflate attaches the layout
 * to parent and then binds parent itself, so rootView is the container rather than a view created
 * by the inflater, and getRoot returns that container. bind searches the root for each required ID
 * in a fixed order and stops at the first one absent, so the constructor only ever sees a complete
 * set. The references are final and set once; the binding keeps no other state.
 */
package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solbeno.app.novel.R;

public final class ReadMenuBinding implements ViewBinding {
  /**
   * Typed as plain View because bind receives whatever container the layout was inflated into, and
   * no cast is made.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialButton animCover;

  @NonNull
  public final MaterialButton animNone;

  @NonNull
  public final MaterialButton animScroll;

  @NonNull
  public final MaterialButton animSimulate;

  @NonNull
  public final MaterialButton animSlide;

  @NonNull
  public final TextView animTip;

  @NonNull
  public final MaterialButton autoRead;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView batchUnlock;

  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final TextView bgTip;

  @NonNull
  public final ConstraintLayout bottomMenu;

  @NonNull
  public final TextView chapter;

  @NonNull
  public final ConstraintLayout chapterMenu;

  @NonNull
  public final TextView eye;

  @NonNull
  public final MaterialButton font;

  /**
   * Distinct from seekBar below; the two SeekBars are told apart only by their IDs, light_seek_bar
   * and seek_bar.
   */
  @NonNull
  public final SeekBar lightSeekBar;

  @NonNull
  public final TextView lightTip;

  @NonNull
  public final TextView more;

  @NonNull
  public final MaterialButton moreBg;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView night;

  @NonNull
  public final TextView prev;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView shelf;

  @NonNull
  public final MaterialButton sizeAdd;

  @NonNull
  public final MaterialButton sizeReduce;

  @NonNull
  public final TextView sizeTip;

  @NonNull
  public final TextView sizeValue;

  @NonNull
  public final ConstraintLayout styleMenu;

  /**
   * Within this layout the view with this ID must be a ConstraintLayout, or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView vip;

  @NonNull
  public final View vwMenuBg;

  /**
   * Arguments follow bind's lookup order; since many share the type TextView or MaterialButton,
   * swapping two of them still compiles but would attach fields to the wrong views.
   */
  public ReadMenuBinding(@NonNull View rootView, @NonNull MaterialButton animCover,
      @NonNull MaterialButton animNone, @NonNull MaterialButton animScroll,
      @NonNull MaterialButton animSimulate, @NonNull MaterialButton animSlide,
      @NonNull TextView animTip, @NonNull MaterialButton autoRead, @NonNull ImageView back,
      @NonNull TextView batchUnlock, @NonNull ConstraintLayout bgLayout, @NonNull TextView bgTip,
      @NonNull ConstraintLayout bottomMenu, @NonNull TextView chapter,
      @NonNull ConstraintLayout chapterMenu, @NonNull TextView eye, @NonNull MaterialButton font,
      @NonNull SeekBar lightSeekBar, @NonNull TextView lightTip, @NonNull TextView more,
      @NonNull MaterialButton moreBg, @NonNull TextView next, @NonNull TextView night,
      @NonNull TextView prev, @NonNull SeekBar seekBar, @NonNull TextView setting,
      @NonNull TextView shelf, @NonNull MaterialButton sizeAdd, @NonNull MaterialButton sizeReduce,
      @NonNull TextView sizeTip, @NonNull TextView sizeValue, @NonNull ConstraintLayout styleMenu,
      @NonNull ConstraintLayout titleBar, @NonNull TextView vip, @NonNull View vwMenuBg) {
    this.rootView = rootView;
    this.animCover = animCover;
    this.animNone = animNone;
    this.animScroll = animScroll;
    this.animSimulate = animSimulate;
    this.animSlide = animSlide;
    this.animTip = animTip;
    this.autoRead = autoRead;
    this.back = back;
    this.batchUnlock = batchUnlock;
    this.bgLayout = bgLayout;
    this.bgTip = bgTip;
    this.bottomMenu = bottomMenu;
    this.chapter = chapter;
    this.chapterMenu = chapterMenu;
    this.eye = eye;
    this.font = font;
    this.lightSeekBar = lightSeekBar;
    this.lightTip = lightTip;
    this.more = more;
    this.moreBg = moreBg;
    this.next = next;
    this.night = night;
    this.prev = prev;
    this.seekBar = seekBar;
    this.setting = setting;
    this.shelf = shelf;
    this.sizeAdd = sizeAdd;
    this.sizeReduce = sizeReduce;
    this.sizeTip = sizeTip;
    this.sizeValue = sizeValue;
    this.styleMenu = styleMenu;
    this.titleBar = titleBar;
    this.vip = vip;
    this.vwMenuBg = vwMenuBg;
  }

  /**
   * Returns the parent given to inflate, or whatever view was passed to bind, not a view created
   * by this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No form without a parent exists, because the layout is bound through the container it is added
   * to.
   */
  @NonNull
  public static ReadMenuBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this check is what turns a null parent into an immediate
    // NullPointerException with the message parent rather than a failure deeper in the call.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new content to parent because parent is non-null, and
    // returns parent; that result is ignored and parent is bound directly instead.
    inflater.inflate(R.layout.view_read_menu, parent);
    // Binding parent means lookups span all of parent's descendants, not only the views added by
    // this call.
    return bind(parent);
  }

  @NonNull
  public static ReadMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // For example, when the five anim_ buttons are found but anim_tip is not, the block exits with
    // id set to R.id.anim_tip and every later lookup is skipped.
    missingId: {
      id = R.id.anim_cover;
      MaterialButton animCover = ViewBindings.findChildViewById(rootView, id);
      if (animCover == null) {
        break missingId;
      }

      id = R.id.anim_none;
      MaterialButton animNone = ViewBindings.findChildViewById(rootView, id);
      if (animNone == null) {
        break missingId;
      }

      id = R.id.anim_scroll;
      MaterialButton animScroll = ViewBindings.findChildViewById(rootView, id);
      if (animScroll == null) {
        break missingId;
      }

      id = R.id.anim_simulate;
      MaterialButton animSimulate = ViewBindings.findChildViewById(rootView, id);
      if (animSimulate == null) {
        break missingId;
      }

      id = R.id.anim_slide;
      MaterialButton animSlide = ViewBindings.findChildViewById(rootView, id);
      if (animSlide == null) {
        break missingId;
      }

      id = R.id.anim_tip;
      TextView animTip = ViewBindings.findChildViewById(rootView, id);
      if (animTip == null) {
        break missingId;
      }

      id = R.id.auto_read;
      MaterialButton autoRead = ViewBindings.findChildViewById(rootView, id);
      if (autoRead == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.batch_unlock;
      TextView batchUnlock = ViewBindings.findChildViewById(rootView, id);
      if (batchUnlock == null) {
        break missingId;
      }

      id = R.id.bg_layout;
      ConstraintLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.bg_tip;
      TextView bgTip = ViewBindings.findChildViewById(rootView, id);
      if (bgTip == null) {
        break missingId;
      }

      id = R.id.bottom_menu;
      ConstraintLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.chapter;
      TextView chapter = ViewBindings.findChildViewById(rootView, id);
      if (chapter == null) {
        break missingId;
      }

      id = R.id.chapter_menu;
      ConstraintLayout chapterMenu = ViewBindings.findChildViewById(rootView, id);
      if (chapterMenu == null) {
        break missingId;
      }

      id = R.id.eye;
      TextView eye = ViewBindings.findChildViewById(rootView, id);
      if (eye == null) {
        break missingId;
      }

      id = R.id.font;
      MaterialButton font = ViewBindings.findChildViewById(rootView, id);
      if (font == null) {
        break missingId;
      }

      id = R.id.light_seek_bar;
      SeekBar lightSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (lightSeekBar == null) {
        break missingId;
      }

      id = R.id.light_tip;
      TextView lightTip = ViewBindings.findChildViewById(rootView, id);
      if (lightTip == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_bg;
      MaterialButton moreBg = ViewBindings.findChildViewById(rootView, id);
      if (moreBg == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.night;
      TextView night = ViewBindings.findChildViewById(rootView, id);
      if (night == null) {
        break missingId;
      }

      id = R.id.prev;
      TextView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.shelf;
      TextView shelf = ViewBindings.findChildViewById(rootView, id);
      if (shelf == null) {
        break missingId;
      }

      id = R.id.size_add;
      MaterialButton sizeAdd = ViewBindings.findChildViewById(rootView, id);
      if (sizeAdd == null) {
        break missingId;
      }

      id = R.id.size_reduce;
      MaterialButton sizeReduce = ViewBindings.findChildViewById(rootView, id);
      if (sizeReduce == null) {
        break missingId;
      }

      id = R.id.size_tip;
      TextView sizeTip = ViewBindings.findChildViewById(rootView, id);
      if (sizeTip == null) {
        break missingId;
      }

      id = R.id.size_value;
      TextView sizeValue = ViewBindings.findChildViewById(rootView, id);
      if (sizeValue == null) {
        break missingId;
      }

      id = R.id.style_menu;
      ConstraintLayout styleMenu = ViewBindings.findChildViewById(rootView, id);
      if (styleMenu == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vip;
      TextView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // Last of the thirty-four checks; only when it passes does control reach the constructor
      // call below.
      id = R.id.vw_menu_bg;
      View vwMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (vwMenuBg == null) {
        break missingId;
      }

      // No cast is needed here because rootView is stored as a plain View.
      return new ReadMenuBinding(rootView, animCover, animNone, animScroll, animSimulate, animSlide,
          animTip, autoRead, back, batchUnlock, bgLayout, bgTip, bottomMenu, chapter, chapterMenu,
          eye, font, lightSeekBar, lightTip, more, moreBg, next, night, prev, seekBar, setting,
          shelf, sizeAdd, sizeReduce, sizeTip, sizeValue, styleMenu, titleBar, vip, vwMenuBg);
    }
    // The integer ID is turned into its resource name so the exception below names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a missing child fails at bind time, and no field of a
    // returned binding is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
