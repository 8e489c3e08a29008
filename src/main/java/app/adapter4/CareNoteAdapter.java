/*
 * Supplies the note cards for the one-row notes grid in each care-activity card. Each card shows a
 * note's title, picture and description text. Tapping the picture or the detail area opens
 * EditNoteWebViewActivity. It passes a page URL built from the stored member ID and the note's ID,
 * the note serialised as JSON, and its title. updateNotes replaces the list and asks the grid to
 * redraw.
 */
package app.adapter4;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.prodistribution.EditNoteWebViewActivity;
import com.vellatix.hyitong.teamleader.model.ClientCareActivityToNotesModel;

import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;
import app.util2.ApiConfig;
import app.util2.PhotoHelper;
import app.util2.PreferenceUtils;

import java.util.List;

public class CareNoteAdapter extends BaseAdapter {

    private Context context;
    private List<ClientCareActivityToNotesModel> notes;

    public CareNoteAdapter(Context context, List<ClientCareActivityToNotesModel> notes) {
        this.notes = notes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return getNote(position);
    }

    /**
     * This is a typed accessor; getView uses it, and getItem delegates to it.
     */
    public ClientCareActivityToNotesModel getNote(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    /**
     * 更新笔记数据
     *
     * @param newNotes 新的笔记列表
     */
    public void updateNotes(List<ClientCareActivityToNotesModel> newNotes) {
        this.notes = newNotes;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClientCareActivityToNotesModel note = getNote(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_service_note_item, null);
            holder = new ViewHolder();
            holder.noteTitle = (TextView) convertView.findViewById(R.id.note_title_name);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.noteImage = (ImageView) convertView.findViewById(R.id.item_Img);
            holder.gotoInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_gotoInfo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

//设置标题
        setTextIfNotEmpty(holder.noteTitle, note.getShowTitle());

        // One listener is shared by the picture and the detail layout, so both open the same page.
        View.OnClickListener os = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The member ID is read from preferences when the tap happens, not at bind time,
                // so it reflects the value stored at that moment.
                String noteUrl = "https://mobile.shop.example/notes/showNotesPage?memberID="
                        + PreferenceUtils.getString(context, "MEMBERID", "") + "&employeeNotesID=" + note.getEmployeeNotesID();

                Intent intent = new Intent();
                // The same URL is sent as both the page to load and the share URL, and "isShow" is
                // passed as the string "1".
                intent.putExtra("webViewUrl", noteUrl);
                intent.putExtra("shareUrl", noteUrl);
                // The note is serialised with fastjson so the opened activity receives all its
                // fields as one string extra.
                intent.putExtra("info", JSON.toJSONString(note));
                intent.putExtra("title", note.getShowTitle());
                intent.putExtra("isShow", "1");
                intent.setClass(context, EditNoteWebViewActivity.class);
                context.startActivity(intent);
            }
        };

        holder.noteImage.setOnClickListener(os);
        holder.gotoInfoLayout.setOnClickListener(os);

        //笔记图片
        if (StringUtils.isNotEmpty(note.getPicUrl())) {
            PhotoHelper.loadImage(context, 200, 200, holder.noteImage, R.drawable.moren,
                    ApiConfig.getImageBaseUrl(context)
                            + StringUtil.subStringUrl(note.getPicUrl()) + "!200");
        } else {
            holder.noteImage.setImageResource(R.drawable.moren);
        }
        //描述
        setTextIfNotEmpty(holder.content, note.getShowContent());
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
        private ImageView noteImage;
        private LinearLayout gotoInfoLayout;
        public TextView noteTitle, content;
    }
}
