/*
 * Chainable setter for a field's value or limit, possibly throwing IOException.
 */
package builders;

import java.io.IOException;

public interface FieldSetter {
  FieldSetter withValue(Builder field, Object value) throws IOException;

  FieldSetter withLimit(Builder field, long limit) throws IOException;
}
