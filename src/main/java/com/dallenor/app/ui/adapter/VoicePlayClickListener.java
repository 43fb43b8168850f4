/*
 * Plays one voice chat message when its bubble is tapped, with one playback shared across all
 * instances through the static isPlaying flag and currentPlayListener. onClick first stops
 * whatever is playing. Tapping the same message again only stops it. Otherwise a sent message
 * plays its local file, and a received one is played, answered with a toast, or queued for
 * download again, depending on its status. playVoice records the message id in
 * MessageAdapter.playMsgId, starts the player and the icon animation, and marks received messages
 * as listened; stopPlayVoice undoes each of these and redraws the adapter.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.msgBody.VoiceMessageBody;
import mobi.obreto.gsp.chat.provider.ChatFileManager;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.ui.audio.ITMediaPlayer;

public class VoicePlayClickListener implements View.OnClickListener {

	ITMessage message;
	VoiceMessageBody voiceBody;
	ImageView voiceIconView;

	private ImageView iv_read_status;// 显示已读回执状态
	private BaseAdapter adapter;
	private ITMediaPlayer audioPlayer;

	private Context context;
	private ITMessage.ChatType chatType;

	public static boolean isPlaying = false;
	/**
	 * The listener whose voice is playing. playVoice sets it, and onClick uses it to stop
	 * playback, even when it belongs to a different row than the one tapped.
	 */
	public static VoicePlayClickListener currentPlayListener = null;

	public VoicePlayClickListener(ITMessage message, ImageView v,
			ImageView iv_read_status, BaseAdapter adapter, Context context,
			Handler uiHandler) {
		this.message = message;
		voiceBody = (VoiceMessageBody) message.getBody();
		this.iv_read_status = iv_read_status;
		this.adapter = adapter;
		voiceIconView = v;
		this.context = context;
		this.chatType = message.chatType;
		audioPlayer = new ITMediaPlayer(uiHandler);
	}

	public void stopPlayVoice() {
		// Stops the frame animation, puts back the still icon for the message's direction, and
		// clears playMsgId so the adapter draws no row as playing.
		voiceAnimation.stop();
		if (message.direct == ITMessage.Direct.RECEIVE) {
			voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);
		} else {
			voiceIconView.setImageResource(R.drawable.chatto_voice_playing);
		}
		audioPlayer.stopPlayer();

		isPlaying = false;
		((MessageAdapter) adapter).playMsgId = null;
		adapter.notifyDataSetChanged();

	}

	AnimationDrawable voiceAnimation = null;

	public void playVoice(String filePath) {
		File file = new File(filePath);
		// A missing file returns before any state changes, so isPlaying and playMsgId keep their
		// previous values.
		if (!file.exists()) {
			return;
		}
		((MessageAdapter) adapter).playMsgId = this.message.msgId;
		isPlaying = true;
		currentPlayListener = this;
		audioPlayer.startPlay(filePath);

		showAnimation();

		// 如果是接收的消息
		if (message.direct == ITMessage.Direct.RECEIVE) {

			try {
				if (!message.isAcked) {
					message.isAcked = true;
				}
			} catch (Exception e) {
				message.isAcked = false;
			}
			if (!message.isListened()) {
				//如果未听过

					if (iv_read_status != null
							&& iv_read_status.getVisibility() == View.VISIBLE) {
						// Listened is saved only when the read-status marker exists and is
						// visible; with a null or hidden marker, nothing is saved.
						iv_read_status.setVisibility(View.INVISIBLE);
						message.saveListened(true);
					}


			}

		}
	}

	// show the voice playing animation
	private void showAnimation() {
		// play voice, and start animation
		if (message.direct == ITMessage.Direct.RECEIVE) {
			voiceIconView.setImageResource(R.drawable.voice_from_icon);
		} else {
			voiceIconView.setImageResource(R.drawable.voice_to_icon);
		}
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceAnimation.start();
	}

	@Override
	public void onClick(View v) {
		String st = context.getResources().getString(
				R.string.is_download_voice_click_later);
		if (isPlaying) {
			// Tapping the message that is playing (its id equals playMsgId) stops it and returns,
			// so the click works as a toggle.
			if (((MessageAdapter) adapter).playMsgId != null
					&& ((MessageAdapter) adapter).playMsgId
							.equals(message.msgId)) {
				currentPlayListener.stopPlayVoice();
				return;
			}
			currentPlayListener.stopPlayVoice();
		}
		if (message.direct == ITMessage.Direct.SEND) {
			// for sent message, we directly get from local
			// filesystem
			playVoice(voiceBody.localUrl);
		} else { // for receive message, download the voice file if not download
			// yet

			if (message.status == ITMessage.Status.SUCCESS) {
				File file = new File(voiceBody.localUrl);
				if (file.exists() && file.isFile())
					playVoice(voiceBody.localUrl);
				else
					System.err.println("file not exist");

			} else if (message.status == ITMessage.Status.INPROGRESS) {
				ToastUtils.showShort(st);

			} else if (message.status == ITMessage.Status.FAIL) {
				ToastUtils.showShort(st);
				// A failed download is put back on ChatFileManager's queue off the main thread,
				// then the list is redrawn on the main thread to show the new status.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						ChatFileManager.getInstance().putQueue(message);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						adapter.notifyDataSetChanged();

					}

				}.execute();
			}

		}
	}


}
