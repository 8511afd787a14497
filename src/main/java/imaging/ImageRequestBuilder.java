/*
 * Wraps a Glide RequestManager and a bitmap RequestBuilder in a fluent chain. with picks the Glide
 * lifecycle owner, load starts a bitmap request for the model, each option method replaces the
 * builder with its configured copy, and into starts the request into a view. load must come first
 * on an instance, since the option methods and into use the request it creates.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide requests for theme images (ImageStore items, decoded to bitmaps by the app's Glide module).
 */
public class ImageRequestBuilder {

    private final RequestManager requestManager;
    /**
     * Null until load is called; each option call stores the new builder Glide returns.
     */
    private RequestBuilder<Bitmap> request;

    private ImageRequestBuilder(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageRequestBuilder with(Fragment fragment) {
        return new ImageRequestBuilder(Glide.with(fragment));
    }

    public static ImageRequestBuilder with(Context context) {
        return new ImageRequestBuilder(Glide.with(context));
    }

    public ImageRequestBuilder load(Object model) {
        request = requestManager.asBitmap().load(model);
        return this;
    }

    public ImageRequestBuilder centerCrop() {
        request = request.centerCrop();
        return this;
    }

    public ImageRequestBuilder override(int width, int height) {
        request = request.override(width, height);
        return this;
    }

    @SafeVarargs
    public final ImageRequestBuilder transform(Transformation<Bitmap>... transformations) {
        request = request.transform(transformations);
        return this;
    }

    /** The look of a theme tile: cropped to the tile, with rounded corners. */
    public ImageRequestBuilder applyDefaultTransform() {
        // The 12 dp radius becomes pixels at the screen density, e.g. 36 px at density 3.
        return transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(12)));
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
