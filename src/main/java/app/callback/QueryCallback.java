/*
 * Reports a query and its completion, each either as one string or with two extra strings.
 */
package app.callback;

public interface QueryCallback
{
    public void onQuery(String value);
    public void onQueryDetail(String value, String a, String b);

    public void onQueryDone(String value);
    public void onQueryDoneDetail(String value, String a, String b);
}
