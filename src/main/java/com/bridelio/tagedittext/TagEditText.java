/*
 * Turns each run of non-space characters into an image span, so the field shows pills while the
 * underlying text stays the same. setText lays the spans over the plain text, and drawTag paints
 * each pill bitmap at the field's own text size and color.
 */
package com.bridelio.tagedittext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bridelio.tagedittext.tag.views.TagBitmap;
import com.bridelio.tagedittext.tag.views.TagSpan;

/**
 * EditText that shows each space-separated entry of the text it is given as a rounded tag.
 */
public class TagEditText extends EditText {

    public TagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        String plain = text == null ? "" : text.toString();
        SpannableStringBuilder tagged = new SpannableStringBuilder(plain);
        int start = 0;
        // Limit -1 keeps empty entries; "ab  cd" splits into "ab", "" and "cd", start runs 0, 3,
        // 4, and spans cover 0–2 and 4–6.
        for (String entry : plain.split(" ", -1)) {
            // Entries hold no spaces, but trim drops other whitespace from the label; the span
            // still covers the whole entry.
            String tag = entry.trim();
            if (!tag.isEmpty()) {
                tagged.setSpan(new TagSpan(new TagBitmap(getResources(), drawTag(tag)), tag),
                        start, start + entry.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The +1 steps over the single space the split removed.
            start += entry.length() + 1;
        }
        super.setText(tagged, type);
    }

    private Bitmap drawTag(String tag) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Padding is half the text size; at 40 px text, pad is 20, so the pill is the text width
        // plus 40 wide and the font height plus 20 tall.
        int pad = (int) (getTextSize() / 2);
        int width = (int) paint.measureText(tag) + 2 * pad;
        int height = metrics.descent - metrics.ascent + pad;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(Color.LTGRAY);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(new RectF(0, 0, width, height), height / 2f, height / 2f, paint);
        paint.setColor(getCurrentTextColor());
        // The baseline sits pad/2 plus the ascent below the top, leaving pad/2 above and below the
        // glyphs.
        canvas.drawText(tag, pad, pad / 2f - metrics.ascent, paint);
        return bitmap;
    }
}
