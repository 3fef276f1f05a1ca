// View binding of layout belvinex_common_activity_webview, written out by hand (the build generates no bindings).
package com.belvinex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.belvinex.share.R;

/**
 * Holds the root FrameLayout, its progress bar and its web view, each looked up by id once, when
 * the binding is made.
 */
public final class BelvinexCommonActivityWebviewBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ProgressBar progressBar;
  public final WebView webView;

  /**
   * The root must be a FrameLayout or the cast throws; a view missing from the layout leaves its
   * field null.
   */
  private BelvinexCommonActivityWebviewBinding(View root) {
    rootView = (FrameLayout) root;
    progressBar = root.findViewById(R.id.progressBar);
    webView = root.findViewById(R.id.webView);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static BelvinexCommonActivityWebviewBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout attributes from the XML take no effect until a
    // parent gives it layout params.
    return new BelvinexCommonActivityWebviewBinding(inflater.inflate(R.layout.belvinex_common_activity_webview, null));
  }
}
