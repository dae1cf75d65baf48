/*
 * A PIN entry screen with a ten-digit keypad, a clear key, an error label and a header showing a
 * message or an app's name and icon. Digit presses append to the PinView. When the PinView reports
 * a complete code, it is compared with the PIN stored in PreferencesHelper. The result goes to the
 * CheckPasswordCodeListener as SUCCESS or FAILED, and on failure the error is shown and the header
 * shakes. Either way, the field is cleared afterwards.
 */
package com.briletix.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.briletix.common.databinding.LayoutHeaderLockviewBinding;
import com.briletix.common.databinding.LayoutPinCodeBinding;
import com.briletix.common.util.PreferencesHelper;
import com.briletix.common.util.Toolbox;

public class PinCodeLayout extends ConstraintLayout {
    private LayoutPinCodeBinding binding;
    private LayoutHeaderLockviewBinding headerLockviewBinding;
    private CheckPasswordCodeListener listener;

    public void setListener(CheckPasswordCodeListener listener) {
        this.listener = listener;
    }

    public PinCodeLayout(Context context) {
        super(context);
        init(context);
    }

    public PinCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setPinView(String pinCode) {
        binding.pinView.setText(pinCode);
    }

    /**
     * Replaces the checking callback set in init, so the stored-PIN comparison and the listener
     * calls no longer run.
     */
    public void setOnCheckPinCodeListener(PinView.OnCheckPinCode onCheckPinCode) {
        binding.pinView.setOnCheckPinCode(onCheckPinCode);
    }

    private void append(String number) {
        // Typing a new digit hides any error left from a failed attempt.
        hideError();
        binding.pinView.append(number);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = LayoutPinCodeBinding.inflate(inflater, this, true);
        // Binds the included header layout, so the message and icon views can be updated later.
        headerLockviewBinding = LayoutHeaderLockviewBinding.bind(binding.llHeaderLockview.getRoot());
        binding.btn0.setOnClickListener(view -> append("0"));
        binding.btn1.setOnClickListener(view -> append("1"));
        binding.btn2.setOnClickListener(view -> append("2"));
        binding.btn3.setOnClickListener(view -> append("3"));
        binding.btn4.setOnClickListener(view -> append("4"));
        binding.btn5.setOnClickListener(view -> append("5"));
        binding.btn6.setOnClickListener(view -> append("6"));
        binding.btn7.setOnClickListener(view -> append("7"));
        binding.btn8.setOnClickListener(view -> append("8"));
        binding.btn9.setOnClickListener(view -> append("9"));
        binding.btnX.setOnClickListener(view -> binding.pinView.setText(""));
        // Dereferences listener without a check, so setListener must be called before a full code
        // is entered.
        binding.pinView.setOnCheckPinCode(code -> {
            if (code.equals(PreferencesHelper.getPinCode())) {
                listener.onCheck(CheckPasswordCodeListener.State.SUCCESS, code);
            } else {
                binding.pinView.setText("");
                listener.onCheck(CheckPasswordCodeListener.State.FAILED, code);
                showError();
                shakeView();
            }
            // Runs after both branches, so the field is empty again whether the code matched or
            // not.
            binding.pinView.setText("");
        });
    }

    public void shakeView(){
        binding.pinView.vibrate();
        // Shakes the header message for 700 ms while the PinView vibrates.
        YoYo.with(Techniques.Shake)
                .duration(700)
                .playOn(headerLockviewBinding.tvMessage);
    }

    public void cleanPinCode() {
        binding.pinView.setText("");
    }

    public void showError() {
        binding.errorText.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        binding.errorText.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the icon, so only the message text shows. Any exception from the header views is
     * swallowed.
     */
    public void setInfor(String message) {
        try {
            headerLockviewBinding.imvIcon.setVisibility(View.GONE);
            headerLockviewBinding.tvMessage.setText(message);
        } catch (Exception ignored) {
        }

    }

    /**
     * Looks up the app's label and icon by package name through Toolbox. If either lookup throws,
     * the header is left unchanged.
     */
    public void setInforApplication(String pakage) {
        try {
            setInforApplication(Toolbox.getdNameApplication(getContext(),pakage),Toolbox.getdIconApplication(getContext(),pakage));
        }catch (Exception ignored){
        }
    }

    public void setInforApplication(String name, Drawable icon) {
        // A null name leaves the message visibility as it was. The icon is always made visible and
        // set, even when it is null.
        if (name != null) {
            headerLockviewBinding.tvMessage.setVisibility(View.VISIBLE);
            headerLockviewBinding.tvMessage.setText(name);
        }
        headerLockviewBinding.imvIcon.setVisibility(View.VISIBLE);
        headerLockviewBinding.imvIcon.setImageDrawable(icon);
        headerLockviewBinding.tvMessage.setText(name);
    }
}
