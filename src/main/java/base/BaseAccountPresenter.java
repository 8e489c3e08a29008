/*
 * Abstract requests of an account page, each keyed by a member id or an invite code; nothing is
 * implemented here, so subclasses decide how each call is sent and answered.
 */
package base;

/**
 * Requests the profile page makes through its presenter.
 */
public abstract class BaseAccountPresenter {
    public abstract void loadBuyerInfo(String memberId);

    public abstract void loadFinanceAccount(String memberId);

    public abstract void loadSystemMsg(String memberId);

    public abstract void switchSupplier(String memberId, String supplierId, String flag);

    public abstract void addSupplier(String inviteCode, String memberId);

    public abstract void checkInviteCode(String inviteCode, String flag);

    public abstract void deleteSupplier(String applyParam);

    public abstract void uploadPhoto(String memberId, String picType, String fileName);
}
