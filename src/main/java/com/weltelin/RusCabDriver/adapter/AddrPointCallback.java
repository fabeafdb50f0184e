/*
 * Receives the address search reply from RestClient, copies each returned point into the
 * searcher's result list, and opens the searcher's latch so the blocked search returns. The latch
 * is counted down on success, on an empty reply and on error.
 */
package com.weltelin.RusCabDriver.adapter;

import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.AddrPointResponse;

import java.util.List;

class AddrPointCallback implements RestClient.CallBack<AddrPointResponse> {
    final AddrPointAdapter.AddrPointSearcher searcher;

    AddrPointCallback(AddrPointAdapter.AddrPointSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void response(AddrPointResponse response) {

        List<AddrPoint> points = response.getData();
        // A count of zero or less skips the copy even if data holds entries; when it is positive,
        // the loop runs over the size of data.
        if (response.getCount() > 0) {
            for (int i = 0; i < points.size(); i++) {
                AddrPoint point = new AddrPoint();
                point.setTitle(response.getData().get(i).getTitle());
                point.setLabel(response.getData().get(i).getLabel());
                point.setHouse(response.getData().get(i).getHouse());
                point.setStname(response.getData().get(i).getStname());
                point.setId(response.getData().get(i).getId());
                point.setStreetid(response.getData().get(i).getStreetid());
                point.setPoint(response.getData().get(i).getPoint());
                // Coordinates are copied only for entries flagged as points.
                if (point.getPoint() == 1) {
                    point.setLat(response.getData().get(i).getLat());
                    point.setLon(response.getData().get(i).getLon());
                }
                searcher.results.add(point);
            }
            searcher.latch.countDown();
        } else {
            searcher.latch.countDown();
        }
    }

    @Override
    public void error() {
        // Releases the waiting search with whatever results hold, which is an empty list for a
        // fresh search.
        searcher.latch.countDown();
    }
}
