package lantalio.bkl.com.connect.Common;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Base of the fragments that post photos and videos: starts the camera for either, with the
 * output written to a file shared through the app's file provider, and resolves gallery Uris to
 * file paths.
 */
public class ImageAndVideoCompressFragment extends CameraPermissionsFragment {

    private static final int TYPE_VIDEO = 2;

    /**
     * The file the camera writes to, as a file Uri.
     */
    protected Uri capturedUri;

    /**
     * Opens the camera for an image (1) or a video (2) once the photo permissions are granted.
     * The result comes back to onActivityResult with request code 1 for an image and 200 for a
     * video.
     */
    protected void requestPermissions(int mediaType) {
        if (checkPhotoPermission()) {
            boolean isVideo = mediaType == TYPE_VIDEO;
            File file = new File(getContext().getCacheDir(), "capture_" + System.currentTimeMillis() + (isVideo ? ".mp4" : ".jpg"));
            capturedUri = Uri.fromFile(file);
            Intent cameraIntent = new Intent(isVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    GenericFileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file));
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(cameraIntent, isVideo ? 200 : 1);
        }
    }

    /**
     * The file path behind a media Uri; a Uri the media store does not know gives its own path.
     */
    protected String getRealImagePathFromURI(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        cursor.close();
        return path;
    }
}
