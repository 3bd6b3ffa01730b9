/*
 * Shows a serialized photo list, passed in under PhotoList, as a three-column grid through
 * AdapterSelfieGridView, with this fragment receiving its clicks. A tap sends the clicked position
 * here, and the photo's caption, URL and added-on time are formatted and shown in a full-screen
 * PopupWindow loaded with Glide. The popup is held in a static field so that the close button and
 * onDestroyView can dismiss it. Tapping the caption opens a dialog with the full text.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook;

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
import lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook.Presenter.IUsersSelfieGridView;
import lantalio.bkl.com.connect.Model.Photo;
import lantalio.bkl.com.connect.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserSelfieGridViewFragment extends ParentFragment implements IUsersSelfieGridView {

    View userGridView;
    List<Photo> photosList;
    AdapterSelfieGridView mAdapter;
    /**
     * Static, so one slot is shared by all instances; each tap overwrites it, and onDestroyView
     * sets it back to null.
     */
    public static PopupWindow popupWindow;

    @BindView(R.id.grid_recyclerView)
    RecyclerView GridList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userGridView = inflater.inflate(R.layout.fragment_user_selfie_frid_view,container,false);
        ButterKnife.bind(this,userGridView);
        Bundle b = getArguments();
        // Unchecked cast of the list stored by UserSelfieBookFragment; the list must be present,
        // because initView calls size() on it.
        photosList = (List<Photo>) b.getSerializable("PhotoList");
        initView();
        return userGridView;
    }

    public void initView() {

        // An empty list leaves the RecyclerView with no adapter or layout manager, so nothing is
        // drawn.
        if (photosList.size() != 0) {
            // this is passed as the click target, so taps come back through onSelfieImageViewClick
            // with the tapped position.
            mAdapter = new AdapterSelfieGridView(getContext(), photosList, this,false,false);
            GridList.setHasFixedSize(true);
            // Three columns per row; setHasFixedSize above tells RecyclerView that item changes do
            // not resize the grid itself.
            RecyclerView.LayoutManager recyclerViewLayoutManager = new GridLayoutManager(getContext(), 3);
            GridList.setLayoutManager(recyclerViewLayoutManager);
            GridList.setAdapter(mAdapter);
        }
    }

    @Override
    public void onSelfieImageViewClick(int position, View view) {
        String captionText = photosList.get(position).getMediaCaption();
        String ImageUrl = photosList.get(position).getMediaUrl();
        // Taken as milliseconds since the epoch, which is what new Date(long) expects.
        long addedOn = photosList.get(position).getAddedOn() ;
        Date date = new Date(addedOn) ;
        // Uses the device's default locale and time zone: abbreviated month, two-digit day,
        // four-digit year, then 12-hour time with AM or PM.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy h:mm a");
        String formattedDate = sdf.format(date);
        Log.i("SelfieDebug", "onSelfieImageViewClick: >>>> "+formattedDate);
        showFullLengthImage(ImageUrl,captionText,formattedDate,view);

    }

    /**
     * Builds the full-size popup for one photo; view serves only as the anchor whose window the
     * popup attaches to.
     */
    public void showFullLengthImage(String ImageUrl, final String picName, String time, View view) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.hotnote_full_size_popup_window_layout, null,false);

        final ImageButton closeButton = customView.findViewById(R.id.btn_close);
        final ImageView selfieImage = customView.findViewById(R.id.selfie_full_size_image_view);
        final TextView caption = customView.findViewById(R.id.image_caption_textView);
        final TextView timeStamp = customView.findViewById(R.id.time_stamp_text_view);
        timeStamp.setText(time);
        caption.setText(picName);
        caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFullTextInPopUp(picName);
            }
        });

        // thumbnail(0.5f) shows a half-resolution version first; DiskCacheStrategy.ALL caches both
        // the source and the resized image on disk.
        Glide.with(getContext()).load(ImageUrl)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(selfieImage);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSlideShow();
            }
        });

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int pxWidth = displayMetrics.widthPixels;
        // The popup takes the full screen width and the screen height less 45 pixels; the final
        // true makes it focusable so it receives input.
        int pxHeight = displayMetrics.heightPixels;
        // Initialize a new instance of popup window
        popupWindow = new PopupWindow(
                customView,
                pxWidth,
                pxHeight-45,
                true
        );
        // Anchored to the bottom of the anchor's window and raised 100 pixels from it.
        popupWindow.showAtLocation(view,Gravity.BOTTOM,0,100);

    }

    /**
     * Does nothing when no popup has been created yet.
     */
    private void dismissSlideShow(){
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissSlideShow();
        // Set to null after dismissing so the static field no longer holds the popup's view once
        // this fragment's view is gone.
        popupWindow = null;
    }
    /**
     * Reached by tapping the popup's caption; shows the whole caption text in a dialog that can be
     * cancelled by Back or an outside tap.
     */
    public void showFullTextInPopUp(String text) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        ViewGroup dialogLayout = (ViewGroup) layoutInflater.inflate(R.layout.full_lenth_text_dailog, null);

        TextView caption = dialogLayout.findViewById(R.id.image_description);
        caption.setText(text);
        AlertDialog alertDialog = builder.create();
        // requestWindowFeature has to run before the dialog is shown, which is why it comes ahead
        // of show().
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setView(dialogLayout);
        alertDialog.show();
        alertDialog.setCancelable(true);

    }
}
