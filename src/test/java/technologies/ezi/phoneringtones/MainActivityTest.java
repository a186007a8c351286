/*
 * Robolectric tests that drive the list screen and the SetRingTone screen through real clicks.
 * They check previews by reading the shared StartRing player and its data source, and check icons
 * by reading each row's drawable resource id.
 */
package technologies.ezi.phoneringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Prefix of both the URI SetRingTone stores and the data source MediaPlayer.create uses for a
     * raw resource.
     */
    private static final String SOUNDS = "android.resource://technologies.ezi.phoneringtones/";

    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void launch() {
        // Gives the shadow player empty media info for any source, so creating and starting a
        // player succeeds in tests.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void listShowsEveryRingtone() {
        String[] titles = {"Low Tone", "Middle Tone", "High Tone"};
        // All three rows are laid out, so row() finds a view holder for each position.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(row(i).findViewById(R.id.txtview)));
        }
    }

    @Test
    public void tapPreviewsTheRowAndASecondTapStopsIt() {
        row(1).performClick();
        // Kept so the test can check it is released once another row is tapped.
        MediaPlayer first = MainActivity.getStartRing().mPlayer;
        assertPlaying(R.raw.middle_tone);
        // Rebinding checks that the playing icon comes from stored state, not only from the click.
        rebind();
        assertEquals(R.drawable.playing, image(1));

        row(0).performClick();
        // END is the shadow state reached after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertPlaying(R.raw.low_tone);
        // No rebind here, so the click itself swapped both rows' icons.
        assertEquals(R.drawable.idle, image(1));
        assertEquals(R.drawable.playing, image(0));

        // A second tap on the same row stops it instead of restarting it.
        row(0).performClick();
        assertFalse(MainActivity.getStartRing().mPlayer.isPlaying());
        assertEquals(R.drawable.idle, image(0));
        // Idle again after rebinding, so the stored playing row has been cleared.
        rebind();
        assertEquals(R.drawable.idle, image(0));
    }

    @Test
    public void transferButtonStopsThePreviewAndOpensThatRowsSettings() {
        row(0).performClick();
        SetRingTone screen = openSettings(2);
        assertFalse(MainActivity.getStartRing().mPlayer.isPlaying());
        assertEquals(R.drawable.idle, image(0));
        // Row 2 opens the third title, showing that the row index reaches SetRingTone.
        assertEquals("High Tone", text(screen.findViewById(R.id.ringtone_title)));
    }

    @Test
    public void setButtonMakesTheChosenRowThePhonesRingtone() {
        // Write-settings permission is not revoked here, so the set button writes the ringtone
        // directly.
        SetRingTone screen = openSettings(1);
        screen.findViewById(R.id.set_button).performClick();
        assertEquals(Uri.parse(SOUNDS + R.raw.middle_tone),
                RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void setButtonAsksForLeaveToWriteSettingsAndSetsNothingWithout() {
        // Marks the write-settings app op as errored so Settings.System.canWrite reports false.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        SetRingTone screen = openSettings(1);
        screen.findViewById(R.id.set_button).performClick();
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE));
        // The permission request is the next activity the screen tried to start.
        Intent grant = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals("package:technologies.ezi.phoneringtones", grant.getDataString());
    }

    private View row(int position) {
        // Returns null for rows not laid out; the tests only use positions 0 to 2.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void rebind() {
        list.getAdapter().notifyDataSetChanged();
        // Runs the pending rebind and layout on the main looper before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private int image(int position) {
        ImageView view = row(position).findViewById(R.id.img_view);
        // Gives the resource id the row's image was loaded from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void assertPlaying(int sound) {
        MediaPlayer player = MainActivity.getStartRing().mPlayer;
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(SOUNDS + sound), shadowOf(player).getDataSource());
    }

    private SetRingTone openSettings(int position) {
        row(position).findViewById(R.id.transferbutton).performClick();
        // Robolectric records the start instead of launching it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetRingTone.class.getName(), next.getComponent().getClassName());
        // Built from the recorded intent, so SetRingTone gets the row's extra.
        return Robolectric.buildActivity(SetRingTone.class, next).setup().get();
    }
}
