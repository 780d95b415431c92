/*
 * Shows a circle's sign-in posts as a paged, pull-to-refresh list, with a pager above it that
 * holds a sign-in summary fragment picked by the user's role. onCreate registers LiveData
 * observers on both view models before it sends any request, so each response reaches an observer
 * that updates the adapter or the fragments. The page counter is shared by the refresh and
 * load-more listeners, the delete observer and loadSignInList, which reads it when it builds the
 * request. The like and unlike observers depend on selectedPosition, which the adapter callback
 * sets just before it sends the request.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.CircleSignInAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean
import com.torteren.secondmoveliveproject.databinding.ActivityCircleSignInListBinding
import com.torteren.secondmoveliveproject.dialog.MoreMenuDialog
import com.torteren.secondmoveliveproject.fragment.circle.CircleSignInFragment
import com.torteren.secondmoveliveproject.fragment.circle.CircleSignInManagerFragment
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils
import com.torteren.secondmoveliveproject.viewmodel.Circle2ViewModel
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel

/**
 * 圈子签到列表
 */
class CircleSignInListActivity : BaseActivityNew() {

    private lateinit var binding: ActivityCircleSignInListBinding

    //viewModel
    private lateinit var vm: CircleViewModel
    private lateinit var circle2VM: Circle2ViewModel

    //适配器
    private lateinit var signInAdapter: CircleSignInAdapter

    //圈子信息
    private var circleBean: CircleBean? = null

    /**
     * Set by the sign-in info observer, which creates one fragment type or the other from
     * circleBean's role.
     */
    private var normalFragment: CircleSignInFragment? = null
    private var managerFragment: CircleSignInManagerFragment? = null

