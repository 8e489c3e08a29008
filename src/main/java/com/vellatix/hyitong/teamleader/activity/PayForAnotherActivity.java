/*
 * Lets a team leader pay for tour-group members: each row holds one member's amount, currency and
 * exchange rate, and checked rows are totalled per currency and as a converted yuan sum. Loading
 * is ordered: the currency reply fills the lookups and selectedCurrency, then members are
 * requested and stamped with it. Row edits change member beans and call calculateTotals, which
 * redraws the summary. Confirm posts checked members as a pay record; its reply opens a pay-type
 * popup whose confirm submits the transaction, handlePayResponse starts WeChat Pay or a bank
 * screen, and a broadcast reports the result. selectedCurrency is saved per member id.
 */
package com.vellatix.hyitong.teamleader.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kj_frameforandroid.ui.ViewInject;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.mine.MyBillActivity;
import com.vellatix.hyitong.teamleader.lxbase.InformFragment;
import com.vellatix.hyitong.teamleader.lxbase.ItemAdapter;
import com.vellatix.hyitong.teamleader.lxbase.ItemViewHolder;
import com.vellatix.hyitong.teamleader.lxbase.LXActivity;
import com.vellatix.hyitong.teamleader.lxbase.ListLXFragment;
import com.vellatix.hyitong.teamleader.lxbase.PayConstants;
import com.vellatix.hyitong.teamleader.lxbase.PayType;
import com.vellatix.hyitong.teamleader.lxbase.RequestController;
import com.vellatix.hyitong.teamleader.model.CurrencyJsonModel;
import com.vellatix.hyitong.teamleader.model.MemberJsonModel;
import com.vellatix.hyitong.teamleader.model.SubmitMemberInfoJsonModel;
import com.vellatix.hyitong.teamleader.model.SubmitPayInfoModel;
import com.vellatix.hyitong.teamleader.model.WxPaySignModel;
import com.vellatix.hyitong.teamleader.view.DropdownPopupWindow;
import com.vellatix.hyitong.teamleader.view.PayPopupWindow;
import com.vellatix.hyitong.teamleader.view.PhonePopupWindow;

import app.util2.DecimalInputFilter;
import app.util2.JsonUtils;
import app.util2.PreferenceUtils;
import org.apache.commons.lang3.StringUtils;
import app.util2.ToastUtils;
import app.util2.ScreenUtils;
import app.util2.CommonUtils;
import app.wxpay.WxPayDispatcher;

import com.google.gson.reflect.TypeToken;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 领队代付
 */
public class PayForAnotherActivity extends LXActivity {

    /**
     * Created in registerPayReceiver and kept so unregisterPayReceiver can hand the same instance
     * to unregisterReceiver.
     */
    private PayBroadcastReceiver payReceiver;
    /**
     * Adapter over members; the member reply and calculateTotals(true) call notifyDataSetChanged
     * on it.
     */
    private ItemAdapter<MemberJsonModel.ListBean> listAdapter;

    /**
     * Last parsed member-list reply; submitSelectedMembers takes the tour group id from it and
     * sends nothing while it is null.
     */
    private MemberJsonModel memberInfo;
    @ViewInject(id = R.id.menu_bar_back, click = true)
    LinearLayout backLayout;
    @ViewInject(id = R.id.title_name)
    TextView titleText;
    @ViewInject(id = R.id.menu_bar_common)
    Button commonButton;
    @ViewInject(id = R.id.menu_bar_common_btn)
    ImageView commonButtonIcon;
    @ViewInject(id = R.id.menu_bar_btn)
    LinearLayout menuBarLayout;
    @ViewInject(id = R.id.bg_title_bar)
    RelativeLayout titleBarLayout;
    @ViewInject(id = R.id.root)
    FrameLayout rootLayout;
    @ViewInject(id = R.id.apfa_total_person_tv)
    TextView totalPersonText;
    @ViewInject(id = R.id.apfa_confirm_but, click = true)
    Button confirmButton;
    @ViewInject(id = R.id.menu_bar_back_btn)
    ImageView backIcon;
    @ViewInject(id = R.id.list_text_tv)
    TextView summaryText;
    private ListLXFragment listFragment;

