package com.torteren.secondmoveliveproject.activity.mine;

import android.view.View;
import android.widget.PopupWindow;

import com.torteren.secondmoveliveproject.utils.ToastUtils;

/**
 * Confirm button of the address popup. The popup closes first, whatever happens next.
 */
final class EditDataActivity$14 implements View.OnClickListener {
    EditDataActivity$14(EditDataActivity activity,PopupWindow popupWindow){
        this.activity=activity;
        this.popupWindow=popupWindow;
    }

    private final EditDataActivity activity;
    private final PopupWindow popupWindow;

    @Override
    public final void onClick(View view) {
        this.popupWindow.dismiss();
        // With no cities loaded, it only shows a prompt and nothing is saved.
        if(this.activity.cityList.size()>0){
            if(this.activity.selectedCityIndex>=0){
                this.activity.pickType=4;
                if(this.activity.areaList.size()>0){
                    // The address text is the city name followed directly by the area name, with
                    // no separator.
                    this.activity.tv_address.setText(""+this.activity.cityList.get(this.activity.selectedCityIndex).getCity()+this.activity.areaList.get(this.activity.selectedAreaIndex).getName());
                }else {
                    this.activity.tv_address.setText(""+this.activity.cityList.get(this.activity.selectedCityIndex).getCity());
                }
                this.activity.updateUserInfo();
            }
        }else{
            ToastUtils.showToast("请选择城市");
        }
    }

}
