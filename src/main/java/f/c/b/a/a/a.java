/*
 * A Future that can also run a listener on a given executor.
 */
package f.c.b.a.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface a<V>
        extends Future<V>
{
    void addListener(Runnable listener, Executor executor);
}
