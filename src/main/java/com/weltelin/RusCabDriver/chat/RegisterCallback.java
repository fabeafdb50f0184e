/*
 * Handles the reply to the phone registration request from RegistrationFragment.registerPhone. The
 * progress dialog is dismissed first, and nothing more happens if the fragment is detached. Error
 * code 0 stores the returned user id and rtoken on the fragment for the later SMS confirmation,
 * and disables the get-password button with a code-sent label. Codes 1 to 3 show a toast, and
 * other codes are ignored. A transport failure is reported to the host activity.
 */
package com.weltelin.RusCabDriver.chat;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.RegisterResponse;

class RegisterCallback implements RestClient.CallBack<RegisterResponse> {
    final RegistrationFragment fragment;
    final ProgressDialog progressDialog;

    RegisterCallback(RegistrationFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void response(RegisterResponse response) {
        progressDialog.dismiss();
        // This check comes after the dismiss so the dialog closes even when the screen is gone,
        // since getActivity and getString cannot be used while the fragment is detached.
        if (!fragment.isAdded())
            return;
        switch (response.getError()) {
            case 0:
                fragment.query.id(R.id.getPasswordButton).text(fragment.getString(R.string.code_has_been_sent));
                fragment.query.id(R.id.getPasswordButton).getButton().setEnabled(false);
                fragment.userId = response.getId();
                fragment.rtoken = response.getRtoken();
                break;
            case 1:
                // Code 1 shows a toast only when the server message is non-empty; otherwise
                // nothing is displayed.
                if (!TextUtils.isEmpty(response.getErrorMessage()))
                    Toast.makeText(fragment.getActivity(), response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.try_later), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // A non-empty reason is shown; otherwise the blocked-user text is shown.
                if (!TextUtils.isEmpty(response.getReason()))
                    Toast.makeText(fragment.getActivity(), response.getReason(), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.user_blocked), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void error() {
        Log.d("Register", "Error");
        progressDialog.dismiss();
        if (!fragment.isAdded())
            return;
        ((FragmentHost) fragment.getActivity()).onRequestFailed();
    }
}
