package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import z4.p_2;

public abstract class RequestDefaults {
    /**
     * One shared instance, returned by getDefaults to every caller.
     */
    private static final v.b_2 DEFAULTS = new v.b_2(null, null, null, null, null, null, null, false, false, null, null, null, null, null, null, 32767, null);

    /**
     * EXACT never allows an inexact size and INEXACT always does; AUTOMATIC allows it only in the
     * cases checked below.
     */
    public static final boolean isInexact(final v.g imageRequest) {
        switch (imageRequest.H()) {
            default:
                // Any value outside the three handled cases throws p_2.
                throw new p_2();
            case EXACT: {
                return false;
            }
            case INEXACT: {

                return true;
            }
            case AUTOMATIC: {
                // && binds tighter than ||. The result is true when q().m() is null and K() is a
                // w.d_2, or when M() and K() wrap the very same ImageView.
                if (imageRequest.q().m() == null && imageRequest.K() instanceof w.d_2 || (imageRequest.M() instanceof x.b_2 && imageRequest.K() instanceof w.l_2 && ((x.b_2) imageRequest.M()).getView() instanceof ImageView && ((x.b_2) imageRequest.M()).getView() == ((w.l_2) imageRequest.K()).getView())) {
                    return true;
                }
                return false;
            }
        }
    }

    public static final v.b_2 getDefaults() {
        return RequestDefaults.DEFAULTS;
    }

    public static final Drawable resolveDrawable(final v.g imageRequest, final Drawable drawableResult, final Integer resId, final Drawable drawable) {
        if (drawableResult != null) {
            return drawableResult;
        }
        // drawableResult wins. Otherwise a non-null resId decides, with 0 meaning none: resId 0
        // returns null even if drawable is set. Only a null resId falls back to drawable.
        return resId != null ? (resId == 0 ? null : DrawableHelper.getDrawable(imageRequest.l(), resId)) : drawable;
    }
}
