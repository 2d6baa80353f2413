/*
 * Binds ExchangeActivity's five view fields and routes the exchange button's clicks to
 * onViewClicked; unbind reverses both.
 */
package com.aldera.cdjww.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldera.cdjww.R;
import com.aldera.cdjww.framework.BaseFragmentActivity_ViewBinding;

public class ExchangeActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private ExchangeActivity target;

  private View exchangeView;

  @UiThread
  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    // With no explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id.
    target.integral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'integral'", TextView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", EditText.class);
    target.expandIntegral = Utils.findRequiredViewAsType(source, R.id.expand_integral, "field 'expandIntegral'", TextView.class);
    target.exchangeProportion = Utils.findRequiredViewAsType(source, R.id.exchange_proportion, "field 'exchangeProportion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.exchange, "method 'onViewClicked'");
    // Kept so that unbind can remove the listener.
    exchangeView = view;
    // The debouncing listener drops clicks that follow too quickly after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeActivity target = this.target;
    // A second unbind throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integral = null;
    target.grid = null;
    target.count = null;
    target.expandIntegral = null;
    target.exchangeProportion = null;

    exchangeView.setOnClickListener(null);
    exchangeView = null;

    // The parent's bindings are released last, after this class clears its own.
    super.unbind();
  }
}
