// Small replacement for SmartRefreshLayout (com.scwang.smartrefresh.layout), written for this app
// because that library is not served. A plain text footer; SmartRefreshLayout sets its text.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setText("上拉加载更多");
    }
}
