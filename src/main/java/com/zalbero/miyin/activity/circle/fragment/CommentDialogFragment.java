package com.zalbero.miyin.activity.circle.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.zalbero.miyin.R;

/**
 * 评论输入框: a bottom dialog with an input and a 发送 button. 发送 hands non-blank text to
 * sendComment and closes; closing any other way reports the unsent text through setCommentText,
 * and the caller passes it back through setText on the next open.
 */
public class CommentDialogFragment extends DialogFragment {

    private DialogFragmentDataCallback dataCallback;
    private String draft = "";
    private String hint = "";
    private EditText etComment;
    /**
     * Set by 发送, so the dismiss that follows does not report the sent text as a draft.
     */
    private boolean sent;

    public interface DialogFragmentDataCallback {
        void setCommentText(String draft);

        void sendComment(String content);
    }

    public CommentDialogFragment() {
    }

    public void setDataCallback(DialogFragmentDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * Read when the dialog is created, so call it before show.
     */
    public void setText(String draft, String hint) {
        this.draft = draft == null ? "" : draft;
        this.hint = hint == null ? "" : hint;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        sent = false;
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_comment);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.AnimBottom;
        window.setAttributes(lp);
        // The keyboard opens with the dialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        etComment = (EditText) dialog.findViewById(R.id.dialog_comment_et);
        etComment.setHint(hint);
        etComment.setText(draft);
        etComment.setSelection(etComment.getText().length());
        etComment.requestFocus();
        dialog.findViewById(R.id.dialog_comment_tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank text is not sent, as in the feed's comment box; the dialog stays open.
                if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    return;
                }
                sent = true;
                dataCallback.sendComment(etComment.getText().toString());
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!sent && etComment != null && dataCallback != null) {
            dataCallback.setCommentText(etComment.getText().toString());
        }
    }
}