    /**
     * One-based page number: refresh and a successful delete reset it to 1, and load-more
     * increments it before fetching.
     */
    private var page = 1
    private var pageSize = 10
    /**
     * Row index of the last like or unlike click. The like observers index the adapter list with
     * it, so it must be set before those responses arrive.
     */
    private var selectedPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCircleSignInListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideStatus(binding.llRoot)
        vm = CircleViewModel()
        circle2VM = Circle2ViewModel()
        // Both refresh states end before the result code is checked, so the spinner also stops
        // when the request fails.
        vm.dynamicListData.observe(this) { bean ->
            hideLoading()
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            if (bean.code == 0) {
                // Page 1 replaces the whole list, and later pages are appended to the adapter's
                // existing list.
                if (page == 1) {
                    signInAdapter.replaceData(bean.data)
                } else {
                    signInAdapter.list.addAll(bean.data)
                }
                signInAdapter.notifyDataSetChanged()
                // A full page means more may follow. With pageSize 10, a response of 7 items turns
                // load-more off.
                binding.refreshLayout.setEnableLoadMore(bean.data.size == pageSize)
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
                ToastUtils.showToast(bean.msg)
            }
        }
        vm.laudData.observe(this) { bean ->
            if (bean.code == 0) {
                // The response data is turned into an Int through its string form and stored as
                // the row's action before the like count goes up.
                signInAdapter.list[selectedPosition].action = bean.data.toString().toInt()
                signInAdapter.list[selectedPosition].laudCount++
                signInAdapter.notifyItemChanged(selectedPosition)
            } else {
                ToastUtils.showToast(bean.msg)
            }
        }
        vm.cancelLaudData.observe(this) { bean ->
            if (bean.code == 0) {
                // Unliking clears the action to 0 and lowers the like count by one.
                signInAdapter.list[selectedPosition].action = 0
                signInAdapter.list[selectedPosition].laudCount--
                signInAdapter.notifyItemChanged(selectedPosition)
            } else {
                ToastUtils.showToast(bean.msg)
            }
        }
        vm.deleteDynamicData.observe(this) { bean ->
            if (bean.code == 0) {
                // A successful delete reloads from the first page instead of removing the row
                // locally.
                page = 1
                loadSignInList()
            } else {
                ToastUtils.showToast(bean.msg)
            }
        }
        circle2VM.signInInfoData.observe(this) { bean ->
            if (bean.code == 0) {
                val info = bean.data
                // When both fragment references exist, the new info is passed into them. Otherwise
                // a single fragment is built and added to the pager.
                if (normalFragment != null && managerFragment != null) {
                    normalFragment?.setSignInInfo(info)
                    managerFragment?.setSignInInfo(info)
                } else {
                    val bundle = Bundle()
                    bundle.putSerializable("data", info)
                    // Role 2 gets the manager fragment. Any other role, or a null circleBean, gets
                    // the normal fragment, and the info travels in its arguments under "data".
                    if (circleBean?.role == 2) {
                        val fragment = CircleSignInManagerFragment()
                        managerFragment = fragment
                        fragment.arguments = bundle
                        fragments.add(fragment)
                    } else {
                        val fragment = CircleSignInFragment()
                        normalFragment = fragment
                        fragment.arguments = bundle
                        fragments.add(fragment)
                    }
                    // A new adapter is attached each time this branch runs. offscreenPageLimit
                    // matches the fragment count so every page stays alive.
                    binding.vpSignIn.adapter = SignInPagerAdapter(supportFragmentManager)
                    binding.vpSignIn.offscreenPageLimit = fragments.size
                }
            }
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            loadSignInList()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            page++
            loadSignInList()
        }
        signInAdapter = CircleSignInAdapter(this)
        binding.rvCircleSignIn.adapter = signInAdapter
        binding.rvCircleSignIn.layoutManager = LinearLayoutManager(this)
        signInAdapter.onItemClickListener = object : CircleSignInAdapter.OnItemClickListener {
            override fun onMoreClick(bean: CircleDynamicBean) {
                //更多操作
                MoreMenuDialog(this@CircleSignInListActivity).apply {
                    // The menu lists only the delete entry. The pin and essence branches below run
                    // only if the dialog reports those strings.
                    this.binding.tvTitle.text = "更多"
                    val list: ArrayList<String> = ArrayList()
                    list.add("删除")
                    setData(list)
                    onItemSelectedListener = MoreMenuDialog.OnItemSelectedListener { s ->
                        when (s) {
                            "删除" -> {
                                vm.deleteDynamic(
                                    bean.id.toString(),
                                    UserInfoUtils.getUserInfo(this@CircleSignInListActivity).data.id.toString()
                                )
                            }

                            "置顶", "取消置顶" -> {
                                // Toggles pinning: an isTop of 2 sends 1, and any other value
                                // sends 2.
                                vm.setDynamicTop(
                                    bean.id.toString(),
                                    UserInfoUtils.getUserInfo(this@CircleSignInListActivity).data.id.toString(),
                                    if (bean.isTop != 2) 2 else 1
                                )
                            }

                            "精华", "取消精华" -> {
                                // Toggles essence the same way: an isEssence of 2 sends 1, and
                                // anything else sends 2.
                                vm.setDynamicEssence(
                                    bean.id.toString(),
                                    UserInfoUtils.getUserInfo(this@CircleSignInListActivity).data.id.toString(),
                                    if (bean.isEssence != 2) 2 else 1
                                )
                            }
                        }
                    }
                    dialog.show()
                }
            }

            override fun onItemClick(position: Int, bean: CircleDynamicBean) {
            }

            // The position is stored first so the response observer updates the right row. isLaud
            // true sends a like, and false sends an unlike.
            override fun onLaudClick(position: Int, isLaud: Boolean) {
                selectedPosition = position
                if (isLaud) {
                    vm.laudDynamic(
                        signInAdapter.list[position].id.toString(),
                        UserInfoUtils.getUserInfo(this@CircleSignInListActivity).data.id.toString()
                    )
                } else {
                    vm.cancelLaudDynamic(
                        signInAdapter.list[position].id.toString(),
                        UserInfoUtils.getUserInfo(this@CircleSignInListActivity).data.id.toString()
                    )
                }
            }

        }
        binding.vpSignIn.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Two indicator dots: page 0 highlights the left one, and any other page highlights
            // the right one.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    binding.pointerLeft.setImageResource(R.drawable.circle_shape_indicator_select)
                    binding.pointerRight.setImageResource(R.drawable.circle_shape_indicator)
                } else {
                    binding.pointerLeft.setImageResource(R.drawable.circle_shape_indicator)
                    binding.pointerRight.setImageResource(R.drawable.circle_shape_indicator_select)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The circle comes from the "data" extra. When it is absent, the sign-in info request is
        // skipped.
        circleBean = intent.getSerializableExtra("data") as CircleBean?
        if (circleBean != null) {
            val map: HashMap<String, Any> = HashMap()
            map.put("userId", UserInfoUtils.getUserInfo(this).data.id)
            map.put("groupId", circleBean!!.id)
            circle2VM.getSignInInfo(map)
        }
        // Loads the first page, since page starts at 1.
        loadSignInList()
    }

    /**
     * Builds the list request with the fixed trendsLabel "签到" and the current page and pageSize.
     * It needs circleBean to be non-null.
     */
    private fun loadSignInList() {
        val map: HashMap<String, Any> = HashMap()
        map.put("userId", UserInfoUtils.getUserInfo(this).data.id)
        map.put("groupId", circleBean!!.id)
        map.put("trendsLabel", "签到")
        map.put("page", page)
        map.put("pageSize", pageSize)
        vm.getDynamicList(map)
    }

    /**
     * Filled by the sign-in info observer and read directly by SignInPagerAdapter.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()

    /**
     * Reads the activity's fragments list on every call, so the item count and pages follow
     * whatever the observer has added.
     */
    inner class SignInPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

    }

}
