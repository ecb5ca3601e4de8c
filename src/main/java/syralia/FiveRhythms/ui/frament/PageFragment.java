/*
 * Shows a web page inside the main screen. newInstance stores the page's URL and name as fragment
 * arguments. onViewCreated binds the WebView, reads those arguments back and loads the URL.
 * setToolbar then shows the stored title in the toolbar.
 */
package syralia.FiveRhythms.ui.frament;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.PageModel;

public class PageFragment extends MainFragment {
    @Bind(R.id.webView)
    protected WebView webView;
    protected String url;
    protected String title;

    public static final String PAGE_URL = "pageUrl";
    public static final String PAGE_TITLE = "pageTitle";

    public static PageFragment newInstance(Context c, PageModel model) {
        PageFragment pageFragment = new PageFragment();
        Bundle args = new Bundle();
        // getUrl needs the Context, so the URL is resolved once here and stored as a plain string.
        args.putString(PAGE_URL, model.getUrl(c));
        args.putString(PAGE_TITLE, model.getName());
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, getView());
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(PAGE_TITLE);
            url = args.getString(PAGE_URL);
        }
        webView.loadUrl(url);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setToolbar() {
        super.setToolbar();
        // title is filled from the arguments in onViewCreated, so the toolbar shows it only if
        // that method has already run.
        getToolbarProvider().setToolbarTitle(title);
    }
}
