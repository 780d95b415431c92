/*
 * Shows the profile user's posts with an adapter borrowed from the UserListFragment found in the
 * parent manager under R.id.container, so the rows and their paging stay in that fragment. When
 * its view is created it also fills its empty text with the user's nick and asks
 * UserListFragment.check to set that text's visibility from the current rows.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;

/**
 * The profile's dynamic tab: the user's posts as DynamicAdapter2 rows. The rows are paged in by
 * the screen's UserListFragment, which owns the adapter.
 */
public class PersonalDynamicFragment extends Fragment {
    /**
     * Profile passed to the constructor; only its nick is read.
     */
    private final GetOtherUserDataBean.DataBean data;
    TextView empty;

    public PersonalDynamicFragment(GetOtherUserDataBean.DataBean data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_fragment_dynamic, container, false);
        empty = view.findViewById(R.id.profile_dynamic_empty);
        empty.setText(data.getNick() + " 还没有发布动态");
        RecyclerView list = view.findViewById(R.id.profile_dynamic_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // If no UserListFragment is found there, the list is left without an adapter.
        Fragment rows = getParentFragmentManager().findFragmentById(R.id.container);
        if (rows instanceof UserListFragment) {
            list.setAdapter(((UserListFragment) rows).adapter);
            ((UserListFragment) rows).check();
        }
        return view;
    }
}
