/*
 * A numeric password EditText that calls its listener each time the text reaches exactly itemCount
 * characters; the count comes from the itemCount styleable attribute. The listener fires on every
 * change that lands on the count, so deleting a digit and typing it again reports the code a
 * second time.
 */
package com.briletix.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.briletix.common.R;

/**
 * PIN entry field. Reports the code once it has itemCount digits (default 4).
 */
public class PinView extends AppCompatEditText {
    public interface OnCheckPinCode {
        void onCheckPinCode(String code);
    }

    private final int itemCount;
    private OnCheckPinCode onCheckPinCode;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinView);
        itemCount = a.getInt(R.styleable.PinView_itemCount, 4);
        // A TypedArray must be recycled once its values have been read.
        a.recycle();
        // The number class with the password variation brings up a digit keypad and masks what is
        // typed.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public void setOnCheckPinCode(OnCheckPinCode onCheckPinCode) {
        this.onCheckPinCode = onCheckPinCode;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called during super-construction, before the listener can be set.
        if (onCheckPinCode != null && text.length() == itemCount) {
            // Only the exact length triggers. With itemCount 4, three digits or five digits report
            // nothing.
            onCheckPinCode.onCheckPinCode(text.toString());
        }
    }

    public void vibrate() {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // One 200 ms pulse at the default strength. VibrationEffect needs API 26, and vibrating
        // needs the VIBRATE permission.
        vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
    }
}
