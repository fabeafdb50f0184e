/*
 * Callback for the event check request. It forwards a reply with error code 0 to its
 * EventsChecker, and ignores null replies, non-zero error codes and transport errors.
 */
package com.weltelin.RusCabDriver.utils;

import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.CheckEventsResponse;

class CheckEventsCallback implements RestClient.CallBack<CheckEventsResponse> {


    final EventsChecker checker;

    CheckEventsCallback(final EventsChecker checker) {this.checker = checker; }

    @Override
    public void response(CheckEventsResponse response) {

        if (response == null) return;

        if (response.getError()==0) {
            checker.handleEvents(response);
        }

    }

    @Override
    public void error() {

    }
}
