/*
 * Shows and edits the member's profile. A MemberPresenter loads the profile and the address list,
 * and it reports back through the BuyerInfoView callbacks in this activity, which fill the form.
 * The user can set gender, address (from a wheel dialog), slogan (through EditSloganActivity) and
 * avatar (camera or gallery with crop); submit then sends these as one JSON string. The activity
 * fields are shared by the click handlers, the callbacks and buildClientInfoJson, so the form's
 * current values live there. The presenter is created in initFromBundle and must exist before
 * initData asks it for the member info.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.CommonHtmlActivity;
import com.vellatix.hyitong.teamleader.activity.CropPhotoActivity;
import com.vellatix.hyitong.teamleader.activity.loadImg.BrowsePicAndVideoActivity;
import com.vellatix.hyitong.teamleader.model.AddressModel;
import com.vellatix.hyitong.teamleader.model.BuyerInfoModel;
import com.vellatix.hyitong.teamleader.model.PicUrlModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.view.PickAddressView2;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import app.adapter2.PicDragGridAdapter;

import app.api.BuyerInfoView;

import presenter.MemberPresenter;

import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;

import app.upload.OssUploader;

import app.util2.ApiConfig;
import app.util2.ByteCounterWatcher;
import app.util2.DialogHelper;
import app.util2.PhotoHelper;
import app.util2.PreferenceUtils;
import app.util2.TakePhotoHelper;
import com.vellatix.hyitong.teamleader.utils.CropPicUtil;
import app.util2.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/*
*个人信息完善
*/
public class PersonalInfoActivity extends CropPhotoActivity implements View.OnClickListener,BuyerInfoView {
    private LinearLayout backLayout,manLayout,womanLayout,submitLayout,
                accountLayout,addressLayout,sloganLayout,phoneLayout;//返回、男/女、提交、账号激活、选择地址、编辑个性签名、手机
    private TextView titleText,addressText,activationInfoText,sloganText;//标题、地址、激活信息、个性签名
    private View activationView;
    private EditText nicknameEdit,emailEdit,phoneEdit;//昵称、邮箱、手机
    private ImageView headImage,manImage,womanImage;//头像\男/女
    /**
     * Null until fillBuyerInfo copies the server value or the user taps a gender row; submit
     * refuses to send while it is empty.
     */
    private String gender;//性别，男：0；女 ：1
    /**
     * Empty until the profile or the address picker sets them; they are sent beside the numeric
     * codes and joined with "-" for the address label.
     */
    String stateName="",cityName="",countryName="";
    /**
     * Start at 0 and are set to 0 again when the picker's state or city wheel has nothing
     * selected.
     */
    private int countryCode,stateCode,cityCode;//国家、省、市
    /**
     * Stays an empty list until onAddressListLoaded replaces it, and the address row does nothing
     * while it is empty.
     */
    private List<AddressModel> addressList;//地址列表

    /**
     * Hold the trimmed values last read by submit, so onUpdateSuccess can cache exactly what was
     * sent.
     */
    private String nickName="",email="";//昵称，邮箱
    
    private MemberPresenter presenter;//自己的Presenter
    private int screenWidth; // 屏幕宽度
    private DisplayMetrics displayMetrics;//屏幕度量值
    private PicUrlModel headPicModel;

    private String memberImgUrl;//头像地址
    private String localHeadPath;//头像本地地址

    private Uri imageUri;//文件URI

    /**
     * Set by showPhotoDialog and read later in takeSuccess and uploadPicture, because the picked
     * photo arrives in a separate callback.
     */
    private int picIndex;// 设置上传会员图片的类型
    private String picType;// 会员的图片上传和删除操作
    private ViewGroup.LayoutParams layoutParams; // 设置图片展示框的宽度，底部跟在其后
    private PicDragGridAdapter photoHelper;
    private boolean pendingFlag = false;
    
    private Dialog loadingDialog;
    private List<PicUrlModel> picList,tempPicList,tempPicList2;

    /**
     * Set only after a new avatar has been picked; it decides whether the caller gets RESULT_OK
     * when this screen closes after a save.
     */
    private boolean hasChanged = false;

