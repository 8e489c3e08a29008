/*
 * Creates the app's dialogs. Loading dialogs share one static field, so the last one shown is the
 * one dismissLoadingDialog closes. The confirm, send-order and transparent dialogs are all built
 * by showLayoutDialog on the common_dialog style, and the first two use the same dialog_confirm
 * layout, differing only in which text and button views are visible. The share dialog has its own
 * style and sits full width at the bottom of the screen.
 */
package app.util2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;

/**
 * 对话框辅助类
 * Loading dialogs are shown at once; every other dialog is returned unshown, for the caller to
 * fill and show.
 */
public class DialogHelper {

    /**
     * The loading dialog shown last, closed by dismissLoadingDialog.
     */
    public static Dialog loadingDialog;

    public static Dialog showLoadingDialog(Context context, String message) {
        // Indeterminate and cancelable, so back closes it; each call replaces the field, so only
        // the latest loading dialog can be closed here.
        loadingDialog = ProgressDialog.show(context, null, message, true, true);
        return loadingDialog;
    }

    public static Dialog showLoadingDialogWithoutText(Context context) {
        return showLoadingDialog(context, null);
    }

    public static void dismissLoadingDialog() {
        // The check lets the method be called when no dialog was ever shown or when it is already
        // closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 确认对话框: message in dialog_content, buttons del_per_dia_cancel and del_per_dia_sure.
     */
    public static Dialog showDeleteLabelDialogForActivity(Context context, String message) {
        // Not shown here; the caller attaches the button handlers and calls show.
        Dialog dialog = showLayoutDialog(context, R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.dialog_content)).setText(message);
        return dialog;
    }

    /**
     * 提示对话框: title in dialog_content, message below it, buttons del_per_dia_cancel and
     * del_per_dia_save.
     */
    public static Dialog showSendOrderDialog(Context context, String message) {
        // Reuses the confirm layout: the second text view is shown with the message,
        // del_per_dia_sure is hidden and del_per_dia_save takes its place, so callers listen on
        // del_per_dia_save.
        Dialog dialog = showLayoutDialog(context, R.layout.dialog_confirm);
        TextView messageView = (TextView) dialog.findViewById(R.id.dialog_content2);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.del_per_dia_sure).setVisibility(View.GONE);
        dialog.findViewById(R.id.del_per_dia_save).setVisibility(View.VISIBLE);
        return dialog;
    }

    public static Dialog showLayoutDialog(Context context, int layoutId) {
        // The confirm, send-order and transparent dialogs all pass through here, so they all get
        // the common_dialog style.
        Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(layoutId);
        return dialog;
    }

    public static Dialog showTransparentDialog(Context context, int layoutId) {
        Dialog dialog = showLayoutDialog(context, layoutId);
        // Clears the window background from the style, so only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * 底部分享对话框, full width at the bottom of the screen.
     */
    public static Dialog showShareDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        // Bottom gravity with full width pins the dialog to the bottom edge, and mystyle supplies
        // its window animations.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.mystyle);
        return dialog;
    }

    /**
     * 显示推送消息
     */
    public static void showMessage(Context context, int msgType, String msgContent) {
        // Unlike the other layout dialogs, this one is shown at once; the positive button has no
        // listener, so it only closes the dialog.
        new AlertDialog.Builder(context).setTitle("新消息").setMessage(msgContent)
                .setPositiveButton("确定", null).show();
    }
}
