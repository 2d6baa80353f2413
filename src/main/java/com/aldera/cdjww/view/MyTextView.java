/*
 * Adds nothing to TextView; each constructor passes its arguments straight through, so it inflates
 * and behaves like a plain TextView.
 */
package com.aldera.cdjww.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 项目里统一使用的 TextView。字体由调用方通过 FontCustom / FontCustom2 设置。
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
