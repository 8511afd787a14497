/*
 * Shows a full-screen dialog with a bitmap over a continuously rotating light image, and closes it
 * after 2 seconds or when the root view is tapped. The bitmap must be set before onCreate runs,
 * because onCreate gives it to the image view; create does this. The rotation animator repeats
 * until the dialog is detached from its window, where it is cancelled.
 */
package com.raldarel.spider.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.raldarel.spider.R;

public class PurchaseSuccessDialog extends BaseFullScreenDialog implements View.OnClickListener{

    private View mDialog;
    private ImageView mIvImage;
    private ImageView mIvLight;
    private ObjectAnimator anim;

    public static PurchaseSuccessDialog create(Context context, Bitmap bitmap){
        PurchaseSuccessDialog dialog = new PurchaseSuccessDialog(context);
        dialog.setBitmap(bitmap);
        return dialog;
    }

    private PurchaseSuccessDialog(@NonNull Context context) {
        super(context);
    }

    private Bitmap mBitmap;

    public void setBitmap(Bitmap bitmap){
        mBitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_purchase_success);
        initView();
        initListener();

    }

    private void initView(){

        mDialog = findViewById(R.id.dialog);
        mIvLight = (ImageView) findViewById(R.id.iv_light);
        mIvImage = (ImageView) findViewById(R.id.iv_image);
        mIvImage.setImageBitmap(mBitmap);

        // Linear and infinitely repeated, so the light turns at a steady 36 degrees per second.
        anim = ObjectAnimator.ofFloat(mIvLight, "rotation", 0f, 360f);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(10000);
        anim.start();

        // The auto-close is posted on the image view and runs 2000ms after the view is set up.
        mIvImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }



    private void initListener(){
        mDialog.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.dialog){
            this.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(anim != null){
            anim.cancel();
            anim = null;
        }
    }
}
