package com.raldarel.spider.view;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.activity.Table;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the launcher does (SplashActivity, then MainActivity) and drives dialogs on it.
 */
final class DialogsTestSupport {

    private DialogsTestSupport() {
    }

    /** The MainActivity the launcher activity opens. */
    static ActivityController<MainActivity> launchMain() throws Exception {
        return Table.launch();
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Lets show and dismiss animations (300 ms) and fragment transactions run. */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            idle(200);
        }
    }

    /** The dialog fragment shown under the tag show2() gives it (its class's simple name), or null. */
    static DialogFragment shown(FragmentActivity activity, Class<?> type) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                && ((DialogFragment) fragment).getDialog().isShowing()) {
            return (DialogFragment) fragment;
        }
        return null;
    }

    static <T extends View> T view(DialogFragment dialog, int id) {
        return dialog.getDialog().getWindow().getDecorView().findViewById(id);
    }

    static void click(DialogFragment dialog, int id) {
        View view = view(dialog, id);
        view.performClick();
        settle();
    }
}
