/*
 * Builds and shows the app's modal dialogs, each inflated from its own layout into a plain Dialog
 * with a transparent window background so the layout draws its own shape. The confirm and
 * exit-streaming dialogs stretch to full width, while the image, cancel, loading and text dialogs
 * take 90 percent of the width reported by ScreenUtil. Button handlers go through small private
 * helpers that pair the caller's listener with closing the dialog. Most helpers run the listener
 * first, but the image dialog closes first. Every method creates a fresh dialog, so no state is
 * shared between calls.
 */
package app.autoscroll.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sm.autoscroll.R;

public class DialogHelper {

    /**
     * Shows the confirm-action dialog, which back press cannot close, so one of its two buttons
     * must be tapped. firstButtonClicked is bound to the txtBt_ok view and secondButtonClicked to
     * txtBt_enable. Both listeners must be non-null because they are called without a check.
     */
    public static void showConfirmDialog(Activity activity,
                                         View.OnClickListener firstButtonClicked,
                                         View.OnClickListener secondButtonClicked)
    {

        Dialog dialog = new Dialog(activity);
        // This dialog spans the full screen width.
        final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Content must be set before the findViewById calls below, because the button views exist
        // only after the layout is inflated.
        dialog.setContentView(R.layout.dialog_confirm_action);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window!=null) {
            // Copying the current attributes first keeps the window's other settings, so only the
            // background and width change when the params are written back.
            wmlp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wmlp);
        }
        AppCompatTextView txtBt_enable = dialog.findViewById(R.id.txtBt_enable);
        AppCompatTextView txtBt_ok = dialog.findViewById(R.id.txtBt_ok);
        dialog.show();

        txtBt_ok.setOnClickListener(view -> runFirstClick(firstButtonClicked, dialog, view));

        txtBt_enable.setOnClickListener(view -> runSecondClick(secondButtonClicked, dialog, view));
    }


    /**
     * The caller's listener runs before dismiss(), so it sees the dialog still open; if the
     * listener throws, the dialog stays on screen.
     */
    private static void runFirstClick(View.OnClickListener firstButtonClicked, Dialog dialog, View view) {
        firstButtonClicked.onClick(view);
        dialog.dismiss();
    }

    private static void runSecondClick(View.OnClickListener secondButtonClicked, Dialog dialog, View view) {
        secondButtonClicked.onClick(view);
        dialog.dismiss();
    }

    /**
     * Same flow as showConfirmDialog but with the exit-streaming layout. The same two view ids map
     * to the same two listeners, so that layout must define txtBt_ok and txtBt_enable.
     */
    public static void showConfirmDialogAlt(
            Activity activity,
            View.OnClickListener firstButtonClicked,
            View.OnClickListener secondButtonClicked)
    {

        Dialog dialog = new Dialog(activity);
        final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        dialog.setContentView(R.layout.dialog_exit_streaming);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window!=null) {
            wmlp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wmlp);
        }
        AppCompatTextView txtBt_enable = dialog.findViewById(R.id.txtBt_enable);
        AppCompatTextView txtBt_ok = dialog.findViewById(R.id.txtBt_ok);
        dialog.show();

        txtBt_ok.setOnClickListener(view -> runExitStreamingFirstClick(firstButtonClicked, dialog, view));

        txtBt_enable.setOnClickListener(view -> runExitStreamingSecondClick(secondButtonClicked, dialog, view));
    }

    private static void runExitStreamingFirstClick(View.OnClickListener firstButtonClicked, Dialog dialog, View view) {
        firstButtonClicked.onClick(view);
        dialog.dismiss();
    }

    private static void runExitStreamingSecondClick(View.OnClickListener secondButtonClicked, Dialog dialog, View view) {
        secondButtonClicked.onClick(view);
        dialog.dismiss();
    }

    /**
     * Shows an image dialog with a caller-chosen background resource and texts. It is not
     * cancelable, so it closes only through its close button, which just dismisses, or its action
     * button, which dismisses and then notifies the caller.
     */
    public static void showImageDialog(Context context, int bgResInt, String title, String body, String buttonText, View.OnClickListener onActionClicked)
    {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_image_gif);
        final WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        if (window!=null) {
            int width = ScreenUtil.getScreenWidth(context);
            WMLP.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WMLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Integer division gives 90 percent: a width of 720 gives 720 - 72 = 648, and 1081
            // gives 1081 - 108 = 973. The height wraps the content.
            WMLP.width = width - (width/10);
            window.setAttributes(WMLP);
        }
        AppCompatTextView txtBt_action = dialog.findViewById(R.id.txtBt_action);
        AppCompatTextView txtBt_close = dialog.findViewById(R.id.txtBt_close);
        TextView txt_title = dialog.findViewById(R.id.txt_image_title);
        TextView txt_body = dialog.findViewById(R.id.txt_image_body);
        AppCompatImageView imgv_dialog_bg = dialog.findViewById(R.id.imgv_dialog_bg);
        // bgResInt is applied as the view's background, not its image source, so it must be a
        // drawable resource id.
        imgv_dialog_bg.setBackgroundResource(bgResInt);


        txt_body.setText(body);
        txt_title.setText(title);
        txtBt_action.setText(buttonText);

        // The close button ignores the clicked view and calls no caller code.
        txtBt_close.setOnClickListener(view -> dismissDialog(dialog, view));

        txtBt_action.setOnClickListener(view -> dismissAndClick(dialog, onActionClicked, txtBt_action, view));
        dialog.show();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Dismisses before notifying, the reverse of the other helpers, and passes the action button
     * itself to the listener. Since the click came from that button, view and txtBt_action are the
     * same object.
     */
    private static void dismissAndClick(Dialog dialog, View.OnClickListener onActionClicked, AppCompatTextView txtBt_action, View view) {
        dialog.dismiss();
        onActionClicked.onClick(txtBt_action);
    }


    /**
     * Shows the cancel-action dialog. Unlike the others it never calls setCancelable, so the
     * Dialog default of cancelable applies and back press can close it without either listener
     * running.
     */
    public static void showCancelDialog(Context context, View.OnClickListener onActionClicked, View.OnClickListener onCancelClicked)
    {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_cancel_action);
        final WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window!=null) {
            int width = ScreenUtil.getScreenWidth(context);
            WMLP.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WMLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
            WMLP.width = width - (width/10);
            window.setAttributes(WMLP);
        }
        AppCompatTextView txtBt_close = dialog.findViewById(R.id.txtBt_close);
        AppCompatTextView txtBt_action = dialog.findViewById(R.id.txtBt_action);

        txtBt_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActionClicked.onClick(view);
                // Uses cancel() rather than dismiss(). cancel() also fires an OnCancelListener,
                // but none is set here, so the visible effect is the same.
                dialog.cancel();
            }
        });

        txtBt_close.setOnClickListener(view -> runCancelDialogClose(onCancelClicked, dialog, view));
        dialog.show();
    }

    private static void runCancelDialogClose(View.OnClickListener onCancelClicked, Dialog dialog, View view) {
        onCancelClicked.onClick(view);
        dialog.dismiss();
    }

    /**
     * Shows a cancelable loading dialog and returns it, so the caller owns it and must dismiss it
     * when the work ends; the user can also close it with back press.
     */
    public static Dialog createAndShowDialog(Context context)
    {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        final WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window!=null) {
            int width = ScreenUtil.getScreenWidth(context);
            WMLP.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WMLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
            WMLP.width = width - (width/10);
            window.setAttributes(WMLP);
        }
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }


    /**
     * Shows the text dialog with bodyText placed in the edt_text_body view, which is looked up as
     * an AppCompatTextView. Confirm and cancel each run their listener and then dismiss, and back
     * press cannot close the dialog.
     */
    public static void showTextDialog(Context context, String bodyText, View.OnClickListener onConfirmClicked, View.OnClickListener onCancelClicked) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_text_edit);
        final WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window!=null) {
            int width = ScreenUtil.getScreenWidth(context);
            WMLP.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WMLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
            WMLP.width = width - (width/10);
            window.setAttributes(WMLP);
        }
        dialog.setCancelable(false);
        AppCompatTextView txtBt_confirm = dialog.findViewById(R.id.txtBt_confirm);
        AppCompatTextView txtBt_cancel = dialog.findViewById(R.id.txtBt_cancel);
        AppCompatTextView edt_text_body = dialog.findViewById(R.id.edt_text_body);

        edt_text_body.setText(bodyText);

        txtBt_confirm.setOnClickListener(view -> runTextDialogConfirm(onConfirmClicked, dialog, view));

        txtBt_cancel.setOnClickListener(view -> runTextDialogCancel(onCancelClicked, dialog, view));
        dialog.show();
    }

    private static void runTextDialogConfirm(View.OnClickListener onConfirmClicked, Dialog dialog, View view) {
        onConfirmClicked.onClick(view);
        dialog.dismiss();
    }

    private static void runTextDialogCancel(View.OnClickListener onCancelClicked, Dialog dialog, View view) {
        onCancelClicked.onClick(view);
        dialog.dismiss();
    }
}
