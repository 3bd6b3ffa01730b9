/*
 * Shows who posted the video: a name, a circular profile picture and a formatted posting time.
 * newInstance stores the four values as arguments, and onCreateView reads them back and binds them
 * to the views. A tap anywhere on the header closes the host activity with no result. When the
 * poster differs from the user id held by PreferenceManager, a tap on the picture returns
 * RESULT_OK with the poster's id to the caller and closes.
 */
package lantalio.bkl.com.connect.activities.HotNote;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoHeaderFragment extends Fragment {
    //Activity Keys
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_USER_PIC = "userPic";
    private static final String KEY_DATE_POSTED = "datePosted";
    PreferenceManager preferenceManager;
    int userId;
    String userName;
    String userPic;
    long addedOn;

    /**
     * Gives output such as "Mar 05, 2021 4:07 PM", in the default time zone and locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy h:mm a");
    /**
     * Arguments set here are kept by the framework when it re-creates the fragment, which plain
     * constructor fields would not be.
     */
    public static VideoHeaderFragment newInstance(int userId, String userName,String userPic,long addedOn) {
        VideoHeaderFragment fragment = new VideoHeaderFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_USER_ID, userId);
        args.putString(KEY_USER_NAME, userName);
        args.putString(KEY_USER_PIC, userPic);
        args.putLong(KEY_DATE_POSTED,addedOn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_header, container, false);


        LinearLayout headerLayout = v.findViewById(R.id.headerLayout);
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing here sets no result, unlike the profile-picture tap below.
                getActivity().finish();
            }
        });
        preferenceManager = new PreferenceManager(getActivity());
        // Without arguments the fields keep their defaults, so the name shows empty and the time
        // shows the epoch.
        if(getArguments()!=null) {

            userId = getArguments().getInt(KEY_USER_ID);
            userName = getArguments().getString(KEY_USER_NAME);
            userPic = getArguments().getString(KEY_USER_PIC);
            addedOn = getArguments().getLong(KEY_DATE_POSTED);
        }

        //convert timestamp to date time
        Date date = new Date(addedOn);
        String formattedDate = sdf.format(date);
        TextView timeStamp = v.findViewById(R.id.share_text);
        final ImageView imgProfile = v.findViewById(R.id.profile_image);

        // centerCrop makes the bitmap fill the view, and setResource below replaces the plain
        // bitmap with a circular drawable.
        Glide.with(getActivity()).load(userPic).asBitmap().centerCrop().into(new BitmapImageViewTarget(imgProfile) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imgProfile.setImageDrawable(circularBitmapDrawable);
            }
        });
        TextView txtUserName = v.findViewById(R.id.usr_name_text);
        txtUserName.setText(userName);
        timeStamp.setText(formattedDate);

        //if user clicked upon image , got to his profile

        if (preferenceManager.getUserId() != userId) {
            imgProfile.setClickable(true);
            imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    // The extra key "userId" is what the calling activity must read; setResult
                    // before finish delivers it to a caller that started this activity for a
                    // result.
                    intent.putExtra("userId",userId);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });

        } else {
            imgProfile.setClickable(false);
        }
        return v;
    }

}
