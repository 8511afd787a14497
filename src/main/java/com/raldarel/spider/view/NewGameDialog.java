/*
 * Shows a menu of five game action items and a close button, and reports each chosen item to an
 * OnNewGameDialogListener. The create factory stores the preferences before the dialog is shown.
 * onCreate then binds the layout and calls initView, which labels the items from resources, picks
 * the last item's label from the ad-block state in those preferences, and shrinks the title on
 * Japanese locales. Only the close button dismisses the dialog; the other items leave closing to
 * the listener.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldarel.spider.R;
import com.raldarel.spider.util.DisplayUtils;

import org.cydadex.library.util.AdUtil;
import org.cydadex.library.util.LanguageUtil;

public class NewGameDialog extends BaseFullScreenDialog implements View.OnClickListener{

    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.vg_winning)
    View mVgWinning;
    @BindView(R.id.vg_random)
    View mVgRandom;
    @BindView(R.id.vg_replay)
    View mVgReplay;
    @BindView(R.id.vg_daily)
    View mVgDaily;
    @BindView(R.id.vg_remove_ads)
    View mVgRemoveAds;
    @BindView(R.id.tvWinning)
    TextView mTvWinning;
    @BindView(R.id.tvRandom)
    TextView mTvRandom;
    @BindView(R.id.tvReplay)
    TextView mTvReplay;
    @BindView(R.id.tvDaily)
    TextView mTvDaily;
    @BindView(R.id.tvRemoveAds)
    TextView mTvRemoveAds;

    /**
     * Read by initView during onCreate, so it must be set, as create does, before the dialog is
     * shown.
     */
    private SharedPreferences mPreferences;
    private OnNewGameDialogListener mOnNewGameDialogListener;

    public static NewGameDialog create(Context context, SharedPreferences sp){
        NewGameDialog dialog = new NewGameDialog(context);
        dialog.setPreferences(sp);
        return dialog;
    }

    public interface OnNewGameDialogListener{
        void onRandomGame(View v);
        void onWinningGame(View v);
        void onReplay(View v);
        void onDaily(View v);
        void onRemoveAds(View v);
    }

    public NewGameDialog(@NonNull Context context) {
        super(context, R.style.dialog_setting_base);
    }

    private void initView(){
        // The array needs at least four entries: indices 1 to 3 label the random, winning and
        // replay items, and index 0 is not used here.
        String[] title = getContext().getResources().getStringArray(R.array.play_action_array);
        mTvRandom.setText(title[1]);
        mTvWinning.setText(title[2]);
        mTvReplay.setText(title[3]);
        mTvDaily.setText(R.string.daily_title);
        // When ads are blocked, the remove-ads item gets a get-coin label instead, though its
        // clicks still go to onRemoveAds.
        if(AdUtil.isBlockAd(mPreferences)){
            mTvRemoveAds.setText(R.string.dialog_item_get_coin);
        }else{
            mTvRemoveAds.setText(R.string.rm_ads);
        }
        if(LanguageUtil.isJa()){ //ja
            boolean ispad = DisplayUtils.isTablet();
            // Sets the size in sp to DisplayUtils.pxToDp of the truncated pixel size, minus 4 on a
            // pad or 8 otherwise. For example, a result of 30 becomes 26 sp on a pad and 22 sp
            // elsewhere.
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtils.pxToDp((int)mTvTitle.getTextSize()) - (ispad ? 4 : 8));
        }
    }

    @Override
    @OnClick({R.id.vg_winning, R.id.vg_random, R.id.vg_replay, R.id.vg_daily, R.id.vg_remove_ads, R.id.btn_close})
    public void onClick(View v) {
        // The listener receives the bound field, which is the same view as v because the binding
        // attaches the click listener to those fields' views. A null listener makes every item
        // except close do nothing.
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.vg_random:
                if(mOnNewGameDialogListener != null){
                    mOnNewGameDialogListener.onRandomGame(mVgRandom);
                }
                break;
            case R.id.vg_winning:
                if (mOnNewGameDialogListener != null) {
                    mOnNewGameDialogListener.onWinningGame(mVgWinning);
                }
                break;
            case R.id.vg_replay:
                if (mOnNewGameDialogListener != null) {
                    mOnNewGameDialogListener.onReplay(mVgReplay);
                }
                break;
            case R.id.vg_daily:
                if(mOnNewGameDialogListener != null){
                    mOnNewGameDialogListener.onDaily(mVgDaily);
                }
                break;
            case R.id.vg_remove_ads:
                if(mOnNewGameDialogListener != null){
                    mOnNewGameDialogListener.onRemoveAds(mVgRemoveAds);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_game);
        ButterKnife.bind(this);

        // initView must come after bind because it writes to the bound text views.
        initView();
    }

    public void setOnNewGameDialogListener(OnNewGameDialogListener onNewGameDialogListener) {
        mOnNewGameDialogListener = onNewGameDialogListener;
    }

    public void setPreferences(SharedPreferences preferences) {
        mPreferences = preferences;
    }
}
