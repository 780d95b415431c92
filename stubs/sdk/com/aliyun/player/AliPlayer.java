/*
 * Stand-in for the Aliyun player (a native SDK that no registry serves): the calls the app makes,
 * handed on to Android's MediaPlayer, which plays the address into the surface it is given.
 */
package com.aliyun.player;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private PlayerConfig config = new PlayerConfig();
    private OnErrorListener onErrorListener;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private boolean autoPlay;
    private boolean prepared;

    AliPlayer() {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (autoPlay) {
                mp.start();
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            error(what, "play error " + extra);
            return true;
        });
    }

    private void error(int code, String msg) {
        if (onErrorListener != null) {
            onErrorListener.onError(new ErrorInfo(code, msg));
        }
    }

    public void setDataSource(UrlSource source) {
        try {
            player.setDataSource(source.getUri());
        } catch (Exception e) {
            error(-1, String.valueOf(e.getMessage()));
        }
    }

    public void prepare() {
        try {
            player.prepareAsync();
        } catch (IllegalStateException e) {
            error(-1, "no source");
        }
    }

    /** Plays now when prepared, else as soon as it is. */
    public void start() {
        if (prepared) {
            player.start();
        } else {
            autoPlay = true;
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        prepared = false;
        player.release();
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    /**
     * Does nothing in this stub; the real redraw repaints the current frame on the surface.
     */
    public void redraw() {
    }

    /**
     * Ignored in this stub; the real player switches hardware decoding on or off.
     */
    public void enableHardwareDecoder(boolean enable) {
    }

    public PlayerConfig getConfig() {
        return config;
    }

    /**
     * Only stores the config, which nothing here reads; the real setConfig applies it to the
     * player.
     */
    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setLoop(boolean loop) {
        player.setLooping(loop);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }
}
