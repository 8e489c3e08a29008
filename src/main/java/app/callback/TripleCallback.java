package app.callback;

/**
 * The pay record request: member id, page and page size.
 */
public interface TripleCallback
{
    public void loadPayRecords(String a, String b, String c);
}
