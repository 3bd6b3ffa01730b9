/*
 * Shows the signed-in user's connections as a vertical list and turns each icon tap on a row into
 * an action: chat, a profile dialog, mutual friends, favourite, selfie book, like or unlike,
 * report, tag editing or removing the connection. onCreateView binds the views, makes a
 * NeighbourService with this fragment as its view and adapter listener, and asks it for the
 * connection list. onConnectionReceived then builds the NeighbourAdapter, which reports taps
 * through onNeighboursIconsClicks with a numeric id. Three of the actions read the pro flag from
 * PreferenceManager at tap time and show the upgrade dialog to other users. The tag dialog edits
 * the neighbour's tag list in place through the inner MyAdapter while sending each add and remove
 * to a service.
 */
package lantalio.bkl.com.connect.Fragments.Neighbours;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Firebase.FirebaseHandler;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Fragments.mutualFriends.MutualFriendsFragment;
import lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardResponse.TagList;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Util.CircleTransform;
import lantalio.bkl.com.connect.activities.MainActivity;
import lantalio.bkl.com.connect.activities.MainActivityService.MainActivityService;

import java.util.List;

public class NeighboursFragment extends ParentFragment implements INeighbourView,INeighbourAdapterView {

    /**
     * Prefix for the log lines written by showTagPopUp.
     */
    private static final String TAG = NeighboursFragment.class.getSimpleName();
    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null when the binding is unbound.
     */
    @BindView(R.id.neighboursList)
    RecyclerView neighboursList;
    /**
     * The host activity, cast in onCreateView; every navigation and the current-screen report go
     * through it, so the host must implement IMainActivity or the cast throws ClassCastException.
     */
    IMainActivity callbackMain;
    /**
     * Read once in onCreateView; the click handlers ask preferenceManager again instead, so a
     * change of pro status after the view is made still applies to them.
     */
    boolean userIsPro;
    FirebaseHandler firebaseHandler;
    /**
     * Set in onAttachToContext, which runs before onCreateView; onCreateView casts it to both
     * IMainActivity and Activity.
     */
    Context mActivity;
    NeighbourService neighbourService;
    NeighbourAdapter mAdapter;
    /**
     * Adapter of the tag dialog shown last; set when a dialog opens with tags or when its first
     * tag is added.
     */
    MyAdapter myAdapter;
    /**
     * Used only by ShowSubscriptionDialog; the other dialog methods declare a local of the same
     * name.
     */
    AlertDialog dialog;
    private PreferenceManager preferenceManager;

    public NeighboursFragment() {
    }

    @Override
    protected void onAttachToContext(Context context) {
        super.onAttachToContext(context);
        mActivity = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_neigbours, container, false);

        ButterKnife.bind(this, view);
        // Needs mActivity from onAttachToContext, so the fragment must be attached before its view
        // is made.
        callbackMain = (IMainActivity) mActivity;
        callbackMain.currentFragment("neighbour");
        neighbourService = new NeighbourService(mActivity, this);
        preferenceManager = new PreferenceManager(mActivity);
        userIsPro=preferenceManager.getIsUserPro();

        // The list stays empty until onConnectionReceived is called with the result of this
        // request.
        neighbourService.getConnectionList(true, false);
        firebaseHandler = new FirebaseHandler(getContext());


        // The footer, header icon and profile image belong to the activity's layout rather than
        // this fragment's view, so they are found through the activity and their state outlives
        // this screen.
        LinearLayout footer = ((Activity) mActivity).findViewById(R.id.container_footer);
        footer.setVisibility(View.VISIBLE);
        ImageView headerIcon = ((Activity) mActivity).findViewById(R.id.headerIcon);
        headerIcon.setVisibility(View.VISIBLE);
        headerIcon.setImageResource(R.drawable.neighbours_screen_icon);

        headerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A static field on MainActivity, so the value stays set after this fragment is
                // gone.
                MainActivity.navItemIndex=4;
                callbackMain.navigateToMap();
            }
        });

       ImageView profileImageView=((Activity) mActivity).findViewById(R.id.profileImageView);
        profileImageView.setVisibility(View.GONE);



        return view;
    }


    /**
     * Makes a new adapter and layout manager on every call, so a later result replaces the whole
     * list rather than merging with it.
     */
    @Override
    public void onConnectionReceived(List<Neighbour> neighbourList) {
        mAdapter = new NeighbourAdapter(mActivity, neighbourList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        neighboursList.setLayoutManager(layoutManager);
        neighboursList.setAdapter(mAdapter);
    }

    /**
     * Click ids: 1 chat, 2 interest dialog, 3 mutual friends, 4 favourite, 5 selfie book, 6 like
     * or unlike, 7 report, 8 tags, 9 remove connection; any other id does nothing. Ids 2, 5 and 8
     * need a pro user: for example a non-pro user tapping 8 gets showNonProDialog instead of the
     * tag dialog.
     */
    @Override
    public void onNeighboursIconsClicks(int clickId, Neighbour neighbour) {
        switch (clickId) {
            case 1:
                callbackMain.onNeighbourChatIconClicked(neighbour.getUserId());
                break;
            case 2:

                if (preferenceManager.getIsUserPro()){
                    showInterestDialog(neighbour);
                }else {
                    showNonProDialog();
                }
                break;
            case 3:
//              Show Mutual Friends
                MutualFriendsFragment frg = new MutualFriendsFragment();
                // The neighbour's id goes to MutualFriendsFragment under the key "user"; adding
                // the transaction to the back stack lets Back return to this list.
                Bundle bundle = new Bundle();
                bundle.putInt("user", neighbour.getUserId());
                frg.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, frg);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case 4:
                neighbourService.makeUserAsFavourite(neighbour);
                break;
            case 5:
                if (preferenceManager.getIsUserPro()){
                    // Show Selfie Book
                    callbackMain.navigateToUsersSelfieBookFragment(neighbour.getUserId());
                }else {
                    showNonProDialog();
                }

                break;
            case 6:
                neighbourService.likeUnlikeUser(neighbour);
                break;
            case 7:

                ShowReportDialog(neighbour);
                break;
            case 8:
                if (preferenceManager.getIsUserPro()) {
                    showTagPopUp(neighbour.getUserId(), neighbour.getTagList());
                }else {
                    showNonProDialog();
                }
                break;
            case 9:
                neighbourService.removeConnection(neighbour);
                break;
        }


    }


    @Override
    public void showNonProDialog() {
        // Upgrade prompt shown when a pro-only action is tapped by a non-pro user.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        ViewGroup DialogLayout = (ViewGroup) LayoutInflater.from(mActivity)
                .inflate(R.layout.not_pro_dialog_layout, null);
        final Button proceedButton = DialogLayout.findViewById(R.id.btn_proceed);
        final Button cancelButton=DialogLayout.findViewById(R.id.btn_cancel);

        // A final local rather than the field, so the two anonymous listeners can capture this
        // exact dialog.
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setView(DialogLayout);
        dialog.show();

        // Listeners are attached after show(); the buttons already exist because the layout was
        // inflated above.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

//      Navigate to upgrade screen
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callbackMain.navigateToUpgradeScreen("M");
            }
        });

    }

    //Interest Dialog
    public void showInterestDialog(Neighbour neighbour) {

        // Read-only profile card for a neighbour, filled from the Neighbour object with no request
        // made; the age is turned into text with String.valueOf so a numeric age can be passed to
        // setText.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewGroup dialogLayout = (ViewGroup) inflater.inflate(R.layout.dialog_user_interest, null);

        String imgUrl = neighbour.getProfilePic();
        String nebName = neighbour.getUserFullName();
        String age = String.valueOf(neighbour.getAge());
        String sex = neighbour.getUserSex();
        String marital = neighbour.getMaritalstatus();
        String ethnicity = neighbour.getEthnicity();
        String interest = neighbour.getInterests();
        String facebook = neighbour.getFacebook();
        String twitter = neighbour.getTwitter();
        String linkedin = neighbour.getLinkdein();
        String instagram = neighbour.getInstagram();

        CircleImageView userImage = dialogLayout.findViewById(R.id.user_profile_pic);
        TextView usrName = dialogLayout.findViewById(R.id.neighbour_name);
        TextView ageView = dialogLayout.findViewById(R.id.age_ext_view);
        TextView sexView = dialogLayout.findViewById(R.id.sex_text_view);
        TextView maritalStatusView = dialogLayout.findViewById(R.id.marital_status_text_view);
        TextView ethnicityView = dialogLayout.findViewById(R.id.ethnicity_text_view);
        TextView usrInterest = dialogLayout.findViewById(R.id.interest_text_view);
        TextView facebookView =dialogLayout.findViewById(R.id.facebook_text_view);
        TextView twitterView = dialogLayout.findViewById(R.id.twitter_text_view);
        TextView LinkedInView = dialogLayout.findViewById(R.id.linkedin_text_view);
        TextView instagramView = dialogLayout.findViewById(R.id.instagram_text_view);

        // Glide shows a half-size thumbnail first, crops the picture to a circle and keeps both
        // the source and the result in its disk cache.
        Glide.with(this).load(imgUrl)
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(userImage);
        usrName.setText(nebName);
        ageView.setText(age);
        sexView.setText(sex);
        maritalStatusView.setText(marital);
        ethnicityView.setText(ethnicity);
        usrInterest.setText(interest);
        facebookView.setText(facebook);
        twitterView.setText(twitter);
        LinkedInView.setText(linkedin);
        instagramView.setText(instagram);

        // The layout has no close button, so the dialog is dismissed by a tap outside it or by
        // Back.
        AlertDialog dialog = builder.create();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setView(dialogLayout);

        dialog.show();
    }


    public void showTempDialog() {

        // The OK button has a null listener, so pressing it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Message..!");
        builder.setMessage("Feature Yet To come..");
        builder.setPositiveButton("Ok", null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void ShowSubscriptionDialog() {


        // The OK listener is made before the dialog exists, so it reads the dialog field at click
        // time; by then the field has been set below.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        ViewGroup dialogLayout = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.subscription_method_dialog, null);
        RadioGroup radioGroup = dialogLayout.findViewById(R.id.radio_group_view);
        final Button okButton = dialogLayout.findViewById(R.id.ok_button_on_sub_dialog);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // RadioGroup gives -1 when no button is checked, so the dialog stays open with a
                // toast.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(mActivity, "Please select Plan..!", Toast.LENGTH_SHORT).show();
                } else {
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    RadioButton subscription = dialogLayout.findViewById(selectedId);
                    // The checked button is compared with the one-month button; any other checked
                    // button sends "Y".
                    if (subscription == dialogLayout.findViewById(R.id.one_month_radio)) {
                        callbackMain.navigateToUpgradeScreen("M");
                        dialog.dismiss();
                    } else {
                        callbackMain.navigateToUpgradeScreen("Y");
                        dialog.dismiss();
                    }


                }
            }
        });

        builder.setTitle("Please Select Subscription");
        // Stored in the field, not a local, because the OK listener above refers to it.
        dialog = builder.create();
        dialog.setView(dialogLayout);

        dialog.show();
    }

    public void ShowReportDialog(Neighbour neighbour) {

        // Collects a report message about a neighbour; the dialog stays open until the text passes
        // both checks.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        ViewGroup dialogLayout = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.report_dialog_layout, null);
        final EditText editText = dialogLayout.findViewById(R.id.report_edit_text);
        final Button ReportButton = dialogLayout.findViewById(R.id.btn_report);

        AlertDialog dialog = builder.create();
        dialog.setView(dialogLayout);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        ReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String reportText = editText.getText().toString();
                final String userId = String.valueOf(neighbour.getUserId());

                // For example "spam" has 4 characters and is rejected, while "spammer" has 7 and
                // is sent.
                if (TextUtils.isEmpty(reportText)) {
                    editText.setError("Please Enter Message..");
                } else if (reportText.length() < 6) {
                    editText.setError("Please Enter minimum six character..");
                } else {
                    // The dialog closes before the report is handed to the service, so a failed
                    // send cannot be retried from it.
                    dialog.dismiss();
                    editText.setError(null);
                    neighbourService.reportUser(reportText, userId, neighbour.getUserFullName());

                }

            }
        });

    }

    // Show Tag Pop up and Management
    public void showTagPopUp(int userId, List<TagList> tagList) {


        // tagList is the list the caller passed, and adds and removes below change that same list
        // object rather than a copy.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        ViewGroup dialogLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.tag_dialog_layout, null);
        final EditText tagEditText = dialogLayout.findViewById(R.id.editTag);
        final Button addTag = dialogLayout.findViewById(R.id.btnAddTag);
        final TextView noTagFound = dialogLayout.findViewById(R.id.no_tag_found);
        final ListView tagListView = dialogLayout.findViewById(R.id.tag_list);

        // With no tags the message is shown instead of the list.
        if (!tagList.isEmpty()) {
            noTagFound.setVisibility(View.INVISIBLE);
            tagListView.setVisibility(View.VISIBLE);
            Log.i(TAG, "showTagPopUp: List size >>> " + tagList.size());

            for (int i = 0; i < tagList.size(); i++) {
                Log.i(TAG, "showTagPopUp: Tag Names >>> " + tagList.get(i).getTagName());
            }

            // The adapter holds the same list object, so later in-place changes show after
            // notifyDataSetChanged.
            myAdapter = new MyAdapter(tagList, userId);
            tagListView.setAdapter(myAdapter);
        } else {
            tagListView.setVisibility(View.INVISIBLE);
            noTagFound.setVisibility(View.VISIBLE);
        }


        addTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tagText = tagEditText.getText().toString();

                // Empty text sets an error on the field and sends nothing.
                if (!TextUtils.isEmpty(tagText)) {
                    // The tag is sent and shown at once, without waiting for the server's reply.
                    neighbourService.addTag(userId, tagText);

                    // Only the name is set: the server's reply carries no tag id, so the cross
                    // button removes this entry on the server by its name.
                    TagList newTag = new TagList();
                    newTag.setTagName(tagText);
                    tagList.add(newTag);


                    tagEditText.getText().clear();

                    // A size of 1 right after the add means the list was empty, so no adapter was
                    // set on this ListView when the dialog opened; one is made now and the list
                    // replaces the empty message.
                    if (tagList.size() == 1) {
                        noTagFound.setVisibility(View.INVISIBLE);
                        tagListView.setVisibility(View.VISIBLE);
                        myAdapter = new MyAdapter(tagList, userId);
                        tagListView.setAdapter(myAdapter);
                    } else {
                        myAdapter.notifyDataSetChanged();
                    }

                } else {
                    tagEditText.setError("Add some text.");
                }

            }
        });

        AlertDialog dialog = builder.create();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setView(dialogLayout);

        dialog.show();

        // Copies the window's current attributes so that only the width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * ListView adapter over the tag list being edited; UserId is the neighbour whose tags these
     * are and goes with every remove request.
     */
    private class MyAdapter extends BaseAdapter {

        private List<TagList> tagList;
        int UserId;

        MyAdapter(List<TagList> tagList, int UserId) {
            this.tagList = tagList;
            this.UserId = UserId;
        }

        @Override
        public int getCount() {
            // Reads the shared list each time, so the count follows adds made by the dialog's Add
            // button.
            return tagList.size();
        }

        @Override
        public Object getItem(int i) {
            return tagList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the position, so it shifts when an earlier row is removed.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            // A new row is inflated on every call and convertView is never reused. Each row therefore
            // gets a fresh click listener bound to its current position.
            View rowView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_tag_list, viewGroup, false);
            TextView tagName = rowView.findViewById(R.id.tag_name);
            ImageView crossButton = rowView.findViewById(R.id.cross_button);

            // A null name leaves the row's text as it is in the layout.
            if (tagList.get(position).getTagName() != null) {
                tagName.setText(tagList.get(position).getTagName());
            }

            crossButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // A tag added in this dialog has no tag id, so it is removed on the server by
                    // name. The row always leaves the local list.
                    if (tagList.get(position).getTag_id() != null) {
                        neighbourService.removeTag(UserId, tagList.get(position).getTag_id());
                    } else {
                        // Removal by name goes through a MainActivityService made from the
                        // activity, not through neighbourService.
                        new MainActivityService(getActivity()).removeTagByName(UserId, tagList.get(position).getTagName());
                    }
                    tagList.remove(position);
                    // Rebuilds every row, so the position each new row's listener captures again
                    // matches its index after the removal.
                    notifyDataSetChanged();
                }
            });


            return rowView;
        }
    }

}
