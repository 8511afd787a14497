/*
 * Chainable setter for an option's name and enabled flag, possibly throwing IOException.
 */
package builders;

import java.io.IOException;

public interface OptionSetter {
  OptionSetter withName(String name) throws IOException;

  OptionSetter withEnabled(boolean value) throws IOException;
}
