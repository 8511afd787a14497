/*
 * Stand-in for the Vungle SDK (not served here): an SDK error.
 */
package com.vungle.warren.error;

public class VungleException extends Exception {
}
