/*
 * Plays short spoken prompts from res/raw by resource name through one shared SoundPool. play
 * resolves the name, loads it once and caches the sound ID. If the load hasn't finished, it parks
 * the ID in pendingPlay, and the load-complete listener plays it once ready. Both paths lock the
 * same instance, so the maps are never touched concurrently.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * 语音提示播放。声音为 res/raw 下同名的资源，按名称播放，没有该资源时不播放
 */
public class SoundPoolUtil {
    private static SoundPoolUtil instance;
    private final Context context;
    private final SoundPool soundPool;
    /**
     * 资源名 -> 已加载的 soundId
     */
    private final Map<String, Integer> soundIds = new HashMap<>();
    /**
     * 加载完成前请求播放的声音，加载完成后再播放
     */
    private final Map<Integer, Boolean> pendingPlay = new HashMap<>();
    /**
     * Load outcome per sound ID: absent while loading, true on success, false after a failed load.
     * After a failed load, play stays silent for that name.
     */
    private final Map<Integer, Boolean> loaded = new HashMap<>();

    private SoundPoolUtil(Context context) {
        this.context = context.getApplicationContext();
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        // At most three prompts sound at once.
        soundPool = new SoundPool.Builder().setMaxStreams(3).setAudioAttributes(attributes).build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            synchronized (SoundPoolUtil.this) {
                loaded.put(sampleId, status == 0);
                // remove returns non-null only when play queued this ID, so a sound that loads
                // with no waiting request stays silent.
                if (status == 0 && pendingPlay.remove(sampleId) != null) {
                    pool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
            }
        });
    }

    public static synchronized SoundPoolUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPoolUtil(context);
        }
        return instance;
    }

    public synchronized void play(String name) {
        Integer soundId = soundIds.get(name);
        if (soundId == null) {
            // getIdentifier returns 0 when no raw resource has that name.
            int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
            if (resId == 0) {
                LogUtil.i("[SoundPoolUtil] no raw sound " + name);
                return;
            }
            soundId = soundPool.load(context, resId, 1);
            soundIds.put(name, soundId);
        }
        Boolean ok = loaded.get(soundId);
        if (ok == null) {
            // Several requests before the load completes collapse into one play, since the map
            // holds one entry per ID.
            pendingPlay.put(soundId, true);
        } else if (ok) {
            // Full volume on both channels, priority 1, no looping, normal rate.
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
