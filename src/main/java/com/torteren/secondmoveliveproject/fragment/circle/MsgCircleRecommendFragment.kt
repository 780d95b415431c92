/*
 * Shows recommended circles in a two-column grid in which one item can be selected and then
 * joined. onCreateView binds the views, registers with EventBus, creates a CircleViewModel and
 * observes recommendDataLiveData. loadRecommendData asks the view model for the list, and
 * onRecommendDataLoaded replaces the entire adapter list and clears the selection. The refresh
 * text view posts directly through EasyHttp and hands the response to
 * CircleViewModel.RefreshCallback, which is built around the same view model. The join text view
 * opens CircleJoinActivity with the selected circle. A CircleQuitEvent whose owner flag is false
 * reloads the list.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.adapter.circle.CircleRecommendAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.databinding.FragmentMsgCircleRecommendBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MsgCircleRecommendFragment : BaseFragment2() {
    private lateinit var recommendBinding: FragmentMsgCircleRecommendBinding
    private lateinit var recommendAdapter: CircleRecommendAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_msg_circle_recommend, container, false)
        // Bind the views by hand; a missing one fails with its resource name
        var missingId = R.id.rv_recommend
        val recommendRecycler = rootView.findViewById<RecyclerView>(R.id.rv_recommend)
        if (recommendRecycler != null) {
            // Here the refresh layout is a child found by ID, while the root is a
            // ConstraintLayout.
            val refreshLayout = rootView.findViewById<SmartRefreshLayout>(R.id.rv_refresh_layout)
            if (refreshLayout != null) {
                val tvJoin = rootView.findViewById<TextView>(R.id.tv_join)
                if (tvJoin != null) {
                    val tvRefresh = rootView.findViewById<TextView>(R.id.tv_refresh)
                    if (tvRefresh != null) {
                        recommendBinding = FragmentMsgCircleRecommendBinding(
                            rootView as ConstraintLayout, recommendRecycler, refreshLayout, tvJoin, tvRefresh)
                        // Registered with the first view and unregistered in onDestroy, so
                        // CircleQuitEvent reaches this fragment for its whole lifetime.
                        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

                        circleViewModel = CircleViewModel()
                        circleViewModel.recommendDataLiveData.observe(viewLifecycleOwner) { onRecommendDataLoaded(it) }

                        return recommendBinding.rootView
                    }
                    missingId = R.id.tv_refresh
                } else {
                    missingId = R.id.tv_join
                }
            } else {
                missingId = R.id.rv_refresh_layout
            }
        }
        // missingId is overwritten at each failed lookup, so if tv_join is absent the message
        // names tv_join.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * There is no paging: a successful result replaces the whole list, and an error keeps the old
     * list but still clears the selection.
     */
    private fun onRecommendDataLoaded(bean: WrapperBean<ArrayList<CircleBean>>) {
        recommendBinding.refreshLayout.finishRefresh()
        recommendBinding.refreshLayout.finishLoadMore()
        // Cleared before the list changes, so a stale position cannot be used to index a new list
        // in onJoinClick.
        recommendAdapter.selectedPosition = -1
        if (bean.code == 0){
            recommendAdapter.list = bean.data
        }else{
            ToastUtils.showToast(bean.msg)
        }
        recommendAdapter.notifyDataSetChanged()
    }

    override fun initListener() {
        // Clears any no-more-data state on the layout; only a refresh listener is set, and no
        // load-more listener.
        recommendBinding.refreshLayout.resetNoMoreData()
        recommendBinding.refreshLayout.setOnRefreshListener { onRecommendRefresh(it as RefreshLayout) }
        recommendBinding.tvRefresh.setOnClickListener { onRefreshClick(it) }
        recommendBinding.tvJoin.setOnClickListener { onJoinClick(it) }
    }

    private fun onRecommendRefresh(it: RefreshLayout) {
        loadRecommendData()
    }

    private fun onRefreshClick(it: View?) {
        // Bypasses loadRecommendData; the request goes straight to the recommend-refresh endpoint,
        // and the callback is handed the view model.
        EasyHttp.post(BaseNetWorkAllApi.APP_GET_CIRCLE_LIST_RECOMMEND_REFRESH)
            .execute(CircleViewModel.RefreshCallback(circleViewModel))
    }

    private fun onJoinClick(it: View?) {
        // With the default of -1, tapping join does nothing until an item has been selected.
        if (recommendAdapter.selectedPosition != -1){
            // The selected circle is passed under "data", and its id is converted to a String and
            // passed under "circle_id".
            startActivity(Intent(requireActivity(), CircleJoinActivity::class.java)
                .putExtra("data", recommendAdapter.list[recommendAdapter.selectedPosition])
                .putExtra("circle_id", recommendAdapter.list[recommendAdapter.selectedPosition].id.toString()))
        }
    }

    override fun initData() {
        loadRecommendData()
    }

    override fun initView() {
        recommendAdapter = CircleRecommendAdapter(requireActivity())
        recommendBinding.recommendRecycler.layoutManager = GridLayoutManager(requireActivity(), 2)
        recommendBinding.recommendRecycler.adapter = recommendAdapter
    }

    private fun loadRecommendData() {
        circleViewModel.loadRecommendList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(quitEvent: CircleQuitEvent){
        // Only events whose owner flag is false trigger a reload; autoRefresh fires the refresh
        // listener, which calls loadRecommendData.
        if (!quitEvent.owner){
            recommendBinding.refreshLayout.autoRefresh()
        }
    }

    /**
     * lateinit, assigned in onCreateView before any load is made or any button can be clicked.
     */
    private lateinit var circleViewModel: CircleViewModel
}
