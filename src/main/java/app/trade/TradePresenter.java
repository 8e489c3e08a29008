/*
 * Relays contact, client and customer-group requests to ContactApi and its results to a
 * LogListener. Each of the nine request methods passes its two strings, in order, to the
 * ContactApi method of the same name. ContactApi is created with this instance as its
 * ContactCallback, so its replies come back through the four result methods at the end. Two of
 * them carry a URL and three strings, and two carry a method name and one or two strings. All four
 * hand their arguments to the listener unchanged.
 */
package app.trade;

import app.contact.ContactApi;
import app.contactbase.BaseContactPresenter;
import app.listener.LogListener;

/**
 * Passes contact requests to ContactApi and sends its results to the LogListener.
 */
public class TradePresenter extends BaseContactPresenter implements ContactApi.ContactCallback
{
    /**
     * Public, so other code can reassign it; a replacement that is not built with this instance
     * would send its results elsewhere.
     */
    public ContactApi presenter = new ContactApi(this);
    /**
     * Public target of every result; set in the constructor.
     */
    public LogListener listener;

    public TradePresenter(LogListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void loadContactsMemberList(String condition, String extra)
    {
        this.presenter.loadContactsMemberList(condition, extra);
    }

    @Override
    public void loadMembersByOwnerId(String condition, String extra)
    {
        this.presenter.loadMembersByOwnerId(condition, extra);
    }

    @Override
    public void loadMyClients(String condition, String extra)
    {
        this.presenter.loadMyClients(condition, extra);
    }

    @Override
    public void loadMyContacts(String condition, String extra)
    {
        this.presenter.loadMyContacts(condition, extra);
    }

    @Override
    public void loadCustomerGroups(String condition, String extra)
    {
        this.presenter.loadCustomerGroups(condition, extra);
    }

    @Override
    public void addCustomerGroupMember(String condition, String extra)
    {
        this.presenter.addCustomerGroupMember(condition, extra);
    }

    @Override
    public void saveClient(String condition, String extra)
    {
        this.presenter.saveClient(condition, extra);
    }

    @Override
    public void deleteCustomerGroupMember(String customerGroupMemberId, String extra)
    {
        // Here the first argument is a group-member id rather than a condition, and it is passed
        // on the same way.
        this.presenter.deleteCustomerGroupMember(customerGroupMemberId, extra);
    }

    @Override
    public void addContactsToGroup(String condition, String extra)
    {
        this.presenter.addContactsToGroup(condition, extra);
    }

    @Override
    public void onSuccessForUrl(String value, String a, String b)
    {
        // All three strings reach the listener in the same order.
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
        // Both failure values are forwarded without change, just as in onSuccess above.
        this.listener.onFailure(method, errorMsg);
    }
}
