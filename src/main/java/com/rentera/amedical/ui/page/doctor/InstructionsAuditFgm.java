/*
 * Fragment that only supplies the fragment_instructions_audit layout to its base controller; its
 * view setup and load hooks do nothing.
 */
package com.rentera.amedical.ui.page.doctor;

import com.rentera.amedical.R;
import com.rentera.frame.base.BaseControllerFragment;

/**
 * @Describe 医嘱查看
 */
public class InstructionsAuditFgm extends BaseControllerFragment {

    @Override
    public void InitView() {

    }

    @Override
    public void InitLoad() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_instructions_audit;
    }


}
