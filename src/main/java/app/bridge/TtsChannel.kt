package app.bridge

import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.readingsystem.base.TtsSynthesizer

/**
 * Keeps the text to speech synthesizers registered on the TTS bridge channel, in insertion order,
 * each under an id unique within this instance.
 */
class TtsChannel : NativeBridgeClient() {
    /**
     * The `synthesizers` stores the text to speech synthesizers added to the reading system. The key is the number uniquely addressing
     * the text to speech synthesizer.
     */
    private val synthesizers: LinkedHashMap<Int, TtsSynthesizer> = linkedMapOf()

    /**
     * The `nextSynthesizerId` is used to keep track of the next unique text to speech synthesizer reference identifier to use when adding
     * a new text to speech synthesizer.
     */
    private var nextSynthesizerId: Int = 0

    private val channelId: NativeBridgeChannelId = NativeBridgeChannelId.TTS

    override fun getChannelId(): NativeBridgeChannelId {
        return channelId
    }

    /**
     * Adds a text to speech synthesizer to the reading system and returns the synthesizer id to use when referencing the
     * now added synthesizer. Throws if the synthesizer is already added.
     */
    fun addSynthesizer(ttsSynthesizer: TtsSynthesizer): Int {
        // The check uses equals, so a distinct but equal synthesizer is rejected too.
        if (synthesizers.containsValue(ttsSynthesizer)) {
            // Synthesizer is already added
            throw IllegalArgumentException("Synthesizer already added!")
        }

        // Look up an existing id of an equal synthesizer
        val synthesizerId = synthesizers.entries
            .firstOrNull { it.value == ttsSynthesizer }
            ?.key

        if (synthesizerId === null) {
            // Ids count up from 0 and are never reissued, since onReset does not rewind the
            // counter.
            val newSynthesizerId = nextSynthesizerId++
            synthesizers[newSynthesizerId] = ttsSynthesizer
            return newSynthesizerId
        }

        return synthesizerId
    }

    /**
     * Each synthesizer is destroyed before the map is cleared, so none outlives the reset. Ids
     * handed out earlier stop resolving.
     */
    override fun onReset() {
        for (synthesizer in synthesizers.values) {
            synthesizer.destroy()
        }

        synthesizers.clear()
    }
}
