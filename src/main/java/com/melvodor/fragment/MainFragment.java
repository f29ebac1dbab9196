/*
 * Builds the bottom-tab home screen and keeps the toolbar in step with the selected tab.
 * initParams reads the starting tab index, initView sets up the FragmentTabHost with one tab per
 * MainTabEnum value in values() order, and then selects that index. onTabChanged shows the left
 * title only on the home tab and the first toolbar menu item only on the "my" tab. initData runs
 * the upgrade check through a static flag, so only the first call in the process does it, and it
 * re-applies the title state after 300 ms. onResume starts location on every resume and writes its
 * progress, city or failure into that same left title.
 */
package com.melvodor.fragment;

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

import com.umeng.update.UmengUpdateAgent;
import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.AppContext;
import com.melvodor.common.DoubleClickExitHelper;
import com.melvodor.common.MainTabEnum;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.util.MapUtils;
import com.melvodor.util.UpgradeUtil;

/**
 * 主界面
 */
public class MainFragment extends BaseProgressFragment implements TabHost.OnTabChangeListener {

    /**
     * 底部导航栏
     */
    protected FragmentTabHost tabHost;

    /**
     * 底部标签
     */
    private MainTabEnum tabs[]=MainTabEnum.values();

    private DoubleClickExitHelper mDoubleClickExit;

    private int curTabIndex;
    /**
     * Static, so the flag is shared by every MainFragment instance; once the first initData clears
     * it, later instances skip the upgrade check until the process restarts.
     */
    private static boolean isFirst=true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, unlike the UpgradeUtil check in initData, which runs only once.
        UmengUpdateAgent.update(getActivity());

    }

    @Override
    protected int obtainContentRes() {
        return R.layout.act_main;
    }

    @Override
    protected void initParams() {

        Bundle arguments=getArguments();
        // getArguments() must not be null here or this throws; a missing "tab_index" falls back to
        // the home tab's index. The value is used later by setCurrentTab, which takes a position
        // in the MainTabEnum.values() loop order.
        curTabIndex=arguments.getInt("tab_index",MainTabEnum.home.getIndex());

    }

    @Override
    public void initView(View view) {

        tabHost=(FragmentTabHost)view.findViewById(R.id.id_main_tabhost);

        mDoubleClickExit=new DoubleClickExitHelper(getActivity());

        initTabs();

    }

    @Override
    public void initData() {

        //检查升级
        if (isFirst){
            UpgradeUtil.upgradePackage(caller, UpgradeUtil.UpgradeType.CheckUpdate);
            isFirst=false;
        }

        //延迟刷新标题状态
        final Handler handler=new Handler();
        // Delayed 300 ms, presumably so the toolbar menu exists before onTabChanged looks up item
        // 0. It passes the current tab's name, so that tab's title state is applied.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tab's tag is its MainTabEnum name, so this passes the same string that a
                // real tab switch would deliver.
                MainFragment.this.onTabChanged(tabHost.getCurrentTabTag());
            }
        },300);

    }

    @Override
    public void onBackPressed(){
        mDoubleClickExit.onBackPressed();

    }

    /**
     * 初始化按钮
     */
    private void initTabs(){

        // setup must come before any addTab; tab fragments are placed into id_main_content and
        // managed by the child fragment manager.
        tabHost.setup(caller,getChildFragmentManager(),R.id.id_main_content);

        //循环变量
        for (int i=0;i<tabs.length;i++){

            // Tab i of the widget is created from tabs[i] in this loop, which is why getChildAt(i)
            // below reaches the indicator that was just added.
            MainTabEnum tab=tabs[i];

            //设置选择组件事件的名字
            String tabName=tab.getName();

            //获取选择组件
            TabHost.TabSpec tabSpec=tabHost.newTabSpec(tabName).setIndicator(getTabItemView(tab));

            //将选择组件和碎片关联起来
            tabHost.addTab(tabSpec,tab.getFrag(),null);

            //设置背景
            //更改导航按钮背景
            tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.cl_white);

        }

        //注册事件切换
        tabHost.setOnTabChangedListener(this);

        //设置初始的tab
        tabHost.setCurrentTab(curTabIndex);

    }

    private View getTabItemView(MainTabEnum tab){

        // Builds the indicator for one tab, using the icon resource as the icon TextView's
        // background and the enum name as its text.
        View view= LayoutInflater.from(caller).inflate(R.layout.tab_item_view,null);

        //更改背景图片选择栏
        TextView iconView=(TextView) view.findViewById(R.id.id_main_bottom_tab_icon);
        int icon=tab.getIcon();
        iconView.setBackgroundResource(icon);

        //设置选择栏文字
        TextView textView=(TextView) view.findViewById(R.id.id_main_bottom_tab_text);
        String name=tab.getName();
        textView.setText(name);

        return view;
    }

    @Override
    public void onTabChanged(String tabId) {

        //切换标题内容描述和左右侧状态
        if (MainTabEnum.home.getName().equals(tabId)){
            caller.getLeftTitle().setVisibility(View.VISIBLE);
        }else {
            caller.getLeftTitle().setVisibility(View.GONE);
        }

        // getFirstMenu throws if the activity is not a MyToolBarActivity or its menu has no item
        // yet; the exception is swallowed so the left-title change above still takes effect, and
        // the delayed call in initData re-applies the state later.
        try {
            //设置标题右侧按钮
            if (MainTabEnum.my.getName().equals(tabId)){
                getFirstMenu().setVisible(true);
            }else {
                getFirstMenu().setVisible(false);
            }
        }catch (Exception e){
            //右侧按钮先不设置
        }

    }

    private MenuItem getFirstMenu(){
        return ((MyToolBarActivity)getActivity()).getToolBar().getMenu().getItem(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are forwarded, and only to the fragment of the visible tab.
        if (resultCode== Activity.RESULT_OK){
            getCurrentFragment().onActivityResult(requestCode,resultCode,data);
        }

    }

    private BaseProgressFragment getCurrentFragment(){

        // FragmentTabHost adds each tab's fragment under the tab's tag, so the current tag finds
        // the visible fragment; it must be a BaseProgressFragment or the cast fails.
        return (BaseProgressFragment)getChildFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        //加载菜单
        getActivity().getMenuInflater().inflate(R.menu.menu_home_right,menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        // The method returns true only for the right-hand home item, so other items stay unhandled
        // here.
        boolean result=false;

        if (R.id.id_menu_home_right==item.getItemId()){

            //读取登录信息
            AccessTokenKeeper keeper=AccessTokenKeeper.readAccessToken(getActivity());
            // A logged-in user goes to the account message list; otherwise the login page opens.
            if (keeper.isLogin()){
                MyPageHelper.accountMessageList.showMyPage(caller);
            }else {
                AccountLoginFragment.go(getActivity());
            }

            result=true;

        }

        return result;

    }

    @Override
    public void onResume(){
        super.onResume();

        //定位服务和城市名称
        MapUtils.locate(caller, new BaiduMapUtilByRacer.LocateListener(){

            @Override
            public void onLocating() {
                caller.getLeftTitle().setText("定位中...");
            }

            @Override
            public void onLocateSucceed(LocationBean locationBean) {
                // A null result leaves the title at its locating text and does not overwrite the
                // stored location.
                if (locationBean!=null){

                    //保存定位信息
                    AppContext.setLocationBean(locationBean);

                    caller.getLeftTitle().setText(locationBean.city);

                }
            }

            @Override
            public void onLocateFiled() {
                caller.getLeftTitle().setText("定位失败");
            }
        });




    }

}
