/*
 * Sets the drawer's animator range from index to progress plus 0.99. While no composition is
 * loaded, it re-queues a copy of itself on drawer.pending instead.
 */
package app.task;

public final class RedrawTask implements Task {
    public final int index;
    public final int progress;
    public final Drawer owner;

    public RedrawTask(Drawer owner, int index, int progress) {
        this.index = index;
        this.progress = progress;
        this.owner = owner;
    }

    @Override
    public final void run() {
        Drawer drawer = owner;
        Composition feed = drawer.feed;
        // Without a composition the task is queued and run again later
        if (feed == null) {
            drawer.pending.add(new RedrawTask(drawer, index, progress));
        } else {
            // Example: index 2 and progress 5 give the range 2 to 5.99.
            drawer.animator.setRange(index, progress + 0.99F);
        }
    }
}
