// View binding of layout belvinex_activity_store, written out in the style of the generated class.
package com.belvinex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.belvinex.share.R;

public final class BelvinexActivityStoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout storeFragmentContainer;

  private BelvinexActivityStoreBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout storeFragmentContainer) {
    this.rootView = rootView;
    this.storeFragmentContainer = storeFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelvinexActivityStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelvinexActivityStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.belvinex_activity_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelvinexActivityStoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout storeFragmentContainer = (FrameLayout) rootView;

    return new BelvinexActivityStoreBinding((FrameLayout) rootView, storeFragmentContainer);
  }
}
