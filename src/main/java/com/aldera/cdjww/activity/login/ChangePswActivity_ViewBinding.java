/*
 * Wires ChangePswActivity to its layout. The constructor looks up each view by id, assigns it to
 * the activity's fields, and routes clicks on the back, three eye and submit views to
 * onViewClicked. It keeps its own references to the clickable views so that unbind can detach
 * their listeners and clear the activity's fields before delegating to the parent binding.
 */
package com.aldera.cdjww.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldera.cdjww.R;
import com.aldera.cdjww.framework.BaseFragmentActivity_ViewBinding;

public class ChangePswActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind relies on the null value to reject a second
     * call.
     */
    private ChangePswActivity target;

    /**
     * Held only so unbind can remove their click listeners. backView has no matching activity
     * field because the activity uses back only for clicks.
     */
    private View oldSeeView;
    private View newSeeView;
    private View consumeSeeView;
    private View sureView;
    private View backView;

    @UiThread
    public ChangePswActivity_ViewBinding(ChangePswActivity target) {
        // With no explicit root, lookups search the window's decor view, which covers the whole
        // activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePswActivity_ViewBinding(final ChangePswActivity target, View source) {
        // The parent binding runs first, then this constructor fills in the fields declared by
        // ChangePswActivity.
        super(target, source);

        this.target = target;

        // Required lookups throw if the id is missing from the layout or the view has the wrong
        // type, so a broken layout fails at bind time rather than later with a null field.
        target.oldPasswordIv = Utils.findRequiredViewAsType(source, R.id.old_password_iv, "field 'oldPasswordIv'", ImageView.class);
        target.oldPasswordEt = Utils.findRequiredViewAsType(source, R.id.old_password_et, "field 'oldPasswordEt'", EditText.class);
        // A view that is both a field and a click target is found once as a plain View, cast for
        // the field, and kept for the listener; the local variable is reused for each such view.
        View view = Utils.findRequiredView(source, R.id.old_see_iv, "field 'oldSeeIv' and method 'onViewClicked'");
        target.oldSeeIv = Utils.castView(view, R.id.old_see_iv, "field 'oldSeeIv'", ImageView.class);
        oldSeeView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable step runs on
        // the main thread, so two taps in quick succession reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.newPasswordIv = Utils.findRequiredViewAsType(source, R.id.new_password_iv, "field 'newPasswordIv'", ImageView.class);
        target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.new_see_iv, "field 'newSeeIv' and method 'onViewClicked'");
        target.newSeeIv = Utils.castView(view, R.id.new_see_iv, "field 'newSeeIv'", ImageView.class);
        newSeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.consumeIv = Utils.findRequiredViewAsType(source, R.id.consume_iv, "field 'consumeIv'", ImageView.class);
        target.consumeEt = Utils.findRequiredViewAsType(source, R.id.consume_et, "field 'consumeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.consume_see_iv, "field 'consumeSeeIv' and method 'onViewClicked'");
        target.consumeSeeIv = Utils.castView(view, R.id.consume_see_iv, "field 'consumeSeeIv'", ImageView.class);
        consumeSeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
        target.sure = Utils.castView(view, R.id.sure, "field 'sure'", Button.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePswActivity target = this.target;
        // A second call throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields, so code reading them after unbind sees null.
        target.oldPasswordIv = null;
        target.oldPasswordEt = null;
        target.oldSeeIv = null;
        target.newPasswordIv = null;
        target.newPasswordEt = null;
        target.newSeeIv = null;
        target.consumeIv = null;
        target.consumeEt = null;
        target.consumeSeeIv = null;
        target.sure = null;

        // Listeners are removed before the references are dropped because each listener holds the
        // activity as its target.
        oldSeeView.setOnClickListener(null);
        oldSeeView = null;
        newSeeView.setOnClickListener(null);
        newSeeView = null;
        consumeSeeView.setOnClickListener(null);
        consumeSeeView = null;
        sureView.setOnClickListener(null);
        sureView = null;
        backView.setOnClickListener(null);
        backView = null;

        // The parent is unbound last, after this class has released everything it set.
        super.unbind();
    }

}
