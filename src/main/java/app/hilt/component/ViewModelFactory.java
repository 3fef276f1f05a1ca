/*
 * Builds a RetainedViewModel for the activity given at construction. The view model holds a fresh
 * retained component and the creation extras that the ViewModelProvider passes in.
 */
package app.hilt.component;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.di2.AppActivityRetainedComponent;
import app.di2.AppSingletonComponent;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Creates the RetainedViewModel of an activity: a new retained component under the application's singleton
 * component, and a holder for the creation extras.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final ComponentActivity owner;

    public ViewModelFactory(ComponentActivity owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        CreationExtrasHolder holder = new CreationExtrasHolder();
        holder.extras = extras;
        // The application must be a GeneratedComponentManager whose component is an
        // AppSingletonComponent; otherwise this cast throws ClassCastException.
        AppSingletonComponent singletonComponent = (AppSingletonComponent) ((GeneratedComponentManager<?>) this.owner.getApplication()).generatedComponent();
        // modelClass is not consulted, so every request gets a RetainedViewModel; the provider
        // caches it per owner, so this runs only on the first request.
        return (T) new RetainedViewModel(new AppActivityRetainedComponent(singletonComponent), holder);
    }
}
