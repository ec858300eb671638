/*
 * Base for screens that fixes the order of calls in onCreate and passes activity results on to
 * every attached BaseFragment, depth first through child fragment managers. addActivity in
 * onCreate pairs with removeActivity in onDestroy to keep AppManager's list current.
 */
package com.rentera.frame.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.rentera.frame.base.impl.BaseInterface;
import com.rentera.frame.mgr.AppManager;

import java.util.List;

import butterknife.ButterKnife;

/**
 * A screen: InitSetting, then its layoutId() is set and bound, then InitView and InitLoad.
 * AppManager knows it while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Runs before setContentView, the last point at which window features can still be
        // requested.
        InitSetting();
        setContentView(layoutId());
        // Binding must follow setContentView, because it needs the inflated views.
        ButterKnife.bind(this);
        InitView();
        InitLoad();
    }

    /**
     * Optional hook; empty by default.
     */
    public void InitSetting() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pages start others through this activity, so each page, nested ones too, hears the result
        dispatchActResult(getSupportFragmentManager(), requestCode, resultCode, data);
    }

    private void dispatchActResult(FragmentManager manager, int requestCode, int resultCode, Intent data) {
        // instanceof is false for any null entry in the list, so such entries are skipped below.
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fragment : fragments) {
            // Fragments that are not BaseFragments, or are not added, are skipped together with
            // their children.
            if (fragment instanceof BaseFragment && fragment.isAdded()) {
                ((BaseFragment) fragment).onActResult(requestCode, resultCode, data);
                // Every level gets the same result, so each onActResult has to check requestCode
                // itself.
                dispatchActResult(fragment.getChildFragmentManager(), requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }
}
