/*
 * Declares the operations a channel SDK adapter must provide: application and activity setup,
 * login, logout, payment, exit and role data reporting, plus hooks for Activity lifecycle events
 * that the game forwards along with its context. Results come back through the callback objects
 * passed to login, pay and exit, and through the one registered for logout.
 */
package com.talrator.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.talrator.sdk.bean.RoleInfo;
import com.talrator.sdk.listener.OnExitCallback;
import com.talrator.sdk.listener.OnLoginCallback;
import com.talrator.sdk.listener.OnLogoutCallback;
import com.talrator.sdk.listener.OnPayCallback;
import com.talrator.sdk.listener.PayParam;

/**
 * SDK 方法接口列表
 *
 */
public interface MogeSDKImpl {

	/**
	 * 程序启动时的初始化操作,参照第三方渠道sdk文档内的要求 适合在Application里面去初始化渠道工作
	 * 
	 * @param context
	 */
	void initApplication(Context context);
	/**
	 * 登陆接口
	 * 
	 * @param context
	 * @param isShowQuickLogin
	 * @param listener
	 */
	void login(Context context, boolean isShowQuickLogin,
			OnLoginCallback listener);

	void logout(Context context);

	/**
	 * 支付
	 * 
	 * @param context
	 * @param payParam
	 * @param listener
	 */
	void pay(Context context, PayParam payParam, OnPayCallback listener);

	void onCreate(Context context);

	void onConfigurationChanged(Context context, Configuration newConfig);

	void onNewIntent(Context context, Intent intent);

	void onActivityResult(Context context, int requestCode, int resultCode,
			Intent data);

	void onPause(Context context);

	void onDestroy(Context context);

	void onStop(Context context);

	void onStart(Context context);

	void onResume(Context context);

	void onRestart(Context context);

	void onBackPressed(Context context);

	/**
	 * Registers the callback for logout events, separately from the logout call itself.
	 */
	void setUserLogoutCallback(OnLogoutCallback logoutCallback);

	void exit(Context context, OnExitCallback listener);
	
	void updateGameRoleData(Context context, RoleInfo roleInfo);

}
