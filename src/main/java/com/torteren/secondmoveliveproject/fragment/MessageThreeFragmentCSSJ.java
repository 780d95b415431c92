/*
 * Builds the message tab: initView wires the message and circle switch, the chat SDK's
 * conversation list and a horizontal row of intimacy users, and initData loads everything from one
 * home request. The data object of that answer goes to showHome, which sets the system and
 * platform labels, stores the service chat id and name, and refills intimacyList in place so the
 * adapter keeps seeing the same list. Pull-to-refresh reruns initData, which also reloads the
 * conversation list. The click handlers open the message screens or a chat, and rl_clearMessage
 * deletes all conversations through the IM SDK and reloads the list.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationLayout;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.activity.FollowersAndFansActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.message.DynamicNotificationActivity;
import com.torteren.secondmoveliveproject.activity.message.PlatformMessageActivity;
import com.torteren.secondmoveliveproject.activity.message.SystemMessageActivity;
import com.torteren.secondmoveliveproject.activity.message.VisitorActivity;
import com.torteren.secondmoveliveproject.adapter.BaseListAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.fragment.circle.MsgCircleParentFragment;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab: the IM conversations, the newest system message and platform activity, the
 * users closest to the signed-in one, and the entries for customer service, visitors, fans and
 * likes; a switch at the top shows the circle section instead.
 */
public class MessageThreeFragmentCSSJ extends BaseFragment {
    /**
     * Conversation list of the chat SDK; initDefault reloads it, so both initData and a successful
     * clear call it.
     */
    ConversationLayout mConversationLayout;
    /**
     * Container of the intimacy row; showHome hides it when the server sends an empty
     * intimacyList.
     */
    RelativeLayout user_linyout;
    TextView tv_systemTime;
    TextView tv_systemTitle;
    TextView tv_pingtaiHD;
    TextView tv_pingtaiTitle;
    ImageView iv_xiaoxiZW;
    /**
     * Horizontal list drawn from intimacyList through the anonymous BaseListAdapter built in
     * initView.
     */
    RecyclerView rvIntimacy;
    /**
     * Pull-to-refresh around the message section; it is hidden while the circle section shows, and
     * both answer paths of initData end its refresh when the field is not null.
     */
    SmartRefreshLayout mRefreshLayout;
    LinearLayout llService;
    LinearLayout llMj;

