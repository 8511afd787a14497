package state;

/**
 * How many BaseDialogFragment dialogs are open now: each counts itself up when created and down when
 * destroyed.
 */
public final class DialogCounter {

    public static int openCount;

    private DialogCounter() {
    }
}
