package lantalio.bkl.com.connect.Common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.iceteck.silicompressorr.SiliCompressor;

import lantalio.bkl.com.connect.Fragments.ParentFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the fragments that take photos: the camera and storage permission check, the camera
 * thumbnail as a file Uri, and image compression.
 */
public class CameraPermissionsFragment extends ParentFragment {

    private static final int PHOTO_PERMISSIONS_REQUEST = 300;
    private static final String[] PHOTO_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected PreferenceManager preferenceManager;

    @Override
    protected void onAttachToContext(Context context) {
        super.onAttachToContext(context);
        preferenceManager = new PreferenceManager(context);
    }

    /**
     * True when every photo permission is granted; otherwise asks for them and returns false, so
     * the user taps again after granting.
     */
    protected boolean checkPhotoPermission() {
        for (String permission : PHOTO_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PHOTO_PERMISSIONS, PHOTO_PERMISSIONS_REQUEST);
                return false;
            }
        }
        return true;
    }

    /**
     * A camera started without EXTRA_OUTPUT returns a thumbnail bitmap under "data"; it is saved
     * as a JPEG in the cache folder.
     */
    protected Uri getCaptureMediaResultURI(Intent data) {
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        File file = new File(getContext().getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    /**
     * Takes a content or file Uri as a string and returns the path of the compressed copy.
     */
    protected String compressImage(String uriString) {
        return SiliCompressor.with(getContext()).compress(uriString, getContext().getCacheDir());
    }
}
