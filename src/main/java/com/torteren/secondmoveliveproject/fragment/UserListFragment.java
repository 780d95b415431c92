/*
 * Pages the profile user's posts for the dynamic tab without a view of its own. onAttach builds
 * the DynamicAdapter2 whose dataList holds every row, onCreate asks for page 1, and refreshData
 * and loadData serve the refresh layout held in srView, which is assigned from outside. Each
 * successful answer updates the shared adapter, ends the refresh or load-more on srView, and calls
 * check so the PersonalDynamicFragment sibling shows or hides its empty text. Like taps from the
 * adapter go to the server, and the row is flipped locally once the server accepts.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.adapter.DynamicAdapter2;
import com.torteren.secondmoveliveproject.bean.DyNamicListDataBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile user's posts, page by page (arguments "userId" and "data"): it has no view of its
 * own; its rows show on the dynamic tab, and the screen's refresh layout pages it.
 */
public class UserListFragment extends Fragment {
    /**
     * Next page to load; loadData sends it, and a failure or an empty later page steps it back.
     */
    public int page = 1;
    public SmartRefreshLayout srView;
    /**
     * Created in onAttach, so it exists before the first load that onCreate starts.
     */
    DynamicAdapter2 adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        adapter = new DynamicAdapter2(context);
        adapter.listener = new DynamicAdapter2.OnDynamicClickListener() {
            @Override
            public void onLikeClick(int position) {
                // The position indexes adapter.dataList, the same list the rows are drawn from.
                like(adapter.dataList.get(position));
            }

            @Override
            public void onMoreClick(int position) {
                // Nothing is offered for one's own posts on the profile yet.
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested as soon as the fragment is created, before any view exists;
        // requireArguments throws if no arguments were set.
        loadData();
    }

    public void refreshData() {
        // Resets to page 1, whose answer replaces the rows instead of appending to them.
        page = 1;
        loadData();
    }

    /** Loads the page `page`: the first replaces the rows, a later one adds to them. */
    public void loadData() {
        // The page is captured because page can change through another load or a refresh before
        // this answer arrives; the callback judges by asked.
        final int asked = page;
        EasyHttp.post(BaseNetWorkAllApi.APP_userDongtaiList)
                .params("userid", requireArguments().getString("userId"))
                .params("page", String.valueOf(asked))
                .accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request gives its page back: asking for page 3 and failing
                        // leaves page 2, while page 1 stays 1.
                        page = Math.max(1, asked - 1);
                        finish(false);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            if (json.getInt("code") != 0) {
                                ToastUtils.showToast(json.getString("msg"));
                                page = Math.max(1, asked - 1);
                                finish(false);
                                return;
                            }
                        } catch (JSONException e) {
                            // An unparseable body only ends the indicators; page keeps the number
                            // that was asked for.
                            finish(false);
                            return;
                        }
                        // The body is parsed a second time, now into the bean, once the code check
                        // has passed.
                        DyNamicListDataBean bean = new Gson().fromJson(s, DyNamicListDataBean.class);
                        if (asked == 1) {
                            adapter.dataList.clear();
                        }
                        adapter.dataList.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        // Only an empty answer past page 1 marks the end: an empty page 4 sets
                        // page back to 3 and tells srView there is no more data, while an empty
                        // page 1 is just an empty list.
                        boolean last = asked > 1 && bean.getData().isEmpty();
                        if (last) {
                            page = asked - 1;
                        }
                        finish(last);
                        check();
                    }
                });
    }

    /**
     * Ends both indicators on srView, and with noMore also marks load-more as having no more data;
     * when srView is null nothing is shown.
     */
    private void finish(boolean noMore) {
        if (srView == null) {
            return;
        }
        srView.finishRefresh();
        if (noMore) {
            srView.finishLoadMoreWithNoMoreData();
        } else {
            srView.finishLoadMore();
        }
    }

    /** Shows the rows on the dynamic tab, or its empty text when there are none. */
    public void check() {
        // Skips the work when detached, since getParentFragmentManager would throw then.
        if (!isAdded()) {
            return;
        }
        // Searches the sibling fragments for the dynamic tab; one whose view is not created yet
        // has no empty text and is skipped.
        for (Fragment f : getParentFragmentManager().getFragments()) {
            if (f instanceof PersonalDynamicFragment && ((PersonalDynamicFragment) f).empty != null) {
                ((PersonalDynamicFragment) f).empty.setVisibility(adapter.dataList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** Likes a post, or takes the like back when it was liked. */
    private void like(DyNamicListDataBean.DataBean row) {
        // dzstate 1 marks a liked post; the request type is 2 to take a like back and 1 to give
        // one.
        final boolean liked = row.getDzstate() == 1;
        EasyHttp.post(BaseNetWorkAllApi.APP_updateDongtaiLike)
                .params("dongtaiId", String.valueOf(row.getId()))
                .params("type", liked ? "2" : "1")
                .accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            if (json.getInt("code") == 0) {
                                // Applied only after the server accepts: a liked row with givenum
                                // 5 becomes unliked with 4, and an unliked row with 5 becomes
                                // liked with 6.
                                row.setDzstate(liked ? 0 : 1);
                                row.setGivenum(row.getGivenum() + (liked ? -1 : 1));
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
