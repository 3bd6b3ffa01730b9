/*
 * Shows the user's subscription state. onCreateView hides the details and both action buttons,
 * then asks MySubscriptionService for the details. The service answers through the
 * IMySubscriptionView callbacks getPaymentInfo or onNoPaymentInfoFoundResponse. getPaymentInfo
 * chooses between a canceled layout, which shows the cancel date and may offer subscribing again,
 * and an active layout, which offers canceling and stores the payment channel in isFromWallet for
 * the cancel click to route on. After a cancellation, setOnCancelSubscriptionView refetches the
 * details and resets the stored pro flag and radius. Server dates arrive as yyyy-MM-dd HH:mm:ss
 * strings and are reformatted for display.
 */
package lantalio.bkl.com.connect.Fragments.MySubscription;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.MySubscription.presenter.IMySubscriptionView;
import lantalio.bkl.com.connect.Fragments.MySubscription.presenter.MySubscriptionService;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Model.PaymentInfo.PaymentInfoResponse;
import lantalio.bkl.com.connect.Model.PaymentInfo.Paymentinfo;
import lantalio.bkl.com.connect.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MySubscriptionFragment extends ParentFragment implements IMySubscriptionView {
    private static final String TAG = MySubscriptionFragment.class.getSimpleName();
    @BindView(R.id.subscription_main_layout)
    ScrollView subscribeMain;

    @BindView(R.id.not_subscribe_main_layout)
    CardView NotSubscribeMain;
    @BindView(R.id.subscribe_start_text_view)
    TextView SubscribedOn;
    @BindView(R.id.subscribe_end_text_view)
    TextView SubscriptionEnd;
    @BindView(R.id.subscribe_again_button)
    Button SubscribeAgainButton;
    @BindView(R.id.cancel_subscription_button)
    Button cancelSubscriptionButton;
    @BindView(R.id.cancel_sub_date_text)
    TextView subscriptionCanceledOn;
    @BindView(R.id.canceled_date_layout)
    LinearLayout CanceledDateParentView;
    @BindView(R.id.join_date_text)
    TextView joiningDate;

    View MySubView;
    IMainActivity callbackMain;
    PreferenceManager preferenceManager;
    MySubscriptionService service;
    boolean isPro;
    /**
     * Payment channel of the active subscription. It starts empty, so the cancel click does
     * nothing until the active branch of getPaymentInfo fills it in.
     */
    String isFromWallet = "";

    public MySubscriptionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MySubView = inflater.inflate(R.layout.fragment_my_subscription, container, false);
        ButterKnife.bind(this, MySubView);
        // The hosting context must implement IMainActivity or this cast throws ClassCastException;
        // all navigation from this fragment goes through it.
        callbackMain = (IMainActivity) getContext();
        preferenceManager = new PreferenceManager(getContext());
        // The service gets this fragment as its view, so its answers come back to getPaymentInfo,
        // onNoPaymentInfoFoundResponse or setOnCancelSubscriptionView.
        service = new MySubscriptionService(getContext(), this);
        isPro = preferenceManager.getIsUserPro();
        // Hides the details and both buttons until a response arrives, so neither action shows
        // before getPaymentInfo decides which one applies.
        subscribeMain.setVisibility(View.INVISIBLE);
        cancelSubscriptionButton.setVisibility(View.INVISIBLE);
        SubscribeAgainButton.setVisibility(View.INVISIBLE);
        // Must run after bind and the visibility reset, because every response callback touches
        // the bound views.
        service.getUserSubscriptionDetails();
        return MySubView;
    }

    @OnClick(R.id.btn_proceed_payment)
    void OnPayProceedButtonClick() {

        // "M" asks the upgrade screen for the monthly plan; ShowSubscriptionDialog passes "Y" for
        // the yearly one.
        callbackMain.navigateToUpgradeScreen("M");
    }

    @OnClick(R.id.cancel_subscription_button)
    void OnCancelSubscriptionClick() {

        // An empty channel means no active-subscription response has arrived yet, so the click is
        // ignored.
        if (!isFromWallet.isEmpty()) {


            // The comparison ignores case, so "google" also takes the store flow; any other
            // non-empty channel gets the informational dialog instead.
            if (isFromWallet.equalsIgnoreCase("Google")) {
                showRemoveDialog();
            } else {
                directToOtherGetway();
            }
        }
    }

    public void directToOtherGetway() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Upper-cases only the first character of the channel, e.g. "wallet" becomes "Wallet", and
        // keeps the rest as sent. The channel must be non-empty or substring throws;
        // OnCancelSubscriptionClick checks this before calling.
        builder.setMessage("The current subscription was made through " + isFromWallet.substring(0, 1).toUpperCase() + isFromWallet.substring(1) + " payment service. Please use the same channel to cancel your subscription.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // OK only closes the dialog; nothing is canceled from here.
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                });

        AlertDialog alert = builder.create();
        alert.setTitle("Cancel Subscription");
        // Set on the built dialog, this overrides the builder's setCancelable(false), so a back
        // press also dismisses it.
        alert.setCancelable(true);
        alert.show();
    }

    @Override
    public void getPaymentInfo(PaymentInfoResponse infoResponse) {
        Paymentinfo paymentinfo = infoResponse.getPaymentinfo();
        // A non-null canceled date selects the canceled layout; otherwise the subscription is
        // treated as active.
        if (infoResponse.getPaymentinfo().getCanceledDate() != null) {
            subscribeMain.setVisibility(View.VISIBLE);
            CanceledDateParentView.setVisibility(View.VISIBLE);
            // Canceling is not offered again; the subscribe-again button is shown instead and then
            // revisited below using the pro flag.
            cancelSubscriptionButton.setVisibility(View.INVISIBLE);
            SubscribeAgainButton.setVisibility(View.VISIBLE);
            subscriptionCanceledOn.setText(getConvertedDate(paymentinfo.getCanceledDate()));
            joiningDate.setText(getConvertedDate(paymentinfo.getJoiningdate()));
            SubscribedOn.setText(getConvertedDate(paymentinfo.getPaymentdate()));

            try {
                Date expirayDate = getConvertedDateCompare(paymentinfo.getExpirydate());
                Date todaysDate = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = df.format(todaysDate);
                Date currentDate = getConvertedDateCompare(formattedDate);
                // Promember "Y" (any case) keeps the user counted as pro, so subscribe-again is
                // hidden; any other value shows it. Any exception in this block is only logged, so
                // the earlier VISIBLE state stays.
                if (paymentinfo.getPromember().equalsIgnoreCase("Y")) {
                    SubscribeAgainButton.setVisibility(View.INVISIBLE);
                } else {
                    SubscribeAgainButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SubscriptionEnd.setText(getConvertedDate(paymentinfo.getExpirydate()));

            // setOnClickListener replaces the previous listener, so repeated canceled responses
            // don't stack navigations.
            SubscribeAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callbackMain.navigateToUpgradeScreen("M");
                }
            });

        } else {
            // Active subscription: the not-subscribed card is hidden, and only the cancel action
            // is offered.
            subscribeMain.setVisibility(View.VISIBLE);
            NotSubscribeMain.setVisibility(View.INVISIBLE);
            subscribeMain.setVisibility(View.VISIBLE);

            SubscribeAgainButton.setVisibility(View.INVISIBLE);
            cancelSubscriptionButton.setVisibility(View.VISIBLE);

            try {
                // Remembered so OnCancelSubscriptionClick can pick the cancellation route.
                isFromWallet = paymentinfo.getPayment_channel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CanceledDateParentView.setVisibility(View.INVISIBLE);

            Log.i(TAG, "getPaymentInfo: Date: >>>" + paymentinfo.getJoiningdate());
            joiningDate.setText(getConvertedDate(paymentinfo.getJoiningdate()));
            SubscribedOn.setText(getConvertedDate(paymentinfo.getPaymentdate()));
            SubscriptionEnd.setText(getConvertedDate(paymentinfo.getExpirydate()));
        }
    }

    @Override
    public void onNoPaymentInfoFoundResponse() {
        // The service found no payment record, so only the not-subscribed card and its
        // proceed-to-payment button remain visible.
        NotSubscribeMain.setVisibility(View.VISIBLE);
        subscribeMain.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setOnCancelSubscriptionView() {
        // Reloads the details so the layout moves to the canceled branch, then clears the cached
        // pro flag and sets the stored max radius to 1609.0.
        service.getUserSubscriptionDetails();
        preferenceManager.setIsUserPro(false);
        preferenceManager.setMaxRadius(1609.0);

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and formats it as "MMM dd, yyyy HH:mm" with the default locale;
     * e.g. 2014-09-16 22:18:53 becomes Sep 16, 2014 22:18. On a ParseException it prints the trace
     * and returns null, so the TextView receiving it shows nothing.
     */
    private String getConvertedDate(String rawDate) {
        String finalDate = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // for example: 2014-09-16 22:18:53
        try {
            Date date = dateFormat.parse(rawDate);
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm");
            finalDate = sdf.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Plan picker. OK with no radio checked only shows a toast and leaves the dialog open; the
     * one-month radio navigates with "M", any other checked radio with "Y", and both dismiss it.
     */
    public void ShowSubscriptionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        final ViewGroup dialogLayout = (ViewGroup) inflater.inflate(R.layout.subscription_method_dialog, null);

        RadioGroup radioGroup = (RadioGroup) dialogLayout.findViewById(R.id.radio_group_view);
        Button okButton = (Button) dialogLayout.findViewById(R.id.ok_button_on_sub_dialog);

        builder.setTitle("Please Select Subscription");
        final AlertDialog dialog = builder.create();
        dialog.setView(dialogLayout);
        dialog.show();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int selectedId = -1;
                // RadioGroup returns -1 when no button is checked.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(getContext(), "Please select Plan..!", Toast.LENGTH_SHORT).show();
                } else {
                    selectedId = radioGroup.getCheckedRadioButtonId();
                    RadioButton selectedButton = (RadioButton) dialogLayout.findViewById(selectedId);
                    // Compares the view instances found in the same layout, so the check is true
                    // only when the one-month radio itself is the checked button.
                    if (selectedButton == dialogLayout.findViewById(R.id.one_month_radio)) {
                        callbackMain.navigateToUpgradeScreen("M");
                        dialog.dismiss();
                    } else {
                        //one year Subscription
                        callbackMain.navigateToUpgradeScreen("Y");
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    private void showRemoveDialog() {

        // Confirmation only: Yes opens the store's subscription management page through an
        // ACTION_VIEW intent, No cancels the dialog. The fragment itself sends no cancellation
        // request.
        android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(getContext());
        builder1.setMessage("Are you sure you want to cancel subscription?");
        builder1.setCancelable(true);

        builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String urlString = "https://play.google.com/store/account/subscriptions";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                startActivity(browserIntent);
            }
        });
        builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        android.support.v7.app.AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Same parsing as getConvertedDate, but returns the Date itself, or null after a
     * ParseException.
     */
    private Date getConvertedDateCompare(String rawDate) {
        Date date = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // for example: 2014-09-16 22:18:53
        try {
            date = dateFormat.parse(rawDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
