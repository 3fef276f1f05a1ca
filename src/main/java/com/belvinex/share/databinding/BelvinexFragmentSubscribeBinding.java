// View binding of layout belvinex_fragment_subscribe, written out by hand (the build generates no bindings).
package com.belvinex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.belvinex.share.R;

/**
 * Binds the subscribe screen's description and price texts and its pay and restore buttons under a
 * LinearLayout root.
 */
public final class BelvinexFragmentSubscribeBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView descriptionText;
  public final Button payButton;
  public final TextView priceText;
  public final Button restoreButton;

  /**
   * Each view is looked up once by id; the cast throws unless the root is a LinearLayout, and a
   * missing id gives a null field.
   */
  private BelvinexFragmentSubscribeBinding(View root) {
    rootView = (LinearLayout) root;
    descriptionText = root.findViewById(R.id.descriptionText);
    payButton = root.findViewById(R.id.payButton);
    priceText = root.findViewById(R.id.priceText);
    restoreButton = root.findViewById(R.id.restoreButton);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BelvinexFragmentSubscribeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Inflated against the parent for layout params but not attached, since the fragment manager
    // adds the view itself.
    return new BelvinexFragmentSubscribeBinding(inflater.inflate(R.layout.belvinex_fragment_subscribe, parent, false));
  }
}
