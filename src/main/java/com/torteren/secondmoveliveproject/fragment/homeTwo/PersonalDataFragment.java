/*
 * Shows a user's profile tab inside PersonalDetailsActivityCSSJ. onAttach copies the source, user
 * id and sex from the host activity. initView sets up the gift and authorization grids and sends
 * the gift/profile and auth-status requests. initData sends the online-status request and lays out
 * the photo strip and the circle card from the serialized "data" argument. The three callbacks
 * write back into package-private fields and notify the adapters, so giftListBeans and authList
 * must keep their identity.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity;
import com.torteren.secondmoveliveproject.adapter.PhotoListAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;
import com.torteren.secondmoveliveproject.bean.PersonalDataGiftBean;
import com.torteren.secondmoveliveproject.bean.UserAuth;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils;
import com.torteren.secondmoveliveproject.utils.ImageLoader;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalDataFragment extends BaseFragment {
  /**
   * Built in initView over authList before the auth request is sent. AuthListCallback calls
   * notifyDataSetChanged on it.
   */
  BaseRecyclerAdapter authAdapter;
  
  /**
   * Gift grid adapter over giftListBeans. GiftInfoCallback checks its item count to choose between
   * the empty state and hiding the state layout.
   */
  BaseRecyclerAdapter baseRVAdapter;
  
  @BindView(R.id.cl_circle)
  ConstraintLayout clCircle;
  
  /**
   * Set in initData from the "data" argument. The circle card and its click handler read it.
   */
  public GetOtherUserDataBean.DataBean data;
  
  /**
   * Copied from the host in onAttach. "self" selects userDataBean.userId for both requests, any
   * other value selects userId, and null leaves the user id parameter out.
   */
  private String fromSource;
  
  /**
   * Stays null until a code-0 gift reply arrives. The copy-account handler checks it.
   */
  PersonalDataGiftBean giftData;
  
  /**
   * Both lists are shared with their adapters and only ever changed through clear and addAll.
   */
  List<PersonalDataGiftBean.DataBean.GiftListBean> giftListBeans = new ArrayList<PersonalDataGiftBean.DataBean.GiftListBean>();
  
  List<UserAuth.DataBean> authList = new ArrayList<UserAuth.DataBean>();
  
  /**
   * Written only by OnlineStatusCallback. Nothing in this class reads it.
   */
  boolean isOnline;
  
  @BindView(R.id.iv_circle_cover)
  ImageFilterView ivCircleCover;
  
  private PhotoListAdapter photoAdapter;
  
  @BindView(R.id.recy_info)
  RecyclerView recy_info;
  
  @BindView(R.id.recyc_liwu_view)
  RecyclerView recyc_liwu_view;
  
  @BindView(R.id.recyclerviewAuth)
  RecyclerView recyclerviewAuth;
  
  @BindView(R.id.rv_photo)
  RecyclerView rvPhoto;
  
  /**
   * Starts as a fixed default. OnlineStatusCallback replaces it with the region, or with an empty
   * string on error.
   */
  String address = "未知";
  
  @BindView(R.id.state_layout)
  StateLayout stateLayout;
  
  @BindView(R.id.tvAccount)
  TextView tvAccount;
  
  @BindView(R.id.tvAddress)
  TextView tvAddress;
  
  @BindView(R.id.tv_circle_dynamic)
  TextView tvCircleDynamic;
  
  @BindView(R.id.tv_circle_nick)
  TextView tvCircleNick;
  
  @BindView(R.id.tvCopyAccount)
  TextView tvCopyAccount;
  
  @BindView(R.id.tvEducation)
  TextView tvEducation;
  
  @BindView(R.id.tvIncome)
  TextView tvIncome;
  
  @BindView(R.id.tv_shengao)
  TextView tv_shengao;
  
  @BindView(R.id.tv_xingzuo)
  TextView tv_xingzuo;
  
  @BindView(R.id.tv_zhiye)
  TextView tv_zhiye;
  
  @BindView(R.id.tv_ziliaoOne)
  TextView tv_ziliaoOne;
  
  @BindView(R.id.tv_ziliaoTwo)
  TextView tv_ziliaoTwo;
  
  @BindView(R.id.tv_ziliaothree)
  TextView tv_ziliaothree;
  
  private String userId;
  
  /**
   * Public and read by GiftInfoCallback to choose the sex chip label; a value of 1 gives the first
   * label.
   */
  public int sex;
  
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // These casts require the host context to be PersonalDetailsActivityCSSJ; any other host
    // throws ClassCastException here.
    this.fromSource = ((PersonalDetailsActivityCSSJ)context).fromSource;
    this.userId = ((PersonalDetailsActivityCSSJ)context).userid;
    this.sex = ((PersonalDetailsActivityCSSJ)context).sex;
  }
  
  @Override
  public final void initData() {
    // ids carries only this profile's user id. The reply fills isOnline and address later, on its
    // own schedule.
    EasyHttp.get(BaseNetWorkAllApi.getUserOnLine).accessToken(true)
      .timeStamp(true)
      .params("ids", this.userId.toString())
      .execute(new OnlineStatusCallback(this));
    // The arguments must hold a serializable "data" entry, because the lines below dereference it
    // directly.
    this.data = (GetOtherUserDataBean.DataBean)getArguments().getSerializable("data");
    if (!TextUtils.isEmpty(this.data.getXingxiang())) {
      // xingxiang holds comma-separated values: "a,b" gives two entries for the horizontal photo
      // strip.
      String[] photoUrls = this.data.getXingxiang().split(",");
      this.photoAdapter = new PhotoListAdapter(requireActivity(), new ArrayList<>(Arrays.asList(photoUrls)));
      // isVip is true for any value other than "0", including null, since TextUtils.equals(null,
      // "0") is false.
      this.photoAdapter.isVip = !TextUtils.equals(UserInfoUtils.getUserInfo(requireActivity()).getData().getVipMap().getIsVip(), "0");
      this.rvPhoto.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
      this.rvPhoto.setAdapter(this.photoAdapter);
    } 
    // Without a group id the card is hidden and the method returns, so the count, name
    // and cover are never set.
    if (TextUtils.isEmpty(this.data.minGroupId)) {
      this.clCircle.setVisibility(View.GONE);
      return;
    } 
    this.clCircle.setVisibility(View.VISIBLE);
    // trendsNum is formatted with %s, so 12 is shown as "12" followed by the suffix.
    this.tvCircleDynamic.setText(String.format("%s条帖子", this.data.trendsNum));
    this.tvCircleNick.setText(this.data.minGroupName);
    ImageLoader.INSTANCE.loadCover(this.data.groupHeads, this.ivCircleCover);
  }
  
  @Override
  public final void initView() {
    this.recyc_liwu_view.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    this.baseRVAdapter = new BaseRecyclerAdapter(getActivity(), this.giftListBeans) {
        @Override
        public final void onBind(BaseViewHolder holder, int position) {
          ImageView imageView = holder.getImageView(R.id.iv_giftView);
          TextView textView = holder.getTextView(R.id.tv_giftNum);
          // Prefixing "" turns the picture value into a String whatever its type.
          ImageLoader2.loadImage(PersonalDataFragment.this.getActivity(), "" + PersonalDataFragment.this.giftListBeans.get(position).getPicture(), imageView);
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append("x");
          stringBuilder.append(PersonalDataFragment.this.giftListBeans.get(position).getGiftnum());
          textView.setText(stringBuilder.toString());
        }
        
        @Override
        public final int getLayoutId(int viewType) {
          return R.layout.recy_liwu_item;
        }
      };
    this.recyc_liwu_view.setAdapter(this.baseRVAdapter);
    this.recyclerviewAuth.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    this.authAdapter = new BaseRecyclerAdapter(getActivity(), this.authList) {
        @Override
        public final void onBind(BaseViewHolder holder, int position) {
          holder.getTextView(R.id.tvAuthName).setText(PersonalDataFragment.this.authList.get(position).getAuthName());
          // intValue unboxes the status, so it must not be null. Status 2 loads the normal logo
          // and any other status the black variant.
          if (2 == PersonalDataFragment.this.authList.get(position).getStatus().intValue()) {
            ImageLoader2.loadAuthLogo(PersonalDataFragment.this.getActivity(), PersonalDataFragment.this.authList.get(position).getLogo(), holder.getImageView(R.id.ivIcon));
          } else {
            ImageLoader2.loadAuthLogo(PersonalDataFragment.this.getActivity(), PersonalDataFragment.this.authList.get(position).getBlackLogo(), holder.getImageView(R.id.ivIcon));
          } 
        }
        
        @Override
        public final int getLayoutId(int viewType) {
          return R.layout.item_user_auth_layout;
        }
      };
    this.recyclerviewAuth.setAdapter(this.authAdapter);
    HttpParams httpParams = new HttpParams();
    // The gift request uses the lowercase key "userid". The user id itself is chosen by
    // fromSource.
    if (this.fromSource != null)
      if (this.fromSource.equals("self")) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(userDataBean.userId);
        httpParams.put("userid", stringBuilder.toString());
      } else {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(this.userId);
        httpParams.put("userid", stringBuilder.toString());
      }  
    // GiftInfoCallback handles the reply: it fills the labels, the chips and giftListBeans.
    EasyHttp.post(BaseNetWorkAllApi.APP_getTgiftQiang).params(httpParams)
      .accessToken(true).timeStamp(true)
      .execute(new GiftInfoCallback(this));
    // Same choice of user id as above, but the auth endpoint takes the camel-case key "userId".
    HttpParams authParams = new HttpParams();
    if (this.fromSource != null)
      if (this.fromSource.equals("self")) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(userDataBean.userId);
        authParams.put("userId", stringBuilder.toString());
      } else {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(this.userId);
        authParams.put("userId", stringBuilder.toString());
      }  
    // Unlike the gift request, this one is sent without accessToken or timeStamp.
    EasyHttp.post(BaseNetWorkAllApi.APP_USERAUTHSTATUS).params(authParams)
      .execute(new AuthListCallback(this));
    // Reads giftData, which GiftInfoCallback sets only on a successful response. Until that
    // response has arrived the tap does nothing.
    this.tvCopyAccount.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            if (PersonalDataFragment.this.giftData == null)
              return; 
            ((ClipboardManager)PersonalDataFragment.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(PersonalDataFragment.this.giftData.getData().getAccountNumber());
            ToastUtils.showToast("账号已复制");
          }
        });
    // When isJoin is 1, the join screen is started through the activity with request code 10, so
    // the host activity receives the result. Any other value opens the circle detail directly from
    // the fragment.
    this.clCircle.setOnClickListener(view -> {
          if (this.data.isJoin == 1) {
            requireActivity().startActivityForResult(new Intent(requireActivity(), CircleJoinActivity.class).putExtra("circle_id", this.data.minGroupId), 10);
            return;
          } 
          startActivity(new Intent(requireActivity(), CircleDetailActivity.class).putExtra("circle_id", this.data.minGroupId));
        });
  }
  
  @Override
  public final int getLayoutId() {
    return R.layout.fragment_personal_data;
  }
}
