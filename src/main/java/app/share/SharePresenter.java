package app.share;

import com.vellatix.hyitong.teamleader.model.ShareDesc;

import app.api.ShareApi;
import app.presenter.BaseSinglePresenter;
import app.sharing.ShareModel;
import app.shareview.ShareView;

/**
 * Passes share requests to ShareModel and sends share content, failures and messages to the view.
 */
public class SharePresenter extends BaseSinglePresenter implements ShareModel.Callback
{
    /**
     * Held as ShareApi, so only that interface's methods are called here; results return to this
     * presenter.
     */
    private ShareApi presenter = new ShareModel(this);
    private ShareView view;

    public SharePresenter(ShareView view)
    {
        this.view = view;
    }


    @Override
    public void onShare(ShareDesc shareContent)
    {
        view.showShare(shareContent);
    }

    @Override
    public void onFailure(Throwable e)
    {
        view.showError(e);
    }

    @Override
    public void onResult(String value)
    {
        view.showMessage(value);
    }

    @Override
    public void onSingle(String value)
    {
        this.presenter.loadShare(value);
    }
}
