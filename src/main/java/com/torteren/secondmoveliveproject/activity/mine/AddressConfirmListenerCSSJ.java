/*
 * Confirms the address popup of EditDataActivityCSSJ. It always dismisses the popup first. Then,
 * only when cityList has entries and cityIndex is not negative, it sets updateType to 4, writes
 * the address text from the chosen city and area, and calls updateUserInfo on the activity.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.PopupWindow;

import com.torteren.secondmoveliveproject.utils.ToastUtils;

/**
 * Confirm button: writes the chosen city into tv_address, adding the area when areaList has
 * entries, then sends the update with updateType 4.
 */
final class AddressConfirmListenerCSSJ implements View.OnClickListener {
    final EditDataActivityCSSJ activity;
    final PopupWindow popupWindow;

    AddressConfirmListenerCSSJ(EditDataActivityCSSJ cssj, PopupWindow window) {
        activity = cssj;
        popupWindow = window;
    }

    @Override
    public final void onClick(View view) {
        popupWindow.dismiss();
        // An empty city list only shows a toast. A negative cityIndex closes the popup and does
        // nothing else.
        if (activity.cityList.size() > 0) {
            if (activity.cityIndex >= 0) {
                activity.updateType = 4;
                // areaIndex is read only when areaList has entries, so in that case it must point
                // into that list.
                if (activity.areaList.size() > 0) {
                    // City and area are joined with no separator; for example, "A" and "B" give
                    // "AB".
                    activity.tv_address.setText(activity.cityList.get(activity.cityIndex)
                            .getCity()
                            + activity.areaList.get(activity.areaIndex)
                            .getName());
                } else {
                    // With an empty areaList only the city is written, so a city "A" with no areas
                    // shows "A", and areaIndex is not read.
                    activity.tv_address.setText(""
                            + activity.cityList.get(activity.cityIndex).getCity());
                }
                activity.updateUserInfo();
                return;
            }
        } else {
            ToastUtils.showToast("请选择城市");
        }
    }
}
