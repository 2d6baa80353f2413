// Small replacement for the ConvenientBanner library (com.bigkoo.convenientbanner), written for
// this app because that library is not served.
//
// The page holder the banner uses. An implementation (the app's NetworkImageHolderView) must
// have a public no-arg constructor and provide:
//   View createView(Context context)                       - build one page view (called once per page)
//   void UpdateUI(Context context, int position, T data)   - fill that view from item `position`
// The banner sets its own click listener on the view returned by createView.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
