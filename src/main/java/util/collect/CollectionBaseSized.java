package util.collect;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.AbstractCollection;
import java.util.Collection;

/**
	* <p>
	* A partial implementation of the {@code Collection} interface
	* for sized collections. It implements the {@code size()} method
	* of the {@code Collection} interface in terms of the abstract
	* method {@code getSize()}. All other Collection interface
	* methods should be implemented in classes derived from {@code CollectionBaseSized}.
	* </p>
	*/
public abstract class CollectionBaseSized
extends AbstractCollection
implements Collection, KMappedMarker {
	/** Default constructor. */
	protected CollectionBaseSized() { }
	
	/**
		* Returns the size of the collection. The {@code size()} method
		* has been implemented in terms of this method.
		*
		* @see Collection#size()
		*/
	public abstract int getSize();
	
	/**
		* Returns the size of the collection. The {@code size()} method
		* has been implemented in terms of {@link #getSize()}.
		*
		* @see Collection#size()
		*/
	@Override
	public final int size() {
		// size() is final, so subclasses give their size only through getSize().
		// AbstractCollection's isEmpty and toArray depend on it.
		return getSize();
	}
}
