/*
 * Type of the username login fragment's presenter; it adds no methods.
 */
package com.pelvavik.sdk.mvp.Iface;

public interface ILoginUserNameFragmentPresenter extends IFragmentPresenter {
}
