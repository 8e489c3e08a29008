package app.contract;

import com.vellatix.hyitong.teamleader.model.GoodsModel;

/**
 * Requests on the products a client viewed together with others.
 */
public interface CommonProductAction {
    void queryCommonProducts(String condition);
    void deleteRelativeProduct(String condition, GoodsModel product);
}
