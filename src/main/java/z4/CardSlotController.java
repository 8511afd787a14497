/*
 * Singleton whose version method returns a new KotlinVersion built from fixed numbers.
 */
package z4;

import kotlin.KotlinVersion;

final class CardSlotController {

    public final static CardSlotController INSTANCE = new CardSlotController();

    private CardSlotController() {
    }

    public static final KotlinVersion version() {
        return new KotlinVersion(2, 1, 21);
    }
}
