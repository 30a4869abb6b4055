package com.fenvonex.app.util

import android.content.Context
import android.speech.tts.TextToSpeech

class TextToSpeechHelper(context: Context) {
    private val tts = TextToSpeech(context) {}

    /** Speaks text at once, dropping whatever was still being spoken. */
    fun speak(text: String) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
    }

    fun shutdown() = tts.shutdown()
}
