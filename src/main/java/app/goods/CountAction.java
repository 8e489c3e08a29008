package app.goods;

/**
 * Product list requests; in setProductOptimization and setTopProduct the list position comes
 * first.
 */
public interface CountAction
{
    public void loadBuyerList(String memberId);
    public void loadAllProducts(String condition, String type);
    public void loadActivityProducts(String condition, int position);
    public void setProductOptimization(int position, String condition, String type);
    public void setTopProduct(int position, String paramsInfo, boolean top);

    public void loadThemeStyle(String buyerId, String activityId);
    public void loadPosts(String condition, int position);
}
