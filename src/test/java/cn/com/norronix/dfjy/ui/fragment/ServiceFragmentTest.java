/*
 * Checks that a Service tab item opens the app's web container with the user's web token inside
 * the address it loads. A card-holding person is logged in through CardInterceptorsTest.withCard,
 * and item 1 of the service menu is routed to an EpWebActivity. The activity's view tree is then
 * searched for its WebView.
 */
package cn.com.norronix.dfjy.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.com.norronix.dfjy.api.WebApi;
import cn.com.norronix.dfjy.ui.activity.EpWebActivity;
import cn.com.norronix.dfjy.ui.activity.MainActivity;

import org.junit.Test;

import lorderel.wangxin.com.lorderel.bean.User;
import support.AppTest;

import static cn.com.norronix.dfjy.router.interceptor.CardInterceptorsTest.serviceMenu;
import static cn.com.norronix.dfjy.router.interceptor.CardInterceptorsTest.withCard;
import static cn.com.norronix.dfjy.ui.activity.GoToEsscActivityTest.routed;
import static cn.com.norronix.dfjy.ui.fragment.MeFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web service page of the Service tab opens in the app's web container, with the user's
 * token in its address.
 */
public class ServiceFragmentTest extends AppTest {

    /**
     * Depth-first search of the view tree. It returns the first WebView met in child order, or
     * null when there is none.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void servicePageOpensWithTheToken() throws Exception {
        // withCard gives a logged-in person who holds a card, so the card interceptors let the
        // route through.
        MainActivity main = withCard("13900000071");
        RecyclerView menu = serviceMenu(main);
        // routed waits for the route to pass through the interceptors and returns the activity
        // that starts.
        EpWebActivity page = (EpWebActivity) routed(main, tap(main, menu, 1));
        WebView web = webView(page.getWindow().getDecorView());
        // The expected address is WebApi.getMine() with the current User's webToken put into its
        // format slot, compared with the last URL the WebView was asked to load.
        assertEquals(String.format(WebApi.getMine(), User.get().webToken), shadowOf(web).getLastLoadedUrl());
    }
}
