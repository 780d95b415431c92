/*
 * Shows the user's VIP status and a grid of VIP price tiers from the server, and lets the user
 * pick a tier and pay for it. loadVipList fills and sorts priceList, makes the first tier the
 * default selectedId, and sets the header, status and benefit labels. The adapter reads priceList
 * and selectedId each time it binds a cell. Tapping tvOpen checks youth mode and the agreement
 * checkbox, then opens PayConfirmDialog, and each choice orders the selectedId tier from
 * APP_openVip. After a payment the data reloads through one of three routes: the H5 route via
 * needRefresh and onResume, the Alipay route via mHandler, and the WeChat route via the WxPayEvent
 * subscriber.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.activity.home.WebViewActivity;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.AlipayBuyVipBean;
import com.torteren.secondmoveliveproject.bean.H5WXPayBean;
import com.torteren.secondmoveliveproject.bean.VipBean;
import com.torteren.secondmoveliveproject.bean.WXPayBean;
import com.torteren.secondmoveliveproject.bean.WrapperBean;
import com.torteren.secondmoveliveproject.bean.WxPayEvent;
import com.torteren.secondmoveliveproject.dialog.PayConfirmDialog;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.PayResult;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.WxPayHelper;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class VipNewActivityCSSJ extends BaseActivity {

    @BindView(R.id.recyclerPrice)
    RecyclerView recyclerPrice;
    @BindView(R.id.tv_accept)
    TextView tvAccept;
    @BindView(R.id.tvOpen)
    TextView tvOpen;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvVip4)
    TextView tvVip4;
    @BindView(R.id.tvVip5)
    TextView tvVip5;
    @BindView(R.id.tvVip6)
    TextView tvVip6;

    /**
     * Adapter over priceList. priceList is refilled and the selection changes without the adapter
     * knowing, so callers must call notifyDataSetChanged afterwards to re-run onBind.
     */
    BaseRecyclerAdapter priceAdapter;

    /**
     * Built once in initData. It receives the six WXPayBean data fields as strings when an order
     * response takes the payType "1" branch.
     */
    WxPayHelper wxPayHelper;


    @BindView(R.id.llNick)
    LinearLayout llNick;


    @BindView(R.id.tvVipStatus)
    TextView tvVipStatus;


    @BindView(R.id.vipLogo)
    ImageView vipLogo;


    /**
     * Id of the chosen tier, or -1 before the list loads. It decides which cell is highlighted,
     * which price the dialog shows, and the "id" parameter sent when ordering. For example, ids
     * [1,2,8] leave it at 1 after a load.
     */
    int selectedId = -1;


    /**
     * Raw VIP flag from the server's user record. Only the exact string "1" counts as VIP; null or
     * any other value takes the not-VIP branch.
     */
    String isVip;

    /**
     * Tiers from the last successful load, sorted by ascending id. The adapter, the default
     * selection and the price lookup in the tvOpen handler all read it.
     */
    List<VipBean.DataDTO.ListDTO> priceList = new ArrayList<>();

    @BindView(R.id.chckBox)
    CheckBox chckBox;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_new_cssj;
    }

    @Override
    public void initData() {

        // Must exist before any order response arrives, so it is created before the list is
        // requested.
        wxPayHelper = new WxPayHelper(this);

        // Three columns, so tiers fill the grid three to a row; three tiers make one row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerPrice.setLayoutManager(manager);

        priceAdapter = new BaseRecyclerAdapter(this, priceList) {

            @Override
            public int getLayoutId(int position) {
                return R.layout.item_vip_price_layout_cssj;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {

                RelativeLayout rlContent = (RelativeLayout) holder.getView(R.id.rlContent);

                TextView tvPrice = holder.getTextView(R.id.tvPrice);

                TextView tvTag = holder.getTextView(R.id.tvTag);
                TextView tvTime = holder.getTextView(R.id.tvTime);
                TextView tvAmount = holder.getTextView(R.id.tvAmount);
                TextView tvSeason = holder.getTextView(R.id.tvSeason);

                // The tag shows the first two characters of strKey, so every strKey must have at
                // least two characters.
                tvTag.setText(priceList.get(position).getStrKey().substring(0, 2));
                // The amount and price views show the same "￥"-prefixed price.
                tvAmount.setText("￥" + priceList.get(position).getPrice());
                tvPrice.setText("￥" + priceList.get(position).getPrice());

                // getId() is unboxed for this comparison. Only the cell whose id equals selectedId
                // gets the selected background, and every other cell is reset to unselected.
                if (selectedId == priceList.get(position).getId()) {
                    rlContent.setBackgroundResource(R.drawable.vip_price_select_shape_cssj);
                } else {
                    rlContent.setBackgroundResource(R.drawable.vip_price_unselect_shape_cssj);
                }

                // position is the adapter position captured at bind time. It stays correct because
                // each data change calls notifyDataSetChanged, which binds every cell again.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        selectedId = priceList.get(position).getId();
                        // This button text keeps the "￥" prefix. The text set in loadVipList does
                        // not have it.
                        tvOpen.setText("￥" + priceList.get(position).getPrice() + "立即开通");
                        // Rebinds every cell so the previously chosen cell loses its highlight and
                        // the new one gains it.
                        notifyDataSetChanged();
                        // Benefit labels per tier: id 2 gives 80, id 8 gives 200, and any other id
                        // gives 30 and hides tvVip5 and tvVip6. loadVipList repeats the same
                        // rules, so a change here needs the same change there. INVISIBLE keeps the
                        // hidden rows' space in the layout, where GONE would not.
                        if (selectedId == 2) {
                            tvVip4.setText("牵一只80次");
                            tvVip5.setVisibility(View.VISIBLE);
                            tvVip6.setVisibility(View.VISIBLE);

                        } else if (selectedId == 8) {
                            tvVip4.setText("牵一只200次");
                            tvVip5.setVisibility(View.VISIBLE);
                            tvVip6.setVisibility(View.VISIBLE);
                        } else {
                            tvVip4.setText("牵一只30次");
                            tvVip5.setVisibility(View.INVISIBLE);
                            tvVip6.setVisibility(View.INVISIBLE);

                        }
                    }
                });

                // Tier labels by id: 1 is the monthly card, 2 the seasonal card and 8 the
                // permanent card. Any other id gets the icon3 tag style and no labels.
                if (priceList.get(position).getId() == 1) {
                    tvTag.setBackgroundResource(R.drawable.vip_tag_icon1_cssj);
                    // Context.getColor(int) needs API level 23 or higher.
                    tvTag.setTextColor(VipNewActivityCSSJ.this.getColor(R.color.white));
                    tvTime.setText("普通");
                    tvSeason.setText("月卡会员");

                } else if (priceList.get(position).getId() == 2) {
                    tvTag.setBackgroundResource(R.drawable.vip_tag_icon1_cssj);
                    tvTag.setTextColor(VipNewActivityCSSJ.this.getColor(R.color.white));
                    tvTime.setText("高级");
                    tvSeason.setText("季卡会员");

                } else if (priceList.get(position).getId() == 8) {
                    tvTag.setBackgroundResource(R.drawable.vip_tag_icon3_cssj);
                    tvTime.setText("永久");
                    tvSeason.setText("永久会员");
                    tvTag.setTextColor(VipNewActivityCSSJ.this.getColor(R.color.cssj_mj_assistant_28));

                } else {
                    tvTag.setBackgroundResource(R.drawable.vip_tag_icon3_cssj);
                    tvTag.setTextColor(VipNewActivityCSSJ.this.getColor(R.color.cssj_mj_assistant_28));
                    // Clearing both texts stops a recycled cell from keeping the previous tier's
                    // labels.
                    tvTime.setText("");
                    tvSeason.setText("");

                }


            }

        };

        recyclerPrice.setAdapter(priceAdapter);

        // The spinner is shown before the request. Both onSuccess and onError in loadVipList hide
        // it.
        showLoading();
        loadVipList();


        tvAccept.setOnClickListener(view -> {

            showAgreement(view);

        });

    }

    /**
     * Opens WebViewActivity with the recharge-agreement URL and a title passed as "url" and
     * "title" extras.
     */
    private void showAgreement(View view) {

        Intent intent = new Intent(VipNewActivityCSSJ.this, WebViewActivity.class);
        intent.putExtra("url", BaseNetWorkAllApi.HTML_VIP_AGREEMENT);
        intent.putExtra("title", "充值协议");
        startActivity(intent);

    }


    /**
     * Fetches the tiers and the current user from APP_VIP_LIST and refreshes the whole screen. It
     * runs from initData, after Alipay returns "9000", on every WxPayEvent, and in onResume after
     * the H5 route.
     */
    private void loadVipList() {

        EasyHttp.post(BaseNetWorkAllApi.APP_VIP_LIST)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object response) {

                        // Assumes the callback passes the raw response body as a String.
                        String result = (String) response;
                        // Hidden before parsing, so the spinner goes away even when the code is
                        // non-zero or the JSON is malformed.
                        hideLoading();

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            // A non-zero code leaves the list and labels as they were and shows
                            // nothing.
                            if (code == 0) {

                                // The body is parsed a second time with Gson into VipBean, after
                                // org.json has read the code.
                                VipBean vipBean = new Gson().fromJson(result, VipBean.class);

                                // Clearing first makes a reload replace the tiers instead of
                                // appending duplicates.
                                priceList.clear();
                                priceList.addAll(vipBean.getData().getList());
                                // Sorts by ascending id so the lowest id becomes the default. For
                                // example, a server order of [8,1,2] becomes [1,2,8], and
                                // selectedId becomes 1 with the "30" labels.
                                Collections.sort(priceList, new Comparator<VipBean.DataDTO.ListDTO>() {
                                    @Override
                                    public int compare(VipBean.DataDTO.ListDTO o1, VipBean.DataDTO.ListDTO o2) {
                                        return o1.getId().compareTo(o2.getId());
                                    }
                                });

                                VipBean.DataDTO.UserDTO user = vipBean.getData().getUser();
                                priceAdapter.notifyDataSetChanged();

                                ImageLoader2.loadImage(VipNewActivityCSSJ.this, user.getPic(), ivHead);

                                tvNickName.setText(user.getNick());
                                isVip = user.getIsVip();


                                if ("1".equals(isVip)) {

                                    //修改数据库

                                    UserDataBeanDao userDataBeanDao = DaoManager.getInstance(getBaseContext(), "USER_DATA_BEAN").userDataBeanDao;
                                    List<UserDataBean> list = QueryBuilder.internalCreate(userDataBeanDao)
                                            .where(UserDataBeanDao.Properties.States.eq(1)).build().list();
                                    list.get(0).isVip = "1";
                                    userDataBeanDao.update(list.get(0));//更新


                                    vipLogo.setVisibility(View.VISIBLE);
                                    // The status line embeds the server's VIP end date as it
                                    // arrives.
                                    tvVipStatus.setText("您已开通VIP,将于" + user.getVipEndDate() + "过期");
                                    if (!priceList.isEmpty()) {
                                        // Both branches show the first sorted tier's price,
                                        // matching the default selection set below. The isEmpty
                                        // guards keep get(0) from throwing when the server returns
                                        // no tiers.
                                        tvOpen.setText(priceList.get(0).getPrice() + "立即开通");
                                    }


                                } else {
                                    vipLogo.setVisibility(View.GONE);
                                    tvVipStatus.setText("您尚未开通VIP会员");
                                    if (!priceList.isEmpty()) {
                                        tvOpen.setText(priceList.get(0).getPrice() + "立即开通");
                                    }

                                }

                                // On an empty list, the previous selectedId (-1 on the first load)
                                // is kept.
                                if (!priceList.isEmpty()) {
                                    selectedId = priceList.get(0).getId();
                                }


                                // Same benefit-label rules as the item click handler, applied to
                                // the default selection.
                                if (selectedId == 2) {
                                    tvVip4.setText("牵一只80次");
                                    tvVip5.setVisibility(View.VISIBLE);
                                    tvVip6.setVisibility(View.VISIBLE);

                                } else if (selectedId == 8) {
                                    tvVip4.setText("牵一只200次");
                                    tvVip5.setVisibility(View.VISIBLE);
                                    tvVip6.setVisibility(View.VISIBLE);
                                } else {
                                    tvVip4.setText("牵一只30次");
                                    tvVip5.setVisibility(View.INVISIBLE);
                                    tvVip6.setVisibility(View.INVISIBLE);

                                }


                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, and the screen keeps its previous
                            // state.
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(ApiException e) {

                        // A failed load only hides the spinner and shows no message.
                        hideLoading();

                    }
                });

    }

    @Override
    public void initView() {

        columnTitle();

        // The listener does nothing. The payment flow reads isChecked() when tvOpen is tapped, so
        // no state needs to be stored here.
        chckBox.setOnCheckedChangeListener((compoundButton, b) -> {
        });
    }


    /**
     * tvVip1 to tvVip6 are bound here but have no case, so taps on them reach default and do
     * nothing.
     */
    @OnClick({R.id.rl_back, R.id.tvOpen, R.id.tvVip1, R.id.tvVip2, R.id.tvVip3, R.id.tvVip4, R.id.tvVip5, R.id.tvVip6})
    public void onClick(View v) {

        switch (v.getId()) {
            case com.wanban.wuta.R.id.rl_back:
                // Closes this screen.
                finish();
                break;

            case R.id.tvOpen: {

                // Checks run in this order: youth-mode status from the server, then the agreement
                // checkbox, then the price lookup and the payment dialog. A failed request shows
                // its error; a non-zero code ends the tap silently.
                EasyHttp.post(BaseNetWorkAllApi.APP_YOUTH_MODE_STATUS).execute(new SimpleCallBack() {

                    @Override
                    public void onSuccess(Object response) {

                        String result = (String) response;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            if (code == 0) {

                                // Expects a "data" object. optJSONObject returns null when it is
                                // absent, and the next line would then throw.
                                JSONObject jsonData = jsonObject.optJSONObject("data");

                                String model = jsonData.optString("youngMode");
                                // Only exactly "0" lets payment go on. Any other youngMode value,
                                // including a missing key, shows the youth-mode toast.
                                if (!"0".equals(model)) {
                                    ToastUtils.showToast("青少年模式下无法充值");
                                    return;
                                }

                                if (!chckBox.isChecked()) {
                                    ToastUtils.showToast("请先勾选用户和隐私协议");
                                    return;
                                }

                                // Linear search for the selected tier's price. If no tier matches,
                                // for example with selectedId still -1 after an empty load, price
                                // stays "" and the dialog still opens.
                                String price = "";
                                for (int i = 0; i < priceList.size(); i++) {

                                    if (selectedId == priceList.get(i).getId()) {
                                        price = priceList.get(i).getPrice() + "";
                                        break;
                                    }

                                }

                                // The dialog reports the chosen method through one of two
                                // callbacks. Each posts its own order request with a fixed
                                // payType.
                                PayConfirmDialog.show(VipNewActivityCSSJ.this, price, new PayConfirmDialog.OnPayTypeSelectListener() {


                                    @Override
                                    public void onWeChatPay() {

                                        //微信支付
                                        String payType = "4";

                                        // selectedId is read when the request is built. A
                                        // selection changed while the dialog is open applies to
                                        // this order.
                                        EasyHttp.post(BaseNetWorkAllApi.APP_openVip)
                                                .params("payType", payType)
                                                .params("id", selectedId + "")
                                                .execute(new SimpleCallBack() {
                                                    @Override
                                                    public void onSuccess(Object response) {

                                                        String result = (String) response;
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(result);
                                                            int code = jsonObject.optInt("code");
                                                            if (code == 0) {

                                                                // For payType "4" the order response holds an H5
                                                                // payment URL. needRefresh is set before leaving so
                                                                // that onResume reloads the VIP status once the user
                                                                // returns from the browser. The return skips the SDK
                                                                // branches below.
                                                                if (TextUtils.equals(payType, "4")) {

                                                                    needRefresh = true;

                                                                    WrapperBean<H5WXPayBean> wrapperBean = new Gson().fromJson(result,
                                                                            new TypeToken<WrapperBean<H5WXPayBean>>() {
                                                                            }
                                                                                    .getType());

                                                                    // ACTION_VIEW hands mwebUrl to whichever installed
                                                                    // app handles the link, usually a browser.
                                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(wrapperBean.data.mwebUrl));
                                                                    startActivity(intent);

                                                                    return;

                                                                }


                                                                if ("1".equals(payType)) {

                                                                    WXPayBean wxPayBean = new Gson().fromJson(result, WXPayBean.class);

                                                                    wxPayHelper.pay("" + wxPayBean.getData().getPartnerid(),
                                                                            "" + wxPayBean.getData().getPrepayid(),
                                                                            "" + wxPayBean.getData().getPackageX(),
                                                                            "" + wxPayBean.getData().getNoncestr(),
                                                                            "" + wxPayBean.getData().getTimestamp(),
                                                                            "" + wxPayBean.getData().getSign());
                                                                } else {
                                                                    AlipayBuyVipBean alipayBuyVipBean = new Gson().fromJson(result, AlipayBuyVipBean.class);

                                                                    new Thread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            PayTask alipay = new PayTask(VipNewActivityCSSJ.this);
                                                                            // 调用支付接口，获取支付结果
                                                                            Map<String, String> result = alipay.payV2("" + alipayBuyVipBean.getData().getOrderString(), true);

                                                                            Message msg = new Message();
                                                                            msg.what = 10001;
                                                                            msg.obj = result;
                                                                            mHandler.sendMessage(msg);
                                                                        }
                                                                    }).start();
                                                                }

                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }


                                                    }

                                                    @Override
                                                    public void onError(ApiException e) {
                                                        // The server or network error message is shown as a
                                                        // toast.
                                                        ToastUtils.showToast(e.getMessage());
                                                    }
                                                });

                                    }

                                    @Override
                                    public void onAlipay() {


                                        //支付宝支付
                                        String payType = "2";
                                        EasyHttp.post(BaseNetWorkAllApi.APP_openVip)
                                                .params("payType", payType)
                                                .params("id", selectedId + "")
                                                .execute(new SimpleCallBack() {
                                                    @Override
                                                    public void onSuccess(Object response) {

                                                        String result = (String) response;
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(result);
                                                            int code = jsonObject.optInt("code");
                                                            if (code == 0) {

                                                                if (TextUtils.equals(payType, "4")) {

                                                                    needRefresh = true;

                                                                    WrapperBean<H5WXPayBean> wrapperBean = new Gson().fromJson(result,
                                                                            new TypeToken<WrapperBean<H5WXPayBean>>() {
                                                                            }
                                                                                    .getType());

                                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(wrapperBean.data.mwebUrl));
                                                                    startActivity(intent);

                                                                    return;

                                                                }


                                                                if ("1".equals(payType)) {

                                                                    WXPayBean wxPayBean = new Gson().fromJson(result, WXPayBean.class);

                                                                    wxPayHelper.pay("" + wxPayBean.getData().getPartnerid(),
                                                                            "" + wxPayBean.getData().getPrepayid(),
                                                                            "" + wxPayBean.getData().getPackageX(),
                                                                            "" + wxPayBean.getData().getNoncestr(),
                                                                            "" + wxPayBean.getData().getTimestamp(),
                                                                            "" + wxPayBean.getData().getSign());
                                                                } else {
                                                                    // The order string the Alipay SDK needs comes from
                                                                    // the response's data.
                                                                    AlipayBuyVipBean alipayBuyVipBean = new Gson().fromJson(result, AlipayBuyVipBean.class);

                                                                    // payV2 waits until the payment ends, so it runs on
                                                                    // a worker thread. Its result map goes to mHandler
                                                                    // for main-thread handling.
                                                                    new Thread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            PayTask alipay = new PayTask(VipNewActivityCSSJ.this);
                                                                            // 调用支付接口，获取支付结果
                                                                            Map<String, String> result = alipay.payV2("" + alipayBuyVipBean.getData().getOrderString(), true);

                                                                            Message msg = new Message();
                                                                            // 10001 is the tag that mHandler's matching case
                                                                            // handles.
                                                                            msg.what = 10001;
                                                                            msg.obj = result;
                                                                            mHandler.sendMessage(msg);
                                                                        }
                                                                    }).start();
                                                                }
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }


                                                    }

                                                    @Override
                                                    public void onError(ApiException e) {
                                                        // The server or network error message is shown as a
                                                        // toast.
                                                        ToastUtils.showToast(e.getMessage());
                                                    }
                                                });
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failed youth-mode check shows its error and stops before the checkbox
                        // or dialog.
                        ToastUtils.showToast(e.getMessage());
                    }
                });


            }
            break;


            default:
                break;
        }
    }


    /**
     * Created during activity construction on the main thread and bound to its Looper, so
     * handleMessage can touch views.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001: {
                    // The unchecked cast relies on the worker threads above always putting payV2's
                    // Map in obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.resultStatus;
                    // "9000" is the only status treated as success. The screen is reloaded so the
                    // status and end date come from the server rather than from this local result.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        Log.e("===支付成功===", "==");

                        loadVipList();


                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Log.e("===支付失败===", "==" + payResult.toString());
                        // Every status other than "9000" gets the same failure toast and no
                        // reload.
                        ToastUtil.toastLongMessage("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * EventBus delivers this on the main thread. It reloads whatever event.isResult() holds, so
     * the server status is shown after both success and failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WxPayEvent(WxPayEvent event) {

        Log.e("====WxPayEvent==", event.isResult() + "===");
        loadVipList();


    }

    /**
     * Set only in the H5 route. onResume consumes it.
     */
    boolean needRefresh = false;

    @Override
    public void onResume() {
        super.onResume();

        if (needRefresh) {
            // Reset before reloading, so each return from the browser triggers exactly one reload.
            needRefresh = false;
            loadVipList();
        }
    }
}
