/*
 * Holds the change text, change icon, flow layout, horizontal scroll view and title of the
 * home_cate layout. inflate creates the view tree, optionally attaches it to a parent, and hands
 * the root to bind. bind looks up the five children in order and builds the binding only if all
 * exist. If one is missing, it throws with that view's resource name.
 */
package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbeno.app.novel.R;

public final class HomeCateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView change;

  @NonNull
  public final ImageView changeIcon;

  @NonNull
  public final ConstraintLayout flowLayout;

  /**
   * The HorizontalScrollView and the ConstraintLayout named flowLayout are bound as separate
   * fields, so callers reach each one directly without walking the hierarchy.
   */
  @NonNull
  public final HorizontalScrollView scroll;

  @NonNull
  public final TextView title;

  public HomeCateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView change,
      @NonNull ImageView changeIcon, @NonNull ConstraintLayout flowLayout,
      @NonNull HorizontalScrollView scroll, @NonNull TextView title) {
    this.rootView = rootView;
    this.change = change;
    this.changeIcon = changeIcon;
    this.flowLayout = flowLayout;
    this.scroll = scroll;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false applies the parent's layout parameters
    // while still returning the layout root for bind.
    View root = inflater.inflate(R.layout.home_cate, parent, false);
    // Attaching is the caller's choice; with a null parent and attachToParent true, the addView
    // call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCateBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block from any lookup jumps to the error path, and id still holds the ID
    // that was not found.
    missingId: {
      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.change_icon;
      ImageView changeIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeIcon == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      ConstraintLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.scroll;
      HorizontalScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout; any other root type fails at this cast even when
      // all five children are present.
      return new HomeCateBinding((ConstraintLayout) rootView, change, changeIcon, flowLayout, scroll,
          title);
    }
    // Turns the failed numeric ID into its resource name so the thrown message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
