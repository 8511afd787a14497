/*
 * Shows a grid of card-back designs plus an add tile, and lets the user turn a gallery photo,
 * cropped to a fixed 144:222 ratio, into a custom card back. onCreate binds the fragment to
 * SS_CardBackViewModel, whose LiveData streams refresh the list and raise the buy, ad-unlock and
 * add-coin prompts, the in-use toast and the pick request. Tapping the add tile goes through the
 * view model's select, and the gallery opens only when the none-selected event arrives. The photo
 * then goes through picker, crop and setCardBackFromUri in turn, while the static
 * ExternalLaunch.inProgress flag stays raised from opening the picker until a cancel or the crop
 * result.
 */
package com.raldarel.spider.view.theme.fragment;

import ads.AppState;
import core.ExternalLaunch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import binder.ItemBinder;
import grid.SpanCounter;
import imaging.ImageRequestBuilder;

import com.blankj.utilcode.util.SizeUtils;
import com.chrnie.various.Various;
import com.raldarel.spider.R;
import com.raldarel.spider.databinding.FragmentThemeContentBinding;
import com.raldarel.spider.view.BaseDialogFragment;
import com.raldarel.spider.view.BaseFragment;
import com.raldarel.spider.view.common.GridSpacingItemDecoration;
import com.raldarel.spider.view.common.UI2_AlertDialog;
import com.raldarel.spider.view.theme.UI2_AddCoinDialog;
import com.raldarel.spider.view.theme.viewmodel.SS_CardBackViewModel;
import com.safedk.android.utils.Logger;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.support.ToastHelper;
import app.support.LoadingHelper;

public class UI2_CardBackFragment extends BaseFragment<FragmentThemeContentBinding> {

  /**
   * Request code for the gallery pick; it differs from the background screen's, though both
   * fragments share the crop code below.
   */
  private static final int REQUEST_CODE_PICK_CARD_BACK = 2;
  private static final int REQUEST_STORAGE_CODE = 3;
  /**
   * Result code for the crop step; onActivityResult accepts it only after this fragment started
   * the crop itself.
   */
  private static final int REQUEST_CROP = 6709;

  private Various adapter;
  private GridLayoutManager layoutManager;
  private GridSpacingItemDecoration itemDecoration;

  private SS_CardBackViewModel viewModel;
  /**
   * Starts at 4, but onViewCreated and updateSpanCount replace it with a value derived from the
   * screen.
   */
  int spanCount = 4;

  @Override
  public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    int screenWidth = LoadingHelper.getScreenWidth(getContext());
    int itemWidth = SizeUtils.dp2px(220);
    int paddingHorizontal = binding.recyclerView.getPaddingLeft() + binding.recyclerView.getPaddingRight();
    int spacingDp = SizeUtils.dp2px(20);
    // Inputs are the screen width, a 220dp card width, the recycler's horizontal padding and a
    // 20dp gap, all in pixels once dp2px has converted them.
    spanCount = SpanCounter.calculate(screenWidth, itemWidth, paddingHorizontal, spacingDp);

    layoutManager = new GridLayoutManager(getContext(), spanCount);

    binding.recyclerView.setLayoutManager(layoutManager);
    // The decoration shares the column count and gap with the layout; updateSpanCount replaces
    // both together.
    itemDecoration = new GridSpacingItemDecoration(spanCount, spacingDp,false);
    binding.recyclerView.addItemDecoration(itemDecoration);

