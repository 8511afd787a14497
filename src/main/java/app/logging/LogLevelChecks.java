/*
 * Maps an SLF4J event level to the matching enabled-check on a Logger2.
 */
package app.logging;

import org.slf4j.event.Level;

public abstract class LogLevelChecks {

    public static boolean checkLevel(Logger2 logger2, Level level) {
        // Switches on the level's integer value: 0, SLF4J's TRACE, is answered by the verbose
        // check, and any value other than the five listed throws.
        switch (level.toInt()) {
            case 0: return logger2.isVerboseEnabled();

            case 10: return logger2.isDebugEnabled();

            case 20: return logger2.isInfoEnabled();

            case 30: return logger2.isWarnEnabled();

            case 40: return logger2.isErrorEnabled();

            default: throw new IllegalArgumentException(
                    "Level [" + level + "] not recognized."
            );
        }
    }

}
