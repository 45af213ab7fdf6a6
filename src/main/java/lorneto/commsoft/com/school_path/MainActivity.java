/*
 * Builds the four-tab main screen and sets the shared login flag before any tab exists. onCreate
 * marks the user as logged in when the launching intent carries "is_login_success" equal to "1" or
 * Tools.isLogin() returns true. It then sets up the FragmentTabHost over R.id.realtabcontent and
 * adds the tabs through addTab, which inflates a custom icon-and-text indicator for each one. Tabs
 * take positions 0 to 3 in the order added, and getmTabHost exposes the host.
 */
package lorneto.commsoft.com.school_path;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import lorneto.commsoft.com.school_path.fragment.DiscoveryFragment;
import lorneto.commsoft.com.school_path.fragment.FirstFragment;
import lorneto.commsoft.com.school_path.fragment.MineFragment;
import lorneto.commsoft.com.school_path.fragment.PathFragment;
import lorneto.commsoft.com.school_path.utils.Constant;
import lorneto.commsoft.com.school_path.utils.Tools;

/**
 * The main screen: four bottom tabs (home, path, discovery, mine).
 */
public class MainActivity extends FragmentActivity {

    private FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        // Only ever sets the flag to true and never clears it; "1".equals keeps a missing extra,
        // which is null, from throwing.
        if ("1".equals(getIntent().getStringExtra("is_login_success")) || Tools.isLogin()) {
            Constant.ISLOGIN = true;
        }
        mTabHost = (FragmentTabHost) findViewById(R.id.tabhost);
        // setup has to run before the first addTab call; each tab's fragment is placed in
        // R.id.realtabcontent.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        addTab("first", R.drawable.nav_1, "首页", FirstFragment.class);
        addTab("path", R.drawable.nav_2, "足迹", PathFragment.class);
        addTab("discovery", R.drawable.nav_3, "发现", DiscoveryFragment.class);
        addTab("mine", R.drawable.nav_4, "我的", MineFragment.class);
    }

    private void addTab(String tag, int iconResId, String text, Class<?> fragmentClass) {
        View indicator = LayoutInflater.from(this).inflate(R.layout.tab_bottom_nav, null);
        ((ImageView) indicator.findViewById(R.id.iv_icon)).setImageResource(iconResId);
        ((TextView) indicator.findViewById(R.id.tv_icon)).setText(text);
        // Only the fragment class is registered, with a null arguments bundle; the tab host
        // creates the fragment itself when the tab is shown.
        mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(indicator), fragmentClass, null);
    }

    public TabHost getmTabHost() {
        return mTabHost;
    }
}
