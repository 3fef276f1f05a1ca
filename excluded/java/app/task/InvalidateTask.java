/*
 * A Runnable with two jobs chosen by kind. Kind 0 asks the Drawer's Drawable.Callback to
 * invalidate it. Any other kind passes the animator's current value to the render listener while
 * holding the drawer's frame semaphore. It may also post a kind 0 task to the main looper, so
 * invalidation happens on the main thread wherever this task itself runs.
 */
package app.task;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import app.render.RenderListener;

import java.util.concurrent.Semaphore;

public final class InvalidateTask implements Runnable {
    public final int kind;
    public final Drawer owner;

    public InvalidateTask(Drawer owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Drawer drawer = this.owner;
                final Drawable.Callback callback = drawer.getCallback();
                if (callback != null) {
                    callback.invalidateDrawable(drawer);
                }
                break;
            }

            default: {
                final Drawer drawer = this.owner;
                // The permit serialises progress updates with any other code using the same
                // semaphore. When there is no listener, nothing is acquired and nothing is posted.
                Semaphore semaphore = drawer.frameSemaphore;
                RenderListener listener = drawer.renderListener;
                if (listener != null) {
                    boolean acquired = false;
                    try {
                        semaphore.acquire();
                        acquired = true;
                        listener.setProgress(drawer.animator.getValue());
                        // Invalidation is posted to the main thread
                        if (Drawer.USE_HANDLER && (drawer.needsInvalidate)) {
                            // The handler and its task are created once and reused, so later
                            // frames post the same InvalidateTask instance.
                            if (drawer.handler == null) {
                                drawer.handler = new Handler(Looper.getMainLooper());
                                drawer.handlerTask = new InvalidateTask(drawer, 0);
                            }
                            drawer.handler.post(drawer.handlerTask);
                        }
                    } catch (InterruptedException e) {
                        // Restoring the interrupt flag lets callers further up see it; the
                        // progress update and the post are both skipped.
                        Thread.currentThread().interrupt();
                    } finally {
                        // Only a permit that was acquired is given back.
                        if (acquired) {
                            semaphore.release();
                        }
                    }
                }
            }
            break;
        }

    }
}
