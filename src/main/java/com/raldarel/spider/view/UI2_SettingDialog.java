/*
 * Shows the stored game options as selected or unselected views, writes each tap back to
 * GameSettings, and opens the theme, rules and statistics dialogs as well as mail and browser
 * screens. onCreate fetches the GameSettings instance. onViewCreated then copies the settings into
 * the views, registers three ImageStore listeners, loads the image previews and binds each
 * clickable view through a forward method to onDifficultyClick, onOptionToggled or onDismissClick.
 * onDestroy removes those same three listeners. Toggle state lives in View.isSelected, which
 * onOptionToggled flips before reading it.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.BitmapCache;
import org.greenrobot.eventbus.EventBus;
import callbacks.SettingsCallback;
import com.blankj.utilcode.util.SizeUtils;
import com.raldarel.spider.R;
import com.raldarel.spider.databinding.Ui2DialogSettingBinding;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.image.ImageProvider;
import com.raldarel.spider.image.ImageStore;
import com.raldarel.spider.model.AllLevelStats;
import com.raldarel.spider.view.theme.UI2_ThemeDialog;
import com.raldarel.spider.view.theme.viewmodel.UI2_ThemeViewModel;
import com.safedk.android.utils.Logger;

import com.raldarel.spider.event.RestartGameEvent;
import app.core.FeatureFlags;
import imaging.ImageRequestBuilder;
import app.game.support.GameSettings;
import app.support.MailHelper;
import com.raldarel.spider.util.DisplayUtils;
import app.support.ToastHelper;

public class UI2_SettingDialog extends BaseDialogFragment<Ui2DialogSettingBinding> {

    /**
     * Set in onCreate; every read and write of settings below relies on onCreate having run first.
     */
    private GameSettings settings;

    private Game game;
    /**
     * Passed as given to UI2_StatisticsDialog when the statistics item is tapped.
     */
    private AllLevelStats statistics;

    /**
     * Optional; while it is null, orientation changes are applied but not reported.
     */
    private SettingsCallback settingsCallback;

    private void setGame(Game game) {
        this.game = game;
    }

    private void setStatistics(AllLevelStats statistics) {
        this.statistics = statistics;
    }

    public static UI2_SettingDialog newInstance(Context context, Game game, AllLevelStats statistics) {
        UI2_SettingDialog dialog = new UI2_SettingDialog();
        dialog.attach(context);
        dialog.setGame(game);
        dialog.setStatistics(statistics);
        return dialog;
    }

    @Override
    protected @Nullable ViewGroup getFadeView() {
        return binding.bodyLayout;
    }

    @Override
    protected @Nullable ViewGroup getScaleView() {
        // No view is scaled; only bodyLayout takes part in the fade.
        return null;
    }

    @Override
    protected Ui2DialogSettingBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return Ui2DialogSettingBinding.inflate(inflater, parent, false);
    }

    // region on create

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = GameSettings.getInstance(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the three listeners added in updateViews; the fields are final, so the same
        // instances that were added are the ones removed.
        ImageProvider.getStore(getContext()).removeListener(backgroundListener);
        ImageProvider.getStore(getContext()).removeChangeListener(cardBackListener);
        ImageProvider.getStore(getContext()).removeSelectionListener(cardFaceListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateViews();
        bindClickListeners();
    }


    private void updateViews() {
        // Levels 0, 1 and 2 select card01, card02 and card04; any other stored value leaves all
        // three unselected.
        int level = settings.getLevel();

        binding.card01.setSelected(level == 0);
        binding.card02.setSelected(level == 1);
        binding.card04.setSelected(level == 2);


        // Only true values are applied; a false setting leaves the toggle in the state it was
        // inflated with.
        if (settings.getUnlimitedDeal()) {
            binding.toggleButtonUnlimitedDeal.setSelected(true);
        }

        if (settings.getSound()) {
            binding.toggleButtonSound.setSelected(true);
        }

        if (settings.getTimeMoves()) {
            binding.toggleButtonTimeMoves.setSelected(true);
        }

        // "0" is the value onOptionToggled writes for an unlocked orientation; any other stored
        // value, such as "2" or "1_upside_down", shows the orientation toggle as on.
        if (!settings.getOrientation().equals("0")) {
            binding.toggleOrientation.setSelected(true);
        }

        if (settings.getTapMove()) {
            binding.toggleTapMove.setSelected(true);
        }

        if (settings.getVictoryAnim()) {
            binding.toggleButtonVictoryAnim.setSelected(true);
        }

        if (settings.getAutoHint()) {
            binding.toggleButtonAutoHint.setSelected(true);
        }

        if (settings.getLeftHand()) {
            binding.toggleButtonLeftHand.setSelected(true);
        }

        if (FeatureFlags.isEnabled()) {
            binding.termsText.setText(R.string.dialog_item_get_coin);
        } else {
            binding.termsText.setText(R.string.rm_ads);
        }

        // Registered once for each call to updateViews, which runs once per onViewCreated; they
        // reload the previews when the store reports a change.
        ImageProvider.getStore(getContext()).addListener(backgroundListener);
        ImageProvider.getStore(getContext()).addChangeListener(cardBackListener);
        ImageProvider.getStore(getContext()).addSelectionListener(cardFaceListener);

        loadCardFacePreviews(ImageProvider.getStore(getContext()).getCardBack());
        loadCardBackPreview(ImageProvider.getStore(getContext()).getBackground());
        loadBackgroundPreview(ImageProvider.getStore(getContext()).getFace());
    }

    private void bindClickListeners() {
        // Every click goes through a forward method: the close button goes to onDismissClick, the
        // three level cards to onDifficultyClick, and all other views to onOptionToggled.
        binding.btnClose.setOnClickListener(this::forwardDismissClick);

        binding.card01.setOnClickListener(this::forwardCard01Click);
        binding.card02.setOnClickListener(this::forwardCard02Click);
        binding.card04.setOnClickListener(this::forwardCard04Click);

        binding.toggleButtonUnlimitedDeal.setOnClickListener(this::forwardUnlimitedDealClick);
        binding.cardCardFacePreview.setOnClickListener(this::forwardCardFacePreviewClick);
        binding.cardCardBackPreview.setOnClickListener(this::forwardCardBackPreviewClick);

        binding.cardBgPreview.setOnClickListener(this::forwardBgPreviewClick);
        binding.toggleButtonSound.setOnClickListener(this::forwardSoundClick);

        binding.toggleButtonTimeMoves.setOnClickListener(this::forwardTimeMovesClick);
        binding.toggleOrientation.setOnClickListener(this::forwardOrientationClick);
        binding.toggleTapMove.setOnClickListener(this::forwardTapMoveClick);

        binding.toggleButtonVictoryAnim.setOnClickListener(this::forwardVictoryAnimClick);
        binding.toggleButtonAutoHint.setOnClickListener(this::forwardAutoHintClick);
        binding.toggleButtonLeftHand.setOnClickListener(this::forwardLeftHandClick);

        binding.statisticsItem.setOnClickListener(this::forwardStatisticsClick);
        binding.rulesItem.setOnClickListener(this::forwardRulesClick);
        binding.btnRestart.setOnClickListener(this::forwardRestartClick);

        binding.supportTermsOfUse.setOnClickListener(this::forwardTermsClick);
        binding.supportItem.setOnClickListener(this::forwardSupportClick);
        binding.supportPrivacyPolicy.setOnClickListener(this::forwardPrivacyPolicyClick);
    }

    // endregion --------------------------------------------------------------------------

    public void setSettingsCallback(SettingsCallback callback) {
        // Must be set before the orientation toggle is tapped for onOrientationChanged to be
        // called.
        this.settingsCallback = callback;
    }


    // region preview
    void loadBackgroundPreview(ImageStore.ImageItem image) {
        ImageRequestBuilder.with(this)
                .load(image)
                .applyDefaultTransform()
                .into(binding.ivBgPreview);
    }

    void loadCardBackPreview(ImageStore.ImageItem image) {
        ImageRequestBuilder.with(this)
                .load(image)
                .applyDefaultTransform()
                .into(binding.ivCardBackPreview);
    }

    void loadCardFacePreviews(ImageStore.ImageItem image) {
        // Measuring with UNSPECIFIED gives the view's own desired size even before layout; that
        // one size is used to fetch all four card bitmaps.
        binding.ivCardJack.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int cardPreviewWidth = binding.ivCardJack.getMeasuredWidth();
        int cardPreviewHeight = binding.ivCardJack.getMeasuredHeight();

        // The cache key is a prefix plus the item's name, so an item named "x" gives "ui2_s11_x".
        // The s11, s12, s13 and s1 prefixes fill the jack, queen, king and ace previews.
        Bitmap bitmap01 = BitmapCache.getInstance(getContext()).getBitmap("ui2_s11_" + image.getName(), cardPreviewWidth, cardPreviewHeight);
        Bitmap bitmap02 = BitmapCache.getInstance(getContext()).getBitmap("ui2_s12_" + image.getName(), cardPreviewWidth, cardPreviewHeight);
        Bitmap bitmap03 = BitmapCache.getInstance(getContext()).getBitmap("ui2_s13_" + image.getName(), cardPreviewWidth, cardPreviewHeight);
        Bitmap bitmap04 = BitmapCache.getInstance(getContext()).getBitmap("ui2_s1_" + image.getName(), cardPreviewWidth, cardPreviewHeight);

        binding.ivCardJack.setImageBitmap(bitmap01);
        binding.ivCardQueen.setImageBitmap(bitmap02);
        binding.ivCardKing.setImageBitmap(bitmap03);
        binding.ivCardAce.setImageBitmap(bitmap04);
    }

    // endregion


    private final ImageStore.ImageListener backgroundListener = i -> handleBackgroundEvent((ImageStore.BackgroundImage) i);
    /**
     * Each listener casts the reported item to one ImageStore subtype; an item of a different type
     * would throw ClassCastException.
     */
    private final ImageStore.ImageListener cardBackListener = i -> handleCardBackEvent((ImageStore.BackImage) i);
    private final ImageStore.ImageListener cardFaceListener = i -> handleCardFaceEvent((ImageStore.FaceImage) i);

    private void handleBackgroundEvent(ImageStore.BackgroundImage image) {
        loadCardFacePreviews(image);
    }

    private void handleCardBackEvent(ImageStore.BackImage image) {
        loadCardBackPreview(image);
    }

    private void handleCardFaceEvent(ImageStore.FaceImage image) {
        loadBackgroundPreview(image);
    }


    private void openPrivacyPolicy() {
        Uri uri = Uri.parse("http://www.privacy-policy.example/policy.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed activity handles the ACTION_VIEW intent, the method returns quietly and
        // nothing opens.
        if (getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return;
        }
        startActivityLogged(getContext(), intent);
    }

    // 记录日志后启动 Activity
    public static void startActivityLogged(Context context, Intent intent) {
        // The fixed marker line is logged before the null check, so it is written even when no
        // activity starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // context must be non-null here; a null context throws NullPointerException.
        context.startActivity(intent);
    }

    @Override
    protected void onSafeInsetsChanged(int left, int top, int right, int bottom) {
        super.onSafeInsetsChanged(left, top, right, bottom);
        // The title bar takes the top inset as padding and grows by the same amount, keeping its
        // base height below the inset. If SizeUtils.dp2px(120.0F) gives 300 and top is 80, the height
        // becomes 380.
        binding.titleBar.setPadding(left, top, right, binding.titleBar.getPaddingBottom());
        // The cast requires titleBar's layout params to be LinearLayout.LayoutParams; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.titleBar.getLayoutParams();
        params.height = SizeUtils.dp2px(120.0F) + top;
        binding.titleBar.setLayoutParams(params);
        // The bottom layout takes the side and bottom insets as margins, so the whole block moves
        // inward instead of padding its content.
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) binding.bottomLayout.getLayoutParams();
        params2.leftMargin = left;
        params2.rightMargin = right;
        params2.bottomMargin = bottom;
        binding.bottomLayout.setLayoutParams(params2);
    }

    // region  点击事件回调 ---------------------------------------------------------------------------------

    private void forwardBgPreviewClick(View v) {
        // Each forward method only passes the view on; the handler it calls picks the action from
        // the view id.
        onOptionToggled(v);
    }

    private void forwardSoundClick(View v) {
        onOptionToggled(v);
    }

    private void forwardTimeMovesClick(View v) {
        onOptionToggled(v);
    }

    private void forwardOrientationClick(View v) {
        onOptionToggled(v);
    }

    private void forwardTapMoveClick(View v) {
        onOptionToggled(v);
    }

    private void forwardVictoryAnimClick(View v) {
        onOptionToggled(v);
    }

    private void forwardAutoHintClick(View v) {
        onOptionToggled(v);
    }

    private void forwardLeftHandClick(View v) {
        onOptionToggled(v);
    }

    private void forwardStatisticsClick(View v) {
        onOptionToggled(v);
    }

    private void forwardRulesClick(View v) {
        onOptionToggled(v);
    }

    private void forwardRestartClick(View v) {
        onOptionToggled(v);
    }

    private void forwardTermsClick(View v) {
        onOptionToggled(v);
    }

    private void forwardSupportClick(View v) {
        onOptionToggled(v);
    }

    private void forwardPrivacyPolicyClick(View v) {
        onOptionToggled(v);
    }

    private void forwardDismissClick(View v) {
        onDismissClick(v);
    }

    private void forwardCard01Click(View v) {
        onDifficultyClick(v);
    }

    private void forwardCard02Click(View v) {
        onDifficultyClick(v);
    }

    private void forwardCard04Click(View v) {
        onDifficultyClick(v);
    }

    private void forwardUnlimitedDealClick(View v) {
        onOptionToggled(v);
    }

    private void forwardCardFacePreviewClick(View v) {
        onOptionToggled(v);
    }

    private void forwardCardBackPreviewClick(View v) {
        onOptionToggled(v);
    }

    // endregion ---------------------------------------------------------------------------------

    // region 逻辑方法回调  ---------------------------------------------------------------------------------
    public void onDismissClick(View view) {
        dismiss();
    }

    public void onDifficultyClick(View view) {
        // Only the three level cards reach onSuitCountSelected; any other id is ignored.
        switch (view.getId()) {
            case R.id.card_01:
            case R.id.card_02:
            case R.id.card_04:
                onSuitCountSelected(view);
                break;
        }
    }

    public void onOptionToggled(View view) {
        // The flag is flipped before the switch so that each case reads the new state. Views that
        // open dialogs or send events are flipped too, though their cases never read the flag.
        view.setSelected(!view.isSelected());

        switch (view.getId()) {
            case R.id.toggle_button_auto_hint:
                settings.setAutoHint(view.isSelected());
                break;

            case R.id.toggle_tap_move:
                settings.setTapMove(view.isSelected());
                break;

            case R.id.toggle_button_left_hand:
                settings.setLeftHand(view.isSelected());
                break;

            case R.id.toggle_orientation: {
                if (view.isSelected()) {
                    // Turning the lock on fixes the orientation at the current rotation: 0 stores
                    // "1" (portrait), 90 stores "2" (landscape), 180 stores "1_upside_down" and
                    // 270 stores "2_upside_down" (the reverse forms). A device held sideways at
                    // ROTATION_90 is therefore locked to landscape.
                    WindowManager displayService = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    int rotation = displayService.getDefaultDisplay().getRotation();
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
                        // Any rotation outside the four Surface constants falls back to the
                        // unlocked "0" and FULL_USER, the same as turning the toggle off.
                        default:
                            settings.setOrientation("0");
                            DisplayUtils.setOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                            break;
                    }
                } else {
                    settings.setOrientation("0");
                    DisplayUtils.setOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                }
                // Both branches only record the chosen orientation; this call applies it to the
                // activity, and only then is the callback told.
                DisplayUtils.applyOrientation(getActivity());

                if (settingsCallback != null) {
                    settingsCallback.onOrientationChanged();
                }

                break;
            }
            case R.id.toggle_button_sound: {
                settings.setSound(view.isSelected());
                // The toast appears only when sound is being turned off, for 2000.
                if (!view.isSelected()) {
                    ToastHelper.getInstance().showResourceText(getContext(), R.string.sound_off_tip, 2000);
                }
                break;
            }
            case R.id.toggle_button_time_moves:
                settings.setTimeMoves(view.isSelected());
                break;
            case R.id.toggle_button_unlimited_deal:
                settings.setUnlimitedDeal(view.isSelected());
                break;
            case R.id.toggle_button_victory_anim:
                settings.setVictoryAnim(view.isSelected());
                break;
            case R.id.card_bgPreview:
                // Each preview card opens the theme dialog at its matching section: background,
                // card back or card face.
                UI2_ThemeDialog.newInstance(getContext(), UI2_ThemeViewModel.ThemeSection.BACKGROUND).show2();
                break;
            case R.id.card_cardBackPreview:
                UI2_ThemeDialog.newInstance(getContext(), UI2_ThemeViewModel.ThemeSection.CARD_BACK).show2();
                break;
            case R.id.card_cardFacePreview:
                UI2_ThemeDialog.newInstance(getContext(), UI2_ThemeViewModel.ThemeSection.CARD_FACE).show2();
                break;
            case R.id.support_item:
                // Opens a mail composer with a fixed recipient, subject and body text, and no CC.
                MailHelper.sendMail(getContext(), "support@mail.example", null, "Solitaire Support", "Edit My Suggestion");
                break;

            case R.id.btn_restart:
                // The restart is posted on the default EventBus; this dialog stays open
                // afterwards.
                EventBus.getDefault().post(new RestartGameEvent());
                break;

            case R.id.rules_item:
                UI2_RulesDialog.newInstance(getContext()).show2();
                break;

            case R.id.statistics_item:
                // statistics is passed exactly as it was given to newInstance.
                UI2_StatisticsDialog.newInstance(getContext(), statistics).show2();
                break;


            case R.id.support_privacy_policy:
                openPrivacyPolicy();
                break;

            case R.id.support_terms_of_use:
                MailHelper.openTermsOfUse(getContext());
                break;
        }
    }


    public void onSuitCountSelected(View view) {
        // Tapping the card that is already selected does nothing: no setting is written and no
        // toast is shown.
        if (view.isSelected()) return;
        binding.card01.setSelected(false);
        binding.card02.setSelected(false);
        binding.card04.setSelected(false);
        view.setSelected(true);

        // card_01 maps to 0, card_02 to 1, and anything else (card_04) to 2, matching the mapping
        // read in updateViews.
        if (view.getId() == R.id.card_01) {
            settings.setLevel(0);
        } else if (view.getId() == R.id.card_02) {
            settings.setLevel(1);
        } else {
            settings.setLevel(2);
        }
        // Only the stored level changes here; the game object is left as it is, and the
        // level_next_game toast shows for 2000.
        ToastHelper.getInstance().showResourceText(getContext(), R.string.level_next_game, 2000);
    }

    // endregion ---------------------------------------------------------------------------------
}
