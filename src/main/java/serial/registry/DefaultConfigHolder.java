/*
 * Keeps one SerializersModule, built once at class load from five empty sequences and a false
 * flag. getDefaultConfig returns that same instance on every call.
 */
package serial.registry;

import kotlinx.serialization.modules.SerialModuleImpl;
import kotlinx.serialization.modules.SerializersModule;

import util.collect.SequenceBase;

public abstract class DefaultConfigHolder {

    private static final SerializersModule defaultConfig =
            new SerialModuleImpl(SequenceBase.empty(), SequenceBase.empty(),
                    SequenceBase.empty(), SequenceBase.empty(), SequenceBase.empty(),
                    false);

    public static final SerializersModule getDefaultConfig() {
        return defaultConfig;
    }
}
