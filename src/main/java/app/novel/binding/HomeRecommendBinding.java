/*
 * Binds the home_recommend layout to its four required children and its ConstraintLayout root.
 * There is only the three-argument inflate, so a caller always chooses the parent and whether to
 * attach; inflate then passes the layout root to bind, which checks change, change_icon,
 * recommend_layout and title in that order and fails on the first missing one.
 */
package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbeno.app.novel.R;

public final class HomeRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView change;

  @NonNull
  public final ImageView changeIcon;

  @NonNull
  public final LinearLayout recommendLayout;

  @NonNull
  public final TextView title;

  public HomeRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull TextView change,
      @NonNull ImageView changeIcon, @NonNull LinearLayout recommendLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.change = change;
    this.changeIcon = changeIcon;
    this.recommendLayout = recommendLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parentless overload, every call names a parent or passes null explicitly; with
   * attachToParent true the parent must be non-null because addView is called on it.
   */
  @NonNull
  public static HomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root, which is what bind needs.
    View root = inflater.inflate(R.layout.home_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRecommendBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Worked case: if change and change_icon are found but recommend_layout is not, the break
    // leaves id as R.id.recommend_layout and title is never looked up.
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

      id = R.id.recommend_layout;
      LinearLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new HomeRecommendBinding((ConstraintLayout) rootView, change, changeIcon,
          recommendLayout, title);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
