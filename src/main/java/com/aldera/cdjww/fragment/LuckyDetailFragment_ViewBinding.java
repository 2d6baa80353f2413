/*
 * Connects LuckyDetailFragment's ten view fields to the views with matching ids in an inflated
 * layout, and clears them again in unbind. The constructor looks up each id under source and casts
 * the view to the field's type. Utils.findRequiredViewAsType fails with the field's name in the
 * message if a view is missing or has the wrong type. unbind may run only once: it drops the
 * target first, so a second call sees null and throws.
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

public class LuckyDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; it also serves as the already-unbound flag.
   */
  private LuckyDetailFragment target;

  @UiThread
  public LuckyDetailFragment_ViewBinding(LuckyDetailFragment target, View source) {
    this.target = target;

    // Each lookup searches the hierarchy under source; the string is used only to describe the
    // field in an error.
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
    LuckyDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field of the fragment is null and must not be used until a new
    // binding sets it again.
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
