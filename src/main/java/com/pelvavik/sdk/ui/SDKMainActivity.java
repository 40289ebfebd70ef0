package com.pelvavik.sdk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelvavik.sdk.util.MResource;

/**
 * The login screen: hosts one of the login fragments, first the one named by EXTRA_FRAGMENT.
 */
public class SDKMainActivity extends BaseFragmentActivity {

	public static final String EXTRA_FRAGMENT = "fragment";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "pelvavik_layout_activity_sdkmain"));
		if (savedInstanceState == null) {
			showFragment(getIntent().getStringExtra(EXTRA_FRAGMENT));
		}
	}

	/** fragmentName: one of Constants.FRAGMENT_*. */
	public void showFragment(String fragmentName) {
		getSupportFragmentManager().beginTransaction()
				.replace(MResource.getIdByName(this, "id", "pelvavik_id_fragment_container"), Fragment.instantiate(this, fragmentName))
				.commit();
	}
}
