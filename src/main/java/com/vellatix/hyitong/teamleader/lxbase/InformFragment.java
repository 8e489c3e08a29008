/*
 * Placeholder panel fragment that shows an optional message, an image and one of two buttons, with
 * an optional toolbar title. Setters store values in fields and call refreshViews, which returns
 * early until the injected views exist; initData calls it again so values set before the view was
 * created are applied then. The title is only read in initWidget, so it must be set before the
 * widget is initialized. Clicks on either button are forwarded to the registered
 * OnButtonClickListener.
 */
package com.vellatix.hyitong.teamleader.lxbase;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kj_frameforandroid.ui.ViewInject;
import com.example.kj_frameforandroid.widget.MarqueeText;
import com.vellatix.hyitong.teamleader.R;

import org.apache.commons.lang3.StringUtils;

public class InformFragment extends LXFragment{
    private String title;
	private String text;
	private int imageRes;
    private int bgColorRes;
	private String buttonText;
	/**
	 * Chooses which of the two buttons carries buttonText. setContent does not touch it, so it
	 * keeps the last value set by setContentWithBigButton.
	 */
	private boolean bigButtonMode;
	
	/**
	 * The click=true flag is passed to the ViewInject binder for the root and the buttons; its effect is
	 * defined by that binder.
	 */
	@ViewInject(id=R.id.root,click=true)
    private LinearLayout rootLayout;
    @ViewInject(id=R.id.status_ll,click=true)
    private View statusView;
    @ViewInject(id=R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(id=R.id.toolbar_title_tv)
    private MarqueeText toolbarTitle;
	@ViewInject(id=R.id.vice_txt)
	private TextView viceText;
	@ViewInject(id=R.id.vice_ima)
	private ImageView viceImage;
	@ViewInject(id=R.id.vice_but,click=true)
	private Button viceButton;
	@ViewInject(id=R.id.vice_big_but,click=true)
	private Button viceBigButton;

    OnButtonClickListener clickListener;

    public void setContent(String text, String buttonText, int imageRes)
    {
        this.text=text;
        this.buttonText=buttonText;
        this.imageRes=imageRes;
        refreshViews();
    }

	public void setContentWithBigButton(String text, String buttonText, int imageRes, boolean bigButtonMode)
	{
		this.text=text;;
		this.buttonText=buttonText;
		this.imageRes=imageRes;
		this.bigButtonMode=bigButtonMode;
		refreshViews();
	}

    @Override
    protected void initData() {
        super.initData();
        refreshViews();
    }

    public void setOnButtonClickListener(OnButtonClickListener clickListener)
    {
        this.clickListener=clickListener;
    }

    /**
     * Null text hides the message line, and the button uses whichever mode bigButtonMode last
     * held.
     */
    public void showRetry()
    {
        setContent(null, "重新加载", R.drawable.no_network);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        // Only the two button ids are handled; clicks on the root and status views reach only
        // super.widgetClick. The listener's boolean result is not used.
        switch (v.getId())
        {
            case R.id.vice_but:
            case R.id.vice_big_but:
                if (clickListener!=null)
                    clickListener.onButtonClick(v);
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_vice, container, false);
    }

    @Override
    protected void initWidget() {
        // A null or empty title hides both the status area and the toolbar.
        if (StringUtils.isNotEmpty(title)){
            statusView.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            toolbarTitle.setText(title);
        }else{
            statusView.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }
    }
	private void refreshViews()
	{
        // viceText stands in for all injected views: null means they are not bound yet, and
        // initData will refresh them later.
        if (viceText==null) return;
		if (StringUtils.isNotEmpty(text)) {
			viceText.setVisibility(View.VISIBLE);
            viceText.setText(text);
        }else{
			viceText.setVisibility(View.GONE);
        }
		// Exactly one button is shown when buttonText is non-empty; an empty or null text hides
		// both.
		if (StringUtils.isNotEmpty(buttonText)) {
			if (bigButtonMode) {
				viceButton.setVisibility(View.GONE);
				viceBigButton.setVisibility(View.VISIBLE);
				viceBigButton.setText(buttonText);
			} else {
				viceBigButton.setVisibility(View.GONE);
				viceButton.setVisibility(View.VISIBLE);
				viceButton.setText(buttonText);
			}
        }
        else{
			viceBigButton.setVisibility(View.GONE);
			viceButton.setVisibility(View.GONE);
        }
		// A resource id of 0 means no image and hides the view.
		if (imageRes != 0) {
			viceImage.setVisibility(View.VISIBLE);
            viceImage.setImageResource(imageRes);
        } else {
			viceImage.setVisibility(View.GONE);
        }
        // A bgColorRes of 0 leaves the current background as it is rather than resetting it. A
        // non-zero value needs the fragment attached, because resources are read through
        // getActivity().
        if (bgColorRes!=0){
        	rootLayout.setBackgroundColor(getActivity().getResources().getColor(bgColorRes));
        }
	}

    public void setBgColorRes(int bgColorRes) {
        this.bgColorRes = bgColorRes;
        refreshViews();
    }

    /**
     * Implemented by the host to react to either button; it receives the clicked Button view.
     */
    public interface OnButtonClickListener {
        boolean onButtonClick(View v);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Button getViceButton() {
        return viceButton;
    }

    public Button getViceBigButton() {
        return viceBigButton;
    }

    public TextView getViceText() {
        return viceText;
    }

    public ImageView getViceImage() {
        return viceImage;
    }

    @Override
    public void onFailure(String requestId, int what, String json, String errorMsg) {

    }
}
