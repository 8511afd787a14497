package callbacks;

/**
 * Decides which touches an IrregularButton takes; the button only accepts one, it asks nothing of it.
 */
public interface TouchChecker {
}
