package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import coil.request.DefaultRequestOptions;
import coil.request.ImageRequest;
import coil.size.DisplaySizeResolver;
import coil.size.ViewSizeResolver;
import coil.target.ViewTarget;

import kotlin.NoWhenBranchMatchedException;

public abstract class RequestDefaults {
    /**
     * One shared instance, returned by getDefaults to every caller.
     */
    private static final DefaultRequestOptions DEFAULTS = new DefaultRequestOptions();

    /**
     * EXACT never allows an inexact size and INEXACT always does; AUTOMATIC allows it only in the
     * cases checked below.
     */
    public static final boolean isInexact(final ImageRequest imageRequest) {
        switch (imageRequest.getPrecision()) {
            default:
                // Any value outside the three handled cases throws NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
            case EXACT: {
                return false;
            }
            case INEXACT: {

                return true;
            }
            case AUTOMATIC: {
                // && binds tighter than ||. The result is true when no size resolver was set and the
                // resolver is a DisplaySizeResolver, or when target and resolver wrap the same ImageView.
                if (imageRequest.getDefined().getSizeResolver() == null && imageRequest.getSizeResolver() instanceof DisplaySizeResolver || (imageRequest.getTarget() instanceof ViewTarget && imageRequest.getSizeResolver() instanceof ViewSizeResolver && ((ViewTarget) imageRequest.getTarget()).getView() instanceof ImageView && ((ViewTarget) imageRequest.getTarget()).getView() == ((ViewSizeResolver) imageRequest.getSizeResolver()).getView())) {
                    return true;
                }
                return false;
            }
        }
    }

    public static final DefaultRequestOptions getDefaults() {
        return RequestDefaults.DEFAULTS;
    }

    public static final Drawable resolveDrawable(final ImageRequest imageRequest, final Drawable drawableResult, final Integer resId, final Drawable drawable) {
        if (drawableResult != null) {
            return drawableResult;
        }
        // drawableResult wins. Otherwise a non-null resId decides, with 0 meaning none: resId 0
        // returns null even if drawable is set. Only a null resId falls back to drawable.
        return resId != null ? (resId == 0 ? null : DrawableHelper.getDrawable(imageRequest.getContext(), resId)) : drawable;
    }
}
