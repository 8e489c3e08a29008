package app.goods;

/**
 * Product share requests: the new product picture, the share content, and adding share pictures.
 */
public interface FilterAction
{
    public void loadNewProductPic(String productId);
    public void loadShareContentInfo(String productId, String memberId);
    public void addShareContentPics(String picInfos);
}
