/*
 * Builds a shareable promotional image for one product from intent extras and saves it to the
 * gallery. initViews reads the product image URL, name, price and a ready-made code bitmap, then
 * applySelectedStyle fills the views for the current style. selectedStyle (1 to 5) is the shared
 * state. Styles 1 and 2 reuse layout1 with different backgrounds and text colors, while 3, 4 and 5
 * each have their own layout and set of views. Tapping one of five background thumbnails rebinds
 * the product into that style's views and shows only its layout, and the save button snapshots the
 * visible layout and writes it to the gallery.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import app.util2.ImageUtil;
import app.util2.PreferenceUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * @ClassName: CreteSdvertisingActivity
 * @Description: 编辑自定义推广图片
 */
public class CreteSdvertisingActivity extends BaseActivity implements
        View.OnClickListener {
    private LinearLayout backLayout;
    private TextView titleText;
    private Button saveButton;
    /**
     * Only one of these four containers is visible at a time, because highlightBackground hides
     * the others.
     */
    private RelativeLayout layout1, layout3, layout4;
    private LinearLayout layout5;
    private ImageView productImage1, productImage3, productImage4,
            productImage5;// 商品图
    private ImageView adImage1, adImage3, adImage4, adImage5;// 二维码
    private TextView nameText1, nameText3, nameText4, nameText5, priceText,
            priceText3, priceText4, priceText5;// 商品信息
    private TextView longDownText;// 长按下载
    private ImageView bgImage1, bgImage2, bgImage3, bgImage4, bgImage5;// 图片背景

    /**
     * Style 5 is shown when the screen opens. After a successful save the chosen value is also
     * written to preferences under "O2OBackgroundFalg".
     */
    private int selectedStyle = 5;// 默认背景样式
    private String productId;
    private String productName;
    private String productPrice;
    private String productImgUrl;
    /**
     * Read as a Parcelable extra and set as is into whichever code image the current style uses.
     */
    private Bitmap twoDimensionBitmap;// 二维码
    /**
     * Snapshot of the visible layout, rebuilt each time save is pressed.
     */
    private Bitmap shareBitmap;// 保存的图片

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        // The views with suffix 1 serve both styles 1 and 2. longDownText belongs to this group
        // and is shown only for style 1.
        layout1 = findViewById(R.id.img_layout);
        adImage1 = findViewById(R.id.img_sdvertising1);
        productImage1 = findViewById(R.id.product_img);
        nameText1 = findViewById(R.id.Txt_Name);
        priceText = findViewById(R.id.Txt_Price);
        longDownText = findViewById(R.id.long_down);

        layout3 = findViewById(R.id.img_layout3);
        adImage3 = findViewById(R.id.img_sdvertising3);
        productImage3 = findViewById(R.id.product_img3);
        nameText3 = findViewById(R.id.Txt_Name3);
        priceText3 = findViewById(R.id.Txt_Price3);

        layout4 = findViewById(R.id.img_layout4);
        adImage4 = findViewById(R.id.img_sdvertising4);
        productImage4 = findViewById(R.id.product_img4);
        nameText4 = findViewById(R.id.Txt_Name4);
        priceText4 = findViewById(R.id.Txt_Price4);

        layout5 = findViewById(R.id.img_layout5);
        adImage5 = findViewById(R.id.img_sdvertising5);
        productImage5 = findViewById(R.id.product_img5);
        nameText5 = findViewById(R.id.Txt_Name5);
        priceText5 = findViewById(R.id.Txt_Price5);

        bgImage1 = findViewById(R.id.o2o_background1);
        bgImage2 = findViewById(R.id.o2o_background2);
        bgImage3 = findViewById(R.id.o2o_background3);
        bgImage4 = findViewById(R.id.o2o_background4);
        bgImage5 = findViewById(R.id.o2o_background5);

        backLayout = findViewById(R.id.menu_bar_back);
        titleText = findViewById(R.id.title_name);
        saveButton = findViewById(R.id.menu_bar_common);

        // The title bar's common button becomes the save action on this screen.
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");

    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        bgImage1.setOnClickListener(this);
        bgImage2.setOnClickListener(this);
        bgImage3.setOnClickListener(this);
        bgImage4.setOnClickListener(this);
        bgImage5.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        titleText.setText("广告图");

        try {
            // Any exception while reading the extras is caught below and applySelectedStyle still
            // runs, so the screen shows whatever fields were read before the failure.
            productImgUrl = getIntent().getStringExtra("productImg");
            twoDimensionBitmap = getIntent().getParcelableExtra(
                    "TwodimensionalImg");
            productName = getIntent().getStringExtra("productName");
            productId = getIntent().getStringExtra("productID");
            productPrice = getIntent().getStringExtra("productPrice");

            // The currency sign is stripped here because bindProduct adds its own prefix. For
            // example, "￥12.00" becomes "12.00" and is later shown as "￥ 12".
            if (productPrice.indexOf("￥") != -1) {
                productPrice = productPrice.replace("￥", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        applySelectedStyle();
    }

    /**
     * Applies selectedStyle when the screen is first shown. It does the same work as the matching
     * thumbnail case in onClick, but without the guard against re-selecting the current style.
     */
    private void applySelectedStyle() {

        try {
            switch (selectedStyle) {
                case 1:
                    nameText1.setTextColor(0xff3e3e3e);
                    priceText.setTextColor(0xffdb3434);

                    // Styles 1 and 2 differ only in this background drawable and the two fixed
                    // text colors set just above it.
                    layout1.setBackgroundResource(R.drawable.o2o_background1);
                    bindProduct(productImage1, nameText1, priceText, adImage1);
                    highlightBackground(bgImage1, layout1);
                    break;
                case 2:
                    nameText1.setTextColor(Color.WHITE);
                    priceText.setTextColor(0xffeef11a);

                    layout1.setBackgroundResource(R.drawable.o2o_background2);
                    bindProduct(productImage1, nameText1, priceText, adImage1);
                    highlightBackground(bgImage2, layout1);
                    break;
                // Styles 3 to 5 keep the colors and backgrounds from their own layouts, so only
                // the binding and visibility change.
                case 3:
                    bindProduct(productImage3, nameText3, priceText3, adImage3);
                    highlightBackground(bgImage3, layout3);
                    break;
                case 4:
                    bindProduct(productImage4, nameText4, priceText4, adImage4);
                    highlightBackground(bgImage4, layout4);
                    break;
                case 5:
                    bindProduct(productImage5, nameText5, priceText5, adImage5);
                    highlightBackground(bgImage5, layout5);
                    break;
                // Any other value binds nothing and leaves every layout as the layout file defines
                // it.
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.crete_sdvertising_layout1;
    }

    @Override
    public void onClick(View v) {
        // In the thumbnail cases, selectedStyle is set before highlightBackground is called,
        // because that method reads the field to decide whether the long-press text shows.
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.menu_bar_common:
                try {
                    // The snapshot source follows the current style: styles 1 and 2 share layout1,
                    // and any value other than 1 to 4 falls through to layout5.
                    if (1 == selectedStyle || 2 == selectedStyle) {
                        // The drawing cache must be enabled before getDrawingCache returns the
                        // rendered view. It is switched off again once a bitmap has been created
                        // from it.
                        layout1.setDrawingCacheEnabled(true);
                        shareBitmap = Bitmap.createBitmap(layout1
                                .getDrawingCache());
                        layout1.setDrawingCacheEnabled(false);
                    } else if (3 == selectedStyle) {
                        layout3.setDrawingCacheEnabled(true);
                        shareBitmap = Bitmap.createBitmap(layout3
                                .getDrawingCache());
                        layout3.setDrawingCacheEnabled(false);
                    } else if (4 == selectedStyle) {
                        layout4.setDrawingCacheEnabled(true);
                        shareBitmap = Bitmap.createBitmap(layout4
                                .getDrawingCache());
                        layout4.setDrawingCacheEnabled(false);
                    } else {
                        layout5.setDrawingCacheEnabled(true);
                        shareBitmap = Bitmap.createBitmap(layout5
                                .getDrawingCache());
                        layout5.setDrawingCacheEnabled(false);
                    }
                    // The style is remembered in preferences only when ImageUtil reports success.
                    // An exception anywhere in the snapshot or save shows the same failure toast
                    // as a false result.
                    boolean flag = ImageUtil.saveBitmapToGallery(this,
                            shareBitmap);
                    if (flag) {
                        showToastMessage("保存成功，请在相册中查看");
                        PreferenceUtils.putInt(this,
                                "O2OBackgroundFalg",
                                selectedStyle);
                    } else
                        showToastMessage("保存失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastMessage("保存失败");
                }
                break;
            case R.id.o2o_background1:
                // Tapping the thumbnail of the style already shown does nothing.
                if (1 != selectedStyle) {
                    bindProduct(productImage1, nameText1, priceText, adImage1);
                    selectedStyle = 1;

                    // These lines mirror case 1 of applySelectedStyle, so the two places must
                    // change together.
                    layout1.setBackgroundResource(R.drawable.o2o_background1);
                    nameText1.setTextColor(0xff3e3e3e);
                    priceText.setTextColor(0xffdb3434);
                    highlightBackground(bgImage1, layout1);

                }
                break;
            case R.id.o2o_background2:
                if (2 != selectedStyle) {
                    bindProduct(productImage1, nameText1, priceText, adImage1);
                    selectedStyle = 2;

                    layout1.setBackgroundResource(R.drawable.o2o_background2);
                    nameText1.setTextColor(Color.WHITE);
                    priceText.setTextColor(0xffeef11a);
                    highlightBackground(bgImage2, layout1);

                }
                break;
            case R.id.o2o_background3:
                if (3 != selectedStyle) {
                    bindProduct(productImage3, nameText3, priceText3, adImage3);
                    selectedStyle = 3;
                    highlightBackground(bgImage3, layout3);

                }
                break;
            case R.id.o2o_background4:
                if (4 != selectedStyle) {
                    bindProduct(productImage4, nameText4, priceText4, adImage4);
                    selectedStyle = 4;
                    highlightBackground(bgImage4, layout4);
                }
                break;
            case R.id.o2o_background5:
                if (5 != selectedStyle) {
                    bindProduct(productImage5, nameText5, priceText5, adImage5);
                    selectedStyle = 5;
                    highlightBackground(bgImage5, layout5);
                }
                break;

            default:
                break;
        }
    }

    /**
     * @MethodName: bindProduct
     * @Description: 绑定商品与二维码
     */
    private void bindProduct(ImageView masterPic, TextView nameText,
                             TextView priceText, ImageView adImage) {
        // Fills one style's views from the fields read in initViews. With an empty or null URL the
        // default drawable is set directly. Otherwise Glide loads the image at 500 by 500,
        // center-cropped, with that drawable as placeholder.
        try {
            if (StringUtils.isNotEmpty(productImgUrl)) {
                Glide.with(this).load(productImgUrl)
                        .override(500, 500)
                        .placeholder(R.drawable.moren).centerCrop().into(masterPic);
            } else {
                masterPic.setImageResource(R.drawable.moren);
            }
            nameText.setText(productName);
            // Every ".00" in the price is removed before the "￥ " prefix is added, so "12.00"
            // shows as "￥ 12" while "12.50" stays "￥ 12.50". A null price throws here and is
            // caught below, after the name has already been set.
            priceText.setText("￥ " + productPrice.replace(".00", ""));
            try {
                adImage.setImageBitmap(twoDimensionBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @MethodName: highlightBackground
     * @Description: 改变背景图填充颜色
     */
    private void highlightBackground(ImageView imageView, View v) {
        // Resets all five thumbnails to white and hides all four layouts, then marks the given
        // thumbnail and shows the given layout, leaving exactly one of each highlighted and
        // visible. The long-press text depends on selectedStyle rather than on the arguments, so
        // callers must update that field first.
        if (1 == selectedStyle) {
            longDownText.setVisibility(View.VISIBLE);
        } else {
            longDownText.setVisibility(View.GONE);
        }
        bgImage1.setBackgroundColor(Color.WHITE);
        bgImage2.setBackgroundColor(Color.WHITE);
        bgImage3.setBackgroundColor(Color.WHITE);
        bgImage4.setBackgroundColor(Color.WHITE);
        bgImage5.setBackgroundColor(Color.WHITE);
        layout1.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout5.setVisibility(View.GONE);
        imageView.setBackgroundColor(0xff41a0f1);
        v.setVisibility(View.VISIBLE);
    }
}
