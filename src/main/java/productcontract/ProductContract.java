package productcontract;

/**
 * Shop summary, recommended products, favorites and mall notes.
 */
public interface ProductContract {
    void getShopDataSummary(String memberId);

    void getRecommendedProducts(boolean refresh, String condition);

    void addFavorite(String condition);

    void deleteFavorite(String condition);

    void getAllMallNotes(String condition);

    void setMyMallNote(String condition);
}
