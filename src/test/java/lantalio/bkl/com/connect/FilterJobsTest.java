/*
 * Robolectric tests for the filter flow. They filter nearby users by sex and tags, list the
 * matches and save them as a group, then reopen a saved group in edit mode, change it and save it.
 * Each test posts users, tags and groups straight to the backend and checks what the store holds
 * afterwards. Other cases cover an empty result, a group without a name, a user with no tags, an
 * empty ethnicity, recreated list and map screens, and HTTP errors on filter requests. Helpers
 * from ChatJobsTest and GroupJobsTest start the screens and wait for them.
 */
package lantalio.bkl.com.connect;

import static lantalio.bkl.com.connect.ChatJobsTest.group;
import static lantalio.bkl.com.connect.ChatJobsTest.main;
import static lantalio.bkl.com.connect.ChatJobsTest.started;
import static lantalio.bkl.com.connect.GroupJobsTest.failed;
import static lantalio.bkl.com.connect.GroupJobsTest.groups;
import static lantalio.bkl.com.connect.GroupJobsTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.bridelio.tagedittext.tag.views.TagSpan;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lantalio.bkl.com.connect.Fragments.Home.HomeFragment;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.activities.MainActivity;
import lantalio.bkl.com.connect.activities.ShakeAndGroup.FilterViewActivity;
import lantalio.bkl.com.connect.activities.ShakeAndGroup.FilteredUserActivity;
import lantalio.bkl.com.connect.activities.ShakeAndGroup.GroupViewActivity;
import lantalio.bkl.com.connect.activities.ShakeAndGroup.MapViewActivity;

/** Filtering nearby connections, saving the filter as a group and editing it. */
@RunWith(RobolectricTestRunner.class)
public class FilterJobsTest extends TestSupport {

    @Before
    public void emptyStore() {
        ChatJobsTest.emptyStore(server);
    }

    static String tag(JsonObject owner, JsonObject user, String name) throws Exception {
        // Returns the id of the store's last tag, so each call expects its own tag to be the one
        // just appended.
        post("connect/add_tag", "{tagdata:{server_token:'" + owner.get("server_token").getAsString() + "',user_id:" + id(owner)
                + ",profile_id:" + id(user) + ",tag_name:'" + name + "'}}");
        return server.store.tags.get(server.store.tags.size() - 1).get("tag_id").getAsString();
    }

    /** The filter screen started by the activity, once its ethnicities and tags have loaded. */
    static FilterViewActivity filter(Activity from) throws Exception {
        // Builds the filter screen from the intent the given activity started.
        FilterViewActivity filter = Robolectric.buildActivity(FilterViewActivity.class, started(from, FilterViewActivity.class)).setup().get();
        Dialog loadingTags = ShadowDialog.getLatestDialog();
        // Waits until the loading dialog has closed and the ethnicity spinner has an adapter,
        // which happens once the tags and ethnicities have loaded.
        waitFor(() -> !loadingTags.isShowing() && ((Spinner) filter.findViewById(R.id.ethnicitySpinner)).getAdapter() != null);
        return filter;
    }

    static String saved(String... keys) {
        StringBuilder values = new StringBuilder();
        // Joins the first stored group's values for the keys, each followed by '|'. For keys
        // "usersex" and "tags" on a male group with tag 4, the result is "M|4|".
        for (String key : keys) values.append(server.store.groups.get(0).get(key).getAsString()).append('|');
        return values.toString();
    }

