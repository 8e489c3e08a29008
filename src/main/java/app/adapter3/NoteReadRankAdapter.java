/*
 * Fills a ranking list whose rows each show an avatar, a rank image, a nickname and three counts
 * from the model's read, praise and evaluation getters. Images are fetched through PhotoHelper
 * from a URL built on the configured image base URL. The default drawable serves both as the
 * placeholder and as the image when a model has no picture. setItems swaps the backing list and
 * redraws.
 */
package app.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.NoteReadRankModel;

import app.util2.ApiConfig;
import app.util2.PhotoHelper;
import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;

import java.util.List;


public class NoteReadRankAdapter extends BaseAdapter {

    private List<NoteReadRankModel> items;
    private Context context;

    public NoteReadRankAdapter(Context context, List<NoteReadRankModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<NoteReadRankModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteReadRankModel item = items.get(position);
        NoteRankViewHolder holder;
        // Views are looked up once per inflated row and kept in its tag, so recycled rows reuse
        // them without searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.note_rank_item, null);
            holder = new NoteRankViewHolder();
            holder.nickName = (TextView) convertView.findViewById(R.id.tv_member_Nick_Name);
            holder.readNum = (TextView) convertView.findViewById(R.id.tv_readnum);
            holder.praiseNum = (TextView) convertView.findViewById(R.id.tv_praiseNum);
            holder.notesEvaluateNum = (TextView) convertView.findViewById(R.id.tv_notesEvaluateNum);

            holder.rankImage = (ImageView) convertView.findViewById(R.id.img_rank);
            holder.headImage =  (ImageView) convertView.findViewById(R.id.img_Head);
            convertView.setTag(holder);

        } else {
            holder = (NoteRankViewHolder) convertView.getTag();
        }
        // The URL is the base URL, then the picture path passed through StringUtil.subStringUrl,
        // then the "!200" suffix, loaded at 200 by 200. The else branch resets the image so a
        // recycled row does not keep a previous member's avatar.
        if(StringUtils.isNotEmpty(item.getAvatarPic())) {
            PhotoHelper.loadImage(context, 200, 200,holder.headImage, R.drawable.moren, ApiConfig.getImageBaseUrl(context) + StringUtil.subStringUrl(item.getAvatarPic())+"!200");
        }else{
            holder.headImage.setImageResource(R.drawable.moren);
        }
        if (StringUtils.isNotEmpty(item.getRankPic())) {
            // Loaded at 50 by 70, but with the same "!200" suffix as the avatar URL. The else
            // branch clears a recycled row in the same way.
            PhotoHelper.loadImage(context, 50, 70,holder.rankImage, R.drawable.moren, ApiConfig.getImageBaseUrl(context) + StringUtil.subStringUrl(item.getRankPic())+"!200");
        }else{
            holder.rankImage.setImageResource(R.drawable.moren);
        }
        setTextIfNotEmpty(holder.nickName, item.getMemberNickName());
        // Concatenating with "" always yields a non-empty string, so the empty check never clears
        // these counts. A count of 0 shows as "0".
        setTextIfNotEmpty(holder.readNum, item.getReadNum() + "");
        setTextIfNotEmpty(holder.praiseNum, item.getPraiseNum() + "");
        setTextIfNotEmpty(holder.notesEvaluateNum, item.getNotesEvaluateNum() + "");



        return convertView;
    }

    public void setTextIfNotEmpty(TextView textView, String content) {
        // Null or empty content becomes "", which clears the nickname left by a recycled row.
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
            return;
        }
        textView.setText(content);

    }

    private static class NoteRankViewHolder {

        public TextView nickName;
        public TextView readNum;
        public TextView praiseNum,notesEvaluateNum;
        private ImageView rankImage;
        private ImageView headImage;

    }
}
