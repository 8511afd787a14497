package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards each emitted value to the producer.
 */
public final class FlowEmitter implements FlowCollector {

	private final SendChannel producer;

	public FlowEmitter(SendChannel producer) {
		this.producer = producer;
	}

	@Override
	public Object emit(Object value, Continuation continuation) {
		Object u = producer.send(value, continuation);
		// pass the suspension marker through unchanged
		if (u == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return u;
		}
		// Any other result from send is discarded, and emit reports plain completion.
		return Unit.INSTANCE;
	}
}
