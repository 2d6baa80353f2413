/*
 * Holds the TopRechargeActivity passed to its constructor as the implementation behind the
 * ITopRecharge contract.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.top.TopRechargeActivity;
import com.aldera.cdjww.model.ITopRecharge;

public class TopRechargePresenter implements ITopRecharge {
    private TopRechargeActivity activity;

    public TopRechargePresenter(TopRechargeActivity activity) {
        this.activity = activity;

    }
    @Override
    public void getRechargeConfig() {

    }
}
