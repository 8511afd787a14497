package z4;

final class CardSlotController {

    public final static CardSlotController INSTANCE = new CardSlotController();

    private CardSlotController() {
    }

    /**
     * Returns a new Version(2, 1, 21) on every call, not a shared one.
     */
    public static final Version version() {
        return new Version(2, 1, 21);
    }
}
