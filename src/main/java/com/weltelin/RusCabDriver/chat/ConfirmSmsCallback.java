/*
 * Handles the reply to the SMS-code confirmation started by RegistrationFragment.confirmSms. Error
 * code 0 means success: a new session holding the returned token, marked registered, client and
 * logged in, is stored together with the returned user, and the fragment moves on to the client
 * part. Any other code is passed to showRegistrationError. The progress dialog opened for the
 * request is dismissed on every outcome, and a transport failure is reported to the host activity.
 */
package com.weltelin.RusCabDriver.chat;

import android.app.ProgressDialog;
import android.util.Log;

import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.Session;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.ConfirmSmsResponse;
import com.weltelin.RusCabDriver.utils.AppPreferences;

class ConfirmSmsCallback implements RestClient.CallBack<ConfirmSmsResponse> {
    final RegistrationFragment fragment;
    final ProgressDialog progressDialog;

    ConfirmSmsCallback(RegistrationFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void response(ConfirmSmsResponse response) {
        if (response.getError() == 0) {
            Session session = new Session();
            session.setToken(response.getToken());
            session.setRegistered(true);
            session.setClient(true);
            session.setLogin(true);
            AppPreferences.getInstance().setSession(session);
            AppPreferences.getInstance().setUser(response.getData());
            fragment.navigateAfterAuth();
        } else {

            fragment.showRegistrationError(response.getError());
        }
        progressDialog.dismiss();
    }

    @Override
    public void error() {
        Log.d("Register", "Error");
        progressDialog.dismiss();
        ((FragmentHost) fragment.getActivity()).onRequestFailed();
    }
}
