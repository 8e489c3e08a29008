/*
 * Gathers an international remittance form, checks its required fields, and submits it as
 * fastjson-serialized InternationalRemittanceModel JSON through RemittancePresenter. The two
 * country fields are not typed but chosen from a list dialog: each picker sets selectType before
 * calling loadBuyerCountries, and the list reply in onCountryListSuccess builds the dialog whose
 * item click reads selectType to decide which text view gets the country name. onRemittanceSuccess
 * maps the reply's status code to a message and closes the screen only on "0".
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.CountryModel;
import com.vellatix.hyitong.teamleader.model.InternationalRemittanceModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;

import app.adapter.CountryAdapter;
import api.RemittanceView;
import presenter.RemittancePresenter;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;

import java.util.List;

public class InternationalremittanceActivity extends BaseActivity implements  View.OnClickListener, RemittanceView {

    private LinearLayout regionLayout,accountLayout,backLayout;
    private TextView regionText,accountCountryText,poundageText,titleView;
    private EditText amountEdit,companyNameEdit,registrationIdEdit,organizationAddressEdit,swiftCodeEdit,correspondentBankNameEdit,
    correspondentBankAddressEdit,accountNumberEdit,accountNameEdit,phoneEdit,contactInfoEdit,emailEdit,branchCodeEdit,bankCodeEdit;
    private Button submitButton;

    /**
     * selectType is "1" for the company's country/region and "2" for the receiving account's
     * country; requestJson keeps the last serialized request.
     */
    private String selectType,requestJson;
    private RemittancePresenter presenter;

    private View countryDialogView;
    private Dialog countryDialog;
    private CountryAdapter countryAdapter;
    private List<CountryModel> countries;

    @Override
    protected void initFromBundle(Bundle bundle) {
        backLayout = (LinearLayout)findViewById(R.id.menu_bar_back);
        titleView = (TextView)findViewById(R.id.title_name);
        regionLayout = (LinearLayout)findViewById(R.id.LL_Select_NationalRegion);
        accountLayout = (LinearLayout)findViewById(R.id.LL_Select_Collectionaccount);
        regionText = (TextView)findViewById(R.id.Txt_Select_NationalRegion);
        accountCountryText = (TextView)findViewById(R.id.Txt_Select_Collectionaccount);
        amountEdit = (EditText)findViewById(R.id.ET_Amount);
        companyNameEdit = (EditText)findViewById(R.id.Jwsh_name);
        registrationIdEdit = (EditText)findViewById(R.id.ET_RegistrationId);
        organizationAddressEdit = (EditText)findViewById(R.id.ET_OrganizationAddress);
        swiftCodeEdit = (EditText)findViewById(R.id.ET_Swifcode);
        correspondentBankNameEdit = (EditText)findViewById(R.id.ET_CorrespondentBank_name);
        correspondentBankAddressEdit = (EditText)findViewById(R.id.ET_CorrespondentBank_address);
        accountNumberEdit = (EditText)findViewById(R.id.ET_Account_numbers);
        accountNameEdit = (EditText)findViewById(R.id.ET_Account_name);
        phoneEdit = (EditText)findViewById(R.id.ET_Phone);
        contactInfoEdit = (EditText)findViewById(R.id.ET_Contact_info);
        emailEdit = (EditText)findViewById(R.id.ET_Email);
        branchCodeEdit = (EditText)findViewById(R.id.ET_Branch_code);
        bankCodeEdit = (EditText)findViewById(R.id.ET_Brank_code);
        submitButton = (Button)findViewById(R.id.Btn_Submit);
        poundageText = (TextView)findViewById(R.id.ET_Poundage);
    }

    @Override
    protected void initViews() {
        titleView.setText("国际汇付");
        // The fee label text comes from the "internationalTransferFee" preference.
        poundageText.setText("国际汇付扣税"+ PreferenceUtils.getString(this, "internationalTransferFee",null));
    }

    @Override
    protected void initListeners() {
        regionLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new RemittancePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                this.finish();
                break;
            case R.id.Btn_Submit:
                submit();
                break;
            case R.id.LL_Select_NationalRegion:
                // Set before the request because the list callback reads it only when the user
                // taps an item.
                selectType = "1";
                requestCountries();
                break;
            case R.id.LL_Select_Collectionaccount:
                selectType = "2";
                requestCountries();
                break;
        }
    }

    /**
     * Both pickers load the same country list; only selectType tells them apart.
     */
    private void requestCountries() {
        presenter.loadBuyerCountries();
    }

    private void submit() {
        // Checks run in order and stop at the first empty field, so only one prompt shows per tap;
        // they test the raw text while the model below stores trimmed text.
        if (TextUtils.isEmpty(amountEdit.getText().toString())){
            showToastMessage("请输入金额");
            return;
        }
        if (TextUtils.isEmpty(companyNameEdit.getText().toString())){
            showToastMessage("请输入境外商户企业名称");
            return;
        }
        // The two country fields are TextViews filled only by the picker dialog, so they stay
        // empty until a country is chosen.
        if (TextUtils.isEmpty(regionText.getText().toString())){
            showToastMessage("请选择企业所在的国家/地区");
            return;
        }
        if (TextUtils.isEmpty(swiftCodeEdit.getText().toString())){
            showToastMessage("请输入SWIFTCODE");
            return;
        }
        if (TextUtils.isEmpty(correspondentBankNameEdit.getText().toString())){
            showToastMessage("请输入开户行名称");
            return;
        }
        if (TextUtils.isEmpty(correspondentBankAddressEdit.getText().toString())){
            showToastMessage("请输入开户行地址");
            return;
        }
        if (TextUtils.isEmpty(accountNumberEdit.getText().toString())){
            showToastMessage("请输入账户号");
            return;
        }
        if (TextUtils.isEmpty(accountNameEdit.getText().toString())){
            showToastMessage("请输入账户名称");
            return;
        }
        if (TextUtils.isEmpty(accountCountryText.getText().toString())){
            showToastMessage("请选择收款账户所在的国家/地区");
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString())){
            showToastMessage("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(contactInfoEdit.getText().toString())){
            showToastMessage("请输入联络人信息");
            // Registration id, organization address, email, branch code and bank code are not
            // checked and may be sent empty.
            return;
        }

        InternationalRemittanceModel model = new InternationalRemittanceModel();
        // The member id comes from the "MEMBERID" preference with a null default.
        model.setMemberID(PreferenceUtils.getString(this, "MEMBERID", null));
        model.setAmount(amountEdit.getText().toString().trim());
        model.setOBEName(companyNameEdit.getText().toString().trim());
        model.setRegistrationNumber(registrationIdEdit.getText().toString().trim());
        model.setBusinessCountry(regionText.getText().toString().trim());
        model.setInstitutionsAddress(organizationAddressEdit.getText().toString().trim());
        model.setSWIFTCode(swiftCodeEdit.getText().toString().trim());
        model.setSWIFTName(correspondentBankNameEdit.getText().toString().trim());
        model.setSWIFTAddress(correspondentBankAddressEdit.getText().toString().trim());
        model.setAccountNumber(accountNumberEdit.getText().toString().trim());
        model.setAccountName(accountNameEdit.getText().toString().trim());
        model.setCollectionAccountCountries(accountCountryText.getText().toString().trim());
        model.setMobilePhone(phoneEdit.getText().toString().trim());
        model.setContactInfo(contactInfoEdit.getText().toString().trim());
        model.setEmail(emailEdit.getText().toString().trim());
        model.setBranchCode(branchCodeEdit.getText().toString().trim());
        model.setBankCode(bankCodeEdit.getText().toString().trim());

        requestJson = JSON.toJSONString(model);
        presenter.submit(requestJson);
    }

    @Override
    public void onCountryListSuccess(String result) {
        // Each successful load builds a fresh adapter and dialog and replaces the earlier
        // references, so tapping a picker twice shows a new dialog each time.
        countries = JSON.parseArray(result, CountryModel.class);
        countryDialogView = View.inflate(this, R.layout.dialog_listview, null);
        TextView textView = (TextView)countryDialogView.findViewById(R.id.dialog_listview_TxtTitle);
        textView.setText("国家/地区");

        final ListView listView = (ListView)countryDialogView.findViewById(R.id.dialog_listview_LV);
        countryAdapter = new CountryAdapter(this,countries);
        listView.setAdapter(countryAdapter);

        countryDialog = new Dialog(this, R.style.DialogStyle);
        countryDialog.setContentView(countryDialogView);
        countryDialog.show();
        // Tapping outside the dialog closes it without changing either country field.
        countryDialog.setCanceledOnTouchOutside(true);// 设置可以通过外部点击消失

        // 设置布局比例
        ViewGroup.LayoutParams params = countryDialogView.getLayoutParams();
        if (Integer.parseInt(countries.size()+"")>10){
            params.height = PreferenceUtils.dpToPx(this, 451.0F);
            countryDialogView.setLayoutParams(params);
        }
        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryModel model = (CountryModel) countryAdapter.getItem(position);
                // Any selectType other than "1" fills the account-country field.
                if (selectType.equals("1")){
                    regionText.setText(model.getCountryName());
                }else {
                    accountCountryText.setText(model.getCountryName());
                }
                countryDialog.dismiss();
            }
        });
    }

    @Override
    public void onCountryListFailure(String errorMsg) {

    }

    @Override
    public void onRemittanceSuccess(ResponseModel responseModel) {
        // Status "0" means accepted and closes the form, "1" a refused submission, "2"
        // insufficient balance; any other status shows nothing and keeps the form open.
        if ("0".equals(responseModel.getStatus())) {
            ToastUtils.showToast(this, "提交成功，交易正在处理中");
            this.finish();
        } else if ("1".equals(responseModel.getStatus())) {
            ToastUtils.showToast(this, "提交失败");
        } else if ("2".equals(responseModel.getStatus())) {
            ToastUtils.showToast(this, "账户余额不足");
        }
    }

    @Override
    public void onRemittanceFailure(String errorMsg) {
        // Request failures show the same message as a refused submission and keep the form open
        // for retry.
        ToastUtils.showToast(this, "提交失败");
    }

    @Override
    public int getLayoutId() {
        return R.layout.international_remittance_layout;
    }

}
