/*
 * Binds SignActivity's annotated view fields by looking up each id in a source view, and routes
 * clicks on the sign view to onViewClicked. The one-argument constructor uses the window's decor
 * view as the source. unbind clears every field and the click listener. It can run once only, and
 * a second call throws. The superclass constructor runs first and its unbind runs last, so the
 * base bindings are made before these and released after them.
 */
package com.aldera.cdjww.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldera.cdjww.R;
import com.aldera.cdjww.framework.BaseFragmentActivity_ViewBinding;
import com.aldera.cdjww.view.MyTextView;

public class SignActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a cleared binding is
     * recognised.
     */
    private SignActivity target;

    /**
     * The sign view is kept here so that unbind can remove its listener after target.sign has been
     * nulled.
     */
    private View signView;

    @UiThread
    public SignActivity_ViewBinding(SignActivity target) {
        // The decor view holds the whole window, so every id in the activity's layout can be found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignActivity_ViewBinding(SignActivity target, View source) {
        super(target, source);

        this.target = target;

        // The lookup throws if the id is missing or its view has a different type. The description
        // string names the field in that message.
        target.dayOneSigned = Utils.findRequiredViewAsType(source, R.id.day_one_signed, "field 'dayOneSigned'", ImageView.class);
        target.dayTwoDate = Utils.findRequiredViewAsType(source, R.id.day_two_date, "field 'dayTwoDate'", TextView.class);
        target.dayTwoCoins = Utils.findRequiredViewAsType(source, R.id.day_two_coins, "field 'dayTwoCoins'", TextView.class);
        target.dayTwoSigned = Utils.findRequiredViewAsType(source, R.id.day_two_signed, "field 'dayTwoSigned'", ImageView.class);
        target.dayThreeDate = Utils.findRequiredViewAsType(source, R.id.day_three_date, "field 'dayThreeDate'", TextView.class);
        target.dayThreeCoins = Utils.findRequiredViewAsType(source, R.id.day_three_coins, "field 'dayThreeCoins'", TextView.class);
        target.dayThreeSigned = Utils.findRequiredViewAsType(source, R.id.day_three_signed, "field 'dayThreeSigned'", ImageView.class);
        target.dayFourDate = Utils.findRequiredViewAsType(source, R.id.day_four_date, "field 'dayFourDate'", TextView.class);
        target.dayFourCoins = Utils.findRequiredViewAsType(source, R.id.day_four_coins, "field 'dayFourCoins'", TextView.class);
        target.dayFourSigned = Utils.findRequiredViewAsType(source, R.id.day_four_signed, "field 'dayFourSigned'", ImageView.class);
        target.dayFiveDate = Utils.findRequiredViewAsType(source, R.id.day_five_date, "field 'dayFiveDate'", TextView.class);
        target.dayFiveCoins = Utils.findRequiredViewAsType(source, R.id.day_five_coins, "field 'dayFiveCoins'", TextView.class);
        target.dayFiveSigned = Utils.findRequiredViewAsType(source, R.id.day_five_signed, "field 'dayFiveSigned'", ImageView.class);
        target.daySixDate = Utils.findRequiredViewAsType(source, R.id.day_six_date, "field 'daySixDate'", TextView.class);
        target.daySixCoins = Utils.findRequiredViewAsType(source, R.id.day_six_coins, "field 'daySixCoins'", TextView.class);
        target.daySixSigned = Utils.findRequiredViewAsType(source, R.id.day_six_signed, "field 'daySixSigned'", ImageView.class);
        target.daySevenDate = Utils.findRequiredViewAsType(source, R.id.day_seven_date, "field 'daySevenDate'", TextView.class);
        target.daySevenCoins = Utils.findRequiredViewAsType(source, R.id.day_seven_coins, "field 'daySevenCoins'", TextView.class);
        target.daySevenSigned = Utils.findRequiredViewAsType(source, R.id.day_seven_signed, "field 'daySevenSigned'", ImageView.class);
        // The sign view is found once and then cast, because the same view backs both the field
        // and the click handler, as the description says.
        View view = Utils.findRequiredView(source, R.id.sign, "field 'sign' and method 'onViewClicked'");
        target.sign = Utils.castView(view, R.id.sign, "field 'sign'", MyTextView.class);
        signView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.signedIv = Utils.findRequiredViewAsType(source, R.id.signed_iv, "field 'signedIv'", ImageView.class);
        target.dayOneDate = Utils.findRequiredViewAsType(source, R.id.day_one_date, "field 'dayOneDate'", TextView.class);
        target.dayOneCoins = Utils.findRequiredViewAsType(source, R.id.day_one_coins, "field 'dayOneCoins'", TextView.class);
    }

    @Override
    public void unbind() {
        SignActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before the views are released, so any later unbind sees the binding
        // as cleared.
        this.target = null;

        target.dayOneSigned = null;
        target.dayTwoDate = null;
        target.dayTwoCoins = null;
        target.dayTwoSigned = null;
        target.dayThreeDate = null;
        target.dayThreeCoins = null;
        target.dayThreeSigned = null;
        target.dayFourDate = null;
        target.dayFourCoins = null;
        target.dayFourSigned = null;
        target.dayFiveDate = null;
        target.dayFiveCoins = null;
        target.dayFiveSigned = null;
        target.daySixDate = null;
        target.daySixCoins = null;
        target.daySixSigned = null;
        target.daySevenDate = null;
        target.daySevenCoins = null;
        target.daySevenSigned = null;
        target.sign = null;
        target.signedIv = null;
        target.dayOneDate = null;
        target.dayOneCoins = null;

        // Removing the listener drops the view's reference to the anonymous listener, which holds
        // the activity.
        signView.setOnClickListener(null);
        signView = null;

        // The base bindings are released last, in reverse order of the constructor.
        super.unbind();
    }
}
