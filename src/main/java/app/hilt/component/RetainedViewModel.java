package app.hilt.component;

import androidx.lifecycle.ViewModel;

import app.di2.AppActivityRetainedComponent;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import dagger.hilt.EntryPoints;

/**
 * Lives as long as its ViewModel store, so the component outlives a single activity instance.
 */
public final class RetainedViewModel extends ViewModel {
    public final AppActivityRetainedComponent componentHolder;
    public final CreationExtrasHolder holder;

    public RetainedViewModel(AppActivityRetainedComponent componentHolder, CreationExtrasHolder holder) {
        this.componentHolder = componentHolder;
        this.holder = holder;
    }

    @Override
    public void onCleared() {
        // Forwards clearing to the retained lifecycle so its listeners run when the ViewModel is
        // cleared.
        super.onCleared();
        ((RetainedLifecycleImpl) ((AppActivityRetainedComponent) EntryPoints.get(this.componentHolder, RetainedEntryPoint.class)).lifecycleProvider.get()).dispatchOnCleared();
    }
}
