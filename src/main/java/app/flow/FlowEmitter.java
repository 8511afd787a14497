package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards each emitted value to the producer.
 */
public final class FlowEmitter implements FlowCollector {

	private final Z4.x_2 producer;

	public FlowEmitter(Z4.x_2 producer) {
		this.producer = producer;
	}

	@Override
	public Object emit(Object value, Continuation continuation) {
		Object u = producer.u(value, continuation);
		// pass the suspension marker through unchanged
		if (u == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return u;
		}
		// Any other result from u is discarded, and emit reports plain completion.
		return Unit.INSTANCE;
	}
}
