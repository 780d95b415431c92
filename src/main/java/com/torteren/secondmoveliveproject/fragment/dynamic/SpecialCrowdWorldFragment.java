/*
 * Lists the hot posts with HotDynamicAdapter and handles its taps, serving as both its item
 * listener and its circle listener. initView builds the adapter, and initData replaces its whole
 * dataList with a single server answer, with no paging or refresh. A like tap sends the opposite
 * of the row's dzstate, and on success it writes the answered values into the same row object and
 * redraws only that item.
 */
package com.torteren.secondmoveliveproject.fragment.dynamic;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity;
import com.torteren.secondmoveliveproject.adapter.HotDynamicAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.bean.HotDynamicBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hot dynamics: the server's posts through HotDynamicAdapter. A like goes to the server and
 * the row shows the count it answers; the avatar opens the author's profile, the circle chip the
 * post's circle.
 */
public class SpecialCrowdWorldFragment extends BaseFragment implements HotDynamicAdapter.OnItemClickListener, HotDynamicAdapter.OnCircleClickListener {
    RecyclerView recy_hotView;
    /**
     * Created in initView; initData and the click handlers expect it to exist already.
     */
    HotDynamicAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_special_crowd_world;
    }

    @Override
    public void initView() {
        recy_hotView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HotDynamicAdapter(getActivity());
        adapter.itemListener = this;
        adapter.circleListener = this;
        recy_hotView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        EasyHttp.post(BaseNetWorkAllApi.APP_hotDongtaiList)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // A non-zero code toasts msg and keeps whatever list was shown.
                            if (json.getInt("code") != 0) {
                                ToastUtils.showToast(json.getString("msg"));
                                return;
                            }
                            // The adapter's list is replaced by the parsed data, not appended to.
                            adapter.dataList = new Gson().fromJson(s, HotDynamicBean.class).getData();
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** Likes the post, or takes the like back; the row shows what the server then counts. */
    @Override
    public void onLikeClick(int position) {
        // The row object is captured now, so the answer updates that post even when it arrives
        // later.
        HotDynamicBean.DataBean row = adapter.dataList.get(position);
        EasyHttp.post(BaseNetWorkAllApi.APP_updateDongtaiLike)
                .params("dongtaiId", "" + row.getId())
                .params("type", row.getDzstate() == 1 ? "2" : "1")
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            if (json.getInt("code") != 0) {
                                ToastUtils.showToast(json.getString("msg"));
                                return;
                            }
                            // Both values come from the answer's data object, for example givenum
                            // 8 and dzstate 0 after a like is taken back; a missing data object
                            // throws into the catch before anything changes.
                            row.setGivenum(json.getJSONObject("data").getInt("givenum"));
                            row.setDzstate(json.getJSONObject("data").getInt("dzstate"));
                            // The "refresh" payload lets the adapter rebind only part of the row
                            // instead of the whole item.
                            adapter.notifyItemChanged(position, "refresh");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onAvatarClick(int position) {
        // userDataBean comes from BaseFragment, and its userId decides whether the profile opens
        // in self mode.
        int userid = adapter.dataList.get(position).getUserid();
        Intent intent = new Intent(getActivity(), PersonalDetailsActivityCSSJ.class);
        // One's own post opens the profile with only isSelfOrOther set to self; another author's
        // also passes the userid as a string, so 1024 becomes "1024".
        if (userid == userDataBean.userId) {
            startActivity(intent.putExtra("isSelfOrOther", "self"));
        } else {
            startActivity(intent.putExtra("userid", "" + userid).putExtra("isSelfOrOther", "other"));
        }
    }

    /** A circle the viewer is in (2) opens its page, any other its join screen; lon is its id. */
    @Override
    public void onCircleClick(HotDynamicBean.DataBean item) {
        // Any isJoin value other than 2 opens the join screen.
        Class<?> screen = item.isJoin == 2 ? CircleDetailActivity.class : CircleJoinActivity.class;
        startActivity(new Intent(getActivity(), screen).putExtra("circle_id", item.getLon()));
    }
}
