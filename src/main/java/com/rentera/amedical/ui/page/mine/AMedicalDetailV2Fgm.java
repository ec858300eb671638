/*
 * Sets up a report page: it reads an id from its Bundle, inflates fragment_a_medical_detail_v2 and
 * sets a fixed title. Its showInit and InitLoad methods run no further steps.
 */
package com.rentera.amedical.ui.page.mine;

import android.os.Bundle;

import com.rentera.amedical.R;
import com.rentera.frame.base.BaseControllerFragment;

public class AMedicalDetailV2Fgm extends BaseControllerFragment {
    private int id;


    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // Gives 0 when the Bundle has no "id" key.
        id = bundle.getInt("id");
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_a_medical_detail_v2;
    }

    @Override
    public void InitView() {
        setTitle("体检报告", "", true);
        showInit();
    }

    private void showInit() {

    }

    @Override
    public void InitLoad() {

    }
}
