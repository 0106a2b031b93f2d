package com.obnorex.petcircle.base;

import android.support.v4.app.Fragment;

/**
 * 首页三个标签页的base
 */
public class BaseFragment extends Fragment {
}
