/*
 * Two sort directions, also exposed as a Kotlin EnumEntries list that the static initializer
 * builds once.
 */
package app.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SortOrder {
    
    TOP_DOWN,
    BOTTOM_UP;
    
    private static final EnumEntries entries;
    
    static {
        SortOrder[] values = values();
        entries = EnumEntriesKt.enumEntries(values);
    }

	@NotNull
	public static EnumEntries getEntries() {
		return entries;
	}
}
