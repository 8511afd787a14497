package app.support;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new one replaces the one still on screen.
 */
public final class ToastHelper {

    private static final ToastHelper INSTANCE = new ToastHelper();

    private Toast toast;

    private ToastHelper() {
    }

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    /**
     * duration in milliseconds: up to 2000 shows a short toast, longer a long one.
     */
    public void showResourceText(Context context, int resId, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), resId,
                duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
