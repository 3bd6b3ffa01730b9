/*
 * Takes card details from a CreditCardForm, turns them into a Stripe token and hands the token
 * with the plan type to SendDetailsToServerService. A pay click goes through OnPayButtonClick,
 * saveCreditCard, createCardToSave and validateCard before Stripe.createToken is called with the
 * publishable key read from preferences. A progress dialog opens once validation passes and closes
 * on a token error, on any broadcast reaching TokenBroadcastReceiver, or when finishProgress is
 * called through IStripePaymentFragment, the interface the service is given. The receiver is
 * registered in onCreateView and unregistered in onDestroy, and the card captured by
 * cardValidCallback must exist before pay is pressed.
 */
package lantalio.bkl.com.connect.Fragments.StripePaymentFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devmarvel.creditcardentry.library.CardValidCallback;
import com.devmarvel.creditcardentry.library.CreditCard;
import com.devmarvel.creditcardentry.library.CreditCardForm;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.StripePaymentFragment.dialog.ErrorDialogFragment;
import lantalio.bkl.com.connect.Fragments.StripePaymentFragment.dialog.ProgressDialogFragment;
import lantalio.bkl.com.connect.Fragments.StripePaymentFragment.service.SendDetailsToServerService;
import lantalio.bkl.com.connect.R;

public class StripePaymentFragment extends Fragment implements IStripePaymentFragment {
    final private static String TAG = StripePaymentFragment.class.getSimpleName();
    /**
     * PayType comes from the subType argument, PUBLISHABLE_KEY from PreferenceManager, and
     * StripeToken holds the id of the latest token.
     */
    String PayType,StripeToken,PUBLISHABLE_KEY;
    SendDetailsToServerService pService;
    PreferenceManager preferenceManager;
    @BindView(R.id.form_no_zip)
    CreditCardForm noZipForm;
    CreditCard creditCard;
    /**
     * Keeps the last card the form reported as valid; createCardToSave reads it, so it stays null
     * until the form has called back once.
     */
    CardValidCallback cardValidCallback = new CardValidCallback() {
        @Override
        public void cardValid(CreditCard card) {
            Log.d(TAG, "valid card: " +card);
            creditCard=card;
        }
    };

    View StripeView;
    private ProgressDialogFragment progressFragment;
    private TokenBroadcastReceiver tokenBroadcastReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        StripeView = inflater.inflate(R.layout.fragment_stripe_pyment, container, false);
        ButterKnife.bind(this, StripeView);
        preferenceManager = new PreferenceManager(getContext());
        // Any failure here is only printed; a missing argument bundle skips both reads, leaving
        // PayType and PUBLISHABLE_KEY null for the later token request.
        try {
            PayType=getArguments().getString("subType");
            PUBLISHABLE_KEY=preferenceManager.getStripeKey();
        }catch (Exception e){
            e.printStackTrace();
        }
        // The service gets this fragment as IStripePaymentFragment so it can close the progress
        // dialog or pop this screen.
        pService=new SendDetailsToServerService(getContext(),this);

        noZipForm.setOnCardValidCallback(cardValidCallback);
        // Created once per view and reused: startProgress shows it and finishProgress dismisses
        // it.
        progressFragment = ProgressDialogFragment.newInstance(R.string.progressMessage);
        registerBroadcastReceiver();

