// View binding of layout belvinex_fragment_restore, written out in the style of the generated class.
package com.belvinex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belvinex.share.R;

public final class BelvinexFragmentRestoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText recordIdInput;

  @NonNull
  public final Button submitButton;

  private BelvinexFragmentRestoreBinding(@NonNull LinearLayout rootView,
      @NonNull EditText recordIdInput, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.recordIdInput = recordIdInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelvinexFragmentRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelvinexFragmentRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.belvinex_fragment_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelvinexFragmentRestoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recordIdInput;
      EditText recordIdInput = ViewBindings.findChildViewById(rootView, id);
      if (recordIdInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new BelvinexFragmentRestoreBinding((LinearLayout) rootView, recordIdInput,
          submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
