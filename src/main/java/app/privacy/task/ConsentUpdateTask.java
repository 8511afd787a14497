/*
 * Runnable that, when run, calls execute on its owner's target.
 */
package app.privacy.task;

public final class ConsentUpdateTask implements Runnable {
    public final TaskOwner consent;

    public ConsentUpdateTask(TaskOwner owner) {
        this.consent = owner;
    }

    @Override
    public final void run() {
        this.consent.target.execute();
    }
}
