package app.goods;

/**
 * Brand list requests: the first page and a later page.
 */
public interface PairAction
{
    public void loadBrandsFirstPage(String condition);
    public void loadBrandsNextPage(String condition);
}
