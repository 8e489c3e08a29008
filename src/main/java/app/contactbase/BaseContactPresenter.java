/*
 * Declares abstract contact operations, each a void call that takes a condition string and an
 * extra string. A subclass decides how to send them and how to report the results.
 */
package app.contactbase;

/**
 * Contact requests a presenter accepts.
 */
abstract public class BaseContactPresenter
{
    abstract public void loadContactsMemberList(String condition, String extra);
    abstract public void loadMembersByOwnerId(String condition, String extra);
    abstract public void loadMyClients(String condition, String extra);
    abstract public void loadMyContacts(String condition, String extra);
    abstract public void loadCustomerGroups(String condition, String extra);
    abstract public void addCustomerGroupMember(String condition, String extra);
    abstract public void saveClient(String condition, String extra);
    /**
     * The only method here whose first argument is a member id rather than a condition.
     */
    abstract public void deleteCustomerGroupMember(String customerGroupMemberId, String extra);
    abstract public void addContactsToGroup(String condition, String extra);
}
