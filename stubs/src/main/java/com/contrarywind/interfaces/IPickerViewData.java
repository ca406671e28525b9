// Stand-in for the item-text interface of Android-PickerView (wheelview module), which no registry
// serves. Written from the app's callers only.
package com.contrarywind.interfaces;

/**
 * An item of an options picker that gives its own text; other items show toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
