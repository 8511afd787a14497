/*
 * Flow that can merge a context, channel capacity and overflow policy into itself through fuse.
 * Defaults provides the default-argument form: it fills in a default for each argument flagged in
 * the bit mask, then calls the flow's own fuse.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

public interface FusibleFlow extends kotlinx.coroutines.flow.Flow {

    public static abstract class Defaults {
        // Each set bit in mask replaces the matching argument with its default value
        public static kotlinx.coroutines.flow.Flow fuse(FusibleFlow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask, Object obj) {
            // A non-null extra argument is refused, so only the mask path is supported.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            if ((mask & 1) != 0) {
                context = EmptyCoroutineContext.INSTANCE;
            }
            // Example: mask 6 keeps the given context but sets capacity to -3 and overflow to
            // SUSPEND.
            if ((mask & 2) != 0) {
                capacity = -3;
            }
            if ((mask & 4) != 0) {
                onBufferOverflow = BufferOverflow.SUSPEND;
            }
            return flow.fuse(context, capacity, onBufferOverflow);
        }
    }
    kotlinx.coroutines.flow.Flow fuse(CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow);
}
