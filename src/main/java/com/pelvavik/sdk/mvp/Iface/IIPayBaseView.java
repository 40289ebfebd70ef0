/*
 * The pay screen's view: IBaseView plus a progress dialog.
 */
package com.pelvavik.sdk.mvp.Iface;

public interface IIPayBaseView extends IBaseView {

    void showProgressDialog();
}
