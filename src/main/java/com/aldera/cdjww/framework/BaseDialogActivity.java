package com.aldera.cdjww.framework;

import com.aldera.cdjww.utils.IDialog;
import com.solrinix.framworklib.utils.OkHttpCallBack;

/**
 * 带自定义弹框（DialogUtils）的页面基类，子类实现 dialogSure 和网络回调。
 */
public abstract class BaseDialogActivity extends BaseFragmentActivity implements IDialog, OkHttpCallBack {
}
