/*
 * Creates and caches the activity-level dependency component, built from the singleton and
 * retained components that the retained manager exposes. generatedComponent builds it on the first
 * call with double-checked locking on lock, and later calls return the cached instance. The
 * constructor casts the activity to ComponentActivity, so a plain Activity fails at construction
 * with ClassCastException.
 */
package app.hilt.component;

import android.app.Activity;
import android.app.Application;

import androidx.activity.ComponentActivity;

import app.di2.AppActivityComponent;
import app.di2.AppActivityRetainedComponent;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.EntryPoints;

/**
 * Lazily builds one AppActivityComponent per activity. It combines the application-wide singleton
 * component with the component held by the retained ViewModel.
 */
public final class ActivityComponentManager implements GeneratedComponentManager {
    /**
     * Declared volatile so that a thread which reads a non-null value outside the lock also sees
     * the object fully built.
     */
    public volatile AppActivityComponent component;

    public final Object lock = new Object();

    public final Activity activity;

    public final ActivityRetainedComponentManager retainedManager;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
        this.retainedManager = new ActivityRetainedComponentManager((ComponentActivity) activity);
    }

    public AppActivityComponent createComponent() {
        if (!(this.activity.getApplication() instanceof GeneratedComponentManager)) {
            // Fails fast when the application is not a component manager. The message hints at the
            // manifest when the application is the plain Application class, and otherwise names
            // the class it found.
            throw new IllegalStateException(new StringBuilder("Hilt Activity must be attached to an @HiltAndroidApp Application. ").append(Application.class.equals(this.activity.getApplication().getClass()) ? "Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?" : new StringBuilder("Found: ").append(this.activity.getApplication().getClass()).toString()).toString());
        }
        // The entry point is read from the retained manager, whose generatedComponent may create
        // the RetainedViewModel at this point.
        AppActivityRetainedComponent entry = (AppActivityRetainedComponent) EntryPoints.get(this.retainedManager, ActivityEntryPoint.class);
        return new AppActivityComponent(entry.singletonComponent, entry.retainedComponent);
    }

    /**
     * Delegates to the retained manager, which reads the holder from RetainedViewModel on each
     * call.
     */
    public CreationExtrasHolder getSavedStateHandleHolder() {
        return this.retainedManager.getSavedStateHandleHolder();
    }

    @Override
    public Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = createComponent();
                }
            }
        }
        return this.component;
    }
}
