package com.sp.sdk.view;

import android.graphics.Bitmap;
import android.view.View;

class BitmapUpdateTask implements Runnable {
    final Bitmap bitmap;
    final LoginResponseHandler owner;

    BitmapUpdateTask(LoginResponseHandler owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    public void run() {
        // Hides the captcha loading text, then shows the bitmap in the captcha image.
        this.owner.login.mTvCaptchaLoading.setVisibility(View.GONE);
        this.owner.login.mIvCaptcha.setImageBitmap(this.bitmap);
    }
}
