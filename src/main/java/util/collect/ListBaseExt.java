/*
 * Empty public abstract layer over ListSupport, adding no members.
 */
package util.collect;

public abstract class ListBaseExt extends ListSupport {
	
}
