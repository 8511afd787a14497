/*
 * Shows the card-face choices in a grid and passes taps and dialog answers to
 * SS_CardFaceViewModel. onCreate gets the view model and observes its item list and four events
 * (purchase, unlock prompt, add-coin and toast), each of which opens a dialog or shows a toast.
 * onViewCreated builds the grid's layout manager, spacing decoration and adapter from a computed
 * span count. A tap scrolls to the card and calls select, and the outcome returns through those
 * observers. Dialog answers go back through confirmPurchase, grantAdCoins and
 * registerCoinListener, and updateSpanCount recomputes the columns for the current screen width.
 */
package com.raldarel.spider.view.theme.fragment;

import ads.AppState;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.BitmapCache;

import com.blankj.utilcode.util.SizeUtils;
import com.raldarel.spider.R;
import com.raldarel.spider.databinding.FragmentThemeContentBinding;
import com.raldarel.spider.view.BaseDialogFragment;
import com.raldarel.spider.view.BaseFragment;
import com.raldarel.spider.view.common.BaseAdapter;
import com.raldarel.spider.view.common.GridSpacingItemDecoration;
import com.raldarel.spider.view.common.UI2_AlertDialog;
import com.raldarel.spider.view.theme.UI2_AddCoinDialog;
import com.raldarel.spider.view.theme.viewmodel.SS_CardFaceViewModel;

import grid.SpanCounter;

import java.util.List;

import app.support.LoadingHelper;
import app.support.ToastHelper;

public class UI2_CardFaceFragment extends BaseFragment<FragmentThemeContentBinding> {
    private SS_CardFaceViewModel viewModel;
    private CardFaceAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Kept so updateSpanCount can remove the current decoration before adding one for the new span
     * count; otherwise both would add their offsets.
     */
    private GridSpacingItemDecoration spacingDecoration;
    /**
     * Starts at 2 and is overwritten by SpanCounter.calculate in onViewCreated and again in
     * updateSpanCount.
     */
    int spanCount = 2;

    /**
     * Grid adapter over the view model's latest item list; updateItems replaces the list as a
     * whole, and bindHolder reads it by position.
     */
    class CardFaceAdapter extends BaseAdapter {

        private List<SS_CardFaceViewModel.CardFaceItem> items;

        @Override
        public UI2_CardFaceHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            super.onCreateViewHolder(viewGroup, viewType);
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            return UI2_CardFaceHolder.create(inflater, viewGroup);
        }

        /**
         * Loads four preview bitmaps for the item from BitmapCache, each keyed by a different
         * prefix plus the image name and sized to the top-left preview view. It then sets the
         * selected state, lock overlay, price and click handler. The variable names follow the
         * cache keys, and the slot each bitmap lands in is set in UI2_CardFaceHolder.
         */
        public void bindHolder(UI2_CardFaceHolder holder, int position) {
            SS_CardFaceViewModel.CardFaceItem item = items.get(position);
            // All four bitmaps use the width and height of the top-left preview only; on a view
            // that has not been laid out yet, both are 0.
            int with = holder.previewTopLeft.getWidth();
            int height = holder.previewTopLeft.getHeight();
            // Example: for an image named n, the four keys are ui2_s11_n, ui2_s12_n, ui2_s13_n and
            // ui2_s1_n.
            Bitmap middle = BitmapCache.getInstance(holder.itemView.getContext()).getBitmap("ui2_s11_" + item.getImageItem().getName(),
                    with,
                    height);
            Bitmap left = BitmapCache.getInstance(holder.itemView.getContext()).getBitmap("ui2_s12_" + item.getImageItem().getName(),
                    with,
                    height);
            Bitmap bottomLeft = BitmapCache.getInstance(holder.itemView.getContext()).getBitmap("ui2_s13_" + item.getImageItem().getName(),
                    with,
                    height);
            Bitmap bottom = BitmapCache.getInstance(holder.itemView.getContext()).getBitmap("ui2_s1_" + item.getImageItem().getName(),
                    with,
                    height);
            holder.previewTopLeft.setImageBitmap(middle);
            holder.previewTopRight.setImageBitmap(left);
            holder.previewBottomLeft.setImageBitmap(bottomLeft);
            holder.previewBottomRight.setImageBitmap(bottom);

            holder.itemView.setSelected(item.isSelected());
            // One selected flag drives both the item view's selected state and the visibility of
            // the badge.
            holder.selectedMark.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            // For card faces, isPurchasable returns the image's isSelected flag, so the overlay
            // shows whenever that flag is set.
            holder.lockOverlay.setVisibility(item.isPurchasable() ? View.VISIBLE : View.GONE);
            holder.priceText.setText(String.valueOf(item.getCost()));
            // Captures this bind's position and item; each rebind installs a fresh listener.
            holder.itemView.setOnClickListener(view -> onCardClicked(position, item, view));
        }

        /**
         * Scrolls the grid to the tapped card, then passes the item to the view model. The view
         * model either applies it, which republishes the list, or raises the purchase, unlock or
         * toast event observed in onCreate.
         */
        private void onCardClicked(int position, SS_CardFaceViewModel.CardFaceItem item, View view) {
            scrollToPosition(position);
            viewModel.select(item);
        }

