/*
 * Screen helpers shared by subclasses. Fragment screens all go through showFragment, so each is
 * added to the back stack and Back returns to the previous one. The profile card, report dialog
 * and tag dialog chain together: each card action closes the card and either calls
 * MainActivityService or opens a follow-up dialog. A subclass's layout must contain R.id.frame for
 * the fragment navigations.
 */
package lantalio.bkl.com.connect.activities.MainActivityService;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.Chat.ChatBoxFragment;
import lantalio.bkl.com.connect.Fragments.Connect.ConnectFragment;
import lantalio.bkl.com.connect.Fragments.Home.HomeFragment;
import lantalio.bkl.com.connect.Fragments.MySubscription.UpgradeScreenFragment;
import lantalio.bkl.com.connect.Fragments.ProfileSettings.ProfileSettingsFragment;
import lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook.UserSelfieBookFragment;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.GroupChatBox;
import lantalio.bkl.com.connect.Fragments.StripePaymentFragment.StripePaymentFragment;
import lantalio.bkl.com.connect.Model.ConnectGroups;
import lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardResponse.GetUserCardResponse;
import lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardResponse.TagList;
import lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardResponse.Userdata;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Util.CircleTransform;
import lantalio.bkl.com.connect.activities.HotNote.HotNotesActivity;
import lantalio.bkl.com.connect.activities.ShakeAndGroup.FilterViewActivity;
import lantalio.bkl.com.connect.activities.ShakeAndGroup.GroupViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities. It shows the progress dialog, the non-pro dialog and the profile
 * card, and opens the other screens: fragments go into the activity's R.id.frame on the back
 * stack, activities are started by Intent.
 */
public class ParentActivity extends AppCompatActivity {

    /**
     * Created on first show and reused afterwards, so repeated show and hide calls work on one
     * dialog.
     */
    private ProgressDialog progressDialog;

