package serial.registry;

import util.collect.SequenceBase;

public abstract class DefaultConfigHolder {

    /**
     * Built once, with five empty sequences and the flag set to false. Every caller gets this same
     * instance.
     */
    private static final SerializationConfig defaultConfig =
            new DefaultSerializationConfig(SequenceBase.empty(), SequenceBase.empty(),
                    SequenceBase.empty(), SequenceBase.empty(), SequenceBase.empty(),
                    false);

    public static final SerializationConfig getDefaultConfig() {
        return defaultConfig;
    }
}
