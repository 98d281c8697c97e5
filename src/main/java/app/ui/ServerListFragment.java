/*
 * Fills a ListView with server rows, taken from the connection's server addresses or, when that
 * list is empty, from every server AppUtils.getAllServers returns. Rows are ordered by
 * CountryScores score from 1 to 5, and each gets a random load below score times 20, which
 * ServerListAdapter colors. The auto row is marked when selectedServer is "auto", and any row
 * whose name matches it is marked otherwise. refreshServers rebuilds everything and is called from
 * onCreateView, X and P.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.ads.AdsLoader;
import app.location.ServerInfo;

import util.AppUtils;

import com.sellanex.app_qa.App;
import com.sellanex.app_qa.R;

import java.util.ArrayList;
import java.util.Random;

public class ServerListFragment extends Fragment {
    public View rootView;
    public ListView serverList;
    /**
     * Holds either "auto", which marks the auto row, or a country name as built by
     * AppUtils.getCountryName, which is compared with item.name.
     */
    public String selectedServer = "auto";

    public ServerListFragment() {
    }

    @Override
    public void X() {
        C = true;
        refreshServers();
    }

    @Override
    public void P(boolean isVisibleToUser) {
        // Refreshes only while y is false.
        if (!y)
            refreshServers();
    }

    /**
     * Needs rootView from onCreateView. On every call it finds the ListView again and replaces its
     * adapter and listeners.
     */
    public void refreshServers() {
        serverList = (ListView) rootView.findViewById(R.id.listServers);

        if (selectedServer.equals("auto"))
            ((ImageView) rootView.findViewById(R.id.imgAutoServerSelected)).setImageResource(AppUtils.resolveAttr(j(), R.attr.selected));
        else
            ((ImageView) rootView.findViewById(R.id.imgAutoServerSelected)).setImageResource(AppUtils.resolveAttr(j(), R.attr.not_select));

        ArrayList<ServerItem> list = new ArrayList<>();

        // Seeded with the current time, so the loads differ from one refresh to the next.
        Random rand = new Random(System.currentTimeMillis());
        ArrayList<String> servers = ((App) f().getApplication()).connection.servers.getServerAddresses();

        // Entries are grouped by country score, from 1 to 5
        if (servers.size() > 0) {
            // Scanning the whole list once per score keeps the source order within each score; a
            // server whose score is outside 1 to 5 never gets a row.
            for (int i = 1; i <= 5; i++) {
                for (String server : servers) {
                    if (CountryScores.getScore(server) == i) {
                        ServerInfo serverInfo = AppUtils.getServerInfo(server);
                        // Addresses with no ServerInfo are skipped.
                        if (serverInfo != null) {
                            // nextInt(i * 20) gives 0 to i*20-1, so score 1 loads stay below 20
                            // and always show green, while score 5 loads range from 0 to 99.
                            list.add(new ServerItem(AppUtils.getCountryName(f(), serverInfo.countryCode.toLowerCase()), serverInfo.flagRes, rand.nextInt(i * 20)));
                        }
                    }
                }
            }
        }
        else {
            for (int i = 1; i <= 5; i++) {
                for (ServerInfo serverInfo : AppUtils.getAllServers()) {
                    if (CountryScores.getScore(serverInfo.countryCode) == i) {
                        list.add(new ServerItem(AppUtils.getCountryName(f(), serverInfo.countryCode.toLowerCase()), serverInfo.flagRes, rand.nextInt(i * 20)));
                    }
                }
            }
        }

        // Every item whose name equals selectedServer is marked, so duplicates are all marked.
        for (ServerItem item : list) {
            if (item.name.equals(selectedServer))
                item.selected = true;
        }

        // A new adapter over the fresh list replaces the old one on each refresh.
        ServerListAdapter adapter = new ServerListAdapter(f(), list);
        serverList.setAdapter(adapter);
        serverList.setOnItemClickListener(new ServerItemClickListener2(this));
        rootView.findViewById(R.id.layoutAutoServer).setOnClickListener(autoClickListener);

        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.native_ads);
        // The native ad slot is optional in the layout; without it, no ad is requested.
        if (frameLayout != null)
            AdsLoader.loadNativeAdInto(f(), R.layout.native_template_small, "serverlist_native", frameLayout);
    }

    public View.OnClickListener autoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        I(savedInstanceState);

        rootView = inflater.inflate(R.layout.activity_servers_list, container, false);
        refreshServers();

        return rootView;
    }
}
