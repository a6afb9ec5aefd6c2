// Stand-in for the speech service app: the binder it hands out keeps what it is sent and speaks nothing.
package com.mireto.tts;

import com.mireto.tts.client.PrizeTTSInterface;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SpeechService extends PrizeTTSInterface.Stub {

    // Texts to speak in order, each with its mode (null from speak).
    public final List<Map.Entry<String, Integer>> queue = new ArrayList<>();
    public boolean paused;
    public float leftVolume, rightVolume;
    public int streamType;

    public int pause() { paused = true; return 0; }

    public int resume() { paused = false; return 0; }

    public int speak(String utterance) { queue.add(new SimpleEntry<>(utterance, null)); return 0; }

    public int speakText(String text, int mode) { queue.add(new SimpleEntry<>(text, mode)); return 0; }

    public int stop() { queue.clear(); return 0; }

    public int stopByMode(int mode) { queue.removeIf(e -> Objects.equals(e.getValue(), mode)); return 0; }

    public int setStereoVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
        return 0;
    }

    public int setAudioStreamType(int streamType) { this.streamType = streamType; return 0; }
}
