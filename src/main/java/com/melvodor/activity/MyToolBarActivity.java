/*
 * Single host activity that shows one MyPageHelper page under a toolbar. It takes the page name
 * from a page extra or from the launching component's meta-data and resolves it to an enum
 * constant. It sets the title, then creates the page fragment once and passes the args bundle to
 * it. Menu, back, and result events are forwarded to that fragment. While resumed, the activity
 * listens for the upgrade broadcast and hands installing to UpgradeUtil.
 */
package com.melvodor.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toolbar;

import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.receiver.IUpgradePackage;
import com.melvodor.receiver.UpgradeReceiver;
import com.melvodor.util.UpgradeUtil;

/**
 * 唯一的宿主界面：标题栏加一个 MyPageHelper 页面
 */
public class MyToolBarActivity extends FragmentActivity implements IUpgradePackage {

    private Toolbar toolBar;
    private TextView leftTitle;
    private BaseProgressFragment fragment;
    private UpgradeReceiver upgradeReceiver = new UpgradeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_toolbar);
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        leftTitle = (TextView) findViewById(R.id.tv_left_title);
        setActionBar(toolBar);

        Intent intent = getIntent();
        Bundle args = intent.getBundleExtra("BUNDLE_KEY_ARGS");
        if (args == null) {
            // 页面也从 intent 中读取参数
            args = new Bundle();
            intent.putExtra("BUNDLE_KEY_ARGS", args);
        }
        // MyPageHelper.valueOf throws IllegalArgumentException when the name matches no constant,
        // so an unknown page name stops the launch.
        MyPageHelper page = MyPageHelper.valueOf(getPageName(intent));
        String title = args.getString("display_title");
        // A display_title argument overrides the page's own title. setTitle calls back into
        // onTitleChanged, which writes to toolBar, so toolBar must already be set above.
        setTitle(title != null ? title : page.getTitle());

        fragment = (BaseProgressFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        // After recreation, the fragment manager has already restored the fragment into
        // R.id.content, so a new one is built only on first creation. newInstance needs a public
        // no-argument constructor, and any reflection failure is rethrown.
        if (fragment == null) {
            try {
                fragment = page.getFrag().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    /**
     * 启动入口（activity-alias）在 meta-data "page" 中指定页面
     */
    private String getPageName(Intent intent) {
        // An explicit page extra wins over meta-data. If the component cannot be looked up, the
        // main page is used.
        String name = intent.getStringExtra("page");
        if (name == null) {
            try {
                name = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData
                        .getString("page");
            } catch (PackageManager.NameNotFoundException e) {
                name = MyPageHelper.main.name();
            }
        }
        return name;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        toolBar.setTitle(title);
    }

    public Toolbar getToolBar() {
        return toolBar;
    }

    public TextView getLeftTitle() {
        return leftTitle;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The fragment decides whether a menu is shown. BaseProgressFragment returns false by
        // default, which keeps the menu hidden.
        return fragment.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return fragment.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving is up to the fragment. BaseProgressFragment's default
        // finishes this activity.
        fragment.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 由界面本身发起的请求转给页面；由碎片发起的已由 super 送达
        if ((requestCode >> 16) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with unregistering in onPause, and unregistering a receiver
        // that is not registered throws. On API 33 and above, RECEIVER_NOT_EXPORTED keeps other
        // apps' broadcasts out.
        IntentFilter filter = new IntentFilter(UpgradeUtil.Upgrade_Broadcast_ActionName);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(upgradeReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(upgradeReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(upgradeReceiver);
    }

    @Override
    public void upgradeCallBack() {
        UpgradeUtil.installPackage(this);
    }
}
