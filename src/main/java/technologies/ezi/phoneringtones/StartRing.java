/*
 * Plays one preview at a time and toggles it. A single MediaPlayer is reused across calls, and
 * playingPosition records which row it belongs to.
 */
package technologies.ezi.phoneringtones;

import android.content.Context;
import android.media.MediaPlayer;

class StartRing {

    MediaPlayer mPlayer;
    private Context cntx;
    private int[] soundz;
    /**
     * -1 means nothing has been played yet.
     */
    private int playingPosition = -1;

    StartRing(Context cntx, int[] soundz) {
        this.cntx = cntx;
        this.soundz = soundz;
    }

    /** Plays soundz[position], or stops it when it is the one playing. */
    void startRing(int position) {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            // A tap on the playing row stops it and keeps the stopped player. If that tone has
            // already finished, isPlaying is false, so the same tap replays it.
            if (position == playingPosition) {
                return;
            }
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
        // create returns a prepared player, so start can follow at once.
        mPlayer = MediaPlayer.create(cntx, soundz[position]);
        mPlayer.start();
        playingPosition = position;
    }
}
