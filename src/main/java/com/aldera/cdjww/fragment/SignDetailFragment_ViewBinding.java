/*
 * Binds the ten views of the sign leaderboard layout to SignDetailFragment's fields and later
 * clears them. The constructor looks up each id in the given root view and requires a view of the
 * stated type. unbind sets every bound field back to null, and it may run only once per binding.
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

public class SignDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign of a second call.
   */
  private SignDetailFragment target;

  @UiThread
  public SignDetailFragment_ViewBinding(SignDetailFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.secondAvatar = Utils.findRequiredViewAsType(source, R.id.second_avatar, "field 'secondAvatar'", ImageView.class);
    target.secondName = Utils.findRequiredViewAsType(source, R.id.second_name, "field 'secondName'", TextView.class);
    target.secondCatchTimes = Utils.findRequiredViewAsType(source, R.id.second_catch_times, "field 'secondCatchTimes'", TextView.class);
    target.firstAvatar = Utils.findRequiredViewAsType(source, R.id.first_avatar, "field 'firstAvatar'", ImageView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", TextView.class);
    target.firstCatchTimes = Utils.findRequiredViewAsType(source, R.id.first_catch_times, "field 'firstCatchTimes'", TextView.class);
    target.thirdAvatar = Utils.findRequiredViewAsType(source, R.id.third_avatar, "field 'thirdAvatar'", ImageView.class);
    target.thirdName = Utils.findRequiredViewAsType(source, R.id.third_name, "field 'thirdName'", TextView.class);
    target.thirdCatchTimes = Utils.findRequiredViewAsType(source, R.id.third_catch_times, "field 'thirdCatchTimes'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDetailFragment target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding stops holding the fragment.
    this.target = null;

    target.secondAvatar = null;
    target.secondName = null;
    target.secondCatchTimes = null;
    target.firstAvatar = null;
    target.firstName = null;
    target.firstCatchTimes = null;
    target.thirdAvatar = null;
    target.thirdName = null;
    target.thirdCatchTimes = null;
    target.listView = null;
  }
}
