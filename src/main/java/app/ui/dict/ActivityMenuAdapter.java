/*
 * Shows activities as rows with a name, a picture and a check mark that appears only on the row
 * whose activity id equals the stored selected id. getView inflates a row once, caches its views
 * in a holder on the tag, and refills all three on each call. The picture URL is the configured
 * image base URL joined with the model's picture path.
 */
package app.ui.dict;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.CommonInfoModel;

import app.util2.ApiConfig;
import app.util2.PhotoHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ActivityMenuAdapter extends BaseAdapter {
    private  List<CommonInfoModel> models;

    private Context context;

    private String selectedId;

    @Override
    public Object getItem(int position) {
        // Delegates to getModel, which indexes the list directly, so a position outside it throws.
        return getModel(position);
    }

    public ActivityMenuAdapter(List<CommonInfoModel> models,Context context){
        this.models = models;
        this.context = context;
    }
    @Override
    public int getCount() {
        return models.size();
    }

    public  CommonInfoModel getModel(int index){
        return models.get(index);
    }


    public void setSelectedId(String selectedId) {
        // Only stores the id; rows change only when the list view next calls getView, for instance
        // after notifyDataSetChanged.
        this.selectedId = selectedId;
    }

    class ActivityMenuViewHolder
    {
        private TextView nameView;
        private ImageView imageView;
        private ImageView chooseView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityMenuViewHolder viewHolder = null;
        final CommonInfoModel model = getModel(position);
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.class_menuurl_item, null);
            viewHolder = new ActivityMenuViewHolder();
            viewHolder.nameView =  (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.imageView = (ImageView)convertView.findViewById(R.id.item_image);
            viewHolder.chooseView = (ImageView) convertView.findViewById(R.id.item_choose);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ActivityMenuViewHolder)convertView.getTag();
        }

        // StringUtils.equals treats two nulls as equal, so with no selection a model whose id is
        // null is also marked.
        if(StringUtils.equals(selectedId,model.getActivityID())){
            viewHolder.chooseView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.chooseView.setVisibility(View.GONE);
        }

        viewHolder.nameView.setText(model.getActivityName());

        // The loader also gets a 400 by 400 size and a drawable resource along with the joined
        // URL.
        PhotoHelper.loadImage(context,400,400,viewHolder.imageView,R.drawable.moren, ApiConfig.getImageBaseUrl(context)+ model.getPicUrl());

        return convertView;
    }
}
