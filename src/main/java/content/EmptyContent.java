/*
 * Provides one shared outgoing content object with no body and a content length of zero.
 */
package content;

import io.ktor.http.content.OutgoingContent;

public final class EmptyContent extends OutgoingContent.NoContent {
    private static final long length = 0L;

    /**
     * Created once in the static initializer; the private constructor stops other code from making
     * more instances.
     */
    public static final EmptyContent INSTANCE;

    private EmptyContent() {
    }

    @Override
    public Long getContentLength() {
        return length;
    }

    /**
     * Any two EmptyContent objects compare equal, which matches the constant hash code.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmptyContent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1450860306;
    }

    @Override
    public String toString() {
        return "EmptyContent";
    }

    static {
        INSTANCE = new EmptyContent();
    }
}
