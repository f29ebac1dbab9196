/*
 * Runs the app's main tabbed screen. It builds one FragmentTabHost tab for each ZhinanMainTabEnum
 * value. It switches the activity toolbar between a home layout and a layout for the other tabs
 * whenever the tab changes. It forwards successful activity results to the child fragment of the
 * visible tab. Setup runs in this order: initParams picks the starting tab, initView builds and
 * selects the tabs, and initData runs an upgrade check once per process, then reapplies the
 * toolbar state after 300 ms. Each time the screen resumes it requests a fresh location and caches
 * it in AppContext.
 */
package com.melvodor.fragment.zhinan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import baidumapsdk.demo.BaiduMapUtilByRacer;
import baidumapsdk.demo.LocationBean;

import com.dtr.zxing.activity.CaptureActivity;
import com.offroader.utils.JsonUtils;
import com.offroader.utils.StringUtils;
import com.umeng.update.UmengUpdateAgent;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.AppContext;
import com.melvodor.common.DoubleClickExitHelper;
import com.melvodor.common.MyPageHelper;
import com.melvodor.common.PerferencesHelper;
import com.melvodor.common.ZhinanMainTabEnum;
import com.melvodor.control.R;
import com.melvodor.fragment.AccountLoginFragment;
import com.melvodor.http.bean.page.CourseAddPage;
import com.melvodor.util.MapUtils;
import com.melvodor.util.UpgradeUtil;

