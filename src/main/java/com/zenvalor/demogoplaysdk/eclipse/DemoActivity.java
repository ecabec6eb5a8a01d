package com.zenvalor.demogoplaysdk.eclipse;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenvalor.demogoplaysdk.eclipse.views.LoginDialog;
import com.zenvalor.playground.Playground;
import com.zenvalor.playground.model.Exchange;
import com.zenvalor.playground.model.Language;
import com.zenvalor.playground.model.Profile;
import com.zenvalor.playground.net.repository.AccountRepository;
import com.zenvalor.playground.net.repository.TransactionRepository;
import com.zenvalor.playground.net.response.ExchangeResponse;
import com.zenvalor.playground.net.response.ExchangesGetResponse;
import com.zenvalor.playground.net.response.ProfileResponse;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.banner_2;

/**
 * Bridge between the Unity player and the Playground SDK. Unity calls the public methods by name
 * with a string argument, and results go back through UnitySendMessage to the object "/Root/Sdk".
 * The object name and method names there must match the Unity-side script exactly.
 */
public class DemoActivity extends UnityPlayerNativeActivity {
	

    // flag to the check if `Playground` SDK was initialized
    private boolean mIsInit = false;

    // define your game ID here
    private String mGameID = "YOUR_GAME_ID";

    // true - set live environment; false - set sandbox
    // be sure to set this value to true when doing releases
    private boolean mIsLive = true;

    // repository object for Transaction model
    // it will be used to interact with API, endpoint `transaction`
    private TransactionRepository mTransactionRepo;

    // buffer collecting all status messages
    private StringBuilder mLog;
    