    /**
     * Backing list of the intimacy adapter; it is final and only refilled in place, because the
     * adapter was handed this very instance in initView.
     */
    private final List<JSONObject> intimacyList = new ArrayList<>();
    /**
     * Customer-service chat id from the last home answer; it stays null until such an answer
     * arrives, and ll_service does nothing while it is null.
     */
    private String serviceId;
    private String serviceName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_three_cssj;
    }

    @Override
    public void initView() {
        // requireView throws if no view exists yet, so initView must run after the layout is
        // inflated.
        View root = requireView();
        // The two switch labels toggle between the message list and the circle section, which is
        // added on first use.
        root.findViewById(R.id.msg_tv_switch_message).setOnClickListener(v -> showCircleSection(false));
        root.findViewById(R.id.msg_tv_switch_circle).setOnClickListener(v -> showCircleSection(true));
        mConversationLayout.setEmptyView(iv_xiaoxiZW);
        // A tap on a conversation opens a chat with that conversation's user id and display name.
        mConversationLayout.setOnItemClickListener((view, position, conversation) ->
                ChatActivity.startChat(getContext(), conversation.getUserID(), conversation.getShowName()));
        // Horizontal and not reversed, so the intimacy users scroll sideways in the order the
        // server sent them.
        rvIntimacy.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the intimacyList reference itself, which is why showHome mutates that
        // list instead of replacing it.
        rvIntimacy.setAdapter(new BaseListAdapter<JSONObject>(intimacyList) {
            @Override
            public int getLayoutId() {
                return R.layout.item_msg_intimacy;
            }

            @Override
            public void bindData(ViewHolder holder, JSONObject item, int position) {
                // Each row reads pic, nick, intimacy and texcode with opt getters, so a missing
                // key does not throw while binding.
                ImageLoader2.loadImage(getContext(), item.optString("pic"), holder.getImageView(R.id.msg_iv_intimacy_avatar));
                holder.getTextView(R.id.msg_tv_intimacy_nick).setText(item.optString("nick"));
                // For example an item with intimacy 35 shows the label followed by 35.
                holder.getTextView(R.id.msg_tv_intimacy_value).setText("亲密度 " + item.optInt("intimacy"));
                // Tapping a row opens a chat keyed by that row's texcode, titled with its nick.
                holder.itemView.setOnClickListener(v ->
                        ChatActivity.startChat(getContext(), item.optString("texcode"), item.optString("nick")));
            }
        });
        // Pull-to-refresh reruns the whole initData, including the conversation reload.
        mRefreshLayout.setOnRefreshListener(layout -> initData());
    }

    @Override
    public void initData() {
        // Conversations come from the IM SDK and reload independently of the HTTP request below.
        mConversationLayout.initDefault();
        // Signed request, carrying the access token and a timestamp, for the message home data.
        EasyHttp.post(BaseNetWorkAllApi.APP_getMessageHome)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The guard leaves the refresh indicator alone when the field is null.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        // A null refresh layout ends the success path before any view is touched,
                        // so no label is set then.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                        try {
                            JSONObject object = new JSONObject(s);
                            // Any code other than 0 counts as a refusal: its msg is toasted and
                            // the screen keeps its old data.
                            if (object.getInt("code") != 0) {
                                ToastUtils.showToast(object.optString("msg"));
                                return;
                            }
                            // getJSONObject throws if data is absent; the catch then only logs,
                            // leaving the screen as it was.
                            showHome(object.getJSONObject("data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Copies the home data into the labels and fields; opt getters tolerate missing keys, while
     * the intimacy array is required.
     */
    private void showHome(JSONObject data) throws JSONException {
        tv_systemTitle.setText(data.optString("systemTitle"));
        tv_systemTime.setText(data.optString("systemTime"));
        tv_pingtaiTitle.setText(data.optString("pingtaiTitle"));
        tv_pingtaiHD.setText(data.optString("pingtaiTime"));
        // Stored for ll_service, which opens the service chat with this id and name.
        serviceId = data.optString("serviceId");
        serviceName = data.optString("serviceName");
        // getJSONArray throws when intimacyList is missing; the labels and service fields above
        // are already set by then, but the old rows stay.
        JSONArray intimacy = data.getJSONArray("intimacyList");
        // Cleared and refilled in place so that the adapter holding this list sees the new rows
        // after notifyDataSetChanged.
        intimacyList.clear();
        for (int i = 0; i < intimacy.length(); i++) {
            intimacyList.add(intimacy.getJSONObject(i));
        }
        rvIntimacy.getAdapter().notifyDataSetChanged();
        // The whole intimacy block hides when no user came back: an empty array hides it, and
        // three entries show three cards.
        user_linyout.setVisibility(intimacyList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Switches between the message list (false) and the circle section (true), swapping their
     * visibility and recolouring the two switch labels so the active one uses colorPrimary.
     */
    private void showCircleSection(boolean circle) {
        View root = requireView();
        // The circle section is made the first time it is shown.
        if (circle && getChildFragmentManager().findFragmentById(R.id.msg_fl_circle_section) == null) {
            // commitNow adds the fragment synchronously, so the container already holds it when it
            // becomes visible below; later calls find it and skip the add.
            getChildFragmentManager().beginTransaction().add(R.id.msg_fl_circle_section, new MsgCircleParentFragment()).commitNow();
        }
        mRefreshLayout.setVisibility(circle ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.msg_fl_circle_section).setVisibility(circle ? View.VISIBLE : View.GONE);
        ((TextView) root.findViewById(R.id.msg_tv_switch_message)).setTextColor(ContextCompat.getColor(requireContext(),
                circle ? R.color.main_text9 : R.color.colorPrimary));
        ((TextView) root.findViewById(R.id.msg_tv_switch_circle)).setTextColor(ContextCompat.getColor(requireContext(),
                circle ? R.color.colorPrimary : R.color.main_text9));
    }

    /**
     * Opens the customer-service chat with the id and name from the last home answer; before one
     * arrives serviceId is null and the tap does nothing.
     */
    void ll_service() {
        if (serviceId != null) {
            ChatActivity.startChat(getContext(), serviceId, serviceName);
        }
    }

    void ll_systemMessage() {
        startActivity(new Intent(getContext(), SystemMessageActivity.class));
    }

    void ll_Terrace() {
        startActivity(new Intent(getContext(), PlatformMessageActivity.class));
    }

    /**
     * The extra tells the followers screen to show the fans list.
     */
    void llMJFans() {
        startActivity(new Intent(getContext(), FollowersAndFansActivityCSSJ.class).putExtra("isFollowerOrFans", "Fans"));
    }

    void ll_mj_zan() {
        startActivity(new Intent(getContext(), DynamicNotificationActivity.class));
    }

    void ll_tract() {
        startActivity(new Intent(getContext(), VisitorActivity.class));
    }

    /** Deletes every conversation. */
    void rl_clearMessage() {
        // The SDK answers asynchronously: on success the list is reloaded and a confirmation
        // toasted, and on failure the SDK's description is toasted.
        V2TIMManager.getInstance().deleteAllConversations(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Reloads so the layout drops the deleted conversations.
                mConversationLayout.initDefault();
                ToastUtils.showToast("消息已清空");
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.showToast(desc);
            }
        });
    }
}