    int padding;
    int spacing;
    /**
     * Currency given to a row when an amount is typed in it; rows also write back into it when
     * their rate changes or their check is tapped. It is null until the currency list arrives, so
     * it must be set before any member is stamped with it.
     */
    public CurrencyJsonModel selectedCurrency;
    /**
     * Backing list of the adapter; its beans are edited in place by the row listeners and read by
     * calculateTotals and the confirm check.
     */
    private List<MemberJsonModel.ListBean> members = new ArrayList<>();
    /**
     * Rebuilt from the checked members on each submit and sent as memberInfoList.
     */
    private List<MemberJsonModel.ListBean> selectedMembers = new ArrayList<>();

    /**
     * Currencies in reply order; positions match currencyNames because both are filled in the same
     * loop, which the dropdown relies on when it returns a position. Each entry's price field is
     * reused as the running subtotal for that currency.
     */
    List<CurrencyJsonModel> currencies = new ArrayList<>();
    private List<String> currencyNames = new ArrayList<>();
    /**
     * Lookup from currency code to the same entry objects held in currencies; a row's currency
     * code must be present here or binding and totalling fail.
     */
    Map<Integer, CurrencyJsonModel> currencyMap = new HashMap<>();
    /**
     * Built once in setUpViews and shared by all rows, so bindHolder compares array references to
     * skip re-applying filters on a recycled row.
     */
    InputFilter[] amountFilters, rateFilters;

    /**
     * Formats amounts and rates without grouping separators, e.g. 1234567.5 prints as 1234567.5
     * rather than 1,234,567.5.
     */
    NumberFormat numberFormat;

