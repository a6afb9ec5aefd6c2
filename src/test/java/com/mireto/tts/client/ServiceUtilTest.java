/*
 * Checks that each ServiceUtil call reaches the bound SpeechService binder and returns 0, and that
 * it answers -1 before the connection arrives, after unbinding, and when the binder's transactions
 * throw. @Before registers a binder for the Intent ServiceUtil binds with. bind() then fetches the
 * client and idles the main looper so the connection is delivered. @After unbinds, so every test
 * must leave util set.
 */
package com.mireto.tts.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Parcel;
import com.mireto.tts.SpeechService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SpeechService service = new SpeechService();
    private ServiceUtil util;

    @Before
    public void register() {
        register(service);
    }

    @After
    public void unbind() {
        util.unbindservice();
    }

    private void register(Binder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.mireto.tts.service").setPackage("com.mireto.tts"),
                new ComponentName("com.mireto.tts", "SpeechService"), binder);
    }

    private ServiceUtil bind() {
        util = ServiceUtil.getInstance(app);
        // Without this idle the connection is not delivered, which is why connect() sees -1 before
        // calling bind().
        shadowOf(Looper.getMainLooper()).idle();
        return util;
    }

    @Test
    public void connect() {
        util = ServiceUtil.getInstance(app);
        assertEquals(-1, util.speak("early"));
        assertEquals(0, bind().speak("late"));
        // SimpleEntry prints as text=mode, and speak stores a null mode, giving "late=null".
        assertEquals("[late=null]", service.queue.toString());
    }

    @Test
    public void speak() {
        assertEquals(0, bind().speak("hello"));
        assertEquals("[hello=null]", service.queue.toString());
    }

    @Test
    public void speakTextByMode() {
        assertEquals(0, bind().speakTextByMode("hi", 2));
        assertEquals("[hi=2]", service.queue.toString());
    }

    @Test
    public void pauseAndResume() {
        assertEquals(0, bind().pause());
        assertTrue(service.paused);
        assertEquals(0, util.resume());
        assertFalse(service.paused);
    }

    @Test
    public void stopAndStopByMode() {
        bind().speakTextByMode("a", 1);
        util.speakTextByMode("b", 2);
        assertEquals(0, util.stopByMode(1));
        // Only entry "a" had mode 1; "b" with mode 2 stays until stop clears the whole queue.
        assertEquals("[b=2]", service.queue.toString());
        assertEquals(0, util.stop());
        assertTrue(service.queue.isEmpty());
    }

    @Test
    public void setStereoVolume() {
        assertEquals(0, bind().setStereoVolume(0.25f, 0.75f));
        assertEquals(0.25f, service.leftVolume, 0);
        assertEquals(0.75f, service.rightVolume, 0);
    }

    @Test
    public void setAudioStreamType() {
        assertEquals(0, bind().setAudioStreamType(3));
        assertEquals(3, service.streamType);
    }

    @Test
    public void unbindThenBindAgain() {
        // Unbinding straight after getInstance, before the looper runs, still records exactly one
        // unbound connection.
        ServiceUtil.getInstance(app).unbindservice();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        ServiceUtil old = bind();
        old.unbindservice();
        assertEquals(-1, old.speak("gone"));
        // bind() calls getInstance again and idles, and speak through the returned client reaches
        // the service once more.
        assertEquals(0, bind().speak("back"));
    }

    @Test
    public void remoteExceptionAnswersMinusOne() {
        // Every transaction on this binder throws DeadObjectException, and the assertions below
        // expect each ServiceUtil call to answer -1 rather than throw.
        register(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws DeadObjectException {
                throw new DeadObjectException();
            }
        });
        bind();
        assertEquals(-1, util.pause());
        assertEquals(-1, util.resume());
        assertEquals(-1, util.speak("x"));
        assertEquals(-1, util.speakTextByMode("x", 1));
        assertEquals(-1, util.stop());
        assertEquals(-1, util.stopByMode(1));
        assertEquals(-1, util.setStereoVolume(1f, 1f));
        assertEquals(-1, util.setAudioStreamType(3));
    }
}
