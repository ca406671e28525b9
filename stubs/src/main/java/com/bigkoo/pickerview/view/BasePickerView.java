// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves.
// Written from the app's callers only.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * A picker shown in a dialog: a title bar (cancel, title, confirm) over a row of wheels, each wheel a
 * NumberPicker. Confirm hands the selection to returnData() and closes the dialog.
 */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    private final Dialog mDialog;
    private final LinearLayout contentContainer;
    protected final LinearLayout wheelsLayout;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        int pad = dp(15);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(options.textContentCancel);
        TextView title = barText(options.textContentTitle);
        TextView submit = barText(options.textContentConfirm);
        title.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad, pad, pad);
        submit.setPadding(pad, pad, pad, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);

        View divider = new View(options.context);
        divider.setBackgroundColor(options.dividerColor);

        wheelsLayout = new LinearLayout(options.context);
        wheelsLayout.setGravity(Gravity.CENTER);

        contentContainer = new LinearLayout(options.context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.addView(bar);
        contentContainer.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        contentContainer.addView(wheelsLayout);

        FrameLayout rootView = new FrameLayout(options.context);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Here the picker is always built in a Dialog; the library builds a Dialog only when
        // isDialog(true) is set, and otherwise adds the picker to the activity's decor view.
        mDialog = new Dialog(options.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(rootView);
        mDialog.setCanceledOnTouchOutside(options.cancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(v -> {
            if (options.cancelListener != null) options.cancelListener.onClick(v);
            dismiss();
        });
        submit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
    }

    /** Hands the current selection to the builder's listener; v is the confirm button. */
    protected abstract void returnData(View v);

    /** Adds one wheel to the row and returns it. */
    protected NumberPicker addWheel() {
        NumberPicker picker = new NumberPicker(mPickerOptions.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below Android 10, the centre text colour and content size are ignored here; the library
        // draws its own WheelView and applies both on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(mPickerOptions.textColorCenter);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    mPickerOptions.textSizeContent, mPickerOptions.context.getResources().getDisplayMetrics()));
        }
        wheelsLayout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private TextView barText(String text) {
        TextView tv = new TextView(mPickerOptions.context);
        tv.setText(text);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
        return tv;
    }

    private int dp(int value) {
        return (int) (value * mPickerOptions.context.getResources().getDisplayMetrics().density);
    }
}
