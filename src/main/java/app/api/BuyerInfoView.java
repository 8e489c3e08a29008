package app.api;

/**
 * View for displaying buyer information.
 */
public interface BuyerInfoView {
    /**
     * showBuyerCount also takes an int start alongside the two strings.
     */
    void showBuyer(String buyer);
    void showBuyerDetail(String buyer, String first);
    void showBuyerCount(String buyer, String first, int start);
    void showAddress(String address);
    void showPhone(String phone);
    void showName(String name);
    void showEmail(String email);
    void showCompany(String company);
    void showTitle(String title);
    void showRemark(String remark);
    void showTag(String tag);
    void showLevel(String level);
    void showGroup(String group);
    void showStatus(String status);
}