    /**
     * Appends message to the status buffer, same time it tries to log the buffer
     * into system log (not available for live environment)
     *
     * @param msg message to be recorded
     */
    private void printStatus(final String msg) {
        // All buffer access goes through the UI thread, so mLog is only ever touched from one
        // thread and needs no locking.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // log messages into LogCat
            	if(mLog == null){
            		// Created lazily, so the first message works even though the field has no
            		// initializer.
            		mLog = new StringBuilder();
            	}
            	mLog.append(msg).append("\n");
            	// LogCat output happens only in sandbox mode; in live mode messages are only kept
            	// in the buffer.
            	if (!mIsLive) {
                    Log.d("Unity","mLog:" + mLog.toString());
                }
            }
        });
    }
    
    /**
     * Attempts to initialize `Playground` SDK
     */
    private void initPlayground() {
    	Log.d("Unity","mGameID:" + mGameID);
        Log.d("Unity","mIsLive:" + mIsLive);
    	// observeOn(mainThread) makes the callbacks below run on the UI thread, where the other
    	// methods read mIsInit and mTransactionRepo. This can run more than once, because _login
    	// calls it again while mIsInit is still false.
        // `getApplicationContext` will retrieve the application context
    	Playground.initialize(
                getApplicationContext(),
                mGameID,
                mIsLive
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            /**
             * Called when observable has initialized Playground SDK successfully
             *
             * @param aVoid always return null on this emitter
             */
            @Override
            public void call(Void aVoid) {
                // notify user that we can call API's and update initialization flag
                printStatus("Init OK, try to login next");

                // assign reference to the repository
                mTransactionRepo = Playground.getTransactionRepository();

                // update initialization flag
                mIsInit = true;
            }
        }, new Action1<Throwable>() {
            /**
             * Called when observable has failed initialize
             * @param throwable error details sent from observer
             */
            @Override
            public void call(Throwable throwable) {
                // we failed somehow, tell user what happened
                printStatus("Init failed" + throwable.toString());
            }
        });
	}
    
    /**
     * This ends the whole app process, including the Unity player. Nothing that follows the call
     * runs.
     */
    private void killPlayground() {
    	android.os.Process.killProcess(android.os.Process.myPid());
	}

    /**
     * Hides the navigation bar and switches the window to fullscreen
     */
    public void hideNavigationBar() {
    	// The layout flags let content draw under the hidden bars without resizing when they
    	// appear or disappear.
    	int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	    		| View.SYSTEM_UI_FLAG_FULLSCREEN
	    		| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	    		| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	    		| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
	    	// SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from API 19 (KitKat). Older devices get
	    	// LOW_PROFILE instead, which dims the bars rather than keeping them hidden.
	    	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
	    		flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	    	} else {
	    		flag |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
	    	}
	    	
	    	// Must run on the UI thread. The login callback calls it from there.
	    	getWindow().getDecorView().setSystemUiVisibility(flag);
	}

    /*
     * Shows the login UI, initializing the SDK first when needed
     */
    public void _login(String param){
        // Unity expects no exception back, so every failure is only logged.
        try {
            Log.d("Unity","_login:" + param); 
            
            // When the SDK is not ready, this call only starts initialization and shows no dialog.
            // Unity has to call _login again after "Init OK" to get the login UI.
            if(!mIsInit){
                // SDK hasn't been initialized yet, try again initializing SDK
                initPlayground();
            }
            else{
                 showLoginDialog();
            }
        }  catch (Exception e) {
            Log.d("Unity", e.toString());
        }
    }
    
    /**
     * Only logs the call; no SDK state is changed here.
     */
    public void logout(String param){
    	try {
    		Log.d("Unity","logout:" + param);
   	    } catch (Exception e) {
   	        Log.d("Unity", e.toString());
    	}
    }

    //add for tracking, Levels and Mission are set up within this function. 
    public void _setExtData(String strParam)
    {
        // Expects JSON with "report_value". For "level_begin" it also needs "level_name" and an
        // integer "level_id". A missing key makes getString or getInt throw, which the catch below
        // logs.
        try {
            Log.d("Unity","_setExtData:" + strParam);
            // Null or empty input gives an empty object, so getString fails on "report_value".
            // Malformed JSON logs its parse error and gives null, which fails with a
            // NullPointerException. Both end in the catch below.
            JSONObject oData = parseParams(strParam);
            String reportArgs = oData.getString("report_value");
            Log.d("Unity","report_value:" + reportArgs);
            // Matching ignores case. Any other report_value is accepted and does nothing.
            if(reportArgs.equalsIgnoreCase("level_begin")){
            	Log.d("Unity","level_begin:" + strParam);
            	//call function to trackLevelStarts by PlaygroundSDK
                Playground.getEventMetrics().trackLevelStarts(
                		oData.getString("level_name"), 
                		oData.getInt("level_id"));
            }else if(reportArgs.equalsIgnoreCase("level_completed")){
            	Log.d("Unity","level_completed:" + strParam);
            	//call function to trackLevelCompletes by PlaygroundSDK
            	Playground.getEventMetrics().trackLevelCompletes();
            }
        }
        catch (Exception e) {
            Log.d("Unity",e.toString()); 
        }
    }
    
    /**
     * The argument is only logged. Paying means fulfilling every exchange the server reports as
     * unfulfilled, with an empty filter.
     */
    public void _pay(String param){
        try {
            Log.d("Unity","_pay:" + param);
            
            GetUnfulfilledExchanges("");
           
        }  catch (Exception e) {
            Log.d("Unity", e.toString());         
        }
       
    }

    /**
     * Tells Unity there is no native exit dialog, so the Unity side must handle the exit itself.
     */
    public void _exit(){
        try {
            Log.d("Unity","_exit");
            UnityPlayer.UnitySendMessage("/Root/Sdk", "onNo3rdExiterProvide", "");
        }  catch (Exception e) {
            Log.d("Unity", e.toString());         
        }
    }

    /**
     * Kills the process, so it must be the last thing Unity asks for.
     */
    public void releaseResource(){
        try {
            Log.d("Unity","releaseResource");
            killPlayground();
        }  catch (Exception e) {
            Log.d("Unity", e.toString());        
        }
    }

    
    /**
     * Attempts to retrieve `ProfileResponse`entity from API, endpoint `accounts/login`
     */
    private void loginViaApi() {
        // get reference to account repository reference
        AccountRepository repo = Playground.getAccountRepository();

        // The repository is null until Playground.initialize has finished.
        if (repo == null) {
            // obviously, we have been trying to call this before SDK initialization
            Toast.makeText(
                    getApplicationContext(),
                    "Playground was not initialized",
                    Toast.LENGTH_LONG
            ).show();

            return;
        }

        // attempt a login
        Observable<ProfileResponse> call = repo.loginPassword("demo_player", "YOUR_PASSWORD", "en");

        // subscribe a worker thread and define behaviour for this API call
        // subscribe to the main thread and listen for incoming response
        call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<ProfileResponse>() {
                    /**
                     * Called by observable when it receives `ProfileResponse` entity
                     * @param response `ProfileResponse` entity from server
                     */
                    @Override
                    public void call(ProfileResponse response) {
                        // A reply with isSuccess false means the request went through but the
                        // login was refused. Transport failures go to the error handler instead.
                        if (response.isSuccess()) {
                            printStatus("Login OK: " + response.getProfile().getAccount());

                            // inform playground we are playing now,
                            // send the unique user identifier
                            callLoginTracking(response.getProfile());
                        } else {
                            printStatus("Login error: " + response.getMessage());
                        }
                    }
                },
                new Action1<Throwable>() {
                    /**
                     * Called when observable has failed to retrieve response from server
                     * @param throwable error details sent from observer
                     */
                    @Override
                    public void call(Throwable throwable) {
                        printStatus("Login error: " + throwable.toString());
                    }
                }
        );
    }

    /**
     * Call tracking API with login event and log the result
     * @param profile user profile details
     */
    private void callLoginTracking(Profile profile) {
        printStatus("Call trackLogin()");

        // inform playground we have users he just used,
        // it is good practice to use hashed value, not the cleartext one
        Playground.getEventMetrics().trackLogin(profile.getAccount());
    }

    /**
     * Attempts to retrieve all available languages from API endpoint `languages`
     */
    private void getLanguages() {
        // Results are only written to the status buffer.
        printStatus("Try to call getLanguages()");

        // get all available languages from server
        Observable<List<Language>> call = Playground.getAvailableLanguages();

        // subscribe a worker thread and define behaviour for this API call
        // subscribe to the main thread and listen for incoming response
        call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            // this function will be called by observable when it receives response from API
            new Action1<List<Language>>() {
                /**
                 * Called by observable when it actually retrieved response successfully
                 * @param langs langs language list (just for skeleton sample PoC)
                 */
                @Override
                public void call(List<Language> langs) {
                    // Prints one language code per line. An empty list prints nothing.
                    for (Language l : langs) {
                        printStatus(l.getCode());
                    }
                }
            },
            // this function will be called by observable when it failed
            // to retrieve response from server
            new Action1<Throwable>() {
                /**
                 * Called when observable has failed to retrieve response
                 * @param throwable error details sent from observer
                 */
                @Override
                public void call(Throwable throwable) {
                    printStatus(throwable.toString());
                }
            }
        );
    }

    private void showLoginDialog() {
        // get reference to account repository reference
        AccountRepository repo = Playground.getAccountRepository();

        // Checked before any UI is shown, so no progress dialog is left open when the SDK is not
        // ready.
        if (repo == null) {
            // obviously, we have been trying to call this before SDK initialization
            Toast.makeText(
                    getApplicationContext(),
                    "Playground was not initialized",
                    Toast.LENGTH_LONG
            ).show();

            return;
        }

        // Indeterminate and not cancelable, so the user cannot dismiss it. Each result path below
        // must call dismiss().
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, null, true, false);
        // Replaces the default dialog body with the app's own progress layout. This has to happen
        // after show(), because the dialog content only exists once it is shown.
        progressDialog.setContentView(R.layout.progress_bar);
        // get all available languages from server
        Observable<List<Language>> call = Playground.getAvailableLanguages();

        call.doOnSubscribe(new Action0() {
            @Override
            public void call() {
                progressDialog.show();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                // this function will be called by observable when it receives response from API
                new Action1<List<Language>>() {
                    /**
                     * Called by observable when it actually retrieved response successfully
                     * @param langs langs language list
                     */
                    @Override
                    public void call(List<Language> langs) {
                        // Dismiss first, so the progress dialog is not left behind the login
                        // dialog.
                        progressDialog.dismiss();
                        // success!, create a dialog and flush languages list to it
                        LoginDialog loginDialog = new LoginDialog(
                                DemoActivity.this,
                                langs,
                                Playground.getAccountRepository(),
                                mLoginCallback
                        );

                        // finally show the dialog
                        loginDialog.show();
                    }
                },
                // this function will be called by observable when it failed
                // to retrieve response from server
                new Action1<Throwable>() {
                    /**
                     * Called when observable has failed to retrieve response
                     * @param throwable error details sent from observer
                     */
                    @Override
                    public void call(Throwable throwable) {
                        printStatus(throwable.toString());
                        // Dismiss before reporting, then send the error through the same callback
                        // the login dialog uses.
                        progressDialog.dismiss();
                        mLoginCallback.onError(throwable.getMessage());
                    }
                }
        );
    }

        
    /**
     * Checks for any pending exchange and automatically initiates a fulfilment
     */
    public void GetUnfulfilledExchanges(String param) {
        // you have to use repository object to interact with API
        if (mTransactionRepo == null) {
            // Exchanges can only be fetched after initialization has set the transaction
            // repository. Before that, _pay only logs.
            printStatus("Repo is null !");
            return;
        }

        // call method to retrieve any exchanges
        // The param string is passed to the server unchanged. _pay always sends an empty string.
        Observable<ExchangesGetResponse> call = mTransactionRepo.getUnfulfilledExchanges(param);

        // subscribe a worker thread and define behaviour for this API call
        // subscribe to the main thread and listen for incoming response
        call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(

                // this function will be called by observable when it receives response from API
                new Action1<ExchangesGetResponse>() {
                    /**
                     * Called by observable when it actually retrieved response successfully
                     * @param resp response from API
                     */
                    @Override
                    public void call(ExchangesGetResponse resp) {
                        if (resp.isSuccess()) {
                            // if it's a success, log how many unfulfilled transaction we have
                        	List<Exchange> exchanges = resp.getExchanges();
                            // A count of zero sends nothing back to Unity.
                            printStatus("Exchange count ：" + exchanges.size());
                            // Each exchange starts its own fulfil request without waiting for the
                            // previous one. Unity may therefore get onPaySuccess messages in any
                            // order, one per exchange.
                            for(int i=0;i<exchanges.size();i++)
                            {
                            	FulfillExchange(exchanges.get(i).getTransactionId());
                            	printStatus("Exchange : " + exchanges.get(i).getTransactionId() );
                                
                            }                            
                           
                        } else {
                            // we failed to retrieve response from server, notify user
                            printStatus("Get error: " + resp.getMessage());
                        }
                    }
                },
                // this function will be called by observable when it failed
                // to retrieve response from server
                new Action1<Throwable>() {
                    /**
                     * Called when observable has failed to retrieve response
                     * @param throwable error details sent from observer
                     */
                    @Override
                    public void call(Throwable throwable) {
                        // we have failed to get any unfulfilled exchanges
                        printStatus("Get exchange error: " + throwable.getMessage());
                    }
                }
        );
    }

    /**
     * Commit a change to the server, let him know the exchange transaction has completed
     */
    public void FulfillExchange(String id) {
        // you have to use repository object to interact with API
        // call method to fulfill a transaction
        // The repository is not null-checked here. It relies on the caller, as
        // GetUnfulfilledExchanges does, having confirmed mTransactionRepo is set.
        Observable<ExchangeResponse> call = mTransactionRepo.fulfillExchange(id);

        // subscribe a worker thread and define behaviour for this API call
        // subscribe to the main thread and listen for incoming response
        call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(

            // this function will be called by observable when it receives response from API
            new Action1<ExchangeResponse>() {
                /**
                 * Called by observable when it actually retrieved response successfully
                 * @param resp response from API
                 */
                @Override
                public void call(ExchangeResponse resp) {
                    // When isSuccess is false, the message is only logged and Unity gets no pay
                    // callback.
                    if (resp.isSuccess()) {
                        // we have successfully commited `fulfilled` state to server
                        // for this transaction, log exchange details just as an example
                        Exchange details = resp.getExchange();

                        printStatus("Exchange success transaction_id: " + details.getTransactionId());
                        printStatus("Exchange success type: " + details.getExchangeOptionType());
                        printStatus("Exchange success recharge_id: " + details.getExchangeOptionIdentifier());
                        printStatus("Exchange success play_token_value: " + details.getGoPlayTokenValue());
                        printStatus("Exchange success quantity: " + details.getQuantity());
                        printStatus("Exchange success segregation: " + details.getSegregation());
                        
                        //return exchange onPaySuccess for success
                        try {
                            // "order_id" carries the transaction id, and "error" is "ok" on
                            // success. The Unity script reads these key names.
                            JSONObject obj = new JSONObject();
                            obj.put("order_id", details.getTransactionId());
                            obj.put("type", details.getExchangeOptionType());
                            obj.put("recharge_id", details.getExchangeOptionIdentifier());
                            obj.put("play_token_value", details.getGoPlayTokenValue());
                            obj.put("quantity", details.getQuantity());
                            obj.put("segregation", details.getSegregation());
                            obj.put("error","ok");
                            UnityPlayer.UnitySendMessage("/Root/Sdk", "onPaySuccess", obj.toString());
                        } catch (Exception e) {
                            Log.d("Unity", e.toString());
                        }
                    } else {
                        // we have failed to commit change, log details just as an example
                        printStatus("Exchange error: " + resp.getMessage());
                    }
                }
            },
            // this function will be called by observable when it failed
            // to retrieve response from server
            new Action1<Throwable>() {
                /**
                 * Called when observable has failed to retrieve response
                 * @param throwable error details sent from observer
                 */
                @Override
                public void call(Throwable throwable) {
                    // log the error just as an example

                    printStatus(throwable.toString());
                  //return exchange onPayFail for fail
                    try {
                        // Only a failed request reaches here. The payload has just "error":
                        // "fail", with no transaction id.
                        JSONObject obj = new JSONObject();
                        obj.put("error","fail");

                        UnityPlayer.UnitySendMessage("/Root/Sdk", "onPayFail", obj.toString());
                    } catch (Exception e) {
                        Log.d("Unity", e.toString());
                    }

                    
                    
                }
            }
        );
    }
  
    /**
     * Reads a meta-data value from the application manifest
     *
     * @param metaName meta-data key
     * @return the value, or an empty string when it cannot be read
     */
    public String getMainifestMetaData(String metaName) {
       // Stays empty when the lookup throws, for example when the package has no meta-data bundle.
       // It also stays empty when the bundle exists but has no such key.
       String msg = "";
       PackageManager pm = this.getPackageManager();
       try {
           ApplicationInfo appInfo = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
           msg = appInfo.metaData.getString(metaName, "");
           Log.d("Unity"," msg == " + msg);
       } catch (Exception e) {
    	   Log.d("Unity", e.getMessage());
       }
       return msg;
   }
    
    /**
     * Package-private helper. Null or empty input gives an empty object, and malformed JSON logs
     * the parse error and gives null, so callers must expect either.
     */
    JSONObject parseParams(String data){
		JSONObject jsonBody = null;
		try {
			// Checking for null first keeps isEmpty from being called on null.
			if (data != null && !data.isEmpty()) {
				jsonBody = new JSONObject(data);
			} else {
				jsonBody = new JSONObject();
			}
		} catch (JSONException e) {
			Log.d("Unity", e.toString());
		}		
		return jsonBody;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	banner_2.showBanner(this);
    	// The activity must be created before initPlayground asks for the application context.
    	super.onCreate(savedInstanceState);
        initPlayground();
    }
    
    /** Interface callback */
    private LoginDialog.Callback<Profile> mLoginCallback = new LoginDialog.Callback<Profile>() {
        @Override
        public void onLoginSuccess(Profile profile) {
            printStatus("Login successfully with account: " + profile.getAccount());

                        // inform playground we are playing now,
                        // send the unique user identifier
                        callLoginTracking(profile);
            //send login result to unity
            hideNavigationBar();
            
            // Unity gets the uid and account name. The token is always an empty string, and the
            // channel id is fixed.
            try {
                Log.d("Unity","userId:" + profile.getUID());
                JSONObject obj = new JSONObject();
                obj.put("uid", profile.getUID());
                obj.put("user_name", profile.getAccount());
                obj.put("token", "");
                obj.put("chanell_id", "android_tibtt");

                Log.d("Unity",obj.toString());
                UnityPlayer.UnitySendMessage("/Root/Sdk", "onLoginSuccess", obj.toString());
            } catch (Exception e) {
                Log.d("Unity", e.toString());
            }
        }

        // Registration only logs and sends the tracking event. Unity gets no message for it.
        @Override
        public void onRegisterSuccess(Profile profile) {
            printStatus("Register successfully with account: " + profile.getAccount());


            // inform playground we are playing now,
            // send the unique user identifier
            callRegisterTracking(profile);

            
        }

        // Also called by showLoginDialog when the language list cannot be loaded.
        @Override
        public void onError(String error) {
            printStatus(error);
        }
    };
    
    /**
     * Call tracking API with registration event and log the result
     * @param profile user profile details
     */
    private void callRegisterTracking(Profile profile) {
        printStatus("Call trackRegistrationCompletes()");

        // inform playground we have users he just used,
        // it is good practice to use hashed value, not the cleartext one
        Playground.getEventMetrics().trackRegistrationCompletes(
                profile.getAccount(),
                profile.getCountryCode()
        );
    }

	}
