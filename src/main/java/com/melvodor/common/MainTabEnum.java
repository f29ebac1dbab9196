/*
 * Defines the four bottom tabs of the main screen. Each tab pairs a position, a label string
 * resource, an icon drawable and the fragment class shown under it. getName resolves the label
 * from the resource on every call instead of storing text; the other getters return the stored
 * values.
 */
package com.melvodor.common;

import com.melvodor.control.R;
import com.melvodor.fragment.AccountFragment;
import com.melvodor.fragment.HomeFragment;
import com.melvodor.fragment.QuestionFragment;
import com.melvodor.fragment.list.PurchaseOrderFragment;

/**
 * 主界面底部标签，顺序即下标
 */
public enum MainTabEnum {
    home(0, R.string.str_main_tab_name_home, R.drawable.ic_tab_home, HomeFragment.class),
    question(1, R.string.str_main_tab_name_question, R.drawable.ic_tab_question, QuestionFragment.class),
    order(2, R.string.str_main_tab_name_order, R.drawable.ic_tab_order, PurchaseOrderFragment.class),
    my(3, R.string.str_main_tab_name_my, R.drawable.ic_tab_my, AccountFragment.class);

    /**
     * Position of the tab; the constants pass 0 to 3 in declaration order, so it equals ordinal().
     */
    private int index;
    private int name;
    private int icon;
    private Class<?> frag;

    MainTabEnum(int index, int name, int icon, Class<?> frag) {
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
