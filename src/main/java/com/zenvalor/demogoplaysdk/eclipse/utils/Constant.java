/*
 * Holds string constants: keys for looking up a Language's localized labels and messages, and
 * fixed English messages the login dialog shows or reports when it is cancelled or a request
 * fails.
 */
package com.zenvalor.demogoplaysdk.eclipse.utils;

public class Constant {
    /**
     * Keys into a Language's localized strings. The PROP_LANG_MESSAGES_* keys index the map from
     * getMessages().
     */
    public static final String PROP_LANGS = "languages";
    public static final String PROP_LANG_CODE = "code";
    public static final String PROP_LANG_USERNAME = "username";
    public static final String PROP_LANG_PASSWORD = "password";
    public static final String PROP_LANG_SIGNUP = "signup";
    public static final String PROP_LANG_LOGIN = "login";
    public static final String PROP_LANG_MESSAGES = "messages";
    public static final String PROP_LANG_MESSAGES_INCORRECT_USERNAME = "msg_username";
    public static final String PROP_LANG_MESSAGES_INCORRECT_PASSWORD = "msg_password";
    public static final String PROP_LANG_MESSAGES_DONT_HAVE_ACCOUNT = "msg_donthaveaccount";
    public static final String PROP_LANG_CONFIRM = "confirm";
    public static final String PROP_LANG_MESSAGES_INCORRECT_CONFIRM = "msg_confirm";

    /**
     * Passed to Callback.onError by LoginDialog.onStop when the dialog closes before any success
     * has been reported.
     */
    public static final String MSG_CANCEL="Login canceled";
    /**
     * Shown as a short toast whenever the login or sign-up request ends in an error.
     */
    public static final String MSG_NETWORK_ERR="Network error";
    public static final String MSG_SDK_NOT_INIT ="Playground was not initialized";
}
