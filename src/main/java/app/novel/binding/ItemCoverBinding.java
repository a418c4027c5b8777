/*
 * Binds views that are already inflated: it offers only bind, with no inflate, and keeps its root
 * as a plain View. bind looks up a background view, a button, a close image, a shaped cover and a
 * name text in turn. It throws a NullPointerException naming the first missing id. getRoot returns
 * exactly the view that was passed to bind.
 */
package app.novel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.solbeno.app.novel.R;

public final class ItemCoverBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final MaterialButton btn;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final TextView name;

  public ItemCoverBinding(@NonNull View rootView, @NonNull View bg, @NonNull MaterialButton btn,
      @NonNull ImageView close, @NonNull ShapeableImageView cover, @NonNull TextView name) {
    this.rootView = rootView;
    this.bg = bg;
    this.btn = btn;
    this.close = close;
    this.cover = cover;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoverBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      id = R.id.bg;
      // bg is typed as a plain View, so a widget of any class carrying this id satisfies the
      // lookup.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn;
      MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // No cast is applied to rootView here, so unlike the ConstraintLayout-rooted bindings, a
      // root of any type is accepted.
      return new ItemCoverBinding(rootView, bg, btn, close, cover, name);
    }
    // Reached only through a break, so id is the first of the five lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
