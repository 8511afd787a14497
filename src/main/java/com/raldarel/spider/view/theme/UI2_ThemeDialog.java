/*
 * Runs a theme picker with three pages (card face, card back, background) kept as child fragments,
 * plus image previews. onViewCreated wires LiveData from UI2_ThemeViewModel to the view: the
 * current section drives showPage, section states set selected flags, the coin balance and ad
 * availability go to binding.d, and unlock and coins-granted events open the confirm and add-coin
 * dialogs. All click listeners funnel into onClick, which forwards to the view model or dismisses
 * the dialog. Image changes arrive over EventBus between onViewCreated and onDestroy and refresh
 * the previews.
 */
package com.raldarel.spider.view.theme;

import com.raldarel.spider.R;
import util.ClickGuard;

import ads.AppState;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.cache.BitmapCache;
import app.cache.CardBackBitmapCache;

import com.raldarel.spider.databinding.Ui2DialogThemeBinding;
import com.raldarel.spider.image.ImageProvider;
import com.raldarel.spider.image.ImageStore;
import com.raldarel.spider.view.BaseDialogFragment;
import com.raldarel.spider.view.common.UI2_AlertDialog;
import com.raldarel.spider.view.theme.fragment.UI2_BackgroundFragment;
import com.raldarel.spider.view.theme.fragment.UI2_CardBackFragment;
import com.raldarel.spider.view.theme.fragment.UI2_CardFaceFragment;
import com.raldarel.spider.view.theme.viewmodel.UI2_ThemeViewModel;

import events.ImageChangedEvent;