    @Test
    public void filteredConnectionsAreListedAndSavedAsAGroup() throws Exception {
        JsonObject ann = user("Ann", "F", "43.0,-73.0"), bob = user("Bob", "M", "43.001,-73.0"), carl = user("Carl", "M", "43.001,-73.0");
        JsonObject far = user("Dan", "M", "46.5,-73.0"); // 390 km away
        user("Eve", "F", "43.001,-73.0");
        // Only Bob is male, nearby and tagged hiker. Dan is tagged hiker but too far away, Carl is
        // male but tagged climber, and Eve is female, so one match is expected.
        String hiker = tag(ann, bob, "hiker");
        tag(ann, far, "hiker");
        tag(ann, carl, "climber");
        MainActivity main = main(ann, false);
        ((HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame)).hearShake();
        FilterViewActivity filter = filter(main);
        assertEquals("Filter Nearby Connections", text(filter, R.id.header_text));
        filter.findViewById(R.id.radio_male).performClick();
        filter.findViewById(R.id.tags_edit_text_view_text_view).performClick();
        AlertDialog tags = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Picks the first tag in the dialog. The wait below confirms it is "hiker".
        tags.getListView().performItemClick(null, 0, 0);
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(filter, R.id.tags_edit_text_view_text_view).equals("hiker "));
        filter.findViewById(R.id.btn_go).performClick();

