package app.callback;

import android.graphics.Bitmap;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import decoder.DecodeResult;
import decoder.Decoder;
import effect.Effect;
import loader.LoadResult;
import loader.Loader;
import request.Options;
import request.Outcome;
import request.Request;
import request.State;
import size.Size;

public interface LoadListener extends Request.Listener {
    Defaults DEFAULTS = Defaults.INSTANCE;

    /**
     * Every method forwards to the matching ListenerAdapter method, and those all have empty
     * bodies, so this listener ignores every event. The same instance is shared by all requests,
     * so it must keep no per-request state.
     */
    LoadListener NO_OP_LISTENER = new LoadListener() {
        public void onStart(@NonNull Request destination) {
            ListenerAdapter.onStart(this, destination);
        }

        public void onProgress(@NonNull Request request, @NonNull Outcome outcome) {
            ListenerAdapter.onProgress(this, request, outcome);
        }

        public void onStop(@NonNull Request destination) {
            ListenerAdapter.onStop(this, destination);
        }

        public void onStateChange(@NonNull Request request, @NonNull State state) {
            ListenerAdapter.onStateChange(this, request, state);
        }

        public void onFinish(@NonNull Request request) {
            ListenerAdapter.onFinish(this, request);
        }

        public void onLoad(@NonNull Request request, @NonNull Loader fallback, @NonNull Options options) {
            ListenerAdapter.onLoad(this, request, fallback, options);
        }

        public void onMessage(@NonNull Request request, @NonNull String message) {
            ListenerAdapter.onMessage(this, request, message);
        }

        public void onDecode(@NonNull Request request, @NonNull Decoder fallback, @NonNull Options options, @NonNull DecodeResult dataSource) {
            ListenerAdapter.onDecode(this, request, fallback, options, dataSource);
        }

        public void onDecodeEnd(@NonNull Request request, @NonNull Decoder fallback, @NonNull Options options) {
            ListenerAdapter.onDecodeEnd(this, request, fallback, options);
        }

        public void onResult(@NonNull Request request, @Nullable Object payload) {
            ListenerAdapter.onResult(this, request, payload);
        }

        public void onSize(@NonNull Request request, @Nullable Size size) {
            ListenerAdapter.onSize(this, request, size);
        }

        public void onBitmap(@NonNull Request request, @Nullable Bitmap source) {
            ListenerAdapter.onBitmap(this, request, source);
        }

        public void onCached(@NonNull Request request, @NonNull Object cacheKey) {
            ListenerAdapter.onCached(this, request, cacheKey);
        }

        public void onError(@NonNull Request request, @NonNull Effect error) {
            ListenerAdapter.onError(this, request, error);
        }

        public void onResource(@NonNull Request request, @NonNull Loader fallback, @NonNull Options options, @NonNull LoadResult target) {
            ListenerAdapter.onResource(this, request, fallback, options, target);
        }

        public void onWarning(@NonNull Request request, @NonNull Effect error) {
            ListenerAdapter.onWarning(this, request, error);
        }

        public void onRelease(@NonNull Request request, @Nullable Object value) {
            ListenerAdapter.onRelease(this, request, value);
        }

        public void onPreview(@NonNull Request request, @Nullable Bitmap source) {
            ListenerAdapter.onPreview(this, request, source);
        }
    };

    /**
     * The four callbacks inherited from Request.Listener are narrowed to the main thread only.
     */
    @Override
    @MainThread
    void onStart(@NonNull Request destination);

    @Override
    @MainThread
    void onProgress(@NonNull Request request, @NonNull Outcome outcome);

    @Override
    @MainThread
    void onStop(@NonNull Request destination);

    @Override
    @MainThread
    void onStateChange(@NonNull Request request, @NonNull State state);

    /**
     * May arrive on a worker thread, and payload may be null.
     */
    @MainThread
    @WorkerThread
    void onResult(@NonNull Request request, @Nullable Object payload);

    /**
     * Main thread only, unlike onResult and onDecode.
     */
    @MainThread
    void onResource(@NonNull Request request, @NonNull Loader fallback, @NonNull Options options, @NonNull LoadResult target);

    @MainThread
    void onError(@NonNull Request request, @NonNull Effect error);

    @MainThread
    void onFinish(@NonNull Request request);

    @MainThread
    void onLoad(@NonNull Request request, @NonNull Loader fallback, @NonNull Options options);

    /**
     * cacheKey is never null, but this may run off the main thread.
     */
    @MainThread
    @WorkerThread
    void onCached(@NonNull Request request, @NonNull Object cacheKey);

    @MainThread
    @WorkerThread
    void onMessage(@NonNull Request request, @NonNull String message);

    @MainThread
    @WorkerThread
    void onDecode(@NonNull Request request, @NonNull Decoder fallback, @NonNull Options options, @NonNull DecodeResult dataSource);

