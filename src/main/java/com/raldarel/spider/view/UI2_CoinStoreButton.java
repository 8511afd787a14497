/*
 * A store button that reads its remove-ads flag, price, description and coin amounts from XML
 * attributes, inflates its layout and fills the labels. In remove-ads mode only the price and a
 * single text are shown; otherwise the description and both coin amounts are shown as well. The
 * public setters let callers overwrite these values after construction.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.styleables.ResourceStyleables;

import com.blankj.utilcode.util.NumberUtils;
import com.raldarel.spider.databinding.Ui2ButtonCoinStoreBinding;

public class UI2_CoinStoreButton extends ConstraintLayout {

    private Ui2ButtonCoinStoreBinding binding;

    public UI2_CoinStoreButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Chains to the three-argument constructor with no default style attribute.
        this(context, attrs, 0);
    }

    public UI2_CoinStoreButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The indices address positions in ResourceStyleables.coinStoreButtonAttrs: 4 is read as
        // the remove-ads flag, 3 as the price, 0 as the description, 2 as the original coin amount
        // and 1 as the final amount. Missing attributes give false, 0, null, 0 and 0.
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                ResourceStyleables.coinStoreButtonAttrs
        );
        boolean removeAds = typedArray.getBoolean(
                4,
                false
        );
        float price = typedArray.getFloat(
                3,
                0
        );
        String description = typedArray.getString(
                0
        );
        int originCoin = typedArray.getInteger(
                2,
                0
        );
        int finalCoin = typedArray.getInteger(
                1,
                0
        );
        // Every value is copied into a local first, because the array must not be read after
        // recycle.
        typedArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated into this layout, so the binding's views exist before the setters below use
        // them.
        binding = Ui2ButtonCoinStoreBinding.inflate(
                inflater,
                this,
                true
        );
        setRemoveAds(removeAds);
        setPrice(price);
        // In remove-ads mode the description and coin texts are left unset, and their group is
        // hidden anyway.
        if (!removeAds) {
            setDescription(description);
            setOriginCoin(originCoin);
            setFinalCoin(finalCoin);
        }
    }

    public void setRemoveAds(boolean removeAds) {
        if (removeAds) {
            binding.group.setVisibility(View.GONE);
            binding.textView5.setVisibility(View.VISIBLE);
        } else {
            binding.group.setVisibility(View.VISIBLE);
            binding.textView5.setVisibility(View.GONE);
        }
    }

    public void setPrice(float price) {
        // Two fraction digits with a dollar prefix; for example, 4.99f shows as $4.99.
        String priceText = "$" + NumberUtils.format(price, 2);
        binding.textView4.setText(priceText);
    }

    public void setDescription(String description) {
        binding.textView1.setText(description);
    }

    /**
     * textView3 holds the original amount and textView2 the final one.
     */
    public void setOriginCoin(int coin) {
        binding.textView3.setText(String.valueOf(coin));
    }

    public void setFinalCoin(int coin) {
        binding.textView2.setText(String.valueOf(coin));
    }

}
