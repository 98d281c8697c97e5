/*
 * Downloads a page, pulls out every text between {{{ and }}}, turns each one through
 * fetcher.getData2 and adds the valid URLs to the fetcher's shared item list. The fetching flag is
 * claimed only when the page has markers. Once one run has set it, later runs return without doing
 * anything.
 */
package app.config;

import android.webkit.URLUtil;

import util.AppUtils;

import com.sellanex.app_qa.backend.ApiFetch;

import java.util.ArrayList;
import java.util.HashMap;

public class ServerListFetcher implements Runnable {
    public final ApiFetch fetcher;
    public final String url;

    @Override
    public void run() {
        String data = AppUtils.request("GET", this.url, new HashMap<>());
        // The page check comes before compareAndSet, so a page without markers leaves fetching
        // false for a later run.
        if (!data.contains("{{{") || !this.fetcher.fetching.compareAndSet(false, true)) return;
        // collect every text enclosed in {{{ and }}}
        ArrayList<String> keys = new ArrayList<>();
        while (true) {
            // Example: "x{{{a}}}y{{{b}}}" yields a, then b; an opening marker with no closing one
            // ends the scan.
            int start = data.indexOf("{{{");
            if (start < 0) break;
            data = data.substring(start + 3);
            int end = data.indexOf("}}}");
            if (end < 0) break;
            keys.add(data.substring(0, end));
        }
        // Holding the items lock keeps the contains check and the add together, so the same URL is
        // never added twice.
        synchronized (this.fetcher.items) {
            for (String key : keys) {
                data = this.fetcher.getData2(key);
                if (URLUtil.isValidUrl(data) && !this.fetcher.items.contains(data))
                    this.fetcher.items.add(data);
            }
        }
    }

    public ServerListFetcher(ApiFetch f, String link) {
        this.fetcher = f;
        this.url = link;
    }
}
