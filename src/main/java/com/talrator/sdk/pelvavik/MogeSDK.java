/*
 * Adapts the pelvavik SDkManager to the MogeSDKImpl contract, turning its listeners into this
 * SDK's callbacks and logging each call through MLog. The manager is fetched lazily in
 * initApplication or onCreate and kept in a field. Most other methods do nothing while that field
 * is still null, but pay fetches the manager itself. A float view tracks the lifecycle: it is
 * shown after a successful login and on resume, and removed on pause and stop.
 */
package com.talrator.sdk.pelvavik;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.pelvavik.sdk.SDkManager;
import com.pelvavik.sdk.listener.LoginResult;
import com.pelvavik.sdk.listener.OnExitListener;
import com.pelvavik.sdk.listener.OnLoginListener;
import com.pelvavik.sdk.listener.OnLogoutListener;
import com.pelvavik.sdk.listener.OnPayResultListenter;
import com.talrator.sdk.bean.RoleInfo;
import com.talrator.sdk.impl.MogeSDKImpl;
import com.talrator.sdk.listener.LoginResultParam;
import com.talrator.sdk.listener.OnExitCallback;
import com.talrator.sdk.listener.OnLoginCallback;
import com.talrator.sdk.listener.OnLogoutCallback;
import com.talrator.sdk.listener.OnPayCallback;
import com.talrator.sdk.listener.PayParam;
import com.talrator.sdk.utils.MLog;

public class MogeSDK implements MogeSDKImpl {

	/**
	 * Stays null until initApplication or onCreate runs; methods guarded by a null check skip
	 * their work silently before then.
	 */
	private SDkManager sdkmanager;

	public MogeSDK() {
	}

	/**
	 * Fetches the manager if needed and hands it the context; the log notes that this init belongs
	 * in the Application.
	 */
	@Override
	public void initApplication(final Context application) {
		if (sdkmanager == null) {
			sdkmanager = SDkManager.getInstance();
		}
		sdkmanager.initApplication(application);
		MLog.debug(application, "检测到 init 使用 必须在 Application 中初始化");
	}
	
	@Override
	public void login(final Context context, boolean isShowQuickLogin,
			final OnLoginCallback listener) {
		// With no manager yet, no login screen appears and the listener is never called; only the
		// log at the end runs.
		if (sdkmanager != null) {
			sdkmanager.showLogin(context, new OnLoginListener() {
				@Override
				public void onSuccess(LoginResult result) {
					// Only token and username are copied from the pelvavik result; every other
					// LoginResultParam field keeps its default.
					LoginResultParam loginResult = new LoginResultParam();
					loginResult.token = result.token;
					loginResult.username = result.username;
					listener.onLoginSuccess(loginResult);
					// The float view is shown only after the game's success callback returns.
					sdkmanager.showFloatView(context);
					StringBuffer sbuf = new StringBuffer();
					// the token itself is kept out of the log
					sbuf.append("检测到 login loginSuccess 回调").append("\n")
							.append("ret.username ="+loginResult.username).append("\n")
							.append("\n")
							.append("ret.memkey ="+(loginResult.token == null ? "null" : "***"));
					MLog.debug(context, sbuf.toString());

				}
				@Override
				public void onError(int error,String msg) {
					// The error is logged before the game's failure callback, which receives the
					// code and message unchanged.
					StringBuffer sbuf = new StringBuffer();
					sbuf.append("检测到 login loginError error code 回调").append("\n")
					.append("code =" + error + ": errorMsg null code null").append("\n")
					.append("msg =" + msg);
					MLog.debug(context, sbuf.toString());
					listener.onLoginFailure(error, msg);
				}
			});
		}
		MLog.debug(context, "检测到 login 使用 参数 isShowQuickLogin =" + isShowQuickLogin);
	}

	@Override
	public void logout(Context context) {
		MLog.debug(context, "检测到 logout 使用");
		// This dereferences sdkmanager without a null check, so initApplication or onCreate must
		// have run first.
		sdkmanager.logout(context);
	}

	@Override
	public void pay(final Context context, PayParam payParam,
			final OnPayCallback listener) {
		
		// Empty or null fields are logged as the text null, so the log shows which parameters were
		// missing.
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("检测到 pay 使用 以下参数").append("\n");
		sbuf.append("roleid ="+(TextUtils.isEmpty(payParam.roleId)?"null":payParam.roleId)).append("\n");
		sbuf.append("rolename ="+(TextUtils.isEmpty(payParam.roleName)?"null":payParam.roleName)).append("\n");
		sbuf.append("rolelevel ="+(TextUtils.isEmpty(payParam.roleLevel)?"null":payParam.roleLevel)).append("\n");
		sbuf.append("money ="+(TextUtils.isEmpty(payParam.money)?"null":payParam.money)).append("\n");
		sbuf.append("serverid ="+(TextUtils.isEmpty(payParam.serverid)?"null":payParam.serverid)).append("\n");
		sbuf.append("productName ="+(TextUtils.isEmpty(payParam.productName)?"null":payParam.productName)).append("\n");
		sbuf.append("productDesc ="+(TextUtils.isEmpty(payParam.productDesc)?"null":payParam.productDesc)).append("\n");
		sbuf.append("attach ="+(TextUtils.isEmpty(payParam.attach)?"null":payParam.attach));
		MLog.debug(context, sbuf.toString());

		// Fetches the manager directly rather than using the field, so payment does not depend on
		// earlier init. money must be an integer string: "6" becomes 6, while "6.00" or null makes
		// Integer.valueOf throw before showPay runs.
		SDkManager.getInstance().showPay(context,
				Integer.valueOf(payParam.money),// 金额 整数
				payParam.roleId, // 游戏内角色id
				payParam.roleName, // 游戏内角色名称
				payParam.roleLevel,// 游戏内角色等级
				payParam.serverid, // 服务器id
				payParam.productName,// 产品名称
				payParam.attach,// 透传参数
				new OnPayResultListenter() {
					@Override
					public void onSuccess(int paySuccess) {
						// Result codes and descriptions pass through unchanged to the game's
						// callback.
						listener.paySuccess(paySuccess);
					}
					@Override
					public void onError(int payError, String desc) {
						listener.payError(payError, desc);
					}
				});
	}

