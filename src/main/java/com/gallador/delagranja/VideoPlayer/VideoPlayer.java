/*
 * Full-screen activity that plays local .mp4 files, either a single video or a walk through
 * DataBase.playList starting at DataBase.playListPosition. The static SetupVideoPath sets the file
 * path before the activity starts, and PrepareVideo sets it again for each playlist entry before
 * rebuilding the VideoView source. Completion and the next and back buttons move playlistCounter,
 * in order or at random, and then PlayListEnd either prepares the next entry or finishes the
 * activity. Interstitial ads are shown when the activity finishes and every third advance when
 * that option is on; closing an ad reloads it and resumes playback. Two Handlers run in the
 * background: one hides the overlay controls after five seconds, and one polls the playback
 * position every 100 ms to drive the seek bar.
 */
package com.gallador.delagranja.VideoPlayer;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallador.delagranja.DataBase.DataBase;
import com.gallador.delagranja.Menu.Menu;
import com.gallador.delagranja.Menu.Sections.Items.VideoItem;
import com.gallador.delagranja.R;
import com.gallador.delagranja.Utility.AdsUtility;
import com.gallador.delagranja.Utility.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class VideoPlayer extends AppCompatActivity {

    private AdView adView = null;
    private FrameLayout adContainerView = null;

    /**
     * These fields are static so SetupVideoPath can fill them before an instance exists;
     * SetupVideoPlayer reads path when it sets the video URI.
     */
    private static String path = "";
    private static VideoItem videoItem;
    public InterstitialAd interstitialAd = null;
    public InterstitialAd interstitialAdPlayList = null;
    private Button exitButton = null;
    private Button playButton = null;
    private ImageButton backButton = null;
    private ImageButton nextButton = null;
    private View controlsVideo = null;
    private SeekBar progressBar = null;
    /**
     * RunnableHideControls sets this once it has run, so a tap that shows the controls again
     * schedules a new five-second hide only after the earlier one has fired, and hide timers don't
     * pile up.
     */
    private boolean flagControls = false;

    private Handler handlerHideControls = new Handler();
    private Handler handlerProgressBar = new Handler();
    private RelativeLayout layoutVideo = null;
    private VideoView videoView = null;
    private boolean displayLastInterstitial = false;
    private boolean displayBetwenVideoInterstitial = false;
    /**
     * Counts playlist advances toward the next between-video interstitial.
     */
    private int interstitialCounter = 0;
    /**
     * Index into DataBase.playList of the current video.
     */
    private int playlistCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // SetupVideoPath must already have pointed path at this same entry.
        playlistCounter = DataBase.playListPosition;
        Menu.instance.UnLockInteraction();
        // The ad starts loading at once so it can be ready by the first advance or by finish.
        LoadInterstitial();

        Log.d("POSITION", "POSITION" + playlistCounter);
        Log.d("POSITION", "SIZE" + DataBase.playList.size());

        LoadBanner();
        SetupVideoPlayer();
        SetupVideoPlayerControls();
    }

    /**
     * Each call creates a new InterstitialAd, because a loaded ad can be shown only once. On
     * close, the listener either ends the activity or reloads the ad and resumes playback.
     */
    private void LoadInterstitial() {
        interstitialAd = new InterstitialAd(VideoPlayer.this);
        interstitialAd.setAdUnitId(getString(R.string.intersitial));
        AdRequest adRequest = AdsUtility.GetRequest();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // For example, with 3 videos, a forward step from index 2 gives 3, which stops
                // playback and closes the player.
                if (playlistCounter >= DataBase.playList.size()) {
                    StopVideo();
                    // Code to be executed when the interstitial ad is closed.
                    finish();
                }
                else {
                    LoadInterstitial();
                    PlayVideo();
                }
            }
        });
    }

    /**
     * If the ad is not loaded yet, it is skipped without a message and the caller carries on.
     */
    private void ShowInterstitial (){

        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * This follows the same reload-on-close pattern as LoadInterstitial but uses the playlist ad
     * unit; closing it always reloads and resumes playback.
     */
    private void LoadPlayListInterstitial() {
        interstitialAdPlayList = new InterstitialAd(VideoPlayer.this);
        interstitialAdPlayList.setAdUnitId(getString(R.string.intersitial_playlist));
        AdRequest adRequest = AdsUtility.GetRequest();
        interstitialAdPlayList.loadAd(adRequest);

        interstitialAdPlayList.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                LoadPlayListInterstitial();
                PlayVideo();
            }
        });
    }

    private void ShowInterstitialPlayList (){
        Log.d("INTER PLAYLIST", String.valueOf(interstitialAdPlayList));
        if (interstitialAdPlayList != null) {
            if (interstitialAdPlayList.isLoaded()) {
                interstitialAdPlayList.show();
            }
        }
    }

    private void LoadBanner(){
        adContainerView = findViewById(R.id.videoplayer_banner);
        AdsUtility.LoadBanner(adContainerView, adView, this, this);
    }

    /**
     * onCreate calls this once, and PrepareVideo calls it again for each playlist entry; each call
     * loads the current path and restarts progress polling.
     */
    private void SetupVideoPlayer() {

        videoView = findViewById(R.id.videoView);
        Uri uri = Uri.parse(path);
        videoView.setVideoURI(uri);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                VideoIsFinished();
            }
        });

        PlayVideo();
        UpdateProgressBar();
    }

    private void VideoIsFinished() {

        if (DataBase.isPlayList) {
            GoToNextVideoForward();
        }
        else {
            finish();
        }
    }

    /**
     * This takes one step forward, and PlayListEnd then decides whether to prepare the new entry
     * or finish.
     */
    private void GoToNextVideoForward() {
        GoToNextVideo(1);
        PlayListEnd();
    }

    private void GoToNextVideoBackward() {
        GoToNextVideo(-1);
        // This wraps to the last entry: stepping back from index 0 gives -1, which becomes 3 for a
        // list of 4.
        if (playlistCounter < 0) playlistCounter = DataBase.playList.size() - 1;
        PlayListEnd();
    }

    private void GoToNextVideo(int step) {
        // In random mode the step is ignored and the index is uniform over [0, size), so it may
        // repeat the current video; a one-item list always uses the plain step.
        if (DataBase.isRandom == true && DataBase.playList.size() > 1) {
            playlistCounter = (int) (Math.random() * DataBase.playList.size());
        }
        else {
            playlistCounter += step;
        }
    }

    private void PlayListEnd () {
        // An in-range index prepares that entry; stepping past the last index, where the counter
        // equals size, finishes the activity.
        if (playlistCounter < DataBase.playList.size()) {
            PrepareVideo();
        }
        else if (playlistCounter >= DataBase.playList.size() -1){
            finish();
        }
    }

    /**
     * The order matters: SetupVideoPath must set the static path from the playlist entry before
     * SetupVideoPlayer reads it.
     */
    private void PrepareVideo() {
        Log.d("POSITION", "POSITION" + playlistCounter);
        Log.d("POSITION", "SIZE" + DataBase.playList.size());

        DisplayInterstitialBetweenVideos();
        SetupVideoPath(DataBase.playList.get(playlistCounter));
        SetupVideoPlayer();
        PlayVideo();
    }

    /**
     * This only counts while the option is on. Advances 1, 2 and 3 bring the counter to 3, which
     * exceeds 2, so the ad is shown and the counter resets to 0.
     */
    private void DisplayInterstitialBetweenVideos() {
        if (displayBetwenVideoInterstitial) {
            interstitialCounter++;
            if (interstitialCounter > 2) {
                ShowInterstitial();
                interstitialCounter = 0;
            }
        }
    }

    private void SetupVideoPlayerControls() {

        //Inits
        layoutVideo = findViewById(R.id.layout_video);
        exitButton = findViewById(R.id.exit_button);
        controlsVideo = findViewById(R.id.control_video);
        playButton = findViewById(R.id.play_stop_video_button);
        nextButton = findViewById(R.id.next_button);
        backButton= findViewById(R.id.back_button);
        progressBar = findViewById(R.id.progress_bar);
        handlerHideControls = new Handler();
        // The controls hide on their own five seconds after the screen opens.
        handlerHideControls.postDelayed(RunnableHideControls, 5 * 1000);

        layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlsVideo.getVisibility() == View.VISIBLE) {
                    controlsVideo.setVisibility(View.GONE) ;
                } else if (controlsVideo.getVisibility() == View.GONE){
                    controlsVideo.setVisibility(View.VISIBLE);
                    if (flagControls) {
                        handlerHideControls.postDelayed(RunnableHideControls, 5 * 1000);
                        flagControls = false;
                    }
                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the controls panel itself hides it.
        controlsVideo.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    v.setVisibility(View.GONE) ;
                } else if (v.getVisibility() == View.GONE){
                    v.setVisibility(View.VISIBLE);
                }
            }
        });

        // The button's drawable shows what the next tap will do: a play icon while paused and a
        // pause icon while playing.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (videoView == null) {
                    return;
                }

                if (videoView.isPlaying()) {
                    playButton.setBackgroundResource(R.drawable.playlist_button_play);
                    videoView.pause();
                } else {
                    playButton.setBackgroundResource(R.drawable.playlist_button_pause);
                    videoView.start();
                }
            }
        });

        //Normal video
        if (DataBase.isPlayList == false || DataBase.playList.size() <= 1 ) {
            // INVISIBLE keeps the buttons' layout space; they are hidden for a single video or a
            // one-item playlist.
            nextButton.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.INVISIBLE);

        }
        //Playlist video
        else {
            nextButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        }

        nextButton.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
               GoToNextVideoForward();
            }
        });

        backButton.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToNextVideoBackward();
            }
        });

        // setProgressTintList exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        }

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The 100 ms poll's setProgress also fires this callback with fromUser false, so
                // only the user's drags seek the video.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * This field is created before onCreate runs, but it reads controlsVideo only when it runs,
     * after SetupVideoPlayerControls has assigned the view.
     */
    private Runnable RunnableHideControls = new Runnable() {
        @Override
        public void run() {
            flagControls = true;

            if (controlsVideo.getVisibility() == View.VISIBLE) {
                controlsVideo.setVisibility(View.GONE) ;
            }
        }
    };

    private void UpdateProgressBar() {
        // Each new video calls this again: the earlier poll is removed so only one runs.
        handlerProgressBar.removeCallbacks(UpdateTimeTask);
        handlerProgressBar.postDelayed(UpdateTimeTask, 100);
    }

    private Runnable UpdateTimeTask = new Runnable() {
        @Override
        public void run() {

            if (videoView == null) {
                return;
            }

            // Both values are in milliseconds from the VideoView, so the bar's scale follows the
            // current video.
            progressBar.setProgress(videoView.getCurrentPosition());
            progressBar.setMax(videoView.getDuration());
            // Reposts itself every 100 ms until onDestroy removes it.
            handlerProgressBar.postDelayed(this, 100);
        }
    };

    /**
     * For example, a title of "¿Qué es?" gives videoFolder + "/Que es.mp4".
     */
    public static void SetupVideoPath(VideoItem video) {
        videoItem = video;
        path = DataBase.videoFolder + "/" + Utility.RemoveSpecialCharacters(videoItem.title) + ".mp4";
    }

    /**
     * This starts nothing directly: it replaces the prepared listener so playback begins once the
     * media is prepared, and calling it again just swaps in another listener.
     */
    public void PlayVideo() {

        if (videoView == null) {
            return;
        }

        Log.d("POSITION", "VIDEO VIEW" + videoView);
        Log.d("POSITION", "PATH" + path);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
    }

    /**
     * Like PlayVideo, this only replaces the prepared listener, here with one that pauses when the
     * media next becomes prepared.
     */
    public void StopVideo() {

        if (videoView == null) {
            return;
        }

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.pause();
            }
        });
    }

    /**
     * onResume also runs right after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PlayVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StopVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both runnables repost themselves, so they are removed here to keep them from touching
        // views after the activity is destroyed.
        handlerProgressBar.removeCallbacks(UpdateTimeTask);
        handlerHideControls.removeCallbacks(RunnableHideControls);
    }

    /**
     * Exit, video completion, ad close and the end of the playlist all come through here; on the
     * way out the orientation is set back to portrait.
     */
    @Override
    public void finish() {
        super.finish();

        // A single video shows the ad only when displayLastInterstitial is set, while a playlist
        // shows it regardless.
        if (displayLastInterstitial && DataBase.isPlayList == false) {
            ShowInterstitial();
        }
        if (DataBase.isPlayList) {
            ShowInterstitial();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
    }
}
