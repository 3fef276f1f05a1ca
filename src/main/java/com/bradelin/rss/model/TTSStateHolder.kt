package com.bradelin.rss.model

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Locale

/** What reading aloud is doing. */
enum class TtsStatus { STOPPED, PLAYING, PAUSED }

/**
 * Reads an article aloud on Android's TextToSpeech, one paragraph an utterance (its id is the paragraph's index).
 * Pause stops the engine and keeps the paragraph it was at; play goes on from there; stop goes back to the start.
 */
class TTSStateHolder(private val context: Context) {
    val state = MutableStateFlow(TtsStatus.STOPPED)
    private var tts: TextToSpeech? = null
    private var ready = false
    private var paragraphs = emptyList<String>()
    @Volatile private var current = 0
    private var language: Locale? = null

    private val progress = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String) {
            current = utteranceId.toInt()
        }

        override fun onDone(utteranceId: String) {
            if (utteranceId.toInt() == paragraphs.lastIndex && state.value == TtsStatus.PLAYING) {
                current = 0
                state.value = TtsStatus.STOPPED
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String) = onDone(utteranceId)
    }

    /** Reads [texts] from the paragraph it paused at (from the start when they are new) in [language], if given. */
    fun play(texts: List<String>, language: Locale?) {
        if (texts.isEmpty()) return
        if (texts != paragraphs) {
            paragraphs = texts
            current = 0
        }
        language?.let { this.language = it }
        state.value = TtsStatus.PLAYING
        if (tts == null) {
            tts = TextToSpeech(context) { status ->
                ready = status == TextToSpeech.SUCCESS
                if (ready && state.value == TtsStatus.PLAYING) speak()
            }.apply { setOnUtteranceProgressListener(progress) }
        }
        if (ready) speak()
    }

    /** The language to read in from now on. */
    fun setLanguage(language: Locale) {
        this.language = language
        if (state.value == TtsStatus.PLAYING) speak()
    }

    private fun speak() {
        val engine = tts ?: return
        language?.let { engine.language = it }
        for (index in current..paragraphs.lastIndex) {
            engine.speak(paragraphs[index], if (index == current) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD, null, "$index")
        }
    }

    fun pause() {
        if (state.value != TtsStatus.PLAYING) return
        tts?.stop()
        state.value = TtsStatus.PAUSED
    }

    fun stop() {
        tts?.stop()
        current = 0
        state.value = TtsStatus.STOPPED
    }

    /** Goes on with the next paragraph; after the last one, stops. */
    fun skipNext() {
        if (current >= paragraphs.lastIndex) return stop()
        current++
        if (state.value == TtsStatus.PLAYING) speak()
    }

    fun shutdown() {
        tts?.shutdown()
        tts = null
        ready = false
    }
}
