/*
 * Builds the application-wide component once, lazily and under double-checked locking. It is made
 * from a new ApplicationModule that wraps the stored module's context module, plus new service,
 * clock and file system modules.
 */
package app.hilt.component;

import app.di2.AppSingletonComponent;
import app.di2.ApplicationModule;

import app.feed.db.FileSystemAdapter;

import modules.ClockProvider;
import modules.ServiceModule;

import dagger.hilt.internal.GeneratedComponentManager;

public final class SingletonComponentManager implements GeneratedComponentManager {
    /**
     * Declared volatile for the unlocked first check in generatedComponent.
     */
    public volatile AppSingletonComponent component;

    public final Object lock = new Object();

    public final ApplicationModule module;

    public SingletonComponentManager(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    ApplicationModule contextModule = new ApplicationModule(this.module.applicationContextModule);
                    this.component = new AppSingletonComponent(contextModule, new ServiceModule(), new ClockProvider(), new FileSystemAdapter(16));
                }
            }
        }
        return this.component;
    }
}
