package callbacks;

/**
 * Listener a SimpleSwitchView accepts; the view calls nothing on it.
 */
public interface OnSimpleSwitchChangeListener {
}
