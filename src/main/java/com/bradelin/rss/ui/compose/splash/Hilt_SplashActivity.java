/*
 * Supplies SplashActivity's dependency-injection component and view-model factory. One
 * ActivityComponentManager, created with the activity, owns the component. The default factory is
 * wrapped so that view models come from that component, with the superclass factory passed in.
 */
package com.bradelin.rss.ui.compose.splash;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.hilt.component.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base activity that adds dependency injection to SplashActivity (Hilt's base of an {@code @AndroidEntryPoint}
 * AppCompatActivity): its view models come from the activity component, as Hilt_MainActivity's do.
 */
public abstract class Hilt_SplashActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * One manager per activity instance; generatedComponent only delegates to it.
     */
    public final ActivityComponentManager componentManager = new ActivityComponentManager(this);

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework's own factory is passed as the delegate for view models the component does
        // not supply.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
