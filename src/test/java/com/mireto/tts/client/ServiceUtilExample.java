/*
 * Runs ServiceUtil against a SpeechService registered with Robolectric's shadow application and
 * prints each call's return value beside the state the service kept. The connection arrives only
 * when the main looper is idled, so the first speak runs before binding completes. After the idle,
 * each call goes through to the service binder. After unbindservice, speak is tried once more.
 */
package com.mireto.tts.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import com.mireto.tts.SpeechService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceUtilExample {

    @Test
    public void run() {
        // The host's part: the stand-in is the service bound for ServiceUtil's Intent.
        Application app = RuntimeEnvironment.getApplication();
        SpeechService s = new SpeechService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.mireto.tts.service").setPackage("com.mireto.tts"),
                new ComponentName("com.mireto.tts", "SpeechService"), s);

        ServiceUtil tts = ServiceUtil.getInstance(app);
        System.out.println("not yet connected, speak: " + tts.speak("early"));
        // Idling the main looper delivers the pending service connection; the speak call just
        // above ran before it.
        shadowOf(Looper.getMainLooper()).idle();
        print("speak", tts.speak("Hello"), s.queue);
        print("speak", tts.speak("world"), s.queue);
        print("speakTextByMode", tts.speakTextByMode("News", 1), s.queue);
        print("pause", tts.pause(), "paused=" + s.paused);
        print("resume", tts.resume(), "paused=" + s.paused);
        print("setStereoVolume", tts.setStereoVolume(0.5f, 1f), s.leftVolume + "," + s.rightVolume);
        print("setAudioStreamType", tts.setAudioStreamType(3), s.streamType);
        // stopByMode(1) drops queued entries whose mode is 1, so "News" goes while both speak
        // entries, whose mode is null, stay.
        print("stopByMode", tts.stopByMode(1), s.queue);
        print("stop", tts.stop(), s.queue);
        tts.unbindservice();
        System.out.println("unbound, speak: " + tts.speak("gone"));
    }

    private static void print(String call, int result, Object held) {
        System.out.println(call + ": " + result + ", service holds " + held);
    }
}
