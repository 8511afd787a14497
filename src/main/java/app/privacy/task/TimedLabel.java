/*
 * Immutable pair of a text label and a long timestamp.
 */
package app.privacy.task;

public final class TimedLabel {
    public final String label;
    public final long timestamp;

    public TimedLabel(String label, long timestamp) {
        this.label = label;
        this.timestamp = timestamp;
    }
}
