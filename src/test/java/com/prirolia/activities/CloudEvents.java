package com.prirolia.activities;

import com.prirolia.ConfigPlatfrom;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.interf.PublicServer;
import com.prirolia.utils.Tool_SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * For tests of logged-in screens: logs a user in to the stand-in cloud server (ScreenServer) as the
 * login screen does, and hears the app's ResultEvents.
 */
public final class CloudEvents {

	private final BlockingQueue<ResultEvent> events = new LinkedBlockingQueue<>();

	public CloudEvents() {
		EventBus.getDefault().register(this);
		PublicServer.getInstance().initWlan(false);
	}

	@Subscribe
	public void onEvent(ResultEvent event) {
		events.add(event);
	}

	/** Connects and logs in; the user's name is kept as the login screen keeps it. */
	public void logIn(String user, String password) throws InterruptedException {
		events.clear();
		PublicServer.getInstance().connect(ConfigPlatfrom.getHost(), ConfigPlatfrom.getPort(), "");
		await(1);
		PublicCmd.getInstance().receiveLogin(user, password, ConfigPlatfrom.getSuffix(), 1);
		Tool_SharePreference.setUserName(((UserBean) await(3).getObj()).getUsername());
	}

	/** The next event of this type (at most 15 s); events of other types before it are dropped. */
	public ResultEvent await(int type) throws InterruptedException {
		while (true) {
			ResultEvent event = events.poll(15, TimeUnit.SECONDS);
			if (event == null) {
				throw new AssertionError("no ResultEvent of type " + type);
			}
			if (event.getType() == type) {
				return event;
			}
		}
	}

	public void clear() {
		events.clear();
	}

	public void close() {
		EventBus.getDefault().unregister(this);
	}
}
