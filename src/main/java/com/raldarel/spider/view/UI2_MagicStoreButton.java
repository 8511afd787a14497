/*
 * A composite store button whose look comes from XML attributes. The constructor reads a
 * rewarded-ad flag, a magic count and a coin count, inflates its binding into itself, and then
 * applies those values through the public setters, which callers can also use later. setRewardedAd
 * switches between two view groups, and setMagicCount picks a single pack icon.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.styleables.ResourceStyleables;

import com.raldarel.spider.databinding.Ui2ButtonMagicStoreBinding;

public class UI2_MagicStoreButton extends ConstraintLayout {
    private Ui2ButtonMagicStoreBinding binding;

    public UI2_MagicStoreButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCoinCount(int count) {
        binding.thirdLabel.setText(String.valueOf(count));
    }

    /**
     * Exactly one of the three icons ends up visible. A count of 1 shows fourthIcon, 6 shows
     * sixthIcon and 12 shows fifthIcon; any other count, such as 3, falls back to fourthIcon.
     */
    public void setMagicCount(int count) {
        binding.secondLabel.setText("x" + count);
        binding.fourthIcon.setVisibility(count == 1 ? VISIBLE : GONE);
        binding.sixthIcon.setVisibility(count == 6 ? VISIBLE : GONE);
        binding.fifthIcon.setVisibility(count == 12 ? VISIBLE : GONE);
        if (count != 1 && count != 6 && count != 12) {
            binding.fourthIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * The two groups are always set to opposite states, so exactly one of them is visible.
     */
    public void setRewardedAd(boolean rewardedAd) {
        if (rewardedAd) {
            binding.group.setVisibility(GONE);
            binding.secondGroup.setVisibility(VISIBLE);
        } else {
            binding.group.setVisibility(VISIBLE);
            binding.secondGroup.setVisibility(GONE);
        }
    }

    public UI2_MagicStoreButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index into ResourceStyleables.magicStoreButton, and the
        // TypedArray is recycled before inflation; absent attributes default to false and 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceStyleables.magicStoreButton);
        boolean rewardedAd = ta.getBoolean(2, false);
        int magicCount = ta.getInteger(1, 0);
        int coinCount = ta.getInteger(0, 0);
        ta.recycle();

        LayoutInflater li = LayoutInflater.from(context);
        binding = Ui2ButtonMagicStoreBinding.inflate(li, this, true);

        // These setters touch binding, so they must come after the inflate call. The coin label is
        // filled only for the non-ad variant.
        setRewardedAd(rewardedAd);
        setMagicCount(magicCount);
        if (!rewardedAd) {
            setCoinCount(coinCount);
        }
    }

}
