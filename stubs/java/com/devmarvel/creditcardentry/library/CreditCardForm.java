// Stand-in for CreditCardEntry (CreditCardForm): three fields (number, MM/YY, CVC) checked for real: Luhn, expiry not past, 3-4 digit CVC.
package com.devmarvel.creditcardentry.library;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Calendar;

public class CreditCardForm extends LinearLayout {
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            CreditCard card = card();
            if (card != null && callback != null) callback.cardValid(card);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    };
    private final EditText number, expiry, cvc;
    private CardValidCallback callback;

    public CreditCardForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        number = field("Card number", InputType.TYPE_CLASS_NUMBER, 2);
        expiry = field("MM/YY", InputType.TYPE_CLASS_DATETIME, 1);
        cvc = field("CVC", InputType.TYPE_CLASS_NUMBER, 1);
    }

    private EditText field(String hint, int inputType, float weight) {
        EditText e = new EditText(getContext());
        e.setHint(hint);
        e.setInputType(inputType);
        e.addTextChangedListener(watcher);
        addView(e, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return e;
    }

    public void setOnCardValidCallback(CardValidCallback callback) {
        this.callback = callback;
    }

    public boolean isCreditCardValid() {
        return card() != null;
    }

    public void clearForm() {
        number.setText("");
        expiry.setText("");
        cvc.setText("");
    }

    /** The entered card, or null if any field is invalid. */
    private CreditCard card() {
        String digits = number.getText().toString().replaceAll("[ -]", "");
        String code = cvc.getText().toString();
        String[] exp = expiry.getText().toString().split("/");
        if (!digits.matches("[0-9]{12,19}") || !luhn(digits) || !code.matches("[0-9]{3,4}")
                || exp.length != 2 || !exp[0].matches("[0-9]{1,2}") || !exp[1].matches("[0-9]{2}")) return null;
        int month = Integer.parseInt(exp[0]), year = Integer.parseInt(exp[1]);
        Calendar now = Calendar.getInstance();
        if (month < 1 || month > 12 || (2000 + year) * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) return null;
        return new CreditCard(digits, month, year, code);
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }
}
