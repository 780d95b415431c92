/*
 * Shows the circles the user has joined as a three-column grid inside a pull-to-refresh layout,
 * paging them in through CircleViewModel. onCreateView builds the binding by hand, registers with
 * EventBus and observes joinedCircleList. initView must create the adapter before any result
 * reaches onDataLoaded. Pull-to-refresh resets page to 1 and load-more increments it; both call
 * loadData, whose result returns through the observer to onDataLoaded. onDataLoaded replaces or
 * extends the list and shows the search bar only while the list is empty.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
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
import com.torteren.secondmoveliveproject.databinding.FragmentJoinCircleBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JoinCircleFragment : BaseFragment2() {
    private lateinit var adapterJoin: CircleJoinAdapter
    private lateinit var binding: FragmentJoinCircleBinding
    private lateinit var vm: CircleViewModel
    /**
     * Current page, starting at 1. The refresh listener resets it and the load-more listener
     * increments it before each request.
     */
    private var page = 1
    /**
     * A response with exactly this many items is taken to mean more pages may follow.
     */
    private var pageSize = 200
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_msg_circle_update,container,false)
        // 查找必需的子视图，缺少时抛出异常
        var missingId = R.id.ll_search
        val llSearch = view.findViewById<RelativeLayout>(R.id.ll_search)
        if (llSearch != null) {
            val rvJoin = view.findViewById<RecyclerView>(R.id.rv_join)
            if (rvJoin != null) {
                // The inflated root itself is cast, so the layout's root must be a
                // SmartRefreshLayout or this throws ClassCastException. It fills both the root
                // slot and the refreshLayout slot of the binding.
                val refreshLayout = view as SmartRefreshLayout
                binding = FragmentJoinCircleBinding(refreshLayout, llSearch, rvJoin, refreshLayout)
                // Registered with the first view and unregistered in onDestroy, so events keep
                // arriving after the view is torn down until the fragment itself is destroyed.
                if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
                vm = CircleViewModel()
                // Observed with the view's lifecycle, so the subscription ends with this view.
                vm.joinedCircleList.observe(viewLifecycleOwner, Observer { onDataLoaded(it) })
                return binding.rootView
            }
            missingId = R.id.rv_join
        }
        // Reached only when a lookup failed. missingId names the first absent view: ll_search is
        // checked first, then rv_join.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreateView. After this, no quit or refresh events reach
        // the fragment.
        EventBus.getDefault().unregister(this)
    }
    /**
     * Both spinners are stopped first because this one callback answers both refresh and load-more
     * requests. It uses adapterJoin without a check, so initView must already have run.
     */
    private fun onDataLoaded(bean: WrapperBean<ArrayList<CircleBean>>) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        if (bean.code == 0){
            // Page 1 replaces the adapter's data and later pages append to it. For example, 200
            // items followed by a second page of 50 give 250 cells.
            if (page == 1)
                adapterJoin.setData(bean.data)
            else
                adapterJoin.list.addAll(bean.data)
            adapterJoin.notifyDataSetChanged()
            // With pageSize 200, a full page of 200 keeps load-more on. A page of 150 means the
            // last page was reached and turns it off.
            if (bean.data.size == pageSize)
                binding.refreshLayout.setEnableLoadMore(true)
            else
                binding.refreshLayout.setEnableLoadMore(false)
        }else{
            binding.refreshLayout.setEnableLoadMore(false)
            ToastUtils.showToast(bean.msg)
        }
        // Checked after both success and failure, so the search bar follows whatever the list
        // holds after this response.
        if (adapterJoin.list.isEmpty()){
            binding.llSearch.visibility = View.VISIBLE
        }else{
            binding.llSearch.visibility = View.GONE
        }
    }



    /**
     * Refresh and load-more differ only in how they set page before calling loadData. The reply
     * comes back through the observer set in onCreateView.
     */
    override fun initListener() {
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            loadData()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            page++
            loadData()
        }
        // The search entry is only visible while the grid is empty, so this is only reachable
        // then.
        binding.llSearch.setOnClickListener {
            startActivity(Intent(requireActivity(),CircleSearchActivity::class.java))
        }
    }

    override fun initData() {
        loadData()
    }

    override fun initView() {
        // Must run before any result reaches onDataLoaded, which reads adapterJoin directly.
        adapterJoin = CircleJoinAdapter(requireActivity())
        adapterJoin.gridMode = true
        // Grid mode on the adapter and a three-column GridLayoutManager are set together for the
        // grid display.
        binding.rvJoin.layoutManager = GridLayoutManager(requireActivity(),3)
        binding.rvJoin.adapter = adapterJoin
    }

    private fun loadData(){
        // Nothing is returned here. The list is delivered to onDataLoaded by the joinedCircleList
        // observer.
        vm.loadJoinedCircles(page,pageSize)
    }

    /**
     * Reloads only for quit events whose owner flag is false. MyCreateCircleFragment handles the
     * owner case. autoRefresh runs the refresh listener, which resets page to 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleQuitEvent){
        if (!event.owner){
           binding.refreshLayout.autoRefresh()
        }
    }

    /**
     * Every list-refresh event reloads this grid from page 1 through the same refresh listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleRefreshListEvent){
        binding.refreshLayout.autoRefresh()
    }

    /**
     * Emptied by clearViewCache, which onDestroyView calls.
     */
    val viewCache = mutableMapOf<Int,View>()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
