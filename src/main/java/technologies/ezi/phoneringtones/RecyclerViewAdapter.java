/*
 * Binds each ringtone row's image and title, and marks the row whose sound is playing with its
 * alternate image. A row tap asks MainActivity.getStartRing() to start the sound for that
 * position. If the player then reports playing, the tap restores the normal image on the row
 * recorded in the static previousPosition and highlights the tapped row. Each row's next button
 * shows an interstitial ad, stops any playing sound and rebinds the old row. It then opens
 * SetRingTone with the row position as the "indx" extra. Binding and clicks share the highlight
 * state through previousPosition and previousHolder.
 */
package technologies.ezi.phoneringtones;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * imgz, playingImgz and titles are indexed by the same position, so they must be at least as long as
 * imgz, which sets the item count.
 */
class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    private int[] imgz;
    private int[] playingImgz;
    private Context cntx;
    private String[] titles;
    private int lastPosition;
    private int [] soundz;

    private static final String LOG_TAG = "AudioPlayTestException";
    /**
     * Static, so the index of the playing row is shared by every adapter instance and outlives any
     * one of them; -1 means no row has been tapped yet.
     */
    private static int previousPosition = -1;
    /**
     * Holds the view holder of the row at previousPosition, or null when that row is not laid out;
     * it is reassigned on each bind and each tap.
     */
    MyViewHolder previousHolder;

    private RecyclerView mRecyclerList=null;


    RecyclerViewAdapter(MainActivity cntx, RecyclerView mRecyclerLst, String[] titles, int[] imgz, int[] playingImgz, int[] soundz) {
        this.mRecyclerList= mRecyclerLst;
        this.cntx = cntx;
        this.titles = titles;
        this.imgz = imgz;
        this.playingImgz = playingImgz;
        this.soundz = soundz;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row view to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.r_view_items, parent, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerViewAdapter.MyViewHolder holder, final int position) {

        Log.e("check_position", "check_position" + previousPosition);
        Log.e("mRecyclerList", "mRecyclerList" + this.mRecyclerList);
        holder.img_view.setImageResource(imgz[position]);
        Log.e("position_size_of_arr", "position_size_of_arr"+position+"//"+lastPosition);

            // Rows are recycled, so re-applying the playingImgz image keeps the playing row's highlight
            // when it scrolls back into view. The first and last rows are handled apart because
            // previousPosition starts at -1 and is set only after a tap.
            boolean playing = MainActivity.getStartRing().mPlayer != null && MainActivity.getStartRing().mPlayer.isPlaying();
            if (playing && position == 0&& previousPosition==0) {
                holder.img_view.setImageResource(playingImgz[previousPosition]);
            }  else if (playing && position == lastPosition&& position == previousPosition) {
                Log.e("position_size_of_arr", "position_size_of_arr");
                holder.img_view.setImageResource(playingImgz[previousPosition]);
            }

        Log.e("holder", "holder" + holder);
        // When the row being bound is the remembered row, the current holder is used; otherwise
        // the list is asked for it, which gives null if that row is off screen.
        previousHolder = position == previousPosition ? holder : (MyViewHolder) this.mRecyclerList.findViewHolderForAdapterPosition(previousPosition);
        Log.e("holder1", "holder1" + previousHolder);

        // If the player or previousHolder is null, the exception is caught and only logged, and
        // the image set above stays.
        try {
            if (MainActivity.getStartRing().mPlayer.isPlaying()) {
                Log.e("previousPosition", "previousPosition" + previousHolder);
               previousHolder.img_view.setImageResource(playingImgz[previousPosition]);
            }
        }catch (Exception e){
            Log.e("media_player_stopped", "media_player_stopped");
        }

        holder.tv.setText(titles[position]);

        holder.lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // getAdapterPosition gives the row's position at click time, while position below
                // is the value captured when this listener was bound.
                MainActivity.getStartRing().startRing(holder.getAdapterPosition());


                if (MainActivity.getStartRing().mPlayer.isPlaying()) {

                    try {

                        // Looks up the row that was highlighted before this tap. If
                        // previousPosition is still -1 or that row has scrolled away, the holder
                        // is null and only the new position is recorded. Example: with row 1
                        // playing, tapping row 3 sets row 1 back to imgz[1], stores 3, and row 3
                        // then shows playingImgz[3].
                        previousHolder = (MyViewHolder) mRecyclerList.findViewHolderForAdapterPosition(previousPosition);
                            if (previousHolder == null) {
                                previousPosition=position;
                                Log.e("position_", "position_" + position);
                            } else {
                                Log.e("position_holder1", "position_holder1" + previousHolder);
                            Log.e("position_holder", "position_holder" + holder);
                            Log.e("position_previous", "position_previous" + position);
                            Log.e("position_previous_index", "position_previous_index" + previousPosition);
                            previousHolder.img_view.setImageResource(imgz[previousPosition]);
                            previousPosition=position;
                            }
                    } catch (Exception e) {

                    }

                    // The playingImgz image marks the row whose sound is playing. When playback did not
                    // start, imgz is restored instead.
                    holder.img_view.setImageResource(playingImgz[position]);

                } else {
                    // If startRing left the player stopped, the tapped row shows its normal image.
                    holder.img_view.setImageResource(imgz[position]);
                }


            }

        });


        holder.img_btn_nxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // code for the ad.

                new Ads(cntx).showInterstitial(1);

                // initialize the ringtone settings activity

                if (MainActivity.getStartRing().mPlayer != null) {
                    // A playing sound is stopped before the settings screen opens; in every branch
                    // SetRingTone gets the row's current adapter position as the "indx" extra.
                    if (MainActivity.getStartRing().mPlayer.isPlaying()) {
                        MainActivity.getStartRing().mPlayer.stop();
                        // Rebinding the old row after stopping means onBindViewHolder finds the
                        // player not playing, so that row keeps its plain imgz image.
                        notifyItemChanged(previousPosition);

                        Intent nxt = new Intent(cntx, SetRingTone.class);
                        nxt.putExtra("indx", holder.getAdapterPosition());
                        cntx.startActivity(nxt);

                    } else {

                        Intent nxt = new Intent(cntx, SetRingTone.class);
                        nxt.putExtra("indx", holder.getAdapterPosition());
                        cntx.startActivity(nxt);
                    }
                } else {
                    Intent nxt = new Intent(cntx, SetRingTone.class);
                    nxt.putExtra("indx", holder.getAdapterPosition());
                    cntx.startActivity(nxt);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        Log.e("imgz_length", "imgz_length" + imgz.length);
        // lastPosition holds the last valid index, not the count: for 10 images it is 9. It is set
        // only here, so onBindViewHolder relies on getItemCount having run before binding.
        lastPosition = imgz.length - 1;
        return imgz.length;
    }





    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_view, img_view2, img_btn_nxt;
        TextView tv;
        LinearLayout lin;
        View view=null;


        /**
         * Looks up the next button, row image, title and clickable row layout in the r_view_items
         * view inflated by onCreateViewHolder.
         */
        MyViewHolder(View view) {
            super(view);

            img_btn_nxt = view.findViewById(R.id.transferbutton);
            img_view = view.findViewById(R.id.img_view);
            tv = view.findViewById(R.id.txtview);
            lin = view.findViewById(R.id.lin_lyt);
        }


    }


}
