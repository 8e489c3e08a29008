/*
 * Plain list of the note types the member has not taken, using the same note_type_item row as
 * MyNoteTypeAdapter but without dragging. Each row's action label reads "+", is visible only when
 * the model's visibility flag is set, and hands its type to NotMyNoteTypeListener. setData
 * replaces the backing list by reference and redraws.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.MyNotesTypeModel;

import java.util.List;

/**
 * Note types the member has not taken. In edit mode each type shows a "+" that hands it to the
 * listener to be moved into the member's own types.
 */
public class NotMyNoteTypeAdapter extends BaseAdapter {
    private Context context;
    private List<MyNotesTypeModel> noteTypes;
    /**
     * Each visible "+" calls this without a null check, so it has to be set before the labels can
     * be tapped.
     */
    private NotMyNoteTypeListener listener;

    public NotMyNoteTypeAdapter(Context context, List<MyNotesTypeModel> noteTypes) {
        this.context = context;
        this.noteTypes = noteTypes;
    }

    public void setData(List<MyNotesTypeModel> noteTypes) {
        this.noteTypes = noteTypes;
        notifyDataSetChanged();
    }

    public void setListener(NotMyNoteTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return noteTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return noteTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final MyNotesTypeModel model = noteTypes.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.note_type_item, null);
        }
        ((TextView) view.findViewById(R.id.note_type_name)).setText(model.getNotesTypeName());
        // Text, visibility and handler are all set on every bind, because the row is shared with
        // the "-" list and a recycled row must act on the type it now shows.
        TextView action = (TextView) view.findViewById(R.id.note_type_action);
        action.setText("+");
        action.setVisibility(model.getVisibility() ? View.VISIBLE : View.GONE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoveToMyNoteTypes(model);
            }
        });
        return view;
    }

    public interface NotMyNoteTypeListener {
        void onMoveToMyNoteTypes(MyNotesTypeModel model);
    }
}
