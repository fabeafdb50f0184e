/*
 * Alert screen that TripStatusManager opens on status 3. While it is in the foreground it plays an
 * alarm sound and shows the stored car text. It wires a minutes spinner and a come button to
 * listeners built with this activity. sendComeOut reports the chosen minutes to the server with
 * the session token. Pausing stops the sound and finishes the screen through DummyActivity.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.Car;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.utils.AppPreferences;

public class DriverAtPos extends Activity {
    private static final String logTag = DriverAtPos.class
            .getSimpleName();

    /**
     * Kept so onPause can stop the sound that onResume started.
     */
    Ringtone ringtone;

    private AQuery aQuery;

    /**
     * Starts at 3 to match the spinner's initial selection, index 1 of {"1", "3", "5"}.
     */
    int comeMinutes = 3;

    private void playRingtone() {
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Falls back from the alarm sound to the notification sound, then to the ringtone, when no
        // default is set.
        if (alert == null) {
            // alert is null, using backup
            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (alert == null) {  // I can't see this ever being null (as always have a default notification) but just incase
                // alert backup is null, using 2nd backup
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), alert);


        // A muted alarm stream is raised to its maximum so the alert can be heard. A non-zero
        // volume is set back unchanged. The flag drops any queued sound or vibration from the
        // volume change.
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int alarmVolume = audio.getStreamVolume(AudioManager.STREAM_ALARM);
        if (alarmVolume == 0)
            alarmVolume = audio.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, alarmVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);


        if (ringtone != null)
            ringtone.play();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dfr_customer_coming);
        aQuery = new AQuery(this);
        Spinner minutesSpiner = (Spinner) findViewById(R.id.minutesSpiner);
        String[] vals = {"1", "3", "5"};
        minutesSpiner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_dropdown_view, vals));
        minutesSpiner.setSelection(1, false);
        Car carData = AppPreferences.getInstance().getCar();
        TextView carTextView = aQuery
                .id(R.id.carTextView).getTextView();
        // Shows the stored car text, or an empty string when no car is stored.
        if (carData != null && carTextView != null)
            carTextView.setText(carData.getCarStr());
        else {
            if (carTextView != null)
                carTextView.setText("");
        }
        minutesSpiner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        // AQuery's clicked applies to the view selected by the preceding id call.
        aQuery.id(R.id.comeButton);
        aQuery.clicked(new ComeButtonListener(this));
    }

    @Override
    protected void onPause() {
        // Any pause stops the sound and finishes this screen, so the alert does not come back on a
        // later resume.
        if (ringtone != null)
            ringtone.stop();

        goToDummy();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sound starts on every resume with a newly fetched Ringtone.
        playRingtone();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    final void sendComeOut() {
        try {
            String token = AppPreferences.getInstance().getSession().getToken();
            // Any exception from reading the token or sending the request is logged and swallowed.
            RestClient.getInstance().customerComeOut(token, 0, comeMinutes,
                    new DriverNotifiedCallback(this));
        } catch (Exception ex) {
            Log.d(logTag, "exception in restapi send :(");
            ex.printStackTrace();
        }
    }

    final void goToDummy() {
        // finish() ends this activity. DummyActivity finishes itself on create, and NO_HISTORY
        // keeps it out of the back stack.
        Intent intent = new Intent(this, DummyActivity.class);
        finish();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }
}
