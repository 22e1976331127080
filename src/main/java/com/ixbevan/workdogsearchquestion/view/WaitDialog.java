/*
 * Loading dialog with its own layout and an optional message; the one-argument constructor applies
 * the WaitingDialog style.
 */
package com.ixbevan.workdogsearchquestion.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixbevan.workdogsearchquestion.R;

public class WaitDialog extends AlertDialog {

    private String sMessage = null;

    public WaitDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    public WaitDialog(Context context, int theme) {
        super(context, theme);
    }

    protected WaitDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        TextView tv = (TextView) findViewById(android.R.id.message);
        // The message is applied only here, when the dialog is first created, so setMessage must
        // come before show; null or empty leaves the layout's own text.
        if (!TextUtils.isEmpty(sMessage)) {
            tv.setText(sMessage);
        }
    }

    /**
     * 设置提示文字
     *
     * @param resid
     */
    public void setMessage(int resid) {
        // Resolves the string resource at once against the dialog's context.
        sMessage = getContext().getResources().getString(resid);
    }

    public void setMessage(String msg) {
        sMessage = msg;
    }
}
