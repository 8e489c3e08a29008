/*
 * Shows a four-level picker of province, city, county and street wheels from R.layout.address1 and
 * keeps a summary text of the current choice. setData loads a list of AddressModel and selects row
 * 0 at each level. selectByCode then places the wheels on the rows whose codes match, falling back
 * to row 0. The end-select listeners from initWheels cascade downward, each rebuilding the levels
 * below the one that moved. All of these share the current branch's bean lists, the shown item
 * lists and the selected names, so setData must run before selectByCode or any scroll.
 */
package com.vellatix.hyitong.teamleader.view;

import address.AddressCallback;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.AddressModel;
import com.vellatix.hyitong.teamleader.model.StringItemModel;

import java.util.ArrayList;
import java.util.List;

public class PickAddressView2 extends LinearLayout  {

    /**
     * Inflates R.layout.address1 into this view before initWheels runs, because initWheels looks
     * the wheels up among the children that inflation adds. This is the constructor Android calls
     * when the view is built from XML with attributes.
     */
    public PickAddressView2(final Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.address1, this);
        this.context = context;
        initWheels();
    }

    /**
     * Inflates nothing and registers no listeners, so a view built this way keeps every wheel,
     * text and button field null.
     */
    public PickAddressView2(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looked up once in initWheels; each wheel's stopped row comes back as an id that indexes the
     * matching item and bean lists.
     */
    public WheelView provinceWheel;
    public WheelView cityWheel;
    public WheelView countyWheel;
    public WheelView streetWheel;
    /**
     * The current name at each level, joined with no separator into the summary text; an empty
     * string stands for a level with no rows.
     */
    protected String selectedProvince;
    protected String selectedCity;
    protected String selectedCounty;
    protected String selectedStreet;
    public AddressCallback topClickListener;
    public TextView okButton;//确定 按钮
    public TextView  cancelButton;//取消按钮
    /**
     * The caller's list itself, stored by setData; row i of provinceItems comes from element i,
     * which both the province listener and selectByCode rely on.
     */
    public List<AddressModel> addressList;//所有地址

    private TextView addressText;
    /**
     * Rebuilt in place with clear and add, one StringItemModel per bean in bean order, so a wheel
     * row and a bean share an index.
     */
    public ArrayList<StringItemModel> provinceItems = new ArrayList<>();//省列表
    public ArrayList<StringItemModel> cityItems = new ArrayList<>();//市列表
    public ArrayList<StringItemModel> countyItems = new ArrayList<>();//县列表
    public ArrayList<StringItemModel> streetItems = new ArrayList<>();//乡镇列表
    protected boolean selectionEnabled = false;

    /**
     * Children of the current branch. setData fills cityBeans as a new list, while the listeners
     * and selectByCode assign whatever getStateData, getCityData and getAreaData return.
     */
    public List<AddressModel.CityChildsBean> cityBeans=new ArrayList<>();//市列表
    public List<AddressModel.CityChildsBean.CountyChildsBean> countyBeans=new ArrayList<>();//县列表
    public List<AddressModel.CityChildsBean.CountyChildsBean.StreetChildsBean> streetBeans=new ArrayList<>();//乡镇列表


    private Context context;

    /**
     * 按code选中滚轮，找不到时选中第一项
     * @param provinceCode 省Code
     * @param cityCode 市Code
     * @param countyCode 县Code
     */
    public void selectByCode(int provinceCode,int cityCode,int countyCode){
        // Needs setData to have run: it searches provinceItems, which setData builds, and reads
        // addressList with no null check and no try block.
        if (addressList.size()>0){
            // Row indexes found for the three codes; each stays 0 when nothing matches, which
            // gives the fallback to the first row.
            int pCode = 0,cCode =0,caCode =0;
            //刷新省
            for (int i = 0; i < provinceItems.size(); i++) {
                if (provinceItems.get(i).getCode()==provinceCode){
                    pCode=i;
                    break;
                }
            }
            if (provinceItems.size()>0){
                provinceWheel.setData(provinceItems);
                provinceWheel.setDefault(pCode);
                selectedProvince = provinceItems.get(pCode).getName();
            }

            //刷新市
            selectedStreet = "";
            cityItems.clear();
            // pCode indexes addressList because provinceItems rows follow addressList order.
            cityBeans = addressList.get(pCode).getStateData();
            for (int j = 0; j < cityBeans.size(); j++) {
                StringItemModel stringItemModel = new StringItemModel();
                stringItemModel.setCode(cityBeans.get(j).getStateCode());
                stringItemModel.setName(cityBeans.get(j).getStateName());
                // No break here, so with duplicate city codes the last match wins, while the
                // province search keeps the first.
                if (cityBeans.get(j).getStateCode()==cityCode){
                    cCode =j;
                }
                cityItems.add(stringItemModel);
            }
            cityWheel.refreshData(cityItems);
            if (cityItems.size()>0){
                cityWheel.setDefault(cCode);
                selectedCity = cityItems.get(cCode).getName();
            }

            //刷新县
            countyItems.clear();
            // Runs without a size check, so the chosen province must have at least one city or an
            // index exception leaves this method.
            countyBeans = cityBeans.get(cCode).getCityData();
            for (int k = 0; k < countyBeans.size(); k++) {
                StringItemModel stringItemModel = new StringItemModel();
                stringItemModel.setCode(countyBeans.get(k).getCityCode());
                stringItemModel.setName(countyBeans.get(k).getCityName());
                // As with cities, the last county whose code matches wins.
                if (countyBeans.get(k).getCityCode()==countyCode){
                    caCode =k;
                }
                countyItems.add(stringItemModel);
            }
            countyWheel.refreshData(countyItems);
            if (countyItems.size()>0){
                countyWheel.setDefault(caCode);
                selectedCounty = countyItems.get(caCode).getName();
            }

            //刷新乡镇
            streetItems.clear();
            // Guarded because caCode would index an empty countyBeans when the city has no
            // counties.
            if (countyItems.size()>0){
                streetBeans = countyBeans.get(caCode).getAreaData();
                for (int l = 0; l < streetBeans.size(); l++) {
                    StringItemModel stringItemModel = new StringItemModel();
                    stringItemModel.setCode(streetBeans.get(l).getAreaCode());
                    stringItemModel.setName(streetBeans.get(l).getAreaName());
                    streetItems.add(stringItemModel);
                }
            }
            streetWheel.refreshData(streetItems);
            // The street wheel goes to row 0; no street code is taken.
            if (streetItems.size()>0){
                streetWheel.setDefault(0);
            }

            // The summary here holds province, city and county only.
            addressText.setText(selectedProvince+selectedCity+selectedCounty);
        }
    }

    //初始化滚轮
    private void initWheels() {

        // These ids must exist in R.layout.address1; a missing one leaves a null field, and the
        // setOnSelectListener call on it below fails.
        provinceWheel = (WheelView) findViewById(R.id.province);
        cityWheel = (WheelView) findViewById(R.id.city);
        countyWheel = (WheelView) findViewById(R.id.county);
        streetWheel = (WheelView) findViewById(R.id.street);
        addressText = (TextView) findViewById(R.id.tv_address);
        okButton = (TextView) findViewById(R.id.box_ok);
        cancelButton = (TextView) findViewById(R.id.box_cancel);

        // Runs when the province wheel stops. With three provinces, stopping on row 2 compares
        // provinceItems.get(2) with selectedProvince and, if the names differ, takes
        // addressList.get(2).getStateData() as the new city list.
        provinceWheel.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void endSelect(int id, String text) {

                // addressList is read outside the try block, so setData must have stored a list
                // first; an empty list makes the stop do nothing.
                if (addressList.size()>0){
                    try {
                        String newProvince = provinceItems.get(id).getName();
                        // Lower wheels are rebuilt only on a real change, so settling back on the
                        // current province just rewrites the summary.
                        if (!selectedProvince.equals(newProvince)){

                            // Both lower names are cleared up front, so a level that ends up empty
                            // adds nothing to the summary instead of the old name.
                            selectedStreet = "";
                            selectedCounty = "";
                            // 变更滚动后的变更
                            selectedProvince = newProvince;

                            //刷新市
                            cityItems.clear();
                            cityBeans = addressList.get(id).getStateData();
                            for (int i = 0; i < cityBeans.size(); i++) {
                                StringItemModel stringItemModel = new StringItemModel();
                                stringItemModel.setCode(cityBeans.get(i).getStateCode());
                                stringItemModel.setName(cityBeans.get(i).getStateName());
                                cityItems.add(stringItemModel);
                            }
                            // Each lower level is reset to row 0 and takes that row's name,
                            // matching what the wheel now shows.
                            cityWheel.refreshData(cityItems);
                            selectedCity = "";
                            if (cityItems.size()>0){
                                cityWheel.setDefault(0);
                                selectedCity =cityItems.get(0).getName();
                            }

                            //刷新县
                            countyItems.clear();
                            // Counties of city 0, matching the city wheel reset to index 0. An
                            // empty city list leaves the county and street wheels empty.
                            countyBeans = cityBeans.size()>0 ? cityBeans.get(0).getCityData()
                                    : new ArrayList<>();
                            for (int j = 0; j < countyBeans.size(); j++) {
                                StringItemModel stringItemModel = new StringItemModel();
                                stringItemModel.setCode(countyBeans.get(j).getCityCode());
                                stringItemModel.setName(countyBeans.get(j).getCityName());
                                countyItems.add(stringItemModel);
                            }
                            countyWheel.refreshData(countyItems);
                            if (countyItems.size()>0){
                                countyWheel.setDefault(0);
                                selectedCounty =countyItems.get(0).getName();
                            }

                            //刷新乡镇
                            streetItems.clear();
                            streetBeans = countyBeans.size()>0 ? countyBeans.get(0).getAreaData()
                                    : new ArrayList<>();
                            for (int k = 0; k < streetBeans.size(); k++) {
                                StringItemModel stringItemModel = new StringItemModel();
                                stringItemModel.setCode(streetBeans.get(k).getAreaCode());
                                stringItemModel.setName(streetBeans.get(k).getAreaName());
                                streetItems.add(stringItemModel);
                            }
                            streetWheel.refreshData(streetItems);
                            if (streetItems.size()>0){
                                streetWheel.setDefault(0);
                                selectedStreet =streetItems.get(0).getName();
                            }
                        }

                        // Runs whether or not the province changed; province A with city B, county
                        // C and street D shows as ABCD.
                        addressText.setText(selectedProvince+selectedCity+selectedCounty+selectedStreet);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        // Runs when the city wheel stops. There is no same-name check, so every stop rebuilds the
        // county and street wheels at row 0.
        cityWheel.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // This checks the city list of the current province.
                if (cityBeans.size()>0){
                    try {
                        //刷新县
                        countyItems.clear();
                        // cityBeans is the current province's city list, set by setData,
                        // selectByCode or the province listener, so city row 1 maps to
                        // cityBeans.get(1).
                        countyBeans = cityBeans.get(id).getCityData();

                        selectedCity = cityBeans.get(id).getStateName();
                        // Cleared before the rebuild so that an empty county or street list leaves
                        // no earlier name in the summary.
                        selectedCounty = "";
                        selectedStreet = "";
                        for (int i = 0; i < countyBeans.size(); i++) {
                            StringItemModel stringItemModel = new StringItemModel();
                            stringItemModel.setCode(countyBeans.get(i).getCityCode());
                            stringItemModel.setName(countyBeans.get(i).getCityName());
                            countyItems.add(stringItemModel);
                        }
                        countyWheel.refreshData(countyItems);
                        if (countyItems.size()>0){
                            countyWheel.setDefault(0);
                            selectedCounty =countyItems.get(0).getName();
                        }

                        //刷新乡镇
                        streetBeans = countyBeans.size()>0 ? countyBeans.get(0).getAreaData()
                                : new ArrayList<>();
                        streetItems.clear();
                        for (int i = 0; i < streetBeans.size(); i++) {
                            StringItemModel stringItemModel = new StringItemModel();
                            stringItemModel.setCode(streetBeans.get(i).getAreaCode());
                            stringItemModel.setName(streetBeans.get(i).getAreaName());
                            streetItems.add(stringItemModel);
                        }
                        streetWheel.refreshData(streetItems);
                        if (streetItems.size()>0){
                            streetWheel.setDefault(0);
                            selectedStreet =streetItems.get(0).getName();
                        }

                        addressText.setText(selectedProvince+selectedCity+selectedCounty+selectedStreet);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        // Runs when the county wheel stops and rebuilds streets only when the name changed. After
        // a province or city change selectedCounty holds row 0's name, so stopping on row 0 again
        // changes nothing.
        countyWheel.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void endSelect(int id, String text) {
                try {
                    //刷新乡镇
                    if (countyBeans.size()>0){
                        String newCounty = countyBeans.get(id).getCityName();
                        // Needs selectedCounty to be non-null, which holds once setData has loaded
                        // a non-empty list.
                        if (!selectedCounty.equals(newCounty)){

                            // 变更滚动后的变更
                            selectedCounty = newCounty;

                            streetBeans = countyBeans.get(id).getAreaData();
                            streetItems.clear();
                            for (int i = 0; i < streetBeans.size(); i++) {
                                StringItemModel stringItemModel = new StringItemModel();
                                stringItemModel.setCode(streetBeans.get(i).getAreaCode());
                                stringItemModel.setName(streetBeans.get(i).getAreaName());
                                streetItems.add(stringItemModel);
                            }
                            streetWheel.refreshData(streetItems);
                            selectedStreet = "";
                            if (streetItems.size()>0){
                                streetWheel.setDefault(0);
                                selectedStreet =streetItems.get(0).getName();
                            }
                        }
                    }
                    // Written even when countyBeans is empty, so every county stop refreshes the
                    // summary.
                    addressText.setText(selectedProvince+selectedCity+selectedCounty+selectedStreet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        // Streets are the lowest level, so a stop only records the name at id and rewrites the
        // summary; with no street rows the stop is ignored.
        streetWheel.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void endSelect(int id, String text) {
                try {
                    if (streetItems.size()>0){
                        selectedStreet = streetItems.get(id).getName();
                        addressText.setText(selectedProvince+selectedCity+selectedCounty+selectedStreet);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
    }

    public void setOnTopClicklistener(AddressCallback topClicklistener) {
        this.topClickListener = topClicklistener;
    }

    //设置地址数据
    public void setData(List<AddressModel> addresses){
        // Stores the list by reference, lists every province, then fills city, county and street
        // from the first entry at each level and selects row 0. An empty list leaves the wheels
        // unchanged; a null list throws at size() and the catch below prints it.
        try {
            addressList = addresses;
            // Replaced even for an empty input, so after an empty load the city listener finds no
            // cities and does nothing.
            cityBeans = new ArrayList<>();

            if (addressList.size()>0){
                //刷新省
                provinceItems.clear();
                for (int i = 0; i < addressList.size(); i++) {
                    StringItemModel stringItemModel = new StringItemModel();
                    stringItemModel.setCode(addressList.get(i).getCountryCode());
                    stringItemModel.setName(addressList.get(i).getCountryName());
                    // Appends to provinceItems, which is cleared above.
                    provinceItems.add(stringItemModel);
                }
                if (provinceItems.size()>0){
                    provinceWheel.setData(provinceItems);
                    provinceWheel.setDefault(0);
                    // The province listener compares against this name, so it must be set before
                    // the first scroll.
                    selectedProvince = provinceItems.get(0).getName();
                }

                //刷新市
                cityBeans.addAll(addressList.get(0).getStateData());
                cityItems.clear();
                for (int j = 0; j < cityBeans.size(); j++) {
                    StringItemModel stringItemModel = new StringItemModel();
                    stringItemModel.setCode(cityBeans.get(j).getStateCode());
                    stringItemModel.setName(cityBeans.get(j).getStateName());
                    cityItems.add(stringItemModel);
                }
                cityWheel.setData(cityItems);
                selectedCity = "";
                if (cityItems.size()>0){
                    cityWheel.setDefault(0);
                    selectedCity = cityItems.get(0).getName();
                }

                //刷新县
                countyBeans = cityBeans.size()>0 ? cityBeans.get(0).getCityData()
                        : new ArrayList<>();
                countyItems.clear();
                for (int k = 0; k < countyBeans.size(); k++) {
                    StringItemModel stringItemModel = new StringItemModel();
                    stringItemModel.setCode(countyBeans.get(k).getCityCode());
                    stringItemModel.setName(countyBeans.get(k).getCityName());
                    countyItems.add(stringItemModel);
                }
                countyWheel.setData(countyItems);
                selectedCounty = "";
                if (countyItems.size()>0){
                    countyWheel.setDefault(0);
                    selectedCounty = countyItems.get(0).getName();
                }

                //刷新乡镇
                streetBeans = countyBeans.size()>0 ? countyBeans.get(0).getAreaData()
                        : new ArrayList<>();
                streetItems.clear();
                for (int l = 0; l < streetBeans.size(); l++) {
                    StringItemModel stringItemModel = new StringItemModel();
                    stringItemModel.setCode(streetBeans.get(l).getAreaCode());
                    stringItemModel.setName(streetBeans.get(l).getAreaName());
                    streetItems.add(stringItemModel);
                }
                streetWheel.setData(streetItems);
                selectedStreet = "";
                if (streetItems.size()>0){
                    streetWheel.setDefault(0);
                    selectedStreet = streetItems.get(0).getName();
                }
            }
        } catch (Exception e) {
            // A failure part way through leaves the upper wheels loaded and the lower wheels with
            // their earlier rows.
            e.printStackTrace();
        }


    }

    //清空地址列表
    public void clear(){
        // Needs a stored list from setData. addressList is the very list passed to setData, so the
        // caller's list is emptied, and countyBeans and streetBeans are the lists returned by the
        // model getters, so those are emptied too.
        addressList.clear();
        cityBeans.clear();
        countyBeans.clear();
        streetBeans.clear();

        // Each wheel gets a new empty list; the item lists keep their rows and the selected names
        // keep their values, which selectByCode would still search.
        provinceWheel.refreshData(new ArrayList<StringItemModel>());
        countyWheel.refreshData(new ArrayList<StringItemModel>());
        streetWheel.refreshData(new ArrayList<StringItemModel>());
        cityWheel.refreshData(new ArrayList<StringItemModel>());
    }
}
