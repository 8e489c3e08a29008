package app.callback;

import com.vellatix.hyitong.teamleader.model.AccountModel;

/**
 * Requests of the pay accounts: delete one, list them, and switch the signed-in account.
 */
public interface AccountCallback
{
    public void deletePayAccount(String a, AccountModel account);
    public void loadPayAccounts(String a, String b);
    public void switchAccount(String a, String b);

}
