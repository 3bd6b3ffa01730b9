/*
 * Shows a spinner with a message taken from a string resource id stored in the arguments, and the
 * user cannot dismiss it.
 */
package lantalio.bkl.com.connect.Fragments.StripePaymentFragment.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Non-cancelable spinner with a message from a string resource.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance(int messageResId) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("message", messageResId);
        fragment.setArguments(bundle);
        // Non-cancelable, so back presses cannot close it and calling code has to dismiss it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // The bundle holds a resource id, not text; getString resolves it here.
        dialog.setMessage(getString(getArguments().getInt("message")));
        return dialog;
    }
}
