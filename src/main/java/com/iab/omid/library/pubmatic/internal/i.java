/*
 * Keeps the most recent device volume and forwards each new volume to every session listed by
 * c_2.c().a(), while the boolean callback switches TreeWalker between its h and g calls. The
 * shared instance comes from c(), which creates it on the first call. a(Context) must run before
 * d() or e(), because both call into the field d, which only a(Context) assigns.
 */
package com.iab.omid.library.pubmatic.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.pubmatic.walking.TreeWalker;

public class i implements d_2.a_2, com.iab.omid.library.pubmatic.devicevolume.c_2 {

    private float a = 0;
    private c_2 e;
    private static i f;
    private com.iab.omid.library.pubmatic.devicevolume.d_2 d;
    private final com.iab.omid.library.pubmatic.devicevolume.e_2 b;
    private final com.iab.omid.library.pubmatic.devicevolume.b_2 c;

    private c_2 a(){
        if(this.e == null ){
            e = c_2.c();
        }
        return this.e;
    }
    @Override
    public void a(float volume) {
        // store the volume and pass it on to every registered session
        this.a = volume;
        for (com.iab.omid.library.pubmatic.adsession.a_2 session : a().a()){
            session.d().a(volume);
        }
    }

    @Override
    public void a(boolean state) {

        if(state){
            TreeWalker.getInstance().h();
        }else{
            TreeWalker.getInstance().g();
        }
    }

    public i(com.iab.omid.library.pubmatic.devicevolume.e_2 factory,  com.iab.omid.library.pubmatic.devicevolume.b_2 settingsProvider) {
        this.b = factory;
        this.c = settingsProvider;
    }

    public static i c(){
        if(f == null){
            com.iab.omid.library.pubmatic.devicevolume.b_2 settingsProvider = new com.iab.omid.library.pubmatic.devicevolume.b_2();
            com.iab.omid.library.pubmatic.devicevolume.e_2 factory = new com.iab.omid.library.pubmatic.devicevolume.e_2();
            f = new i(factory,settingsProvider);
        }
        return f;
    }

    public float b(){
        return a;
    }
    /**
     * Registers this instance with b_2.g() before calling e() on it; e() below is the matching
     * sequence, calling TreeWalker j, b_2.g().f() and d.c().
     */
    public void d(){
        b_2.g().a(this);
        b_2.g().e();
        TreeWalker.getInstance().h();
        d.b();
    }

    public void e(){
        TreeWalker.getInstance().j();
        b_2.g().f();
        d.c();
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called on a
     * thread that has one, such as the main thread.
     */
    public void a(Context applicationContext) {
        com.iab.omid.library.pubmatic.devicevolume.a_2 settings = c.a();
        d = b.a(new Handler(), applicationContext, settings, this);
    }
}
