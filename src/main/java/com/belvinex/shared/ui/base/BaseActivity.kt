/*
 * Wraps every subclass's content view in a shared layout that supplies an app bar and toolbar. It
 * installs that toolbar as the action bar with a back-style up indicator and applies edge-to-edge
 * window handling. The up item is routed to back handling.
 */
package com.belvinex.shared.ui.base

import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.internal.EdgeToEdgeUtils
import com.belvinex.share.R
import com.belvinex.shared.ui.webview.WebViewActivity

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Only this View overload is overridden, so calls to setContentView(layoutResID) do not get
     * the wrapper.
     */
    override fun setContentView(view: View?) {
        // Inflated with no parent; it becomes the activity's content only at super.setContentView
        // below.
        val wrapper = layoutInflater.inflate(R.layout.activity_main_wrapper, null, false)
        val contentFrame = ViewBindings.findChildViewById<FrameLayout>(wrapper, R.id.content)
        // The wrapper layout must contain all of these views
        val missingId = when {
            contentFrame == null -> R.id.content
            ViewBindings.findChildViewById<AppBarLayout>(wrapper, R.id.appbar) == null -> R.id.appbar
            ViewBindings.findChildViewById<MaterialToolbar>(wrapper, R.id.toolbar) == null -> R.id.toolbar
            else -> 0
        }
        // The null check is repeated so contentFrame is smart-cast to non-null below.
        if (contentFrame == null || missingId != 0) {
            // getResourceName turns the id into its package:type/name form for the message.
            throw NullPointerException("Missing required view with ID: " + wrapper.resources.getResourceName(missingId))
        }
        // The caller's view is nested inside the content frame instead of replacing the whole
        // window content.
        contentFrame.addView(view)

        super.setContentView(wrapper)

        val toolbar = findViewById<MaterialToolbar?>(R.id.toolbar)
        if (toolbar != null) {
            // supportActionBar returns a bar for this toolbar only after setSupportActionBar has
            // run.
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setHomeAsUpIndicator(R.drawable.ic_menu_back)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(true)
            }
        }

        // The second argument is true only when this instance is a WebViewActivity.
        EdgeToEdgeUtils.applyEdgeToEdge(window, this is WebViewActivity)
    }

    /**
     * Final, so subclasses cannot change that the up indicator (android.R.id.home) calls
     * onBackPressed; other items go to the superclass.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
