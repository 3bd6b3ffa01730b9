/*
 * Binds FilterViewActivity to its layout. The constructor looks up each annotated view by id under
 * a root view, casts it to the field's type and stores it on the activity. It also attaches click
 * listeners that call onGoButtonClick and onBackButtonPressed. The go and back views are kept in
 * fields so unbind can detach their listeners after clearing every view field on the activity.
 * Construction must come after the activity's content view is set, since every lookup searches
 * that hierarchy.
 */
package lantalio.bkl.com.connect.activities.ShakeAndGroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.guilhe.rangeseekbar.SeekBarRangedView;
import com.bridelio.tagedittext.TagEditText;
import com.ixrerix.widget.MultiSpinner;

import lantalio.bkl.com.connect.R;

public class FilterViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FilterViewActivity target;

  /**
   * The go button view, kept only so unbind can remove its click listener.
   */
  private View view2131361869;

  /**
   * The back button view, kept only so unbind can remove its click listener.
   */
  private View view2131361840;

  /**
   * Uses the window's decor view as root, so ids are searched across the whole window content.
   */
  @UiThread
  public FilterViewActivity_ViewBinding(FilterViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterViewActivity_ViewBinding(final FilterViewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted description in its message, if the layout lacks
    // the id or the view has another type.
    target.ageSeekBar = Utils.findRequiredViewAsType(source, R.id.age_seekbar, "field 'ageSeekBar'", SeekBarRangedView.class);
    target.minAgeTextView = Utils.findRequiredViewAsType(source, R.id.min_age_text_view, "field 'minAgeTextView'", TextView.class);
    target.maxAgeTextView = Utils.findRequiredViewAsType(source, R.id.max_age_text_view, "field 'maxAgeTextView'", TextView.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sex_radio_group, "field 'sexGroup'", RadioGroup.class);
    target.maleRadio = Utils.findRequiredViewAsType(source, R.id.radio_male, "field 'maleRadio'", RadioButton.class);
    target.femaleRadio = Utils.findRequiredViewAsType(source, R.id.female_radio, "field 'femaleRadio'", RadioButton.class);
    target.sexAllRadio = Utils.findRequiredViewAsType(source, R.id.sex_all_radio, "field 'sexAllRadio'", RadioButton.class);
    target.relationRadioGroup = Utils.findRequiredViewAsType(source, R.id.relationship_radio_group, "field 'relationRadioGroup'", RadioGroup.class);
    target.singleRadio = Utils.findRequiredViewAsType(source, R.id.single_radio, "field 'singleRadio'", RadioButton.class);
    target.inRelationRadio = Utils.findRequiredViewAsType(source, R.id.in_relation_radio, "field 'inRelationRadio'", RadioButton.class);
    target.marriedRadio = Utils.findRequiredViewAsType(source, R.id.married_radio, "field 'marriedRadio'", RadioButton.class);
    target.relationAllRadio = Utils.findRequiredViewAsType(source, R.id.relation_all_radio, "field 'relationAllRadio'", RadioButton.class);
    target.ethnicitySpinner = Utils.findRequiredViewAsType(source, R.id.ethnicitySpinner, "field 'ethnicitySpinner'", Spinner.class);
    target.tagsTextView = Utils.findRequiredViewAsType(source, R.id.tags_edit_text_view_text_view, "field 'tagsTextView'", TagEditText.class);
    // The description names both the field and the method, since one missing view breaks both
    // bindings.
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'goButton' and method 'onGoButtonClick'");
    target.goButton = Utils.castView(view, R.id.btn_go, "field 'goButton'", ImageView.class);
    view2131361869 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // calls onGoButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onBackButtonPressed'");
    target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", ImageView.class);
    view2131361840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
    target.toolBarHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'toolBarHeaderText'", TextView.class);
    target.filterHeaderText = Utils.findRequiredViewAsType(source, R.id.filter_header_text, "field 'filterHeaderText'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", Button.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name_edit, "field 'groupName'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tagSpinner = Utils.findRequiredViewAsType(source, R.id.tag_multi_spinner, "field 'tagSpinner'", MultiSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ageSeekBar = null;
    target.minAgeTextView = null;
    target.maxAgeTextView = null;
    target.sexGroup = null;
    target.maleRadio = null;
    target.femaleRadio = null;
    target.sexAllRadio = null;
    target.relationRadioGroup = null;
    target.singleRadio = null;
    target.inRelationRadio = null;
    target.marriedRadio = null;
    target.relationAllRadio = null;
    target.ethnicitySpinner = null;
    target.tagsTextView = null;
    target.goButton = null;
    target.backButton = null;
    target.toolBarHeaderText = null;
    target.filterHeaderText = null;
    target.saveButton = null;
    target.groupName = null;
    target.scrollView = null;
    target.tagSpinner = null;

    view2131361869.setOnClickListener(null);
    view2131361869 = null;
    view2131361840.setOnClickListener(null);
    view2131361840 = null;
  }
}
