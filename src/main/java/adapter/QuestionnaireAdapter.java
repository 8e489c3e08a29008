/*
 * Lists questionnaire titles, one row per QuestionnaireModel. getView inflates questionnaire_item
 * only when no recycled view is passed in. On every bind it sets the title and attaches two
 * handlers that pass that row's model to the listener: the select button calls
 * onQuestionnaireSelect and the row calls onQuestionnaireClick. setList swaps the backing list and
 * redraws.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.QuestionnaireModel;

import java.util.List;

/**
 * Questionnaire rows: a tap on the row or on its select button hands the questionnaire to the
 * listener.
 */
public class QuestionnaireAdapter extends BaseAdapter {
    private Context context;
    private List<QuestionnaireModel> list;
    /**
     * Null until setOnQuestionnaireClickListener is called; each handler checks it when tapped, so
     * early taps are ignored.
     */
    private QuestionnaireClickListener listener;

    public QuestionnaireAdapter(Context context, List<QuestionnaireModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not stay with items when setList changes the order.
        return position;
    }

    /**
     * Stores the given list itself, which must not be null because getCount reads it directly; the
     * notification makes the list redraw.
     */
    public void setList(List<QuestionnaireModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnQuestionnaireClickListener(QuestionnaireClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final QuestionnaireModel model = list.get(position);
        // No holder is kept, so the title and button views are looked up again on every bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.questionnaire_item, null);
        }
        ((TextView) view.findViewById(R.id.questionnaire_title)).setText(model.getTitle());
        Button selectButton = (Button) view.findViewById(R.id.questionnaire_select);
        // The handlers are rebound each time, so a recycled row reports its current questionnaire.
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQuestionnaireSelect(model);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQuestionnaireClick(model);
                }
            }
        });
        return view;
    }

    public interface QuestionnaireClickListener {
        void onQuestionnaireClick(QuestionnaireModel model);

        void onQuestionnaireSelect(QuestionnaireModel model);
    }
}
