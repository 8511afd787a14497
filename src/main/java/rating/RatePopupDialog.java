/*
 * Holds the three string resources given at construction and sets them on the title, message and
 * button views in onCreate, after the base dialog's own onCreate. Subclasses decide what the
 * positive button does; the negative button does nothing here.
 */
package rating;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldarel.spider.R;
import com.raldarel.spider.view.rt.SubRtDialog;

import store.StoreHelper;

/**
 * The popup the rate dialog opens after a rate is chosen: a title, a message and one button,
 * whose action the factories give.
 */
public abstract class RatePopupDialog extends SubRtDialog {

    /**
     * Protected so the factory subclasses can use it in their button actions.
     */
    protected final StoreHelper storeHelper;
    private final int titleRes;
    private final int messageRes;
    private final int buttonRes;

    public RatePopupDialog(@NonNull Context context, StoreHelper storeHelper, int titleRes,
                           int messageRes, int buttonRes) {
        super(context);
        this.storeHelper = storeHelper;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.buttonRes = buttonRes;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(titleRes);
        ((TextView) findViewById(R.id.tvMessage)).setText(messageRes);
        ((TextView) findViewById(R.id.tvPositive)).setText(buttonRes);
    }

    @Override
    protected void onClickNegativeButton() {
    }
}
