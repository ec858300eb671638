/*
 * Hosts one child page inside frame_root_fees_paid and swaps it by an index: 0 shows PayFgm, and 1
 * shows PaySuccessFgm with index and medicalType in its arguments. The index starts at 0. It is
 * set to 1 up front when medicalType is 1. After that, each FeesPaid event replaces it, and PayFgm
 * posts FeesPaid with 1 after a successful payment.
 */
package com.rentera.amedical.ui.page.medical.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.rentera.amedical.R;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.tool.event.FeesPaid;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeesPaidFgm extends BaseControllerFragment {


    @Override
    public int layoutId() {
        return R.layout.fragment_fees_paid;
    }

    @Override
    public void InitLoad() {
    }

    private int index;
    private int medicalType;
    @Override
    protected void InitData(Bundle mBundle) {
        super.InitData(mBundle);
        medicalType = mBundle.getInt("medicalType");
    }

    @Override
    public void InitView() {
        // A medicalType of 1 goes straight to the success page; any other value starts at the
        // payment page.
        if (medicalType==1){
            index = 1;
        }
        showIndex();
    }

    private void showIndex(){
        Bundle bundle = new Bundle();
        bundle.putInt("index",index);
        bundle.putInt("medicalType",medicalType);
        // Index values other than 0 and 1 change nothing on screen.
        switch (index){
            case 0:
                showFragment(new PayFgm());
                break;
            case 1:
                PaySuccessFgm paySuccessFgm = new PaySuccessFgm();
                paySuccessFgm.setArguments(bundle);
                showFragment(paySuccessFgm);
                break;
        }
    }

    private Fragment currentFragment;

    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            fragmentTransaction.remove(currentFragment);
        }
        currentFragment = fragment;
        // commitAllowingStateLoss lets the swap run even after the host's state was saved, at the
        // cost of the swap not surviving a restore.
        fragmentTransaction.replace(R.id.frame_root_fees_paid, currentFragment).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeesPaid feesPaid) {
        index = feesPaid.getIndex();
        showIndex();
    }
}
