package app.util;

import app.enums.EnumEntries;
import app.enums.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

public enum SortOrder {
    
    TOP_DOWN,
    BOTTOM_UP;
    
    private static final EnumEntries entries;
    
    static {
        SortOrder[] values = values();
        entries = EnumEntriesFactory.create(values);
    }

	@NotNull
	public static EnumEntries getEntries() {
		return entries;
	}
}
