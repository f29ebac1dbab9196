/*
 * Reads article text aloud in Chinese through the platform TextToSpeech engine. The constructor
 * starts engine setup asynchronously, onInit records whether Chinese can be spoken, play checks
 * that flag, and release stops and shuts the engine down.
 */
package com.melvodor.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.Html;

import com.melvodor.common.AppContext;

import java.util.Locale;

/**
 * 朗读文章：系统的 TextToSpeech，中文
 */
public class SpeechUtilOffline implements TextToSpeech.OnInitListener {

	private TextToSpeech tts;
	/**
	 * Stays false until onInit reports success, so a play call before setup finishes shows the
	 * toast instead of speaking.
	 */
	private boolean ready = false;

	public SpeechUtilOffline(Context context) {
		tts = new TextToSpeech(context.getApplicationContext(), this);
	}

	@Override
	public void onInit(int status) {
		// setLanguage returns LANG_AVAILABLE or a higher value when Chinese is supported. Negative
		// codes, such as missing data or an unsupported language, leave ready false.
		ready = status == TextToSpeech.SUCCESS && tts.setLanguage(Locale.CHINA) >= TextToSpeech.LANG_AVAILABLE;
	}

	/**
	 * 朗读去掉标签后的文字；正在朗读时再点一次则停止
	 */
	@SuppressWarnings("deprecation")
	public void play(String text) {
		// A call while speaking only stops playback, even with new text, so one button can toggle
		// reading on and off.
		if (tts.isSpeaking()) {
			tts.stop();
		} else if (!ready) {
			AppContext.showToastShort("暂不支持中文朗读");
		} else if (text != null) {
			// Html.fromHtml removes the markup so tags are not read aloud. QUEUE_FLUSH drops
			// anything already queued. Null text does nothing.
			tts.speak(Html.fromHtml(text).toString().trim(), TextToSpeech.QUEUE_FLUSH, null, "news");
		}
	}

	public void release() {
		tts.stop();
		tts.shutdown();
	}
}
