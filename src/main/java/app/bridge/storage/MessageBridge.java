/*
 * Pages through activities. loadActivitiesFirstPage and loadActivitiesNextPage go to a
 * ProductActivityApi, and its three callbacks reach an ActivityView as showError, showFound and
 * showListed. Results arrive as plain Objects and errors as a Throwable, and each is forwarded as
 * is without casting.
 */
package app.bridge.storage;

import app.goods.RangeAction;
import app.net.callback.ActivityView;
import app.product.net.ProductActivityApi;

public class MessageBridge implements RangeAction, ProductActivityApi.ProductActivityListener {

    /**
     * Created with this during field initialization, before listener is assigned; listener must be
     * non-null before any callback fires.
     */
    public ProductActivityApi delegate = new ProductActivityApi(this);
    public ActivityView listener; //获取活动数据监听器

    public MessageBridge(ActivityView activityView) {
        listener = activityView;
    }

    /**
     * 以下是活动展示模块
     */
    @Override
    public void loadActivitiesFirstPage(String condition) {
        delegate.loadActivitiesFirstPage(condition);
    }

    @Override
    public void loadActivitiesNextPage(String condition) {
        delegate.loadActivitiesNextPage(condition);
    }


    @Override
    public void onActivitiesError(Throwable e) {
        listener.showError(e);
    }

    @Override
    public void onActivitiesFound(Object object) {
        listener.showFound(object);
    }

    @Override
    public void onActivitiesListed(Object object) {
        listener.showListed(object);
    }


}
