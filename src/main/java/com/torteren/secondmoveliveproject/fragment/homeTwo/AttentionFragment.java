/*
 * Shows a paged list of the users this account follows, with pull-to-refresh, load-more and a
 * per-row unfollow button. initView sets up the list, the listeners and the adapter, then loads
 * page 1. Refresh resets pageNo to 1 and load-more advances it; loadAttentionList then either
 * replaces dataList (page 1) or appends to it before notifying the adapter. dataList and
 * baseRVAdapter are shared with the adapter and with FollowToggleCallBack, which removes a row
 * once an unfollow succeeds. When the list ends up empty, the state layout takes the place of the
 * refresh layout.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.AttentionDataBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.VipIconUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionFragment extends BaseFragment {
    /**
     * Package-private so that FollowToggleCallBack, in the same package, can notify it after
     * removing a row.
     */
    BaseRecyclerAdapter baseRVAdapter;
    /**
     * This is a 1-based page index sent as "pageno". The value 1 makes a successful response clear
     * the list instead of appending to it.
     */
    private int pageNo = 1;
    @BindView(R.id.recy_fujinView)
    RecyclerView recy_fujinView;
    @BindView(R.id.smartrefreshlayout_atten)
    SmartRefreshLayout smartrefreshlayout_atten;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * One list instance is handed to the adapter and only changed in place (clear, addAll,
     * remove), so the adapter sees every change once notifyDataSetChanged is called.
     */
    List<AttentionDataBean.DataBean> dataList = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    public final void initView() {
        this.recy_fujinView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Both callbacks are empty, so the state layout's login and refresh actions do nothing on
        // this screen.
        this.stateLayout.setRefreshListener(new StateLayout.StateRefreshListener() {
            @Override
            public void loginClick() {
            }

            @Override
            public void refreshClick() {
            }
        });
        this.smartrefreshlayout_atten.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 before the request is what makes onSuccess replace the list
                // rather than append to it.
                AttentionFragment.this.pageNo = 1;
                AttentionFragment.this.loadAttentionList();
            }
        });
        this.smartrefreshlayout_atten.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request is sent. A failed request moves
                // it back.
                AttentionFragment.this.pageNo++;
                AttentionFragment.this.loadAttentionList();
                // Switch between the empty state and the list depending on the item count
                if (AttentionFragment.this.baseRVAdapter.getItemCount() == 0) {
                    if (AttentionFragment.this.smartrefreshlayout_atten != null) {
                        AttentionFragment.this.smartrefreshlayout_atten.setVisibility(View.GONE);
                    }
                    if (AttentionFragment.this.stateLayout != null) {
                        AttentionFragment.this.stateLayout.setVisibility(View.VISIBLE);
                        AttentionFragment.this.stateLayout.showEmptyView();
                        return;
                    }
                    // Both paths return early, so the lines that show the list below run only when
                    // there is at least one item.
                    return;
                }
                // Unlike the empty branch, these two lines have no null checks.
                AttentionFragment.this.stateLayout.setVisibility(View.GONE);
                AttentionFragment.this.smartrefreshlayout_atten.setVisibility(View.VISIBLE);
            }
        });
        this.baseRVAdapter = new BaseRecyclerAdapter(getActivity(), this.dataList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // Concatenating with "" turns a null icon URL into the text "null" instead of
                // passing null; the nickname below works the same way.
                ImageLoader2.loadImage(AttentionFragment.this.getActivity(), "" + AttentionFragment.this.dataList.get(position).getUsericon(), (SimpleDraweeView) holder.getView(R.id.head_image_fujin));
                holder.getTextView(R.id.tv_name_fj).setText("" + AttentionFragment.this.dataList.get(position).getUsernick());
                // Only a null signature gets the fixed placeholder text; an empty string is shown
                // as it is.
                if (AttentionFragment.this.dataList.get(position).getQianming() == null) {
                    holder.getTextView(R.id.tv_qianming).setText("这个人很懒，什么也没留下");
                } else {
                    holder.getTextView(R.id.tv_qianming).setText("" + AttentionFragment.this.dataList.get(position).getQianming());
                }
                VipIconUtils.setVipIcon(AttentionFragment.this.dataList.get(position).getIsVip(), holder.getImageView(R.id.ivVip));

                ImageView iv_Sex = holder.getImageView(R.id.iv_Sex);
                // A usersex of 1 picks the man icon and 2 the girl icon; any other value, 0
                // included, gets the default icon.
                if (AttentionFragment.this.dataList.get(position).getUsersex() == 1) {
                    iv_Sex.setImageResource(R.drawable.man_icon);
                } else if (AttentionFragment.this.dataList.get(position).getUsersex() == 2) {
                    iv_Sex.setImageResource(R.drawable.girl_icon);
                } else {
                    iv_Sex.setImageResource(R.drawable.sex_icon_moren);
                }
                // The position is captured when the row is bound, and the tap unfollows the user
                // at that index.
                holder.getTextView(R.id.tv_isGuanZhu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AttentionFragment.this.cancleUserIsGuanZhu(position);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's user id is compared with userDataBean.userId from the base
                        // fragment. Your own row opens the details screen as "self" with no userid
                        // extra, while anyone else's row passes their id as a string along with
                        // "other".
                        if (AttentionFragment.this.dataList.get(position).getUserid() == AttentionFragment.this.userDataBean.userId) {
                            AttentionFragment.this.startActivity(new Intent(AttentionFragment.this.getActivity(), PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
                            return;
                        }
                        AttentionFragment.this.startActivity(new Intent(AttentionFragment.this.getActivity(), PersonalDetailsActivity.class).putExtra("userid", "" + AttentionFragment.this.dataList.get(position).getUserid()).putExtra("isSelfOrOther", "other"));
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                // Every row uses this one layout, whatever the viewType.
                return R.layout.recy_attenion_item;
            }
        };
        this.recy_fujinView.setAdapter(this.baseRVAdapter);
        // The spinner shown here is hidden again by both onError and onSuccess.
        showLoading();
        // pageNo is still 1 at this point, so the first response replaces the list.
        loadAttentionList();
    }

    private void loadAttentionList() {
        HttpParams httpParams = new HttpParams();
        // For example, after two load-mores pageNo is 3 and is sent as the string "3".
        httpParams.put("pageno", "" + this.pageNo);
        EasyHttp.post(BaseNetWorkAllApi.APP_guanzhulist).params(httpParams).accessToken(true).timeStamp(true).execute(new SimpleCallBack() {
            @Override
            public void onError(ApiException e) {
                AttentionFragment.this.hideLoading();
                // Both spinners are finished because the request may have come from either a
                // refresh or a load-more.
                AttentionFragment.this.smartrefreshlayout_atten.finishRefresh();
                AttentionFragment.this.smartrefreshlayout_atten.finishLoadMore();
                // The guard keeps pageNo at 1 or higher. For example, a load-more that moved the
                // page from 1 to 2 and then failed goes back to 1, so the next load-more asks for
                // page 2 again.
                if (AttentionFragment.this.pageNo > 1) {
                    AttentionFragment.this.pageNo--;
                }
                if (AttentionFragment.this.stateLayout != null) {
                    // On error, dataList and the adapter are left as they are.
                    AttentionFragment.this.stateLayout.showErrorView();
                }
            }

            @Override
            public void onSuccess(Object o) {
                AttentionDataBean bigDataBean;
                // The callback delivers the raw response body as a String, which is parsed twice:
                // once as a JSONObject to read code and msg, and once with Gson for the rows.
                String json = (String) o;
                AttentionFragment.this.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Any other code leaves the list as it is, finishes the spinners, steps a later
                    // page back as onError does and shows the server's msg as a toast.
                    if (jsonObject.getInt("code") == 0) {
                        // Gson maps the whole body onto AttentionDataBean, and getData returns the
                        // rows of this page.
                        bigDataBean = new Gson().fromJson(json, AttentionDataBean.class);
                        List data = bigDataBean.getData();
                        // Page 1 replaces the whole list; any later page is appended after the
                        // rows already loaded.
                        if (AttentionFragment.this.pageNo == 1) {
                            AttentionFragment.this.dataList.clear();
                            AttentionFragment.this.dataList.addAll(data);
                            AttentionFragment.this.smartrefreshlayout_atten.finishRefresh();
                        } else {
                            // An empty later page marks the end of the data, so the refresh layout
                            // stops offering load-more. The addAll and finishLoadMore below still
                            // run.
                            if (data.size() == 0) {
                                AttentionFragment.this.smartrefreshlayout_atten.finishLoadMoreWithNoMoreData();
                            }
                            AttentionFragment.this.dataList.addAll(data);
                            AttentionFragment.this.smartrefreshlayout_atten.finishLoadMore();
                        }
                        // The adapter is redrawn in full after each successful page.
                        AttentionFragment.this.baseRVAdapter.notifyDataSetChanged();
                        // Switch between the empty state and the list depending on the item count
                        if (AttentionFragment.this.baseRVAdapter.getItemCount() == 0) {
                            if (AttentionFragment.this.smartrefreshlayout_atten != null) {
                                AttentionFragment.this.smartrefreshlayout_atten.setVisibility(View.GONE);
                            }
                            if (AttentionFragment.this.stateLayout != null) {
                                AttentionFragment.this.stateLayout.setVisibility(View.VISIBLE);
                                AttentionFragment.this.stateLayout.showEmptyView();
                                return;
                            }
                            return;
                        }
                        AttentionFragment.this.stateLayout.setVisibility(View.GONE);
                        AttentionFragment.this.smartrefreshlayout_atten.setVisibility(View.VISIBLE);
                        return;
                    }
                    AttentionFragment.this.smartrefreshlayout_atten.finishRefresh();
                    AttentionFragment.this.smartrefreshlayout_atten.finishLoadMore();
                    if (AttentionFragment.this.pageNo > 1) {
                        AttentionFragment.this.pageNo--;
                    }
                    ToastUtils.showToast(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void cancleUserIsGuanZhu(int position) {
        HttpParams params = new HttpParams();
        // This takes the user id of the row at the tapped position, as a string.
        params.put("userid", "" + this.dataList.get(position).getUserid());
        params.put("leixing", "2");
        // The loading indicator shown here is hidden by FollowToggleCallBack whatever the outcome.
        showLoading();
        // The callback reads the row at this position at once, while the request is being sent.
        EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi).params(params).accessToken(true).timeStamp(true).execute(new FollowToggleCallBack(this, position));
    }
}
