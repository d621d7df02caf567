/*
 * Builds and shows message dialogs from inflated layouts, each with up to two buttons wired to a
 * MyCustomDialogListener. All three show methods follow the same steps: create a Dialog with the
 * Translucent_NoTitle style, inflate the layout, hook up the buttons, hide whichever button got
 * null text, set the texts, then add the view full-size and show it. showVersionDialog changes the
 * dismiss and cancel rules according to the update type. None returns the Dialog, so callers
 * cannot close it themselves.
 */
package com.zalbero.miyin.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.miyin.R;

public class DialogUtil {
    /**
     * 确定/取消 回调的接口
     */
    public interface MyCustomDialogListener {
        void ok();

        void no();
    }
    public interface MyCustomDialogListener2 {
        void ok(boolean isSelect);

    }
    /**
     * 自定义一个Dialog弹框
     *
     * @param ctx            上下文  可传递this  Activity.this
     * @param dialogContent  弹框显示的字符
     * @param myOkContent    确定按钮，传null则不显示
     * @param myNoContent    取消按钮，传null则不显示
     * @param listener       确定/取消的回调
     */
    public static void showCustomDialog(final Context ctx, String dialogContent, String myOkContent, String myNoContent, final MyCustomDialogListener listener) {

        final Dialog dialog = new Dialog(ctx, R.style.Translucent_NoTitle);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated without a parent; the view gets its layout params when it is added to the
        // window below.
        View contentView = inflater.inflate(R.layout.mycustom_dialog_layout, null);

        // The content view is added at MATCH_PARENT, so a tap on its background, away from the
        // buttons, dismisses without calling the listener.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        TextView mDialogContent = (TextView) contentView.findViewById(R.id.dialog_message); // 弹框显示内容
        TextView mDialogOk = (TextView) contentView.findViewById(R.id.dialog_ok);
        TextView mDialogNo = (TextView) contentView.findViewById(R.id.dialog_no);

        LinearLayout linlin = (LinearLayout) contentView.findViewById(R.id.linlin); // 按钮区域
        View line = contentView.findViewById(R.id.custom_line);
        View line2 = contentView.findViewById(R.id.dialog_line2);


        // Dismisses first and then calls ok; with a null listener the button only closes the
        // dialog.
        mDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.ok();
                }
            }
        });
        mDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.no();
                }
            }

        });
        // A null label hides that button and dialog_line2; if both are null, linlin and
        // custom_line are hidden too. For example, ok "OK" with no null leaves one visible button
        // and no middle divider.
        if (myOkContent == null) {
            mDialogOk.setVisibility(View.GONE);
            line2.setVisibility(View.INVISIBLE);
        }
        if (myNoContent == null) {
            mDialogNo.setVisibility(View.GONE);
            line2.setVisibility(View.INVISIBLE);
        }
        if (myOkContent == null && myNoContent == null) {
            linlin.setVisibility(View.GONE);
            line.setVisibility(View.INVISIBLE);
        }


        mDialogContent.setText(dialogContent);
        // A non-null label replaces the layout's text; an empty string still leaves its button
        // visible.
        if (myOkContent != null) {
            mDialogOk.setText(myOkContent);
        }
        if (myNoContent != null) {
            mDialogNo.setText(myNoContent);
        }

        // setCancelable(true) lets the back key cancel as well; cancelling that way calls neither
        // ok nor no.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // requestWindowFeature has to run before any content is added to the window, which is why
        // it comes before addContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dialog.show();

    }

    /**
     * 版本更新的Dialog弹框
     *
     * @param ctx            上下文  可传递this  Activity.this
     * @param updatetype     "1"为强制更新（不可取消），"2"为可选更新
     * @param versionname    最新版本号
     * @param dialogContent  弹框显示的字符
     * @param myOkContent    确定按钮，传null则不显示
     * @param myNoContent    取消按钮，传null则不显示
     * @param listener       确定/取消的回调
     */
    public static void showVersionDialog(final Context ctx,String updatetype,String versionname, String dialogContent, String myOkContent, String myNoContent, final MyCustomDialogListener listener) {
            // Each call builds a new Dialog, so calling twice stacks two dialogs.
            final Dialog dialog = new Dialog(ctx, R.style.Translucent_NoTitle);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View contentView = inflater.inflate(R.layout.myversion_dialog_layout, null);

        // 拦截点击，点击空白处不关闭
        contentView.setOnClickListener(new View.OnClickListener() {
            // Unlike showCustomDialog, this empty handler means a tap on the content background
            // does nothing and the dialog stays open.
            @Override
            public void onClick(View v) {
            }
        });


        TextView mDialogContent = (TextView) contentView.findViewById(R.id.dialog_message); // 弹框显示内容
        TextView mDialogOk = (TextView) contentView.findViewById(R.id.dialog_ok);
        TextView mDialogNo = (TextView) contentView.findViewById(R.id.dialog_no);

        LinearLayout linlin = (LinearLayout) contentView.findViewById(R.id.linlin); // 按钮区域
        View line = contentView.findViewById(R.id.custom_line);
        View line2 = contentView.findViewById(R.id.dialog_line2);

        LinearLayout linearLayout=(LinearLayout) contentView.findViewById(R.id.select_linear);
        TextView select_tv=(TextView) contentView.findViewById(R.id.select_tv);

        TextView version_name=(TextView) contentView.findViewById(R.id.dialog_version_name);

        // For example, versionname "3.2" is shown as the fixed prefix followed by "V3.2".
        version_name.setText("最新版本: V"+versionname);

        // "1" shows the single select_tv action and hides select_linear; "2" does the opposite,
        // and any other value leaves both as the layout defines them. updatetype must not be null,
        // since equals is called on it.
        if(updatetype.equals("1")){
            linearLayout.setVisibility(View.GONE);
            select_tv.setVisibility(View.VISIBLE);
        }else if(updatetype.equals("2")){
            linearLayout.setVisibility(View.VISIBLE);
            select_tv.setVisibility(View.GONE);
        }

        // In forced mode ("1") this click does not dismiss, so the dialog stays on screen while
        // listener.ok runs; only "2" closes it first.
        select_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(updatetype.equals("2")){
                    dialog.dismiss();
                }

                if (listener != null) {
                    listener.ok();
                }
            }
        });
        // The ok button follows the same rule: it dismisses only for "2", and the listener is
        // called in every mode.
        mDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(updatetype.equals("2")){
                    dialog.dismiss();
                }

                if (listener != null) {
                    listener.ok();
                }
            }
        });
        // The no button follows the same rule too, so in forced mode the dialog stays open and the
        // listener decides what happens next.
        mDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(updatetype.equals("2")){
                    dialog.dismiss();
                }

                if (listener != null) {
                    listener.no();
                }
            }

        });
        if (myOkContent == null) {
            mDialogOk.setVisibility(View.GONE);
            line2.setVisibility(View.INVISIBLE);
        }
        if (myNoContent == null) {
            mDialogNo.setVisibility(View.GONE);
            line2.setVisibility(View.INVISIBLE);
        }
        if (myOkContent == null && myNoContent == null) {
            linlin.setVisibility(View.GONE);
            line.setVisibility(View.INVISIBLE);
        }


        mDialogContent.setText(dialogContent);
        if (myOkContent != null) {
            mDialogOk.setText(myOkContent);
        }
        if (myNoContent != null) {
            mDialogNo.setText(myNoContent);
        }

        dialog.setCanceledOnTouchOutside(true);
        // setCanceledOnTouchOutside(true) also turns cancelable back on, so for "1"
        // setCancelable(false) must come after it; then neither the back key nor an outside touch
        // cancels a forced update.
        if(updatetype.equals("1")){
            dialog.setCancelable(false);
        }else {
            dialog.setCancelable(true);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dialog.show();

    }

    /**
     * 自定义一个无标题的Dialog弹框
     *
     * @param ctx            上下文  可传递this  Activity.this
     * @param dialogContent  弹框显示的字符
     * @param myOkContent    确定按钮，传null则不显示
     * @param myNoContent    取消按钮，传null则不显示
     * @param listener       确定/取消的回调
     */
    public static void showNoTitleCustomDialog(final Context ctx, String dialogContent, String myOkContent, String myNoContent, final MyCustomDialogListener listener) {

        final Dialog dialog = new Dialog(ctx, R.style.Translucent_NoTitle);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Uses no_title_dialog_layout, whose message view has a different id from the other two
        // layouts.
        View contentView = inflater.inflate(R.layout.no_title_dialog_layout, null);

        // Same backdrop behaviour as showCustomDialog: a tap on the content background dismisses
        // without a callback.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        TextView mDialogContent =(TextView) contentView.findViewById(R.id.mycustom_dialog_layout_textView); // 弹框显示内容
        mDialogContent.setText(dialogContent);
        TextView mDialogOk = (TextView) contentView.findViewById(R.id.dialog_ok);
        TextView mDialogNo = (TextView) contentView.findViewById(R.id.dialog_no);

        LinearLayout linlin = (LinearLayout) contentView.findViewById(R.id.linlin); // 按钮区域
        View line = contentView.findViewById(R.id.custom_line);
        View line2 = contentView.findViewById(R.id.dialog_line2);


        // As in showCustomDialog, each button dismisses and then calls listener.ok or listener.no
        // when a listener was given.
        mDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.ok();
                }
            }
        });
        mDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.no();
                }
            }

        });
        // Same hiding rules: a null ok or no text hides that button and dialog_line2, and both
        // null also hide linlin and custom_line.
        if (myOkContent == null) {
            mDialogOk.setVisibility(View.GONE);
            line2.setVisibility(View.INVISIBLE);
        }
        if (myNoContent == null) {
            mDialogNo.setVisibility(View.GONE);
            line2.setVisibility(View.INVISIBLE);
        }
        if (myOkContent == null && myNoContent == null) {
            linlin.setVisibility(View.GONE);
            line.setVisibility(View.INVISIBLE);
        }



        if (myOkContent != null) {
            mDialogOk.setText(myOkContent);
        }
        if (myNoContent != null) {
            mDialogNo.setText(myNoContent);
        }

        // The back key or an outside tap cancels without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dialog.show();

    }


    public interface CreateCircleListener{
        void friendCircle();
        void industryCircle();
    }
}
