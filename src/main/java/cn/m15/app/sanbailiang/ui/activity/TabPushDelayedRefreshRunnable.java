package cn.m15.app.sanbailiang.ui.activity;

final class TabPushDelayedRefreshRunnable implements Runnable {
	final TabPushActivity activity;

	TabPushDelayedRefreshRunnable(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
	}

	@Override
	public final void run() {
		// Posts message 300, the located-city prompt, only if the located city differs from the
		// chosen one.
		if (!activity.isLocateCityMatched()) {
			activity.uiHandler.sendEmptyMessage(300);
		}
	}
}
