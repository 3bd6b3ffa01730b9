// Stand-in for Stripe Android Card: the card checks Stripe makes before tokenizing (Luhn and length, expiry, CVC).
package com.stripe.android.model;

import java.util.Calendar;

public class Card {
    private final String number, cvc;
    private final Integer expMonth, expYear;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && validateCVC();
    }

    /** American Express has 15 digits, Diners Club 14, the other brands 16. */
    public boolean validateNumber() {
        String n = number == null ? "" : number.replaceAll("[\\s-]", "");
        if (!n.matches("\\d+") || n.length() != (n.matches("3[47].*") ? 15 : n.matches("3[0689].*") ? 14 : 16)) return false;
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Two-digit years are taken in this century; the card is valid through its expiry month. */
    public boolean validateExpiryDate() {
        if (expMonth == null || expYear == null || expMonth < 1 || expMonth > 12) return false;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int year = expYear < 100 ? thisYear / 100 * 100 + expYear : expYear;
        return year > thisYear || year == thisYear && expMonth >= now.get(Calendar.MONTH) + 1;
    }

    public boolean validateCVC() {
        return cvc != null && cvc.trim().matches("\\d{3,4}");
    }
}
