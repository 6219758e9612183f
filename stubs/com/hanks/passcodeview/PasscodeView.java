// Stand-in for the passcode entry view: a row of dots over a keypad of digit Buttons (direct
// children, texts "0".."9"); when the typed code reaches the set length it is compared with the
// local passcode, onSuccess or onFail is called, and the entry is cleared.
package com.hanks.passcodeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

public class PasscodeView extends GridLayout {
    public interface PasscodeViewListener {
        void onFail();

        void onSuccess(String number);
    }

    private final TextView dots;
    private final StringBuilder typed = new StringBuilder();
    private int length = 4;
    private String localPasscode = "";
    private PasscodeViewListener listener;

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        dots = new TextView(context);
        dots.setTextSize(32);
        LayoutParams lp = new LayoutParams(spec(0), spec(0, 3));
        lp.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(dots, lp);
        for (int i = 1; i <= 10; i++) {
            final String digit = String.valueOf(i % 10);
            Button b = new Button(context);
            b.setText(digit);
            b.setOnClickListener(v -> type(digit));
            if (i == 10) addView(b, new LayoutParams(spec(UNDEFINED), spec(1)));
            else addView(b);
        }
        showDots();
    }

    public PasscodeView setPasscodeLength(int length) {
        this.length = length;
        showDots();
        return this;
    }

    public PasscodeView setLocalPasscode(String localPasscode) {
        this.localPasscode = localPasscode;
        return this;
    }

    public PasscodeView setListener(PasscodeViewListener listener) {
        this.listener = listener;
        return this;
    }

    private void type(String digit) {
        typed.append(digit);
        if (typed.length() >= length) {
            String code = typed.toString();
            typed.setLength(0);
            if (listener != null) {
                if (code.equals(localPasscode)) listener.onSuccess(code);
                else listener.onFail();
            }
        }
        showDots();
    }

    private void showDots() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) s.append(i < typed.length() ? '\u25CF' : '\u25CB');
        dots.setText(s);
    }
}
