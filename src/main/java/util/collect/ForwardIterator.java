package util.collect;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
	* This is a complete implementation of the Iterator interface. Iterator developers should:
	* <ol>
	*     <li>Extend this class
	*     <li>Implement a computeNext() method, so:
	*     <ul>
	*         <li>If the iterator has no more members, call markDone().
	*         <li>Else call setNext(element).
	*     </ul>
	* </ol>
	*/
public abstract class ForwardIterator implements Iterator, KMappedMarker {
	// 0 = not computed, 1 = value ready, 2 = done, 3 = computing / failed
	private int state;
	
	private Object nextValue;
	
	/**
	 * State is set to 3 first. If computeNext throws, or calls neither setNext nor markDone, the
	 * iterator stays failed and hasNext throws.
	 */
	private boolean advance() {
		state = 3;
		this.computeNext();
		return state == 1;
	}
	
	protected final void markDone() {
		state = 2;
	}
	
	protected final void setNext(Object next) {
		nextValue = next;
		state = 1;
	}
	
	@Override
	public boolean hasNext() {
		switch (state) {
			case 0:
				return advance();
				
			case 1:
				return true;
				
			case 2:
				return false;
		}
		
		// Only state 3 reaches here.
		throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
	}
	
	@Override
	public Object next() {
		// Hands out the buffered value and resets to 0, so the next call computes afresh.
		if (state == 1) {
			state = 0;
			return nextValue;
		}
		if (state == 2 || !advance())
			throw new NoSuchElementException();
		state = 0;
		return nextValue;
	}
	
	@Override
	public void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}
	
	protected abstract void computeNext();
}
