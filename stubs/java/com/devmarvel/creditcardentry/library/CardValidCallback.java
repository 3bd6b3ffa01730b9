// Stand-in for CreditCardEntry (CardValidCallback).
package com.devmarvel.creditcardentry.library;

public interface CardValidCallback {
    void cardValid(CreditCard card);
}
