package app.share;

import com.vellatix.hyitong.teamleader.model.ShareDesc;

import app.listener2.ResultListener;
import app.presenter.BaseSinglePresenter;
import app.api.member.ShareConfigLoader;
import callback.ResultCallback;

/**
 * Passes share requests to ShareConfigLoader and sends share content, failures and messages to the view.
 */
public class SharePresenter extends BaseSinglePresenter implements ShareConfigLoader.ShareConfigCallback
{
    /**
     * Held as ResultListener, so only that interface's methods are called here; results return to this
     * presenter.
     */
    private ResultListener presenter = new ShareConfigLoader(this);
    private ResultCallback view;

    public SharePresenter(ResultCallback view)
    {
        this.view = view;
    }


    @Override
    public void onShareDesc(ShareDesc shareContent)
    {
        view.saveShareDesc(shareContent);
    }

    @Override
    public void onShareConfigError(Throwable e)
    {
        view.onError(e);
    }

    @Override
    public void onFailure(String value)
    {
        view.onMessage(value);
    }

    @Override
    public void loadShareConfig(String memberId)
    {
        this.presenter.loadShareConfig(memberId);
    }
}
