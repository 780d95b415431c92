/*
 * Binds nearby-user entries into list rows: it fills each row's texts, badges and images from its
 * bean and wires the row's clicks. A row tap opens PersonalDetailsActivityCSSJ, a voice-area tap
 * goes to the VoiceListener, and a hi-area tap posts a greeting request. After a successful
 * greeting, refreshData is called on the listener and a chat opens through ChatActivity. The
 * constructor also reads one stored UserDataBean from the greenDAO database.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.luck.picture.lib.utils.DoubleUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.SetSayHiActivity;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.NearbyPeopleBean;
import com.torteren.secondmoveliveproject.utils.AlertDialogHelper;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.userinfo.UserInfoUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row adapter over NearbyPeopleBean.DataBean entries; every row is inflated from the layout
 * returned by getLayoutId.
 */
public final class NearbyPeopleAdapter extends BaseListAdapter<NearbyPeopleBean.DataBean> {
    /**
     * Compared with each bean's userid to tell the viewer's own row from other users' rows.
     */
    int myUserId;
    /**
     * Reassigned on every bind, so after a bind it points at the age view of the row bound most
     * recently.
     */
    private TextView tvAge;
    Context mContext;
    /**
     * Public and set by the owner; voice clicks and successful greetings call it without a null
     * check, so it must be set before rows can be tapped.
     */
    public VoiceListener listener;
    /**
     * Stays null when no stored row has States equal to 1.
     */
    private UserDataBean userDataBean;

