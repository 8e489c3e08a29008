/*
 * Bridges a ProductIndexView and a ProductPresenter in both directions. Each of the six request
 * hooks (onMessage, onToggle, onRead, onDelete, onArchive, onMute) starts exactly one
 * ProductPresenter request. Each result callback then forwards its arguments unchanged to the view
 * method of matching name, such as onMallNotesLoaded to showMallNotes. Requests flow out through
 * the presenter field, and results come back through this instance, which ProductPresenter
 * received when it was built.
 */
package app.message;

import app.product.ProductPresenter;
import app.productbase.BaseProductPresenter;
import app.view.ProductIndexView;

public class MessagePresenter extends BaseProductPresenter implements ProductPresenter.ProductView
{
    /**
     * Built with this instance, so ProductPresenter delivers its results to the callbacks below;
     * field initializers run before the constructor body, so view is still null while
     * ProductPresenter is being constructed.
     */
    private ProductPresenter presenter = new ProductPresenter(this);
    /**
     * Every result callback dereferences this field, so it must be non-null before any result
     * arrives.
     */
    private ProductIndexView view;

    public MessagePresenter(ProductIndexView view)
    {
        this.view = view;
    }

    @Override
    public void onMessage(String message)
    {
        this.presenter.getShopDataSummary(message);
    }

    /**
     * Both arguments reach getRecommendedProducts unchanged and in the same order.
     */
    @Override
    public void onToggle(boolean message1, String message)
    {
        this.presenter.getRecommendedProducts(message1, message);
    }

    @Override
    public void onRead(String key)
    {
        this.presenter.deleteFavorite(key);
    }

    @Override
    public void onDelete(String key)
    {
        this.presenter.addFavorite(key);
    }

    @Override
    public void onArchive(String key)
    {
        this.presenter.getAllMallNotes(key);
    }

    @Override
    public void onMute(String key)
    {
        this.presenter.setMyMallNote(key);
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

    /**
     * Only the saved-note callback carries a second string, which the view receives after s.
     */
    @Override
    public void onMallNoteSaved(String s, String value)
    {
        this.view.showMallNoteSaved(s, value);
    }

    @Override
    public void onMallNoteSaveError(String s)
    {
        this.view.showMallNoteSaveError(s);
    }
}
