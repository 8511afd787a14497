/*
 * Holds six fixed custom day label strings as an interface constant for implementers to share.
 */
package app.challenge;

/**
 * Custom day labels.
 */

public interface ChallengeDays {

    String[] customDays = {
            "custom-day-1",
            "custom-day-2",
            "custom-day-3",
            "custom-day-4",
            "custom-day-5",
            "custom-day-6"};

}
