package com.weltelin.RusCabDriver.location;

import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.PointsAtPosResponse;

class PointsResponseCallback implements RestClient.CallBack<PointsAtPosResponse> {
    final MapFragment mapFragment;
    final AddrPoint point;

    PointsResponseCallback(MapFragment mapFragment, AddrPoint addrPoint) {
        this.mapFragment = mapFragment;
        this.point = addrPoint;
    }

    @Override
    public void response(PointsAtPosResponse data) {
        // Cleared before the error check, so a failed reply still allows the next lookup.
        this.mapFragment.pointsRequested = false;
        // A nonzero error changes nothing but the request flag.
        if (data.getError() == 0) {
            if (data.getData() != null && !data.getData().isEmpty()) {
                // Only the first returned point is used. With no data, an empty list or a null first
                // point, the tapped point is kept and the address fields are cleared.
                AddrPoint addrPoint = data.getData().get(0);
                if (addrPoint != null) {
                    this.mapFragment.selectedAddress = addrPoint;
                    this.mapFragment.showAddress(this.mapFragment.selectedAddress);
                    return;
                }
                this.mapFragment.selectedAddress = this.point;
                this.mapFragment.clearAddressFields();
                return;
            }
            this.mapFragment.selectedAddress = this.point;
            this.mapFragment.clearAddressFields();
        }
    }

    @Override
    public void error() {
        this.mapFragment.pointsRequested = false;
    }
}
