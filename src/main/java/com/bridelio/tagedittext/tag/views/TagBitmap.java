/*
 * Provides a bitmap drawable that sizes itself to its bitmap when created.
 */
package com.bridelio.tagedittext.tag.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class TagBitmap extends BitmapDrawable {

    public TagBitmap(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        // Drawable bounds start empty, so without this the drawable would draw nothing until sized
        // elsewhere.
        setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
    }

}
