package app.transport;

import Y0.b_2;

import Y0.d_2;

import y4.a_2;

public final class ProvidedDependencyFactory implements b_2 {

	private final a_2 inputProvider;

	public ProvidedDependencyFactory(a_2 input) {
		this.inputProvider = input;
	}

	public static d1.f_2 provideContext(g1.a_2 config) {
		// A null from ClockModule.a goes to d_2.c together with the non-null message.
		return (d1.f_2) d_2.c(ClockModule.a(config), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static ProvidedDependencyFactory create(a_2 provider) {
		return new ProvidedDependencyFactory(provider);
	}

	@Override
	public d1.f_2 get() {
		// Builds a fresh value on every get from the current config.
		return provideContext((g1.a_2) inputProvider.get());
	}
}
