/*
 * Edits the delivery address of one order. It loads the current recipient details and the region
 * tree through AccountBridge, offers a four-wheel region picker, lets the user replace the two
 * ID-card photos, and sends the whole record back as JSON. AccountBridge reports back through the
 * OrderAddressCallback methods: the details fill the form and the region fields, and the region
 * list enables the picker. The two answers may arrive in either order. A picked photo is uploaded
 * in the background under a random key, and that key is stored at once in frontIDPicUrl or
 * backIDPicUrl, as chosen by pictureType. submit validates the form and sends these fields,
 * including any key whose upload is still running.
 */
package com.vellatix.hyitong.teamleader.activity.order;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.CropPhotoActivity;
import com.vellatix.hyitong.teamleader.model.AddressInfoModel;
import com.vellatix.hyitong.teamleader.model.AddressModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.view.PickAddressView2;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import app.bridge.order.AccountBridge;
import app.order.callback.OrderAddressCallback;
import app.upload.OssUploader;
import app.util2.ApiConfig;
import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.PhotoHelper;
import app.util2.TakePhotoHelper;
import com.vellatix.hyitong.teamleader.utils.CropPicUtil;
import app.util2.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * 修改地址
 */
public class UpdateAddressActivity extends CropPhotoActivity implements View.OnClickListener, OrderAddressCallback {

    private LinearLayout menuBackLayout;
    private TextView titleView;
    private LinearLayout countryLayout;
    private TextView countryView;
    private LinearLayout addressLayout;
    private EditText addressInput;
    private TextView submitView;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText telInput;
    private EditText idCardInput;
    private LinearLayout layout01;
    /**
     * Storage key of the front ID photo, relative to the image base URL; empty when there is none.
     * It is set by fillAddress and takeSuccess, and the upload task clears it when an upload
     * fails.
     */
    String frontIDPicUrl = "";
    String backIDPicUrl = "";
    private ImageView frontImageView;
    private ImageView backImageView;
    private LinearLayout layout02;

    /**
     * Region tree that feeds the picker. It stays null until onGetAddressListSuccess parses it,
     * and the region row ignores taps while it is null or empty.
     */
    private List<AddressModel> addressList;
    private String countryName = "";
    private String stateName = "";
    private String cityName = "";
    private String areaName = "";
    private String address = "";
    /**
     * 0 means no code for that level. The picker and fillAddress pair it with an empty name, and
     * buildAddressJson sends these values as they are.
     */
    private Integer countryCode = 0;
    private Integer stateCode = 0;
    private Integer cityCode = 0;
    private Integer areaCode = 0;
    private String receiverName;
    private String mobile;
    private String tel;
    private String idNumber;

    private String orderID;
    private Dialog loadingDialog;
    private AccountBridge presenter;

    /**
     * takeSuccess reads this after the camera or gallery returns; any value other than 1 sends the
     * image to the back photo.
     */
    private int pictureType;//1 正面  2反面
    private Dialog submitDialog;
    /**
     * Measured once in initFromBundle and used to stretch the first option of the photo dialog to
     * full width.
     */
    int screenWidth;
    private Uri imageUri;
    private String originalPath;
    private ViewGroup.LayoutParams dialogLayoutParams;
    private ViewGroup.LayoutParams dialogLayoutParams2;

    @Override
    protected void initFromBundle(Bundle bundle) {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        menuBackLayout = findViewById(R.id.menu_bar_back);
        titleView = findViewById(R.id.title_name);
        countryLayout = findViewById(R.id.add_address_LLCountry);
        countryView = findViewById(R.id.add_address_TxtCountry);
        addressLayout = findViewById(R.id.add_address_LLAddress);
        addressInput = findViewById(R.id.add_address_TxtAddress);
        submitView = findViewById(R.id.add_address_TxtSubmit);
        nameInput = findViewById(R.id.add_address_ETName);
        phoneInput = findViewById(R.id.add_address_ETPhone);
        telInput = findViewById(R.id.add_address_ETTel);
        idCardInput = findViewById(R.id.add_address_ETIDCard);
        layout01 = findViewById(R.id.add_address_RL01);
        layout02 = findViewById(R.id.add_address_RL02);
        frontImageView = findViewById(R.id.add_address_Img01);
        backImageView = findViewById(R.id.add_address_Img02);
    }

    @Override
    protected void initViews() {
        titleView.setText("修改地址");
        // The same order id is used both to load the address and to update it.
        orderID = getIntent().getStringExtra("orderID");
    }

