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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.solbeno.app.novel.R;

public final class PanelAutoPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView minTip;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView maxTip;

  @NonNull
  public final MaterialButton autoRead;

  public PanelAutoPageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView minTip, @NonNull Slider slider, @NonNull TextView maxTip, @NonNull MaterialButton autoRead) {
    this.rootView = rootView;
    this.minTip = minTip;
    this.slider = slider;
    this.maxTip = maxTip;
    this.autoRead = autoRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelAutoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelAutoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.panel_auto_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelAutoPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.min_tip;
      TextView minTip = ViewBindings.findChildViewById(rootView, id);
      if (minTip == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.max_tip;
      TextView maxTip = ViewBindings.findChildViewById(rootView, id);
      if (maxTip == null) {
        break missingId;
      }

      id = R.id.auto_read;
      MaterialButton autoRead = ViewBindings.findChildViewById(rootView, id);
      if (autoRead == null) {
        break missingId;
      }

      return new PanelAutoPageBinding((ConstraintLayout) rootView, minTip, slider, maxTip, autoRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
