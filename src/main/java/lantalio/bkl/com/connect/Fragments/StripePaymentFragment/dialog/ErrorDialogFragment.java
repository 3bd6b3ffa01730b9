/*
 * Shows an error alert whose title resource id and message are stored in the fragment's arguments,
 * so onCreateDialog can rebuild the dialog from them whenever it runs.
 */
package lantalio.bkl.com.connect.Fragments.StripePaymentFragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Alert with a title from a string resource, the error message and an OK button.
 */
public class ErrorDialogFragment extends DialogFragment {

    /**
     * Create instances through this factory: onCreateDialog reads the "title" and "message" keys
     * it stores, and the title must be a valid string resource id.
     */
    public static ErrorDialogFragment newInstance(int titleResId, String message) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("title", titleResId);
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With a null listener, the OK button only dismisses the alert.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt("title"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