    public void onProgressDialogShow() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please, wait...");
        }
        progressDialog.show();
    }

    public void onProgressDialogHide() {
        // Safe to call before any show: with no dialog yet, nothing happens.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * A null arguments bundle is allowed and leaves the fragment with no arguments. Because of
     * addToBackStack, Back undoes the replace; without it, Back would leave the activity.
     */
    private void showFragment(Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void navigateToMap() {
        showFragment(new HomeFragment(), null);
    }

    public void navigateToConnectPage() {
        showFragment(new ConnectFragment(), null);
    }

    public void navigateToProfileSettingsPage() {
        showFragment(new ProfileSettingsFragment(), null);
    }

    /**
     * The id is stored under the key "profileId", not "userId", so UserSelfieBookFragment must
     * read it under that name.
     */
    public void navigateToUsersSelfieBookFragment(int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("profileId", userId);
        showFragment(new UserSelfieBookFragment(), bundle);
    }

    /**
     * "subType" is the argument key that both the upgrade screen and the payment screen receive.
     */
    public void navigateToUpgradeScreen(String upgradeSelection) {
        Bundle bundle = new Bundle();
        bundle.putString("subType", upgradeSelection);
        showFragment(new UpgradeScreenFragment(), bundle);
    }

    public void navigateToPaymentFragment(String subType) {
        Bundle bundle = new Bundle();
        bundle.putString("subType", subType);
        showFragment(new StripePaymentFragment(), bundle);
    }

    public void navigateToGroupChatBox(ConnectGroups group) {
        Bundle bundle = new Bundle();
        // ConnectGroups is put in as a Serializable, so the fragment receives it under "GROUP" in
        // its arguments.
        bundle.putSerializable("GROUP", group);
        showFragment(new GroupChatBox(), bundle);
    }

    /**
     * Opens the one-to-one chat with the user.
     */
    public void onNeighbourChatIconClicked(int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        showFragment(new ChatBoxFragment(), bundle);
    }

    public void navigateToHotNotesFragment() {
        startActivity(new Intent(this, HotNotesActivity.class));
    }

    /**
     * A shake opens the filter of nearby connections, whose result can be saved as a group.
     */
    public void navigateToShakeGroupFragment() {
        // "isEdit" is false, so the filter opens for a new selection rather than for editing an
        // existing group.
        startActivity(new Intent(this, FilterViewActivity.class).putExtra("isEdit", false));
    }

    public void navigateToGroupsFragment(List<Integer> userIds) {
        // putIntegerArrayListExtra needs an ArrayList, so the ids are copied into one; a null
        // userIds list would throw here.
        startActivity(new Intent(this, GroupViewActivity.class).putIntegerArrayListExtra("UserIds", new ArrayList<>(userIds)));
    }

    /**
     * Proceed opens the upgrade screen with "M".
     */
    public void showNonProDialog() {
        // The buttons belong to the inflated custom layout, not to AlertDialog's own buttons, so
        // each listener must dismiss the dialog itself.
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.not_pro_dialog_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogLayout).create();
        dialogLayout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogLayout.findViewById(R.id.btn_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is dismissed before the fragment transaction, so it does not stay on
                // top of the upgrade screen.
                navigateToUpgradeScreen("M");
            }
        });
        dialog.show();
    }

    /**
     * Shows the card MainActivityService fetched (it shows the progress dialog first, so the card
     * hides it). Each action closes the card and goes to MainActivityService; tags are pro only.
     */
    public void showUserProfileCard(GetUserCardResponse userCardResponse) {
        // Hides the progress dialog that the fetch showed, before the card is built.
        onProgressDialogHide();
        final Userdata user = userCardResponse.getUserdata();
        final int userId = user.getUserId();
        // A new service is made for this card and captured by the button listeners below, so every
        // action from this card goes through it.
        final MainActivityService service = new MainActivityService(this);
        View cardView = LayoutInflater.from(this).inflate(R.layout.dialog_profile_card, null);
        Glide.with(this).load(user.getProfilePic()).placeholder(R.drawable.profile_default)
                .bitmapTransform(new CircleTransform(this))
                .into((ImageView) cardView.findViewById(R.id.card_profile_image));
        ((TextView) cardView.findViewById(R.id.card_name)).setText(user.getUserFullName());
        // Lines are added only for values that are present. For example, an age of 25 and an empty
        // sex give "Age: 25\n" and no Sex line; trim then removes the final newline.
        StringBuilder details = new StringBuilder();
        appendDetail(details, "Age", user.getAge());
        appendDetail(details, "Sex", user.getUserSex());
        appendDetail(details, "Relationship", user.getMaritalstatus());
        appendDetail(details, "Profession", user.getCnProfession());
        appendDetail(details, "Mind status", user.getCnMindStatus());
        appendDetail(details, "Interests", user.getInterests());
        appendDetail(details, "Connections", user.getTotalconnections());
        appendDetail(details, "Likes", user.getTotallikes());
        appendDetail(details, "Mutual friends", user.getMutualFriends());
        ((TextView) cardView.findViewById(R.id.card_details)).setText(details.toString().trim());
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(cardView).create();
        View.OnClickListener actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card is dismissed first for every button, so each follow-up dialog opens
                // alone and a network action leaves no stale card behind.
                dialog.dismiss();
                switch (view.getId()) {
                    case R.id.card_like_button:
                        service.likeUnlikeUser(userId);
                        break;
                    case R.id.card_favourite_button:
                        service.makeUserAsFavourite(userId);
                        break;
                    case R.id.card_tag_button:
                        // The pro flag is read from preferences on each tap, not when the card is
                        // built. A null tag list is replaced by an empty one so the dialog's
                        // adapter always has a list to work on.
                        if (new PreferenceManager(ParentActivity.this).getIsUserPro()) {
                            showTagDialog(service, userId, user.getTagList() != null ? user.getTagList() : new ArrayList<TagList>());
                        } else {
                            showNonProDialog();
                        }
                        break;
                    case R.id.card_report_button:
                        showReportDialog(service, String.valueOf(userId), user.getUserFullName());
                        break;
                    case R.id.card_remove_button:
                        service.removeConnection(userId);
                        break;
                }
            }
        };
        // All five action buttons share the one listener, which branches on the clicked view's id;
        // a new action needs both its id here and a case in the switch.
        for (int id : new int[]{R.id.card_like_button, R.id.card_favourite_button, R.id.card_tag_button,
                R.id.card_report_button, R.id.card_remove_button}) {
            cardView.findViewById(id).setOnClickListener(actionListener);
        }
        dialog.show();
    }

    /**
     * Accepts any object and uses its toString. Null values and values whose text is empty are
     * skipped, and every line that is added ends with a newline.
     */
    private static void appendDetail(StringBuilder details, String label, Object value) {
        if (value != null && !TextUtils.isEmpty(value.toString())) {
            details.append(label).append(": ").append(value).append('\n');
        }
    }

    /**
     * A report needs at least six characters.
     */
    private void showReportDialog(final MainActivityService service, final String userId, final String name) {
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.report_dialog_layout, null);
        // findViewById is generic here, so the result is typed without a cast.
        final EditText editText = dialogLayout.findViewById(R.id.report_edit_text);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogLayout).create();
        dialogLayout.findViewById(R.id.btn_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reportText = editText.getText().toString();
                // While the text is too short, the error is shown and the dialog stays open, so
                // the user can correct the text and press Report again.
                if (reportText.length() < 6) {
                    editText.setError("Please Enter minimum six character..");
                } else {
                    dialog.dismiss();
                    // The user id travels as a string because it was converted with String.valueOf
                    // when the dialog was opened.
                    service.reportUser(reportText, userId, name);
                }
            }
        });
        dialog.show();
    }

    /**
     * Lists the user's tags; a new tag is added on the server and to the list, the cross removes a
     * tag, on the server too: by id, or by name for a tag added here (the add reply carries no id).
     */
    private void showTagDialog(final MainActivityService service, final int userId, List<TagList> tags) {
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.tag_dialog_layout, null);
        final EditText tagEditText = dialogLayout.findViewById(R.id.editTag);
        ListView tagListView = dialogLayout.findViewById(R.id.tag_list);
        tagListView.setEmptyView(dialogLayout.findViewById(R.id.no_tag_found));
        // ArrayAdapter works on the given list directly, so the add and remove calls below change
        // that same list.
        final ArrayAdapter<TagList> adapter = new ArrayAdapter<TagList>(this, R.layout.adapter_tag_list, R.id.tag_name, tags) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or recycles the row and fills R.id.tag_name from
                // toString. The next line overwrites that text with the tag's name.
                View row = super.getView(position, convertView, parent);
                final TagList tag = getItem(position);
                ((TextView) row.findViewById(R.id.tag_name)).setText(tag.getTagName());
                // Rows are recycled, so the listener is set again on every getView to capture the
                // tag now at this position rather than a row's earlier one.
                row.findViewById(R.id.cross_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tags from the card carry an id. Tags added in this dialog have none, so
                        // they are removed by name.
                        if (tag.getTag_id() != null) {
                            service.removeTag(userId, tag.getTag_id());
                        } else {
                            service.removeTagByName(userId, tag.getTagName());
                        }
                        // The tag is dropped from the list at once, without waiting for the server
                        // call; remove also refreshes the ListView.
                        remove(tag);
                    }
                });
                return row;
            }
        };
        tagListView.setAdapter(adapter);
        dialogLayout.findViewById(R.id.btnAddTag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tagText = tagEditText.getText().toString();
                // Empty input shows an error and sends nothing; any other text, including spaces
                // only, is accepted.
                if (TextUtils.isEmpty(tagText)) {
                    tagEditText.setError("Add some text.");
                } else {
                    service.addTag(userId, tagText);
                    // The local entry gets only a name and a null id, so a later cross on it takes
                    // the remove-by-name path.
                    TagList tag = new TagList();
                    tag.setTagName(tagText);
                    adapter.add(tag);
                    tagEditText.getText().clear();
                }
            }
        });
        // No reference to this dialog is kept, so it closes only through Back or a touch outside
        // it.
        new AlertDialog.Builder(this).setView(dialogLayout).show();
    }
}
