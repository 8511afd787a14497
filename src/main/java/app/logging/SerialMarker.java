package app.logging;

import java.io.Serializable;

/**
 * Serializable marker interface.
 */
public interface SerialMarker extends Serializable { }
