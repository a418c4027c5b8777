package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbeno.app.novel.R;
import com.solbeno.app.novel.widget.LoadingView;

public final class LoadingStateBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final TextView tips;

  public LoadingStateBinding(@NonNull View rootView, @NonNull TextView button, @NonNull ImageView icon, @NonNull LoadingView loading, @NonNull TextView tips) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.loading = loading;
    this.tips = tips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_status_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LoadingStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      return new LoadingStateBinding(rootView, button, icon, loading, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
