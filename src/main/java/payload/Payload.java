package payload;

/**
 * Content sent with a request; its length is null when it is not known in advance.
 */
public abstract class Payload {

    public Long getLength() {
        return null;
    }

    /**
     * Content without a body.
     */
    public abstract static class NoPayload extends Payload {
    }
}
