/*
 * Drives a home screen that shows one recommended product at a time from two paged lists, a
 * horizontal normal list and a vertical special list, each snapped one item per page. It also
 * shows a shop summary of amounts, visitor counts, rank and two client-ratio bars. A
 * MessagePresenter loads products and summaries and calls back into the ProductIndexView methods
 * here, which append pages and refresh the widgets. Scroll, fling, tap and long-press events
 * choose the current item, and showProduct copies that item into shared fields such as productId,
 * picUrl and ifFavorite. Sharing, favorites, the detail page and image saving all read those
 * fields. A Handler message then checks whether the next page is needed and refreshes the favorite
 * icon.
 */
package com.vellatix.hyitong.teamleader.fragment.index;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.CommonHtmlActivity;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.activity.businesscard.ShopPreviewAcitivty;
import com.vellatix.hyitong.teamleader.activity.mine.TrainingBroadcastActivity;
import com.vellatix.hyitong.teamleader.activity.order.OrderActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.fragment.recommend.RecommendParentFragment;
import com.vellatix.hyitong.teamleader.fragment.region.RegionParentFragment;
import com.vellatix.hyitong.teamleader.fragment.search.SearchParentFragment;
import com.vellatix.hyitong.teamleader.fragment.task.TaskParentActivity;
import com.vellatix.hyitong.teamleader.fragment.warehouse.WarehouseParentFragment;
import com.vellatix.hyitong.teamleader.model.AdsShopDataSummaryByDistributorModel;
import com.vellatix.hyitong.teamleader.model.ProductDTO;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.CircleImageView;

import app.view.ProductIndexView;

