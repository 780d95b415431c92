/*
 * Inflates the subclass's layout, binds its views and reloads the stored user each time the view
 * is made, then runs initView before initData, the reverse of BaseActivity's order. The binding is
 * undone and the dialog dismissed in onDestroyView, because a fragment can outlive its view on the
 * back stack.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoManager;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A page: inflates its layout, binds its views, loads the signed-in user, then runs initView and
 * initData.
 */
public abstract class BaseFragment extends Fragment {
    public UserDataBean userDataBean;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initView();

    /** Loads the page's data; a page that loads in initView leaves it empty. */
    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        userDataBean = DaoManager.getInstance(requireContext(), "USER_DATA_BEAN").userDataBeanDao.loadCurrent();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        // Unbinding clears the bound view fields, so they stop pointing at a view that is gone.
        unbinder.unbind();
        super.onDestroyView();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(requireContext());
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
        }
        // requireContext throws when the fragment is not attached, so call this only while it is.
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
