/*
 * Full-screen dialog that shows the rules layout. ButterKnife binds its close button to onClose,
 * which dismisses the dialog.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldarel.spider.R;

public class RulesDialog extends BaseFullScreenDialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rules);
        // Must follow setContentView, because binding looks up btn_close in the window's inflated
        // views.
        ButterKnife.bind(this);
    }

    public RulesDialog(@NonNull Context context) {
        super(context, R.style.dialog_setting_base);
    }

    public static RulesDialog create(Context context) {
        RulesDialog dialog = new RulesDialog(context);
        return dialog;
    }

    @OnClick(R.id.btn_close)
    public void onClose(View view) {
        dismiss();
    }
}
