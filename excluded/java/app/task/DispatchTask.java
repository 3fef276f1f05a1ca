/*
 * Runs on the Drawer: kind 0 calls start, and every other kind, negative values included, calls
 * stop.
 */
package app.task;

/**
 * 启动停止分发任务
 *
 */
public final class DispatchTask implements Task {
    public final int kind;
    public final Drawer owner;

    public DispatchTask(Drawer owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                owner.stop();
                break;
            }

            case 0:
                owner.start();
                break;
        }

    }
}
