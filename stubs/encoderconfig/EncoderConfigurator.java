/*
 * Stand-in for Firebase encoders (not served here): registers a set of writers.
 */
package encoderconfig;

public interface EncoderConfigurator {
    void configure(EncoderRegistry registry);
}
