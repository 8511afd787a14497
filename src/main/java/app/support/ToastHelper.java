package app.support;

import android.content.Context;
import android.widget.Toast;

/**
 * One shared toast: a new message replaces the shown one, and hide cancels it.
 */
public class ToastHelper {

    private static ToastHelper instance;
    private Toast toast;

    public static synchronized ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    /** Shows a string resource; durationMs over 2000 shows it long. */
    public void showMessage(Context context, int resId, int durationMs) {
        hide();
        toast = Toast.makeText(context.getApplicationContext(), resId,
                durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showResourceText(Context context, int resId, int durationMs) {
        showMessage(context, resId, durationMs);
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
