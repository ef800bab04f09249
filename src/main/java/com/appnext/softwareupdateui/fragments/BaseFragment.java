package com.appnext.softwareupdateui.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the update fragments.
 */
public class BaseFragment extends Fragment {
}
