package lantalio.bkl.com.connect.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Base of the app's fragments: hands the attached context to onAttachToContext, owns the progress
 * dialog behind the views' onProgressDialogShow/Hide, and holds the map helpers.
 */
public class ParentFragment extends Fragment {

    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /**
     * Runs on attach, before onCreateView. Subclasses keep the context here and call super.
     */
    protected void onAttachToContext(Context context) {
    }

    protected void initProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please, wait...");
        progressDialog.setCancelable(false);
    }

    public void onProgressDialogShow() {
        if (progressDialog == null) {
            initProgressDialog();
        }
        progressDialog.show();
    }

    public void onProgressDialogHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The map needs Google Play services on the device.
     */
    protected boolean isMapAvailable(Context context) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            return true;
        }
        Toast.makeText(context, "Map is not available on this device.", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Lays the view out at its own size and draws it into a bitmap, used as a marker icon.
     */
    protected Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
