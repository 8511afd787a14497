package provider;

import java.util.Set;

/**
 * Supplies a set when asked.
 */
public interface SetSupplier {

    Set get();
}
