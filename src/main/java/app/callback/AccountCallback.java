/*
 * Receives an account as an AccountModel paired with a string, plus two kinds of string-pair
 * notices.
 */
package app.callback;

import com.vellatix.hyitong.teamleader.model.AccountModel;

public interface AccountCallback
{
    public void onAccount(String a, AccountModel account);
    public void onText(String a, String b);
    public void onDetail(String a, String b);

}