import imaging.ImageRequestBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UI2_ThemeDialog extends BaseDialogFragment<Ui2DialogThemeBinding> {
    /**
     * Default page, replaced by the "KEY_PAGE" argument when arguments exist; it is used only as
     * the first section handed to switchSection.
     */
    private UI2_ThemeViewModel.ThemeSection currentPage =
            UI2_ThemeViewModel.ThemeSection.CARD_FACE;
    private UI2_ThemeViewModel themeViewModel;

    @Override
    protected Ui2DialogThemeBinding createBinding(LayoutInflater inflater,
            ViewGroup root) {
        return Ui2DialogThemeBinding.inflate(inflater, root, false);
    }

    @Override
    protected ViewGroup getFadeView() {
        return binding.e;
    }

    @Override
    protected ViewGroup getScaleView() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentPage = (UI2_ThemeViewModel.ThemeSection)
                    bundle.getSerializable("KEY_PAGE");
        }

        themeViewModel = new ViewModelProvider(this).get(UI2_ThemeViewModel.class);
        themeViewModel.getCoinBalance().observe(this,
                this::showCoinCount);
        themeViewModel.getCardFaceItems().observe(this,
                this::updateCardFaceSelected);
        themeViewModel.getCardBackItems().observe(this,
                this::updateCardBackSelected);
        themeViewModel.getBackgroundItems().observe(this,
                this::updateBackgroundSelected);
        themeViewModel.getCurrentSection().observe(this,
                this::showPage);
        themeViewModel.getAdAvailable().observe(this,
                this::setAddCoinVisibility);
        themeViewModel.getUnlockEvent().observe(this,
                this::showConfirmDialog);
        themeViewModel.getCoinsGrantedEvent().observe(this,
                this::showAddCoinDialog);

        // Rewarded-ad readiness from AppState is copied into the view model's ad availability by
        // setAutoUnlock, which then reaches setAddCoinVisibility through the observer above.
        AppState.getInstance().getRewardedAdReady().observe(this,
                this::setAutoUnlock);

        // The page is not shown here; only the getCurrentSection observer calls showPage.
        themeViewModel.switchSection(currentPage);

        // Registered here and unregistered in onDestroy; the previews are first filled from the
        // image store's current items, and later changes come through onMessageEvent.
        EventBus.getDefault().register(this);
        updateCardFacePreview(ImageProvider.getStore(getContext()).
                getCardBack());
        updateCardBackPreview(ImageProvider.getStore(getContext()).
                getBackground());
        updateBackgroundPreview(ImageProvider.getStore(getContext()).
                getFace());

        bindClicks();
    }

    /**
     * Opened for each coins-granted event with that amount; the view model's coin listener is
     * registered again only once the add-coin dialog is dismissed.
     */
    private void showAddCoinDialog(int coinCount) {
        BaseDialogFragment addCoinDlg = UI2_AddCoinDialog.newInstance(getContext(),
                coinCount);
        addCoinDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                themeViewModel.registerCoinListener();
            }
        });
        addCoinDlg.show2();
    }

    /**
     * Portrait drops the padding from g and c and sets g's height to 120 dp plus the top inset;
     * landscape instead pads both horizontally by the left and right insets.
     */
    @Override
    protected void onSafeInsetsChanged(int left, int top, int right, int bottom) {
        super.onSafeInsetsChanged(left, top, right, bottom);
        if (ClickGuard.isPortrait(getContext())) {
            binding.g.setPadding(0, 0, 0, 0);
            binding.c.setPadding(0, 0, 0, 0);

            ConstraintLayout.LayoutParams topBarParams =
                    (ConstraintLayout.LayoutParams)
                            binding.g.getLayoutParams();
            topBarParams.height = com.blankj.utilcode.util.SizeUtils.dp2px(120f) + top;
            binding.g.setLayoutParams(topBarParams);

        } else {
            binding.g.setPadding(left, 0, right, 0);
            binding.c.setPadding(left, 0, right, 0);
        }
    }

    /**
     * Re-clones the constraints from the layout resource, which resolves against the new
     * configuration, and applies them to binding.e; then each page fragment that has been created
     * recomputes its span count. The tags and casts must match those used by showPage and
     * createPageFragment.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ConstraintSet themeConstraintSet = new ConstraintSet();
        themeConstraintSet.clone(getContext(), R.layout.ui2_dialog_theme);
        themeConstraintSet.applyTo(binding.e);
        FragmentManager fragmentManager = getChildFragmentManager();

        Fragment fragment = fragmentManager.findFragmentByTag(
                "card_face");
        if (fragment != null) {
            ((UI2_CardFaceFragment) fragment).updateSpanCount();
        }
        fragment = fragmentManager.findFragmentByTag(
                "card_back");
        if (fragment != null) {
            ((UI2_CardBackFragment) fragment).updateSpanCount();
        }
        fragment = fragmentManager.findFragmentByTag(
                "background");
        if (fragment != null) {
            ((UI2_BackgroundFragment) fragment).updateSpanCount();
        }
    }

    /**
     * Pairs with the register call in onViewCreated; without it the bus would keep a reference to
     * this dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can update views directly; each of the three image types
     * refreshes exactly one preview, and other item types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageChangedEvent event) {
        ImageStore.ImageItem imageItem = event.getImageItem();

        if (imageItem instanceof ImageStore.BackgroundImage) {
            updateCardFacePreview(imageItem);
        } else if (imageItem instanceof ImageStore.BackImage) {
            updateCardBackPreview(imageItem);
        } else if (imageItem instanceof ImageStore.FaceImage) {
            updateBackgroundPreview(imageItem);
        }
    }

    /**
     * Loads three bitmaps from BitmapCache keyed by "ui2_s13_", "ui2_s12_" and "ui2_s11_" plus the
     * item name, each at 144 by 218, into q, p and o respectively.
     */
    void updateCardFacePreview(ImageStore.ImageItem imageItem) {
        Log.d("hhh", "updatePreviewCardFace");
        String name = imageItem.getName();
        Bitmap bitmap1 = BitmapCache.getInstance(
                getContext()).getBitmap
                ("ui2_s13_" + name,
                        144, 218);
        Bitmap bitmap2 = BitmapCache.getInstance(
                getContext()).getBitmap
                ("ui2_s12_" + name,
                        144, 218);
        Bitmap bitmap3 = BitmapCache.getInstance(
                getContext()).getBitmap
                ("ui2_s11_" + name,
                        144, 218);

        binding.q.setImageBitmap(bitmap1);
        binding.p.setImageBitmap(bitmap2);
        binding.o.setImageBitmap(bitmap3);
    }

    /**
     * Sizes the request to the full display in pixels and center-crops the item to fill it before
     * loading it into h; getActivity() must be non-null here.
     */
    void updateBackgroundPreview(ImageStore.ImageItem imageItem) {
        Log.d("hhh", "updatePreviewBackground");
        ImageProvider.getStore(getContext()).getFace();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        ImageRequestBuilder.with(this)
                .load(imageItem)
                .centerCrop().override(width,
                height).into(binding.h);
    }

    /**
     * One bitmap, requested at 145 by 215, is set on all four views j, k, l and m.
     */
    void updateCardBackPreview(ImageStore.ImageItem imageItem) {
        String name = imageItem.getName();
        Bitmap bitmap = CardBackBitmapCache.getInstance
                (getContext()).getBitmap
                (name, 145, 215);

        binding.j.setImageBitmap(bitmap);
        binding.k.setImageBitmap(bitmap);
        binding.l.setImageBitmap(bitmap);
        binding.m.setImageBitmap(bitmap);
    }

    private void showCoinCount(Integer coinCount) {
        binding.d.setCoinCount(coinCount);
    }

    /**
     * The selected flag follows isActive() of the section state; the two methods below do the same
     * for i and r.
     */
    private void updateCardFaceSelected(
            UI2_ThemeViewModel.ThemeSectionState themeSectionState) {
        binding.n.setSelected(themeSectionState.isActive());
    }

    private void updateCardBackSelected(
            UI2_ThemeViewModel.ThemeSectionState themeSectionState) {
        binding.i.setSelected(themeSectionState.isActive());
    }

    private void updateBackgroundSelected(
            UI2_ThemeViewModel.ThemeSectionState themeSectionState) {
        binding.r.setSelected(themeSectionState.isActive());
    }

    /**
     * Every listener forwards to onClick, which dispatches on the clicked view's id, so the
     * handler's name does not choose the action.
     */
    private void bindClicks() {
        binding.n.setOnClickListener(this::onCardFaceTabClick);
        binding.i.setOnClickListener(this::onCardBackTabClick);

        binding.r.setOnClickListener(this::onPreviewTabClick);

        binding.u.setOnClickListener(this::onBackgroundTabClick);

        binding.d.setOnClickListener(this::onAddCoinClick);
    }

    /**
     * Updates all three pages in one transaction: the chosen page is added on first use or shown,
     * and the others are hidden rather than removed, so a page keeps its fragment once created.
     * Example: the first switch to CARD_BACK hides card_face, adds a new card_back fragment and
     * skips background, which does not exist yet. commit() schedules the change rather than
     * applying it immediately.
     */
    private void showPage(UI2_ThemeViewModel.ThemeSection section) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment cardFaceFragment = fragmentManager.findFragmentByTag(
                "card_face");
        Fragment cardBackFragment = fragmentManager.findFragmentByTag(
                "card_back");
        Fragment backgroundFragment = fragmentManager.findFragmentByTag(
                "background");

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        updatePageFragment(transaction, cardFaceFragment,
                "card_face", section,
                UI2_ThemeViewModel.ThemeSection.CARD_FACE.equals(section));
        updatePageFragment(transaction, cardBackFragment,
                "card_back", section,
                UI2_ThemeViewModel.ThemeSection.CARD_BACK.equals(section));
        updatePageFragment(transaction, backgroundFragment,
                "background", section,
                UI2_ThemeViewModel.ThemeSection.BACKGROUND.equals(section));
        transaction.commit();
    }

    private void setAddCoinVisibility(Boolean visible) {
        binding.d.setAddCoinButtonVisibility(visible);
    }

    /**
     * Mirrors the AppState value into the view model's LiveData, so this dialog's observer sees
     * both sources through one value.
     */
    private void setAutoUnlock(Boolean autoUnlock) {
        themeViewModel.getAdAvailable().setValue(autoUnlock);
    }

    void dismissDialog() {
        dismiss();
    }

    void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.coinCountView:
                themeViewModel.requestAdUnlock();
                break;
            case R.id.card_back_tab:
                themeViewModel.switchSection(
                        UI2_ThemeViewModel.ThemeSection.CARD_BACK);
                break;
            case R.id.card_face_tab:
                themeViewModel.switchSection(
                        UI2_ThemeViewModel.ThemeSection.CARD_FACE);
                break;
            case R.id.background_tab:
                themeViewModel.switchSection(
                        UI2_ThemeViewModel.ThemeSection.BACKGROUND);
                break;
            case R.id.footerFrame:
                dismissDialog();
                break;

        }
    }

    /**
     * Maps each section to a new page fragment; a section outside the three cases throws.
     */
    private Fragment createPageFragment(UI2_ThemeViewModel.ThemeSection section) {
        switch (section) {
            case CARD_FACE:
                return new UI2_CardFaceFragment();
            case CARD_BACK:
                return new UI2_CardBackFragment();
            case BACKGROUND:
                return new UI2_BackgroundFragment();
        }
        throw new RuntimeException("unknown content: " + section);
    }

    /**
     * A hidden page that was never created is skipped; the visible one is added into
     * R.id.theme_pages under its tag, which is how showPage and onConfigurationChanged find it
     * later.
     */
    private void updatePageFragment(FragmentTransaction transaction,
            Fragment fragment, String tag, UI2_ThemeViewModel.ThemeSection section,
            boolean visible) {
        if (!visible) {
            if (fragment == null) {
                return;
            }
            transaction.hide(fragment);
            return;
        }
        if (fragment == null) {
            fragment = createPageFragment(section);
            transaction.add(R.id.theme_pages, fragment, tag);
        } else {
            transaction.show(fragment);
        }
    }

    private void showConfirmDialog(int coinCount) {
        new UI2_AlertDialog.Builder(UI2_ThemeDialog.this)
                .setMessage(
                        getString(R.string.theme_uc_video_info,
                                coinCount))
                .setNegativeButtonResId(R.string.ss_cancel)
                .setPositiveButtonResId(R.string.ss_confirm)
                .setShowAdSign()
                .setClickListener(new UI2_AlertDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                        // On 101, ad availability is cleared first, which turns off the add-coin
                        // button through setAddCoinVisibility, and then the THEME rewarded ad is
                        // shown with onConfirmed as its callback; any other value calls
                        // grantCoins(false).
                        if (which == 101) {
                            themeViewModel.getAdAvailable().setValue(false);
                            AppState.getInstance().showRewardedAd(AppState.Placement.THEME,
                                    this::onConfirmed);
                        } else {
                            themeViewModel.grantCoins(false);
                        }
                    }

                    // Grants with true, the path tied to the rewarded ad callback.
                    private void onConfirmed() {
                        themeViewModel.grantCoins(true);
                    }
                }).show();
    }

    private void onBackgroundTabClick(View view) {
        onClick(view);
    }

    private void onAddCoinClick(View v) {
        onClick(v);
    }

    private void onCardFaceTabClick(View v) {
        onClick(v);
    }

    private void onCardBackTabClick(View v) {
        onClick(v);
    }

    private void onPreviewTabClick(View v) {
        onClick(v);
    }

    /**
     * The section is stored as a Serializable under "KEY_PAGE" and read back in onViewCreated.
     */
    public static UI2_ThemeDialog newInstance(Context context,
            UI2_ThemeViewModel.ThemeSection section) {
        UI2_ThemeDialog themeDialog = new UI2_ThemeDialog();
        themeDialog.attach(context);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PAGE", section);
        themeDialog.setArguments(bundle);
        return themeDialog;
    }
}