    @Override
    public int getLayoutId() {
        return R.layout.personal_info_layout;
    }

    @Override
    protected void initFromBundle(Bundle savedState) {
        presenter = new MemberPresenter(this);
        presenter.loadAddressCodes();

        addressList = new ArrayList<AddressModel>();
        picList = new ArrayList<PicUrlModel>();
        tempPicList = new ArrayList<PicUrlModel>();
        tempPicList2 = new ArrayList<PicUrlModel>();

        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);

        headImage = (ImageView) findViewById(R.id.Img_Head);

        nicknameEdit = (EditText) findViewById(R.id.reg_buyer_ETName);
        emailEdit = (EditText) findViewById(R.id.reg_buyer_ET_Email);
        phoneLayout = (LinearLayout) findViewById(R.id.reg_cus_linearlayout);
        phoneEdit = (EditText) findViewById(R.id.reg_cus_ET_Phone);

        manLayout = (LinearLayout) findViewById(R.id.reg_buyer_LL_Man);
        manImage = (ImageView) findViewById(R.id.reg_buyer_LL_Man_img);
        womanLayout = (LinearLayout) findViewById(R.id.reg_buyer_LL_Women);
        womanImage = (ImageView) findViewById(R.id.reg_buyer_LL_Women_img);
        
        submitLayout = (LinearLayout) findViewById(R.id.LL_submit);
        sloganText = (TextView) findViewById(R.id.reg_buyer_Txt_Slogan);
        sloganLayout = (LinearLayout) findViewById(R.id.reg_buyer_LL_Slogan);

        accountLayout = (LinearLayout) findViewById(R.id.reg_buyer_LL_account);//账号激活
        activationInfoText = (TextView) findViewById(R.id.txt_activation_info);
        activationView = findViewById(R.id.view_activation_info);
        
        addressLayout = (LinearLayout) findViewById(R.id.lin_address);//选择地址
        addressText = (TextView) findViewById(R.id.tv_address);