    @Override
    protected void onDestroy() {
        // Saved before super.onDestroy so the last currency choice, including an edited rate, is
        // restored on the next visit through loadSavedCurrency.
        saveSelectedCurrency();
        super.onDestroy();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_pay_for_another_layout);
    }

    @Override
    public void setupListFragment() {
        listFragment = new ListLXFragment();
        listFragment.setDivider(activity.getResources().getDrawable(R.color.facebackground));
        // Divider between member rows is 1dp, converted to pixels for this device.
        listFragment.setDividerHeight(PreferenceUtils.dpToPx(activity, 1f));
    }

    @Override
    public void setUpViews() {
        titleText.setText("领队代付");
        // Default-locale formatter with grouping turned off; used for every amount and rate shown
        // in rows and in the summary.
        numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        //金额限制
        amountFilters = new InputFilter[]{
                new DecimalInputFilter("1000000000", 2)
        };
        //兑换率限制
        rateFilters = new InputFilter[]{
                new DecimalInputFilter("1000", 5)
        };
        padding = PreferenceUtils.dpToPx(activity, 16f);
        // Only currencies are requested here; the member request waits for the currency reply so
        // selectedCurrency exists before members are stamped with it.
        requestCurrencyList();
        replaceFragment(R.id.root, listFragment);
        // Rows are bound against members, which stays empty until the member reply, so no row
        // listener can run before currencies are loaded.
        listFragment.setAdapter(listAdapter = new ItemAdapter<MemberJsonModel.ListBean>(activity, members, R.layout.item_pay_for_other_layout) {
            // 当前弹出货币选择框的条目
            public ItemViewHolder currentHolder;
            public MemberJsonModel.ListBean currentBean;

            @Override
            public void bindHolder(final ItemViewHolder holder, final MemberJsonModel.ListBean bean) {
                holder.setText(R.id.ipfo_name_tv, bean.getMemberNickName());
                // amountFilters is the same array for every row, so a reference check is enough to
                // know a recycled EditText already has it.
                if (((EditText) holder.findView(R.id.ipfo_amount_et)).getFilters() != amountFilters) {
                    ((EditText) holder.findView(R.id.ipfo_amount_et)).setFilters(amountFilters);
                }

                // Each amount field keeps its current watcher in its own tag. On a recycled row
                // the old watcher, which still points at the previous bean, is removed before
                // setText so filling the field neither writes into the old member nor stacks a
                // second watcher.
                TextWatcher oldAmountWatcher = (TextWatcher) holder.findView(R.id.ipfo_amount_et).getTag(R.id.ipfo_amount_et);
                if (oldAmountWatcher != null) {
                    ((EditText) holder.findView(R.id.ipfo_amount_et)).removeTextChangedListener(oldAmountWatcher);
                }
                // Filled while no watcher is attached, so showing the stored amount does not check
                // the member or change its currency.
                holder.setText(R.id.ipfo_amount_et, bean.getPayAmount());
                TextWatcher amountWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Typing an amount moves the member onto selectedCurrency, so the row
                        // takes the currency and rate last chosen anywhere in the list.
                        bean.setCurrencyCode(selectedCurrency.getCurrencyCode());
                        bean.setCurrencyName(selectedCurrency.getCurrencyName());
                        bean.setExchangeRate(selectedCurrency.getExchangeRate());

                        holder.setText(R.id.ipfo_unit_stv, selectedCurrency.getCurrencyName());
                        // Setting this text also runs the rate watcher attached below, which
                        // strips the prefix back off and stores the shown value as the bean's rate
                        // and selectedCurrency's rate.
                        holder.setText(R.id.ipfo_exchange_rate_et, "汇率:" + numberFormat.format(Double.valueOf(selectedCurrency.getExchangeRate())));

                        bean.setPayAmount(s.toString());
                        // Any edit checks the row, so an entered amount is counted in the totals
                        // without a separate tap.
                        if (!bean.isCheck()) {
                            bean.setCheck(true);
                            holder.setImageResource3(R.id.ipfo_check_iv, R.drawable.choose_img);
                        }

                        // Totals are recomputed on each keystroke; false skips
                        // notifyDataSetChanged, so the rows are not rebound while the user is
                        // typing.
                        refreshItemColor(holder, bean);
                        calculateTotals(false);
                    }
                };
                ((EditText) holder.findView(R.id.ipfo_amount_et)).addTextChangedListener(amountWatcher);
                // Stored under the field's own id so the next bind of this view can find and
                // remove it.
                holder.findView(R.id.ipfo_amount_et).setTag(R.id.ipfo_amount_et, amountWatcher);
                TextWatcher oldRateWatcher = (TextWatcher) holder.findView(R.id.ipfo_exchange_rate_et).getTag(R.id.ipfo_exchange_rate_et);
                if (oldRateWatcher != null) {
                    ((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).removeTextChangedListener(oldRateWatcher);
                }
                ((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).setText("汇率:" + bean.getExchangeRate());

                if (bean.getCurrencyCode() == 1) {//货币代码为1时不可编辑汇率
                    ((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).setEnabled(false);
                } else {
                    ((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).setEnabled(true);
                }

                // rateFilters is shared across rows, so the reference comparison avoids resetting
                // it on each bind.
                if (((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).getFilters() != rateFilters) {
                    ((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).setFilters(rateFilters);
                }

                ((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // On focus the "汇率:" prefix is stripped so only the number is edited, with
                        // the cursor at the end; on losing focus the prefix is added back unless
                        // already present. Each setText here also runs rateWatcher, which removes
                        // the prefix before storing the rate.
                        if (hasFocus) {
                            ((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).setText(
                                    ((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).getText().toString().replace("汇率:", ""));
                            ((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).setSelection(((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).getText().length());
                        } else {
                            if (!((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).getText().toString().contains("汇率:")) {
                                ((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).setText(
                                        "汇率:" + ((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).getText().toString());
                            }
                        }
                    }
                });

                ((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Done hides the keyboard; returning true consumes every editor action, so
                        // the IME's default handling does not run.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            CommonUtils.hideKeyboard(activity);
                        }
                        return true;
                    }
                });

                TextWatcher rateWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The prefix is removed so the bean holds only the number, e.g. "汇率:6.5"
                        // becomes "6.5"; the text is stored even if it does not parse, and the
                        // confirm check catches that later.
                        bean.setExchangeRate(s.toString().replace("汇率:", ""));
                        // Only a parsable rate is copied into selectedCurrency, so half-typed
                        // input such as an empty field leaves the previous selection in place.
                        setSelectedCurrency(bean.getCurrencyCode(), bean.getCurrencyName(), bean.getExchangeRate());
                        if (!bean.isCheck()) {
                            bean.setCheck(true);
                            holder.setImageResource3(R.id.ipfo_check_iv, R.drawable.choose_img);
                        }
                        refreshItemColor(holder, bean);
                        calculateTotals(false);
                    }
                };
                ((EditText) holder.findView(R.id.ipfo_exchange_rate_et)).addTextChangedListener(rateWatcher);
                holder.findView(R.id.ipfo_exchange_rate_et).setTag(R.id.ipfo_exchange_rate_et, rateWatcher);

                // Tapping the check also makes this row's currency and rate the current selection,
                // so amounts typed later in other rows use it.
                holder.findView(R.id.ipfo_check_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedCurrency(bean.getCurrencyCode(), bean.getCurrencyName(), bean.getExchangeRate());
                        bean.setCheck(!bean.isCheck());
                        if (bean.isCheck()) {
                            holder.setImageResource3(R.id.ipfo_check_iv, R.drawable.choose_img);
                        } else {
                            holder.setImageResource3(R.id.ipfo_check_iv, R.drawable.not_choose);
                        }

                        calculateTotals(false);
                    }
                });

                holder.findView(R.id.ipfo_phone_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPhonePopup(v, bean.getMobile());
                    }
                });
                // Colour reflects the checked state at bind time; the listeners call it again
                // whenever they change the check.
                refreshItemColor(holder, bean);


                // The label is looked up by code in currencyMap rather than taken from the bean's
                // stored name; a code missing from the map would throw here.
                holder.setText(R.id.ipfo_unit_stv, currencyMap.get(bean.getCurrencyCode()).getCurrencyName());

                holder.findView(R.id.ipfo_unit_stv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dropdown is created once, on the first click, with the listener
                        // passed then; later clicks pass new listeners that are not used. These
                        // adapter fields are therefore how that first listener knows which row to
                        // update.
                        currentHolder = holder;
                        currentBean = bean;
                        showCurrencyPopup(new DropdownPopupWindow.ItemListener() {
                            @Override
                            public void onItemSelected(int position) {
                                if (currentHolder != null) {
                                    // Picking a currency also makes it the current selection for
                                    // rows where amounts are typed next; the entry's listed rate
                                    // replaces any rate typed for this row.
                                    setSelectedCurrency(currencies.get(position).getCurrencyCode(), currencies.get(position).getCurrencyName(),
                                            currencies.get(position).getExchangeRate());
                                    currentBean.setCurrencyCode(currencies.get(position).getCurrencyCode());
                                    currentBean.setCurrencyName(currencies.get(position).getCurrencyName());
                                    currentBean.setExchangeRate(currencies.get(position).getExchangeRate());

                                    if (currentBean.getCurrencyCode() == 1) {//货币代码为1时不可编辑汇率
                                        ((EditText) currentHolder.findView(R.id.ipfo_exchange_rate_et)).setEnabled(false);
                                    } else {
                                        ((EditText) currentHolder.findView(R.id.ipfo_exchange_rate_et)).setEnabled(true);
                                    }
                                    currentHolder.setText(R.id.ipfo_unit_stv, currencies.get(position).getCurrencyName());
                                    // Setting the label fires this row's rate watcher, which
                                    // stores the rate without the prefix back into the bean.
                                    currentHolder.setText(R.id.ipfo_exchange_rate_et, "汇率:" + numberFormat.format(Double.valueOf(currencies.get(position).getExchangeRate())));
                                    if (!currentBean.isCheck()) {
                                        currentBean.setCheck(true);
                                        currentHolder.setImageResource3(R.id.ipfo_check_iv, R.drawable.choose_img);
                                    }
                                    refreshItemColor(currentHolder, currentBean);
                                    calculateTotals(false);
                                }

                            }

                            @Override
                            public void onDismissed() {

                            }
                        }, v);
                    }
                });
            }

        });
    }

    /**
     * Checked rows show name, amount, rate and currency in black_other, unchecked rows in the hint
     * colour, so excluded members look greyed out.
     */
    private void refreshItemColor(final ItemViewHolder holder, final MemberJsonModel.ListBean bean) {
        if (bean.isCheck()) {
            holder.setTextColor2(R.id.ipfo_name_tv, getResources().getColor(R.color.black_other));
            holder.setTextColor2(R.id.ipfo_amount_et, getResources().getColor(R.color.black_other));
            holder.setTextColor2(R.id.ipfo_exchange_rate_et, getResources().getColor(R.color.black_other));
            holder.setTextColor2(R.id.ipfo_unit_stv, getResources().getColor(R.color.black_other));
        } else {
            holder.setTextColor2(R.id.ipfo_name_tv, getResources().getColor(R.color.textcolor_hint));
            holder.setTextColor2(R.id.ipfo_amount_et, getResources().getColor(R.color.textcolor_hint));
            holder.setTextColor2(R.id.ipfo_exchange_rate_et, getResources().getColor(R.color.textcolor_hint));
            holder.setTextColor2(R.id.ipfo_unit_stv, getResources().getColor(R.color.textcolor_hint));
        }
    }

    public void requestCurrencyList() {
        // The reply comes back in handleResponse under currencyListUrl.
        RequestController.queryCurrencyList(requestController, this);
    }

    public void requestMemberList() {
        // Asks for the group members of the logged-in member id; called from the currency reply
        // once selectedCurrency is set.
        RequestController.queryTourGroupMembers(requestController, networkMonitor.getMemberId(), this);
    }

    public void submitSelectedMembers() {
        // Needs a member id and a loaded member list; without either nothing is sent and no
        // message is shown.
        if (!StringUtils.isEmpty(networkMonitor.getMemberId()) && memberInfo != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("memberID", networkMonitor.getMemberId());
            params.put("tourGroupID", memberInfo.getTourGroupID());
            // selectedMembers is rebuilt from the check flags each time, so a second submit sends
            // the current selection rather than adding to the old one.
            selectedMembers.clear();
            for (MemberJsonModel.ListBean bean : members) {
                if (bean.isCheck()) {
                    selectedMembers.add(bean);
                }
            }

            if (selectedMembers != null && !selectedMembers.isEmpty()) {
                params.put("memberInfoList", selectedMembers);
                // The beans are serialised into the JSON as edited, so each member's amount,
                // currency and rate travel with it. The reply comes back in handleResponse under
                // addPayRecordUrl.
                RequestController.addPayRecord(requestController, JsonUtils.toJson(params), this);
            }

        }
    }

    /**
     * Reply to the pay-record request; submitPayment reads its amount and record id, so it must be
     * set before the pay popup's confirm is pressed.
     */
    private SubmitMemberInfoJsonModel submitInfo;

    public void submitPayment() {
        // Sends the recorded amount and pay record id with the chosen payType; the reply is
        // handled in handlePayResponse.
        RequestController.submitMonetaryTransaction(requestController, networkMonitor.getMemberId(), submitInfo.getPayAmount(), submitInfo.getPayRecordID(), null, "22", payType + "", this, payType + "");
    }

    /**
     * Built lazily on first use and then reused for every row.
     */
    private DropdownPopupWindow currencyPopup;

    private void showCurrencyPopup(DropdownPopupWindow.ItemListener itemListener, View anchorView) {
        if (currencyPopup == null) {
            // The initial label is the first currency name, so currencyNames must be non-empty;
            // rows only exist after a non-empty currency list has loaded.
            currencyPopup = new DropdownPopupWindow(this, currencyNames, currencyNames.get(0), itemListener, null);
            currencyPopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.transparency_bg)));
        }
        CommonUtils.hideKeyboard(activity);
        currencyPopup.showAsDropDown(anchorView);
    }

    //phone
    private PhonePopupWindow phonePopup;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.apfa_confirm_but:
                // checkedCount is the value from the last calculateTotals, which runs after each
                // row edit and check toggle.
                if (checkedCount > 0) {
                    for (MemberJsonModel.ListBean bean : members) {
                        if (bean.isCheck()) {
                            // A checked member with an empty amount blocks the submit with a toast
                            // naming that member; otherwise the rate must parse as a number, e.g.
                            // "6.5" passes while "" or "abc" gives the same toast.
                            if (StringUtils.isEmpty(bean.getPayAmount()) || StringUtils.isEmpty(bean.getPayAmount())) {
                                ToastUtils.showToast(activity, "请核对 " + bean.getMemberNickName() + " 的金额或汇率");
                                return;
                            } else {
                                try {
                                    Double.valueOf(bean.getExchangeRate());
                                } catch (NumberFormatException e) {
                                    ToastUtils.showToast(activity, "请核对 " + bean.getMemberNickName() + " 的金额或汇率");
                                    return;
                                }
                            }
                        }
                    }
                    // Reached only when every checked member passed both checks.
                    submitSelectedMembers();
                } else {
                    ToastUtils.showToast(activity, "请选择代付成员");
                }

                break;

            case R.id.ppl_confirm_but:
                // payType 0 means no method is chosen in the popup; the value is kept in the field
                // so submitPayment can send it.
                payType = payTypePopup.getPayType();
                if (payType != 0)
                    submitPayment();
                else
                    ToastUtils.showToast(activity, "请选择支付方式");
                break;
        }
    }

    //pay type
    private int payType;
    private PayPopupWindow payTypePopup;
    private SubmitPayInfoModel payInfo;
    @Override
    public void handleResponse(String url, String result) {
        super.handleResponse(url, result);
        // Replies are told apart by substring match on the request url.
        if (url.contains(RequestController.tourGroupMemberListUrl)) {
            memberInfo = JsonUtils.fromJson(result, MemberJsonModel.class);
            // members is cleared before the reply is checked, so an empty or failed reply leaves
            // no stale rows behind the notice fragment.
            members.clear();
            if(memberInfo != null && memberInfo.getList() != null && memberInfo.getList().size() != 0) {
                for (MemberJsonModel.ListBean bean : memberInfo.getList()) {
                    // Every member starts in the current selectedCurrency, replacing whatever
                    // currency fields the reply carried.
                    bean.setCurrencyCode(selectedCurrency.getCurrencyCode());
                    bean.setCurrencyName(selectedCurrency.getCurrencyName());
                    bean.setExchangeRate(selectedCurrency.getExchangeRate() + "");
                }
                members.addAll(memberInfo.getList());
                listAdapter.notifyDataSetChanged();
            } else {
                // With no members the list fragment is swapped for a notice, so the screen is not
                // left blank.
                InformFragment inform = new InformFragment();
                inform.setContent("未找到团员信息", null, R.drawable.noorder);
                replaceFragment(R.id.root, inform);
            }
        } else if (url.contains(RequestController.currencyListUrl)) {
            // Parsed through a Gson TypeToken so the list keeps its element type.
            List<CurrencyJsonModel> currencyList = JsonUtils.fromJson(result, (new TypeToken<List<CurrencyJsonModel>>() {
            }).getType());
            // All three lookups are cleared together so they stay aligned by position and code.
            currencies.clear();
            currencyNames.clear();
            currencyMap.clear();
            if(currencyList != null && currencyList.size() != 0) {
                for (CurrencyJsonModel bean : currencyList) {
                    currencies.add(bean);
                    currencyNames.add(bean.getCurrencyName());
                    currencyMap.put(bean.getCurrencyCode(), bean);
                }

                // A currency saved for this member id takes priority. Without one, or when its code
                // is no longer listed, the entry with code 5 becomes the default.
                CurrencyJsonModel selectedCurrencyModel = loadSavedCurrency();
                if (selectedCurrencyModel == null || !currencyMap.containsKey(selectedCurrencyModel.getCurrencyCode())) {
                    selectedCurrency = JsonUtils.fromJson(JsonUtils.toJson(currencyMap.get(5)), CurrencyJsonModel.class);
                } else {
                    selectedCurrency = selectedCurrencyModel;
                    // The saved rate is written into the listed entry too; because currencies and
                    // currencyMap hold the same objects, rows that pick this currency from the
                    // dropdown get the saved rate.
                    currencyMap.get(selectedCurrency.getCurrencyCode()).setExchangeRate(selectedCurrency.getExchangeRate());
                }

                // Run with no checked members, so the summary starts at zero.
                refreshSummary();
                // Members are requested only now, once selectedCurrency is set, because the member
                // branch above reads it.
                requestMemberList();
            } else {
                InformFragment inform = new InformFragment();
                inform.setContent("未找到货币信息", null, R.drawable.noorder);
                replaceFragment(R.id.root, inform);
            }
        } else if (url.contains(RequestController.addPayRecordUrl)) {
            submitInfo = JsonUtils.fromJson(result, SubmitMemberInfoJsonModel.class);
            // A null memberInfo or a non-zero resultCode leaves the screen as it is.
            if (memberInfo != null && submitInfo.getResultCode() == 0) {
                if (payTypePopup == null) {
                    // The popup is built once, full screen width and screen height minus 25dp,
                    // with the balance option hidden, then reused for later submits with the new
                    // amount.
                    payTypePopup = new PayPopupWindow(activity, 0,
                            ScreenUtils.getScreenWidth(activity),
                            ScreenUtils.getScreenHeight(activity) - PreferenceUtils.dpToPx(activity, 25));
                    payTypePopup.setActivity(activity);
                    payTypePopup.hide(R.id.ppl_balance_rb);
                }
                payTypePopup.setAmount(submitInfo.getPayAmount());
                payTypePopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
            }
        }
    }

    @Override
    public void handlePayResponse(String url, String result, String fromJsp) {
        super.handlePayResponse(url, result, fromJsp);
        if (url.contains(RequestController.monetaryTransactionUrl)) {
            payInfo = JsonUtils.fromJson(result, SubmitPayInfoModel.class);
            // Status "0" is success; any other status leaves the popup open.
            if (payInfo.getStatus().equals("0")) {
                if (payTypePopup.isShowing()) {
                    payTypePopup.dismiss();
                }

                // fromJsp carries the pay type as a numeric string and picks the channel: WeChat
                // gets the sign model parsed from payInfo, the bank channel starts
                // PayinBankActivity with the record ids and amount.
                if (Integer.valueOf(fromJsp) == PayType.WECHATPAY.getCode()) {
                    WxPaySignModel wxPayInfo = JsonUtils.fromJson(payInfo.getWxPaySign(), WxPaySignModel.class);
                    new WxPayDispatcher(activity, loadingDialog).pay("1", wxPayInfo);
                } else if (Integer.valueOf(fromJsp) == PayType.UNIONPAYCH.getCode()) {
                    Intent intent = new Intent();
                    intent.putExtra("payType", "1");
                    intent.putExtra("rechargeRecordID", payInfo.getRechargeRecordID());
                    intent.putExtra("supplierFlag", "");
                    intent.putExtra("orderId", submitInfo.getPayRecordID());//流水号或订单号
                    intent.putExtra("amount", submitInfo.getPayAmount() + "");//支付总金额
                    intent.putExtra("name", "代付充值");//支付内容摘要
                    intent.putExtra("flag", "1");
                    intent.putExtra("type", "");
                    intent.setClass(this, PayinBankActivity.class);
                    startActivity(intent);
                }

            }
        }
    }

    public class PayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the pay-result action is handled; registerPayReceiver subscribes to that one
            // action.
            if (intent.getAction().equals(PayConstants.payResultAction)) {
                // A missing extra reads as 0 and falls to the failure toast; 1 opens the bill list
                // and closes this screen.
                int status = intent.getIntExtra("payResult", 0);

                switch (status) {
                    case 1:
                        context.startActivity(new Intent(context, MyBillActivity.class));
                        finish();
                        break;
                    default:
                        ToastUtils.showToast(context, "支付失败");
                }
            }
        }
    }

    /**
     * Recomputes checkedCount, a per-currency subtotal kept as a string in each currency's price,
     * and convertedTotal as the sum of amount times rate. Example: two checked members in one
     * currency with 100 at rate 0.9 and 50.5 at rate 1 give price "150.5" and convertedTotal 90 +
     * 50.5 = 140.5.
     */
    public void calculateTotals(boolean neededRefresh) {
        convertedTotal = 0d;
        checkedCount = 0;
        for (CurrencyJsonModel bean : currencies) {
            // Prices are reset to null so currencies with no checked member are skipped by
            // refreshSummary, where Double.valueOf(null) throws a NullPointerException that it
            // catches.
            bean.setPrice(null);
        }
        for (MemberJsonModel.ListBean bean : members) {
            try {
                if (bean.isCheck()) {
                    // Counted before any parsing, so a checked member with an unparsable amount
                    // still counts as selected.
                    ++checkedCount;
                    CurrencyJsonModel currency = currencyMap.get(bean.getCurrencyCode());
                    double preAmount = 0d, amount;
                    // An empty amount counts as 0; a non-numeric one throws, and the catch below
                    // skips this member's subtotal and conversion.
                    amount = StringUtils.isNotEmpty(bean.getPayAmount()) ? Double.valueOf(bean.getPayAmount()) : 0;
                    preAmount = StringUtils.isNotEmpty(currency.getPrice()) ? Double.valueOf(currency.getPrice()) : 0;
                    currency.setPrice(preAmount + amount + "");
                    // Conversion happens only when the member's rate is non-empty; an unparsable
                    // rate throws after the subtotal was already added.
                    if (StringUtils.isNotEmpty(bean.getExchangeRate()))
                        convertedTotal += amount * Double.valueOf(bean.getExchangeRate());
                }
            } catch (NumberFormatException e) {
            }
        }
        // True also rebinds every row through notifyDataSetChanged; the row listeners pass false
        // since they update their own row directly.
        if (neededRefresh) {
            listAdapter.notifyDataSetChanged();
        }
        refreshSummary();
        totalPersonText.setText(checkedCount + "");
    }

    private int checkedCount;
    private double convertedTotal;
    int[] location = new int[2];

    /**
     * Builds HTML for the summary line: each currency with a positive subtotal in red followed by
     * its name, then the converted total in yuan.
     */
    void refreshSummary() {
        StringBuffer buffer = new StringBuffer();
        if (checkedCount > 0) {
            for (CurrencyJsonModel bean : currencies) {
                try {
                    // A null price throws NullPointerException and the currency is skipped; an
                    // unparsable price shows as "--"; a zero price is left out.
                    if (Double.valueOf(bean.getPrice()) > 0) {
                        Log.e("----------------------",bean.getPrice());
                        buffer.append("<font color='#FF0000'>" + numberFormat.format(Double.valueOf(bean.getPrice())) + "</font>" + bean.getCurrencyName() + "&emsp");
                    }
                } catch (NumberFormatException e) {
                    buffer.append("<font color='#FF0000'>--</font>" + bean.getCurrencyName() + "&emsp");
                } catch (NullPointerException e) {
                }
            }
            // When no currency had a positive subtotal, a single 0 元 entry is written instead.
            if (buffer.length() == 0) {
                buffer.append("<font color='#FF0000'>0</font>元&emsp");
            }

            // Rounds to two decimals; Locale.US gives a dot as separator so Double.valueOf can
            // read it back, e.g. 140.456 becomes "140.46" and then 140.46.
            convertedTotal = Double.valueOf(String.format(Locale.US, "%.2f", convertedTotal));

            if (convertedTotal > 0) {
                buffer.append("<font color='#2f2f2f'>折合人民币</font><font color='#FF0000'>" + numberFormat.format(convertedTotal) + "</font>元&emsp");
            } else {
                buffer.append("<font color='#2f2f2f'>折合人民币</font><font color='#FF0000'>0</font>元&emsp");
            }
        } else {
            buffer.append("<font color='#FF0000'>0</font>元&emsp");
            buffer.append("<font color='#2f2f2f'>折合人民币</font><font color='#FF0000'>0</font>元&emsp");
        }
        // Html.fromHtml turns the font tags into coloured spans for the TextView.
        summaryText.setText(Html.fromHtml(buffer.toString()));
    }

    @Override
    public void registerPayReceiver() {
        payReceiver = new PayBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PayConstants.payResultAction);
        // On Android 13 (TIRAMISU) and later the receiver is registered with RECEIVER_NOT_EXPORTED
        // so other apps cannot send it broadcasts; earlier versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payReceiver, filter);
        }
    }

    @Override
    public void unregisterPayReceiver() {
        unregisterReceiver(payReceiver);
    }

    /**
     * The rate is parsed first only as a check: if it fails, all three fields stay unchanged, so
     * code, name and rate are never updated apart.
     */
    private void setSelectedCurrency(int currencyCode, String currencyName, String exchangeRate) {
        try {
            Double.valueOf(exchangeRate);
            selectedCurrency.setCurrencyCode(currencyCode);
            selectedCurrency.setCurrencyName(currencyName);
            selectedCurrency.setExchangeRate(exchangeRate);
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Stored as code--name--rate under the member id key, e.g. code 5 with rate 0.9 gives "5--"
     * plus the name plus "--0.9"; loadSavedCurrency splits it back on "--".
     */
    private void saveSelectedCurrency() {
        if (selectedCurrency != null) {
            PreferenceUtils.putString(activity, networkMonitor.getMemberId(),
                    selectedCurrency.getCurrencyCode() + "--" + selectedCurrency.getCurrencyName() + "--" + selectedCurrency.getExchangeRate(),
                    "lvbao.currency");
        }
    }

    private CurrencyJsonModel loadSavedCurrency() {
        // Reads the same key saveSelectedCurrency writes, with "" as default, so with nothing
        // saved there is no separator and null is returned.
        String queryResult = PreferenceUtils.getString(activity, networkMonitor.getMemberId(), "", "lvbao.currency");
        CurrencyJsonModel selectedCurrencyModel = new CurrencyJsonModel();
        if (queryResult.contains("--")) {
            String[] params = queryResult.split("--");
            // Fields come back in save order: code, name, rate.
            selectedCurrencyModel.setCurrencyCode(Integer.valueOf(params[0]));
            selectedCurrencyModel.setCurrencyName(params[1]);
            selectedCurrencyModel.setExchangeRate(params[2]);
            return selectedCurrencyModel;
        }
        return null;
    }

    /**
     * One popup is created lazily and reused, shown at the tapped icon with that member's mobile
     * number.
     */
    public void showPhonePopup(View v, String phoneNum) {
        if (phonePopup == null) {
            phonePopup = new PhonePopupWindow(activity);
        }
        phonePopup.show(phoneNum, v);
    }
}
