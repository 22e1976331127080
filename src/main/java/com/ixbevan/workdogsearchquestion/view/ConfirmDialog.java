/*
 * Shows a confirmation dialog with a confirm button and an optional cancel button, reports the
 * choice to a DialogCallBack, then closes. Settings given before the first show, the second tip
 * text and hiding cancel, are stored in fields and applied when onCreate inflates the layout.
 * Setters that touch views directly work only after that.
 */
package com.ixbevan.workdogsearchquestion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixbevan.workdogsearchquestion.R;

/**
 * @description 对话框
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView tipTV;
    private TextView tv_dialog_text2;
    private String tip2;
    private DialogCallBack callback;
    private Button sureBtn;
    private Button cancelBtn;
    /**
     * 竖线
     */
    private View fengeVertical;
    /**
     * 是否需要隐藏左边按钮，及“取消”
     */
    private boolean needHideCancell=false;

    /**
     * callback may be null, in which case either button only dismisses the dialog.
     */
    public ConfirmDialog(Context context,DialogCallBack callback) {
        super(context, R.style.confirm_dialog);//指定样式
        this.callback=callback;
    }

    /**
     * 设置确认框的提示信息
     *
     * @param tip2
     */
    public void setTip2(String tip2) {
        // Must be set before the dialog is first shown, since initView reads it once; later
        // changes go through setTip2Text.
        this.tip2 = tip2;
    }

    public void setCancelTip(String tip) {
       // Requires the layout to be created, as cancelBtn is assigned in initView.
       cancelBtn.setText(tip);
    }

    /**
     * 隐藏左边按钮，及“取消”
     * @param needHideCancell
     */
    public void setHideCancell(boolean needHideCancell){
        // Read only in initView, so it must be set before the first show to have any effect.
        this.needHideCancell=needHideCancell;
    }

    public void setTip2Text(String tip) {
        // Renders the tip as HTML; null becomes empty text.
        tv_dialog_text2.setText(tip == null ? "" : Html.fromHtml(tip));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tipTV=(TextView) findViewById(R.id.tv_dialog_text);
        tv_dialog_text2 = (TextView) findViewById(R.id.tv_dialog_text2);
        setTip2Text(tip2);
        sureBtn= (Button) findViewById(R.id.bn_sure);
        cancelBtn = (Button) findViewById(R.id.bn_cancel);
        fengeVertical = findViewById(R.id.view_fengei_line);
        // The divider is hidden along with the button, so neither shows when only the confirm
        // button remains.
        if(needHideCancell){
            cancelBtn.setVisibility(View.GONE);
            fengeVertical.setVisibility(View.GONE);
        }
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bn_cancel:
                if(callback!=null){
                    callback.cancel();
                }
                break;
            case R.id.bn_sure:
                if(callback!=null){
                    callback.submit();
                }
                break;
        }
        // Runs after the callback for either button, so the dialog always closes on a click.
        dismiss();
    }

    /**
     * @description 确认框回调接口
     */
    public static interface DialogCallBack{
        public void submit();
        public void cancel();
    }

}
