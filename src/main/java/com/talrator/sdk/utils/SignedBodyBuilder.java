/*
 * Signs a login or pay bean and returns it encrypted. The bean's fields, sorted by key in a
 * TreeMap, are joined as key=value with no separator, the app key is appended, and the whole
 * string is lowercased and hashed with Md5Util. That hash becomes the bean's sign before its JSON
 * is encrypted with AesCipher's defaults, so AesCipher.setKey must already have run.
 */
package com.talrator.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pelvavik.sdk.util.MgLog;
import com.talrator.sdk.bean.BaseBean;
import com.talrator.sdk.bean.LoginBean;
import com.talrator.sdk.bean.PayBean;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignedBodyBuilder {

	String signKey ="sign";
	/**
	 * Used when the manifest has no meta-data bundle; as an instance field, a key read from the
	 * manifest stays for later calls on the same builder.
	 */
	String appKey = "APP_KEY_PLACEHOLDER"; 
	public SignedBodyBuilder(){
	}
	
	/**
	 * parentBean must be a LoginBean or PayBean; otherwise map stays null and map.entrySet throws.
	 */
	public byte[] buildSignedBody(Context context, BaseBean parentBean) {

		try {
			TreeMap<String, String> map=null;
			if(parentBean instanceof LoginBean){
				map = ((LoginBean)parentBean).toTreeMap();
			}else if(parentBean instanceof PayBean){
				map = ((PayBean)parentBean).toTreeMap();
			}
			//获取应用内APPKEY
			
			Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if(data != null){
				// Bundle.getString returns null when LY_APPKEY is absent, and StringBuilder then
				// appends the text "null".
				appKey =   data.getString("LY_APPKEY");
			}
			
			Set<Map.Entry<String, String>> set = map.entrySet();
			Iterator<Map.Entry<String, String>> it = set.iterator();
			StringBuilder signStr = new StringBuilder();
			MgLog.msg("string ="+signStr.toString());
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				// Null values become empty. For example, {amount=5, uid=u1} yields
				// "amount=5uid=u1".
				signStr.append(entry.getKey()).append("=").append(null==entry.getValue()?"":entry.getValue());
			}
			
			// Continuing that example with app key K, "amount=5uid=u1K" is lowercased to
			// "amount=5uid=u1k" and hashed.
			String sign = Md5Util.md5(signStr.append(appKey).toString().toLowerCase());
			if(parentBean instanceof LoginBean){
				((LoginBean)parentBean).sign = sign;
			}else if(parentBean instanceof PayBean){
				((PayBean)parentBean).sign = sign;
			}
		
			
			return AesCipher.encryptWithDefaults(parentBean.toJson().getBytes("utf-8"));
		} catch (Throwable e) {
			// Any failure, checked or not, reaches the caller unchanged and unwrapped.
			throw sneakyThrow(e);
		}

		
	}

	/**
	 * T is inferred as RuntimeException at the call site, so the compiler asks for no throws
	 * clause, while the erased cast lets the original Throwable pass through.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T {
        throw (T)t;
    }
	
}
