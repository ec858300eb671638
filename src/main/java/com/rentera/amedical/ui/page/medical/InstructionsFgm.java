/*
 * Shows a start screen whose submit button opens the AMedicalStart page, passing on the
 * medicalType this screen received so the next page follows the same flow.
 */
package com.rentera.amedical.ui.page.medical;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.ui.controller.StartTool;

/**
 * 说明
 *
 */
public class InstructionsFgm extends BaseControllerFragment {
    @BindView(R.id.button_submit)
    Button button_submit;
    @Override
    protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // Stored only to forward it; getInt gives 0 when the caller sent none.
        medicalType = bundle.getInt("medicalType");
    }

    @Override
    public void InitView() {
        setTitle("驾照体检","",true);
    }

    private int medicalType;
    @OnClick({R.id.button_submit})
    public void ViewClick(View view) {
        switch (view.getId()){
            case R.id.button_submit:
                start();
                break;
        }
    }

    /**
     * A fresh Bundle carries only medicalType, under the same key this class read it from.
     */
    private void start(){
        Bundle bundle = new Bundle();
        bundle.putInt("medicalType",medicalType);
        StartTool.INSTANCE.start(act, PageEnum.AMedicalStart, bundle);
    }

    @Override
    public void InitLoad() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_instructions;
    }
}
