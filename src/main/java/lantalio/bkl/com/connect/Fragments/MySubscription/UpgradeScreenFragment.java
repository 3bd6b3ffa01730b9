/*
 * Shows the upgrade screen and passes on the plan type it was opened with. onCreateView reads the
 * "subType" argument, and a tap on the trial button hands it to
 * IMainActivity.navigateToPaymentFragment.
 */
package lantalio.bkl.com.connect.Fragments.MySubscription;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.R;

public class UpgradeScreenFragment extends Fragment {
    View UpgradeView;
    IMainActivity callbackMain;
    @BindView(R.id.trial_button)
    Button FreeTrialButton;

    public UpgradeScreenFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        UpgradeView = inflater.inflate(R.layout.fragment_upgrade_screen, container, false);
        ButterKnife.bind(this, UpgradeView);
        // The host must implement IMainActivity or this cast throws.
        callbackMain = (IMainActivity) getContext();
        // The fragment must be given an arguments bundle with "subType" set, e.g. "M" or "Y" as
        // MySubscriptionFragment passes; without a bundle getArguments() returns null and this
        // line throws.
        final String type = getArguments().getString("subType");
        FreeTrialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callbackMain.navigateToPaymentFragment(type);
            }
        });
        return UpgradeView;
    }

}
