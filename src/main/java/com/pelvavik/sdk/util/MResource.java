package com.pelvavik.sdk.util;

import android.content.Context;
import android.view.View;

/**
 * Looks resource ids up by type and name in the host package, so the SDK needs no R class.
 */
public class MResource {

	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** The view under parent whose id has the given name. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View parent, String idName) {
		return (T) parent.findViewById(getIdByName(parent.getContext(), "id", idName));
	}
}
