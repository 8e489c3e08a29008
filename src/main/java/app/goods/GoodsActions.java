/*
 * Declares eight note requests: note types, note pages, read rank, track dictionaries, note
 * search, operate records, quote status and note status.
 */
package app.goods;

/**
 * Note requests; in loadReadRank the note id comes second.
 */
public interface GoodsActions
{
    public void loadNoteTypes();
    public void loadNotes(String condition);
    public void loadReadRank(String memberId, String employeeNotesId);
    public void loadTrackDicts();
    public void searchNotes(String condition);
    public void addOperateRecord(String condition);
    public void setQuoteStatus(String condition);
    public void setNoteStatus(String condition);
}
