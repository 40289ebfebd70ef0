/*
 * Type of the username registration fragment's presenter; it adds no methods.
 */
package com.pelvavik.sdk.mvp.Iface;

public interface IRegisterFragmentPresenter extends IFragmentPresenter {
}
