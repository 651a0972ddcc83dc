package com.QuasaRio;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;

/**
 * The side panel of promoted apps; the screens open and close it from their buttons.
 */
public class CustomSliderPanel extends SlidingPaneLayout {

    public CustomSliderPanel(Context context) {
        super(context);
    }

    public CustomSliderPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSliderPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
