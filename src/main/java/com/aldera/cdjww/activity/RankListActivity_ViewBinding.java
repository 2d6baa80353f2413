/*
 * Attaches RankListActivity's annotated views by id and routes clicks on the three tab containers
 * to onViewClicked through ButterKnife's debouncing listeners. unbind reverses this, nulling the
 * fields and removing the listeners, and may run only once.
 */
package com.aldera.cdjww.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldera.cdjww.R;
import com.aldera.cdjww.framework.BaseFragmentActivity_ViewBinding;
import com.aldera.cdjww.view.CustomViewPager;
import com.aldera.cdjww.view.MyTextView;

public class RankListActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private RankListActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View luckyTabView;
  private View expenseTabView;
  private View signTabView;

  @UiThread
  public RankListActivity_ViewBinding(RankListActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankListActivity_ViewBinding(final RankListActivity target, View source) {
    // The base class binds its own fields before these are set.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type; the quoted text
    // names the field in that error.
    target.luckyIv = Utils.findRequiredViewAsType(source, R.id.lucky_iv, "field 'luckyIv'", ImageView.class);
    target.luckyTv = Utils.findRequiredViewAsType(source, R.id.lucky_tv, "field 'luckyTv'", MyTextView.class);
    target.expenseIv = Utils.findRequiredViewAsType(source, R.id.expense_iv, "field 'expenseIv'", ImageView.class);
    target.expenseTv = Utils.findRequiredViewAsType(source, R.id.expense_tv, "field 'expenseTv'", MyTextView.class);
    target.signIv = Utils.findRequiredViewAsType(source, R.id.sign_iv, "field 'signIv'", ImageView.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", MyTextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.lucky_tab, "method 'onViewClicked'");
    luckyTabView = view;
    // The debouncing listener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expense_tab, "method 'onViewClicked'");
    expenseTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_tab, "method 'onViewClicked'");
    signTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankListActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.luckyIv = null;
    target.luckyTv = null;
    target.expenseIv = null;
    target.expenseTv = null;
    target.signIv = null;
    target.signTv = null;
    target.viewpager = null;

    // Listeners are cleared so the tab views no longer hold the activity.
    luckyTabView.setOnClickListener(null);
    luckyTabView = null;
    expenseTabView.setOnClickListener(null);
    expenseTabView = null;
    signTabView.setOnClickListener(null);
    signTabView = null;

    super.unbind();
  }
}
