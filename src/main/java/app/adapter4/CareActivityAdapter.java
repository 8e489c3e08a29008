/*
 * Builds each care-activity card: its description, a type icon, a one-row strip of notes, a nested
 * member list with a filter bar, and the first linked product or activity with its price. Every
 * bind creates a fresh CareNoteAdapter and CareMemberAdapter for the card. Member-row taps go to
 * the listener given to the constructor. Card-level taps go to that same object through
 * CareActivityListener: more members, filter toggle, filter choice and the top area. The caller
 * must therefore implement both interfaces. The filter state is read from each model's
 * memberScreenText and ifShowMemberScreen values on every bind; the adapter does not keep it.
 */
package app.adapter4;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.ClientCareActivityDetailModel;
import com.vellatix.hyitong.teamleader.model.ClientCareActivityToMemberModel;
import com.vellatix.hyitong.teamleader.model.ClientCareActivityToNotesModel;
import com.vellatix.hyitong.teamleader.model.ClientCareActivityToProductOrActivityModel;

import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;
import app.util2.ApiConfig;
import app.util2.PhotoHelper;
import app.util2.PreferenceUtils;

import java.util.List;

public class CareActivityAdapter extends BaseAdapter {

    private Context context;
    private List<ClientCareActivityDetailModel> activities;


    /**
     * This is passed to every nested CareMemberAdapter so member taps reach the caller.
     */
    CareMemberAdapter.CareMemberListener listener;
    /**
     * This holds the same object as listener, cast to receive card-level events, whatever its
     * field name suggests.
     */
    CareActivityListener productAdapter;

    /**
     * Card-level callbacks. onFilterClick receives one of the three fixed filter strings that
     * getView also compares memberScreenText against.
     */
    public interface CareActivityListener {
        //点击会员查看更多的监听器
        void onActivityClick(ClientCareActivityDetailModel activity);

        //点击会员筛选项
        void onFilterClick(ClientCareActivityDetailModel activity, String filterType);

        void onTopClick(ClientCareActivityDetailModel activity);

        void onMemberScreenClick(ClientCareActivityDetailModel activity);
    }

    public CareActivityAdapter(Context context, List<ClientCareActivityDetailModel> activities, CareMemberAdapter.CareMemberListener listener) {
        this.activities = activities;
        this.listener = listener;
        // The cast throws ClassCastException unless the object passed in also implements
        // CareActivityListener.
        this.productAdapter = (CareActivityListener) listener;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 更新活动数据
     *
     * @param newActivities 新的活动列表
     */
    public void updateActivities(List<ClientCareActivityDetailModel> newActivities) {
        this.activities = newActivities;
        notifyDataSetChanged();
    }

    // 动态设置笔记网格样式
    private void setupNotesGrid(List<ClientCareActivityToNotesModel> notes, GridView gridView) {
        // The grid is made exactly wide enough for one column per note. For example, with
        // columnWidth 600 px and spacing 2 px, three notes give a width of 3 × 602 = 1806 px.
        int columnWidth = PreferenceUtils.dpToPx(context, 300.0F); // 列宽300dp
        int spacing = PreferenceUtils.dpToPx(context, 1.0F); // 间距1dp
        int totalCount = notes.size();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                totalCount * (spacing + columnWidth), // 总宽度
                LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(columnWidth);
        // NO_STRETCH together with numColumns equal to the note count keeps every note in a single
        // row at its fixed width, however many notes there are.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(totalCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClientCareActivityDetailModel activity = (ClientCareActivityDetailModel) getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.custome_service_item, null);
            holder = new ViewHolder();
            holder.careActivityDesc = (TextView) convertView.findViewById(R.id.tv_careActivityDesc);
            holder.careActivityDesc1 = (TextView) convertView.findViewById(R.id.tv_careActivityDesc1);
            holder.titleName = (TextView) convertView.findViewById(R.id.recommend_title_name);
            holder.productPrice = (TextView) convertView.findViewById(R.id.recommend_productPrice);
            holder.revenue = (TextView) convertView.findViewById(R.id.recommend_revenue);
            holder.careImage = (ImageView) convertView.findViewById(R.id.img_care);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.item_Img);
            holder.notesGrid = (GridView) convertView.findViewById(R.id.gv_note);
            holder.memberList = (ListView) convertView.findViewById(R.id.lv_custome);
            holder.memberLayout = (LinearLayout) convertView.findViewById(R.id.lin_member);
            holder.gotoInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_gotoInfo);
            holder.memberImage = (ImageView) convertView.findViewById(R.id.img_member);

