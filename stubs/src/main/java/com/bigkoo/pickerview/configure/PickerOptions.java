// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves.
// Written from the app's callers only.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The settings a builder collects for a picker dialog.
 */
public class PickerOptions {
    public final Context context;
    public String textContentTitle = "";
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    /** Text size of the title bar (title, cancel, confirm), in sp. */
    public int textSizeSubmitCancel = 17;
    /** Text size of the wheel items, in sp. */
    public int textSizeContent = 18;
    public int textColorCenter = Color.BLACK;
    public int dividerColor = Color.LTGRAY;
    public boolean cancelable = true;
    public View.OnClickListener cancelListener;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
