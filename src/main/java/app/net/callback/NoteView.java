package app.net.callback;

/**
 * View for note content display.
 */
public interface NoteView {
    /**
     * Count and index arrive as ints here but the count is a String in showNote.
     */
    void showNoteCount(int count, String tag);
    void showNote(String count, String content, String tag);
    void showNoteTitle(String title);
    void showNoteTitleAndBody(String title, String body);
    void showNoteIndex(int index, String tag);
    void showNoteBody(String body, String tag);
    void showNoteDetail(String title, String body, String tag);
    void showNoteTip(String title);
    void showNoteTime(String time);
    void showNoteAuthor(String author);
    void showNoteLikes(String likes);
    void showNoteComments(String comments);
}
