/*
 * Builds three modal dialogs for a BaseDialogActivity from layout resources: a generic confirm
 * prompt, a code-entry prompt and a withdrawal form. Each method inflates its layout, shows a
 * Dialog with a transparent window background and then widens the window to a fraction of the
 * screen width. Cancel controls dismiss the dialog directly. Confirm controls call back
 * context.dialogSure(dialog, value) and do not dismiss it themselves, so the activity gets the
 * dialog and decides what to do with it. The withdrawal form also posts its fields to
 * Api.DRAW_MONEY_INFO_URL before calling back.
 */
package com.aldera.cdjww.utils;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.BaseDialogActivity;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义Dialog
 */


public class DialogUtils {

    /**
     * 通用Dialog
     *
     * @param type     确认时回传给 dialogSure 的类型
     */
    public static void showDialog(final BaseDialogActivity context, String contents, final int type) {
        // Inflated with a null parent, so the view's size comes from the window attributes set
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        TextView content = view.findViewById(R.id.content);
        TextView title = view.findViewById(R.id.title);
        TextView cancel = view.findViewById(R.id.dialog_cancel);
        TextView sure = view.findViewById(R.id.dialog_sure);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        // Clears the window's own background so only the inflated layout's background is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Tapping outside closes the dialog without calling dialogSure.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        WindowManager m = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Width is 80% of the display width in pixels, truncated by the cast: a 1080-pixel screen
        // gives 864.
        p.width = (int) (outMetrics.widthPixels * 0.8);
        dialog.getWindow().setAttributes(p);
        content.setText(contents);
        title.setText("提示");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes back the caller's type unchanged, so one activity can tell which prompt
                // was confirmed.
                context.dialogSure(dialog,type);
            }
        });


    }

    /**
     * 输入复活码/邀请码Dialog
     *
     * @param fromType 1 复活码,其他 邀请码
     */
    public static void showReliveDialog(final BaseDialogActivity context, final int fromType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_code, null);
        final ImageView cancel = view.findViewById(R.id.cancel);
        final Button sure = view.findViewById(R.id.exchange);
        TextView content = view.findViewById(R.id.content);
        TextView title = view.findViewById(R.id.title);
        final EditText inviteCode = view.findViewById(R.id.invite_code);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Only the value 1 selects the revival-code texts; every other value, including 0 or
        // negative, gets the invite-code texts.
        if (fromType == 1) {
            inviteCode.setHint("复活码");
            title.setText("输入复活码");
            content.setText("兑换成功后,您将获得一张复活卡。复活卡可以让您每场比赛首次失败额外复活一次。");
        } else {
            inviteCode.setHint("邀请码");
            title.setText("输入邀请码");
            content.setText("兑换成功后,您将获得一定数量的娃娃币。希望您玩的愉快。");
        }
        WindowManager m = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (outMetrics.widthPixels * 0.8);
        dialog.getWindow().setAttributes(p);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty field gives the "cannot be empty" message, then
                // the code must be 5 to 10 digits and fit in an int.
                if (inviteCode.getText().toString().isEmpty()) {
                    if (fromType == 1) {
                        ToastUtilsBase.showToastCenter(context, "复活码不能为空");
                    } else {
                        ToastUtilsBase.showToastCenter(context, "邀请码不能为空");
                    }

                } else if (inviteCode.getText().toString().matches("\\d{5,10}") && Long.parseLong(inviteCode.getText().toString()) <= Integer.MAX_VALUE) {
                    // The code number itself goes back as the second argument, so leading zeros
                    // are lost: "012345" arrives as 12345.
                    context.dialogSure(dialog, Integer.valueOf(inviteCode.getText().toString()));

                } else {
                    if (fromType == 1) {
                        ToastUtilsBase.showToastCenter(context, "请输入合法的复活码");
                    } else {
                        ToastUtilsBase.showToastCenter(context, "请输入合法的邀请码");
                    }

                }
            }
        });


    }

    /**
     * contents, when non-empty, replaces the shown total; an empty string keeps the layout's text.
     * contents must not be null, since isEmpty() is called on it.
     */
    public static void showDrawMoneyDialog(final BaseDialogActivity context, String contents) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_draw_money, null);
        final ImageView cancel = view.findViewById(R.id.cancel);
        final TextView moneyTotal = view.findViewById(R.id.money);
        final EditText moneyNum = view.findViewById(R.id.money_num);
        final EditText realName = view.findViewById(R.id.real_name);
        final EditText allyNum = view.findViewById(R.id.ally_num);
        Button draw = view.findViewById(R.id.draw);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        if (!contents.isEmpty()) {
            moneyTotal.setText(contents);
        }

        WindowManager m = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // This form uses 90% of the width: a 1080-pixel screen gives 972.
        p.width = (int) (outMetrics.widthPixels * 0.9);
        dialog.getWindow().setAttributes(p);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order of account, real name, then amount; the first empty
                // one shows its toast and nothing is sent.
                if (allyNum.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(context, "支付宝账号不能为空");
                } else if (realName.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(context, "真实姓名不能为空");
                } else if (moneyNum.getText().toString().isEmpty() || ".".equals(moneyNum.getText().toString())) {
                    ToastUtilsBase.showToastCenter(context, "提现金额不能为空");
                } else {
                    // Initial capacity 3 matches the three fields put below.
                    Map<String, Object> para = new HashMap<String, Object>(3);
                    para.put("payeeaccount", allyNum.getText().toString());
                    para.put("payeerealname", realName.getText().toString());
                    para.put("amount", moneyNum.getText().toString());
                    // The same activity is passed both as the context and as the last argument.
                    OkHttpUtils.okPost(context, Api.DRAW_MONEY_INFO_URL, para, context);
                    // Called right after okPost returns, with the fixed value 1, and the dialog is
                    // left open for the activity to handle.
                    context.dialogSure(dialog, 1);

                }


            }
        });


    }


}
