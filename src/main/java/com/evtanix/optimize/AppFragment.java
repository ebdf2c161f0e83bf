package com.evtanix.optimize;

import android.support.v4.app.Fragment;

/**
 * 应用内 fragment 的基类，HexinApplication 记录当前显示的一个。
 */
public class AppFragment extends Fragment {
}
