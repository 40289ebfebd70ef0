/*
 * Holds the SDK's shared settings: the environment choice, server URLs, intent and payment keys,
 * resource type names, and the class names of screens and presenters. appState selects which
 * API_BASE address becomes API_BASE_URL, and the web page URLs are built from it. Switching
 * appState therefore moves every derived URL together.
 */
package com.pelvavik.sdk.util;

public class Constants {

	/**是否自动登录*/
	public static final boolean isAutoLogin = false;

	/** API请求地址 */
	public static final AppState appState = AppState.RELEASE;

	/**
	 * Private, so the two base addresses are reached only through API_BASE_URL.
	 */
	private static class API_BASE {
		/** 正式环境地址 */
		protected static final String RELEASE = "https://sdkapi.example";

		/** 测试环境地址 */
		protected static final String DEBUG = "https://sdkapi-test.example";
	}

	/**
	 * Chosen once when the class loads. With appState set to RELEASE as above, this is the RELEASE
	 * address, while DEBUG would pick the test one. Static fields initialize in textual order, so
	 * appState must stay above this line and the web URLs below it.
	 */
	public static final String API_BASE_URL = appState == AppState.RELEASE ? API_BASE.RELEASE : API_BASE.DEBUG;

	/**
	 * 微信支付
	 */
	public static final String BROADCAST_NAME = "moge.wx.BroadcastRecevier";

	/**
	 * Intent extra key for the amount sent with a WeChat payment.
	 */
	public static final String KEY_INTENT_WXPAY_MONEY = "money";

	/**
	 * Keys for the message and code of a WeChat payment result.
	 */
	public static final String WXPAY_MESSAGE_RESULT = "message";
	public static final String WXPAY_CODE_RESULT = "code";


	
	/** 软件资源文件扩展包名 **/
	public static final String DEX_NANME = "patch_dex.jar";
	public static final String FILE_PATH = "atmp";
	public static final String APK_PROVIDER = "com.pelvavik.sdk.fileprovide";
	/**
	 * The standard MIME type for APK packages, as an install intent requires.
	 */
	public static final String INTENT_INSTALL = "application/vnd.android.package-archive";

	
	/** 软件支付扩展包名 **/
	public static final String PAY_PACKAGENAME = "com.talrator.pay";
	

	/** 单位时间 **/
	public static final int INTERVAL_CLICK = 1;
	
	/**
	 * Presenter names are plain strings; nothing here checks that a matching class exists.
	 */
	public static final String PRESENTER_SDKMAIN = "SDKMainActivityPresenter";
	public static final String PRESENTER_UPDATEGAME = "UpdateDialogActivityPresenter";
	public static final String PRESENTER_WEBVIEW = "WebViewPresenter";
	public static final String PRESENTER_PAY = "PayPresenter";
	public static final String PRESENTER_LEBISELECT = "LebiPresenter";
	public static final String PRESENTER_GETPTBDESCRIBE = "GetPtbDescribePresenter";
	public static final String PRESENTER_LOGINUSER = "LoginUserNameFragmentPresenter";
	public static final String PRESENTER_REGISTER = "RegisterFragmentPresenter";
	public static final String PRESENTER_REGISTER_PHONE = "RegisterPhoneFragmentPresenter";
	public static final String PRESENTER_AUTOLOGIN = "AutoLoginFragmentPresenter";
	public static final String PRESENTER_AGREEMENT = "AgreementFragmentPresenter";
	

	/**
	 * Fully qualified class names in com.pelvavik.sdk.ui. ACTIVITY_UPDATEGAMEACTIVITY names
	 * UpdateDialogActivity, so renaming or moving any of these classes means updating its string
	 * here as well.
	 */
	public static final String ACTIVITY_SDKMAINACTIVITY = "com.pelvavik.sdk.ui.SDKMainActivity";
	public static final String ACTIVITY_UPDATEGAMEACTIVITY = "com.pelvavik.sdk.ui.UpdateDialogActivity";
	public static final String ACTIVITY_LEBISELECTACTIVITY = "com.pelvavik.sdk.ui.LebiSelectActivity";
	public static final String ACTIVITY_PAYACTIVITY = "com.pelvavik.sdk.ui.PayActivity";
	public static final String ACTIVITY_WEBACTIVITY = "com.pelvavik.sdk.ui.FloatWebActivity";
	
	public static final String FRAGMENT_LOGINUSER = "com.pelvavik.sdk.ui.LoginUserNameFragment";
	public static final String FRAGMENT_REGISTER = "com.pelvavik.sdk.ui.RegisterFragment";
	public static final String FRAGMENT_REGISTERPHONE = "com.pelvavik.sdk.ui.RegisterPhoneFragment";
	public static final String FRAGMENT_AUTOLOGIN = "com.pelvavik.sdk.ui.AutoLoginFragment";
	public static final String FRAGMENT_AGREEMENT = "com.pelvavik.sdk.ui.AgreementFragment";

	
	
	/**实名认证url*/
	public static final String WEB_REALNAME = API_BASE_URL + "/v1.user_center_auth/identity?token=";
	/**用户中心url*/
	public static final String WEB_USER = API_BASE_URL + "/v1.user_center_auth/index?token=";
	
	/**
	 * Intent extra keys for the web screen: the page address, the title, and two boolean-named
	 * flags.
	 */
	public final class WEB_EXTRA {
		public static final String KEY_URL_EXTRA = "url";
		public static final String KEY_TITLE_EXTRA = "mTitle";
		public static final String KEY_ISCANCLOSE_EXTRA = "isCanClose";
		public static final String KEY_ISDIALOG_EXTRA = "isDialog";
	}
	
	
	/**
	 * Resource type names that match the type argument of MResource.getIdByName, as in the layout
	 * and id lookups in UpdateDialogActivity.
	 */
	public final class Resouce {
		public static final String COLOR = "color";
		public static final String LAYOUT = "layout";
		public static final String ID = "id";
		public static final String STRING = "string";
		public static final String DRAWABLE = "drawable";
	}
	
	/**
	 * Keys naming the fields of a WeChat payment order, along with its notify type and launch
	 * package.
	 */
	public final class WX {
		public static final String WX_APPID = "appId";
		public static final String WX_PARTNERID = "partnerId";
		public static final String WX_PREPAYID = "prepayId";
		public static final String WX_PACKAGEVALUE = "packageValue";
		public static final String WX_NONCESTR = "nonceStr";
		public static final String WX_TIMESTAMP = "timeStamp";
		public static final String WX_SIGN = "sign";
		public static final String WX_ORDERID = "orderId";
		public static final String WFT_TOKENID = "wft_tokenId";
		public static final String WFT_NOTIFY_TYPE = "plug_notify_type";
		public static final String WX_PACKAGEVIEW = "packageView";
		public static final String WX_LAUNCH_NAME = "launch_packname";
	}
	
	/**
	 * Payment result codes: 1 means success, -1 means cancelled and -999 means an error. Because
	 * the values are distinct, one int tells the outcome.
	 */
	public final class PAY {
		public static final int PAY_ERROR = -999;
		public static final int PAY_CANCEL = -1;
		public static final int PAY_SUCESS = 1;
	}
	
	/**
	 * Selects which server address API_BASE_URL takes.
	 */
	public enum AppState{
		DEBUG,RELEASE
	}
	
}
