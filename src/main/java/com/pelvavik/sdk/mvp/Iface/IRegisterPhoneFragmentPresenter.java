/*
 * Phone registration fragment presenter that is also handed the host's activity results.
 */
package com.pelvavik.sdk.mvp.Iface;

import android.content.Intent;

public interface IRegisterPhoneFragmentPresenter extends IFragmentPresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
