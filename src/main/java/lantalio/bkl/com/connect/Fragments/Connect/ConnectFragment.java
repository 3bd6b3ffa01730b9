/*
 * Screen where two users connect by exchanging short codes. On creation it asks ConnectService for
 * a generated code, which arrives through onCodeReceived, is shown in code1 and starts a
 * two-minute countdown; when the countdown ends a fresh code is requested, so codes rotate while
 * the screen is shown. A code typed into code2 is sent for validation, and a successful answer
 * shows the other user's picture and the mutual friends list. It also adjusts the host activity's
 * header and hides the footer while the keyboard is open.
 */
package lantalio.bkl.com.connect.Fragments.Connect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Model.CodeData;
import lantalio.bkl.com.connect.Model.UserData;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Util.CircleTransform;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class ConnectFragment extends ParentFragment implements IConnectView {
    private static final String TAG = ConnectFragment.class.getSimpleName();
    PreferenceManager preferenceManager;
    IMainActivity callbackMain;
    /**
     * Set in onAttachToContext, which must run before onCreateView, as all setup there uses it; it
     * must be an Activity implementing IMainActivity.
     */
    Context mActivity;
    ConnectService service;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.main_layout)
    LinearLayout MainLayout;
    @BindView(R.id.profile_image1)
    ImageView profile_image1;
    @BindView(R.id.profile_image2)
    ImageView profile_image2;
    @BindView(R.id.code1)
    TextView code1;
    @BindView(R.id.code2)
    EditText code2;
    @BindView(R.id.timerView)
    TextView timerView;
    @BindView(R.id.btnConnect)
    Button btnConnect;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds the countdown for the code on display so onDestroyView can cancel it.
     */
    CountDownTimer timer;

    @Override
    protected void onAttachToContext(Context context) {
        super.onAttachToContext(context);
        mActivity = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_connect, container, false);
        Log.i(TAG, "onCreateView: >>>>>>>" + TAG);

        preferenceManager = new PreferenceManager(mActivity);
        callbackMain = ((IMainActivity) mActivity);
        service = new ConnectService(mActivity, this);

        // The request is queued, so its answer reaches onCodeReceived only after this method has
        // returned and the views below are bound.
        service.getCode();

        ButterKnife.bind(this, view);
        callbackMain.currentFragment("connect");

        // The footer belongs to the activity's layout and is captured here for the keyboard
        // listener.
        final LinearLayout footer = ((Activity) mActivity).findViewById(R.id.container_footer);

        ImageView headerIcon = ((Activity) mActivity).findViewById(R.id.headerIcon);
        headerIcon.setVisibility(View.VISIBLE);
        headerIcon.setImageResource(R.drawable.connect_header_icon);
        // An empty listener replaces any click handler another screen set on the shared header
        // icon.
        headerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        ImageView profileImgHeader = ((Activity) mActivity).findViewById(R.id.profileImageView);
        profileImgHeader.setVisibility(View.GONE);


        // The user's own stored profile picture is cropped to a circle in the first image slot.
        Glide.with(mActivity.getApplicationContext())
                .load(preferenceManager.getProfileImg())
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(getActivity()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(profile_image1);

        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String codeOne = String.valueOf(code1.getText());
                String code = String.valueOf(code2.getText());
                // With code1 showing "4821", entering "4821" or nothing sets the error and sends
                // no request; any other text is validated by the server.
                if (code.equals(codeOne) || code.length() <= 0) {
                    code2.setError("Enter Valid Code.");
                } else {
                    code2.setError(null);

                    service.validateCode(code);

                }

            }
        });

        KeyboardVisibilityEvent.setEventListener(
                getActivity(),
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        // scroll and toggle the footer depending on keyboard visibility
                        if (isOpen) {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                            footer.setVisibility(View.GONE);
                        } else {
                            scrollView.fullScroll(View.FOCUS_UP);
                            footer.setVisibility(View.VISIBLE);
                        }
                    }
                });


        return view;
    }

    @Override
    public void onCodeReceived(CodeData codeData) {
        // A code that comes after the screen is gone starts no timer.
        if (getView() == null) return;
        // Each received code replaces the shown one and starts a fresh two-minute countdown.
        code1.setText(codeData.getGeneratedcode());
        setTimer();
    }

    @Override
    public void onConnectResponseReceived(CodeData codeData) {
        String profilePic = codeData.getProfile_pic();
        // An empty value or "NA" leaves the second picture as it was.
        if (!TextUtils.isEmpty(profilePic) && !profilePic.equals("NA"))
            Glide.with(mActivity.getApplicationContext())
                    .load(profilePic)
                    .crossFade()
                    .thumbnail(0.5f)
                    .bitmapTransform(new CircleTransform(getActivity()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(profile_image2);

        // Each successful validation builds a new adapter, replacing any earlier mutual friends
        // list.
        List<UserData> sharedList = codeData.getMutualfriends();

        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new SharedAdapter(mActivity, sharedList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setTimer() {
        // 2 * 60 * 1000 gives 120000 ms, ticking once per 1000 ms.
        timer = new CountDownTimer(2 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                long validTill = millisUntilFinished;

                // Minutes, then the seconds left over: at 95000 ms this shows "1 : 35", at 65000
                // ms "1 : 5", as seconds are not padded.
                timerView.setText("" + String.format("%d : %d",
                        TimeUnit.MILLISECONDS.toMinutes(validTill),
                        TimeUnit.MILLISECONDS.toSeconds(validTill) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(validTill))));
            }

            @Override
            public void onFinish() {
                // The new code comes back through onCodeReceived, which starts the next countdown.
                service.getCode();
                Log.i(TAG, "onFinish: ");
            }

        }.start();
    }

    // The timer ends with the screen, so no new codes are fetched once it is left.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) timer.cancel();
    }


}
