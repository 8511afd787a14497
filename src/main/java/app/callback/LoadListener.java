/*
 * Defines a Coil image request listener with a wider set of callbacks, plus a do-nothing instance
 * and a factory that hands it out. NO_OP_LISTENER implements every callback by forwarding to a
 * static ListenerAdapter method, and each of those methods has an empty body, so no callback has
 * any effect. ListenerFactory.DEFAULT_FACTORY returns that same shared instance for every request.
 * Thread annotations mark which callbacks are limited to the main thread and which may also run on
 * a worker thread.
 */
package app.callback;

import android.graphics.Bitmap;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import coil.decode.DecodeResult;
import coil.decode.Decoder;
import coil.fetch.FetchResult;
import coil.fetch.Fetcher;
import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.Options;
import coil.request.SuccessResult;
import coil.size.Size;
import coil.transition.Transition;

public interface LoadListener extends ImageRequest.Listener {
    /**
     * A shared marker object: Defaults has no members beyond its single instance.
     */
    Defaults DEFAULTS = Defaults.INSTANCE;

    /**
     * Holds no state, so this one instance can serve every request.
     */
    LoadListener NO_OP_LISTENER = new LoadListener() {
        // Forwards to ListenerAdapter.onStart, which does nothing.
        public void onStart(@NonNull ImageRequest destination) {
            ListenerAdapter.onStart(this, destination);
        }

        // Success is routed to ListenerAdapter.onProgress, not to a method named onSuccess; like
        // the others, it is empty.
        public void onSuccess(@NonNull ImageRequest request, @NonNull SuccessResult outcome) {
            ListenerAdapter.onProgress(this, request, outcome);
        }

        // Cancellation is routed to ListenerAdapter.onStop.
        public void onCancel(@NonNull ImageRequest destination) {
            ListenerAdapter.onStop(this, destination);
        }

        // This ErrorResult overload goes to ListenerAdapter.onStateChange, while the Transition
        // overload further down goes to ListenerAdapter.onError.
        public void onError(@NonNull ImageRequest request, @NonNull ErrorResult state) {
            ListenerAdapter.onStateChange(this, request, state);
        }

        public void onFinish(@NonNull ImageRequest request) {
            ListenerAdapter.onFinish(this, request);
        }

        public void onLoad(@NonNull ImageRequest request, @NonNull Fetcher fallback, @NonNull Options options) {
            ListenerAdapter.onLoad(this, request, fallback, options);
        }

        public void onMessage(@NonNull ImageRequest request, @NonNull String message) {
            ListenerAdapter.onMessage(this, request, message);
        }

        public void onDecode(@NonNull ImageRequest request, @NonNull Decoder fallback, @NonNull Options options, @NonNull DecodeResult dataSource) {
            ListenerAdapter.onDecode(this, request, fallback, options, dataSource);
        }

        public void onDecodeEnd(@NonNull ImageRequest request, @NonNull Decoder fallback, @NonNull Options options) {
            ListenerAdapter.onDecodeEnd(this, request, fallback, options);
        }

        // The payload may be null and is passed through unchanged.
        public void onResult(@NonNull ImageRequest request, @Nullable Object payload) {
            ListenerAdapter.onResult(this, request, payload);
        }

        public void onSize(@NonNull ImageRequest request, @Nullable Size size) {
            ListenerAdapter.onSize(this, request, size);
        }

        public void onBitmap(@NonNull ImageRequest request, @Nullable Bitmap source) {
            ListenerAdapter.onBitmap(this, request, source);
        }

        public void onCached(@NonNull ImageRequest request, @NonNull Object cacheKey) {
            ListenerAdapter.onCached(this, request, cacheKey);
        }

        // The second onError overload, told apart from the ErrorResult one only by its Transition
        // parameter.
        public void onError(@NonNull ImageRequest request, @NonNull Transition error) {
            ListenerAdapter.onError(this, request, error);
        }

        public void onResource(@NonNull ImageRequest request, @NonNull Fetcher fallback, @NonNull Options options, @NonNull FetchResult target) {
            ListenerAdapter.onResource(this, request, fallback, options, target);
        }

        public void onWarning(@NonNull ImageRequest request, @NonNull Transition error) {
            ListenerAdapter.onWarning(this, request, error);
        }

        public void onRelease(@NonNull ImageRequest request, @Nullable Object value) {
            ListenerAdapter.onRelease(this, request, value);
        }

        public void onPreview(@NonNull ImageRequest request, @Nullable Bitmap source) {
            ListenerAdapter.onPreview(this, request, source);
        }
    };

