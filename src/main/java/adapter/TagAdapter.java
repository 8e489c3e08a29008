/*
 * Shows TagModel items in the activity_item2 layout, drawing each tag with a selected or
 * unselected background taken from the model's selection flag. A tap reports the tag to an
 * optional listener. The adapter never changes the selection flag itself, so a new selection is
 * shown only after the caller updates the models and refreshes the list, for example with setTags.
 * The fields are public and can be reassigned from outside.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.TagModel;

import java.util.List;

public class TagAdapter extends BaseAdapter {
    public Context context;
    public List<TagModel> tags;
    public OnTagClickListener listener;
    public String text;

    public TagAdapter(Context context, List<TagModel> tags) {
        this.context = context;
        this.tags = tags;
        this.text = text;
    }

    @Override
    public int getCount() {
        // tags must be non-null; an empty list shows no tags.
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        // Delegates to getTagAt, so both read the same list.
        return this.getTagAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public TagModel getTagAt(int position) {
        return tags.get(position);
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TagModel tag = this.getTagAt(position);
        // A holder is built only for a new view; both paths then read it back from the tag below.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_item2 , null);
            TagViewHolder tagViewHolder = new TagViewHolder();
            tagViewHolder.text = (TextView) convertView.findViewById(R.id.tv_tag);
            tagViewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_select);
            convertView.setTag(tagViewHolder);
        }
        TagViewHolder tagViewHolder = (TagViewHolder) convertView.getTag();
        tagViewHolder.text.setText(tag.getTagName() + "");
        // Both branches set a background, because a reused view may still carry the other state.
        if(tag.getIfSelect()){
            tagViewHolder.text.setBackgroundResource(R.drawable.tag_select);
        } else {
            tagViewHolder.text.setBackgroundResource(R.drawable.tag_no_select);
        }
       // Bound again on each call so the click reports the tag now at this position.
       convertView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if(listener != null) {
                   listener.onTagClick(tag);
               }

           }
       });
        return convertView;
    }

    /**
     * While the listener is unset, taps are ignored.
     */
    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public interface OnTagClickListener {
        public void onTagClick(TagModel tag);
    }

    /**
     * Static, so the holder keeps no reference to the adapter instance.
     */
    private static class TagViewHolder {
        TextView text;
        LinearLayout container;
    }
}
