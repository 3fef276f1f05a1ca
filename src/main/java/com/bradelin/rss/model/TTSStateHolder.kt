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
    private val whenReady = mutableListOf<(TextToSpeech) -> Unit>()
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
        withEngine(::speak)
    }

    /** The language to read in from now on. */
    fun setLanguage(language: Locale) {
        this.language = language
        if (state.value == TtsStatus.PLAYING) withEngine(::speak)
    }

    /** Hands the languages the engine's voices speak to [onReady] once the engine is up. */
    fun languages(onReady: (List<Locale>) -> Unit) = withEngine { engine ->
        onReady(engine.voices.orEmpty().map { it.locale }.distinct().sortedBy { it.displayName })
    }

    /** Runs [action] on the engine, at once if it is up, else when it is (it is started on first use). */
    private fun withEngine(action: (TextToSpeech) -> Unit) {
        val engine = tts ?: TextToSpeech(context) { status ->
            ready = status == TextToSpeech.SUCCESS
            if (ready) whenReady.forEach { it(tts!!) }
            whenReady.clear()
        }.apply { setOnUtteranceProgressListener(progress) }.also { tts = it }
        if (ready) action(engine) else whenReady += action
    }

    private fun speak(engine: TextToSpeech) {
        if (state.value != TtsStatus.PLAYING) return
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
        if (state.value == TtsStatus.PLAYING) withEngine(::speak)
    }

    fun shutdown() {
        tts?.shutdown()
        tts = null
        ready = false
        whenReady.clear()
    }
}
