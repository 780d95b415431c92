/*
 * Shows a discovery screen with a horizontal strip of users and a vertical, paged list of posts,
 * both filled from CircleViewModel LiveData observed against the view lifecycle. Pull-to-refresh
 * reloads users and restarts posts at page one, while load-more appends the next page of posts;
 * the shared page counter decides whether a result replaces or extends the list. Like taps post
 * straight to the network, and onLikeResult updates the row's like state and count. Posts changed
 * or deleted elsewhere arrive as DynamicEvent on the main thread and are patched into the list by
 * id. A back-to-top button appears after scrolling and also re-expands the parent fragment's app
 * bar.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.adapter.DynamicAdapter
import com.torteren.secondmoveliveproject.adapter.circle.UserAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.FindDynamicBean
import com.torteren.secondmoveliveproject.bean.FindUserBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.databinding.FragmentMsgCircleBinding
import com.torteren.secondmoveliveproject.databinding.FragmentMsgCircleFindBinding
import com.torteren.secondmoveliveproject.event.DynamicEvent
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.viewmodel.DynamicViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.model.HttpParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MsgCircleFindFragment : BaseFragment2() {
    private lateinit var binding: FragmentMsgCircleFindBinding
    private lateinit var userAdapter: UserAdapter
    private lateinit var dynamicAdapter: DynamicAdapter
    private lateinit var dynamicViewModel: DynamicViewModel
    private lateinit var circleFindViewModel: CircleViewModel

    /**
     * User-strip page, kept apart from the post page; only pull-to-refresh moves it forward.
     */
    private var userPage = 1
    /**
     * Post page last requested; 1 means the next result replaces the list, higher values mean it
     * is appended.
     */
    private var page = 1
    /**
     * A result of exactly this many posts is taken to mean more may follow, so load-more stays
     * enabled.
     */
    private var pageSize = 10

    val viewCache = mutableMapOf<Int, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentMsgCircleFindBinding.inflate(inflater, container, false)
        // The guard avoids a double register: onCreateView can run again for the same instance
        // while unregister happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // View models are built directly here, so each new view gets fresh ones and any earlier
        // results are not kept.
        dynamicViewModel = DynamicViewModel()
        circleFindViewModel = CircleViewModel()

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so handlers
        // never touch a dead binding.
        circleFindViewModel.userListLiveData.observe(viewLifecycleOwner, this::onUserListResult)
        circleFindViewModel.dynamicListLiveData.observe(viewLifecycleOwner, this::onDynamicListResult)
        dynamicViewModel.likeLiveData.observe(viewLifecycleOwner, this::onLikeResult)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onUserListResult(bean: WrapperBean<ArrayList<FindUserBean>>) {
        if (bean.code == 0) {
            // An empty user page leaves the old strip in place and resets the counter, so the next
            // refresh asks for page 2 again (1 then incremented).
            if (bean.data.isNotEmpty()) {
                userAdapter.list = bean.data
            } else {
                userPage = 1
            }
        } else {
            ToastUtils.showToast(bean.msg)
        }
        // Runs on every outcome, including errors, so the strip is redrawn even when nothing
        // changed.
        userAdapter.notifyDataSetChanged()
    }

    private fun onDynamicListResult(bean: WrapperBean<ArrayList<FindDynamicBean>>) {
        if (bean.code == 0) {
            // Example: with 10 posts shown, page 2 returning 7 inserts rows 10 to 16 and, since 7
            // is not 10, disables load-more.
            if (page == 1) {
                binding.rvRefreshLayout.finishRefresh()
                dynamicAdapter.list = bean.data
                dynamicAdapter.notifyDataSetChanged()
            } else {
                // Size is read before addAll so the insert range starts at the first new row.
                val originalSize: Int = dynamicAdapter.list.size
                dynamicAdapter.list.addAll(bean.data)
                dynamicAdapter.notifyItemRangeInserted(
                    originalSize,
                    bean.data.size
                )
                binding.rvRefreshLayout.finishLoadMore()
            }
            if (bean.data.size == pageSize) {
                binding.rvRefreshLayout.setEnableLoadMore(true)
            } else {
                binding.rvRefreshLayout.setEnableLoadMore(false)
            }
        } else {
            // A failed page stops both indicators and is asked for again by the next load-more.
            binding.rvRefreshLayout.finishRefresh()
            binding.rvRefreshLayout.finishLoadMore()
            if (page > 1) page--
            ToastUtils.showToast(bean.msg)
        }
    }

    /**
     * Receives likeLiveData results; position must still match the row it was tapped on, or the
     * wrong post is changed.
     */
    private fun onLikeResult(bean: WrapperBean<DynamicViewModel.LikeResult>) {
        if (bean.code == 0) {
            val likeResult = bean.data
            dynamicAdapter.list[likeResult.position].dzstate = likeResult.likeState
            // Example: a post with givenum 5 goes to 6 when likeState is 1, and back to 5 for any
            // other state.
            if (likeResult.likeState == 1) {
                dynamicAdapter.list[likeResult.position].givenum++
            } else {
                dynamicAdapter.list[likeResult.position].givenum--
            }
            dynamicAdapter.notifyItemChanged(likeResult.position)
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }

    override fun initListener() {
        // Refresh advances the user page but loadData resets posts to page 1, so users rotate
        // while posts restart.
        binding.rvRefreshLayout.setOnRefreshListener(OnRefreshListener { refreshLayout: RefreshLayout ->
            userPage++
            loadData()
        })
        // The page is raised before the request; a failed result steps it back in
        // onDynamicListResult.
        binding.rvRefreshLayout.setOnLoadMoreListener(OnLoadMoreListener { refreshLayout: RefreshLayout ->
            page++
            circleFindViewModel.getDynamicList(page, pageSize)
        })
        dynamicAdapter.onDynamicActionListener = object : DynamicAdapter.OnDynamicActionListener{
            override fun onLikeClick(position: Int,  state: Boolean) {
                val dynamicId = dynamicAdapter.list[position].id.toString()
                // A true state (already liked) sends "2", otherwise "1"; the same type goes to
                // LikeCallBack with the id and position.
                val type = if (state) "2" else "1"
                val params = HttpParams()
                params.put("dongtaiId", dynamicId)
                params.put("type", type)
                EasyHttp.post(BaseNetWorkAllApi.APP_updateDongtaiLike).params(params)
                    .execute(DynamicViewModel.LikeCallBack(dynamicViewModel, dynamicId, position, type))
            }

            // Opens the post's detail screen, passing its id as a string plus the medal, toushi
            // and isBeckoning flags.
            override fun onItemClick(dynamicData: FindDynamicBean) {
                startActivity(
                    Intent(
                        requireActivity(),
                        DynamicDetailsActivity::class.java
                    )
                        .putExtra("dongtaiId", dynamicData.id.toString())
                        .putExtra("guizu", dynamicData.medal)
                        .putExtra("toushi", dynamicData.toushi)
                        .putExtra("isBreaking", dynamicData.isBeckoning)
                )
            }

            override fun onCircleClick(dynamicData: FindDynamicBean) {
                // Only isJoin equal to 2 opens the circle detail; any other value sends the user
                // to the join screen, both keyed by the lon field.
                if (dynamicData.isJoin==2){
                startActivity(
                    Intent(
                        requireActivity(),
                        CircleDetailActivity::class.java
                    )
                        .putExtra("circle_id", dynamicData.lon.toString())
                )
            }else{
                    startActivity(
                        Intent(
                            requireActivity(),
                            CircleJoinActivity::class.java
                        )
                            .putExtra("circle_id", dynamicData.lon.toString())
                    )
                }
            }

        }

        // The button shows above 500 and hides below 500; at exactly 500 its current state is
        // kept.
        binding.nsView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > 500) {
                if (!binding.tvBackToTop.isShown) {
                    binding.tvBackToTop.visibility = View.VISIBLE
                }
            }
            if (scrollY < 500) {
                if (binding.tvBackToTop.isShown) {
                    binding.tvBackToTop.visibility = View.GONE
                }
            }
        })
        binding.tvBackToTop.setOnClickListener {
            binding.nsView.scrollTo(0, 0)
            // Casting requires this fragment to sit inside MsgCircleParentFragment; any other
            // parent throws on click.
            val parentFragment: MsgCircleParentFragment =
                requireParentFragment() as MsgCircleParentFragment
            val parentBinding: FragmentMsgCircleBinding =
                parentFragment.binding
            if (parentBinding.appBarLayout.layoutParams is CoordinatorLayout.LayoutParams) {
                //获取AppBarLayout的布局参数
                val layoutParams: CoordinatorLayout.LayoutParams =
                    parentBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                //判断是否是ABL的实例（里面Behavior属性是否是CoordinatorLayout.Behavior却的子类）
                if (layoutParams.behavior is AppBarLayout.Behavior) {
                    val behavior = layoutParams.behavior as AppBarLayout.Behavior
                    // A zero offset means the parent's app bar is fully expanded, so resetting it
                    // brings the header back with the list top.
                    if (behavior.topAndBottomOffset != 0) {
                        behavior.topAndBottomOffset = 0
                    }
                }
            }
        }
    }

    /**
     * The first load goes through the same path as refresh but without advancing userPage.
     */
    override fun initData() {
        loadData()
    }

    /**
     * Creates both adapters; initListener reads dynamicAdapter, so this must have run before it.
     */
    override fun initView() {
        userAdapter =
            UserAdapter(requireActivity())
        binding.rvUser.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvUser.adapter = userAdapter
        dynamicAdapter =
            DynamicAdapter(requireActivity())
        binding.rvRecommend.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvRecommend.adapter = dynamicAdapter
    }

    /**
     * Both requests go out together, and the post result is treated as a first page because page
     * is reset here.
     */
    private fun loadData() {
        page = 1
        circleFindViewModel.getUserList(userPage)
        circleFindViewModel.getDynamicList(page, pageSize)
    }
    /**
     * Posts deleted or edited elsewhere are found by id; only the first match is changed, and no
     * match changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: DynamicEvent) {
        // Returning right after removeAt keeps the loop from reading indexes that shifted.
        if (message.isDel){
            for (i in 0 until dynamicAdapter.list.size) {
                if (dynamicAdapter.list[i].id == message.bean.id) {
                    dynamicAdapter.list.removeAt(i)
                    dynamicAdapter.notifyItemRemoved(i)
                    return
                }
            }
        }else{
            // Only comment count, like state and like count are copied; other fields of the
            // event's bean are ignored.
            for (i in 0 until dynamicAdapter.list.size) {
                if (dynamicAdapter.list[i].id == message.bean.id) {
                    dynamicAdapter.list[i].commentnum=message.bean.commentnum
                    dynamicAdapter.list[i].dzstate=message.bean.dzstate
                    dynamicAdapter.list[i].givenum=message.bean.givenum
                    // The "refresh" payload lets the adapter rebind part of the row instead of the
                    // whole item.
                    dynamicAdapter.notifyItemChanged(i,"refresh")
                    return
                }
            }
        }

    }
    /**
     * Empties viewCache so cached views do not outlive the view they came from.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Clearing here ties the cache's life to the view, not to the fragment, which may be reused.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
