package app.task;

/**
 * Task that sets the owner's animator frame range once a composition exists, and otherwise
 * waits in the owner's pending list.
 */
public final class RedrawTask implements Task {
    public final int minFrame;
    public final int maxFrame;
    public final Drawer owner;

    public RedrawTask(Drawer owner, int minFrame, int maxFrame) {
        this.minFrame = minFrame;
        this.maxFrame = maxFrame;
        this.owner = owner;
    }

    @Override
    public final void run() {
        Drawer drawer = owner;
        Composition composition = drawer.composition;
        // Without a composition the task is queued and run again later
        if (composition == null) {
            drawer.pending.add(new RedrawTask(drawer, minFrame, maxFrame));
        } else {
            // The upper bound is maxFrame plus 0.99, so maxFrame 4 gives a range that ends at
            // 4.99.
            drawer.animator.setRange(minFrame, maxFrame + 0.99F);
        }
    }
}
