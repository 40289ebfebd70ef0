/*
 * Builds a Resources object over an external resource file or APK, reusing the host context's
 * display metrics and configuration. loadSkinRes is the entry point: for a non-empty path it
 * creates an AssetManager that points at the path, then wraps it in Resources. A null or empty
 * path returns null.
 */
package com.pelvavik.sdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

public class ApkResourceManager {

	private AssetManager createAssetManager(final String skinPath) {
		try {
			// Creation and the addAssetPath call go through reflection; any exception is printed
			// and null is returned.
			final AssetManager assetManager = AssetManager.class.newInstance();
			AssetManager.class.getMethod("addAssetPath", String.class)
					.invoke(assetManager, skinPath);
			return assetManager;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private Resources createResources(Context context,
			final AssetManager assetManager) {
		Resources superRes = context.getResources();
		return new Resources(assetManager,
				superRes.getDisplayMetrics(), superRes.getConfiguration());
	}

	public Resources loadSkinRes(Context context,final String skinPath) {
		Resources skinRes = null;
		if (!TextUtils.isEmpty(skinPath)) {
			try {
				skinRes = createResources(context, createAssetManager(skinPath));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return skinRes;
	}
	
	
}
