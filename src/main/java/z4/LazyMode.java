package z4;

import G4.EnumEntries;
import G4.EnumEntriesFactory;
import org.jetbrains.annotations.NotNull;

public enum LazyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    /**
     * Built once at class load; getEntries returns this same object every time.
     */
    private static final EnumEntries<LazyMode> entries = EnumEntriesFactory.create(LazyMode.values());

    @NotNull
    public static EnumEntries<LazyMode> getEntries() {
        return entries;
    }
}
