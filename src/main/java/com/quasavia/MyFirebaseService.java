/*
 * Receives Firebase push messages. Messages with a notification payload are only logged. For
 * data-only messages, the title and body are translated into the device language with Google Cloud
 * Translation and shown as a system notification that opens MainActivity. When the data carries a
 * positive rmoney amount, the translated body is also spoken aloud. Translation works through
 * shared fields: getTranslateService must run first to build the client, and then each translate
 * call reads inputToTranslate and writes translatedText.
 */
package com.quasavia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateOptions;
import com.google.cloud.translate.Translation;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class MyFirebaseService extends FirebaseMessagingService {
    private boolean connected;
    private static final int NOTIFYID_1 = 1;
    private Notification notify1;
    private NotificationManager mNManager;

    /**
     * Client built by getTranslateService and reused by translate; it stays null until a build
     * succeeds.
     */
    Translate translate;
    private String originalText;
    private String inputToTranslate;
    private String translatedText;
    private String translatedTv;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Locale current;
        super.onMessageReceived(remoteMessage);

        if (remoteMessage.getNotification() != null) {
            Log.i("MyFirebaseService", "title " + remoteMessage.getNotification().getTitle() );
            Log.i("MyFirebaseService", "body " + remoteMessage.getNotification().getBody() );

        }else{
            // The translate calls block this thread until the service replies, once for the title
            // and once for the body.
            getTranslateService();
            inputToTranslate = remoteMessage.getData().get("title");
            translate();
            // Copied out at once because the next translate call overwrites translatedText.
            String tTitle = translatedText;

            inputToTranslate = remoteMessage.getData().get("body");
            translate();
            String tBody = translatedText;

            sendNotification(tTitle, tBody);


            // Uses the same language choice as translate, so the spoken text and its language code
            // match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                current = LocaleList.getDefault().get(0);
            } else {
                current =  Locale.getDefault();
            }
            String to = current.getLanguage();
            Log.i("MyFirebaseService", "rtype " + remoteMessage.getData().get("rtype") );
            Log.i("MyFirebaseService", "rmoney " + remoteMessage.getData().get("rmoney") );
            // A missing or non-numeric rmoney counts as 0, so nothing is spoken.
            Double temp = 0.0;
            try {
                // Example: rmoney 150 parses to 150.0 and triggers speech, while 0, a negative
                // amount or text such as abc does not.
                temp =  Double.parseDouble(remoteMessage.getData().get("rmoney"));
            } catch (NumberFormatException | NullPointerException e) {
                Log.i("MyFirebaseService", "rmoney is not a number");
            }
            if(temp>0) {
                // Speak the translated body through the text-to-speech endpoint at full media volume
                Uri mp3Uri = Uri.parse("https://translate.google.com.vn/translate_tts?ie=UTF-8&q=" + Uri.encode(tBody) + "&tl=" + to + "&client=tw-ob");
                final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Saved so that both the failure branch and the completion listener can put the
                // volume back.
                final int originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Sets media volume to its maximum until the speech ends, showing the volume bar.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_SHOW_UI);
                // create also prepares the stream, so this call waits until the audio can start.
                MediaPlayer mp = MediaPlayer.create(MyFirebaseService.this, mp3Uri);
                // create gives null when the speech cannot be had
                if (mp == null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
                } else {
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            // Releasing frees the player's native resources, and the volume is
                            // restored with flag 0 so no volume bar is shown.
                            player.release();
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
                        }
                    });
                    mp.start();
                }
            }

        }


    }

    @Override
    public void onNewToken(String token) {
        // The token is only written to the log here.
        super.onNewToken(token);

        Log.i("MyFirebaseService", "token " + token );
    }

    private void sendNotification(String title, String messageBody) {
        // CLEAR_TOP closes any activities above an existing MainActivity in the task before it is
        // shown.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT the pending intent can be sent only once, so a tap opens the app a
        // single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "default_notification_channel_id" )
                        .setContentTitle(title)
                        .setSmallIcon(R.drawable.logo)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_ALL);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not add a second channel, so
            // this can run on every message.
            NotificationChannel channel = new NotificationChannel("default_notification_channel_id",
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }
    public void getTranslateService() {
        // Lifting the thread policy allows blocking disk and network work here and in translate on
        // whichever thread calls them.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Service-account credentials are read from a raw resource, and try-with-resources closes
        // the stream even when parsing fails.
        try (InputStream is = getResources().openRawResource(R.raw.transcertificate)) {

            GoogleCredentials credentials = GoogleCredentials.fromStream(is);
            translate = TranslateOptions.newBuilder().setCredentials(credentials).build().getService();
        } catch (IOException e) {
            // On failure the translate field keeps its earlier value.
            e.printStackTrace();
        }
    }

    /**
     * Only the target language is set, so the service detects the source language of
     * inputToTranslate itself.
     */
    public void translate() {
        Locale current;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            current = LocaleList.getDefault().get(0);
        } else {
            current =  Locale.getDefault();
        }
        String to = current.getLanguage();


        originalText = inputToTranslate;
        Translation translation =
                translate.translate(
                        originalText, Translate.TranslateOption.targetLanguage(to), Translate.TranslateOption.model("base"));


        translatedText = translation.getTranslatedText();
    }

    /**
     * Returns the answer and also stores it in the connected field. Network types other than
     * mobile and Wi-Fi are not checked.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either mobile or Wi-Fi being connected counts as online.
        if (conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                || conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            connected = true;
        } else
            connected = false;
        return connected;
    }

}