	@Override
	public void onCreate(final Context context) {
		// Fetches the manager if initApplication did not, then runs its activity-level init.
		if (sdkmanager == null) {
			sdkmanager = SDkManager.getInstance();
		}
		sdkmanager.init(context);
        MLog.debug(context, "检测到 onCreate 使用");
	}

	@Override
	public void onConfigurationChanged(Context context, Configuration newConfig) {
		MLog.debug(context, "检测到 onConfigurationChanged");

	}

	@Override
	public void onNewIntent(Context context, Intent intent) {
		MLog.debug(context, "检测到 onNewIntent");

	}

	@Override
	public void onActivityResult(final Context context, int requestCode,
			int resultCode, Intent data) {
		MLog.debug(context, "检测到 onActivityResult");

	}

	@Override
	public void onPause(Context context) {
		MLog.debug(context, "检测到 onPause");
		// Pause and stop both remove the float view and onResume shows it again, so it follows the
		// activity into and out of the foreground.
		if (sdkmanager != null) {
			sdkmanager.removeFloatView();
		}
	}

	@Override
	public void onDestroy(Context context) {
		MLog.debug(context, "检测到 onDestroy");
		if (sdkmanager != null) {
			// Frees the manager's resources, but the field is kept, so later calls still reach the
			// same manager.
			sdkmanager.recycle();
		}
	}

	@Override
	public void onStop(Context context) {
		MLog.debug(context, "检测到 onStop");
		if (sdkmanager != null) {
			sdkmanager.removeFloatView();
		}
	}

	@Override
	public void onStart(Context context) {
		MLog.debug(context, "检测到 onStart");

	}

	@Override
	public void onResume(Context context) {
		MLog.debug(context, "检测到 onResume");
		if (sdkmanager != null) {
			sdkmanager.showFloatView(context);
		}
	}

	@Override
	public void onRestart(Context context) {
		MLog.debug(context, "检测到 onRestart");

	}

	@Override
	public void onBackPressed(Context context) {
		MLog.debug(context, "检测到 onBackPressed");

	}

	@Override
	public void setUserLogoutCallback(final OnLogoutCallback logoutCallback) {
		// Before initApplication or onCreate, no listener is registered, so the game's logout
		// callback would never fire.
		if (sdkmanager != null) {
			sdkmanager.setUserLogoutListener(new OnLogoutListener() {
				@Override
				public void onSuccess() {
					logoutCallback.onSuccess();
				}
			});
		}
	}

	@Override
	public void exit(final Context context, final OnExitCallback listener) {
		MLog.debug(context, "检测到  exit 使用");
		if (sdkmanager != null) {
			// Each exit outcome is logged before it reaches the game's success or fail callback.
			sdkmanager.exit(context, new OnExitListener() {
				@Override
				public void onSuccess() {
					MLog.debug(context, "检测到 exit success 回调");
					listener.success();
				}
				@Override
				public void onError() {
					MLog.debug(context, "检测到 exit fail 回调");
					listener.fail();
				}
			});
		}
	}
	@Override
	public void updateGameRoleData(Context context, RoleInfo roleInfo) {
		if (sdkmanager != null) {
			// Values go to setGameRoleInfo by position, server id first and the create-role flag
			// last, so reordering them here would mismatch the values.
			sdkmanager.setGameRoleInfo(context, roleInfo.serverId,
					roleInfo.serverName,
					roleInfo.roleName,
					roleInfo.roleId,
					roleInfo.roleBalance,
					roleInfo.vipLevel,
					roleInfo.roleLevel,
					roleInfo.partyName,
					roleInfo.roleCreateTime,
					roleInfo.isCreateRole);
			// The log is built only after the manager call, and only when a manager exists.
			StringBuffer sbuf = new StringBuffer();
			sbuf.append("sdk updateGameRoleData 以下参数").append("\n")
					.append("serverId ="+roleInfo.serverId).append("\n")
					.append("serverName ="+roleInfo.serverName).append("\n")
					.append("roleName ="+roleInfo.roleName).append("\n")
					.append("roleId ="+roleInfo.roleId).append("\n")
					.append("roleBalance ="+roleInfo.roleBalance).append("\n")
					.append("vipLevel ="+roleInfo.vipLevel).append("\n")
					.append("roleLevel ="+roleInfo.roleLevel).append("\n")
					.append("partyName ="+roleInfo.partyName).append("\n")
			.append("roleCreateTime="+roleInfo.roleCreateTime).append("\n")
			.append("roleCreateTime="+roleInfo.isCreateRole);
			MLog.debug(context,sbuf.toString());
		}
	}
	
}
