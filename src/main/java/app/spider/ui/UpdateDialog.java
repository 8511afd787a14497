/*
 * Shows an update prompt that cannot be cancelled, with its texts and clicks handled through a
 * generated view binding. Callers pass texts through the setters, which store them in fields and
 * also write them into the bound views when those views exist. onCreate reapplies the stored texts
 * that are not empty and wires the two clickable views. Every click ends in onButtonClick, which
 * either reports a cancel or marks the update as clicked, opens the last update package link and
 * reports a confirm through the optional Callback.
 */
package app.spider.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.support.Navigator;
import app.update.UpdateChecker;

import com.raldarel.spider.R;
import com.raldarel.spider.databinding.DialogUpdateBinding;
import com.raldarel.spider.view.BindingDialog;

/**
 * アップデートを案内するダイアログ.
 */
public class UpdateDialog extends BindingDialog {

    /**
     * Optional; when it is null, clicks still take effect but nobody is notified.
     */
    private Callback callback;
    private String title;
    private String message;
    private String firstButtonText;
    private String secondButtonText;

    public UpdateDialog(Context context) {
        super(context, R.style.MoreDialogTheme);
    }

    @Override
    protected DialogUpdateBinding inflateBinding() {
        return DialogUpdateBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses and outside touches cannot close the dialog, so closing is left to whoever
        // receives it in the Callback methods.
        setCancelable(false);
        // Null or empty texts are skipped, so the layout's default text stays. The pairing is
        // title to changelogText, message to versionText, and the two button texts to titleText
        // and messageText.
        if (!TextUtils.isEmpty(title)) {
            ((DialogUpdateBinding) binding).changelogText.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            ((DialogUpdateBinding) binding).versionText.setText(message);
        }
        if (!TextUtils.isEmpty(firstButtonText)) {
            ((DialogUpdateBinding) binding).titleText.setText(firstButtonText);
        }
        if (!TextUtils.isEmpty(secondButtonText)) {
            ((DialogUpdateBinding) binding).messageText.setText(secondButtonText);
        }

        bindClickListeners();
    }

    /**
     * 初めのボタンをクリック
     */
    private void onFirstButtonClick(View v) {
        // Both buttons share onButtonClick, which tells them apart by view id.
        onButtonClick(v);
    }

    /**
     * 2つ目のボタンをクリック
     */
    private void onSecondButtonClick(View v) {
        onButtonClick(v);
    }

    /**
     * ボタンイベントリスナー紐付け
     */
    private void bindClickListeners() {
        ((DialogUpdateBinding) binding).titleText.setOnClickListener(this::onFirstButtonClick);
        ((DialogUpdateBinding) binding).messageText.setOnClickListener(this::onSecondButtonClick);
    }

    public void onButtonClick(View v) {
        int id = v.getId();
        // Acts only on the cancel text (messageText) and the download text (updateTitleText); any
        // other clicked view is ignored.
        if (id == R.id.messageText) {
            // 今回の更新を無視
            if (callback != null) {
                callback.onCancel(this);
            }
        } else if (id == R.id.updateTitleText) {
            // The flag is set before the link opens, so it is recorded even if opening throws or
            // the callback is null.
            UpdateChecker.getInstance().setHasClickedUpdate(true);
            // 更新パッケージのリンクを開く
            Navigator.openUrl(getContext(), UpdateChecker.getInstance().getLastUpdatePkg());
            if (callback != null) {
                callback.onConfirm(this);
            }
        }
    }

    /**
     * ダイアログのボタンイベントを監視します
     */
    public interface Callback {

        /**
         * ダウンロードボタンが押された
         */
        void onConfirm(Dialog dialog);

        /**
         * 「キャンセル」が押された
         */
        void onCancel(Dialog dialog);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Unlike onCreate, this setter writes an empty or null title into the view too.
     */
    public void setTitle(String title) {
        this.title = title;
        if (((DialogUpdateBinding) binding).changelogText != null) {
            ((DialogUpdateBinding) binding).changelogText.setText(title);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (((DialogUpdateBinding) binding).versionText != null) {
            ((DialogUpdateBinding) binding).versionText.setText(message);
        }
    }

    public void setFirstButtonText(String firstButtonText) {
        this.firstButtonText = firstButtonText;
        if (((DialogUpdateBinding) binding).titleText != null) {
            ((DialogUpdateBinding) binding).titleText.setText(firstButtonText);
        }
    }

    public void setSecondButtonText(String secondButtonText) {
        this.secondButtonText = secondButtonText;
        if (((DialogUpdateBinding) binding).messageText != null) {
            ((DialogUpdateBinding) binding).messageText.setText(secondButtonText);
        }
    }
}
