/*
 * Keeps one static record of the boss music last started on the client and asks Minecraft's
 * MusicManager to play or stop it, so repeated start requests from a boss do not restart the same
 * track every time.
 */
package com.lornevik.mod.illager_more.client;

import com.lornevik.mod.illager_more.init.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.sounds.Music;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 用于管理Boss专用音乐
 */
@OnlyIn(Dist.CLIENT)
public class BossMusicManager {
    public static final Music BOSS_MUSIC = new Music(ModSounds.ARCH_ILLAGER_OST.get(), 0, 0, true);
    private static Mob currentBoss = null;
    private static Music currentMusic = null;
    private static int recordTick = 0;

    //同一首音乐在playTick内重复请求时不重新播放
    public static void startBossMusic(Mob boss, Music music, int playTick) {
        // Plays only when the track differs or the boss's f_19797_ counter has moved more than
        // playTick from the recorded value; e.g. recorded 100, playTick 200, same track requested
        // at 250 gives 150, so nothing happens.
        if (!isSameMusic(music) || Math.abs(recordTick - boss.f_19797_) > playTick) {
            if (currentBoss != null) {
                stopBossMusic();
            }
            currentBoss = boss;
            currentMusic = music;
            recordTick = boss.f_19797_;
            MusicManager musicmanager = Minecraft.m_91087_().m_91397_();
            musicmanager.m_120184_(music);
        }
    }

    //判断musics资源路径是否相同
    public static boolean isSameMusic(Music music) {
        // Compares the location of each Music's sound event; false while nothing is recorded.
        return currentMusic != null && music.m_11631_().m_11660_().equals(currentMusic.m_11631_().m_11660_());
    }

    public static void stopBossMusic() {
        Minecraft.m_91087_().m_91397_().m_120186_();
        currentBoss = null;
        currentMusic = null;
        recordTick = 0;
    }
}
