package app.goods;

/**
 * Saves a product's share content.
 */
public interface ItemAction
{
    public void saveShareContent(String shareInfo);
}
