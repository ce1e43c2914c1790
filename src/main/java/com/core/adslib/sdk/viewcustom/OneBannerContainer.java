/*
 * A plain FrameLayout subclass with the constructors needed for creation in code and for inflation
 * from XML. It adds no behavior of its own.
 */
package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OneBannerContainer extends FrameLayout {
    public OneBannerContainer(Context context) { super(context); }

    public OneBannerContainer(Context context, AttributeSet attrs) { super(context, attrs); }
}
