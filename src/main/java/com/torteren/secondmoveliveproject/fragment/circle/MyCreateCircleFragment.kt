/*
 * Lists the circles the current user created in a vertical list that ends with an add-style entry,
 * loading them page by page through CircleViewModel. onCreateView wires the binding, EventBus and
 * the createdCircleList observer. initView creates the adapter and adds the trailing entry before
 * any data arrives. loadData sends user id, page, pageSize and type 2 to loadCircleList, and
 * onDataLoaded rebuilds or extends the list so new circles stay ahead of the trailing entry.
 * Pull-to-refresh and owner quit events restart from page 1, while load-more advances the page.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.MyCreateCircleAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.databinding.FragmentMyCreateCircleBinding
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyCreateCircleFragment : BaseFragment2(){
    private lateinit var vm: CircleViewModel
    private lateinit var adapter: MyCreateCircleAdapter
    private var page = 1
    /**
     * A response of exactly 20 items keeps load-more enabled.
     */
    private var pageSize = 20
    private lateinit var binding: FragmentMyCreateCircleBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_my_create_circle,container,false)
        // 查找必需的子视图，缺少时抛出异常
        var missingId = R.id.rv
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        if (rv != null) {
            // Here the refresh layout is a child found by ID, not the root.
            val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.rv_refresh_layout)
            if (refreshLayout != null) {
                // The root is cast to LinearLayout, so the layout's root must be one.
                binding = FragmentMyCreateCircleBinding(view as LinearLayout, rv, refreshLayout)
                // Registered with the first view and unregistered in onDestroy, not onDestroyView.
                if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
                vm = CircleViewModel()
                vm.createdCircleList.observe(viewLifecycleOwner, Observer { onDataLoaded(it) })
                return binding.rootView
            }
            missingId = R.id.rv_refresh_layout
        }
        // missingId is rv if the first lookup failed, or rv_refresh_layout if the second did.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Both spinners stop first, since one callback serves both refresh and load-more. This method
     * uses the adapter that initView created.
     */
    private fun onDataLoaded(bean: WrapperBean<ArrayList<CircleBean>>) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        if (bean.code == 0){
            if (page == 1){
                // setData replaces the whole list, dropping the trailing entry that initView
                // added, so a new one is appended below. For example, 20 circles give 21 rows.
                adapter.setData(bean.data)
                //需要在最后添加一个添加按钮样式的条目
                val circleBean = CircleBean()
                circleBean.isCreate = true
                adapter.list.add(circleBean)
            }else
                adapter.list.addAll(adapter.list.size-1,bean.data)
            adapter.notifyDataSetChanged()
            // Only real circles are counted here, not the add entry. 20 items keep load-more
            // enabled; 12 turn it off.
            if (bean.data.size == pageSize)
                binding.refreshLayout.setEnableLoadMore(true)
            else
                binding.refreshLayout.setEnableLoadMore(false)
        }else{
            // On failure the list, including its trailing entry, is left untouched and only the
            // server message is shown.
            binding.refreshLayout.setEnableLoadMore(false)
            ToastUtils.showToast(bean.msg)
        }

    }



    override fun initListener() {
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            loadData()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            page++
            loadData()
        }
    }

    override fun initData() {
        loadData()
    }

    override fun initView() {
        adapter = MyCreateCircleAdapter(requireActivity())
        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        binding.rv.adapter = adapter
        // Adds the trailing entry up front so it shows before the first response arrives. Page 1
        // re-adds it after setData.
        val circleBean = CircleBean()
        circleBean.isCreate = true
        adapter.list.add(circleBean)
        adapter.notifyDataSetChanged()
    }

    private fun loadData(){
        val map  = HashMap<String,Any>()
        // The user id comes from UserInfoUtils and type is fixed at 2. The result arrives through
        // the createdCircleList observer, not as a return value.
        map.put("userId",UserInfoUtils.getUserInfo(requireActivity()).data.id)
        map.put("page",page)
        map.put("pageSize",pageSize)
        map.put("type",2)
        vm.loadCircleList(map)
    }

    /**
     * Uses the opposite filter to JoinCircleFragment: only quit events with owner set reload this
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleQuitEvent){
        if (event.owner){
            binding.refreshLayout.autoRefresh()
        }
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