    @Override
    protected void initListeners() {
        menuBackLayout.setOnClickListener(this);
        countryLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
        frontImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new AccountBridge(this);
        // Only the two address-detail callbacks dismiss this dialog; the region-list callbacks
        // leave it alone.
        loadingDialog = DialogHelper.showLoadingDialog(this, "加载中...");
        presenter.loadOrderAddress(orderID);//获取收件人地址详情
        // Sent right after the details request without waiting for it, so either answer can come
        // first.
        presenter.loadAddressCodes();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.add_address_LLCountry:
                // The picker opens only when a non-empty region list has arrived, and
                // CommonUtils.isRapidClick filters out repeated quick taps.
                if (addressList != null && addressList.size() > 0) {
                    if (!CommonUtils.isRapidClick(1F)) {
                        showAddressPicker(addressList);
                    }

                }
                break;
            case R.id.add_address_TxtSubmit:
                submit();
                break;
            case R.id.add_address_Img01:
                pictureType = 1;
                showPhotoPicker();
                break;
            case R.id.add_address_Img02:
                pictureType = 2;
                showPhotoPicker();
                break;
            default:
                break;
        }
    }

    private void showPhotoPicker() {
        // A fresh target Uri is made each time the dialog opens, and the camera option writes into
        // it.
        imageUri = CropPicUtil.getImageUri();
        View photoView = View.inflate(this, R.layout.picture_select_dialog, null);
        TextView textView01 = photoView.findViewById(R.id.select_Gender_man);
        TextView textView02 = photoView.findViewById(R.id.select_Gender_women);
        TextView textView03 = photoView.findViewById(R.id.select_Gender_many);

        // Only the first option's width is set; it is widened to the screen width measured in
        // initFromBundle.
        dialogLayoutParams = textView01.getLayoutParams();
        dialogLayoutParams.width = screenWidth;
        textView01.setLayoutParams(dialogLayoutParams);

        // The third option is hidden, leaving only camera and gallery.
        textView03.setVisibility(View.GONE);

        // This view only closes the dialog, so it acts as cancel.
        View v02 = photoView.findViewById(R.id.select_Gender_V);

        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(photoView);
        dialog.show();
        textView01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TakePhotoHelper.initTakePhoto(getTakePhoto()).onPickFromCapture(imageUri);
                dialog.dismiss();
            }
        });
        textView02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TakePhotoHelper.initTakePhoto(getTakePhoto()).onPickFromGallery();
                dialog.dismiss();
            }
        });

        v02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        // For each returned image a key is built from the fixed folder, a random UUID and ".png",
        // for example "SharePic/BuyerPhoto/ProductPic/<uuid>.png". The upload starts in the
        // background while the preview and the key are set at once. If several images come back,
        // the last key overwrites the earlier ones.
        for (TImage image : result.getImages()) {
            originalPath = image.getOriginalPath();
            String serviceUrl = "SharePic/BuyerPhoto/ProductPic/" + UUID.randomUUID().toString() + ".png";
            new UpdateAddressActivity.UploadPhotoTask().execute(new String[]{originalPath, serviceUrl});

            if (1 == pictureType) {
                showImage(originalPath, frontImageView);
                frontIDPicUrl = serviceUrl;
            } else {
                showImage(originalPath, backImageView);
                backIDPicUrl = serviceUrl;
            }
        }
    }

    private void showImage(String path, ImageView im) {
        Glide.with(this).load(new File(path)).into(im);
    }

    private void submit() {
        receiverName = nameInput.getText().toString().trim();
        mobile = phoneInput.getText().toString().trim();
        address = addressInput.getText().toString().trim();
        tel = telInput.getText().toString().trim();
        idNumber = idCardInput.getText().toString().trim();

        // Keys are sent relative to the image base URL, so a value that contains the base URL has
        // it removed. For example, base "B" and "Bx.png" become "x.png"; a key with no base URL
        // stays as it is.
        if (!TextUtils.isEmpty(frontIDPicUrl)) {
            if (frontIDPicUrl.indexOf(ApiConfig.getImageBaseUrl(UpdateAddressActivity.this)) != -1) {
                frontIDPicUrl = frontIDPicUrl.replace(ApiConfig.getImageBaseUrl(UpdateAddressActivity.this), "");
            }
        }
        if (!TextUtils.isEmpty(backIDPicUrl)) {
            if (backIDPicUrl.indexOf(ApiConfig.getImageBaseUrl(UpdateAddressActivity.this)) != -1) {
                backIDPicUrl = backIDPicUrl.replace(ApiConfig.getImageBaseUrl(UpdateAddressActivity.this), "");
            }
        }

        // Checks run in order: recipient, mobile, region label, then detail address. The first
        // empty one shows a toast and stops the submit; tel and ID number may be empty.
        if (TextUtils.isEmpty(receiverName)) {
            showToastMessage("请输入收件人");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            showToastMessage("请输入手机号码");
            return;
        }

        if (TextUtils.isEmpty(countryView.getText())) {
            showToastMessage("请选择详细地址");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToastMessage("请选择详细地址");
            return;
        }
        // onUpdateAddressSuccess or onUpdateAddressFailed dismisses this dialog.
        submitDialog = DialogHelper.showLoadingDialogWithoutText(this);
        presenter.updateOrderAddress(orderID, buildAddressJson());
    }

    /**
     * Combines the form values read in submit with the region names and codes kept from
     * fillAddress or the picker. It also adds addressId from the loaded record and memberId, then
     * serialises the result with fastjson.
     */
    private String buildAddressJson() {
        AddressInfoModel addressInfo = new AddressInfoModel();
        addressInfo.setAddressID(addressId);
        addressInfo.setAddress(address);
        addressInfo.setMemberID(memberId);
        addressInfo.setReceiver(receiverName);
        addressInfo.setMobile(mobile);
        addressInfo.setTel(tel);
        addressInfo.setIDNumber(idNumber);
        addressInfo.setStateCode(stateCode);
        addressInfo.setStateName(stateName);
        addressInfo.setCountryCode(countryCode);
        addressInfo.setCountryName(countryName);
        addressInfo.setCityCode(cityCode);
        addressInfo.setCityName(cityName);
        addressInfo.setFrontIDPicUrl(frontIDPicUrl);
        addressInfo.setBackIDPicUrl(backIDPicUrl);
        addressInfo.setAreaName(areaName);
        addressInfo.setAreaCode(areaCode);
        return JSON.toJSONString(addressInfo);
    }

    /**
     * Shows the picker as a full-width dialog anchored to the bottom of the screen, filled with
     * the whole region tree.
     */
    private void showAddressPicker(List<AddressModel> addressItems) {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.activity_four_picker);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle); // 添加动画

        final PickAddressView2 pickAddressView = (PickAddressView2) dialog.findViewById(R.id.fourPicker);
        pickAddressView.setData(addressItems);
        try {
            pickAddressView.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The wheels map to fields as province to country, city to state, county
                        // to city and street to area. The first wheel is always read. A lower
                        // wheel with empty selected text gives an empty name and code 0. For
                        // example, a province chosen with an empty city wheel leaves stateName ""
                        // and stateCode 0.
                        countryName = pickAddressView.provinceItems.get(pickAddressView.provinceWheel.getSelected()).getName();
                        countryCode = pickAddressView.provinceItems.get(pickAddressView.provinceWheel.getSelected()).getCode();
                        if (StringUtils.isNotEmpty(pickAddressView.cityWheel.getSelectedText())) {
                            stateName = pickAddressView.cityItems.get(pickAddressView.cityWheel.getSelected()).getName();
                            stateCode = pickAddressView.cityItems.get(pickAddressView.cityWheel.getSelected()).getCode();
                        } else {
                            stateName = "";
                            stateCode = 0;
                        }
                        if (StringUtils.isNotEmpty(pickAddressView.countyWheel.getSelectedText())) {
                            cityName = pickAddressView.countyItems.get(pickAddressView.countyWheel.getSelected()).getName();
                            cityCode = pickAddressView.countyItems.get(pickAddressView.countyWheel.getSelected()).getCode();
                        } else {
                            cityName = "";
                            cityCode = 0;
                        }
                        if (StringUtils.isNotEmpty(pickAddressView.streetWheel.getSelectedText())) {
                            areaName = pickAddressView.streetItems.get(pickAddressView.streetWheel.getSelected()).getName();
                            areaCode = pickAddressView.streetItems.get(pickAddressView.streetWheel.getSelected()).getCode();
                        } else {
                            areaName = "";
                            areaCode = 0;
                        }
                        // The names are joined with no separator; an empty level adds nothing to
                        // the label.
                        countryView.setText(countryName + stateName + cityName + areaName);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            pickAddressView.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_address_layout;
    }

    @Override
    public void onGetAddressInfoSuccess(String result) {
        loadingDialog.dismiss();
        // The loading dialog is already dismissed, so a parse or fill failure only leaves the form
        // partly filled.
        try {
            fillAddress(JSON.parseObject(result, AddressInfoModel.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Taken from the loaded record and sent back in buildAddressJson to identify the address being
     * edited.
     */
    String addressId;
    String unusedMemberId;
    String unusedText;

    private void fillAddress(AddressInfoModel info) {

        nameInput.setText(info.getReceiver());
        phoneInput.setText(info.getMobile());
        String tel = info.getTel();
        // Tel and ID number are written only when they are non-empty, so the field keeps its hint
        // otherwise.
        if (StringUtils.isNotEmpty(tel)) {
            telInput.setText(tel);
        }

        countryName = info.getCountryName();
        countryCode = info.getCountryCode();
        stateName = info.getStateName();
        stateCode = info.getStateCode();
        cityName = info.getCityName();
        cityCode = info.getCityCode();
        areaName = info.getAreaName();
        areaCode = info.getAreaCode();
        // Only a null area name is normalised to "" with code 0; the other levels are used as
        // received.
        if (areaName == null) {
            areaName = "";
            areaCode = 0;
        }
        countryView.setText(countryName + stateName + cityName + areaName);
        address = info.getAddress();
        addressInput.setText(address);

        if (StringUtils.isNotEmpty(info.getIDNumber())) {
            idCardInput.setText(info.getIDNumber());
        }

        addressId = info.getAddressID();
        // Loaded keys are relative, so the preview adds the image base URL and loads the result at
        // 400 by 400, center-cropped.
        frontIDPicUrl = info.getFrontIDPicUrl();
        backIDPicUrl = info.getBackIDPicUrl();

        if (!TextUtils.isEmpty(frontIDPicUrl)) {
            Glide.with(UpdateAddressActivity.this).load(ApiConfig.getImageBaseUrl(UpdateAddressActivity.this) + frontIDPicUrl).override(400, 400).placeholder(R.drawable.moren).centerCrop().into(frontImageView);
        }
        if (!TextUtils.isEmpty(backIDPicUrl)) {
            Glide.with(UpdateAddressActivity.this).load(ApiConfig.getImageBaseUrl(UpdateAddressActivity.this) + backIDPicUrl).override(400, 400).placeholder(R.drawable.moren).centerCrop().into(backImageView);
        }
    }

    @Override
    public void onGetAddressInfoFailed(String result) {
        loadingDialog.dismiss();
        ToastUtils.showToast(this, "网络错误");
    }

    @Override
    public void onUpdateAddressSuccess(String result) {
        // Only status "0" counts as success: RESULT_OK tells the caller and the screen closes. Any
        // other status, or a body that cannot be parsed, keeps the form open.
        submitDialog.dismiss();
        try {
            if ("0".equals(JSON.parseObject(result, ResponseModel.class).getStatus())) {
                ToastUtils.showToast(UpdateAddressActivity.this, "修改成功");
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showToast(UpdateAddressActivity.this, "修改失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateAddressFailed(String result) {
        submitDialog.dismiss();
        ToastUtils.showToast(UpdateAddressActivity.this, "网络错误");
    }

    @Override
    public void onGetAddressListSuccess(String result) {
        try {
            // If parsing fails, the previous list stays, which is null at first, so the region row
            // does nothing.
            addressList = JSON.parseArray(result, AddressModel.class);
        } catch (Exception e) {

        }
    }

    @Override
    public void onGetAddressListFailed(String result) {

    }

    /**
     * Compresses the picked file and uploads it under the given key. The result is always null. A
     * picture that cannot be compressed or handed to the uploader is reported and its key dropped;
     * submit can still send a key whose upload has not finished or has failed on the network.
     */
    public class UploadPhotoTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // params is the two-element array built in takeSuccess: the local path first, then the
            // storage key.
            return uploadPhoto((String[]) params);
        }

        protected Bitmap uploadPhoto(String... paths) {
            try {

                String filePath = paths[0];
                String serviceUrl = paths[1];
                // The picture is compressed first, and the compressed file is uploaded under the
                // key.
                String compressedFile = PhotoHelper.compressImage(filePath);
                OssUploader.uploadFile(serviceUrl, compressedFile, UpdateAddressActivity.this);

            } catch (Exception e) {

                e.printStackTrace();
                final String serviceUrl = paths[1];
                // Runs on the UI thread, where submit reads these fields. A field is cleared only
                // if it still holds this key, so a newer pick for the same side is not wiped.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (serviceUrl.equals(frontIDPicUrl)) {
                            frontIDPicUrl = "";
                        }
                        if (serviceUrl.equals(backIDPicUrl)) {
                            backIDPicUrl = "";
                        }
                        showToastMessage("上传失败");
                    }
                });
            }

            return null;
        }
    }
}
