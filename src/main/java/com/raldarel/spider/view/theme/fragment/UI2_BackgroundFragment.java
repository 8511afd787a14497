/*
 * Shows a grid of selectable background images plus an add tile, and lets the user set a cropped
 * gallery photo as a custom background. onCreate binds the fragment to SS_BackgroundViewModel,
 * whose LiveData streams refresh the list and raise the buy, ad-unlock and add-coin dialogs, the
 * in-use toast and pick requests. onViewCreated builds the grid, with a column count that follows
 * the screen width. A custom background goes from pickImage to the gallery, then startCrop, then
 * setBackgroundFromUri and the view model. The static ExternalLaunch.inProgress flag is raised
 * before the picker opens and lowered when the pick is cancelled or the crop returns.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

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
import com.raldarel.spider.view.theme.viewmodel.SS_BackgroundViewModel;
import com.safedk.android.utils.Logger;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.support.ToastHelper;
import app.support.LoadingHelper;

public class UI2_BackgroundFragment extends BaseFragment<FragmentThemeContentBinding> {

  /**
   * Request code for the gallery pick; onActivityResult matches it and moves on to cropping.
   */
  private static final int REQUEST_CODE_PICK_IMAGE = 1;
  private static final int REQUEST_STORAGE_CODE = 3;
  /**
   * Same crop request code as the card-back screen; each fragment starts its own crop, so each
   * sees only the results it asked for.
   */
  private static final int REQUEST_CROP = 6709;

  private Various adapter;
  private GridLayoutManager layoutManager;
  private GridSpacingItemDecoration spacingDecoration;

  private SS_BackgroundViewModel viewModel;
  /**
   * Display size in pixels, written only by pickImage and read by startCrop as the crop aspect
   * ratio, so both stay 0 until a pick has started in this instance.
   */
  private int screenWidth;
  private int screenHeight;
  /**
   * The 4 only holds until onViewCreated or updateSpanCount recomputes the column count from the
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
    // The column count comes from the screen width, a 220dp card width, the recycler's horizontal
    // padding and a 20dp gap; despite its name, spacingDp holds pixels after dp2px, so all four
    // inputs are in pixels.
    spanCount = SpanCounter.calculate(screenWidth, itemWidth, paddingHorizontal, spacingDp);
    layoutManager = new GridLayoutManager(getContext(), spanCount);
    binding.recyclerView.setLayoutManager(layoutManager);
    // The decoration gets the same column count and gap as the layout so spacing lines up with the
    // columns; updateSpanCount has to swap it whenever the count changes.
    spacingDecoration = new GridSpacingItemDecoration(spanCount, spacingDp,false);
    binding.recyclerView.addItemDecoration(spacingDecoration);

    // BackgroundItem entries are paired with the card binder and NoneBackgroundItem with the add
    // binder, matching the item types each binder declares.
    adapter = new Various.a_2()
        .b(SS_BackgroundViewModel.BackgroundItem.class, new BackgroundCardBinder())
        .b(SS_BackgroundViewModel.NoneBackgroundItem.class, new BackgroundAddBinder())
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
    // Observers use the fragment, not its view, as lifecycle owner; LiveData delivers only once
    // the fragment is started, which comes after onViewCreated, so adapter and binding exist when
    // updateList first runs.
    viewModel = new ViewModelProvider(this).get(SS_BackgroundViewModel.class);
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
    // Hides whatever the shared ToastHelper instance is still showing, so a message does not
    // linger after this screen is destroyed.
    ToastHelper.getInstance().hide();
  }

  private void showBuyDialog(SS_BackgroundViewModel.BackgroundItem item) {
    new UI2_AlertDialog.Builder(this)
        .setMessage(getString(R.string.ss_theme_buy_body, item.getCost()))
        .setNegativeButtonResId(R.string.ss_cancel)
        .setPositiveButtonResId(R.string.ss_confirm)
        .setClickListener(new UI2_AlertDialog.ButtonClickListener() {
          @Override
          public void onButtonClick(int which) {
            // Passes true only when the clicked button code equals 101; any other code reaches the
            // view model as false.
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
              // grantAdCoins(true) runs only from the ad callback c(); with any other button code,
              // grantAdCoins(false) is called at once.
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
        // Whatever closes the add-coin dialog, the view model registers its coin listener again.
        viewModel.registerCoinListener();
      }
    });
    dialog.show2();
  }

  private void updateList(List<?> list) {
    // A full notifyDataSetChanged rebinds every row, which also refreshes the click positions that
    // each binder captures at bind time.
    adapter.a(list);
    adapter.notifyDataSetChanged();
  }

  private void showMessage(SS_BackgroundViewModel.BackgroundItem item) {
    // The item is ignored: every item gets the same in-use string with a duration argument of
    // 2000.
    ToastHelper.getInstance().showMessage(getContext(), R.string.ss_settings_in_use, 2000);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == REQUEST_STORAGE_CODE) {

      // grantResults can be empty when the request is interrupted, so the length is checked before
      // the first entry is read.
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
    // Pick and crop are tested by two separate ifs, and super runs for every request code after
    // both.
    if (requestCode == REQUEST_CODE_PICK_IMAGE) {
      if (resultCode == Activity.RESULT_OK) {
        Uri imageUri = data.getData();
        startCrop(imageUri);
      }else {
        // A cancelled pick ends the external flow here; after a successful pick the flag stays
        // raised until the crop result arrives.
        ExternalLaunch.inProgress = false;
      }
    }
    if (requestCode == REQUEST_CROP) {
      if (resultCode == Activity.RESULT_OK) {
        Uri result = Crop.getOutput(data);
        // Crop.getOutput reads back the destination URI from the result intent, which is the cache
        // file chosen in startCrop.
        setBackgroundFromUri(result);
      }
      // The flag is lowered whether or not the crop succeeded, since the crop is the last external
      // step.
      ExternalLaunch.inProgress = false;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void onPickRequested(Object value) {
    pickImage();
  }

  private void pickImage(){
    DisplayMetrics displayMetrics = new DisplayMetrics();
    requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // The metrics are read before leaving for the picker so the crop keeps the full screen ratio;
    // for example, 1080 by 2400 pixels yields a 1080:2400 crop frame.
    screenWidth = displayMetrics.widthPixels;
    screenHeight = displayMetrics.heightPixels;
    // Raised before the app hands control to the picker; onActivityResult lowers it on cancel or
    // once the crop returns.
    ExternalLaunch.inProgress = true;
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    // The result returns to onActivityResult under REQUEST_CODE_PICK_IMAGE.
    startActivityForResultLogged(this, intent, REQUEST_CODE_PICK_IMAGE);
  }

  private void startCrop(Uri imageUri) {
    // Each crop writes the same "cropped" file in the cache directory, the file name the card-back
    // screen also uses, so a new crop replaces the last one.
    Uri destinationUri = Uri.fromFile(new File(requireContext().getCacheDir(), "cropped"));
    // Started with plain startActivityForResult, so the output comes back here under REQUEST_CROP.
    startActivityForResult(Crop.of(imageUri, destinationUri)
        .withAspect(screenWidth, screenHeight)
        .getIntent(requireContext()), REQUEST_CROP);
  }


  private void setBackgroundFromUri(Uri imageUri) {
    Bitmap bitmap = null;
    try {
      // Decodes the whole cropped image into memory; on IOException only the stack trace is
      // printed, the view model is not called and the user sees no message.
      bitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), imageUri);
      viewModel.setCustomBackground(bitmap);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Binds each BackgroundItem to a card showing its image, an active mark and a price, and sends
   * taps to the view model.
   */
  private class BackgroundCardBinder extends ItemBinder<UI2_CardViewHolder, SS_BackgroundViewModel.BackgroundItem> {

    @Override
    public UI2_CardViewHolder onCreateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      return UI2_CardViewHolder.create(inflater, parent);
    }

    @Override
    public void onBind(@NonNull UI2_CardViewHolder holder,@NonNull SS_BackgroundViewModel.BackgroundItem item,@NonNull List<Object> payloads) {
      // The transforms run in order: center crop first, then 12dp rounded corners, before the
      // image goes into the card.
      ImageRequestBuilder.with(requireContext()).load(item.getImageItem())
          .transform(new CenterCrop(),
              new RoundedCorners(SizeUtils.dp2px(12)))
          .into(holder.image);
      // Selected state and check icon both follow isActive, so only the active background shows
      // them.
      holder.itemView.setSelected(item.isActive());
      holder.icon.setVisibility(item.isActive() ? View.VISIBLE : View.GONE);
      // The price area shows only for purchasable items, but the cost text is set on every bind,
      // so a recycled holder never keeps an old price.
      holder.container.setVisibility(item.isPurchasable() ? View.VISIBLE : View.GONE);
      holder.titleText.setText(String.valueOf(item.getCost()));
      // The position is captured at bind time; it stays current because every list or column
      // change rebinds all rows.
      final int position = holder.getAdapterPosition();
      holder.itemView.setOnClickListener(v->onCardClick(position,item,v));
    }

    private void onCardClick(int position,SS_BackgroundViewModel.BackgroundItem item,View v) {
      // Scrolls the tapped card into view first, then leaves the outcome of the choice to the view
      // model.
      scrollToPosition(position);
      viewModel.select(item);
    }
  }

  private void scrollToPosition(int position) {
    binding.recyclerView.smoothScrollToPosition(position);
  }

  /**
   * Unlike the card-back screen, the add tile here bypasses the view model and opens the gallery
   * picker directly.
   */
  private class BackgroundAddBinder extends ItemBinder<UI2_AddViewHolder, SS_BackgroundViewModel.NoneBackgroundItem> {

    @Override
    public UI2_AddViewHolder onCreateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      return UI2_AddViewHolder.create(inflater, parent);
    }

    @Override
    public void onBind(@NonNull UI2_AddViewHolder holder,@NonNull SS_BackgroundViewModel.NoneBackgroundItem noneBackgroundItem,@NonNull List<Object> payloads) {
      final int position = holder.getAdapterPosition();
      holder.itemView.setOnClickListener(v->onAddClick(position,v));
    }

    private void onAddClick(int position,View v) {
      scrollToPosition(position);
      pickImage();
    }
  }

  /**
   * Repeats the column calculation from onViewCreated for the current screen width; it needs
   * layoutManager, spacingDecoration and adapter, so it must not run before onViewCreated.
   */
  public void updateSpanCount() {
    int screenWidth = LoadingHelper.getScreenWidth(getContext());
    int itemWidth = SizeUtils.dp2px(220);
    int paddingHorizontal = binding.recyclerView.getPaddingLeft() + binding.recyclerView.getPaddingRight();
    int spacingDp = SizeUtils.dp2px(20);
    spanCount = SpanCounter.calculate(screenWidth, itemWidth, paddingHorizontal, spacingDp);
    layoutManager.setSpanCount(spanCount);
    // The old decoration comes off first; adding the new one alongside it would stack both gaps on
    // every item.
    binding.recyclerView.removeItemDecoration(spacingDecoration);
    spacingDecoration = new GridSpacingItemDecoration(spanCount, spacingDp,false);
    binding.recyclerView.addItemDecoration(spacingDecoration);
    // Rebinds every row so items lay out under the new column count and take fresh click
    // positions.
    adapter.notifyDataSetChanged();
  }

  // Logs the call and skips it when there is no intent.
  public static void startActivityForResultLogged(Fragment fragment, Intent intent, int requestCode) {
    // The log line is written even when the intent is null and the launch is skipped.
    Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
    if (intent == null) {
      return;
    }
    fragment.startActivityForResult(intent, requestCode);
  }
}
