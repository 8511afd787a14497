package app.transport;

import android.content.Context;

import Y0.b_2;

import Y0.d_2;

import d1.x_2;

import y4.a_2;

public final class TransportRuntimeFactory implements b_2 {

	private final a_2 contextProvider;
	private final a_2 clockProvider;
	private final a_2 eventContextProvider;
	private final a_2 payloadProvider;

	public TransportRuntimeFactory(a_2 contextProvider, a_2 clockProvider, a_2 eventContextProvider, a_2 payloadProvider) {
		this.contextProvider = contextProvider;
		this.clockProvider = clockProvider;
		this.eventContextProvider = eventContextProvider;
		this.payloadProvider = payloadProvider;
	}

	public static TransportRuntimeFactory create(a_2 contextProvider, a_2 clockProvider, a_2 eventContextProvider, a_2 payloadProvider) {
		return new TransportRuntimeFactory(contextProvider, clockProvider, eventContextProvider, payloadProvider);
	}

	public static x_2 provideEventStore(Context context, e1.d_2 uploader, d1.f_2 clock, g1.a_2 config) {
		// A null from WriterModule.a goes to d_2.c together with the non-null message.
		return (x_2) d_2.c(WriterModule.a(context, uploader, clock, config), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public x_2 get() {
		// Field names differ from what they supply: clockProvider feeds the uploader,
		// eventContextProvider the clock, and payloadProvider the config.
		return provideEventStore((Context) contextProvider.get(), (e1.d_2) clockProvider.get(), (d1.f_2) eventContextProvider.get(), (g1.a_2) payloadProvider.get());
	}
}
