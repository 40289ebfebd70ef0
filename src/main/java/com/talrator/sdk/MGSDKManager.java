/*
 * Holds one channel plugin per process and passes the game's lifecycle, account and payment calls
 * to it, adding server steps to login and payment. The constructor reads the channel name from an
 * asset properties file and loads the plugin class by reflection. If that load fails, channelSdk
 * stays null and each call that delegates to it is skipped. initApplication has to run before
 * login or pay so that the manifest IDs they send are filled in. The static channel name and user
 * token are shared across calls: login sets the token, pay needs it for the server order step, and
 * logout clears it.
 */
package com.talrator.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvavik.sdk.domain.DesDeclaration;
import com.pelvavik.sdk.util.Constants;
import com.pelvavik.sdk.util.DesUtil;
import com.talrator.sdk.bean.LoginBean;
import com.talrator.sdk.bean.PayBean;
import com.talrator.sdk.bean.RoleInfo;
import com.talrator.sdk.impl.HttpApiClient;
import com.talrator.sdk.impl.MogeSDKImpl;
import com.talrator.sdk.listener.LoginResultParam;
import com.talrator.sdk.listener.OnExitCallback;
import com.talrator.sdk.listener.OnLoginCallback;
import com.talrator.sdk.listener.OnLogoutCallback;
import com.talrator.sdk.listener.OnPayCallback;
import com.talrator.sdk.listener.PayParam;
import com.talrator.sdk.listener.PayResultParam;
import com.talrator.sdk.utils.AesCipher;
import com.talrator.sdk.utils.ApiUrls;
import com.talrator.sdk.utils.DeviceInfo;
import com.talrator.sdk.utils.MLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MGSDKManager implements MogeSDKImpl {

	/**
	 * Created lazily by getInstance, which is synchronized, so only one instance is ever built.
	 */
	private static MGSDKManager instance = null;
	
	/**
	 * Set once by initPlugin. It stays null when reflection fails, and then every delegating
	 * method does nothing.
	 */
	static MogeSDKImpl channelSdk = null;	
	/**
	 * Filled by initApplication from manifest metadata. These stay 0 until then, or when the keys
	 * are absent, because Bundle.getInt defaults to 0.
	 */
	static int mAppId;
	static int mGameId;
	/**
	 * The value "mg" skips the server round trips in login and pay. "mg", "pelvavik" and "dt" also
	 * select the key setup in onCreate.
	 */
	static String mChannelName;
	/**
	 * Holds the server token after login. Pay needs it to be non-empty for its server step, and
	 * logout only forwards when it is set and then resets it to "".
	 */
	static String mUserToken;
	
	static {
        // Runs when the class first initializes. A missing native library throws
        // UnsatisfiedLinkError before any instance exists.
        System.loadLibrary("lysdk");
    }
	
	private MGSDKManager(Context context){
		initPlugin(context);
	}
	
	public static synchronized MGSDKManager getInstance(Context context){
		
		// Off the main thread this only logs a message; the instance is still created.
		if( Looper.myLooper() != Looper.getMainLooper() ){
			MLog.msg("实例化失败，未在主线程调用");
		}
		
		// Only the first caller's context is used to load the plugin; contexts passed to later
		// calls are ignored here.
		if( instance == null ){
			
			instance = new MGSDKManager(context);
		}
		return instance;
	}	
	
	private void getAppID(Context context){
		
		PackageManager pm = context.getPackageManager(); 
		try {
			// If the package lookup fails, or there is no metadata bundle, mAppId and mGameId keep
			// their earlier values.
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;  
			if( bundle != null ){
				mAppId = bundle.getInt("LY_APPID"); 
				mGameId = bundle.getInt("LY_GAMEID");
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Reads "channel" from assets/mgsdk_config.properties, using "pelvavik" when the key or the file
	 * is missing. It then loads com.talrator.sdk.<channel>.MogeSDK by reflection.
	 */
	private void  initPlugin(Context context){
		
		MLog.msg("SDK Plugin: initialize...");
		
		String channelName = null;
		Properties prop = new Properties();  
	    try { 
	    	AssetManager am = context.getAssets(); 
	        InputStream is = am.open("mgsdk_config.properties");  
	        try {
	            prop.load(is);  
	        } finally {
	            // Closing in finally releases the asset stream even when load throws.
	            is.close();
	        }
	        channelName = prop.getProperty("channel", "pelvavik"); 
	    } catch (IOException e) {  
	        // A missing config file makes am.open throw IOException, so the channel falls back to
	        // the same default used for a missing key.
	        e.printStackTrace();
	        MLog.msg(MLog.W, "NOT FOUND Plugin setting");
	        channelName = "pelvavik";
	    }  
	    mChannelName = channelName;
	    
	    String pluginName;
	    // "mg" reuses the pelvavik plugin class, but mChannelName stays "mg", so login and pay skip
	    // the server round trip.
	    if( "mg".equals(channelName) ){
	    	pluginName = "com.talrator.sdk.pelvavik.MogeSDK";	
	    }else{
	    	// For example, channel "dt" gives "com.talrator.sdk.dt.MogeSDK".
	    	pluginName = "com.talrator.sdk." + channelName + ".MogeSDK";	
	    }
	    
	    MLog.msg("SDK Plugin: " + pluginName);
	    
	    try {
	    	
			// Needs an accessible no-argument constructor. On the three exceptions caught below,
			// channelSdk keeps its previous value, which is null at first.
			channelSdk = (MogeSDKImpl)Class.forName(pluginName).newInstance();
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			MLog.msg(MLog.E, "SDK Plugin: ClassNotFoundException");
		} catch (InstantiationException e) {
			e.printStackTrace();
			MLog.msg(MLog.E, "SDK Plugin: InstantiationException");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			MLog.msg(MLog.E, "SDK Plugin: IllegalAccessException");
		}	
	    
	    MLog.msg("SDK Plugin: initialize... DONE! ");
	}

	@Override
	public void exit(Context context, OnExitCallback exitCallback) {
		
		if( channelSdk != null ){
			channelSdk.exit(context, exitCallback);
		}
	}
	
	@Override
	public void initApplication(Context context) {
		
		// Reads the IDs even when no plugin was loaded.
		getAppID(context);
		
		if( channelSdk != null ){
			channelSdk.initApplication(context);
		}	
	}

	@Override
	public void login(final Context context, boolean isLogout, final OnLoginCallback callback) {
		
		if( channelSdk != null ){
			// Wraps the game's callback so that success can first be checked with the server
			// before the game sees it.
			channelSdk.login(context, isLogout, new OnLoginCallback(){
	
				@Override
				public void onLoginFailure(int errorCode, String responseMsg) {
					callback.onLoginFailure(errorCode, responseMsg);
					
				}
	
				@Override
				public void onLoginSuccess(LoginResultParam loginResult) {
					
					// Every channel except "mg" sends the channel username to the server login
					// URL. The game then receives the server's result rather than the channel's.
					if( !mChannelName.contentEquals("mg") ) {
						
						final LoginBean bean = new LoginBean();
						bean.appid = MGSDKManager.mAppId;
						bean.gameid = MGSDKManager.mGameId;
						bean.imeil = DeviceInfo.getImei();
						bean.prefix = mChannelName;
						bean.username = loginResult.username;
						
						// doInBackground runs off the UI thread and onPostExecute back on it, so
						// the game's callbacks arrive on the main thread.
						new AsyncTask<String, String, String>() {
	
							@Override
							protected String doInBackground(String... params) {
								return HttpApiClient.getInstance().requestLogin(context, ApiUrls.loginUrl, bean);
							}
							
							@Override
							protected void onPostExecute(String result) {
								try {
									// An empty reply, or none when the request fails, is a failure too.
									if(!TextUtils.isEmpty(result)) {
										JSONObject obj = new JSONObject(result);
										// A missing or null "code" becomes -1, and a non-numeric
										// one becomes 0 through optInt. Either is then reported as
										// a failure with that code.
										int code = obj.isNull("code") ? -1 : obj.optInt("code");
										// Only code 1 counts as success. For example,
										// {"code":0,"msg":"x"} ends in onLoginFailure(0, "x").
										if(code == 1) {
											LoginResultParam lrb = HttpApiClient.getInstance().parseLoginResult(result);
											if(lrb != null) {
												// Stores the server's token, not the channel's, so
												// pay later sends the server token.
												mUserToken = lrb.token;
												callback.onLoginSuccess(lrb);
											} else {
												callback.onLoginFailure(-999, "解析异常");
											}
										} else {
											callback.onLoginFailure(code, obj.optString("msg"));
										}
									} else {
										callback.onLoginFailure(-999, "服务端返回值异常");
									}
								} catch(JSONException e) {
									callback.onLoginFailure(-999, "服务端返回值异常");
									e.printStackTrace();
								}
							}
						}.execute();
					} else {
						// "mg" keeps the channel's own token directly.
						mUserToken = loginResult.token;
						callback.onLoginSuccess(loginResult);
					}
				}
			});
		}
	}

	@Override
	public void logout(Context context) {
		
		// Logging out with no token held, for example twice in a row or before any login, does
		// nothing.
		if( channelSdk != null && !TextUtils.isEmpty(mUserToken)){
			channelSdk.logout(context);
			mUserToken = "";
		}
	}

	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
		if( channelSdk != null ){
			MLog.msg("account = " + intent);
			channelSdk.onActivityResult(context, requestCode, resultCode, intent);
		}
	}

	@Override
	public void onBackPressed(Context context) {
		if( channelSdk != null ){
			channelSdk.onBackPressed(context);
		}
	}

	@Override
	public void onConfigurationChanged(Context context, Configuration newConfig) {
		if( channelSdk != null ){
			channelSdk.onConfigurationChanged(context, newConfig);
		}
	}

	@Override
	public void onCreate(Context context) {
		if( channelSdk != null ){
			
			// For these three channels, key values from DesDeclaration are copied into DesUtil's
			// static fields and into AesCipher before the plugin's onCreate runs. The AES key is
			// the default-charset bytes of the value's string form.
			if( mChannelName.equals("mg") || mChannelName.equals("pelvavik") || mChannelName.equals("dt")){
				final DesDeclaration des = new DesDeclaration();
				DesUtil.iv = des.getIv();
				DesUtil.k = des.getK();
				DesUtil.keyValue = des.getKeyValue();
				DesUtil.AES_KEY = String.valueOf(des.getAESKEY()).getBytes();
				AesCipher.setKey(DesUtil.AES_KEY);
			}
			channelSdk.onCreate(context);
		}
		
	}

	@Override
	public void onDestroy(Context context) {
		
		if( channelSdk != null ){
			channelSdk.onDestroy(context);
		}
	}

	@Override
	public void onNewIntent(Context context, Intent intent) {
		
		if( channelSdk != null ){
			channelSdk.onNewIntent(context, intent);
		}
	}

	@Override
	public void onPause(Context context) {
		
		if( channelSdk != null ){
			channelSdk.onPause(context);
		}
	}

	@Override
	public void onRestart(Context context) {

		if( channelSdk != null ){
			channelSdk.onRestart(context);
		}
	}

	@Override
	public void onResume(Context context) {

		if( channelSdk != null ){
			channelSdk.onResume(context);
		}
	}

	@Override
	public void onStart(Context context) {
		
		if( channelSdk != null ){
			channelSdk.onStart(context);
		}
	}

	@Override
	public void onStop(Context context) {

		if( channelSdk != null ){
			channelSdk.onStop(context);
		}
	}

	@Override
	public void pay(final Context context, final PayParam param , final OnPayCallback callback) {
		
		if( channelSdk != null ){
			
			// The server order step runs only for channels other than "mg" that hold a token. All
			// other cases, including a missing token, go straight to the plugin.
			if( !mChannelName.contentEquals("mg") && !TextUtils.isEmpty(mUserToken)) {

				new AsyncTask<Void, Void, String>() {
					@Override
					protected String doInBackground(Void... params) {
						PayBean bean = new PayBean();
						bean.appid = MGSDKManager.mAppId;
						// Reads the static token when the background task runs, not when pay was
						// called.
						bean.token = MGSDKManager.mUserToken;
						bean.imeil = DeviceInfo.getImei();
						bean.prefix = MGSDKManager.mChannelName;
						// The game's money is sent as amount, and its attach is sent before it
						// gets replaced below.
						bean.amount = param.money;
						bean.serverid = param.serverid;
						bean.roleid = param.roleId;
						bean.attach = param.attach;
						return HttpApiClient.getInstance().requestPay(context, ApiUrls.payUrl, bean);
					}
					@Override
					protected void onPostExecute(String result) {
						// A failed request gives no reply at all.
						if(TextUtils.isEmpty(result)) {
							callback.payError(Constants.PAY.PAY_ERROR, "服务端返回值异常");
							return;
						}
						try {
							JSONObject obj = new JSONObject(result);
							int code = obj.isNull("code") ? -1 : obj.optInt("code");
							if(code == 1) {
								PayResultParam prb = HttpApiClient.getInstance().parsePayResult(result);
								if(prb != null) {
									// Overwrites the caller's PayParam.attach with the server
									// order id, so the plugin's payment carries that id.
									param.attach = prb.orderId;
									channelSdk.pay(context, param, callback);
								} else {
									callback.payError(Constants.PAY.PAY_ERROR, "解析异常");
								}
							} else {
								// The server's code is passed on as the error code.
								callback.payError(code, obj.optString("msg"));
							}
						} catch(JSONException e) {
							callback.payError(Constants.PAY.PAY_ERROR, "服务端返回值异常");
							e.printStackTrace();
						}
					}
				}.execute();
			} else {
				channelSdk.pay(context, param, callback);
			}
		}		
	}

	@Override
	public void updateGameRoleData(Context context, RoleInfo roleInfo) {
		if( channelSdk != null ){
			channelSdk.updateGameRoleData(context, roleInfo);
		}
	}

	@Override
	public void setUserLogoutCallback(OnLogoutCallback callback) {
		
		if( channelSdk != null ){
			// When no plugin is loaded, the callback is dropped.
			channelSdk.setUserLogoutCallback(callback);
		}
	}
}