        return StripeView;
    }
    @OnClick(R.id.pay_button)
    void OnPayButtonClick(){
        // Two checks guard payment: the form's own validity here, then Stripe's Card checks in
        // validateCard.
        if(noZipForm.isCreditCardValid()){
            saveCreditCard();
        }
        else{
            Toast.makeText(getActivity(), "Invalid Card", Toast.LENGTH_SHORT).show();
        }
    }


    private void handleError(String error) {
        //Calling Error Dialog Fragment to show Error message
        DialogFragment fragment = ErrorDialogFragment.newInstance(R.string.validationErrors, error);
        // Each error opens a new dialog under the tag "error", built from the validationErrors
        // string and the given message.
        fragment.show(getFragmentManager(), "error");

    }

    private void registerBroadcastReceiver() {
        tokenBroadcastReceiver = new TokenBroadcastReceiver();
        // Only intents with this action reach the receiver, and LocalBroadcastManager delivers
        // only broadcasts sent within this app's process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(tokenBroadcastReceiver,
                new IntentFilter("lantalio.bkl.com.connect.Fragments.StripePaymentFragment.service.tokenAction"));
    }

    @Override
    public void finishProgress() {
        // Dismisses the dialog created in onCreateView; the token error path and the receiver both
        // call this.
        progressFragment.dismiss();
    }

    /**
     * Method to Save Card Details
     */
    private void saveCreditCard() {
        //Creating Card Object from user details to Save card details
        Card cardToSave = createCardToSave();
        //Validating Card
        if (validateCard(cardToSave)) {
            // The dialog opens only after validation passes, so a rejected card leaves no progress
            // dialog open.
            startProgress();
            //Creating Stripe Object with context
            Stripe stripe = new Stripe(getContext());
            //Creating Stripe Token from card object & saving card details
            stripe.createToken(
                    cardToSave,
                    PUBLISHABLE_KEY,
                    new TokenCallback() {

                        @Override
                        public void onSuccess(Token token) {
                            // The progress dialog stays open here; it is closed later through
                            // finishProgress, for example when the receiver gets a broadcast.
                            StripeToken=token.getId();
                            System.out.println("*******************************************");
                            System.out.println("saveCreditCard Token onSuccess");
                            System.out.println("*******************************************");
                            Log.i(TAG, "onSuccess: Stripe Token received");
                            //Sending token and plan type to server
                            pService.sendPaymentDetailsToServer(StripeToken,PayType);
                        }

                        // A token failure clears the form, shows the error and closes the dialog,
                        // so the user can enter the card again.
                        @Override
                        public void onError(Exception error) {
                            //Clearing form
                            noZipForm.clearForm();
                            //Show Error Dialog
                            handleError(error.getLocalizedMessage());
                            //Stopping Progress Dialog
                            finishProgress();

                        }
                    }
            );
        } else {
            //Clearing form
            noZipForm.clearForm();
        }
    }

    /**
     * Creating Card Object from user details
     *
     * @return card
     */
    private Card createCardToSave() {
        //Setting values to vars
        String cardNumber=creditCard.getCardNumber();
        String cvc= creditCard.getSecurityCode();
        // Month and year are passed on as the form gives them, and Card's validateExpiryDate later
        // decides whether they are acceptable.
        int expMonth=creditCard.getExpMonth();
        int expYear=creditCard.getExpYear();
        //Creating Card Object from user details
        Card card = new Card(
                cardNumber,
                expMonth,
                expYear,
                cvc
        );

        return card;
    }

    /**
     * Validating Card
     *
     * @return valid
     */
    private boolean validateCard(Card cardToValidate) {
        //Setting value to valid var
        boolean valid = true;

        //If Validation fails
        if (!cardToValidate.validateNumber()) {
            // The else-if chain reports only the first failing check, in the order number, expiry
            // date, CVC, whole card, so a bad number with a bad CVC shows just the number message.
            handleError("The card number that you entered is invalid");
            valid = false;
        } else if (!cardToValidate.validateExpiryDate()) {
            handleError("The expiration date that you entered is invalid");
            valid = false;
        } else if (!cardToValidate.validateCVC()) {
            handleError("The CVC code that you entered is invalid");
            valid = false;
        } else if (!cardToValidate.validateCard()) {
            handleError("The card details that you entered are invalid");
            valid = false;

        }
        return valid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep the same receiver from being unregistered twice.
        if (tokenBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(tokenBroadcastReceiver);
            tokenBroadcastReceiver = null;
        }

    }

    private class TokenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The dialog is dismissed for every broadcast, whatever its extras, before they are
            // examined.
            finishProgress();


            //Checking from which service it is called
            if (intent != null) {

                // An error message takes precedence; otherwise both a token id and the last four
                // digits must be present for the success branch.
                if (intent.hasExtra("lantalio.bkl.com.connect.Fragments.StripePaymentFragment.service.errorMessage")) {
                    //In case of Stripe Errors
                    handleError(intent.getStringExtra("lantalio.bkl.com.connect.Fragments.StripePaymentFragment.service.errorMessage"));

                } else if (intent.hasExtra("lantalio.bkl.com.connect.Fragments.StripePaymentFragment.service.cardTokenId") && intent.hasExtra("lantalio.bkl.com.connect.Fragments.StripePaymentFragment.service.cardLastFour")) {

                    //Reading Card Last Number and Card Token Id
                    String last_number = intent.getStringExtra("lantalio.bkl.com.connect.Fragments.StripePaymentFragment.service.cardLastFour");
                    String token = intent.getStringExtra("lantalio.bkl.com.connect.Fragments.StripePaymentFragment.service.cardTokenId");
                }

            }
        }
    }
    private void startProgress() {
        // The dialog is shown under the tag "Please Wait..." in this fragment's fragment manager.
        progressFragment.show(getFragmentManager(),"Please Wait...");
    }




    @Override
    public void finishCurrentFragment() {
        Log.i(TAG, "finishCurrentFragment >>>> : ");
        try{
            FragmentManager manager = getFragmentManager();
            // Pops the top back-stack entry at once; any failure, such as the fragment no longer
            // having a manager, is only printed.
            manager.popBackStackImmediate();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
}