    /**
     * The four callbacks inherited from ImageRequest.Listener are narrowed to the main thread only.
     */
    @Override
    @MainThread
    void onStart(@NonNull ImageRequest destination);

    @Override
    @MainThread
    void onSuccess(@NonNull ImageRequest request, @NonNull SuccessResult outcome);

    @Override
    @MainThread
    void onCancel(@NonNull ImageRequest destination);

    @Override
    @MainThread
    void onError(@NonNull ImageRequest request, @NonNull ErrorResult state);

    @MainThread
    @WorkerThread
    void onResult(@NonNull ImageRequest request, @Nullable Object payload);

    /**
     * Main thread only, like onError(Transition), onFinish and onLoad below; the remaining added
     * callbacks also allow worker threads.
     */
    @MainThread
    void onResource(@NonNull ImageRequest request, @NonNull Fetcher fallback, @NonNull Options options, @NonNull FetchResult target);

    /**
     * Overloads onError: an ErrorResult argument selects the inherited form, and a Transition
     * argument selects this one.
     */
    @MainThread
    void onError(@NonNull ImageRequest request, @NonNull Transition error);

    @MainThread
    void onFinish(@NonNull ImageRequest request);

    @MainThread
    void onLoad(@NonNull ImageRequest request, @NonNull Fetcher fallback, @NonNull Options options);

    @MainThread
    @WorkerThread
    void onCached(@NonNull ImageRequest request, @NonNull Object cacheKey);

    @MainThread
    @WorkerThread
    void onMessage(@NonNull ImageRequest request, @NonNull String message);

    @MainThread
    @WorkerThread
    void onDecode(@NonNull ImageRequest request, @NonNull Decoder fallback, @NonNull Options options, @NonNull DecodeResult dataSource);

    @MainThread
    @WorkerThread
    void onWarning(@NonNull ImageRequest request, @NonNull Transition error);

    @MainThread
    @WorkerThread
    void onSize(@NonNull ImageRequest request, @Nullable Size size);

    @MainThread
    @WorkerThread
    void onBitmap(@NonNull ImageRequest request, @Nullable Bitmap source);

    @MainThread
    @WorkerThread
    void onDecodeEnd(@NonNull ImageRequest request, @NonNull Decoder fallback, @NonNull Options options);

    @MainThread
    @WorkerThread
    void onRelease(@NonNull ImageRequest request, @Nullable Object value);

    @MainThread
    @WorkerThread
    void onPreview(@NonNull ImageRequest request, @Nullable Bitmap source);

    /**
     * The private constructor and the single INSTANCE keep exactly one Defaults object, which is
     * exposed as LoadListener.DEFAULTS.
     */
    public static final class Defaults {
        static final Defaults INSTANCE = new Defaults();

        private Defaults() {
        }
    }

    /**
     * Abstract and made only of static methods, so it is never instantiated and its methods cannot
     * be overridden. Every method ignores its arguments and returns at once, and changing a body
     * changes what NO_OP_LISTENER does.
     */
    public static abstract class ListenerAdapter {
        @MainThread
        public static void onStart(@NonNull LoadListener listener, @NonNull ImageRequest destination) {
        }

        /**
         * Receives onCancel from NO_OP_LISTENER.
         */
        @MainThread
        public static void onStop(@NonNull LoadListener listener, @NonNull ImageRequest destination) {
        }

        @MainThread
        public static void onFinish(@NonNull LoadListener listener, @NonNull ImageRequest request) {
        }

