package app.animation;

import android.view.View;

import org.cydadex.library.anim.DefaultAnimatorListener;

/**
 * The same listener as org.cydadex.library.anim.DefaultAnimatorListener, under the name app.animation uses.
 */
public class ViewListenerAdapter extends DefaultAnimatorListener {

    public ViewListenerAdapter(View view) {
        super(view);
    }
}
