// Stand-in for the Facebook SDK's LoginButton: a plain button. No Facebook session can be had, so a click
// runs the app's own click listener and then reports onCancel to the registered callback. A test may call
// deliverLogin to report a successful login instead.
package com.facebook.login.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {

    private OnClickListener appClickListener;
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText("Log in with Facebook");
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appClickListener != null) {
                    appClickListener.onClick(v);
                }
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Ignored, unlike the Facebook SDK button, which asks for these permissions at login.
     */
    public void setReadPermissions(String... permissions) {
    }

    public void setFragment(Fragment fragment) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        appClickListener = listener;
    }

    /** Test hook: reports a successful login to the registered callback. */
    public void deliverLogin(LoginResult result) {
        callback.onSuccess(result);
    }
}
