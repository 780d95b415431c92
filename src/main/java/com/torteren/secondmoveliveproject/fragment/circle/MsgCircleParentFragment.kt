/*
 * Hosts the circle section: it inflates the view binding, links the my-circles label to
 * MyCircleActivity, and fills three containers with the joined, recommended and find fragments.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.MyCircleActivity
import com.torteren.secondmoveliveproject.databinding.FragmentMsgCircleBinding

/**
 * The circle section of the message tab: the joined and the recommended circles in a bar that
 * scrolls away over the section's people and posts (MsgCircleFindFragment).
 */
class MsgCircleParentFragment : Fragment() {
    lateinit var binding: FragmentMsgCircleBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMsgCircleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_my_circles).setOnClickListener {
            startActivity(Intent(requireContext(), MyCircleActivity::class.java))
        }
        // Children are added only on a fresh start; after recreation the child manager restores
        // them itself, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            // One transaction adds all three, so they appear together.
            childFragmentManager.beginTransaction()
                .add(R.id.fl_circle_join, MsgCircleJoinFragment())
                .add(R.id.fl_circle_recommend, MsgCircleRecommendFragment())
                .add(R.id.fl_circle_find, MsgCircleFindFragment())
                .commit()
        }
    }
}
