/*
 * Logs throwable under tag str at priority 6, only when the logger's level admits that priority.
 */
package app.image;

import coil.util.Logger;

public abstract class ErrorLogger {
    public static final void logError(Logger logger, String str, Throwable th) {
        if (logger.getLevel() <= 6) {
            logger.log(str, 6, null, th);
        }
    }
}
