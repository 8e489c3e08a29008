package service;

/**
 * Contact requests. Each takes the request value and an extra value handed back with the result.
 */
public interface ContactService {
    void loadContactsMemberList(String condition, String extra);

    void loadMembersByOwnerId(String condition, String extra);

    void loadMyClients(String condition, String extra);

    void loadMyContacts(String condition, String extra);

    void loadCustomerGroups(String condition, String extra);

    void addCustomerGroupMember(String condition, String extra);

    void saveClient(String condition, String extra);

    void deleteCustomerGroupMember(String customerGroupMemberId, String extra);

    void addContactsToGroup(String condition, String extra);
}
