/*
 * Process-wide sound player built on a SoundPool limited to four streams. init creates the pool
 * once and queues three raw sounds on a background thread. It publishes the key-to-sample map only
 * after all three load calls return. Until then, and for unknown keys or with sound turned off in
 * GameSettings, playSound returns 0.
 */
package com.raldarel.spider.game;

import android.content.Context;
import android.media.SoundPool;

import com.raldarel.spider.R;

import app.game.support.GameSettings;

import java.util.HashMap;
import java.util.Map;

public class GameAudioManager {

    private volatile Map<Integer, Integer> mSoundPoolMap;
    private volatile SoundPool mSoundPool;
    private volatile static GameAudioManager sInstance;
    public static final int SOUND_SHUFFLE = 1;
    public static final int SOUND_FILP_CARD = 2;
    public static final int SOUND_ERROR  = 3;

    /**
     * Double-checked locking, made sound by the volatile sInstance.
     */
    public static GameAudioManager getInstance(){
        if (sInstance == null) {
            synchronized (GameAudioManager.class) {
                if (sInstance == null) {
                    sInstance = new GameAudioManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * synchronized plus the null check makes repeated calls create only one pool.
     */
    public synchronized void init() {

        if (mSoundPool != null) {
            return;
        }
        mSoundPool = new SoundPool.Builder().setMaxStreams(4).build();

        // Loading runs off the caller's thread. The map is filled locally and assigned once, so
        // readers never see a partial map.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Context context = App.getAppContext();

                SoundPool pool = mSoundPool;
                Map<Integer, Integer> map = new HashMap<>();
                map.put(SOUND_SHUFFLE,pool.load(context,R.raw.shuffle,1));
                map.put(SOUND_FILP_CARD,pool.load(context,R.raw.flip_card_5,1));
                map.put(SOUND_ERROR, pool.load(context,R.raw.error,1));
                mSoundPoolMap = map;
            }
        }).start();

    }

    /**
     * Full volume, no looping.
     */
    public int playSound(int sound) {
        return playSound(sound, 1, 0);
    }

    public void stop(int streamId) {
        if(null == mSoundPool) return;
        mSoundPool.stop(streamId);
    }

    public int playSound(int sound, float volume) {
        return playSound(sound, volume, 0);
    }

    /**
     * 播放一个声音
     * @param sound 要播放的声音对应mSoundPoolMap中的id
     * @param volume 音量（音量范围:0.0~1.0）
     * @param loop 循环次数(-1为无限循环)
     * @return  流ID，0表示未播放
     */
    public int playSound(int sound, float volume, int loop) {
        // Also returns 0 when stop or play is called before init, or before the loader thread
        // finishes.
        if (mSoundPool != null && mSoundPoolMap != null) {
            if (!mSoundPoolMap.containsKey(sound))
                return 0;

            Context context = App.getAppContext();
            boolean isPlaySound = GameSettings.getInstance(context).getSound();
            if (!isPlaySound) {
                return 0;
            }

            return mSoundPool.play(mSoundPoolMap.get(sound),// 播放音乐源ID
                    volume,//左边声道
                    volume,//右边声道
                    1,//优先级
                    loop,//循环播放次数(loop<0则无限循环播放)
                    1);// 回放速度 ,值在0.5-2.0之间，1为正常速度
        }

        return 0;
    }

    private GameAudioManager() {

    }

}
