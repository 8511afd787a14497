package app.event;

import com.raldarel.spider.event.OrientationLockEvent;

/**
 * The name GameHelper's orientation check posts under: an OrientationLockEvent (1 = the game's lock
 * keeps the screen from turning, 2 = the system's auto-rotate is off), so its subscribers receive it.
 */
public class OrientationEvent extends OrientationLockEvent {

    public OrientationEvent(int lockByWho) {
        super(lockByWho);
    }
}
