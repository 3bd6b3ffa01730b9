/*
 * Shows a full-window image loaded from the URL stored in the arguments, and closes the dialog
 * when the image is tapped.
 */
package lantalio.bkl.com.connect.Fragments.hotNotes;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one image over the whole dialog window; a tap closes it.
 */
public class FragmentImageDialog extends DialogFragment {

    /**
     * Stores the URL under "imageUrl", which onCreateView reads back to load the image.
     */
    public static FragmentImageDialog newInstance(String imageUrl) {
        FragmentImageDialog fragment = new FragmentImageDialog();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code, so no layout file is involved.
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Glide is tied to this fragment, so loading follows its lifecycle. fitCenter scales the
        // whole image to fit inside the view without cropping.
        Glide.with(this).load(getArguments().getString("imageUrl")).fitCenter().into(imageView);
        // The whole image is the touch target, so any tap closes the dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return imageView;
    }
}
