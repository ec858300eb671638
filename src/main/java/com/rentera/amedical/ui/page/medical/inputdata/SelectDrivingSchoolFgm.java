/*
 * Shows a letter-indexed list of driving schools or hospitals for one city and passes the picked
 * item, as JSON in an intent, to setActResult. InitData reads the list kind and the city from the
 * arguments. InitView sets the title, wires both lists and seeds the letter groups, and InitLoad
 * sends the matching request. onNetSuccess parses and groups the response on a worker thread into
 * letterMap, then swaps the flattened rows into list and letterIndexList on the UI thread. The
 * index bar scrolls the main list through letterIndexList, and a keyboard search filters list by
 * name into a second list.
 */
package com.rentera.amedical.ui.page.medical.inputdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.SchoolHospital;
import com.rentera.amedical.ui.adapter.SelectDrivingSchoolAdapter;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.widget.index.IndexBar;
import com.rentera.amedical.widget.index.IndexLayout;
import com.rentera.frame.base.BaseControllerFragment;
import com.rentera.frame.bean.BaseBean;
import com.rentera.frame.bean.ListBean;
import com.rentera.frame.listener.itemclick.ItemViewOnClickListener;
import com.rentera.frame.utils.StringUtils;
import com.rentera.frame.utils.py.PinyinUtils;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class SelectDrivingSchoolFgm extends BaseControllerFragment{
    /**
     * InitData replaces this value with the bundle's cityId, which both list requests send
     * unchanged.
     */
    private String cityId = "440100";
    /**
     * 0 selects the driving-school title and request; any other value selects the hospital ones.
     */
    private int type;
    @BindView(R.id.index_layout)            IndexLayout index_layout;
    @BindView(R.id.recycler_view)           RecyclerView recycler_view;
    @BindView(R.id.recycler_view_search)    RecyclerView recycler_view_search;
    @BindView(R.id.edit_search)             EditText edit_search;
    @BindView(R.id.frame_normal)            FrameLayout frame_normal;
    @BindView(R.id.frame_search)            FrameLayout frame_search;
    @BindView(R.id.linear_null)             LinearLayout linear_null;

    private SelectDrivingSchoolAdapter adapter;
    private SelectDrivingSchoolAdapter adapter_search;
    private LinearLayoutManager mgr;
    /**
     * list backs the main adapter and list_search the search adapter; both are only cleared and
     * refilled, never reassigned, and each adapter is given its list once and afterwards just
     * notified.
     */
    private List<SchoolHospital> list = new ArrayList<>();
    private List<SchoolHospital> list_search = new ArrayList<>();
    /**
     * Maps a letter to the items filed under it; showInit fills the keys on the UI thread, and
     * showSchoolHospitalList adds items from a worker thread.
     */
    private Map<String, List<SchoolHospital>> letterMap = new LinkedHashMap<>();
    /**
     * Holds one position in list for each letter of the index bar, in letterMap order: where that
     * letter's group starts (for an empty group, where the next group starts).
     */
    private List<Integer> letterIndexList = new ArrayList<>();

    @Override public int layoutId() {
        return R.layout.fragment_select_driving_school;
    }

    @Override protected void InitData(Bundle bundle) {
        super.InitData(bundle);
        // getInt gives 0 for a missing key, which this class treats as driving schools.
        type = bundle.getInt("type");
        cityId = bundle.getString("cityId");
    }

    @Override public void InitView() {
        if (type == 0){
            setTitle("选择驾校","", true);
        }else{
            setTitle("选择医院","", true);
        }
        // showInit runs after initRecycler, so mgr already exists whenever the index listener it
        // installs fires.
        initRecycler();
        initRecyclerSearch();
        showInit();
    }

    /**
     * Only the cancel text is bound to this handler, so the switch has a single case, which calls
     * finish.
     */
    @OnClick(R.id.text_cancel) public void ViewClick(View v){
        switch (v.getId()){
            case R.id.text_cancel:
                finish();
                break;
        }
    }

    /**
     * Seeds letterMap with an empty list for each letter in Constants.letters. LinkedHashMap keeps
     * that order, which then fixes the order of the groups in list.
     */
    private void showInit(){
        List<String> letters = Arrays.asList(Constants.letters);
        for (int i = 0; i < letters.size(); i++) {
            letterMap.put(letters.get(i), new ArrayList<SchoolHospital>());
        }
        index_layout.getIndexBar().setIndexsList(letters);
        // index is the letter's position in the bar, which lines up with letterIndexList because
        // both follow Constants.letters. Before the first response is shown, letterIndexList is
        // empty, so get throws and the catch leaves the list where it was. Example: with starts
        // [0, 2, 2], tapping the third letter puts row 2 at the top with no offset.
        index_layout.getIndexBar().setIndexChangeListener(new IndexBar.IndexChangeListener() {
            @Override public void indexChanged(int index, String letter) {
                try {
                    int position = letterIndexList.get(index);
                    mgr.scrollToPositionWithOffset(position, 0);
                }catch (Exception e){

                }
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Clearing the box hides the results at once; new text only updates them when the
            // search key is pressed and showSearch runs.
            @Override public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(getText(edit_search))){
                    frame_search.setVisibility(View.GONE);
                }
            }
        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    hideKeyboard();
                    showSearch();
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds list_search in place from list by a case-sensitive substring match on name, then
     * shows linear_null when nothing matched. It searches only what list holds now, so before the
     * data arrives every search is empty. Example: the query "A" over the names "ABC" and "abc"
     * keeps only "ABC".
     */
    private void showSearch(){
        String search = getText(edit_search);
        if (StringUtils.isEmpty(search)){
            frame_search.setVisibility(View.GONE);
        }else{
            frame_search.setVisibility(View.VISIBLE);
            list_search.clear();
            SchoolHospital schoolHospital;
            for (int i = 0; i < list.size(); i++) {
                schoolHospital = list.get(i);
                if (schoolHospital != null){
                    if (schoolHospital.name.contains(search)){
                        list_search.add(schoolHospital);
                    }
                }
            }
            adapter_search.notifyDataSetChanged();
            if (list_search.size() == 0){
                linear_null.setVisibility(View.VISIBLE);
            }else{
                linear_null.setVisibility(View.GONE);
            }
        }
    }

    private void initRecycler(){
        // mgr is kept in a field because the index bar listener scrolls the main list through it.
        mgr = new LinearLayoutManager(act);
        recycler_view.setLayoutManager(mgr);
        recycler_view.setHasFixedSize(true);
        if (adapter == null) adapter = new SelectDrivingSchoolAdapter(list);
        recycler_view.setAdapter(adapter);
        adapter.setItemViewOnClickListener(new ItemViewOnClickListener<SchoolHospital>() {
            @Override
            public void onClick(@NotNull View view, SchoolHospital schoolHospital, int position) {
                // Only taps on the row's R.id.text view produce a result: the item is serialised
                // with toJson under the "data" key of an intent handed to setActResult.
                if (view.getId() == R.id.text){
                    Bundle b = new Bundle();
                    b.putString("data",toJson(schoolHospital));
                    Intent intent = new Intent();
                    intent.putExtras(b);
                    setActResult(intent);
                }
            }
        });
    }

    private void initRecyclerSearch(){
        // This local manager shadows the field, so the field mgr stays tied to the main list that
        // the index bar scrolls.
        LinearLayoutManager mgr = new LinearLayoutManager(act);
        recycler_view_search.setLayoutManager(mgr);
        recycler_view_search.setHasFixedSize(true);
        if (adapter_search == null) adapter_search = new SelectDrivingSchoolAdapter(list_search);
        // Set on the search adapter only; the main adapter keeps its own value.
        adapter_search.type = 1;
        recycler_view_search.setAdapter(adapter_search);
        // A tap here hands back the same JSON as a tap on the same item in the main list.
        adapter_search.setItemViewOnClickListener(new ItemViewOnClickListener<SchoolHospital>() {
            @Override
            public void onClick(@NotNull View view, SchoolHospital schoolHospital, int position) {
                if (view.getId() == R.id.text){
                    Bundle b = new Bundle();
                    b.putString("data",toJson(schoolHospital));
                    Intent intent = new Intent();
                    intent.putExtras(b);
                    setActResult(intent);
                }
            }
        });
    }

    @Override
    public void InitLoad() {
        // Both requests carry the same single parameter, cityId.
        if(type == 0){
            businessschoollist();
        }else{
            businesshospitallist();
        }
    }

    /**查询驾校列表**/
    private void businessschoollist(){
        Map<String, String> map = new HashMap<>();
        map.put("cityId",cityId);
        getHttpTool().getMedical().businessschoollist(map);
    }

    /**查询医院列表**/
    private void businesshospitallist(){
        Map<String, String> map = new HashMap<>();
        map.put("cityId",cityId);
        getHttpTool().getMedical().businesshospitallist(map);
    }

    @Override
    public void onNetSuccess(final int id, @NotNull JsonElement data, @NotNull final String json, @NotNull BaseBean baseBean, boolean isSuccess) {
        super.onNetSuccess(id, data, json, baseBean, isSuccess);
        switch (id){
            // Both ids take the same path; on failure showLoadingError(true) runs instead of any
            // parsing.
            case 301:
            case 302:
                // Parsing and grouping run on a new thread. Only filling the list and the adapter
                // refresh are posted back to the UI thread.
                if (isSuccess){
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            showSchoolHospitalList(json);
                        }
                    }.start();
                }else{
                    showLoadingError(true);
                }
                break;
        }
    }

    /**
     * Files each item under the upper-cased first letter of the pinyin first spell of its name.
     * Letters not in letterMap, and names with no first spell, go under "#". The groups are then
     * flattened into list in letterMap order.
     */
    private void showSchoolHospitalList(String json){
        // A null bean or null data leaves rows and starts empty, yet the UI step below still runs
        // and clears the shown list.
        ListBean<SchoolHospital> bean = getBean(json, ListBean.class, SchoolHospital.class);
        final List<SchoolHospital> rows = new ArrayList<>();
        final List<Integer> starts = new ArrayList<>();
        if (bean != null){
            List<SchoolHospital> listData = bean.data;
            if (listData != null){
                for (int i = 0; i < listData.size(); i++) {
                    SchoolHospital item = listData.get(i);
                    if (item != null){
                        // Example: if getFirstSpell returned "bj" for a name, it becomes "BJ" and
                        // the item is filed under "B" when "B" is a key of letterMap; otherwise it
                        // goes under "#".
                        String firstSpell = PinyinUtils.getFirstSpell(item.name).toUpperCase();
                        if (!StringUtils.isEmpty(firstSpell)){
                            String letter = firstSpell.substring(0, 1);
                            if (letterMap.containsKey(letter)){
                                List<SchoolHospital> group = letterMap.get(letter);
                                if (group == null){
                                    group = new ArrayList<>();
                                    letterMap.put(letter, group);
                                }
                                group.add(item);
                            }else{
                                List<SchoolHospital> group = letterMap.get("#");
                                // If "#" is not among the seeded letters, the group created here
                                // is appended after every seeded key in the LinkedHashMap, so
                                // those items come last in list.
                                if (group == null){
                                    group = new ArrayList<>();
                                    letterMap.put("#", group);
                                }
                                group.add(item);
                            }
                        }else{
                            List<SchoolHospital> group = letterMap.get("#");
                            group.add(item);
                        }
                    }
                }
                for( Map.Entry<String, List<SchoolHospital>> entry : letterMap.entrySet()){
                    String key = entry.getKey();
                    List<SchoolHospital> value = entry.getValue();
                    // The start is recorded before the group is added, even for an empty group, so
                    // starts gets one entry per key. Example: groups A with 2 items, B empty and C
                    // with 1 give starts [0, 2, 2] and 3 rows.
                    starts.add(rows.size());
                    if (value.size() != 0){
                        for (int i = 0; i < value.size(); i++) {
                            SchoolHospital schoolHospital = value.get(i);
                            rows.add(schoolHospital);
                            // Only the first item of each group gets its letter set; the other
                            // items' letter fields are left as they were.
                            if (i == 0){
                                schoolHospital.letter = key;
                            }
                        }
                    }
                }
            }
        }
        // This method runs on the worker thread started in onNetSuccess, so the adapter's list is
        // filled and the adapter notified on the UI thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                list.clear();
                list.addAll(rows);
                letterIndexList.clear();
                letterIndexList.addAll(starts);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
