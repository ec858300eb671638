/*
 * Shows a bottom popup with three linked wheels for province, city and area, fed from the
 * caller-filled `list`, where each entry's children hold the next level down. show() inflates the
 * popup, and ClickView() wires the buttons and calls initWheelView(). That method fills the
 * province wheel and cascades through showCity() and showCityArea() for the first province; each
 * later province or city pick repeats that cascade. The string lists mirror the SwitchCity lists
 * the wheels display, and confirm maps the three selected positions back through those lists
 * before calling ViewClick.
 */
package com.rentera.amedical.ui.dialog;

import android.content.Context;
import android.view.View;

import com.rentera.amedical.R;
import com.rentera.amedical.bean.SwitchCity;
import com.rentera.frame.widget.PopupWindowView;
import com.pl.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */

public class SelectAddressPop {
    /**
     * Set only when confirm is pressed, from the wheel positions at that moment; areaSelect is
     * null when the chosen city has no areas.
     */
    private SwitchCity provinceSelect;//选中的省
    private SwitchCity citySelect;//选中的市
    private SwitchCity areaSelect;//选中的区

    private ViewClick viewClick;
    /**
     * Kept so a second show() can dismiss a popup that is still open, and so the buttons can close
     * it.
     */
    private PopupWindowView.Builder builder;
    private Context mContext;
    private View view;

    /**
     * Must be filled with provinces before show(), since initWheelView() reads it when the popup
     * opens; each province's children are its cities and each city's children are its areas.
     */
    public List<SwitchCity> list = new ArrayList<>();//所有省市
    /**
     * Text shown by the three wheels, rebuilt alongside the SwitchCity lists so that one wheel
     * position indexes both.
     */
    private List<String> provinceList = new ArrayList<>();
    private List<String> cityList = new ArrayList<>();
    private List<String> areaList = new ArrayList<>();
    /**
     * Cities of the province last shown and areas of the city last shown; confirm reads them at
     * the wheel positions.
     */
    private List<SwitchCity> switchCityList = new ArrayList<>();
    private List<SwitchCity> switchCityAreaList = new ArrayList<>();

    private WheelView wheel_view_province;//省
    private WheelView wheel_view_city;//市
    private WheelView wheel_view_area;//区

    public View show(Context mContext, View targetView, ViewClick viewClick) {
        this.mContext = mContext;
        this.viewClick = viewClick;

        if (builder != null) {
            builder.dismiss();
        }
        builder = new PopupWindowView.Builder(mContext, R.layout.p_select_address);
        builder.setStyle(R.style.Pop_Bottom_Anim);
        builder.show(true, targetView);

        view = builder.getView();
        ClickView();
        return view;
    }

