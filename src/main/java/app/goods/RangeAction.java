package app.goods;

/**
 * Product activity list requests: the first page and a later page.
 */
public interface RangeAction
{
    public void loadActivitiesFirstPage(String condition);
    public void loadActivitiesNextPage(String condition);
}
