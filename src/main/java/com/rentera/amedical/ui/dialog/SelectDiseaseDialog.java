/*
 * Shows a dialog that lists Constants.diseases in a RecyclerView, where tapping a row toggles it
 * in a shared selection list. show() dismisses any earlier dialog, inflates the layout and calls
 * InitView(), which sizes the view and calls initRecycler() to wire the adapter, the row toggles
 * and both buttons. The adapter, the items and the selection survive between show() calls on the
 * same instance, so earlier ticks remain. setViewClick() must be called for the buttons to report
 * anything: btn1 passes the selection, and btn2 reports the press with no list.
 */
package com.rentera.amedical.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.Disease;
import com.rentera.amedical.ui.adapter.SelectDiseaseAdapter;
import com.rentera.amedical.utils.Constants;
import com.rentera.frame.listener.itemclick.ItemViewOnClickListener;
import com.rentera.frame.tool.ViewTool;
import com.rentera.frame.widget.DialogView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 选择疾病
 */

public class SelectDiseaseDialog {

    private ViewClick viewClick;
    private Context mContext;
    private DialogView.Builder builder;
    private View view;

    private SelectDiseaseAdapter adapter;
    private RecyclerView recycler_view;
    private Button btn1, btn2;

    private List<Disease> list_select = new ArrayList<>();
    private List<Disease> list = new ArrayList<>();

    public View show(Context mContext) {
        this.mContext = mContext;
        if (builder != null) {
            builder.dismiss();
        }
        builder = new DialogView.Builder(mContext, R.layout.d_select_disease);
        builder.show(true);

        view = builder.getView();
        InitView();

        return view;
    }

    /**
     * Skips dismissing while the hosting activity is finishing; otherwise it closes the dialog and
     * drops the context reference.
     */
    public void dismiss() {
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        }
        if (builder != null) {
            builder.dismiss();
            mContext = null;
        }
    }

    private void InitView() {
        ViewTool.InitView(mContext, view, R.id.llParent, 70);

        recycler_view = view.findViewById(R.id.recycler_view);
        btn1 = view.findViewById(R.id.btn1);
        btn2 = view.findViewById(R.id.btn2);

        initRecycler();

    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);

        // Created once per instance and reused on later show() calls, so it keeps pointing at the
        // same item list.
        if (adapter == null) {
            adapter = new SelectDiseaseAdapter(list);
        }
        // The adapter shares this list object, so the toggles below reach it once
        // notifyDataSetChanged() runs.
        adapter.list_select = list_select;
        recycler_view.setAdapter(adapter);

        adapter.setItemViewOnClickListener(new ItemViewOnClickListener<Disease>() {
            @Override
            public void onClick(@NotNull View childView, Disease object, int position) {
                if (childView.getId() == R.id.layout_item) {

                    // Tapping a row adds it when it is unticked and removes it when it is ticked.
                    if (list_select.contains(object)){
                        list_select.remove(object);
                    }else {
                        list_select.add(object);
                    }
                    // Only one of the two buttons is enabled at a time: btn2 while nothing is
                    // ticked, and btn1 once at least one row is.
                    if (list_select.size() == 0) {
                        btn1.setEnabled(false);
                        btn2.setEnabled(true);
                    } else {
                        btn1.setEnabled(true);
                        btn2.setEnabled(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Filled on the first show() only; a later one keeps the same items and their ticks.
        for (int i = list.size(); i < Constants.diseases.length; i++) {
            Disease ds = new Disease();
            ds.text = Constants.diseases[i];
            // Ids are one-based positions in Constants.diseases, so the first entry gets id 1.
            ds.id = i + 1;
            list.add(ds);
        }
        adapter.notifyDataSetChanged();

        view.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                if (viewClick != null) {
                    // The listener gets the live selection list, not a copy, so later toggles on
                    // this instance change what it holds.
                    viewClick.onViewSelectClick(view,list_select);
                }
            }
        });

        view.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                if (viewClick != null) {
                    // btn2 reports only that it was pressed.
                    viewClick.onViewClick(view);
                }
            }
        });
    }

    public void setViewClick(ViewClick viewClick) {
        this.viewClick = viewClick;
    }

    public interface ViewClick {
        void onViewSelectClick(View view, List<Disease> list);

        void onViewClick(View view);
    }

}
