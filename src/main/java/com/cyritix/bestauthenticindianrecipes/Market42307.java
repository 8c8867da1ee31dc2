/*
 * Opens the store link held in the Market42307_sublink string, choosing among three stores through
 * IntentHelper checks. Each opened link is logged to Analytics.
 */
package com.cyritix.bestauthenticindianrecipes;

import android.content.Context;
import android.widget.Toast;

public class Market42307 {

    public void runIntent(Context context){
        String sublink = context.getApplicationContext().getResources().getString(R.string.Market42307_sublink);
        if (IntentHelper.isAmazonMarket()) {
            String appId = IntentHelper.extractAppId(sublink);
            // If no app id can be extracted, a toast is shown and nothing opens.
            if (appId.length() > 0) {
                String amazonLink = "amzn://apps/" + appId;
                String altLink = "http://www.amazon.com/gp/mas/dl/" + appId;
                IntentHelper.openLinkWithFallback(context, amazonLink, altLink);
                Analytics.logEvent("Market", amazonLink);
            }
            else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
        else if (IntentHelper.isOtherMarket()) {
            String storeLink = IntentHelper.getOtherMarketLink(context, sublink);
            // A null or empty store link does nothing, without a toast.
            if (storeLink != null && !storeLink.equals("")) {
                IntentHelper.openLinkWithFallback(context, storeLink, storeLink);
                Analytics.logEvent("Market", storeLink);
            }
        }
        else {
            String marketLink = "market://" + sublink;
            String altLink = null;
            // The web fallback depends on the prefix. Links starting with details or developer use
            // the apps path, links starting with dev use the apps path over https, and anything
            // else uses the store root.
            if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
                altLink = "http://play.google.com/store/apps/" + sublink;
            }
            else if (sublink.startsWith("dev?")) {
                altLink = "https://play.google.com/store/apps/" + sublink;
            }
            else {
                altLink = "http://play.google.com/store/" + sublink;
            }

            IntentHelper.openLinkWithFallback(context, marketLink, altLink);
            Analytics.logEvent("Market", marketLink);
        }
    }
}
