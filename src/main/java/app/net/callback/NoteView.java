/*
 * Receives notes results: note lists and their requests, operate records, read rankings, note
 * types and track dictionaries, each with a loaded or added method and an error method.
 * Request-level callbacks carry the url and request strings beside the response or message.
 */
package app.net.callback;

/**
 * View for note content display.
 */
public interface NoteView {
    /**
     * Results StorageBridge passes on from NotesApi.
     */
    void showNotesLoadError(int code, String msg);
    void showNotesRequestSuccess(String url, String response, String request);
    void showOperateRecordError(String msg);
    void showNotesLoaded(String response, String page);
    void showReadRankError(int code, String msg);
    void showOperateRecordAdded(String response, String request);
    void showNotesRequestError(String url, String msg, String request);
    void showReadRankLoaded(String response);
    void showNotesTypesLoaded(String response);
    void showNotesTypesError(String msg);
    void showTrackDictsLoaded(String response);
    void showTrackDictsError(String msg);
}
