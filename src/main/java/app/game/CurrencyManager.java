/*
 * Tracks the coin and magic-stick counts kept in GameSettings and mirrors both as LiveData. The
 * single instance from getInstance seeds the LiveData from storage. tryApply then checks a
 * CurrencyChange's deltas, stores both counts, runs the change's apply hook and publishes the new
 * values, all while holding the instance lock.
 */
package app.game;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.game.support.GameSettings;

import com.blankj.utilcode.util.Utils;

public class CurrencyManager {

	private static CurrencyManager instance;
	private final MutableLiveData<Integer> coinsData = new MutableLiveData<>();
	private final MutableLiveData<Integer> magicData = new MutableLiveData<>();

	/**
	 * Describes one change. Subclasses override the deltas, which default to 0, and the apply and
	 * revert hooks, which default to doing nothing.
	 */
	public static abstract class CurrencyChange {

		public int coinDelta() {
			return 0;
		}

		public int magicDelta() {
			return 0;
		}

		protected void apply() {
		}

		protected void revert() {
		}
	}

	private CurrencyManager(Context context) {
		this.coinsData.setValue(Integer.valueOf(currentCoins()));
		this.magicData.setValue(Integer.valueOf(currentMagic()));
	}

	private synchronized int currentCoins() {
		return GameSettings.getInstance(Utils.getApp()).getCoinCount();
	}

	private synchronized int currentMagic() {
		return GameSettings.getInstance(Utils.getApp()).getMagicStickNum();
	}

	public synchronized boolean tryApply(CurrencyChange change) {
		int currentCoins = currentCoins();
		int currentMagic = currentMagic();
		int coinDelta = change.coinDelta();
		int magicDelta = change.magicDelta();
		int newCoins = currentCoins + coinDelta;
		int newMagic = currentMagic + magicDelta;
		Log.d("hhh", "currentCoin: " + currentCoins + ", dCoin:" + coinDelta);
		Log.d("hhh", "currentMagic: " + currentMagic + ", dMagic:" + magicDelta);
		// A change that would leave either count negative is refused as a whole: revert runs,
		// nothing is stored and neither LiveData changes. For example, 50 coins with coinDelta -80
		// gives -30, so the call returns false.
		if (newCoins < 0 || newMagic < 0) {
			change.revert();
			return false;
		}
		GameSettings.getInstance(Utils.getApp()).setCoinCount(newCoins);
		GameSettings.getInstance(Utils.getApp()).setMagicStickNum(newMagic);

		// apply runs only after both counts are stored, and before observers are notified.
		change.apply();

		// MutableLiveData.setValue must run on the main thread, so tryApply and the first
		// getInstance call belong there.
		this.coinsData.setValue(Integer.valueOf(newCoins));
		this.magicData.setValue(Integer.valueOf(newMagic));
		return true;
	}

	public synchronized LiveData<Integer> getCoinsData() {
		return this.coinsData;
	}

	public synchronized LiveData<Integer> getMagicData() {
		return this.magicData;
	}

	public static synchronized CurrencyManager getInstance(Context context) {
		if (instance == null) {
			synchronized (CurrencyManager.class) {
				if (instance == null) {
					instance = new CurrencyManager(context);
				}
			}
		}
		return instance;
	}
}
