/*
 * Shows the title of the ringtone picked by the "indx" extra. Tapping set makes that raw sound the
 * phone's default ringtone, sending the user to grant write-settings permission first if the app
 * lacks it.
 */
package technologies.ezi.phoneringtones;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

public class SetRingTone extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_ring_tone);
        // A missing extra defaults to 0, the first tone; the index must be valid for both the
        // ringtones array and soundz.
        final int indx = getIntent().getIntExtra("indx", 0);
        TextView title = findViewById(R.id.ringtone_title);
        title.setText(getResources().getStringArray(R.array.ringtones)[indx]);

        findViewById(R.id.set_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Writing the default ringtone goes through system settings, which Android refuses
                // without this permission.
                if (!Settings.System.canWrite(SetRingTone.this)) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + getPackageName())));
                    // Nothing is set on this tap; the user has to tap again after granting
                    // permission.
                    return;
                }
                RingtoneManager.setActualDefaultRingtoneUri(SetRingTone.this, RingtoneManager.TYPE_RINGTONE,
                        Uri.parse("android.resource://" + getPackageName() + "/" + MainActivity.soundz[indx]));
            }
        });
    }
}
