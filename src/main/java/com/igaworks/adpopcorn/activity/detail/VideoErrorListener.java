/*
 * Handles media player errors for a video dialog by logging the codes, hiding the loading view,
 * picking a message from the extra code and retrying the same URL once before showing that
 * message.
 */
package com.igaworks.adpopcorn.activity.detail;

import android.media.MediaPlayer;
import android.net.Uri;

import com.igaworks.adpopcorn.pluslock.util.Logger;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

	final VideoCampaignDialog dialog;

	VideoErrorListener(VideoCampaignDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.log(dialog.context, "APVideoCampaignDialog",
				"onError : what : " + what + ", extra : " + extra, 3);

		dialog.hideLoading();

		String messageString = dialog.strings.videoPlayErrorMessage;

		if (extra == MediaPlayer.MEDIA_ERROR_IO) {
			messageString = dialog.strings.videoIoErrorMessage;

		} else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
			// A malformed video keeps the general play-error text.
			messageString = dialog.strings.videoPlayErrorMessage;

		} else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
			messageString = dialog.strings.videoUnsupportedFormatMessage;

		} else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
			messageString = dialog.strings.videoTimeoutMessage;

		}

		// Retry playback once before showing the error message
		try {
			// The retry count is kept on the dialog, so the first failure reloads the URL and any
			// later failure shows the message.
			if (dialog.retryCount < 1) {
				dialog.retryCount = dialog.retryCount + 1;

				dialog.videoView.setVideoURI(Uri.parse(dialog.videoUrl));

			} else {
				dialog.showMessageDialog(messageString);

			}

		} catch (Exception e) {
			dialog.showMessageDialog(messageString);

		}

		// Returning true marks the error as handled, so the player does not also call its
		// completion listener.
		return true;

	}

}
