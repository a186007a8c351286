/*
 * Builds the ringtone list screen: each row gets a title from the ringtones string array, idle and
 * playing images, and a raw sound from soundz. A single StartRing, created here and kept in a
 * static field, plays the previews; other code reaches it through getStartRing.
 */
package technologies.ezi.phoneringtones;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class MainActivity extends Activity {

    /**
     * Row position indexes this array here, in StartRing and in SetRingTone, so its order must
     * match the ringtones string array (Low, Middle, High).
     */
    static final int[] soundz = {R.raw.low_tone, R.raw.middle_tone, R.raw.high_tone};
    private static StartRing startRing;

    static StartRing getStartRing() {
        return startRing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A new StartRing replaces the static one on every onCreate; the application context it
        // gets is not tied to this activity's lifetime.
        startRing = new StartRing(getApplication(), soundz);

        // One entry per row; every row uses the same pair of images.
        int[] imgz = {R.drawable.idle, R.drawable.idle, R.drawable.idle};
        int[] playingImgz = {R.drawable.playing, R.drawable.playing, R.drawable.playing};
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerViewAdapter(this, list,
                getResources().getStringArray(R.array.ringtones), imgz, playingImgz, soundz));
    }
}
