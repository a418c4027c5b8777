/*
 * Binds the book_h_layout item: a ConstraintLayout root holding a shaped cover image and three
 * text views for description, name and status. inflate creates the view tree and always finishes
 * in bind. bind looks up the four children in a fixed order and constructs the binding only once
 * every one is present. There is no single-argument inflate here, so callers choose a parent and
 * the attach flag explicitly.
 */
package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solbeno.app.novel.R;

public final class BookHorizontalItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  public BookHorizontalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cover, @NonNull TextView desc, @NonNull TextView name,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.name = name;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater compute layout params from
    // parent without adding the view. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.book_h_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookHorizontalItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      id = R.id.cover;
      // The lookup order is cover, desc, name, status; only the first absent view is reported,
      // even if several are missing.
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new BookHorizontalItemBinding((ConstraintLayout) rootView, cover, desc, name, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
