/*
 * Binds the feedback form layout under a ConstraintLayout root: a title bar, two text inputs that
 * each have a description and a tip text view, a general tip and a submit button. bind resolves
 * all nine children before it constructs the binding, so code that reads a field can rely on it
 * being non-null. inflate only creates the view tree and hands it to bind.
 */
package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solbeno.app.novel.R;
import com.solbeno.app.novel.widget.TitleBar;

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView contactDesc;

  @NonNull
  public final EditText contactInput;

  @NonNull
  public final TextView contactTip;

  @NonNull
  public final TextView contentDesc;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final TextView contentTip;

  @NonNull
  public final MaterialButton submit;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TitleBar titleBar;

  public FeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contactDesc,
      @NonNull EditText contactInput, @NonNull TextView contactTip, @NonNull TextView contentDesc,
      @NonNull EditText contentInput, @NonNull TextView contentTip,
      @NonNull MaterialButton submit, @NonNull TextView tip,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.contactDesc = contactDesc;
    this.contactInput = contactInput;
    this.contactTip = contactTip;
    this.contentDesc = contentDesc;
    this.contentInput = contentInput;
    this.contentTip = contentTip;
    this.submit = submit;
    this.tip = tip;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The view is added after inflation instead,
    // which gives the same tree but means bind always receives the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The labelled block is an early-exit path. Every failed lookup breaks out with id already
    // set, so the code after the block runs only on failure and needs no separate flag.
    missingId: {
      id = R.id.contact_desc;
      TextView contactDesc = ViewBindings.findChildViewById(rootView, id);
      if (contactDesc == null) {
        break missingId;
      }

      id = R.id.contact_input;
      EditText contactInput = ViewBindings.findChildViewById(rootView, id);
      if (contactInput == null) {
        break missingId;
      }

      id = R.id.contact_tip;
      TextView contactTip = ViewBindings.findChildViewById(rootView, id);
      if (contactTip == null) {
        break missingId;
      }

      id = R.id.content_desc;
      TextView contentDesc = ViewBindings.findChildViewById(rootView, id);
      if (contentDesc == null) {
        break missingId;
      }

      id = R.id.content_input;
      EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.content_tip;
      TextView contentTip = ViewBindings.findChildViewById(rootView, id);
      if (contentTip == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // title_bar is checked last, so if both contact_desc and title_bar are absent the exception
      // names contact_desc, the first in this order.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new FeedbackBinding((ConstraintLayout) rootView, contactDesc, contactInput,
          contactTip, contentDesc, contentInput, contentTip, submit, tip, titleBar);
    }
    // getResourceName turns the numeric id into a readable name for the message. The exception is
    // a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
