/*
 * Shows the account tab: one row that leads to login or to profile editing depending on the stored
 * access token, and a row that checks for an upgrade. Both rows share the fragment's click
 * handler, which tells them apart by view id.
 */
package com.melvodor.fragment;

import android.view.View;
import android.widget.TextView;

import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.util.UpgradeUtil;

/**
 * "我的"标签：未登录时一行"登录"，已登录时一行"个人资料"；另有一行"检查更新"
 */
public class AccountFragment extends BaseProgressFragment {

    /**
     * Its text is set in onResume, not in initView.
     */
    protected TextView tvRow;

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_account;
    }

    @Override
    public void initView(View view) {
        tvRow = (TextView) view.findViewById(R.id.tv_account_row);
        tvRow.setOnClickListener(this);
        view.findViewById(R.id.tv_account_upgrade).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录状态可能在别的页面改变，每次回来都刷新
        tvRow.setText(isLogin() ? "个人资料" : "登录");
    }

    private boolean isLogin() {
        return AccessTokenKeeper.readAccessToken(getActivity()).isLogin();
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the upgrade row comes from the account row.
        if (v.getId() == R.id.tv_account_upgrade) {
            UpgradeUtil.upgradePackage(getActivity());
        } else if (isLogin()) {
            MyPageHelper.accountUpdate.showMyPage(getActivity());
        } else {
            // Login opens for a result, with the hosting activity receiving it.
            AccountLoginFragment.go(getActivity());
        }
    }
}
