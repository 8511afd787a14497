/*
 * Keeps a global busy counter; the state counts as active only while the count is above zero.
 */
package game;

//忙碌状态计数
public abstract class BusyState {
    /**
     * Callers change this directly; zero or a negative value reads as not busy.
     */
    public static int count = 0;

    public static boolean isActive() {
        return count > 0;
    }
}
