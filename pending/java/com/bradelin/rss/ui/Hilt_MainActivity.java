package com.bradelin.rss.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.subscribe.ui.OnContextAvailableCallback;

import com.bradelin.rss.base.DIAwareComponentActivity;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import di.ActivityComponentImpl;

/**
 * Base activity that adds dependency injection to MainActivity. Component creation and view-model
 * extras are managed here.
 */
public abstract class Hilt_MainActivity extends DIAwareComponentActivity implements P2.b {
    public volatile N2.b componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public N2.j_2 viewModelExtras;

    public Hilt_MainActivity() {
        // Injection runs when the context becomes available, which is before onCreate, so injected
        // fields are set when subclasses use them.
        addOnContextAvailableListener(new OnContextAvailableCallback(this, 2));
    }

    @Override // P2.b
    public final Object a() {
        return getComponentManager().a();
    }

    @Override // androidx.activity.ComponentActivity, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models are built by the view-model component.
        // Other view models fall back to the default factory.
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        M2.c_2 factoryFactory = ((ActivityComponentImpl) (M2.a_2) a.a_2.p(M2.a_2.class, this)).a();
        d1.a_2 viewModelComponentBuilder = factoryFactory.b;
        Q2.b keySet = factoryFactory.a;
        return new HiltViewModelFactory(keySet, defaultViewModelProviderFactory, viewModelComponentBuilder);
    }

    public final N2.b getComponentManager() {
        // Double-checked locking on a dedicated lock object, so locking this activity elsewhere
        // cannot block component creation.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new N2.b(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Extras are set up only when the Application implements P2.b. Otherwise viewModelExtras
        // stays null.
        if (getApplication() instanceof P2.b) {
            N2.j_2 holder = getComponentManager().c();
            this.viewModelExtras = holder;
            // Filled only once. A holder kept across recreation keeps its first extras.
            if (holder.a == null) {
                holder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        N2.j_2 holder = this.viewModelExtras;
        if (holder != null) {
            // Clearing the extras on destroy keeps the holder from referencing state of a
            // destroyed activity.
            holder.a = null;
        }
    }
}
