/*
 * Maps trade hooks onto ContactApi member, client, contact and customer-group requests, and hands
 * success and failure reports to a LogListener. Each onTrade method forwards its two strings
 * unchanged and in the same order to one ContactApi call. The four result methods pass every
 * argument straight on. Both fields are public, so code outside the class can replace them, and
 * each call reads the field as it stands at that moment.
 */
package app.trade;

import app.contact.ContactApi;
import app.contactbase.BaseContactPresenter;
import app.listener.LogListener;

public class TradePresenter extends BaseContactPresenter implements ContactApi.ContactCallback
{
    /**
     * Constructed with this instance as its ContactCallback; reassigning this public field
     * redirects every later onTrade request to the new ContactApi.
     */
    public ContactApi presenter = new ContactApi(this);
    /**
     * Must be non-null before any result arrives, since all four result methods call it directly.
     */
    public LogListener listener;

    public TradePresenter(LogListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onTradeCreate(String method, String value)
    {
        this.presenter.loadContactsMemberList(method, value);
    }

    @Override
    public void onTradeUpdate(String method, String str)
    {
        this.presenter.loadMembersByOwnerId(method, str);
    }

    @Override
    public void onTradeCancel(String rsServerid, String wbServerid)
    {
        this.presenter.loadMyClients(rsServerid, wbServerid);
    }

    @Override
    public void onTradeConfirm(String rsServerid, String wbServerid)
    {
        this.presenter.loadMyContacts(rsServerid, wbServerid);
    }

    @Override
    public void onTradeShip(String ownerId, String userId)
    {
        this.presenter.loadCustomerGroups(ownerId, userId);
    }

    @Override
    public void onTradeReceive(String userId, String ownerId)
    {
        this.presenter.addCustomerGroupMember(userId, ownerId);
    }

    @Override
    public void onTradeRefund(String userId, String buyerUserId)
    {
        this.presenter.saveClient(userId, buyerUserId);
    }

    @Override
    public void onTradeClose(String userId, String value)
    {
        this.presenter.deleteCustomerGroupMember(userId, value);
    }

    @Override
    public void onTradeReview(String userId, String sellerUserId)
    {
        this.presenter.addContactsToGroup(userId, sellerUserId);
    }

    /**
     * The ForUrl variants carry three strings and the plain variants two, and each goes to the
     * LogListener method of the same name and arity.
     */
    @Override
    public void onSuccessForUrl(String value, String a, String b)
    {
        this.listener.onSuccessForUrl(value, a, b);
    }

    @Override
    public void onFailureForUrl(String method, String errorMsg, String errorCode)
    {
        this.listener.onFailureForUrl(method, errorMsg, errorCode);
    }

    @Override
    public void onSuccess(String method, String value)
    {
        this.listener.onSuccess(method, value);
    }

    @Override
    public void onFailure(String method, String errorMsg)
    {
        this.listener.onFailure(method, errorMsg);
    }
}
