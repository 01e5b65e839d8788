package cn.m15.app.sanbailiang.ui.activity;

final class TabPushDelayedRefreshRunnable implements Runnable {
	final TabPushActivity activity;

	TabPushDelayedRefreshRunnable(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
	}

	@Override
	public final void run() {
		// Posts message 300 only if icons still aren't loaded when this runs.
		if (!activity.isIconsLoaded()) {
			activity.handler.sendEmptyMessage(300);
		}
	}
}
