package util.collect;

import kotlin.jvm.internal.markers.KMutableSet;

import java.util.AbstractSet;
import java.util.Set;

/**
	* <p>
	* A partial implementation of the {@code Set} interface
	* for sized sets. It implements the {@code size()} method
	* of the {@code Set} interface in terms of the abstract
	* method {@code getSize()}.
	* All other Set interface methods
	* should be implemented in classes derived from {@code SetBaseSized}.
	* </p>
	*/
public abstract class SetBaseSized
extends AbstractSet
implements Set, KMutableSet {
	/** Default constructor. */
	protected SetBaseSized() { }
	
	/**
	 * Declared abstract again so every concrete set must implement add. AbstractSet's inherited
	 * add would throw UnsupportedOperationException.
	 */
	@Override
	public abstract boolean add(Object e);
	
	/**
		* Returns the size of the collection. The {@code size()} method
		* has been implemented in terms of {@link #getSize}.
		*
		* @see Collection#size()
		*/
	@Override
	public final int size() {
		// This is final; subclasses supply getSize() instead.
		return getSize();
	}
	
	public abstract int getSize();
}
