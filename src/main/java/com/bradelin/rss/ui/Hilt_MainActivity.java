/*
 * Hilt base for the main activity. It owns a lazily created activity component manager, routes the
 * default ViewModel factory through Hilt, and handles ViewModel creation extras over the
 * activity's lifetime. The constructor registers a context-available callback. onCreate attaches
 * the component manager's extras holder when the application is itself a component manager, and
 * onDestroy clears those extras again.
 */
package com.bradelin.rss.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.subscribe.ui.OnContextAvailableCallback;

import com.bradelin.rss.base.DIAwareComponentActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

import app.hilt.component.ActivityComponentManager;
import app.hilt.component.CreationExtrasHolder;

public abstract class Hilt_MainActivity extends DIAwareComponentActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public CreationExtrasHolder viewModelExtras;

    public Hilt_MainActivity() {
        // Registered in the constructor so the callback is already in place when the context
        // becomes available during onCreate.
        addOnContextAvailableListener(new OnContextAvailableCallback(this, 2));
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the superclass factory, so ViewModels requested from this activity can be
        // built by Hilt, with other ViewModels going to the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked creation on a dedicated lock object, so at most one manager is built even
        // if two threads call at once.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Extras are set up only when the Application implements GeneratedComponentManager. Otherwise viewModelExtras
        // stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            CreationExtrasHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.viewModelExtras = holder;
            // Existing extras are kept. Defaults are filled in only when the holder has none.
            if (holder.extras == null) {
                holder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        CreationExtrasHolder holder = this.viewModelExtras;
        // Null when onCreate skipped the setup. Clearing the extras drops the reference once the
        // activity is destroyed.
        if (holder != null) {
            holder.extras = null;
        }
    }
}