public class ZhinanMainFragment extends BaseProgressFragment implements
		TabHost.OnTabChangeListener {
	/** 页签持有器 **/
	protected FragmentTabHost tabHost;
	/**
	 * Static, so it is shared by all instances in the process: only the first initData call after
	 * the process starts triggers the upgrade check.
	 */
	private static boolean isFirst = true;

	/**
	 * Starting tab index, read from the "tab_index" argument and defaulting to the home tab's
	 * index.
	 */
	private int curTabIndex;

	/** 数据源 **/
	private ZhinanMainTabEnum[] tabs = ZhinanMainTabEnum.values();

	/**
	 * Created in initView, so onBackPressed needs initView to have run first.
	 */
	private DoubleClickExitHelper mDoubleClickExit;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmengUpdateAgent.update(getActivity());
	}
	@Override
	protected int obtainContentRes() {
		return R.layout.act_main;
	}

	@Override
	protected void initParams() {
		Bundle arguments = getArguments();
		// Needs the fragment to have arguments set; the default only covers a missing key, not a
		// missing Bundle.
		curTabIndex = arguments.getInt("tab_index",
				ZhinanMainTabEnum.home.getIndex());
	}

	@Override
	public void initView(View view) {
		tabHost = (FragmentTabHost) view.findViewById(R.id.id_main_tabhost);
		mDoubleClickExit = new DoubleClickExitHelper(getActivity());
		initTabs();
	}

	@Override
	public void initData() {
		if (isFirst) {
			// 自动更新
			UpgradeUtil.upgradePackage(caller,
					UpgradeUtil.UpgradeType.CheckUpdate);
			isFirst = false;
		}
		// The tab id passed here is the current tab's, so the toolbar gets the layout of the tab
		// shown. Any exception inside onTabChanged, such as menu items not yet present, is swallowed.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onTabChanged(tabHost.getCurrentTabTag());
			}
		}, 300);
	}

	@Override
	public void onBackPressed() {
		mDoubleClickExit.onBackPressed();
	}

	/**
	 * 初始化页签
	 */
	private void initTabs() {
		// 加载tabHost
		tabHost.setup(caller, getChildFragmentManager(), R.id.id_main_content);
		// 循环每个页签，加载页签内容
		for (int i = 0; i < tabs.length; ++i) {
			ZhinanMainTabEnum tab = tabs[i];
			String tabTitle = tab.getName();
			// The tab name is the tab tag, so onTabChanged and getCurrentFragment match on
			// getName(); two tabs with the same name would share one tag.
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitle)
					.setIndicator(getTabItemView(tab));
			tabHost.addTab(tabSpec, tab.getFrag(), null);

			// getChildAt(i) matches tab i because each addTab appends exactly one indicator view.
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.color.cl_white);
		}
		// The listener is set before setCurrentTab, so starting on any tab but the first (already
		// current after the first addTab) fires onTabChanged; starting on the first does not, and
		// the delayed call in initData covers that case.
		tabHost.setOnTabChangedListener(this);
		tabHost.setCurrentTab(curTabIndex);
	}

	/**
	 * 获得页签视图
	 */
	private View getTabItemView(ZhinanMainTabEnum tab) {
		View view = LayoutInflater.from(caller).inflate(R.layout.tab_item_view,
				null);
		TextView iconView = (TextView) view
				.findViewById(R.id.id_main_bottom_tab_icon);
		iconView.setBackgroundResource(tab.getIcon());

		TextView textView = (TextView) view
				.findViewById(R.id.id_main_bottom_tab_text);
		String name = tab.getName();
		textView.setText(name);
		return view;
	}

	@Override
	public void onTabChanged(String tabId) {
		try {
			// Home tab: the navigation button opens the record page with "isChoose" = 1, but only
			// if a current course is stored. Other tabs clear the navigation button.
			if (ZhinanMainTabEnum.home.getName().equals(tabId)) {
				caller.getToolBar().setNavigationIcon(R.drawable.sl_menu_write);
				caller.getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AccessTokenKeeper keeper = AccessTokenKeeper.readAccessToken(getActivity());
						// The course JSON is stored per user under "KEY_CURRENT_COURSE" plus the
						// open id, the same key ZhinanQuestionAddFragment reads.
						String courseObj = PerferencesHelper.getInstance().read("KEY_CURRENT_COURSE" + keeper.getOpenId());

						CourseAddPage courseInfo = null;
						if (StringUtils.isNotBlank(courseObj)) {
							courseInfo = JsonUtils.fromJson(courseObj, CourseAddPage.class);
						}
						if (courseInfo != null) {
							Bundle bundle = new Bundle();
							bundle.putInt("isChoose", 1);
							MyPageHelper.accountDangan.showMyPage(caller, bundle);
						} else {
							AppContext.showToastShort("请先添加课程");
						}
					}
				});
				// Indices 0 and 1 follow item order in menu_zhinan_home_right: home shows item 1
				// and hides item 0, other tabs do the reverse; reordering the menu flips this.
				caller.getToolBar().getMenu().getItem(0).setVisible(false);
				caller.getToolBar().getMenu().getItem(1).setVisible(true);
			} else {
				caller.getToolBar().setNavigationIcon(null);
				caller.getToolBar().setNavigationOnClickListener(null);
				caller.getToolBar().getMenu().getItem(0).setVisible(true);
				caller.getToolBar().getMenu().getItem(1).setVisible(false);
			}
		} catch (Exception e) {
			// ignore
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results reach the visible tab's fragment; cancelled results are dropped
		// here.
		if (resultCode == Activity.RESULT_OK) {
			getCurrentFragment().onActivityResult(requestCode, resultCode, data);
		}
	}

	private BaseProgressFragment getCurrentFragment() {
		// Found by the current tab tag (the tab name); the cast requires every tab fragment to
		// extend BaseProgressFragment.
		return (BaseProgressFragment) getChildFragmentManager()
				.findFragmentByTag(tabHost.getCurrentTabTag());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getActivity().getMenuInflater().inflate(R.menu.menu_zhinan_home_right,
				menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for the three handled ids and false otherwise, so other menu handlers can
		// still run.
		boolean result = true;
		if (R.id.id_menu_home_right == item.getItemId()) {
			// Each of the three items checks login first and opens the login screen instead of its
			// action when logged out.
			AccessTokenKeeper keeper = AccessTokenKeeper.readAccessToken(getActivity());
			if (keeper.isLogin()) {
				// 消息中心
				MyPageHelper.accountMessageList.showMyPage(caller);
			} else {
				AccountLoginFragment.go(getActivity());
			}
		} else if (R.id.id_menu_home_right_scanner == item.getItemId()) {
			AccessTokenKeeper keeper = AccessTokenKeeper.readAccessToken(getActivity());
			if (keeper.isLogin()) {
				Intent intent = new Intent(caller, CaptureActivity.class);
				startActivity(intent);
			} else {
				AccountLoginFragment.go(getActivity());
			}
		} else if (R.id.id_menu_home_right_code == item.getItemId()) {
			AccessTokenKeeper keeper = AccessTokenKeeper.readAccessToken(getActivity());
			if (keeper.isLogin()) {
				MyPageHelper.courseAdd.showMyPage(caller);
			} else {
				AccountLoginFragment.go(getActivity());
			}
		} else {
			result = false;
		}
		return result;
	}
	@Override
	public void onResume() {
		super.onResume();
		// 每次界面获得焦点时重新获取位置信息
		MapUtils.locate(caller, new BaiduMapUtilByRacer.LocateListener() {
			@Override
			public void onLocating() {

			}

			@Override
			public void onLocateSucceed(LocationBean locationBean) {
				//缓存位置
				if (locationBean!=null){
					AppContext.setLocationBean(locationBean);
				}
			}

			@Override
			public void onLocateFiled() {

			}
		});
	}
}
