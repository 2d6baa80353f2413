/*
 * Loads the expense list for a fragment with one GET. The fragment is passed as the first
 * argument, and its host activity as the last.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.fragment.ExpenseDetailFragment;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IExpense;

import java.util.LinkedHashMap;

public class ExpensePresenter implements IExpense {
    private ExpenseDetailFragment fragment;

    public ExpensePresenter(ExpenseDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void getExpenseList(LinkedHashMap<String, Object> param) {
        // getActivity() returns null once the fragment is detached, so call this only while it is
        // attached.
        OkHttpUtils.okGet(fragment,Api.GET_EXPENSE_LIST_URL,param,fragment.getActivity());
    }
}
