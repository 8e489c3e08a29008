/*
 * Loads the country list through CountryPresenter, which receives this instance as its
 * CountryView, and hands the results to an ErrorCallback.
 */
package app.user;

import app.account.CountryPresenter;
import app.base.BasePresenter;
import app.callback2.ErrorCallback;
import accountcontract.CountryContract;

/**
 * Starts the country list load and passes the results on to the ErrorCallback.
 */
public class LoginPresenter extends BasePresenter implements CountryPresenter.CountryView
{
    private CountryContract presenter = new CountryPresenter(this);
    private ErrorCallback callback;

    public LoginPresenter(ErrorCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void loadCountries()
    {
        this.presenter.loadCountries();
    }

    @Override
    public void onCountriesLoaded(String value)
    {
        this.callback.onSuccess(value);
    }

    @Override
    public void onCountriesError(Throwable error)
    {
        this.callback.onFailure(error);
    }

    @Override
    public void onCountriesMessage(String message)
    {
        // A status message reaches the callback through onSuccess, just as the loaded country data
        // does, so the callback cannot tell them apart by method.
        this.callback.onSuccess(message);
    }
}
