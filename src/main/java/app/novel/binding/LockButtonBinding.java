/*
 * Binds the button, lock image and tip text inside an existing lock-button view tree. It offers
 * only bind, so the caller supplies a view that is already inflated.
 */
package app.novel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solbeno.app.novel.R;

public final class LockButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialButton btn;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final TextView tip;

  public LockButtonBinding(@NonNull View rootView, @NonNull MaterialButton btn,
      @NonNull ImageView lock, @NonNull TextView tip) {
    this.rootView = rootView;
    this.btn = btn;
    this.lock = lock;
    this.tip = tip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Searches below rootView for btn, lock and tip in that order and stops at the first one
   * missing.
   */
  @NonNull
  public static LockButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn;
      MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // rootView is stored as a plain View without a cast, so any container holding the three
      // children can be bound.
      return new LockButtonBinding(rootView, btn, lock, tip);
    }
    // Gives the resource name of the first ID not found so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
