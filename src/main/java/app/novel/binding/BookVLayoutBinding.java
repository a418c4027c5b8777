/*
 * Holds the cover, label and name views of the book_v_layout layout. inflate builds the tree and
 * bind finds the three children, throwing with the first missing ID if any lookup fails. There is
 * only the three-argument inflate here, so callers always state a parent and whether to attach;
 * that fits use inside a list or container.
 */
package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solbeno.app.novel.R;

public final class BookVLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final TextView name;

  public BookVLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cover, @NonNull AppCompatTextView label,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.cover = cover;
    this.label = label;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookVLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached to here; the root is added below
    // only on request, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.book_v_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookVLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cover, label, name, and a break leaves id on the first one not
    // found.
    missingId: {
      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws before any binding is created.
      return new BookVLayoutBinding((ConstraintLayout) rootView, cover, label, name);
    }
    // Converts the failed ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
