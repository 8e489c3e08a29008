/*
 * Declares nine abstract trade hooks with no state or shared logic; each takes two strings, and a
 * subclass decides what they mean.
 */
package app.contactbase;

/**
 * Contact requests a presenter accepts.
 */
abstract public class BaseContactPresenter
{
    abstract public void onTradeCreate(String method, String value);
    abstract public void onTradeUpdate(String method, String str);
    abstract public void onTradeCancel(String rsServerid, String wbServerid);
    abstract public void onTradeConfirm(String rsServerid, String wbServerid);
    /**
     * onTradeShip takes the owner ID first while onTradeReceive takes the user ID first, so
     * argument order must follow each signature.
     */
    abstract public void onTradeShip(String ownerId, String userId);
    abstract public void onTradeReceive(String userId, String ownerId);
    abstract public void onTradeRefund(String userId, String buyerUserId);
    abstract public void onTradeClose(String userId, String value);
    abstract public void onTradeReview(String userId, String sellerUserId);
}