    /**
     * 点击控件方法
     */
    private void ClickView() {

        wheel_view_province = view.findViewById(R.id.wheel_view_province);
        wheel_view_city = view.findViewById(R.id.wheel_view_city);
        wheel_view_area = view.findViewById(R.id.wheel_view_area);

        // Five rows are visible per wheel, and scrolling stops at each end instead of wrapping.
        wheel_view_province.setItemNumber(5);
        wheel_view_city.setItemNumber(5);
        wheel_view_area.setItemNumber(5);

        wheel_view_province.setCyclic(false);
        wheel_view_city.setCyclic(false);
        wheel_view_area.setCyclic(false);

        /*确认*/
        view.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, pressing confirm just closes the popup.
                if (viewClick != null) {
                    int provinceIndex = wheel_view_province.getSelected();
                    int cityIndex = wheel_view_city.getSelected();
                    int areaIndex = wheel_view_area.getSelected();
                    try {
                        provinceSelect = list.get(provinceIndex);
                        citySelect = switchCityList.get(cityIndex);

                        // An empty area list means showCityArea() put a single blank row in the
                        // wheel, so that row maps to no area and null is passed.
                        if (switchCityAreaList.size() != 0 && areaIndex != -1) {
                            areaSelect = switchCityAreaList.get(areaIndex);
                        } else {
                            areaSelect = null;
                        }

                        // If any lookup throws, the callback is skipped, and the popup below still
                        // closes.
                        viewClick.onViewClick(view, provinceSelect, citySelect, areaSelect);
                    } catch (Exception e) {

                    }
                }
                builder.dismiss();
            }
        });

        /*取消*/
        view.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        //加载数据
        initWheelView();

    }

    /**
     * 加载省市区
     */
    private void initWheelView() {


        // Cleared first so that a repeat show() does not add the provinces a second time.
        provinceList.clear();
        for (int i = 0; i < list.size(); i++) {
            SwitchCity province = list.get(i);
            if (province != null) {
                provinceList.add(province.text);
            }
            // The first province is loaded at once so the city and area wheels already hold its
            // data when the popup opens.
            if (i == 0) {
                showCity(province);
            }
        }


        wheel_view_province.setData((ArrayList<String>) provinceList);
        wheel_view_province.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // The id is the settled wheel position, used as an index into list.
                SwitchCity province = list.get(id);
                showCity(province);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
    }


    /**
     * 展示用户区域
     */
    private void showCity(SwitchCity province) {
        // Read the city position before the list is replaced, so the area wheel follows the same
        // position in the new province. A value of -1 becomes 0, and a position past the end of
        // the new list also falls back to 0; a province with no cities leaves the area wheel as is.
        int cityIndex = wheel_view_city.getSelected();
        System.out.println("hello ...." + cityIndex);

        // A wheel gets setData() on its first fill and refreshData() after that. For example, on
        // opening cityList is empty so setData() runs, and picking another province later takes
        // refreshData().
        boolean city_refresh = cityList.size() != 0 ? true : false;

        switchCityList.clear();
        switchCityList.addAll(province.children);//装入该市、区
        cityList.clear();
        if (province != null) {
            for (int i = 0; i < switchCityList.size(); i++) {
                SwitchCity city = switchCityList.get(i);
                cityList.add(city.text);
            }
        }

        if (city_refresh) {
            wheel_view_city.refreshData((ArrayList<String>) cityList);
        } else {
            wheel_view_city.setData((ArrayList<String>) cityList);
        }
        // The area wheel goes back to its first row because its data is about to be replaced.
        wheel_view_area.setDefault(0);

        // Registered again on each call; the listener reads switchCityList when the event fires,
        // so it sees the current province's cities.
        wheel_view_city.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                SwitchCity cityData = switchCityList.get(id);
                showCityArea(cityData);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        if (cityIndex == -1) {
            cityIndex = 0;
        }

        if (switchCityList.size() > cityIndex){
            SwitchCity cityDataArea = switchCityList.get(cityIndex);
            showCityArea(cityDataArea);
        }else if (switchCityList.size() != 0){
            SwitchCity cityDataArea = switchCityList.get(0);
            showCityArea(cityDataArea);
        }
        }

    /**
     * 展示用户区域
     */
    private void showCityArea(SwitchCity cityData) {

        // Follows the same first-fill versus refresh rule as the city wheel.
        boolean city_area_refresh = areaList.size() != 0 ? true : false;

        switchCityAreaList.clear();
        switchCityAreaList.addAll(cityData.children);//装入该区
        areaList.clear();
        if (cityData != null) {
            for (int i = 0; i < switchCityAreaList.size(); i++) {
                SwitchCity area = switchCityAreaList.get(i);
                areaList.add(area.text);
            }
        }
        // A city with no areas still gets one blank row so the wheel is not empty; confirm treats
        // that case as no area.
        if (areaList.size() == 0) {
            areaList.add("");
        }

        if (city_area_refresh) {
            wheel_view_area.refreshData((ArrayList<String>) areaList);
        } else {
            wheel_view_area.setData((ArrayList<String>) areaList);
        }
        // Starts at the first area of the city just chosen.
        wheel_view_area.setDefault(0);

        // Picking an area needs no cascade, because its position is read only on confirm.
        wheel_view_area.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {

                }

            @Override
            public void selecting(int id, String text) {

            }
        });

    }

    /**
     * Receives the three SwitchCity picks; the area argument can be null.
     */
    public interface ViewClick {
        void onViewClick(View view, SwitchCity provinceSelect, SwitchCity citySelect
                , SwitchCity areaSelect);
    }

}
