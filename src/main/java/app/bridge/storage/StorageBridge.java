/*
 * Routes eight note-related GoodsActions requests to a NotesApi and turns its twelve callbacks
 * into show… calls on a NoteView, keeping each callback's parameters and their order. Results form
 * six success/failure pairs: notes, operate record, read rank, note types, a general notes request
 * carrying date and year, and track dicts. Two of the error callbacks, notes load and read rank,
 * carry an int code ahead of the message, while the other callbacks pass only Strings.
 */
package app.bridge.storage;

import app.goods.GoodsActions;
import app.net.callback.NoteView;
import app.product.net.NotesApi;

public class StorageBridge implements GoodsActions, NotesApi.NotesListener {

    /**
     * Private and built with this during field initialization, before the constructor stores
     * listener.
     */
    private NotesApi delegate = new NotesApi(this);
    /**
     * Must be non-null before any result arrives; all twelve callbacks dereference it directly.
     */
    private NoteView listener;

    public StorageBridge(NoteView noteView) {
        listener = noteView;
    }

    @Override
    public void loadNotes(String condition) {
        delegate.loadNotes(condition);
    }

    @Override
    public void loadReadRank(String memberId, String employeeNotesId) {
        delegate.loadReadRank(memberId,employeeNotesId);
    }

    @Override
    public void loadNoteTypes() {
        delegate.loadNoteTypes();
    }

    @Override
    public void loadTrackDicts() {
        delegate.loadTrackDicts();
    }

    @Override
    public void setQuoteStatus(String condition) {
        delegate.setQuoteStatus(condition);
    }

    @Override
    public void setNoteStatus(String condition) {
        delegate.setNoteStatus(condition);
    }

    @Override
    public void searchNotes(String condition) {
        delegate.searchNotes(condition);
    }

    @Override
    public void addOperateRecord(String condition) {
        delegate.addOperateRecord(condition);
    }

    /**
     * code comes before msg here, while onNotesLoaded puts msg first; each order is passed through
     * exactly as the view method declares it.
     */
    @Override
    public void onNotesLoadError(int code, String msg) {
        listener.showNotesLoadError(code,msg);
    }

    @Override
    public void onNotesLoaded(String msg, String type) {
        listener.showNotesLoaded(msg,type);
    }

    /**
     * userId from the API is passed to the view together with the message.
     */
    @Override
    public void onOperateRecordAdded(String msg, String userId) {
        listener.showOperateRecordAdded(msg,userId);
    }

    @Override
    public void onOperateRecordError(String msg) {
        listener.showOperateRecordError(msg);
    }

    @Override
    public void onReadRankError(int code, String msg) {
        listener.showReadRankError(code,msg);
    }

    @Override
    public void onReadRankLoaded(String msg) {
        listener.showReadRankLoaded(msg);
    }

    @Override
    public void onNotesTypesLoaded(String type) {
        listener.showNotesTypesLoaded(type);
    }

    @Override
    public void onNotesTypesError(String msg) {
        listener.showNotesTypesError(msg);
    }

    /**
     * date and year keep the same positions on the success and the error path.
     */
    @Override
    public void onNotesRequestSuccess(String msg, String date, String year) {
        listener.showNotesRequestSuccess(msg,date,year);
    }

    @Override
    public void onNotesRequestError(String msg, String date, String year) {
        listener.showNotesRequestError(msg,date,year);
    }

    @Override
    public void onTrackDictsLoaded(String msg) {
        listener.showTrackDictsLoaded(msg);
    }

    @Override
    public void onTrackDictsError(String msg) {
        listener.showTrackDictsError(msg);
    }



}