        // The watcher receives the nickname field and a limit of 30, applied while the user types.
        nicknameEdit.addTextChangedListener(new ByteCounterWatcher(nicknameEdit,30));
    }

    @Override
    protected void initData() {
        presenter.loadClientInfo(memberId);
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
    }

    @Override
    protected void initViews() {
        titleText.setText("个人信息完善");
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);//获取屏幕的各类尺寸
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        sloganLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.menu_bar_back://返回
                finish();
                break;
            case R.id.reg_buyer_LL_Man://性别 男
                gender = "0";
                manImage.setImageResource(R.drawable.yellow_track);
                womanImage.setImageResource(R.drawable.gray_track);
                break;
            case R.id.reg_buyer_LL_Women://性别 女
                gender = "1";
                manImage.setImageResource(R.drawable.gray_track);
                womanImage.setImageResource(R.drawable.yellow_track);
                break;
            case R.id.LL_submit://提交
                submit();
                break;
            case R.id.reg_buyer_LL_account://账号激活
                // Appends the member id to the activation page address and passes a title and "0"
                // under isShow to the generic web screen.
                intent.putExtra("webViewUrl","https://mobile.shop.example/activation/accountActivation?memberID="+memberId
                        +"&switchShopHideByApp=1");
                intent.putExtra("title", "账号激活");
                intent.putExtra("isShow", "0");
                intent.setClass(this,CommonHtmlActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_address://选择地址
                // A tap before the address list has loaded is silently ignored.
                if(addressList.size() > 0){
                    showAddressPicker(addressList);
                }
                break;
            case R.id.Img_Head://头像
                showPhotoDialog(0, "Img_Head");
                break;
            case R.id.reg_buyer_LL_Slogan:// 修改签名
                intent.setClass(this, EditSloganActivity.class);
                intent.putExtra("text", sloganText.getText().toString().trim());
                // Request code 201 is matched in onActivityResult to take back the edited slogan.
                this.startActivityForResult(intent, 201);
                break;
            default:
                break;
        }

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return ;
        }
        switch (requestCode) {
            case 201:// 修改个性签名
                // For request 201 the returned Intent is read without a null check, so
                // EditSloganActivity has to send one back under "text".
                String strSlogan = data.getStringExtra("text");
                sloganText.setText(strSlogan);
                break;
            default:
                break;
        }
    }


    /*
     * 打开图片浏览器
     * */
    private void openPicBrowser(List<PicUrlModel> picList,int index){
        Intent intent = new Intent();
        intent.putExtra("PicUrlInfo",JSON.toJSONString(picList));
        intent.putExtra("index",index);
        intent.setClass(this,BrowsePicAndVideoActivity.class);
        startActivity(intent);
    }

    /*
     * 选择地址
     * */
    private void showAddressPicker(List<AddressModel> addressList){
        // Builds a full-width dialog pinned to the bottom of the screen. Its OK button writes the
        // chosen names and codes into the activity fields.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.activity_four_picker);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        final PickAddressView2 addressView = (PickAddressView2) dialog.findViewById(R.id.fourPicker);
        addressView.setData(addressList);
        // Preselects the codes currently held, so the dialog reopens on the last confirmed or
        // loaded address.
        addressView.selectByCode(countryCode,stateCode,cityCode);
        try{
            addressView.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // The names are cleared before the wheels are read. If a lookup throws,
                        // the dialog stays open and the earlier state and city names are already
                        // lost.
                        stateName="";
                        cityName="";
                        // The province wheel supplies the country level, the city wheel the state
                        // level, and the county wheel the city level.
                        countryName = addressView.provinceItems.get(addressView.provinceWheel.getSelected()).getName();
                        countryCode = addressView.provinceItems.get(addressView.provinceWheel.getSelected()).getCode();
                        // An empty wheel yields an empty name and code 0. For example, a country
                        // with no states shows as "Name--" and is sent with StateCode and CityCode
                        // "0".
                        if (StringUtils.isNotEmpty(addressView.cityWheel.getSelectedText())) {
                            stateName = addressView.cityItems.get(addressView.cityWheel.getSelected()).getName();
                            stateCode = addressView.cityItems.get(addressView.cityWheel.getSelected()).getCode();
                        }else{
                            stateName ="";
                            stateCode = 0;
                        }
                        if (StringUtils.isNotEmpty(addressView.countyWheel.getSelectedText())) {
                            cityName = addressView.countyItems.get(addressView.countyWheel.getSelected()).getName();
                            cityCode = addressView.countyItems.get(addressView.countyWheel.getSelected()).getCode();
                        }else{
                            cityName = "";
                            cityCode = 0;
                        }
                        addressText.setText(countryName + "-" + stateName+"-"+cityName);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            addressView.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }catch(Exception ex){ex.printStackTrace();}
    }
    
    
    /*
     * 保存编辑用户信息
     * */
    private void submit(){
        nickName = nicknameEdit.getText().toString().trim();
        email = emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToastMessage("请输入昵称");
            return;
        }else if (TextUtils.isEmpty(email)) {
            showToastMessage("请输入邮箱");
            return;
        }else if (!StringUtil.isEmail(email)) {
            showToastMessage("邮箱格式不正确");
            return;
        }else if(TextUtils.isEmpty(gender)){
            showToastMessage("请选择性别");
            return;
        }
        // The server's answer arrives in onUpdateSuccess or onUpdateError.
        presenter.updateClientInfo(buildClientInfoJson());
    }
    private String buildClientInfoJson(){
        // 使用JSONObject拼装，保证输入内容被正确转义
        JSONObject json = new JSONObject(true);
        // Every value is sent as a string. String.valueOf turns a null field into the text "null",
        // and IDNumber is always sent as an empty string.
        json.put("MemberID", String.valueOf(memberId));
        json.put("NickName", String.valueOf(nickName));
        json.put("Email", String.valueOf(email));
        json.put("Sex", String.valueOf(gender));
        json.put("IDNumber", "");
        json.put("Slogan", sloganText.getText().toString().trim());
        json.put("CountryCode", String.valueOf(countryCode));
        json.put("CountryName", String.valueOf(countryName));
        json.put("StateCode", String.valueOf(stateCode));
        json.put("StateName", String.valueOf(stateName));
        json.put("CityCode", String.valueOf(cityCode));
        json.put("CityName", String.valueOf(cityName));
        return json.toJSONString();
    }
    
    //BuyerInfoView 回调
    
    @Override
    public void onUpdateSuccess(String result) {
        ResponseModel response = JSON.parseObject(result,ResponseModel.class);
        if ("0".equals(response.getStatus())) {
            ToastUtils.showToast(PersonalInfoActivity.this, "修改成功");
            PreferenceUtils.putString(this, "USER_NAME", nickName);
            PreferenceUtils.putString(this,"EMAIL",email);
            if (hasChanged) {
                setResult(RESULT_OK);
            }
            finish();
        } else if ("1".equals(response.getStatus())) {
            ToastUtils.showToast(PersonalInfoActivity.this, "修改失败");
        }
    }

    @Override
    public void onUpdateError(String result) {
        ToastUtils.showToast(PersonalInfoActivity.this, "网络错误");
    }

    /**
     * Type 2 confirms leaving the screen, keeping the same RESULT_OK rule as a successful save;
     * any other type resends the form as it is now.
     */
    private void showConfirmDialog(String msg, final int type){
        final Dialog dialog = DialogHelper.showSendOrderDialog(PersonalInfoActivity.this,msg);
        Button cancelBtn = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        TextView contentText = (TextView) dialog.findViewById(R.id.dialog_content);
        contentText.setText("温馨提示");
        cancelBtn.setText("返回修改");
        Button saveBtn = (Button) dialog.findViewById(R.id.del_per_dia_save);
        if (2 == type) {
            saveBtn.setText("确认退出");
        } else {
            saveBtn.setText("继续提交");
        }
        dialog.setCanceledOnTouchOutside(true);
        // The helper may already have shown the dialog, so show is called only when it is not
        // visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (2 == type) {
                    if (hasChanged) {
                        setResult(RESULT_OK);
                    }
                    finish();
                } else {
                    presenter.updateClientInfo(buildClientInfoJson());
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBuyerInfoSuccess(String result) {
        loadingDialog.dismiss();
        BuyerInfoModel model = JSON.parseObject(result, BuyerInfoModel.class);
        fillBuyerInfo(model);
    }

    /**
     * Any exception stops the filling where it happens; later fields such as the address keep
     * their defaults, and the error is only printed.
     */
    private void fillBuyerInfo(BuyerInfoModel model) {
        try{
            PreferenceUtils.putString(this,"MemberGradeCode",""+model.getMemberGradeCode());
            email=model.getEmail();
            emailEdit.setText(""+email);
            // The nickname comes from the cached preference, not from the model, and falls back to
            // the built-in placeholder name when nothing is cached.
            nickName = PreferenceUtils.getString(this, "USER_NAME", "用户名");
            nicknameEdit.setText(nickName);
            if(!TextUtils.isEmpty(model.getMobile())){
                phoneLayout.setVisibility(View.VISIBLE);
                phoneEdit.setText(model.getMobile());
            }else{
                phoneLayout.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty(model.getSlogan())){
                sloganText.setText(""+model.getSlogan());
                PreferenceUtils.putString(PersonalInfoActivity.this, "USER_SLOGAN", model.getSlogan().toString().trim());
            } else {
                PreferenceUtils.putString(PersonalInfoActivity.this, "USER_SLOGAN", "");
            }
            // Any value other than "0" or "1" leaves both indicators as they were. Submit still
            // accepts it because it is not empty.
            gender = model.getSex();
            if("0".equals(gender)){
                manImage.setImageResource(R.drawable.yellow_track);
                womanImage.setImageResource(R.drawable.gray_track);
            }else if("1".equals(gender)){
                manImage.setImageResource(R.drawable.gray_track);
                womanImage.setImageResource(R.drawable.yellow_track);
            }
            //头像
            String localFilePath = ApiConfig.getImageBaseUrl(this) + model.getAvatarPic();
            PhotoHelper.loadImage(this, 300,300, headImage, R.drawable.moren,StringUtil.subStringUrl(localFilePath));
            
            // Code 0 hides the activation row and its divider. Codes 2 and 3 show a status text,
            // and any other non-zero code shows the row with the layout's default text.
            if(model.getActivationStatusCode()==0){
                accountLayout.setVisibility(View.GONE);
                activationView.setVisibility(View.GONE);
            }else{
                accountLayout.setVisibility(View.VISIBLE);
                activationView.setVisibility(View.VISIBLE);
                if(model.getActivationStatusCode()==2){
                    activationInfoText.setText("账户信息审核中");
                }else if(model.getActivationStatusCode()==3){
                    activationInfoText.setText("已激活");
                }
            }
            // Copying the stored address lets the picker preselect it and lets a submit without
            // changes send the same address back.
            countryCode=model.getCountryCode();
            countryName=model.getCountryName();
            stateCode=model.getStateCode();
            stateName=model.getStateName();
            cityCode=model.getCityCode();
            cityName=model.getCityName();
            addressText.setText(countryName+"-"+stateName+"-"+cityName);

        }catch(Exception ex){ex.printStackTrace();}
    }

    @Override
    public void onBuyerInfoError(String result) {
        loadingDialog.dismiss();
        ToastUtils.showToast(PersonalInfoActivity.this, "网络错误");
    }

    @Override
    public void onPicListLoaded(String result) {
        try{
            picList = JSON.parseArray(result, PicUrlModel.class);
            for (PicUrlModel temp : picList) {
                temp.setLocalUrl(ApiConfig.getImageBaseUrl(this) + temp.getPicUrl());
                temp.setType("show");
            }
        } catch (Exception e) {
            e.printStackTrace();
            picList = new ArrayList<PicUrlModel>();
        }
    }

    @Override
    public void onMemberPicsType3Loaded(String result) {

    }

    @Override
    public void onMemberPicsOtherTypeLoaded(String result) {

    }

    private void loadImage(String path, ImageView imageView) {
        // A path that contains the image base URL is loaded as a remote address; any other path is
        // treated as a local file.
        if (path.indexOf(ApiConfig.getImageBaseUrl(this)) != -1) {
            PhotoHelper.loadImage(this,400, 400, imageView,
                    R.drawable.moren, path);
        } else {
            PhotoHelper.loadImage(this,400, 400, imageView,
                    R.drawable.moren, new File(path));
        }
    }

    @Override
    public void onMemberPicsFailed(String result) {

    }

    @Override
    public void onAddressListLoaded(String result) {
        try{
            Log.i("PersonalInfo", "json = "+result);
            addressList = JSON.parseArray(result, AddressModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddressError(String result) {

    }

    @Override
    public void onUploadSuccess(String tag, String strUrl, int index) {
        // Ignores the callback arguments and caches the avatar key and local path that takeSuccess
        // stored last.
        PreferenceUtils.putString(this, "MemberImgURL", memberImgUrl);
        PreferenceUtils.putString(this, "localHeadImgPath", localHeadPath);
    }

    @Override
    public void onUploadError(String tag) {
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return  super.onKeyDown(keyCode, event);
    }
    
    /*---------------------------删除成功\错误回调----------------------------*/
    @Override
    public void onDeleteSuccess(String tag, String strUrl) {
        ToastUtils.showToast(PersonalInfoActivity.this, "删除成功");
    }

    @Override
    public void onDeleteError(String tag) {
        ToastUtils.showToast(PersonalInfoActivity.this, "删除失败");
    }
    
    /**
     * Stores the target type and index in fields because the picked photo returns later through
     * takeSuccess. The second option is relabelled as gallery.
     */
    public void showPhotoDialog(final int index, final String type) {
        imageUri = CropPicUtil.getImageUri();
        picType = type;
        picIndex = index;
        final Dialog dialog;
        View dialogView = View.inflate(this, R.layout.picture_select_dialog, null);
        TextView manTv = (TextView) dialogView.findViewById(R.id.select_Gender_man);
        TextView womenTv = (TextView) dialogView.findViewById(R.id.select_Gender_women);
        womenTv.setText("图库");
        layoutParams = manTv.getLayoutParams();
        layoutParams.width = screenWidth;
        manTv.setLayoutParams(layoutParams);
        View cancelView = dialogView.findViewById(R.id.select_Gender_V);
        dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(dialogView);
        dialog.show();

        manTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//拍照
                // An avatar is always cropped with 800 by 800 options in "Proportion" mode; other
                // picture types are taken without cropping.
                if("Img_Head".equals(type)){
                    TakePhotoHelper.initTakePhoto(getTakePhoto()).onPickFromCaptureWithCrop(imageUri, TakePhotoHelper.buildCropOptions(800, 800,"Proportion"));
                }else{
                    TakePhotoHelper.initTakePhoto(getTakePhoto()).onPickFromCapture(imageUri);
                }
                dialog.dismiss();
            }
        });
        womenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//相册
                if("Img_Head".equals(type)){
                    TakePhotoHelper.initTakePhoto(getTakePhoto()).onPickFromGalleryWithCrop(imageUri, TakePhotoHelper.buildCropOptions(800, 800,"Proportion"));
                }else{
                    TakePhotoHelper.initTakePhoto(getTakePhoto()).onPickFromGallery();
                }
                dialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消
                dialog.dismiss();
            }
        });
    }


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> imageArr = result.getImages();
        for (TImage tImage : imageArr) {
            localHeadPath = tImage.getOriginalPath();
            if("Img_Head".equals(picType)){//如果是头像=================
                PhotoHelper.loadImage(this, 150,150, headImage, R.drawable.abv_new,localHeadPath);
                hasChanged = true;
                // The random UUID gives each upload its own file name, and only that name (without
                // the folder) goes to the presenter.
                String strUrl = UUID.randomUUID().toString() + ".png";
                memberImgUrl = "SharePic/BuyerPhoto/Avatar/"+strUrl;
                new UploadImageTask().execute(localHeadPath, memberImgUrl);

                presenter.uploadMemberPicByType(memberId, "5", strUrl,0);
            }else{//其他=================
                uploadPicture(localHeadPath);
            }
        }
    }

    /**
     * Type "2" goes under the IDCard folder and every other type under Account. The presenter gets
     * only the generated file name plus the type and index saved by showPhotoDialog.
     */
    private void uploadPicture(String localFilePath) {
        String strUrl = UUID.randomUUID().toString() + ".png";
        String remoteUrl="";
        if("2".equals(picType)){//2、身份证图片
            remoteUrl = "SharePic/BuyerPhoto/IDCard/"+strUrl;
        }else{//其他、账号证明图片
            remoteUrl = "SharePic/BuyerPhoto/Account/"+strUrl;
        }
        headPicModel = new PicUrlModel();
        headPicModel.setLocalUrl(localFilePath);
        headPicModel.setType("close");
        headPicModel.setNetUrl(remoteUrl);
        new UploadImageTask().execute(localHeadPath, remoteUrl);
        presenter.uploadMemberPicByType(memberId, picType, strUrl,picIndex);
    }
    
    /**
     * Background upload: compresses the file at params[0] and sends the bytes to the OSS key in
     * params[1]. A picture that cannot be compressed or handed to the uploader is reported to the
     * user; a failed send is reported by OssUploader to the upload record.
     */
    public class UploadImageTask extends AsyncTask<String, Void, Void>{
        /**
         * Runs off the main thread, so the failure toast is posted back with runOnUiThread. The
         * method returns null because no result goes on to onPostExecute.
         */
        @Override
        protected Void doInBackground(String... params) {
            try{
                String imagePath = params[0];
                String compressedPath = PhotoHelper.compressImage(imagePath);
                OssUploader.uploadFile(params[1], compressedPath, PersonalInfoActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(PersonalInfoActivity.this, "上传失败");
                    }
                });
            }
            return null;
        }
    }
}
