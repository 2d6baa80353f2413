/*
 * Binds UpdateNickNameActivity's nickName field to the R.id.nick_name EditText and clears it again
 * on unbind. The one-argument constructor uses the activity window's decor view as the root to
 * search. The superclass binds and unbinds its own views around this.
 */
package com.aldera.cdjww.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.aldera.cdjww.R;
import com.aldera.cdjww.framework.BaseFragmentActivity_ViewBinding;

public class UpdateNickNameActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private UpdateNickNameActivity target;

  @UiThread
  public UpdateNickNameActivity_ViewBinding(UpdateNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNickNameActivity_ViewBinding(UpdateNickNameActivity target, View source) {
    super(target, source);

    this.target = target;

    // This throws if the layout has no EditText with that id.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", EditText.class);
  }

  @Override
  public void unbind() {
    UpdateNickNameActivity target = this.target;
    // A second unbind call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickName = null;

    super.unbind();
  }
}
