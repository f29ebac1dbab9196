/*
 * Defines the three bottom tabs of the guide main screen: position, label string resource, icon
 * and fragment class. It has the same shape as MainTabEnum, and its my tab shows the same
 * AccountFragment.
 */
package com.melvodor.common;

import com.melvodor.control.R;
import com.melvodor.fragment.AccountFragment;
import com.melvodor.fragment.zhinan.ZhinanHomeFragment;
import com.melvodor.fragment.zhinan.ZhinanRqCodeFragment;

/**
 * 指南主界面底部标签，顺序即下标
 */
public enum ZhinanMainTabEnum {
    /**
     * The home tab's label is the app name resource rather than a tab-specific string.
     */
    home(0, R.string.app_name, R.drawable.ic_tab_home, ZhinanHomeFragment.class),
    code(1, R.string.str_zhinan_tab_name_code, R.drawable.ic_tab_code, ZhinanRqCodeFragment.class),
    my(2, R.string.str_main_tab_name_my, R.drawable.ic_tab_my, AccountFragment.class);

    private int index;
    private int name;
    private int icon;
    private Class<?> frag;

    ZhinanMainTabEnum(int index, int name, int icon, Class<?> frag) {
        this.index = index;
        this.name = name;
        this.icon = icon;
        this.frag = frag;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return AppContext.getInstance().getString(name);
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getFrag() {
        return frag;
    }
}
