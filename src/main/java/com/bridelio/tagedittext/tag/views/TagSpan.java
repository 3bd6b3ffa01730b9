/*
 * Shows a drawable inline in text and keeps the given source string, which getSource returns.
 */
package com.bridelio.tagedittext.tag.views;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class TagSpan extends ImageSpan {

    public TagSpan(Drawable d, String source) {
        super(d, source);
    }
}
