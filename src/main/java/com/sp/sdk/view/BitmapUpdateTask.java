package com.sp.sdk.view;

import android.graphics.Bitmap;
import android.view.View;

class BitmapUpdateTask implements Runnable {
    final Bitmap bitmap;
    final SPLogin$12 owner;

    BitmapUpdateTask(SPLogin$12 outerClassInstance, Bitmap bitmap) {
        this.owner = outerClassInstance;
        this.bitmap = bitmap;
    }

    public void run() {
        // Hides the view from access$2600, then shows the bitmap in the view from access$2700.
        SPLogin.access$2600(this.owner.this$0).setVisibility(View.GONE);
        SPLogin.access$2700(this.owner.this$0).setImageBitmap(this.bitmap);
    }
}
