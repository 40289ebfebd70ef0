/*
 * Type of the saved-account login fragment's presenter; it adds no methods to IFragmentPresenter.
 */
package com.pelvavik.sdk.mvp.Iface;

public interface IAutoLoginFragmentPresenter extends IFragmentPresenter {
}
