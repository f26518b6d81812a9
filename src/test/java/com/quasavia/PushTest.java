/*
 * Feeds a data message to MyFirebaseService and checks what follows. One notification is posted,
 * its title and text carry the translated form, and a tap on it opens MainActivity. For a non-zero
 * amount, a MediaPlayer also plays the text-to-speech URL of the translated body. The
 * before-method sets the music volume and hooks ShadowMediaPlayer so the players the app creates
 * can be inspected.
 */
package com.quasavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PushTest extends AppTest {

    private final List<MediaPlayer> played = new ArrayList<>();
    /**
     * The starting music volume: speech raises the stream to its maximum and must give this value
     * back when it ends.
     */
    private final int volume = 5;

    @Before
    public void speaker() {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Setting a known volume first lets the test check that the speech restores it afterwards.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // The speaker: it takes any source and records the players the app makes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(player));
    }

    /** Delivers a data message as the push host does. */
    private static Notification deliver(String rmoney) {
        // The message carries only data fields; rmoney is the amount that decides whether the text
        // is spoken.
        Bundle data = new Bundle();
        data.putString("title", "收款通知");
        data.putString("body", "收到 30 元");
        data.putString("rtype", "R");
        data.putString("rmoney", rmoney);
        MyFirebaseService service = Robolectric.buildService(MyFirebaseService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // zeroAmountIsPostedAndNotSpoken delivers twice and still finds one notification, so a new
        // message replaces the earlier one rather than adding to it.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void dataMessageIsTranslatedPostedAndSpoken() {
        Notification notification = deliver("30");
        assertEquals("[en] 收款通知", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("[en] 收到 30 元", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        assertEquals(1, played.size());
        ShadowMediaPlayer speaker = shadowOf(played.get(0));
        assertEquals(ShadowMediaPlayer.State.STARTED, speaker.getState());
        // The speech source is the TTS URL with the translated body encoded as its q parameter and
        // English as the target language.
        assertEquals(DataSource.toDataSource(app(), Uri.parse("https://translate.google.com.vn/translate_tts?ie=UTF-8&q="
                + Uri.encode("[en] 收到 30 元") + "&tl=en&client=tw-ob")), speaker.getDataSource());

        // at its end the speech lets the player go and gives the volume back
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // While the speech plays, the music stream is at its maximum volume.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Finishing playback releases the player (END state) and puts the volume back to the value
        // set before.
        speaker.invokeCompletionListener();
        assertEquals(ShadowMediaPlayer.State.END, speaker.getState());
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void zeroAmountIsPostedAndNotSpoken() {
        // Both "0" and an empty amount post the notification but create no player.
        Notification notification = deliver("0");
        assertEquals("[en] 收到 30 元", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(played.isEmpty());
        deliver("");
        assertTrue(played.isEmpty());
    }
}
