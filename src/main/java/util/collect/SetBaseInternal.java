/*
 * Empty package-private abstract layer over SetSupport, adding no members.
 */
package util.collect;

abstract class SetBaseInternal extends SetSupport {
	
}