        @Override
        public int getItemCount() {
            // Before the first list arrives, items is null and the grid shows no rows, so
            // bindHolder never runs on a null list.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            // Every holder comes from onCreateViewHolder above, so the cast to UI2_CardFaceHolder
            // holds.
            bindHolder((UI2_CardFaceHolder) holder, position);
        }
    }

    /**
     * Opens the add-coin dialog for the given amount. When it is dismissed, by any route, the view
     * model's registerCoinListener hands its fixed change to CurrencyManager.
     */
    private void showAddCoinDialog(int i) {
        BaseDialogFragment dialogFragment = UI2_AddCoinDialog.newInstance(getContext(), i);
        dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                viewModel.registerCoinListener();
            }
        });
        dialogFragment.show2();
    }

    private void scrollToPosition(int position) {
        binding.recyclerView.smoothScrollToPosition(position);
    }

    @Override
    protected FragmentThemeContentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        return FragmentThemeContentBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same calculation as updateSpanCount; keep the two in step. The item width of 425 and the
        // spacing of 20 both pass through SizeUtils.dp2px.
        int width =LoadingHelper.getScreenWidth(getContext());
        int itemWidth = SizeUtils.dp2px(425.0F);
        int padding = ((FragmentThemeContentBinding)binding).recyclerView.getPaddingLeft() + ((FragmentThemeContentBinding)binding).recyclerView.getPaddingRight();
        int space = SizeUtils.dp2px(20.0F);
        // The resulting column count is shared by the layout manager and the spacing decoration
        // below.
        spanCount = SpanCounter.calculate(width, itemWidth, padding, space);
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Built with the same span count as the layout manager so that the spacing lines up with
        // the columns.
        spacingDecoration = new GridSpacingItemDecoration(spanCount, space, false);
        binding.recyclerView.addItemDecoration(spacingDecoration);
        adapter = new CardFaceAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Asks the user to confirm spending item.getCost(). Any button click calls confirmPurchase,
     * with true only for button id 101; confirmPurchase still needs the pending item the view
     * model stored in select.
     */
    private void showPurchaseDialog(SS_CardFaceViewModel.CardFaceItem item) {
        new UI2_AlertDialog.Builder(this)
                .setMessage(getString(R.string.ss_coins_buy_body, item.getCost()))
                .setNegativeButtonResId(R.string.ss_cancel)
                .setPositiveButtonResId(R.string.ss_confirm)
                .setClickListener(new UI2_AlertDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        viewModel.confirmPurchase(id == 101);
                    }
                }).show();
    }

    /**
     * Offers a video ad for the given amount, with the dialog marked by the ad sign. Button id 101
     * asks AppState to show an ad for the THEME scene, and coins are granted only when AppState
     * calls onAdWatched back. Any other button calls grantAdCoins(false), which returns at once.
     */
    private void showUnlockDialog(int coins) {
        new UI2_AlertDialog.Builder(this)
                .setMessage(getString(R.string.theme_uc_video_info, coins))
                .setNegativeButtonResId(R.string.ss_cancel)
                .setPositiveButtonResId(R.string.ss_confirm)
                .setShowAdSign()
                .setClickListener(new UI2_AlertDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        if (id == 101) {
                            AppState.getInstance()
                                    .showAd(AppState.Scene.THEME, this::onAdWatched);
                        } else {
                            viewModel.grantAdCoins(false);
                        }
                    }

                    // grantAdCoins(true) emits on addCoinEvent, and the observer in onCreate turns
                    // that into showAddCoinDialog.
                    private void onAdWatched() {
                        viewModel.grantAdCoins(true);
                    }
                }).show();
    }

    /**
     * Swaps in the whole new list and redraws every row with no diffing, so a change in selection
     * repaints all cards.
     */
    private void updateItems(List<SS_CardFaceViewModel.CardFaceItem> items) {
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    private void showToast(SS_CardFaceViewModel.CardFaceItem item) {
        // Ignores the item and shows the ss_settings_in_use text, passing 2000 to ToastHelper.
        ToastHelper.getInstance().showResourceText(getContext(), R.string.ss_settings_in_use, 2000);
    }

    /**
     * Public so the host can call it after the screen width changes. It requires onViewCreated to
     * have run, because it uses layoutManager, spacingDecoration and adapter. It repeats the
     * calculation in onViewCreated and then rebinds all rows.
     */
    public void updateSpanCount() {
        int width =LoadingHelper.getScreenWidth(getContext());
        int itemWidth = SizeUtils.dp2px(425.0F);
        int padding = ((FragmentThemeContentBinding)binding).recyclerView.getPaddingLeft() + ((FragmentThemeContentBinding)binding).recyclerView.getPaddingRight();
        int space = SizeUtils.dp2px(20.0F);
        spanCount = SpanCounter.calculate(width, itemWidth, padding, space);
        layoutManager.setSpanCount(spanCount);
        binding.recyclerView.removeItemDecoration(spacingDecoration);
        spacingDecoration = new GridSpacingItemDecoration(spanCount, space, false);
        binding.recyclerView.addItemDecoration(spacingDecoration);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same view model instance lasts as long as the fragment.
        viewModel = new ViewModelProvider(this).get(SS_CardFaceViewModel.class);
        viewModel.getItems().observe(this, items -> updateItems((List<SS_CardFaceViewModel.CardFaceItem>) items));
        // Each event maps to one dialog or toast; the payload is either the tapped item or an
        // amount.
        viewModel.getPurchaseDialogEvent().observe(this, item -> showPurchaseDialog((SS_CardFaceViewModel.CardFaceItem) item));
        viewModel.getUnlockPromptEvent().observe(this, coins -> showUnlockDialog((Integer) coins));
        viewModel.getAddCoinEvent().observe(this, coins -> showAddCoinDialog((Integer) coins));
        viewModel.getToastEvent().observe(this, item -> showToast((SS_CardFaceViewModel.CardFaceItem) item));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.releaseSelection();
        // Hides any toast still on screen, such as the in-use notice from showToast, so it does
        // not outlive the fragment.
        ToastHelper.getInstance().hide();
    }
}
