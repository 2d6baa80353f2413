/*
 * Connects a TopRankFragment to the views of its inflated layout. The constructor looks up
 * thirteen views in the source view and stores each one in a field of the fragment, and unbind
 * later clears those same fields so the fragment no longer holds the view tree. The constructor
 * must run before the fragment reads any of these fields, and unbind may run only once per
 * binding.
 */
package com.aldera.cdjww.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldera.cdjww.R;

public class TopRankFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind runs; a null value here marks the binding as already
   * cleared.
   */
  private TopRankFragment target;

  @UiThread
  public TopRankFragment_ViewBinding(TopRankFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another class; the
    // quoted text names the field in that error message.
    target.secondAvatar = Utils.findRequiredViewAsType(source, R.id.second_avatar, "field 'secondAvatar'", ImageView.class);
    target.secondIv = Utils.findRequiredViewAsType(source, R.id.second_iv, "field 'secondIv'", ImageView.class);
    target.secondName = Utils.findRequiredViewAsType(source, R.id.second_name, "field 'secondName'", TextView.class);
    target.secondCatchTimes = Utils.findRequiredViewAsType(source, R.id.second_catch_times, "field 'secondCatchTimes'", TextView.class);
    target.firstAvatar = Utils.findRequiredViewAsType(source, R.id.first_avatar, "field 'firstAvatar'", ImageView.class);
    target.firstIv = Utils.findRequiredViewAsType(source, R.id.first_iv, "field 'firstIv'", ImageView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", TextView.class);
    target.firstCatchTimes = Utils.findRequiredViewAsType(source, R.id.first_catch_times, "field 'firstCatchTimes'", TextView.class);
    target.thirdAvatar = Utils.findRequiredViewAsType(source, R.id.third_avatar, "field 'thirdAvatar'", ImageView.class);
    target.thirdIv = Utils.findRequiredViewAsType(source, R.id.third_iv, "field 'thirdIv'", ImageView.class);
    target.thirdName = Utils.findRequiredViewAsType(source, R.id.third_name, "field 'thirdName'", TextView.class);
    target.thirdCatchTimes = Utils.findRequiredViewAsType(source, R.id.third_catch_times, "field 'thirdCatchTimes'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied into a local and this field is nulled before the fields are cleared, so
    // a second call to unbind reaches the exception above instead of clearing twice.
    this.target = null;

    target.secondAvatar = null;
    target.secondIv = null;
    target.secondName = null;
    target.secondCatchTimes = null;
    target.firstAvatar = null;
    target.firstIv = null;
    target.firstName = null;
    target.firstCatchTimes = null;
    target.thirdAvatar = null;
    target.thirdIv = null;
    target.thirdName = null;
    target.thirdCatchTimes = null;
    target.listView = null;
  }
}
