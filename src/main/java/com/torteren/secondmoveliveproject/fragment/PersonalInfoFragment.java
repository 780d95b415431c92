/*
 * Passes the loaded profile to PersonalDataFragment as the Serializable argument "data", set in
 * the constructor so it is in place before the fragment is attached.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.os.Bundle;

import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;
import com.torteren.secondmoveliveproject.fragment.homeTwo.PersonalDataFragment;

/**
 * The profile's info tab: the profile data page (PersonalDataFragment) under the name the profile
 * screen creates it by, given the loaded profile.
 */
public class PersonalInfoFragment extends PersonalDataFragment {
    public PersonalInfoFragment(GetOtherUserDataBean.DataBean data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        setArguments(args);
    }
}
