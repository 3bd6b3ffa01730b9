// Stand-in for SiliCompressor: compress makes a smaller JPEG with Bitmap; compressVideo copies the video as it is (no re-encoding).
package com.iceteck.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;

public class SiliCompressor {
    private static final int MAX_SIDE = 1024;
    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /** Decodes the image at a content or file Uri, scales its longer side down to 1024 px, and saves it as JPEG (quality 80) in destination; returns the new file's path. */
    public String compress(String uriString, File destination) {
        File out = new File(destination, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uriString));
             OutputStream os = new FileOutputStream(out)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f) bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.getPath();
    }

    /** Copies the video at a content or file Uri into destinationDir and returns the copy's path; width, height and bitrate are not applied. */
    public String compressVideo(Uri videoContentUri, String destinationDir, int outWidth, int outHeight, int bitrate) throws URISyntaxException {
        File out = new File(destinationDir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = context.getContentResolver().openInputStream(videoContentUri)) {
            Files.copy(in, out.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.getPath();
    }
}
