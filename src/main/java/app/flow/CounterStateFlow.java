package app.flow;

import kotlinx.coroutines.channels.BufferOverflow;
import a5.F_2;
import a5.O;

final class CounterStateFlow extends F_2 implements O {

	public CounterStateFlow(int value) {
		super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
		e(value);
	}

	@Override
	public Integer getValue() {
		synchronized (this) {
			return Integer.valueOf(((Number) L()).intValue());
		}
	}

	/**
	 * The read and the write share one lock, so concurrent deltas cannot overwrite each other.
	 */
	public final boolean addAndEmit(int delta) {
		synchronized (this) {
			return e(Integer.valueOf(((Number) L()).intValue() + delta));
		}
	}
}
