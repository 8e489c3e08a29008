/*
 * Drag-sortable list of the member's own note types built on DragBaseAdapter. A drag reorders the
 * backing list in place and redraws, and each row's "-" label hands its type to
 * MyNoteTypeListener. The label shows only when the model's visibility flag is true, so changing
 * those flags and redrawing shows or hides every label. It shares the note_type_item row layout
 * with NotMyNoteTypeAdapter.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.MyNotesTypeModel;

import app.adapter.DragBaseAdapter;

import java.util.List;

/**
 * The member's own note types, reordered by dragging. In edit mode each type shows a "-" that
 * hands it to the listener to be moved out.
 */
public class MyNoteTypeAdapter extends DragBaseAdapter {
    private Context context;
    /**
     * Reordered in place by onItemMove, so the list the caller passed in holds the new order after
     * a drag.
     */
    private List<MyNotesTypeModel> noteTypes;
    /**
     * Called directly from each label's click, with no null check, so it has to be set before a
     * label can be tapped.
     */
    private MyNoteTypeListener listener;

    public MyNoteTypeAdapter(Context context, List<MyNotesTypeModel> noteTypes) {
        this.context = context;
        this.noteTypes = noteTypes;
    }

    public void setData(List<MyNotesTypeModel> noteTypes) {
        this.noteTypes = noteTypes;
        notifyDataSetChanged();
    }

    public void setListener(MyNoteTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isDragEnabled() {
        return true;
    }

    /**
     * Removes at startPos and inserts at endPos in the same list, so the item ends up exactly at
     * endPos: in [A, B, C, D], moving 0 to 2 gives [B, C, A, D]. Both positions must lie within 0
     * to size − 1.
     */
    @Override
    public void onItemMove(int startPos, int endPos) {
        noteTypes.add(endPos, noteTypes.remove(startPos));
        notifyDataSetChanged();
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
        TextView action = (TextView) view.findViewById(R.id.note_type_action);
        action.setText("-");
        // Visibility is set on every bind, so a recycled row follows the flag of the type it now
        // shows.
        action.setVisibility(model.getVisibility() ? View.VISIBLE : View.GONE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoveToNotMyNoteTypes(model);
            }
        });
        return view;
    }

    public interface MyNoteTypeListener {
        void onMoveToNotMyNoteTypes(MyNotesTypeModel model);
    }
}
