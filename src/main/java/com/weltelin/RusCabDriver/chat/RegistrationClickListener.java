/*
 * Handles both buttons of RegistrationFragment. The get-password button strips the phone field to
 * digits, checks the length and the code after the country digit, makes sure a push registration
 * id is stored, and then calls registerPhone. The approve button passes the typed SMS code,
 * together with the stored phone, user id and rtoken, to confirmSms. Taps are debounced per button
 * through fields on the fragment.
 */
package com.weltelin.RusCabDriver.chat;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.fcm.RegistrationIntentService;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

class RegistrationClickListener implements View.OnClickListener {
    final RegistrationFragment fragment;

    RegistrationClickListener(RegistrationFragment registrationFragment) {
        fragment = registrationFragment;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // ignore repeated taps on the same button within 2.5 seconds
        if (SystemClock.elapsedRealtime() - fragment.lastClickTime < 2500
                && fragment.lastClickedId == id)
            return;

        // These are recorded only for taps that pass the check, so a tap on the other button is
        // accepted at once and starts its own 2.5-second window.
        fragment.lastClickTime = SystemClock.elapsedRealtime();
        fragment.lastClickedId = id;

        if (id == R.id.getPasswordButton) {
            String number = fragment.phoneEditText.getText().toString();

            // Example: "+7 912 345 67 89" becomes "79123456789", which is eleven digits.
            number = number.replaceAll("[^\\d]", "");

            if (number.length() < 11) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.phone_not_complete), Toast.LENGTH_SHORT).show();
            } else {
                if (number.length() >= 11) {
                    // Characters 1 to 3 skip the leading country digit, so "79123456789" gives
                    // "912". A parse failure leaves code at 0, which the range check rejects.
                    String substring = number.substring(1, 4);
                    int code = 0;
                    try {
                        code = Integer.parseInt(substring);

                    } catch (NumberFormatException ex) {

                    }
                    if (code < 900 || code > 999) {
                        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wrongcode), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String gcmRegId = AppPreferences.getInstance().getGcmRegId();
                    // Without a stored push id the request is not sent. The registration service
                    // is started if Play Services are available, and the host's request-failed
                    // handling runs.
                    if (TextUtils.isEmpty(gcmRegId)) {

                        if (((ContainerActivity) fragment.getActivity()).checkPlayServices()) {
                            if (AppPreferences.getInstance().getGcmRegId() == null || AppPreferences.getInstance().getGcmRegId().isEmpty()) {
                                Intent intent = new Intent(fragment.getActivity(), RegistrationIntentService.class);
                                fragment.getActivity().startService(intent);
                            }
                        }
                        ((FragmentHost) fragment.getActivity()).onRequestFailed();
                        return;
                    }
                    // The digits-only form is kept on the fragment for confirmSms, which receives
                    // it along with the SMS code.
                    fragment.phone = number;
                    fragment.registerPhone(gcmRegId, fragment.phone);
                } else {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wrongphone), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else if (id == R.id.approveButton) {

            // Rejects the tap when no SMS code has been typed.
            if (fragment.query.id(R.id.passowrdEditText).getText().length() == 0) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wrongpass), Toast.LENGTH_SHORT).show();
                return;
            }

            String password = fragment.query.id(R.id.passowrdEditText).getText().toString();

            fragment.confirmSms(password, fragment.phone, fragment.userId, fragment.rtoken);
        }

    }
}
