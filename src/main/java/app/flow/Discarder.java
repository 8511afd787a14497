/*
 * Singleton flow collector that drops every value and returns Unit at once, so collecting into it
 * never suspends.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Discarder implements FlowCollector {

	public static final Discarder instance = new Discarder();

	private Discarder() {
	}

	@Override
	public Object emit(Object obj, Continuation continuation) {
		return Unit.INSTANCE;
	}
}
