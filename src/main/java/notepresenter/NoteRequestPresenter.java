package notepresenter;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.net.callback.NoteView;
import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * Saves the member's note type settings. Each request signs and sends its condition and reports
 * back with its URL and the condition it sent.
 */
public class NoteRequestPresenter {
    private static final String UPDATE_SETTINGS = "https://notes.example:446/notesType/updateMyNotesTypeSettings";
    private static final String UPDATE_ORDER = "https://notes.example:446/notesType/updateMyNotesTypeSettingsByReOrder";

    private NoteView listener;

    public NoteRequestPresenter(NoteView listener) {
        this.listener = listener;
    }

    /**
     * condition holds memberID and the codes of the member's types in their order.
     */
    public void saveNoteTypeOrder(String condition) {
        post(UPDATE_ORDER, condition);
    }

    /**
     * condition holds memberID, notesTypeCode and actionType (1 taken, 2 removed).
     */
    public void updateNoteTypeSettings(String condition) {
        post(UPDATE_SETTINGS, condition);
    }

    private void post(final String url, final String condition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);
        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.showNotesRequestError(url, e.getMessage(), condition);
            }

            @Override
            public void onResponse(String response, int id) {
                listener.showNotesRequestSuccess(url, response, condition);
            }
        });
    }
}