    public NearbyPeopleAdapter(List<NearbyPeopleBean.DataBean> list, Context context, int myUserId) {
        super(list);
        this.mContext = context;
        this.myUserId = myUserId;
        DaoManager daoManager = DaoManager.getInstance(context, "USER_DATA_BEAN");
        // Keeps only the first stored row whose States is 1; a null or empty result leaves
        // userDataBean unset.
        List<UserDataBean> currentUserDataBeans = QueryBuilder.internalCreate(daoManager.newSession().userDataBeanDao).where(UserDataBeanDao.Properties.States.eq(1)).build().list();
        if (currentUserDataBeans != null && currentUserDataBeans.size() > 0) {
            userDataBean = currentUserDataBeans.get(0);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.recy_near_home_layout_cssj;
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder holder, final NearbyPeopleBean.DataBean bean, int position) {
        RoundedImageView headImg = (RoundedImageView) holder.getView(R.id.head_image_fujin);
        RoundedImageView rvImageHeader = (RoundedImageView) holder.getView(R.id.image_header_cssj);
        TextView tvName = (TextView) holder.getView(R.id.tv_name_fj);
        TextView tvOnlineStatus = (TextView) holder.getView(R.id.tvOnlineStatus);
        LinearLayout rlVoiceSign = (LinearLayout) holder.getView(R.id.rlVoiceSign);
        TextView tv_recommend = (TextView) holder.getView(R.id.tv_recommend);
        TextView tv_qianming = (TextView) holder.getView(R.id.tv_qianming);
        LinearLayout ll_hi = (LinearLayout) holder.getView(R.id.ll_hi);
        String priorityText = bean.definition;

        if (!TextUtils.isEmpty(priorityText)) {
            tv_recommend.setText(priorityText);
        } else {
            tv_recommend.setText("");
        }

        // Online status 0 or 1 shows the label; any other value hides it.
        if (bean.getOnlinestatus() == 0) {
            tvOnlineStatus.setVisibility(View.VISIBLE);
        } else if (bean.getOnlinestatus() == 1) {
            tvOnlineStatus.setVisibility(View.VISIBLE);
        } else {
            tvOnlineStatus.setVisibility(View.GONE);
        }
        if (bean.getQianming() != null && !bean.getQianming().equals("")) {
            tv_qianming.setText(bean.getQianming());
        } else {
            tv_qianming.setText("");
        }
        // The bean and its own ll_hi go to sendGreeting so that a successful greeting can hide
        // this row's hi area.
        ll_hi.setOnClickListener(v -> sendGreeting(bean, ll_hi,v));
        // A voice signature shows the voice area; if there is none but qianming is set, GONE frees
        // its space; if both are empty, INVISIBLE keeps the space empty.
        if (bean.getVoiceSignature() != null && !bean.getVoiceSignature().equals("")) {
            rlVoiceSign.setVisibility(View.VISIBLE);
        } else if (bean.getQianming() != null && !bean.getQianming().equals("")) {
            rlVoiceSign.setVisibility(View.GONE);
        } else {
            rlVoiceSign.setVisibility(View.INVISIBLE);
        }

        ImageView ivVoice = (ImageView) holder.getView(R.id.ivVoice);
        rlVoiceSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the position, the icon view and the voice path to the owner, which handles
                // playback.
                listener.onVoiceClick(position, ivVoice, bean.getVoiceSignature());
            }
        });
        tvAge = (TextView) holder.getView(R.id.tvAge);
        ImageLoader2.loadImage(mContext, bean.getUsericon() + "", headImg);
        // The first comma-separated entry is the cover, e.g. "a.jpg,b.jpg" loads a.jpg. A value of
        // only commas, such as ",", splits to zero entries, so the avatar is used, as it is for a
        // null or empty value.
        if (bean.xingxiang != null && !bean.xingxiang.isEmpty()) {
            String[] listXingXiang = bean.xingxiang.split(",");
            if (listXingXiang.length > 0) {
                ImageLoader2.loadImage(mContext, listXingXiang[0], rvImageHeader);
            } else {
                ImageLoader2.loadImage(mContext, bean.getUsericon() + "", rvImageHeader);
            }
        } else {
            ImageLoader2.loadImage(mContext, bean.getUsericon() + "", rvImageHeader);
        }
        tvName.setText(bean.getUsernick());
        LinearLayout llRealPerson = (LinearLayout) holder.getView(R.id.ll_real_person);
        // An isReal of 2 shows ll_real_person; on the next check, a status of 1 shows
        // ll_real_name.
        if (bean.getIsReal() == 2) {
            llRealPerson.setVisibility(View.VISIBLE);
        } else {
            llRealPerson.setVisibility(View.GONE);
        }

        if (bean.getStatus() == 1) {
            holder.getView(R.id.ll_real_name).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ll_real_name).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.getAge() + "")) {
            tvAge.setText("");
        } else {
            // The age gets the suffix appended, e.g. 25 shows as "25岁".
            tvAge.setText(bean.getAge() + "岁");
        }
        // The own row opens the details screen with "self" and no userid; other rows pass their
        // userid as a string with "other".
        holder.getView(R.id.ll_fujinItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getUserid() == myUserId) {//选中是用户自己 进入详情
                    mContext.startActivity(new Intent(mContext, PersonalDetailsActivityCSSJ.class).putExtra("isSelfOrOther", "self"));
                } else {
                    mContext.startActivity(new Intent(mContext, PersonalDetailsActivityCSSJ.class).putExtra("userid", bean.getUserid() + "").putExtra("isSelfOrOther", "other"));
                }
            }
        });
    }

    /**
     * The path taken depends on the sex value from the stored user info. For value 2, an empty
     * sayHiContent opens SetSayHiActivity instead of sending anything. Any other value sends the
     * request directly, and response code 1002 opens a dialog instead of a toast.
     */
    private void sendGreeting(NearbyPeopleBean.DataBean bean, LinearLayout ll_hi,View v) {
        if (UserInfoUtils.getUserInfo(mContext).getData().getSex() == 2) {
            // Fast repeated taps are dropped here, so one tap sends at most one request.
            if (DoubleUtils.isFastDoubleClick())
                return;
            //判断有没有设置打招呼
            if (TextUtils.isEmpty(BaseAppLication.getInstance().sayHiContent)) {
                ActivityUtils.startActivity(new Intent(mContext, SetSayHiActivity.class));
                return;
            } else {
                // The target user's id is sent as a string parameter to APP_beckoningGift.
                PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_beckoningGift).params("userid", bean.getUserid() + "");
                postRequest.execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Code 0 hides this row's hi area, calls refreshData and opens a chat
                            // by texcode and nickname; any other code shows the server's msg.
                            if (jsonObject.optInt("code") == 0) {
                                ll_hi.setVisibility(View.GONE);
                                jsonObject.optJSONObject("data").optString("svgaaddress");
                                listener.refreshData();
                                ChatActivity.startChat(mContext, bean.getTexcode() + "", bean.getUsernick());
                            } else {
                                ToastUtil.toastShortMessage(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON is only printed; the user sees
                            // nothing.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Network and API failures show the exception message as a toast.
                        ToastUtil.toastShortMessage(e.getMessage());
                    }
                });
            }
        } else {
            // Unlike the branch above, this one skips the sayHiContent check and leaves ll_hi
            // visible after success.
            if (DoubleUtils.isFastDoubleClick())
                return;
          PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_beckoningGift).params("userid", bean.getUserid() + "");
            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        if (jsonObject.optInt("code") == 0) {
                            jsonObject.optJSONObject("data").optString("svgaaddress");
                            listener.refreshData();
                            ChatActivity.startChat(mContext, bean.getTexcode() + "", bean.getUsernick());
                            // Returning here skips the msg toast at the end.
                            return;
                        } else {
                            if (jsonObject.optInt("code") == 1002) {
                                // The cast requires the adapter's context to be an Activity; any
                                // other Context throws ClassCastException here.
                                AlertDialogHelper alertDialogHelper = new AlertDialogHelper((Activity) mContext);
                                alertDialogHelper.callback = new AlertDialogHelper.DialogCallback() {
                                    @Override
                                    public void onConfirm() {

                                    }
                                };
                                alertDialogHelper.dialog.show();
                                return;
                            }
                        }
                        // Reached for every code other than 0 and 1002.
                        ToastUtil.toastShortMessage(jsonObject.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtil.toastShortMessage(e.getMessage());
                }
            });
        }
    }


    /**
     * Implemented by the adapter's owner to play voice signatures and to reload the list after a
     * greeting.
     */
    public interface VoiceListener {
        void onVoiceClick(int position, ImageView ivVoice, String voiceSignPath);

        void refreshData();
    }
}
