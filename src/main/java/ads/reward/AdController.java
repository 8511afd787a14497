/*
 * Lets callers pass extra ad parameters and run a deferred reload.
 */
package ads.reward;

public interface AdController {
    void setExtraParameter(String key, Object value);
    void reloadIfPending();
}
