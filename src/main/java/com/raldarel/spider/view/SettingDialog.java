/*
 * Shows the game's settings dialog, where each tap writes its value straight into the shared
 * GameSettings object. onCreate fetches that object, marks the views to match the stored values,
 * and then wires every click to one of two dispatchers. onSpeedClicked handles the three
 * difficulty labels through selectSpeed. onToggleClicked flips a view's selected state and then
 * acts on the view id: it stores a flag, locks the screen orientation, opens a link, posts an
 * event or opens a child dialog. An optional Listener hears about level and rotation changes, and
 * the child dialogs are dismissed when this dialog leaves the window.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.raldarel.spider.R;
import com.raldarel.spider.databinding.DialogSettingBinding;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.model.AllLevelStats;
import com.safedk.android.utils.Logger;

import com.raldarel.spider.event.RestartGameEvent;
import app.core.FeatureFlags;
import app.game.support.GameSettings;
import com.raldarel.spider.util.DisplayUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingDialog extends BindingDialog<DialogSettingBinding> {
    /**
     * Null until onCreate runs; refreshSettings, selectSpeed and onToggleClicked all read or write
     * it, so none of them may run before onCreate.
     */
    private GameSettings settings;
    private AllLevelStats stats;
    private Game game;
    private Listener listener;
    /**
     * The most recently opened child dialogs are kept here so onDetachedFromWindow can dismiss
     * them along with this dialog.
     */
    private RulesDialog helpDialog;
    private StatisticsDialog statisticsDialog;

    public SettingDialog(Context context) {
        super(context, R.style.dialog_confirm_style);
    }

    /**
     * Fills in game and stats before the dialog is shown, because selectSpeed calls
     * game.canChangeLevel() and the statistics item passes stats to StatisticsDialog.
     */
    public static SettingDialog create(Context context, Game game, AllLevelStats stats) {
        SettingDialog instance = new SettingDialog(context);
        instance.setGame(game);
        instance.setStats(stats);
        return instance;
    }

    /**
     * Asks the package manager whether any activity can handle the VIEW intent and returns without
     * any message if none can, so startActivity is only reached when a handler exists.
     */
    private void openPrivacyPolicy() {
        String url = "http://site.example/support/policy.html";
        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        List<ResolveInfo> list = getContext().getPackageManager().queryIntentActivities(it, 0);
        if (list.isEmpty()) {
            return;
        }
        startActivitySafely(getContext(), it);
    }

    /**
     * Every handler forwards its view to onSpeedClicked or onToggleClicked, which then pick the
     * action from the view id.
     */
    private void bindListeners() {
        binding.btnClose.setOnClickListener(this::onCloseClicked);
        binding.textView1.setOnClickListener(this::onSpeedSlowClicked);
        binding.textView2.setOnClickListener(this::onSpeedNormalClicked);
        binding.textView3.setOnClickListener(this::onSpeedFastClicked);
        binding.imageView7.setOnClickListener(this::onUnlimitedDealToggleClicked);
        binding.imageView5.setOnClickListener(this::onBackgroundToggleClicked);
        binding.imageView6.setOnClickListener(this::onTableToggleClicked);
        binding.imageView4.setOnClickListener(this::onOrientationLockClicked);
        binding.imageView2.setOnClickListener(this::onAnimationToggleClicked);
        binding.imageView8.setOnClickListener(this::onSafeAreaToggleClicked);
        binding.imageView1.setOnClickListener(this::onHintToggleClicked);
        binding.imageView3.setOnClickListener(this::onAutoMoveToggleClicked);
        binding.textView8.setOnClickListener(this::onLeftHandToggleClicked);
        binding.textView7.setOnClickListener(this::onSoundToggleClicked);
        binding.textView6.setOnClickListener(this::onMusicToggleClicked);
        binding.textView5.setOnClickListener(this::onTipToggleClicked);
    }

    /**
     * Runs once from onCreate. The toggle views are only ever switched on here, so a false setting
     * leaves whatever selected state the view already has.
     */
    private void refreshSettings() {
        // Levels 0, 1 and 2 select exactly one of the three speed labels; any other stored level
        // leaves all three unselected.
        int level = settings.getLevel();
        binding.textView1.setSelected(level == 0);
        binding.textView2.setSelected(level == 1);
        binding.textView3.setSelected(level == 2);
        if (settings.getUnlimitedDeal()) binding.imageView7.setSelected(true);
        if (settings.getSound()) binding.imageView5.setSelected(true);
        if (settings.getTimeMoves()) binding.imageView6.setSelected(true);
        // The orientation code "0" means unlocked, which is the value onToggleClicked stores on
        // unlock; any other code shows the lock as on.
        if (!settings.getOrientation().equals("0")) binding.imageView4.setSelected(true);
        if (settings.getTapMove()) binding.imageView2.setSelected(true);
        if (settings.getVictoryAnim()) binding.imageView8.setSelected(true);
        if (settings.getAutoHint()) binding.imageView1.setSelected(true);
        if (settings.getLeftHand()) binding.imageView3.setSelected(true);
        // The feature flag only decides which text this item shows; its click handling is the same
        // either way.
        if (FeatureFlags.isEnabled()) {
            binding.textView6.setText(R.string.dialog_item_get_coin);
        } else {
            binding.textView6.setText(R.string.rm_ads);
        }
    }

    private void onCloseClicked(View view) {
        dismissDialog(view);
    }

    private void onSpeedSlowClicked(View view) {
        onSpeedClicked(view);
    }

    private void onHintToggleClicked(View view) {
        onToggleClicked(view);
    }

    private void onAutoMoveToggleClicked(View view) {
        onToggleClicked(view);
    }

    private void onLeftHandToggleClicked(View view) {
        onToggleClicked(view);
    }

    private void onSoundToggleClicked(View view) {
        onToggleClicked(view);
    }

    private void onMusicToggleClicked(View view) {
        onToggleClicked(view);
    }

    private void onTipToggleClicked(View view) {
        onToggleClicked(view);
    }

    private void onSpeedNormalClicked(View view) {
        onSpeedClicked(view);
    }

    private void onSpeedFastClicked(View view) {
        onSpeedClicked(view);
    }

    private void onUnlimitedDealToggleClicked(View view) {
        onToggleClicked(view);
    }

    private void onBackgroundToggleClicked(View view) {
        onToggleClicked(view);
    }

    private void onTableToggleClicked(View view) {
        onToggleClicked(view);
    }

    private void onOrientationLockClicked(View view) {
        onToggleClicked(view);
    }

    private void onAnimationToggleClicked(View view) {
        onToggleClicked(view);
    }

    private void onSafeAreaToggleClicked(View view) {
        onToggleClicked(view);
    }

    private void setGame(Game game) {
        this.game = game;
    }

    private void setStats(AllLevelStats stats) {
        this.stats = stats;
    }

    /**
     * Tapping the level that is already selected does nothing. Otherwise the three labels are
     * cleared, the tapped one is selected, and its id gives the new level.
     */
    public void selectSpeed(View view) {
        if (view.isSelected()) return;
        binding.textView1.setSelected(false);
        binding.textView2.setSelected(false);
        binding.textView3.setSelected(false);
        view.setSelected(true);

        // Any id other than the first two labels stores level 2.
        if (view.getId() == R.id.setting_textView1) {
            settings.setLevel(0);
        } else if (view.getId() == R.id.setting_textView2) {
            settings.setLevel(1);
        } else {
            settings.setLevel(2);
        }

        // The level is stored before this check. If the game allows a change, the dialog closes
        // and the listener is told. If it does not, the stored level remains, a centered short
        // toast appears, and the dialog stays open.
        if (game.canChangeLevel()) {
            dismiss();
            if (listener != null) {
                listener.onSelectionChanged();
            }
        } else {
            Toast toast = Toast.makeText(getContext(), R.string.level_next_game, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    protected DialogSettingBinding inflateBinding() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return DialogSettingBinding.inflate(inflater);
    }

    public void dismissDialog(View view) {
        dismiss();
    }

    /**
     * Only the three speed label ids reach selectSpeed; any other view is ignored.
     */
    public void onSpeedClicked(View v) {
        switch (v.getId()) {
            case R.id.setting_textView1:
            case R.id.setting_textView2:
            case R.id.setting_textView3:
                selectSpeed(v);
                break;
        }
    }

    public void onToggleClicked(View v) {
        // The selected state is flipped before the switch, so every case reads the new value.
        // Views that open dialogs or post events are flipped as well.
        v.setSelected(!v.isSelected());
        switch (v.getId()) {
            case R.id.imageView7:
                settings.setUnlimitedDeal(v.isSelected());
                break;
            case R.id.imageView6:
                settings.setTimeMoves(v.isSelected());
                break;
            case R.id.imageView5:
                settings.setSound(v.isSelected());
                // A hint toast appears only when sound is being turned off.
                if (!v.isSelected()) {
                    Toast toast = Toast.makeText(getContext(), R.string.sound_off_tip, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.imageView4:
                if (v.isSelected()) {
                    // Lock the orientation to the current screen rotation
                    WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    // The current rotation picks both the stored code and the locked activity
                    // orientation. For example, ROTATION_90 stores "2" and locks to
                    // SCREEN_ORIENTATION_LANDSCAPE, and ROTATION_270 stores "2_upside_down" with
                    // reverse landscape.
                    int rotation = manager.getDefaultDisplay().getRotation();
                    switch (rotation) {
                        case Surface.ROTATION_0:
                            settings.setOrientation("1");
                            DisplayUtils.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            break;
                        case Surface.ROTATION_90:
                            settings.setOrientation("2");
                            DisplayUtils.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            break;
                        case Surface.ROTATION_180:
                            settings.setOrientation("1_upside_down");
                            DisplayUtils.setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                            break;
                        case Surface.ROTATION_270:
                            settings.setOrientation("2_upside_down");
                            DisplayUtils.setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            break;
                        // Any other rotation value is treated as unlocked, the same as turning the
                        // lock off.
                        default:
                            settings.setOrientation("0");
                            DisplayUtils.setOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                            break;
                    }
                } else {
                    settings.setOrientation("0");
                    DisplayUtils.setOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                }
                // The listener is told after both locking and unlocking.
                if (listener != null) {
                    listener.onRotationChanged();
                }
                break;
            case R.id.setting_imageView2:
                settings.setTapMove(v.isSelected());
                break;
            case R.id.imageView8:
                settings.setVictoryAnim(v.isSelected());
                break;
            case R.id.setting_imageView1:
                settings.setAutoHint(v.isSelected());
                break;
            case R.id.imageView3:
                settings.setLeftHand(v.isSelected());
                break;
            case R.id.setting_textView5:
                openPrivacyPolicy();
                break;
            case R.id.textView6:
                EventBus.getDefault().post(new RestartGameEvent());
                break;
            case R.id.textView7:
                // The new dialog replaces the reference in the field, so onDetachedFromWindow can
                // only dismiss the last one opened from here.
                helpDialog = RulesDialog.create(getContext());
                helpDialog.show();
                break;
            case R.id.textView8:
                statisticsDialog = StatisticsDialog.create(getContext(), stats);
                statisticsDialog.show();
                break;
        }
    }

    /**
     * Optional; every call site checks for null first.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSelectionChanged();

        void onRotationChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings must be fetched before refreshSettings reads them. Listeners are bound
        // afterwards, so no click can reach a null settings field.
        settings = GameSettings.getInstance(getContext());
        refreshSettings();
        bindListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes any child dialog that is still showing, so it does not outlive this one.
        if (statisticsDialog != null) statisticsDialog.dismiss();
        if (helpDialog != null) helpDialog.dismiss();
    }

    // SafeDK wrapper around Context.startActivity
    public static void startActivitySafely(Context context, Intent intent) {
        // The call is logged before the null check, so a null intent is still logged and then
        // ignored.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }

}
