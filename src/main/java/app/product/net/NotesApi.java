/*
 * Wraps the employee-notes endpoints: listing, searching, read ranking, two dictionary lookups,
 * operation records and two status posts. Each call is signed over its business parameters and the
 * CommonUtils.getDateStamp value, then sent asynchronously through OkHttpUtils. loadNotes and
 * searchNotes first read currentPage out of the JSON condition and return it with the answer, so
 * the listener can match a response to the page it asked for. searchNotes, setQuoteStatus and
 * setNoteStatus share onNotesRequestSuccess and onNotesRequestError and are told apart by the
 * endpoint URL passed first. Every other call has its own listener pair.
 */
package app.product.net;

import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import app.goods.GoodsActions;
import app.util2.CommonUtils;
import okhttp3.Call;

public class NotesApi implements GoodsActions {
    public NotesApi(NotesListener notesListener) {
        callback = notesListener;
    }

    /**
     * Private and set only by the constructor. Each callback dereferences it when the response
     * arrives, so it must be non-null by then.
     */
    private NotesListener callback;

    @Override
    public void loadNotes(String condition) {
        // Parsed with fastjson before the request is built, so a condition that is not a JSON
        // object throws here and nothing is sent. getString yields null when currentPage is
        // absent, and for {"currentPage":"3",...} oldPage is "3". The request still carries the
        // full original condition string.
        String oldPage = JSONObject.parseObject(condition).getString("currentPage");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.get()
                .url("https://app.example:446/notes/getEmployeeNotesList")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The int passed is the callback's request id from OkHttpUtils, not an
                        // HTTP status. No id is set on this builder.
                        callback.onNotesLoadError(id, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // oldPage was captured before sending, so it names the page this response
                        // answers even if later calls have asked for other pages.
                        callback.onNotesLoaded(response, oldPage);
                    }
                });
    }

    @Override
    public void searchNotes(String condition) {
        // Same parse as loadNotes, so the same JSON requirement applies to search conditions.
        String oldPage = JSONObject.parseObject(condition).getString("currentPage");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        // Same parameter shape as loadNotes but a different endpoint. Results go to the shared
        // request callbacks rather than to onNotesLoaded.
        OkHttpUtils.get()
                .url("https://app.example:446/notes/searchEmployeeNotes")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Here the third argument is a page number, but setQuoteStatus and
                        // setNoteStatus pass the whole condition in that slot.
                        callback.onNotesRequestError("https://app.example:446/notes/searchEmployeeNotes", e.getMessage(), oldPage);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onNotesRequestSuccess("https://app.example:446/notes/searchEmployeeNotes", response, oldPage);
                    }
                });
    }

    @Override
    public void loadReadRank(String memberID, String employeeNotesID) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so signParams receives memberID before
        // employeeNotesID. Both keys must match what addParams sends below.
        params.put("memberID", memberID);
        params.put("employeeNotesID", employeeNotesID);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.get()
                .url("https://app.example:446/notes/getNoteReadRankV2")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("memberID", memberID)
                .addParams("employeeNotesID", employeeNotesID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error side reports the request id and message. The success side gets
                        // only the response, with neither input echoed back.
                        callback.onReadRankError(id, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onReadRankLoaded(response);
                    }
                });
    }

    @Override
    public void loadNoteTypes() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The NotesType literal appears both here and in addParams, and changing one without the
        // other sends a value that differs from the signed one.
        params.put("dictType", "NotesType");
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.get()
                .url("https://app.example:446/common/getDictList")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("dictType", "NotesType")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onNotesTypesError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onNotesTypesLoaded(response);
                    }
                });
    }

    @Override
    public void loadTrackDicts() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Same endpoint as loadNoteTypes; only the dictType value and the callback pair differ.
        params.put("dictType", "Track");
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.get()
                .url("https://app.example:446/common/getDictList")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("dictType", "Track")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onTrackDictsError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onTrackDictsLoaded(response);
                    }
                });
    }

    @Override
    public void addOperateRecord(String condition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        // A POST whose success callback hands the original condition back as input next to the
        // response. On failure only the message is reported.
        OkHttpUtils.post()
                .url("https://app.example:446/notes/addNotesOperateRecord")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onOperateRecordError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onOperateRecordAdded(response, condition);
                    }
                });
    }

    @Override
    public void setQuoteStatus(String condition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        // condition is posted without being parsed, so unlike loadNotes and searchNotes it does
        // not need to be JSON for the call to be sent.
        OkHttpUtils.post()
                .url("https://app.example:446/notes/setNotesQuoteStatus")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onNotesRequestError("https://app.example:446/notes/setNotesQuoteStatus", e.getMessage(), condition);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onNotesRequestSuccess("https://app.example:446/notes/setNotesQuoteStatus", response, condition);
                    }
                });
    }

    /**
     * Differs from setQuoteStatus only in its endpoint. The URL argument is what separates the two
     * results in the shared listener methods.
     */
    @Override
    public void setNoteStatus(String condition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        // The request goes to the deleteEmployeeNotes endpoint, and that URL string is what the
        // listener receives to recognise this call.
        OkHttpUtils.post()
                .url("https://app.example:446/notes/deleteEmployeeNotes")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onNotesRequestError("https://app.example:446/notes/deleteEmployeeNotes", e.getMessage(), condition);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onNotesRequestSuccess("https://app.example:446/notes/deleteEmployeeNotes", response, condition);
                    }
                });
    }

    /**
     * Twelve methods in six success and error pairs. No error method receives the exception
     * object, only its message, together with a request id or a URL and echo value in some cases.
     */
    public interface NotesListener {
        void onOperateRecordAdded(String o, String input);

        void onOperateRecordError(String e);

        void onNotesLoaded(String o, String oldPage);

        void onNotesLoadError(int e, String message);

        void onReadRankLoaded(String o);

        void onReadRankError(int e, String message);

        void onNotesTypesLoaded(String o);

        void onNotesTypesError(String e);

        void onTrackDictsLoaded(String o);

        void onTrackDictsError(String e);

        void onNotesRequestSuccess(String url, String o, String oldPage);

        void onNotesRequestError(String url, String message, String oldPage);
    }
}