        @MainThread
        public static void onLoad(@NonNull LoadListener listener, @NonNull ImageRequest request, @NonNull Fetcher fallback, @NonNull Options options) {
        }

        @MainThread
        public static void onError(@NonNull LoadListener listener, @NonNull ImageRequest request, @NonNull Transition error) {
        }

        @MainThread
        public static void onResource(@NonNull LoadListener listener, @NonNull ImageRequest request, @NonNull Fetcher fallback, @NonNull Options options, @NonNull FetchResult target) {
        }

        /**
         * Receives onSuccess from NO_OP_LISTENER.
         */
        @MainThread
        public static void onProgress(@NonNull LoadListener listener, @NonNull ImageRequest request, @NonNull SuccessResult outcome) {
        }

        /**
         * Receives the ErrorResult form of onError.
         */
        @MainThread
        public static void onStateChange(@NonNull LoadListener listener, @NonNull ImageRequest request, @NonNull ErrorResult state) {
        }

        @MainThread
        @WorkerThread
        public static void onDecode(@NonNull LoadListener listener, @NonNull ImageRequest request, @NonNull Decoder fallback, @NonNull Options options, @NonNull DecodeResult dataSource) {
        }

        @MainThread
        @WorkerThread
        public static void onResult(@NonNull LoadListener listener, @NonNull ImageRequest request, @Nullable Object payload) {
        }

        @MainThread
        @WorkerThread
        public static void onSize(@NonNull LoadListener listener, @NonNull ImageRequest request, @Nullable Size size) {
        }

        @MainThread
        @WorkerThread
        public static void onPreview(@NonNull LoadListener listener, @NonNull ImageRequest request, @Nullable Bitmap source) {
        }

        @MainThread
        @WorkerThread
        public static void onBitmap(@NonNull LoadListener listener, @NonNull ImageRequest request, @Nullable Bitmap source) {
        }

        @MainThread
        @WorkerThread
        public static void onWarning(@NonNull LoadListener listener, @NonNull ImageRequest request, @NonNull Transition error) {
        }

        @MainThread
        @WorkerThread
        public static void onDecodeEnd(@NonNull LoadListener listener, @NonNull ImageRequest request, @NonNull Decoder fallback, @NonNull Options options) {
        }

        @MainThread
        @WorkerThread
        public static void onCached(@NonNull LoadListener listener, @NonNull ImageRequest request, @NonNull Object cacheKey) {
        }

        @MainThread
        @WorkerThread
        public static void onMessage(@NonNull LoadListener listener, @NonNull ImageRequest request, @NonNull String message) {
        }

        @MainThread
        @WorkerThread
        public static void onRelease(@NonNull LoadListener listener, @NonNull ImageRequest request, @Nullable Object value) {
        }
    }

    /**
     * Produces a listener for each request; create is its single abstract method, which is what
     * lets DEFAULT_FACTORY be a method reference.
     */
    public interface ListenerFactory {
        /**
         * A marker singleton like Defaults, with no behaviour of its own.
         */
        SingletonHolder SINGLETON_FACTORY = SingletonHolder.INSTANCE;

        /**
         * Resolves to DefaultFactories.defaultListener, so every request gets the shared
         * NO_OP_LISTENER and never a new object.
         */
        ListenerFactory DEFAULT_FACTORY = DefaultFactories::defaultListener;

        @NonNull
        @MainThread
        LoadListener create(@NonNull ImageRequest destination);

        public static final class SingletonHolder {
            static final SingletonHolder INSTANCE = new SingletonHolder();

            private SingletonHolder() {
            }
        }

        /**
         * Only static methods; a class declared inside an interface is implicitly public and
         * static.
         */
        abstract class DefaultFactories {
            /**
             * The request argument is ignored.
             */
            private static LoadListener noOpListener(ImageRequest request) {
                return LoadListener.NO_OP_LISTENER;
            }

            /**
             * The public entry point used by DEFAULT_FACTORY; it delegates to the private
             * noOpListener.
             */
            public static final LoadListener defaultListener(ImageRequest request) {
                return noOpListener(request);
            }
        }
    }
}
