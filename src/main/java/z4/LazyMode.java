/*
 * Enum of three constants; getEntries returns an EnumEntries list built once from values() when
 * the class loads.
 */
package z4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

public enum LazyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    private static final EnumEntries<LazyMode> entries = EnumEntriesKt.enumEntries(LazyMode.values());

    @NotNull
    public static EnumEntries<LazyMode> getEntries() {
        return entries;
    }
}
