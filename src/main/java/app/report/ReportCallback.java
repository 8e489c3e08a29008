/*
 * Reports summary and detail results and export, print, share and archive outcomes, with every
 * method taking two strings.
 */
package app.report;

public interface ReportCallback
{
    public void onSummary(String value1, String value2);
    public void onDetail(String a, String b);

    public void onExport(String a, String b);
    public void onPrint(String a, String b);
    public void onShare(String a, String b);
    public void onArchive(String a, String b);
}