            holder.nextLayout = (LinearLayout) convertView.findViewById(R.id.lin_next);
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.lin_top);

            holder.screenImage = (ImageView) convertView.findViewById(R.id.img_screen);
            holder.screenText = (TextView) convertView.findViewById(R.id.tv_screen);
            holder.memberScreenLayout = (LinearLayout) convertView.findViewById(R.id.lin_member_screen);
            holder.memberScreenOptionsLayout = (LinearLayout) convertView.findViewById(R.id.lin_member_screen_1);

            holder.allMember = (TextView) convertView.findViewById(R.id.tv_all_member);
            holder.yiMember = (TextView) convertView.findViewById(R.id.tv_yi_member);
            holder.noMember = (TextView) convertView.findViewById(R.id.tv_no_member);

            holder.allMemberIcon = (ImageView) convertView.findViewById(R.id.iv_all_member);
            holder.yiMemberIcon = (ImageView) convertView.findViewById(R.id.iv_yi_member);
            holder.noMemberIcon = (ImageView) convertView.findViewById(R.id.iv_no_member);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both descriptions are reset here and given the same text. The block further down decides
        // which one actually shows.
        holder.careActivityDesc.setVisibility(View.VISIBLE);
        holder.careActivityDesc1.setVisibility(View.GONE);
        // 使用公共方法设置文本
        setTextIfNotEmpty(holder.careActivityDesc, activity.getCareActivityDesc());
        setTextIfNotEmpty(holder.careActivityDesc1, activity.getCareActivityDesc());

        // 设置活动图标
        if (activity.getCareActivityTag() == 1) {
            holder.careImage.setImageResource(R.drawable.birthdaycare);
        } else if (activity.getCareActivityTag() == 2) {
            holder.careImage.setImageResource(R.drawable.aftersalescare);
        }

        // 设置会员区域
        if (activity.getIfLastPage()) {
            holder.memberImage.setImageResource(R.drawable.close_service_member);
        } else {
            holder.memberImage.setImageResource(R.drawable.next_open);
        }

        // An exception thrown while binding notes or members is caught here, so the rest of the
        // card still binds. A view changed before the exception keeps its new state, and any later
        // one keeps whatever it had before.
        try {
            // 设置笔记列表
            List<ClientCareActivityToNotesModel> notes = activity.getCareActivityToNotesList();
            if (notes.size() > 0) {
                holder.notesGrid.setVisibility(View.VISIBLE);
                // A new adapter is created on every bind, so note data always comes from the
                // current activity.
                CareNoteAdapter noteAdapter = new CareNoteAdapter(context, notes);
                holder.notesGrid.setAdapter(noteAdapter);
                // Stops the nested grid from taking focus.
                holder.notesGrid.setFocusable(false);
                // 动态设置网格参数
                setupNotesGrid(notes, holder.notesGrid);
            } else {
                holder.notesGrid.setVisibility(View.GONE);
            }

            // 设置会员列表
            List<ClientCareActivityToMemberModel> members = activity.getCareActivityToMemberList();
            if (members.size() > 0) {
                holder.memberLayout.setVisibility(View.VISIBLE);
                CareMemberAdapter memberAdapter = new CareMemberAdapter(context, members);
                holder.memberList.setAdapter(memberAdapter);
                // The listener is set only after setAdapter, so it is in place before any member
                // row can be tapped.
                memberAdapter.setListener(listener);
            } else {
                holder.memberLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
//筛选会员
        if (activity.getIfShowMemberScreen()) {
            holder.memberScreenOptionsLayout.setVisibility(View.VISIBLE);
            holder.screenImage.setImageResource(R.drawable.select_screen);
            holder.screenText.setTextColor(context.getResources().getColor(R.color.violet));
        } else {
            holder.memberScreenOptionsLayout.setVisibility(View.GONE);
            holder.screenText.setTextColor(context.getResources().getColor(R.color.gray_82));
            holder.screenImage.setImageResource(R.drawable.screen);
        }
        // This runs after the block above, so its color wins. A chosen filter shows its text in
        // violet even while the panel is closed, and no chosen filter shows gray.
        if (StringUtils.isNotEmpty(activity.getMemberScreenText())) {
            holder.screenText.setText(activity.getMemberScreenText());
            holder.screenText.setTextColor(context.getResources().getColor(R.color.violet));
        } else {
            holder.screenText.setText("");
            holder.screenText.setTextColor(context.getResources().getColor(R.color.gray_82));
        }


        // Exactly one option is highlighted, with its check icon, when memberScreenText matches
        // one of the three filter strings. Empty text clears all three. Any other text leaves the
        // colors and icons from the last bind of this view.
        if (StringUtils.equals("全部", activity.getMemberScreenText())) {
            holder.allMember.setTextColor(context.getResources().getColor(R.color.violet));
            holder.yiMember.setTextColor(context.getResources().getColor(R.color.black_other));
            holder.noMember.setTextColor(context.getResources().getColor(R.color.black_other));

            holder.allMemberIcon.setVisibility(View.VISIBLE);
            holder.yiMemberIcon.setVisibility(View.GONE);
            holder.noMemberIcon.setVisibility(View.GONE);
        } else if (StringUtils.equals("已关怀", activity.getMemberScreenText())) {
            holder.allMember.setTextColor(context.getResources().getColor(R.color.black_other));
            holder.yiMember.setTextColor(context.getResources().getColor(R.color.violet));
            holder.noMember.setTextColor(context.getResources().getColor(R.color.black_other));

            holder.allMemberIcon.setVisibility(View.GONE);
            holder.yiMemberIcon.setVisibility(View.VISIBLE);
            holder.noMemberIcon.setVisibility(View.GONE);
        } else if (StringUtils.equals("待关怀", activity.getMemberScreenText())) {
            holder.allMember.setTextColor(context.getResources().getColor(R.color.black_other));
            holder.yiMember.setTextColor(context.getResources().getColor(R.color.black_other));
            holder.noMember.setTextColor(context.getResources().getColor(R.color.violet));

            holder.allMemberIcon.setVisibility(View.GONE);
            holder.yiMemberIcon.setVisibility(View.GONE);
            holder.noMemberIcon.setVisibility(View.VISIBLE);
        } else if (StringUtils.isEmpty(activity.getMemberScreenText())) {
            holder.allMember.setTextColor(context.getResources().getColor(R.color.black_other));
            holder.yiMember.setTextColor(context.getResources().getColor(R.color.black_other));
            holder.noMember.setTextColor(context.getResources().getColor(R.color.black_other));

            holder.allMemberIcon.setVisibility(View.GONE);
            holder.yiMemberIcon.setVisibility(View.GONE);
            holder.noMemberIcon.setVisibility(View.GONE);
        }

        // This is the final choice between the two description views and overrides the reset made
        // near the top of getView.
        if (activity.getIfShowCareActivityDesc()) {
            holder.careActivityDesc1.setVisibility(View.VISIBLE);
            holder.careActivityDesc.setVisibility(View.GONE);
        } else {
            holder.careActivityDesc1.setVisibility(View.GONE);
            holder.careActivityDesc.setVisibility(View.VISIBLE);

        }

        // The "more" row appears only when there are more than two members. For example, 3 members
        // show it and 2 do not.
        if (activity.getCareActivityToMemberList().size() > 2) {
            holder.nextLayout.setVisibility(View.VISIBLE);
        } else {
            holder.nextLayout.setVisibility(View.GONE);
        }


        // All click listeners are attached again on each bind so a reused view reports the
        // activity it now shows.
        holder.nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productAdapter.onActivityClick(activity);
            }
        });

        holder.memberScreenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productAdapter.onMemberScreenClick(activity);
            }
        });

        // These strings must stay identical to the ones compared above, or the chosen option will
        // not be highlighted after the caller applies it.
        holder.allMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productAdapter.onFilterClick(activity, "全部");
            }
        });

        holder.yiMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productAdapter.onFilterClick(activity, "已关怀");
            }
        });
        holder.noMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productAdapter.onFilterClick(activity, "待关怀");
            }
        });

        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productAdapter.onTopClick(activity);
            }
        });

        // 设置销售区域
        if (activity.getCareActivityToProductOrActivityList().isEmpty() || activity.getCareActivityToProductOrActivityList().size() <= 0
                || activity.getCareActivityToProductOrActivityList().get(0) == null) {
            // The sales area is hidden when the list is empty or its first entry is null. Only the
            // first entry is ever shown.
            holder.gotoInfoLayout.setVisibility(View.GONE);
            // 隐藏整个销售区域
        } else {
            holder.gotoInfoLayout.setVisibility(View.VISIBLE);
            ClientCareActivityToProductOrActivityModel sale =
                    activity.getCareActivityToProductOrActivityList().get(0);
            // Unlike the product and note images, this URL gets no suffix after the path;
            // appending "" adds nothing.
            if (sale != null && StringUtils.isNotEmpty(sale.getFormPicUrl())) {
                PhotoHelper.loadImage(context, 200, 200, holder.itemImage, R.drawable.moren,
                        ApiConfig.getImageBaseUrl(context)
                                + StringUtil.subStringUrl(sale.getFormPicUrl()) + "");
            } else {
                holder.itemImage.setImageResource(R.drawable.moren);
            }

            // The outer check already guarantees sale is non-null here.
            setTextIfNotEmpty(holder.titleName, sale.getFormName());

            // Price and revenue show only when the scope is 1. Within that case, revenue is hidden
            // when it is null or its intValue() is 0.
            if (activity.getCareActivityScope() == 1) {
                holder.productPrice.setVisibility(View.VISIBLE);
                holder.revenue.setVisibility(View.VISIBLE);
                setTextIfNotEmpty(holder.productPrice, sale.getProductPrice() + "");
                if (sale.getRevenue() != null && sale.getRevenue().intValue() != 0) {
                    setTextIfNotEmpty(holder.revenue, sale.getRevenue() + "");
                } else {
                    holder.revenue.setVisibility(View.GONE);
                }
            } else {
                holder.productPrice.setVisibility(View.GONE);
                holder.revenue.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    // 设置文本控件（非空校验）
    public void setTextIfNotEmpty(TextView target, String text) {
        // TextUtils.isEmpty covers both null and "", and both write "".
        if (!TextUtils.isEmpty(text)) {
            target.setText(text);
        } else {
            target.setText("");
        }
    }

    // 静态 ViewHolder
    private static class ViewHolder {
        /**
         * These hold the views found once per inflated card and are reused through the view's tag.
         */
        private ImageView careImage, itemImage, memberImage, screenImage, allMemberIcon, yiMemberIcon, noMemberIcon;
        public TextView titleName, productPrice, revenue, careActivityDesc, careActivityDesc1, allMember, yiMember, noMember, screenText;
        private GridView notesGrid;
        private ListView memberList;
        private LinearLayout memberLayout, nextLayout, topLayout, memberScreenLayout, memberScreenOptionsLayout, gotoInfoLayout;
    }
}