        FilteredUserActivity found = Robolectric.buildActivity(FilteredUserActivity.class, started(filter, FilteredUserActivity.class)).setup().get();
        RecyclerView users = found.findViewById(R.id.filtered_user_recycle_view);
        assertEquals(1, users.getAdapter().getItemCount());
        assertEquals("Bob", text(row(users, 0), R.id.usr_name_text));
        ((EditText) found.findViewById(R.id.group_Name_edit_text)).setText("Hikers");
        found.findViewById(R.id.btn_create_group).performClick();
        waitFor(() -> ShadowToast.showedToast("Group Hikers created successfully."));
        // The saved group keeps type "F", the chosen sex "M" and the hiker tag's id.
        assertEquals("F|M|" + hiker + "|", saved("group_type", "usersex", "tags"));
    }

    @Test
    public void aSavedFilterGroupIsEditedAndSaved() throws Exception {
        JsonObject ann = user("Ann", "F", "43.0,-72.0"), bob = user("Bob", "M", "43.001,-72.0");
        // The two tag ids are joined by a comma and posted as a JSON array.
        String tags = tag(ann, bob, "hiker") + "," + tag(ann, bob, "runner");
        group(ann, "group_name:'Hikers',group_type:'F',minage:20,maxage:40,usersex:'M',marital:'S',ethnicity:3,tags:[" + tags + "]");
        GroupViewActivity groups = groups(ann, false);
        row(list(groups), 0).findViewById(R.id.group_edit_icon).performClick();
        FilterViewActivity edit = filter(groups);
        waitFor(() -> edit.findViewById(R.id.save_button).getVisibility() == View.VISIBLE);
        assertEquals("Edit group info.", text(edit, R.id.header_text));
        assertEquals("Hikers", text(edit, R.id.group_name_edit));
        Spanned chips = ((EditText) edit.findViewById(R.id.tags_edit_text_view_text_view)).getText();
        assertEquals("hiker runner ", chips.toString());
        // Each tag becomes one TagSpan chip, not just plain text.
        assertEquals(2, chips.getSpans(0, chips.length(), TagSpan.class).length);
        assertEquals("Min:20 Max:40", text(edit, R.id.min_age_text_view) + " " + text(edit, R.id.max_age_text_view));
        // The spinner is restored to position 3, matching the ethnicity 3 that was saved.
        assertEquals(3, ((Spinner) edit.findViewById(R.id.ethnicitySpinner)).getSelectedItemPosition());
        assertTrue(((RadioButton) edit.findViewById(R.id.radio_male)).isChecked());
        ((EditText) edit.findViewById(R.id.group_name_edit)).setText("Trail hikers");
        edit.findViewById(R.id.female_radio).performClick();
        edit.findViewById(R.id.save_button).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Group info updated successfully.", ShadowToast.getTextOfLatestToast());
        // Only the name and sex were changed. The marital status, ethnicity, ages and tags must be
        // saved unchanged.
        assertEquals("Trail hikers|F|S|3|20|40|" + tags + "|", saved("group_name", "usersex", "marital", "ethnicity", "minage", "maxage", "tags"));
    }

    @Test
    public void anEmptyResultSaysSoAGroupNeedsANameAndNoTagsStillAllowEditing() throws Exception {
        JsonObject ann = user("Ann", "F", "43.0,-71.0");
        user("Bob", "M", "43.001,-71.0");
        MainActivity main = main(ann, false);
        main.navigateToShakeGroupFragment();
        FilterViewActivity filter = filter(main);
        filter.findViewById(R.id.female_radio).performClick();
        filter.findViewById(R.id.btn_go).performClick();
        FilteredUserActivity found = Robolectric.buildActivity(FilteredUserActivity.class, started(filter, FilteredUserActivity.class)).setup().get();
        // An empty result still opens the list, shows a toast and leaves the list empty.
        assertEquals("No user found.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) found.findViewById(R.id.filtered_user_recycle_view)).getAdapter().getItemCount());
        // Creating a group without a name only shows a toast and saves nothing to the store.
        found.findViewById(R.id.btn_create_group).performClick();
        assertEquals("Please Enter Group name.", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.groups.isEmpty());

        // Ann has no tags: editing her filter group still offers Save. Its ethnicity is empty: none is selected.
        group(ann, "group_name:'Women',group_type:'F',usersex:'F'");
        // The posted group's ethnicity is then set to an empty string in the store, and the
        // spinner is expected at position 0.
        server.store.groups.get(0).addProperty("ethnicity", "");
        GroupViewActivity groups = groups(ann, false);
        row(list(groups), 0).findViewById(R.id.group_edit_icon).performClick();
        FilterViewActivity edit = filter(groups);
        waitFor(() -> edit.findViewById(R.id.save_button).getVisibility() == View.VISIBLE);
        assertEquals("Women", text(edit, R.id.group_name_edit));
        assertEquals(0, ((Spinner) edit.findViewById(R.id.ethnicitySpinner)).getSelectedItemPosition());
    }

    @Test
    public void aRecreatedListOrMapScreenStillLeavesOnTheFirstBack() throws Exception {
        signIn(user("Ann", "F", "43.0,-70.0"));
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(FilteredUserActivity.class, MapViewActivity.class)) {
            // Both screens are started with an empty user list. After a recreation each must still
            // hold a single back-stack entry, so one back press finishes the activity.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("UsersList", new ArrayList<Neighbour>());
            ActivityController<? extends AppCompatActivity> c = Robolectric.buildActivity(screen, intent).setup();
            c.recreate();
            assertEquals(1, c.get().getSupportFragmentManager().getBackStackEntryCount());
            c.get().onBackPressed();
            assertTrue(c.get().isFinishing());
        }
    }

    @Test
    public void filterRequestsAnsweredWithAnHttpErrorSaySo() throws Exception {
        JsonObject ann = user("Ann", "F", "43.0,-70.0");
        group(ann, "group_name:'Women',group_type:'F',usersex:'F'");
        GroupViewActivity groups = groups(ann, false);
        row(list(groups), 0).findViewById(R.id.group_edit_icon).performClick();
        FilterViewActivity edit = filter(groups);
        waitFor(() -> edit.findViewById(R.id.save_button).getVisibility() == View.VISIBLE);
        // From here on every request gets an HTTP error. The edit screen's save must fail and
        // leave the screen open.
        httpErrors();
        edit.findViewById(R.id.save_button).performClick();
        failed();
        assertFalse(edit.isFinishing());
        // A new filter screen, not in edit mode, meets the same errors on its start-up loads and
        // again on Go.
        FilterViewActivity filter = Robolectric.buildActivity(FilterViewActivity.class, new Intent().putExtra("isEdit", false)).setup().get();
        failed();
        filter.findViewById(R.id.btn_go).performClick();
        failed();
    }
}
