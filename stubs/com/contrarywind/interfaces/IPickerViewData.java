// Stand-in for Android-PickerView's wheelview (com.contrarywind.interfaces.IPickerViewData), not served here: an
// option that gives its own text to the picker.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
