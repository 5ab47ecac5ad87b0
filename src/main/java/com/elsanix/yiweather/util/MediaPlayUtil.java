/*
 * Plays local files or URLs through one MediaPlayer owned by a lazily created singleton. startMP3
 * and playUrl both reset the player, set the source and prepare it synchronously before starting,
 * so the same player can be reused across sources. The remaining methods pause or stop playback,
 * or read position and duration. Callers share state through getInstance, which creates the
 * instance on first call.
 */
package com.elsanix.yiweather.util;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 音频播放
 */

public class MediaPlayUtil {
	private MediaPlayer   mMediaPlayer;
	private static MediaPlayUtil    mMediaPlayUtil;
	/**
	 * 播放完毕监听事件
	 */
	public void setPlayOnCompleteListener(MediaPlayer.OnCompletionListener listener) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setOnCompletionListener(listener);
		}
	}

	/**
	 * 获取音频时长（秒）
     */
	public int getMp3Szie(){
		// Milliseconds are divided by 1000 with integer truncation, so a 61,900 ms track gives 61.
		return mMediaPlayer==null?0:mMediaPlayer.getDuration()/1000;
	}

	/**
	 * 写一个获取本类对象的方法
	 */
	public static MediaPlayUtil getInstance() {

		if (mMediaPlayUtil == null) {

			mMediaPlayUtil = new MediaPlayUtil();

		}

		return mMediaPlayUtil;

	}

	/**
	 * 构造方法
	 */
	private MediaPlayUtil() {

		mMediaPlayer = new MediaPlayer();

	}

	/**
	 * 播放Mp3文件
	 */

	public void startMP3(String soundFilePath) {

		if (mMediaPlayer != null) {

			try {

				// reset returns the player to the idle state from any state, which setDataSource
				// requires. prepare then blocks until the source is ready.
				mMediaPlayer.reset();

				mMediaPlayer.setDataSource(soundFilePath);

				mMediaPlayer.prepare();

				mMediaPlayer.start();

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

	}



	/**

	 * 暂停

	 */

	public void pause() {

		if (mMediaPlayer != null) {

			mMediaPlayer.pause();

		}

	}

	/**

	 * 停止

	 */

	public void stop() {

		if (mMediaPlayer != null) {

			// stop is called only while the player is playing.
			if (mMediaPlayer.isPlaying()) {

				mMediaPlayer.stop();

			}

		}

	}

	/**

	 * 获取当前播放多少毫秒

	 */

	public int getCurrentPosition() {

		if (mMediaPlayer != null) {

			// A paused player reports 0 here, not the position where it paused.
			if (mMediaPlayer.isPlaying()) {

				return mMediaPlayer.getCurrentPosition();

			} else {

				return 0;

			}

		} else {

			return 0;

		}

	}

	/**

	 * 获取播放文件共多少毫秒

	 */

	public int getDutation() {

		if (mMediaPlayer != null) {

			return mMediaPlayer.getDuration();

		} else {

			return 0;

		}

	}

	/**

	 * 是否正在播放

	 */

	public boolean isPlaying() {

		if (mMediaPlayer.isPlaying()) {

			return mMediaPlayer.isPlaying();

		} else {

			return false;

		}

	}

	/**
	 * 播放网络音频
	 * @param isStart 是否立刻播放
	 */
	public void playUrl(String audioUrl,boolean isStart) {

		if (mMediaPlayer == null) {

			mMediaPlayUtil = new MediaPlayUtil();

		}

		try {

			mMediaPlayer.reset();

			mMediaPlayer.setDataSource(audioUrl);

			mMediaPlayer.prepare();

			// With isStart false the source is left prepared but not started.
			if (isStart){
				mMediaPlayer.start();

			}

		} catch (IllegalArgumentException e) {

			e.printStackTrace();

			Log.e("mediaplay1", e.getMessage());

		} catch (IllegalStateException e) {

			e.printStackTrace();

			Log.e("mediaplay2", e.getMessage());

		} catch (IOException e) {

			Log.e("mediaplay3", e.getMessage());

			e.printStackTrace();

		}

	}

}
