/*
 * Shows one album's photos in a three-column grid and lets the user delete a photo, edit its
 * caption or open it full size. The list comes in the arguments under PhotoList, put there by
 * MySelfieBookFragment, and the adapter calls back through IGridViewFragmentView with a position
 * into that same list. Deletes and caption edits go to MySelfieBookService and are applied to the
 * local list straight away, not on a reply. The full-size view is a PopupWindow held in a static
 * field, which onDestroyView closes and clears.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.adapter.AdapterSelfieGridView;
import lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.presenter.IGridViewFragmentView;
import lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.presenter.MySelfieBookService;
import lantalio.bkl.com.connect.Model.Photo;
import lantalio.bkl.com.connect.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MySelfieGridViewFragment extends ParentFragment implements IGridViewFragmentView {
    View MySelfieGridView;
    @BindView(R.id.grid_recyclerView)
    RecyclerView GridList;
    List<Photo> photoList;
    AdapterSelfieGridView mAdapter;
    /**
     * Static, so all instances share one reference; showFullLengthImage overwrites it, and
     * dismissSlideShow and onDestroyView close and clear it.
     */
    public static PopupWindow popupWindow;
    public static PopupWindow popupWindow1;
    MySelfieBookService service;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MySelfieGridView = inflater.inflate(R.layout.fragment_my_selfie_grid_view, container, false);
        ButterKnife.bind(this, MySelfieGridView);
        // Hides the activity's camera icon that the book screen made visible.
        ImageView headerIcon = ((Activity) getContext()).findViewById(R.id.capture_selfie_icon);
        headerIcon.setVisibility(View.INVISIBLE);
        service = new MySelfieBookService(getContext(), MySelfieGridViewFragment.this);
        Bundle bundle = getArguments();
        // Expects the arguments bundle that startGridViewOnAlbumClick sets.
        photoList = (List<Photo>) bundle.getSerializable("PhotoList");
        initView();
        return MySelfieGridView;
    }

    public void initView() {
        // An empty list leaves the grid without an adapter or layout manager, so nothing is shown.
        if (photoList.size() != 0) {
            mAdapter = new AdapterSelfieGridView(getContext(), photoList, MySelfieGridViewFragment.this, true, true);
            // Tells the RecyclerView that its size does not depend on the adapter's contents, so
            // item changes need no new layout of the view itself.
            GridList.setHasFixedSize(true);
            int numberOfColumns = 3;
            RecyclerView.LayoutManager recyclerViewLayoutManager = new GridLayoutManager(getContext(), numberOfColumns);
            GridList.setLayoutManager(recyclerViewLayoutManager);
            GridList.setAdapter(mAdapter);
        }
    }

    @Override
    public void OnDeletePicButtonClick(int position) {
        // The id and URL are read before the removal, because remove shifts every later item down
        // one position.
        String mediaUrl = photoList.get(position).getMediaUrl();
        int slmId = photoList.get(position).getSlmId();
        service.deletePictureFromAlbum(slmId, mediaUrl);
        photoList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEditPicCaptionClick(int position) {
        String CaptionPic = photoList.get(position).getMediaCaption();
        int slmId = photoList.get(position).getSlmId();
        writeCaptionDialog(CaptionPic, slmId, position);
    }

    @Override
    public void onSelfieImageViewClick(int position, View Selfielayout) {
        String picName = (photoList.get(position).getMediaCaption());
        String ImageUrl = photoList.get(position).getMediaUrl();
        Log.i("SelfieDebug", "onSelfieImageViewClick: URL >>> " + ImageUrl);
        // addedOn is read as epoch milliseconds, the unit uploadImage sends, and is formatted in
        // the device's default time zone and locale.
        long addedOn = photoList.get(position).getAddedOn();
        Log.i("SelfieDebug", "onSelfieImageViewClick: addedOn >>> " + addedOn);
        Date date = new Date(addedOn);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy h:mm a");
        String formattedDate = sdf.format(date);
        Log.i("SelfieDebug", "onSelfieImageViewClick: >>>> " + formattedDate);
        showFullLengthImage(ImageUrl, picName, formattedDate, Selfielayout);
    }

    public void writeCaptionDialog(String captionText, final int slmID, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.write_caption_dialog, null);
        final EditText editText = viewGroup.findViewById(R.id.caption_edit_text);
        Button submitButton = viewGroup.findViewById(R.id.btn_submit);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.setView(viewGroup);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // Set after show() so the field opens holding the current caption.
        editText.setText(captionText);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final String caption = editText.getText().toString();
                // The new caption goes to the service and into the list item at once, so the grid
                // shows it without a reload.
                service.editSelfieCaption(slmID, caption);
                photoList.get(position).setMediaCaption(caption);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Builds a popup holding the full image, the caption and the formatted time, as wide as the
     * screen and 45 px shorter than it. Tapping the caption opens the full text in a separate
     * dialog.
     */
    public void showFullLengthImage(String ImageUrl, final String picName, String time, View SelfieImagesLayout) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.selfie_full_size_original_layout, null, false);
        ImageButton closeButton = popupView.findViewById(R.id.btn_close);
        ImageView OriginalSizeImage = popupView.findViewById(R.id.selfie_full_size_image_view);
        TextView caption = popupView.findViewById(R.id.image_caption_textView);
        TextView timeStamp = popupView.findViewById(R.id.time_stamp_text_view);
        timeStamp.setText(time);
        caption.setText(picName);
        caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullTextInPopUp(picName);
            }
        });

        // Glide shows a thumbnail at half size first and the placeholder while loading, and it
        // caches both the source and the transformed image on disk.
        Glide.with(getContext())
                .load(ImageUrl)
                .crossFade()
                .thumbnail(0.5f)
                .placeholder(R.drawable.placeholder_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(OriginalSizeImage);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissSlideShow();
            }
        });
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // focusable true lets the popup take touches and the Back key, so it can be closed.
        popupWindow = new PopupWindow(
                popupView, width, height - 45, true);
        // With Gravity.BOTTOM and y of 100, the popup's bottom edge sits 100 px above the bottom
        // of the screen; the anchor view supplies only the window.
        popupWindow.showAtLocation(SelfieImagesLayout, Gravity.BOTTOM, 0, 100);
    }


    /**
     * Closes the shared popup if one has been shown; the field keeps the reference until
     * onDestroyView clears it.
     */
    private void dismissSlideShow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissSlideShow();
        // Clearing the static reference stops it holding the popup's views after this view is
        // gone.
        popupWindow = null;
    }

    /**
     * Shows the whole caption in a dialog that closes on Back or on a touch outside it.
     */
    public void showFullTextInPopUp(String imageName) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.full_lenth_text_dailog, null);
        TextView captionName = viewGroup.findViewById(R.id.image_description);
        captionName.setText(imageName);
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setView(viewGroup);
        dialog.show();
        dialog.setCancelable(true);
    }
}
