/*
 * One shared zero-length continuation array, reusable wherever no continuations apply.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public abstract class NoContinuations {

	public static final Continuation[] empty = new Continuation[0];
}
