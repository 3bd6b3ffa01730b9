/*
 * Shows a checkable list of interests and returns the checked ones to the hosting activity. On
 * every onResume a new SignUpStep3FragmentPresenter is built and asked to load, and its
 * onLoadingInterestsFinished callback installs a fresh InterestsAdapter over the result. The
 * adapter and the Next button share selectedInteret: rows read it to restore their check marks and
 * write to it on each toggle, and Next turns its ids into Interest objects for
 * onSignUpStep3NextAction. The host context must implement OnSignUpStep3FragmentListener, which is
 * cast in onAttachToContext.
 */
package lantalio.bkl.com.connect.Fragments.SignUp3;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Model.Interest;
import lantalio.bkl.com.connect.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class SignUpStep3Fragment extends ParentFragment implements ISignUpStep3FragmentView {
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.listView)
    ListView listView;

    SignUpStep3FragmentPresenter presenter;

    public static SignUpStep3Fragment newInstance() {
        return new SignUpStep3Fragment();
    }

    /**
     * Checked interest ids, kept outside the adapter so they survive the reload on each onResume;
     * the TreeSet drops duplicates and iterates in ascending order, so checking 7 then 3 yields
     * Interests for 3 then 7.
     */
    TreeSet<Integer> selectedInteret = new TreeSet<Integer>();

    private OnSignUpStep3FragmentListener mCallback = null;
    private InterestsAdapter interestsAdapter = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up_step3, container, false);
        ButterKnife.bind(this, view);
        initViews();

        initProgressDialog();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter = new SignUpStep3FragmentPresenter(getContext(), this);
        presenter.getItems();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds an Interest from each checked id in ascending id order; with nothing
                // checked the callback still runs with an empty list.
                List<Interest> interestList = new ArrayList<Interest>();
                for (int interesId : selectedInteret) {
                    interestList.add(new Interest(interesId));
                }
                // mCallback is set only in onAttachToContext, so this relies on the fragment
                // having been attached.
                mCallback.onSignUpStep3NextAction(interestList);
            }
        });
    }

    @Override
    public void onLoadingInterestsFinished(List<Interest> items) {
        Log.i("Mira", "onNext: Intrest Size >>> " + items.size());
        // Replacing the adapter keeps earlier checks, because rows look them up in selectedInteret
        // by id rather than by position.
        interestsAdapter = new InterestsAdapter(items);
        listView.setAdapter(interestsAdapter);
    }
    @Override
    public void onLoadingInterestsFailed() {

    }

    public class InterestsAdapter extends BaseAdapter {
        private List<Interest> items = null;

        public InterestsAdapter(List<Interest> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row gets
            // its own listener below.
            View view = View.inflate(getActivity(), R.layout.row_interest_select, null);
            TextView txtInterest = view.findViewById(R.id.text1);
            final CheckBox checkBox = view.findViewById(R.id.checkBoxSelect);
            final Interest interest = items.get(position);
            final int id = interest.getInterest_id();

            // The check mark is restored before the listener is attached, so setting it here never
            // adds or removes ids.
            if (selectedInteret.contains(id)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            txtInterest.setText(interest.getInterest_text());

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Keyed by interest id, so a choice stays with its interest even if a reload
                    // returns the rows in another order.
                    if (isChecked) {
                        selectedInteret.add(id);
                    } else {
                        selectedInteret.remove(id);
                    }
                }
            });

            return view;
        }
    }

    @Override
    protected void onAttachToContext(Context context) {
        super.onAttachToContext(context);

        // The host must implement the listener; any other context makes attaching fail with a
        // ClassCastException carrying the context's name.
        try {
            mCallback = (OnSignUpStep3FragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnSignUpStep2FragmentListener");
        }
    }

    public interface OnSignUpStep3FragmentListener {
        public void onSignUpStep3NextAction(List<Interest> interests);
    }

}
