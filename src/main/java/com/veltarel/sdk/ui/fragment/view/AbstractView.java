/*
 * Base for SDK window views: each subclass inflates its own layout, names the container that
 * fragments are added into, and supplies the layout parameters that size it.
 */
package com.veltarel.sdk.ui.fragment.view;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class AbstractView extends RelativeLayout {
    /**
     * 添加Fragment的容器的Id
     */
    public abstract int getFragmentContainerId();

    /**
     * Description :  支持修改窗口大小
     *
     * @return {@link LayoutParams}
     */
    public abstract LayoutParams layoutParams();

    public AbstractView(Context context) {
        super(context);
    }
}
