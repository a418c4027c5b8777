/*
 * Binds the panel_font layout to ten typed fields. The layout is a ConstraintLayout holding two
 * sliders, six text views, a Guideline and a RecyclerView. inflate builds the view tree and hands
 * the root to bind. bind looks up each child by id in field order, then either builds the binding
 * or throws a NullPointerException naming the first absent id. Callers then reach the sliders,
 * labels and list through these fields.
 */
package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.solbeno.app.novel.R;

public final class PanelFontBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Guideline is a zero-size ConstraintLayout helper that only serves as a constraint target. It
   * must still carry this id, or bind throws.
   */
  @NonNull
  public final Guideline center;

  @NonNull
  public final TextView lineMaxTip;

  @NonNull
  public final TextView lineMinTip;

  /**
   * Because this field is typed as a Material Slider, the view with id line_slider must be a
   * Slider or a subclass, or bind fails with a ClassCastException at the assignment. paddingSlider
   * follows the same rule.
   */
  @NonNull
  public final Slider lineSlider;

  @NonNull
  public final TextView lineSpaceTip;

  @NonNull
  public final TextView paddingMaxTip;

  @NonNull
  public final TextView paddingMinTip;

  @NonNull
  public final Slider paddingSlider;

  @NonNull
  public final TextView paddingTip;

  @NonNull
  public final RecyclerView recycler;

  public PanelFontBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline center,
      @NonNull TextView lineMaxTip, @NonNull TextView lineMinTip, @NonNull Slider lineSlider,
      @NonNull TextView lineSpaceTip, @NonNull TextView paddingMaxTip,
      @NonNull TextView paddingMinTip, @NonNull Slider paddingSlider,
      @NonNull TextView paddingTip, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.center = center;
    this.lineMaxTip = lineMaxTip;
    this.lineMinTip = lineMinTip;
    this.lineSlider = lineSlider;
    this.lineSpaceTip = lineSpaceTip;
    this.paddingMaxTip = paddingMaxTip;
    this.paddingMinTip = paddingMinTip;
    this.paddingSlider = paddingSlider;
    this.paddingTip = paddingTip;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The explicit false keeps the inflater from attaching, so
    // the add happens below under the caller's flag.
    View root = inflater.inflate(R.layout.panel_font, parent, false);
    // attachToParent true with a null parent throws at addView, so callers passing true must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelFontBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if line_slider is absent, the three lookups before it succeed and the break leaves
    // id as R.id.line_slider. The six later lookups are skipped, and only line_slider is reported.
    missingId: {
      id = R.id.center;
      Guideline center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.line_max_tip;
      TextView lineMaxTip = ViewBindings.findChildViewById(rootView, id);
      if (lineMaxTip == null) {
        break missingId;
      }

      id = R.id.line_min_tip;
      TextView lineMinTip = ViewBindings.findChildViewById(rootView, id);
      if (lineMinTip == null) {
        break missingId;
      }

      id = R.id.line_slider;
      Slider lineSlider = ViewBindings.findChildViewById(rootView, id);
      if (lineSlider == null) {
        break missingId;
      }

      id = R.id.line_space_tip;
      TextView lineSpaceTip = ViewBindings.findChildViewById(rootView, id);
      if (lineSpaceTip == null) {
        break missingId;
      }

      id = R.id.padding_max_tip;
      TextView paddingMaxTip = ViewBindings.findChildViewById(rootView, id);
      if (paddingMaxTip == null) {
        break missingId;
      }

      id = R.id.padding_min_tip;
      TextView paddingMinTip = ViewBindings.findChildViewById(rootView, id);
      if (paddingMinTip == null) {
        break missingId;
      }

      id = R.id.padding_slider;
      Slider paddingSlider = ViewBindings.findChildViewById(rootView, id);
      if (paddingSlider == null) {
        break missingId;
      }

      id = R.id.padding_tip;
      TextView paddingTip = ViewBindings.findChildViewById(rootView, id);
      if (paddingTip == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The cast requires the root to be a
      // ConstraintLayout, and getRoot then returns that same object.
      return new PanelFontBinding((ConstraintLayout) rootView, center, lineMaxTip, lineMinTip,
          lineSlider, lineSpaceTip, paddingMaxTip, paddingMinTip, paddingSlider, paddingTip,
          recycler);
    }
    // Resolves the failing id to its resource name, so the message below shows the name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
