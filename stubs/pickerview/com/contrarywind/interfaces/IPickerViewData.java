// Stand-in for Android-PickerView's com.contrarywind.interfaces.IPickerViewData: an item's text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
