/*
 * Shows a full-screen dialog where the user logs in or signs up with a username and password,
 * labelled in a language picked from a spinner. setupUI, run from onCreate, finds the views by
 * resource name, preselects the device language and registers this object as the listener for text
 * edits, clicks and spinner choices. Each text edit recomputes mErrorState, and setErrorMessage
 * turns it into a localized message and the button's enabled state; validation applies only in
 * sign-up mode. The button sends the request off the main thread and reports the reply on the main
 * thread to the Callback, which is notified at most once: with a success, or with onError if the
 * dialog stops first.
 */
package com.zenvalor.demogoplaysdk.eclipse.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvalor.demogoplaysdk.eclipse.R;
import com.zenvalor.demogoplaysdk.eclipse.utils.Constant;
import com.zenvalor.playground.model.Language;
import com.zenvalor.playground.model.Profile;
import com.zenvalor.playground.net.repository.AccountRepository;
import com.zenvalor.playground.net.response.ProfileResponse;
import com.zenvalor.playground.utils.LocaleUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginDialog extends Dialog implements TextWatcher, android.view.View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private TextView mTxtMessage;
    private TextView mTxtSwitch;
    private TextView mTxtSignupMsg;
    private EditText mEtUsername;
    private EditText mEtPassword;
    private EditText mEtConfirm;
    private Button mButton;
    private Spinner mSpinner;

    private final List<Language> mLanguageList;
    private final AccountRepository mAccountRepository;

    /**
     * Starts in login mode; switchUI flips it and onClick reads it to choose between loginPassword
     * and register.
     */
    private boolean mIsLogin = true;
    private Language mLanguage;
    /**
     * Result of afterTextChanged: 0 bad username, 1 short password, 2 confirmation mismatch, -1
     * valid. It starts at 0, which only shows a message once sign-up mode is active.
     */
    private int mErrorState = 0;
    private Context mContext;

    /**
     * Set to null after its first notification, so a success and a cancel are never both reported.
     */
    private Callback<Profile> mCallback;

    public LoginDialog(Context context, List<Language> languageList, AccountRepository accountRepository,
            Callback<Profile> callback) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mLanguageList = languageList;
        mAccountRepository = accountRepository;
        mCallback = callback;
        mContext = context;
    }

    /**
     * Dialog錯誤狀態相關
     *
     */
    @Override
    public void afterTextChanged(Editable s) {
        // All three fields are read on any edit because the same listener watches all of them; the
        // checks run in order and only the first failure is kept. Example: username "abc" with
        // password "12" gives 1 whatever the confirmation holds.
        String username = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();
        String confirm = mEtConfirm.getText().toString();
        // User name is too short or has invalid characters.
        if (username.length() < 3 || !username.matches("^[0-9a-zA-Z-_.]*$")) {
            mErrorState = 0;
        }
        // Password is too short.
        else if (password.length() < 3) {
            mErrorState = 1;
        }
        // Confirmation does not match the password.
        else if (!password.equals(confirm)) {
            mErrorState = 2;
        } else {
            mErrorState = -1;
        }
        setErrorMessage();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Locks the inputs and the button while a request runs and unlocks them when either result
     * handler runs.
     */
    private void enableEditting(boolean enable) {
        mEtUsername.setEnabled(enable);
        mEtPassword.setEnabled(enable);
        mEtConfirm.setEnabled(enable);
        mButton.setEnabled(enable);
    }

    /**
     * Reapplies every label from mLanguage after a spinner choice; the button and switch texts
     * swap according to mIsLogin, and the error message is reread so it appears in the new
     * language.
     */
    private void localize() {
        mEtUsername.setHint(this.mLanguage.getStrUsername());
        mEtPassword.setHint(this.mLanguage.getStrPassword());
        mEtConfirm.setHint(this.mLanguage.getStrConfirm());
        mTxtSignupMsg.setText(mLanguage.getMessages().get(Constant.PROP_LANG_MESSAGES_DONT_HAVE_ACCOUNT));

        if (mIsLogin) {
            mButton.setText(mLanguage.getStrLogin());
            mTxtSwitch.setText(mLanguage.getStrSignup());
        } else {
            mButton.setText(mLanguage.getStrSignup());
            mTxtSwitch.setText(mLanguage.getStrLogin());
        }
        setErrorMessage();
    }

    private void setErrorMessage() {
        // In login mode the message stays empty, so login input never disables the button; in
        // sign-up mode mErrorState picks the message key and -1 leaves it empty.
        String msg = "";
        if (!mIsLogin) {
            switch (mErrorState) {
                case 0:
                    msg = mLanguage.getMessages().get(Constant.PROP_LANG_MESSAGES_INCORRECT_USERNAME);
                    break;
                case 1:
                    msg = mLanguage.getMessages().get(Constant.PROP_LANG_MESSAGES_INCORRECT_PASSWORD);
                    break;
                case 2:
                    msg = mLanguage.getMessages().get(Constant.PROP_LANG_MESSAGES_INCORRECT_CONFIRM);
                    break;
                default:
                    // no error
                    break;
            }
        }

        mTxtMessage.setText(msg);
        // An empty message means the input passed, so the button is enabled exactly when no
        // message is shown.
        mButton.setEnabled(msg.isEmpty());
    }

    private void setupUI() {
        Log.d("Unity","package_name:"+mContext.getPackageName());
        // Views are looked up by name in the host context's package rather than through R ids, so
        // the layout's ids must carry these exact names in that package.
        int spinnerID= mContext.getResources().getIdentifier("spinner", "id", mContext.getPackageName());
        Log.d("Unity","spinnerID:"+spinnerID);
        mSpinner = findViewById(spinnerID);
        mEtUsername = findViewById(mContext.getResources().getIdentifier("etUsername", "id", mContext.getPackageName()));
        mEtPassword = findViewById(mContext.getResources().getIdentifier("etPassword", "id", mContext.getPackageName()));
        mEtConfirm = findViewById(mContext.getResources().getIdentifier("etConfirm", "id", mContext.getPackageName()));
        mTxtMessage = findViewById(mContext.getResources().getIdentifier("txtMessage", "id", mContext.getPackageName()));
        mButton = findViewById(mContext.getResources().getIdentifier("button", "id", mContext.getPackageName()));
        mTxtSignupMsg = findViewById(mContext.getResources().getIdentifier("txtSignUpMsg", "id", mContext.getPackageName()));
        mTxtSwitch = findViewById(mContext.getResources().getIdentifier("txtSwitch", "id", mContext.getPackageName()));

        LanguageSpinnerAdapter adapter = new LanguageSpinnerAdapter(getContext().getApplicationContext(), this.mLanguageList);
        mSpinner.setAdapter(adapter);

        // Defaults to the first language when none matches the device language case-insensitively;
        // with device "en" and list [zh, EN], index 1 is chosen. The list must not be empty, or
        // the get below throws.
        int position = 0;
        String languageCode = LocaleUtils.getDeviceLanguageCode();
        for (int i = 0; i < this.mLanguageList.size(); i++) {
            if (this.mLanguageList.get(i).getCode().equalsIgnoreCase(languageCode)) {
                position = i;
                break;
            }
        }

        // setupUI never calls localize itself; the labels are first filled when the spinner
        // reports its selection through onItemSelected.
        mLanguage = mLanguageList.get(position);
        mSpinner.setSelection(position);
        mSpinner.setOnItemSelectedListener(this);
        mEtUsername.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtConfirm.addTextChangedListener(this);
        mButton.setOnClickListener(this);
        mTxtSwitch.setOnClickListener(this);
    }

    /**
     * mErrorState is not recomputed here, so opening sign-up before typing anything shows the
     * username message, because the state starts at 0.
     */
    private void switchUI() {
        mIsLogin = !mIsLogin;
        if (mIsLogin) {
            mEtConfirm.setVisibility(View.GONE);
            mButton.setText(mLanguage.getStrLogin());
            mTxtSignupMsg.setVisibility(View.VISIBLE);
            mTxtSwitch.setText(mLanguage.getStrSignup());
        } else {
            mEtConfirm.setVisibility(View.VISIBLE);
            mButton.setText(mLanguage.getStrSignup());
            mTxtSignupMsg.setVisibility(View.GONE);
            mTxtSwitch.setText(mLanguage.getStrLogin());
        }

        setErrorMessage();
    }

    @Override
    public void onClick(View v) {
        if (v == mButton) {
            enableEditting(false);
            String username = mEtUsername.getText().toString();
            String password = mEtPassword.getText().toString();
            Observable<ProfileResponse> observable;
            // The reply is reported in the mode it was sent in, even if the link flips mIsLogin.
            final boolean isLogin = mIsLogin;
            if (isLogin) {
                observable = mAccountRepository.loginPassword(username, password, mLanguage.getCode());
            } else {
                observable = mAccountRepository.register(username, password, mLanguage.getCode());
            }

            // The request runs on a new thread while both handlers run on the main thread, since
            // they touch views and show toasts.
            observable.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ProfileResponse>() {
                        @Override
                        public void call(ProfileResponse response) {
                            enableEditting(true);
                            // A null reply only unlocks the inputs; nothing is reported and the
                            // dialog stays open.
                            if (null == response) {
                                return;
                            }

                            if (response.isSuccess()) {
                                if (mCallback != null) {
                                    if (isLogin) {
                                        mCallback.onLoginSuccess(response.getProfile());
                                    } else {
                                        mCallback.onRegisterSuccess(response.getProfile());
                                    }
                                    // Cleared before dismiss, because dismissing runs onStop,
                                    // which would otherwise also report a cancel.
                                    mCallback = null;
                                }
                                dismiss();
                            } else {
                                // A failed reply keeps the dialog open and shows the server's
                                // message without notifying the callback.
                                Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            enableEditting(true);
                            // Every kind of error, not only network ones, shows this same fixed
                            // text.
                            Toast.makeText(getContext(), Constant.MSG_NETWORK_ERR, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (v == mTxtSwitch) {
            switchUI();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        setupUI();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mLanguageList directly because the adapter was built from that same
        // list.
        mLanguage = mLanguageList.get(position);
        localize();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onStop() {
        // Any close before a success, such as a back press, reports MSG_CANCEL once.
        if (mCallback != null) {
            mCallback.onError(Constant.MSG_CANCEL);
            mCallback = null;
        }
        super.onStop();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Implemented by the host to receive the outcome; this dialog uses Profile as T.
     */
    public interface Callback<T> {
        public void onError(String message);

        public void onLoginSuccess(T data);

        public void onRegisterSuccess(T data);
    }
}