import app.adapter.ShareTitleAdapter;
import app.message.MessagePresenter;
import product.ProductAdapter;
import app.util2.ApiConfig;
import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.PhotoHelper;
import app.util2.PreferenceUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.ToastUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the home fragment and as the view the presenter reports to, so every network result
 * for this screen comes back through the show* methods below.
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener, ProductIndexView {

    /**
     * One detector is shared by both recyclers and both adapters, so taps, long presses and flings
     * behave the same on either list.
     */
    private GestureDetector gestureDetector;
    private GestureDetector secondGestureDetector;

    private View indexRootView;
    private ImageView collectionImage, loginImage, orderImage;
    private RecyclerView productRecycler, specialRecycler;
    private LinearLayoutManager productLayoutManager, specialLayoutManager;
    private PagerSnapHelper specialSnapHelper;
    private ProductAdapter specialAdapter;
    /**
     * Grows by addAll as pages arrive and is handed to specialAdapter, so specialPosition always
     * indexes into this accumulated list.
     */
    private List<ProductDTO> specialList = new ArrayList<>();

    /**
     * Each page number is the last page requested for its list, starting at 1. It goes up before a
     * request and back down when that page comes back empty or fails.
     */
    private int productPage = 1, specialPage = 1, pageSize = 20;

    /**
     * Holds the preference as last read by updateMallMenu and decides whether the open-shop entry
     * is visible.
     */
    boolean showSwitchMenu = true;
    // 创建视图时读取的ifShowSwitchMallIndexMenu
    boolean mallMenuEnabled = true;

    /**
     * Holds the normal products across all loaded pages and backs productAdapter, just as
     * specialList backs specialAdapter.
     */
    private List<ProductDTO> productList = new ArrayList<>();
    private PagerSnapHelper productSnapHelper;
    private ProductAdapter productAdapter;
    /**
     * Flings are measured in pixels and pixels per second. A move has to pass 120 px at more than
     * 10 px/s on an axis to count in that direction.
     */
    private int flingDistance = 120, flingVelocity = 10;
    /**
     * Together with the counts below and the title, price, picture and id fields, this describes
     * the product now on screen. showProduct and showFirstProduct set it, and the favorite
     * callbacks change it.
     */
    private boolean ifFavorite = false;
    private int favoritesNum = 0, orderNum = 0;
    private CircleImageView headImage;
    /**
     * Tells which list the current product came from. Paging in message 100 and the write-back of
     * favorite changes both use this to pick specialList or productList.
     */
    private boolean showingSpecial = false;
    /**
     * These hold the snapped adapter index in each list, taken from the scroll listeners.
     * showSpecialList and showProductList use them to return to the same item.
     */
    private int productPosition = 0, specialPosition = 0;
    private String productTitle, picUrl = "", productId, memberId;
    private BigDecimal productPrice;
    private LinearLayout warehouseLayout, shareLayout, analysisLayout, orderLayout, orderLayout1, trainingLayout, taskLayout,searchLayout;
    private TextView regionText, recommendText,ydayAmountText, orderNumText, todayAmountText, todayUvText, salesRankText, activeClientText, todayOrderText,
            salesPersonText,unusedMidText,unusedTopText,unusedBottomText;
    private Dialog shareDialog, progressDialog,loadingDialog;
    private View bottomView;
    private ShareTitleAdapter shareAdapter;
    private MessagePresenter presenter;
    private SeekBar loginProgress, orderProgress;
    /**
     * The weak reference keeps the activity out of this fragment's lifetime. Calls made through it
     * get null once the activity is gone.
     */
    private WeakReference<FragmentActivity> activityRef;
    private LinearLayout openShopLayout;

    /**
     * A Handler created this way is bound to the looper of the thread that builds the fragment.
     * The background thread started in showProduct only posts to it, and the widget updates run
     * here on that looper.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            // Message 100 is the only one handled. showProduct posts it after an item is settled
            // by scrolling.
            if(msg.what == 100){

                // A new page is requested only when the current item is the last one loaded. For
                // example, with 20 normal items loaded, reaching productPosition 19 asks for
                // productPage 2.
                if(showingSpecial){

                    //到最后一个特供商品
                    if (specialPosition == specialList.size() - 1) {
                        specialPage=specialPage+1;
                        presenter.loadRecommendedProducts(true, buildRequestJson(true, specialPage));
                    }
                }else{

                    //到最后一个普通商品
                    if (productPosition == productList.size() - 1) {
                        productPage=productPage+1;
                        presenter.loadRecommendedProducts(false, buildRequestJson(false, productPage));
                    }
                }

                // These fields were just set by showProduct, so the icon and the favorites/orders
                // text follow the settled item.
                if (ifFavorite) {
                    collectionImage.setImageResource(R.drawable.index_collection_true);
                } else {
                    collectionImage.setImageResource(R.drawable.index_collection);
                }
                //显示收藏数量和销量
                salesPersonText.setText(CommonUtils.formatCount(favoritesNum + "") + "/" + CommonUtils.formatCount(orderNum + ""));
            }
        }
    };

    /**
     * The arguments bundle is empty, so nothing is passed in; the fragment reads everything it
     * needs from preferences.
     */
    public static IndexFragment newInstance() {
        Bundle args = new Bundle();
        IndexFragment indexFragment = new IndexFragment();
        indexFragment.setArguments(args);
        return indexFragment;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater,ViewGroup container) {
        // The layout is inflated without a parent, and BaseFragment takes over the returned view.
        // The activity is captured here because later helpers read it through activityRef.
        indexRootView = layoutInflater.inflate(R.layout.fragment_new_index_layout,null);
        activityRef = new WeakReference<FragmentActivity>(getActivity());

        return indexRootView;
    }

    /**
     * The init flag keeps this from touching presenter. When called from initView, presenter is
     * not yet created, because initListeners creates it.
     */
    private void updateMallMenu(boolean init) {
        // The flag is re-read on every call. showSwitchMenu tracks the current preference, while
        // mallMenuEnabled keeps the value read in initView until the normal list is loaded here.
        showSwitchMenu = PreferenceUtils.getBoolean(getActivity(), "ifShowSwitchMallIndexMenu", false);
        Log.i("IndexLog","======ifShowSwitchMallIndexMenu=========="+showSwitchMenu);
        // 控制标签显示
        if (showSwitchMenu)
            openShopLayout.setVisibility(View.VISIBLE);
        else
            openShopLayout.setVisibility(View.GONE);

        // This loads the normal list late, only once. It runs when the flag was off at initView,
        // so initListeners skipped the normal list, and it is on now. Setting mallMenuEnabled
        // afterwards stops a second page-1 load on the next visible refresh.
        if (!init && !mallMenuEnabled && showSwitchMenu) {
            productPage = 1;
            presenter.loadRecommendedProducts(false,buildRequestJson(false, 1));
            mallMenuEnabled = true;
        }
    }

    /**
     * Binds widgets, builds the gesture detector, and wires both recyclers with layout managers,
     * snap helpers, adapters and scroll listeners. The two adapters share the field lists, so
     * later addAll calls show up once setProducts is called.
     */
    @Override
    protected void initView(View view) {

        // This value decides whether initListeners asks for the normal list, so it is read before
        // anything else.
        mallMenuEnabled = PreferenceUtils.getBoolean(getActivity(), "ifShowSwitchMallIndexMenu", false);
        trainingLayout = (LinearLayout) view.findViewById(R.id.training_class_lin);
        regionText = (TextView)view.findViewById(R.id.region_lin);
        recommendText = (TextView) view.findViewById(R.id.recommend_lin);
        searchLayout = (LinearLayout) view.findViewById(R.id.search_index_lin);
        headImage = (CircleImageView) view.findViewById(R.id.img_head_business_card);
        productRecycler = (RecyclerView) view.findViewById(R.id.recylerView);
        specialRecycler = (RecyclerView) view.findViewById(R.id.recylerView2);
        bottomView = view.findViewById(R.id.view_bottom);
        ydayAmountText = (TextView) view.findViewById(R.id.tv_yday_trans_amount);
        orderNumText = (TextView) view.findViewById(R.id.tv_order_num);
        todayAmountText = (TextView) view.findViewById(R.id.tv_today_trans_amount);
        todayUvText = (TextView) view.findViewById(R.id.tv_today_uv);
        salesRankText = (TextView) view.findViewById(R.id.tv_sales_rank);
        activeClientText = (TextView) view.findViewById(R.id.tv_todayActiveClientNum);
        todayOrderText = (TextView) view.findViewById(R.id.tv_todayOrderNum);
        salesPersonText = (TextView) view.findViewById(R.id.tv_salesPersonNum);
        collectionImage = (ImageView) view.findViewById(R.id.img_collection);
        shareLayout = (LinearLayout) view.findViewById(R.id.lin_share);
        openShopLayout = (LinearLayout) view.findViewById(R.id.lin_open_shop);
        // This has to come after openShopLayout is found, because updateMallMenu sets its
        // visibility.
        updateMallMenu(true);
        warehouseLayout = (LinearLayout) view.findViewById(R.id.lin_warehouse);
        analysisLayout = (LinearLayout) view.findViewById(R.id.lin_analysisData);
        orderLayout = (LinearLayout) view.findViewById(R.id.lin_order);
        orderLayout1 = (LinearLayout) view.findViewById(R.id.lin_order1);
        taskLayout = (LinearLayout) view.findViewById(R.id.lin_task);

        gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Opens the analysis page for whichever productId showProduct or showFirstProduct last
            // stored, whichever list is visible.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                //产品详情
                openProductDetail();
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public void onShowPress(MotionEvent e) {
                super.onShowPress(e);
            }

            // The image to save is the current picUrl joined to the configured image base address,
            // offered through the adapter of the list in view.
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                if(showingSpecial) {
                    if(specialAdapter != null)
                        specialAdapter.saveImageDialog(ApiConfig.getImageBaseUrl(getActivity()) + picUrl, getActivity());
                }else{
                    if(productAdapter != null)
                        productAdapter.saveImageDialog(ApiConfig.getImageBaseUrl(getActivity()) + picUrl, getActivity());
                }

            }

            // A horizontal fling in either direction shows the normal list, and a vertical fling
            // in either direction shows the special list. A fling that also passes the threshold
            // on the other axis, for example dx = 200 and dy = 150 both fast, is treated as
            // diagonal and does nothing.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //向左滑动
                if (e1.getX() - e2.getX() > flingDistance && Math.abs(velocityX) > flingVelocity) {
                    if ((e1.getY() - e2.getY() > flingDistance && Math.abs(velocityY) > flingVelocity) || (e2.getY() - e1.getY() > flingDistance && Math.abs(velocityY) > flingVelocity)) {
                    } else {
                        //显示普通列表
                        showProductList();
                    }

                }
                //向右滑动
                else if (e2.getX() - e1.getX() > flingDistance && Math.abs(velocityX) > flingVelocity) {
                    if ((e1.getY() - e2.getY() > flingDistance && Math.abs(velocityY) > flingVelocity) || (e2.getY() - e1.getY() > flingDistance && Math.abs(velocityY) > flingVelocity)) {
                    } else {
                        //显示普通列表
                        showProductList();
                    }

                }
                //向上滑动
                else if (e1.getY() - e2.getY() > flingDistance && Math.abs(velocityY) > flingVelocity) {
                    // A vertical fling is ignored while no special items have loaded, so the
                    // screen never switches to an empty list.
                    if (specialList != null && specialList.size() > 0) {
                        if ((e1.getX() - e2.getX() > flingDistance && Math.abs(velocityX) > flingVelocity) || (e2.getX() - e1.getX() > flingDistance && Math.abs(velocityX) > flingVelocity)) {
                        } else {
                            //显示特供列表
                            showSpecialList();
                        }
                    }
                }
                //向下滑动
                else if (e2.getY() - e1.getY() > flingDistance && Math.abs(velocityY) > flingVelocity) {
                    if (specialList != null && specialList.size() > 0) {
                        if ((e1.getX() - e2.getX() > flingDistance && Math.abs(velocityX) > flingVelocity) || (e2.getX() - e1.getX() > flingDistance && Math.abs(velocityX) > flingVelocity)) {
                        } else {
                            //显示特供列表
                            showSpecialList();
                        }
                    }
                }
                // Returning false leaves the fling unconsumed, so the touch listener below lets
                // the RecyclerView keep handling the scroll and snap.
                return false;
            }

        });

        // The avatar address is the image base plus the stored member image path. It loads at
        // 300x300, and the moren drawable is used as the placeholder.
        String head = PreferenceUtils.getString(activityRef.get(), "MemberImgURL", null);
        String headImageUrl = (ApiConfig.getImageBaseUrl(activityRef.get()) + head);
        PhotoHelper.loadImage(activityRef.get(), 300, 300, headImage,R.drawable.moren, headImageUrl);

        //普通
        productLayoutManager = new LinearLayoutManager(getActivity());
        //设置为横向滚动
        productLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productRecycler.setLayoutManager(productLayoutManager);
        // The PagerSnapHelper makes each horizontal swipe settle on exactly one product, which is
        // why the idle handler can read a single snap view.
        productSnapHelper = new PagerSnapHelper();
        productSnapHelper.attachToRecyclerView(productRecycler);
        // The adapter gets the shared detector, so touches on item views also reach the tap,
        // long-press and fling logic above.
        productAdapter = new ProductAdapter(productList, gestureDetector);
        productRecycler.setAdapter(productAdapter);

        productRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            //这里用于监听RecyclerView的滚动状态，他有三种状态分别是SCROLL_STATE_IDLE（静止没有滚动）、SCROLL_STATE_DRAGGING（正在被外部拖拽）、SCROLL_STATE_SETTLING（自动滚动）。
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Nothing is done until items exist, since the lookups below would fail on
                        // an empty list.
                        if (productList == null || productList.size() <= 0) {
                            return;
                        }

                        // The snapped child, not the first visible one, defines the current
                        // product. It can be null mid-layout, and then the event is skipped.
                        View snapView = productSnapHelper.findSnapView(productLayoutManager);
                        if (snapView == null) {
                            return;
                        }

                        // This is the adapter index of the snapped item, so it matches productList
                        // as long as the adapter holds that same list.
                        productPosition = recyclerView.getChildAdapterPosition(snapView);

                        // Paging for this list happens through message 100, which showProduct
                        // posts, except while the special item is reported below.

                        if(specialPosition == 0 && specialRecycler.getVisibility() == View.VISIBLE) {
                            // Message 100 then checks the special list, so this list pages here.
                            if (productPosition == productList.size() - 1) {
                                productPage=productPage+1;
                                presenter.loadRecommendedProducts(false, buildRequestJson(false, productPage));
                            }
                            //显示当前特供商品详情
                            showingSpecial = true;
                            // While the special list is showing its first item, idling the normal
                            // list reports that special item instead. specialPosition is 0 here,
                            // so this reads the first special product.
                            showProduct(specialList.get(specialPosition), 2);
                        }else {
                            //显示当前普通商品详情
                            showingSpecial = false;
                            // showProduct with time 2 stores the item and posts message 100, which
                            // checks paging for this list and refreshes the favorite icon.
                            showProduct(productList.get(productPosition), 2);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //recyclerView正在滚动时回调
            }
        });

        //特供
        specialLayoutManager = new LinearLayoutManager(getActivity());
        //设置为竖向滚动
        specialLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        specialRecycler.setLayoutManager(specialLayoutManager);
        specialSnapHelper = new PagerSnapHelper();
        specialSnapHelper.attachToRecyclerView(specialRecycler);
        specialAdapter = new ProductAdapter(specialList, gestureDetector);
        specialRecycler.setAdapter(specialAdapter);

        // Mirrors the normal-list listener for the vertical special list. A settled item always
        // reports itself and marks the special list as current.
        specialRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            //这里用于监听RecyclerView的滚动状态，他有三种状态分别是SCROLL_STATE_IDLE（静止没有滚动）、SCROLL_STATE_DRAGGING（正在被外部拖拽）、SCROLL_STATE_SETTLING（自动滚动）。
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (specialList == null || specialList.size() <= 0) {
                            return;
                        }

                        View snapView = specialSnapHelper.findSnapView(specialLayoutManager);
                        if (snapView == null) {
                            return;
                        }

                        // With specialPosition at the last index, the message 100 that showProduct
                        // posts asks for the next special page.
                        specialPosition = recyclerView.getChildAdapterPosition(snapView);

                        //显示当前特供商品详情
                        showingSpecial = true;
                        showProduct(specialList.get(specialPosition), 2);

                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //recyclerView正在滚动时回调
            }
        });

        // Each recycler passes every touch to the shared detector. The detector's return value
        // decides whether the event counts as consumed, and since onDown returns true, most
        // sequences do.
        productRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        specialRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        loginProgress = (SeekBar) view.findViewById(R.id.progress_login);
        orderProgress = (SeekBar) view.findViewById(R.id.progress_order);
        loginImage = (ImageView) view.findViewById(R.id.img_login);
        orderImage = (ImageView) view.findViewById(R.id.img_order);

        // Returning true swallows every touch, so the order bar only shows progress and cannot be
        // dragged. loginProgress gets no such listener.
        orderProgress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The region label keeps its layout text unless a city name has been saved.
        String cityName = PreferenceUtils.getString(getActivity(),"cityName","");
        if(StringUtils.isNotEmpty(cityName)){
           regionText.setText(cityName);
        }

    }

    /**
     * Switches to the special list at its remembered position. Time 1 only stores the item, so no
     * page check and no icon refresh happen here.
     */
    private void showSpecialList() {
        if (!specialList.isEmpty() && specialList.size() > 0) {
            showingSpecial = true;
            showProduct(specialList.get(specialPosition), 1);
            productRecycler.setVisibility(View.GONE);
            specialRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches back to the normal list at its remembered position. Like showSpecialList, it does
     * nothing while the list is empty.
     */
    private void showProductList() {
        if (!productList.isEmpty() && productList.size() > 0) {
            showingSpecial = false;
            showProduct(productList.get(productPosition), 1);
            specialRecycler.setVisibility(View.GONE);
            productRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The detail and share addresses are both built from memberId and the current productId. If
     * neither has been set yet, the text "null" goes into them.
     */
    private void openProductDetail() {
        String productUrl = "https://mobile.shop.example/user/productAnalysis?memberID=" + memberId + "&productID=" + productId;
        String shareUrl = "https://mobile.shop.example/product/info/" + memberId + "/" + productId;
        Intent intent = new Intent();
        intent.putExtra("webViewUrl", productUrl);
        intent.putExtra("shareProductUrl", shareUrl);
        intent.putExtra("productID", productId);
        intent.putExtra("title", "基础分析");
        intent.putExtra("isShow", "1");
        intent.setClass(getActivity(), CommonHtmlActivity.class);
        startActivity(intent);
    }

    /**
     * Runs only when BaseFragment's loadPending is false. It then reloads the avatar and the shop
     * summary and re-checks the mall menu, which can start the late normal-list load.
     */
    @Override
    protected void loadIfVisible() {
        if(!loadPending) {
            String head = PreferenceUtils.getString(activityRef.get(), "MemberImgURL", null);
            String headImageUrl = (ApiConfig.getImageBaseUrl(activityRef.get()) + head);
            PhotoHelper.loadImage(activityRef.get(), 300, 300, headImage, R.drawable.moren, headImageUrl);
            presenter.loadShopSummary(memberId);
            updateMallMenu(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 改变已存在的颜色透明度
     */
    public int blendColorAlpha(int color, float alphaScale) {
        // Keeps the color's RGB channels and scales only alpha, truncating toward zero. For
        // example, alpha 128 with a scale of 0.5 gives 64.
        int newRed = Color.red(color);
        int newGreen = Color.green(color);
        int newBlue = Color.blue(color);
        int newAlpha = (int) (Color.alpha(color) * alphaScale);
        return Color.argb(newAlpha, newRed, newGreen, newBlue);
    }

    /**
     * 请求产品列表的参数
     */
    private String buildRequestJson(boolean ifSpecial, int currentPage) {
        // Both member fields carry memberId, and the page size is always 20. If a put throws, the
        // exception is printed and the partly filled object is still returned as text.
        JSONObject result = new JSONObject();
        try {
            result.put("memberID", memberId);
            result.put("shareMemberID", memberId);
            result.put("currentPage", currentPage);
            result.put("pageSize", pageSize);
            result.put("ifSpecial", ifSpecial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Reads the member id and creates the presenter, then shows a loading dialog that
     * showShopSummary or its error callback dismisses. After that it requests the first special
     * page, the summary and, if the mall flag was on in initView, the first normal page.
     */
    @Override
    protected void initListeners() {

        memberId = PreferenceUtils.getString(getActivity(), "MEMBERID", null);
        presenter = new MessagePresenter(this);
        progressDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
        // Page 1 is passed directly. specialPage and productPage start at 1, so they already agree
        // with these requests.
        presenter.loadRecommendedProducts(true, buildRequestJson(true, 1));
        presenter.loadShopSummary(memberId);
        if (mallMenuEnabled) {
            presenter.loadRecommendedProducts(false, buildRequestJson(false, 1));
        }
    }

    /**
     * Every clickable view sends its clicks to onClick, which picks the action by view id.
     */
    @Override
    protected void initData() {
        shareLayout.setOnClickListener(this);
        openShopLayout.setOnClickListener(this);
        warehouseLayout.setOnClickListener(this);
        collectionImage.setOnClickListener(this);
        analysisLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        orderLayout1.setOnClickListener(this);
        taskLayout.setOnClickListener(this);
        regionText.setOnClickListener(this);
        recommendText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        trainingLayout.setOnClickListener(this);
        bottomView.setOnClickListener(this);
        headImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // One Intent is made up front, and each case fills in its extras and target. The share,
        // favorite and bottom-view cases leave it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            //分享
            case R.id.lin_share:
                // The dialog is kept in shareDialog so that shareProduct can close it after a
                // channel is picked.
                shareDialog = DialogHelper.showShareDialog(getActivity(), R.layout.commen_share_layout);
                TextView tvCancel = (TextView) shareDialog.findViewById(R.id.share_cancel);
                GridView gridView = (GridView) shareDialog.findViewById(R.id.gridview);
                shareAdapter = new ShareTitleAdapter(getActivity(), ShareMenuBuilder.buildShareTitles("pro"));
                gridView.setAdapter(shareAdapter);
                shareDialog.show();
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareDialog.dismiss();
                    }
                });
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The grid position maps to a ShareTitleModel, whose type is passed to
                        // shareProduct as the share channel title.
                        ShareTitleModel shareTitleModel = (ShareTitleModel) shareAdapter.getItem(position);
                        shareProduct(shareTitleModel.getTitleType());
                    }
                });
                break;
           //团长培训课程
            case R.id.training_class_lin:
                intent.setClass(activityRef.get(), TrainingBroadcastActivity.class);
                startActivity(intent);
                break;
            //智能开店
            case R.id.lin_open_shop:
                // The shop page address carries memberId and a fixed 0 for the special-supply
                // flag. The same memberId is passed again as supplierID, along with the stored
                // user name.
                String webUrl = "https://mobile.shop.example/mall/mallIndex?memberID=" + memberId + "&ifSpecialSupplyMember=0";
                String name = PreferenceUtils.getString(activityRef.get(), "USER_NAME", null);
                intent.putExtra("webViewUrl", webUrl);
                intent.putExtra("title", "会员店铺");
                intent.putExtra("isIfWhaleBlackCardFlag", true);
                intent.putExtra("supplierID", memberId);
                intent.putExtra("userName", name);
                intent.setClass(activityRef.get(), ShopPreviewAcitivty.class);
                startActivity(intent);
                break;
            //仓库调货
            case R.id.lin_warehouse:
                intent.setClass(activityRef.get(), WarehouseParentFragment.class);
                startActivity(intent);
                break;
            //收藏
            case R.id.img_collection:

                // The current ifFavorite decides between removing and adding. The icon and count
                // change only when the presenter reports success.
                if (ifFavorite) {
                    //取消收藏
                    cancelCollection();
                } else {
                    //收藏
                    addCollection();
                }
                break;
                //名片
            case R.id.img_head_business_card:

                intent.putExtra("webViewUrl", "https://mobile.shop.example/user/businessCard?memberID=" + memberId);
                intent.putExtra("title", "我的名片");
                intent.putExtra("isIfWhaleBlackCardFlag", true);
                intent.putExtra("userName", PreferenceUtils.getString(activityRef.get(), "USER_NAME", null));
                intent.setClass(activityRef.get(), ShopPreviewAcitivty.class);
                startActivity(intent);
                break;
            //数据分析
            case R.id.lin_analysisData:
                intent.putExtra("webViewUrl", ("https://mobile.shop.example/user/analysisData?memberID=" + memberId));
                intent.putExtra("title", "推广数据");
                intent.putExtra("isShow", "0");
                intent.setClass(activityRef.get(), CommonHtmlActivity.class);
                // The activity starts this one with request code 201, so the result goes to the
                // activity rather than to this fragment.
                getActivity().startActivityForResult(intent, 201);
                break;
            //订单管理
            case R.id.lin_order:
            case R.id.lin_order1:
                intent.setClass(activityRef.get(), OrderActivity.class);
                startActivity(intent);
                break;
                //任务
            case R.id.lin_task:
                intent.setClass(activityRef.get(), TaskParentActivity.class);
                startActivity(intent);
                break;
                //地区
            case R.id.region_lin:
                intent.setClass(activityRef.get(),RegionParentFragment.class);
                startActivity(intent);
                break;
            //推荐
            case R.id.recommend_lin:
                intent.setClass(activityRef.get(),RecommendParentFragment.class);
                startActivity(intent);
                break;
            //搜索
            case R.id.search_index_lin:
                intent.setClass(activityRef.get(),SearchParentFragment.class);
                startActivity(intent);
                break;
            // The cast assumes the host is MainActivity. The click switches it to tab index 2.
            case R.id.view_bottom:

                ((MainActivity) getActivity()).selectTab(2);
                break;

        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        // Sends the member id and the current productId. On success, showFavoriteDeleted updates
        // the item in whichever list is current.
        JSONObject result = new JSONObject();
        try {
            result.put("memberID", memberId);
            result.put("productID", productId);
            presenter.removeFavorite(result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加收藏
     */
    private void addCollection() {
        // This is the same request body as cancelCollection. On success, showFavoriteAdded updates
        // the item in whichever list is current.
        JSONObject result = new JSONObject();
        try {
            result.put("memberID", memberId);
            result.put("productID", productId);
            presenter.addFavorite(result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the product now on screen, using its title, picture, price text and product page
     * address. The title parameter is the chosen channel type. This has to run after the share
     * dialog is created, because it dismisses shareDialog.
     */
    public void shareProduct(String title) {

        String appCode = "100";
        StringUtils.isEmpty(appCode);

        // The share address has the same form as the one in openProductDetail, so both point at
        // the same product page.
        String url = "https://mobile.shop.example/product/info/" + memberId + "/" + productId;
        // A product without a price is shared with the price "0".
        ShareDispatcher.share(getActivity(), "ProductShare", productId, productTitle, picUrl, url,
                amountText(productPrice),title);
        shareDialog.dismiss();
    }

    @Override
    public void showShopSummary(String message) {
        try {
            // The summary result ends the loading dialog from initListeners, whether or not it
            // parses.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Log.i("IndexLog","首页接口="+message);
            // fastjson maps the response onto the model. Any exception while parsing or filling
            // widgets is caught below, so a bad payload leaves the earlier values in place.
            AdsShopDataSummaryByDistributorModel adsModel = JSON.parseObject(message,AdsShopDataSummaryByDistributorModel.class);
            if(adsModel != null) {
                // Null amounts become "0" through amountText before formatCount, so this shows
                // yesterday/today amounts such as "0/0" instead of failing.
                ydayAmountText.setText(CommonUtils.formatCount(amountText(adsModel.getYdayTransAmount())) + "/"+CommonUtils.formatCount(amountText(adsModel.getTodayTransAmount())));
                orderNumText.setText(adsModel.getTodayOrderNum() + "");
                // This shows page views/unique visitors followed by the number of products viewed
                // today.
                todayUvText.setText(CommonUtils.formatCount(amountText(adsModel.getTodayPV())) + "/" + adsModel.getTodayUV() + "人"+adsModel.getTodayViewProductNum() + "件");
                salesRankText.setText(adsModel.getSalesRank() + "/" + adsModel.getTotalDistributorNum());
                activeClientText.setText("+" + adsModel.getTodayActiveClientNum());
                todayOrderText.setText("+" + adsModel.getTodayOrderNum());

                //下单用户总数
                int totalOrderClientNum = adsModel.getTotalOrderClientNum();
                //登陆过的客户总数
                int totalLoginClientNum = adsModel.getTotalLoginClientNum();
                //客户总数
                int allClient = adsModel.getTotalClientNum();


                Log.i("IndexLog","totalClientNum="+allClient);
                Log.i("IndexLog","下单用户总数totalOrderClientNum="+totalOrderClientNum);
                Log.i("IndexLog","登录过的客户总数totalLoginClientNum="+totalLoginClientNum);



                // The ratio is rounded half-up to two decimals before scaling, so the bar moves in
                // whole percent. For example, 37 of 120 clients gives 0.31, which becomes 31. An
                // allClient of 0 gives a ratio of 0.
                BigDecimal orderClientRatio = allClient == 0 ? BigDecimal.ZERO : new BigDecimal(totalOrderClientNum).divide(new BigDecimal(allClient),2, BigDecimal.ROUND_HALF_UP);
                Log.i("IndexLog","totalOrderClientNumB**********="+orderClientRatio);
                int orderClientPercent = orderClientRatio.multiply(new BigDecimal(100)).intValue();

                BigDecimal loginClientRatio = allClient == 0 ? BigDecimal.ZERO : new BigDecimal(totalLoginClientNum).divide(new BigDecimal(allClient),2, BigDecimal.ROUND_HALF_UP);
                Log.i("IndexLog","totalLoginClientNumA**********="+loginClientRatio);
                int loginClientPercent = loginClientRatio.multiply(new BigDecimal(100)).intValue();


                Log.i("IndexLog","下单用户总数totalOrderClientNum="+orderClientPercent);
                Log.i("IndexLog","登录过的客户总数totalLoginClientNum="+loginClientPercent);

                loginProgress.setProgress(loginClientPercent);
                orderProgress.setProgress(orderClientPercent);

                // Each marker image is placed at (percent - 2) * 10 pixels. For example, 31
                // percent puts it at 290; 2 percent or less puts it at 1.
                int xDelta = loginClientPercent > 2 ? (loginClientPercent - 2) * 10 : 1;
                loginImage.setX(xDelta);
                xDelta = orderClientPercent > 2 ? (orderClientPercent - 2) * 10 : 1;
                orderImage.setX(xDelta);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns null into "0" and anything else into its toString text, so BigDecimal amounts keep
     * their own formatting.
     */
    private String amountText(Object value) {
        return value == null ? "0" : value.toString();
    }

    /**
     * A failed summary only closes the loading dialog, so the summary widgets keep their layout
     * text.
     */
    @Override
    public void showShopSummaryError(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The response must hold a "list" key, or getString throws and nothing is appended. A literal
     * "null" or empty value becomes "[]", which appendProducts reads as an empty page.
     */
    @Override
    public void showRecommendedProducts(String message, boolean showSpecial) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String result = jsonObject.getString("list");
            if ("null".equals(result) || StringUtils.isEmpty(result)) {
                result = "[]";
            }
            Log.i("IndexLog","首页商品信息,ifSpecial="+showSpecial+",result="+message);
            appendProducts(showSpecial, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 追加产品
     */
    private void appendProducts(boolean ifSpecial, String message) {
        // Any exception in this method is caught and ignored. Items already added by addAll stay
        // in the list even if a later step fails.
        try {
            //特供
            if(ifSpecial){
                // New items go on the end, so earlier indices stay valid and the snap positions
                // still point at the same products.
                specialList.addAll(JSON.parseArray(message, ProductDTO.class));

                //不是第一页的时候，判断当前获取的产品列表条数
                if (specialPage > 1) {
                    // This local list is only the page just received and hides the field of the
                    // same name inside this block. It is used only to detect an empty page.
                    List<ProductDTO> productList = JSON.parseArray(message, ProductDTO.class);
                    //如果当前获取的产品列表条数是0，去掉之前的页数
                    if (productList.size() <= 0) {
                        // The page number goes back, so the next time the last item is reached,
                        // the same page is asked for again instead of skipping one.
                        specialPage = specialPage - 1;
                        ToastUtils.showToast(getActivity(), "已经是最后一个特供商品了");
                    }
                } else {
                    //默认显示第一页产品的第一个
                    if (specialList.isEmpty() || specialList.size() == 0) {
                        // On the first special page, an empty result hides the special list.
                        // Otherwise the first special item becomes the current product, ahead of
                        // any normal item.
                        specialRecycler.setVisibility(View.GONE);
                    } else {
                        showingSpecial = true;
                        showFirstProduct(specialList);
                    }
                }
                // The adapter is given the same accumulated list each time, whether or not the
                // page added anything.
                specialAdapter.setProducts(specialList);
            }else{

                // Pages of the normal list append here. The first-page branch below picks what is
                // visible before the empty-page check runs.
                productList.addAll(JSON.parseArray(message, ProductDTO.class));
                //如果是第一页 特供商品为空时默认显示第一页产品的第一个
                if (productPage == 1) {
                    // If the first page has items, the normal list is shown. Its first item
                    // becomes current only when no special items are loaded, so special products
                    // take priority.
                    if(productList.size() > 0){
                        productRecycler.setVisibility(View.VISIBLE);
                        if(specialList.isEmpty()) showFirstProduct(productList);

                    }else{
                        productRecycler.setVisibility(View.GONE);
                        // If the first normal page is empty, the special list is shown in its
                        // place, but only if it holds items.
                        if(!specialList.isEmpty() || specialList.size() > 0){
                            specialRecycler.setVisibility(View.VISIBLE);
                        }
                    }
                }

                //不是第一页的时候，判断当前获取的产品列表条数
                if (productPage > 1) {
                    // As in the special branch, this local list is only the new page. An empty
                    // later page undoes the increment and shows the end-of-list toast.
                    List<ProductDTO> productList = JSON.parseArray(message, ProductDTO.class);
                    //如果当前获取的产品列表条数是0，去掉之前的页数
                    if (productList.size() <= 0) {
                        productPage = productPage - 1;
                        ToastUtils.showToast(getActivity(), "已经是最后一个普通商品了");
                    }
                }
                // This refers to the field list, because the local one is out of scope here.
                productAdapter.setProducts(productList);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 显示第一条商品
     */
    private void showFirstProduct(List<ProductDTO> lst) {

        // This expects a non-empty list; both callers check that first. It fills the same
        // current-product fields as showProduct and also sets the icon, with no paging check.
        picUrl = lst.get(0).getRecommendPicUrl();
        productId = lst.get(0).getProductID();
        productTitle = lst.get(0).getShowTitle();
        productPrice = lst.get(0).getProductPrice();
        ifFavorite = lst.get(0).isIfFavorite();
        favoritesNum = lst.get(0).getFavoritesNum();
        orderNum = lst.get(0).getOrderNum();

        // The icon follows the item's own favorite flag, so a product favorited earlier shows
        // filled as soon as it loads.
        if (ifFavorite) {
            collectionImage.setImageResource(R.drawable.index_collection_true);
        } else {
            collectionImage.setImageResource(R.drawable.index_collection);
        }

        salesPersonText.setText(CommonUtils.formatCount(favoritesNum + "") + "/" + CommonUtils.formatCount(orderNum + ""));
    }

    /**
     * A failed page request undoes the increment made before it, but page 1 stays at 1. A later
     * attempt then asks for the same page again.
     */
    @Override
    public void showRecommendedProductsError(String message, boolean showSpecial) {
        if (showSpecial) {
            // The floor at 1 matters because the first requests pass page 1 directly and never
            // increment.
            if (specialPage > 1) {
                specialPage = specialPage - 1;
            }
        } else {
            if (productPage > 1) {
                productPage = productPage - 1;
            }
        }
    }

    /**
     * Marks the current product as not favorited and writes that back into its list item. The
     * adapter data then matches, and scrolling away and back shows the same state.
     */
    @Override
    public void showFavoriteDeleted(String message) {

        ifFavorite = false;
        // The count never goes below zero, even if the server reports a delete when the local
        // count is already 0.
        if (favoritesNum > 0) {
            favoritesNum = favoritesNum - 1;
        }

        // The item changed is chosen by showingSpecial and the stored position, so it is the one
        // showProduct last reported.
        if(showingSpecial) {
            specialList.get(specialPosition).setIfFavorite(ifFavorite);
            specialList.get(specialPosition).setFavoritesNum(favoritesNum);
        }else{
            productList.get(productPosition).setIfFavorite(ifFavorite);
            productList.get(productPosition).setFavoritesNum(favoritesNum);
        }

        collectionImage.setImageResource(R.drawable.index_collection);
        salesPersonText.setText(CommonUtils.formatCount(favoritesNum + "") + "/" + CommonUtils.formatCount(orderNum + ""));
    }

    /**
     * Mirrors showFavoriteDeleted. It adds one to the count and stores the new state in the
     * current list item so that the adapter data stays in step.
     */
    @Override
    public void showFavoriteAdded(String message) {

        ifFavorite = true;
        // The count is raised by one on the client side, not reloaded from the server.
        favoritesNum = favoritesNum + 1;

        if(showingSpecial) {
            specialList.get(specialPosition).setIfFavorite(ifFavorite);
            specialList.get(specialPosition).setFavoritesNum(favoritesNum);
        }else{
            productList.get(productPosition).setIfFavorite(ifFavorite);
            productList.get(productPosition).setFavoritesNum(favoritesNum);
        }

        collectionImage.setImageResource(R.drawable.index_collection_true);
        salesPersonText.setText(CommonUtils.formatCount(favoritesNum + "") + "/" + CommonUtils.formatCount(orderNum + ""));
    }

    /**
     * Copies the product into the current-product fields and updates the favorites/orders text.
     * The time argument chooses the follow-up: 2 comes from a settled scroll, and 1 comes from a
     * list switch, which needs no follow-up.
     */
    public void showProduct(ProductDTO product, int time) {
        picUrl = product.getRecommendPicUrl();
        productId = product.getProductID();
        productTitle = product.getShowTitle();
        productPrice = product.getProductPrice();
        ifFavorite = product.isIfFavorite();
        favoritesNum = product.getFavoritesNum();
        orderNum = product.getOrderNum();

        salesPersonText.setText(CommonUtils.formatCount(favoritesNum + "") + "/" + CommonUtils.formatCount(orderNum + ""));

        //滚动商品触发
        if(time == 2) {
            // This clears everything still queued on the handler, including any earlier 100
            // message, before the new one is posted.
            handler.removeCallbacksAndMessages(null);

            // A short-lived thread sends message 100. The handler then runs the page check and
            // refreshes the icon on its own looper, after this call returns.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    //通知主线程刷新收藏状态并检查分页
                    message.what = 100;
                    handler.sendMessage(message);

                }
            }).start();
        }
    }


    /**
     * These presenter callbacks do nothing on this screen. When adding or removing a favorite
     * fails, the icon and count stay as they were.
     */
    @Override
    public void showMallNoteSaved(String message, String userId) {

    }

    @Override
    public void showDeleteFavoriteError(String message) {

    }

    @Override
    public void showAddFavoriteError(String message) {

    }

    @Override
    public void showMallNotes(String message) {

    }

    @Override
    public void showMallNotesError(String message) {

    }

    @Override
    public void showMallNoteSaveError(String message) {

    }
}
