/*
 * Builds AlertDialogs on the supplied context and shows them at once: a list picker, a text
 * message dialog, and two variants that show a custom view instead of text. The message variants
 * add a negative button only when its text is non-empty. Every negative button has a null
 * listener, so pressing it only closes the dialog. The caller's listener is attached only to list
 * items or to the positive button.
 */
package com.syleza.car.android.base.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

public class DialogUtils {

    /**
     * 显示一个简单的toast Dialog
     * @param title
     * @param msg
     * @param cancellMsg
     */
    public static void showToastDialog(String title, String msg, String cancellMsg) {
    }

    /**
     * 显示一个ListDialog(带标题)
     * @param context
     * @param title
     * @param items 　显示的列表
     * @param onClickListener 　监听处理
     */
    public static void showListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener onClickListener) {
        // 默认设置为可取消
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setItems(items, onClickListener);
        // With a null listener the cancel button just dismisses the dialog, while item taps go to
        // onClickListener with the tapped index.
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 显示一个Dialog(带标题/带取消按钮/带确认按钮)
     * @param context
     * @param title
     * @param msg
     * @param negativeMsg
     * @param positiveMsg
     * @param positiveListner
     */
    public static void showDialog(Context context, String title, String msg, String negativeMsg, String positiveMsg, DialogInterface.OnClickListener positiveListner) {
        // Delegates with isCanCancell set to true, so back or a tap outside closes the dialog.
        showDialog(context, true, title, msg,negativeMsg, positiveMsg, positiveListner);
    }

    /**
     * 显示一个Dialog(带标题/带取消按钮/带确认按钮)
     * @param context
     * @param title
     * @param msg
     * @param negativeMsg
     * @param positiveMsg
     * @param positiveListner
     */
    public static void showDialog(Context context, boolean isCanCancell, String title, String msg, String negativeMsg, String positiveMsg,
                                          DialogInterface.OnClickListener positiveListner) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(isCanCancell);
        builder.setTitle(title);
        builder.setMessage(msg);
        // TextUtils.isEmpty treats null and "" alike, so either one omits the button; with both
        // texts empty the dialog has no buttons, and if isCanCancell is false the user has no way
        // to close it.
        if (!TextUtils.isEmpty(negativeMsg)) {
            builder.setNegativeButton(negativeMsg, null);
        }
        if (!TextUtils.isEmpty(positiveMsg)) {
            builder.setPositiveButton(positiveMsg, positiveListner);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows msgView in place of a text message and has at most a negative button; cancelable is
     * left at the builder default.
     */
    public static void showDialog(Context context, String title, View msgView, String negativeMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(msgView);
        if (!TextUtils.isEmpty(negativeMsg)) {
            builder.setNegativeButton(negativeMsg, null);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showDialog(Context context, String title, View msgView, String negativeMsg, String positiveMsg,
                                  DialogInterface.OnClickListener positiveListner) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(msgView);
        if (!TextUtils.isEmpty(negativeMsg)) {
            builder.setNegativeButton(negativeMsg, null);
        }
        // Unlike the negative button, the positive button is added whatever positiveMsg holds.
        builder.setPositiveButton(positiveMsg, positiveListner);
        AlertDialog dialog = builder.create();
        dialog.show();
    }


}
