// Stand-in for Stripe Android (Stripe): billing answers unpaid, so createToken always reports an error unless test code
// sets the issuer hook.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class Stripe {
    /** Issues a token for a card; only test code implements it. */
    public interface TokenIssuer {
        Token issue(Card card, String publishableKey) throws Exception;
    }

    /** Null (no payments) unless a test sets it. */
    public static TokenIssuer issuer;

    public Stripe(Context context) {
    }

    /** Answers on the main looper. */
    public void createToken(Card card, String publishableKey, TokenCallback callback) {
        TokenIssuer issuer = Stripe.issuer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (issuer == null) {
                callback.onError(new Exception("Card payments are not available"));
                return;
            }
            Token token;
            try {
                token = issuer.issue(card, publishableKey);
            } catch (Exception e) {
                callback.onError(e);
                return;
            }
            callback.onSuccess(token);
        });
    }
}
