/*
 * Feeds a RecyclerView list of HotNotData notes, choosing one of four row layouts from each note's
 * media type code and wiring each row's click to a detail view. getItemViewType maps the codes V,
 * I, U and T to view types, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts the holder back by the same code, so these switches must stay in step.
 * Image rows open a popup with the picture, text and URL rows open a popup with the full text, and
 * video rows hand the click to the IHotNotesView callback. Both popups are kept in the static
 * popupWindow field, which their close buttons dismiss.
 */
package lantalio.bkl.com.connect.Fragments.hotNotes.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.hotNotes.FragmentImageDialog;
import lantalio.bkl.com.connect.Fragments.hotNotes.Presenter.IHotNotesView;
import lantalio.bkl.com.connect.Model.HotNotData;
import lantalio.bkl.com.connect.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterHotNotes extends RecyclerView.Adapter{
    private static final String TAG = AdapterHotNotes.class.getSimpleName();
    /**
     * Held by reference rather than copied; getItemCount, getItemViewType and onBindViewHolder all
     * index into it by position.
     */
    private List<HotNotData> hotNotData;
    private Context mContext;
    /**
     * Static, so every adapter instance shares it; it refers to the most recently opened popup,
     * and that is the one dismissSlideShow closes.
     */
    private static PopupWindow popupWindow;
    private IMainActivity mainCallback;
    /**
     * Assigned in onCreateViewHolder rather than the constructor, so the popup methods that read
     * the current user id depend on a holder having been created, which always happens before a
     * bound row can be clicked.
     */
    PreferenceManager preferenceManager;
    IHotNotesView mAdapterView;
    public static final long HOURS = 24; // Number of hour units in one day.
    public static final long MINUTES = 60; // Number of minute units in one hour.
    public static final long SECONDS = 60; // Number of second units in one minute.
    private static final long ONE_MINUTE = SECONDS * 1000; // Nº of milliseconds in a minute.
    private static final long ONE_HOUR = MINUTES * ONE_MINUTE; // Nº of milliseconds in a hour.
    /**
     * Works out to 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long ONE_DAY = HOURS * ONE_HOUR; // Nº of milliseconds in a day.
    private static final long ONE_SECOND = 1000;  // Nº of milliseconds in a second.

    /**
     * The context must also implement IMainActivity or the cast below throws ClassCastException;
     * showFullLengthImage further casts it to FragmentActivity.
     */
    public AdapterHotNotes(List<HotNotData> hotNotData, Context mContext,IHotNotesView view) {
        this.hotNotData = hotNotData;
        this.mContext = mContext;
        this.mAdapterView = view;
        mainCallback = (IMainActivity) mContext;
    }

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; each pairs
     * with one media type code.
     */
    private static final int VIDEO = 1;
    private static final int IMAGE = 2;
    private static final int URL = 3;
    private static final int TEXT = 4;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View v;
        // A fresh PreferenceManager replaces the previous one on every holder creation; the popups
        // use it to compare a note's user id with the current user.
        preferenceManager = new PreferenceManager(mContext);
        switch (viewType) {
            case VIDEO:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
                vh = new VideoTypeViewHolder(v);
                break;
            case IMAGE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
                vh = new ImageTypeViewHolder(v);
                break;
            // URL and TEXT rows inflate the same item_text layout but get different holder
            // classes, so the casts in onBindViewHolder still match.
            case URL:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
                vh = new URLTypeViewHolder(v);
                break;
            case TEXT:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
                vh = new TextTypeViewHolder(v);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The media type code picks the branch and must agree with what getItemViewType reported
        // for this position, because each branch casts holder to the matching holder class.
        final HotNotData NotData = hotNotData.get(position);
        String UserName;
        final String userPic,videoUrl;
        long addedOn;

        switch (NotData.getMedia_type()) {
            case "V":
                userPic = NotData.getProfile_pic();
                UserName = NotData.getUser_full_name();
                videoUrl = NotData.getMedia_url();
                addedOn = NotData.getAdded_on();

                // The thumbnail shows the poster's profile picture.
                Glide.with(mContext.getApplicationContext()).load(userPic)
                        .crossFade()
                        .thumbnail(0.5f).placeholder(mContext.getResources().getDrawable(R.drawable.placeholder_loading))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((VideoTypeViewHolder) holder).videoThumbnail);

                ((VideoTypeViewHolder) holder).OnItemClickButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Playback is left to the IHotNotesView callback; the profile picture goes
                        // in twice, once as userPic and once read again from NotData.
                        mAdapterView.onPlayVideoButtonClick(videoUrl,UserName,userPic,addedOn,NotData.getUser_id(),NotData.getProfile_pic(),NotData.getText());
                    }
                });
                break;

            case "I":
                userPic = NotData.getProfile_pic();
                UserName = NotData.getUser_full_name();
                final String ImageUrl = NotData.getMedia_url();
                final String text = NotData.getText();
                addedOn = NotData.getAdded_on();
                // Unlike the video row, the thumbnail here is the media itself, and
                // DiskCacheStrategy.ALL keeps both the source and the resized result on disk.
                Glide.with(mContext.getApplicationContext()).load(ImageUrl)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.placeholder_loading)
                        .into(((ImageTypeViewHolder) holder).imgThumbnail);
                ((ImageTypeViewHolder) holder).OnItemClickButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The clicked row view serves only as the anchor the popup is shown
                        // against.
                        showFullLengthImage(ImageUrl,text,addedOn,view,UserName,userPic,NotData.getUser_id());
                    }
                });
                break;

            case "U":
                userPic = NotData.getProfile_pic();
                UserName = NotData.getUser_full_name();
                // A URL note takes its address from the text field, not from media_url.
                final String noteUrl = NotData.getText();
                addedOn = NotData.getAdded_on();
                ((URLTypeViewHolder) holder).OnItemClickButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // TextUtils.isEmpty treats null and "" alike, so either one shows a toast
                        // instead of a popup.
                        if (!TextUtils.isEmpty(noteUrl)) {
                            showAllText(noteUrl,view,addedOn,UserName,userPic,NotData.getUser_id());
                        }else{
                            Toast.makeText(mContext,"Nothing to show...!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            // Handled like URL notes: non-empty text goes to showAllText, empty text gives a
            // toast.
            case "T":
                userPic = NotData.getProfile_pic();
                UserName = NotData.getUser_full_name();
                final String noteText = NotData.getText();
                addedOn = NotData.getAdded_on();
                ((TextTypeViewHolder) holder).OnItemClickButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(noteText)) {
                            showAllText(noteText,view,addedOn,UserName,userPic,NotData.getUser_id());
                        }else{
                            Toast.makeText(mContext,"Nothing to show...!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return hotNotData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at -1 so that any code other than V, I, U or T comes back as -1, which matches
        // none of the view-type constants.
        int itemViewType = -1;
        HotNotData NotData = hotNotData.get(position);
        String media_type = NotData.getMedia_type();
        // A switch on a String throws NullPointerException when the note's media type is null.
        switch (media_type) {
            case "V":
                itemViewType = VIDEO;
                break;
            case "I":
                itemViewType = IMAGE;
                break;
            case "U":
                itemViewType = URL;
                break;
            case "T":
                itemViewType = TEXT;
                break;
        }
        return itemViewType;
    }


    class VideoTypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.relative_layout)
        RelativeLayout OnItemClickButton;
        @BindView(R.id.videoThumbnail)
        ImageView videoThumbnail;

        VideoTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Image row holder, bound through AdapterHotNotes$ImageTypeViewHolder_ViewBinding, which fails
     * at construction if either id is missing from item_image.
     */
    class ImageTypeViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.imageThumbnail)
        ImageView imgThumbnail;
        @BindView(R.id.relative_layout)
        RelativeLayout OnItemClickButton;
        ImageTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * URL row holder; only the clickable container is bound, since URL rows show no thumbnail.
     */
    class URLTypeViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.relative_layout)
        RelativeLayout OnItemClickButton;
        URLTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Text row holder, structurally the same as the URL holder but kept as a separate type so
     * onBindViewHolder can cast by media type.
     */
    class TextTypeViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.relative_layout)
        RelativeLayout OnItemClickButton;

        TextTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Turns a past timestamp in epoch milliseconds into a short age label that names only the
     * largest whole unit. Example: a note added 90 minutes ago leaves 5,400,000 ms elapsed; that
     * is 0 days, then 5,400,000 / 3,600,000 = 1 hour, so the result is "1h". With less than one
     * second elapsed, which includes timestamps in the future, it returns "0 second".
     */
    private static String millisToLongDHMS(long duration) {
        // From here on the parameter holds the elapsed time, not the original timestamp.
        duration = System.currentTimeMillis() - duration;
        StringBuffer res = new StringBuffer();
        long temp;
        String s = "0 second";
        if (duration >= ONE_SECOND) {
            // Each unit returns as soon as its count is non-zero, so units are never combined; 3
            // days and 5 hours reads "3 days".
            temp = duration / ONE_DAY;
            if (temp > 0) {
                duration -= temp * ONE_DAY;
                res.append(temp).append(" days");
                return res.toString();
            }

            temp = duration / ONE_HOUR;
            if (temp > 0) {
                duration -= temp * ONE_HOUR;
                res.append(temp).append("h");
                return res.toString();
            }

            temp = duration / ONE_MINUTE;
            if (temp > 0) {
                duration -= temp * ONE_MINUTE;
                res.append(temp).append(" m");
                return res.toString();
            }

            // Reached only when 1 to 59 seconds have elapsed; 42 seconds gives "42s".
            temp = duration / ONE_SECOND;
            if (temp > 0) {
                res.append(temp).append(temp > 1 ? "s" : "just now");
            }
            return res.toString();
        } else {
            return s;
        }
    }

    /**
     * Closes whichever popup was opened last through the shared static field; if none has been
     * opened yet it does nothing.
     */
    private void dismissSlideShow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds and shows a popup holding the full image, its caption, the poster's round profile
     * picture, name and posting time. Tapping the image opens FragmentImageDialog in the
     * FullDialog style, tapping a non-empty caption opens showFullTextInPopUp, and tapping the
     * profile picture opens the poster's profile card unless the poster is the current user.
     */
    private void showFullLengthImage(final String ImageUrl, String text, long addedOn, View view, String userName, final String userPic, final int userid){
        LayoutInflater layoutInflater
                = (LayoutInflater)mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the PopupWindow, not a view group, hosts this view.
        View inflateView = layoutInflater.inflate(R.layout.hotnote_full_size_popup_window_layout, null,false);
        ImageButton closeButton = inflateView.findViewById(R.id.btn_close);
        ImageView selfieImage = inflateView.findViewById(R.id.selfie_full_size_image_view);
        TextView caption = inflateView.findViewById(R.id.image_caption_textView);
        caption.setText(text);
        // addedOn is read as epoch milliseconds and formatted with the default locale and time
        // zone, using an abbreviated month and a 12-hour clock.
        Date date = new Date(addedOn);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy h:mm a");
        String formattedDate = sdf.format(date);

        TextView timeStamp = inflateView.findViewById(R.id.share_text);
        final ImageView imgProfile = inflateView.findViewById(R.id.profile_image);
        // asBitmap makes setResource receive a Bitmap, which is wrapped in a circular
        // RoundedBitmapDrawable instead of being shown as is.
        Glide.with(mContext.getApplicationContext()).load(userPic).asBitmap().placeholder(R.drawable.profile_default).centerCrop().into(new BitmapImageViewTarget(imgProfile) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imgProfile.setImageDrawable(circularBitmapDrawable);
            }
        });
        TextView txtUserName = inflateView.findViewById(R.id.usr_name_text);
        txtUserName.setText(userName);
        timeStamp.setText(formattedDate);
        // Only other users' pictures become clickable, so the current user cannot open their own
        // profile card from here.
        if(preferenceManager.getUserId() != userid) {
            imgProfile.setClickable(true);
            imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainCallback.getUserProfileCard(userid);
                }
            });
        }else{
            imgProfile.setClickable(false);
        }
        // Glide.with(mContext) ties this load to the activity's lifecycle, whereas the other loads
        // in this class use the application context.
        Glide.with(mContext).load(ImageUrl).crossFade().thumbnail(0.5f).placeholder(R.drawable.placeholder_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(selfieImage);
        selfieImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentImageDialog newFragment = FragmentImageDialog.newInstance(ImageUrl);
                newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialog);
                // The cast needs mContext to be a FragmentActivity to reach its support
                // FragmentManager.
                newFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(),"imageDialog");
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSlideShow();
            }
        });

        // The listener is attached only for non-empty text, so tapping an empty caption does
        // nothing.
        if (!TextUtils.isEmpty(text)) {
            caption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showFullTextInPopUp(text);
                }
            });
        }

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int pxWidth = displayMetrics.widthPixels;
        int pxHeight = displayMetrics.heightPixels;
        // The popup spans the full screen width and the screen height minus 45 px, takes focus,
        // and sits at the bottom of the anchor's window raised by 100 px; the static field now
        // refers to it.
        popupWindow = new PopupWindow(inflateView, pxWidth, pxHeight - 45, true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 100);
    }

    /**
     * Shows the text in a dialog without a title that can be closed with back or with a touch
     * outside it.
     */
    public void showFullTextInPopUp(String text){
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        ViewGroup dialogLayout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.full_lenth_text_dailog, null);
        TextView caption = dialogLayout.findViewById(R.id.image_description);
        caption.setText(text);
        android.support.v7.app.AlertDialog dialog = builder.create();
        // Window features have to be requested before the dialog is shown, so this call must stay
        // ahead of show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setView(dialogLayout);
        dialog.show();
        dialog.setCancelable(true);
    }

    /**
     * Same popup pattern as showFullLengthImage, but it shows the full note text with no image,
     * and the profile picture load has no placeholder. It also stores the popup in the static
     * field, so its close button works through dismissSlideShow.
     */
    private void showAllText(String text, View view,long addedOn, String userName,final String userPic, final int userid){
        LayoutInflater layoutInflater
                = (LayoutInflater)mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflateView = layoutInflater.inflate(R.layout.hot_notes_full_text_view, null,false);
        ImageButton closeButton = inflateView.findViewById(R.id.btn_close);
        TextView fullText = inflateView.findViewById(R.id.full_text_view);
        fullText.setText(text);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSlideShow();
            }
        });
        Date date = new Date(addedOn);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy h:mm a");
        String formattedDate = sdf.format(date);
        TextView timeStamp = inflateView.findViewById(R.id.share_text);
        final ImageView imgProfile = inflateView.findViewById(R.id.profile_image);
        Glide.with(mContext.getApplicationContext()).load(userPic).asBitmap().centerCrop().into(new BitmapImageViewTarget(imgProfile) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imgProfile.setImageDrawable(circularBitmapDrawable);
            }
        });
        // Same check as in the image popup: the profile card opens only for someone other than the
        // current user.
        if(preferenceManager.getUserId() != userid) {
            imgProfile.setClickable(true);
            imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainCallback.getUserProfileCard(userid);
                }
            });
        }else{
            imgProfile.setClickable(false);
        }
        TextView txtUserName = inflateView.findViewById(R.id.usr_name_text);
        txtUserName.setText(userName);
        timeStamp.setText(formattedDate);
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int pxWidth = displayMetrics.widthPixels;
        int pxHeight = displayMetrics.heightPixels;
        // Sized and placed the same way as the image popup, and it replaces the reference held in
        // the shared static field.
        popupWindow = new PopupWindow(inflateView, pxWidth, pxHeight - 45, true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 100);
    }
}
