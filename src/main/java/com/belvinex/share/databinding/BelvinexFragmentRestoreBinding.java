// View binding of layout belvinex_fragment_restore, written out by hand (the build generates no bindings).
package com.belvinex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.belvinex.share.R;

/**
 * Binds the restore form: the record-id input and the submit button under a LinearLayout root.
 */
public final class BelvinexFragmentRestoreBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final EditText recordIdInput;
  public final Button submitButton;

  /**
   * The cast needs a LinearLayout root; an id missing from the layout leaves its field null.
   */
  private BelvinexFragmentRestoreBinding(View root) {
    rootView = (LinearLayout) root;
    recordIdInput = root.findViewById(R.id.recordIdInput);
    submitButton = root.findViewById(R.id.submitButton);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BelvinexFragmentRestoreBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // With attachToRoot false, the parent only supplies layout params; the fragment manager adds
    // the returned view.
    return new BelvinexFragmentRestoreBinding(inflater.inflate(R.layout.belvinex_fragment_restore, parent, false));
  }
}
