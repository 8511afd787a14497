/*
 * Closes a Closeable that may be null. When a cause is given, a failure from close is added to
 * that cause as suppressed instead of being thrown; otherwise it propagates unchecked.
 */
package app.util;

import kotlin.ExceptionsKt;

import java.io.Closeable;

public abstract class IoUtils {

    public static final void closeWithFailure(final Closeable closeable, final Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                }
                else {
                    try {
                        closeable.close();
                    }
                    catch (Throwable closeFailure) {
                        ExceptionsKt.addSuppressed(cause, closeFailure);
                    }
                }
            }
        }
        catch (Throwable thrown) {
            // Rethrows unchecked, so callers need not declare IOException.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
