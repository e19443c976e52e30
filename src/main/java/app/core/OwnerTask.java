/*
 * Runnable that moves a PendingState's values when run: mode 0 copies pending into current and
 * leaves pending set, while any other mode clears pending without touching current.
 */
package app.core;

public final class OwnerTask implements Runnable {

    public final int mode;
    public final PendingState owner;

    public OwnerTask(PendingState owner, int from) {
        this.mode = from;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        switch(mode) {
            case 0: {
                this.owner.current = this.owner.pending;
                break;
            }
            default: {
                this.owner.pending = null;
                break;
            }
        }
    }
}