    @MainThread
    @WorkerThread
    void onWarning(@NonNull Request request, @NonNull Effect error);

    @MainThread
    @WorkerThread
    void onSize(@NonNull Request request, @Nullable Size size);

    @MainThread
    @WorkerThread
    void onBitmap(@NonNull Request request, @Nullable Bitmap source);

    @MainThread
    @WorkerThread
    void onDecodeEnd(@NonNull Request request, @NonNull Decoder fallback, @NonNull Options options);

    @MainThread
    @WorkerThread
    void onRelease(@NonNull Request request, @Nullable Object value);

    @MainThread
    @WorkerThread
    void onPreview(@NonNull Request request, @Nullable Bitmap source);

    /**
     * Holds no state; the private constructor leaves INSTANCE as the only object.
     */
    public static final class Defaults {
        static final Defaults INSTANCE = new Defaults();

        private Defaults() {
        }
    }

    /**
     * Only static no-op bodies, one per LoadListener callback, with the same thread annotations.
     * Forwarding a callback here is how an implementation ignores an event.
     */
    public static abstract class ListenerAdapter {
        @MainThread
        public static void onStart(@NonNull LoadListener listener, @NonNull Request destination) {
        }

        @MainThread
        public static void onStop(@NonNull LoadListener listener, @NonNull Request destination) {
        }

        @MainThread
        public static void onFinish(@NonNull LoadListener listener, @NonNull Request request) {
        }

        @MainThread
        public static void onLoad(@NonNull LoadListener listener, @NonNull Request request, @NonNull Loader fallback, @NonNull Options options) {
        }

        @MainThread
        public static void onError(@NonNull LoadListener listener, @NonNull Request request, @NonNull Effect error) {
        }

        @MainThread
        public static void onResource(@NonNull LoadListener listener, @NonNull Request request, @NonNull Loader fallback, @NonNull Options options, @NonNull LoadResult target) {
        }

        @MainThread
        public static void onProgress(@NonNull LoadListener listener, @NonNull Request request, @NonNull Outcome outcome) {
        }

        @MainThread
        public static void onStateChange(@NonNull LoadListener listener, @NonNull Request request, @NonNull State state) {
        }

        @MainThread
        @WorkerThread
        public static void onDecode(@NonNull LoadListener listener, @NonNull Request request, @NonNull Decoder fallback, @NonNull Options options, @NonNull DecodeResult dataSource) {
        }

        @MainThread
        @WorkerThread
        public static void onResult(@NonNull LoadListener listener, @NonNull Request request, @Nullable Object payload) {
        }

        @MainThread
        @WorkerThread
        public static void onSize(@NonNull LoadListener listener, @NonNull Request request, @Nullable Size size) {
        }

        @MainThread
        @WorkerThread
        public static void onPreview(@NonNull LoadListener listener, @NonNull Request request, @Nullable Bitmap source) {
        }

        @MainThread
        @WorkerThread
        public static void onBitmap(@NonNull LoadListener listener, @NonNull Request request, @Nullable Bitmap source) {
        }

        @MainThread
        @WorkerThread
        public static void onWarning(@NonNull LoadListener listener, @NonNull Request request, @NonNull Effect error) {
        }

        @MainThread
        @WorkerThread
        public static void onDecodeEnd(@NonNull LoadListener listener, @NonNull Request request, @NonNull Decoder fallback, @NonNull Options options) {
        }

        @MainThread
        @WorkerThread
        public static void onCached(@NonNull LoadListener listener, @NonNull Request request, @NonNull Object cacheKey) {
        }

        @MainThread
        @WorkerThread
        public static void onMessage(@NonNull LoadListener listener, @NonNull Request request, @NonNull String message) {
        }

        @MainThread
        @WorkerThread
        public static void onRelease(@NonNull LoadListener listener, @NonNull Request request, @Nullable Object value) {
        }
    }

    /**
     * Builds the listener for one request, on the main thread; the result must not be null.
     */
    public interface ListenerFactory {
        SingletonHolder SINGLETON_FACTORY = SingletonHolder.INSTANCE;

        /**
         * Ignores the request and always yields the shared NO_OP_LISTENER.
         */
        ListenerFactory DEFAULT_FACTORY = DefaultFactories::defaultListener;

        @NonNull
        @MainThread
        LoadListener create(@NonNull Request destination);

        /**
         * Holds no state; INSTANCE is the only object.
         */
        public static final class SingletonHolder {
            static final SingletonHolder INSTANCE = new SingletonHolder();

            private SingletonHolder() {
            }
        }

        abstract class DefaultFactories {
            private static LoadListener noOpListener(Request request) {
                return LoadListener.NO_OP_LISTENER;
            }

            /**
             * The request argument is never used.
             */
            public static final LoadListener defaultListener(Request request) {
                return noOpListener(request);
            }
        }
    }
}
