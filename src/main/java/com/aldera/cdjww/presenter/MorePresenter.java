package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.more.MoreActivity;
import com.aldera.cdjww.model.ILoginOut;

/**
 * Holds the activity, but loginOut sends no request.
 */
public class MorePresenter implements ILoginOut {
    private MoreActivity activity;

    public MorePresenter(MoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void loginOut() {
    }
}
