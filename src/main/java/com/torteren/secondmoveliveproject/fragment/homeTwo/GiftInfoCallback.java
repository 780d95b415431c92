/*
 * Fills the profile tab from the gift/profile reply. On code 0 it stores the parsed
 * PersonalDataGiftBean in the fragment, writes the detail TextViews, and builds chip texts for a
 * four-column info grid that does not scroll. It then refreshes the gift grid and its state
 * layout. A non-zero code shows the reply's msg as a toast, and a network error shows the error
 * state. Both paths hide the loading indicator first, and onSuccess stops when the fragment has no
 * activity or the activity is finishing.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivityCSSJ;
import com.torteren.secondmoveliveproject.adapter.InfoListAdapter;
import com.torteren.secondmoveliveproject.bean.PersonalDataGiftBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class GiftInfoCallback extends SimpleCallBack {
  final PersonalDataFragment fragment;
  
  GiftInfoCallback(PersonalDataFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onError(ApiException exception) {
    // Loading is hidden before the null check, so the spinner goes away even when the state layout
    // is not bound.
    this.fragment.hideLoading();
    if (this.fragment.stateLayout != null)
      this.fragment.stateLayout.showError(); 
  }
  
  @Override
  public void onSuccess(Object result) {
    String json = (String)result;
    this.fragment.hideLoading();
    // Stops once the fragment is detached or the host is finishing, so no views are touched
    // while the screen closes.
    if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing())
      return; 
    try {
      // Collects chip texts in display order: ID, then the sex/age chip, then each optional field
      // that is present. Only the code-0 path hands it to an adapter.
      ArrayList<String> infoList = new ArrayList<>();
      JSONObject jsonObject = new JSONObject(json);
      // getInt throws JSONException when "code" is missing. That ends in the catch with the screen
      // unchanged apart from the hidden loading indicator.
      if (jsonObject.getInt("code") == 0) {
        Gson gson = new Gson();
        this.fragment.giftData = gson.fromJson(json, PersonalDataGiftBean.class);
        List<PersonalDataGiftBean.DataBean.GiftListBean> giftList = this.fragment.giftData.getData().getGiftList();
        // The gift list is emptied here but refilled only after all labels are written. If
        // anything throws in between, the list stays empty.
        this.fragment.giftListBeans.clear();
        StringBuilder idText = new StringBuilder();
        idText.append("ID:");
        // The cast requires the host to be PersonalDetailsActivityCSSJ. The user code comes from
        // the activity's data, not from this reply.
        idText.append(((PersonalDetailsActivityCSSJ)this.fragment.getActivity()).data.getUsercode());
        infoList.add(idText.toString());
        // sex was copied from the host in onAttach. A value of 1 picks the first label and any
        // other value the second. Age is added with a separator and unit only when it is non-null,
        // so age 25 gives label·25 plus the unit, and a null age gives the bare label.
        if (this.fragment.sex == 1) {
          StringBuilder text = new StringBuilder();
          text.append("男");
          if (this.fragment.giftData.getData().getAge() != null)
            text.append("·").append(this.fragment.giftData.getData().getAge()).append("岁");
          infoList.add(text.toString());
        } else {
          StringBuilder text = new StringBuilder();
          text.append("女");
          if (this.fragment.giftData.getData().getAge() != null)
            text.append("·").append(this.fragment.giftData.getData().getAge()).append("岁");
          infoList.add(text.toString());
        } 
        // Each optional field is written twice: the colon form goes into its own TextView and the
        // double-space form into the chip list. A null or empty value skips both.
        if (this.fragment.giftData.getData().getXueli() != null && !this.fragment.giftData.getData().getXueli().equals("")) {
          StringBuilder text = new StringBuilder();
          text.append("学历: ");
          text.append(this.fragment.giftData.getData().getXueli());
          this.fragment.tvEducation.setText(text.toString());
          text = new StringBuilder();
          text.append("学历  ");
          text.append(this.fragment.giftData.getData().getXueli());
          infoList.add(text.toString());
        } 
        if (this.fragment.giftData.getData().getAddress() != null && !this.fragment.giftData.getData().getAddress().equals("")) {
          StringBuilder text = new StringBuilder();
          text.append("现居: ");
          text.append(this.fragment.giftData.getData().getAddress());
          this.fragment.tvAddress.setText(text.toString());
          text = new StringBuilder();
          text.append("现居  ");
          text.append(this.fragment.giftData.getData().getAddress());
          infoList.add(text.toString());
        } 
        if (this.fragment.giftData.getData().getNianshouru() != null && !this.fragment.giftData.getData().getNianshouru().equals("")) {
          StringBuilder text = new StringBuilder();
          text.append("年收入: ");
          text.append(this.fragment.giftData.getData().getNianshouru());
          this.fragment.tvIncome.setText(text.toString());
          text = new StringBuilder();
          text.append("年收入  ");
          text.append(this.fragment.giftData.getData().getNianshouru());
          infoList.add(text.toString());
        } 
        if (this.fragment.giftData.getData().getAddress() != null && !this.fragment.giftData.getData().getAddress().equals("")) {
          StringBuilder text = new StringBuilder();
          text.append("现居: ");
          text.append(this.fragment.giftData.getData().getAddress());
          this.fragment.tvAddress.setText(text.toString());
        } 
        // xingzuo is checked only for null, so an empty string still produces a chip holding just
        // the label.
        if (this.fragment.giftData.getData().getXingzuo() != null) {
          StringBuilder text = new StringBuilder();
          text.append("星座：");
          text.append(this.fragment.giftData.getData().getXingzuo());
          this.fragment.tv_xingzuo.setText(text.toString());
          text = new StringBuilder();
          text.append("星座  ");
          text.append(this.fragment.giftData.getData().getXingzuo());
          infoList.add(text.toString());
        } 
        if (this.fragment.giftData.getData().getShengao() != null && !this.fragment.giftData.getData().getShengao().equals("")) {
          StringBuilder text = new StringBuilder();
          text.append("身高：");
          text.append(this.fragment.giftData.getData().getShengao());
          this.fragment.tv_shengao.setText(text.toString());
          text = new StringBuilder();
          text.append("身高  ");
          text.append(this.fragment.giftData.getData().getShengao());
          infoList.add(text.toString());
        } 
        if (this.fragment.giftData.getData().getZhiye() != null && !this.fragment.giftData.getData().getZhiye().equals("")) {
          StringBuilder text = new StringBuilder();
          text.append("职业：");
          text.append(this.fragment.giftData.getData().getZhiye());
          this.fragment.tv_zhiye.setText(text.toString());
          text = new StringBuilder();
          text.append("职业  ");
          text.append(this.fragment.giftData.getData().getZhiye());
          infoList.add(text.toString());
        } 
        // This chip comes from the host activity's data.definition, not from the reply. It is
        // skipped when that data is null or the text is empty.
        if (((PersonalDetailsActivityCSSJ)this.fragment.getActivity()).data != null && !TextUtils.isEmpty(((PersonalDetailsActivityCSSJ)this.fragment.getActivity()).data.definition)) {
          StringBuilder text = new StringBuilder();
          text.append("属性：");
          text.append(((PersonalDetailsActivityCSSJ)this.fragment.getActivity()).data.definition);
          infoList.add(text.toString());
        } 
        // The account number goes only into tvAccount, not into the chips. The copy button reads
        // the same value from giftData.
        if (this.fragment.giftData.getData().getAccountNumber() != null && !this.fragment.giftData.getData().getAccountNumber().equals("")) {
          StringBuilder text = new StringBuilder();
          text.append("账号：");
          text.append(this.fragment.giftData.getData().getAccountNumber());
          this.fragment.tvAccount.setText(text.toString());
        } 
        // Returning false from canScrollVertically means the info grid never scrolls on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.fragment.getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
              return false;
            }
          };
        this.fragment.recy_info.setLayoutManager(gridLayoutManager);
        InfoListAdapter infoListAdapter = new InfoListAdapter(infoList);
        this.fragment.recy_info.setAdapter(infoListAdapter);
        // tv_ziliaoOne receives the bare age, or an empty string when age is null.
        StringBuilder ageText = new StringBuilder();
        ageText.append("");
        if (this.fragment.giftData.getData().getAge() != null)
          ageText.append(this.fragment.giftData.getData().getAge());
        this.fragment.tv_ziliaoOne.setText(ageText.toString());
        // Fills the same list object that baseRVAdapter holds, so the notify that follows shows
        // the new gifts.
        this.fragment.giftListBeans.addAll(giftList);
        this.fragment.baseRVAdapter.notifyDataSetChanged();
        // Show the empty state when there are no gifts, otherwise hide the state layout
        if (this.fragment.baseRVAdapter.getItemCount() == 0) {
          if (this.fragment.stateLayout != null) {
            this.fragment.stateLayout.setVisibility(View.VISIBLE);
            this.fragment.stateLayout.showEmpty();
          } 
        } else if (this.fragment.stateLayout != null) {
          this.fragment.stateLayout.setVisibility(View.GONE);
        } 
        return;
      } 
      // Runs only when code is not 0. getString throws if "msg" is absent, which also ends in the
      // catch.
      ToastUtils.showToast(jsonObject.getString("msg"));
    } catch (JSONException e) {
      e.printStackTrace();
    } 
  }
}
