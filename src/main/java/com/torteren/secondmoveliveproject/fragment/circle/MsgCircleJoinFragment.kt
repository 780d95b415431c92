/*
 * Shows the circles the current user has joined in a three-column grid, fetched 200 at a time with
 * pull-to-refresh and load-more. onCreateView binds the views, registers with EventBus, creates a
 * CircleViewModel and observes its joinDataLiveData. loadJoinData sends userId, page, pageSize and
 * type to the view model, and each result comes back through onJoinDataLoaded. The page field is
 * shared state: the refresh listener resets it to 1, load-more increments it, and the result
 * handler reads it to decide whether to replace or append. Quit and refresh events call
 * autoRefresh, which runs the same refresh listener, so page returns to 1.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleSearchActivity
import com.torteren.secondmoveliveproject.adapter.circle.CircleJoinAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleRefreshListEvent
import com.torteren.secondmoveliveproject.databinding.FragmentMsgCircleJoinBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MsgCircleJoinFragment : BaseFragment2() {
    private lateinit var joinBinding: FragmentMsgCircleJoinBinding
    private lateinit var joinAdapter: CircleJoinAdapter
    /**
     * One-based page number sent with each request; it is page 1 that makes onJoinDataLoaded
     * replace the list, while any other page appends.
     */
    private var page: Int = 1
    /**
     * Also the load-more threshold: only a page holding exactly 200 items leaves load-more
     * enabled.
     */
    private var pageSize: Int = 200

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_msg_circle_join, container, false)
        // Bind the views by hand; a missing one fails with its resource name
        var missingId = R.id.ll_search
        val llSearch = rootView.findViewById<RelativeLayout>(R.id.ll_search)
        if (llSearch != null) {
            val rvJoin = rootView.findViewById<RecyclerView>(R.id.rv_join)
            if (rvJoin != null) {
                // The inflated root is itself the SmartRefreshLayout, so the same object is passed
                // as both the binding root and its refreshLayout.
                val refreshLayout = rootView as SmartRefreshLayout
                joinBinding = FragmentMsgCircleJoinBinding(refreshLayout, llSearch, rvJoin, refreshLayout)
                // Registered with the first view and unregistered in onDestroy, so the quit and
                // refresh events below reach this fragment for its whole lifetime.
                if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

                // Assigned before the observer is attached and before any loadJoinData call,
                // because circleViewModel is lateinit.
                circleViewModel = CircleViewModel()
                // Tied to viewLifecycleOwner, so results stop arriving once the fragment's view is
                // destroyed.
                circleViewModel.joinDataLiveData.observe(viewLifecycleOwner) { onJoinDataLoaded(it) }

                return joinBinding.rootView
            }
            missingId = R.id.rv_join
        }
        // missingId starts as ll_search and becomes rv_join only after ll_search is found, so the
        // message names the first view that was missing.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Example: page 1 returning 200 items replaces the list and keeps load-more on; page 2
     * returning 37 items appends them for 237 in total and turns load-more off.
     */
    private fun onJoinDataLoaded(bean: WrapperBean<ArrayList<CircleBean>>) {
        // Both are finished because the response may answer either a refresh or a load-more.
        joinBinding.refreshLayout.finishRefresh()
        joinBinding.refreshLayout.finishLoadMore()
        if (bean.code == 0){
            if (page == 1){
                joinAdapter.setData(bean.data)
            }else{
                joinAdapter.list.addAll(bean.data)
            }
            joinAdapter.notifyDataSetChanged()
            if (bean.data.size == pageSize) {
                joinBinding.refreshLayout.setEnableLoadMore(true)
            } else {
                joinBinding.refreshLayout.setEnableLoadMore(false)
            }
        }else {
            // On a non-zero code the adapter list is left unchanged and the message from the
            // response is shown.
            joinBinding.refreshLayout.setEnableLoadMore(false)
            ToastUtils.showToast(bean.msg)
        }
        // The search entry is visible only when the adapter holds no circles, which covers an
        // empty first page and an error with nothing loaded yet.
        if (joinAdapter.list.isEmpty()){
            joinBinding.llSearch.visibility = View.VISIBLE
        }else{
            joinBinding.llSearch.visibility = View.GONE
        }
    }

    override fun initListener() {
        joinBinding.refreshLayout.setOnRefreshListener { onJoinRefresh(it as RefreshLayout) }
        joinBinding.refreshLayout.setOnLoadMoreListener {
            // Incremented before the request so that onJoinDataLoaded sees a page above 1 and
            // appends the result.
            page++
            loadJoinData()
        }
        joinBinding.llSearch.setOnClickListener { onSearchClick(it) }
    }

    private fun onJoinRefresh(it: RefreshLayout) {
        page = 1
        loadJoinData()
    }

    private fun onSearchClick(it: View?) {
        startActivity(Intent(requireActivity(), CircleSearchActivity::class.java))
    }

    override fun initData() {
        loadJoinData()
    }

    override fun initView() {
        joinAdapter = CircleJoinAdapter(requireActivity())
        joinBinding.rvJoin.layoutManager = GridLayoutManager(requireActivity(), 3)
        joinBinding.rvJoin.adapter = joinAdapter
    }

    private fun loadJoinData() {
        val params = HashMap<String, Any?>()
        println("==========================? ${UserInfoUtils.getUserInfo(requireActivity()).data.id}")
        // The user id comes from the stored user info for the current activity.
        params["userId"] = UserInfoUtils.getUserInfo(requireActivity()).data.id
        params["page"] = page
        params["pageSize"] = pageSize
        params["type"] = 1
        circleViewModel.loadJoinList(params)
    }

    /**
     * Both events run autoRefresh, which shows the refresh header and fires the refresh listener,
     * so the list reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(quitEvent: CircleQuitEvent){
        joinBinding.refreshLayout.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleRefreshListEvent) {
        joinBinding.refreshLayout.autoRefresh()
    }

    private lateinit var circleViewModel: CircleViewModel
}
