/*
 * Chooses between two alternatives by an integer mode: mode 2 picks the second producer or
 * runnable, and any other mode, including 1, picks the first.
 */
package ad.priority;

public class Selector {
    private int mode;

    public Selector(int i) {
        this.mode = i;
    }

    public int getMode() {
        return this.mode;
    }

    public Object select(Producer producer, Producer producer2) {
        int mode = getMode();
        if (mode != 1) {
            return mode != 2 ? producer.produce() : producer2.produce();
        }
        return producer.produce();
    }

    /**
     * Each select or runByMode call reads the mode current at that time.
     */
    public void setMode(int i) {
        this.mode = i;
    }

    public void runByMode(Runnable runnable, Runnable runnable2) {
        int mode = getMode();
        if (mode == 1 || mode != 2) {
            runnable.run();
        } else {
            runnable2.run();
        }
    }

    public interface Producer {
        Object produce();
    }
}
