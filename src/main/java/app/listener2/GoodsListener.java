/*
 * Receives goods data as the raw response text plus a parsed GoodsModel, or else an error message.
 */
package app.listener2;

import com.vellatix.hyitong.teamleader.model.GoodsModel;

/**
 * 商品数据回调监听器
 */

public interface GoodsListener {
    void onGoodsLoaded(String responseStr, GoodsModel goodsModel);

    void onFailure(String errorMsg);
}
