// Stand-in for Android-PickerView (com.bigkoo.pickerview / contrarywind), not the library itself.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
