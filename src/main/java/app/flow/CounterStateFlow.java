/*
 * Keeps an int counter as a StateFlow built on a shared flow that replays one value and is seeded
 * by the constructor. getValue and addAndEmit both lock this flow, so an increment reads the
 * latest replayed value and emits the sum without another update slipping in between.
 */
package app.flow;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

final class CounterStateFlow extends SharedFlowImpl implements StateFlow {

	public CounterStateFlow(int value) {
		super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
		tryEmit(value);
	}

	@Override
	public Integer getValue() {
		synchronized (this) {
			return Integer.valueOf(((Number) getLastReplayedLocked()).intValue());
		}
	}

	public final boolean addAndEmit(int delta) {
		synchronized (this) {
			return tryEmit(Integer.valueOf(((Number) getLastReplayedLocked()).intValue() + delta));
		}
	}
}
