// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves.
// Written from the app's callers only.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-column options picker: the second column shows the list that belongs to the item chosen in
 * the first. Confirm returns both indexes (the third is always 0).
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener optionsSelectListener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<? extends List<? extends T>> options2Items;

    public OptionsPickerView(PickerOptions options, OnOptionsSelectListener listener) {
        super(options);
        optionsSelectListener = listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fill(wheel2, options2Items.get(newVal)));
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items) {
        this.options2Items = options2Items;
        fill(wheel1, options1Items);
        // A null options2Items throws here; the library takes null and hides the second wheel.
        fill(wheel2, options2Items.isEmpty() ? new ArrayList<T>() : options2Items.get(0));
    }

    @Override
    protected void returnData(View v) {
        optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, v);
    }

    private void fill(NumberPicker wheel, List<? extends T> items) {
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // The old texts must go before the range shrinks, or NumberPicker rejects the range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }
}
