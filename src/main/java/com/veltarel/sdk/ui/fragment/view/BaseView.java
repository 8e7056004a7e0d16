/*
 * Lets a view receive the presenter that drives it, typed by T.
 */
package com.veltarel.sdk.ui.fragment.view;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
