package app.privacy.task;

/**
 * Holds the consent step a ConsentUpdateTask runs.
 */
public class TaskOwner {

    public interface Target {
        void execute();
    }

    public final Target target;

    public TaskOwner(Target target) {
        this.target = target;
    }
}
