// Stand-in for the B4X runtime's Timer (no registry serves it): raises <event>_tick on the main thread.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String event;
	private long interval;
	private int generation;

	/** A timer that runs is stopped first. */
	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.event = eventName.toLowerCase() + "_tick";
		this.interval = interval;
	}

	public void setEnabled(boolean enabled) {
		int run = ++generation;
		if (enabled)
			tickAfter(run);
	}

	private void tickAfter(int run) {
		BA.runOnMain(interval, () -> {
			if (run != generation)
				return;
			tickAfter(run);
			ba.raiseEvent(this, event);
		});
	}
}
