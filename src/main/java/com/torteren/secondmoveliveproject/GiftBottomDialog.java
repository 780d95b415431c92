/*
 * Shows a bottom sheet that lists the server's gifts in a four-column grid with the sender's coin
 * balance, and sends the tapped gift to one recipient. When the view is created, load fills the
 * shared gifts list and the balance. Each tap moves the selected index and redraws the grid. send
 * reads gifts at that index and posts it with the three values from setUserid, so setUserid should
 * be called before the user can tap send. On a success code, send posts a SendGiftEvent carrying
 * the gift's picture and effect, then closes the sheet.
 */
package com.torteren.secondmoveliveproject;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.SendGiftEvent;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift sheet at the bottom of a screen: the server's gifts and the sender's coins; a tapped
 * gift is selected, and "赠送" sends it to the user set with setUserid.
 */
public class GiftBottomDialog extends DialogFragment {
    /**
     * Recipient values stored by setUserid and passed unchanged as the userid, imId and source
     * params of the send request.
     */
    private String userid;
    private String imId;
    private String source;
    /**
     * The same list object is held by the adapter and read by send, so load clears and refills it
     * in place and never replaces it.
     */
    private final List<JSONObject> gifts = new ArrayList<>();
    /**
     * Adapter position of the tapped gift, -1 until the first tap; send refuses to post while it
     * is negative.
     */
    private int selected = -1;
    private BaseRecyclerAdapter<JSONObject> adapter;
    /**
     * Shows the jinbi value from the gift-list reply.
     */
    private TextView balance;

    public void setUserid(String userid, String imId, String source) {
        this.userid = userid;
        this.imId = imId;
        this.source = source;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the balance text, the gift grid and the send button looked up
        // below.
        View view = inflater.inflate(R.layout.profile_dialog_gift, container, false);
        balance = view.findViewById(R.id.profile_gift_balance);
        RecyclerView list = view.findViewById(R.id.profile_gift_list);
        list.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        // Binds each cell from the gift JSON; optString gives an empty string for a missing key
        // and optInt gives 0, so a gift without a price shows "0金币".
        adapter = new BaseRecyclerAdapter<JSONObject>(requireContext(), gifts) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.profile_item_gift;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                JSONObject gift = gifts.get(position);
                ImageLoader2.loadImage(context, gift.optString("picture"), holder.getImageView(R.id.profile_gift_pic));
                holder.getTextView(R.id.profile_gift_name).setText(gift.optString("name"));
                holder.getTextView(R.id.profile_gift_price).setText(gift.optInt("price") + "金币");
                // Only the cell whose position equals selected is marked selected, so the grid
                // shows one chosen gift at most.
                holder.itemView.setSelected(position == selected);
                holder.itemView.setOnClickListener(v -> {
                    // Reads the holder's position at tap time; notifyDataSetChanged then rebinds
                    // every cell, so the old cell loses its selected state and the new one gains
                    // it.
                    selected = holder.getAdapterPosition();
                    notifyDataSetChanged();
                });
            }
        };
        list.setAdapter(adapter);
        view.findViewById(R.id.profile_gift_send).setOnClickListener(v -> send());
        // Runs on every view creation, so a recreated sheet fetches the list and balance again.
        load();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window exist by onStart, so placing it at the bottom here works; full
        // width and wrap-content height make it a sheet.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Posts the gift-list request with token and timestamp. A non-zero code shows the server's msg
     * and leaves the list as it was. Code 0 replaces the gifts from data.giftList and sets the
     * balance. JSON errors are only printed.
     */
    private void load() {
        EasyHttp.post(BaseNetWorkAllApi.APP_giftList).accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showToast("礼物加载失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            if (json.getInt("code") != 0) {
                                ToastUtils.showToast(json.getString("msg"));
                                return;
                            }
                            JSONObject data = json.getJSONObject("data");
                            JSONArray list = data.getJSONArray("giftList");
                            // Cleared and refilled in place because the adapter draws this same
                            // list object.
                            gifts.clear();
                            for (int i = 0; i < list.length(); i++) {
                                gifts.add(list.getJSONObject(i));
                            }
                            adapter.notifyDataSetChanged();
                            // optInt gives 0 when jinbi is absent, so the label then reads "金币:
                            // 0".
                            balance.setText("金币: " + data.optInt("jinbi"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends one unit ("num" is always "1") of the selected gift. The server's msg is shown for any
     * parsed reply. Only code 0 posts the event and closes the sheet.
     */
    private void send() {
        if (selected < 0) {
            ToastUtils.showToast("请选择礼物");
            return;
        }
        // The gift is captured before the request, so the event uses the gift chosen at tap time
        // even if the selection changes while waiting.
        JSONObject gift = gifts.get(selected);
        EasyHttp.post(BaseNetWorkAllApi.APP_sendGift)
                .params("userid", userid)
                .params("imId", imId)
                .params("source", source)
                .params("giftId", gift.optString("id"))
                .params("num", "1")
                .accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showToast("赠送失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            ToastUtils.showToast(json.getString("msg"));
                            if (json.getInt("code") == 0) {
                                EventBus.getDefault().post(new SendGiftEvent("refresh", gift.optString("picture"), gift.optString("effect")));
                                // The state-loss variant lets a reply that arrives after the host
                                // saved its state still close the sheet without an exception.
                                dismissAllowingStateLoss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
