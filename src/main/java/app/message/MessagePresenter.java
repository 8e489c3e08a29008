/*
 * Relays the home tab's requests to ProductPresenter and its results back to ProductIndexView. The
 * results return to this class, which is handed to ProductPresenter as its ProductView, and each
 * result goes to one matching show method on the view with its arguments unchanged. The presenter
 * field is initialised before the constructor body runs, so ProductPresenter already holds this
 * instance when the view is assigned.
 */
package app.message;

import app.product.ProductPresenter;
import app.productbase.BaseProductPresenter;
import app.view.ProductIndexView;

/**
 * Forwards the home-tab requests to ProductPresenter and sends each of its results to
 * ProductIndexView.
 */
public class MessagePresenter extends BaseProductPresenter implements ProductPresenter.ProductView
{
    /**
     * Created with this instance, so ProductPresenter's results come back through the ProductView
     * methods below.
     */
    private ProductPresenter presenter = new ProductPresenter(this);
    /**
     * Display target for every result; assigned once, in the constructor.
     */
    private ProductIndexView view;

    public MessagePresenter(ProductIndexView view)
    {
        this.view = view;
    }

    @Override
    public void loadShopSummary(String memberId)
    {
        this.presenter.getShopDataSummary(memberId);
    }

    @Override
    public void loadRecommendedProducts(boolean special, String condition)
    {
        // The special flag is passed on as given; its meaning is left to ProductPresenter.
        this.presenter.getRecommendedProducts(special, condition);
    }

    @Override
    public void removeFavorite(String condition)
    {
        // The remove request maps onto ProductPresenter's deleteFavorite.
        this.presenter.deleteFavorite(condition);
    }

    @Override
    public void addFavorite(String condition)
    {
        this.presenter.addFavorite(condition);
    }

    @Override
    public void loadMallNotes(String condition)
    {
        this.presenter.getAllMallNotes(condition);
    }

    @Override
    public void setMyMallNote(String condition)
    {
        this.presenter.setMyMallNote(condition);
    }

    @Override
    public void onShopSummaryLoaded(String s)
    {
        this.view.showShopSummary(s);
    }

    @Override
    public void onShopSummaryError(String s)
    {
        this.view.showShopSummaryError(s);
    }

    @Override
    public void onRecommendedProductsLoaded(String s, boolean isAdmin)
    {
        // The isAdmin flag comes back with the result and is handed to the view unchanged.
        this.view.showRecommendedProducts(s, isAdmin);
    }

    @Override
    public void onRecommendedProductsError(String s, boolean isAdmin)
    {
        this.view.showRecommendedProductsError(s, isAdmin);
    }

    @Override
    public void onFavoriteDeleted(String s)
    {
        this.view.showFavoriteDeleted(s);
    }

    @Override
    public void onDeleteFavoriteError(String s)
    {
        this.view.showDeleteFavoriteError(s);
    }

    @Override
    public void onFavoriteAdded(String s)
    {
        this.view.showFavoriteAdded(s);
    }

    @Override
    public void onAddFavoriteError(String s)
    {
        this.view.showAddFavoriteError(s);
    }

    @Override
    public void onMallNotesLoaded(String s)
    {
        this.view.showMallNotes(s);
    }

    @Override
    public void onMallNotesError(String s)
    {
        this.view.showMallNotesError(s);
    }

    @Override
    public void onMallNoteSaved(String s, String value)
    {
        // Both strings keep their order: the reply first, then the second value.
        this.view.showMallNoteSaved(s, value);
    }

    @Override
    public void onMallNoteSaveError(String s)
    {
        this.view.showMallNoteSaveError(s);
    }
}
