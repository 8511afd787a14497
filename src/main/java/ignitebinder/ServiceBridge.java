package ignitebinder;

import ignite.ServiceHolder;

/**
 * Talks to the Ignite service through the holder it belongs to.
 */
public class ServiceBridge {

    private final ServiceHolder holder;

    public ServiceBridge(ServiceHolder holder) {
        this.holder = holder;
    }

    public ServiceHolder getHolder() {
        return holder;
    }
}
