/*
 * Shows nearby users page by page: dataList is the one list that NearbyPeopleAdapter was given,
 * refreshData and the state layout's retry reset pageNo to 1, and load-more raises it before
 * calling loadNearby. Each answer ends both refresh indicators, then replaces or extends dataList
 * and updates the state layout over the list. The fragment is also the adapter's voice listener,
 * keeping at most one MediaPlayer and the icon of the row that is playing; stopVoice releases
 * both, including when the view is destroyed.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.adapter.NearbyPeopleAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.bean.NearbyPeopleBean;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The nearby people a page at a time, with pull-to-refresh and load-more; the state layout shows
 * when there is nobody or the list failed. A row's voice button plays the user's voice signature.
 */
public class NearbyFragment extends BaseFragment implements NearbyPeopleAdapter.VoiceListener {
    RecyclerView recy_fujinView;
    SmartRefreshLayout smartrefreshlayout_nearby;
    StateLayout stateLayout;
    /**
     * Final and handed to the adapter in initView, so it is cleared and appended in place, never
     * replaced.
     */
    final List<NearbyPeopleBean.DataBean> dataList = new ArrayList<>();
    NearbyPeopleAdapter adapter;
    /**
     * Page being shown or requested; load-more raises it first, and a failed request lowers it
     * again but never below 1.
     */
    private int pageNo = 1;
    /**
     * At most one player exists at a time; it and playingIcon are set together in onVoiceClick and
     * cleared together in stopVoice.
     */
    private MediaPlayer player;
    /**
     * Icon of the row now playing; comparing a tapped icon with it detects a second tap on the
     * same row.
     */
    private ImageView playingIcon;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby;
    }

    @Override
    public void initView() {
        recy_fujinView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter also receives the signed-in user id from BaseFragment's userDataBean.
        adapter = new NearbyPeopleAdapter(dataList, getActivity(), userDataBean.userId);
        adapter.listener = this;
        recy_fujinView.setAdapter(adapter);
        smartrefreshlayout_nearby.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        smartrefreshlayout_nearby.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request so that loadNearby sends it; onError gives
                // it back.
                pageNo++;
                loadNearby();
            }
        });
        stateLayout.setRefreshListener(new StateLayout.StateRefreshListener() {
            @Override
            public void loginClick() {
            }

            @Override
            public void refreshClick() {
                refreshData();
            }
        });
    }

    @Override
    public void initData() {
        loadNearby();
    }

    @Override
    public void refreshData() {
        // Page 1 clears the list and resets the no-more-data flag when its answer arrives.
        pageNo = 1;
        loadNearby();
    }

    /** Page 1 replaces the list, a later page is appended; an empty later page is the last. */
    private void loadNearby() {
        EasyHttp.post(BaseNetWorkAllApi.APP_fujinList)
                .params("pageno", "" + pageNo)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A null refresh layout stops the callback before the state layout is
                        // touched.
                        if (smartrefreshlayout_nearby == null) {
                            return;
                        }
                        smartrefreshlayout_nearby.finishRefresh();
                        smartrefreshlayout_nearby.finishLoadMore();
                        // A failed page 3 sets pageNo back to 2, so the next load-more asks for 3
                        // again; page 1 stays 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        // The error view shows only when the list is empty; with rows already
                        // shown, the state layout stays hidden.
                        showState(true);
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (smartrefreshlayout_nearby == null) {
                            return;
                        }
                        smartrefreshlayout_nearby.finishRefresh();
                        smartrefreshlayout_nearby.finishLoadMore();
                        try {
                            JSONObject json = new JSONObject(s);
                            // A non-zero code toasts msg and leaves the list and the state layout
                            // as they were.
                            if (json.getInt("code") != 0) {
                                ToastUtils.showToast(json.getString("msg"));
                                return;
                            }
                            List<NearbyPeopleBean.DataBean> page = new Gson().fromJson(s, NearbyPeopleBean.class).getData();
                            // Page 1 replaces the rows and clears any earlier no-more-data mark;
                            // an empty later page marks the end, so page 5 returning nothing stops
                            // further load-more, while an empty page 1 just shows the empty state.
                            if (pageNo == 1) {
                                dataList.clear();
                                smartrefreshlayout_nearby.setNoMoreData(false);
                            } else if (page.isEmpty()) {
                                smartrefreshlayout_nearby.finishLoadMoreWithNoMoreData();
                            }
                            // Appending an empty page adds nothing, so the same code serves both
                            // cases.
                            dataList.addAll(page);
                            adapter.notifyDataSetChanged();
                            showState(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** The state layout over an empty list: "nothing here", or the failure with its retry. */
    private void showState(boolean error) {
        // Shown only over an empty list: a refresh returning zero people shows the empty view, and
        // a failed load-more on a filled list keeps the state layout hidden.
        stateLayout.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        if (error) {
            stateLayout.showErrorView();
        } else {
            stateLayout.showEmptyView();
        }
    }

    /** Plays a voice signature; a second tap on the playing one stops it. */
    @Override
    public void onVoiceClick(int position, ImageView ivVoice, String voiceSignPath) {
        // Checked before stopVoice runs, since stopping resets playingIcon to null.
        boolean playing = ivVoice == playingIcon;
        // Any current playback stops first, so a tap on another row switches playback to it.
        stopVoice();
        if (playing) {
            return;
        }
        player = new MediaPlayer();
        playingIcon = ivVoice;
        ivVoice.setImageResource(R.drawable.voice_play);
        // prepareAsync returns at once; playback starts in the prepared callback, and completion
        // restores the icon and releases the player.
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> stopVoice());
        try {
            // setDataSource can throw IOException for an unreadable path; the catch undoes the
            // playing state.
            player.setDataSource(voiceSignPath);
            player.prepareAsync();
        } catch (IOException e) {
            stopVoice();
        }
    }

    private void stopVoice() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playingIcon != null) {
            // The idle icon is restored on the row that was playing.
            playingIcon.setImageResource(R.drawable.home_voice_start);
            playingIcon = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops playback before the views go, so no player keeps running or points at a destroyed
        // icon.
        stopVoice();
        super.onDestroyView();
    }
}
