/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): the listener of SCAR init, consent and load results.
 */
package listener;

public interface ScarAdListener {
}
