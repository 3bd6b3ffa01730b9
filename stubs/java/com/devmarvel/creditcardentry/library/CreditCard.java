// Stand-in for CreditCardEntry (CreditCard): the card a CreditCardForm reports valid.
package com.devmarvel.creditcardentry.library;

public class CreditCard {
    private final String cardNumber, securityCode;
    private final Integer expMonth, expYear;

    CreditCard(String cardNumber, Integer expMonth, Integer expYear, String securityCode) {
        this.cardNumber = cardNumber;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.securityCode = securityCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    /** Two digits, as typed in MM/YY. */
    public Integer getExpYear() {
        return expYear;
    }
}
