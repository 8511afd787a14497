/*
 * Presents a game-over screen offering undo, replay, share, more and home actions. It fills its
 * labels from a string array and the magic stick count from GameSettings, and hides replay and
 * share in special mode. newInstance must be given both the Game and the GameSettings, because
 * populateViews dereferences both during onCreate. Each button press is forwarded by view id to a
 * GameFailedListener; the dialog itself does not dismiss on any click. The magic count view slides
 * in after layout and is hidden again on dismiss.
 */
package com.raldarel.spider.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anim.AnimUtils;
import com.raldarel.spider.anim.SpringInterpolator;

import app.game.support.GameSettings;
import com.raldarel.spider.util.DisplayUtils;

import config.TextScaleFlag;

import com.blankj.utilcode.util.SizeUtils;
import com.raldarel.spider.R;
import com.raldarel.spider.databinding.DialogGameFailedBinding;
import com.raldarel.spider.game.Game;

public class GameFailedDialog extends BindingDialog<DialogGameFailedBinding> implements View.OnClickListener {

    private Game game;
    private GameFailedListener listener;
    private GameSettings gameState;

    public GameFailedDialog(Context context) {
        super(context, R.style.dialog_confirm_style);
    }

    public static GameFailedDialog newInstance(Context context, Game game, GameSettings gameState) {
        GameFailedDialog dlg = new GameFailedDialog(context);
        dlg.setGame(game);
        dlg.setGameState(gameState);
        return dlg;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btn_more:
                if (null != listener) {
                    listener.onMoreClicked(v);
                }
                break;

            // Passes the dialog itself, so the listener can close it; nothing here dismisses it.
            case R.id.btn_close:
                if (null != listener) {
                    listener.onHomeClicked(this);
                }

                break;

            case R.id.btn_replay:
                if (null != listener) {
                    listener.onReplayClicked();
                }

                break;

            case R.id.btn_share:
                if (null != listener) {
                    listener.onShareClicked(v);
                }

                break;

            case R.id.btn_undo:
                if (null != listener) {
                    listener.onUndoClicked(v);
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        populateViews();
        bindClickListeners();
        // Runs last. It hides magicCount at once and reveals it only when the animation actually
        // starts.
        startIconAnimation();
    }

    @Override
    protected DialogGameFailedBinding inflateBinding() {
        return DialogGameFailedBinding.inflate(LayoutInflater.from(getContext()));
    }

    public void setGame(Game game) {
        this.game = game;
    }

    private void startIconAnimation() {
        binding.magicCount.setVisibility(View.INVISIBLE);
        // post defers building the animator until the view has been attached and laid out.
        binding.magicCount.post(new Runnable() {
            @Override
            public void run() {
                Animator animator = AnimUtils.createAnimator(binding.magicCount,
                        AnimUtils.SlideDirection.LEFT);
                // Spring slide of 300 ms after a 100 ms delay. Visibility flips in
                // onAnimationStart, so the view stays hidden during the delay.
                animator.setInterpolator(new SpringInterpolator(0.5f));
                animator.setDuration(300);
                animator.setStartDelay(100);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        binding.magicCount.setVisibility(View.VISIBLE);
                    }
                });

                animator.start();
            }
        });
    }

    private void populateViews() {
        Resources res = getContext().getResources();

        // Indexes 1 to 3 are read, so play_action_array must hold at least four entries. Note that
        // text5 gets index 2 and text4 gets index 3.
        String[] txtButtons = res.getStringArray(R.array.play_action_array);
        binding.text3.setText(txtButtons[1]);
        binding.text5.setText(txtButtons[2]);
        binding.text4.setText(txtButtons[3]);

        if (TextScaleFlag.isEnabled()) {
            boolean isTablet = DisplayUtils.isTablet();
            // getTextSize is in pixels: it is converted to dp, then set back as sp reduced by 4 on
            // tablets or 8 otherwise. For example, 60 px at density 3 gives 20, which becomes 12
            // sp on a phone.
            int size = DisplayUtils.pxToDp((int) binding.text2.getTextSize());
            binding.text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, size -
                    (isTablet ? 4 : 8));
        }

        // Special mode removes replay and share and forces the container to 711 dp, converted to
        // pixels, replacing the layout's height.
        if (game.isSpecialMode()) {
            binding.btnReplay.setVisibility(View.GONE);
            binding.btnShare.setVisibility(View.GONE);

            ViewGroup.LayoutParams lParam = binding.container.getLayoutParams();
            lParam.height = SizeUtils.dp2px(711);
            binding.container.setLayoutParams(lParam);
        }

        // Concatenation turns the CharSequence into plain text. With 3 sticks, the label is
        // followed by "(3)".
        String text = getContext().getResources().getText(R.string.win_magic_stick) + "(" +
                gameState.getMagicStickNum() + ")";
        binding.text1.setText(text);
        binding.magicCount.setMagicCount(gameState.getMagicStickNum());
    }

    private void bindClickListeners() {
        binding.btnClose.setOnClickListener(v -> onClick(v));
        binding.btnReplay.setOnClickListener(v -> onClick(v));
        binding.btnShare.setOnClickListener(v -> onClick(v));
        binding.btnUndo.setOnClickListener(v -> onClick(v));
        binding.btnMore.setOnClickListener(v -> onClick(v));
    }

    public void setListener(GameFailedListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks receive the clicked button view, except home, which receives the dialog, and
     * replay, which receives nothing.
     */
    public interface GameFailedListener {
        void onUndoClicked(View v);

        void onMoreClicked(View v);

        void onShareClicked(View v);

        void onHomeClicked(Dialog dialog);

        void onReplayClicked();
    }

    public void setGameState(GameSettings gameState) {
        this.gameState = gameState;
    }

    @Override
    public void dismiss() {
        // Hides the slid-in count view before the window closes.
        binding.magicCount.setVisibility(View.INVISIBLE);

        super.dismiss();
    }
}
