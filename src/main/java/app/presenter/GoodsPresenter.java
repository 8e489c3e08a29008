/*
 * Extends RequestManager with abstract hooks for a goods item paired with a brand string, and for
 * a goods id.
 */
package app.presenter;

import com.vellatix.hyitong.teamleader.model.GoodsModel;

import request.RequestManager;

abstract public class GoodsPresenter extends RequestManager
{
    abstract public void onGoods(String brand, GoodsModel goods);
    abstract public void onGoodsId(String value);
}
