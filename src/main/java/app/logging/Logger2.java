package app.logging;

import org.slf4j.event.Level;

/**
 * Logger with per-level checks and basic print methods.
 */
public interface Logger2 {

    /**
     * @return True if the <code>&quot;ERROR&quot;</code> level is enabled, false otherwise.
     */
    boolean isErrorEnabled();

    /**
     * @return True if the <code>&quot;INFO&quot;</code> level is enabled,
     * false otherwise.
     */
    boolean isInfoEnabled();

    boolean isEnabled(Level level);

    void error(String msg, Throwable e);

    void info(String text);

    /**
     * LogLevelChecks maps level code 30 to this check.
     */
    boolean isWarnEnabled();

    /**
     * @return True if the <code>&quot;DEBUG&quot;</code> level is enabled,
     * false otherwise.
     */
    boolean isDebugEnabled();

    /**
     * LogLevelChecks maps level code 0, the lowest it handles, to this check.
     */
    boolean isVerboseEnabled();

    void warn(String text);

}
