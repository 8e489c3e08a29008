/*
 * Implements GoodsAction by passing five calls to a FavoriteApi under the same names. It turns the
 * API's favorite success and error into onRequestSuccess and onRequestFailure on the
 * RequestCallback given to the constructor, each with three strings.
 */
package app.bridge.storage;

import app.goods.GoodsAction;
import app.net.callback.RequestCallback;
import app.product.net.FavoriteApi;

public class CacheBridge implements GoodsAction, FavoriteApi.FavoriteListener {


    private FavoriteApi delegate = new FavoriteApi(this);
    private RequestCallback listener;

    public CacheBridge(RequestCallback requestCallback) {
        listener = requestCallback;
    }

    @Override
    public void onGoodsPair(String userId, String productId) {
        // Arguments keep their order: userId, then productId.
        delegate.onGoodsPair(userId,productId);
    }

    @Override
    public void onGoods(String goodsId) {
        delegate.onGoods(goodsId);
    }

    @Override
    public void onGoodsDonePair(String first, String day) {
        delegate.onGoodsDonePair(first,day);
    }

    @Override
    public void onGoodsError(String msg) {
        delegate.onGoodsError(msg);
    }

    @Override
    public void onGoodsDone(String msg) {
        delegate.onGoodsDone(msg);
    }

    @Override
    public void onFavoriteSuccess(String msg, String date, String year) {
        // The three strings go through in the order received. The third is named year here and
        // sign on the error path, but both land in the third parameter.
        listener.onRequestSuccess(msg,date,year);
    }

    @Override
    public void onFavoriteError(String msg, String date, String sign) {
        listener.onRequestFailure(msg,date,sign);
    }


}
