/*
 * Looks up RetainedViewModel through a ViewModelProvider tied to the activity and caches its
 * component after the first lookup, under double-checked locking. activity and owner hold the same
 * ComponentActivity.
 */
package app.hilt.component;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di2.AppActivityRetainedComponent;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Gets the retained component from RetainedViewModel, so a recreated activity sharing the same
 * ViewModel store receives the same component.
 */
public final class ActivityRetainedComponentManager implements GeneratedComponentManager {
    public final ComponentActivity activity;
    public volatile AppActivityRetainedComponent component;
    public final Object lock = new Object();
    public final ComponentActivity owner;

    public ActivityRetainedComponentManager(ComponentActivity componentActivity) {
        this.activity = componentActivity;
        this.owner = componentActivity;
    }

    public CreationExtrasHolder getSavedStateHandleHolder() {
        // Nothing is cached here: each call builds a new provider, which hands back the
        // RetainedViewModel already in the store if there is one.
        return new ViewModelProvider(this.activity, new ViewModelFactory(this.owner)).get(RetainedViewModel.class).holder;
    }

    @Override
    public Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = new ViewModelProvider(this.activity, new ViewModelFactory(this.owner)).get(RetainedViewModel.class).component;
                }
            }
        }
        return this.component;
    }
}
