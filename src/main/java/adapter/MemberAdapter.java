/*
 * Shows the member accounts one can switch to, one row each with avatar, nickname, user type name
 * and a marker that is visible only for the member whose select flag is set. setData swaps the
 * backing list by reference and redraws. getView reuses a recycled row but looks up its child
 * views again on every bind.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.MemberResultModel;

import app.util2.ApiConfig;
import app.util2.PhotoHelper;

import java.util.List;

/**
 * The member accounts one can switch to; the account in use is marked.
 */
public class MemberAdapter extends BaseAdapter {
    private Context context;
    private List<MemberResultModel> members;

    public MemberAdapter(Context context, List<MemberResultModel> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list is kept by reference, not copied, so the select flags it holds decide which row is
     * marked on the next redraw.
     */
    public void setData(List<MemberResultModel> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MemberResultModel member = members.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.member_switch_item, null);
        }
        // The avatar URL is the image base plus the raw avatar path, with no size suffix; the
        // placeholder shows while it loads.
        PhotoHelper.loadImage(context, 100, 100, (ImageView) view.findViewById(R.id.member_avatar), R.drawable.moren,
                ApiConfig.getImageBaseUrl(context) + member.getAvatarPic());
        ((TextView) view.findViewById(R.id.member_nick_name)).setText(member.getMemberNickName());
        ((TextView) view.findViewById(R.id.member_user_type)).setText(member.getUserTypeName());
        // The marker is set both ways on every bind, so a recycled row never keeps a stale mark;
        // GONE also removes it from the layout.
        view.findViewById(R.id.member_selected).setVisibility(member.isSelectFlag() ? View.VISIBLE : View.GONE);
        return view;
    }
}
