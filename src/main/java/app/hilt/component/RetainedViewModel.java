/*
 * Keeps the retained component and the extras holder in a ViewModel, so they outlive configuration
 * changes.
 */
package app.hilt.component;

import androidx.lifecycle.ViewModel;

import app.di2.AppActivityRetainedComponent;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import dagger.hilt.EntryPoints;

public final class RetainedViewModel extends ViewModel {
    public final AppActivityRetainedComponent component;
    public final CreationExtrasHolder holder;

    public RetainedViewModel(AppActivityRetainedComponent component, CreationExtrasHolder holder) {
        this.component = component;
        this.holder = holder;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        ((RetainedLifecycleImpl) ((AppActivityRetainedComponent) EntryPoints.get(this.component, RetainedEntryPoint.class)).lifecycleProvider.get()).dispatchOnCleared();
    }
}
