/*
 * Connects the goods presenter to a CommonProductRequest. onGoodsId and onGoods pass their
 * arguments to the request, and the request's results are relayed unchanged to the
 * CommonProductCallback supplied at construction.
 */
package app.bridge.goods;

import com.vellatix.hyitong.teamleader.model.GoodsModel;

import app.presenter.GoodsPresenter;
import app.presenter.callback.CommonProductCallback;
import app.product.related.CommonProductRequest;

public class GoodsBridge extends GoodsPresenter implements CommonProductRequest.CommonProductListener {

    /**
     * Created with this bridge as listener during field initialization, before the constructor
     * assigns listener.
     */
    private CommonProductRequest delegate = new CommonProductRequest(this);
    private CommonProductCallback listener; //获取共同查看产品监听器

    public GoodsBridge(CommonProductCallback commonProductCallback) {
        listener = commonProductCallback;
    }


    @Override
    public void onGoodsId(String msg) {
        // onGoodsId triggers queryCommonProducts with the same string.
        delegate.queryCommonProducts(msg);
    }

    @Override
    public void onCommonProductsSucceeded(String str) {
        listener.onCommonProductsSucceeded(str);
    }

    @Override
    public void onCommonProductsFailed(String msg) {
        listener.onCommonProductsFailed(msg);
    }

    @Override
    public void onGoods(String token, GoodsModel product) {
        // onGoods leads to deleteRelativeProduct, with the token and the model passed on as given.
        delegate.deleteRelativeProduct(token,product);
    }
    @Override
    public void onRelativeProductDeleted(String msg, GoodsModel product) {
        // Both the message and the model reach the listener unchanged; a null listener would throw
        // NullPointerException here.
        listener.onRelativeProductDeleted(msg,product);
    }
    @Override
    public void onDeleteFailed(String msg) {
        listener.onDeleteFailed(msg);
    }


}