    // CardBackItem entries are paired with the card binder and NoneCardBackItem with the add
    // binder, matching each binder's declared item type.
    adapter = new Various.a_2()
        .b(SS_CardBackViewModel.CardBackItem.class, new CardBackCardBinder())
        .b(SS_CardBackViewModel.NoneCardBackItem.class, new CardBackAddBinder())
        .a();
    binding.recyclerView.setAdapter(adapter);
  }

  @NonNull
  @Override
  protected FragmentThemeContentBinding createBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return FragmentThemeContentBinding.inflate(inflater, parent, false);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Observing with the fragment as lifecycle owner means the first delivery comes after onStart,
    // once onViewCreated has built the adapter that updateList needs.
    viewModel = new ViewModelProvider(this).get(SS_CardBackViewModel.class);
    viewModel.getItems().observe(this,this::updateList);
    viewModel.getPurchaseDialogEvent().observe(this, this::showBuyDialog);
    viewModel.getUnlockPromptEvent().observe(this, usedCard -> showUnlockDialog(usedCard));
    viewModel.getAddCoinEvent().observe(this, usedCard -> showAddCoinDialog(usedCard));
    viewModel.getToastEvent().observe(this, this::showMessage);
    viewModel.getNoneSelectedEvent().observe(this, this::onPickRequested);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Runs before the shared toast is hidden; the background screen has no matching step.
    viewModel.releaseSelection();
    ToastHelper.getInstance().hide();
  }

  private void showBuyDialog(SS_CardBackViewModel.CardBackItem item) {
    new UI2_AlertDialog.Builder(this)
        .setMessage(getString(R.string.ss_theme_buy_body, item.getCost()))
        .setNegativeButtonResId(R.string.ss_cancel)
        .setPositiveButtonResId(R.string.ss_confirm)
        .setClickListener(new UI2_AlertDialog.ButtonClickListener() {
          @Override
          public void onButtonClick(int which) {
            // true goes to the view model only for button code 101; any other code counts as a
            // decline.
            viewModel.confirmPurchase(which == 101);
          }
        })
        .show();
  }

  private void showUnlockDialog(int usedCard) {
    new UI2_AlertDialog.Builder(this)
        .setMessage(getString(R.string.theme_uc_video_info, usedCard))
        .setNegativeButtonResId(R.string.ss_cancel)
        .setPositiveButtonResId(R.string.ss_confirm)
        .setShowAdSign()
        .setClickListener(new UI2_AlertDialog.ButtonClickListener() {
          @Override
          public void onButtonClick(int which) {
            if (which == 101) {
              // Ad coins are granted with true only inside the ad callback c(); with any other
              // button code, grantAdCoins(false) is called at once.
              AppState.getInstance().showRewardedAd(AppState.Scene.THEME, () -> c());

            }else {
              viewModel.grantAdCoins(false);
            }
          }

          private void c() {
            viewModel.grantAdCoins(true);
          }
        })
        .show();
  }

  private void showAddCoinDialog(int usedCard) {
    @NonNull BaseDialogFragment dialog = UI2_AddCoinDialog
        .newInstance(getContext(), usedCard);
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        // Dismissal of any kind re-registers the view model's coin listener.
        viewModel.registerCoinListener();
      }
    });
    dialog.show2();
  }

  private void updateList(List<?> list) {
    adapter.a(list);
    // Rebinding every row also refreshes the positions captured in each binder's click listener.
    adapter.notifyDataSetChanged();
  }

  private void showMessage(SS_CardBackViewModel.CardBackItem item) {
    // The same in-use string and duration argument of 2000 are shown regardless of which item was
    // passed.
    ToastHelper.getInstance().showMessage(getContext(), R.string.ss_settings_in_use, 2000);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == REQUEST_STORAGE_CODE) {

      // An empty grantResults array, as on an interrupted request, falls into the denied branch
      // instead of being indexed.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // 用户同意权限
        pickImage(); // 继续选择图片
      }else {
        Toast.makeText(requireContext(), R.string.ss_permission_denied, Toast.LENGTH_SHORT).show();
      }
    }else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode,@Nullable Intent data) {
    // The pick and crop checks are independent ifs, and super.onActivityResult runs for every
    // code.
    if (requestCode == REQUEST_CODE_PICK_CARD_BACK) {
      if (resultCode == Activity.RESULT_OK) {
        Uri imageUri = data.getData();
        startCrop(imageUri);
      }else {
        // Only a cancelled pick clears the flag here; a successful pick keeps it raised through
        // the crop.
        ExternalLaunch.inProgress = false;
      }
    }
    if (requestCode == REQUEST_CROP) {
      if (resultCode == Activity.RESULT_OK) {
        Uri result = Crop.getOutput(data);
        // The output URI read back by Crop.getOutput points at the cache file set in startCrop.
        setCardBackFromUri(result);
      }
      // Cleared after every crop result, successful or not, ending the external flow.
      ExternalLaunch.inProgress = false;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void onPickRequested(Object value) {
    pickImage();
  }

  private void pickImage(){
    // Raised before the picker opens; unlike the background screen, no display size is read
    // because the crop ratio is fixed.
    ExternalLaunch.inProgress = true;
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResultLogged(this, intent, REQUEST_CODE_PICK_CARD_BACK);
  }

  private void startCrop(Uri imageUri) {
    // Shares the "cropped" cache file name with the background screen, so each crop overwrites the
    // previous output.
    Uri destinationUri = Uri.fromFile(new File(requireContext().getCacheDir(), "cropped"));
    startActivityForResult(Crop.of(imageUri, destinationUri)
        .withAspect(144, 222)
        .getIntent(requireContext()), REQUEST_CROP);
  }


  private void setCardBackFromUri(Uri imageUri) {
    Bitmap bitmap = null;
    try {
      bitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), imageUri);
      // On IOException the stack trace is printed, nothing reaches the view model and the user
      // gets no feedback.
      viewModel.setCustomCardBack(bitmap);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Binds each CardBackItem to a card with its image, a selection mark and a price, and sends taps
   * to the view model.
   */
  private class CardBackCardBinder extends ItemBinder<UI2_CardViewHolder, SS_CardBackViewModel.CardBackItem> {

    @Override
    public UI2_CardViewHolder onCreateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      return UI2_CardViewHolder.create(inflater, parent);
    }

    @Override
    public void onBind(@NonNull UI2_CardViewHolder holder,@NonNull SS_CardBackViewModel.CardBackItem item,@NonNull List<Object> payloads) {
      // Uses the builder's default transform instead of the explicit center crop and 12dp corners
      // used for background cards.
      ImageRequestBuilder.with(requireContext()).load(item.getImageItem())
          .applyDefaultTransform()
          .into(holder.image);
      // Selection state and check icon here follow isSelected rather than the isActive used for
      // backgrounds.
      holder.itemView.setSelected(item.isSelected());
      holder.icon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
      // The price area is hidden for items that cannot be bought, but the cost text is still
      // refreshed on each bind so recycled holders stay correct.
      holder.container.setVisibility(item.isPurchasable() ? View.VISIBLE : View.GONE);
      holder.titleText.setText(String.valueOf(item.getCost()));
      // The position captured here stays valid because every list or column change rebinds all
      // rows.
      final int position = holder.getAdapterPosition();
      holder.itemView.setOnClickListener(v->onCardClick(position,item,v));
    }
    private void onCardClick(int position,SS_CardBackViewModel.CardBackItem item,View v) {
      // The card scrolls into view before the view model is told which item was chosen.
      scrollToPosition(position);
      viewModel.select(item);
    }
  }

  private void scrollToPosition(int position) {
    binding.recyclerView.smoothScrollToPosition(position);
  }

  /**
   * The add tile is treated like a card: its tap goes through the view model instead of opening
   * the gallery directly.
   */
  private class CardBackAddBinder extends ItemBinder<UI2_AddViewHolder, SS_CardBackViewModel.NoneCardBackItem> {

    @Override
    public UI2_AddViewHolder onCreateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      return UI2_AddViewHolder.create(inflater, parent);
    }

    @Override
    public void onBind(@NonNull UI2_AddViewHolder holder,@NonNull SS_CardBackViewModel.NoneCardBackItem item,@NonNull List<Object> payloads) {
      final int position = holder.getAdapterPosition();
      holder.itemView.setOnClickListener(v->onAddClick(position,item,v));
    }

    private void onAddClick(int position,SS_CardBackViewModel.NoneCardBackItem item,View v) {
      scrollToPosition(position);
      // pickImage runs only from the none-selected event observer or a granted permission result,
      // so the view model decides whether the gallery opens.
      viewModel.select(item);
    }
  }

  /**
   * Rebuilds the column layout for the current screen width; it reuses layoutManager,
   * itemDecoration and adapter, so it is only valid after onViewCreated.
   */
  public void updateSpanCount() {
    int screenWidth = LoadingHelper.getScreenWidth(getContext());
    int itemWidth = SizeUtils.dp2px(220);
    int paddingHorizontal = binding.recyclerView.getPaddingLeft() + binding.recyclerView.getPaddingRight();
    int spacingDp = SizeUtils.dp2px(20);
    spanCount = SpanCounter.calculate(screenWidth, itemWidth, paddingHorizontal, spacingDp);
    layoutManager.setSpanCount(spanCount);
    // The previous decoration must go before the new one is added, or both gaps would apply at
    // once.
    binding.recyclerView.removeItemDecoration(itemDecoration);
    itemDecoration = new GridSpacingItemDecoration(spanCount, spacingDp,false);
    binding.recyclerView.addItemDecoration(itemDecoration);
    // A full rebind makes every item lay out under the new column count and capture its new
    // position.
    adapter.notifyDataSetChanged();
  }

  // Logs the call and skips it when there is no intent.
  public static void startActivityForResultLogged(Fragment fragment, Intent intent, int requestCode) {
    // The log line is written before the null check, so a skipped launch is still logged.
    Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
    if (intent == null) {
      return;
    }
    fragment.startActivityForResult(intent, requestCode);
  }
}
