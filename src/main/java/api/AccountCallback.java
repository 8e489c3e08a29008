package api;

import com.vellatix.hyitong.teamleader.model.AccountModel;

/**
 * Results of deleting, listing and switching pay accounts.
 */
public interface AccountCallback {
    void onDeleteSuccess(String tag, AccountModel response);

    void onDeleteFailure(String error);

    void onListSuccess(String response);

    void onListFailure(String error);

    void onSwitchSuccess(String response);

    void onSwitchFailure(String error);
}
