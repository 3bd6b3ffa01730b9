/*
 * Builds a filter screen for nearby connections that also edits a saved filter group, with the
 * mode chosen by the isEdit intent extra. onCreate binds views, reads the extras, wires listeners
 * in init and asks ShakeAndGroupService for ethnicities and tags. The service answers through the
 * IFilterView callbacks, which fill the spinners and, in edit mode, call editAction to preload the
 * group. Radio groups, seek bar and tag spinner write into shared fields (gender, maritalStatus,
 * minAge, maxAge, tagIds) that onGoButtonClick and the save handler read when building requests. A
 * search opens FilteredUserActivity with the results and the request behind them, and a successful
 * group update closes the screen.
 */
package lantalio.bkl.com.connect.activities.ShakeAndGroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.guilhe.rangeseekbar.SeekBarRangedView;
import com.bridelio.tagedittext.TagEditText;
import com.ixrerix.widget.MultiSpinner;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.presenter.IFilterView;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.presenter.ShakeAndGroupService;
import lantalio.bkl.com.connect.Model.ConnectGroups;
import lantalio.bkl.com.connect.Model.ConnectionRequest;
import lantalio.bkl.com.connect.Model.Ethnicity;
import lantalio.bkl.com.connect.Model.GroupData;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.Model.Tags.Usertag;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.activities.MainActivityService.ParentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class FilterViewActivity extends ParentActivity implements IFilterView {

    private static final String TAG = FilterViewActivity.class.getSimpleName();

    /**
     * Single-letter codes set by the radio listeners in init. An empty string means "all" and is
     * left out of a search request, though the save handler sends it as is.
     */
    String gender = "";
    String maritalStatus = "";
    /**
     * tags keeps the service's order, which the tag adapter and the MultiSpinner's selection array
     * share, so index i means the same tag in all three. tagIds holds the ids of the tags chosen
     * now.
     */
    List<Usertag> tags = new ArrayList<>();
    /**
     * Replaced by the service's list once loaded, with a placeholder (id 999) inserted at index 0,
     * so its indices match the ethnicity spinner positions.
     */
    List<Ethnicity> EthnicityList = new ArrayList<>();
    List<Integer> tagIds = new ArrayList<>();

    private ArrayAdapter<String> tagAdapter;


    @BindView(R.id.age_seekbar)
    SeekBarRangedView ageSeekBar;

    @BindView(R.id.min_age_text_view)
    TextView minAgeTextView;
    @BindView(R.id.max_age_text_view)
    TextView maxAgeTextView;

    @BindView(R.id.sex_radio_group)
    RadioGroup sexGroup;

    @BindView(R.id.radio_male)
    RadioButton maleRadio;
    @BindView(R.id.female_radio)
    RadioButton femaleRadio;
    @BindView(R.id.sex_all_radio)
    RadioButton sexAllRadio;

    @BindView(R.id.relationship_radio_group)
    RadioGroup relationRadioGroup;

    @BindView(R.id.single_radio)
    RadioButton singleRadio;
    @BindView(R.id.in_relation_radio)
    RadioButton inRelationRadio;
    @BindView(R.id.married_radio)
    RadioButton marriedRadio;
    @BindView(R.id.relation_all_radio)
    RadioButton relationAllRadio;

    @BindView(R.id.ethnicitySpinner)
    Spinner ethnicitySpinner;

    @BindView(R.id.tags_edit_text_view_text_view)
    TagEditText tagsTextView;
    @BindView(R.id.btn_go)
    ImageView goButton;

    @BindView(R.id.back_button)
    ImageView backButton;
    @BindView(R.id.header_text)
    TextView toolBarHeaderText;
    @BindView(R.id.filter_header_text)
    TextView filterHeaderText;

    @BindView(R.id.save_button)
    Button saveButton;
    @BindView(R.id.group_name_edit)
    EditText groupName;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.tag_multi_spinner)
    MultiSpinner tagSpinner;

    /**
     * Age bounds sent with both requests; they follow the seek bar, truncated to int.
     */
    int minAge;
    int maxAge;
    PreferenceManager preferenceManager;
    ShakeAndGroupService service;
    /**
     * Kept after a search so FilteredUserResponseReceived can pass the same request on to the
     * results screen.
     */
    ConnectionRequest connectionRequest;

    /**
     * Read from the intent before init runs, because init picks the toolbar title from it;
     * groupData is only set when isEdit is true.
     */
    boolean isEdit;
    ConnectGroups groupData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_view);
        ButterKnife.bind(this);

        Intent groupIntent = getIntent();
        if (groupIntent != null) {
            // Edit mode expects a serialized ConnectGroups under "GroupData"; editAction and the
            // ethnicity callback both read from it.
            this.isEdit = groupIntent.getExtras().getBoolean("isEdit");

            if (this.isEdit) {
                groupData = (ConnectGroups) groupIntent.getExtras().getSerializable("GroupData");
            }
        }


        preferenceManager = new PreferenceManager(this);
        service = new ShakeAndGroupService(FilterViewActivity.this, this);
        // init must run before editAction (reached through getTagList), so the radio listeners
        // exist when editAction checks a button and gender and maritalStatus get filled from the
        // stored group.
        init();
        // The two requests answer through onLoadingEthnicityFinished and getTagList.
        service.getEthnicity();
        service.getAutoTagList();


        // Scrolls to the top when the soft keyboard opens and back to the bottom when it closes.
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if (isOpen) {

                            scrollView.fullScroll(ScrollView.FOCUS_UP);
                        } else {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume: >>>>>>>. ");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.i(TAG, "onPause: >>>>> ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: >>>>>>>");
    }

    /**
     * Switches the screen to edit mode, copies groupData into the widgets and shared fields, then
     * installs the save handler. It is called from getTagList, so the tag list is already loaded;
     * the ethnicity list may not be, and then onLoadingEthnicityFinished makes the same selection
     * later.
     */
    public void editAction() {
        filterHeaderText.setVisibility(View.INVISIBLE);
        goButton.setVisibility(View.INVISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        groupName.setVisibility(View.VISIBLE);

        String gName = groupData.getGroup_name();
        int min = groupData.getMinage();
        int max = groupData.getMaxage();
        String sex = groupData.getUsersex();
        String relation = groupData.getMarital();
        String ethni = groupData.getEthnicity();

        // Stored ids are comma-separated. The spinner keeps one selection, so with "3,7" and both
        // ids present the entry for 7 wins, being matched last. Empty pieces are skipped.
        String[] ethnicityIds = ethni != null ? ethni.split(",") : new String[0];

        if (EthnicityList.size() != 0) {

            for (String ethnicityId : ethnicityIds) {
                for (int j = 0; j < EthnicityList.size(); j++) {
                    if (!(Objects.equals(ethnicityId, ""))) {
                        if (EthnicityList.get(j).getEth_id() == Integer.parseInt(ethnicityId)) {
                            ethnicitySpinner.setSelection(j);
                        }
                    }
                }
            }
        }

        String tagsid = groupData.getTags();
        String[] tagsId = tagsid != null ? tagsid.split(",") : new String[0];

        // Each stored id found in tags adds its name and a space to the tag text and its id to
        // tagIds; "3,7" gives tagIds [3, 7]. Ids not in the list are dropped.
        if (groupData.getTags() != null && tags.size() != 0) {

            for (String aTagsId : tagsId) {
                for (int j = 0; j < tags.size(); j++) {
                    if (!(Objects.equals(aTagsId, ""))) {
                        if (tags.get(j).getTagId().intValue() == Integer.parseInt(aTagsId)) {
                            tagsTextView.setText(tagsTextView.getText() + tags.get(j).getTagName() + " ");
                            tagIds.add(Integer.parseInt(aTagsId));
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(gName)) {
            groupName.setText(gName);
        }
        // The fields are set along with the seek bar, so a save without touching the bar sends the
        // stored range.
        ageSeekBar.setSelectedMinValue(min);
        ageSeekBar.setSelectedMaxValue(max);
        minAge = min;
        maxAge = max;
        minAgeTextView.setText("Min:" + String.valueOf(minAge));
        maxAgeTextView.setText("Max:" + String.valueOf(maxAge));

        // Checking a button fires the group listener from init, which sets gender and
        // maritalStatus for the save handler; unknown codes fall back to "all".
        switch (sex) {
            case "M":
                maleRadio.setChecked(true);
                break;
            case "F":
                femaleRadio.setChecked(true);
                break;
            default:
                sexAllRadio.setChecked(true);
                break;
        }

        switch (relation) {
            case "S":
                singleRadio.setChecked(true);
                break;
            case "R":
                inRelationRadio.setChecked(true);
                break;
            case "M":
                marriedRadio.setChecked(true);
                break;
            default:
                relationAllRadio.setChecked(true);
                break;
        }

        // Saves only when a group name is entered, otherwise shows an error on the field. Posts a
        // filter-type group ("F", owner "Y") under the original gp_id, with ethnicity left unset
        // while the placeholder is selected. Success comes back through onGroupUpdateSuccess.
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = ethnicitySpinner.getSelectedItemPosition();
                RequestObject requestObject = new RequestObject();
                GroupData data = new GroupData();
                String gname = groupName.getText().toString();
                int ethnicity = ethnicitySpinner.getSelectedItemPosition();
                if (!TextUtils.isEmpty(gname)) {
                    groupName.setError(null);
                    data.setServer_token(preferenceManager.getServerToken());
                    data.setUser_id(preferenceManager.getUserId());
                    data.setGroup_name(gname);
                    data.setGroup_type("F");
                    data.setOwner("Y");
                    data.setTags(tagIds);
                    if (!EthnicityList.isEmpty() && EthnicityList.get(position).getEth_id() != 999) {
                        data.setEthnicity(EthnicityList.get(ethnicity).getEth_id());
                    }
                    data.setGp_id(groupData.getGp_id());
                    data.setMarital(maritalStatus);
                    data.setUsersex(gender);
                    data.setMinage(minAge);
                    data.setMaxage(maxAge);
                    requestObject.setGroupdata(data);
                    service.updateFilterGroup(requestObject);
                } else {
                    groupName.setError("Please enter group name");
                }


            }
        });
    }

    /**
     * Builds a search from the current filter state plus the user's token, id and stored location.
     * Gender, marital status and ethnicity are set only when chosen; tags are always sent,
     * possibly empty. At spinner position 0 the placeholder is skipped, so no ethnicity filter
     * goes out.
     */
    @OnClick(R.id.btn_go)
    void onGoButtonClick() {
        int position = ethnicitySpinner.getSelectedItemPosition();
        RequestObject requestObject = new RequestObject();
        connectionRequest = new ConnectionRequest();
        connectionRequest.setServer_token(preferenceManager.getServerToken());
        connectionRequest.setUser_id(preferenceManager.getUserId());
        connectionRequest.setUser_latlong(preferenceManager.getLatLng());
        connectionRequest.setMinage(minAge);
        connectionRequest.setMaxage(maxAge);
        if (!TextUtils.isEmpty(gender)) {
            connectionRequest.setUsersex(gender);
        }
        if (!TextUtils.isEmpty(maritalStatus)) {
            connectionRequest.setMarital(maritalStatus);
        }
        if (!EthnicityList.isEmpty() && EthnicityList.get(position).getEth_id() != 999) {
            connectionRequest.setEthnicity(EthnicityList.get(position).getEth_id());
        }
        connectionRequest.setTags(tagIds);

        requestObject.setConnectiondata(connectionRequest);
        service.getFilteredUserList(requestObject);
    }

    /**
     * Sets the title by mode and installs the listeners that keep the shared filter fields in step
     * with the widgets.
     */
    public void init() {
        if (isEdit)
            this.toolBarHeaderText.setText("Edit group info.");
        else
            this.toolBarHeaderText.setText("Filter Nearby Connections");
        // Before any drag the bar's whole range is the filter; the double bounds are truncated, so
        // 18.9 would become 18.
        minAge = (int) ageSeekBar.getMinValue();
        maxAge = (int) ageSeekBar.getMaxValue();
        minAgeTextView.setText("Min:" + String.valueOf(minAge));
        maxAgeTextView.setText("Max:" + String.valueOf(maxAge));

        // onChanging runs while the thumbs move, so labels and fields follow the drag and nothing
        // more is done on release.
        ageSeekBar.setOnSeekBarRangedChangeListener(new SeekBarRangedView.OnSeekBarRangedChangeListener() {
            @Override
            public void onChanging(SeekBarRangedView seekBarRangedView, double minValue, double maxValue) {
                minAge = (int) minValue;
                maxAge = (int) maxValue;
                minAgeTextView.setText("Min:" + String.valueOf(minAge));
                maxAgeTextView.setText("Max:" + String.valueOf(maxAge));
            }

            @Override
            public void onChanged(SeekBarRangedView seekBarRangedView, double minValue, double maxValue) {

            }
        });

        // The "all" button maps to an empty code, which onGoButtonClick leaves out of the request.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // checkedId is the RadioButton selected
                switch (checkedId) {
                    case R.id.radio_male:
                        gender = "M";
                        break;

                    case R.id.female_radio:
                        gender = "F";
                        break;

                    case R.id.sex_all_radio:
                        gender = "";
                }
            }
        });
        relationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // checkedId is the RadioButton selected
                switch (checkedId) {
                    case R.id.single_radio:
                        maritalStatus = "S";
                        break;

                    case R.id.in_relation_radio:
                        maritalStatus = "R";
                        break;

                    case R.id.married_radio:
                        maritalStatus = "M";
                        break;
                    case R.id.relation_all_radio:
                        maritalStatus = "";
                }
            }
        });
        // The tag text view only opens the multi-select spinner; its text is written by
        // onSelectedListener and editAction.
        tagsTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tagSpinner.performClick();

                    }
                }

        );

    }

    /**
     * Keeps the list and fills the tag spinner with names in the same order, so selection indices
     * from onSelectedListener map back to tags. Edit mode starts only here, once tags exist.
     */
    @Override
    public void getTagList(List<Usertag> tagList) {

        tags = tagList;
        tagAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item);

        for (Usertag tag : tagList) {
            tagAdapter.add(tag.getTagName());
        }
        tagSpinner.setAdapter(tagAdapter, false, onSelectedListener);
        if (isEdit) {
            editAction();
        }

    }

    // Listens for the items selected in the tag spinner
    private MultiSpinner.MultiSpinnerListener onSelectedListener = new MultiSpinner.MultiSpinnerListener() {
        // Rebuilds the chosen tags from scratch on each selection: selected[i] refers to
        // tags.get(i) and adapter item i. With [false, true, true], tagIds becomes the ids of tags
        // 1 and 2 and the text their names, each followed by a space. This replaces any tags
        // preloaded by editAction.
        public void onItemsSelected(boolean[] selected) {
            tagIds.clear();
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < selected.length; i++) {
                if (selected[i]) {
                    tagIds.add(tags.get(i).getTagId());
                    builder.append(tagAdapter.getItem(i)).append(" ");
                }
            }
            tagsTextView.setText(builder.toString());
        }
    };

    @Override
    public void onGroupUpdateSuccess() {
        finish();
    }

    /**
     * Opens the results screen with the users and the request built by the latest onGoButtonClick.
     */
    @Override
    public void FilteredUserResponseReceived(List<Neighbour> connectionList) {
        Intent intent = new Intent(FilterViewActivity.this, FilteredUserActivity.class);
        intent.putExtra("isFiltered", true);
        intent.putExtra("isGroup", false);
        intent.putExtra("UsersList", (Serializable) connectionList);
        intent.putExtra("FilterData", connectionRequest);
        startActivity(intent);

    }

    @Override
    public void onLoadingEthnicityFinished(List<Ethnicity> items) {
        // items and EthnicityList are the same list, so the placeholder added here also shows
        // first in the adapter, and spinner position j matches EthnicityList.get(j).
        EthnicityList = items;
        // Placeholder entry (id 999) shown first; it is never sent as a filter
        Ethnicity ethnicity = new Ethnicity();
        ethnicity.setEth_id(999);
        ethnicity.setName("Select Ethnicity");
        EthnicityList.add(0, ethnicity);
        ArrayAdapter<Ethnicity> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                items);
        // Set layout to use when the list of choices appear
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Set Adapter to Spinner
        ethnicitySpinner.setAdapter(adapter);
        // In edit mode the stored id ("3", or "3,7") selects its entry, as in editAction.
        if (isEdit && groupData.getEthnicity() != null) {
            for (String id : groupData.getEthnicity().split(",")) {
                for (int j = 0; j < EthnicityList.size(); j++) {
                    // Ids are compared as text, so an empty piece never matches and nothing is
                    // parsed here.
                    if (String.valueOf(EthnicityList.get(j).getEth_id()).equals(id)) {
                        ethnicitySpinner.setSelection(j);
                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Behaves the same as the system back key.
     */
    @OnClick(R.id.back_button)
    void onBackButtonPressed() {
        this.onBackPressed();
    }
}
