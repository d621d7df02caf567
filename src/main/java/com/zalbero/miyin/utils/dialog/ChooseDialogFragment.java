/*
 * Shows a bottom-anchored dialog that lists string options and reports the index of the tapped
 * one. Before showing it, the caller supplies the options and a ChooseDialogFragmentDataCallback
 * through the setters, because onCreateDialog reads list and dataCallback when it builds the
 * RecyclerView. Tapping an option calls onClickOptions with its position and then dismisses. The
 * cancel text only dismisses.
 */
package com.zalbero.miyin.utils.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalbero.miyin.R;
import com.zalbero.miyin.adapter.ChooseOptionsAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;
import java.util.List;

public class ChooseDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Kept so the item and cancel listeners can dismiss the same Dialog that onCreateDialog
     * returned.
     */
    private Dialog mDialog;
    private List<String> list;
    private ChooseDialogFragmentDataCallback dataCallback;

    public interface ChooseDialogFragmentDataCallback {
        void onClickOptions(int position);
    }

    public void setDataCallback(String[] dataStr, ChooseDialogFragmentDataCallback dataCallback) {
        // Arrays.asList wraps the array as a fixed-size list, so later changes to the array's
        // elements show through it.
        list = Arrays.asList(dataStr);
        this.dataCallback = dataCallback;
    }

    public void setDataCallback(List<String> data, ChooseDialogFragmentDataCallback dataCallback) {
        list = data;
        this.dataCallback = dataCallback;
    }

    /**
     * Sets only the callback; the options must come from setData, or the adapter is handed a null
     * list.
     */
    public void setDataCallback(ChooseDialogFragmentDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public void setData(List<String> data) {
        this.list = data;
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_fragment_choose_layout);
        // An outside tap cancels the dialog without calling dataCallback.
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the window to the bottom edge at full screen width, with AnimBottom as the show
        // and hide animation.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.AnimBottom;
        window.setAttributes(lp);

        RecyclerView rv = (RecyclerView) mDialog.findViewById(R.id.dialog_fragment_choose_layout_rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        ChooseOptionsAdapter adapter = new ChooseOptionsAdapter();
        rv.setAdapter(adapter);
        // Positions given to the click listener index into this same list, so list.get(position)
        // is the chosen string.
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback runs before the dismiss; dataCallback must have been supplied by a
                // setter before any tap, since it is called without a null check.
                dataCallback.onClickOptions(position);
                mDialog.dismiss();
            }
        });
        TextView tvCancel = (TextView) mDialog.findViewById(R.id.dialog_fragment_choose_layout_tv_cancel);
        tvCancel.setOnClickListener(this);
        return mDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_fragment_choose_layout_tv_cancel:
                mDialog.dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
