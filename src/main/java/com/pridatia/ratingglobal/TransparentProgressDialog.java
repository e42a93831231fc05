/*
 * Shows one image in an untitled, see-through dialog and spins it about its centre for as long as
 * the dialog is shown.
 */
package com.pridatia.ratingglobal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Progress dialog that spins the given image on a transparent window.
 */
public class TransparentProgressDialog extends Dialog {

    private ImageView image;

    public TransparentProgressDialog(Context context, int resourceIdOfImage) {
        super(context);
        // This must come before setContentView, because Android rejects window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside do not close the dialog, but the back key still can, because the dialog
        // stays cancelable.
        setCanceledOnTouchOutside(false);
        image = new ImageView(context);
        image.setImageResource(resourceIdOfImage);
        setContentView(image);
    }

    @Override
    public void show() {
        super.show();
        RotateAnimation spin = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setInterpolator(new LinearInterpolator());
        spin.setRepeatCount(Animation.INFINITE);
        // One full turn takes 1.5 seconds and repeats without end, and each show starts a new
        // animation.
        spin.setDuration(1500);
        image.startAnimation(spin);
    }
}
