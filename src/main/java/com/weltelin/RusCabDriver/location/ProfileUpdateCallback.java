/*
 * Handles the result of a profile update. It always dismisses the progress dialog first, then acts
 * on the error code. Code 0 saves the submitted User in AppPreferences, shows a saved toast and
 * goes back. Code 1 shows a token toast and logs out through ContainerActivity. Code 2 asks the
 * user to check the profile, and any other code does nothing more. A request failure dismisses the
 * dialog and reports through the host.
 */
package com.weltelin.RusCabDriver.location;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.User;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.UpdateProfileResponse;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

class ProfileUpdateCallback implements RestClient.CallBack<UpdateProfileResponse> {
    final ClientProfileFragment fragment;
    final ProgressDialog dialog;
    /**
     * The user that was sent in the request; on success it is stored as is, and nothing is read
     * back from the response.
     */
    final User user;

    ProfileUpdateCallback(ClientProfileFragment fragment, ProgressDialog dialog, User user) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.user = user;
    }

    @Override
    public void response(UpdateProfileResponse response) {
        dialog.dismiss();
        // On code 2 the screen stays open so the user can correct the fields.
        if(response.getError()==0){
            AppPreferences.getInstance().setUser(user);
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.datasave), Toast.LENGTH_SHORT).show();
            ((FragmentHost)fragment.getActivity()).goBack();
        }else if(response.getError()==1){
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wrongtoken), Toast.LENGTH_LONG).show();
            ((ContainerActivity)fragment.getActivity()).logout();
        }else if(response.getError()==2){
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.checkprofile), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void error() {
        dialog.dismiss();
        ((FragmentHost)fragment.getActivity()).onRequestFailed();
    }
}
