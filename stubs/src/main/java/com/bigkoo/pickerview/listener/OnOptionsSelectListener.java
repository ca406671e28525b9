// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves.
// Written from the app's callers only.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Gets the selected index of each column when the picker is confirmed; v is the confirm button.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
