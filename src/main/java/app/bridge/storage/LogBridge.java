/*
 * Pages through buyer brands. loadBrandsFirstPage and loadBrandsNextPage go to a BuyerBrandApi,
 * and its three callbacks reach a DataView as showError, showData and showList. Found and listed
 * results are plain Objects and errors a Throwable, and all of them are forwarded without
 * inspection or casting.
 */
package app.bridge.storage;

import app.goods.PairAction;
import app.net.callback.DataView;
import app.product.net.BuyerBrandApi;

/**
 * Forwards brand page requests to BuyerBrandApi and shows activity data, lists and errors on the
 * DataView.
 */
public class LogBridge implements PairAction, BuyerBrandApi.BuyerBrandListener {

    /**
     * Private and built with this before the constructor stores listener; the view must be
     * non-null by the time any callback fires.
     */
    private BuyerBrandApi delegate = new BuyerBrandApi(this);
    private DataView listener; //获取活动数据监听器

    public LogBridge(DataView dataView) {
        listener = dataView;
    }


    @Override
    public void loadBrandsFirstPage(String condition) {
        delegate.loadBrandsFirstPage(condition);
    }

    @Override
    public void loadBrandsNextPage(String condition) {
        delegate.loadBrandsNextPage(condition);
    }


    @Override
    public void onBrandsError(Throwable e) {
        listener.showError(e);
    }

    @Override
    public void onBrandsFound(Object object) {
        listener.showData(object);
    }

    @Override
    public void onBrandsListed(Object object) {
        listener.showList(object);
    }


}
