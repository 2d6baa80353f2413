/*
 * Binds MyToyFragment's grid field to the GridView with id grid under the given view, and fails
 * with the field's name if that view is missing or has another type. unbind clears the field and
 * may run only once.
 */
package com.aldera.cdjww.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldera.cdjww.R;

public class MyToyFragment_ViewBinding implements Unbinder {
  private MyToyFragment target;

  @UiThread
  public MyToyFragment_ViewBinding(MyToyFragment target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyToyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
  }
}
